/*
 * Returns false for http and https links, so those pages load inside the web view. Every other
 * scheme is handed to the system as an ACTION_VIEW intent started from the given activity.
 */
package com.seldenor.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The web app's client: app links (tel:, mailto:, market: ...) open in their apps, pages stay in the web view. */
public class WebAppClient extends WebViewClient {
    protected final Activity activity;
    protected final WebView webView;

    public WebAppClient(Activity context, WebView webView, Activity activity) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) return false;
        // If no app can handle the scheme, startActivity throws. The error is logged and the link
        // is still reported as handled, so the web view never tries to load it.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (RuntimeException e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
        return true;
    }
}
