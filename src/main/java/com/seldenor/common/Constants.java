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
}
