/*
 * Sends caught exceptions to Android's error log under one tag, using a single instance created
 * when the class loads. Each method adds its own context to the message: nothing extra, the push
 * type and payload, or the web app's url and event.
 */
package com.seldenor.common;

import android.util.Log;

/** Stand-in for the crash-report service, which is not rebuilt here: it logs the exception. */
public class ExceptionTrack {
    private static final ExceptionTrack instance = new ExceptionTrack();

    public static ExceptionTrack getInstance() {
        return instance;
    }

    public void TrackLog(Exception e) {
        Log.e("ExceptionTrack", "tracked", e);
    }

    public void TrackPush_NotificationFailure(Exception e, String messageType, String payload) {
        Log.e("ExceptionTrack", "push type " + messageType + ": " + payload, e);
    }

    public void WebappTrackLog(Exception e, String url, String event) {
        Log.e("ExceptionTrack", "web app " + url + " " + event, e);
    }
}
