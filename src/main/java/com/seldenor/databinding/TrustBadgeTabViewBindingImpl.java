/*
 * Builds the trust badge tab binding: mapBindings gathers the root into slot 0 and the three
 * mapped views into slots 1 to 3 of a four-slot array, and the private constructor casts them into
 * the parent's fields. Nothing is observed and no variable is accepted, so after construction the
 * binding only exposes views.
 */
package com.seldenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TrustBadgeTabViewBindingImpl extends TrustBadgeTabViewBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.seldenor.R.id.ivVerifiedStatus, 1);
        sViewsWithIds.put(com.seldenor.R.id.tvTabTitle, 2);
        sViewsWithIds.put(com.seldenor.R.id.tvTabTitleSelected, 3);
    }

    public TrustBadgeTabViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private TrustBadgeTabViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        // The root's tag is cleared and then replaced by this binding, so the root leads back to
        // it; the rebind that invalidateAll requests runs an empty executeBindings.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
