/*
 * Hosts the Retail_Branches fragment in R.id.frag_inflate and records the outcome of location
 * requests in fetchLocation. onCreate reads the FROMPAGE extra and shows the fragment. An activity
 * result, or a permission result for request 125, replaces the fragment with a fresh instance
 * carrying the same FROMPAGE, so it is rebuilt after the location outcome is recorded.
 */
package com.seldenor.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.seldenor.AppState;
import com.seldenor.R;
import com.seldenor.common.AnalyticsManager;
import com.seldenor.common.GAVariables;
import com.seldenor.upgrade.Retail_Branches;

import location.LocationHolder;

public class BranchLocator extends BaseActivity {

    /**
     * Stays 0 until an outcome is known. It becomes 1 when request 1247 returns OK, 2 when that
     * request is cancelled or the permission is denied, and 3 when the permission is granted.
     */
    private int fetchLocation;

    /**
     * Stays null when the FROMPAGE extra is absent, and that null is passed on to the fragment.
     */
    private String frompage;

    public int getLocationData() {
        return fetchLocation;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes leave fetchLocation unchanged.
        if (requestCode == 1247) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    fetchLocation = 1;
                    break;
                case Activity.RESULT_CANCELED:
                    fetchLocation = 2;
                    // A cancelled request also resets the shared LocationHolder coordinates to
                    // 0.0.
                    LocationHolder.latitude = 0.0;
                    LocationHolder.longitude = 0.0;
                    break;
            }
        }
        // Runs for every request code, not only 1247, so any returning result rebuilds the
        // fragment.
        Bundle fromPageobj = new Bundle();
        fromPageobj.putString("FROMPAGE", frompage);
        Fragment mFragment = new Retail_Branches();
        mFragment.setArguments(fromPageobj);
        FragmentManager mgrFragment = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mgrFragment.beginTransaction();
        fragmentTransaction.replace(R.id.frag_inflate, mFragment);
        fragmentTransaction.commit();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_locator);
        setToolbarTitle(getResources().getString(R.string.find_retail_store));
        // Custom dimension 3 gets the AppState dimension value and dimension 4 gets the app name.
        AnalyticsManager.setCustomDimension(3, AppState.getInstance().dimensionValue);
        String screenname = "" + getString(R.string.app_name);
        AnalyticsManager.setCustomDimension(4, screenname);
        if (getIntent() != null) {
            if (getIntent().getStringExtra("FROMPAGE") != null)
                frompage = getIntent().getStringExtra("FROMPAGE");
        }
        Bundle fromPageobj = new Bundle();
        fromPageobj.putString("FROMPAGE", frompage);
        Fragment mFragment = new Retail_Branches();
        mFragment.setArguments(fromPageobj);
        FragmentManager mgrFragment = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = mgrFragment.beginTransaction();
        fragmentTransaction.replace(R.id.frag_inflate, mFragment);
        fragmentTransaction.commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the activity and still returns the superclass result.
                finish();
                break;
            default:
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 125) {
            // An empty permissions array, as for an interrupted request, leaves fetchLocation
            // unchanged but still rebuilds the fragment.
            if (permissions.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    fetchLocation = 2;
                } else {
                    fetchLocation = 3;
                }
            }

            Bundle fromPageobj = new Bundle();
            fromPageobj.putString("FROMPAGE", frompage);
            Fragment mFragment = new Retail_Branches();
            mFragment.setArguments(fromPageobj);
            FragmentManager mgrFragment = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = mgrFragment.beginTransaction();
            fragmentTransaction.replace(R.id.frag_inflate, mFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is reported as "Payatbranch" when the previous tracked action was "Payment
        // Options Screen", and as "Store Locator" otherwise.
        if (GAVariables.EVENT_PRE_ACTION.equals("Payment Options Screen")) {
            AnalyticsManager.sendScreenViewFA(this, "Payatbranch");
        } else {
            AnalyticsManager.sendScreenViewFA(this, "Store Locator");
        }
    }
}
