package com.seldenor.safematrimony;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: report abuse. */
public class ReportAbuseActivity extends AppCompatActivity {
}
