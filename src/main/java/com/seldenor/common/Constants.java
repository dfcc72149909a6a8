package com.seldenor.common;

import android.app.Activity;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.MaskFilterSpan;
import android.view.WindowManager;

import androidx.core.text.HtmlCompat;

import com.seldenor.AppState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import params.ApiParamsBuilder;

public class Constants {
    public static final Integer APPTYPE = 1;
    public static final Double APPVERSION = 1.0;
    public static final Integer APPVERSIONCODE = 100;
    /** Trust-badge screen extras and page names. */
    public static final String KEY_TRUST_BADGE_PAGE_FROM = "TRUST_BADGE_PAGE_FROM";
    public static final String KEY_TRUST_BADGE_SELECTED_TAB = "TRUST_BADGE_SELECTED_TAB";
    public static final String KEY_TRUST_BADGE_PRIME_INTERMEDIATE = "TRUST_BADGE_PRIME_INTERMEDIATE";
    public static final String KEY_TRUST_BADGE_LANDING = "TRUST_BADGE_LANDING";
    public static final String KEY_FROM_WEBAPPS_EVENT = "FROM_WEBAPPS_EVENT";
    public static final String KEY_ID_WEBAPPS_EVENT_DATA = "ID_WEBAPPS_EVENT_DATA";
    public static final String KEY_IN_DOC_ID = "IN_DOC_ID";
    public static final String TRUST_BADGE_UPLOADED = "TrustBadgeUploaded";
    /** The app's store id, after "com.". */
    public static final String PACKAGE_NAME = "seldenor";
    /** The ringing call notification. */
    public static final int VOIP_CALL_NOTIFY_ID = 5000;
    /** The incoming call that rings, its start time on the server, whether it has ended. */
    public static model.PushParser pushparser;
    public static Object voipSocketResult;
    public static String mCallInitiateServerTime = "";
    public static boolean VOIP_CALLEND;
    /** Call rooms already seen. */
    private static final java.util.Set<String> rtcRoomIds = new java.util.HashSet<>();
    /** Permissions still to be asked for. */
    public static List<String> permissionsList = new ArrayList<>();
    private static boolean appForeground;

    /** Keeps the screen out of screenshots and the recent-apps preview. */
    public static void disableScreenshot(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /** Draws the screen under a transparent status bar. */
    public static void transparentStatusbar(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setISAPPFOREGROUND(boolean foreground) {
        appForeground = foreground;
    }

    /** The request's parameters with the session's: member id, encoded id, token and app version. */
    public static Map<String, String> constructApiUrlMap(Map<String, String> params) {
        Map<String, String> map = new LinkedHashMap<>();
        String matriId = AppState.getInstance().getMemberMatriID();
        map.put("ID", matriId);
        map.put("ENCID", ApiParamsBuilder.encodeId(matriId));
        map.put("TOKENID", AppState.getInstance().getMemberTokenID());
        map.put("APPTYPE", String.valueOf(APPTYPE));
        map.put("APPVERSION", String.valueOf(APPVERSION));
        map.put("APPVERSIONCODE", String.valueOf(APPVERSIONCODE));
        map.putAll(params);
        return map;
    }

    /** Renders the server's HTML text. */
    public static Spanned fromAppHtml(String html) {
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /** The device's language code, such as "en". */
    public static String getcurrentlocaleofdevice(int type) {
        return Locale.getDefault().getLanguage();
    }

    /** The calendar day of a time given in seconds since 1970, as dd-MM-yyyy. */
    public static String convertDate(String seconds) {
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(Long.parseLong(seconds) * 1000L));
    }

    /** The title with the name blurred by the given radius. */
    public static CharSequence setNameWithBlurEffect(String name, String title, int radius) {
        SpannableString text = new SpannableString(title);
        int start = title.indexOf(name);
        text.setSpan(new MaskFilterSpan(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)), start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** The map ordered by its values. */
    public static LinkedHashMap<String, String> sortHashMapByValues(LinkedHashMap<String, String> map) {
        List<Map.Entry<String, String>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, Map.Entry.comparingByValue());
        LinkedHashMap<String, String> sorted = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : entries) sorted.put(entry.getKey(), entry.getValue());
        return sorted;
    }

    /** Values that the app keeps or sends encoded: URL-safe Base64. */
    public static String getEncryptText(String text) {
        return android.util.Base64.encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE);
    }

    public static String getDecryptText(String encoded) {
        return new String(android.util.Base64.decode(encoded, android.util.Base64.URL_SAFE), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The seconds between two times. */
    public static long compareTwoTimeStamps(java.sql.Timestamp first, java.sql.Timestamp second) {
        return Math.abs(first.getTime() - second.getTime()) / 1000L;
    }

    /** Records a call room; false when it was seen before. */
    public static synchronized boolean saveRtcRoomId(String rtcId) {
        return rtcRoomIds.add(String.valueOf(rtcId));
    }

    /** The key of a caller's missed-call count, one per caller and call type ("3" video). */
    public static String getVoipMissedCallKey(String callerId, String callType) {
        return "MissedCall_" + callerId + "_" + ("3".equals(callType) ? "video" : "voice");
    }

    /** The id of a caller's missed-call notification, one per caller and call type. */
    public static int getVoipNotifyId(String callerId, String callType) {
        return getVoipMissedCallKey(callerId, callType).hashCode();
    }

    /** Whether the ringing call notification shows. */
    public static boolean isNotificationVisible(android.content.Context context) {
        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (android.service.notification.StatusBarNotification shown : manager.getActiveNotifications())
            if (shown.getId() == VOIP_CALL_NOTIFY_ID) return true;
        return false;
    }

    public static void cancelVoipCallNotification(android.content.Context context) {
        ((android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).cancel(VOIP_CALL_NOTIFY_ID);
    }

    /** Takes the ringing call notification away once the call can no longer be answered (90 s). */
    public static void autoCancelVoipNotification(final android.content.Context context) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> cancelVoipCallNotification(context), 90000);
    }

    public static void trackGA(int messageType, String communicationId, int landing, String category) {
        AnalyticsManager.sendEvent(category, "Type-" + messageType + "-" + landing, communicationId);
    }
}
