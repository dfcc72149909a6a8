package com.seldenor.ui.videocallhistory;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: call history. */
public class CallHistoryLogActivity extends AppCompatActivity {
}
