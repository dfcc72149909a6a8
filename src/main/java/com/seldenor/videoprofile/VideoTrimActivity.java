package com.seldenor.videoprofile;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: trim a profile video. */
public class VideoTrimActivity extends AppCompatActivity {
    /** A profile video upload has started. */
    public static boolean isUploadStarted;
}
