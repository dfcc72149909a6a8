/*
 * Static helpers for the notification-permission prompt and for starting an activity that may have
 * no handler.
 */
package com.seldenor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/** Rating and notification prompts. */
public class AppRate {

    /** Asks for the notification permission where the system needs it (Android 13 on). */
    public static void NotificationPermission(Activity activity, String appName) {
        // Below API 33 nothing is asked. The result comes back to the activity's
        // onRequestPermissionsResult with request code 133.
        if (Build.VERSION.SDK_INT >= 33)
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 133);
    }

    /** Starts the intent; true when no app can take it. */
    public static boolean MyStartActivity(Activity activity, Intent intent) {
        // The return value is inverted: false means the activity started, and true means no app
        // could handle the intent.
        try {
            activity.startActivity(intent);
            return false;
        } catch (ActivityNotFoundException e) {
            return true;
        }
    }
}
