/*
 * Binds the trust badge tabs layout. A static table gives each view id an array slot, mapBindings
 * fills an eight-slot array in one walk of the root, and the private constructor casts each slot
 * to its field type. There are no binding expressions, so rebinds do nothing and the view model is
 * only stored.
 */
package com.seldenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.seldenor.viewmodel.trustbadge.BadgeTabsViewModel;

public class ActivityTrustbadgeTabsBindingImpl extends ActivityTrustbadgeTabsBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root. The ids take slots 1 to 7 in the same order the superclass
        // constructor takes its views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.seldenor.R.id.divider, 1);
        sViewsWithIds.put(com.seldenor.R.id.ivIntermediateClose, 2);
        sViewsWithIds.put(com.seldenor.R.id.ivTopImage, 3);
        sViewsWithIds.put(com.seldenor.R.id.pbLoader, 4);
        sViewsWithIds.put(com.seldenor.R.id.tlTrustTabs, 5);
        sViewsWithIds.put(com.seldenor.R.id.tvTrustTopLbl, 6);
        sViewsWithIds.put(com.seldenor.R.id.vpTrustBadge, 7);
    }

    public ActivityTrustbadgeTabsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 8 must equal the highest slot plus one. Adding a view means a new id entry, a
        // larger size and a new constructor argument.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ActivityTrustbadgeTabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (ProgressBar) bindings[4]
            , (TabLayout) bindings[5]
            , (TextView) bindings[6]
            , (ViewPager) bindings[7]
            );
        ((View) bindings[0]).setTag(null);
        // Ties the root to this binding through the root's tag, so the binding can later be found
        // from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public void setViewModel(@Nullable BadgeTabsViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
