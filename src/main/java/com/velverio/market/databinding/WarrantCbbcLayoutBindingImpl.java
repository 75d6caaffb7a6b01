/*
 * Implements WarrantCbbcLayoutBinding for the warrant_cbbc_layout view tree, switching five view
 * backgrounds and the root background between two drawable sets according to the nullable isNight
 * flag. The constructor maps the tree into ten slots, passes the typed views to the abstract base,
 * clears their tags and forces a first bind. setIsNight and invalidateAll mark bits in mDirtyFlags
 * under the lock and request a rebind. executeBindings takes and clears those bits; on bit 0x1 or
 * 0x2 it resolves the five drawables and applies them, treating a null isNight as false.
 */
package com.velverio.market.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.BR;
import com.velverio.market.R;

public class WarrantCbbcLayoutBindingImpl extends WarrantCbbcLayoutBinding {

    /**
     * Null because the layout has no included layouts to wire.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists only the views found by id: common_back, common_radio_group, common_search and
     * viewpager take slots 6 to 9, while slots 0 to 5 are filled from binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.common_back, 6);
        sViewsWithIds.put(R.id.common_radio_group, 7);
        sViewsWithIds.put(R.id.common_search, 8);
        sViewsWithIds.put(R.id.viewpager, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WarrantCbbcLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 through 9; viewpager at 9 is the highest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Slot-to-field mapping follows the base constructor's parameter order: 3 is HZ, 5 is NX, 4 is
     * WL, 2 is rlTitleBar, 1 is tvStatusBar and 0 is the root LinearLayout; moving a view to
     * another slot means changing these casts.
     */
    private WarrantCbbcLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RadioButton) bindings[3]
                , (android.widget.RadioButton) bindings[5]
                , (android.widget.RadioButton) bindings[4]
                , (android.widget.ImageButton) bindings[6]
                , (android.widget.RadioGroup) bindings[7]
                , (android.widget.ImageButton) bindings[8]
                , (android.widget.RelativeLayout) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.support.v4.view.ViewPager) bindings[9]
        );
        // Removes the binding tags from the six tagged views now that mapBindings has used them.
        this.HZ.setTag(null);
        this.NX.setTag(null);
        this.WL.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlTitleBar.setTag(null);
        this.tvStatusBar.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // Sets bit 0x2 and requests a rebind, so the first executeBindings applies backgrounds
        // even while isNight is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses assignment rather than OR, so every earlier bit, including the all-ones start
            // value, collapses to the single full-rebind bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work until executeBindings zeroes the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true only for the isNight id, after casting the value to Boolean; a value of
        // another type throws ClassCastException.
        if (BR.isNight == variableId) {
            setIsNight((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsNight(@Nullable java.lang.Boolean IsNight) {
        // Sets the base field that getIsNight reads, then marks bit 0x1 so the next pass reloads
        // the backgrounds.
        this.mIsNight = IsNight;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isNight);
        // Schedules executeBindings; nothing is redrawn inside this call.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and then clears, so a setIsNight racing with this pass sets a new bit
        // and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean IsNight = mIsNight;

        boolean isNightGetIsNight = false;
        int wlBackgroundRes = 0;
        android.graphics.drawable.Drawable wlBackground = null;
        android.graphics.drawable.Drawable rlTitleBarBackground = null;
        int rlTitleBarBackgroundRes = 0;
        android.graphics.drawable.Drawable nxBackground = null;
        int nxBackgroundRes = 0;
        android.graphics.drawable.Drawable hzBackground = null;
        int hzBackgroundRes = 0;
        android.graphics.drawable.Drawable tvStatusBarBackground = null;
        int tvStatusBarBackgroundRes = 0;


        // Runs only when bit 0x1 or 0x2 is set; a pass with flags 0 loads no drawables and touches
        // no view.
        if ((dirtyFlags & 0x3L) != 0) {
            // Null counts as false, so an unset flag selects the second drawable in each choice
            // below.
            if (IsNight != null) {
                // read IsNight.booleanValue()
                isNightGetIsNight = IsNight.booleanValue();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isNightGetIsNight) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                }
            }

            // read IsNight.booleanValue() ? @drawable/wc_rb_midtnight_bg : @drawable/wc_rb_midtday_bg
            wlBackgroundRes = ((isNightGetIsNight) ? (R.drawable.wc_rb_midtnight_bg) : (R.drawable.wc_rb_midtday_bg));
            // read IsNight.booleanValue() ? @drawable/night_base_status_bar_bg_grey : @drawable/base_title_bar_bg
            rlTitleBarBackgroundRes = ((isNightGetIsNight) ? (R.drawable.night_base_status_bar_bg_grey) : (R.drawable.base_title_bar_bg));
            // read IsNight.booleanValue() ? @drawable/wc_rb_rightnight_bg : @drawable/wc_rb_rightday_bg
            nxBackgroundRes = ((isNightGetIsNight) ? (R.drawable.wc_rb_rightnight_bg) : (R.drawable.wc_rb_rightday_bg));
            // read IsNight.booleanValue() ? @drawable/wc_rb_leftnight_bg : @drawable/wc_rb_leftday_bg
            hzBackgroundRes = ((isNightGetIsNight) ? (R.drawable.wc_rb_leftnight_bg) : (R.drawable.wc_rb_leftday_bg));
            // read IsNight.booleanValue() ? @drawable/night_base_status_bar_bg : @drawable/base_status_bar_bg
            tvStatusBarBackgroundRes = ((isNightGetIsNight) ? (R.drawable.night_base_status_bar_bg) : (R.drawable.base_status_bar_bg));

            // Example: with isNight true, WL gets wc_rb_midtnight_bg, NX gets wc_rb_rightnight_bg
            // and HZ gets wc_rb_leftnight_bg, each resolved through that view's own resources.
            wlBackground = getDrawableFromResource(WL, wlBackgroundRes);
            rlTitleBarBackground = getDrawableFromResource(rlTitleBar, rlTitleBarBackgroundRes);
            nxBackground = getDrawableFromResource(NX, nxBackgroundRes);
            hzBackground = getDrawableFromResource(HZ, hzBackgroundRes);
            tvStatusBarBackground = getDrawableFromResource(tvStatusBar, tvStatusBarBackgroundRes);
        }
        // Uses the same 0x3 test as above, so drawables computed in this pass are always applied
        // in it.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.HZ, hzBackground);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.NX, nxBackground);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.WL, wlBackground);
            // The root LinearLayout takes the boolean itself through
            // ChangeSkinUtils.setBaseBackgroundCl instead of a resolved drawable.
            com.evdevan.comm.utils.ChangeSkinUtils.setBaseBackgroundCl(this.mboundView0, isNightGetIsNight);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rlTitleBar, rlTitleBarBackground);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvStatusBar, tvStatusBarBackground);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        0x1L: isNight
        0x2L: invalidate all
        0x4L - 0x800L: day/night branch taken for each background choice
    flag mapping end*/
}
