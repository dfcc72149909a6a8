package com.seldenor.services;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: wedding services. */
public class WeddingServiceActivity extends AppCompatActivity {
}
