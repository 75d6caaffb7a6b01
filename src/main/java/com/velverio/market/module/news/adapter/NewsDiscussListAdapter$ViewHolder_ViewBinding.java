/*
 * Binds the group header views of NewsDiscussListAdapter.ViewHolder with ButterKnife. It looks up
 * three ids in the inflated header and clears them again in unbind, which throws if called twice.
 */
package com.velverio.market.module.news.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class NewsDiscussListAdapter$ViewHolder_ViewBinding<T extends NewsDiscussListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewsDiscussListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The field names differ from the layout ids, so any lookup error quotes the field name, not
    // the id.
    target.mRlListTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlListTitle'", RelativeLayout.class);
    target.mRlbackgroud = Utils.findRequiredViewAsType(source, R.id.rl_backgroud, "field 'mRlbackgroud'", RelativeLayout.class);
    target.mTvListTitle = Utils.findRequiredViewAsType(source, R.id.tv_list_title, "field 'mTvListTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlListTitle = null;
    target.mRlbackgroud = null;
    target.mTvListTitle = null;

    this.target = null;
  }
}
