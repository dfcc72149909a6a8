/*
 * A single shared fragment instance is where pushes add notification rows. addNotification opens a
 * SocketChatDB on the given context and inserts the row, which replaces any stored row with the
 * same msg_id.
 */
package com.seldenor.notification;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.seldenor.socketchat.SocketChatDB;

/** The in-app notification list; pushes add their rows to it. */
public class NotificationFragment extends Fragment {
    private static final NotificationFragment instance = new NotificationFragment();

    public static NotificationFragment getInstance() {
        return instance;
    }

    /** Stores one notification row (see SocketChatDB) of the given list. */
    public void addNotification(Context context, int list, Bundle row) {
        new SocketChatDB(context).insertNotification(list, row);
    }
}
