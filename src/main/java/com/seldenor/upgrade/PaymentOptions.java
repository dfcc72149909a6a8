package com.seldenor.upgrade;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: payment options. */
public class PaymentOptions extends AppCompatActivity {
}
