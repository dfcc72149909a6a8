/*
 * Tracks the phone call state from telephony broadcasts in a static flag that app-call code can
 * read.
 */
package com.seldenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/** Tracks whether the member is on a phone call, so that an app call is shown as missed. */
public class TelephonyManagerReceiver extends BroadcastReceiver {
    public static boolean phoneattend;

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // RINGING and OFFHOOK set the flag, IDLE clears it, and a broadcast with no state leaves
        // it as it was.
        if (state != null) phoneattend = !TelephonyManager.EXTRA_STATE_IDLE.equals(state);
    }
}
