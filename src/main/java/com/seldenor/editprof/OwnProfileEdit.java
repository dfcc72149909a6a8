package com.seldenor.editprof;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: edit one profile section. */
public class OwnProfileEdit extends AppCompatActivity {
    /** 1 once a horoscope has been uploaded. */
    public static int horo_generated_flag;
}
