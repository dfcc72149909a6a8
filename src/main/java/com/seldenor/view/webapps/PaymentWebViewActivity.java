package com.seldenor.view.webapps;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: payment in a web view. */
public class PaymentWebViewActivity extends AppCompatActivity {
}
