package com.seldenor.home;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: success stories. */
public class SuccessStories extends AppCompatActivity {
}
