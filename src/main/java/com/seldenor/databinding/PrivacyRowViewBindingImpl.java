/*
 * Builds the privacy row binding from an inflated view: the public constructor has
 * ViewDataBinding.mapBindings collect the row's views into an array of eight slots, and the
 * private one casts slots 1 to 7 into the parent's fields. The row has no variables and observes
 * nothing, so every rebind hook is empty or reports false.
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

public class PrivacyRowViewBindingImpl extends PrivacyRowViewBinding {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is taken by the root view, whose
     * tag is cleared below, which is why eight slots hold seven views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.seldenor.R.id.ivPrivacy, 1);
        sViewsWithIds.put(com.seldenor.R.id.ivSelected, 2);
        sViewsWithIds.put(com.seldenor.R.id.recommentTxt, 3);
        sViewsWithIds.put(com.seldenor.R.id.secureConnect, 4);
        sViewsWithIds.put(com.seldenor.R.id.tvPrivacyDesc, 5);
        sViewsWithIds.put(com.seldenor.R.id.tvPrivacyTitle, 6);
        sViewsWithIds.put(com.seldenor.R.id.tvUpgrade, 7);
    }

    public PrivacyRowViewBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private PrivacyRowViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A mapped view of another type makes its cast throw ClassCastException; an id the layout
        // lacks leaves its slot, and so its field, null.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        ((View) bindings[0]).setTag(null);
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
