/*
 * Static helpers shared by the screen tests. start prepares StubServer for a test, and signIn
 * writes the member's id and token as stored events. await drives the main looper until a
 * condition holds. startedByPageEvent opens the dashboard WebAppsActivity and calls its JavaScript
 * interface directly. Tests call start before building any activity so their requests see the
 * reset seed.
 */
package com.seldenor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.seldenor.common.Constants;
import com.seldenor.view.webapps.WebAppsActivity;
import com.seldenor.view.webapps.WebAppsFragment;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import storage.EventBuilder;

/** Test helper: the stand-in server, fresh from its seed, a wait for its answers, and a page event that starts a screen. */
public final class TestServer {

    public static void start() throws Exception {
        StubServer.start();
        // reset after start returns the data to its seed even when the server was already running
        // from an earlier test.
        StubServer.reset();
        StubServer.trustThisServer();
    }

    /** Stores the member as signed in. */
    public static void signIn(String matriId) {
        new EventBuilder().put("MatriId", matriId);
        // The token is derived from the id, so signIn("S1234567") stores "token-S1234567".
        new EventBuilder().put("TokenId", "token-" + matriId);
    }

    /** Runs the main looper until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The limit is ten seconds. Each round advances the looper clock by 10 ms and also sleeps
        // 10 ms of real time, so answers produced on other threads can post back.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A final idle runs anything posted in the same pass that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the event from the dashboard page through its JavaScript interface, as the page does; returns the screen it starts. */
    public static Intent startedByPageEvent(String json) {
        Intent page = new Intent(ApplicationProvider.getApplicationContext(), WebAppsActivity.class)
                .putExtra(Constants.KEY_WEBAPPS_WEBVIEW_URL, "http://localhost:8765/webapps/dashboard")
                .putExtra(Constants.KEY_WEBAPPS_PAGE_VIEW, Constants.KEY_WEBAPPS_PAGE_DASHBOARD);
        WebAppsActivity activity = Robolectric.buildActivity(WebAppsActivity.class, page).setup().get();
        WebView web = activity.findViewById(R.id.wvWebApps);
        ((WebAppsFragment.WebAppEvents) shadowOf(web).getJavascriptInterface("onWebAppsClick")).onResponse(json);
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null when the event started no screen.
        return shadowOf(activity).getNextStartedActivity();
    }
}
