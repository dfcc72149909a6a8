package com.seldenor.modifiedunified;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: conversation. */
public class UniMoreConversationActivity extends AppCompatActivity {
}
