/*
 * Sends each analytics call to logcat at debug level under the tag "Analytics". Nothing is stored
 * or sent over the network.
 */
package com.seldenor.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** Stand-in for the analytics service, which is not rebuilt here: it logs what it is sent. */
public class AnalyticsManager {
    private static final String TAG = "Analytics";

    public static void initializeAnalyticsTracker(Context context) {
        Log.d(TAG, "tracker for " + context.getPackageName());
    }

    /**
     * Constants.trackGA passes its arguments in the form "Push / Type-5-2 / C1".
     */
    public static void sendEvent(String category, String action, String label) {
        Log.d(TAG, category + " / " + action + " / " + label);
    }

    public static void sendScreenViewFA(Activity activity, String screen) {
        Log.d(TAG, "screen " + screen);
    }

    public static void setCustomDimension(int index, String value) {
        Log.d(TAG, "dimension " + index + " = " + value);
    }
}
