/*
 * Declares the binding type for warrant_head_move_layout. It holds non-null references to the
 * layout's row containers, text views and left image, and two bindable variables, a warrant
 * fragment and a nullable night flag, whose setters a subclass must supply. Its static inflate and
 * bind factories resolve the layout through DataBindingUtil and cast the result to this type. The
 * overloads without a component pass DataBindingUtil's default component.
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
import com.velverio.market.module.markets.fragment.WarrantDataBindingFragment;

public abstract class WarrantHeadMoveLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dczLl;

  @NonNull
  public final LinearLayout dhdLl;

  @NonNull
  public final LinearLayout dqrLl;

  @NonNull
  public final LinearLayout hgblLl;

  @NonNull
  public final LinearLayout jhlLl;

  @NonNull
  public final ImageView leftSlip;

  @NonNull
  public final LinearLayout mysfCjeLayout;

  @NonNull
  public final LinearLayout mysfCjlLayout;

  @NonNull
  public final LinearLayout sjggLl;

  @NonNull
  public final TextView tvCje;

  @NonNull
  public final TextView tvCjl;

  @NonNull
  public final TextView tvDcz;

  @NonNull
  public final TextView tvDhd;

  @NonNull
  public final TextView tvDqr;

  @NonNull
  public final TextView tvHgbl;

  @NonNull
  public final TextView tvJhl;

  @NonNull
  public final TextView tvSjgg;

  @NonNull
  public final TextView tvXj;

  @NonNull
  public final TextView tvXsj;

  @NonNull
  public final TextView tvYj;

  @NonNull
  public final TextView tvYsbf;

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
  public final LinearLayout ysbfLl;

  @NonNull
  public final LinearLayout zdeLl;

  @NonNull
  public final LinearLayout zdfLl;

  /**
   * Read back through getWarrant; only the subclass's setWarrant is expected to assign it.
   */
  @Bindable
  protected WarrantDataBindingFragment mWarrant;

  /**
   * Boxed, so it can be null before a value has been bound, and getIsNight may return null.
   */
  @Bindable
  protected Boolean mIsNight;

  /**
   * The local field count goes to ViewDataBinding, which uses it to size its tracking of observed
   * fields. Each view argument is stored as given, so the caller decides which view object each
   * field refers to.
   */
  protected WarrantHeadMoveLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout dczLl, LinearLayout dhdLl, LinearLayout dqrLl,
      LinearLayout hgblLl, LinearLayout jhlLl, ImageView leftSlip, LinearLayout mysfCjeLayout,
      LinearLayout mysfCjlLayout, LinearLayout sjggLl, TextView tvCje, TextView tvCjl,
      TextView tvDcz, TextView tvDhd, TextView tvDqr, TextView tvHgbl, TextView tvJhl,
      TextView tvSjgg, TextView tvXj, TextView tvXsj, TextView tvYj, TextView tvYsbf,
      TextView tvZde, TextView tvZdf, LinearLayout xjLl, LinearLayout xsjLl, LinearLayout yjLl,
      LinearLayout ysbfLl, LinearLayout zdeLl, LinearLayout zdfLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dczLl = dczLl;
    this.dhdLl = dhdLl;
    this.dqrLl = dqrLl;
    this.hgblLl = hgblLl;
    this.jhlLl = jhlLl;
    this.leftSlip = leftSlip;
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
   * Left abstract so the concrete binding can record the value and mark its own dirty state before
   * requesting a rebind.
   */
  public abstract void setWarrant(@Nullable WarrantDataBindingFragment warrant);

  @Nullable
  public WarrantDataBindingFragment getWarrant() {
    return mWarrant;
  }

  public abstract void setIsNight(@Nullable Boolean isNight);

  @Nullable
  public Boolean getIsNight() {
    return mIsNight;
  }

  @NonNull
  public static WarrantHeadMoveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default component, so the call behaves the same as passing
    // it explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WarrantHeadMoveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true, the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return (WarrantHeadMoveLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.warrant_head_move_layout, root, attachToRoot, component);
  }

  @NonNull
  public static WarrantHeadMoveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WarrantHeadMoveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view to
    // a hierarchy itself.
    return (WarrantHeadMoveLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.warrant_head_move_layout, null, false, component);
  }

  public static WarrantHeadMoveLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static WarrantHeadMoveLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds views that are already inflated from warrant_head_move_layout; the cast assumes the
    // view came from that layout.
    return (WarrantHeadMoveLayoutBinding)bind(component, view, R.layout.warrant_head_move_layout);
  }
}
