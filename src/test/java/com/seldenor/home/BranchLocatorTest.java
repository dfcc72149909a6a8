/*
 * Tests BranchLocator, which hosts a Retail_Branches fragment in frag_inflate and keeps a location
 * state readable through getLocationData. The test passes a FROMPAGE extra, then feeds permission
 * results for request 125 and activity results for request 1247, checking the state after each. It
 * also checks that a denied permission replaces the fragment and that the extra reaches each new
 * fragment.
 */
package com.seldenor.home;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.seldenor.R;
import com.seldenor.upgrade.Retail_Branches;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import location.LocationHolder;

@RunWith(RobolectricTestRunner.class)
public class BranchLocatorTest {

    private Retail_Branches shown(BranchLocator activity) {
        // Fragment transactions run on the main looper, so it is drained before the lookup.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (Retail_Branches) activity.getSupportFragmentManager().findFragmentById(R.id.frag_inflate);
    }

    @Test
    public void showsTheBranchesAndKeepsTheLocationPermissionState() {
        BranchLocator activity = Robolectric.buildActivity(BranchLocator.class,
                new android.content.Intent().putExtra("FROMPAGE", "Payment")).setup().get();
        Retail_Branches first = shown(activity);
        assertEquals("Payment", first.getArguments().getString("FROMPAGE"));
        // The state goes 0 at start, 2 after a denial, 3 after a grant, 2 after a cancelled result
        // and 1 after an OK result, as asserted below.
        assertEquals(0, activity.getLocationData());

        activity.onRequestPermissionsResult(125, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(2, activity.getLocationData());
        assertNotSame(first, shown(activity));
        activity.onRequestPermissionsResult(125, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(3, activity.getLocationData());

        LocationHolder.latitude = 13.0;
        // A cancelled result also resets the shared LocationHolder latitude to 0.
        activity.onActivityResult(1247, Activity.RESULT_CANCELED, null);
        assertEquals(2, activity.getLocationData());
        assertEquals(0.0, LocationHolder.latitude, 0);
        activity.onActivityResult(1247, Activity.RESULT_OK, null);
        assertEquals(1, activity.getLocationData());
        // The fragment shown after the OK result still carries the FROMPAGE extra.
        assertEquals("Payment", shown(activity).getArguments().getString("FROMPAGE"));
    }
}
