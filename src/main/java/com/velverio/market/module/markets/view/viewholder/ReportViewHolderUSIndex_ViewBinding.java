/*
 * Fills the US index holder's value and title lists from the inflated row, and clears them on
 * unbind. The constructor fails immediately if any listed id is missing or is not a TextView.
 * unbind may be called only once, because it nulls the stored target that it checks.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

/**
 * T must expose package-visible textViews333 and textViews666 fields, which this class assigns
 * directly.
 */
public class ReportViewHolderUSIndex_ViewBinding<T extends ReportViewHolderUSIndex> implements Unbinder {
    protected T target;

    /**
     * Has to run against the row's root view, so that every id below is reachable from it.
     */
    @UiThread
    public ReportViewHolderUSIndex_ViewBinding(T target, View view) {
        this.target = target;

        // Seven value views. Their order matches the @BindViews declaration on the holder.
        target.textViews333 = Utils.listOf(
                Utils.findRequiredViewAsType(view, R.id.tv_jk, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_zs, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_cje, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_zg, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_zd, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_52zg, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_52zd, "field 'textViews333'", TextView.class));
        // Seven title views, with tv_cj_title last.
        target.textViews666 = Utils.listOf(
                Utils.findRequiredViewAsType(view, R.id.tv_jk_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_zs_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_zg_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_zd_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_52zd_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_52zg_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_cj_title, "field 'textViews666'", TextView.class));
    }

    /**
     * Subclasses that add bindings must call through to this method.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textViews333 = null;
        target.textViews666 = null;

        // Cleared last, so only the first unbind passes the null check.
        this.target = null;
    }
}
