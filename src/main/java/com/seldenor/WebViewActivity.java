/*
 * Activity for the call and payment web view, with a static handle to its WebView.
 */
package com.seldenor;

import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/** Destination screen: the call and payment web view. */
public class WebViewActivity extends AppCompatActivity {
    /**
     * Static, so any code can reach the WebView of this screen while it exists.
     */
    public static WebView mWebView;

    /** The other side ended the call in the given room. */
    public void callEndScreen(String rtcId) {
        // Closes the screen.
        finish();
    }
}
