/*
 * Holds the shared helpers for network checks, input rules, toasts, the keyboard, the ringtone,
 * URL encoding and the device id, plus the one-shot listener for the code SMS. The network and
 * device-id helpers read system services through BmAppstate's context or the given context. The
 * SMS path hands its result over through AppState fields and an app-only broadcast rather than a
 * return value, because the message arrives later in a receiver.
 */
package com.seldenor.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.seldenor.AppState;
import com.seldenor.BmAppstate;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Config {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final Config instance = new Config();

    public static Config getInstance() {
        return instance;
    }

    public boolean isNetworkAvailable() {
        // Uses the application context from BmAppstate, so it works without an activity but needs
        // the application to have been created.
        ConnectivityManager manager = (ConnectivityManager) BmAppstate.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * The request code is only shown in the toast text; nothing is retried.
     */
    public void reportNetworkProblem(Context context, String requestCode) {
        Toast.makeText(context, "Network problem (" + requestCode + "). Please try again.", Toast.LENGTH_SHORT).show();
    }

    public int getDeviceWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null)
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** The server sends a member's details encoded as URL-safe Base64. */
    public String getDecryptedPhoneDetails(String encoded) {
        // A null input gives "". A string that is not valid Base64 makes Base64.decode throw
        // IllegalArgumentException.
        return encoded == null ? "" : new String(Base64.decode(encoded, Base64.URL_SAFE), StandardCharsets.UTF_8);
    }

    /** A matri id: one to three letters, then five to nine digits. */
    public boolean ValidMatriId(String value) {
        // matches tests the whole string: "AB12345" passes, "ABCD12345" fails because it has four
        // letters, and "A1234" fails because it has only four digits. A null value throws.
        return value.matches("[A-Za-z]{1,3}[0-9]{5,9}");
    }

    public boolean ValidEmailId(String value) {
        return Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }

    public boolean ValidMobileNumber(String value) {
        // Digits only, so "+919876543210" and numbers with spaces fail; "9876543" (seven digits)
        // passes.
        return value.matches("[0-9]{7,15}");
    }

    /**
     * Listens for the code SMS. Its digits go to AppState.smscode and the app is told with the
     * "EDITMOBILE_SMSRECEIVED" broadcast; a timeout sets AppState.receiver_timedout.
     */
    public void startSmsReceiver(Activity activity) {
        // The application context outlives the activity, so the receiver is registered and
        // unregistered on it and is not tied to the screen.
        final Context context = activity.getApplicationContext();
        // Exported with SmsRetriever.SEND_PERMISSION, so only a sender that holds that permission
        // can deliver the broadcast.
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Unregisters on the first broadcast whatever its outcome, so each call to
                // startSmsReceiver listens for one result only.
                context.unregisterReceiver(this);
                Bundle extras = intent.getExtras();
                // A broadcast without extras gives a null status and goes to the timeout branch.
                Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    // find takes the first run of four to six digits: "Code 123456 for login"
                    // gives "123456", and a seven-digit run "1234567" gives its first six digits.
                    Matcher code = Pattern.compile("\\d{4,6}").matcher(String.valueOf(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)));
                    // The code is stored only while the login screen waits for it; otherwise it is
                    // dropped and no broadcast is sent.
                    if (code.find() && AppState.getInstance().sendotp_topage) {
                        AppState.getInstance().smscode = code.group();
                        // setPackage limits the broadcast to this app.
                        context.sendBroadcast(new Intent("EDITMOBILE_SMSRECEIVED").setPackage(context.getPackageName()));
                    }
                } else {
                    // Any status other than SUCCESS, including TIMEOUT after the retriever's wait,
                    // is recorded as a timeout.
                    AppState.getInstance().receiver_timedout = true;
                }
            }
        }, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED);
        try {
            // A failure to start is only logged; the receiver stays registered until some
            // broadcast arrives.
            SmsRetriever.getClient(activity).startSmsRetriever();
        } catch (RuntimeException e) {
            ExceptionTrack.getInstance().TrackLog(e);
        }
    }

    /** Plays the ringtone for an incoming call. */
    public void startRingTone(Context context) {
        android.media.Ringtone ringtone = android.media.RingtoneManager.getRingtone(context,
                android.media.RingtoneManager.getDefaultUri(android.media.RingtoneManager.TYPE_RINGTONE));
        // getRingtone can return null when no default ringtone is set, in which case nothing
        // plays. The ringtone is not kept, so it is not stopped here.
        if (ringtone != null) ringtone.play();
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** The text URL-encoded (UTF-8). */
    public String bmUrlEncode(String text) {
        try {
            // Form encoding: "a b&c" becomes "a+b%26c". UTF-8 is always supported, so the catch
            // that returns the text unchanged is not reached in practice.
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The kind of network in use: WIFI, MOBILE, or NONE. */
    public String getNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) BmAppstate.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // getTypeName gives names such as "WIFI" or "MOBILE"; "NONE" is returned when no network
        // is connected.
        return network == null || !network.isConnected() ? "NONE" : network.getTypeName();
    }

    /** This device's id: the system's, or one made once for this installation. */
    public String getDeviceId(Context context) {
        // ANDROID_ID is used when the system gives one; the stored id is used only when it is
        // null.
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        if (id != null) return id;
        storage.EventBuilder store = new storage.EventBuilder();
        // The UUID is made once and stored, so later calls return the same value until the app's
        // data is cleared.
        if (store.get("DeviceId", null) == null) store.put("DeviceId", java.util.UUID.randomUUID().toString());
        return (String) store.get("DeviceId", null);
    }
}
