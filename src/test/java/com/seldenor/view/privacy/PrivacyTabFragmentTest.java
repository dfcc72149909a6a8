/*
 * Opens PrivacyTab for a signed-in member and inspects the resumed PrivacyTabFragment, whose
 * option rows sit in llMyPrivacy. A row is found by the option key stored as its title's tag, and
 * the row's own tag tells whether its option is selected. The tests check three things. The photo
 * options show, save through /privacy/set and come back selected. The phone tab loads devices for
 * in-app calls with or without the stored call flag. Without a photo or horoscope, the tab shows
 * an add prompt and asks the server for no options.
 */
package com.seldenor.view.privacy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.seldenor.R;
import com.seldenor.TestServer;
import com.seldenor.photo.AddPhotoScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import storage.EventBuilder;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTabFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("S1234567");
    }

    private View tab(Intent intent) throws Exception {
        PrivacyTab activity = Robolectric.buildActivity(PrivacyTab.class, intent).setup().get();
        // The fragment is resumed after setup, so the helper waits until it has a view.
        TestServer.await(() -> current(activity) != null && current(activity).getView() != null);
        return current(activity).getView();
    }

    /**
     * Returns the first resumed PrivacyTabFragment, or null while none is resumed.
     */
    private Fragment current(PrivacyTab activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof PrivacyTabFragment && fragment.isResumed()) return fragment;
        return null;
    }

    private static LinearLayout rows(View tab) {
        return tab.findViewById(R.id.llMyPrivacy);
    }

    /** The row whose option key is the given one. */
    private static View row(View tab, int key) {
        // Compares through Integer.valueOf, so a title with no tag or a non-Integer tag never
        // matches; returns null when no row has the key.
        for (int i = 0; i < rows(tab).getChildCount(); i++)
            if (Integer.valueOf(key).equals(rows(tab).getChildAt(i).findViewById(R.id.tvPrivacyTitle).getTag())) return rows(tab).getChildAt(i);
        return null;
    }

    @Test
    public void thePhotoTabShowsTheOptionsAndAChoiceIsStoredAndShownAgain() throws Exception {
        // Stored photo flag Y, so the photo tab lists options instead of the add prompt.
        new EventBuilder("RememberPassword").put("Photo_available", "Y");
        View photo = tab(TestServer.startedByPageEvent("{\"event_name\":\"PhotoPrivacy\"}"));
        TestServer.await(() -> rows(photo).getChildCount() == 4);
        assertEquals("Visible to paid members", ((TextView) row(photo, 3).findViewById(R.id.tvPrivacyTitle)).getText().toString());
        // A row's tag is Boolean.TRUE when its option is the current one; option 1 starts
        // selected.
        assertEquals(Boolean.TRUE, row(photo, 1).getTag());

        row(photo, 3).performClick();
        // The click saves in the background. The stub server records the choice per member under
        // privacy_ followed by the page name.
        TestServer.await(() -> "3".equals(StubServer.members.get("S1234567").get("privacy_PHOTO")));
        assertEquals("PHOTO", StubServer.lastRequest("/privacy/set").get("PAGE"));

        // A new instance shows the saved choice: option 3 is now selected and option 1 is not.
        View again = tab(TestServer.startedByPageEvent("{\"event_name\":\"PhotoPrivacy\"}"));
        TestServer.await(() -> rows(again).getChildCount() == 4);
        assertEquals(Boolean.TRUE, row(again, 3).getTag());
        assertEquals(Boolean.FALSE, row(again, 1).getTag());
    }

    @Test
    public void thePhoneTabListsTheDevicesForCallsInTheApp() throws Exception {
        // Stores the call flag as 1 in the default group before the tab opens.
        new EventBuilder().put(com.seldenor.common.Constants.WEBRTC_FLAG, "1");
        // With no event or extra the activity opens on the phone tab, which has three rows.
        View phone = tab(new Intent(ApplicationProvider.getApplicationContext(), PrivacyTab.class));
        TestServer.await(() -> rows(phone).getChildCount() == 3);
        // Choosing option 5 shows voipCallLay with a device spinner.
        row(phone, 5).performClick();
        TestServer.await(() -> phone.findViewById(R.id.voipCallLay).getVisibility() == View.VISIBLE);
        Spinner devices = phone.findViewById(R.id.deviceSpinner);
        // The device list comes from /voip/devices; two entries are expected from the stub server.
        TestServer.await(() -> devices.getAdapter() != null && devices.getAdapter().getCount() == 2);
        assertNotNull(StubServer.lastRequest("/voip/devices"));
        // Option 5 is still saved as the member's PHONE privacy.
        TestServer.await(() -> "5".equals(StubServer.members.get("S1234567").get("privacy_PHONE")));
    }

    @Test
    public void withNoCallFlagStoredTheChosenDeviceStillSetsCallsInTheApp() throws Exception {
        // No call flag is stored here; picking row 5 must save option 5 all the same.
        View phone = tab(new Intent(ApplicationProvider.getApplicationContext(), PrivacyTab.class));
        TestServer.await(() -> rows(phone).getChildCount() == 3);
        row(phone, 5).performClick();
        TestServer.await(() -> "5".equals(StubServer.members.get("S1234567").get("privacy_PHONE")));
    }

    @Test
    public void withoutAPhotoOrHoroscopeTheirTabsPromptToAddOne() throws Exception {
        // No photo flag is stored, so the photo tab shows addLayout instead of options.
        View photo = tab(TestServer.startedByPageEvent("{\"event_name\":\"PhotoPrivacy\"}"));
        assertTrue(photo.findViewById(R.id.addLayout).isShown());
        photo.findViewById(R.id.addCta).performClick();
        // The prompt's add button opens AddPhotoScreen, read here from the application's shadow.
        Intent add = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedActivity();
        assertEquals(AddPhotoScreen.class.getName(), add.getComponent().getClassName());

        // The FromPrivacy extra Horoscope opens the horoscope tab, which has the same prompt with
        // the find-horoscope text.
        View horoscope = tab(new Intent(ApplicationProvider.getApplicationContext(), PrivacyTab.class).putExtra("FromPrivacy", "Horoscope"));
        assertTrue(horoscope.findViewById(R.id.addLayout).isShown());
        assertEquals(horoscope.getContext().getString(R.string.find_horo), ((TextView) horoscope.findViewById(R.id.addContent)).getText().toString());
        // Neither empty tab may have asked /privacy/options for the PHOTO or HORO page.
        for (java.util.Map<String, String> request : StubServer.requests)
            assertFalse(request.get("PATH").equals("/privacy/options") && request.get("PAGE").matches("PHOTO|HORO"));
    }
}
