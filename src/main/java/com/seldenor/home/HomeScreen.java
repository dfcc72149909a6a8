package com.seldenor.home;

import androidx.appcompat.app.AppCompatActivity;

/** The home screen. */
public class HomeScreen extends AppCompatActivity {
}
