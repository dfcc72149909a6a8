/*
 * Checks how TrustBadgeTabsActivity lays out the trust badges the stub server reports for the
 * member: the tab count, each tab's status icon, the tab it opens on, and the header text and
 * image. Activities open through the open helper, which waits for the loader to hide, and moveTab
 * is called directly to switch badges. Intermediate mode is entered from a dashboard event or from
 * the page-from extra. In that mode the activity shows only the first badge, restarts itself when
 * moving to another tab and closes on its close button.
 */
package com.seldenor.trustbadge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.seldenor.R;
import com.seldenor.TestServer;
import com.seldenor.common.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrustBadgeTabsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.signIn("S1234567");
    }

    private TrustBadgeTabsActivity open(Intent intent) throws Exception {
        TrustBadgeTabsActivity activity = Robolectric.buildActivity(TrustBadgeTabsActivity.class, intent).setup().get();
        // Badges load asynchronously; the loader turning GONE marks the point after which tabs and
        // header are set.
        TestServer.await(() -> activity.mBinding.pbLoader.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Returns the resource id the tab's status icon was created from, or 0 when the icon is
     * hidden.
     */
    private int statusIcon(TrustBadgeTabsActivity activity, int tab) {
        ImageView icon = activity.mBinding.tlTrustTabs.getTabAt(tab).getCustomView().findViewById(R.id.ivVerifiedStatus);
        return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
    }

    @Test
    public void opensOnTheBadgeThatThePageNamesWithOneTabPerBadgeAndItsStatusIcon() throws Exception {
        // The page event names the salary badge, and the activity has to map that to its tab.
        TrustBadgeTabsActivity activity = open(TestServer.startedByPageEvent("{\"event_name\":\"Add_SalaryBadge\"}"));
        assertEquals(4, activity.mBinding.tlTrustTabs.getTabCount());
        // Status per tab: verified, pending and rejected. The fourth tab has no status, so its
        // icon is hidden.
        assertEquals(R.drawable.badge_verified_tab, statusIcon(activity, 0));
        assertEquals(R.drawable.ic_pending_tab, statusIcon(activity, 1));
        assertEquals(R.drawable.ic_rejected_tab, statusIcon(activity, 2));
        assertEquals(0, statusIcon(activity, 3));
        // The salary badge is the third tab, index 2, and its rejected status sets the header
        // text.
        assertEquals(2, activity.mBinding.vpTrustBadge.getCurrentItem());
        assertEquals("Your Salary badge was rejected", activity.mBinding.tvTrustTopLbl.getText().toString());
        assertEquals(R.drawable.ic_trust_badge_top, shadowOf(activity.mBinding.ivTopImage.getDrawable()).getCreatedFromResId());

        // moveTab takes a 1-based position: 1 selects pager item 0, the identity badge, and the
        // header follows it.
        activity.moveTab(1);
        assertEquals(0, activity.mBinding.vpTrustBadge.getCurrentItem());
        assertEquals("Your Identity badge is verified", activity.mBinding.tvTrustTopLbl.getText().toString());
        assertEquals(R.drawable.badge_verified_top, shadowOf(activity.mBinding.ivTopImage.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theDashboardIdentityEventOpensIntermediateModeWithOnlyTheFirstBadgeAndAClose() throws Exception {
        // Kept so the same intent can open a second instance below.
        Intent intent = TestServer.startedByPageEvent("{\"event_name\":\"Dash_Identity\"}");
        TrustBadgeTabsActivity activity = open(intent);
        assertEquals(View.GONE, activity.mBinding.tlTrustTabs.getVisibility());
        // Intermediate mode hides the tab strip, gives the pager a single page and shows a close
        // button.
        assertEquals(1, activity.mBinding.vpTrustBadge.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.mBinding.ivIntermediateClose.getVisibility());

        // Moving to another badge in this mode does not page. It starts the activity again, marked
        // as uploaded and with the selected tab, 2 here.
        activity.moveTab(2);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(Constants.TRUST_BADGE_UPLOADED, restart.getStringExtra(Constants.KEY_TRUST_BADGE_PAGE_FROM));
        assertEquals(2, restart.getIntExtra(Constants.KEY_TRUST_BADGE_SELECTED_TAB, 0));

        // A new instance, since this one has just started its replacement.
        activity = open(intent);
        activity.mBinding.ivIntermediateClose.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void intermediateModeLandingOnAnotherBadgeShowsTheFirstBadgesPage() throws Exception {
        // The page-from extra alone selects intermediate mode, and landing 3 names a later badge.
        TrustBadgeTabsActivity activity = open(new Intent(ApplicationProvider.getApplicationContext(), TrustBadgeTabsActivity.class)
                .putExtra(Constants.KEY_TRUST_BADGE_PAGE_FROM, "Intermediate").putExtra(Constants.KEY_TRUST_BADGE_LANDING, "3"));
        assertEquals(1, activity.mBinding.vpTrustBadge.getAdapter().getCount());
        // Even so, the single page and the header belong to the first badge, the verified identity
        // one.
        assertEquals("Your Identity badge is verified", activity.mBinding.tvTrustTopLbl.getText().toString());
    }
}
