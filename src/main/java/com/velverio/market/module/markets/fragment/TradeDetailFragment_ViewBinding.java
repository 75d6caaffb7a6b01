/*
 * Binds the eight view fields of TradeDetailFragment to their layout ids and clears them again.
 * The constructor finds each id in the given root view and assigns it to the target's field.
 * ButterKnife's required-view lookup throws when a view is missing or has the wrong type. unbind
 * sets every field and the stored target to null, so the fragment's handlers can tell that the
 * views are gone.
 */
package com.velverio.market.module.markets.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TradeDetailFragment_ViewBinding<T extends TradeDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TradeDetailFragment_ViewBinding(T target, View source) {
    // The target is kept so that unbind can later clear the same fields.
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'mll_main'", LinearLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'mStateView'", RelativeLayout.class);
    // line is declared as a plain View, so it is looked up without a type cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.blankImage = Utils.findRequiredViewAsType(source, R.id.iv_blank, "field 'blankImage'", ImageView.class);
    target.failImage = Utils.findRequiredViewAsType(source, R.id.iv_fail, "field 'failImage'", ImageView.class);
    target.TvMessage = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'TvMessage'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mll_main = null;
    target.mStateView = null;
    target.line = null;
    target.blankImage = null;
    target.failImage = null;
    target.TvMessage = null;

    this.target = null;
  }
}
