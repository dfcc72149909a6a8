package com.seldenor.settings;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: advanced settings. */
public class AdvancedSettings extends AppCompatActivity {
    /** The confirm-interest setting changed. */
    public static boolean isConfimEIChanged;
}
