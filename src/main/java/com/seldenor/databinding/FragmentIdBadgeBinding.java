/*
 * Holds typed references to every view of the ID badge screen and gives static ways to create or
 * attach it. The inflate overloads build the tree from R.layout.fragment_id_badge, and the bind
 * overloads wrap an existing tree of that layout. Both go through ViewDataBinding, which returns
 * the implementing subclass. The screen combines the same five included badge-state layouts as the
 * education screen with a document chip group, an ID number text input, camera and gallery areas,
 * a spinner and a consent checkbox. The base class only stores these references. Listeners and
 * text are set by whatever code uses the binding.
 */
package com.seldenor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.seldenor.R;
import com.seldenor.trustbadge.TrustSpinner;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;


/**
 * Field references are final and set once in the constructor, so each one stays tied to the view
 * tree it was built from.
 */
public abstract class FragmentIdBadgeBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout camera;

    /**
     * Included layouts appear as nested bindings. Their inner views are reached through the nested
     * binding's own fields, not from here.
     */
    @NonNull
    public final BadgeNextSetBinding cnslNextBadges;

    @NonNull
    public final ConstraintLayout cnslNotUpload;

    @NonNull
    public final BadgeLoaderViewBinding cnslProgressView;

    @NonNull
    public final ChipGroup docChip;

    @NonNull
    public final AppCompatTextView errorContent;

    @NonNull
    public final TextInputEditText etIdNumber;

    @NonNull
    public final FrameLayout flSpinView;

    @NonNull
    public final ConstraintLayout gallery;

    @NonNull
    public final AppCompatCheckBox idverificationconsent;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ConstraintLayout inputLayout;

    @NonNull
    public final AppCompatImageView ivDownArrow;

    /**
     * In the implementing class this is slot 1, the container that holds all five included badge
     * layouts.
     */
    @NonNull
    public final LinearLayout parentLinear;

    @NonNull
    public final BadgePendingViewBinding pendingView;

    @NonNull
    public final BadgeRejectedViewBinding rejectedView;

    @NonNull
    public final RelativeLayout relLayout;

    /**
     * In the implementing class this is slot 0, the root of the layout. It is the view returned by
     * getRoot.
     */
    @NonNull
    public final NestedScrollView scrollLayout;

    /**
     * Typed as the app's TrustSpinner, so callers get that class's API without a cast.
     */
    @NonNull
    public final TrustSpinner spinIdBadge;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final AppCompatTextView tvBadgeContent;

    @NonNull
    public final AppCompatTextView tvBadgeLbl;

    @NonNull
    public final AppCompatTextView tvBadgeTitle;

    @NonNull
    public final TextView tvIdContent;

    @NonNull
    public final AppCompatTextView tvVerify;

    @NonNull
    public final TextInputLayout txtInIdNumber;

    @NonNull
    public final BadgeVerifiedViewBinding verifiedView;

    /**
     * Parameters arrive in alphabetical order of field name, not layout order. A caller must pass
     * each view in its matching position, because two arguments of the same type, such as camera
     * and cnslNotUpload, would compile if swapped. _localFieldCount sets how many observed slots
     * the base class tracks.
     */
    public FragmentIdBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout camera, BadgeNextSetBinding cnslNextBadges,
            ConstraintLayout cnslNotUpload, BadgeLoaderViewBinding cnslProgressView,
            ChipGroup docChip, AppCompatTextView errorContent, TextInputEditText etIdNumber,
            FrameLayout flSpinView, ConstraintLayout gallery, AppCompatCheckBox idverificationconsent,
            ImageView imageView3, ConstraintLayout inputLayout, AppCompatImageView ivDownArrow,
            LinearLayout parentLinear, BadgePendingViewBinding pendingView,
            BadgeRejectedViewBinding rejectedView, RelativeLayout relLayout,
            NestedScrollView scrollLayout, TrustSpinner spinIdBadge, TextView textView3,
            AppCompatTextView tvBadgeContent, AppCompatTextView tvBadgeLbl,
            AppCompatTextView tvBadgeTitle, TextView tvIdContent, AppCompatTextView tvVerify,
            TextInputLayout txtInIdNumber, BadgeVerifiedViewBinding verifiedView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.camera = camera;
        this.cnslNextBadges = cnslNextBadges;
        this.cnslNotUpload = cnslNotUpload;
        this.cnslProgressView = cnslProgressView;
        this.docChip = docChip;
        this.errorContent = errorContent;
        this.etIdNumber = etIdNumber;
        this.flSpinView = flSpinView;
        this.gallery = gallery;
        this.idverificationconsent = idverificationconsent;
        this.imageView3 = imageView3;
        this.inputLayout = inputLayout;
        this.ivDownArrow = ivDownArrow;
        this.parentLinear = parentLinear;
        this.pendingView = pendingView;
        this.rejectedView = rejectedView;
        this.relLayout = relLayout;
        this.scrollLayout = scrollLayout;
        this.spinIdBadge = spinIdBadge;
        this.textView3 = textView3;
        this.tvBadgeContent = tvBadgeContent;
        this.tvBadgeLbl = tvBadgeLbl;
        this.tvBadgeTitle = tvBadgeTitle;
        this.tvIdContent = tvIdContent;
        this.tvVerify = tvVerify;
        this.txtInIdNumber = txtInIdNumber;
        this.verifiedView = verifiedView;
    }

    /**
     * Delegates with a null component. With attachToRoot true the new tree is added to root, and
     * root supplies the layout parameters either way.
     */
    @NonNull
    public static FragmentIdBadgeBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static FragmentIdBadgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentIdBadgeBinding>inflateInternal(inflater, R.layout.fragment_id_badge, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent, leaving attachment to the caller, for example a fragment
     * returning the root view.
     */
    @NonNull
    public static FragmentIdBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static FragmentIdBadgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentIdBadgeBinding>inflateInternal(inflater, R.layout.fragment_id_badge, null, false, component);
    }

    /**
     * For a view already inflated from fragment_id_badge. The cast in the overload below depends
     * on the view coming from that layout.
     */
    public static FragmentIdBadgeBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @Deprecated
    public static FragmentIdBadgeBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentIdBadgeBinding)bind(component, view, R.layout.fragment_id_badge);
    }
}
