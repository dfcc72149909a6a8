package com.seldenor.editprof;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: contact details. */
public class ProfileContactInfo extends AppCompatActivity {
}
