/*
 * Binds the views of StockBigChartActivity's layout into its fields and lists, and releases them
 * again. The constructor looks up each id under the given source view and writes single views and
 * ordered lists onto the target. unbind later nulls those same fields. The constructor must run
 * before unbind, and unbind may run only once, because a second call finds target already cleared
 * and throws.
 */
package com.velverio.market.module.markets.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

/**
 * The type parameter lets the same binding write into any subclass of StockBigChartActivity while
 * keeping the target's own type.
 */
public class StockBigChartActivity_ViewBinding<T extends StockBigChartActivity> implements Unbinder {
    /**
     * Held only between construction and unbind. A null value afterwards marks the bindings as
     * cleared.
     */
    protected T target;

    /**
     * Must run on the UI thread. findRequiredView and findRequiredViewAsType throw if an id is
     * missing from source, and the quoted description names the field in that error. A layout
     * lacking any listed id therefore fails here rather than later with a null field.
     */
    @UiThread
    public StockBigChartActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The typed variants also cast the found view, so an id that resolves to a different class
        // fails at bind time.
        target.big_char_base = Utils.findRequiredViewAsType(source, R.id.big_char_base, "field 'big_char_base'", RelativeLayout.class);
        target.ll_bottom_bar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'", RelativeLayout.class);
        // The two views bound just above appear again here as plain Views. changeViewsBg holds
        // three entries in this order: big_char_base, ll_bottom_bar and ll_bj.
        target.changeViewsBg = Utils.listOf(
                Utils.findRequiredView(source, R.id.big_char_base, "field 'changeViewsBg'"),
                Utils.findRequiredView(source, R.id.ll_bottom_bar, "field 'changeViewsBg'"),
                Utils.findRequiredView(source, R.id.ll_bj, "field 'changeViewsBg'"));

        // Five text views. List positions follow the order written here, so any index into
        // textViews333 depends on it; for example, index 4 is tv_kline_error.
        target.textViews333 = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.tv_stock_name, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_stock_code, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_zf, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_cjl, "field 'textViews333'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_kline_error, "field 'textViews333'", TextView.class));

        // Fourteen text views, from tv_jk_title at index 0 to tv_time at index 13. tv_zs and
        // sarv_textview are separate ids from the tv_zs_title and rb_sarv entries.
        target.textViews666 = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.tv_jk_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_zs_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_zg_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_zd_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_cjl_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_zf_title, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_sma20, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_sma10, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_sma5, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.sarv_textview, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_zs, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_market_state, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'textViews666'", TextView.class));

        // Thirteen divider views, all typed as TextView, so each of these ids must resolve to a
        // TextView or a subclass of it in the layout.
        target.textViewsLine = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.right_line, "field 'textViewsLine'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_divide_3, "field 'textViewsLine'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.bottom_line1, "field 'textViewsLine'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.bottom_line2, "field 'textViewsLine'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.bottom_line3, "field 'textViewsLine'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.bottom_line4, "field 'textViewsLine'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.bottom_line5, "field 'textViewsLine'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.fuquan_left, "field 'textViewsLine'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.fuquan_right, "field 'textViewsLine'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.fuquan_line1, "field 'textViewsLine'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.middle_line1, "field 'textViewsLine'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.middle_line7, "field 'textViewsLine'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.down_line11, "field 'textViewsLine'", TextView.class));

        // Twenty-six selector views, typed as TextView. Index 0 is rb_fs and index 25 is rb_mtm,
        // and adding or moving an entry shifts every later index.
        target.tabBgs = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.rb_fs, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_5fs, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_rk, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_zk, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_yk, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_minute, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_vol, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_rsi, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_macd, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_kdj, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_bfq, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_qfq, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_hfq, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_boll, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_sma, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_ema, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_mahl, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_sar, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_sarv, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_zigzag, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_volbb, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_kd, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_R, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_wrsi, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_dmi, "field 'tabBgs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.rb_mtm, "field 'tabBgs'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind, or one after the target was cleared, throws rather than silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Nulling every bound field drops the activity's references to its views. Afterwards,
        // reading any of these fields gives null.
        target.big_char_base = null;
        target.ll_bottom_bar = null;
        target.changeViewsBg = null;
        target.textViews333 = null;
        target.textViews666 = null;
        target.textViewsLine = null;
        target.tabBgs = null;

        // Cleared last, after the fields, so the guard above trips on any later call.
        this.target = null;
    }
}
