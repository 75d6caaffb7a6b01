/*
 * Connects NewsDiscussListActivity's annotated fields to the views of its inflated layout and
 * sends clicks on the comment button to the activity's onClick. The constructor finds each
 * required view by id, checks its type and assigns it to the matching field of the target. unbind
 * undoes all of this: it clears the fields and the click listener, so the activity no longer holds
 * those views. Calling unbind a second time throws.
 */
package com.velverio.market.module.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.R;
import com.pulltorefresh.library.PullToRefreshExpandableListView;

public class NewsDiscussListActivity_ViewBinding<T extends NewsDiscussListActivity> implements Unbinder {
    protected T target;
    private View tvCommonView;

    @UiThread
    public NewsDiscussListActivity_ViewBinding(final T target, View source) {
        // The target is kept so that unbind can clear the same activity's fields later.
        this.target = target;
        target.mPullListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'mPullListView'", PullToRefreshExpandableListView.class);
        target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
        View view;
        // tv_common is looked up once and used both as the mTvCommon field and as the click
        // source, so the message names both uses.
        view = Utils.findRequiredView(source, R.id.tv_common, "field 'mTvCommon' and method 'onClick'");
        target.mTvCommon = Utils.castView(view, R.id.tv_common, "field 'mTvCommon'", TextView.class);
        // A reference to the view is kept so that unbind can remove its click listener.
        tvCommonView = view;
        // DebouncingOnClickListener passes clicks on to the activity through doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.news_discuss_list_title, "field 'mTopTitle'", TopTitleView.class);
        target.mRlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'mRlMain'", RelativeLayout.class);
        target.blankView = Utils.findRequiredView(source, R.id.emptyview, "field 'blankView'");
        target.blankImage = Utils.findRequiredViewAsType(source, R.id.iv_blank, "field 'blankImage'", ImageView.class);
        target.failImage = Utils.findRequiredViewAsType(source, R.id.iv_fail, "field 'failImage'", ImageView.class);
        target.TvMessage = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'TvMessage'", TextView.class);
        target.line_bottom = Utils.findRequiredView(source, R.id.line_bottom, "field 'line_bottom'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run; it throws instead of clearing the bindings
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mPullListView = null;
        target.mRlBottom = null;
        target.mTvCommon = null;
        target.mTopTitle = null;
        target.mRlMain = null;
        target.blankView = null;
        target.blankImage = null;
        target.failImage = null;
        target.TvMessage = null;
        target.line_bottom = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        tvCommonView.setOnClickListener(null);
        tvCommonView = null;

        this.target = null;
    }
}
