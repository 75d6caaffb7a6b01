/*
 * Binds one push-time list row whose only dynamic value is the text color of tvPushtime, chosen
 * from the isNight variable. Setters store a value, mark a bit in mDirtyFlags under the instance
 * lock and call requestRebind, which schedules executeBindings. That method takes and clears the
 * flags, then recolors the text. Bit 0x2 means isNight changed and 0x4 means everything must be
 * redrawn, so the view is written only when one of them is set.
 */
package com.velverio.market.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.BR;
import com.velverio.market.R;

public class PersonalPushTimeItemBindingImpl extends PersonalPushTimeItemBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PersonalPushTimeItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root LinearLayout and index 1 the time TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PersonalPushTimeItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find each view, so the view's tag is free for
        // the app.
        this.mboundView0.setTag(null);
        this.tvPushtime.setTag(null);
        setRootTag(root);
        // Queues a first pass with bit 0x4, so the color is painted even before isNight is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 already covers every binding.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by BR id and returns false for an id this layout does not declare.
        if (BR.pushBean == variableId) {
            setPushBean((com.velverio.market.module.personal.bean.PushTimeBean) variable);
        }
        else if (BR.isNight == variableId) {
            setIsNight((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPushBean(@Nullable com.velverio.market.module.personal.bean.PushTimeBean PushBean) {
        // No dirty bit or rebind here, because no expression reads the bean, so setting it alone
        // changes nothing on screen.
        this.mPushBean = PushBean;
    }
    public void setIsNight(@Nullable java.lang.Boolean IsNight) {
        this.mIsNight = IsNight;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells property listeners that isNight changed, then schedules the pass that applies it.
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the count given to super is 0), so there is no change
        // to report.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a setter that runs during this pass
            // queues a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isNight = mIsNight;
        int pushTimeColor = 0;

        if ((dirtyFlags & 0x6L) != 0) {
            if((dirtyFlags & 0x6L) != 0) {
                // safeUnbox treats null as false, so an unset isNight gives the day color. For
                // example, setIsNight(true) leaves 0x2, 0x2 & 0x6 is nonzero, and
                // night_base_gray_color is chosen.
                if(ViewDataBinding.safeUnbox(isNight)) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                if (ViewDataBinding.safeUnbox(isNight)) {
                    pushTimeColor = getColorFromResource(tvPushtime, R.color.night_base_gray_color);
                } else {
                    pushTimeColor = getColorFromResource(tvPushtime, R.color.jyb_base_color_999);
                }
        }
        // The same mask guards the write, so a pass with neither bit set leaves the current color.
        if ((dirtyFlags & 0x6L) != 0) {
            this.tvPushtime.setTextColor(pushTimeColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
