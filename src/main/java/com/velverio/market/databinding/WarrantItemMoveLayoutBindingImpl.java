/*
 * Implements the night-flag binding for warrant_item_move_layout. mapBindings fills a 29-slot
 * array whose entries are handed to the superclass fields, and eleven TextViews are recoloured
 * through BindingUtils.setBase333Color. The shared state is the mDirtyFlags bitmask, guarded by
 * synchronized(this): bit 0x1 means setIsNight was called and bit 0x2 means invalidateAll was
 * called. setIsNight and invalidateAll only set bits and request a rebind; executeBindings later
 * takes and clears the mask and applies the colours.
 */
package com.velverio.market.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.BR;
import com.velverio.market.R;

public class WarrantItemMoveLayoutBindingImpl extends WarrantItemMoveLayoutBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts here, so mapBindings creates no child bindings.
        sIncludes = null;
        // Views located by id get fixed slots 12 to 28; slots 0 to 11 hold the root and the eleven
        // TextViews whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.xj_ll, 12);
        sViewsWithIds.put(R.id.tv_xj, 13);
        sViewsWithIds.put(R.id.zdf_ll, 14);
        sViewsWithIds.put(R.id.tv_zdf, 15);
        sViewsWithIds.put(R.id.zde_ll, 16);
        sViewsWithIds.put(R.id.tv_zde, 17);
        sViewsWithIds.put(R.id.mysf_cje_layout, 18);
        sViewsWithIds.put(R.id.mysf_cjl_layout, 19);
        sViewsWithIds.put(R.id.xsj_ll, 20);
        sViewsWithIds.put(R.id.yj_ll, 21);
        sViewsWithIds.put(R.id.sjgg_ll, 22);
        sViewsWithIds.put(R.id.dcz_ll, 23);
        sViewsWithIds.put(R.id.ysbf_ll, 24);
        sViewsWithIds.put(R.id.dhd_ll, 25);
        sViewsWithIds.put(R.id.hgbl_ll, 26);
        sViewsWithIds.put(R.id.jhl_ll, 27);
        sViewsWithIds.put(R.id.dqr_ll, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * 29 is the bindings array length, covering slots 0 through 28 as used by sViewsWithIds and
     * the tagged views.
     */
    public WarrantItemMoveLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private WarrantItemMoveLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable object is bound, and reorders slots into the
        // superclass parameter order, for example dczLl from slot 23 and tvXj from slot 13.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            );
        // The root LinearLayout sits in slot 0 and has no public field, so it is kept here
        // privately.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared on the root and the eleven bound TextViews once mapBindings has found
        // them; tvXj, tvZde and tvZdf are matched by id and keep their tags.
        this.mboundView0.setTag(null);
        this.tvCje.setTag(null);
        this.tvCjl.setTag(null);
        this.tvDcz.setTag(null);
        this.tvDhd.setTag(null);
        this.tvDqr.setTag(null);
        this.tvHgbl.setTag(null);
        this.tvJhl.setTag(null);
        this.tvSjgg.setTag(null);
        this.tvXsj.setTag(null);
        this.tvYj.setTag(null);
        this.tvYsbf.setTag(null);
        // Links the root view to this binding so a later bind on the same view can find this
        // instance.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies the colours even if
        // setIsNight is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones mask with 0x2, which is enough because
                // executeBindings only tests 0x3 and always rereads mIsNight.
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
        // The field is written before the dirty bit, so the rebind this call requests reads the
        // new value.
        this.mIsNight = IsNight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for BR.isNight through the Bindable getter.
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setIsNight arriving during the colour pass
            // sets a fresh bit and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isNightUnboxed = false;
        java.lang.Boolean isNight = mIsNight;

        // Example: after setIsNight(null) the mask is 0x1, 0x1 & 0x3 is non-zero, and safeUnbox
        // turns the null into false.
        if ((dirtyFlags & 0x3L) != 0) {

                // read safeUnbox(isNight)
                isNightUnboxed = android.databinding.ViewDataBinding.safeUnbox(isNight);
        }
        // The same mask test guards the colour calls, so with the mask 0x1 from setIsNight(null)
        // all eleven views get setBase333Color(view, false); tvXj, tvZde and tvZdf are never
        // recoloured here.
        if ((dirtyFlags & 0x3L) != 0) {

            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvCje, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvCjl, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvDcz, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvDhd, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvDqr, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvHgbl, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvJhl, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvSjgg, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvXsj, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvYj, isNightUnboxed);
            com.velverio.market.module.base.BindingUtils.setBase333Color(this.tvYsbf, isNightUnboxed);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
