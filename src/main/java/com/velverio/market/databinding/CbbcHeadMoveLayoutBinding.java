/*
 * Declares the view holder for the cbbc_head_move_layout layout: final fields expose seventeen
 * LinearLayout containers, seventeen TextViews and one ImageView, and two bindable fields hold a
 * CBBCDataBindingFragment and a boxed night flag. Every static inflate and bind overload ends in a
 * DataBindingUtil or ViewDataBinding call keyed to R.layout.cbbc_head_move_layout, uses the
 * default DataBindingComponent when none is given, and casts the result to this type. The setters
 * for both variables are abstract, so a concrete subclass decides how a new value reaches the
 * views, while the getters only return the stored field.
 */
package com.velverio.market.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.module.markets.fragment.CBBCDataBindingFragment;

public abstract class CbbcHeadMoveLayoutBinding extends ViewDataBinding {
    /**
     * Containers ending in Ll and text views starting with tv share a stem (cjeLl with tvCje, xjLl
     * with tvXj and so on); every view field is final and is set once by the constructor from
     * views the subclass has already located.
     */
    @NonNull
    public final LinearLayout cjeLl;
    @NonNull
    public final LinearLayout cjlLl;
    @NonNull
    public final LinearLayout dhdLl;
    @NonNull
    public final LinearLayout dqrLl;
    @NonNull
    public final LinearLayout ggblLl;
    @NonNull
    public final LinearLayout hgblLl;
    @NonNull
    public final LinearLayout jhlLl;
    @NonNull
    public final LinearLayout jshjLl;
    /**
     * The only ImageView, and the only view field without a container or text view of the same
     * stem.
     */
    @NonNull
    public final ImageView leftSlip;
    @NonNull
    public final LinearLayout nzjzLl;
    @NonNull
    public final LinearLayout shjLl;
    @NonNull
    public final LinearLayout shjcLl;
    @NonNull
    public final TextView tvCje;
    @NonNull
    public final TextView tvCjl;
    @NonNull
    public final TextView tvDhd;
    @NonNull
    public final TextView tvDqr;
    @NonNull
    public final TextView tvGgbl;
    @NonNull
    public final TextView tvHgbl;
    @NonNull
    public final TextView tvJhl;
    @NonNull
    public final TextView tvJshj;
    @NonNull
    public final TextView tvNzjz;
    @NonNull
    public final TextView tvShj;
    @NonNull
    public final TextView tvShjc;
    @NonNull
    public final TextView tvXj;
    @NonNull
    public final TextView tvXsj;
    @NonNull
    public final TextView tvYj;
    @NonNull
    public final TextView tvZbl;
    @NonNull
    public final TextView tvZde;
    @NonNull
    public final TextView tvZdf;
    @NonNull
    public final LinearLayout xjLl;
    @NonNull
    public final LinearLayout xsjLl;
    @NonNull
    public final LinearLayout yjLl;
    @NonNull
    public final LinearLayout zblLl;
    @NonNull
    public final LinearLayout zdeLl;
    @NonNull
    public final LinearLayout zdfLl;
    /**
     * May be null, because setCbbc accepts null and getCbbc returns the field unchanged, so any
     * caller reading it must check.
     */
    @Bindable
    protected CBBCDataBindingFragment mCbbc;
    /**
     * Boxed, so it holds null as well as true or false; getIsNight passes it back unchanged.
     */
    @Bindable
    protected Boolean mIsNight;

    /**
     * The parameter order must match the order in which the subclass passes its located views;
     * most arguments share a type, so a swapped pair would still compile and put the wrong view
     * behind a field.
     */
    protected CbbcHeadMoveLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , LinearLayout cjeLl
        , LinearLayout cjlLl
        , LinearLayout dhdLl
        , LinearLayout dqrLl
        , LinearLayout ggblLl
        , LinearLayout hgblLl
        , LinearLayout jhlLl
        , LinearLayout jshjLl
        , ImageView leftSlip
        , LinearLayout nzjzLl
        , LinearLayout shjLl
        , LinearLayout shjcLl
        , TextView tvCje
        , TextView tvCjl
        , TextView tvDhd
        , TextView tvDqr
        , TextView tvGgbl
        , TextView tvHgbl
        , TextView tvJhl
        , TextView tvJshj
        , TextView tvNzjz
        , TextView tvShj
        , TextView tvShjc
        , TextView tvXj
        , TextView tvXsj
        , TextView tvYj
        , TextView tvZbl
        , TextView tvZde
        , TextView tvZdf
        , LinearLayout xjLl
        , LinearLayout xsjLl
        , LinearLayout yjLl
        , LinearLayout zblLl
        , LinearLayout zdeLl
        , LinearLayout zdfLl
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cjeLl = cjeLl;
        this.cjlLl = cjlLl;
        this.dhdLl = dhdLl;
        this.dqrLl = dqrLl;
        this.ggblLl = ggblLl;
        this.hgblLl = hgblLl;
        this.jhlLl = jhlLl;
        this.jshjLl = jshjLl;
        this.leftSlip = leftSlip;
        this.nzjzLl = nzjzLl;
        this.shjLl = shjLl;
        this.shjcLl = shjcLl;
        this.tvCje = tvCje;
        this.tvCjl = tvCjl;
        this.tvDhd = tvDhd;
        this.tvDqr = tvDqr;
        this.tvGgbl = tvGgbl;
        this.tvHgbl = tvHgbl;
        this.tvJhl = tvJhl;
        this.tvJshj = tvJshj;
        this.tvNzjz = tvNzjz;
        this.tvShj = tvShj;
        this.tvShjc = tvShjc;
        this.tvXj = tvXj;
        this.tvXsj = tvXsj;
        this.tvYj = tvYj;
        this.tvZbl = tvZbl;
        this.tvZde = tvZde;
        this.tvZdf = tvZdf;
        this.xjLl = xjLl;
        this.xsjLl = xsjLl;
        this.yjLl = yjLl;
        this.zblLl = zblLl;
        this.zdeLl = zdeLl;
        this.zdfLl = zdfLl;
    }
    /**
     * Abstract so the implementation can mark the value as changed and schedule a rebind in
     * addition to storing it.
     */
    public abstract void setCbbc(@Nullable CBBCDataBindingFragment cbbc);
    @Nullable
    public CBBCDataBindingFragment getCbbc() {
        return mCbbc;
    }
    public abstract void setIsNight(@Nullable Boolean isNight);
    @Nullable
    public Boolean getIsNight() {
        return mIsNight;
    }
    /**
     * Delegates to the four-argument overload with the default binding component; attachToRoot has
     * LayoutInflater's meaning, adding the inflated root to root when true.
     */
    @NonNull
    public static CbbcHeadMoveLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CbbcHeadMoveLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (CbbcHeadMoveLayoutBinding)DataBindingUtil.<CbbcHeadMoveLayoutBinding>inflate(inflater, R.layout.cbbc_head_move_layout, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and no attachment, so the caller must add the returned root view to
     * a container itself.
     */
    @NonNull
    public static CbbcHeadMoveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CbbcHeadMoveLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (CbbcHeadMoveLayoutBinding)DataBindingUtil.<CbbcHeadMoveLayoutBinding>inflate(inflater, R.layout.cbbc_head_move_layout, null, false, bindingComponent);
    }
    /**
     * For a view already inflated from cbbc_head_move_layout; the layout id is passed so the view
     * can be matched to this binding type.
     */
    public static CbbcHeadMoveLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CbbcHeadMoveLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (CbbcHeadMoveLayoutBinding)bind(bindingComponent, view, R.layout.cbbc_head_move_layout);
    }
}
