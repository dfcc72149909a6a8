/*
 * Holds typed references to the views of the education badge screen layout and gives static ways
 * to create them. The inflate overloads build the view tree from
 * R.layout.fragment_education_badge, and the bind overloads wrap a view tree that already exists.
 * Both paths end in ViewDataBinding, which returns the concrete subclass for this layout. The five
 * badge-state areas are included layouts, so they are exposed as nested bindings rather than as
 * plain views.
 */
package com.seldenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.seldenor.R;


public abstract class FragmentEducationBadgeBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout cnslEducation;

    /**
     * A nested binding for an included layout, not a plain View; reach its own views through its
     * fields. The same holds for cnslProgressView, pendingView, rejectedView and verifiedView.
     */
    @NonNull
    public final BadgeNextSetBinding cnslNextBadges;

    @NonNull
    public final BadgeLoaderViewBinding cnslProgressView;

    @NonNull
    public final BadgePendingViewBinding pendingView;

    @NonNull
    public final BadgeRejectedViewBinding rejectedView;

    @NonNull
    public final AppCompatTextView tvBadgeContent;

    @NonNull
    public final AppCompatTextView tvGallery;

    @NonNull
    public final AppCompatTextView tvTakePic;

    @NonNull
    public final BadgeVerifiedViewBinding verifiedView;

    /**
     * Called only by subclasses once they have located every view. _localFieldCount tells the base
     * class how many observed slots to reserve. The implementing class passes 5, one for each
     * nested binding.
     */
    public FragmentEducationBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout cnslEducation, BadgeNextSetBinding cnslNextBadges,
            BadgeLoaderViewBinding cnslProgressView, BadgePendingViewBinding pendingView,
            BadgeRejectedViewBinding rejectedView, AppCompatTextView tvBadgeContent,
            AppCompatTextView tvGallery, AppCompatTextView tvTakePic, BadgeVerifiedViewBinding verifiedView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cnslEducation = cnslEducation;
        this.cnslNextBadges = cnslNextBadges;
        this.cnslProgressView = cnslProgressView;
        this.pendingView = pendingView;
        this.rejectedView = rejectedView;
        this.tvBadgeContent = tvBadgeContent;
        this.tvGallery = tvGallery;
        this.tvTakePic = tvTakePic;
        this.verifiedView = verifiedView;
    }

    /**
     * Delegates with a null component. When attachToRoot is true, the inflated tree is added to
     * root and root also supplies the layout parameters.
     */
    @NonNull
    public static FragmentEducationBadgeBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static FragmentEducationBadgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentEducationBadgeBinding>inflateInternal(inflater, R.layout.fragment_education_badge, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the caller must attach the root view itself.
     */
    @NonNull
    public static FragmentEducationBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static FragmentEducationBadgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentEducationBadgeBinding>inflateInternal(inflater, R.layout.fragment_education_badge, null, false, component);
    }

    /**
     * Use this for a view already inflated from fragment_education_badge. The cast in the overload
     * below needs the view to come from that layout.
     */
    public static FragmentEducationBadgeBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static FragmentEducationBadgeBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentEducationBadgeBinding)bind(component, view, R.layout.fragment_education_badge);
    }
}
