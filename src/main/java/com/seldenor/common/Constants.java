/*
 * Holds the app-wide constants, shared static state and helpers used by the screens, calls,
 * permissions and uploads. constructApiUrlMap and CONSTVERSION build each request's fields and
 * version header from the session in AppState. The VoIP helpers share the ringing notification id,
 * a set of call rooms already seen and per-caller missed-call keys, which
 * NotificationClearReciever clears by prefix. checkPermissions maps a kind name to its permissions
 * and request code and leaves the missing permissions in the static permissionsList. The copy
 * helpers copy picked media into the app's files and return the copy's path, or "" on failure.
 */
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
    /**
     * Sent in every request by constructApiUrlMap. APPVERSION goes out as "1.0" through
     * String.valueOf, and APPVERSIONCODE is also the part after "~" in CONSTVERSION.
     */
    public static final Integer APPTYPE = 1;
    public static final Double APPVERSION = 1.0;
    public static final Integer APPVERSIONCODE = 100;
    /** Trust-badge screen extras and page names. */
    public static final String KEY_TRUST_BADGE_PAGE_FROM = "FromPage";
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
    /**
     * Static call state shared between the push thread and the screens, with no locking.
     */
    public static boolean VOIP_CALLEND;
    /** Call rooms already seen. */
    private static final java.util.Set<String> rtcRoomIds = new java.util.HashSet<>();
    /** The web-app screen's extras and page types. */
    public static final String KEY_WEBAPPS_WEBVIEW_URL = "WEBAPPS_WEBVIEW_URL";
    public static final String KEY_WEBAPPS_PAGE_VIEW = "WEBAPPS_PAGE_VIEW";
    public static final String KEY_WEBAPPS_PAGE_DATA = "WEBAPPS_PAGE_DATA";
    public static final String KEY_WEBAPPS_PAGE_DASHBOARD = "dashboard";
    public static final String KEY_WEBAPPS_PAGE_VIEWPROFILE = "viewprofile";
    public static final String KEY_WEBAPPS_PAGE_MATCHES = "matches";
    public static final String KEY_WEBAPPS_PAGE_PAYMENT = "payment";
    public static final String KEY_WEBAPPS_PAGE_SEARCH = "search";
    public static final String KEY_WEBAPPS_PAGE_MAILBOX = "mailbox";
    /** Extras of the photo, video and document screens, and their broadcasts. */
    public static final String KEY_REPLACE_VIDEO_FLAG = "REPLACE_VIDEO_FLAG";
    public static final String KEY_VIDEO_FILE_PATH = "VIDEO_FILE_PATH";
    public static final String KEY_VIDEO_FROM = "VIDEO_FROM";
    public static final String KEY_VIDEO_FILE_UPLOADED = "VIDEO_FILE_UPLOADED";
    public static final String KEY_PHOTO_PATH = "PHOTO_PATH";
    public static final String KEY_ALREADY_COPIED = "ALREADY_COPIED";
    public static final String KEY_ACTION_TAKEN = "ACTION_TAKEN";
    public static final String KEY_DOCUMENT_ID = "DOCUMENT_ID";
    public static final String KEY_DOCUMENT_NAME = "DOCUMENT_NAME";
    public static final String ACTION_VIDEO_PROFILE_UPLOAD = "com.seldenor.VIDEO_PROFILE_UPLOAD";
    public static final String ID_BADGE_UPLOAD_ACTION = "com.seldenor.ID_BADGE_UPLOAD";
    /** Preference keys. */
    public static final String RESOLUTION_FLAG = "RESOLUTION_FLAG";
    public static final String COUNTRY_SELECTED_KEY = "COUNTRY_SELECTED";
    public static final String COUNTRY_CODE_KEY = "COUNTRY_CODE";
    /** The largest photo that is uploaded. */
    public static int maxWidth = 1080, maxHeight = 1920;
    /** State that the web-app shell shares with the other screens. */
    public static int UserInWebApps, WebAppsFullyLoaded, OWN_PROFILE_PREVIEW_FLAG, PRIMEENABLED;
    public static boolean needOpenRatingPopup, MAILBOX_REFRESH_FLAG, fromPrimeIntermediate, isIdBadgeAdded;
    /** The member being called. */
    public static String VOIP_RECEIVER_ID = "", VOIP_RECEIVER_NAME = "", VOIP_RECEIVER_IMAGE = "";
    /** Privacy: the chosen photo option's row, and preference keys of app calls. */
    public static int KEY_SELECTED_VALUE_POSITION;
    public static final String PHONE_STATE_ASKED = "PHONE_STATE_ASKED";
    public static final String WEBRTC_FLAG = "WEBRTC_FLAG";
    /** Permissions still to be asked for. */
    public static List<String> permissionsList = new ArrayList<>();
    private static boolean appForeground;

    /** Keeps the screen out of screenshots and the recent-apps preview. */
    public static void disableScreenshot(Activity activity) {
        // FLAG_SECURE also blanks the recent-apps thumbnail and blocks screen recording of this
        // window.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /** Draws the screen under a transparent status bar. */
    public static void transparentStatusbar(Activity activity) {
        // Sets only the status bar colour; the layout must draw behind the bar for the screen to
        // show under it.
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setISAPPFOREGROUND(boolean foreground) {
        appForeground = foreground;
    }

    /** The request's parameters with the session's: member id, encoded id, token and app version. */
    public static Map<String, String> constructApiUrlMap(Map<String, String> params) {
        // LinkedHashMap keeps the session fields first. putAll then lets a caller's field of the
        // same name, such as "ID", replace the session's value while keeping its place in the
        // order.
        Map<String, String> map = new LinkedHashMap<>();
        String matriId = AppState.getInstance().getMemberMatriID();
        map.put("ID", matriId);
        // The encoded form is built from the same matri id as "ID", which is "" when no member is
        // stored.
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
        // A null input renders as empty text instead of throwing.
        return HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /** The device's language code, such as "en". */
    public static String getcurrentlocaleofdevice(int type) {
        // Takes only the language, so both "en-IN" and "en-US" give "en"; the type argument does
        // not change the result.
        return Locale.getDefault().getLanguage();
    }

    /** The calendar day of a time given in seconds since 1970, as dd-MM-yyyy. */
    public static String convertDate(String seconds) {
        // Uses the device's time zone: "86400" gives "02-01-1970" in UTC. A value that is not a
        // number throws NumberFormatException.
        return new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date(Long.parseLong(seconds) * 1000L));
    }

    /** The title with the name in it blurred by the given radius; with an empty title, the name alone, blurred. */
    public static CharSequence setNameWithBlurEffect(String name, String title, int radius) {
        // With title "Call from AB" and name "AB", only "AB" is blurred. With an empty title the
        // whole text is the name, so all of it is blurred.
        String shown = title.isEmpty() ? name : title;
        SpannableString text = new SpannableString(shown);
        // Only the first occurrence of the name in the text is blurred.
        int start = shown.indexOf(name);
        text.setSpan(new MaskFilterSpan(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)), start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** The map ordered by its values. */
    public static LinkedHashMap<String, String> sortHashMapByValues(LinkedHashMap<String, String> map) {
        List<Map.Entry<String, String>> entries = new ArrayList<>(map.entrySet());
        // Values compare as strings, so "10" sorts before "9". The sort is stable, so entries with
        // equal values keep their order, and values must not be null.
        Collections.sort(entries, Map.Entry.comparingByValue());
        LinkedHashMap<String, String> sorted = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : entries) sorted.put(entry.getKey(), entry.getValue());
        return sorted;
    }

    /** Values that the app keeps or sends encoded: URL-safe Base64. */
    public static String getEncryptText(String text) {
        // NO_WRAP keeps the result on one line, and URL_SAFE uses '-' and '_' instead of '+' and
        // '/', so the value can go into a URL or a preference.
        return android.util.Base64.encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP | android.util.Base64.URL_SAFE);
    }

    public static String getDecryptText(String encoded) {
        // Reverses getEncryptText and expects the same URL-safe alphabet; input that is not valid
        // Base64 throws IllegalArgumentException.
        return new String(android.util.Base64.decode(encoded, android.util.Base64.URL_SAFE), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The seconds between two times. */
    public static long compareTwoTimeStamps(java.sql.Timestamp first, java.sql.Timestamp second) {
        // The order of the arguments does not matter, and the result is cut to whole seconds: 2500
        // ms apart gives 2.
        return Math.abs(first.getTime() - second.getTime()) / 1000L;
    }

    /** Records a call room; false when it was seen before. */
    public static synchronized boolean saveRtcRoomId(String rtcId) {
        // String.valueOf turns a null id into "null", so all null ids count as one room.
        return rtcRoomIds.add(String.valueOf(rtcId));
    }

    /** The key of a caller's missed-call count, one per caller and call type ("3" video). */
    public static String getVoipMissedCallKey(String callerId, String callType) {
        // ("A123", "3") gives "MissedCall_A123_video"; every call type other than "3" gives
        // "_voice".
        return "MissedCall_" + callerId + "_" + ("3".equals(callType) ? "video" : "voice");
    }

    /** The id of a caller's missed-call notification, one per caller and call type. */
    public static int getVoipNotifyId(String callerId, String callType) {
        // The same caller and call type always give the same id, so a later missed-call
        // notification replaces the earlier one for that pair.
        return getVoipMissedCallKey(callerId, callType).hashCode();
    }

    /** Whether the ringing call notification shows. */
    public static boolean isNotificationVisible(android.content.Context context) {
        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // getActiveNotifications lists only this app's own notifications that are still showing.
        for (android.service.notification.StatusBarNotification shown : manager.getActiveNotifications())
            if (shown.getId() == VOIP_CALL_NOTIFY_ID) return true;
        return false;
    }

    public static void cancelVoipCallNotification(android.content.Context context) {
        ((android.app.NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).cancel(VOIP_CALL_NOTIFY_ID);
    }

    /** Takes the ringing call notification away once the call can no longer be answered (90 s). */
    public static void autoCancelVoipNotification(final android.content.Context context) {
        // Posted to the main looper whatever thread calls it. After 90000 ms it cancels whatever
        // notification then has VOIP_CALL_NOTIFY_ID; the post is never withdrawn.
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> cancelVoipCallNotification(context), 90000);
    }

    public static void trackGA(int messageType, String communicationId, int landing, String category) {
        // (5, "C1", 2, "Push") sends the action "Type-5-2" with the label "C1" under the category
        // "Push".
        AnalyticsManager.sendEvent(category, "Type-" + messageType + "-" + landing, communicationId);
    }

    /** The permissions of a kind that the web app and the photo screens ask for, and the request code of each. */
    private static String[] permissionsOf(String kind) {
        // Matching ignores case. From API 33 on, storage means READ_MEDIA_IMAGES; below it,
        // READ_EXTERNAL_STORAGE. An unknown kind gives no permissions at all.
        switch (kind.toUpperCase()) {
            case "STORAGE":
                return new String[]{android.os.Build.VERSION.SDK_INT >= 33 ? android.Manifest.permission.READ_MEDIA_IMAGES : android.Manifest.permission.READ_EXTERNAL_STORAGE};
            case "PHOTO":
            case "CAMERA":
                return new String[]{android.Manifest.permission.CAMERA};
            case "LOCATION":
                return new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION};
            case "VOICE":
                return new String[]{android.Manifest.permission.RECORD_AUDIO};
            case "VIDEO":
                return new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO};
            default:
                return new String[0];
        }
    }

    private static int requestCodeOf(String kind) {
        // PHOTO, CAMERA and any unknown kind share code 124; the activity's result handler tells
        // the kinds apart by these codes.
        switch (kind.toUpperCase()) {
            case "STORAGE": return 129;
            case "LOCATION": return 125;
            case "VOICE": return 131;
            case "VIDEO": return 132;
            default: return 124;
        }
    }

    /** 1 when the kind's permissions are granted; otherwise 0, after asking for them. */
    public static int checkPermissions(Activity activity, String kind) {
        return checkPermissions(activity, kind, false);
    }

    /** 1 when the kind's permissions are granted; otherwise 0, and they are asked for unless checkOnly. */
    public static int checkPermissions(Activity activity, String kind, boolean checkOnly) {
        // The list is cleared first, so it never carries permissions over from an earlier kind.
        permissionsList.clear();
        for (String permission : permissionsOf(kind))
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED)
                permissionsList.add(permission);
        // A kind with nothing missing returns 1, and so does an unknown kind, because it has no
        // permissions to check.
        if (permissionsList.isEmpty()) return 1;
        // Example: VIDEO with the camera granted and the microphone not asks only for
        // RECORD_AUDIO, with code 132, and returns 0 before the member answers.
        if (!checkOnly)
            androidx.core.app.ActivityCompat.requestPermissions(activity, permissionsList.toArray(new String[0]), requestCodeOf(kind));
        return 0;
    }

    /** How often the member refused a permission ("Storage", "Camera" ...). */
    public static int getpermissiondenycount(String kind) {
        // The key is the kind plus "Count", as in "StorageCount", so the kind's spelling and case
        // must be the same when it is saved and when it is read.
        return (int) new storage.EventBuilder().get(kind + "Count", 0);
    }

    public static void savepermissiondenycount(String kind) {
        // Reads and then writes, so two calls at the same moment can both store the same count.
        new storage.EventBuilder().put(kind + "Count", getpermissiondenycount(kind) + 1);
    }

    /** Opens the app's page in the system settings. */
    public static void settngsRedirection(Activity activity) {
        // Opens this package's app-details page, where the member can turn on the permissions.
        activity.startActivity(new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** Tells the member where in the settings the kind's permission is turned on. */
    public static void showPermissionpathpopup(final Activity activity, String kind) {
        // Positive opens the app's settings page through settngsRedirection; negative only closes
        // the dialog.
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage("Allow " + kind.toLowerCase() + " access in Settings > Apps > " + activity.getString(com.seldenor.R.string.app_name) + " > Permissions.")
                .setPositiveButton(com.seldenor.R.string.action_settings, (dialog, which) -> settngsRedirection(activity))
                .setNegativeButton(com.seldenor.R.string.close, null)
                .show();
    }

    /** Opens the app's store page for a rating. */
    public static void showRateApp(Activity activity) {
        activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=com." + PACKAGE_NAME)));
    }

    /** Opens the live chat with support. */
    public static void openGamoogaChat(Activity activity, String showChat, String message, String fromPage) {
        // The three extras are passed to the live chat screen as given.
        activity.startActivity(new android.content.Intent(activity, com.gamooga.livechat.client.LiveChatActivity.class)
                .putExtra("SHOWCHAT", showChat).putExtra("MESSAGE", message).putExtra("FROMPAGE", fromPage));
    }

    /** Copies a picked picture into the app's files and returns the copy's path. */
    public static String copyGalleryImageoInternalStorage(android.content.Context context, android.net.Uri uri) {
        // The name takes the form "IMG_<millis>_<n>.jpg", where the counter n keeps two copies
        // made in the same millisecond from sharing a name.
        return copyToInternalStorage(context, uri, "IMG_" + System.currentTimeMillis() + "_" + copies.incrementAndGet() + ".jpg");
    }

    /** Copies a picked video into the app's files and returns the copy's path. */
    public static String copyVideoToInternalStorage(android.content.Context context, android.net.Uri uri) {
        return copyToInternalStorage(context, uri, "VID_" + System.currentTimeMillis() + "_" + copies.incrementAndGet() + ".mp4");
    }

    /** Counts the copies, so that copies made in the same millisecond have names of their own. */
    private static final java.util.concurrent.atomic.AtomicLong copies = new java.util.concurrent.atomic.AtomicLong();

    private static String copyToInternalStorage(android.content.Context context, android.net.Uri uri, String name) {
        // Copies go into the app's private files folder, which the system deletes with the app's
        // data.
        java.io.File copy = new java.io.File(context.getFilesDir(), name);
        // openInputStream can return null for a provider, and the NullPointerException that
        // in.read then throws is caught below together with I/O errors.
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri);
             java.io.OutputStream out = new java.io.FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
            return copy.getAbsolutePath();
        } catch (java.io.IOException | NullPointerException e) {
            ExceptionTrack.getInstance().TrackLog(e);
            // Failure is reported as "" rather than null, so callers must check for an empty path.
            return "";
        }
    }

    /** The version tag of a request: the member's id and the app's version code. */
    public static String CONSTVERSION() {
        // Example: a member id "M1234567" gives "M1234567~100"; with no member stored the tag is
        // "~100".
        return AppState.getInstance().getMemberMatriID() + "~" + APPVERSIONCODE;
    }

    /** Shows the picture at the address, or the fallback picture; type 1 crops it to a circle. */
    public static void loadGlideImage(android.content.Context context, String url, android.widget.ImageView view, int placeholder, int fallback, int type) {
        // A null or empty address loads the fallback resource instead of the address.
        com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request = url == null || url.isEmpty()
                ? com.bumptech.glide.Glide.with(context).load(fallback) : com.bumptech.glide.Glide.with(context).load(url);
        // 0 means no placeholder or fallback, and the call for it is skipped.
        if (placeholder != 0) request = request.placeholder(placeholder);
        if (fallback != 0) request = request.error(fallback);
        // Only type 1 crops; every other type shows the picture uncropped.
        if (type == 1) request = request.circleCrop();
        request.into(view);
    }
}
