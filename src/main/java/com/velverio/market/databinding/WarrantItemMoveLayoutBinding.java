/*
 * Declares the typed handle for the warrant_item_move_layout layout. It holds public final
 * references to that layout's LinearLayout rows and TextViews, plus the bindable night flag
 * mIsNight. The static inflate and bind factories pass the fixed R.layout.warrant_item_move_layout
 * id to DataBindingUtil or ViewDataBinding.bind and return the concrete subclass instance created
 * for that layout. The constructor only stores the views it is given. Changing the flag goes
 * through the abstract setIsNight, which the subclass implements to mark its bindings dirty and
 * schedule a rebind.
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

import com.velverio.market.R;

public abstract class WarrantItemMoveLayoutBinding extends ViewDataBinding {

    /**
     * Boxed Boolean, so it can be null before or after setIsNight; the shown subclass reads it
     * through safeUnbox, which treats null as false.
     */
    @Bindable
    protected Boolean mIsNight;
    @NonNull
    public final android.widget.LinearLayout dczLl;
    @NonNull
    public final android.widget.LinearLayout dhdLl;
    @NonNull
    public final android.widget.LinearLayout dqrLl;
    @NonNull
    public final android.widget.LinearLayout hgblLl;
    @NonNull
    public final android.widget.LinearLayout jhlLl;
    @NonNull
    public final android.widget.LinearLayout mysfCjeLayout;
    @NonNull
    public final android.widget.LinearLayout mysfCjlLayout;
    @NonNull
    public final android.widget.LinearLayout sjggLl;
    @NonNull
    public final android.widget.TextView tvCje;
    @NonNull
    public final android.widget.TextView tvCjl;
    @NonNull
    public final android.widget.TextView tvDcz;
    @NonNull
    public final android.widget.TextView tvDhd;
    @NonNull
    public final android.widget.TextView tvDqr;
    @NonNull
    public final android.widget.TextView tvHgbl;
    @NonNull
    public final android.widget.TextView tvJhl;
    @NonNull
    public final android.widget.TextView tvSjgg;
    @NonNull
    public final android.widget.TextView tvXj;
    @NonNull
    public final android.widget.TextView tvXsj;
    @NonNull
    public final android.widget.TextView tvYj;
    @NonNull
    public final android.widget.TextView tvYsbf;
    @NonNull
    public final android.widget.TextView tvZde;
    @NonNull
    public final android.widget.TextView tvZdf;
    @NonNull
    public final android.widget.LinearLayout xjLl;
    @NonNull
    public final android.widget.LinearLayout xsjLl;
    @NonNull
    public final android.widget.LinearLayout yjLl;
    @NonNull
    public final android.widget.LinearLayout ysbfLl;
    @NonNull
    public final android.widget.LinearLayout zdeLl;
    @NonNull
    public final android.widget.LinearLayout zdfLl;
    /**
     * Stores each view handed in by the subclass, which picks them out of its mapped bindings
     * array by slot; localFieldCount tells ViewDataBinding how many observed local fields exist,
     * and the shown subclass passes 0.
     */
    protected WarrantItemMoveLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, android.widget.LinearLayout dczLl, android.widget.LinearLayout dhdLl, android.widget.LinearLayout dqrLl, android.widget.LinearLayout hgblLl, android.widget.LinearLayout jhlLl, android.widget.LinearLayout mysfCjeLayout, android.widget.LinearLayout mysfCjlLayout, android.widget.LinearLayout sjggLl, android.widget.TextView tvCje, android.widget.TextView tvCjl, android.widget.TextView tvDcz, android.widget.TextView tvDhd, android.widget.TextView tvDqr, android.widget.TextView tvHgbl, android.widget.TextView tvJhl, android.widget.TextView tvSjgg, android.widget.TextView tvXj, android.widget.TextView tvXsj, android.widget.TextView tvYj, android.widget.TextView tvYsbf, android.widget.TextView tvZde, android.widget.TextView tvZdf, android.widget.LinearLayout xjLl, android.widget.LinearLayout xsjLl, android.widget.LinearLayout yjLl, android.widget.LinearLayout ysbfLl, android.widget.LinearLayout zdeLl, android.widget.LinearLayout zdfLl) {
        super(bindingComponent, root, localFieldCount);
        this.dczLl = dczLl;
        this.dhdLl = dhdLl;
        this.dqrLl = dqrLl;
        this.hgblLl = hgblLl;
        this.jhlLl = jhlLl;
        this.mysfCjeLayout = mysfCjeLayout;
        this.mysfCjlLayout = mysfCjlLayout;
        this.sjggLl = sjggLl;
        this.tvCje = tvCje;
        this.tvCjl = tvCjl;
        this.tvDcz = tvDcz;
        this.tvDhd = tvDhd;
        this.tvDqr = tvDqr;
        this.tvHgbl = tvHgbl;
        this.tvJhl = tvJhl;
        this.tvSjgg = tvSjgg;
        this.tvXj = tvXj;
        this.tvXsj = tvXsj;
        this.tvYj = tvYj;
        this.tvYsbf = tvYsbf;
        this.tvZde = tvZde;
        this.tvZdf = tvZdf;
        this.xjLl = xjLl;
        this.xsjLl = xsjLl;
        this.yjLl = yjLl;
        this.ysbfLl = ysbfLl;
        this.zdeLl = zdeLl;
        this.zdfLl = zdfLl;
    }
    /**
     * The shown implementation records the value in mIsNight, sets a dirty bit and requests a
     * rebind; assigning mIsNight directly changes getIsNight but sets no dirty bit, so no view is
     * recoloured.
     */
    public abstract void setIsNight(@Nullable Boolean isNight);
    @Nullable
    public Boolean getIsNight() {
        return mIsNight;
    }
    @NonNull
    public static WarrantItemMoveLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WarrantItemMoveLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Both inflate paths end in a DataBindingUtil call with this fixed layout id, so the
        // caller cannot choose a different layout.
        return (WarrantItemMoveLayoutBinding)DataBindingUtil.<WarrantItemMoveLayoutBinding>inflate(inflater, R.layout.warrant_item_move_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WarrantItemMoveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WarrantItemMoveLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (WarrantItemMoveLayoutBinding)DataBindingUtil.<WarrantItemMoveLayoutBinding>inflate(inflater, R.layout.warrant_item_move_layout, null, false, bindingComponent);
    }
    /**
     * For a view already inflated from warrant_item_move_layout; binds it with the default
     * component instead of inflating a new tree.
     */
    public static WarrantItemMoveLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static WarrantItemMoveLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Looks up or creates the binding for this layout id on the given view, and casts it to
        // this type.
        return (WarrantItemMoveLayoutBinding)bind(bindingComponent, view, R.layout.warrant_item_move_layout);
    }
}
