package com.seldenor;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: how to allow the phone permissions that app calls need. */
public class PhonePermissionStepsActivity extends AppCompatActivity {
}
