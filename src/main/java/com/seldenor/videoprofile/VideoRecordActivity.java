package com.seldenor.videoprofile;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: record a profile video. */
public class VideoRecordActivity extends AppCompatActivity {
}
