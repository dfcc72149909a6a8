/*
 * Feeds built push messages straight into PushService while a member is signed in against a local
 * stub server. After the push thread and main thread finish, it reads the NotificationManager to
 * check titles, texts, action buttons, tap intents and channels. It also checks the side effects:
 * the in-app list entry, receipts sent to the tracking URL and the call status request. The
 * helpers turn a notification into comparable strings, and from and call build a push's key-value
 * pairs.
 */
package com.seldenor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.HashMap;
import java.util.Map;

import com.seldenor.common.Constants;
import com.seldenor.socketchat.SocketChatDB;

import storage.EventBuilder;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Signs in as the receiver that from() and call() address.
        TestServer.signIn("S1234567");
        // Tracking is switched on and pointed at the stub's path, so receipts land in
        // StubServer.requests where they can be counted.
        new EventBuilder().put("notificationtrackingflag", 1);
        new EventBuilder().put("TrackingUrl", "http://localhost:8765/notification/track");
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void push(String... keyValues) throws Exception {
        Map<String, String> data = new HashMap<>();
        // Keys and values alternate, so an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) data.put(keyValues[i], keyValues[i + 1]);
        // onMessageReceived is called directly on a service built by Robolectric. The push looper
        // is idled before the main looper, so work the push thread posts onward also runs.
        Robolectric.setupService(PushService.class).onMessageReceived(new RemoteMessage.Builder("app").setData(data).build());
        shadowOf(PushService.pushHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification shown(int id) {
        // null when no active notification has the id.
        for (android.service.notification.StatusBarNotification n : manager.getActiveNotifications())
            if (n.getId() == id) return n.getNotification();
        return null;
    }

    /** The notification with the title, or null. */
    private Notification titled(String title) {
        for (android.service.notification.StatusBarNotification n : manager.getActiveNotifications())
            if (title.equals(String.valueOf(n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)))) return n.getNotification();
        return null;
    }

    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static String buttons(Notification n) {
        StringBuilder s = new StringBuilder();
        // Action titles in order, each in brackets; for example, two actions give "[View
        // Profile][Yes]".
        for (Notification.Action action : n.actions) s.append('[').append(action.title).append(']');
        return s.toString();
    }

    private static Intent tap(android.app.PendingIntent intent) {
        // The last intent the PendingIntent holds, which for a stack of activities is the one the
        // tap brings up.
        Intent[] saved = shadowOf(intent).getSavedIntents();
        return saved[saved.length - 1];
    }

    private static String[] from(String sender, String type, String... more) {
        // Every push built here is addressed to the signed-in member with landing "1", and the
        // extra pairs are appended after the base ones.
        String[] base = {"messagetype", type, "landing", "1", "senderid", sender, "receiverid", "S1234567", "sendername", "Anand",
                "receivedate", "2026-12-15 08:00:00"};
        String[] all = java.util.Arrays.copyOf(base, base.length + more.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        return all;
    }

    @Test
    public void eachFamilyShowsItsTextButtonsAndTapTargetAndIsReported() throws Exception {
        // Four families by messagetype: 1, 5, 8 and 9.
        push(from("S7654321", "1", "title", "Anand", "message", "Anand has sent you an interest\nsecond line"));
        push(from("S7654321", "5", "title", "New message", "message", "Anand sent you a <b>message</b>"));
        push(from("S7654321", "8", "title", "Offer", "message", "See the offer", "webURL", "http://localhost:8765/offer"));
        push(from("S7654321", "9", "title", "Update", "message", "A new version is out"));

        Notification interest = titled("Anand");
        // Only the first line of a multi-line message is shown.
        assertEquals("Anand has sent you an interest", text(interest));
        assertEquals("[View Profile][Yes]", buttons(interest));
        Intent open = tap(interest.contentIntent);
        assertEquals(com.seldenor.home.HomeScreen.class.getName(), open.getComponent().getClassName());
        assertEquals("S7654321", open.getStringExtra("MatriId"));
        assertEquals(1, open.getIntExtra("messageType", 0));

        Notification message = titled("New message");
        // HTML tags in the message are stripped from the shown text.
        assertEquals("Anand sent you a message", text(message));
        // The first action's title is a single space.
        assertEquals("[ ][View Now]", buttons(message));
        assertEquals(5, tap(message.contentIntent).getIntExtra("messageType", 0));

        Notification offer = titled("Offer");
        assertEquals("[ ][View]", buttons(offer));
        assertEquals(com.seldenor.notification.push_in_app.class.getName(), tap(offer.contentIntent).getComponent().getClassName());
        assertEquals("http://localhost:8765/offer", tap(offer.contentIntent).getStringExtra("url"));
        // A second offer from another sender must carry its own URL, not the first offer's.
        push(from("S7654322", "8", "title", "Next offer", "message", "See the next offer", "webURL", "http://localhost:8765/next-offer"));
        assertEquals("http://localhost:8765/next-offer", tap(titled("Next offer").contentIntent).getStringExtra("url"));

        Notification update = titled("Update");
        assertEquals("[ ][Upgrade Now]", buttons(update));
        // actions[1] is the upgrade button, and its intent carries a store URI as data.
        assertEquals("market://details?id=com.seldenor", tap(update.actions[1].actionIntent).getDataString());

        // Each goes to a channel that the app made when it started.
        java.util.Set<String> channels = new java.util.TreeSet<>();
        for (android.app.NotificationChannel channel : manager.getNotificationChannels()) channels.add(channel.getId());
        assertEquals("[payment_communication, profile_views, system_communication, user_communication]", channels.toString());
        for (android.service.notification.StatusBarNotification n : manager.getActiveNotifications())
            assertTrue(channels.contains(n.getNotification().getChannelId()));

        // Each push is stored once in the in-app list, and its receipt reaches the server.
        assertEquals(1, new SocketChatDB(context).checkNotificationavail("5").getCount());
        java.util.Set<String> receipts = new java.util.TreeSet<>();
        // Receipts arrive on the stub server's thread, so the list is read under its lock and
        // polled until four distinct message types appear. The set folds the two offers' receipts
        // into one entry.
        TestServer.await(() -> {
            synchronized (StubServer.requests) {
                for (Map<String, String> request : StubServer.requests)
                    if (request.get("PATH").equals("/notification/track")) receipts.add(request.get("MESSAGETYPE"));
            }
            return receipts.size() == 4;
        });
        assertEquals("[1, 5, 8, 9]", receipts.toString());
    }

    @Test
    public void aPushForAnotherMemberIsNeitherShownNorReported() throws Exception {
        // The push has no receiverid, so it is addressed to no signed-in member.
        push("messagetype", "1", "landing", "1", "senderid", "S7654321", "title", "Anand", "message", "Hello", "receivedate", "2026-12-15 08:00:00");
        assertNull(titled("Anand"));
        assertNull(StubServer.lastRequest("/notification/track"));
    }

    private String[] call(String landing, String rtcId, long time) {
        return new String[]{"messagetype", "79", "landing", landing, "senderid", "S7654321", "receiverid", "S1234567",
                "sendername", "Anand", "rtcId", rtcId, "callType", "2", "timestamp", String.valueOf(time)};
    }

    @Test
    public void aRingingCallThatEndsBecomesAMissedCall() throws Exception {
        new EventBuilder("RememberPassword").put("Password", "priya-pass");
        // landing "1" starts a ringing call with a fresh timestamp, and "2" for the same rtcId
        // ends it.
        push(call("1", "room-1", System.currentTimeMillis()));
        Notification ringing = shown(Constants.VOIP_CALL_NOTIFY_ID);
        assertEquals("Incoming Voice Call", ringing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Anand (S7654321)", text(ringing));
        assertEquals(com.seldenor.home.HomeScreen.class.getName(), tap(ringing.fullScreenIntent).getComponent().getClassName());

        push(call("2", "room-1", System.currentTimeMillis()));
        assertNull(shown(Constants.VOIP_CALL_NOTIFY_ID));
        // Ending the call removes the ringing notification, sets the static VOIP_CALLEND, and
        // shows a missed call titled with the caller's name and id.
        assertTrue(Constants.VOIP_CALLEND);
        Notification missed = titled("Anand (S7654321)");
        assertEquals(context.getString(R.string.missed_call), text(missed));
        assertEquals("[View Profile][Call Back]", buttons(missed));
    }

    @Test
    public void aCallPushThatArrivesLateIsAMissedCallReportedToTheServer() throws Exception {
        // A timestamp ten minutes old (600000 ms) never rings; it goes straight to a missed call
        // and a /call/status request.
        push(call("1", "room-2", System.currentTimeMillis() - 10 * 60 * 1000));
        assertNull(shown(Constants.VOIP_CALL_NOTIFY_ID));
        assertEquals(context.getString(R.string.missed_call), text(titled("Anand (S7654321)")));
        TestServer.await(() -> StubServer.lastRequest("/call/status") != null);
        assertEquals("S1234567", StubServer.lastRequest("/call/status").get("RECEIVERID"));
        assertEquals("1", StubServer.lastRequest("/call/status").get("CALLACTION"));
    }

    @Test
    public void missedCallsFromOneCallerShareOneNotificationWithTheirCountUntilSwipedAway() throws Exception {
        model.VoipCallInfo call = new model.VoipCallInfo();
        call.setuId("S7654322");
        call.setsName("Kavya");
        call.setCallType("2");
        // Three voice misses and then one video miss from the same caller, sent to the notifier
        // directly.
        for (int i = 0; i < 3; i++) app.voip.MissedCallNotifier.instance.showMissedCall(context, call);
        call.setCallType("3");
        app.voip.MissedCallNotifier.instance.showVideoMissedCall(context, call);
        shadowOf(Looper.getMainLooper()).idle();

        // getVoipNotifyId(caller, type) gives voice and video separate ids, and the three voice
        // misses share one notification whose text is "3 " plus missed_calls.
        Notification voice = shown(Constants.getVoipNotifyId("S7654322", "2"));
        assertEquals("3 " + context.getString(R.string.missed_calls), text(voice));
        assertEquals("[View Profile][Call Back]", buttons(voice));
        assertEquals(context.getString(R.string.video_missed_call), text(shown(Constants.getVoipNotifyId("S7654322", "3"))));
        assertEquals(2, manager.getActiveNotifications().length);

        // Swiped away, the counts start again.
        voice.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        call.setCallType("2");
        app.voip.MissedCallNotifier.instance.showMissedCall(context, call);
        assertEquals(context.getString(R.string.missed_call), text(shown(Constants.getVoipNotifyId("S7654322", "2"))));
    }

    @Test
    public void getAndCancelGroupNotificationCancelWhatTheyName() throws Exception {
        push(from("S7654321", "5", "title", "New message", "message", "Hello"));
        int id = -1, summary = -1;
        for (android.service.notification.StatusBarNotification n : manager.getActiveNotifications())
            if ((n.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0) summary = n.getId(); else id = n.getId();
        Push_notification push = new Push_notification(context, null);
        // cancelGroupNotification removes the summary, and get(id, context) then cancels the
        // child.
        push.cancelGroupNotification(context, id, summary);
        assertNull(shown(summary));
        push.get(id, context);
        assertNull(shown(id));
    }
}
