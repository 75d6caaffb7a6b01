/*
 * Connects a StockDetailTitleViewHolder to the views of its title layout using ButterKnife. The
 * constructor looks up each view by resource id inside source, assigns it to a field of the
 * holder, and wires click listeners that all forward to the holder's single onClick. Every view
 * that gets a listener is also kept in a private field here, because unbind clears the holder's
 * fields first and still needs these references to detach the listeners. The lifecycle is
 * construct once, then unbind once: after unbind the holder's view fields are null and a second
 * unbind throws.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velverio.market.R;

/**
 * Generic over T so a subclass of StockDetailTitleViewHolder can reuse these bindings, and target
 * is protected so a subclass of this binding can reach it.
 */
public class StockDetailTitleViewHolder_ViewBinding<T extends StockDetailTitleViewHolder> implements Unbinder {
    /**
     * Holder being bound. It is nulled at the very end of unbind, and unbind relies on that null
     * to detect a second call.
     */
    protected T target;
    /**
     * One field per view that received a click listener, held only so unbind can remove the
     * listener after the holder's own field is cleared. Three of them
     * (hk_manual_speed_prompt_text, hk_teletext_buy_or_sell_clsoe and buy_sell_layout) have no
     * matching field on the holder at all.
     */
    private View viewIbBack;
    private View viewIbMore;
    private View viewIvHgt;
    private View viewIvSgt;
    private View viewIvRzrq;
    private View viewIvGk;
    private View viewLlTitleStockTips;
    private View viewHkManualRefreshPromptClsoe;
    private View viewHkManualSpeedPromptClsoe;
    private View viewHkManualSpeedPromptText;
    private View viewHkTeletextBuyOrSellClsoe;
    private View viewBuySellLayout;
    private View viewTvJnztag;

