package com.seldenor.upgrade;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: membership packages. */
public class UpgradeMain extends AppCompatActivity {
}
