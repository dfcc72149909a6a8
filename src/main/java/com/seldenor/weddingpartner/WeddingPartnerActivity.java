package com.seldenor.weddingpartner;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: wedding partner. */
public class WeddingPartnerActivity extends AppCompatActivity {
}
