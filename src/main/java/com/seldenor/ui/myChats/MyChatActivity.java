package com.seldenor.ui.myChats;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: my chats. */
public class MyChatActivity extends AppCompatActivity {
}
