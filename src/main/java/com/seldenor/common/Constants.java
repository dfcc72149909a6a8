package com.seldenor.common;

import android.app.Activity;
import android.view.WindowManager;

public class Constants {

    /** Keeps the screen out of screenshots and the recent-apps preview. */
    public static void disableScreenshot(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
}
