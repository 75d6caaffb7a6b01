/*
 * Builds the row binding from one walk of the view tree. mapBindings fills an 18-slot array: slot
 * 0 is the root LinearLayout, slots 1 to 14 are the tagged views, and slots 15 to 17 are the views
 * found by id. The private constructor hands these slots to the parent's fields. Pending work is
 * kept as bits in mDirtyFlags under this object's lock: 0x1 marks a changed isNight and 0x2 a full
 * invalidate. setIsNight and invalidateAll set a bit and request a rebind, and executeBindings
 * later takes and clears the bits and, if either was set, recolours the fourteen tagged views.
 */
package com.velverio.market.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.BR;
import com.velverio.market.R;

/**
 * Sets the text colour of the TextViews tagged binding_1 to binding_14 from isNight; the price and
 * change views, which the adapter colours by the change, are only looked up by id.
 */
public class CbbcItemMoveLayoutBindingImpl extends CbbcItemMoveLayoutBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-found views take the slots after the fourteen tags: tv_xj is 15, tv_zdf is 16 and
        // tv_zde is 17. These three are never recoloured in executeBindings.
        sViewsWithIds.put(R.id.tv_xj, 15);
        sViewsWithIds.put(R.id.tv_zdf, 16);
        sViewsWithIds.put(R.id.tv_zde, 17);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CbbcItemMoveLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the slot count: the root, 14 tagged views and 3 id-found views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private CbbcItemMoveLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields. Arguments follow the parent's parameter order, not slot order;
        // for example, tvDqr is slot 14 but the fourth view argument.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings read, on the root and on the fourteen tagged
        // views.
        this.mboundView0.setTag(null);
        this.tvCje.setTag(null);
        this.tvCjl.setTag(null);
        this.tvNzjz.setTag(null);
        this.tvXsj.setTag(null);
        this.tvShj.setTag(null);
        this.tvShjc.setTag(null);
        this.tvJshj.setTag(null);
        this.tvYj.setTag(null);
        this.tvJhl.setTag(null);
        this.tvGgbl.setTag(null);
        this.tvDhd.setTag(null);
        this.tvHgbl.setTag(null);
        this.tvZbl.setTag(null);
        this.tvDqr.setTag(null);
        // Stores this binding on the root view, which later lookups of the binding from that view
        // rely on.
        setRootTag(root);
        // Sets bit 0x2 and schedules the first pass, so the tagged views get a colour even if
        // setIsNight is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment here: it also replaces the all-ones starting value of mDirtyFlags
            // on the constructor's call, which is the first write after field initialisation.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any change or invalidate until executeBindings clears the bits.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.isNight == variableId) {
            // The cast throws ClassCastException for a value that is not a Boolean, while null is
            // accepted.
            setIsNight((Boolean) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setIsNight(@Nullable Boolean isNight) {
        // Stored before the bit is set, so a pass triggered by this bit reads the new value.
        this.mIsNight = isNight;
        synchronized (this) {
            // OR keeps a pending invalidate bit set as well.
            mDirtyFlags |= 0x1L;
        }
        // Tells the @Bindable property listeners about isNight before the rebind is scheduled.
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields there is nothing to observe, so no field change ever dirties the
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the lock means a setIsNight that lands while views are
            // being coloured sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 covers both bits. After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, which is
        // not 0; after setIsNight bit 0x1 is set. So either path recolours.
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns a null isNight into false, so rows bound before any setIsNight get
            // the isNight-false colour.
            boolean isNightUnboxed = android.databinding.ViewDataBinding.safeUnbox(mIsNight);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvCje, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvCjl, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvNzjz, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvXsj, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvShj, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvShjc, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvJshj, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvYj, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvJhl, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvGgbl, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvDhd, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvHgbl, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvZbl, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvDqr, isNightUnboxed);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
