package com.seldenor.view.notes;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: notes. */
public class NotesActivity extends AppCompatActivity {
}
