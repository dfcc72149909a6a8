package com.seldenor.photo;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: upload several photos. */
public class MultipleImageUploadActivity extends AppCompatActivity {
}
