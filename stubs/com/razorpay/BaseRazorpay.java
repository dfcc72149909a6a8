// Stand-in for the Razorpay checkout SDK (a billing service, not rebuilt here): it lists the apps
// on the device that take UPI payments.
package com.razorpay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class BaseRazorpay {
    public static List<String> getAppsWhichSupportUpi(Activity activity) {
        List<String> apps = new ArrayList<>();
        for (ResolveInfo app : activity.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay")), 0))
            apps.add(app.activityInfo.packageName);
        return apps;
    }
}
