/*
 * Binds the day/night flag of home_layout_guess to the colors and backgrounds of three views.
 * setIsNight and invalidateAll set bits in mDirtyFlags under the object's lock and then request a
 * rebind. executeBindings later takes and clears those bits. When bit 0x1 or 0x2 is set, it picks
 * resources for the current mode and applies them to anpanLine, anpanMarview and tvTodayAnpan. A
 * null flag counts as day mode.
 */
package com.velverio.market.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.velverio.market.BR;
import com.velverio.market.R;

public class HomeLayoutGuessBindingImpl extends HomeLayoutGuessBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_anpan, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeLayoutGuessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots match indices 0 to 4 read by the private constructor: slot 0 is the root
        // LinearLayout, 1 to 3 are the styled views, and sViewsWithIds puts the image found by
        // R.id.iv_anpan in slot 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeLayoutGuessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (com.velverio.market.view.marqueeview.CommMarqueeView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.anpanLine.setTag(null);
        this.anpanMarview.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTodayAnpan.setTag(null);
        setRootTag(root);
        // Runs last so the first pass styles every view even if setIsNight is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 alone is enough, because it passes the 0x3 test in
                // executeBindings, which re-reads mIsNight anyway.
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
        // Only the isNight id is accepted; any other id changes nothing and returns false.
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
        // The field is written before the dirty bit and the rebind request, so the pass that
        // follows reads the new value.
        this.mIsNight = IsNight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            // Copying and resetting in one locked step means a setter that runs during this pass
            // sets fresh bits and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int jAVA_LANG_INTTvTodayAnpanAndroidColorSkinBaseTextColor666 = 0;
        int jAVA_LANG_INTAnpanLineAndroidColorHomeDividerBarColor = 0;
        android.graphics.drawable.Drawable androidGraphicsDrawableDrawableAnpanMarviewAndroidDrawableNightListviewItemClickBgAndroidDrawableBaseItemWhiteBg = null;
        java.lang.Boolean isNight = mIsNight;
        boolean androidDatabindingDynamicUtilSafeUnboxIsNight = false;

        // Example: after setIsNight(true) the flags are 0x1, and 0x1 & 0x3 is nonzero, so the
        // night text color, the night click color and the night list background are chosen; with
        // flags 0, nothing is read or set.
        if ((dirtyFlags & 0x3L) != 0) {
                // safeUnbox is skipped for null, which leaves false, so null selects the day
                // resources.
                if (isNight != null) {
                    // read androidDatabindingDynamicUtilSafeUnboxIsNight
                    androidDatabindingDynamicUtilSafeUnboxIsNight = ViewDataBinding.safeUnbox(isNight);
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if (androidDatabindingDynamicUtilSafeUnboxIsNight) {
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


                // read androidDatabindingDynamicUtilSafeUnboxIsNight ? @color/night_base_text_color_666 : @color/skin_base_text_color_666
                jAVA_LANG_INTTvTodayAnpanAndroidColorSkinBaseTextColor666 = androidDatabindingDynamicUtilSafeUnboxIsNight ? getColorFromResource(tvTodayAnpan, R.color.night_base_text_color_666) : getColorFromResource(tvTodayAnpan, R.color.skin_base_text_color_666);
                // read androidDatabindingDynamicUtilSafeUnboxIsNight ? @color/night_base_item_click_color : @color/home_divider_bar_color
                jAVA_LANG_INTAnpanLineAndroidColorHomeDividerBarColor = androidDatabindingDynamicUtilSafeUnboxIsNight ? getColorFromResource(anpanLine, R.color.night_base_item_click_color) : getColorFromResource(anpanLine, R.color.home_divider_bar_color);
                // read androidDatabindingDynamicUtilSafeUnboxIsNight ? @drawable/night_listview_item_click_bg : @drawable/base_item_white_bg
                androidGraphicsDrawableDrawableAnpanMarviewAndroidDrawableNightListviewItemClickBgAndroidDrawableBaseItemWhiteBg = androidDatabindingDynamicUtilSafeUnboxIsNight ? getDrawableFromResource(anpanMarview, R.drawable.night_listview_item_click_bg) : getDrawableFromResource(anpanMarview, R.drawable.base_item_white_bg);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The divider color is wrapped in a drawable to serve as a background, while the text
            // color goes straight to setTextColor.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.anpanLine, android.databinding.adapters.Converters.convertColorToDrawable(jAVA_LANG_INTAnpanLineAndroidColorHomeDividerBarColor));
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.anpanMarview, androidGraphicsDrawableDrawableAnpanMarviewAndroidDrawableNightListviewItemClickBgAndroidDrawableBaseItemWhiteBg);
            this.tvTodayAnpan.setTextColor(jAVA_LANG_INTTvTodayAnpanAndroidColorSkinBaseTextColor666);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isNight
        flag 1 (0x2L): null
    flag mapping end*/
}
