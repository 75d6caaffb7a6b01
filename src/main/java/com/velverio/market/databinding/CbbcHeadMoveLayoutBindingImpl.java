/*
 * Concrete binding for cbbc_head_move_layout that keeps the views in step with two variables and
 * routes taps on seventeen row containers to CBBCDataBindingFragment.clickTitleSort. The
 * constructor resolves the views through mapBindings, creates one OnClickListener per container
 * with ids 1 to 17, and calls invalidateAll so the first executeBindings pass attaches the
 * listeners and styles the text. setCbbc and setIsNight store a value, set a bit in mDirtyFlags
 * and request a rebind; executeBindings takes and clears those bits under the instance lock and
 * updates only the views the bits cover. Taps come back through _internalCallbackOnClick, which
 * reads mCbbc at tap time.
 */
package com.velverio.market.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.BR;
import com.velverio.market.R;
import com.velverio.market.module.markets.fragment.CBBCDataBindingFragment;

/**
 * Implements the Listener interface so each OnClickListener field can call back into
 * _internalCallbackOnClick with the id it was built with.
 */
public class CbbcHeadMoveLayoutBindingImpl extends CbbcHeadMoveLayoutBinding implements com.velverio.market.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout includes no other layouts, so mapBindings creates no nested bindings
     * here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots of the bindings array for views that are located by id rather than by
     * tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the left_slip ImageView in slot 35, the last of the 36 slots given to mapBindings;
        // the remaining slots are filled from the views' tags.
        sViewsWithIds.put(R.id.left_slip, 35);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    private final android.view.View.OnClickListener mCallback39;
    private final android.view.View.OnClickListener mCallback30;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback32;
    private final android.view.View.OnClickListener mCallback31;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback37;
    private final android.view.View.OnClickListener mCallback38;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback23;
    private final android.view.View.OnClickListener mCallback35;
    private final android.view.View.OnClickListener mCallback36;
    private final android.view.View.OnClickListener mCallback24;
    private final android.view.View.OnClickListener mCallback33;
    private final android.view.View.OnClickListener mCallback29;
    private final android.view.View.OnClickListener mCallback34;

    public CbbcHeadMoveLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 36 slots, one per numbered view, and fills them before the private constructor
        // casts each entry to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private CbbcHeadMoveLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, matching onFieldChange returning false; the indices
        // fix which view each public field names, and each text view sits in the slot after its
        // container, e.g. slot 1 is xjLl and slot 2 tvXj, slot 11 cjeLl and slot 12 tvCje.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clears the tag each view carried now that mapBindings has found it.
        this.cjeLl.setTag(null);
        this.cjlLl.setTag(null);
        this.dhdLl.setTag(null);
        this.dqrLl.setTag(null);
        this.ggblLl.setTag(null);
        this.hgblLl.setTag(null);
        this.jhlLl.setTag(null);
        this.jshjLl.setTag(null);
        // The root container has no public field; it is held here so its tag can be cleared like
        // the others.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nzjzLl.setTag(null);
        this.shjLl.setTag(null);
        this.shjcLl.setTag(null);
        this.tvCje.setTag(null);
        this.tvCjl.setTag(null);
        this.tvDhd.setTag(null);
        this.tvDqr.setTag(null);
        this.tvGgbl.setTag(null);
        this.tvHgbl.setTag(null);
        this.tvJhl.setTag(null);
        this.tvJshj.setTag(null);
        this.tvNzjz.setTag(null);
        this.tvShj.setTag(null);
        this.tvShjc.setTag(null);
        this.tvXj.setTag(null);
        this.tvXsj.setTag(null);
        this.tvYj.setTag(null);
        this.tvZbl.setTag(null);
        this.tvZde.setTag(null);
        this.tvZdf.setTag(null);
        this.xjLl.setTag(null);
        this.xsjLl.setTag(null);
        this.yjLl.setTag(null);
        this.zblLl.setTag(null);
        this.zdeLl.setTag(null);
        this.zdfLl.setTag(null);
        // Tags the root with this binding so DataBindingUtil can later find this instance from the
        // root view.
        setRootTag(root);
        // listeners
        mCallback27 = new com.velverio.market.generated.callback.OnClickListener(this, 5);
        // Each listener id equals its field number minus 22 (mCallback27 gets 5, mCallback39 gets
        // 17); that id is the value _internalCallbackOnClick switches on and passes to
        // clickTitleSort.
        mCallback39 = new com.velverio.market.generated.callback.OnClickListener(this, 17);
        mCallback30 = new com.velverio.market.generated.callback.OnClickListener(this, 8);
        mCallback28 = new com.velverio.market.generated.callback.OnClickListener(this, 6);
        mCallback32 = new com.velverio.market.generated.callback.OnClickListener(this, 10);
        mCallback31 = new com.velverio.market.generated.callback.OnClickListener(this, 9);
        mCallback25 = new com.velverio.market.generated.callback.OnClickListener(this, 3);
        mCallback37 = new com.velverio.market.generated.callback.OnClickListener(this, 15);
        mCallback38 = new com.velverio.market.generated.callback.OnClickListener(this, 16);
        mCallback26 = new com.velverio.market.generated.callback.OnClickListener(this, 4);
        mCallback23 = new com.velverio.market.generated.callback.OnClickListener(this, 1);
        mCallback35 = new com.velverio.market.generated.callback.OnClickListener(this, 13);
        mCallback36 = new com.velverio.market.generated.callback.OnClickListener(this, 14);
        mCallback24 = new com.velverio.market.generated.callback.OnClickListener(this, 2);
        mCallback33 = new com.velverio.market.generated.callback.OnClickListener(this, 11);
        mCallback29 = new com.velverio.market.generated.callback.OnClickListener(this, 7);
        mCallback34 = new com.velverio.market.generated.callback.OnClickListener(this, 12);
        // Must come after the listeners are created, because the 0x4 bit set here makes the first
        // executeBindings pass install them on the containers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR drops earlier bits, which loses nothing:
                // executeBindings treats 0x4 as covering both the listeners and the text styling,
                // and it always reads the current field values.
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it now, so several changes in a row can be
        // handled in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any leftover bit counts, including 0x1 from setCbbc even though no view update depends
        // on that bit.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for ids other than BR.cbbc and BR.isNight so the caller can tell the variable
     * is not part of this layout; a value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.cbbc == variableId) {
            setCbbc((CBBCDataBindingFragment) variable);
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
    public void setCbbc(@Nullable CBBCDataBindingFragment Cbbc) {
        // Only bit 0x1 is set, which neither mask in executeBindings tests, so a new fragment
        // changes no view; it takes effect on the next tap because _internalCallbackOnClick reads
        // mCbbc then.
        this.mCbbc = Cbbc;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the cbbc property changed before the rebind is
        // requested.
        notifyPropertyChanged(BR.cbbc);
        super.requestRebind();
    }
    @Override
    public void setIsNight(@Nullable Boolean IsNight) {
        this.mIsNight = IsNight;
        synchronized(this) {
            // Bit 0x2 passes the 0x6 test in executeBindings, so the next pass restyles all
            // seventeen text views while the listeners, tied to 0x4, stay as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the constructor passes 0, so there is no
        // field change to react to.
        return false;
    }

    /**
     * Worked example: after setIsNight(true) the flags are 0x2; 0x2 & 0x4 is 0 so the listeners
     * are not touched, and 0x2 & 0x6 is 0x2 so each text view is styled with true. Right after
     * construction the flags are 0x4, which passes both tests.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared inside the lock, so a setter that runs during this pass sets its bit for the
            // next pass instead of having it wiped here.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // cbbc
        CBBCDataBindingFragment cbbc = mCbbc;
        // isNight
        Boolean isNight = mIsNight;
        // isNight
        boolean isNightBoolean = false;

        // safeUnbox turns a null mIsNight into false, so an unset night flag styles the text the
        // same way as false.
        isNightBoolean = ViewDataBinding.safeUnbox(isNight);

        if ((dirtyFlags & 0x4L) != 0) {

            // The listener objects are final and attached only when bit 0x4 is set, that is after
            // invalidateAll; a tap on cjeLl, for example, reaches id 6 through mCallback28.
            this.cjeLl.setOnClickListener(mCallback28);
            this.cjlLl.setOnClickListener(mCallback29);
            this.dhdLl.setOnClickListener(mCallback36);
            this.dqrLl.setOnClickListener(mCallback39);
            this.ggblLl.setOnClickListener(mCallback32);
            this.hgblLl.setOnClickListener(mCallback37);
            this.jhlLl.setOnClickListener(mCallback38);
            this.jshjLl.setOnClickListener(mCallback27);
            this.nzjzLl.setOnClickListener(mCallback30);
            this.shjLl.setOnClickListener(mCallback26);
            this.shjcLl.setOnClickListener(mCallback35);
            this.xjLl.setOnClickListener(mCallback23);
            this.xsjLl.setOnClickListener(mCallback33);
            this.yjLl.setOnClickListener(mCallback34);
            this.zblLl.setOnClickListener(mCallback31);
            this.zdeLl.setOnClickListener(mCallback25);
            this.zdfLl.setOnClickListener(mCallback24);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                    // The same flag goes to every text view; leftSlip and the containers are not
                    // styled in this pass.
                    ChangeSkinUtils.setBase666(this.tvCje, isNightBoolean);
                    ChangeSkinUtils.setBase666(this.tvCjl, isNightBoolean);
                    ChangeSkinUtils.setBase666(this.tvDhd, isNightBoolean);
                    ChangeSkinUtils.setBase666(this.tvDqr, isNightBoolean);
                    ChangeSkinUtils.setBase666(this.tvGgbl, isNightBoolean);
                    ChangeSkinUtils.setBase666(this.tvHgbl, isNightBoolean);
                    ChangeSkinUtils.setBase666(this.tvJhl, isNightBoolean);
                    ChangeSkinUtils.setBase666(this.tvJshj, isNightBoolean);
                    ChangeSkinUtils.setBase666(this.tvNzjz, isNightBoolean);
                    ChangeSkinUtils.setBase666(this.tvShj, isNightBoolean);
                    ChangeSkinUtils.setBase666(this.tvShjc, isNightBoolean);
                    ChangeSkinUtils.setBase666(this.tvXj, isNightBoolean);
                    ChangeSkinUtils.setBase666(this.tvXsj, isNightBoolean);
                    ChangeSkinUtils.setBase666(this.tvYj, isNightBoolean);
                    ChangeSkinUtils.setBase666(this.tvZbl, isNightBoolean);
                    ChangeSkinUtils.setBase666(this.tvZde, isNightBoolean);
                    ChangeSkinUtils.setBase666(this.tvZdf, isNightBoolean);
        }
    }
    /**
     * Runs on each tap with the id of the listener that fired and the tapped view; mCbbc is read
     * once per tap, so a fragment swapped in by setCbbc is used from the next tap on.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // cbbc != null
        boolean cbbcJavaLangObjectNull = false;
        // cbbc
        CBBCDataBindingFragment cbbc = mCbbc;


        // Every case has the same shape: with a null mCbbc the tap is ignored, otherwise
        // clickTitleSort receives the view and the id unchanged. An id outside 1 to 17 matches no
        // case and does nothing.
        switch(sourceId) {
            // Id 5 comes from mCallback27, attached to jshjLl.
            case 5: {
                // cbbc != null
                cbbcJavaLangObjectNull = (cbbc) != (null);
                // Null before setCbbc is first called or after setCbbc(null); the tap then has no
                // effect.
                if (cbbcJavaLangObjectNull) {




                    cbbc.clickTitleSort(callbackArg_0, 5);
                }
                break;
            }
            // Id 17, the highest, comes from mCallback39 on dqrLl.
            case 17: {
                // cbbc != null
                cbbcJavaLangObjectNull = (cbbc) != (null);
                if (cbbcJavaLangObjectNull) {




                    cbbc.clickTitleSort(callbackArg_0, 17);
                }
                break;
            }
            case 8: {
                // cbbc != null
                cbbcJavaLangObjectNull = (cbbc) != (null);
                if (cbbcJavaLangObjectNull) {




                    cbbc.clickTitleSort(callbackArg_0, 8);
                }
                break;
            }
            case 6: {
                // cbbc != null
                cbbcJavaLangObjectNull = (cbbc) != (null);
                if (cbbcJavaLangObjectNull) {




                    cbbc.clickTitleSort(callbackArg_0, 6);
                }
                break;
            }
            case 10: {
                // cbbc != null
                cbbcJavaLangObjectNull = (cbbc) != (null);
                if (cbbcJavaLangObjectNull) {




                    cbbc.clickTitleSort(callbackArg_0, 10);
                }
                break;
            }
            case 9: {
                // cbbc != null
                cbbcJavaLangObjectNull = (cbbc) != (null);
                if (cbbcJavaLangObjectNull) {




                    cbbc.clickTitleSort(callbackArg_0, 9);
                }
                break;
            }
            case 3: {
                // cbbc != null
                cbbcJavaLangObjectNull = (cbbc) != (null);
                if (cbbcJavaLangObjectNull) {




                    cbbc.clickTitleSort(callbackArg_0, 3);
                }
                break;
            }
            case 15: {
                // cbbc != null
                cbbcJavaLangObjectNull = (cbbc) != (null);
                if (cbbcJavaLangObjectNull) {




                    cbbc.clickTitleSort(callbackArg_0, 15);
                }
                break;
            }
            case 16: {
                // cbbc != null
                cbbcJavaLangObjectNull = (cbbc) != (null);
                if (cbbcJavaLangObjectNull) {




                    cbbc.clickTitleSort(callbackArg_0, 16);
                }
                break;
            }
            case 4: {
                // cbbc != null
                cbbcJavaLangObjectNull = (cbbc) != (null);
                if (cbbcJavaLangObjectNull) {




                    cbbc.clickTitleSort(callbackArg_0, 4);
                }
                break;
            }
            // Id 1, the lowest, comes from mCallback23 on xjLl.
            case 1: {
                // cbbc != null
                cbbcJavaLangObjectNull = (cbbc) != (null);
                if (cbbcJavaLangObjectNull) {




                    cbbc.clickTitleSort(callbackArg_0, 1);
                }
                break;
            }
            case 13: {
                // cbbc != null
                cbbcJavaLangObjectNull = (cbbc) != (null);
                if (cbbcJavaLangObjectNull) {




                    cbbc.clickTitleSort(callbackArg_0, 13);
                }
                break;
            }
            case 14: {
                // cbbc != null
                cbbcJavaLangObjectNull = (cbbc) != (null);
                if (cbbcJavaLangObjectNull) {




                    cbbc.clickTitleSort(callbackArg_0, 14);
                }
                break;
            }
            case 2: {
                // cbbc != null
                cbbcJavaLangObjectNull = (cbbc) != (null);
                if (cbbcJavaLangObjectNull) {




                    cbbc.clickTitleSort(callbackArg_0, 2);
                }
                break;
            }
            case 11: {
                // cbbc != null
                cbbcJavaLangObjectNull = (cbbc) != (null);
                if (cbbcJavaLangObjectNull) {




                    cbbc.clickTitleSort(callbackArg_0, 11);
                }
                break;
            }
            case 7: {
                // cbbc != null
                cbbcJavaLangObjectNull = (cbbc) != (null);
                if (cbbcJavaLangObjectNull) {




                    cbbc.clickTitleSort(callbackArg_0, 7);
                }
                break;
            }
            // Id 12 comes from mCallback34 on yjLl.
            case 12: {
                // cbbc != null
                cbbcJavaLangObjectNull = (cbbc) != (null);
                if (cbbcJavaLangObjectNull) {




                    cbbc.clickTitleSort(callbackArg_0, 12);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cbbc
        flag 1 (0x2L): isNight
        flag 2 (0x4L): null
    flag mapping end*/
}
