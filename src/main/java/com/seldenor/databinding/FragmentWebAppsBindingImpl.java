/*
 * Binds the web apps fragment layout, which has only a template include and a web view. It has no
 * variables or expressions, so rebinding, setting variables and field changes all do nothing.
 */
package com.seldenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentWebAppsBindingImpl extends FragmentWebAppsBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 and 2 hold the template and the web view. Slot 0 is the root, hence the array
        // size of 3 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.seldenor.R.id.template, 1);
        sViewsWithIds.put(com.seldenor.R.id.wvWebApps, 2);
    }

    public FragmentWebAppsBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private FragmentWebAppsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The template slot is wrapped with TemplateBinding.bind before it reaches the field,
        // while the web view is only cast.
        super(bindingComponent, root, 0
            , TemplateBinding.bind((View) bindings[1])
            , (WebView) bindings[2]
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
