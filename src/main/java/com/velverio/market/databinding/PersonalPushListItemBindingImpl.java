/*
 * Keeps a push list item in step with its message bean and night flag. The constructor maps seven
 * slots, clears tags on the root, the divider and tvContent, and marks all dirty. Each setter
 * writes its field, sets its own dirty bit, notifies listeners and requests a rebind.
 * executeBindings then updates only what the bits ask for: the bean's message goes into tvContent,
 * and isNight picks the divider's background color, so a change to one variable leaves the other
 * view alone.
 */
package com.velverio.market.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.BR;
import com.velverio.market.R;
import com.velverio.market.module.personal.bean.PushMessageBean;

public class PersonalPushListItemBindingImpl extends PersonalPushListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 to 2 are not listed here. The constructor reads them as the root LinearLayout,
     * tvContent and the divider line.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_container, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.rl_seedetail, 5);
        sViewsWithIds.put(R.id.tv_seedetail, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PersonalPushListItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count is 7: slots 0 to 2 plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PersonalPushListItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order. For example, bindings[1] lands in
        // tvContent and bindings[6] in tvSeedetail.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.line.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContent.setTag(null);

        setRootTag(root);
        // Sets only the catch-all bit 0x4L. This bit falls in both masks, 0x5L and 0x6L, so the
        // first pass fills the text and the divider color.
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
        if (BR.pushBean == variableId) {
            setPushBean((PushMessageBean) variable);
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
    public void setPushBean(@Nullable PushMessageBean pushBean) {
        this.mPushBean = pushBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pushBean);
        super.requestRebind();
    }

    @Override
    public void setIsNight(@Nullable Boolean isNight) {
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
        // Copies and zeroes the flags under the lock, so bits set during the pass are kept for a
        // later one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int lineBackgroundColor = 0;
        java.lang.Boolean isNight = mIsNight;
        java.lang.String pushBeanMessage = null;
        com.velverio.market.module.personal.bean.PushMessageBean pushBean = mPushBean;

        // 0x5L covers pushBean (0x1L) and the catch-all bit (0x4L). A null pushBean leaves
        // pushBeanMessage null, so tvContent is cleared rather than keeping the old message.
        if ((dirtyFlags & 0x5L) != 0) {
            if (pushBean != null) {
                // read pushBean.message
                pushBeanMessage = pushBean.message;
            }
        }
        // 0x6L covers isNight (0x2L) and the catch-all bit. For example, setIsNight(null) sets
        // 0x2L, safeUnbox returns false, and the divider gets the e5e5 light gray.
        if ((dirtyFlags & 0x6L) != 0) {
            boolean safeUnboxIsNight = ViewDataBinding.safeUnbox(isNight);
            if ((dirtyFlags & 0x6L) != 0) {
                if (safeUnboxIsNight) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // night mode uses the night divider color, day mode the light gray
            lineBackgroundColor = getColorFromResource(line, safeUnboxIsNight ? R.color.night_base_item_divide_color : R.color.jyb_base_color_e5e5);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // setBackground takes a Drawable, so the resolved color int is wrapped first.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.line, android.databinding.adapters.Converters.convertColorToDrawable(lineBackgroundColor));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Runs for a bean change or a full refresh. When only 0x2L is set, the text is not
            // touched.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, pushBeanMessage);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pushBean
        flag 1 (0x2L): isNight
        flag 2 (0x4L): null
    flag mapping end*/
}
