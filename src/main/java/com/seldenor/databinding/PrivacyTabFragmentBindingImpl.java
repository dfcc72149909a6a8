/*
 * Builds the privacy tab binding from an inflated view: the public constructor has
 * ViewDataBinding.mapBindings collect views into twenty slots, keyed by the id-to-slot table, and
 * the private constructor casts slots 1 to 19 into the parent's fields in declaration order. The
 * view model is only held in a field; no binding expression reads it, so views never change
 * through this class and the rebind hooks do nothing.
 */
package com.seldenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.seldenor.viewmodel.privacy.PrivacyTabViewModel;

public class PrivacyTabFragmentBindingImpl extends PrivacyTabFragmentBinding {

    /**
     * Slot numbers follow the parent constructor's argument order; slot 0 holds the root view, so
     * twenty slots cover nineteen views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.seldenor.R.id.addContent, 1);
        sViewsWithIds.put(com.seldenor.R.id.addCta, 2);
        sViewsWithIds.put(com.seldenor.R.id.addLayout, 3);
        sViewsWithIds.put(com.seldenor.R.id.callPatchingNumTxt, 4);
        sViewsWithIds.put(com.seldenor.R.id.changeTxt, 5);
        sViewsWithIds.put(com.seldenor.R.id.contentLayout, 6);
        sViewsWithIds.put(com.seldenor.R.id.deviceSpinner, 7);
        sViewsWithIds.put(com.seldenor.R.id.errorLayout, 8);
        sViewsWithIds.put(com.seldenor.R.id.instructionTxt, 9);
        sViewsWithIds.put(com.seldenor.R.id.knowMore, 10);
        sViewsWithIds.put(com.seldenor.R.id.latestVersionTxt, 11);
        sViewsWithIds.put(com.seldenor.R.id.llMyPrivacy, 12);
        sViewsWithIds.put(com.seldenor.R.id.privacyHeading, 13);
        sViewsWithIds.put(com.seldenor.R.id.progressLayout, 14);
        sViewsWithIds.put(com.seldenor.R.id.selectDeviceLay, 15);
        sViewsWithIds.put(com.seldenor.R.id.selectDeviceTxt, 16);
        sViewsWithIds.put(com.seldenor.R.id.spinnerLay, 17);
        sViewsWithIds.put(com.seldenor.R.id.viewMoreTxtView, 18);
        sViewsWithIds.put(com.seldenor.R.id.voipCallLay, 19);
    }

    public PrivacyTabFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the highest slot in the table, 19, plus one, because the array is indexed by slot
        // number starting at the root's 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private PrivacyTabFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[6]
            , (Spinner) bindings[7]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[13]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[15]
            , (TextView) bindings[16]
            , (LinearLayout) bindings[17]
            , (TextView) bindings[18]
            , (LinearLayout) bindings[19]
            );
        ((View) bindings[0]).setTag(null);
        // setRootTag records this binding on the root view, and invalidateAll then requests a
        // rebind; with executeBindings empty, that rebind changes nothing on screen.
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
        // Always false, so a generic setVariable call never stores the view model; only
        // setViewModel does.
        return false;
    }

    @Override
    public void setViewModel(@Nullable PrivacyTabViewModel viewModel) {
        // Only stores the model: no rebind is requested and nothing is notified, so the views keep
        // whatever state they had.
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
