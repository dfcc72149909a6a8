package com.seldenor.quicktour;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: quick tour. */
public class DemoView extends AppCompatActivity {
}
