package com.seldenor.editprof;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: request a profile detail. */
public class AddRequestPopup extends AppCompatActivity {
}
