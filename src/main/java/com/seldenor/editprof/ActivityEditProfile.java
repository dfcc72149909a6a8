package com.seldenor.editprof;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: edit profile. */
public class ActivityEditProfile extends AppCompatActivity {
}
