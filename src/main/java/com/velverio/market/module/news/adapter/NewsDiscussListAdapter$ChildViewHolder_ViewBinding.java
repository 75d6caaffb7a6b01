/*
 * Binds the child row views of NewsDiscussListAdapter with ButterKnife. The constructor looks up
 * each id in the inflated row and stores the view in the matching ChildViewHolder field, and
 * unbind clears those fields. The constructor must run first, and unbind may run only once,
 * because it drops the held target at the end.
 */
package com.velverio.market.module.news.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class NewsDiscussListAdapter$ChildViewHolder_ViewBinding<T extends NewsDiscussListAdapter.ChildViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewsDiscussListAdapter$ChildViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error quoting the field description if the id is
    // missing or the view is not of the given class. line is looked up without a type because the
    // holder declares it as a plain View.
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.img_user_pic = Utils.findRequiredViewAsType(source, R.id.img_user_pic, "field 'img_user_pic'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.img_like = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'img_like'", ImageView.class);
    target.tv_like_num = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tv_like_num'", TextView.class);
    target.tv_discuss = Utils.findRequiredViewAsType(source, R.id.tv_discuss, "field 'tv_discuss'", TextView.class);
    target.rl_like = Utils.findRequiredViewAsType(source, R.id.rl_like, "field 'rl_like'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_main = null;
    target.line = null;
    target.img_user_pic = null;
    target.tv_user_name = null;
    target.tv_time = null;
    target.img_like = null;
    target.tv_like_num = null;
    target.tv_discuss = null;
    target.rl_like = null;

    this.target = null;
  }
}
