// Stand-in for the Gamooga live-chat SDK, which no registry here serves: a plain screen with the
// open instance (a_4) that callers check.
package com.gamooga.livechat.client;

import android.app.Activity;
import android.os.Bundle;

public class LiveChatActivity extends Activity {
    public static LiveChatActivity a_4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a_4 = this;
    }

    @Override
    protected void onDestroy() {
        a_4 = null;
        super.onDestroy();
    }
}
