/*
 * Fills the base class's view fields from a single traversal of the inflated layout, which
 * mapBindings performs to produce an array of 25 slots. It also drives the dirty-flag cycle: the
 * constructor marks everything invalid and requests a rebind, and executeBindings later snapshots
 * and clears the flags under the instance lock. In this class the isNight value is only stored and
 * is not applied to any view, so executeBindings has no view work to do.
 */
package com.velverio.market.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.BR;
import com.velverio.market.R;

public class GameActivitySearchBindingImpl extends GameActivitySearchBinding {

    /**
     * Null because the layout contains no included layouts that would need their own bindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array from mapBindings, using slots 1 to 24. Slot 0 is
     * reserved for the root view. A slot number here must match the index the private constructor
     * reads for that view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.voice_iv_cancel_to_search_notice, 1);
        sViewsWithIds.put(R.id.voice_iv_press__to_search_notice, 2);
        sViewsWithIds.put(R.id.top_titleview, 3);
        sViewsWithIds.put(R.id.search_stock_title, 4);
        sViewsWithIds.put(R.id.edtext_bg_layout, 5);
        sViewsWithIds.put(R.id.iv_search, 6);
        sViewsWithIds.put(R.id.et_search, 7);
        sViewsWithIds.put(R.id.tvCancel, 8);
        sViewsWithIds.put(R.id.llCon, 9);
        sViewsWithIds.put(R.id.pagertab, 10);
        sViewsWithIds.put(R.id.viewpage, 11);
        sViewsWithIds.put(R.id.keyboard_line2, 12);
        sViewsWithIds.put(R.id.rlListC, 13);
        sViewsWithIds.put(R.id.listView, 14);
        sViewsWithIds.put(R.id.tvNoStockMatch, 15);
        sViewsWithIds.put(R.id.speechlayou1t, 16);
        sViewsWithIds.put(R.id.speechlayou1t1, 17);
        sViewsWithIds.put(R.id.voice_btn_accent, 18);
        sViewsWithIds.put(R.id.voice, 19);
        sViewsWithIds.put(R.id.keyboard_view, 20);
        sViewsWithIds.put(R.id.keyboard_stock_view, 21);
        sViewsWithIds.put(R.id.keyboard_line1, 22);
        sViewsWithIds.put(R.id.keyboard_symbol_view, 23);
        sViewsWithIds.put(R.id.keyboard_qwerty_view, 24);
    }

    /**
     * The count of 25 is the root plus the 24 ids above. mapBindings walks the view tree once and
     * places each found view in its slot.
     */
    @SuppressWarnings("unchecked")
    public GameActivitySearchBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot is cast to the type of its field. For example, R.id.et_search was put at slot 7,
     * so res[7] becomes etSearch. The root at res[0] becomes searchStockLayer.
     */
    private GameActivitySearchBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] res) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) res[5]
            , (android.widget.EditText) res[7]
            , (android.widget.ImageView) res[6]
            , (android.view.View) res[22]
            , (android.view.View) res[12]
            , (android.inputmethodservice.KeyboardView) res[24]
            , (android.inputmethodservice.KeyboardView) res[21]
            , (android.inputmethodservice.KeyboardView) res[23]
            , (android.widget.LinearLayout) res[20]
            , (android.widget.ListView) res[14]
            , (android.widget.LinearLayout) res[9]
            , (com.evdevan.comm.view.PagerSlidingTabStrip) res[10]
            , (android.widget.RelativeLayout) res[13]
            , (android.widget.FrameLayout) res[0]
            , (android.widget.RelativeLayout) res[4]
            , (android.widget.RelativeLayout) res[16]
            , (android.widget.RelativeLayout) res[17]
            , (com.evdevan.comm.view.TopTitleView) res[3]
            , (android.widget.TextView) res[8]
            , (android.widget.TextView) res[15]
            , (android.support.v4.view.ViewPager) res[11]
            , (android.widget.Button) res[19]
            , (android.widget.TextView) res[18]
            , (android.widget.ImageView) res[1]
            , (android.widget.ImageView) res[2]
            );
        // Clears the tag mapBindings used to locate the root, before setRootTag stores the binding
        // on it.
        this.searchStockLayer.setTag(null);
        // Attaches this binding to the root so DataBindingUtil can later retrieve it from the
        // view.
        setRootTag(root);
        // Runs last so that the first rebind starts with all fields already assigned.
        invalidateAll();
    }
    /**
     * Bit 0x2 is the flag the mapping below names null, the one that stands for a full refresh.
     * The assignment replaces the initial value in which every bit is set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit is set, read under the same lock that invalidateAll and
     * executeBindings use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.isNight is recognised, and it is routed to setIsNight. A non-Boolean value makes the
     * cast throw ClassCastException. Any other id returns false and stores nothing.
     */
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

    /**
     * Only stores the value read by getIsNight. No dirty bit is set and no rebind is requested
     * here.
     */
    @Override
    public void setIsNight(@Nullable Boolean IsNight) {
        this.mIsNight = IsNight;
    }

    /**
     * Returns false because no observable fields are registered (localFieldCount is 0).
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the pending flags atomically, so a change arriving during this call leaves
     * new bits for the next pass. The local copy is not read afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isNight
        flag 1 (0x2L): null
    flag mapping end*/
}
