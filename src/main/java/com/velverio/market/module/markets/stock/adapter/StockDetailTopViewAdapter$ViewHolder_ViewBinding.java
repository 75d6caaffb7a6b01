/*
 * Attaches the views of a StockDetailTopViewAdapter.ViewHolder and later detaches them. The
 * constructor looks up each view by resource id inside the given source view, casts it to the
 * field's type and stores it in the matching holder field. unbind then sets every one of those
 * fields back to null and drops the target. The two calls are meant to run once each, in that
 * order: after unbind the target reference is null, so a second unbind throws.
 */
package com.velverio.market.module.markets.stock.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.market.R;

/**
 * Binds and unbinds the views of the view holder.
 *
 * @param <T> The view holder class to bind
 */
public class StockDetailTopViewAdapter$ViewHolder_ViewBinding<T extends StockDetailTopViewAdapter.ViewHolder> implements Unbinder {
    /**
     * The holder whose fields are filled. It is null once unbind has run, which is how unbind
     * detects a repeated call.
     */
    protected T target;

    /**
     * Must run on the UI thread, and source is the holder's item view. Every id looked up here has
     * to be present in it, because the required-view lookups of ButterKnife's Utils throw an
     * exception naming the field description when an id is missing or the view has another type.
     */
    @UiThread
    public StockDetailTopViewAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup passes a description such as "field 'llReportContainer'". The description
        // only appears in the error message of a failed lookup.
        target.llReportContainer = Utils.findRequiredViewAsType(source, R.id.ll_report_container, "field 'llReportContainer'", LinearLayout.class);
        target.vcmLayoutView = Utils.findRequiredViewAsType(source, R.id.vcm_layout_view, "field 'vcmLayoutView'", ViewStub.class);
        target.rbFs = Utils.findRequiredViewAsType(source, R.id.rb_fs, "field 'rbFs'", RadioButton.class);
        target.rbRk = Utils.findRequiredViewAsType(source, R.id.rb_rk, "field 'rbRk'", RadioButton.class);
        target.rbZk = Utils.findRequiredViewAsType(source, R.id.rb_zk, "field 'rbZk'", RadioButton.class);
        target.rbYk = Utils.findRequiredViewAsType(source, R.id.rb_yk, "field 'rbYk'", RadioButton.class);
        target.rbMinute = Utils.findRequiredViewAsType(source, R.id.rb_minute, "field 'rbMinute'", RadioButton.class);
        target.rb5FS = Utils.findRequiredViewAsType(source, R.id.rb_5fs, "field 'rb5FS'", RadioButton.class);
        // This field, line_top_divide and bottom_line are plain View, so the untyped lookup is
        // used and no cast is checked.
        target.ibArrowDown = Utils.findRequiredView(source, R.id.ib_arrow_down, "field 'ibArrowDown'");
        target.rgKline = Utils.findRequiredViewAsType(source, R.id.rg_kline, "field 'rgKline'", RadioGroup.class);
        target.stockTabDivideLine = Utils.findRequiredViewAsType(source, R.id.stock_tab_divide_line, "field 'stockTabDivideLine'", TextView.class);
        target.ivTabIndicator = Utils.findRequiredViewAsType(source, R.id.iv_tab_indicator, "field 'ivTabIndicator'", ImageView.class);
        target.rl_tab_line = Utils.findRequiredViewAsType(source, R.id.rl_tab_line, "field 'rl_tab_line'", RelativeLayout.class);
        // llKline and vcmLayoutView are bound as ViewStub objects that the adapter inflates later.
        // After inflation these fields still refer to the stub objects, not to the inflated
        // content.
        target.llKline = Utils.findRequiredViewAsType(source, R.id.ll_kline, "field 'llKline'", ViewStub.class);
        target.ivKlineLoading = Utils.findRequiredViewAsType(source, R.id.iv_kline_loading, "field 'ivKlineLoading'", ImageView.class);
        target.tvKlineError = Utils.findRequiredViewAsType(source, R.id.tv_kline_error, "field 'tvKlineError'", TextView.class);
        target.olKpiMention = Utils.findRequiredViewAsType(source, R.id.olkpi_metion_rl, "field 'olKpiMention'", RelativeLayout.class);
        target.flKline = Utils.findRequiredViewAsType(source, R.id.fl_kline, "field 'flKline'", FrameLayout.class);
        target.klineLayout = Utils.findRequiredViewAsType(source, R.id.kline_layout, "field 'klineLayout'", RelativeLayout.class);
        target.klineContentLl = Utils.findRequiredViewAsType(source, R.id.kline_content_ll, "field 'klineContentLl'", LinearLayout.class);
        target.vcmIconIv = Utils.findRequiredViewAsType(source, R.id.vcm_icon_iv, "field 'vcmIconIv'", ImageView.class);
        target.vcm_icon_iv_open = Utils.findRequiredViewAsType(source, R.id.vcm_icon_iv_open, "field 'vcm_icon_iv_open'", ImageView.class);
        target.three_kline_data_text_ll = Utils.findRequiredViewAsType(source, R.id.three_kline_data_text_ll, "field 'three_kline_data_text_ll'", RelativeLayout.class);
        target.tv_sma20 = Utils.findRequiredViewAsType(source, R.id.tv_sma20, "field 'tv_sma20'", TextView.class);
        target.tv_sma10 = Utils.findRequiredViewAsType(source, R.id.tv_sma10, "field 'tv_sma10'", TextView.class);
        target.tv_sma5 = Utils.findRequiredViewAsType(source, R.id.tv_sma5, "field 'tv_sma5'", TextView.class);
        target.fuquan_text = Utils.findRequiredViewAsType(source, R.id.fuquan_text, "field 'fuquan_text'", TextView.class);
        // The id iv_bbi_reddot is bound to the field bbi_red_dot_layout as an ImageView; the
        // lookup goes by the id, not the field name.
        target.bbi_red_dot_layout = Utils.findRequiredViewAsType(source, R.id.iv_bbi_reddot, "field 'bbi_red_dot_layout'", ImageView.class);
        target.sma_rl = Utils.findRequiredViewAsType(source, R.id.sma_rl, "field 'sma_rl'", RelativeLayout.class);
        target.tv_sar = Utils.findRequiredViewAsType(source, R.id.tv_sar, "field 'tv_sar'", TextView.class);
        target.anpan_image = Utils.findRequiredViewAsType(source, R.id.anpan_image, "field 'anpan_image'", ImageView.class);
        target.rl_right = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
        target.rg_bj = Utils.findRequiredViewAsType(source, R.id.rg_bj, "field 'rg_bj'", RadioGroup.class);
        target.rb_mingxi = Utils.findRequiredViewAsType(source, R.id.rb_mingxi, "field 'rb_mingxi'", RadioButton.class);
        target.rb_fenjia = Utils.findRequiredViewAsType(source, R.id.rb_fenjia, "field 'rb_fenjia'", RadioButton.class);
        target.ll_bj = Utils.findRequiredViewAsType(source, R.id.ll_bj, "field 'll_bj'", LinearLayout.class);
        target.rl_bj = Utils.findRequiredViewAsType(source, R.id.rl_bj, "field 'rl_bj'", RelativeLayout.class);
        target.line_top_divide = Utils.findRequiredView(source, R.id.line_top_divide, "field 'line_top_divide'");
        target.kline_minute_angle = Utils.findRequiredViewAsType(source, R.id.kline_minute_angle, "field 'kline_minute_angle'", ImageView.class);
        target.bottom_line = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
        // viewTabs holds the same six radio buttons that are bound individually above, read again
        // as TextView. They are listed in the order fs, 5fs, rk, zk, yk, minute, which differs
        // from the order of the single fields, so code that indexes this list depends on this
        // order.
        target.viewTabs = Utils.listOf(
                Utils.<TextView>findRequiredViewAsType(source, R.id.rb_fs, "field 'viewTabs'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.rb_5fs, "field 'viewTabs'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.rb_rk, "field 'viewTabs'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.rb_zk, "field 'viewTabs'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.rb_yk, "field 'viewTabs'", TextView.class),
                Utils.<TextView>findRequiredViewAsType(source, R.id.rb_minute, "field 'viewTabs'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind: the stored target is already null then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each field releases the holder's references to the view tree, so a holder that
        // outlives its views does not keep them reachable.
        target.llReportContainer = null;
        target.vcmLayoutView = null;
        target.rbFs = null;
        target.rbRk = null;
        target.rbZk = null;
        target.rbYk = null;
        target.rbMinute = null;
        target.rb5FS = null;
        target.ibArrowDown = null;
        target.rgKline = null;
        target.stockTabDivideLine = null;
        target.ivTabIndicator = null;
        target.rl_tab_line = null;
        target.llKline = null;
        target.ivKlineLoading = null;
        target.tvKlineError = null;
        target.olKpiMention = null;
        target.flKline = null;
        target.klineLayout = null;
        target.klineContentLl = null;
        target.vcmIconIv = null;
        target.vcm_icon_iv_open = null;
        target.three_kline_data_text_ll = null;
        target.tv_sma20 = null;
        target.tv_sma10 = null;
        target.tv_sma5 = null;
        target.fuquan_text = null;
        target.bbi_red_dot_layout = null;
        target.sma_rl = null;
        target.tv_sar = null;
        target.anpan_image = null;
        target.rl_right = null;
        target.rg_bj = null;
        target.rb_mingxi = null;
        target.rb_fenjia = null;
        target.ll_bj = null;
        target.rl_bj = null;
        target.line_top_divide = null;
        target.kline_minute_angle = null;
        target.bottom_line = null;
        target.viewTabs = null;

        // Clearing the target last makes any later unbind hit the guard above.
        this.target = null;
    }
}
