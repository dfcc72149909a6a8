/*
 * Holds the two images and five texts of a privacy option row as final fields, filled once through
 * the constructor by a subclass of the data-binding base. Subclasses pass the binding component,
 * the root and the count of observed fields straight to ViewDataBinding; the row declares no
 * bindable variables, so these fields are its whole interface.
 */
package com.seldenor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PrivacyRowViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivPrivacy;

    @NonNull
    public final ImageView ivSelected;

    @NonNull
    public final TextView recommentTxt;

    @NonNull
    public final TextView secureConnect;

    @NonNull
    public final TextView tvPrivacyDesc;

    @NonNull
    public final TextView tvPrivacyTitle;

    @NonNull
    public final TextView tvUpgrade;

    public PrivacyRowViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivPrivacy, ImageView ivSelected, TextView recommentTxt, TextView secureConnect, TextView tvPrivacyDesc, TextView tvPrivacyTitle, TextView tvUpgrade) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivPrivacy = ivPrivacy;
        this.ivSelected = ivSelected;
        this.recommentTxt = recommentTxt;
        this.secureConnect = secureConnect;
        this.tvPrivacyDesc = tvPrivacyDesc;
        this.tvPrivacyTitle = tvPrivacyTitle;
        this.tvUpgrade = tvUpgrade;
    }
}
