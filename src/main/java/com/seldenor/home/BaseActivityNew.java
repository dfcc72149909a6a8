/*
 * Lighter base for activities that need the same English-locale wrapping, screenshot blocking and
 * process-lifecycle handling as BaseActivity, but no toolbar. Each instance observes the process
 * lifecycle from onCreate to onDestroy. A process pause can mark the app as backgrounded, and the
 * following resume restarts at SplashScreen when the stored last-login date differs from today.
 * Helpers set or clear window flags and let content draw behind a transparent status bar.
 */
package com.seldenor.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.seldenor.AppState;
import com.seldenor.BmAppstate;
import com.seldenor.common.Constants;
import com.seldenor.login.SplashScreen;
import com.seldenor.login.contextwrapper;

import storage.EventBuilder;

public abstract class BaseActivityNew extends AppCompatActivity implements LifecycleEventObserver {

    /**
     * Sets the bits with OR or clears them with AND NOT, then reapplies the attributes. For
     * example, flags 0b0101 with bits 0b0100 and on false gives 0b0001. Exceptions are swallowed,
     * which leaves the window unchanged.
     */
    public static void setWindowFlagBase(Activity activity, final int bits, boolean on) {
        try {
            Window win = activity.getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            if (on) {
                winParams.flags |= bits;
            } else {
                winParams.flags &= ~bits;
            }
            win.setAttributes(winParams);
        } catch (Exception e) {
        }
    }

    @CallSuper
    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(contextwrapper.wrap(newBase, "en"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.disableScreenshot(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public void onDestroy() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) { // came to foreground
            // The first observer to see the resume clears the flag, so other live instances skip
            // the check.
            if (AppState.getInstance().isAppBackground) {
                AppState.getInstance().isAppBackground = false;
                Log.d("TAG", "onStateChanged:matriId " + AppState.getInstance().getMemberName());
                String matriId = AppState.getInstance().getMemberName();
                if (matriId != null && !matriId.equalsIgnoreCase("")) {
                    String curentDate = Constants.convertDate("" + (System.currentTimeMillis() / 1000L));
                    int lastLogindateinfo = (int) new EventBuilder().get("LASTLOGINDATE", 0);
                    Log.d("TAG", "userStatusUpdate:lastLoginDateNew " + Constants.convertDate(String.valueOf(lastLogindateinfo)));

                    // A stored 0 is replaced by an empty string instead of being formatted.
                    String oldlasLoginDate = lastLogindateinfo != 0 ? Constants.convertDate(String.valueOf(lastLogindateinfo)) : "";
                    if (!oldlasLoginDate.equals(curentDate)) {
                        final Intent homeIntent = new Intent(BmAppstate.getInstance().getContext(), SplashScreen.class);
                        // NEW_TASK is needed because the start comes from the application context.
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BmAppstate.getInstance().getContext().startActivity(homeIntent);
                    }
                }
            }
            Log.d("TAG", "resume ");

        } else if (event == Lifecycle.Event.ON_PAUSE) {  // goes to background
            Log.d("TAG", "pause ");
            // The flag is set only when BmAppstate.isAppIsInBackground() returns true.
            if (BmAppstate.isAppIsInBackground()) {
                AppState.getInstance().isAppBackground = true;
            }
        } else {
            Log.d("TAG", "others " + event + " background " + BmAppstate.isAppIsInBackground());
        }
    }

    public void statusbartransparentBase() {
        try {
            // Lets the layout extend under the status bar while keeping insets stable.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // The translucent flag is cleared so that the status bar uses the transparent colour
            // set on the next line.
            setWindowFlagBase(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } catch (Exception e) {

        }

    }

}
