/*
 * Adds a progress dialog to the parent client's link routing, created on the first page start.
 * Later page starts reuse it, because a dialog is only built while the field is still null.
 */
package com.seldenor.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.seldenor.R;

/** A web-app client that shows a loading dialog while a page starts. */
public class MyWebViewClient extends WebAppClient {
    protected ProgressDialog dialog;

    public MyWebViewClient(Activity context, WebView webView, Activity activity) {
        super(context, webView, activity);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Only creates the dialog once, and never for an activity that is already on its way out.
        if (dialog == null && !activity.isFinishing()) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.getString(R.string.app_loading));
            dialog.show();
        }
    }
}
