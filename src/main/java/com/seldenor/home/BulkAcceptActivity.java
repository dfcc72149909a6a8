package com.seldenor.home;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: accept interests in bulk. */
public class BulkAcceptActivity extends AppCompatActivity {
}
