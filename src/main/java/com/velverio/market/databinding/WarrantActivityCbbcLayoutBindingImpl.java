/*
 * Binds a warrant layout's views and keeps their backgrounds in step with one nullable Boolean,
 * isNight. The constructor maps the inflated view tree into an eleven-slot array and hands the
 * typed views to WarrantActivityCbbcLayoutBinding. It then clears their tags and calls
 * invalidateAll. setIsNight and invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock; if bit 0x1 or 0x2 was
 * set, it reloads four background drawables and the root layout's background.
 */
package com.velverio.market.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.BR;
import com.velverio.market.R;

public class WarrantActivityCbbcLayoutBindingImpl extends WarrantActivityCbbcLayoutBinding {

    /**
     * The layout has no included sub-layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; slots 5 to 10 are found by id, while
     * slots 0 to 4 are not listed here and are filled from the views' binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.common_back, 5);
        sViewsWithIds.put(R.id.common_radio_group, 6);
        sViewsWithIds.put(R.id.NX, 7);
        sViewsWithIds.put(R.id.JNZ, 8);
        sViewsWithIds.put(R.id.common_search, 9);
        sViewsWithIds.put(R.id.viewpager, 10);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WarrantActivityCbbcLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 must cover the highest slot used, 10 for viewpager; a smaller count would leave
        // that slot out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to the type the superclass constructor expects, so a view of another type at
     * a slot fails here with ClassCastException; the 0 means no observable fields are watched.
     */
    private WarrantActivityCbbcLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.RadioGroup) bindings[6]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.support.v4.view.ViewPager) bindings[10]
            );
        // Clears the tags that mapBindings read from the five tagged views, now that they have
        // been located.
        this.HZ.setTag(null);
        this.WL.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlTitleBar.setTag(null);
        this.tvStatusBar.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Forces a first bind by setting only bit 0x2, so backgrounds are applied even if
        // setIsNight is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: the all-ones start value drops to 0x2, and
                // any pending 0x1 is folded into the full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setIsNight or invalidateAll call until executeBindings clears the flags.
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
        // Only isNight is handled; any other id returns false and changes nothing, and a
        // non-Boolean value for isNight throws ClassCastException.
        if (BR.isNight == variableId) {
            setIsNight((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsNight(@Nullable java.lang.Boolean IsNight) {
        // The field itself is written outside the lock; only the flag bit is guarded.
        this.mIsNight = IsNight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of isNight are notified first, then a rebind is scheduled to apply the change
        // to the views.
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setIsNight arriving mid-bind sets a
        // fresh bit and gets its own later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean IsNight = mIsNight;
        boolean isNightGetIsNight = false;
        android.graphics.drawable.Drawable wlBackground = null;
        android.graphics.drawable.Drawable rlTitleBarBackground = null;
        android.graphics.drawable.Drawable hzBackground = null;
        android.graphics.drawable.Drawable tvStatusBarBackground = null;
        int wlBackgroundRes = 0;
        int rlTitleBarBackgroundRes = 0;
        int tvStatusBarBackgroundRes = 0;
        int hzBackgroundRes = 0;

        // 0x3 matches either an isNight change or a full invalidate. Example: after
        // setIsNight(true) from idle, flags are 0x1, and 0x1 & 0x3 is nonzero, so the true-branch
        // drawables are chosen.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null isNight leaves the local flag false, so null binds exactly as false does.
            if (IsNight != null) {
                // read IsNight.booleanValue()
                isNightGetIsNight = IsNight.booleanValue();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(isNightGetIsNight) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

            // read IsNight.booleanValue() ? @drawable/wc_rb_midtnight_bg : @drawable/wc_rb_midtday_bg
            wlBackgroundRes = ((isNightGetIsNight) ? (R.drawable.wc_rb_midtnight_bg) : (R.drawable.wc_rb_midtday_bg));
            // read IsNight.booleanValue() ? @drawable/night_base_status_bar_bg_grey : @drawable/base_title_bar_bg
            rlTitleBarBackgroundRes = ((isNightGetIsNight) ? (R.drawable.night_base_status_bar_bg_grey) : (R.drawable.base_title_bar_bg));
            // read IsNight.booleanValue() ? @drawable/wc_rb_leftnight_bg : @drawable/wc_rb_leftday_bg
            hzBackgroundRes = ((isNightGetIsNight) ? (R.drawable.wc_rb_leftnight_bg) : (R.drawable.wc_rb_leftday_bg));
            // read IsNight.booleanValue() ? @drawable/night_base_status_bar_bg : @drawable/base_status_bar_bg
            tvStatusBarBackgroundRes = ((isNightGetIsNight) ? (R.drawable.night_base_status_bar_bg) : (R.drawable.base_status_bar_bg));

            // Resolves each drawable id to a Drawable through the target view's resources.
            wlBackground = getDrawableFromResource(WL, wlBackgroundRes);
            rlTitleBarBackground = getDrawableFromResource(rlTitleBar, rlTitleBarBackgroundRes);
            hzBackground = getDrawableFromResource(HZ, hzBackgroundRes);
            tvStatusBarBackground = getDrawableFromResource(tvStatusBar, tvStatusBarBackgroundRes);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.HZ, hzBackground);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.WL, wlBackground);
            // The root layout's background goes through ChangeSkinUtils.setBaseBackgroundCl with
            // the raw flag rather than a resolved drawable.
            com.evdevan.comm.utils.ChangeSkinUtils.setBaseBackgroundCl(this.mboundView0, isNightGetIsNight);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rlTitleBar, rlTitleBarBackground);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvStatusBar, tvStatusBarBackground);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: isNight
        0x2L: invalidate all
        0x4L - 0x200L: day/night branch taken for each background choice
    flag mapping end*/
}
