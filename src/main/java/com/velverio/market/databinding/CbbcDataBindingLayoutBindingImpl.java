/*
 * Binds the cbbc data binding layout and restyles it for night mode. Construction maps 25 slots,
 * binding the included head move layout into slot 13 inside the scroll view at slot 11, then
 * schedules a full rebind. Setting the night flag sets bit 0x2 and requests a rebind.
 * executeBindings then unboxes the flag, passes it to the skin helpers for dividers, text colours
 * and backgrounds, and finally runs the included binding. The included binding is invalidated,
 * checked for pending work and given the lifecycle owner together with this one, and a change it
 * reports sets bit 0x1.
 */
package com.velverio.market.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.BR;
import com.velverio.market.R;

public class CbbcDataBindingLayoutBindingImpl extends CbbcDataBindingLayoutBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The view in slot 11 holds one include, the cbbc_head_move_layout layout, whose binding
        // is stored in slot 13.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(11, 
            new String[] {"cbbc_head_move_layout"},
            new int[] {13},
            new int[] { R.layout.cbbc_head_move_layout});
        // Id-bearing views take slots 14 to 24; slots 1 to 12 carry bindings without being listed
        // here, and slot 0 holds rootLl.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.index_rl, 14);
        sViewsWithIds.put(R.id.head_rl, 15);
        sViewsWithIds.put(R.id.head_stock_price, 16);
        sViewsWithIds.put(R.id.head_stock_zdf, 17);
        sViewsWithIds.put(R.id.type_ll, 18);
        sViewsWithIds.put(R.id.type_img, 19);
        sViewsWithIds.put(R.id.due_date_rl, 20);
        sViewsWithIds.put(R.id.due_date_img, 21);
        sViewsWithIds.put(R.id.publisher_rl, 22);
        sViewsWithIds.put(R.id.publisher_img, 23);
        sViewsWithIds.put(R.id.refresh_listview, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    @NonNull
    private final android.widget.TextView mboundView10;

    public CbbcDataBindingLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private CbbcDataBindingLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, id 0, which is the included binding that onFieldChange
        // handles; each cast index must match the slot layout above or construction throws
        // ClassCastException.
        super(bindingComponent, root, 1
            , (com.evdevan.comm.view.BaseHFragmentScrollView) bindings[11]
            , (com.velverio.market.databinding.CbbcHeadMoveLayoutBinding) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (com.pulltorefresh.library.PullToRefreshListView) bindings[24]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[18]
            );
        // Clears the tags used to locate these views during mapping.
        this.cHscrollview.setTag(null);
        this.divide4.setTag(null);
        this.divider1.setTag(null);
        this.divider2.setTag(null);
        this.divider3.setTag(null);
        this.dueDate.setTag(null);
        this.headStockName.setTag(null);
        // Slots 9 and 10 have no public field, so they are kept here for styling in
        // executeBindings.
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.middlerLayout.setTag(null);
        this.publisher.setTag(null);
        this.rootLl.setTag(null);
        this.type.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone marks a full rebind, and because 0x4 & 0x6 is non-zero the next
                // executeBindings restyles every listed view.
                mDirtyFlags = 0x4L;
        }
        // Invalidates the included binding as well, so its views are rebound in the same pass.
        cbbcMoveLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here, because
        // executeBindings runs it.
        if (cbbcMoveLayout.hasPendingBindings()) {
            return true;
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
        // Stores the value, sets bit 0x2, announces BR.isNight and then schedules a rebind; for
        // example, flags of 0 become 0x2, and 0x2 & 0x6 is non-zero, so the views restyle.
        this.mIsNight = IsNight;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included binding so both follow one lifecycle.
        cbbcMoveLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included binding registered in the constructor.
                return onChangeCbbcMoveLayout((com.velverio.market.databinding.CbbcHeadMoveLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCbbcMoveLayout(CbbcHeadMoveLayoutBinding CbbcMoveLayout, int fieldId) {
        // Only a whole-object change sets bit 0x1 and returns true, and any other field id is
        // ignored; 0x1 & 0x6 is zero, so such a change reruns the included binding without
        // restyling this layout.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so flags set during this pass wait for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isNight = mIsNight;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsNight = false;

        // Mask 0x6 covers the night flag (0x2) and the full rebind (0x4); safeUnbox turns a null
        // flag into false, so null styles the same as false.
        if ((dirtyFlags & 0x6L) != 0) {



                androidxDatabindingViewDataBindingSafeUnboxIsNight = android.databinding.ViewDataBinding.safeUnbox(isNight);
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // Every helper gets the same unboxed value, so all listed views switch together.
            com.evdevan.comm.utils.ChangeSkinUtils.setDividerColor(this.divide4, androidxDatabindingViewDataBindingSafeUnboxIsNight);
            com.evdevan.comm.utils.ChangeSkinUtils.setDividerColor(this.divider1, androidxDatabindingViewDataBindingSafeUnboxIsNight);
            com.evdevan.comm.utils.ChangeSkinUtils.setDividerColor(this.divider2, androidxDatabindingViewDataBindingSafeUnboxIsNight);
            com.evdevan.comm.utils.ChangeSkinUtils.setDividerColor(this.divider3, androidxDatabindingViewDataBindingSafeUnboxIsNight);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.dueDate, androidxDatabindingViewDataBindingSafeUnboxIsNight);
                    com.velverio.market.module.base.BindingUtils.setBase333Color(this.headStockName, androidxDatabindingViewDataBindingSafeUnboxIsNight);
                    com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.mboundView10, androidxDatabindingViewDataBindingSafeUnboxIsNight);
                    com.evdevan.comm.utils.ChangeSkinUtils.setBaseBarCl(this.mboundView9, androidxDatabindingViewDataBindingSafeUnboxIsNight);
                    com.evdevan.comm.utils.ChangeSkinUtils.setBaseBarCl(this.middlerLayout, androidxDatabindingViewDataBindingSafeUnboxIsNight);
                    com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.publisher, androidxDatabindingViewDataBindingSafeUnboxIsNight);
                    com.evdevan.comm.utils.ChangeSkinUtils.setBaseBackgroundCl(this.rootLl, androidxDatabindingViewDataBindingSafeUnboxIsNight);
                    com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.type, androidxDatabindingViewDataBindingSafeUnboxIsNight);
        }
        // Runs on every pass whatever the flags, letting the included binding apply its own
        // pending changes.
        executeBindingsOn(cbbcMoveLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cbbcMoveLayout
        flag 1 (0x2L): isNight
        flag 2 (0x4L): null
    flag mapping end*/
}