    @UiThread
    public StockDetailTitleViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvStatusBar = Utils.findRequiredViewAsType(source, R.id.tv_status_bar, "field 'tvStatusBar'", TextView.class);
        View view;
        // Two-step pattern for clickable views: findRequiredView returns a plain View, which is
        // then cast to the field's type and also saved for listener cleanup.
        view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
        target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        viewIbBack = view;
        // DebouncingOnClickListener filters rapid repeat clicks. Each listener passes the clicked
        // view to target.onClick, and that view is the only way onClick can tell the thirteen
        // click sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_more, "field 'ibMore' and method 'onClick'");
        target.ibMore = Utils.castView(view, R.id.ib_more, "field 'ibMore'", ImageButton.class);
        viewIbMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivTitleStockIcon = Utils.findRequiredViewAsType(source, R.id.iv_title_stock_icon, "field 'ivTitleStockIcon'", ImageView.class);
        target.tvTitleStockName = Utils.findRequiredViewAsType(source, R.id.tv_title_stock_name, "field 'tvTitleStockName'", TextView.class);
        target.tvTitleStockCode = Utils.findRequiredViewAsType(source, R.id.tv_title_stock_code, "field 'tvTitleStockCode'", TextView.class);
        target.rlTitleStockName = Utils.findRequiredViewAsType(source, R.id.rl_title_stock_name, "field 'rlTitleStockName'", RelativeLayout.class);
        target.tvMkt = Utils.findRequiredViewAsType(source, R.id.tv_mkt, "field 'tvMkt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_hgt, "field 'ivHgt' and method 'onClick'");
        target.ivHgt = Utils.castView(view, R.id.iv_hgt, "field 'ivHgt'", ImageView.class);
        viewIvHgt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sgt, "field 'ivSgt' and method 'onClick'");
        target.ivSgt = Utils.castView(view, R.id.iv_sgt, "field 'ivSgt'", ImageView.class);
        viewIvSgt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rzrq, "field 'ivRzrq' and method 'onClick'");
        target.ivRzrq = Utils.castView(view, R.id.iv_rzrq, "field 'ivRzrq'", ImageView.class);
        viewIvRzrq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_gk, "field 'ivGk' and method 'onClick'");
        target.ivGk = Utils.castView(view, R.id.iv_gk, "field 'ivGk'", ImageView.class);
        viewIvGk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvMarketState = Utils.findRequiredViewAsType(source, R.id.tv_market_state, "field 'tvMarketState'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_title_stock_tips, "field 'llTitleStockTips' and method 'onClick'");
        target.llTitleStockTips = Utils.castView(view, R.id.ll_title_stock_tips, "field 'llTitleStockTips'", LinearLayout.class);
        viewLlTitleStockTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvStockTitleXj = Utils.findRequiredViewAsType(source, R.id.tv_stock_title_xj, "field 'tvStockTitleXj'", TextView.class);
        target.tvStockTitleZdl = Utils.findRequiredViewAsType(source, R.id.tv_stock_title_zdl, "field 'tvStockTitleZdl'", TextView.class);
        target.tvStockTitleZdf = Utils.findRequiredViewAsType(source, R.id.tv_stock_title_zdf, "field 'tvStockTitleZdf'", TextView.class);
        target.llTitleStockPrice = Utils.findRequiredViewAsType(source, R.id.ll_title_stock_price, "field 'llTitleStockPrice'", LinearLayout.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.hkManualRefreshPromptText = Utils.findRequiredViewAsType(source, R.id.hk_manual_refresh_prompt_text, "field 'hkManualRefreshPromptText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hk_manual_refresh_prompt_clsoe, "field 'hkManualRefreshPromptClsoe' and method 'onClick'");
        target.hkManualRefreshPromptClsoe = Utils.castView(view, R.id.hk_manual_refresh_prompt_clsoe, "field 'hkManualRefreshPromptClsoe'", ImageView.class);
        viewHkManualRefreshPromptClsoe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.hkManualRefreshPromptLayout = Utils.findRequiredViewAsType(source, R.id.hk_manual_refresh_prompt_layout, "field 'hkManualRefreshPromptLayout'", RelativeLayout.class);
        // Kept as a plain View without a cast, so any view type under base_speed_prompt_layout is
        // accepted.
        target.hkBaseSpeedPromptLayout = Utils.findRequiredView(source, R.id.base_speed_prompt_layout, "field 'hkBaseSpeedPromptLayout'");
        // The id bound here is hk_manual_text, while the close button below uses
        // hk_manual_speed_prompt_clsoe.
        target.hkManualspeedText = Utils.findRequiredViewAsType(source, R.id.hk_manual_text, "field 'hkManualspeedText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hk_manual_speed_prompt_clsoe, "field 'hkManualspeedPromptClsoe' and method 'onClick'");
        target.hkManualspeedPromptClsoe = Utils.castView(view, R.id.hk_manual_speed_prompt_clsoe, "field 'hkManualspeedPromptClsoe'", ImageView.class);
        viewHkManualSpeedPromptClsoe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_jnztag, "field 'tv_jnztag' and method 'onClick'");
        target.tv_jnztag = Utils.castView(view, R.id.tv_jnztag, "field 'tv_jnztag'", TextView.class);
        viewTvJnztag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_kcb = Utils.findRequiredViewAsType(source, R.id.iv_kcb, "field 'iv_kcb'", ImageView.class);
        // Clickable without a holder field: only the listener is bound, and afterwards the view is
        // reachable only through this binding's private field.
        view = Utils.findRequiredView(source, R.id.hk_manual_speed_prompt_text, "method 'onClick'");
        viewHkManualSpeedPromptText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hk_teletext_buy_or_sell_clsoe, "method 'onClick'");
        viewHkTeletextBuyOrSellClsoe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buy_sell_layout, "method 'onClick'");
        viewBuySellLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The six views already bound to tvMarketState, tvDate, tvTime, tvStockTitleXj,
        // tvStockTitleZdl and tvStockTitleZdf are looked up again and grouped into one list, so
        // the holder can act on them together. The list keeps the order given here.
        target.textViews666 = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.tv_market_state, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_stock_title_xj, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_stock_title_zdl, "field 'textViews666'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.tv_stock_title_zdf, "field 'textViews666'", TextView.class)
        );
    }

    /**
     * Subclasses that override unbind must call this method.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind. Because target is nulled only at the end, a second call
        // sees null here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every view reference on the holder, including the list, so the holder no longer
        // keeps the view tree alive after unbinding.
        target.tvStatusBar = null;
        target.ibBack = null;
        target.ibMore = null;
        target.ivTitleStockIcon = null;
        target.tvTitleStockName = null;
        target.tvTitleStockCode = null;
        target.rlTitleStockName = null;
        target.tvMkt = null;
        target.ivHgt = null;
        target.ivSgt = null;
        target.ivRzrq = null;
        target.ivGk = null;
        target.tvMarketState = null;
        target.tvDate = null;
        target.tvTime = null;
        target.llTitleStockTips = null;
        target.tvStockTitleXj = null;
        target.tvStockTitleZdl = null;
        target.tvStockTitleZdf = null;
        target.llTitleStockPrice = null;
        target.rlTitle = null;
        target.hkManualRefreshPromptText = null;
        target.hkManualRefreshPromptClsoe = null;
        target.hkManualRefreshPromptLayout = null;
        target.hkBaseSpeedPromptLayout = null;
        target.hkManualspeedText = null;
        target.hkManualspeedPromptClsoe = null;
        target.tv_jnztag = null;
        target.iv_kcb = null;
        target.textViews666 = null;

        // Listeners are removed through the saved views rather than the holder fields, which are
        // already null at this point. Removing them also drops each anonymous listener's reference
        // to target.
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
        viewIbMore.setOnClickListener(null);
        viewIbMore = null;
        viewIvHgt.setOnClickListener(null);
        viewIvHgt = null;
        viewIvSgt.setOnClickListener(null);
        viewIvSgt = null;
        viewIvRzrq.setOnClickListener(null);
        viewIvRzrq = null;
        viewIvGk.setOnClickListener(null);
        viewIvGk = null;
        viewLlTitleStockTips.setOnClickListener(null);
        viewLlTitleStockTips = null;
        viewHkManualRefreshPromptClsoe.setOnClickListener(null);
        viewHkManualRefreshPromptClsoe = null;
        viewHkManualSpeedPromptClsoe.setOnClickListener(null);
        viewHkManualSpeedPromptClsoe = null;
        viewHkManualSpeedPromptText.setOnClickListener(null);
        viewHkManualSpeedPromptText = null;
        viewHkTeletextBuyOrSellClsoe.setOnClickListener(null);
        viewHkTeletextBuyOrSellClsoe = null;
        viewBuySellLayout.setOnClickListener(null);
        viewBuySellLayout = null;
        viewTvJnztag.setOnClickListener(null);
        viewTvJnztag = null;

        // Marks the binding as cleared for the guard at the top of this method.
        this.target = null;
    }
}
