/*
 * Injects the US stock holder's extended-hours tip, the divider view, and its value and title
 * lists from an inflated row. unbind clears them all. Every lookup is required, so a missing id or
 * wrong view type fails at construction rather than later in setView. unbind nulls the four fields
 * and the stored target, so a second unbind throws.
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
 * T must expose the four package-visible fields assigned here.
 */
public class ReportViewHolderUS_ViewBinding<T extends ReportViewHolderUS> implements Unbinder {
    protected T target;

    /**
     * Runs inside ButterKnife.bind, before the holder's setView reads these fields.
     */
    @UiThread
    public ReportViewHolderUS_ViewBinding(T target, View view) {
        this.target = target;

        // Bound on its own so setUSAfterPrice can change its text.
        target.tv_us_after_tip = Utils.findRequiredViewAsType(view, R.id.tv_us_after_tip, "field 'tv_us_after_tip'", TextView.class);
        // Uses the untyped lookup, so any View subclass with this id is accepted.
        target.expand_divide = Utils.findRequiredView(view, R.id.expand_divide, "field 'expand_divide'");
        // Nine value views, ending with tv_cje.
        target.textViews333 = Utils.listOf(
                Utils.findRequiredViewAsType(view, R.id.tv_jk, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_zs, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_zg, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_zd, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_52zg, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_52zd, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_syl, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_mgsy, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_cje, "field 'textViews333'", TextView.class));
        // Eleven title views. tv_us_after_tip appears here as well as in the single field above,
        // so both references point to the same view.
        target.textViews666 = Utils.listOf(
                Utils.findRequiredViewAsType(view, R.id.tv_jk_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_zs_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_zg_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_zd_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_52zd_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_52zg_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_syl_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_mgsy_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_us_after_tip, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_us_after_alltime, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(view, R.id.tv_cj_title, "field 'textViews666'", TextView.class));
    }

    /**
     * Subclasses that add bindings must call through to this method.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All four injected references are cleared, so the holder must be bound again before
        // setView or setUSAfterPrice touch them.
        target.tv_us_after_tip = null;
        target.expand_divide = null;
        target.textViews333 = null;
        target.textViews666 = null;

        // Cleared last, so the null check above only passes once.
        this.target = null;
    }
}
