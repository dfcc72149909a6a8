/*
 * Tests the auto-renewal screen, which reads its offer from the static
 * SettingsFragment.AUTORENEWALOBJ filled in setUp. The test flips the switch twice, and each flip
 * sends a request to StubServer. The test waits on AppState.autorenewclik, which is set once the
 * answer is handled, then checks the stored member value, the toast and the status field. The flag
 * must be cleared between flips, or the second wait would pass at once.
 */
package com.seldenor.home;

import static org.junit.Assert.*;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.seldenor.AppState;
import com.seldenor.R;
import com.seldenor.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AutoRenewalActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("S1234567");
        SettingsFragment.AUTORENEWALOBJ = new SettingsFragment.AutoRenewal();
        // The bold tags are rendered rather than shown, so the title reads "Gold plan".
        SettingsFragment.AUTORENEWALOBJ.PKGCONTENT = "<b>Gold</b> plan";
        SettingsFragment.AUTORENEWALOBJ.PKGPROFILEHIGHLIGHTER = "profile highlighter";
        // Benefits and their icons are '~'-separated and paired by position, so three entries give
        // three rows.
        SettingsFragment.AUTORENEWALOBJ.PKGBENIFIT = "Call 50 members~Send messages~Priority support";
        // Even unknownicon still yields a left drawable on the third row, as asserted below.
        SettingsFragment.AUTORENEWALOBJ.PKGBENIFITIMG = "phoneicon~messagesicon~unknownicon";
        // Status 0 makes the switch start unchecked.
        SettingsFragment.AUTORENEWALOBJ.AUTORENEWALSTATUS = 0;
    }

    @Test
    public void showsTheOfferAndStoresEachFlipOnTheServer() throws Exception {
        AutoRenewalActivity activity = Robolectric.buildActivity(AutoRenewalActivity.class).setup().get();
        assertEquals("Gold plan", ((TextView) activity.findViewById(R.id.renewaltitle)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.recommendationtext)).getText().toString().endsWith("& get profile highlighter."));
        LinearLayout rows = activity.findViewById(R.id.package_details);
        assertEquals(3, rows.getChildCount());
        assertEquals("Send messages", ((TextView) rows.getChildAt(1)).getText().toString());
        assertNotNull(((TextView) rows.getChildAt(2)).getCompoundDrawables()[0]);
        SwitchCompat toggle = activity.findViewById(R.id.auto_renewel_toggle);
        assertFalse(toggle.isChecked());

        toggle.performClick();
        TestServer.await(() -> AppState.getInstance().autorenewclik);
        assertEquals("1", StubServer.members.get("S1234567").get("autorenewal"));
        assertEquals("Auto renewal is on for S1234567", ShadowToast.getTextOfLatestToast());
        // The screen also updates the shared status object, so it reads 1 after the first flip.
        assertEquals(1, SettingsFragment.AUTORENEWALOBJ.AUTORENEWALSTATUS);

        // Cleared so the next await waits for the second answer instead of passing on the first.
        AppState.getInstance().autorenewclik = false;
        toggle.performClick();
        TestServer.await(() -> AppState.getInstance().autorenewclik);
        assertEquals("0", StubServer.members.get("S1234567").get("autorenewal"));
        assertEquals("Auto renewal is off for S1234567", ShadowToast.getTextOfLatestToast());
    }
}
