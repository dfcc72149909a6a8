package com.seldenor.rewards;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: rewards. */
public class RewardsActivity extends AppCompatActivity {
}
