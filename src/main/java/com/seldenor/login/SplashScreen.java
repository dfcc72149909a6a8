/*
 * Sends the launch to the home screen when AppState holds a non-empty member token and to OTP
 * login otherwise, then finishes itself so Back does not return to it.
 */
package com.seldenor.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.seldenor.AppState;
import com.seldenor.home.HomeScreen;

/** The launcher: a signed-in member goes home, anyone else to login. */
public class SplashScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean signedIn = !AppState.getInstance().getMemberTokenID().isEmpty();
        startActivity(new Intent(this, signedIn ? HomeScreen.class : Login_via_otp.class));
        finish();
    }
}
