/*
 * Drives PaymentPromoIntermediatePage through its WebView. setUp starts the stub server, signs in
 * a member, clears the cached package details and opens the page on a local add-on URL. Each test
 * then calls, as the web page would, the JavaScript interface objects the page registered on
 * segment_webView, fetching them by name through the WebView shadow. It checks which activity
 * starts next, what extras it carries and which shared static state changes. The last test checks
 * that links off the local server go to the system browser and never load in the bridged WebView.
 */
package com.seldenor.newviewprofile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.seldenor.AppState;
import com.seldenor.R;
import com.seldenor.TestServer;
import com.seldenor.upgrade.PaymentOptions;
import com.seldenor.upgrade.UpgradeMain;
import com.seldenor.view.webapps.WebAppsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import payment.PaymentSession;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentPromoIntermediatePageTest {
    private PaymentPromoIntermediatePage page;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("S1234567");
        // Cleared so that the await in the first test can only pass once the page itself has
        // fetched the package details.
        AppState.getInstance().mobPaymentPKGDetails = null;
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PaymentPromoIntermediatePage.class)
                .putExtra("ADDONURL", "http://localhost:8765/webapps/addon?TYPE=TP").putExtra("fromPage", "intermediateAddOn");
        page = Robolectric.buildActivity(PaymentPromoIntermediatePage.class, intent).setup().get();
        web = page.findViewById(R.id.segment_webView);
    }

    /**
     * Returns the object registered under this name with addJavascriptInterface, or null if none
     * is. A renamed bridge therefore shows up as a NullPointerException at the call.
     */
    private Object bridge(String name) {
        return shadowOf(web).getJavascriptInterface(name);
    }

    @Test
    public void loadsThePageWithItsParametersPrefetchesPackagesAndPaysThroughTheBridges() throws Exception {
        // The page appends the member id, an encoded form of it and further parameters before
        // loading. Only this prefix is fixed, so the check stops at the trailing '&'.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://localhost:8765/webapps/addon?TYPE=TP&ID=S1234567&ENCID=UzEyMzQ1Njc&"));
        // Lets posted main-thread work run for 100 ms so the package prefetch can start. The await
        // then waits for its result to land in AppState.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestServer.await(() -> AppState.getInstance().mobPaymentPKGDetails != null);
        // The prefetch alone already sets PaymentSession.packageId, here to 48, before any bridge
        // is called.
        assertEquals(48, PaymentSession.packageId);

        ((PaymentPromoIntermediatePage.PackagedetResponse) bridge("PackagedetResponse")).PackageResponse("{\"PackageId\":\"49\"}");
        // PackageResponse with package id 49 must start PaymentOptions and overwrite
        // PaymentSession.packageId with 49. It must also pass the prefetched plan list, which
        // holds a Diamond package, in the upgrade_payment_plan bundle.
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PaymentOptions.class.getName(), pay.getComponent().getClassName());
        assertEquals(49, PaymentSession.packageId);
        assertTrue(pay.getBundleExtra("upgrade_payment_plan").getString("APIResults").contains("Diamond"));

        ((PaymentPromoIntermediatePage.EPRPaymentResponse) bridge("EPRPaymentResponseCls")).EPRPromoResponse("Payment", "{}");
        // An EPRPromoResponse of type Payment with an empty JSON payload leads to UpgradeMain
        // rather than PaymentOptions.
        assertEquals(UpgradeMain.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        ((PaymentPromoIntermediatePage.onnriPromotionClick) bridge("onnriPromotionClick"))
                .onResponse("{\"event_name\":\"addon_nripromotion\",\"url\":\"http://localhost:8765/webapps/addon?TYPE=PH\"}");
        // An addon_nripromotion event whose URL is on the local server restarts this page with
        // that URL as the new ADDONURL and finishes the current instance.
        Intent again = shadowOf(page).getNextStartedActivity();
        assertEquals("http://localhost:8765/webapps/addon?TYPE=PH", again.getStringExtra("ADDONURL"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anUnpaidAddOnIsTrackedAndGoesToPaymentOptionsAndAPaidOneCloses() throws Exception {
        // A static field, so its value survives across tests and is set explicitly here. Starting
        // from 1 makes the move to 2 after an unpaid add-on visible.
        WebAppsFragment.InterMediatePageStatus = 1;
        ((PaymentPromoIntermediatePage.onAddonStatusClick) bridge("onAddonStatusClick"))
                .onResponse("{\"STATUS\":\"Pending\",\"PKGID\":\"48\",\"PKGNAME\":\"Gold\",\"PKGRATE\":\"4500\",\"PKGDISCOUNTEDRATE\":\"4000\"}");
        // A Pending status carries package id, name, rate and discounted rate. The page finishes
        // asynchronously, so the test waits for isFinishing before reading the started intent.
        TestServer.await(() -> page.isFinishing());
        Intent options = shadowOf(page).getNextStartedActivity();
        assertEquals(PaymentOptions.class.getName(), options.getComponent().getClassName());
        // The currency extra is INR even though the status JSON names no currency.
        assertEquals("INR", options.getStringExtra("PCKGCURRENCY"));
        assertEquals(2, WebAppsFragment.InterMediatePageStatus);
        // The pending add-on is also reported to /payment/track in the background, so the test
        // waits until the stub server has seen that request.
        TestServer.await(() -> StubServer.lastRequest("/payment/track") != null);

        ((PaymentPromoIntermediatePage.SegmentpageResponse) bridge("SegmentpageResponse")).SegmentRedirect();
        assertEquals(0, WebAppsFragment.InterMediatePageStatus);
        ((PaymentPromoIntermediatePage.onAddonStatusClick) bridge("onAddonStatusClick")).onResponse("{\"STATUS\":\"Success\",\"MESSAGE\":\"Paid\"}");
        // SegmentRedirect has reset the shared status to 0. A Success status needs no package
        // fields: the page only shows its MESSAGE as a toast.
        assertEquals("Paid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksAndPromotionsOnOtherSitesGetNeitherTheBridgesNorTheMembersIds() {
        // A promotion URL on another host, with the same TYPE parameter as a local one.
        String site = "https://www.example.org/offers?TYPE=PH";
        ((PaymentPromoIntermediatePage.onnriPromotionClick) bridge("onnriPromotionClick"))
                .onResponse("{\"event_name\":\"addon_nripromotion\",\"url\":\"" + site + "\"}");
        // For such a URL the page starts nothing and stays open, unlike the local case in the
        // first test.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());

        // The URL loaded so far, so the check below can prove the WebView did not navigate.
        String loaded = shadowOf(web).getLastLoadedUrl();
        // Returning true means the WebView does not load the link itself. The page fires an
        // ACTION_VIEW intent for it instead, so the off-site page never runs where the bridges and
        // member ids are.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, site));
        assertEquals(loaded, shadowOf(web).getLastLoadedUrl());
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(site, outside.getDataString());
    }
}
