/*
 * Declares the view fields of the trust badge tabs layout (close and top images, divider, loader,
 * tab strip, title and pager) and the bound BadgeTabsViewModel. A concrete subclass passes the
 * views found in the inflated tree to the constructor, where each is assigned once and never
 * changes. The subclass also stores the view model through setViewModel.
 */
package com.seldenor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.seldenor.viewmodel.trustbadge.BadgeTabsViewModel;

public abstract class ActivityTrustbadgeTabsBinding extends ViewDataBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView ivIntermediateClose;

    @NonNull
    public final ImageView ivTopImage;

    @NonNull
    public final ProgressBar pbLoader;

    @NonNull
    public final TabLayout tlTrustTabs;

    @NonNull
    public final TextView tvTrustTopLbl;

    @NonNull
    public final ViewPager vpTrustBadge;

    /**
     * Protected so the subclass's setViewModel can assign it. getViewModel returns null until that
     * happens.
     */
    @Bindable
    protected BadgeTabsViewModel mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches. The
     * view arguments must come in the declared order, since each one is assigned to the matching
     * field.
     */
    public ActivityTrustbadgeTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View divider, ImageView ivIntermediateClose, ImageView ivTopImage, ProgressBar pbLoader,
            TabLayout tlTrustTabs, TextView tvTrustTopLbl, ViewPager vpTrustBadge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.ivIntermediateClose = ivIntermediateClose;
        this.ivTopImage = ivTopImage;
        this.pbLoader = pbLoader;
        this.tlTrustTabs = tlTrustTabs;
        this.tvTrustTopLbl = tvTrustTopLbl;
        this.vpTrustBadge = vpTrustBadge;
    }

    public abstract void setViewModel(@Nullable BadgeTabsViewModel viewModel);

    @Nullable
    public BadgeTabsViewModel getViewModel() {
        return mViewModel;
    }
}
