/*
 * Entry point for push messages. Each message's data map is turned into a JSON string and handed,
 * together with a callback that opens the call screen, to Push_notification.issueNotification.
 * That call runs on a single shared background thread with a looper, which is started the first
 * time it is needed.
 */
package com.seldenor;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.seldenor.home.HomeScreen;

import org.json.JSONObject;

/**
 * Receives the app's push messages and hands each one's data, as JSON, to Push_notification. The
 * work runs on a thread of its own with a looper, because the incoming-call path posts to a
 * Handler of the calling thread.
 */
public class PushService extends FirebaseMessagingService {
    /**
     * Started once and never quit, so every push from then on runs on this one thread, in the
     * order it was posted.
     */
    private static HandlerThread pushThread;

    /** The thread that shows the pushes. */
    public static synchronized Handler pushHandler() {
        // Synchronized so that two first calls cannot start two threads. Later calls return a new
        // Handler on the same looper.
        if (pushThread == null) {
            pushThread = new HandlerThread("push");
            pushThread.start();
        }
        return new Handler(pushThread.getLooper());
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        // The data map holds only strings, so every JSON value is a string, and numbers arrive
        // quoted.
        final String payload = new JSONObject(message.getData()).toString();
        final Push_notification notification = new Push_notification(this, pushParser -> {
            // Before Android 10 the call screen opens directly: the screen that the ringing
            // notification's full-screen intent opens.
            Intent call = new Intent(getApplicationContext(), HomeScreen.class);
            // NEW_TASK is needed because the activity is started from a service context rather
            // than from an activity.
            call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            call.putExtra("FromPushnotification", true);
            call.putExtra("messageType", pushParser.messagetype);
            getApplicationContext().startActivity(call);
        });
        // issueNotification is given a null first argument and an empty Intent.
        pushHandler().post(() -> notification.issueNotification(null, payload, new Intent()));
    }
}
