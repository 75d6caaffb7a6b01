/*
 * Builds and drives the bottom toolbar of a stock detail screen, adding it to the end of the
 * parent layout passed to the constructor. initView binds the views, attaches this holder as their
 * click listener and runs updateUI for the initial state. updateUI decides which buttons show from
 * the market type and index flags, then refreshes the trade button, the add/delete portfolio pair,
 * the style icon and the night skin, and applies the trade-book switch last. onClick dispatches
 * taps by view id, while the trade button is routed through onViewClick. setItemReport must be
 * called before isSGT, showSettingRedDot or the more window is used, since mItemReport is read
 * without a null check.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.activity.StockDiscussActivity;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.markets.view.popwin.StockMorePopWindow;
import com.velverio.market.util.MarketDialogUtils;

import java.util.List;

/**
 * 股票详情底部工具栏类
 */

public class StockDetailBottomViewHolder extends BaseStockBottomViewHolder implements View.OnClickListener {

    private static String TAG = "";

    //初始化View控件
    private TextView mTvComment, tvMystockAdd, tvShare, tvStockSetting;
    /**
     * Looked up with findViewById in initView; hidden when the trade-book flag is off.
     */
    private RelativeLayout mRlMore;

    private Handler mHandler = new Handler();
    /**
     * Created on the first tap of the more button and reused afterwards, so the isSGT value it was
     * built with stays fixed.
     */
    private StockMorePopWindow mMorePopWindow;

    /**
     * Recomputed from the stock info on every updateUI call and used for the index checks and for
     * the trade button decision.
     */
    private int mStockAndMarketType;
    /**
     * Shown by showSettingRedDot while the "stock_more_red_dot" preference is false; tapping more
     * hides only this view and does not write the preference.
     */
    @BindView(R.id.red_dot_iv)
    ImageView red_dot_iv;

    private long shareoldtime;
    @BindView(R.id.tv_notice)
    TextView tv_notice;

    @BindView(R.id.style_remind_layout)
    RelativeLayout style_remind_layout;

    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;

    @BindView(R.id.tv_gotrade)
    TextView tv_gotrade;

    @BindView(R.id.tv_change_style)
    TextView tv_change_style;

    @BindView(R.id.tv_delete_mystock)
    TextView tv_delete_mystock;

    private View mRootView;

    /**
     * Recolored together by changeSkin; tv_change_style and tv_notice are also bound as single
     * fields.
     */
    @BindViews({R.id.tv_comment, R.id.tv_share, R.id.tv_stock_setting, R.id.tv_mystock_add, R.id.tv_change_style, R.id.tv_notice,R.id.tv_delete_mystock})
    List<TextView> textViews333;

    @BindViews({R.id.tv_comment, R.id.tv_share, R.id.rl_more, R.id.tv_notice,R.id.tv_delete_mystock})
    List<View> viewBgs;

    /**
     * Takes the skin's divider color in changeSkin.
     */
    @BindView(R.id.divide)
    TextView divide;

    /**
     * The layout is inflated without a parent and handed to the base class, then the holder's root
     * view is appended to parentView.
     */
    public StockDetailBottomViewHolder(Context mContext, ItemBaseInfo mStockInfo, LinearLayout parentView) {
        super(mContext, mStockInfo, View.inflate(mContext, R.layout.market_stock_bottom_layout, null));
        parentView.addView(this.getRootView());
    }

    @Override
    protected void initView(View rootView) {
        // Must run first, because the listener calls below use @BindView fields such as tv_notice,
        // which stay null until binding.
        ButterKnife.bind(this, rootView);
        mRootView = rootView;
        mTvComment = (TextView) rootView.findViewById(R.id.tv_comment);
        mRlMore = (RelativeLayout) rootView.findViewById(R.id.rl_more);
        tvStockSetting = (TextView) rootView.findViewById(R.id.tv_stock_setting);
        tvMystockAdd = (TextView) rootView.findViewById(R.id.tv_mystock_add);
        tvShare = (TextView) rootView.findViewById(R.id.tv_share);

        tvMystockAdd.setOnClickListener(this);
        tvStockSetting.setOnClickListener(this);
        mTvComment.setOnClickListener(this);
        tvShare.setOnClickListener(this);

        tv_notice.setOnClickListener(this);
        tv_change_style.setOnClickListener(this);
        tv_delete_mystock.setOnClickListener(this);
        // Sets the initial toolbar state from the stock info given to the constructor.
        updateUI(mStockInfo);
    }

    @Override
    public void setItemReport(ItemReport mItemReport) {
        // Stored for isSGT, which reads its m_sgt and m_hgt flags.
        this.mItemReport = mItemReport;
    }

    @Override
    public void setTradeViewGone() {
        tv_gotrade.setVisibility(View.GONE);
    }

