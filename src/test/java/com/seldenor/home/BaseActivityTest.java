/*
 * Exercises BaseActivity through AutoRenewalActivity. The first test checks what a screen gets on
 * creation: an English locale, FLAG_SECURE on the window, toolbar title handling, and a chat
 * socket when chat settings are stored. The second starts androidx.startup so
 * ProcessLifecycleOwner runs. It then backgrounds and restores the screen with LASTLOGINDATE set
 * to now and then two days back, checking that only the older date sends the member to
 * SplashScreen. It ends by checking that destroying the screen removes its process-lifecycle
 * observer.
 */
package com.seldenor.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.WindowManager;
import android.widget.TextView;

import android.os.Looper;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.InitializationProvider;
import androidx.test.core.app.ApplicationProvider;

import com.seldenor.AppState;
import com.seldenor.R;
import com.seldenor.login.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import storage.EventBuilder;

/** BaseActivity's behaviour, through AutoRenewalActivity, one of the screens built on it. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void wrapsEnglishBlocksScreenshotsSetsTitlesAndOpensTheChatSocket() {
        // ChatEnable 2 with a ChatUrl leads to a socket being opened; mSocket is cleared first so
        // the final assert sees one made by this screen.
        new EventBuilder().put("ChatEnable", 2);
        new EventBuilder().put("ChatUrl", "http://localhost:8765/");
        AppState.getInstance().mSocket = null;
        AutoRenewalActivity activity = Robolectric.buildActivity(AutoRenewalActivity.class).setup().get();
        assertEquals("en", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        activity.setToolbarTitle("Auto renewal");
        // A single-argument title is upper-cased.
        assertEquals("AUTO RENEWAL", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        activity.setToolbarTitle("Hello Priya", "Priya");
        // With a second argument, the title is kept exactly as given.
        assertEquals("Hello Priya", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        activity.setToolbarTitle((String) null);
        // A null title shows as empty text rather than "null".
        assertEquals("", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(AppState.getInstance().mSocket);
    }

    /** Sends the app to the background, past ProcessLifecycleOwner's delay, and brings the screen back. */
    private static void toBackgroundAndBack(ActivityController<AutoRenewalActivity> screen) {
        screen.pause().stop();
        // ProcessLifecycleOwner reports the background state only after a delay, so the clock is
        // moved a full second past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aMemberBackFromTheBackgroundOnAnotherDayGoesToTheSplashScreen() {
        // The system starts the manifest's providers with the process; Robolectric leaves them to the test.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.seldenor.androidx-startup");
        Application app = ApplicationProvider.getApplicationContext();
        new EventBuilder().put("MemberName", "Priya");
        // Seconds since the epoch, the unit LASTLOGINDATE is stored in by this test.
        int today = (int) (System.currentTimeMillis() / 1000L);
        new EventBuilder().put("LASTLOGINDATE", today);
        ActivityController<AutoRenewalActivity> screen = Robolectric.buildActivity(AutoRenewalActivity.class).setup();

        toBackgroundAndBack(screen);
        // On a same-day return no screen is started.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Two days earlier in seconds: 2 * 24 * 3600 = 172800 subtracted from today.
        new EventBuilder().put("LASTLOGINDATE", today - 2 * 24 * 3600);
        toBackgroundAndBack(screen);
        assertEquals(SplashScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The background flag is cleared again once the app is back in front.
        assertFalse(AppState.getInstance().isAppBackground);

        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        int observers = process.getObserverCount();
        screen.pause().stop().destroy();
        // Exactly one observer goes away, so the screen registered one and releases it on destroy.
        assertEquals(observers - 1, process.getObserverCount());
    }
}
