/*
 * Posts a missed voice or video call notification for one caller, keeping a per caller and call
 * type counter in EventBuilder so repeated misses update one notification that shows the running
 * count. Both show methods follow the same path: bump the counter, ensure the channel exists, set
 * text and a delete intent, pick the landing activity by login state, attach two activity
 * PendingIntents, then hand the builder to postNotification. The post happens either when Glide
 * has loaded the caller image or at once with the launcher icon. The shared instance's
 * pendingFlags field is set on API 23 and later and reused by both methods. After scheduling the
 * post, each method cancels the call notification and clears the stored push and socket data.
 */
package app.voip;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.seldenor.AppState;
import com.seldenor.NotificationClearReciever;
import com.seldenor.R;
import com.seldenor.common.Constants;
import com.seldenor.home.HomeScreen;
import com.seldenor.login.SplashScreen;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import model.VoipCallInfo;

import storage.EventBuilder;

public class MissedCallNotifier {

    /**
     * Single shared instance, so the pendingFlags value below persists across calls.
     */
    public static final MissedCallNotifier instance = new MissedCallNotifier();
    /**
     * Starts at 0 and becomes FLAG_IMMUTABLE on API 23 and later the first time a show method
     * runs; it is ORed into the PendingIntents built here.
     */
    public int pendingFlags = 0;
    public void showMissedCall(final Context context, final VoipCallInfo VoipNotification)
    {

        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The key combines caller id and call type, so voice and video misses from the same
            // caller are counted separately.
            String key = Constants.getVoipMissedCallKey(VoipNotification.uId,VoipNotification.callType);
            // Reads the stored count with a default of 0 and adds one: a first miss yields 1,
            // while a third miss reads 2 and stores 3.
            int missedCount = (int) new EventBuilder().get(key,0);
            missedCount++;
            new EventBuilder().put(key,missedCount);
            String channelId = context.getString(R.string.channel_user_comm_id);
            // Notification channels exist only from API 26; creating a channel whose id already
            // exists does not add a second one, so this can run on every call.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                CharSequence name = context.getString(R.string.channel_user_comm);
                NotificationChannel notificationChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher);

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context,channelId);
            builder.setSmallIcon(R.drawable.notification_logo);

            builder.setAutoCancel(true);

            String title =VoipNotification.sName + " (" + VoipNotification.uId + ")";
            builder.setContentTitle(title);
            // A count of 1 uses the singular string; otherwise the number is prefixed to the
            // plural string, e.g. 3 gives "3 " followed by it.
            String detail = (missedCount == 1) ? context.getString(R.string.missed_call) : missedCount + " "+context.getString(R.string.missed_calls);
            builder.setContentText(detail);
            // VISIBILITY_PRIVATE hides the notification content on a secure lock screen.
            builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            {
                this.pendingFlags = PendingIntent.FLAG_IMMUTABLE;
            }
            Intent notificationClearIntent = new Intent(context, NotificationClearReciever.class);
            // Broadcast to NotificationClearReciever when the user dismisses the notification.
            PendingIntent deleteIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, notificationClearIntent,pendingFlags);
            builder.setDeleteIntent(deleteIntent);
            builder.setAutoCancel(true);
            Intent dialintent = new Intent(context, SplashScreen.class);
            // A non-empty member token sends the tap to HomeScreen; without one it opens
            // SplashScreen.
            if(AppState.getInstance().getMemberTokenID()!=null && !AppState.getInstance().getMemberTokenID().equals("") )
            {
                dialintent  = new Intent(context,HomeScreen.class);
            }


            // A random action makes this intent differ from earlier ones in PendingIntent
            // matching, so the same request code 1 does not reuse a previous notification's
            // extras.
            dialintent.setAction(""+Math.random());
            dialintent.putExtra("FromPushnotification",true);
            dialintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Changes the app-wide page type while the notification is being built, not when it is
            // tapped.
            AppState.getInstance().CURRENT_PAGE_TYPE = 1405;
            dialintent.putExtra("voip_missed_call","SearchMatchingProfiles");
            dialintent.putExtra("VoipMissedCallType",VoipNotification.callType);
            dialintent.putExtra("MissedCallUserId",VoipNotification.uId);
            dialintent.putExtra("MissedCallUserName",VoipNotification.sName);
            dialintent.putExtra("MissedCallUserImage",VoipNotification.sImage);
            // Landing 2 goes with the Call Back button and the body tap; the profile intent below
            // carries Landing 1.
            dialintent.putExtra("messageType",90);
            dialintent.putExtra("Landing",2);

            // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
            final PendingIntent callPendingIntent  = PendingIntent.getActivity(context,1,dialintent,pendingFlags| PendingIntent.FLAG_ONE_SHOT);

            Intent viewintent = new Intent(context, SplashScreen.class);
            if(AppState.getInstance().getMemberTokenID()!=null && !AppState.getInstance().getMemberTokenID().equals("") )
            {
                viewintent  = new Intent(context,HomeScreen.class);
            }
            // Random action again keeps this PendingIntent distinct from the call-back one, which
            // shares request code 1.
            viewintent.setAction(""+Math.random());
            viewintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            viewintent.putExtra("MatriId", VoipNotification.uId);
            viewintent.putExtra("ViewProfile", true);
            viewintent.putExtra("FromPushnotification",true);
            viewintent.putExtra("VoipMissedCallType",VoipNotification.callType);
            viewintent.putExtra("MissedCallUserId",VoipNotification.uId);
            viewintent.putExtra("MissedCallUserName",VoipNotification.sName);
            viewintent.putExtra("MissedCallUserImage",VoipNotification.sImage);
            viewintent.putExtra("messageType",90);
            viewintent.putExtra("Landing",1);

            final PendingIntent configPendingIntent  = PendingIntent.getActivity(context, 1, viewintent, pendingFlags| PendingIntent.FLAG_ONE_SHOT);
            // The button order is View Profile then Call Back, and a tap on the notification body
            // runs the call-back intent.
            builder.addAction(0,"View Profile", configPendingIntent);
            builder.addAction(0,"Call Back",callPendingIntent);
            builder.setContentIntent(callPendingIntent);
            final Notification notification = builder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND;
            // The id depends on caller and call type, so a new miss from the same pair replaces
            // the earlier notification instead of stacking another one.
            final int notificationId = Constants.getVoipNotifyId(VoipNotification.uId,VoipNotification.callType);
            // With a non-empty image URL, posting waits for Glide's asynchronous load; a failed
            // load falls back to the launcher icon, so the notification is posted in either case.
            if(VoipNotification.sImage!=null && !VoipNotification.sImage.equals("") ) {
                Glide.with(context).asBitmap()
                        .load(VoipNotification.sImage)
                        .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        postNotification(notificationManager, builder, notificationId, resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Bitmap image1 = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher);
                        postNotification(notificationManager, builder, notificationId, image1);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
            }
            else
            {

                // Without an image URL the notification is posted at once with the launcher icon
                // as its large icon.
                Bitmap image1 = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher);
                postNotification(notificationManager, builder, notificationId, image1);
            }
            // Runs right after the image load starts, so this cleanup can happen before the Glide
            // callback posts the notification.
            Constants.cancelVoipCallNotification(context);
            Constants.pushparser = null;
            Constants.voipSocketResult = null;
        }
        catch (Exception  ex)
        {
            // Errors are only logged, and the ongoing call notification is still cancelled so it
            // does not stay on screen.
            Log.d("WEBRTC_DATA", "MissedcallUtilVoip~"+ex.getMessage());
            Constants.cancelVoipCallNotification(context);
        }
    }

    /**
     * Video counterpart of showMissedCall using the video strings. Here the intent with Landing 1
     * and the profile extras backs View Profile, while the Landing 2 intent backs Call Back and
     * the body tap.
     */
    public void showVideoMissedCall(final Context context, final VoipCallInfo VoipNotification)
    {
        try {

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Same key rule as the voice method; the video call type keeps its count apart from
            // voice misses of the same caller.
            String key = Constants.getVoipMissedCallKey(VoipNotification.uId,VoipNotification.callType);
            int missedCount = (int) new EventBuilder().get(key,0);
            missedCount++;
            new EventBuilder().put(key,missedCount);
            String channelId = context.getString(R.string.channel_user_comm_id);
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                CharSequence name = context.getString(R.string.channel_user_comm);
                NotificationChannel notificationChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher);

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context,channelId);

            String title =VoipNotification.sName + " (" + VoipNotification.uId + ")";
            builder.setContentTitle(title);
            // Same singular or plural rule, using the video missed call strings.
            String detail = (missedCount == 1) ? context.getString(R.string.video_missed_call) : missedCount + " "+context.getString(R.string.video_missed_calls);
            builder.setContentText(detail);
            builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            builder.setSmallIcon(R.drawable.notification_logo);
            builder.setAutoCancel(true);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            {
                this.pendingFlags = PendingIntent.FLAG_IMMUTABLE;
            }
            Intent notificationClearIntent = new Intent(context, NotificationClearReciever.class);
            PendingIntent deleteIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, notificationClearIntent,pendingFlags);
            builder.setDeleteIntent(deleteIntent);
            Intent dialintent = new Intent(context, SplashScreen.class);
            // Landing activity chosen by login state, as in the voice method.
            if(AppState.getInstance().getMemberTokenID()!=null && !AppState.getInstance().getMemberTokenID().equals("") )
            {
                dialintent  = new Intent(context,HomeScreen.class);
            }
            // Random action keeps the two request code 1 PendingIntents from matching each other
            // or older ones.
            dialintent.setAction(""+Math.random());
            dialintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dialintent.putExtra("MatriId", VoipNotification.uId);
            dialintent.putExtra("ViewProfile", true);
            dialintent.putExtra("FromPushnotification",true);
            dialintent.putExtra("VoipMissedCallType",VoipNotification.callType);
            dialintent.putExtra("MissedCallUserId",VoipNotification.uId);
            dialintent.putExtra("MissedCallUserName",VoipNotification.sName);
            dialintent.putExtra("MissedCallUserImage",VoipNotification.sImage);
            dialintent.putExtra("messageType",90);
            dialintent.putExtra("Landing",1);

            final PendingIntent callPendingIntent  = PendingIntent.getActivity(context,1,dialintent, pendingFlags | PendingIntent.FLAG_ONE_SHOT);

            Intent viewintent = new Intent(context, SplashScreen.class);
            if(AppState.getInstance().getMemberTokenID()!=null && !AppState.getInstance().getMemberTokenID().equals("") )
            {
                viewintent  = new Intent(context,HomeScreen.class);
            }
            viewintent.setAction(""+Math.random());
            viewintent.putExtra("FromPushnotification",true);
            viewintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Page type is set at build time here too.
            AppState.getInstance().CURRENT_PAGE_TYPE = 1405;
            viewintent.putExtra("voip_missed_call","SearchMatchingProfiles");
            viewintent.putExtra("VoipMissedCallType",VoipNotification.callType);
            viewintent.putExtra("MissedCallUserId",VoipNotification.uId);
            viewintent.putExtra("MissedCallUserName",VoipNotification.sName);
            viewintent.putExtra("MissedCallUserImage",VoipNotification.sImage);
            viewintent.putExtra("messageType",90);
            viewintent.putExtra("Landing",2);

            // Unlike the other PendingIntents, this one sets FLAG_IMMUTABLE directly rather than
            // using the API-dependent pendingFlags.
            final PendingIntent configPendingIntent  = PendingIntent.getActivity(context, 1, viewintent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


            builder.addAction(0,"View Profile", callPendingIntent);
            builder.addAction(0,"Call Back",configPendingIntent);
            builder.setContentIntent(configPendingIntent);
            // Same caller and call type id, so repeated video misses replace one notification.
            final int notificationId = Constants.getVoipNotifyId(VoipNotification.uId,VoipNotification.callType);
            // Same image path: post after the Glide load succeeds or fails, or at once with the
            // launcher icon when there is no URL.
            if(VoipNotification.sImage!=null && !VoipNotification.sImage.equals("") ) {
                Glide.with(context).asBitmap()
                        .load(VoipNotification.sImage)
                        .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        postNotification(notificationManager, builder, notificationId, resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Bitmap image1 = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher);
                        postNotification(notificationManager, builder, notificationId, image1);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
            }
            else
            {

                Bitmap image1 = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher);
                postNotification(notificationManager, builder, notificationId, image1);
            }
            // Cleanup runs before any asynchronous image callback has posted.
            Constants.cancelVoipCallNotification(context);
            Constants.pushparser = null;
            Constants.voipSocketResult = null;
        }
        catch (Exception  ex)
        {
            Log.d("WEBRTC_DATA", "MissedcallUtilVideo~"+ex.getMessage());
            Constants.cancelVoipCallNotification(context);
        }
    }
    /**
     * Shared by both show methods and their Glide callbacks: it sets the large icon, builds the
     * notification, adds the auto-cancel and default sound flags, and posts it under the given id.
     * Posting with an id that is already shown replaces that notification.
     */
    public final void postNotification(final NotificationManager notifyMgr, final NotificationCompat.Builder builder, final int notificationId, final Bitmap icon)
    {
        builder.setLargeIcon(icon);
        final Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notifyMgr.notify(notificationId, notification);
    }
}
