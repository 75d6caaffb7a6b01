/*
 * Binds the activity's @BindView fields to views in the inflated layout and clears them again. The
 * constructor finds each id under source and casts it to the field's type. findRequiredViewAsType
 * fails when a view is missing or has another type, and the quoted field description names the
 * field in that error. ButterKnife.bind(this) in the activity creates this binding, so it must
 * come after setContentView.
 */
package com.velverio.market.module.tradetrend.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

public class TradeTrendActivity_ViewBinding<T extends TradeTrendActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TradeTrendActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.statusbarView = Utils.findRequiredViewAsType(source, R.id.tv_status_bar, "field 'statusbarView'", TextView.class);
        target.titilebarView = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'titilebarView'", RelativeLayout.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.trend_back, "field 'btnBack'", ImageButton.class);
        target.rbHK = Utils.findRequiredViewAsType(source, R.id.trend_rb_h, "field 'rbHK'", RadioButton.class);
        target.rbA = Utils.findRequiredViewAsType(source, R.id.trend_rb_a, "field 'rbA'", RadioButton.class);
        target.rbUS = Utils.findRequiredViewAsType(source, R.id.trend_rb_us, "field 'rbUS'", RadioButton.class);
        target.trendVP = Utils.findRequiredViewAsType(source, R.id.trend_stock_vp, "field 'trendVP'", ViewPager.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.trend_radio_group, "field 'mRadioGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A binding can be cleared only once. unbind nulls every view field and then drops target,
        // so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.statusbarView = null;
        target.titilebarView = null;
        target.btnBack = null;
        target.rbHK = null;
        target.rbA = null;
        target.rbUS = null;
        target.trendVP = null;
        target.mRadioGroup = null;

        this.target = null;
    }
}
