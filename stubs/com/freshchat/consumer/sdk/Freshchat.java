// Stand-in for the Freshchat support-chat SDK, which no registry here serves: the conversations
// screen is not rebuilt, so showing it only logs.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.util.Log;

public class Freshchat {
    public static void showConversations(Context context) {
        Log.d("Freshchat", "conversations requested");
    }
}
