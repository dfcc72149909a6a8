/*
 * Turns push payloads into Android notifications, and handles the call-signalling pushes that
 * become incoming-call or missed-call notifications. issueNotification parses the payload into
 * instance fields, picks a channel and group, optionally fetches and crops a photo, builds a base
 * NotificationCompat builder, then dispatches on messageType to a helper that adds tap targets and
 * buttons and rebuilds notifyDetails. Control then returns to issueNotification, which posts the
 * result, posts a group summary for some types, reports receipt, stores an in-app entry and sends
 * analytics. The helpers depend on the fields issueNotification fills, and notifyDetails and
 * notification_count are static, so all instances share them.
 */
package com.seldenor;

import RetrofitBase.BmApiInterface;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.seldenor.common.AnalyticsManager;
import com.seldenor.common.Config;
import com.seldenor.common.Constants;
import com.seldenor.common.ExceptionTrack;
import com.seldenor.common.LogBuilder;
import com.seldenor.home.HomeScreen;
import com.seldenor.login.SplashScreen;
import com.seldenor.notification.NotificationFragment;
import com.seldenor.notification.NotificationUtil;
import com.seldenor.notification.push_in_app;
import com.seldenor.socketchat.SocketChatDB;
import com.seldenor.viewprofile.ViewCmmnDialogActivity;

import converter.ApiResponseListener;
import converter.ApiManager;

import app.voip.MissedCallNotifier;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import model.PushParser;
import model.VoipCallInfo;
import response.VoipUpdateResponse;

import storage.EventBuilder;

import params.ApiParamsBuilder;

/**
 * issueNotification fills nearly every field below for each push, and the helpers read them. One
 * call must finish before the next starts on the same instance; otherwise the second payload's
 * values replace the first's while its notification is still being built.
 */
@SuppressLint("SimpleDateFormat")
public class Push_notification implements ApiResponseListener, GetBitmapImageFromRetrofit {
    public static final String TAG = LogBuilder.makeLogTag("Push_notification");
    /**
     * Static, so all instances share it. issueNotification builds a base notification into it, and
     * each helper overwrites it by rebuilding from a builder after adding intents and actions.
     * Whatever it holds at the end of the dispatch is what issueNotification posts, with sound,
     * vibration and auto-cancel added.
     */
    private static Notification notifyDetails;
    /**
     * Created fresh in issueNotification for every push, with icon, title, text, style and group.
     * Helpers then call addAction on it. Actions accumulate on the builder, so every later build()
     * in that push contains all actions added so far.
     */
    private NotificationCompat.Builder notifymsgBuilder;
    /**
     * Created by setNotificationchannel only for the user-channel types on Android N and later.
     * issueNotification posts it only under the same type list and channel test, so a posted
     * summary always comes from the current push. It is posted under id messageType, which gives
     * one summary per type.
     */
    private NotificationCompat.Builder summaryNotificationBuilder;
    private NotificationManagerCompat mNotificationManager;
    /**
     * Product id from the payload. Payment-style branches store it in EventBuilder under
     * UpgradePackageIDForPay or pass it as NOTIFY_PKGId.
     */
    private int pkg_id;
    /**
     * sendername here is the payload sender name. issueNotification cuts it to seven characters
     * plus two dots when it is longer than nine. This field feeds the Member_Name extras, while
     * the visible title comes from the payload title instead.
     */
    private String senderId, receiverId, photourl, sendername = "";
    private String received_message, received_message_inApp, receivedate;
    /**
     * messageType selects the channel, helper, tap targets and buttons, and landing picks a
     * variant within a type. notification_id is the posting id derived from the clock; a value of
     * zero blocks dispatch and posting.
     */
    private int messageType = 0, landing = 0, notification_id = 0;
    /**
     * RegId and mtongue are read from the payload only for type 25, and password only for 60. For
     * other types they keep their earlier values, which start as empty strings. profileimage
     * becomes "0" when the payload omits it.
     */
    private String in_app_url = "", lastcommunicationid = "", RegId = "", mtongue = "", password = "", profileimage = "", intermediateName = "";
    /**
     * cta is the single plain label used by type 93. The two colour strings are the raw payload
     * values used to tint primaryCTA and secondaryCTA.
     */
    private String cta = "", primaryCTAColor = "", secondaryCTAColor = "";
    /**
     * Button labels built in issueNotification. When the payload has no label, the Spanned has no
     * text. The helpers compare toString() with the empty string to choose between the default
     * labels and these.
     */
    private Spanned primaryCTA, secondaryCTA;
    /**
     * savedsearchid is read only for type 70. timeStamp and rtcID are read only for type 79, where
     * they drive the call handling.
     */
    private String savedsearchid = "", timeStamp, rtcID;
    /**
     * Main tap target shared by CommonEIPMNotify and google_playStore. On the paths
     * issueNotification takes, each of them assigns it before use.
     */
    private Intent resultIntent = null;
    private TaskStackBuilder stackBuilder;
    private int setSmallIcon;
    /**
     * bm is the large icon. It is reset to the default notification drawable for each push and
     * replaced by the downloaded photo, which most types crop to a circle. bitmap holds the raw
     * decode result that downloadFile stores and getBitmap() returns.
     */
    private Bitmap bm, bitmap = null;
    /**
     * photo_flag turns true when photourl looks like an image file, and einotify comes from the
     * delivering Intent. notification_enable reflects channel importance or the app-wide setting;
     * it gates receive tracking and most analytics, not posting.
     */
    private boolean photo_flag = false, einotify, notification_enable;
    private ExceptionTrack exe_track = ExceptionTrack.getInstance();
    /**
     * Set to 1 after the photo fetch or decode threw, and to 0 after a decode ran without
     * throwing. Both banner helpers show a big picture only when it is 0.
     */
    private int ExceptionEnter = 0;
    private BmApiInterface RetroApiCall;
    private Context mcontext;
    /**
     * Set to this in issueNotification and passed to ApiManager for the receive-tracking call. The
     * callbacks that receive its response are empty.
     */
    private ApiResponseListener mListener;
    /**
     * Static count of pushes handled in this process, incremented at the start of each
     * issueNotification. It bounds the PendingIntent loops at count + 1 passes (the third push
     * runs i = 0 to 3) and is sent as the NotificationCount extra.
     */
    private static int notification_count = 0;
    private int combinedNotificationCounter, videoCombinedNotificationCounter;
    /**
     * Sender ids that already have a voice or a video missed-call notification. Each type-79 push
     * reloads them from the encrypted comma-separated lists in EventBuilder, so the timeout branch
     * notifies a listed sender only once.
     */
    private ArrayList<String> Webrtc_MatriidList = new ArrayList<>(), videoWebrtc_MatriidList = new ArrayList<>();
    /**
     * CHANNEL_ID and group_name are set from messageType by setNotificationchannel. operatorName
     * is the network operator name sent with receive tracking; it stays empty when none is
     * reported.
     */
    private String CHANNEL_ID = "", group_name = "", operatorName = "";
    /**
     * Receive time in epoch milliseconds, parsed for tracking and kept in a field so the
     * background tracking thread can read it. It is 0 when the date does not parse.
     */
    private long millis = 0;
    /**
     * Custom layout that CommonNotifity fills with the message, the time and the photo.
     * showCallNotification assigns whatever it holds to its built notification's contentView.
     */
    private RemoteViews contentView;
    /**
     * Callback that receives call payloads. It may be null, and the type-79 path checks it before
     * every use.
     */
    private moveVoiceCallNavigation mMoveNavigationInterFace;

    /**
     * Keeping the application context rather than the passed one stops this object from holding an
     * Activity. The same context serves all the intents, resources and system services below.
     */
    public Push_notification(Context mcontext, moveVoiceCallNavigation mMoveNavigationInterFace) {
        this.mcontext = mcontext.getApplicationContext();
        this.mMoveNavigationInterFace = mMoveNavigationInterFace;
    }

