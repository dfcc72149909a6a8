/*
 * Holds a trust badge tab's verified-status image and its two title texts, plain and selected, as
 * final fields that a subclass fills once through the constructor, while the data-binding base
 * takes the component, root and observed-field count.
 */
package com.seldenor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TrustBadgeTabViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivVerifiedStatus;

    @NonNull
    public final TextView tvTabTitle;

    @NonNull
    public final TextView tvTabTitleSelected;

    public TrustBadgeTabViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivVerifiedStatus, TextView tvTabTitle, TextView tvTabTitleSelected) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivVerifiedStatus = ivVerifiedStatus;
        this.tvTabTitle = tvTabTitle;
        this.tvTabTitleSelected = tvTabTitleSelected;
    }
}
