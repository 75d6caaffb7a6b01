/*
 * Declares the typed view fields and the two bound variables for the warrant_jnz_head_move_layout
 * header row. It also provides static factories that inflate or attach that layout through
 * DataBindingUtil and return an instance of this type. A concrete subclass receives the
 * already-located views through the protected constructor and implements the two setters. That
 * subclass turns the variables into view state, while the getters here only return the last stored
 * values. The factory overloads without a component fetch DataBindingUtil's default component and
 * forward, so every path ends in the same DataBindingUtil call with this layout id.
 */
package com.velverio.market.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public abstract class WarrantJnzHeadMoveLayoutBinding extends android.databinding.ViewDataBinding  {

    // views
    @NonNull
    public final android.widget.ImageView leftSlip;
    @NonNull
    public final android.widget.LinearLayout mysfCjeLayout;
    @NonNull
    public final android.widget.LinearLayout mysfCjlLayout;
    @NonNull
    public final android.widget.LinearLayout sjggLl;
    @NonNull
    public final android.widget.TextView tvDqr;
    @NonNull
    public final android.widget.TextView tvHgbl;
    @NonNull
    public final android.widget.TextView tvJhl;
    @NonNull
    public final android.widget.TextView tvSxj;
    @NonNull
    public final android.widget.TextView tvXj;
    @NonNull
    public final android.widget.TextView tvXxj;
    @NonNull
    public final android.widget.TextView tvYsbf;
    @NonNull
    public final android.widget.TextView tvZdf;
    @NonNull
    public final android.widget.LinearLayout xjLl;
    @NonNull
    public final android.widget.LinearLayout xsjLl;
    @NonNull
    public final android.widget.LinearLayout yjLl;
    @NonNull
    public final android.widget.LinearLayout zdeLl;
    @NonNull
    public final android.widget.LinearLayout zdfLl;
    // variables
    @Bindable
    protected com.velverio.market.module.markets.fragment.JeiNeiZhengBindingFragment mWarrant;
    /**
     * Night-mode switch, null until set; mWarrant above likewise stays null until set, and holds
     * the fragment that the concrete binding calls when a header cell is tapped.
     */
    @Bindable
    protected Boolean mIsNight;

    /**
     * Receives every view already found in the inflated hierarchy; _localFieldCount tells the base
     * class how many observable fields the subclass will watch.
     */
    protected WarrantJnzHeadMoveLayoutBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView leftSlip, android.widget.LinearLayout mysfCjeLayout, android.widget.LinearLayout mysfCjlLayout, android.widget.LinearLayout sjggLl, android.widget.TextView tvDqr, android.widget.TextView tvHgbl, android.widget.TextView tvJhl, android.widget.TextView tvSxj, android.widget.TextView tvXj, android.widget.TextView tvXxj, android.widget.TextView tvYsbf, android.widget.TextView tvZdf, android.widget.LinearLayout xjLl, android.widget.LinearLayout xsjLl, android.widget.LinearLayout yjLl, android.widget.LinearLayout zdeLl, android.widget.LinearLayout zdfLl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftSlip = leftSlip;
        this.mysfCjeLayout = mysfCjeLayout;
        this.mysfCjlLayout = mysfCjlLayout;
        this.sjggLl = sjggLl;
        this.tvDqr = tvDqr;
        this.tvHgbl = tvHgbl;
        this.tvJhl = tvJhl;
        this.tvSxj = tvSxj;
        this.tvXj = tvXj;
        this.tvXxj = tvXxj;
        this.tvYsbf = tvYsbf;
        this.tvZdf = tvZdf;
        this.xjLl = xjLl;
        this.xsjLl = xsjLl;
        this.yjLl = yjLl;
        this.zdeLl = zdeLl;
        this.zdfLl = zdfLl;
    }
    /**
     * Abstract so the subclass can write mWarrant, mark it changed and schedule a rebind in one
     * place.
     */
    public abstract void setWarrant(@Nullable com.velverio.market.module.markets.fragment.JeiNeiZhengBindingFragment Warrant);
    @Nullable
    public com.velverio.market.module.markets.fragment.JeiNeiZhengBindingFragment getWarrant() {
        // Returns whatever setWarrant last stored, or null if it was never called.
        return mWarrant;
    }
    /**
     * Abstract for the same reason as setWarrant; the subclass writes mIsNight.
     */
    public abstract void setIsNight(@Nullable Boolean IsNight);
    @Nullable
    public Boolean getIsNight() {
        // Null here means no night value has been set yet, not false.
        return mIsNight;
    }
    @NonNull
    public static WarrantJnzHeadMoveLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated header to root; false uses root only for layout
        // parameters and leaves attaching to the caller.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WarrantJnzHeadMoveLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the layout id, so the cast only restates
        // the type argument.
        return (WarrantJnzHeadMoveLayoutBinding)android.databinding.DataBindingUtil.<WarrantJnzHeadMoveLayoutBinding>inflate(inflater, com.velverio.market.R.layout.warrant_jnz_head_move_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WarrantJnzHeadMoveLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add getRoot() to a hierarchy itself.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WarrantJnzHeadMoveLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (WarrantJnzHeadMoveLayoutBinding)android.databinding.DataBindingUtil.<WarrantJnzHeadMoveLayoutBinding>inflate(inflater, com.velverio.market.R.layout.warrant_jnz_head_move_layout, null, false, bindingComponent);
    }
    public static WarrantJnzHeadMoveLayoutBinding bind(@NonNull android.view.View view) {
        // Wraps a view that already exists instead of inflating a new one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static WarrantJnzHeadMoveLayoutBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The layout id tells the binder which binding class to build for the given view.
        return (WarrantJnzHeadMoveLayoutBinding)bind(bindingComponent, view, com.velverio.market.R.layout.warrant_jnz_head_move_layout);
    }
}
