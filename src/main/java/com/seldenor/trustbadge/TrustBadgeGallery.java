package com.seldenor.trustbadge;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: trust badge document gallery. */
public class TrustBadgeGallery extends AppCompatActivity {
}
