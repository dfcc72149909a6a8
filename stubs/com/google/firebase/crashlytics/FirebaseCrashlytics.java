// Stand-in for Firebase Crashlytics, a crash-report service that is not rebuilt here: it logs.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    /**
     * Real Crashlytics attaches this key to crash reports; here it is only logged.
     */
    public void setCustomKey(String key, String value) {
        Log.d("Crashlytics", key + " = " + value);
    }
}
