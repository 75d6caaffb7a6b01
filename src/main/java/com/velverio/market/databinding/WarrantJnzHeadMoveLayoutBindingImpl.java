/*
 * Turns the header row's two bound variables into view state and routes taps on its eight header
 * cells to the fragment. Each setter records a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock, restyles the eight text views
 * when the night flag or everything is dirty, and attaches the click listeners only on a full
 * invalidation. Each listener carries a number from 1 to 8, and _internalCallbackOnClick passes
 * that number to clickTitleSort on the fragment that mWarrant holds at tap time. Bit 0x1 marks the
 * night flag, 0x2 the fragment and 0x4 a full invalidation.
 */
package com.velverio.market.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.BR;

public class WarrantJnzHeadMoveLayoutBindingImpl extends WarrantJnzHeadMoveLayoutBinding implements com.velverio.market.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only left_slip is located by id, into slot 17 of the 18-slot bindings array; the other views
     * fill slots 0–16, and no layouts are included.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.velverio.market.R.id.left_slip, 17);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Each listener is created once in the constructor and never replaced; mCallbackN carries id
     * N.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public WarrantJnzHeadMoveLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated hierarchy into 18 slots before the private constructor casts them to
        // their view types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private WarrantJnzHeadMoveLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable object is watched, then hands slots over by
        // position; for example, slot 7 becomes mysfCjeLayout and slot 1 becomes xjLl.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Slot 0 is the root LinearLayout, held privately because no public field exposes it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings read to locate these views; leftSlip is skipped because
        // it was found by id, not by tag.
        this.mboundView0.setTag(null);
        this.mysfCjeLayout.setTag(null);
        this.mysfCjlLayout.setTag(null);
        this.sjggLl.setTag(null);
        this.tvDqr.setTag(null);
        this.tvHgbl.setTag(null);
        this.tvJhl.setTag(null);
        this.tvSxj.setTag(null);
        this.tvXj.setTag(null);
        this.tvXxj.setTag(null);
        this.tvYsbf.setTag(null);
        this.tvZdf.setTag(null);
        this.xjLl.setTag(null);
        this.xsjLl.setTag(null);
        this.yjLl.setTag(null);
        this.zdeLl.setTag(null);
        this.zdfLl.setTag(null);
        // Stores this binding on the root view so a later bind on that view can return it.
        setRootTag(root);
        // listeners
        mCallback2 = new com.velverio.market.generated.callback.OnClickListener(this, 2);
        // Each wrapper gets this binding as its Listener and an id that matches one case label in
        // _internalCallbackOnClick.
        mCallback1 = new com.velverio.market.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.velverio.market.generated.callback.OnClickListener(this, 8);
        mCallback7 = new com.velverio.market.generated.callback.OnClickListener(this, 7);
        mCallback6 = new com.velverio.market.generated.callback.OnClickListener(this, 6);
        mCallback5 = new com.velverio.market.generated.callback.OnClickListener(this, 5);
        mCallback4 = new com.velverio.market.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.velverio.market.generated.callback.OnClickListener(this, 3);
        // Ensures the first executeBindings attaches the listeners and applies the night style,
        // with the still-null night flag read as false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 instead of OR-ing is enough, because 0x4 passes both the night
                // test (mask 0x5) and the listener test, and executeBindings never tests the
                // fragment bit 0x2.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the fragment bit, which changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids change nothing and return false; a value of the wrong type fails the cast
        // with a ClassCastException.
        boolean variableSet = true;
        if (BR.isNight == variableId) {
            setIsNight((Boolean) variable);
        }
        else if (BR.warrant == variableId) {
            setWarrant((com.velverio.market.module.markets.fragment.JeiNeiZhengBindingFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsNight(@Nullable Boolean IsNight) {
        // The value is stored before the bit is set under the lock, so an executeBindings that
        // sees the bit also reads the new value.
        this.mIsNight = IsNight;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's isNight property, then schedules executeBindings
        // instead of running it now.
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }
    @Override
    public void setWarrant(@Nullable com.velverio.market.module.markets.fragment.JeiNeiZhengBindingFragment Warrant) {
        this.mWarrant = Warrant;
        synchronized(this) {
            // No view depends on bit 0x2; a new fragment takes effect because each click reads
            // mWarrant when it happens.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.warrant);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (0 in the constructor), so there is never anything
        // to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the bits in one locked step, so a setter that runs after this
            // point sets its bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the variables after the snapshot, so this pass uses values at least as new as the
        // bits it has cleared.
        java.lang.Boolean isNight = mIsNight;
        com.velverio.market.module.markets.fragment.JeiNeiZhengBindingFragment warrant = mWarrant;
        boolean isNightUnboxed = false;
        // isNight changed or everything invalidated
        boolean isNightDirty = (dirtyFlags & 0x5L) != 0;

        // The mask 0x5 is true when the night bit or the full-invalidation bit is set.
        if (isNightDirty) {
            // safeUnbox turns a null night flag into false, so the day style applies until
            // setIsNight supplies a value.
            isNightUnboxed = ViewDataBinding.safeUnbox(isNight);
        }
        // Only a full invalidation attaches listeners: the first pass after construction, or a
        // later invalidateAll; setting either variable never reattaches them.
        if ((dirtyFlags & 0x4L) != 0) {
            // Cell-to-id mapping: xjLl 1, zdfLl 2, zdeLl 3, mysfCjeLayout 4, mysfCjlLayout 5,
            // xsjLl 6, yjLl 7, sjggLl 8.
            this.mysfCjeLayout.setOnClickListener(mCallback4);
            this.mysfCjlLayout.setOnClickListener(mCallback5);
            this.sjggLl.setOnClickListener(mCallback8);
            this.xjLl.setOnClickListener(mCallback1);
            this.xsjLl.setOnClickListener(mCallback6);
            this.yjLl.setOnClickListener(mCallback7);
            this.zdeLl.setOnClickListener(mCallback3);
            this.zdfLl.setOnClickListener(mCallback2);
        }
        if (isNightDirty) {
            // All eight header texts use the same style helper, driven by the unboxed night flag.
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvDqr, isNightUnboxed);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvHgbl, isNightUnboxed);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvJhl, isNightUnboxed);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvSxj, isNightUnboxed);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvXj, isNightUnboxed);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvXxj, isNightUnboxed);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvYsbf, isNightUnboxed);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvZdf, isNightUnboxed);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // warrant != null
        boolean warrantJavaLangObjectNull = false;
        // warrant
        com.velverio.market.module.markets.fragment.JeiNeiZhengBindingFragment warrant = mWarrant;



        // Every case forwards its own id unchanged, and an id outside 1–8 matches no case, so the
        // tap does nothing. For example, tapping zdfLl fires mCallback2, so sourceId is 2 and
        // clickTitleSort(view, 2) is called.
        switch(sourceId) {
            case 1: {
                // warrant.clickTitleSort(callbackArg_0, 1)
                warrantJavaLangObjectNull = (warrant) != (null);
                // A null fragment drops the tap silently instead of throwing.
                if (warrantJavaLangObjectNull) {


                    warrant.clickTitleSort(callbackArg_0, 1);
                }
                break;
            }
            case 2: {
                // warrant.clickTitleSort(callbackArg_0, 2)
                warrantJavaLangObjectNull = (warrant) != (null);
                if (warrantJavaLangObjectNull) {


                    warrant.clickTitleSort(callbackArg_0, 2);
                }
                break;
            }
            case 3: {
                // warrant.clickTitleSort(callbackArg_0, 3)
                warrantJavaLangObjectNull = (warrant) != (null);
                if (warrantJavaLangObjectNull) {


                    warrant.clickTitleSort(callbackArg_0, 3);
                }
                break;
            }
            case 4: {
                // warrant.clickTitleSort(callbackArg_0, 4)
                warrantJavaLangObjectNull = (warrant) != (null);
                if (warrantJavaLangObjectNull) {


                    warrant.clickTitleSort(callbackArg_0, 4);
                }
                break;
            }
            case 5: {
                // warrant.clickTitleSort(callbackArg_0, 5)
                warrantJavaLangObjectNull = (warrant) != (null);
                if (warrantJavaLangObjectNull) {


                    warrant.clickTitleSort(callbackArg_0, 5);
                }
                break;
            }
            case 6: {
                // warrant.clickTitleSort(callbackArg_0, 6)
                warrantJavaLangObjectNull = (warrant) != (null);
                if (warrantJavaLangObjectNull) {


                    warrant.clickTitleSort(callbackArg_0, 6);
                }
                break;
            }
            case 7: {
                // warrant.clickTitleSort(callbackArg_0, 7)
                warrantJavaLangObjectNull = (warrant) != (null);
                if (warrantJavaLangObjectNull) {


                    warrant.clickTitleSort(callbackArg_0, 7);
                }
                break;
            }
            case 8: {
                // warrant.clickTitleSort(callbackArg_0, 8)
                warrantJavaLangObjectNull = (warrant) != (null);
                if (warrantJavaLangObjectNull) {


                    warrant.clickTitleSort(callbackArg_0, 8);
                }
                break;
            }
        }
    }
}
