/*
 * Binds the isNight flag of the minute-selection popup to four untagged TextViews by passing the
 * unboxed flag to ChangeSkinUtils.setNewDividerColor for each. setIsNight sets dirty bit 0x1, and
 * invalidateAll sets 0x2 to force a full pass. executeBindings takes and clears the bits under
 * synchronized(this) and reapplies when either bit is set.
 */
package com.velverio.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.BR;
import com.velverio.market.R;

public class MarketStockmainSelectMinutePopBindingImpl extends MarketStockmainSelectMinutePopBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with ids take slots 5 to 11. Slot 0 is the root and slots 1 to 4 are the four
        // untagged TextViews, hence the 12 slots requested below.
        sViewsWithIds.put(R.id.iv_triangle, 5);
        sViewsWithIds.put(R.id.minute_rg, 6);
        sViewsWithIds.put(R.id.tv_minute01, 7);
        sViewsWithIds.put(R.id.tv_minute05, 8);
        sViewsWithIds.put(R.id.tv_minute15, 9);
        sViewsWithIds.put(R.id.tv_minute30, 10);
        sViewsWithIds.put(R.id.tv_minute60, 11);
    }
    // views
    @NonNull
    private final TextView mboundView1;
    /**
     * These TextViews have no id, so this binding is the only handle on them that the code here
     * uses.
     */
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    public MarketStockmainSelectMinutePopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 12-slot array from the inflated tree, using the layout tags and
        // the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MarketStockmainSelectMinutePopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the superclass parameter order; the root at slot 0 is the rlBg
        // background layout.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (RadioGroup) bindings[6]
            , (RelativeLayout) bindings[0]
            , (RadioButton) bindings[7]
            , (RadioButton) bindings[8]
            , (RadioButton) bindings[9]
            , (RadioButton) bindings[10]
            , (RadioButton) bindings[11]
            );
        // Each untagged view is cast from its slot, and its layout tag is then cleared.
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.rlBg.setTag(null);
        // Links this binding to the root so it can be found again from that view.
        setRootTag(root);
        // The first pass applies the skin with isNight treated as false until it is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so a full invalidation always reaches the skin
                // update.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, which lets the caller know it was ignored.
        if (BR.isNight == variableId) {
            setIsNight((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsNight(@Nullable Boolean isNight) {
        // Written before the dirty bit, so a pass that sees the bit also reads the new value.
        this.mIsNight = isNight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together, so a set that arrives afterwards gets its own
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean isNight = mIsNight;

        // Worked example: setIsNight(true) leaves the bits at 0x1, and 0x1 & 0x3 is nonzero, so
        // all four views update. An initial invalidateAll gives 0x2 & 0x3, which is also nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox maps a null flag to false before the call.
            ChangeSkinUtils.setNewDividerColor(this.mboundView1, ViewDataBinding.safeUnbox(isNight));
            ChangeSkinUtils.setNewDividerColor(this.mboundView2, ViewDataBinding.safeUnbox(isNight));
            ChangeSkinUtils.setNewDividerColor(this.mboundView3, ViewDataBinding.safeUnbox(isNight));
            ChangeSkinUtils.setNewDividerColor(this.mboundView4, ViewDataBinding.safeUnbox(isNight));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
