package com.seldenor.home;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: payment success. */
public class PaymentSuccess extends AppCompatActivity {
}