    /**
     * Finishes notifications for types 1 to 4, 10, 16 to 21, 24, 61 and 78. It picks resultIntent
     * as the main tap target and resultIntentView as the second-button target, fills their extras
     * by ei_page_cnt, turns them into PendingIntents and adds buttons. The only caller passes
     * messageType as ei_page_cnt and notification_id as notificationID2, so both ids match. It
     * runs only for a logged-out user or for a logged-in member who is the receiver.
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    private void CommonEIPMNotify(String msg, int notificationID2, int ei_page_cnt) {
        try {

            // bm is already the large icon from issueNotification when photo_flag is set. This
            // sets it again and rebuilds.
            if (photo_flag) {
                notifymsgBuilder.setLargeIcon(bm);
                notifyDetails = notifymsgBuilder.build();
            }
            // A logged-in receiver opens HomeScreen and a logged-out user opens SplashScreen.
            // issueNotification filters out a logged-in member who is not the receiver before this
            // runs, so the else-if for 25 is not reached from there.
            if (AppState.getInstance().getMemberTokenID() != null && !AppState.getInstance().getMemberTokenID().equals("")) {
                if (AppState.getInstance().getMemberMatriID().equals(receiverId)) {
                    resultIntent = new Intent(mcontext, HomeScreen.class);
                    if ( ei_page_cnt == 7 ){
                        resultIntent = new Intent(mcontext, SplashScreen.class);
                    }
                } else if(ei_page_cnt == 25){
                    resultIntent = new Intent(mcontext, SplashScreen.class);
                }
            } else {
                resultIntent = new Intent(mcontext, SplashScreen.class);
            }
            if (resultIntent != null) {
                resultIntent.putExtra("RECEIVEMSG", "RECEIVEMSG");
                resultIntent.putExtra("FromPushnotification", true);
                if (ei_page_cnt == 11)
                    resultIntent.putExtra("notification_Id", ei_page_cnt);
                else
                    resultIntent.putExtra("notification_Id", notification_id);
                // NotificationCount carries the static counter, which grows with every push in the
                // process.
                resultIntent.putExtra("NotificationCount", notification_count);
                resultIntent.putExtra("MatriId", senderId);
                resultIntent.putExtra("PhotoUrl", photourl);
                resultIntent.putExtra("Member_Name", sendername);
                resultIntent.putExtra("messageType", ei_page_cnt);
            }
            // Second-button target. It defaults to SplashScreen and becomes HomeScreen for a
            // logged-in receiver with types 1, 3, 4, 16 and 20, and with type 17, which also gets
            // its messageType extra.
            Intent resultIntentView = new Intent(mcontext, SplashScreen.class);
            if ((AppState.getInstance().getMemberTokenID() != null && !AppState.getInstance().getMemberTokenID().equals("")) && receiverId != null) {
                if (AppState.getInstance().getMemberMatriID().equals(receiverId)) {
                    if (ei_page_cnt == 4 || ei_page_cnt == 16 || ei_page_cnt == 20 || ei_page_cnt == 3 || ei_page_cnt == 1) {
                        resultIntentView = new Intent(mcontext, HomeScreen.class);
                    } else if(ei_page_cnt== 17){
                        resultIntentView = new Intent(mcontext, HomeScreen.class);
                        resultIntentView.putExtra("messageType",ei_page_cnt);
                    }
                }
            }
            resultIntentView.putExtra("MatriId", senderId);
            resultIntentView.putExtra("Member_Name", sendername);
            resultIntentView.putExtra("FromPushnotification", true);
            resultIntentView.putExtra("notification_Id", notificationID2);
            // For these profile-interaction types, the button extras repeat the profile fields.
            // notification_Id is overwritten with the field notification_id, which equals
            // notificationID2 in the only call.
            if (ei_page_cnt == 1 || ei_page_cnt == 3 || ei_page_cnt == 20 || ei_page_cnt == 16 || ei_page_cnt == 4) {
                resultIntentView.putExtra("RECEIVEMSG", "RECEIVEMSG");
                resultIntentView.putExtra("notification_Id", notification_id);
                resultIntentView.putExtra("MatriId", senderId);
                resultIntentView.putExtra("PhotoUrl", photourl);
                resultIntentView.putExtra("messageType", ei_page_cnt);
                resultIntentView.putExtra("InterestPromo",1);
            } else if(ei_page_cnt == 17){
                    resultIntentView.putExtra("HOROSTATUS", "YES");
                    resultIntentView.putExtra("notification_Id", notificationID2);
            } else if (ei_page_cnt == 10) {
                    resultIntent.putExtra("CHATNOTIFICATION", 1);
                    resultIntent.putExtra("TIMESTAMP",receivedate);
                    resultIntent.putExtra("MESSAGE",received_message);
            }
            // Types 3, 16 and 20 each put their own fixed CommunicationId on the button target;
            // type 1 gets only the counter.
            if (ei_page_cnt == 1 || ei_page_cnt == 3) {
                resultIntentView.putExtra("NotificationCount", notification_count);
                if (ei_page_cnt == 3)
                    resultIntentView.putExtra("CommunicationId", 7);
            }
            if (ei_page_cnt == 20)
                resultIntentView.putExtra("CommunicationId", 22);

            if (ei_page_cnt == 1 || ei_page_cnt == 3 || ei_page_cnt == 20) {
                resultIntentView.putExtra("FromPushnotification",true);
            }

            if (ei_page_cnt == 16)
                resultIntentView.putExtra("CommunicationId", 20);
            // Third target, filled only for type 4. Its PendingIntent backs type 4's View Profile
            // button, while Call Now uses resultPendingView.
            Intent ned_int = new Intent(mcontext, HomeScreen.class);
            if (ei_page_cnt == 4) {
                // Type 4 also marks the main target with contentlanding 1, and adds InterestPromo
                // when the member type is "F".
                resultIntent.putExtra("contentlanding", 1);
                if (AppState.getInstance().getMemberType().equalsIgnoreCase("F"))
                    resultIntent.putExtra("InterestPromo", 1);
                ned_int.putExtra("MatriId",senderId);
                ned_int.putExtra("Member_Name", sendername);
                ned_int.putExtra("FromPushnotification", true);
                ned_int.putExtra("RECEIVEMSG", "RECEIVEMSG");
                ned_int.putExtra("MatriId", senderId);
                ned_int.putExtra("PhotoUrl", photourl);
                ned_int.putExtra("messageType", ei_page_cnt);
                ned_int.putExtra("notification_Id", notificationID2);
            }
            // Written after all the type branches, so every type's main target ends with
            // messageType and receivedate. This messageType value replaces any put earlier.
            resultIntent.putExtra("messageType", ei_page_cnt);
            resultIntent.putExtra("receivedate", receivedate);
            // The main tap PendingIntent comes from this one-intent task stack.
            stackBuilder = TaskStackBuilder.create(mcontext);
            stackBuilder.addNextIntent(resultIntent);
            Intent resultIntent2 = new Intent(mcontext, ViewCmmnDialogActivity.class);
            resultIntent2.putExtra("MatriId", senderId);
            resultIntent2.putExtra("Member_Name", sendername);
            resultIntent2.putExtra("FromPushnotification", true);
            resultIntent2.putExtra("notification_Id", notificationID2);

            // FLAG_IMMUTABLE is added from Android M on. FLAG_UPDATE_CURRENT makes an existing
            // matching PendingIntent take the new extras instead of keeping the old ones.
            int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
            PendingIntent pi = null;
            PendingIntent resultPendingView = null;
            PendingIntent ned_pending = null;
            // Runs notification_count + 1 times, and at least twice because issueNotification
            // increments the counter first. Every pass recreates the same PendingIntents under the
            // same request codes, so pi, resultPendingView and ned_pending keep the last pass's
            // values. Each pass after the first sees the action strings set in the pass before it.
            // The Bundle goes to getPendingIntent's activity-options argument, not into the
            // extras.
            for (int i = 0; i <= notification_count; i++) {
                Bundle mbundle1 = new Bundle();
                mbundle1.putString("msg1", msg);
                mbundle1.putInt("count1", i);
                pi = stackBuilder.getPendingIntent(0, flag, mbundle1);
                // The action joins id, sender and photo with "~~"; id 12345, sender S1 and photo
                // p.jpg give "12345~~S1~~p.jpg". PendingIntent matching compares actions, so
                // notifications with different ids get separate PendingIntents.
                String strAction = notificationID2 + "~~" + senderId + "~~" + photourl;
                resultIntent.setAction(strAction);
                notifyDetails.flags |= Notification.FLAG_AUTO_CANCEL;
                // FLAG_ONE_SHOT lets each button PendingIntent fire once. Request codes 1 and 3
                // keep the second-button target and the type-4 view target apart from each other
                // and from pi.
                resultPendingView = PendingIntent.getActivity(mcontext, 1, resultIntentView, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                resultIntentView.setAction(strAction);
                resultIntent2.setAction(strAction);
                PendingIntent.getActivity(mcontext, 2, resultIntent2, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                ned_pending = PendingIntent.getActivity(mcontext, 3, ned_int, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                ned_int.setAction(strAction);
                notifymsgBuilder.setContentIntent(pi);
                notifyDetails = notifymsgBuilder.build();
            }
            // When both CTA labels are empty, the defaults View Profile and Yes are used.
            // Otherwise secondary comes first and primary second, even if one is empty. A payload
            // with only primaryCTA "Accept" therefore gives a blank button followed by Accept.
            if (ei_page_cnt == 1 || ei_page_cnt == 3) {
                if((primaryCTA.toString().equalsIgnoreCase("") && secondaryCTA.toString().equalsIgnoreCase(""))) {
                    notifymsgBuilder.addAction(R.drawable.icn_view_profile_push, mcontext.getString(R.string.view_prof), pi);
                    notifymsgBuilder.addAction(R.drawable.icn_yes, mcontext.getString(R.string.yes), resultPendingView);
                    notifyDetails = notifymsgBuilder.build();
                } else {
                    notifymsgBuilder.addAction(0, secondaryCTA, pi);
                    notifymsgBuilder.addAction(0, primaryCTA, resultPendingView);
                    notifyDetails = notifymsgBuilder.build();
                }
            } else if (ei_page_cnt == 24 || ei_page_cnt == 61) {
                notifymsgBuilder.addAction(0, " ", pi);
                notifymsgBuilder.addAction(R.drawable.icn_view_profile_push, mcontext.getString(R.string.view_prof), pi);
                notifyDetails = notifymsgBuilder.build();
            } else if (ei_page_cnt == 4) {
                notifymsgBuilder.addAction(R.drawable.icn_call_ep, mcontext.getString(R.string.call_now), resultPendingView);
                notifymsgBuilder.addAction(R.drawable.icn_view_profile_push, mcontext.getString(R.string.view_prof), ned_pending);
                notifyDetails = notifymsgBuilder.build();
            } else if (ei_page_cnt == 16) {
                notifymsgBuilder.addAction(R.drawable.icn_view_profile1, mcontext.getString(R.string.view_prof), pi);
                notifymsgBuilder.addAction(R.drawable.icn_add_photo, mcontext.getString(R.string.lp_addpto), resultPendingView);
                notifyDetails = notifymsgBuilder.build();
            } else if (ei_page_cnt == 17) {
                notifymsgBuilder.addAction(R.drawable.icn_view_profile1, mcontext.getString(R.string.view_prof), pi);
                notifymsgBuilder.addAction(R.drawable.icn_horoscope, mcontext.getString(R.string.add_horo), resultPendingView);
                notifyDetails = notifymsgBuilder.build();
            } else if (ei_page_cnt == 19 || ei_page_cnt == 18 || ei_page_cnt == 21) {
                notifymsgBuilder.addAction(0, " ", pi);
                notifymsgBuilder.addAction(R.drawable.icn_view_profile1, mcontext.getString(R.string.view_prof), pi);
                notifyDetails = notifymsgBuilder.build();
            } else if (ei_page_cnt == 20) {
                notifymsgBuilder.addAction(R.drawable.icn_view_profile1, mcontext.getString(R.string.view_prof), pi);
                notifymsgBuilder.addAction(R.drawable.icn_yes, "Accept", resultPendingView);
                notifyDetails = notifymsgBuilder.build();
            }


        } catch (Exception e) {
            // Any exception is logged through ExceptionTrack and swallowed. notifyDetails keeps
            // its last build, which issueNotification still posts.
            exe_track.TrackLog(e);
        }
    }

    /**
     * Finishes notifications for the system, matching, payment and inbox types. It fills the
     * shared contentView, picks resultIntent2 as the tap target with its parent stack, and adds
     * extras plus an AppState page code by messageType and landing. It then wraps the target in pi
     * and adds buttons through an ordered chain of type tests. dateString is the "hh:mm a" time
     * from issueNotification, and notificationID is notification_id.
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    private void CommonNotifity(String dateString, final String msg, int notificationID) {
        try {
            PendingIntent pi = null;
            // The layout shows the message and the time and hides the small icon. The photo goes
            // into img_lower_common only in the profile branches below.
            contentView = new RemoteViews(mcontext.getPackageName(), R.layout.push_common_contentview);
            contentView.setTextViewText(R.id.notifyContent, msg);
            contentView.setViewVisibility(R.id.smallIcon, View.GONE);
            if (dateString != null) {
                    contentView.setTextViewText(R.id.notifyTime, dateString);
            }

            // SplashScreen is the default target. A logged-in receiver goes to HomeScreen, except
            // for types 85, 7, 25, 60, 62 and 77, which always open SplashScreen.
            Intent resultIntent2 = new Intent(mcontext, SplashScreen.class);
            if ((AppState.getInstance().getMemberTokenID() != null && !AppState.getInstance().getMemberTokenID().equals("")) && receiverId != null) {
                if (AppState.getInstance().getMemberMatriID().equals(receiverId)) {
                    if(messageType == 85 || messageType == 7 || messageType == 25 || messageType == 60  || messageType == 62 || messageType == 77) {

                    } else {
                        resultIntent2 = new Intent(mcontext, HomeScreen.class);
                    }
                }
            }

            resultIntent2.putExtra("FromPushnotification", true);
            resultIntent2.putExtra("messageType", messageType);
            resultIntent2.putExtra("receivedate", receivedate);
            // Type 11 carries 11 as its id extra, the same fixed id issueNotification posts type
            // 11 under, so the opened screen sees the id the notification actually has.
            if (messageType == 11)
                resultIntent2.putExtra("notification_Id", messageType);
            else
                resultIntent2.putExtra("notification_Id", notificationID);


            if(messageType == 70){
                resultIntent2.putExtra("SavedSearchId",savedsearchid);
            }

            // Unlike the other helpers, this adds the target's manifest-declared parent activities
            // ahead of it, so Back from the opened screen walks up through them.
            stackBuilder = TaskStackBuilder.create(mcontext);
            stackBuilder.addNextIntentWithParentStack(resultIntent2);

            Intent resultIntentView = new Intent(mcontext, HomeScreen.class);
            resultIntentView.putExtra("FromPushnotification", true);
            resultIntentView.putExtra("messageType", messageType);
            resultIntentView.putExtra("notification_Id", notificationID);

            // Each case adds the extras the target screen reads, and most set
            // AppState.CURRENT_PAGE_TYPE to a page code. The recurring profile variant puts
            // RECEIVEMSG, MatriId and PhotoUrl, and shows the photo in the layout when one was
            // downloaded. Several types use that variant only when landing is 1.
            switch (messageType) {
                case 1:
                case 3:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 53:
                case 54:
                case 55: {
                    AppState.getInstance().CURRENT_PAGE_TYPE = 1030;
                    if (photo_flag)
                        contentView.setImageViewBitmap(R.id.img_lower_common, bm);
                    resultIntent2.putExtra("RECEIVEMSG", "RECEIVEMSG");
                    resultIntent2.putExtra("MatriId",senderId);
                    resultIntent2.putExtra("PhotoUrl", photourl);
                    break;
                }
                // In type 5, landing 1 opens the sender's profile and any other landing opens the
                // list screen with the mailer extra.
                case 5: {
                    if (landing == 1) {
                        AppState.getInstance().CURRENT_PAGE_TYPE = 1030;
                        if (photo_flag)
                            contentView.setImageViewBitmap(R.id.img_lower_common, bm);
                        resultIntent2.putExtra("RECEIVEMSG", "RECEIVEMSG");
                        resultIntent2.putExtra("MatriId", senderId);
                        resultIntent2.putExtra("PhotoUrl", photourl);
                    } else {
                        AppState.getInstance().CURRENT_PAGE_TYPE = 1113;
                        resultIntent2.putExtra("pushnotification_mailer_type", "SearchMatchingProfiles");
                    }
                    break;
                }
                // In type 6, landings 22 and 23 store 0 as UpgradePackageIDForPay, and landings
                // 24, 25 and 26 store pkg_id, each with its own source code. For example, landing
                // 24 stores pkg_id and sends source "79". Other landings set neither.
                case 6: {
                    AppState.getInstance().CURRENT_PAGE_TYPE = 1111;
                    resultIntent2.putExtra("payments", "payments");
                    resultIntent2.putExtra("Landing", landing);
                    switch (landing) {
                        case 22:
                            new EventBuilder().put("UpgradePackageIDForPay", 0);
                            resultIntent2.putExtra("source", "76");
                            break;
                        case 23:
                            new EventBuilder().put("UpgradePackageIDForPay", 0);
                            resultIntent2.putExtra("source", "77");
                            break;
                        case 26:
                            new EventBuilder().put("UpgradePackageIDForPay", pkg_id);
                            resultIntent2.putExtra("source", "78");
                            break;
                        case 24:
                            new EventBuilder().put("UpgradePackageIDForPay", pkg_id);
                            resultIntent2.putExtra("source", "79");
                            break;
                        case 25:
                            new EventBuilder().put("UpgradePackageIDForPay", pkg_id);
                            resultIntent2.putExtra("source", "80");
                            break;
                    }
                    // lastcommunicationid is sent as ONBOARDINGDAY whenever it is non-null.
                    if(lastcommunicationid!=null){
                        resultIntent2.putExtra("ONBOARDINGDAY", lastcommunicationid);
                    }
                    break;
                }
                // In type 7, landing 2 or 5 goes to payments and adds photo and message when
                // lastcommunicationid is "25". Landing 3 marks the photo intermediate, and any
                // other landing opens matching profiles. NOTIFY_PKGId is always added.
                case 7: {
                    if(landing == 2 || landing == 5) {
                        AppState.getInstance().CURRENT_PAGE_TYPE = 1111;
                        resultIntent2.putExtra("payments", "payments");
                        if("25".equals(lastcommunicationid)){
                            resultIntent2.putExtra("PHOTOURL", photourl);
                            resultIntent2.putExtra("MESSAGE", received_message);
                        }
                    }else if(landing == 3 ){
                        resultIntent2.putExtra("photo_intermediate", "photo_intermediate");
                    }else{
                        resultIntent2.putExtra("SearchMatchingProfiles", "SearchMatchingProfiles");
                    }
                    if(lastcommunicationid!=null){
                        resultIntent2.putExtra("ONBOARDINGDAY", lastcommunicationid);
                    }
                    resultIntent2.putExtra("NOTIFY_PKGId", pkg_id);
                    break;
                }
            // In type 88, landing 1 opens the profile and landing 2 the viewed-my-profile screen;
            // other landings carry only the Landing extra.
            case 88: {
                    resultIntent2.putExtra("Landing", landing);
                    if (landing == 1) {
                        AppState.getInstance().CURRENT_PAGE_TYPE = 1030;
                        if (photo_flag)
                            contentView.setImageViewBitmap(R.id.img_lower_common, bm);
                        resultIntent2.putExtra("RECEIVEMSG", "RECEIVEMSG");
                        resultIntent2.putExtra("MatriId", senderId);
                        resultIntent2.putExtra("PhotoUrl", photourl);
                    } else if(landing == 2){
                        AppState.getInstance().CURRENT_PAGE_TYPE = 1213;
                        resultIntent2.putExtra("WHO_VIEWED_MYPROFILE", "WHO_VIEWED_MYPROFILE");
                    }
                    break;
            }
                // Type 12 treats landings 1 and 3 as the profile variant and all others as the
                // viewed-my-profile list.
                case 12: {
                    resultIntent2.putExtra("Landing", landing);
                    if (landing == 1 || landing == 3) {
                        AppState.getInstance().CURRENT_PAGE_TYPE = 1030;
                        if (photo_flag)
                            contentView.setImageViewBitmap(R.id.img_lower_common, bm);
                        resultIntent2.putExtra("RECEIVEMSG", "RECEIVEMSG");
                        resultIntent2.putExtra("MatriId",senderId);
                        resultIntent2.putExtra("PhotoUrl", photourl);
                    } else {
                        AppState.getInstance().CURRENT_PAGE_TYPE = 1213;
                        resultIntent2.putExtra("WHO_VIEWED_MYPROFILE", "WHO_VIEWED_MYPROFILE");
                    }
                    break;
                }
                case 11: {
                    AppState.getInstance().CURRENT_PAGE_TYPE = 1146;
                    resultIntent2.putExtra("DAILY6_YETTOVIEW", "SearchMatchingProfiles");
                    break;
                }

                case 14: {
                    AppState.getInstance().CURRENT_PAGE_TYPE = 1221;
                    resultIntent2.putExtra("PHOTOMATCHWATCH", "PHOTOMATCHWATCH");
                    break;
                }
                // In type 15, landing 1 opens the profile; any other landing opens the
                // shortlisted-by list.
                case 15: {
                    if (landing == 1) {
                        AppState.getInstance().CURRENT_PAGE_TYPE = 1030;
                        if (photo_flag)
                            contentView.setImageViewBitmap(R.id.img_lower_common, bm);
                        resultIntent2.putExtra("RECEIVEMSG", "RECEIVEMSG");
                        resultIntent2.putExtra("MatriId", senderId);
                        resultIntent2.putExtra("PhotoUrl", photourl);
                    }else{
                        AppState.getInstance().CURRENT_PAGE_TYPE = 1300;
                        resultIntent2.putExtra("WhoShortistMe", "WhoShortistMe");
                    }
                    break;
                }
                case 13:
                case 57:
                {
                    AppState.getInstance().CURRENT_PAGE_TYPE = 1220;
                    resultIntent2.putExtra("YETTOBEVIEWEDPROFILE", "YETTOBEVIEWEDPROFILE");
                    break;
                }
                // Both values are read from the payload only when messageType is 25, the one case
                // that uses them.
                case 25: {
                    resultIntent2.putExtra("RegID", RegId);
                    resultIntent2.putExtra("MotherTongue", mtongue);
                    break;
                }
                // Types 27 to 31 all open the unified inbox.
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                {
                    resultIntent2.putExtra("FORUNIFIEDINBOX", true);
                    break;
                }
                case 33:{
                    if(landing == 1){
                        AppState.getInstance().CURRENT_PAGE_TYPE = 1030;
                        if (photo_flag)
                            contentView.setImageViewBitmap(R.id.img_lower_common, bm);
                        resultIntent2.putExtra("RECEIVEMSG", "RECEIVEMSG");
                        resultIntent2.putExtra("MatriId",senderId);
                        resultIntent2.putExtra("PhotoUrl", photourl);
                    } else {
                        AppState.getInstance().CURRENT_PAGE_TYPE = 1017;
                        resultIntent2.putExtra("pushnotification_premium_matches", "SearchMatchingProfiles");
                    }
                    break;
                }
                case 56:{
                    if (landing == 1) {
                        AppState.getInstance().CURRENT_PAGE_TYPE = 1030;
                        if (photo_flag)
                            contentView.setImageViewBitmap(R.id.img_lower_common, bm);
                        resultIntent2.putExtra("RECEIVEMSG", "RECEIVEMSG");
                        resultIntent2.putExtra("MatriId",senderId);
                        resultIntent2.putExtra("PhotoUrl", photourl);
                    } else {
                        AppState.getInstance().CURRENT_PAGE_TYPE = 1113;
                        resultIntent2.putExtra("pushnotification_pwmmailer_type", "SearchMatchingProfiles");
                    }
                    break;
                }
                case 26: {
                    AppState.getInstance().CURRENT_PAGE_TYPE = 1016;
                    resultIntent2.putExtra("ShortlistedProfileList", 3);
                    break;
                }
                // In type 63, landing 1 opens the profile. Landing 2 sends Landing 2 and every
                // other value sends Landing 3, both to the shortlisted list.
                case 63:{
                    if(landing == 1) {
                        AppState.getInstance().CURRENT_PAGE_TYPE = 1030;
                        if (photo_flag)
                            contentView.setImageViewBitmap(R.id.img_lower_common, bm);
                        resultIntent2.putExtra("RECEIVEMSG", "RECEIVEMSG");
                        resultIntent2.putExtra("MatriId",senderId);
                        resultIntent2.putExtra("PhotoUrl", photourl);
                    } else {
                        AppState.getInstance().CURRENT_PAGE_TYPE = 1016;
                        if(landing == 2)
                            resultIntent2.putExtra("Landing", 2);
                        else
                        resultIntent2.putExtra("Landing", 3);
                        resultIntent2.putExtra("ShortlistedProfileList", 3);
                    }
                    break;
                }
                // In type 73, landing 1 opens the profile; any other landing opens the unified
                // inbox.
                case 73:{
                    if(landing == 1) {
                        AppState.getInstance().CURRENT_PAGE_TYPE = 1030;
                        if (photo_flag)
                            contentView.setImageViewBitmap(R.id.img_lower_common, bm);
                        resultIntent2.putExtra("RECEIVEMSG", "RECEIVEMSG");
                        resultIntent2.putExtra("MatriId",senderId);
                        resultIntent2.putExtra("PhotoUrl", photourl);
                    } else {
                        resultIntent2.putExtra("FORUNIFIEDINBOX", true);
                    }
                    break;
                }
                case 64:{
                    if(landing == 1) {
                        AppState.getInstance().CURRENT_PAGE_TYPE = 1030;
                        if (photo_flag)
                            contentView.setImageViewBitmap(R.id.img_lower_common, bm);
                        resultIntent2.putExtra("RECEIVEMSG", "RECEIVEMSG");
                        resultIntent2.putExtra("MatriId", senderId);
                        resultIntent2.putExtra("PhotoUrl", photourl);
                        resultIntent2.putExtra("Landing",landing);
                    }else {
                        AppState.getInstance().CURRENT_PAGE_TYPE = 1326;
                        resultIntent2.putExtra("msg_type_ei_pending_highlighter", "msg_type_ei_pending_highlighter");
                    }
                    break;
                }
                case 58:{
                    AppState.getInstance().CURRENT_PAGE_TYPE = 1017;
                    resultIntent2.putExtra("PENDINGHIGHLIGHT", "PENDINGHIGHLIGHT");
                    resultIntent2.putExtra("Landing", landing);
                    break;
                }
                case 62:{
                    AppState.getInstance().CURRENT_PAGE_TYPE = 1325;
                    resultIntent2.putExtra("pushnotification_msg_type_city_matches","CityMatches");
                    break;
                }
                // Type 60 passes receiverId and the payload's Password as login extras. Its target
                // stays SplashScreen because 60 is in the exclusion list above.
                case 60:{
                    AppState.getInstance().CURRENT_PAGE_TYPE = 1017;
                    resultIntent2.putExtra("PRCaseNotification","PRCaseNotification");
                    resultIntent2.putExtra("loginusername",receiverId);
                    resultIntent2.putExtra("loginpassword",password);
                    break;
                }
                case 93:{
                    resultIntent2.putExtra("NotifyIntermediateName",intermediateName);
                    resultIntent2.putExtra("MatriId",senderId);
                    break;
                }
                case 65: {
                    AppState.getInstance().CURRENT_PAGE_TYPE = 1353;
                    resultIntent2.putExtra("pushnotification_msg_type_discover_matches", "DiscoverMatches");
                    break;
                }
                case 72:{
                    resultIntent2.putExtra("ADDPHOTOINCREASE30DAYS","ADDPHOTOINCREASE30DAYS");
                    resultIntent2.putExtra("Landing", landing);
                    break;
                }
                case 71:{
                    AppState.getInstance().CURRENT_PAGE_TYPE = 1017;
                    resultIntent2.putExtra("DAYFIRSTEISUGGEST", "DAYFIRSTEISUGGEST");
                    break;
                }
                case 74: {
                    new EventBuilder().put("UpgradePackageIDForPay", pkg_id);
                    resultIntent2.putExtra("payments", "payments");
                    resultIntent2.putExtra("Landing", landing);
                    break;
                }
                case 75: {
                    AppState.getInstance().CURRENT_PAGE_TYPE = 1030;
                    if (photo_flag)
                        contentView.setImageViewBitmap(R.id.img_lower_common, bm);
                    resultIntent2.putExtra("RECEIVEMSG", "RECEIVEMSG");
                    resultIntent2.putExtra("MatriId", senderId);
                    resultIntent2.putExtra("PhotoUrl", photourl);
                    break;
                }
                // Type 76 sends the web URL and landing when webURL is non-empty; otherwise it
                // sends only a fixed flag with value "1".
                case 76: {
                    if(in_app_url!=null && !in_app_url.equals("") && in_app_url.length() != 0 ) {
                        resultIntent2.putExtra("NOTIFICATIONWEBURL", in_app_url);
                        resultIntent2.putExtra("Landing", landing);
                    } else {
                        resultIntent2.putExtra("FORBAJAJFINSERV", "1");
                    }
                    break;
                }
                case 70:{
                    AppState.getInstance().CURRENT_PAGE_TYPE = 1354;
                    resultIntent2.putExtra("pushnotification_msg_type_saved_search", "SavedSearch");
                    break;
                }
                case 77:{
                    resultIntent2.putExtra("MOBILEVERIFY", "MOBILEVERIFY");
                    break;
                }
                case 80:{
                    resultIntent2.putExtra("FromPushnotification", true);
                    AppState.getInstance().CURRENT_PAGE_TYPE = 1405;
                    resultIntent2.putExtra("privacy_settings","SearchMatchingProfiles");
                    break;
                }
                // Among 81 to 83, only 83 with landing 1 opens a profile; every other combination
                // opens the unified inbox.
                case 81:
                case 82:
                case 83:{
                    if(messageType == 83){
                        if(landing == 1) {
                            AppState.getInstance().CURRENT_PAGE_TYPE = 1030;
                            if (photo_flag)
                                contentView.setImageViewBitmap(R.id.img_lower_common, bm);
                            resultIntent2.putExtra("RECEIVEMSG", "RECEIVEMSG");
                            resultIntent2.putExtra("MatriId",senderId);
                            resultIntent2.putExtra("PhotoUrl", photourl);
                        }else{
                            resultIntent2.putExtra("FORUNIFIEDINBOX", true);
                        }
                        break;
                    }else{
                        resultIntent2.putExtra("FORUNIFIEDINBOX", true);
                        break;
                    }
                }
                case 86:{
                    resultIntent2.putExtra("EnableWhatsappNotification","EnableWhatsappNotification");
                    break;
                }
                // Type 87 always sets TrustBadgeNotify and passes lastcommunicationid under the
                // trust-badge key when present. Only landing values other than 1 also carry
                // Landing.
                case 87:{
                    if(landing == 1){
                        resultIntent2.putExtra("TrustBadgeNotify",true);
                        if(lastcommunicationid != null){
                            resultIntent2.putExtra(Constants.KEY_TRUST_BADGE_LANDING,lastcommunicationid);
                        }
                    }else{
                        resultIntent2.putExtra("TrustBadgeNotify",true);
                        resultIntent2.putExtra("Landing",landing);
                        if(lastcommunicationid != null){
                            resultIntent2.putExtra(Constants.KEY_TRUST_BADGE_LANDING,lastcommunicationid);
                        }
                    }
                    break;
                }
                case 85:{
                    resultIntent2.putExtra("REWARDS_DETAIL","REWARDS_DETAIL");
                    resultIntent2.putExtra("EnableWhatsappNotification","EnableWhatsappNotification");
                    break;
                }
                case 91: {
                    resultIntent2.putExtra("PrimeNotification","PrimeNotification");
                    break;
                }
                // Any type without a case lands here; of the types issueNotification sends to this
                // helper, only 92 does.
                default: {
                    AppState.getInstance().CURRENT_PAGE_TYPE = 1143;
                    resultIntent2.putExtra("pushnotification_mailer_type_login_reminder", "SearchMatchingProfiles");
                    break;
                }
            }

            // Same flag choice as the other helpers: FLAG_IMMUTABLE from Android M on,
            // FLAG_UPDATE_CURRENT always.
            int flag = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            else
                flag = PendingIntent.FLAG_UPDATE_CURRENT;
            // Runs notification_count + 1 times with the same request code, so pi keeps the last
            // pass's PendingIntent; the Bundle is the activity-options argument. Each pass also
            // points the layout root commonlayout at pi and sets the action "id~~receiver" on
            // resultIntent2, for example "12345~~R1".
            for (int i = 0; i <= notification_count; i++) {
                Bundle mbundle1 = new Bundle();
                mbundle1.putString("msg1", msg);
                mbundle1.putInt("count1", i);
                pi = stackBuilder.getPendingIntent(0, flag, mbundle1);
                contentView.setOnClickPendingIntent(R.id.commonlayout, pi);
                String strAction = notificationID + "~~" + receiverId;
                resultIntent2.setAction(strAction);
                resultIntentView.setAction(strAction);
                notifymsgBuilder.setContentIntent(pi);
                notifyDetails = notifymsgBuilder.build();
            }
            // Type 72 gets a blank-labelled action and Add Now, both opening pi.
            if(messageType == 72){
                notifymsgBuilder.addAction( 0, " ", pi);
                notifymsgBuilder.addAction( 0, "Add Now", pi);
                notifyDetails = notifymsgBuilder.build();
            }


            // issueNotification sends type 6 here only with landings 22 to 26, so the landing-2
            // parts are not reached from it. With no CTA labels the button is Pay Now, after a
            // blank action. With any label, secondary comes first, then primary.
            if(messageType == 6 && (landing == 22 || landing == 24 || landing == 25 || landing == 26 || landing == 23 || landing == 2) ){

                if(landing != 2 && (primaryCTA.toString().equalsIgnoreCase("") && secondaryCTA.toString().equalsIgnoreCase(""))){
                    notifymsgBuilder.addAction(0, " ", pi);
                    notifymsgBuilder.addAction(R.drawable.icn_upgrade1, "Pay Now", pi);
                    notifyDetails = notifymsgBuilder.build();
                } else if(!(primaryCTA.toString().equalsIgnoreCase("") && secondaryCTA.toString().equalsIgnoreCase(""))) {
                    notifymsgBuilder.addAction(0, secondaryCTA, pi);
                    notifymsgBuilder.addAction(0, primaryCTA, pi);
                    notifyDetails = notifymsgBuilder.build();
                }

            } else if(messageType == 7 && (landing == 2 || landing == 5)
                    && lastcommunicationid!=null && !lastcommunicationid.equals("25")) {
                notifymsgBuilder.addAction( 0, " ", pi);
                notifymsgBuilder.addAction(R.drawable.icn_upgrade1, "Upgrade Now", pi);
                notifyDetails = notifymsgBuilder.build();

            } else if(messageType == 87 && (landing == 2 || landing == 7 || landing == 3)){
                notifymsgBuilder.addAction(0, " ", pi);
                notifymsgBuilder.addAction(0, mcontext.getString(R.string.get_identity_badge), pi);
                notifyDetails = notifymsgBuilder.build();
            } else if (messageType == 11 || messageType == 5 || messageType == 15 || messageType == 26 || messageType == 29 || messageType == 62
                    || (messageType == 63 && (landing == 2 || landing == 3)) || messageType == 58 || messageType == 65 || (messageType == 73 && landing == 2)) {
                if(primaryCTA.toString().equalsIgnoreCase("") && secondaryCTA.toString().equalsIgnoreCase("") ) {
                    notifymsgBuilder.addAction(0, " ", pi);
                    notifymsgBuilder.addAction(R.drawable.icn_view_profile_push, mcontext.getString(R.string.view_now), pi);
                    notifyDetails = notifymsgBuilder.build();
                } else {
                    notifymsgBuilder.addAction(0, secondaryCTA, pi);
                    notifymsgBuilder.addAction(0, primaryCTA, pi);
                    notifyDetails = notifymsgBuilder.build();
                }
            } else if(messageType == 12 ) {
                    if (primaryCTA.toString().equalsIgnoreCase("") && secondaryCTA.toString().equalsIgnoreCase("")) {
                        notifymsgBuilder.addAction(R.drawable.icn_view_profile_push, mcontext.getString(R.string.view_now), pi);
                        notifyDetails = notifymsgBuilder.build();
                    } else if (!primaryCTA.toString().isEmpty() && !secondaryCTA.toString().isEmpty()) {
                        notifymsgBuilder.addAction(0, secondaryCTA, pi);
                        notifymsgBuilder.addAction(0, primaryCTA, pi);
                        notifyDetails = notifymsgBuilder.build();
                    } else if (!primaryCTA.toString().isEmpty()) {
                        notifymsgBuilder.addAction(0, primaryCTA, pi);
                        notifyDetails = notifymsgBuilder.build();
                    } else if (!secondaryCTA.toString().isEmpty()) {
                        notifymsgBuilder.addAction(0, secondaryCTA, pi);
                        notifyDetails = notifymsgBuilder.build();
                    }
            }
            else if ((messageType == 24) ||
                    (messageType >= 36 && messageType <= 55) ||
                    (messageType == 27) ||
                    (messageType == 31) ||
                    (messageType == 63 && landing == 1) ||
                    (messageType == 73 && landing == 1) ) {
                notifymsgBuilder.addAction( 0, " ", pi);
                notifymsgBuilder.addAction( R.drawable.icn_view_profile_push, mcontext.getString(R.string.view_prof), pi);
                notifyDetails = notifymsgBuilder.build();
            } else if (messageType == 57 || messageType == 64) {
                if(primaryCTA.toString().equalsIgnoreCase("") && secondaryCTA.toString().equalsIgnoreCase("") ) {
                } else {
                    notifymsgBuilder.addAction(0, secondaryCTA, pi);
                    notifymsgBuilder.addAction(0, primaryCTA, pi);
                    notifyDetails = notifymsgBuilder.build();
                }
            } else if((messageType == 7) && (landing == 2 || landing == 5) && lastcommunicationid != null && lastcommunicationid.equals("25")){

                Intent call_pi = new Intent(mcontext, SplashScreen.class);
                call_pi.putExtra("FromPushnotification", true);
                call_pi.putExtra("messageType", messageType);
                call_pi.putExtra("notification_Id", notificationID);
                call_pi.putExtra("payments", "payments");
                call_pi.putExtra("PHOTOURL", photourl);
                call_pi.putExtra("MESSAGE", received_message);
                call_pi.putExtra("ACTION","ACTIONCALL");
                if(lastcommunicationid!=null){
                    call_pi.putExtra("ONBOARDINGDAY", lastcommunicationid);
                }
                notifyDetails.flags |= Notification.FLAG_AUTO_CANCEL;
                PendingIntent call_int = PendingIntent.getActivity(mcontext, 1, call_pi, flag);


                Intent mail_pi = new Intent(mcontext, SplashScreen.class);
                mail_pi.putExtra("FromPushnotification", true);
                mail_pi.putExtra("messageType", messageType);
                mail_pi.putExtra("notification_Id", notificationID);
                mail_pi.putExtra("payments", "payments");
                mail_pi.putExtra("PHOTOURL", photourl);
                mail_pi.putExtra("MESSAGE", received_message);
                mail_pi.putExtra("ACTION","ACTIONSENDMAIL");
                if(lastcommunicationid!=null){
                    mail_pi.putExtra("ONBOARDINGDAY", lastcommunicationid);
                }
                notifyDetails.flags |= Notification.FLAG_AUTO_CANCEL;
                PendingIntent mail_int = PendingIntent.getActivity(mcontext, 2, mail_pi, flag);

                notifymsgBuilder.addAction( R.drawable.icn_call_ep, mcontext.getString(R.string.call_now), call_int);
                notifyDetails = notifymsgBuilder.build();
                notifymsgBuilder.addAction( R.drawable.icn_send_message, "Send Mail", mail_int);
                notifyDetails = notifymsgBuilder.build();
            } else if(messageType == 88) {
                if(landing == 1) {
                    if (primaryCTA.toString().equalsIgnoreCase("") && secondaryCTA.toString().equalsIgnoreCase("")) {
                        notifymsgBuilder.addAction(0, " ", pi);
                        notifymsgBuilder.addAction(R.drawable.icn_view_profile_push, mcontext.getString(R.string.view_prof), pi);
                        notifyDetails = notifymsgBuilder.build();
                    } else {
                        notifymsgBuilder.addAction(0, secondaryCTA, pi);
                        notifymsgBuilder.addAction(0, primaryCTA, pi);
                        notifyDetails = notifymsgBuilder.build();
                    }
                } else{
                    if (primaryCTA.toString().equalsIgnoreCase("") && secondaryCTA.toString().equalsIgnoreCase("")) {
                        notifymsgBuilder.addAction(0, " ", pi);
                        notifymsgBuilder.addAction(R.drawable.icn_view_profile_push, mcontext.getString(R.string.view_now), pi);
                        notifyDetails = notifymsgBuilder.build();
                    } else{
                        notifymsgBuilder.addAction(0, secondaryCTA, pi);
                        notifymsgBuilder.addAction(0, primaryCTA, pi);
                        notifyDetails = notifymsgBuilder.build();
                    }
                }
            } else if(messageType == 93){
                if(cta!=null && !cta.equals("")){
                    notifymsgBuilder.addAction(0, " ", pi);
                    notifymsgBuilder.addAction(0, cta, pi);
                    notifyDetails = notifymsgBuilder.build();
                }
            } else if(messageType == 33){
                if( primaryCTA.toString().equalsIgnoreCase("") && secondaryCTA.toString().equalsIgnoreCase("") ) {
                    notifymsgBuilder.addAction(0, " ", pi);
                    notifymsgBuilder.addAction(0, mcontext.getString(R.string.view_prof), pi);
                    notifyDetails = notifymsgBuilder.build();
                }else {
                    notifymsgBuilder.addAction(0, secondaryCTA, pi);
                    notifymsgBuilder.addAction(0, primaryCTA, pi);
                    notifyDetails = notifymsgBuilder.build();
                }
            }
            // Types 88 and 12 also get pi as a high-priority full-screen intent, matching the
            // maximum priority issueNotification gives them.
            if (messageType == 88 ||  messageType== 12) {
                notifymsgBuilder.setFullScreenIntent(pi, true);
                notifyDetails = notifymsgBuilder.build();
            }

        } catch (Exception e) {
            // Exceptions are recorded and swallowed; issueNotification still posts whatever
            // notifyDetails holds.
            exe_track.TrackLog(e);
        }
    }

    /**
     * Cancels a group's summary once the group is down to two active notifications. On Android N
     * and later with a non-zero summary id, it finds the group key of removeAllnotifyId among the
     * active notifications and counts the active ones with that key. It cancels summaryNotifId
     * when the count is exactly 2, for example one message plus its summary. Earlier versions and
     * a zero summary id do nothing, and errors are printed and swallowed.
     */
    public void cancelGroupNotification(Context context, int removeAllnotifyId, int summaryNotifId){

        try{
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String grouKey = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && summaryNotifId != 0) {
                for(StatusBarNotification sbn : notificationManager.getActiveNotifications()) {
                    if (removeAllnotifyId == sbn.getId()) {
                        grouKey = sbn.getGroupKey();
                        break;
                    }
                }
                int count = 0;
                for(StatusBarNotification sbn : notificationManager.getActiveNotifications()) {
                    if (sbn.getGroupKey().equals(grouKey)){
                        count++;
                    }
                }
                if(count == 2){
                    notificationManager.cancel(summaryNotifId);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Cancels the notification posted under removeAllnotifyId with no tag. The manager comes from
     * issueNotification if that has run on this instance; otherwise it is created here from the
     * stored application context. If an exception occurs, the cancel is tried once more when a
     * manager exists.
     */
    public void get(int removeAllnotifyId, Context context) {
        try {
            if (mNotificationManager != null)
                mNotificationManager.cancel(null, removeAllnotifyId);
            else {
                mNotificationManager = NotificationManagerCompat.from(mcontext);
                mNotificationManager.cancel(null, removeAllnotifyId);
            }
        } catch (Exception e) {
            if (mNotificationManager != null)
                mNotificationManager.cancel(null, removeAllnotifyId);
        }
    }

    /**
     * Handles types 9 and 32. Taps open the app's store listing through a market URI built from
     * Constants.PACKAGE_NAME. Type 32 with a photo gets a separate big-picture notification. Type
     * 9 adds an upgrade button backed by browserintent, a second store intent that carries the
     * notification id.
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    private void google_playStore(String text, int notificationNumber, PushParser pushparser) {
        try {
            PendingIntent appPendingLink = null;
            Intent appintent = new Intent(Intent.ACTION_VIEW);
            appintent.setData(Uri.parse("market://details?id=com." + Constants.PACKAGE_NAME));
            if (appintent.getData() == null) {
                appintent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com." + Constants.PACKAGE_NAME));
            }
            int flag = 0;
            Intent browserintent = new Intent(Intent.ACTION_VIEW);
            browserintent.putExtra("notification_Id", notificationNumber);
            browserintent.setData(Uri.parse("market://details?id=com." + Constants.PACKAGE_NAME));
            if (browserintent.getData() == null) {
                browserintent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com." + Constants.PACKAGE_NAME));
            }
            if (AppState.getInstance().getMemberTokenID() != null && !AppState.getInstance().getMemberTokenID().equals("")) {
                if (AppState.getInstance().getMemberMatriID().equals(receiverId))
                    resultIntent = new Intent(mcontext, HomeScreen.class);
            } else {
                resultIntent = new Intent(mcontext, SplashScreen.class);
            }
            stackBuilder = TaskStackBuilder.create(mcontext);
            stackBuilder.addNextIntent(resultIntent);
            PendingIntent ned_pendingIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            } else {
                flag = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            // Each pass recreates both PendingIntents, under request codes 0 and 1, which keep the
            // tap target and the button target apart. The last pass's values are the ones used
            // below.
            for (int i = 0; i <= notification_count; i++) {
                Bundle mbundle1 = new Bundle();
                mbundle1.putString("msg1", text);
                mbundle1.putInt("count1", i);
                appPendingLink = PendingIntent.getActivity(mcontext, 0,
                        appintent, flag);
                ned_pendingIntent = PendingIntent.getActivity(mcontext,
                        1, browserintent, flag);
                notifyDetails.flags |= Notification.FLAG_AUTO_CANCEL
                        | Notification.FLAG_SHOW_LIGHTS;

                String strAction = notificationNumber + "~~"
                        + receiverId;
                resultIntent.setAction(strAction);
                // Type 32 with a photo builds a separate BigPictureStyle notification titled with
                // the payload title, or the app name when absent, with the photo as big picture
                // and the app drawable as large icon. It replaces notifyDetails, so it lacks the
                // group and text style set on notifymsgBuilder.
                if (messageType == 32) {
                    if (photo_flag) {
                        NotificationCompat.BigPictureStyle bps = new NotificationCompat.BigPictureStyle();
                        bps.bigPicture(bm);
                        String title = pushparser.title;
                        if (title == null) {
                            title = mcontext.getString(R.string.app_name);
                        }
                        bps.setBigContentTitle(title);
                        bps.setSummaryText(text);
                        Bitmap mIcon = ((BitmapDrawable) mcontext.getDrawable(R.drawable.notification)).getBitmap();
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(mcontext, CHANNEL_ID);
                        builder.setContentTitle(title);
                        builder.setContentText(text);
                        builder.setSmallIcon(setSmallIcon);
                        builder.setLargeIcon(mIcon);
                        builder.setContentIntent(appPendingLink);
                        builder.setAutoCancel(true);
                        builder.setStyle(bps);
                        notifyDetails = builder.build();
                    } else {
                        notifyDetails.contentIntent = appPendingLink;
                        notifymsgBuilder.setContentIntent(appPendingLink);
                        notifyDetails = notifymsgBuilder.build();
                    }
                } else {

                    notifyDetails.contentIntent = appPendingLink;
                    notifymsgBuilder.setContentIntent(appPendingLink);
                    notifyDetails = notifymsgBuilder.build();
                }
            }
            // Type 9 adds a blank action and the upgrade button, both opening browserintent.
            if (messageType == 9) {
                notifymsgBuilder.addAction( 0, " ", ned_pendingIntent);
                notifymsgBuilder.addAction( R.drawable.icn_upgrade1, mcontext.getString(R.string.push_upgrade), ned_pendingIntent);
                notifyDetails = notifymsgBuilder.build();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles type 8. A tap opens push_in_app, which gets the url and landing only when webURL is
     * non-empty. The tap and the View button share one PendingIntent with FLAG_ONE_SHOT, so once
     * either fires, the other no longer does.
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    private void Inapp_browser() {
        try {
            PendingIntent appPendingLink = null;
            Intent appintent = new Intent(mcontext, push_in_app.class);
            if (in_app_url != null && !in_app_url.equals("") && in_app_url.length() != 0) {
                appintent.putExtra("url", in_app_url);
                appintent.putExtra("Landing", landing);
            }
            if (photo_flag) {
                notifymsgBuilder.setLargeIcon(bm);
                notifyDetails = notifymsgBuilder.build();
            }
            for (int i = 0; i <= notification_count; i++) {
                appPendingLink = PendingIntent.getActivity(mcontext, 0, appintent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                notifyDetails.flags |= Notification.FLAG_AUTO_CANCEL;
                notifyDetails.contentIntent = appPendingLink;
                notifymsgBuilder.setContentIntent(appPendingLink);
                notifyDetails = notifymsgBuilder.build();
            }
            notifymsgBuilder.addAction( 0, " ", appPendingLink);
            notifymsgBuilder.addAction( R.drawable.icn_view_push, "View", appPendingLink);
            notifyDetails = notifymsgBuilder.build();
        } catch (Exception e) {
        }
    }

    /**
     * Handles type 89. The tap target is HomeScreen for a logged-in receiver and SplashScreen
     * otherwise, marked with a video-chat extra. With a photo fetched without error it builds a
     * separate big-picture notification; otherwise it puts the tap PendingIntent on notifyDetails.
     * It posts under notification_id when non-zero. issueNotification then posts again under the
     * same id, which replaces the first post with one that has sound and vibration defaults.
     */
    @SuppressLint("WrongConstant")
    @TargetApi(16)
    private void showBannerBigImage(final String received_message1, int notificationID2, String sendername) {

        Intent resultIntentBig;
        if (AppState.getInstance().getMemberTokenID() != null && !AppState.getInstance().getMemberTokenID().equals(""))
            if (receiverId != null && AppState.getInstance().getMemberMatriID().equals(receiverId))
                resultIntentBig = new Intent(mcontext, HomeScreen.class);
            else
                resultIntentBig = new Intent(mcontext, SplashScreen.class);
        else
            resultIntentBig = new Intent(mcontext, SplashScreen.class);
        resultIntentBig.putExtra("VIDEOCHAT_INTERMEDIATE_NOTIFICATION", "VIDEOCHAT_INTERMEDIATE_NOTIFICATION");
        resultIntentBig.putExtra("FromPushnotification", true);
        resultIntentBig.putExtra("messageType", messageType);
        resultIntentBig.putExtra("receivedate", receivedate);
        resultIntentBig.putExtra("notification_Id", notificationID2);
        int flag = 0;
        stackBuilder = TaskStackBuilder.create(mcontext);
        stackBuilder.addNextIntent(resultIntentBig);
        PendingIntent resultPendingBig = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // Same repeated-creation loop as the other helpers: resultPendingBig holds the last pass's
        // PendingIntent, and the action is "id~~receiver".
        for (int i = 0; i <= notification_count; i++) {
            Bundle mbundle1 = new Bundle();
            mbundle1.putString("msg1", received_message1);
            mbundle1.putInt("count1", i);
            String strAction = notificationID2 + "~~"
                    + receiverId;
            resultIntentBig.setAction(strAction);
            resultPendingBig = stackBuilder.getPendingIntent(0, flag, mbundle1);
        }
        // Big picture only when a photo URL qualified and the fetch did not throw.
        if (photo_flag && ExceptionEnter == 0) {
            Bitmap mIcon = ((BitmapDrawable) mcontext.getDrawable(R.drawable.notification)).getBitmap();
            NotificationCompat.BigPictureStyle bps = new NotificationCompat.BigPictureStyle();
            bps.bigPicture(bm);
            bps.setBigContentTitle(sendername);
            bps.setSummaryText(received_message1);
            NotificationCompat.Builder notificationbuilder = new NotificationCompat.Builder(mcontext, CHANNEL_ID);
            notificationbuilder.setContentTitle(sendername);
            notificationbuilder.setContentText(received_message1);
            notificationbuilder.setSmallIcon(setSmallIcon);
            notificationbuilder.setLargeIcon(mIcon);
            notificationbuilder.setContentIntent(resultPendingBig);
            notificationbuilder.setAutoCancel(true);
            notificationbuilder.setStyle(bps);
            notifyDetails = notificationbuilder.build();

        } else {
            resultIntentBig.setAction(notificationID2 + "~~"
                    + receiverId);
            notifyDetails.flags |= Notification.FLAG_AUTO_CANCEL;
            notifyDetails.contentIntent = resultPendingBig;
        }
        if (notification_id != 0) {
            mNotificationManager.notify(notification_id, notifyDetails);
        }

    }

    /**
     * Returns the last image stored through setBitmap: the decoded download, the fallback bm after
     * a thrown decode, or null when decoding produced no image.
     */
    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Fetches the image synchronously; execute() blocks the calling thread until the response
     * arrives. If the request itself fails, ExceptionEnter becomes 1 and the stored bitmap is left
     * as it was; otherwise downloadFile decodes the body.
     */
    private void getImageBitmap(String encodedImage) {
        Call<ResponseBody> call = RetroApiCall.getNotificationImage(encodedImage);
            try{
                Response<ResponseBody> response = call.execute();
                downloadFile(response.body());
            }catch (Exception e){
                ExceptionEnter = 1;
            }
    }

    /**
     * The only request sent with this listener is receive tracking, and its result and errors are
     * ignored.
     */
    @Override
    public void onReceiveResult(int restCode, Response result, String message) {}

    @Override
    public void onReceiveError(int restCode, String message) {}

    /**
     * Implemented by whoever creates this object. moveScreen receives the call payload on Android
     * 9 and lower when a type-79 call arrives with the socket disconnected and a remembered
     * password stored.
     */
    public interface moveVoiceCallNavigation {
        public void moveScreen(PushParser push_parser);
    }

    /**
     * Banner for type 6 outside landings 22 to 26, and for type 93 with a photo. It builds the tap
     * target and its extras, including payment landing data, then either a photo notification or
     * the base one with this target, and posts it.
     */
    @SuppressLint("WrongConstant")
    @TargetApi(16)
    private void showBannerViewHigher(String received_message1, int notificationID2, String sendername) {

        Intent resultIntentHigher;
        // Landings 2 and 21 always open SplashScreen, logged in or not. Other landings follow the
        // login and receiver check.
        if(landing == 2 || landing == 21){
            resultIntentHigher =  new Intent(mcontext, SplashScreen.class);
        }else if (AppState.getInstance().getMemberTokenID() != null && !AppState.getInstance().getMemberTokenID().equals(""))
            if (receiverId != null && AppState.getInstance().getMemberMatriID().equals(receiverId))
                resultIntentHigher = new Intent(mcontext, HomeScreen.class);
            else
                resultIntentHigher = new Intent(mcontext, SplashScreen.class);
        else
            resultIntentHigher = new Intent(mcontext, SplashScreen.class);

        resultIntentHigher.putExtra("FromPushnotification", true);
        resultIntentHigher.putExtra("messageType", messageType);
        resultIntentHigher.putExtra("receivedate", receivedate);
        resultIntentHigher.putExtra("notification_Id", notificationID2);
        resultIntentHigher.putExtra("NotificationCount", notification_count);
        if(messageType == 93){
            resultIntentHigher.putExtra("NotifyIntermediateName",intermediateName);
            resultIntentHigher.putExtra("MatriId",senderId);
        }
        // Payment landings 2, 3 and 4 store pkg_id, set payment extras with source "74" and map
        // lastcommunicationid to a landOnPage value. Integer.parseInt throws on a null or
        // non-numeric id. That exception leaves this method and is caught by issueNotification's
        // outer handler, so nothing is posted for that push.
        if(landing == 2 || landing == 3 || landing == 4){
            new EventBuilder().put("UpgradePackageIDForPay", pkg_id);
            AppState.getInstance().CURRENT_PAGE_TYPE = 1111;
            resultIntentHigher.putExtra("payments", "payments");
            resultIntentHigher.putExtra("contains_receiverid", 1);
            resultIntentHigher.putExtra("receiverid", receiverId);
            resultIntentHigher.putExtra("Landing", landing);
            resultIntentHigher.putExtra("source", "74");

            // The mapping sends 5 and 33 to page 0, 6 to 1, 21 to 2 and 8 to 3; 11 to 18 pass
            // through unchanged, so "12" gives 12. Any other number adds no page extras.
            switch (Integer.parseInt(lastcommunicationid)) {
                case 5:
                    resultIntentHigher.putExtra("landOnPage", 0);
                    resultIntentHigher.putExtra("isOnRefreshCall", 1);
                    break;
                case 6:
                    resultIntentHigher.putExtra("landOnPage", 1);
                    resultIntentHigher.putExtra("isOnRefreshCall", 1);
                    break;
                case 8:
                    resultIntentHigher.putExtra("landOnPage", 3);
                    resultIntentHigher.putExtra("isOnRefreshCall", 1);
                    break;
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                    resultIntentHigher.putExtra("landOnPage", Integer.parseInt(lastcommunicationid));
                    resultIntentHigher.putExtra("isOnRefreshCall", 1);
                    break;
                case 21:
                    resultIntentHigher.putExtra("landOnPage", 2);
                    resultIntentHigher.putExtra("isOnRefreshCall", 1);
                    break;
                case 33:
                    resultIntentHigher.putExtra("landOnPage", 0);
                    resultIntentHigher.putExtra("isOnRefreshCall", 1);
            }
        }
        // Landing 3 marks the photo intermediate. Every other landing, payment landings included,
        // gets SearchMatchingProfiles.
        if(landing == 3){
            resultIntentHigher.putExtra("photo_intermediate", "photo_intermediate");
        }else{
            resultIntentHigher.putExtra("SearchMatchingProfiles", "SearchMatchingProfiles");
        }
        // Landing 21 goes to payments on page 0 with source "75", but does not store pkg_id.
        if(landing == 21){
            AppState.getInstance().CURRENT_PAGE_TYPE = 1111;
            resultIntentHigher.putExtra("payments", "payments");
            resultIntentHigher.putExtra("contains_receiverid", 1);
            resultIntentHigher.putExtra("receiverid", receiverId);
            resultIntentHigher.putExtra("landOnPage", 0);
            resultIntentHigher.putExtra("isOnRefreshCall", 1);
            resultIntentHigher.putExtra("source", "75");
        }

        if(lastcommunicationid!=null){
            resultIntentHigher.putExtra("ONBOARDINGDAY", lastcommunicationid);
        }

        // Assigned unconditionally after the branches, so 1146 replaces the 1111 set above for
        // payment landings.
        AppState.getInstance().CURRENT_PAGE_TYPE = 1146;
        int flag = 0;
        stackBuilder = TaskStackBuilder.create(mcontext);
        stackBuilder.addNextIntent(resultIntentHigher);
        PendingIntent resultPendingHigher = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        // Same loop: resultPendingHigher keeps the last pass's PendingIntent.
        for (int i = 0; i <= notification_count; i++) {
            Bundle mbundle1 = new Bundle();
            mbundle1.putString("msg1", received_message1);
            mbundle1.putInt("count1", i);
            String strAction = notificationID2 + "~~" + receiverId;
            resultIntentHigher.setAction(strAction);
            resultPendingHigher = stackBuilder.getPendingIntent(0, flag, mbundle1);
        }
        // Applies when there is a photo and no fetch error. profileimage "0", the default when
        // absent, gives a big-picture layout with the app drawable as large icon. Any other value
        // shows the photo only as the large icon, without the big-picture style.
        if (photo_flag && ExceptionEnter == 0) {
            NotificationCompat.BigPictureStyle bps = new NotificationCompat.BigPictureStyle();
            if(profileimage.equalsIgnoreCase("0")) {
                bps.bigPicture(bm);
                bps.setBigContentTitle(sendername);
                bps.setSummaryText(received_message1);
            }
            Bitmap mIcon = ((BitmapDrawable) mcontext.getDrawable(R.drawable.notification)).getBitmap();
            if (profileimage.equalsIgnoreCase("0")){
                NotificationCompat.Builder notificationbuilder = new NotificationCompat.Builder(mcontext, CHANNEL_ID);
                notificationbuilder.setContentTitle(sendername);
                notificationbuilder.setContentText(received_message1);
                notificationbuilder.setSmallIcon(setSmallIcon);
                notificationbuilder.setLargeIcon(mIcon);
                notificationbuilder.setContentIntent(resultPendingHigher);
                notificationbuilder.setAutoCancel(true);
                notificationbuilder.setStyle(bps);
                notifyDetails = notificationbuilder.build();
            } else {
                NotificationCompat.Builder notificationbuilder = new NotificationCompat.Builder(mcontext, CHANNEL_ID);
                notificationbuilder.setContentTitle(sendername);
                notificationbuilder.setContentText(received_message1);
                notificationbuilder.setSmallIcon(setSmallIcon);
                notificationbuilder.setLargeIcon(bm);
                notificationbuilder.setContentIntent(resultPendingHigher);
                notificationbuilder.setAutoCancel(true);
                notifyDetails = notificationbuilder.build();
            }

        } else {
            resultIntentHigher.setAction(notificationID2 + "~~" + receiverId);
            notifyDetails.flags |= Notification.FLAG_AUTO_CANCEL;
            notifyDetails.contentIntent = resultPendingHigher;
        }
        // Landing 2 with any CTA label adds both buttons to the base builder and rebuilds, so the
        // notification built above is replaced by one from the base builder.
        if(landing == 2 && (!primaryCTA.toString().equalsIgnoreCase("") || !secondaryCTA.toString().equalsIgnoreCase(""))) {
            notifymsgBuilder.addAction(0, secondaryCTA, resultPendingHigher);
            notifymsgBuilder.addAction(0, primaryCTA, resultPendingHigher);
            notifyDetails = notifymsgBuilder.build();
        }

        // Posted here when the id is non-zero. issueNotification posts notifyDetails again under
        // the same id, with sound and vibration added.
        if (notification_id != 0) {
            mNotificationManager.notify(notification_id, notifyDetails);
        }

    }

    /**
     * Entry point for one push. It parses the payload, picks channel and icon, optionally
     * downloads the photo, builds the base notification, dispatches by messageType and posts. It
     * then reports receipt, records the in-app entry and sends analytics. data supplies einotify,
     * and a non-empty parserValue JSON replaces pushparser. Any exception that escapes the steps
     * is printed and reported with the type and the raw JSON.
     */
    @SuppressLint({"NewApi", "SimpleDateFormat"})
    public void issueNotification(PushParser pushparser, String parserValue, Intent data) {
        try {
            // Each push gets a new manager and a new Retrofit API interface, which the helpers and
            // tracking read from these fields.
            mNotificationManager = NotificationManagerCompat.from(mcontext);
            mListener = this;
            einotify = data.getBooleanExtra("einotify", false);
            RetroApiCall = ApiManager.getInstance().getRetrofit().create(BmApiInterface.class);
            // The cast keeps the low 32 bits of the millisecond clock, so the id can be negative
            // and changes every millisecond. A clock reading of exactly 4294967296 ms would give
            // 0, which blocks dispatch and posting below.
            notification_id = (int) Calendar.getInstance().getTimeInMillis();
            // Incremented before any helper runs, so their loops always make at least two passes.
            notification_count++;
            PushParser pushparser1 = pushparser;
            // A non-empty parserValue is parsed with Gson and replaces the pushparser argument; an
            // empty one keeps the argument. A null parserValue throws and ends in the outer
            // handler.
            if (!parserValue.equalsIgnoreCase("")) {
                pushparser1 = ApiManager.getInstance().getGson().fromJson(parserValue, PushParser.class);
            }
            notification_enable = true;
            // Fields are copied from the payload only when it is non-null.
            if (pushparser1 != null) {
                senderId = pushparser1.senderid;
                pkg_id = pushparser1.productid;
                receiverId = pushparser1.receiverid;
                photourl = pushparser1.images;
                received_message = pushparser1.message;
                received_message_inApp = pushparser1.inAppsmessage;
                sendername = pushparser1.sendername;
                in_app_url = pushparser1.webURL;
                messageType = pushparser1.messagetype;
                landing = pushparser1.landing;
                lastcommunicationid = pushparser1.lastcommunicationid;
                receivedate = pushparser1.receivedate;
                intermediateName = pushparser1.intermediateName;
                profileimage = pushparser1.profileimage == null ? "0" : pushparser1.profileimage;
                cta = pushparser1.cta;
                // The local label strings shadow the Spanned fields. A label with a colour becomes
                // a font tag whose color attribute is the int that Color.parseColor returns. A
                // label without a colour gets a plain font tag, and no label gives an empty font
                // tag, so the field's toString() is empty. parseColor throws
                // IllegalArgumentException on an unparseable colour, which ends in the outer
                // handler with nothing posted.
                String primaryCTA = pushparser1.primaryCTA == null ? "" : pushparser1.primaryCTA;
                primaryCTAColor = pushparser1.primaryCTAColor == null ? "" : pushparser1.primaryCTAColor;
                String secondaryCTA = pushparser1.secondaryCTA == null ? "" : pushparser1.secondaryCTA;
                secondaryCTAColor = pushparser1.secondaryCTAColor == null ? "" : pushparser1.secondaryCTAColor;
                if(!primaryCTA.isEmpty() && (primaryCTAColor != null && !primaryCTAColor.isEmpty())){
                    this.primaryCTA = HtmlCompat.fromHtml("<font color=\""+Color.parseColor(primaryCTAColor)+"\">"+primaryCTA+"</font>", HtmlCompat.FROM_HTML_MODE_LEGACY);
                }else if(!primaryCTA.isEmpty()){
                    this.primaryCTA = HtmlCompat.fromHtml("<font>"+primaryCTA+"</font>", HtmlCompat.FROM_HTML_MODE_LEGACY);
                }else {
                    this.primaryCTA = HtmlCompat.fromHtml("<font color=\"" + Color.parseColor("#ff973e") + "\"></font>", HtmlCompat.FROM_HTML_MODE_LEGACY);//ff973e-orange
                }
                if(!secondaryCTA.isEmpty() && (secondaryCTAColor != null && !secondaryCTAColor.isEmpty())){
                    this.secondaryCTA = HtmlCompat.fromHtml("<font color=\""+Color.parseColor(secondaryCTAColor)+"\">"+secondaryCTA+"</font>", HtmlCompat.FROM_HTML_MODE_LEGACY);
                }else if(!secondaryCTA.isEmpty()){
                    this.secondaryCTA = HtmlCompat.fromHtml("<font>"+secondaryCTA+"</font>", HtmlCompat.FROM_HTML_MODE_LEGACY);
                }else {
                    this.secondaryCTA = HtmlCompat.fromHtml("<font color=\"" + Color.parseColor("#ff973e") + "\"></font>", HtmlCompat.FROM_HTML_MODE_LEGACY);//ff973e-orange
                }

                // Type-specific fields are read only for their own types: 25, 10, 60, 70 and 79.
                if(messageType == 25) {
                    RegId = pushparser1.Regid;
                    mtongue = pushparser1.mtongue;
                }

                if(messageType == 10){
                    receivedate = pushparser1.receivedate;
                }

                if(messageType == 60){
                    password = pushparser1.Password;
                }
                if(messageType == 70){
                    savedsearchid = pushparser1.savedsearchid;
                }
                if(messageType == 79){
                    timeStamp = pushparser1.timestamp;
                    rtcID = pushparser1.rtcId;
                }

                // Runs first because the channel check below needs CHANNEL_ID.
                setNotificationchannel();
                // From Android O on, a channel with IMPORTANCE_NONE clears notification_enable,
                // and a missing channel leaves it true. This flag gates tracking and most
                // analytics; posting depends on the checks further down.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                    if(!TextUtils.isEmpty(CHANNEL_ID)) {
                        NotificationManager notificationManager = (NotificationManager) (mcontext.getSystemService(Context.NOTIFICATION_SERVICE));
                        NotificationChannel channel = notificationManager.getNotificationChannel(CHANNEL_ID);
                        if (channel != null) {
                            int importance = channel.getImportance();
                            if (importance == NotificationManager.IMPORTANCE_NONE) {
                                notification_enable = false;
                            } else {
                                notification_enable = true;
                            }
                        }
                    }
                    }
                    catch(Exception e)
                    {
                        exe_track.TrackLog(e);
                    }
                }
            }

            // Before Android O there are no channels, so the app-wide setting decides.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                notification_enable = NotificationManagerCompat.from(mcontext).areNotificationsEnabled();
            }

            // The preference Notification1, 1 by default, gates all building and posting. When it
            // is not 1, notification_enable is set false and only the in-app record and analytics
            // run.
            if ((Integer) new EventBuilder().get("Notification1", 1) == 1) {

                // Defaults for every push. The later assignments win, so the small icon is
                // notification_logo and bm is the notification drawable's bitmap until a photo
                // replaces it.
                bm = BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.ic_launcher);
                setSmallIcon = R.drawable.launcher_color_44;
                setSmallIcon = R.drawable.notification_logo;
                bm = ((BitmapDrawable) ContextCompat.getDrawable(mcontext, R.drawable.notification)).getBitmap();

                // Only URLs ending in .jpg, .png or .jpeg are fetched here, and the check is
                // case-sensitive, so "a.JPG" is not.
                if (photourl != null && !photourl.equals("") && (photourl.endsWith(".jpg")||photourl.endsWith(".png")
                        ||photourl.endsWith(".jpeg"))) {
                    getImageBitmap(photourl);
                    // Types 6, 7, 89, 87, 91 and 93 keep the photo square; all other types get it
                    // cropped to a circle.
                    if(messageType == 6 || messageType == 7
                            || messageType == 89 || messageType== 87 || messageType == 91 || messageType == 93) {
                        if (getBitmap() != null) {
                            bm = getBitmap();
                        }
                    }else {
                        if (getBitmap() != null) {
                            Bitmap bitmapnew = getBitmap();
                            // Round crop: a transparent bitmap of the same size gets an opaque
                            // circle centred at (w/2 + 0.7, h/2 + 0.7) with radius w/2 + 0.1.
                            // SRC_IN then draws the photo only where the circle is. For a 100 by
                            // 100 photo the centre is (50.7, 50.7) and the radius 50.1. w/2 is
                            // integer division, so a width of 101 also gives 50.
                            Bitmap roundedBitmap = Bitmap.createBitmap(bitmapnew.getWidth(), bitmapnew.getHeight(),
                                    Bitmap.Config.ARGB_8888);
                            if (roundedBitmap != null) {
                                Canvas canvas = new Canvas(roundedBitmap);
                                Paint p = new Paint();
                                Rect rect = new Rect(0, 0, bitmapnew.getWidth(), bitmapnew.getHeight());
                                p.setAntiAlias(true);
                                canvas.drawARGB(0, 0, 0, 0);
                                p.setColor(0xff424242);
                                canvas.drawCircle(bitmapnew.getWidth() / 2 + 0.7f,
                                        bitmapnew.getHeight() / 2 + 0.7f,
                                        bitmapnew.getWidth() / 2 + 0.1f, p);
                                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                canvas.drawBitmap(bitmapnew, rect, rect, p);
                            }
                            bm = roundedBitmap;
                        }
                    }

                    // Set whenever the URL qualified, whether or not the decode produced an image;
                    // ExceptionEnter records whether fetching threw.
                    photo_flag = true;
                }

                // With einotify, any non-empty photourl is fetched and cropped round whatever its
                // extension or type, so a URL that already qualified above is downloaded a second
                // time.
                if(einotify){
                    if(photourl != null && !photourl.equals("")){
                        getImageBitmap(photourl);
                        if (getBitmap() != null) {
                            Bitmap bitmapnew = getBitmap();
                            Bitmap roundedBitmap = Bitmap.createBitmap(bitmapnew.getWidth(), bitmapnew.getHeight(),
                                    Bitmap.Config.ARGB_8888);
                            if (roundedBitmap != null) {
                                Canvas canvas = new Canvas(roundedBitmap);
                                Paint p = new Paint();
                                Rect rect = new Rect(0, 0, bitmapnew.getWidth(), bitmapnew.getHeight());
                                p.setAntiAlias(true);
                                canvas.drawARGB(0, 0, 0, 0);
                                p.setColor(0xff424242);
                                canvas.drawCircle(bitmapnew.getWidth() / 2 + 0.7f,
                                        bitmapnew.getHeight() / 2 + 0.7f,
                                        bitmapnew.getWidth() / 2 + 0.1f, p);
                                p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                                canvas.drawBitmap(bitmapnew, rect, rect, p);
                            }
                            bm = roundedBitmap;
                        }
                    }
                }
                // Snapshot of the large icon that the base builder below uses.
                final Bitmap bitmaps = bm;
                // Posting is allowed for logged-out users and for the logged-in member who is the
                // receiver. It is blocked for any other receiver, except for type 25.
                boolean flagnotify = true;
                if (AppState.getInstance().getMemberTokenID() != null && !AppState.getInstance().getMemberTokenID().equals("")) {
                    if (!AppState.getInstance().getMemberMatriID().equals(receiverId)) {
                        flagnotify = false;
                        if(messageType == 25){
                            flagnotify = true;
                        }
                    }
                }
                final boolean mflagnotify = flagnotify;
                // The visible title is the payload title, or the app name when that is absent.
                // This local shadows the truncated sendername field.
                String sendername = pushparser1.title;
                if (sendername == null) {
                    sendername = mcontext.getString(R.string.app_name);
                }

                // Only the first line of the message is shown, with HTML markup stripped
                String message;
                // For "Hi <b>Ann</b>\nsee more" the result is "Hi Ann". A null or empty message
                // becomes "", so message is never null after this.
                if (received_message != null && !received_message.equals("")) {
                    message = (received_message.contains("\n")) ?
                            received_message.substring(0,received_message.indexOf("\n")):received_message;
                    message = Html.fromHtml(message).toString();
                } else {
                    message = "";
                }
                // Names longer than nine characters keep their first seven plus "..", so
                // "Alexandria" becomes "Alexand..". Names of eight or nine characters stay whole.
                if (this.sendername != null) {
                    if (this.sendername.length() > 9) {
                        this.sendername = this.sendername.substring(0, 7) + "..";
                    }
                }
                // The base builder every helper extends: channel, icon, photo, auto-cancel, title,
                // and first-line text with BigTextStyle.
                notifymsgBuilder = new NotificationCompat.Builder(mcontext, CHANNEL_ID);
                notifymsgBuilder.setSmallIcon(setSmallIcon);
                notifymsgBuilder.setLargeIcon(bitmaps);
                notifymsgBuilder.setAutoCancel(true);
                notifymsgBuilder.setContentTitle(sendername);

                notifymsgBuilder.setContentText(message);
                notifymsgBuilder.setTicker(mcontext.getString(R.string.msg_from_seldenor));
                NotificationCompat.BigTextStyle bigtext = new NotificationCompat.BigTextStyle();
                bigtext.bigText(message);
                notifymsgBuilder.setStyle(bigtext);

                // Types 88 and 12 get maximum priority and a white accent; CommonNotifity also
                // gives them a full-screen intent.
                if(messageType == 88 || messageType == 12) {
                    notifymsgBuilder.setPriority(Notification.PRIORITY_MAX);
                    notifymsgBuilder.setColor(Color.WHITE);
                }

                // From Android N on, each notification joins the group named after its type, as a
                // child.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    notifymsgBuilder.setGroup(group_name);
                    notifymsgBuilder.setGroupSummary(false);
                }

