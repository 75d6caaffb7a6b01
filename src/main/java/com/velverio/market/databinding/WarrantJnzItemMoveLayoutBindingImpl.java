/*
 * Builds the warrant row binding from a 9-slot array filled by mapBindings: slot 0 is the root
 * LinearLayout, slots 1 to 6 are the tagged views, and slots 7 and 8 are tv_xj and tv_zdf found by
 * id. Pending work is kept in the mDirtyFlags bits under this object's lock: 0x1 for a changed
 * isNight and 0x2 for a full invalidate. setIsNight and invalidateAll set a bit and request a
 * rebind, and executeBindings takes and clears the bits and then recolours the six tagged views.
 */
package com.velverio.market.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.BR;
import com.velverio.market.R;

/**
 * Sets the text colour of the TextViews tagged binding_1 to binding_6 from isNight; the price and
 * change views, which the adapter colours by the change, are only looked up by id.
 */
public class WarrantJnzItemMoveLayoutBindingImpl extends WarrantJnzItemMoveLayoutBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Numbering continues after the six tagged slots. These two id-found views are never
        // recoloured in executeBindings.
        sViewsWithIds.put(R.id.tv_xj, 7);
        sViewsWithIds.put(R.id.tv_zdf, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WarrantJnzItemMoveLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, six tagged views and two id-found views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private WarrantJnzItemMoveLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order; for example, tvDqr is
        // slot 6 but comes first.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags that mapBindings read, on the root and the six tagged views.
        this.mboundView0.setTag(null);
        this.tvSxj.setTag(null);
        this.tvXxj.setTag(null);
        this.tvYsbf.setTag(null);
        this.tvJhl.setTag(null);
        this.tvHgbl.setTag(null);
        this.tvDqr.setTag(null);
        // Stores this binding on the root view for later lookups of the binding from that view.
        setRootTag(root);
        // Schedules the first pass, so the tagged views are coloured even if setIsNight is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment also replaces the all-ones starting value of mDirtyFlags when the
            // constructor calls this.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between any change or invalidate and the next executeBindings.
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
        this.mIsNight = isNight;
        synchronized (this) {
            // OR keeps a pending invalidate bit set.
            mDirtyFlags |= 0x1L;
        }
        // Tells the @Bindable property listeners about isNight before the rebind is scheduled.
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock lets a setIsNight during the pass set a
            // new bit and get its own pass.
            mDirtyFlags = 0;
        }
        // Either bit triggers recolouring; for example, after invalidateAll the flags are 0x2 and
        // 0x2 & 0x3 = 2.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null isNight unboxes to false.
            boolean isNightUnboxed = android.databinding.ViewDataBinding.safeUnbox(mIsNight);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvSxj, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvXxj, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvYsbf, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvJhl, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvHgbl, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvDqr, isNightUnboxed);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
