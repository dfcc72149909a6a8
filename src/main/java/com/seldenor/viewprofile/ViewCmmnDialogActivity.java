package com.seldenor.viewprofile;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: a profile shown as a dialog. */
public class ViewCmmnDialogActivity extends AppCompatActivity {
}
