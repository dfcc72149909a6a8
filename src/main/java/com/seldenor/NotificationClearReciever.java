/*
 * Resets the missed-call counts when their notification is dismissed. It walks every key of the
 * "<package>_preferences" file, the default preference file, and writes null through EventBuilder
 * for each key that has the missed-call prefix.
 */
package com.seldenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import storage.EventBuilder;

/** A missed-call notification was swiped away: the callers' missed-call counts start again. */
public class NotificationClearReciever extends BroadcastReceiver {
    /**
     * The prefix "MissedCall_" must stay the same as the one built by
     * Constants.getVoipMissedCallKey, or the counts will not be found.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The counts are kept per caller and call type under Constants.getVoipMissedCallKey's keys;
        // the delete intent does not say whose notification it was, so all of them start again.
        for (String key : context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).getAll().keySet())
            if (key.startsWith("MissedCall_")) new EventBuilder().put(key, null);
    }
}
