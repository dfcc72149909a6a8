/*
 * Shows an update screen with screenshots blocked, then closes itself after three seconds.
 */
package com.seldenor;

import android.os.Bundle;
import android.os.Handler;

import com.seldenor.common.Constants;

import androidx.appcompat.app.AppCompatActivity;

public class pcsUpdate extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.disableScreenshot(this);
        setContentView(R.layout.activity_pcs_update);
        // The Handler is tied to the main thread, and finish runs after 3000 milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },3000);
    }
}
