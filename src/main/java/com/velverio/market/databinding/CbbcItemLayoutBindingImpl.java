/*
 * Generated data binding for one Cbbc list row. It maps the row's six views, tracks what changed
 * in dirty bits, and on each rebind recolours the code and name texts for isNight. It then runs
 * the included move layout's own bindings. Setting isNight or invalidating sets bits, and
 * executeBindings reads and clears them in one locked step.
 */
package com.velverio.market.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.BR;

/**
 * Colours the name and code from isNight and binds the included move layout (slot 4, inside the
 * scroll view of slot 3); the click overlay is only looked up by id.
 */
public class CbbcItemLayoutBindingImpl extends CbbcItemLayoutBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots in all. The view at slot 3 hosts the cbbc_item_move_layout include,
        // whose binding goes to slot 4, and the click overlay gets slot 5.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(3,
            new String[] {"cbbc_item_move_layout"},
            new int[] {4},
            new int[] {com.velverio.market.R.layout.cbbc_item_move_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velverio.market.R.id.cbbc_item_click_ll, 5);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CbbcItemLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CbbcItemLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: the included binding, watched as field 0.
        super(bindingComponent, root, 1
            , (com.evdevan.comm.view.BaseHFragmentScrollView) bindings[3]
            , (com.velverio.market.databinding.CbbcItemMoveLayoutBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.cItemHs.setTag(null);
        this.stockCode.setTag(null);
        this.stockName.setTag(null);
        setRootTag(root);
        // Every binding starts dirty, so the first pass sets the colours.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 0x1 included binding changed, 0x2 isNight, 0x4 everything.
            mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, since it keeps its own dirty bits.
        cItemMoveLl.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return cItemMoveLl.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.isNight == variableId) {
            setIsNight((Boolean) variable);
            return true;
        }
        // Any variable other than isNight is refused with false.
        return false;
    }

    @Override
    public void setIsNight(@Nullable Boolean isNight) {
        this.mIsNight = isNight;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cItemMoveLl.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change of the include (BR._all) sets its bit. A single-property
        // change returns false and asks for no rebind here.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0x6 covers isNight or everything. After setIsNight the flags are 0x2, and 0x2 & 0x6
        // = 2, so the texts recolour. A change of the include alone gives 0x1 & 0x6 = 0 and skips
        // them.
        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox turns a null isNight into false, so with no value set the texts take the
            // colours for false.
            boolean isNightUnboxed = ViewDataBinding.safeUnbox(mIsNight);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.stockCode, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.stockName, isNightUnboxed);
        }
        // Runs the include's bindings on every pass, whatever bits were set.
        executeBindingsOn(cItemMoveLl);
    }
}
