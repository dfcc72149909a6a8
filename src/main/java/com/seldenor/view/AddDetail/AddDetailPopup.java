package com.seldenor.view.AddDetail;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: add a profile detail. */
public class AddDetailPopup extends AppCompatActivity {
}
