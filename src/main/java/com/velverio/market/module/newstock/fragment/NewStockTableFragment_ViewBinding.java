/*
 * Binds the views of NewStockTableFragment. The constructor looks up each view in source by its id
 * and assigns it to the matching field of the target. unbind clears those fields and drops the
 * target. Each binding can therefore be unbound only once.
 */
package com.velverio.market.module.newstock.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;
import com.pulltorefresh.library.PullToRefreshExpandableListView;

/**
 * NewStockTableFragment的ViewBinding
 */

public class NewStockTableFragment_ViewBinding<T extends NewStockTableFragment> implements Unbinder{

    protected T target;

    @UiThread
    public NewStockTableFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A required lookup fails with an exception naming the field if the id is absent or the
        // view has the wrong type, so a layout without one of these ids cannot be bound.
        target.mPullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_expandlist, "field 'mPullToRefreshListView'", PullToRefreshExpandableListView.class);
        target.mll_layout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'mll_layout'", LinearLayout.class);
        target.mImgLoading = Utils.findRequiredViewAsType(source, R.id.img_loading, "field 'mImgLoading'", ImageView.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.emptyview, "field 'mEmptyView'");
        target.blankImage = Utils.findRequiredViewAsType(source, R.id.iv_blank, "field 'blankImage'", ImageView.class);
        target.failImage = Utils.findRequiredViewAsType(source, R.id.iv_fail, "field 'failImage'", ImageView.class);
        target.TvMessage = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'TvMessage'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so a second call ends up here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields lets the fragment release its views after unbinding.
        target.mPullToRefreshListView = null;
        target.mll_layout = null;
        target.mImgLoading = null;
        target.mEmptyView = null;
        target.blankImage = null;
        target.failImage = null;
        target.TvMessage = null;

        this.target = null;
    }
}
