package com.seldenor.safematrimony;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: safety tips. */
public class SafeMatrimonyActivity extends AppCompatActivity {
}
