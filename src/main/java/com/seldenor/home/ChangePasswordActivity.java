package com.seldenor.home;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: the member sets a new password after a one-time code. */
public class ChangePasswordActivity extends AppCompatActivity {
}
