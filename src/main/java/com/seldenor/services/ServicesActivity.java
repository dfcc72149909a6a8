package com.seldenor.services;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: services. */
public class ServicesActivity extends AppCompatActivity {
}
