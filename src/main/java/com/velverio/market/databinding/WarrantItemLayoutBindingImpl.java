/*
 * Binds a warrant list row: it colors the row's own divider, code and name views from a night-mode
 * flag, and it owns the nested move-layout binding inside the horizontal scroller. Dirty bits in
 * mDirtyFlags record a nested-binding change, a new night flag or a full invalidation.
 * executeBindings handles this row's views first and then rebinds the nested binding.
 * Invalidation, pending-binding checks and the lifecycle owner are all forwarded to the nested
 * binding, so the two behave as one unit.
 */
package com.velverio.market.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.BR;

public class WarrantItemLayoutBindingImpl extends WarrantItemLayoutBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots in all. The scroll view in slot 3 includes warrant_item_move_layout,
        // and that layout's binding is placed in slot 5.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(3, 
            new String[] {"warrant_item_move_layout"},
            new int[] {5},
            new int[] {com.velverio.market.R.layout.warrant_item_move_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // item_click_ll has no binding tag and is located by id into slot 6.
        sViewsWithIds.put(com.velverio.market.R.id.item_click_ll, 6);
    }
    /**
     * Bit 0x1 marks a change reported by the nested binding, 0x2 marks isNight, and 0x4 marks a
     * full rebind.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;

    public WarrantItemLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WarrantItemLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves local field 0, which the base constructor's setContainedBinding uses for
        // the nested binding.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.evdevan.comm.view.BaseHFragmentScrollView) bindings[3]
            , (com.velverio.market.databinding.WarrantItemMoveLayoutBinding) bindings[5]
            );
        // The root and slot 4 are not base fields; slot 4 receives the divider color.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.stockCode.setTag(null);
        this.stockName.setTag(null);
        this.wItemHs.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Invalidating this row also invalidates the nested binding, so a full rebind
                // redraws both.
                mDirtyFlags = 0x4L;
        }
        wItemMoveLl.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A row still counts as pending while only its nested binding is dirty.
        if (wItemMoveLl.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isNight == variableId) {
            setIsNight((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsNight(@Nullable Boolean IsNight) {
        this.mIsNight = IsNight;
        synchronized(this) {
            // Unlike the header binding, isNight here uses bit 0x2, because 0x1 is taken by the
            // nested binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Kept in step so that the nested binding observes the same lifecycle as this row.
        wItemMoveLl.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the nested binding; no other local field exists.
        switch (localFieldId) {
            case 0 :
                return onChangeWItemMoveLl((com.velverio.market.databinding.WarrantItemMoveLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWItemMoveLl(com.velverio.market.databinding.WarrantItemMoveLayoutBinding WItemMoveLl, int fieldId) {
        // Only a whole-binding change sets bit 0x1, and that bit is not part of the 0x6 mask. It
        // only schedules a pass that reaches executeBindingsOn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
            return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isNight = mIsNight;
        boolean isNightUnboxed0 = false;
        // Mask 0x6 covers a night-flag change and a full rebind. For example, flags of 0x1 alone
        // skip this block, because 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x6L) != 0) {
            isNightUnboxed0 = ViewDataBinding.safeUnbox(isNight);
        }

        if ((dirtyFlags & 0x6L) != 0) {

                // A null flag unboxes to false, so the three views get their day styling. The
                // night flag is applied only to this row's own views.
                com.evdevan.comm.utils.ChangeSkinUtils.setDividerColor(this.mboundView4, isNightUnboxed0);
                com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.stockCode, isNightUnboxed0);
                com.velverio.market.module.base.BindingUtils.setBase333Color(this.stockName, isNightUnboxed0);
        }
        // Runs last on every pass, so the nested binding's pending work executes after this row's
        // views are updated.
        executeBindingsOn(wItemMoveLl);
    }
}
