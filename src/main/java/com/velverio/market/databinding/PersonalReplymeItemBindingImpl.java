/*
 * Fills in the reply-row binding: it maps the inflated views into slots, then colors the title,
 * the content text and the divider from isNight. Setters record changes in mDirtyFlags under the
 * object lock and request a rebind. executeBindings takes and clears the flags, and when bit 0x2
 * (isNight changed) or bit 0x4 (full invalidate) is set, it resolves all three colors and applies
 * them together. The point variable is stored, but no view here depends on it.
 */
package com.velverio.market.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.BR;
import com.velverio.market.R;

public class PersonalReplymeItemBindingImpl extends PersonalReplymeItemBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_container, 4);
        sViewsWithIds.put(R.id.ci_usericon, 5);
        sViewsWithIds.put(R.id.tv_tag, 6);
        sViewsWithIds.put(R.id.rl_seedetail, 7);
        sViewsWithIds.put(R.id.tv_seedetail, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PersonalReplymeItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 is the root, 1 to 3 are the tagged title, content and line, and 4 to 8 are
        // found by ID from the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PersonalReplymeItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base class's parameter order, not slot order. For example,
        // ciUsericon is slot 5 because R.id.ci_usericon maps to 5.
        super(bindingComponent, root, 0
            , (com.evdevan.comm.view.CircleImageView) bindings[5]
            , (android.view.View) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags that mapBindings used to find the tagged views, leaving those tags free
        // for the app.
        this.line.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Queues a first pass with bit 0x4, so the colors are painted before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // An unknown id returns false, so the caller learns that this layout does not declare that
        // variable.
        if (BR.point == variableId) {
            setPoint((com.evdevan.comm.service.account.MyPoint) variable);
        }
        else if (BR.isNight == variableId) {
            setIsNight((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPoint(@Nullable com.evdevan.comm.service.account.MyPoint Point) {
        // Neither a dirty bit nor a rebind is needed, because no expression reads point, so
        // setting it changes nothing on screen.
        this.mPoint = Point;
    }
    public void setIsNight(@Nullable java.lang.Boolean IsNight) {
        this.mIsNight = IsNight;
        synchronized(this) {
            // Bit 0x2 marks isNight, and the OR keeps any other pending bits.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping under the lock means a setter that runs during this pass queues another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isNight = mIsNight;
        int titleColor = 0;

        int lineColor = 0;

        int contentColor = 0;
        if ((dirtyFlags & 0x6L) != 0) {
            // The value is unboxed once and reused for all three colors, and null counts as false,
            // which means day.
            boolean safeUnboxIsNight = ViewDataBinding.safeUnbox(isNight);
            if((dirtyFlags & 0x6L) != 0) {
                if(safeUnboxIsNight) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }

                // With isNight true and flags 0x2, this picks list_item_title_night,
                // night_base_item_divide_color and list_item_content_night. Right after
                // construction isNight is null and the flags are 0x4, so all three day colors are
                // used.
                titleColor = getColorFromResource(this.tvTitle,
                        safeUnboxIsNight ? R.color.list_item_title_night : R.color.list_item_title_day);
                lineColor = getColorFromResource(this.line,
                        safeUnboxIsNight ? R.color.night_base_item_divide_color : R.color.jyb_base_color_e5e5);
                contentColor = getColorFromResource(this.tvContent,
                        safeUnboxIsNight ? R.color.list_item_content_night : R.color.list_item_content_day);
        }
        if ((dirtyFlags & 0x6L) != 0) {
                // The divider is a plain View, so its color goes in as a background drawable.
                // Converters wraps the int color as a ColorDrawable.
                ViewBindingAdapter.setBackground(this.line,
                        Converters.convertColorToDrawable(lineColor));

            this.tvContent.setTextColor(contentColor);

            this.tvTitle.setTextColor(titleColor);

        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
