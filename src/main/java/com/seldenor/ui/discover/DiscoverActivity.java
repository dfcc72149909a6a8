package com.seldenor.ui.discover;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: discover matches. */
public class DiscoverActivity extends AppCompatActivity {
}
