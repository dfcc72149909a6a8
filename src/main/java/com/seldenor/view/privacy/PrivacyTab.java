package com.seldenor.view.privacy;

import androidx.appcompat.app.AppCompatActivity;

/** The privacy options screen. */
public class PrivacyTab extends AppCompatActivity {
}
