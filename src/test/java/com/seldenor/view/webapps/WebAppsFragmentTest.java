/*
 * Drives WebAppsActivity under Robolectric the way its web page would. Each test opens the screen
 * with a URL and a page kind. It then feeds JSON into the objects the fragment registers as
 * JavaScript interfaces. Finally it checks the activities, services, toasts and javascript: URLs
 * that follow. Every step that can post work idles the main looper before asserting. Started
 * intents are taken from queues, so tests clear them after opening. Effects on the server side are
 * read back from StubServer's recorded requests and uploads.
 */
package com.seldenor.view.webapps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.seldenor.R;
import com.seldenor.RetryPayment;
import com.seldenor.TestServer;
import com.seldenor.WebViewActivity;
import com.seldenor.common.Constants;
import com.seldenor.home.HomeScreen;
import com.seldenor.trustbadge.TrustBadgeGallery;
import com.seldenor.trustbadge.TrustImageUploadService;
import com.seldenor.upgrade.PaymentOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebAppsFragmentTest {
    /**
     * The test application; intents started through the application context are queued on its
     * shadow, which started() reads before the activity's own queue.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private WebAppsActivity activity;
    /**
     * Set by open(); event() and addonStatus() look their interfaces up on this WebView, so a test
     * that builds its screen another way must assign it itself, as the home test does.
     */
    private WebView web;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // This id also forms the order id ORD-S1234567-1 that the UPI test expects.
        TestServer.signIn("S1234567");
    }

    private void open(String url, String page) {
        // Every page goes in through these two extras: the URL the WebView loads, and the page
        // kind, which decides what the screen shows around the page (the matches kind opens with
        // matchesview visible).
        Intent intent = new Intent(app, WebAppsActivity.class)
                .putExtra(Constants.KEY_WEBAPPS_WEBVIEW_URL, url)
                .putExtra(Constants.KEY_WEBAPPS_PAGE_VIEW, page);
        // setup() takes the activity through create, start, resume and visible; the looper is then
        // idled so that work posted during setup has run before the views are looked up.
        activity = Robolectric.buildActivity(WebAppsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        web = activity.findViewById(R.id.wvWebApps);
    }

    /** Sends an event the way the page does, through its JavaScript interface. */
    private void event(String json) {
        ((WebAppsFragment.WebAppEvents) shadowOf(web).getJavascriptInterface("onWebAppsClick")).onResponse(json);
        // The cast fails unless the fragment registered a WebAppEvents under this name; idling
        // afterwards lets anything the callback posted to the main thread run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Same as event(), but for the add-on status interface, which takes the payment result JSON
     * (STATUS, LANDINGURL, PKG fields).
     */
    private void addonStatus(String json) {
        ((WebAppsFragment.WebAppAddonEvents) shadowOf(web).getJavascriptInterface("onAddonStatusClick")).onResponse(json);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String started() {
        // getNextStartedActivity removes the intent it returns, so each call moves on; the
        // application queue is tried first, then the activity's, and null comes back when both are
        // empty.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private boolean pageWasTold(String call) {
        // Only the newest loaded URL is checked, so the expected javascript: call must be the last
        // thing the fragment loaded; any later load hides an earlier call.
        return shadowOf(web).getLastLoadedUrl().startsWith("javascript:" + call);
    }

    @Test
    public void loadsThePageWithItsSkeletonAndOfflineOffersAReload() {
        open("http://localhost:8765/webapps/matches", Constants.KEY_WEBAPPS_PAGE_MATCHES);
        assertEquals("http://localhost:8765/webapps/matches", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.matchesview).getVisibility());
        assertNotNull(shadowOf(web).getJavascriptInterface("onAddonStatusClick"));

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network the device reads as offline, and calling onLoadResource on the
        // WebView's client directly simulates the page fetching its script.
        shadowOf(web).getWebViewClient().onLoadResource(web, "http://localhost:8765/webapps/matches.js");
        View tryAgain = activity.findViewById(R.id.matchesTryAgain);
        assertEquals(View.VISIBLE, tryAgain.getVisibility());
        // Offline, the try-again view does not just cover the page: the WebView itself goes GONE.
        assertEquals(View.GONE, web.getVisibility());
    }

    @Test
    public void homeShowsTheDashboardSkeletonAloneAndLogoutSignsOut() {
        // The member name is stored before HomeScreen is built, so the header can already show it
        // once setup has run.
        new storage.EventBuilder().put("MemberName", "Priya");
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView dashboard = home.findViewById(R.id.wvWebApps);
        // The home screen takes its URL from the webapps_base_url resource, not from an intent
        // extra.
        assertEquals(app.getString(R.string.webapps_base_url), shadowOf(dashboard).getLastLoadedUrl());
        assertTrue(home.findViewById(R.id.dashboardheader).isShown());
        assertEquals("Priya", ((android.widget.TextView) home.findViewById(R.id.tvName)).getText().toString());
        // The other pages' skeletons stay hidden; the view-profile one stays covered.
        assertFalse(home.findViewById(R.id.searchView).isShown());
        assertFalse(home.findViewById(R.id.pbLoader).isShown());
        assertTrue(home.findViewById(R.id.viewParent).isShown());
        assertSame(home, HomeScreen.instance);

        // HomeScreen is not built through open(), so web is pointed at its WebView for event() to
        // find the interface.
        web = dashboard;
        event("{\"event_name\":\"Logout\"}");
        assertTrue(home.isFinishing());
        // Logout finishes home and starts the splash screen; building the splash screen from that
        // intent is then expected to start the OTP login screen through the application context.
        Intent splash = shadowOf(home).getNextStartedActivity();
        assertEquals(com.seldenor.login.SplashScreen.class.getName(), splash.getComponent().getClassName());
        Robolectric.buildActivity(com.seldenor.login.SplashScreen.class, splash).setup();
        assertEquals(com.seldenor.login.Login_via_otp.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theViewProfilePageShowsTheProfilesName() {
        // Built by hand rather than through open() because this page also needs
        // KEY_WEBAPPS_PAGE_DATA, the JSON profile the screen reads its name and id from.
        Intent intent = new Intent(app, WebAppsActivity.class)
                .putExtra(Constants.KEY_WEBAPPS_WEBVIEW_URL, "http://localhost:8765/webapps/viewprofile")
                .putExtra(Constants.KEY_WEBAPPS_PAGE_VIEW, Constants.KEY_WEBAPPS_PAGE_VIEWPROFILE)
                .putExtra(Constants.KEY_WEBAPPS_PAGE_DATA, "{\"matriId\":\"S7654321\",\"name\":\"Anand\",\"age\":\"29\"}");
        activity = Robolectric.buildActivity(WebAppsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView name = activity.findViewById(R.id.vpNameTxt);
        assertEquals("Anand", name.getText().toString());
        assertTrue(name.isShown());
        // The profile's matriId, not its name, is expected in vpTxtChat.
        assertEquals("S7654321", ((android.widget.TextView) activity.findViewById(R.id.vpTxtChat)).getText().toString());
        // On the home screen viewParent stays shown; on the view-profile page it is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.viewParent).getVisibility());
        assertFalse(activity.findViewById(R.id.dashboardheader).isShown());
    }

    @Test
    public void eventsReachTheirScreensAndAnswers() throws Exception {
        open("http://localhost:8765/webapps/dashboard", Constants.KEY_WEBAPPS_PAGE_DASHBOARD);
        // Drops what was started while opening, so started() below sees only what each event
        // starts.
        shadowOf(app).clearNextStartedActivities();

        event("{\"event_name\":\"NoSuchEvent\"}");
        // An unknown event name starts nothing.
        assertNull(started());

        event("{\"event_name\":\"PAYMENTFAILURE\",\"IntermediatePageNo\":\"7\"}");
        assertEquals(RetryPayment.class.getName(), started());
        // InterMediatePageStatus is a static field on the fragment class, so it is read directly
        // after this event.
        assertEquals(1, WebAppsFragment.InterMediatePageStatus);

        // Location: a refusal answers the page with no position.
        event("{\"event_name\":\"near_you_popup\"}");
        // Robolectric shows no permission dialog, so the denial is handed to the activity directly
        // under request code 125.
        activity.onRequestPermissionsResult(125, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(pageWasTold("PayBranchLocation(0,0)"));

        // UPI: with a UPI app on the device, the order comes from the server and opens the payment screen.
        Intent upi = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        ResolveInfo upiApp = new ResolveInfo();
        upiApp.activityInfo = new ActivityInfo();
        upiApp.activityInfo.packageName = "com.example.upi";
        upiApp.activityInfo.name = "Pay";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(upi, upiApp);
        event("{\"event_name\":\"UPI-PAYMENT\",\"PACKAGE\":\"48\",\"ADDONPARAM\":\"A1\",\"ADDONKEY\":\"K1\",\"MOBILENO\":\"9876500001\",\"EMAILID\":\"priya@example.com\"}");
        // The one-element array lets the lambda keep the intent it finds; each poll takes one
        // queued intent and drops any that is not for WebViewActivity.
        Intent[] order = new Intent[1];
        TestServer.await(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(WebViewActivity.class.getName()))
                order[0] = next;
            return order[0] != null;
        });
        // StubServer names orders ORD-<ID>-<orders issued so far + 1>, so the -1 holds only if no
        // order was issued since its last reset; the amount is package 48's seeded rate, sent back
        // as TXN_AMOUNT.
        assertEquals("ORD-S1234567-1", order[0].getStringExtra("order_id"));
        assertEquals("4500", order[0].getStringExtra("amount"));
        // lastRequest scans the recorded requests newest first, so this reads the order call just
        // made.
        assertEquals("Razorpay", StubServer.lastRequest("/payment/order").get("GATEWAY"));

        // A package that the server does not have: its refusal is shown.
        event("{\"event_name\":\"UPI-PAYMENT\",\"PACKAGE\":\"99\",\"ADDONPARAM\":\"\",\"ADDONKEY\":\"\",\"MOBILENO\":\"9876500001\",\"EMAILID\":\"priya@example.com\"}");
        // For a package it does not hold, StubServer answers RESPONSECODE 0 with ERRMESSAGE "No
        // package 99", and the test waits until that text is the latest toast.
        TestServer.await(() -> "No package 99".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addOnStatusEventsFinishOpenTheLandingOrGoToPaymentOptions() throws Exception {
        open("http://localhost:8765/webapps/addon", Constants.KEY_WEBAPPS_PAGE_PAYMENT);
        shadowOf(app).clearNextStartedActivities();

        addonStatus("{\"STATUS\":\"Failure\",\"LANDINGURL\":\"http://localhost:8765/webapps/pay\"}");
        // A failure that carries LANDINGURL opens that page in PaymentWebViewActivity without any
        // PKG fields.
        assertEquals(PaymentWebViewActivity.class.getName(), started());

        addonStatus("{\"STATUS\":\"Failure\",\"PKGID\":\"48\",\"PKGNAME\":\"Gold\",\"PKGRATE\":\"4500\",\"PKGDISCOUNTEDRATE\":\"4000\"}");
        // This branch calls /member/dashboard first, so the start is awaited; peek leaves the
        // intent queued for the next line to take.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent options = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentOptions.class.getName(), options.getComponent().getClassName());
        // PKGID arrives as the string "48" but is passed on as an int extra, and the price passed
        // on is the discounted rate 4000, not PKGRATE 4500.
        assertEquals(48, options.getIntExtra("PKGID", 0));
        assertEquals("4000", options.getStringExtra("PCKGPRICEVALUE"));
        assertNotNull(StubServer.lastRequest("/member/dashboard"));

        // A rate with decimals is not taken as a package to pay for.
        addonStatus("{\"STATUS\":\"Failure\",\"PKGID\":\"48\",\"PKGNAME\":\"Gold\",\"PKGRATE\":\"4500.50\",\"PKGDISCOUNTEDRATE\":\"4000\"}");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Without MESSAGE, a fixed success text is toasted and the screen finishes; with MESSAGE,
        // that text is toasted instead.
        addonStatus("{\"STATUS\":\"Success\"}");
        assertEquals("Your payment is successful", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        addonStatus("{\"STATUS\":\"Success\",\"MESSAGE\":\"Add-on activated\"}");
        assertEquals("Add-on activated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTrustBadgeDocumentIsUploadedAndThePageIsAnswered() throws Exception {
        open("http://localhost:8765/webapps/trustbadge", Constants.KEY_WEBAPPS_PAGE_DASHBOARD);
        event("{\"event_name\":\"TrustBadgeGallery\",\"Source\":\"Gallery\",\"DOCID\":\"3\",\"DOCNAME\":\"PAN\",\"DISPLAYNAME\":\"PAN card\",\"Frompage\":\"badge\",\"PDFFLAG\":\"1\"}");
        // Started for a result, so its intent comes from the for-result queue; receiveResult later
        // routes the answer back under the same request code.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TrustBadgeGallery.class.getName(), gallery.getComponent().getClassName());

        // The file starts with 0x89 and 'P' and has more than three bytes, which is what
        // StubServer's upload check accepts as a picture.
        File document = new File(app.getFilesDir(), "pan.png");
        try (FileOutputStream out = new FileOutputStream(document)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0});
        }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra(Constants.KEY_PHOTO_PATH, document.getAbsolutePath()).putExtra(Constants.KEY_ALREADY_COPIED, true));
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(TrustImageUploadService.class.getName(), upload.getComponent().getClassName());
        // Robolectric only queues started services, so handleIntent runs the service's work on the
        // test thread; the looper is then idled so the answer to the page is loaded.
        Robolectric.buildIntentService(TrustImageUploadService.class, upload).handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        // StubServer records each multipart upload with its form fields and its path; index 0
        // assumes no earlier upload since its last reset, and a path containing trustbadge gets
        // the Document received answer.
        assertEquals("PAN", StubServer.uploads.get(0).get("DOCNAME"));
        assertEquals("/appphotos/addtrustbadge.php", StubServer.uploads.get(0).get("PATH"));
        assertTrue(pageWasTold("trustGalleryUpload"));
        // StubServer answers success here only because the ID is a member and the bytes passed its
        // picture check.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"isUploaded\":true"));
    }

    @Test
    public void aPickedVideoOfThirtySecondsOrMoreGoesToTrimmingAndAShorterOneIsRefused() throws Exception {
        open("http://localhost:8765/webapps/videoprofile", Constants.KEY_WEBAPPS_PAGE_DASHBOARD);
        com.seldenor.photo.FakeMediaStore.pictures.clear();
        com.seldenor.photo.FakeMediaStore.add(7, "Movies", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Robolectric.setupContentProvider(com.seldenor.photo.FakeMediaStore.class, "media");
        // The fragment is fetched so onActivityResult can be called directly, as if the video
        // picker had returned under request code 101.
        WebAppsFragment fragment = (WebAppsFragment) activity.getSupportFragmentManager().getFragments().get(0);
        Intent picked = new Intent().setData(Uri.parse("content://media/external/video/media/7"));
        shadowOf(app).clearNextStartedActivities();

        // MediaInfo takes a duration in milliseconds and a preparation delay: 45000 ms is 45 s, at
        // or over the 30-second minimum, so trimming is expected.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(45000, 0));
        fragment.onActivityResult(101, Activity.RESULT_OK, picked);
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent trim = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.seldenor.videoprofile.VideoTrimActivity.class.getName(), trim.getComponent().getClassName());
        // The trim screen must get the path of a file that already exists, so the picked content
        // is written out to a real file before the screen starts.
        assertTrue(new File(trim.getStringExtra(Constants.KEY_VIDEO_FILE_PATH)).exists());

        // 10000 ms is 10 s, under 30, so a toast is expected in place of the trim screen.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10000, 0));
        fragment.onActivityResult(101, Activity.RESULT_OK, picked);
        TestServer.await(() -> "Minimum 30 seconds video required.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A file that the player cannot open is refused too.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        fragment.onActivityResult(101, Activity.RESULT_OK, picked);
        TestServer.await(() -> "Unable to open this video.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void dialMailAndPermissionQueriesSendTheirIntentsAndAnswers() {
        open("http://localhost:8765/webapps/dashboard", Constants.KEY_WEBAPPS_PAGE_DASHBOARD);
        shadowOf(app).clearNextStartedActivities();
        event("{\"event_name\":\"DIALPAD\",\"MobileNumber\":\"9876500002\"}");
        // The dial intent is started from the activity, so its queue is read; ACTION_DIAL only
        // opens the dialer with the number and needs no call permission.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876500002", dial.getDataString());

        event("{\"event_name\":\"MAILTO\",\"EmailId\":\"help@example.com\"}");
        // The started intent carries the mail intent in EXTRA_INTENT, the way a chooser from
        // Intent.createChooser does.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"help@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Only CAMERA is granted, and a PHOTO query is expected to report it as "1" through
        // getAppPermissionDetails.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        event("{\"event_name\":\"getAppPermission\",\"permissionname\":\"PHOTO\",\"Frompage\":\"\"}");
        assertTrue(pageWasTold("getAppPermissionDetails"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("\"ispermissiongranted\":\"1\""));
    }
}
