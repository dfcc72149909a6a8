/*
 * Checks where SplashScreen routes at launch under Robolectric. With no member signed in it starts
 * Login_via_otp and finishes itself. Once TestServer.signIn has stored a member id, a new
 * SplashScreen starts HomeScreen instead.
 */
package com.seldenor.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.seldenor.TestServer;
import com.seldenor.home.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void opensLoginWithoutAMemberAndHomeWithOne() {
        SplashScreen first = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(Login_via_otp.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Signing in between the two builds is what changes the route. A new instance is needed
        // because the route is already chosen by the end of setup().
        TestServer.signIn("S1234567");
        SplashScreen second = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(HomeScreen.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
