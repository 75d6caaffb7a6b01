/*
 * Keeps the warrant screen's views in step with a night-mode flag and passes lifecycle and
 * invalidation on to the included head-move binding. State lives in the bitmask mDirtyFlags, with
 * one bit for each source: bit 0 is the included binding, bit 1 is isNight and bit 2 is a full
 * invalidation. Setters and change callbacks set bits under the instance lock and ask for a
 * rebind. executeBindings then reads and clears the mask, recolours dividers, text and backgrounds
 * through skin helpers when bit 1 or 2 is set, and finally runs the included binding.
 */
package com.velverio.market.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.BR;
import com.velverio.market.R;

public class WarrantDataBindingLayoutBindingImpl extends WarrantDataBindingLayoutBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sizes the binding array at 25 slots and records that the container in slot 11 includes
        // warrant_head_move_layout, whose binding lands in slot 13.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(11, 
            new String[] {"warrant_head_move_layout"},
            new int[] {13},
            new int[] {R.layout.warrant_head_move_layout});
        // Views that have ids but no expressions get fixed slots from 14 to 24, so mapBindings can
        // place them in the array by id.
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
    @NonNull
    private final android.widget.LinearLayout mboundView9;

    public WarrantDataBindingLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 25-entry array indexed by the slot
        // numbers above; the private constructor then reads views out of it by those indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private WarrantDataBindingLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares a single observed local field, the included binding, which onFieldChange
        // sees as id 0.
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
            , (com.velverio.market.databinding.WarrantHeadMoveLayoutBinding) bindings[13]
            );
        // Bound views carried layout tags that were only needed to find them during mapping, so
        // they are cleared once the references are held.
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
        // Marks everything dirty, so the first pass applies the current night-mode colours even if
        // setIsNight is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing because a full invalidation covers every other bit;
                // 0x4 falls inside the 0x6 mask tested in executeBindings.
                mDirtyFlags = 0x4L;
        }
        // The included binding keeps its own flags, so it must be invalidated as well.
        warrantMoveLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including bit 0 for the included layout, which the colour step
            // ignores.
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
        // Only the isNight id is accepted; any other id returns false and leaves state untouched.
        // The value must be a non-null Boolean, because it is unboxed into setIsNight(boolean).
        if (BR.isNight == variableId) {
            setIsNight((Boolean) variable);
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
            // Bit 1 alone is enough to trigger the colour step on the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding can observe with the same lifecycle.
        warrantMoveLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included warrantMoveLayout; no other ids are handled, so they
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeWarrantMoveLayout((com.velverio.market.databinding.WarrantHeadMoveLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeWarrantMoveLayout(com.velverio.market.databinding.WarrantHeadMoveLayoutBinding object, int fieldId) {
        // Only a change to all of the included binding's properties marks bit 0; returning true
        // tells the base class to schedule a rebind.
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
            // Takes a snapshot and clears the mask inside the lock, so a setter that runs during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isNightBoolean0 = mIsNight;

        // Example: after setIsNight, flags are 0x2, and 0x2 & 0x6 is 0x2, so every view is
        // recoloured; with only bit 0 set, 0x1 & 0x6 is 0, so this block is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

            com.evdevan.comm.utils.ChangeSkinUtils.setDividerColor(this.divide4, isNightBoolean0);
            com.evdevan.comm.utils.ChangeSkinUtils.setDividerColor(this.divider1, isNightBoolean0);
            com.evdevan.comm.utils.ChangeSkinUtils.setDividerColor(this.divider2, isNightBoolean0);
            com.evdevan.comm.utils.ChangeSkinUtils.setDividerColor(this.divider3, isNightBoolean0);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.dueDate, isNightBoolean0);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.headStockName, isNightBoolean0);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.mboundView10, isNightBoolean0);
            com.evdevan.comm.utils.ChangeSkinUtils.setBaseBarCl(this.mboundView9, isNightBoolean0);
            com.evdevan.comm.utils.ChangeSkinUtils.setBaseBarCl(this.middlerLayout, isNightBoolean0);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.publisher, isNightBoolean0);
            com.evdevan.comm.utils.ChangeSkinUtils.setBaseBackgroundCl(this.rootLl, isNightBoolean0);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.type, isNightBoolean0);
        }
        // Runs on every pass, whichever bits were set, so the included layout's pending bindings
        // are flushed with this one.
        executeBindingsOn(warrantMoveLayout);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): warrantMoveLayout
        flag 1 (0x2L): isNight
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
