package com.seldenor.editprof;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: bulk interest promotion. */
public class BulkEiPromo extends AppCompatActivity {
}
