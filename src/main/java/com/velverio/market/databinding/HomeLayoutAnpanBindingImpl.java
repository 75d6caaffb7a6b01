/*
 * Binds isNight to three visual properties of the anpan layout: the divider's background color,
 * the label's text color and the marquee view's background drawable. setIsNight stores the value,
 * sets dirty bit 0x1, notifies observers and requests a rebind. Later, executeBindings snapshots
 * and clears the flags under the lock. If bit 0x1 or the full-refresh bit 0x2 is set, it picks the
 * night or day resources and applies them. A null isNight is treated as false, so the views use
 * the day resources until a value is set.
 */
package com.velverio.market.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.BR;
import com.velverio.market.R;

public class HomeLayoutAnpanBindingImpl extends HomeLayoutAnpanBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the image has an id entry. Slots 1 to 3 hold the views whose properties come from
        // expressions, and mapBindings finds those through their binding tags. Slot 0 is the root.
        sViewsWithIds.put(R.id.iv_anpan, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    @SuppressWarnings("unchecked")
    public HomeLayoutAnpanBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, three tagged views and the image.
        this(bindingComponent, root, android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeLayoutAnpanBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] res) {
        // The cast order follows the slot assignment: line at 1, marquee at 3, image at 4, label
        // at 2.
        super(bindingComponent, root, 0
            , (android.view.View) res[1]
            , (com.velverio.market.view.marqueeview.CommMarqueeView) res[3]
            , (android.widget.ImageView) res[4]
            , (android.widget.TextView) res[2]
            );
        // Clears the tags used to find the expression-bound views. The image was found by its id,
        // so its tag is left unchanged.
        this.anpanLine.setTag(null);
        this.anpanMarview.setTag(null);
        // The root LinearLayout is kept privately, because the base class exposes no field for it.
        this.mboundView0 = (android.widget.LinearLayout) res[0];
        this.mboundView0.setTag(null);
        this.tvTodayAnpan.setTag(null);
        setRootTag(root);
        // The initial full refresh applies the day resources, because isNight is still null.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh flag. The 0x3 test in executeBindings matches it as well
                // as the isNight bit.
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
        // The value is stored before the bit is set, so a rebind triggered by the bit reads the
        // new value.
        this.mIsNight = IsNight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Informs observers registered on this binding for BR.isNight, then schedules
        // executeBindings.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isNight = mIsNight;
        int anpanLineBackgroundColor = 0;
        int tvTodayAnpanTextColor = 0;
        Drawable anpanMarviewBackground = null;
        boolean isNightUnboxed = false;

        // Mask 0x3 covers the isNight bit 0x1 and the full-refresh bit 0x2. For example, after
        // setIsNight(true) the snapshot is 0x1, 0x1 & 0x3 is nonzero, and safeUnbox gives true. A
        // null value unboxes to false.
        if ((dirtyFlags & 0x3L) != 0) {
            // read isNight
            isNightUnboxed = ViewDataBinding.safeUnbox(isNight);
            // Records in the local copy which side of each conditional applies: bits 0x8, 0x20 and
            // 0x80 for night, and bits 0x4, 0x10 and 0x40 for day.
            if((dirtyFlags & 0x3L) != 0) {
                if(isNightUnboxed) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

                // read isNight ? @color/night_base_item_click_color : @color/home_divider_bar_color
                anpanLineBackgroundColor = ((isNightUnboxed) ? (getColorFromResource(anpanLine, R.color.night_base_item_click_color)) : (getColorFromResource(anpanLine, R.color.home_divider_bar_color)));
                // read isNight ? @color/night_base_text_color_666 : @color/skin_base_text_color_666
                tvTodayAnpanTextColor = ((isNightUnboxed) ? (getColorFromResource(tvTodayAnpan, R.color.night_base_text_color_666)) : (getColorFromResource(tvTodayAnpan, R.color.skin_base_text_color_666)));
                // read isNight ? @drawable/night_listview_item_click_bg : @drawable/base_item_white_bg
                anpanMarviewBackground = ((isNightUnboxed) ? (getDrawableFromResource(anpanMarview, R.drawable.night_listview_item_click_bg)) : (getDrawableFromResource(anpanMarview, R.drawable.base_item_white_bg)));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Applies the values only when they were computed under the same mask. Otherwise the
            // zero and null defaults would overwrite the views. The divider color is wrapped as a
            // drawable by Converters.convertColorToDrawable before it is set as the background.
            ViewBindingAdapter.setBackground(this.anpanLine, Converters.convertColorToDrawable(anpanLineBackgroundColor));
            ViewBindingAdapter.setBackground(this.anpanMarview, anpanMarviewBackground);
            this.tvTodayAnpan.setTextColor(tvTodayAnpanTextColor);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isNight
        flag 1 (0x2L): null
        flags 2-7 (0x4L-0x80L): branches of isNight ? ... : ...
    flag mapping end*/
}
