package com.seldenor.trustbadge;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: trust badge details. */
public class TrustBadgeInputActivity extends AppCompatActivity {
}
