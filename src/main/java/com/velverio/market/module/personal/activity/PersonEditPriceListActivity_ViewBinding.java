/*
 * Binds the activity's fields to views in its content layout and routes clicks on the back,
 * select-all and delete-all views to the activity's onclick. The three clickable views are kept in
 * fields so that unbind can detach their listeners after nulling the activity's view fields. The
 * constructor must run on the UI thread, and unbind can be called only once.
 */
package com.velverio.market.module.personal.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class PersonEditPriceListActivity_ViewBinding<T extends PersonEditPriceListActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View viewIbtnBack;

  private View viewSelectAll;

  private View viewDeleteAll;

  @UiThread
  public PersonEditPriceListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back button is both stored in a field and wired to onclick, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ibtn_back, "field 'mIbBack' and method 'onclick'");
    target.mIbBack = Utils.castView(view, R.id.ibtn_back, "field 'mIbBack'", ImageButton.class);
    viewIbtnBack = view;
    // ButterKnife's debouncing listener drops a click that arrives right after one it has just
    // passed on, so a quick double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.mList = Utils.findRequiredViewAsType(source, R.id.list_delete, "field 'mList'", ListView.class);
    target.mTvStatusBar = Utils.findRequiredViewAsType(source, R.id.tv_status_bar, "field 'mTvStatusBar'", TextView.class);
    target.mRlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'mRlTitleBar'", RelativeLayout.class);
    target.mText_select = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'mText_select'", TextView.class);
    target.mText_delete = Utils.findRequiredViewAsType(source, R.id.text_delete, "field 'mText_delete'", TextView.class);
    target.mLLBottomBtn = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'mLLBottomBtn'", LinearLayout.class);
    target.blankView = Utils.findRequiredView(source, R.id.emptyview, "field 'blankView'");
    target.blankImage = Utils.findRequiredViewAsType(source, R.id.iv_blank, "field 'blankImage'", ImageView.class);
    target.failImage = Utils.findRequiredViewAsType(source, R.id.iv_fail, "field 'failImage'", ImageView.class);
    target.TvMessage = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'TvMessage'", TextView.class);
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", TextView.class);
    target.horizontal_divider = Utils.findRequiredViewAsType(source, R.id.horizontal_divider, "field 'horizontal_divider'", TextView.class);
    // select_all and delete_all have no field in the activity; they are bound only for their
    // clicks.
    view = Utils.findRequiredView(source, R.id.select_all, "method 'onclick'");
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_all, "method 'onclick'");
    viewDeleteAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails fast on a second call, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIbBack = null;
    target.mList = null;
    target.mTvStatusBar = null;
    target.mRlTitleBar = null;
    target.mText_select = null;
    target.mText_delete = null;
    target.mLLBottomBtn = null;
    target.blankView = null;
    target.blankImage = null;
    target.failImage = null;
    target.TvMessage = null;
    target.divider = null;
    target.horizontal_divider = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the anonymous listeners.
    viewIbtnBack.setOnClickListener(null);
    viewIbtnBack = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewDeleteAll.setOnClickListener(null);
    viewDeleteAll = null;

    this.target = null;
  }
}
