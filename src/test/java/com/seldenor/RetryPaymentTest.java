/*
 * Tests the retry-payment screen against StubServer. setUp signs a member in and seeds the shared
 * AppState with a package. open() starts the activity and waits until its dialog is visible. Each
 * test then checks the package request, the texts shown and the Intent the screen starts. The
 * first test follows a recorded failure through the doorstep button. The second clears the failure
 * flag so the stored package is used, then reopens the screen to see how skip and back rewrite
 * WebAppsFragment.InterMediatePageStatus. Since all of this state lives in static fields and
 * stored events, each test sets everything it reads.
 */
package com.seldenor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.seldenor.upgrade.ChooseUpgradePackages;
import com.seldenor.upgrade.UpgradeMain;
import com.seldenor.view.webapps.WebAppsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import payment.PaymentSession;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RetryPaymentTest {

    @Before
    public void setUp() throws Exception {
        // start also resets the server, so every test begins from the same seed whatever an
        // earlier test changed.
        TestServer.start();
        TestServer.signIn("S1234567");
        // With 1 the package request carries OTHERPAYSOURCE 68 and with 0 it carries 70, as the
        // two tests assert.
        AppState.getInstance().Failure_flag = 1;
        AppState.getInstance().Package_id = 49;
        AppState.getInstance().Package_name = "Diamond";
        AppState.getInstance().Package_duration = "6 Months";
        AppState.getInstance().faliure_click_type = 0;
    }

    private RetryPayment open() throws Exception {
        RetryPayment activity = Robolectric.buildActivity(RetryPayment.class).setup().get();
        // setup() only runs the lifecycle; the package answer arrives later, so the helper waits
        // for linear_dialog to become visible before any assertion reads the texts or the static
        // fields filled from that answer.
        TestServer.await(() -> activity.findViewById(R.id.linear_dialog).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void afterAFailureItShowsThePackageAndRetriesItThroughUpgradeMain() throws Exception {
        RetryPayment activity = open();
        assertEquals("68", StubServer.lastRequest("/payment/packages").get("OTHERPAYSOURCE"));
        // The package name and duration from setUp come back upper-cased inside the message.
        assertEquals("Complete the payment for DIAMOND (6 MONTHS) now.", ((TextView) activity.findViewById(R.id.fail_textview1)).getText().toString());
        assertEquals(1, PaymentSession.razorpayUpi);
        assertEquals("1800-000-111", PaymentSession.helplinePhone);
        // These static fields are filled from the same server answer, which is why they are read
        // only after open() has waited.
        assertArrayEquals(new String[]{"HDFC", "ICICI"}, ChooseUpgradePackages.NON_BANK_CITRUS);
        assertEquals(1, ChooseUpgradePackages.citrus_credit_visa);

        activity.findViewById(R.id.doorstep).performClick();
        // getNextStartedActivity consumes the intent, so a second call would return the next one
        // or null.
        Intent upgrade = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpgradeMain.class.getName(), upgrade.getComponent().getClassName());
        assertEquals(49, upgrade.getIntExtra("RETRY_PKG_ID", 0));
        assertTrue(upgrade.getBooleanExtra("FAILURERETRY", false));
        assertTrue(upgrade.getBooleanExtra("FROM_FAILURE_DOORSTEP", false));
        // The plan bundle holds the raw server answer; the test looks for package 48 in its text,
        // not the 49 passed as RETRY_PKG_ID.
        assertTrue(upgrade.getBundleExtra("upgrade_payment_plan").getString("APIResults").contains("\"PKGID\":48"));
        // The tracking request goes out after the click, so reading lastRequest at once could
        // still give null; the test waits for it instead.
        TestServer.await(() -> StubServer.lastRequest("/payment/track") != null);
        assertEquals("2", StubServer.lastRequest("/payment/track").get("TRACKTYPE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAFailureItRetriesTheStoredPackageAndSkipAndBackMapTheIntermediateStatus() throws Exception {
        AppState.getInstance().Failure_flag = 0;
        // With the failure flag cleared, the screen retries the package stored under
        // UpgradePackageIDForPay. That is why RETRY_PKG_ID carries 48 rather than the 49 held in
        // AppState.
        new storage.EventBuilder().put("UpgradePackageIDForPay", 48);
        RetryPayment activity = open();
        assertEquals("70", StubServer.lastRequest("/payment/packages").get("OTHERPAYSOURCE"));
        activity.findViewById(R.id.pay_retry).performClick();
        Intent upgrade = shadowOf(activity).getNextStartedActivity();
        assertEquals(48, upgrade.getIntExtra("RETRY_PKG_ID", 0));
        assertFalse(upgrade.hasExtra("FROM_FAILURE_DOORSTEP"));

        // Status 1 becomes 2 after skip, and status 2 becomes 0 after back; each case uses a
        // freshly built activity.
        WebAppsFragment.InterMediatePageStatus = 1;
        activity = open();
        activity.findViewById(R.id.skip_text).performClick();
        assertEquals(2, WebAppsFragment.InterMediatePageStatus);
        assertTrue(activity.isFinishing());

        WebAppsFragment.InterMediatePageStatus = 2;
        RetryPayment again = open();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, WebAppsFragment.InterMediatePageStatus);
        // Back only resets the status and starts no other screen.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
