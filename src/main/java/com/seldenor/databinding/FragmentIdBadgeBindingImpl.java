/*
 * Fills in the ID badge binding by mapping the inflated tree into a 27-slot array and casting each
 * slot to the matching field. The five included badge layouts in parentLinear are the only
 * observed children, and each has its own bit in mDirtyFlags. Change reports from them arrive
 * through onFieldChange. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * walk the includes in the same order: rejected, progress, pending, verified, next badges. The
 * layout has no variables or expressions, so a rebind just clears the flags and executes the
 * children. Slot numbers and bit numbers differ from the education badge binding, so neither
 * file's numbering applies to the other.
 */
package com.seldenor.databinding;

import android.util.SparseIntArray;
import android.view.View;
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldenor.trustbadge.TrustSpinner;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class FragmentIdBadgeBindingImpl extends FragmentIdBadgeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 27 slots in total. The includes are children of slot 1, parentLinear, and fill slots 2
        // to 6 in the listed order, so badge_rejected_view is slot 2 and badge_next_set is slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(27);
        sIncludes.setIncludes(1, 
            new String[] {"badge_rejected_view", "badge_loader_view", "badge_pending_view", "badge_verified_view", "badge_next_set"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {com.seldenor.R.layout.badge_rejected_view,
                com.seldenor.R.layout.badge_loader_view, com.seldenor.R.layout.badge_pending_view,
                com.seldenor.R.layout.badge_verified_view, com.seldenor.R.layout.badge_next_set});
        // The remaining views are found by id and given slots 7 to 26. Each number here must match
        // the index cast in the private constructor. For example, R.id.camera maps to 15, and
        // bindings[15] becomes the camera field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.seldenor.R.id.rel_layout, 7);
        sViewsWithIds.put(com.seldenor.R.id.tvBadgeTitle, 8);
        sViewsWithIds.put(com.seldenor.R.id.cnslNotUpload, 9);
        sViewsWithIds.put(com.seldenor.R.id.tvBadgeContent, 10);
        sViewsWithIds.put(com.seldenor.R.id.doc_chip, 11);
        sViewsWithIds.put(com.seldenor.R.id.input_layout, 12);
        sViewsWithIds.put(com.seldenor.R.id.txtInIdNumber, 13);
        sViewsWithIds.put(com.seldenor.R.id.etIdNumber, 14);
        sViewsWithIds.put(com.seldenor.R.id.camera, 15);
        sViewsWithIds.put(com.seldenor.R.id.imageView3, 16);
        sViewsWithIds.put(com.seldenor.R.id.gallery, 17);
        sViewsWithIds.put(com.seldenor.R.id.textView3, 18);
        sViewsWithIds.put(com.seldenor.R.id.flSpinView, 19);
        sViewsWithIds.put(com.seldenor.R.id.spinIdBadge, 20);
        sViewsWithIds.put(com.seldenor.R.id.ivDownArrow, 21);
        sViewsWithIds.put(com.seldenor.R.id.tvBadgeLbl, 22);
        sViewsWithIds.put(com.seldenor.R.id.idverificationconsent, 23);
        sViewsWithIds.put(com.seldenor.R.id.tvVerify, 24);
        sViewsWithIds.put(com.seldenor.R.id.errorContent, 25);
        sViewsWithIds.put(com.seldenor.R.id.tvIdContent, 26);
    }
    /**
     * Bits 0x1 to 0x10 track the five includes and 0x20 marks a full invalidation. The starting
     * value -1 sets all bits, so the binding reads as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentIdBadgeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills the slot array using sIncludes for the
        // includes and sViewsWithIds for id lookups.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentIdBadgeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, one per include. The casts follow the base
        // constructor's parameter order, not slot order, so bindings[15] comes first because
        // camera is the first field.
        super(bindingComponent, root, 5
            , (ConstraintLayout) bindings[15]
            , (BadgeNextSetBinding) bindings[6]
            , (ConstraintLayout) bindings[9]
            , (BadgeLoaderViewBinding) bindings[3]
            , (ChipGroup) bindings[11]
            , (AppCompatTextView) bindings[25]
            , (TextInputEditText) bindings[14]
            , (FrameLayout) bindings[19]
            , (ConstraintLayout) bindings[17]
            , (AppCompatCheckBox) bindings[23]
            , (ImageView) bindings[16]
            , (ConstraintLayout) bindings[12]
            , (AppCompatImageView) bindings[21]
            , (LinearLayout) bindings[1]
            , (BadgePendingViewBinding) bindings[4]
            , (BadgeRejectedViewBinding) bindings[2]
            , (RelativeLayout) bindings[7]
            , (NestedScrollView) bindings[0]
            , (TrustSpinner) bindings[20]
            , (TextView) bindings[18]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[22]
            , (AppCompatTextView) bindings[8]
            , (TextView) bindings[26]
            , (AppCompatTextView) bindings[24]
            , (TextInputLayout) bindings[13]
            , (BadgeVerifiedViewBinding) bindings[5]
            );
        // Contained bindings are linked to this parent, so invalidating or rebinding here can
        // reach them.
        this.setContainedBinding(this.cnslNextBadges);
        this.setContainedBinding(this.cnslProgressView);
        // The root and parentLinear hold no binding expressions. Their tags served only to find
        // them while mapping and are cleared afterwards.
        this.parentLinear.setTag(null);
        this.setContainedBinding(this.pendingView);
        this.setContainedBinding(this.rejectedView);
        this.scrollLayout.setTag(null);
        this.setContainedBinding(this.verifiedView);
        // Tags the root with this binding so that binding the same root again returns this object.
        setRootTag(root);
        // Schedules the first full bind. Without it the includes would not be executed until
        // something changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any bits set earlier are replaced by the full-invalidation
                // bit before each include is invalidated and one rebind is requested.
                mDirtyFlags = 0x20L;
        }
        rejectedView.invalidateAll();
        cnslProgressView.invalidateAll();
        pendingView.invalidateAll();
        verifiedView.invalidateAll();
        cnslNextBadges.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checked under the same lock the change handlers use, so a bit set on another thread is
        // seen here. The includes are then asked in turn, and the first pending one returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rejectedView.hasPendingBindings()) {
            return true;
        }
        if (cnslProgressView.hasPendingBindings()) {
            return true;
        }
        if (pendingView.hasPendingBindings()) {
            return true;
        }
        if (verifiedView.hasPendingBindings()) {
            return true;
        }
        if (cnslNextBadges.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No variables exist in this layout. The method stores nothing and returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbering differs from the education binding: 0 verified, 1 next badges, 2
        // progress, 3 pending, 4 rejected. An unknown slot returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeVerifiedView((BadgeVerifiedViewBinding) object, fieldId);
            case 1 :
                return onChangeCnslNextBadges((BadgeNextSetBinding) object, fieldId);
            case 2 :
                return onChangeCnslProgressView((BadgeLoaderViewBinding) object, fieldId);
            case 3 :
                return onChangePendingView((BadgePendingViewBinding) object, fieldId);
            case 4 :
                return onChangeRejectedView((BadgeRejectedViewBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to fieldId 0, a change of the whole included binding. With flags at 0 it leaves
     * 0x1 and returns true so that a rebind is scheduled.
     */
    private boolean onChangeVerifiedView(BadgeVerifiedViewBinding VerifiedView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCnslNextBadges(BadgeNextSetBinding CnslNextBadges, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCnslProgressView(BadgeLoaderViewBinding CnslProgressView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePendingView(BadgePendingViewBinding PendingView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * The rejected include owns the highest bit, 0x10. For example, flags of 0x1 become 0x11 when
     * the verified and rejected includes have both changed.
     */
    private boolean onChangeRejectedView(BadgeRejectedViewBinding RejectedView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Forwards one owner to every include, so that observers inside them start and stop with this
     * screen.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rejectedView.setLifecycleOwner(lifecycleOwner);
        cnslProgressView.setLifecycleOwner(lifecycleOwner);
        pendingView.setLifecycleOwner(lifecycleOwner);
        verifiedView.setLifecycleOwner(lifecycleOwner);
        cnslNextBadges.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        // Clearing before executing the children means a change reported during their execution
        // sets its bit again and triggers a later pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(rejectedView);
        executeBindingsOn(cnslProgressView);
        executeBindingsOn(pendingView);
        executeBindingsOn(verifiedView);
        executeBindingsOn(cnslNextBadges);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): verifiedView
        flag 1 (0x2L): cnslNextBadges
        flag 2 (0x4L): cnslProgressView
        flag 3 (0x8L): pendingView
        flag 4 (0x10L): rejectedView
        flag 5 (0x20L): null
    flag mapping end*/
}
