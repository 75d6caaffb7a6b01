/*
 * Copies the SB holder's value and title text views out of an inflated row into its two list
 * fields, and clears them again. The constructor looks up every id in the source view and fails at
 * once if one is missing or is not a TextView. unbind nulls both lists and drops the stored
 * target. It may run only once after construction. Each list keeps the order of the ids given
 * here, so index i in one list is not guaranteed to match index i in the other.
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
 * The holder type T must expose package-visible textViews333 and textViews666 fields, because this
 * class assigns them directly.
 */
public class ReportViewHolderSB_ViewBinding<T extends ReportViewHolderSB> implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses the null state to detect a second call.
     */
    protected T target;

    /**
     * Needs the row's root view. The string argument is only used in the error text when an id is
     * absent or has the wrong type.
     */
    @UiThread
    public ReportViewHolderSB_ViewBinding(T target, View source) {
        this.target = target;

        // Nine value views, with tv_cjl and tv_lb as the last two.
        target.textViews333 = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.tv_jk, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_zs, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_cje, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_zg, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_zd, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_np, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_wp, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_cjl, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_lb, "field 'textViews333'", TextView.class));
        // Eight title views. There is no separate title entry for tv_cjl, so this list is one
        // shorter than the value list.
        target.textViews666 = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.tv_jk_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_zs_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_cj_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_zg_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_zd_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_np_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_wp_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_lb_title, "field 'textViews666'", TextView.class));
    }

    /**
     * Subclasses that add bindings must call through to this method.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already nulled and throws instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.textViews333 = null;
        target.textViews666 = null;

        // Cleared last, so the null check above only passes once.
        this.target = null;
    }
}
