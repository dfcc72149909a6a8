/*
 * Starts pcsUpdate under Robolectric and checks three things: its window is secure, it shows
 * pcs_update_text, and it finishes by itself close to three seconds after start.
 */
package com.seldenor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PcsUpdateTest {

    @Test
    public void showsItsLayoutBlocksScreenshotsAndClosesAfterThreeSeconds() {
        pcsUpdate activity = Robolectric.buildActivity(pcsUpdate.class).setup().get();
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        assertEquals(activity.getString(R.string.pcs_update_text), findText(activity.getWindow().getDecorView()));
        // Idling the main looper 2900 ms and then 200 more brackets the close between 2.9 and 3.1
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }

    static String findText(android.view.View view) {
        // Searches depth-first in child order and returns the first TextView's text, or null when
        // there is none.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                String found = findText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
