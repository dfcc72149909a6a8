package com.seldenor;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: explore pages in a web view. */
public class ExploreWebViewActivity extends AppCompatActivity {
}
