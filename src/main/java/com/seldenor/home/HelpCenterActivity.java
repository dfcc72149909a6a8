package com.seldenor.home;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: help centre. */
public class HelpCenterActivity extends AppCompatActivity {
}
