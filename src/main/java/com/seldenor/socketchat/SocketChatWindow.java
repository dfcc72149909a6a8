package com.seldenor.socketchat;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: chat window. */
public class SocketChatWindow extends AppCompatActivity {
}
