/*
 * The Application subclass. It publishes itself as a static instance in onCreate, creates the
 * notification channels, and follows every activity through lifecycle callbacks. A counter of
 * started activities answers whether the app is in the background, and the last resumed activity
 * is kept as the current one. The WorkManager configuration is supplied here as well.
 */
package com.seldenor;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

/**
 * The application: the app-wide context, the screen in front and whether any screen shows.
 */
public class BmAppstate extends Application implements Application.ActivityLifecycleCallbacks, Configuration.Provider {
    /**
     * Set in onCreate, so getInstance returns null only before the application has been created.
     */
    private static BmAppstate instance;
    /**
     * Raised on each start and lowered on each stop. Android starts the next activity before it
     * stops the previous one, so the count stays above 0 while the member moves between screens.
     */
    private int startedScreens;
    private Activity currentActivity;

    public static BmAppstate getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate, so code reached from the channel setup or from the
        // callbacks can already use getInstance.
        instance = this;
        registerActivityLifecycleCallbacks(this);
        // The channels that the notifications are posted on (the call channel is made with the call).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Each pair is {id resource, name resource}. Creating a channel that already exists
            // only updates its name, so running this on every start does no harm.
            int[][] channels = {{R.string.channel_user_comm_id, R.string.channel_user_comm}, {R.string.channel_system_comm_id, R.string.channel_system_comm},
                    {R.string.channel_payment_comm_id, R.string.channel_payment_comm}, {R.string.channel_wvmp_comm_id, R.string.channel_wvmp_comm}};
            for (int[] channel : channels)
                manager.createNotificationChannel(new NotificationChannel(getString(channel[0]), getString(channel[1]), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /** WorkManager starts on first use with this configuration (the app has no startup provider). */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // The default configuration; WorkManager reads it the first time it is used.
        return new Configuration.Builder().build();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** True while no screen of the app is started. */
    public static boolean isAppIsInBackground() {
        // Goes by the start/stop count, so a screen that is visible behind a dialog, or paused in
        // multi-window mode, still counts as foreground.
        return instance.startedScreens == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedScreens++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The most recently resumed activity; a screen that is paused but still started stays the
        // current one.
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedScreens--;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the current one, so destroying an older
        // screen leaves the front screen in place.
        if (currentActivity == activity) currentActivity = null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
