/*
 * Supplies one tab per BadgeOrder in the given list, titled with getBADGENAME and shown as a new
 * empty Fragment each time getItem is called.
 */
package com.seldenor.trustbadge;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.seldenor.model.api.entity.BadgeOrder;

import java.util.List;

/**
 * One page per badge, titled with its name. The badge pages, which take the upload options, are
 * not in the program, so each page is a plain fragment.
 */
public class TrustBadgeTabsAdapter extends FragmentStatePagerAdapter {
    private final List<BadgeOrder> pages;

    public TrustBadgeTabsAdapter(FragmentManager fm, List<BadgeOrder> pages, int invoidFlag, int livenessFlag, int pdfFlag,
                                 String gestureImage, String fromPage, String fromPrimePage, boolean fromWebAppEvent,
                                 String webAppEventData, String prevDocId) {
        // Only the current page is resumed, and pages off screen stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Kept by reference: the count follows the list, but the pager sees changes only after
        // notifyDataSetChanged.
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return new Fragment();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getBADGENAME();
    }
}