                // Types 87, 91 and 92 with a downloaded photo use BigPictureStyle instead of
                // BigTextStyle and swap the large icon to the app drawable.
                if (messageType == 87 || messageType == 91 || messageType == 92) {
                    if (photourl != null && !photourl.equals("") && photo_flag) {
                        NotificationCompat.BigPictureStyle bps = new NotificationCompat.BigPictureStyle();
                        bps.bigPicture(this.bm);

                        BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.ic_launcher);
                        Bitmap mIcon = ((BitmapDrawable) ContextCompat.getDrawable(mcontext, R.drawable.notification)).getBitmap();
                        notifymsgBuilder.setLargeIcon(mIcon);
                        notifymsgBuilder.setStyle(bps);
                    }
                }

                if (messageType == 11) {
                    notifymsgBuilder.setPriority(Notification.PRIORITY_MAX);
                }
                // Built here so every helper starts from a notification for this push, including
                // the helpers that only set flags or contentIntent on it.
                notifyDetails = notifymsgBuilder.build();

                // The time CommonNotifity shows, in the device locale's 12-hour form, for example
                // "03:07 PM".
                SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                String time = timeFormat.format(new Date());

                // Dispatch is skipped for type 0, a zero id or a blocked receiver; message cannot
                // be null here. For type 0 with a valid id and an allowed receiver, the base
                // notification is still posted below.
                if (!(messageType == 0 || message == null || notification_id == 0 || !mflagnotify)) {
                    switch (messageType) {

                        // Profile-interaction types go to CommonEIPMNotify.
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 10:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 24:
                        case 61:
                        case 78: {
                            CommonEIPMNotify(message, notification_id, messageType);
                            break;
                        }
                        // Most other types go to CommonNotifity.
                        case 5:
                        case 7:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                        case 33:
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                        case 43:
                        case 44:
                        case 45:
                        case 46:
                        case 47:
                        case 48:
                        case 49:
                        case 50:
                        case 51:
                        case 52:
                        case 53:
                        case 54:
                        case 55:
                        case 56:
                        case 57:
                        case 58:
                        case 60:
                        case 62:
                        case 63:
                        case 64:
                        case 65:
                        case 70:
                        case 71:
                        case 72:
                        case 73:
                        case 74:
                        case 75:
                        case 76:
                        case 77:
                        case 80:
                        case 81:
                        case 82:
                        case 83:
                        case 86:
                        case 87:
                        case 88:
                        case 91:
                        case 92:{
                            CommonNotifity(time, message, notification_id);
                            break;
                        }
                        // Type 6 outside landings 22 to 26 uses the photo banner; payment landings
                        // 22 to 26 use CommonNotifity.
                        case 6: {

                            if (landing != 22 && landing != 23 && landing != 24 && landing != 25 && landing != 26) {
                                showBannerViewHigher(message, notification_id, sendername);
                            } else {
                                CommonNotifity(time, message, notification_id);
                            }
                            break;
                        }
                        // Type 8 opens its target in the in-app browser activity.
                        case 8: {
                            Inapp_browser();
                            break;
                        }
                        // Types 9 and 32 point at the store listing.
                        case 9:
                        case 32: {
                            google_playStore(message, notification_id, pushparser1);
                            break;
                        }

                        // Type 85 sets its page code before going to CommonNotifity; the posting
                        // code further down decides whether it is shown.
                        case 85:{
                            AppState.getInstance().CURRENT_PAGE_TYPE = 1417;
                            CommonNotifity(time, message, notification_id);
                            break;
                        }

                        // showBannerBigImage builds and posts type 89 itself.
                        case 89:{
                            showBannerBigImage(message, notification_id, sendername);
                            break;
                        }
                        // Type 79 is call signalling and is never posted as an ordinary
                        // notification. Depending on landing, the phone state, the stored room id
                        // and the time since the call started, it shows a missed-call
                        // notification, shows an incoming-call notification, hands the payload to
                        // the navigation callback, or ends a running call.
                        case 79:{
                            long currentTime = 0, callInitiateTime = 0;
                            // timeStamp becomes the call start time. A null or non-numeric value
                            // throws and ends in the outer handler.
                            Constants.mCallInitiateServerTime = timeStamp;
                            callInitiateTime = Long.parseLong(Constants.mCallInitiateServerTime);
                            // The current time is AppState's server time string when set,
                            // otherwise the device clock in milliseconds.
                            if (!AppState.getInstance().SERVER_CURRENTTIME.isEmpty())
                                currentTime = Long.parseLong(AppState.getInstance().SERVER_CURRENTTIME);
                            else
                                currentTime = System.currentTimeMillis();
                            Constants.VOIP_CALLEND = false;
                            // The stored voice list is decrypted and split on commas; "A,B," gives
                            // A and B because split drops trailing empty strings.
                            String webRtcRoomID = Constants.getDecryptText((String) new EventBuilder().get("Webrtc_Matriid",""));
                            if (!webRtcRoomID.equalsIgnoreCase("")) {
                                String[] matriIds = webRtcRoomID.split(",");
                                Collections.addAll(Webrtc_MatriidList, matriIds);
                            }
                            Log.d("WEBRTC_DATA","Notification Received");
                            String videoWebrtcRoomID = Constants.getDecryptText((String) new EventBuilder().get("VideoWebrtc_Matriid", ""));
                            if (!videoWebrtcRoomID.equalsIgnoreCase("")) {
                                String[] matriIdsVideo = videoWebrtcRoomID.split(",");
                                Collections.addAll(videoWebrtc_MatriidList, matriIdsVideo);
                            }

                            // While TelephonyManagerReceiver.phoneattend is set, a landing-1 call
                            // becomes a missed call right away, the video form when callType is
                            // "3".
                            if (TelephonyManagerReceiver.phoneattend && landing == 1) {
                                Log.d("WebRTC_Check", "Push_notification-332");
                                if (pushparser1.callType != null && pushparser1.callType.equals("3")) {
                                    setVideoMissedCallNotification(pushparser1);
                                } else {
                                    setMissedCallNotification(pushparser1);
                                }
                            } else {
                                Log.d("WebRTC_Check", "Push_notification-335");
                                // This branch runs only when Constants.saveRtcRoomId(rtcID)
                                // returns true.
                                if (Constants.saveRtcRoomId(rtcID)) {
                                    Log.d("WebRTC_Check", "Push_notification-337");
                                    // A landing-1 call whose start time is more than 90 units of
                                    // compareTwoTimeStamps in the past is treated as missed. A
                                    // sender already in the matching list is skipped; otherwise it
                                    // is added and notified.
                                    if (Constants.compareTwoTimeStamps(new Timestamp(currentTime), new Timestamp(callInitiateTime)) > 90 && landing == 1) {
                                        Log.d("WebRTC_Check", "Push_notification-340");
                                        if (pushparser1.callType != null && pushparser1.callType.equals("3")) {
                                            if (!videoWebrtc_MatriidList.contains(senderId)) {
                                                videoWebrtc_MatriidList.add(senderId);
                                                // Appends the sender and a comma, so a stored "A,"
                                                // plus sender B gives "A,B,".
                                                String mtVideoWebrtcRoomIDDecrypt = "";
                                                if (!videoWebrtcRoomID.equalsIgnoreCase(""))
                                                    mtVideoWebrtcRoomIDDecrypt = videoWebrtcRoomID + senderId + ",";
                                                else
                                                    mtVideoWebrtcRoomIDDecrypt = senderId + ",";
                                                Log.d("WEBRTC_DATA","VIDEO MISSED CALL");
                                                new EventBuilder().put("VideoWebrtc_Matriid", Constants.getEncryptText(mtVideoWebrtcRoomIDDecrypt));
                                                setVideoMissedCallNotification(pushparser1);
                                                Log.d("WebRTC_Check", "Push_notification-364");
                                            }
                                        } else {
                                            if (!Webrtc_MatriidList.contains(senderId)) {
                                                Webrtc_MatriidList.add(senderId);
                                                String mtWebrtcRoomIDDecrypt = "";
                                                if (!webRtcRoomID.equalsIgnoreCase(""))
                                                    mtWebrtcRoomIDDecrypt = webRtcRoomID + senderId + ",";
                                                else
                                                    mtWebrtcRoomIDDecrypt = senderId + ",";
                                                Log.d("WEBRTC_DATA","VOICE MISSED CALL");
                                                new EventBuilder().put("Webrtc_Matriid", Constants.getEncryptText(mtWebrtcRoomIDDecrypt));
                                                setMissedCallNotification(pushparser1);
                                                Log.d("WebRTC_Check", "Push_notification-350");
                                            }
                                        }
                                    } else {
                                        // In the other case, landing 2 records rtcID as WebRTCID.
                                        if(landing ==2 ) {
                                            new EventBuilder().put("WebRTCID", rtcID);
                                            Log.d("WebRTC_Check", "Push_notification-355");
                                            Log.d("WEBRTC_DATA","MISSED CALL NOTIFICATION");
                                        }
                                        Log.d("WebRTC_Check", "" + Constants.compareTwoTimeStamps(new Timestamp(currentTime), new Timestamp(callInitiateTime)));
                                        Log.d("WebRTC_Check", "LANDING" + landing);
                                        if((new EventBuilder().get("WebRTCID", null) != null))
                                            Log.d("WebRTC_Check",new EventBuilder().get("WebRTCID", null)+""+rtcID);
                                        else
                                            Log.d("WebRTC_Check",""+new EventBuilder().get("WebRTCID",null));
                                        if (mMoveNavigationInterFace != null)
                                            Log.d("WebRTC_Check","mMoveNavigationInterFace - Not Null");
                                        else
                                            Log.d("WebRTC_Check","mMoveNavigationInterFace - Null");
                                        if (AppState.getInstance().mSocket != null && AppState.getInstance().mSocket.connected())
                                            Log.d("WebRTC_Check","Socket Connected");
                                        else
                                            Log.d("WebRTC_Check","Socket Not Connected");
                                        // An incoming call is handled only for landing 1, when no
                                        // WebRTCID is stored or the stored one differs from this
                                        // rtcID.
                                        if ((landing == 1 &&
                                                (new EventBuilder().get("WebRTCID", null) != null && !new EventBuilder().get("WebRTCID", null).equals(rtcID)))
                                                || (landing == 1 && new EventBuilder().get("WebRTCID", null) == null)) {
                                            if (mMoveNavigationInterFace != null) {
                                                Log.d("WebRTC_Check","Push_notification-365");
                                                // Nothing happens while the socket is connected.
                                                if (AppState.getInstance().mSocket == null || !AppState.getInstance().mSocket.connected()) {
                                                    Log.d("WebRTC_Check","Push_notification-367");
                                                    // With a remembered password, Android 10 and later
                                                    // get the incoming-call notification and earlier
                                                    // versions get the navigation callback. Without a
                                                    // password the call is shown as missed.
                                                    String rememberPassword = (String) (new EventBuilder("RememberPassword").get("Password", ""));
                                                    if (rememberPassword != null && !rememberPassword.trim().equals("")) {
                                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                                            Constants.pushparser = pushparser1;
                                                            Log.d("WEBRTC_DATA","ANDROID10 WITHOUT_RTCID");
                                                            showCallNotification(pushparser1);
                                                        } else {
                                                            Log.d("WEBRTC_DATA","LESS than 10 OS - WITHOUT RTCID");
                                                            mMoveNavigationInterFace.moveScreen(pushparser1);
                                                        }
                                                    } else {
                                                        if (pushparser1.callType != null && pushparser1.callType.equals("3"))
                                                            setVideoMissedCallNotification(pushparser1);
                                                        else
                                                            setMissedCallNotification(pushparser1);
                                                    }
                                                }
                                            } else {
                                                Log.d("WebRTC_Check","Push_notification-371");
                                            }
                                        }
                                    }
                                } else if(landing ==2 ){
                                    Log.d("WebRTC_Check", "Push_notification-371");
                                    // BmAppstate supplies the current activity, which is cast to
                                    // WebViewActivity only when a web view exists.
                                    Activity mContext = ((BmAppstate) mcontext).getCurrentActivity(); //get Current Activity
                                    if(WebViewActivity.mWebView!=null && mContext != null) {
                                        Log.d("WebRTC_Check", "Push_notification-374");
                                        ((WebViewActivity) mContext).callEndScreen(rtcID);
                                    } else {
                                        Log.d("WebRTC_Check","WebView-Empty");
                                        Constants.VOIP_CALLEND = true;
                                    }
                                    // If the incoming-call notification is still visible, a
                                    // missed-call notification is built from the stored payload.
                                    // The current payload's callType chooses the video form.
                                    if(Constants.isNotificationVisible(mcontext) && Constants.pushparser != null) {
                                        VoipCallInfo callData = new VoipCallInfo();
                                        callData.setuId(Constants.pushparser.senderid);
                                        callData.setRtcId(Constants.pushparser.rtcId);
                                        callData.setpId(Constants.pushparser.receiverid);
                                        callData.setrtcSDP(Constants.pushparser.rtcSDP);
                                        callData.setsName(Constants.pushparser.sendername);
                                        callData.setsImage(Constants.pushparser.senderimage);
                                        callData.setCallType(Constants.pushparser.callType);
                                        if (pushparser1.callType != null && pushparser1.callType.equals("3")){
                                            MissedCallNotifier.instance.showVideoMissedCall(mcontext, callData);
                                        }else {
                                            MissedCallNotifier.instance.showMissedCall(mcontext, callData);
                                        }
                                    }
                                    // The incoming-call notification is cancelled in every
                                    // landing-2 end case.
                                    Constants.cancelVoipCallNotification(mcontext);
                                }
                            }
                            break;
                        }
                        // Type 93 uses the photo banner when photourl is non-blank and
                        // profileimage is not "1"; otherwise it goes to CommonNotifity.
                        case 93:{
                            if ( photourl != null && !photourl.trim().equals("") && !profileimage.equalsIgnoreCase("1")){
                                showBannerViewHigher(message, this.notification_id, sendername);
                            }else {
                                CommonNotifity(time, message, this.notification_id);
                            }
                            break;
                        }
                    }
                    // Every dispatched push, whatever its type, raises AppState's batch counter by
                    // one.
                    AppState.getInstance().setBatchCount(AppState.getInstance().getBatchCount() + 1);
                }
                if (notifyDetails != null) {
                    int sound;
                    // Sound and vibration defaults and auto-cancel are added to whatever
                    // notifyDetails holds after dispatch.
                    notifyDetails.defaults |= Notification.DEFAULT_SOUND;
                    sound = Notification.DEFAULT_VIBRATE | notifyDetails.defaults;
                    notifyDetails.defaults = sound;
                    notifyDetails.flags |= Notification.FLAG_AUTO_CANCEL;
                    if (notification_id != 0 && mflagnotify) {
                        try {
                            // Type 10 is posted only when BmAppstate.isAppIsInBackground() is
                            // true. Type 11 uses the fixed id 11, so a new one replaces the
                            // previous, and type 79 is never posted here. Type 85 is posted for
                            // landing 2, or for landing 1 while REWARDSVISITED is 0. All others
                            // use notification_id. If posting throws, it is tried once more under
                            // notification_id.
                            if(messageType != 10 || BmAppstate.isAppIsInBackground()) {
                                if (messageType == 11) {
                                    mNotificationManager.notify(messageType, notifyDetails);
                                } else if (messageType != 79 && messageType != 85) {
                                    mNotificationManager.notify(notification_id, notifyDetails);
                                } else if(messageType == 85){
                                    int rewardsVisited = (int) new EventBuilder().get("REWARDSVISITED", 0);
                                    if(landing == 1 && rewardsVisited == 0){
                                        mNotificationManager.notify(notification_id, notifyDetails);
                                    }else if(landing == 2){
                                        mNotificationManager.notify(notification_id, notifyDetails);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            mNotificationManager.notify(notification_id, notifyDetails);
                        }
                        // On Android N and later, the same user-channel types that got a summary
                        // builder post it under id messageType, so each type keeps one summary
                        // above its children.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && CHANNEL_ID.equalsIgnoreCase(mcontext.getString(R.string.channel_user_comm_id))) {
                            if ((messageType == 1 || messageType == 3 || messageType == 10 || messageType == 16 || messageType == 17 ||
                                    messageType == 20 || messageType == 29 ||  messageType == 46 || messageType == 47 || messageType == 48 ||
                                    messageType == 49 || messageType == 50 || messageType == 51 || messageType == 52 || messageType == 53 ||
                                    messageType == 54 || messageType == 55 || messageType == 61)) {
                              if(summaryNotificationBuilder != null){
                                  NotificationManagerCompat manager = mNotificationManager;
                                  summaryNotificationBuilder.setSmallIcon(setSmallIcon);
                                  Notification notification = summaryNotificationBuilder.build();
                                  manager.notify(messageType, notification);
                              }
                            }
                        }
                    }
                }
                // Receive tracking runs for every allowed push except type 79.
                if (mflagnotify && (messageType != 79)) {
                    notification_receive_tracking(pushparser1);
                }
            } else
                notification_enable = false;

            // Types that NotificationUtil accepts for GCM_NOTIFICATION also go into the in-app
            // notification list stored in SocketChatDB.
            if (NotificationUtil.checknotification(messageType, NotificationUtil.GCM_NOTIFICATION)) {

                boolean iLaunchnotification = true;
                // Type 15 with landing 1 is not added as a new entry, but an existing entry is
                // still updated.
                if (messageType == 15 && landing == 1)
                    iLaunchnotification = false;
                // Type 83 with landing 2 is stored as 84. This changes the field itself, so the
                // analytics below also see 84.
                if ((messageType == 83) && landing == 2)
                    messageType = 84;
                SocketChatDB chatDB = new SocketChatDB(mcontext);
                Cursor c = chatDB.checkNotificationavail(String.valueOf(messageType));
                // One entry per type. If there is no row for the type, a new unread entry dated
                // now is inserted; an existing row only has its message replaced. Type 5 prefers
                // the in-app message text when the payload has one.
                if (c.getCount() == 0) {
                    Bundle b = new Bundle();
                    b.putInt("msg_id", messageType);
                    b.putString("matriid", receiverId);
                    b.putString("senderid", senderId);
                    b.putString("ngrpid", "");
                    b.putString("notifyids", "");
                    if (messageType == 5 && received_message_inApp != null) {
                        b.putString("message", received_message_inApp);
                    } else {
                        b.putString("message", received_message);
                    }
                    b.putString("image", photourl);
                    b.putInt("readstatus", 0);
                    b.putInt("msgtype", 3);
                    b.putInt("primary_cta", 0);
                    b.putInt("secondary_cta", 0);
                    b.putInt("disp_status", 0);
                    b.putString("secondary_cnt", "");
                    b.putString("primary_cnt", "");
                    b.putString("sendername","");
                    b.putLong("dateadded", Calendar.getInstance().getTimeInMillis());
                    if (iLaunchnotification)
                        NotificationFragment.getInstance().addNotification(mcontext, 1, b);
                } else {
                    if(messageType == 5 && received_message_inApp!=null) {
                        new SocketChatDB(mcontext).updateNotification(messageType, received_message_inApp);
                    }else {
                        new SocketChatDB(mcontext).updateNotification(messageType, received_message);
                    }
                }

            }

            // At most one analytics event per push. Selected type and landing pairs send specific
            // labels; otherwise the generic tracker runs for any non-zero type while notifications
            // are enabled. Types 88, 89, 91 and 92, and 93 with an intermediate name, send theirs
            // even when notification_enable is false.
            if(messageType == 6 && landing == 3 && notification_enable){
                AnalyticsManager.sendEvent("Push Notification", "EPR6hours", "Click");
            }else if(messageType == 6 && landing == 4 && notification_enable){
                AnalyticsManager.sendEvent("Push Notification", "EPR22hours", "Click");
            }else if(messageType == 7 && landing == 5 && notification_enable){
                AnalyticsManager.sendEvent("Push Notification", "Reg30-3DBef-PayPromo", "Click");
            }else if(messageType == 88){
                AnalyticsManager.sendEvent("Push Notification", "Type-WVMP-Instant", "Click");
            }else if(messageType == 89){
                AnalyticsManager.sendEvent("Push Notification", "VideoChat", "Served");
            }else if(messageType == 91){
                AnalyticsManager.sendEvent("Push Notification", "Prime-Form", "Served");
            }else if(messageType == 92){
                AnalyticsManager.sendEvent("Push Notification", "Photo MatchWatch-Weekly", "Click");
            } else if(messageType == 93 && intermediateName != null){
                AnalyticsManager.sendEvent("Push Notification", intermediateName, "Served");
            } else {
                if (messageType != 0 && notification_enable)
                    Constants.trackGA(messageType, lastcommunicationid, landing, "Push Notification");
            }

        } catch (Exception e) {

            e.printStackTrace();
            // The report carries messageType and the raw parserValue JSON.
            exe_track.TrackPush_NotificationFailure(e, Integer.toString(messageType), parserValue);

        }

    }

    /**
     * Decodes the response body through an 8192-byte buffer (1024 * 8). decodeStream returns null
     * for data it cannot decode without throwing, which leaves ExceptionEnter 0 and getBitmap()
     * null, so issueNotification keeps the default icon. A thrown exception, such as from a null
     * body, sets ExceptionEnter to 1 and stores the current bm as the fallback.
     */
    private void downloadFile(ResponseBody body) {
        InputStream in;
        try {
            in = new BufferedInputStream(body.byteStream(), 1024 * 8);
            setBitmap(BitmapFactory.decodeStream(in));
            ExceptionEnter = 0;
        } catch (Exception e) {
            ExceptionEnter = 1;
            setBitmap(bm);
        }
    }

    /**
     * Reports receipt of a push to the server when tracking is on.
     */
    private void notification_receive_tracking(PushParser pushparser) {
        try {
            // Tracking needs all of these: tracking flag 1, a non-empty tracking URL, a non-empty
            // receivedate and notifications enabled. A null receivedate throws here, and the outer
            // catch ends tracking silently.
            if ((Integer) new EventBuilder().get("notificationtrackingflag", 0) == 1 &&
                    AppState.getInstance().getTrackingUrl() != null && !AppState.getInstance().getTrackingUrl().equalsIgnoreCase("") && (!pushparser.receivedate.equalsIgnoreCase("")) && notification_enable) {
                TelephonyManager telemanage = (TelephonyManager) mcontext
                        .getSystemService(Context.TELEPHONY_SERVICE);
                operatorName = "";

                if (telemanage != null) {
                    if (!telemanage.getNetworkOperatorName().equals("")) {
                        operatorName = telemanage.getNetworkOperatorName();
                    }
                }

                // receivedate must use "yyyy-MM-dd HH:mm:ss" in the default time zone. A parse
                // failure leaves millis at 0, which is still sent.
                SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date date = null;
                try {
                    date = formatter.parse(pushparser.receivedate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                millis = 0;
                if (date != null)
                    millis = date.getTime();

                // On a new thread the request is built and enqueued under API code 1346. Its
                // parameters, in order, are member id, type, sender, receive millis, operator and
                // "RECEIVE"; the response goes to this class's empty callbacks.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Call<VoipUpdateResponse> call = RetroApiCall.push_notification_track(mcontext.getString(R.string.app_version) + "~" + Constants.APPVERSIONCODE,
                                Constants.constructApiUrlMap(new ApiParamsBuilder().build(1346, new String[]{AppState.getInstance()
                                                .getMemberMatriID(), Integer.toString(messageType), senderId, String.valueOf(millis),
                                        operatorName, "RECEIVE"})));
                        ApiManager.getInstance().enqueue(call, mListener, 1346);

                    }
                }).start();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Shows the incoming-call notification used on Android 10 and later. It stores the payload in
     * Constants.pushparser, makes sure the high-importance VoIP channel exists, and titles the
     * notification video or voice by callType "3". It posts the notification ongoing, with a
     * full-screen intent to HomeScreen, under fixed id 5000 once the caller image is ready.
     */
    @SuppressLint("WrongConstant")
    private void showCallNotification(PushParser push_parser) {
        try {
            Log.d("MyMissedNotify", "" + push_parser);
            Constants.pushparser = push_parser;
            NotificationManager mNotificationManager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
            String message = push_parser.sendername + " (" + push_parser.senderid + ")";
            String mTitle = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                // The channel is created on every call from Android O on; creating a channel that
                // already exists does not reset the importance the user chose.
                NotificationChannel mChannel = new NotificationChannel(mcontext.getString(R.string.voip_channel_id), mcontext.getString(R.string.voip_channel_id), importance);
                mChannel.setDescription("BM Voice & Video call");
                mNotificationManager.createNotificationChannel(mChannel);
            }
            if (push_parser.callType != null && push_parser.callType.equals("3")){
                mTitle = "Incoming Video Call";
            }else {
                mTitle = "Incoming Voice Call";
            }
            final NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(mcontext, mcontext.getString(R.string.voip_channel_id));
            Intent resultIntent = new Intent(mcontext, HomeScreen.class);
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // setFlags replaces the flags added just above, so the intent carries only
            // FLAG_ACTIVITY_NEW_TASK.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            resultIntent.putExtra("FromPushnotification", true);
            resultIntent.putExtra("messageType", push_parser.messagetype);
            int flag = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            } else {
                flag = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            Bundle mbundle = new Bundle();
            // The task stack starts the intent in a new task (NEW_TASK, CLEAR_TASK and
            // TASK_ON_HOME), so tapping starts a new task instead of resuming an existing one.
            PendingIntent pendingIntent = TaskStackBuilder.create(mcontext)
                    .addNextIntent(resultIntent)
                    .getPendingIntent(0, flag, mbundle);
            NotificationCompat.Style decoratedStyle = new NotificationCompat.DecoratedCustomViewStyle();
            mBuilder.setStyle(decoratedStyle);
            mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            mBuilder.setCategory("call");
            mBuilder.setOngoing(true);
            mBuilder.setContentTitle(mTitle);
            mBuilder.setContentText(message);
            // The system removes it after 90,000 ms (30,000 * 3), that is, 90 seconds.
            mBuilder.setTimeoutAfter(30000 * 3);
            mBuilder.setFullScreenIntent(pendingIntent, true);
            mBuilder.setSmallIcon(R.drawable.notification_logo);
            mBuilder.setContentIntent(pendingIntent);
            Notification n = mBuilder.build();
            n.contentView = contentView;
            // The ringtone starts 2 seconds later, through a Handler bound to the current thread's
            // Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Config.getInstance().startRingTone(mcontext);
                }
            }, 2000);
            Constants.autoCancelVoipNotification(mcontext.getApplicationContext());
            // Glide loads the caller image asynchronously, and the notification is posted from the
            // load callback. The launcher icon is used when the load fails or there is no image
            // URL.
            if (push_parser.senderimage != null && !push_parser.senderimage.equals("")) {
                Glide.with(mcontext).asBitmap()
                        .load(push_parser.senderimage)
                        .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        showNotification(mNotificationManager, mBuilder, 5000, resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Bitmap icon = BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.ic_launcher);
                        showNotification(mNotificationManager, mBuilder, 5000, icon);
                    }
                });
            } else {
                Bitmap icon = BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.ic_launcher);
                showNotification(mNotificationManager, mBuilder, 5000, icon);
            }
        } catch (Exception e) {
            Log.d("WebRTC_Check", "Push_notification-1775");
            e.printStackTrace();
        }
    }

    /**
     * Sets the large icon, builds, adds auto-cancel and the default sound, and posts under id;
     * every call-related notification is posted through here.
     */
    @SuppressLint("WrongConstant")
    private void showNotification(NotificationManager notificationManager, NotificationCompat.Builder mBuilder, int id, Bitmap bm) {
        mBuilder.setLargeIcon(bm);
        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notificationManager.notify(id, notification);
    }

    /**
     * Reports the call status to the server: sender, receiver, encoded member id, token, action
     * "1", duration "0" and the call's timestamp. CALLTYPE is the payload's callType, or "Voice"
     * when it is empty. The response under code 1404 is ignored.
     */
    private void insertCallStatus(PushParser push_parser) {
        ArrayMap<String, String> paramHash = new ArrayMap<String, String>();
        paramHash.put("ID", senderId);
        paramHash.put("RECEIVERID", receiverId);
        paramHash.put("OUTPUTTYPE", "2");
        paramHash.put("APPTYPE", String.valueOf(Constants.APPTYPE));
        paramHash.put("ENCID", ApiParamsBuilder.encodeId(AppState.getInstance().getMemberMatriID()));
        paramHash.put("TOKENID", AppState.getInstance().getMemberTokenID());
        paramHash.put("CALLACTION", "1");
        if (push_parser.callType != null && !push_parser.callType.equals(""))
            paramHash.put("CALLTYPE", push_parser.callType);
        else
            paramHash.put("CALLTYPE", "Voice");
        paramHash.put("CALLDURATION", "0");
        paramHash.put("APPVERSIONCODE", String.valueOf(Constants.APPVERSIONCODE));
        paramHash.put("TIMESTAMP", timeStamp);
        Call<VoipUpdateResponse> call = RetroApiCall.insertCallStatus(mcontext.getString(R.string.app_version) + "~" + Constants.APPVERSIONCODE, paramHash);
        ApiManager.getInstance().enqueue(call, new ApiResponseListener() {

            @Override
            public void onReceiveResult(int restCode, Response result, String message) {
            }

            @Override
            public void onReceiveError(int restCode, String message) {

            }

        }, 1404);

    }

    /**
     * Posts or updates the voice missed-call notification for one caller. It clears the
     * incoming-call notification, raises the stored per-caller count, shows View Profile and Call
     * Back, reports the call status and clears the pending call payload. On any exception it logs
     * and cancels the incoming-call notification.
     */
    public void setMissedCallNotification(PushParser push_parser) {

        try {

            Constants.cancelVoipCallNotification(mcontext);
            final NotificationManager notificationManager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);

            // The count is kept in EventBuilder under a key per sender and call type; the first
            // miss reads 0 and stores 1.
            String callerKey = Constants.getVoipMissedCallKey(push_parser.senderid,push_parser.callType);
            int missedCallCount = (Integer) new EventBuilder().get(callerKey, 0);
            missedCallCount = missedCallCount + 1;
            new EventBuilder().put(callerKey, missedCallCount);
            String contetText;

            String GROUP_ID = mcontext.getString(R.string.channel_user_comm_id);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String Channel =  mcontext.getString(R.string.channel_user_comm);
                NotificationChannel channel = new NotificationChannel(GROUP_ID, Channel, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mcontext, GROUP_ID);
            mBuilder.setSmallIcon(R.drawable.notification_logo);
            mBuilder.setAutoCancel(true);
            String senderId_senderName = push_parser.sendername + " (" + push_parser.senderid + ")";
            mBuilder.setContentTitle(senderId_senderName);

            // One miss shows the singular text, while three show "3 " followed by the plural text.
            if (missedCallCount == 1) {
                contetText = mcontext.getString(R.string.missed_call);
            } else {
                contetText = missedCallCount + " "+ mcontext.getString(R.string.missed_calls);
            }
            mBuilder.setContentText(contetText);
            mBuilder.setVisibility(Notification.VISIBILITY_PRIVATE);

            // When the user dismisses the notification, the delete intent broadcasts to
            // NotificationClearReciever.
            Intent clearIntent = new Intent(mcontext, NotificationClearReciever.class);
            int clearFlag = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                clearFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            } else {
                clearFlag = PendingIntent.FLAG_UPDATE_CURRENT;
            }
            PendingIntent deleteIntent = PendingIntent.getBroadcast(mcontext.getApplicationContext(), 0, clearIntent, clearFlag);
            mBuilder.setDeleteIntent(deleteIntent);
            mBuilder.setAutoCancel(true);

            Intent callIntent = new Intent(mcontext, SplashScreen.class);
            if (AppState.getInstance().getMemberTokenID() != null && !AppState.getInstance().getMemberTokenID().equals("")) {
                callIntent = new Intent(mcontext, HomeScreen.class);
            }
            // A random action makes each intent distinct. The two PendingIntents that share
            // request code 1 therefore match neither each other nor older ones, and FLAG_ONE_SHOT
            // applies to each separately.
            callIntent.setAction("" + Math.random());
            callIntent.putExtra("FromPushnotification", true);

            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AppState.getInstance().CURRENT_PAGE_TYPE = 1405;
            callIntent.putExtra("voip_missed_call", "SearchMatchingProfiles");
            callIntent.putExtra("VoipMissedCallType", push_parser.callType);
            callIntent.putExtra("MissedCallUserId", push_parser.senderid);
            callIntent.putExtra("MissedCallUserName", push_parser.sendername);
            callIntent.putExtra("MissedCallUserImage", push_parser.senderimage);
            PendingIntent gotoCallIntent = PendingIntent.getActivity(mcontext,
                    1, callIntent,
                    clearFlag | PendingIntent.FLAG_ONE_SHOT);

            Intent viewIntent = new Intent(mcontext, SplashScreen.class);
            if (AppState.getInstance().getMemberTokenID() != null && !AppState.getInstance().getMemberTokenID().equals("")) {
                viewIntent = new Intent(mcontext, HomeScreen.class);
            }
            viewIntent.setAction("" + Math.random());
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            viewIntent.putExtra("MatriId", push_parser.senderid);
            viewIntent.putExtra("ViewProfile", true);
            viewIntent.putExtra("FromPushnotification", true);
            viewIntent.putExtra("VoipMissedCallType", push_parser.callType);
            viewIntent.putExtra("MissedCallUserId", push_parser.senderid);
            viewIntent.putExtra("MissedCallUserName", push_parser.sendername);
            viewIntent.putExtra("MissedCallUserImage", push_parser.senderimage);
            PendingIntent moveToDetailPage = PendingIntent.getActivity(mcontext,
                    1, viewIntent,
                    clearFlag | PendingIntent.FLAG_ONE_SHOT);
            mBuilder.addAction(0, "View Profile", moveToDetailPage);
            mBuilder.addAction(0, "Call Back", gotoCallIntent);
            mBuilder.setContentIntent(gotoCallIntent);
            Notification n = mBuilder.build();
            n.flags |= Notification.FLAG_AUTO_CANCEL;
            n.defaults |= Notification.DEFAULT_SOUND;
            // The id is fixed per sender and call type, so repeated misses from one caller update
            // a single notification with the new count.
            final int notifyId = Constants.getVoipNotifyId(push_parser.senderid, push_parser.callType);
            if (push_parser.senderimage != null && !push_parser.senderimage.equals("")) {
                Glide.with(mcontext).asBitmap()
                        .load(push_parser.senderimage)
                        .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        showNotification(notificationManager, mBuilder, notifyId, resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Bitmap icon = BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.ic_launcher);
                        showNotification(notificationManager, mBuilder, notifyId, icon);
                    }
                });
            } else {
                Bitmap icon = BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.ic_launcher);
                showNotification(notificationManager, mBuilder, notifyId, icon);
            }
            // Once posting has started, the status is reported and the stored call payload and
            // socket result are cleared.
            insertCallStatus(push_parser);

            Constants.pushparser = null;
            Constants.voipSocketResult = null;
        } catch (Exception e) {
            Log.d("WEBRTC_DATA", "PushNotifyVoip~"+e.getMessage());
            Constants.cancelVoipCallNotification(mcontext);
        }
    }

    /**
     * Video counterpart of setMissedCallNotification, with the video texts. Its delete intent uses
     * only FLAG_IMMUTABLE, and its targets also carry messageType.
     */
    public void setVideoMissedCallNotification(PushParser push_parser){
        try{
            Constants.cancelVoipCallNotification(mcontext);
            final NotificationManager notificationManager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);

            String callerKey = Constants.getVoipMissedCallKey(push_parser.senderid,push_parser.callType);
            int missedCallCount = (Integer) new EventBuilder().get(callerKey, 0);
            missedCallCount = missedCallCount + 1;
            new EventBuilder().put(callerKey, missedCallCount);

            String GROUP_ID = mcontext.getString(R.string.channel_user_comm_id);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String Channel =  mcontext.getString(R.string.channel_user_comm);
                NotificationChannel channel = new NotificationChannel(GROUP_ID, Channel, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }

            final NotificationCompat.Builder videoMissedCallBuilder = new NotificationCompat.Builder(mcontext, GROUP_ID);
            String senderId_senderName = push_parser.sendername + " (" + push_parser.senderid + ")";
            videoMissedCallBuilder.setContentTitle(senderId_senderName);

            String contetText;
            if (missedCallCount == 1) {
                contetText = mcontext.getString(R.string.video_missed_call);
            } else {
                contetText = missedCallCount + " " + mcontext.getString(R.string.video_missed_calls);
            }
            videoMissedCallBuilder.setContentText(contetText);
            videoMissedCallBuilder.setVisibility(Notification.VISIBILITY_PRIVATE);
            videoMissedCallBuilder.setSmallIcon(R.drawable.notification_logo);
            videoMissedCallBuilder.setAutoCancel(true);

            Intent clearIntent = new Intent(mcontext, NotificationClearReciever.class);
            int clearFlag = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                clearFlag = PendingIntent.FLAG_IMMUTABLE;
            } else {
                clearFlag = 0;
            }
            PendingIntent deleteIntent = PendingIntent.getBroadcast(mcontext.getApplicationContext(), 0, clearIntent, clearFlag);
            videoMissedCallBuilder.setDeleteIntent(deleteIntent);

            Intent viewIntent = new Intent(mcontext, SplashScreen.class);
            if (AppState.getInstance().getMemberTokenID() != null && !AppState.getInstance().getMemberTokenID().equals("")) {
                viewIntent = new Intent(mcontext, HomeScreen.class);
            }
            viewIntent.setAction("" + Math.random());
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            viewIntent.putExtra("MatriId", push_parser.senderid);
            viewIntent.putExtra("ViewProfile", true);
            viewIntent.putExtra("FromPushnotification", true);
            viewIntent.putExtra("messageType",push_parser.messagetype);
            viewIntent.putExtra("FromPushnotification", true);
            viewIntent.putExtra("VoipMissedCallType", push_parser.callType);
            viewIntent.putExtra("MissedCallUserId", push_parser.senderid);
            viewIntent.putExtra("MissedCallUserName", push_parser.sendername);
            viewIntent.putExtra("MissedCallUserImage", push_parser.senderimage);
            PendingIntent moveToDetailPage = PendingIntent.getActivity(mcontext,
                    1, viewIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            Intent callIntent = new Intent(mcontext, SplashScreen.class);
            if (AppState.getInstance().getMemberTokenID() != null && !AppState.getInstance().getMemberTokenID().equals("")) {
                callIntent = new Intent(mcontext, HomeScreen.class);
            }
            callIntent.setAction("" + Math.random());
            callIntent.putExtra("FromPushnotification", true);
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AppState.getInstance().CURRENT_PAGE_TYPE = 1405;
            callIntent.putExtra("voip_missed_call", "SearchMatchingProfiles");
            callIntent.putExtra("VoipMissedCallType", push_parser.callType);
            callIntent.putExtra("MissedCallUserId", push_parser.senderid);
            callIntent.putExtra("MissedCallUserName", push_parser.sendername);
            callIntent.putExtra("MissedCallUserImage", push_parser.senderimage);
            callIntent.putExtra("messageType",push_parser.messagetype);
            callIntent.putExtra("FromPushnotification", true);
            PendingIntent gotoCallIntent = PendingIntent.getActivity(mcontext,
                    1, callIntent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            videoMissedCallBuilder.addAction(0, "View Profile", moveToDetailPage);
            videoMissedCallBuilder.addAction(0, "Call Back", gotoCallIntent);
            videoMissedCallBuilder.setContentIntent(gotoCallIntent);
            final int notifyId = Constants.getVoipNotifyId(push_parser.senderid, push_parser.callType);

            if (push_parser.senderimage != null && !push_parser.senderimage.equals("")) {
                Glide.with(mcontext).asBitmap()
                        .load(push_parser.senderimage)
                        .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        showNotification(notificationManager, videoMissedCallBuilder, notifyId, resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Bitmap icon = BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.ic_launcher);
                        showNotification(notificationManager, videoMissedCallBuilder, notifyId, icon);
                    }
                });
            } else {
                Bitmap icon = BitmapFactory.decodeResource(mcontext.getResources(), R.drawable.ic_launcher);
                showNotification(notificationManager, videoMissedCallBuilder, notifyId, icon);
            }

            insertCallStatus(push_parser);

            Constants.pushparser = null;
            Constants.voipSocketResult = null;
        } catch (Exception e) {
            Log.d("WEBRTC_DATA", "PushNotifyVideo~"+e.getMessage());
            Constants.cancelVoipCallNotification(mcontext);
        }
    }

    /**
     * Maps messageType to one of four channel ids from string resources: user communication,
     * system communication, payment, or the viewed-profile channel that 12 and 88 use. Unlisted
     * types use the user channel.
     */
    private void setNotificationchannel() {
        switch (messageType) {
            case 1:
            case 3:
            case 26:
            case 27:
            case 29:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 61:
            case 75:
            case 17:
            case 16:
            case 4:
            case 10:
            case 18:
            case 19:
            case 21:
            case 24:
            case 30:
            case 31:
            case 81:
            case 82:
            case 83:
            case 85:
            case 86:
            case 20:
            case 2:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 89:CHANNEL_ID = mcontext.getString(R.string.channel_user_comm_id);
                break;
            case 14:
            case 32:
            case 71:
            case 79:
            case 66:
            case 70:
            case 72:
            case 73:
            case 9:
            case 58:
            case 56:
            case 13:
            case 57:
            case 80:
            case 77:
            case 11:
            case 33:
            case 62:
            case 28:
            case 63:
            case 15:
            case 25:
            case 60:
            case 64:
            case 65:
            case 8:
            case 5:
            case 87:
            case 92:
            case 78:
            case 93:{CHANNEL_ID = mcontext.getString(R.string.channel_system_comm_id);
                break;}
            case 6:
            case 7:
            case 74:
            case 76:
            case 91:
            {CHANNEL_ID = mcontext.getString(R.string.channel_payment_comm_id);
                break;}
            case 12:
            case 88:
            {
                CHANNEL_ID = mcontext.getString(R.string.channel_wvmp_comm_id);
                break;
            }
            default:
                CHANNEL_ID = mcontext.getString(R.string.channel_user_comm_id);

                break;
        }
        // Type 7 with landing 3 and no lastcommunicationid moves from the payment channel to the
        // system channel.
        if(messageType == 7 && (landing == 3) && lastcommunicationid == null){
            CHANNEL_ID = mcontext.getString(R.string.channel_system_comm_id);
        }
        // The group is the type as a string, for example "46", so notifications of one type stack
        // together.
        group_name = "" + messageType;

        // On Android N and later these user-channel types get a summary builder in the same group,
        // which issueNotification posts after the child.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && CHANNEL_ID.equalsIgnoreCase(mcontext.getString(R.string.channel_user_comm_id))) {
            if (messageType == 1 || messageType == 3|| messageType == 10 || messageType == 16 ||messageType == 17  || messageType == 20 || messageType == 29 ||
                    messageType == 46 || messageType == 47 || messageType == 48 || messageType == 49 || messageType == 50 || messageType == 51
                    || messageType == 52 || messageType == 53||  messageType == 54 || messageType == 55 || messageType == 61) {
                summaryNotificationBuilder = new NotificationCompat.Builder(mcontext, CHANNEL_ID);
                summaryNotificationBuilder.setGroup(group_name);
                summaryNotificationBuilder.setGroupSummary(true);
                summaryNotificationBuilder.setContentTitle("");
                summaryNotificationBuilder.setContentText("");
                summaryNotificationBuilder.setAutoCancel(true);


                Intent intent = new Intent(mcontext, HomeScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("FromPushnotification", true);
                intent.putExtra("FORUNIFIEDINBOX", true);
                intent.putExtra("notificationType", messageType);
                // The summary opens HomeScreen on the unified inbox, with messageType 1000 and the
                // real type in notificationType. FLAG_ONE_SHOT makes its tap work once.
                intent.putExtra("messageType", 1000);
                PendingIntent moveToDetailPage = PendingIntent.getActivity(mcontext, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                summaryNotificationBuilder.setContentIntent(moveToDetailPage);

            }
        }
    }

}
