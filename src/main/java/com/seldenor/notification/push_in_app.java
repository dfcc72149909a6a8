package com.seldenor.notification;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: a push link opened in the app. */
public class push_in_app extends AppCompatActivity {
}
