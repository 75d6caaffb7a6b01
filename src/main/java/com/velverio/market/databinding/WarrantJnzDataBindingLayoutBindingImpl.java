/*
 * Implements night-mode skinning for warrant_jnz_data_binding_layout and drives the included
 * warrant_jnz_head_move_layout binding. mapBindings fills a 25-slot array: slots 0 to 12 are views
 * whose tags are cleared, slot 13 is the included child binding, and slots 14 to 24 come from
 * sViewsWithIds. The mDirtyFlags bitmask, guarded by synchronized(this), uses 0x1 for a change
 * reported by the child, 0x2 for setIsNight and 0x4 for invalidateAll. executeBindings runs the
 * ChangeSkinUtils and BindingUtils colour setters only when 0x2 or 0x4 is set, then always lets
 * the child execute its own bindings.
 */
package com.velverio.market.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.BR;
import com.velverio.market.R;

public class WarrantJnzDataBindingLayoutBindingImpl extends WarrantJnzDataBindingLayoutBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 25 is the bindings array length; the include entry says the view in slot 11, the
        // wHscrollview, contains warrant_jnz_head_move_layout, whose binding goes into slot 13.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(11, 
            new String[] {"warrant_jnz_head_move_layout"},
            new int[] {13},
            new int[] {com.velverio.market.R.layout.warrant_jnz_head_move_layout});
        // Slots 14 to 24 are views located by id; they carry no binding expressions and keep their
        // tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.index_rl, 14);
        sViewsWithIds.put(R.id.head_rl, 15);
        sViewsWithIds.put(R.id.head_stock_price, 16);
        sViewsWithIds.put(R.id.head_stock_zdf, 17);
        sViewsWithIds.put(R.id.type_ll, 18);
        sViewsWithIds.put(R.id.type_img, 19);
        sViewsWithIds.put(R.id.due_date_rl, 20);
        sViewsWithIds.put(R.id.due_date_img, 21);
        sViewsWithIds.put(R.id.publisher_rl, 22);
        sViewsWithIds.put(R.id.publisher_img, 23);
        sViewsWithIds.put(R.id.refresh_listview, 24);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Slot 9 LinearLayout, recoloured with setBaseBarCl; like mboundView10 in slot 10, it has no
     * public field in the superclass.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView9;

    public WarrantJnzDataBindingLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 matches the size given to sIncludes, so slot 24 is the last one filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private WarrantJnzDataBindingLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 local field: slot 0 is used to observe warrantMoveLayout, and onFieldChange
        // routes its changes to onChangeWarrantMoveLayout.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (com.pulltorefresh.library.PullToRefreshListView) bindings[24]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            , (com.evdevan.comm.view.BaseHFragmentScrollView) bindings[11]
            , (com.velverio.market.databinding.WarrantJnzHeadMoveLayoutBinding) bindings[13]
            );
        // Tags are cleared on every view in slots 0 to 12 once mapBindings has found them; the
        // id-matched views keep theirs.
        this.divide4.setTag(null);
        this.divider1.setTag(null);
        this.divider2.setTag(null);
        this.divider3.setTag(null);
        this.dueDate.setTag(null);
        this.headStockName.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.middlerLayout.setTag(null);
        this.publisher.setTag(null);
        this.rootLl.setTag(null);
        this.type.setTag(null);
        this.wHscrollview.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 and invalidates the child, so the first pass skins every view here and also
        // rebinds the included layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones mask with 0x4; the child is then invalidated as
                // well, so a full refresh covers the included layout too.
                mDirtyFlags = 0x4L;
        }
        warrantMoveLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding or the included one has work, so callers waiting on pending
        // bindings also wait for the child.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (warrantMoveLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isNight == variableId) {
            setIsNight((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsNight(boolean IsNight) {
        this.mIsNight = IsNight;
        synchronized(this) {
            // Uses bit 0x2 because 0x1 is taken by changes reported from the contained child.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable android.arch.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        warrantMoveLayout.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the child binding, is observed; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeWarrantMoveLayout((com.velverio.market.databinding.WarrantJnzHeadMoveLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWarrantMoveLayout(com.velverio.market.databinding.WarrantJnzHeadMoveLayoutBinding WarrantMoveLayout, int fieldId) {
        // Only a whole-binding notification (BR._all) sets bit 0x1; a change to a single property
        // of the child returns false and sets nothing.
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
        // Snapshot and clear under the lock, so updates arriving during the pass set fresh bits
        // and get another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isNight = mIsNight;

        // Example: a child-only change leaves the mask at 0x1, and 0x1 & 0x6 is zero, so no setter
        // runs and only the child rebinds; after setIsNight(true) the mask has 0x2 and all twelve
        // setters run with true.
        if ((dirtyFlags & 0x6L) != 0) {

                com.evdevan.comm.utils.ChangeSkinUtils.setDividerColor(this.divide4, isNight);
                com.evdevan.comm.utils.ChangeSkinUtils.setDividerColor(this.divider1, isNight);
                com.evdevan.comm.utils.ChangeSkinUtils.setDividerColor(this.divider2, isNight);
                com.evdevan.comm.utils.ChangeSkinUtils.setDividerColor(this.divider3, isNight);
                com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.dueDate, isNight);
                com.velverio.market.module.base.BindingUtils.setBase333Color(this.headStockName, isNight);
                com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.mboundView10, isNight);
                com.evdevan.comm.utils.ChangeSkinUtils.setBaseBarCl(this.mboundView9, isNight);
                com.evdevan.comm.utils.ChangeSkinUtils.setBaseBarCl(this.middlerLayout, isNight);
                com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.publisher, isNight);
                com.evdevan.comm.utils.ChangeSkinUtils.setBaseBackgroundCl(this.rootLl, isNight);
                com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.type, isNight);
        }
        // Sits outside the mask test, so the included binding gets the chance to execute its own
        // pending bindings on every pass of this one.
        executeBindingsOn(warrantMoveLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
