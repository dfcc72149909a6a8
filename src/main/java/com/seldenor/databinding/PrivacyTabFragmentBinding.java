/*
 * Declares the privacy tab's views, ten texts, eight linear layouts and a device spinner, as final
 * fields set once through the constructor, plus a bindable PrivacyTabViewModel. A subclass fills
 * the fields and implements setViewModel; getViewModel returns whatever that setter last stored on
 * the same instance, or null before any call.
 */
package com.seldenor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.seldenor.viewmodel.privacy.PrivacyTabViewModel;

public abstract class PrivacyTabFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView addContent;

    @NonNull
    public final TextView addCta;

    @NonNull
    public final LinearLayout addLayout;

    @NonNull
    public final TextView callPatchingNumTxt;

    @NonNull
    public final TextView changeTxt;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final Spinner deviceSpinner;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final TextView instructionTxt;

    @NonNull
    public final TextView knowMore;

    @NonNull
    public final TextView latestVersionTxt;

    @NonNull
    public final LinearLayout llMyPrivacy;

    @NonNull
    public final TextView privacyHeading;

    @NonNull
    public final LinearLayout progressLayout;

    @NonNull
    public final LinearLayout selectDeviceLay;

    @NonNull
    public final TextView selectDeviceTxt;

    @NonNull
    public final LinearLayout spinnerLay;

    @NonNull
    public final TextView viewMoreTxtView;

    @NonNull
    public final LinearLayout voipCallLay;

    /**
     * Written only by the subclass's setViewModel; it stays null until then, so callers of
     * getViewModel must handle null.
     */
    @Bindable
    protected PrivacyTabViewModel mViewModel;

    /**
     * The view arguments arrive in the order the fields are declared, and the subclass must keep
     * that order: neighbouring arguments often share a type, so swapping two would still compile
     * and silently bind the wrong view to a field.
     */
    public PrivacyTabFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView addContent, TextView addCta, LinearLayout addLayout, TextView callPatchingNumTxt, TextView changeTxt, LinearLayout contentLayout, Spinner deviceSpinner, LinearLayout errorLayout, TextView instructionTxt, TextView knowMore, TextView latestVersionTxt, LinearLayout llMyPrivacy, TextView privacyHeading, LinearLayout progressLayout, LinearLayout selectDeviceLay, TextView selectDeviceTxt, LinearLayout spinnerLay, TextView viewMoreTxtView, LinearLayout voipCallLay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addContent = addContent;
        this.addCta = addCta;
        this.addLayout = addLayout;
        this.callPatchingNumTxt = callPatchingNumTxt;
        this.changeTxt = changeTxt;
        this.contentLayout = contentLayout;
        this.deviceSpinner = deviceSpinner;
        this.errorLayout = errorLayout;
        this.instructionTxt = instructionTxt;
        this.knowMore = knowMore;
        this.latestVersionTxt = latestVersionTxt;
        this.llMyPrivacy = llMyPrivacy;
        this.privacyHeading = privacyHeading;
        this.progressLayout = progressLayout;
        this.selectDeviceLay = selectDeviceLay;
        this.selectDeviceTxt = selectDeviceTxt;
        this.spinnerLay = spinnerLay;
        this.viewMoreTxtView = viewMoreTxtView;
        this.voipCallLay = voipCallLay;
    }

    /**
     * A null model is accepted; the shown subclass just stores it in mViewModel.
     */
    public abstract void setViewModel(@Nullable PrivacyTabViewModel viewModel);

    @Nullable
    public PrivacyTabViewModel getViewModel() {
        return mViewModel;
    }
}
