package com.seldenor.photo;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: manage photos. */
public class ManagePhotos extends AppCompatActivity {
}
