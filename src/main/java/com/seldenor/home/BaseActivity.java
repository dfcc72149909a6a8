/*
 * Base for activities that share a toolbar, an English-locale context, screenshot blocking,
 * analytics set-up and memory trimming. setContentView inflates the layout and then lazily binds
 * the toolbar and its title view, which the setToolbarTitle overloads use. Each instance observes
 * the process lifecycle from onCreate to onDestroy. A process pause can mark the app as
 * backgrounded in AppState, and the next process resume restarts at SplashScreen when the stored
 * last-login date differs from today. onResume also creates the shared chat socket once, when chat
 * is enabled.
 */
package com.seldenor.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.seldenor.AppState;
import com.seldenor.BmAppstate;
import com.seldenor.common.AnalyticsManager;
import com.seldenor.common.Constants;
import com.seldenor.common.ExceptionTrack;
import com.seldenor.login.SplashScreen;
import com.seldenor.login.contextwrapper;
import com.bumptech.glide.Glide;
import com.seldenor.R;

import io.socket.client.IO;

import storage.EventBuilder;

public abstract class BaseActivity extends AppCompatActivity implements LifecycleEventObserver {
    public TextView mTitle;
    private Toolbar toolbar;
    private ExceptionTrack exe_track = ExceptionTrack.getInstance();


    @CallSuper
    @Override
    public void attachBaseContext(Context newBase) {
        // Every subclass gets a context wrapped for "en" before any resources load.
        super.attachBaseContext(contextwrapper.wrap(newBase, "en"));
    }

    @Override
    public void finish() {
        System.gc();
        super.finish();
    }

