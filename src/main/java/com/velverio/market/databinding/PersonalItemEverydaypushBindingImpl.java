/*
 * Drives the everyday push item layout. The constructor maps the tree into six slots, passes them
 * to the parent and marks everything dirty. setIsNight sets bit 0x2L and requests a rebind.
 * executeBindings then colors the push time text from isNight: the night gray for true, the 999
 * gray otherwise. setEvery only stores the entity, and setVariable dispatches by id to either
 * setter.
 */
package com.velverio.market.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.evdevan.comm.db.bean.PushMessageEntity;
import com.velverio.market.BR;
import com.velverio.market.R;

public class PersonalItemEverydaypushBindingImpl extends PersonalItemEverydaypushBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 and 1 are not listed here. The constructor reads them as llContainer, the root, and
     * tvPushtime, so the id table starts at 2.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_everyday, 2);
        sViewsWithIds.put(R.id.line, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_content, 5);
    }

    public PersonalItemEverydaypushBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 6: slots 0 and 1 plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PersonalItemEverydaypushBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // These are the two views taken from slots 0 and 1. tvPushtime is the one executeBindings
        // recolors.
        this.llContainer.setTag(null);
        this.tvPushtime.setTag(null);

        setRootTag(root);
        // Sets only 0x4L. The first executeBindings then sees 0x4L & 0x6L as non-zero and applies
        // the text color once.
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
        if (BR.every == variableId) {
            setEvery((PushMessageEntity) variable);
        }
        else if (BR.isNight == variableId) {
            setIsNight((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEvery(@Nullable PushMessageEntity every) {
        // Stores the entity only. No dirty bit is set, so this setter alone does not change any
        // view.
        this.mEvery = every;
    }

    @Override
    public void setIsNight(@Nullable Boolean isNight) {
        // The field is written before the bit is set under the lock, so the scheduled pass reads
        // the new value. Listeners of the isNight property are notified before the rebind is
        // requested.
        this.mIsNight = isNight;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them in one locked step, so a setter that runs
        // during the pass marks work for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isNight = mIsNight;
        int tvPushtimeTextColor = 0;

        // 0x6L covers isNight (0x2L) and the catch-all bit (0x4L). For example, after
        // setIsNight(true) the flags are 0x2L, the test passes, safeUnbox gives true, and the
        // night gray is chosen. A null isNight unboxes to false and gives the 999 gray.
        if ((dirtyFlags & 0x6L) != 0) {
            boolean safeUnboxIsNight = ViewDataBinding.safeUnbox(isNight);
            if ((dirtyFlags & 0x6L) != 0) {
                if (safeUnboxIsNight) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // night mode uses the night gray, day mode the regular gray
            tvPushtimeTextColor = getColorFromResource(tvPushtime, safeUnboxIsNight ? R.color.night_base_gray_color : R.color.jyb_base_color_999);
        }
        // Uses the same mask as the computation above, so the color is applied only when it was
        // actually resolved. When neither bit is set, the view keeps its current color instead of
        // receiving 0.
        if ((dirtyFlags & 0x6L) != 0) {
            this.tvPushtime.setTextColor(tvPushtimeTextColor);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): every
        flag 1 (0x2L): isNight
        flag 2 (0x4L): null
    flag mapping end*/
}
