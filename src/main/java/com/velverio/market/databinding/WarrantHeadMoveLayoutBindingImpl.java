/*
 * Binds a horizontally scrolling header row of fourteen tappable column cells to two variables: a
 * night-mode flag and a WarrantDataBindingFragment. Setters and invalidateAll record what changed
 * as bits in mDirtyFlags and request a rebind. executeBindings later reads and clears those bits,
 * attaching the click listeners on a full pass and recoloring the fourteen text views whenever the
 * night flag may have changed. Each tap is routed through _internalCallbackOnClick, which reads
 * the fragment current at that moment and calls its clickTitleSort with the cell's own number.
 */
package com.velverio.market.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.velverio.market.BR;
import com.velverio.market.R;

public class WarrantHeadMoveLayoutBindingImpl extends WarrantHeadMoveLayoutBinding implements com.velverio.market.generated.callback.OnClickListener.Listener {

    /**
     * No layouts are included, so this stays null; the map below lists the one view found by
     * resource id rather than by binding tag, giving it slot 29.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left_slip, 29);
    }
    /**
     * All bits start set; the constructor's final invalidateAll replaces this with 0x4. Bit 0x1
     * marks isNight, 0x2 marks warrant, and 0x4 marks a full rebind.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public WarrantHeadMoveLayoutBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the size of the bindings array that mapBindings fills, with slots 0 to 29.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private WarrantHeadMoveLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares that no observable fields are watched. The casts map array slots onto the
        // base class's view fields in its parameter order; slot 29 is the left_slip image, and
        // slot 0, the root, is kept here instead.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clears the tags that mapBindings used to locate each view. The left_slip image was found
        // by id, so it is not in this list.
        this.dczLl.setTag(null);
        this.dhdLl.setTag(null);
        this.dqrLl.setTag(null);
        this.hgblLl.setTag(null);
        this.jhlLl.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mysfCjeLayout.setTag(null);
        this.mysfCjlLayout.setTag(null);
        this.sjggLl.setTag(null);
        this.tvCje.setTag(null);
        this.tvCjl.setTag(null);
        this.tvDcz.setTag(null);
        this.tvDhd.setTag(null);
        this.tvDqr.setTag(null);
        this.tvHgbl.setTag(null);
        this.tvJhl.setTag(null);
        this.tvSjgg.setTag(null);
        this.tvXj.setTag(null);
        this.tvXsj.setTag(null);
        this.tvYj.setTag(null);
        this.tvYsbf.setTag(null);
        this.tvZde.setTag(null);
        this.tvZdf.setTag(null);
        this.xjLl.setTag(null);
        this.xsjLl.setTag(null);
        this.yjLl.setTag(null);
        this.ysbfLl.setTag(null);
        this.zdeLl.setTag(null);
        this.zdfLl.setTag(null);
        // Links the root view to this binding.
        setRootTag(root);
        // listeners
        mCallback15 = new com.velverio.market.generated.callback.OnClickListener(this, 7);
        mCallback16 = new com.velverio.market.generated.callback.OnClickListener(this, 8);
        mCallback9 = new com.velverio.market.generated.callback.OnClickListener(this, 1);
        mCallback13 = new com.velverio.market.generated.callback.OnClickListener(this, 5);
        mCallback14 = new com.velverio.market.generated.callback.OnClickListener(this, 6);
        mCallback11 = new com.velverio.market.generated.callback.OnClickListener(this, 3);
        mCallback19 = new com.velverio.market.generated.callback.OnClickListener(this, 11);
        mCallback12 = new com.velverio.market.generated.callback.OnClickListener(this, 4);
        mCallback17 = new com.velverio.market.generated.callback.OnClickListener(this, 9);
        mCallback21 = new com.velverio.market.generated.callback.OnClickListener(this, 13);
        mCallback20 = new com.velverio.market.generated.callback.OnClickListener(this, 12);
        mCallback10 = new com.velverio.market.generated.callback.OnClickListener(this, 2);
        mCallback22 = new com.velverio.market.generated.callback.OnClickListener(this, 14);
        mCallback18 = new com.velverio.market.generated.callback.OnClickListener(this, 10);
        // Listener creation has to come first, because the rebind this schedules is what attaches
        // these listeners to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locking keeps flag updates from setters atomic with the read-and-clear in
        // executeBindings.
        synchronized(this) {
                // Plain assignment rather than OR: 0x4 alone already passes both the listener test
                // and the 0x5 recolor test.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any uncleared bit, including one for a warrant-only change, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false and changes nothing. A value of the wrong type for a known
        // id fails its cast.
        boolean variableSet = true;
        if (BR.isNight == variableId) {
            setIsNight((Boolean) variable);
        }
        else if (BR.warrant == variableId) {
            setWarrant((com.velverio.market.module.markets.fragment.WarrantDataBindingFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsNight(@Nullable Boolean IsNight) {
        this.mIsNight = IsNight;
        synchronized(this) {
            // Only bit 0x1 is set, so the next pass recolors the text but skips reattaching
            // listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isNight);
        super.requestRebind();
    }
    @Override
    public void setWarrant(@Nullable com.velverio.market.module.markets.fragment.WarrantDataBindingFragment Warrant) {
        this.mWarrant = Warrant;
        synchronized(this) {
            // No block in executeBindings tests 0x2 on its own. A new fragment needs no view
            // update because clicks read mWarrant at tap time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.warrant);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means any change made during this pass sets fresh
            // bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isNight = mIsNight;
        com.velverio.market.module.markets.fragment.WarrantDataBindingFragment warrant = mWarrant;
        boolean isNightJavaLangBooleanFalse1 = false;
        // Mask 0x5 means either the night flag changed or everything is invalid. For example,
        // after setIsNight(true) the flags are 0x1, and 0x1 & 0x5 is nonzero, so the flag is
        // unboxed here.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null Boolean unboxes to false, so an unset night flag styles the text as day.
            isNightJavaLangBooleanFalse1 = ViewDataBinding.safeUnbox(isNight);
        }

        // True only after invalidateAll, so the fourteen listeners are attached on the first pass
        // and not again on later night-flag changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.dczLl.setOnClickListener(mCallback17);
            this.dhdLl.setOnClickListener(mCallback19);
            this.dqrLl.setOnClickListener(mCallback22);
            this.hgblLl.setOnClickListener(mCallback20);
            this.jhlLl.setOnClickListener(mCallback21);
            this.mysfCjeLayout.setOnClickListener(mCallback12);
            this.mysfCjlLayout.setOnClickListener(mCallback13);
            this.sjggLl.setOnClickListener(mCallback16);
            this.xjLl.setOnClickListener(mCallback9);
            this.xsjLl.setOnClickListener(mCallback14);
            this.yjLl.setOnClickListener(mCallback15);
            this.ysbfLl.setOnClickListener(mCallback18);
            this.zdeLl.setOnClickListener(mCallback11);
            this.zdfLl.setOnClickListener(mCallback10);
        }
        // Uses the same 0x5 test as the unboxing above, so the value passed to every text view is
        // current.
        if ((dirtyFlags & 0x5L) != 0) {

            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvCje, isNightJavaLangBooleanFalse1);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvCjl, isNightJavaLangBooleanFalse1);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvDcz, isNightJavaLangBooleanFalse1);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvDhd, isNightJavaLangBooleanFalse1);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvDqr, isNightJavaLangBooleanFalse1);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvHgbl, isNightJavaLangBooleanFalse1);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvJhl, isNightJavaLangBooleanFalse1);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvSjgg, isNightJavaLangBooleanFalse1);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvXj, isNightJavaLangBooleanFalse1);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvXsj, isNightJavaLangBooleanFalse1);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvYj, isNightJavaLangBooleanFalse1);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvYsbf, isNightJavaLangBooleanFalse1);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvZde, isNightJavaLangBooleanFalse1);
            com.evdevan.comm.utils.ChangeSkinUtils.setBase666(this.tvZdf, isNightJavaLangBooleanFalse1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean isNotNullWarrant0JavaLangObjectNull1 = false;
        boolean isNotNullWarrant2JavaLangObjectNull3 = false;
        boolean isNotNullWarrant2JavaLangObjectNull5 = false;
        boolean isNotNullWarrant2JavaLangObjectNull7 = false;
        boolean isNotNullWarrant2JavaLangObjectNull9 = false;
        boolean isNotNullWarrant2JavaLangObjectNull11 = false;
        boolean isNotNullWarrant2JavaLangObjectNull13 = false;
        // Captured once so that the null check and the call in each case see the same fragment,
        // even if setWarrant runs concurrently.
        com.velverio.market.module.markets.fragment.WarrantDataBindingFragment warrant = mWarrant;

        // Each case forwards its own sourceId as the second argument of clickTitleSort. For
        // example, a tap on dczLl fires mCallback17, which has id 9, and ends in
        // clickTitleSort(view, 9). The same view-to-id map gives xjLl 1, zdfLl 2, zdeLl 3,
        // mysfCjeLayout 4, mysfCjlLayout 5, xsjLl 6, yjLl 7, sjggLl 8, ysbfLl 10, dhdLl 11, hgblLl
        // 12, jhlLl 13 and dqrLl 14.
        switch(sourceId) {
            case 14: {
                 // isNotNull(warrant, null)
                isNotNullWarrant2JavaLangObjectNull9 = ((warrant) != (null));
                // Before setWarrant is called, or after it is set to null, a tap does nothing.
                if (isNotNullWarrant2JavaLangObjectNull9) {

                    warrant.clickTitleSort(callbackArg_0, 14);
                }
                break;
            }
            case 10: {
                 // isNotNull(warrant, null)
                isNotNullWarrant2JavaLangObjectNull11 = ((warrant) != (null));
                if (isNotNullWarrant2JavaLangObjectNull11) {

                    warrant.clickTitleSort(callbackArg_0, 10);
                }
                break;
            }
            case 3: {
                 // isNotNull(warrant, null)
                isNotNullWarrant2JavaLangObjectNull3 = ((warrant) != (null));
                if (isNotNullWarrant2JavaLangObjectNull3) {

                    warrant.clickTitleSort(callbackArg_0, 3);
                }
                break;
            }
            case 12: {
                 // isNotNull(warrant, null)
                isNotNullWarrant2JavaLangObjectNull13 = ((warrant) != (null));
                if (isNotNullWarrant2JavaLangObjectNull13) {

                    warrant.clickTitleSort(callbackArg_0, 12);
                }
                break;
            }
            case 1: {
                 // isNotNull(warrant, null)
                isNotNullWarrant0JavaLangObjectNull1 = ((warrant) != (null));
                if (isNotNullWarrant0JavaLangObjectNull1) {

                    warrant.clickTitleSort(callbackArg_0, 1);
                }
                break;
            }
            case 8: {
                 // isNotNull(warrant, null)
                isNotNullWarrant2JavaLangObjectNull13 = ((warrant) != (null));
                if (isNotNullWarrant2JavaLangObjectNull13) {

                    warrant.clickTitleSort(callbackArg_0, 8);
                }
                break;
            }
            case 13: {
                 // isNotNull(warrant, null)
                isNotNullWarrant2JavaLangObjectNull13 = ((warrant) != (null));
                if (isNotNullWarrant2JavaLangObjectNull13) {

                    warrant.clickTitleSort(callbackArg_0, 13);
                }
                break;
            }
            case 6: {
                 // isNotNull(warrant, null)
                isNotNullWarrant2JavaLangObjectNull5 = ((warrant) != (null));
                if (isNotNullWarrant2JavaLangObjectNull5) {

                    warrant.clickTitleSort(callbackArg_0, 6);
                }
                break;
            }
            case 4: {
                 // isNotNull(warrant, null)
                isNotNullWarrant2JavaLangObjectNull13 = ((warrant) != (null));
                if (isNotNullWarrant2JavaLangObjectNull13) {

                    warrant.clickTitleSort(callbackArg_0, 4);
                }
                break;
            }
            case 9: {
                 // isNotNull(warrant, null)
                isNotNullWarrant2JavaLangObjectNull13 = ((warrant) != (null));
                if (isNotNullWarrant2JavaLangObjectNull13) {

                    warrant.clickTitleSort(callbackArg_0, 9);
                }
                break;
            }
            case 11: {
                 // isNotNull(warrant, null)
                isNotNullWarrant2JavaLangObjectNull7 = ((warrant) != (null));
                if (isNotNullWarrant2JavaLangObjectNull7) {

                    warrant.clickTitleSort(callbackArg_0, 11);
                }
                break;
            }
            case 5: {
                 // isNotNull(warrant, null)
                isNotNullWarrant2JavaLangObjectNull13 = ((warrant) != (null));
                if (isNotNullWarrant2JavaLangObjectNull13) {

                    warrant.clickTitleSort(callbackArg_0, 5);
                }
                break;
            }
            case 7: {
                 // isNotNull(warrant, null)
                isNotNullWarrant2JavaLangObjectNull13 = ((warrant) != (null));
                if (isNotNullWarrant2JavaLangObjectNull13) {

                    warrant.clickTitleSort(callbackArg_0, 7);
                }
                break;
            }
            case 2: {
                 // isNotNull(warrant, null)
                isNotNullWarrant2JavaLangObjectNull13 = ((warrant) != (null));
                if (isNotNullWarrant2JavaLangObjectNull13) {

                    warrant.clickTitleSort(callbackArg_0, 2);
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero local fields, so no field change can arrive that needs
        // handling.
        return false;
    }
}