    /**
     * Finds the toolbar only on the first call and caches it, then sets it as the support action
     * bar with an up button. The title view is searched inside R.id.toolbar, so it must live
     * there.
     */
    public Toolbar getActionBarToolbar() {
        if (toolbar == null) {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
            if (toolbar != null) {
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }

        return toolbar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsManager.initializeAnalyticsTracker(getApplicationContext());
        Constants.disableScreenshot(this);
        Constants.transparentStatusbar(this);
        // Registered per instance, so with several live activities each one receives the same
        // process events.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onDestroy() {
        // Removing the observer stops the process lifecycle from holding a destroyed activity.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        System.gc();
        Glide.get(BmAppstate.getInstance().getContext()).clearMemory();
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Constants.setISAPPFOREGROUND(true);
        IntentFilter intentFilter = new IntentFilter("com.seldenor.home.BaseActivity");
        intentFilter.setPriority(1117);
        try {
            // The socket is built only when the chat status is 2 and none exists yet, so AppState
            // shares one socket across activities. Its options reuse an existing manager and
            // reconnect after 1000 ms.
            if (AppState.getInstance().getChatEnable() == 2) {
                if (AppState.getInstance().mSocket == null) {
                    IO.Options opts = new IO.Options();
                    opts.forceNew = false;
                    opts.transports = new String[]{"websocket", "xhr-polling", "polling", "htmlfile", "flashsocket"};
                    opts.reconnection = true;
                    opts.multiplex = true;
                    opts.reconnectionDelay = 1000;
                    String mChatUrl = (String) new EventBuilder().get("ChatUrl", "");
                    // Falls back to a fixed default URL when no chat URL is stored.
                    if (mChatUrl == null) {
                        mChatUrl = "https://chat.example/";
                    }
                    AppState.getInstance().mSocket = IO.socket(mChatUrl, opts);
                }
            }
        } catch (Exception e) {
            exe_track.TrackLog(e);
        }
        AnalyticsManager.initializeAnalyticsTracker(getApplicationContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        Glide.get(BmAppstate.getInstance().getContext()).clearMemory();
        // 60 is ComponentCallbacks2.TRIM_MEMORY_MODERATE, applied to Glide's caches each time the
        // activity stops.
        Glide.get(BmAppstate.getInstance().getContext()).trimMemory(60);
    }


    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        // Passes a fixed level of 20 (TRIM_MEMORY_UI_HIDDEN) to the superclass, whatever level the
        // system reports.
        super.onTrimMemory(20);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Because binding happens here, any layout a subclass sets must contain R.id.toolbar.
        getActionBarToolbar();
    }

    /**
     * Both paths use alpha 255, a fully opaque background; the check only decides whether the
     * extra name reaches the blur logic.
     */
    public void setToolbarTitle(String title, String... params) {
        if (params != null && params.length > 0 && params[0] != null && !params[0].equals("")) {
            setToolbarTitle(title, 255, params);
        } else {
            setToolbarTitle(title, 255);
        }
    }



    /**
     * Sets the colour, then alpha 0, so the toolbar background ends up fully transparent.
     */
    public void setToolbarTitle(int color) {
        getActionBarToolbar().setBackgroundColor(color);
        getActionBarToolbar().getBackground().setAlpha(0);
    }

    public void setToolbarTitle(String title, int alpha, String... params) {
        getActionBarToolbar().getBackground().setAlpha(alpha);
        getSupportActionBar().setCustomView(null);

        if (title != null) {

            if (params != null && params.length > 0 && params[0] != null && !params[0].equals("")) {
                // When the title contains the given name, Constants.setNameWithBlurEffect builds
                // the text with mode 2. Otherwise the title is upper-cased, so "Settings" shows as
                // "SETTINGS".
                if (title.contains(params[0])) {
                    mTitle.setText(Constants.setNameWithBlurEffect(params[0], title, 2));
                } else {
                    String mtitle = title.toUpperCase();
                    mTitle.setText(mtitle);
                }
            } else {
                String mtitle = title.toUpperCase();
                mTitle.setText(mtitle);
            }
        } else {
            String mtitle = "";
            mTitle.setText(mtitle);
        }
    }

    public void setToolbarTitle(int color, int alpha) {
        getActionBarToolbar().getBackground().setAlpha(alpha);
    }


    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) { // came to foreground

            // The first observer to see the resume clears isAppBackground, so only that instance
            // runs the date check.
            if (AppState.getInstance().isAppBackground) {
                AppState.getInstance().isAppBackground = false;
                Log.d("TAG", "onStateChanged:matriId " + AppState.getInstance().getMemberName());
                String matriId = AppState.getInstance().getMemberName();
                if (matriId != null && !matriId.equalsIgnoreCase("")) {
                    String curentDate = Constants.convertDate("" + (System.currentTimeMillis() / 1000L));
                    int lastLogindateinfo = (int) new EventBuilder().get("LASTLOGINDATE", 0);
                    Log.d("TAG", "userStatusUpdate:lastLoginDate " + Constants.convertDate(String.valueOf(lastLogindateinfo)));

                    // A stored 0 is not formatted; it is replaced by an empty string before the
                    // comparison.
                    String oldlasLoginDate = lastLogindateinfo != 0 ? Constants.convertDate(String.valueOf(lastLogindateinfo)) : "";
                    if (!oldlasLoginDate.equals(curentDate)) {
                        final Intent homeIntent = new Intent(BmAppstate.getInstance().getContext(), SplashScreen.class);
                        // NEW_TASK is required because the start comes from the application
                        // context, not from an activity.
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BmAppstate.getInstance().getContext().startActivity(homeIntent);
                    }
                }
            }
            Log.d("TAG", "resume ");

        } else if (event == Lifecycle.Event.ON_PAUSE) {  // goes to background
            Log.d("TAG", "pause ");
            // The app is marked as backgrounded only when BmAppstate.isAppIsInBackground() returns
            // true.
            if (BmAppstate.isAppIsInBackground()) {
                AppState.getInstance().isAppBackground = true;
            }

        } else {
            Log.d("TAG", "others " + event + " background " + BmAppstate.isAppIsInBackground());
        }
    }
}
