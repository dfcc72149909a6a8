package com.seldenor.view.contactfilters;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: contact filters. */
public class ContactFilterNew extends AppCompatActivity {
}