    @Override
    public void isShowTradeView() {
        // Passes this holder along with the view, item code and market type, and StockViewUtil
        // makes the visibility decision.
        StockViewUtil.isShowTradeView(context,tv_gotrade,mStockInfo.m_itemcode,mStockAndMarketType,this);
    }

    @OnClick(R.id.tv_gotrade)
    public void onViewClick(View v) {
        // Reached through the binding class's debouncing listener, not through onClick.
        MarketDialogUtils.showTradeDialog(context,mStockInfo);
    }

    @Override
    public void updateUI(ItemBaseInfo mStockInfo) {
        this.mStockInfo = mStockInfo;
        // Every later visibility check in this method depends on this value, so it must be
        // refreshed before them.
        mStockAndMarketType = MarketsConstants.getStockAndMarketType(this.mStockInfo);
        //交易部分 默认进来不显示交易
        if (ReportBase.isStockIndex(mStockAndMarketType)){
                tv_gotrade.setVisibility(View.GONE);
            }else{
                tv_gotrade.setVisibility(View.INVISIBLE);
            }
        //刷新侧边按钮状态
        if (ReportBase.isHK(mStockInfo.m_itemcode)) {
            if (ReportBase.isHKIndex(mStockAndMarketType)){
                tv_change_style.setVisibility(View.GONE);
                mTvComment.setVisibility(View.VISIBLE);//指数评论默认开启
                tv_notice.setVisibility(View.VISIBLE);
                tvStockSetting.setVisibility(View.GONE);
            }else{
                tv_change_style.setVisibility(View.VISIBLE);
                mTvComment.setVisibility(View.GONE);
                tv_notice.setVisibility(View.GONE);//港股取消提醒
                tvStockSetting.setVisibility(View.VISIBLE);
            }
        } else {
            tv_change_style.setVisibility(View.GONE);
            tv_notice.setVisibility(View.VISIBLE);
            mTvComment.setVisibility(View.VISIBLE);//外股评论默认开启
            tvStockSetting.setVisibility(View.GONE);
        }
        // Runs after the defaults above so the trade decision can override the GONE or INVISIBLE
        // just set.
        isShowTradeView();
        updateMyStock();
        changStockStyleImage(tv_change_style);
        changeSkin();
        // Applied last so it overrides the per-market choices: with the flag off, comment is
        // hidden even for an index. The else branch shows only the remind layout and the more
        // area, leaving comment and share as earlier steps set them.
        if (!MarketApplication.isTradeBook()){
            mTvComment.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
            style_remind_layout.setVisibility(View.GONE);
            mRlMore.setVisibility(View.GONE);
        }else{
            style_remind_layout.setVisibility(View.VISIBLE);
            mRlMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dot appears only when StockViewUtil.isShowZG accepts a Hong Kong code with isSGT true
     * and the stored flag is false; its default of false means a user who never set it sees the
     * dot.
     */
    public void showSettingRedDot() {
        if (StockViewUtil.isShowZG(isSGT()&&ReportBase.isHK(mStockInfo.m_itemcode))){
            boolean is_stock_more_red_dot = JPreferences.getInstance(context).getBoolean("stock_more_red_dot", false);
            red_dot_iv.setVisibility(is_stock_more_red_dot ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Text colors, divider and background follow the current skin every time; the icons and button
     * backgrounds change only in night skin, and in day skin they stay as the layout set them.
     */
    private void changeSkin() {
        ChangeSkinUtils.setBase333Color(textViews333);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(divide, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDeepBackgroundColor(mRootView, MarketConfig.IS_NIGHT_SKIN);
        if (MarketConfig.IS_NIGHT_SKIN) {
            Drawable stock_buy_icon = context.getResources().getDrawable(R.drawable.night_stock_buy_icon);
            Drawable stock_sell_icon = context.getResources().getDrawable(R.drawable.night_stock_sell_icon);
            Drawable stock_comment_icon = context.getResources().getDrawable(R.drawable.night_stock_comment_icon);
            Drawable stock_addstock_icon = context.getResources().getDrawable(R.drawable.night_stock_addstock_icon);
            Drawable stock_share_icon = context.getResources().getDrawable(R.drawable.night_stock_share_icon);
            Drawable more_icon = context.getResources().getDrawable(R.drawable.night_stock_more_icon);
            Drawable stock_delete_icon = context.getResources().getDrawable(R.drawable.delete_mystock_icon_night);
            Drawable stock_notice_icon = context.getResources().getDrawable(R.drawable.stock_notice_icon_night);
            // setCompoundDrawables draws a drawable at its own bounds, so each icon gets its
            // minimum size here or it would have zero size.
            stock_buy_icon.setBounds(0, 0, stock_buy_icon.getMinimumWidth(), stock_buy_icon.getMinimumHeight());
            stock_sell_icon.setBounds(0, 0, stock_sell_icon.getMinimumWidth(), stock_sell_icon.getMinimumHeight());
            stock_comment_icon.setBounds(0, 0, stock_comment_icon.getMinimumWidth(), stock_comment_icon.getMinimumHeight());
            stock_addstock_icon.setBounds(0, 0, stock_addstock_icon.getMinimumWidth(), stock_addstock_icon.getMinimumHeight());
            stock_share_icon.setBounds(0, 0, stock_share_icon.getMinimumWidth(), stock_share_icon.getMinimumHeight());
            stock_notice_icon.setBounds(0, 0, stock_notice_icon.getMinimumWidth(), stock_notice_icon.getMinimumHeight());
            stock_delete_icon.setBounds(0, 0, stock_delete_icon.getMinimumWidth(), stock_delete_icon.getMinimumHeight());
            more_icon.setBounds(0, 0, more_icon.getMinimumWidth(), more_icon.getMinimumHeight());

            // Each icon sits above its button's text.
            mTvComment.setCompoundDrawables(null, stock_comment_icon, null, null);
            tvMystockAdd.setCompoundDrawables(null, stock_addstock_icon, null, null);
            tvShare.setCompoundDrawables(null, stock_share_icon, null, null);
            tvStockSetting.setCompoundDrawables(null, more_icon, null, null);
            tv_delete_mystock.setCompoundDrawables(null, stock_delete_icon, null, null);
            tv_notice.setCompoundDrawables(null, stock_notice_icon, null, null);
            mTvComment.setBackgroundColor(context.getResources().getColor(R.color.night_base_deep_bg));
            tvMystockAdd.setBackgroundColor(context.getResources().getColor(R.color.night_base_deep_bg));
            tvShare.setBackgroundColor(context.getResources().getColor(R.color.night_base_deep_bg));
            tvStockSetting.setBackgroundColor(context.getResources().getColor(R.color.night_base_deep_bg));
            tv_notice.setBackgroundColor(context.getResources().getColor(R.color.night_base_deep_bg));
            tv_delete_mystock.setBackgroundColor(context.getResources().getColor(R.color.night_base_deep_bg));


        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the trade button is not handled here.
        int i = v.getId();
        if (R.id.tv_mystock_add == i) {
            addMyStock(false);

        } else if (R.id.tv_stock_setting == i) {
            //弹起更多窗口
            try {
                showMorePopWindow();
                red_dot_iv.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (R.id.tv_comment == i) {
            StockDiscussActivity.intentMe(context, mStockInfo);
        } else if (R.id.tv_share == i) {
            //分享
            shareStock();
        } else if (i == R.id.tv_change_style) {
            changeStockStyle(tv_change_style);
        }else if(i == R.id.tv_notice) {
            goStockPriceAlert();
        }else if(i == R.id.tv_delete_mystock) {
            deleteMyStock();
        }
    }

    @Override
    public void setBottomMenuClickable(boolean clickable) {
        // Only share and the style switch are toggled; the other buttons keep their clickable
        // state.
        tvShare.setClickable(clickable);
        tv_change_style.setClickable(clickable);
    }

    public boolean isSGT() {
        // Returns true when either flag equals 1; for example, m_sgt 0 and m_hgt 1 gives true.
        boolean sgt = mItemReport.m_sgt == 1 ? true : false;
        boolean hgt = mItemReport.m_hgt == 1 ? true : false;
        LogUtils.d("sgt" + sgt + "hgt" + hgt);
        return sgt || hgt;
    }

    /**
     * Toggles the window: a second tap while it is showing hides it, otherwise the listener is set
     * again and the window opens.
     */
    private void showMorePopWindow() {
        if (mMorePopWindow == null) {
            mMorePopWindow = new StockMorePopWindow(context, isSGT());
        }
        if (mMorePopWindow.isShowing()) {
            mMorePopWindow.hide();
        } else {
            mMorePopWindow.setListener(new StockMorePopWindow.ActionListener() {

                @Override
                public void comment() {
                    StockDiscussActivity.intentMe(context, mStockInfo);
                }

                @Override
                public void notice() {
                    // 个股价格提醒
                    goStockPriceAlert();
                }


                @Override
                public void stockzg() {
                    // Opens the page at BaseConfig.GGZD_URL for the current item code.
                    MarketActivityStartUtils.gotoGGZD(context, BaseConfig.GGZD_URL, mStockInfo.m_itemcode);
                }

            });
            // Anchored to the bottom bar layout.
            mMorePopWindow.show(bottom_ll);
        }
    }

    @Override
    public void updateMyStock(){
        // Shows exactly one of add and delete, depending on whether the item code is in the
        // portfolio list; nothing changes while the stock info is null.
        if (mStockInfo != null) {
            if (PortfolioLogic.getInstance(context).myStock.contains(mStockInfo.m_itemcode)) {
                tvMystockAdd.setVisibility(View.GONE);
                tv_delete_mystock.setVisibility(View.VISIBLE);
            } else {
                tvMystockAdd.setVisibility(View.VISIBLE);
                tv_delete_mystock.setVisibility(View.GONE);
            }
        }
    }
}
