package com.seldenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import storage.EventBuilder;

/** A missed-call notification was swiped away: its counts start again. */
public class NotificationClearReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new EventBuilder().put("missed_call_count", 0);
        new EventBuilder().put("video_missed_call_count", 0);
    }
}
