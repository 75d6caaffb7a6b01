/*
 * Applies the night flag to a list row and keeps the nested item binding in step with the row. The
 * dirty bits are 0x1 for a change reported by the nested binding, 0x2 for the night flag and 0x4
 * for a full invalidation. The setter and the nested binding set these bits, and executeBindings
 * takes and clears them under the lock. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also act on the nested binding, so the row and its included layout behave
 * as one unit.
 */
package com.velverio.market.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.BR;

public class WarrantJnzItemLayoutBindingImpl extends WarrantJnzItemLayoutBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are seven slots; the scroll view in slot 3 holds the included
        // warrant_jnz_item_move_layout, whose binding goes into slot 5.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(3, 
            new String[] {"warrant_jnz_item_move_layout"},
            new int[] {5},
            new int[] {com.velverio.market.R.layout.warrant_jnz_item_move_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // item_click_ll is found by id, into slot 6.
        sViewsWithIds.put(com.velverio.market.R.id.item_click_ll, 6);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;

    public WarrantJnzItemLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated row, including its nested layout, into seven slots before the private
        // constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WarrantJnzItemLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one local field, with id 0 for the nested binding, which is why onFieldChange
        // handles only case 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.evdevan.comm.view.BaseHFragmentScrollView) bindings[3]
            , (com.velverio.market.databinding.WarrantJnzItemMoveLayoutBinding) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 4 is a text view with no public field; it only receives the divider colour.
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // itemClickLl keeps its tag because it was found by id, and wItemMoveLl is a binding, not
        // a view.
        this.stockCode.setTag(null);
        this.stockName.setTag(null);
        this.wItemHs.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which passes every test in executeBindings,
                // then invalidates the nested binding as well.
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
        // A row with no bits of its own still reports pending work while its nested binding has
        // any.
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
            // Only isNight is settable here; any other id changes nothing and returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsNight(@Nullable Boolean IsNight) {
        this.mIsNight = IsNight;
        synchronized(this) {
            // executeBindings tests bit 0x2 together with 0x4 through the mask 0x6.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the nested binding follows the same lifecycle as the row.
        wItemMoveLl.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeWItemMoveLl((com.velverio.market.databinding.WarrantJnzItemMoveLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWItemMoveLl(com.velverio.market.databinding.WarrantJnzItemMoveLayoutBinding WItemMoveLl, int fieldId) {
        // Only a whole-object change (BR._all) from the nested binding sets bit 0x1 and reports
        // the change as handled; any other field id returns false.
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
            // Snapshots and clears in one locked step, so a bit set afterwards is left for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isNight = mIsNight;
        boolean isNightUnboxed = false;
        // isNight changed or everything invalidated
        boolean isNightDirty = (dirtyFlags & 0x6L) != 0;

        if (isNightDirty) {
            // A null night flag unboxes to false, which gives the day style.
            isNightUnboxed = ViewDataBinding.safeUnbox(isNight);
        }
        // Bit 0x1 alone styles nothing here; it only leads to the pass that reaches
        // executeBindingsOn below.
        if (isNightDirty) {
            com.evdevan.comm.utils.ChangeSkinUtils.setDividerColor(this.mboundView4, isNightUnboxed);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.stockCode, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.stockName, isNightUnboxed);
        }
        // Runs the nested binding's pending work in this same pass, after this row's own views are
        // styled.
        executeBindingsOn(wItemMoveLl);
    }
}
