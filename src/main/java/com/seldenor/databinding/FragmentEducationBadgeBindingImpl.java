/*
 * Fills in the education badge binding by mapping the inflated views into an eleven-slot array and
 * casting each slot to its field. The five included badge layouts are the only observed children.
 * A change reported by one of them sets one bit in mDirtyFlags through onFieldChange.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass the call on
 * to all five nested bindings. The layout declares no variables and no expressions of its own, so
 * executing bindings only clears the flags and runs the children.
 */
package com.seldenor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentEducationBadgeBindingImpl extends FragmentEducationBadgeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot table size 11. The five includes sit inside the view in slot 1, the LinearLayout,
        // and fill slots 2 to 6 in the listed order. For example, badge_pending_view goes to slot
        // 3, which the constructor casts to BadgePendingViewBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"badge_loader_view", "badge_pending_view", "badge_rejected_view", "badge_verified_view", "badge_next_set"},
            new int[] {2, 3, 4, 5, 6},
            new int[] {com.seldenor.R.layout.badge_loader_view,
                com.seldenor.R.layout.badge_pending_view, com.seldenor.R.layout.badge_rejected_view,
                com.seldenor.R.layout.badge_verified_view, com.seldenor.R.layout.badge_next_set});
        // Views with an id but no binding expression are found by id and given slots 7 to 10. The
        // constructor's casts depend on these exact numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.seldenor.R.id.cnslEducation, 7);
        sViewsWithIds.put(com.seldenor.R.id.tvBadgeContent, 8);
        sViewsWithIds.put(com.seldenor.R.id.tvGallery, 9);
        sViewsWithIds.put(com.seldenor.R.id.tvTakePic, 10);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * One bit per observed include (0x1 to 0x10) plus 0x20 for a full invalidation. It starts at
     * -1, with every bit set, so the binding already counts as pending before the constructor's
     * own invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentEducationBadgeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns an Object array of length 11, filled
        // using sIncludes and sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentEducationBadgeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (ConstraintLayout) bindings[7]
            , (BadgeNextSetBinding) bindings[6]
            , (BadgeLoaderViewBinding) bindings[2]
            , (BadgePendingViewBinding) bindings[3]
            , (BadgeRejectedViewBinding) bindings[4]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[10]
            , (BadgeVerifiedViewBinding) bindings[5]
            );
        // Registering each include as a contained binding ties it to this parent, so the parent's
        // rebinding and lifecycle handling reach it.
        this.setContainedBinding(this.cnslNextBadges);
        this.setContainedBinding(this.cnslProgressView);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag used to find this view while mapping, since it is no longer needed once
        // the reference is held.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.setContainedBinding(this.pendingView);
        this.setContainedBinding(this.rejectedView);
        this.setContainedBinding(this.verifiedView);
        // Marks the root view with this binding, so a later bind on the same root can find it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x20 rather than OR-ing into them, then invalidates every include
     * and schedules one rebind for the whole tree.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        cnslProgressView.invalidateAll();
        pendingView.invalidateAll();
        rejectedView.invalidateAll();
        verifiedView.invalidateAll();
        cnslNextBadges.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true as soon as this binding or any include has work pending. For example, flags of
     * 0 with rejectedView pending still give true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cnslProgressView.hasPendingBindings()) {
            return true;
        }
        if (pendingView.hasPendingBindings()) {
            return true;
        }
        if (rejectedView.hasPendingBindings()) {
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
     * The layout declares no variables, so nothing is stored and every id is reported as handled.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Maps the observed slot to its include: 0 pending, 1 rejected, 2 verified, 3 progress, 4 next
     * badges. Any other slot returns false, meaning no rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePendingView((BadgePendingViewBinding) object, fieldId);
            case 1 :
                return onChangeRejectedView((BadgeRejectedViewBinding) object, fieldId);
            case 2 :
                return onChangeVerifiedView((BadgeVerifiedViewBinding) object, fieldId);
            case 3 :
                return onChangeCnslProgressView((BadgeLoaderViewBinding) object, fieldId);
            case 4 :
                return onChangeCnslNextBadges((BadgeNextSetBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole include, marks this binding dirty. For example, flags
     * 0x0 become 0x1 and true is returned. Other field ids are left to the include itself.
     */
    private boolean onChangePendingView(BadgePendingViewBinding PendingView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRejectedView(BadgeRejectedViewBinding RejectedView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVerifiedView(BadgeVerifiedViewBinding VerifiedView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCnslProgressView(BadgeLoaderViewBinding CnslProgressView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCnslNextBadges(BadgeNextSetBinding CnslNextBadges, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the same owner to every include so that their observers follow one lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cnslProgressView.setLifecycleOwner(lifecycleOwner);
        pendingView.setLifecycleOwner(lifecycleOwner);
        rejectedView.setLifecycleOwner(lifecycleOwner);
        verifiedView.setLifecycleOwner(lifecycleOwner);
        cnslNextBadges.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        // The flags are cleared before the children run, so a change reported while they execute
        // sets its bit again and is not lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(cnslProgressView);
        executeBindingsOn(pendingView);
        executeBindingsOn(rejectedView);
        executeBindingsOn(verifiedView);
        executeBindingsOn(cnslNextBadges);
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): pendingView
        flag 1 (0x2L): rejectedView
        flag 2 (0x4L): verifiedView
        flag 3 (0x8L): cnslProgressView
        flag 4 (0x10L): cnslNextBadges
        flag 5 (0x20L): null
    flag mapping end*/
}
