/*
 * Runs the title bar of a stock detail screen. It shows the stock name and code, the latest price,
 * the change and change percent, the market state, the date and time, the trading tags, and a few
 * prompt banners. setView must run first: it binds the views, reads the user id and HK permission,
 * sets the banner text, applies the night skin and checks the prompt banners. Then
 * updateTitleStockInfo and updateReport fill in the quote and recolour the background by the sign
 * of the change. They share mStockInfo, m_report, mStockAndMarketType, pt and gray, which
 * refreshTopStockTipsViewState reads later to decide which banner shows.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.MarketStates;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.BrokerConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.module.markets.view.StockExplainDialog;
import com.velverio.market.module.personal.activity.RDSServiceSettingActivity;
import com.velverio.market.module.portfolio.logic.MarketAuthorityUtils;
import com.velverio.market.module.voice.activity.SearchStockActivity;
import com.velverio.market.service.marketSocketService.callback.ChangeRDSServerAdressEvent;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

// 个股详情页 主页标题栏
public class StockDetailTitleViewHolder {
    /**
     * User store and uid, both filled by initBase; the uid becomes part of the preference key for
     * the HK permission.
     */
    private JYB_User mUserContext;
    private String mUid;
    private Activity mContext;
    /**
     * Last non-null report passed to updateReport. While it is null, clicks on the tips row, the
     * tags and the JNZ tag open no dialog.
     */
    private ItemReport m_report;

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;//标题栏背景
    @BindView(R.id.tv_status_bar)
    TextView tvStatusBar;//标题栏背景
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.ib_more)
    ImageButton ibMore;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_marketState)
    TextView tvMarketState;
    @BindView(R.id.tv_jnztag)
    TextView tv_jnztag;
    @BindView(R.id.tv_mkt)
    TextView tvMkt;
    @BindView(R.id.ll_title_stock_price)
    LinearLayout llTitleStockPrice;
    @BindView(R.id.ll_title_stock_tips)
    LinearLayout llTitleStockTips;

    //港股盘口标签
    @BindView(R.id.iv_gk)
    ImageView ivGk;
    @BindView(R.id.iv_rzrq)
    ImageView ivRzrq;
    @BindView(R.id.iv_sgt)
    ImageView ivSgt;
    @BindView(R.id.iv_hgt)
    ImageView ivHgt;
    @BindView(R.id.iv_kcb)
    ImageView iv_kcb;

    @BindView(R.id.tv_stock_title_xj)
    TextView tvStockTitleXj;
    @BindView(R.id.tv_stock_title_zdf)
    TextView tvStockTitleZdf;
    @BindView(R.id.tv_stock_title_zdl)
    TextView tvStockTitleZdl;

    @BindView(R.id.rl_title_stock_name)
    RelativeLayout rlTitleStockName;
    @BindView(R.id.tv_title_stock_name)
    TextView tvTitleStockName;
    @BindView(R.id.tv_title_stock_code)
    TextView tvTitleStockCode;
    @BindView(R.id.iv_title_stock_icon)
    ImageView ivTitleStockIcon;//hgt  sgt  rzrq

    @BindView(R.id.hk_manual_refresh_prompt_clsoe)
    ImageView hkManualRefreshPromptClsoe;
    @BindView(R.id.hk_manual_refresh_prompt_text)
    TextView hkManualRefreshPromptText;
    @BindView(R.id.hk_manual_refresh_prompt_layout)
    RelativeLayout hkManualRefreshPromptLayout;

    private char mMarketType;
    @BindView(R.id.hk_manual_speed_text)
    TextView hkManualspeedText;
    @BindView(R.id.hk_manual_speed_prompt_clsoe)
    ImageView hkManualspeedPromptClsoe;
    /**
     * Set by onVisibilitySpeedView from whether a manual server address is stored. It decides
     * whether a click on the speed prompt posts an automatic server switch or opens the settings
     * screen. It starts as true, so before onVisibilitySpeedView runs, the click posts the event.
     */
    private boolean isAutoServer = true;

    @BindView(R.id.hk_base_speed_prompt_layout)
    View hkBaseSpeedPromptLayout;

    /**
     * These text views are recoloured together with ButterKnife.apply when the night skin is
     * active.
     */
    @BindViews({R.id.tv_marketState, R.id.tv_date, R.id.tv_time, R.id.tv_stock_title_xj, R.id.tv_stock_title_zdl, R.id.tv_stock_title_zdf})
    List<TextView> textViews666;

    private ImageView hk_teletext_buy_or_sell_clsoe;
    private RelativeLayout hk_teletext_buy_or_sell_layout;
    private TextView hk_teletext_buy_or_sell_text1;
    private TextView hk_teletext_buy_or_sell_text2;
    private LinearLayout buy_sell_layout;
    private int stockStyle;
    /**
     * HK power type from the user store, with 2 as the default when nothing is stored. A value of
     * 1 hides the buy/sell banner in refreshTopStockTipsViewState.
     */
    private int pt;
    private int userHkPermission;
    /**
     * Written only by setStockGrayState and read when the next prompt refresh runs. When it is 1
     * and the app has the trade module, the HK suspension banner is hidden.
     */
    private int gray;
    /**
     * Market type cached by updateReport and 0 before that. initView runs inside setView ahead of
     * any updateReport, so its HK index check sees this default.
     */
    private int mStockAndMarketType;

    /**
     * Last flag given to updateJNZFlag. It picks dialog mode 1 (true) or 2 (false) when the JNZ
     * tag is clicked.
     */
    private boolean mJNZIsJN;

    /**
     * Creates a placeholder info object so that mStockInfo is not null before setView supplies the
     * real one.
     */
    public StockDetailTitleViewHolder(Activity context) {
        mContext = context;
        mStockInfo = new ItemBaseInfo();
    }

    ItemBaseInfo mStockInfo;

    /**
     * Order matters here. Binding must come first because every later step touches bound views.
     * initView must run before changeSkin because changeSkin recolours the teletext views that
     * initView finds. The prompt refresh comes last so it reads the new mStockInfo.
     */
    public void setView(View view, ItemBaseInfo stockinfo) {
        ButterKnife.bind(this, view);
        mStockInfo = stockinfo;
        initBase();
        initView(view);
        changeSkin();
        // The stock icon is hidden again on every setView call.
        ivTitleStockIcon.setVisibility(View.GONE);
        refresh_HK_manual_prompt_state();
    }

    private void initBase() {
        mUserContext = JYB_User.getInstance(mContext);
        mUid = mUserContext.getString("uid", "");
        // The key is the fixed prefix plus the uid. With no uid stored, the prefix alone is used.
        userHkPermission = JPreferences.getInstance(mContext).getInt("UserHKPermission" + mUid, 0);
    }

    private void initView(View view) {
        hk_teletext_buy_or_sell_layout = (RelativeLayout) view.findViewById(R.id.hk_teletext_buy_or_sell_layout);
        hk_teletext_buy_or_sell_text1 = (TextView) view.findViewById(R.id.hk_teletext_buy_or_sell_text1);
        hk_teletext_buy_or_sell_text2 = (TextView) view.findViewById(R.id.hk_teletext_buy_or_sell_text2);
        hk_teletext_buy_or_sell_text2 = (TextView) view.findViewById(R.id.hk_teletext_buy_or_sell_text2);
        hk_teletext_buy_or_sell_clsoe = (ImageView) view.findViewById(R.id.hk_teletext_buy_or_sell_clsoe);

        // With the trade module, only the first banner line is kept. For HK stocks that are not
        // indexes, that line is passed to setPermissionJump along with its current text. Without
        // the trade module, a config value of 1 or 300 picks one pair of strings and 0 picks
        // another. Any other value leaves the layout's own text.
        if (MarketApplication.isTradeBook()) {
            hk_teletext_buy_or_sell_text2.setVisibility(View.GONE);
            if (ReportBase.isHK(mStockInfo.m_itemcode) && !ReportBase.isHKIndex(mStockAndMarketType)) {//接入交易模块处理
                MarketAuthorityUtils.setPermissionJump(mContext, hk_teletext_buy_or_sell_text1, hk_teletext_buy_or_sell_text1.getText().toString());
            }
        } else if (MarketConfig.HK_FREE_OR_BUY_TYPE == 1 || MarketConfig.HK_FREE_OR_BUY_TYPE == 300) {
            hk_teletext_buy_or_sell_text1.setText(mContext.getResources().getString(R.string.hk_teletext_buysell_text1));
            hk_teletext_buy_or_sell_text2.setText(mContext.getResources().getString(R.string.hk_teletext_buysell_text3));
        } else if (MarketConfig.HK_FREE_OR_BUY_TYPE == 0) {
            hk_teletext_buy_or_sell_text1.setText(mContext.getResources().getString(R.string.hk_teletext_buysell_text2));
            hk_teletext_buy_or_sell_text2.setText(mContext.getResources().getString(R.string.hk_teletext_buysell_text4));
        }

        // Sizes the status-bar placeholder by calling HomeUtils.
        HomeUtils.setHomeStatusHeight(tvStatusBar);
    }

    /**
     * A single handler for all bound clicks, chosen by view id. The finish, search and dialog
     * branches all depend on the Activity passed to the constructor.
     */
    @OnClick({R.id.ib_back, R.id.ib_more, R.id.ll_title_stock_tips, R.id.iv_gk, R.id.iv_rzrq, R.id.iv_sgt, R.id.iv_hgt, R.id.hk_manual_refresh_prompt_clsoe, R.id.hk_manual_speed_prompt_clsoe, R.id.hk_manual_speed_prompt_text, R.id.hk_teletext_buy_or_sell_clsoe, R.id.buy_sell_layout, R.id.tv_jnztag})
    public void onClick(View view) {
        if (R.id.ib_back == view.getId()) {
            mContext.finish();
        } else if (R.id.ib_more == view.getId()) {
            // Stock style 2 opens the search screen in mode 3; every other style uses mode 2.
            if (StockViewUtil.getStockStyle(mContext) == 2) {
                SearchStockActivity.startActivity(mContext, 3, "");
            } else {
                SearchStockActivity.startActivity(mContext, 2, "");
            }
        } else if (R.id.ll_title_stock_tips == view.getId() || R.id.iv_gk == view.getId() || R.id.iv_rzrq == view.getId() || R.id.iv_sgt == view.getId() || R.id.iv_hgt == view.getId() || R.id.iv_kcb == view.getId()) {
            // Mode 0 is the general explanation. It also passes whether the KCB tag is currently
            // shown.
            if (m_report != null)
                StockExplainDialog.showStockExplain(mContext, m_report, iv_kcb.getVisibility() == View.VISIBLE, 0);
        } else if (R.id.hk_manual_refresh_prompt_clsoe == view.getId()) {
            hkManualRefreshPromptLayout.setVisibility(View.GONE);
            // Hides the refresh prompt and asks MarketAuthorityUtils to close that prompt for this
            // item code.
            MarketAuthorityUtils.closeStockDetailPromptTarget(mContext, mStockInfo.m_itemcode);
        } else if (R.id.hk_manual_speed_prompt_clsoe == view.getId()) {
            hkBaseSpeedPromptLayout.setVisibility(View.GONE);
        } else if (R.id.hk_manual_speed_prompt_text == view.getId()) {
            // In automatic mode this posts ChangeRDSServerAdressEvent(true) on the default
            // EventBus; in manual mode it opens the RDS settings screen instead.
            if(isAutoServer){
                EventBus.getDefault().post(new ChangeRDSServerAdressEvent(true));
            }else{
                mContext.startActivity(new Intent(mContext, RDSServiceSettingActivity.class));
            }
        } else if (R.id.hk_teletext_buy_or_sell_clsoe == view.getId()) {
            hk_teletext_buy_or_sell_layout.setVisibility(View.GONE);
            // MarketConfig holds this flag at class level. Once it is set,
            // refreshTopStockTipsViewState returns early in its HK branch and stops changing this
            // banner, on this screen and on any detail screen opened later in the process.
            MarketConfig.CLOSED_HK_REFRESH_MANUAL_PROMPRT = true;
        } else if (R.id.buy_sell_layout == view.getId()) {
            goToBuySellPage();
        } else if (R.id.tv_jnztag == view.getId()) {
            if (m_report != null) {
                // JN opens dialog mode 1 and anything else opens mode 2, so the flag from
                // updateJNZFlag decides the content.
                StockExplainDialog.showStockExplain(mContext, m_report, iv_kcb.getVisibility() == View.VISIBLE, mJNZIsJN ? 1 : 2);
            }
        }
    }

    private void goToBuySellPage() {
        MarketsUtils.startBuyOrApplyMarket(mContext,mStockInfo.m_itemcode);
    }

    public void onVisibilitySpeedView(boolean isVisibility) {
        // An empty stored manual address means automatic switching. This sets both the prompt
        // wording and the click behaviour for the speed prompt text.
        if(ServerManager.getManualRdsRealOrDelayAD(mContext).equals("")){
            isAutoServer = true;
            hkManualspeedText.setText(mContext.getResources().getString(R.string.shifouzidongqiehuan));
        }else{
            isAutoServer = false;
            hkManualspeedText.setText(mContext.getResources().getString(R.string.shifoushoudongqiehuan));
        }
        if (isVisibility) {
            hkBaseSpeedPromptLayout.setVisibility(View.VISIBLE);
        } else {
            hkBaseSpeedPromptLayout.setVisibility(View.GONE);
        }
    }

    // 更新顶部个股信息 名称和代码
    public void updateTitleStockInfo(ItemBaseInfo stockInfo) {
        // Keeps the passed object itself, so later updateReport writes land in it. A blank name
        // leaves the previously shown name in place.
        mStockInfo = stockInfo;

        if (!TextUtils.isEmpty(mStockInfo.m_name)) {
            mStockInfo.m_name = stockInfo.m_name;
            tvTitleStockName.setText(mStockInfo.m_name.trim());
        }
        // Status 0 shows the delisted text. updateReport may later overwrite it through
        // updateMarketStates.
        if (stockInfo.status == 0) {
            tvMarketState.setText(R.string.yi_tui_shi);
        }
        // The code from StockUtil.getStockCode is wrapped in parentheses.
        tvTitleStockCode.setText("(" + StockUtil.getStockCode(stockInfo.m_itemcode) + ")");
        // Only the sign of zdf matters for the colour; see updateBackground.
        updateBackground(stockInfo.zdf);
        stockStyle = StockViewUtil.getStockStyle(mContext);

        // Publishes the current info to a static field on the pager activity, which therefore
        // holds the same object this holder later changes.
        StockDetailsViewPagerActivity.globalItemBaseInfo = mStockInfo;
    }

    // 获取个股 最新价 涨跌幅 涨跌额
    public void updateReport(ItemReport report, ItemBaseInfo stockInfo, MarketStates stockStatesBean, boolean isStock) {
        // A null report is ignored, and every view keeps what it showed before.
        if (report == null) return;
        m_report = report;


        mStockAndMarketType = MarketsConstants.getStockAndMarketType(stockInfo);
        //港股盘口标签设置
        if (mStockAndMarketType == 14) {
            iv_kcb.setVisibility(View.VISIBLE);
        } else {
            iv_kcb.setVisibility(View.GONE);
        }
        if (report.m_hgt == 1) {
            ivHgt.setVisibility(View.VISIBLE);
        } else {
            ivHgt.setVisibility(View.GONE);
        }

        // An m_sgt value of 1 or 2 shows the same gray icon; any other value hides it.
        if (report.m_sgt == 1) {
            ivSgt.setVisibility(View.VISIBLE);
            ivSgt.setImageResource(R.drawable.tong_gray_icon);
        } else if (report.m_sgt == 2) {
            ivSgt.setVisibility(View.VISIBLE);
            ivSgt.setImageResource(R.drawable.tong_gray_icon);
        } else {
            ivSgt.setVisibility(View.GONE);
        }

        if (report.m_rzrq == 1||mStockAndMarketType == 14) {
            ivRzrq.setVisibility(View.VISIBLE);
        } else {
            ivRzrq.setVisibility(View.GONE);
        }
        if (report.m_gk == 1) {
            ivGk.setVisibility(View.VISIBLE);
        } else {
            ivGk.setVisibility(View.GONE);
        }
        // The date updates only when the current year, as text, appears inside the digits of
        // m_date. Otherwise tvDate keeps its previous text.
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        String itemDate = report.m_date + "";
        if (report.m_date > 0 && itemDate.contains(year)) {
            tvDate.setText(JDate.getFormatDate(report.m_date, "MM-dd"));
        }

        // Passes station 0, so the KCB post-trade status from updateTime is never set through this
        // call.
        updateTime(report.m_time, mStockInfo.m_itemcode,0);

        mStockAndMarketType = MarketsConstants.getStockAndMarketType(stockInfo);

        // StockViewUtil fills the market state from the stock, its type and the states bean, which
        // can replace the delisted text set earlier.
        StockViewUtil.getInstance().updateMarketStates(tvMarketState, mStockInfo, mStockAndMarketType, stockStatesBean);

        // Here the colour comes from the absolute change, while updateTitleStockInfo uses the
        // percent. Both share the same sign, so they agree on red, green or grey.
        updateBackground(report.m_chg);
        // Copies the quote into mStockInfo, which is also the object published to the pager
        // activity.
        mStockInfo.m_zxj = report.m_nominal;//最新价
        mStockInfo.zdf = report.m_chgPer;//涨跌幅
        mStockInfo.m_prevclose = report.m_prevclose;//昨收
        // Decimal places come from ReportBase.formatPrice for this item code.
        String formatPrice = ReportBase.formatPrice(mStockInfo.m_itemcode, report.m_nominal);

        tvStockTitleXj.setText(formatPrice);//最新价
        StockUtil.setZDLNoColor(tvStockTitleZdl, stockInfo.m_itemcode, report.m_chg);//涨跌额
        StockUtil.setZDFNoColor(tvStockTitleZdf, report.m_chgPer);//涨跌幅
        // A non-empty name in the report replaces the name from the base info.
        if (!TextUtils.isEmpty(report.stockName)) {
            tvTitleStockName.setText(report.stockName);
        }
    }

    /**
     * The first argument is the time value, and only positive values are shown. For US codes a
     * zone suffix is added: EDT when JDate reports daylight time, EST otherwise.
     */
    public void updateTime(int date, String mItemcode, int stockStations) {
        if (date > 0) {
            String time = JDate.getFormatTime(date, "HH:mm:ss");
            if (ReportBase.isUS(mItemcode)) {
                if (JDate.isUSAXiaLingTime()) {
                    time = time + "  EDT";
                } else {
                    time = time + "  EST";
                }
            }
            tvTime.setText(time);
        }

        // Station 72 is the only value that switches the state text to the KCB post-trade status.
        if(stockStations > 0 && stockStations == 72){
            tvMarketState.setText(R.string.kcb_panhoutrade_status);
        }
    }

    /**
     * When scrolled to the top, the price row replaces the tips row; otherwise the tips row shows
     * and the price row is hidden.
     */
    public void isScrollToTop(boolean isScrollToTop) {
        if (isScrollToTop) {
            llTitleStockTips.setVisibility(View.GONE);
            llTitleStockPrice.setVisibility(View.VISIBLE);
        } else {
            llTitleStockTips.setVisibility(View.VISIBLE);
            llTitleStockPrice.setVisibility(View.GONE);

        }
    }

    /**
     * The ChangeSkinUtils calls run in both skins, but the backgrounds, text colours and icons in
     * the block below change only for night skin. Day backgrounds come from updateBackground.
     */
    public void changeSkin() {
        ChangeSkinUtils.getInstance(mContext).setBase666Color(hkManualRefreshPromptText, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(mContext).setBase666Color(hkManualspeedText, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(mContext).setBase666Color(hk_teletext_buy_or_sell_text1, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(hkManualRefreshPromptLayout, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(hk_teletext_buy_or_sell_layout, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(hkBaseSpeedPromptLayout, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().changeHomeTitleBar_Search(ibMore);
        if (MarketConfig.IS_NIGHT_SKIN) {
            tvStatusBar.setBackgroundResource(R.drawable.night_base_status_bar_bg);
            rlTitle.setBackgroundResource(R.drawable.night_base_status_bar_bg_grey);
            ButterKnife.apply(textViews666, ChangeSkinUtils.Setter_ChangeTextColor_Custom,
                    mContext.getResources().getColor(R.color.night_base_text_color_666));
            hkManualRefreshPromptClsoe.setImageResource(R.drawable.night_stock_close_icon);
            hkManualspeedPromptClsoe.setImageResource(R.drawable.night_stock_close_icon);
            hk_teletext_buy_or_sell_clsoe.setImageResource(R.drawable.night_stock_close_icon);
            ibBack.setImageResource(R.drawable.night_back_icon);
        }
    }

    /**
     * Night skin always uses fixed backgrounds. Otherwise the stored colour preference decides: 0
     * means up is red. Example: with preference 0, a change of 1.5 gives red and -0.8 gives green;
     * any other preference value swaps them. Exactly 0, and NaN because both comparisons fail,
     * give grey.
     */
    private void updateBackground(float floatZDF) {
        if (MarketConfig.IS_NIGHT_SKIN) {
            tvStatusBar.setBackgroundResource(R.drawable.night_base_status_bar_bg);
            rlTitle.setBackgroundResource(R.drawable.night_base_status_bar_bg_grey);
            return;
        }
        int ped = JPreferences.getInstance(mContext).getInt("hzldfg", 0);
        if (floatZDF > 0) {
            if (ped == 0) { //红涨
                rlTitle.setBackgroundResource(R.drawable.market_stock_report_top_bg_red);
                tvStatusBar.setBackgroundResource(R.drawable.base_status_bar_bg_red);
            } else {
                rlTitle.setBackgroundResource(R.drawable.market_stock_report_top_bg_green);
                tvStatusBar.setBackgroundResource(R.drawable.base_status_bar_bg_green);
            }
        } else if (floatZDF < 0) {
            if (ped == 0) { //红涨
                rlTitle.setBackgroundResource(R.drawable.market_stock_report_top_bg_green);
                tvStatusBar.setBackgroundResource(R.drawable.base_status_bar_bg_green);
            } else {
                rlTitle.setBackgroundResource(R.drawable.market_stock_report_top_bg_red);
                tvStatusBar.setBackgroundResource(R.drawable.base_status_bar_bg_red);
            }
        } else {
            rlTitle.setBackgroundResource(R.drawable.market_stock_report_top_bg_grey);
            tvStatusBar.setBackgroundResource(R.drawable.base_status_bar_bg_grey);
        }
    }


    //刷新港股快速交易状态和US 个性化弹窗标题栏弹窗
    public void refresh_HK_manual_prompt_state(){
        // Reloads the stock style and the power type, defaulting to 2, before the prompt banner is
        // evaluated again.
        stockStyle  = StockViewUtil.getStockStyle(mContext);
        pt = JYB_User.getInstance(mContext).getInt("user_hk_powerType", 2);
        showOrHideHkpromptLayout(stockStyle);
    }

    /**
     * Only stores the gray value. It takes effect on the next showOrHideHkpromptLayout or
     * refreshTopStockTipsViewState call.
     */
    public void setStockGrayState(int gray, boolean iScrollToTop) {
        this.gray = gray;
    }

    private void showOrHideHkpromptLayout(int stockStyle ){

        // MarketAuthorityUtils builds the prompt text from the stock, the style and gray. An empty
        // result means there is no permission prompt.
        String permission_text = MarketAuthorityUtils.setStockDetailRefreshpr(mContext,mStockInfo, stockStyle, gray);
        // For US stocks, the configured US title wins when the trade module is present; otherwise
        // the permission text is used. Either way the close button and the buy/sell banner are
        // hidden. If neither text is present, the layout keeps its current visibility.
        if(ReportBase.isUS(mStockInfo.m_itemcode)){
                if(BaseApplication.isTradeBook() && !TextUtils.isEmpty(MarketConfig.US_FREE_OR_BUY_TITLE)){
                    hkManualRefreshPromptLayout.setVisibility(View.VISIBLE);
                    hkManualRefreshPromptClsoe.setVisibility(View.GONE);
                    hk_teletext_buy_or_sell_layout.setVisibility(View.GONE);
                    hkManualRefreshPromptText.setText(MarketConfig.US_FREE_OR_BUY_TITLE);

                    ChangeSkinUtils.getInstance().setBase666Color(hkManualRefreshPromptText, BaseConfig.IS_NIGHT_SKIN);

                }else if(!TextUtils.isEmpty(permission_text)){
                    hkManualRefreshPromptLayout.setVisibility(View.VISIBLE);
                    hkManualRefreshPromptClsoe.setVisibility(View.GONE);
                    hk_teletext_buy_or_sell_layout.setVisibility(View.GONE);
                    hkManualRefreshPromptText.setText(permission_text);
                    ChangeSkinUtils.getInstance().setBase666Color(hkManualRefreshPromptText, BaseConfig.IS_NIGHT_SKIN);
                }
        }else{
            // For other markets, an empty text hides the prompt. A non-empty text shows it, and
            // for HK stocks that are not indexes the text view is wired through setPermissionJump
            // first.
            if (TextUtils.isEmpty(permission_text)) {
                hkManualRefreshPromptLayout.setVisibility(View.GONE);
            } else {
                if(ReportBase.isHK(mStockInfo.m_itemcode) && !ReportBase.isHKIndex(mStockAndMarketType)){//接入交易模块处理
                    MarketAuthorityUtils.setPermissionJump(mContext,hkManualRefreshPromptText, permission_text);
                }
                hkManualRefreshPromptLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    //刷新当前个股状态相应页面
    public void refreshTopStockTipsViewState(int status, int stockStyle) {

        // The prompt banner is re-evaluated with the given style. Style 2 then forces the tips row
        // to show instead of the price row.
        showOrHideHkpromptLayout(stockStyle);

        if (stockStyle == 2) {
            llTitleStockTips.setVisibility(View.VISIBLE);
            llTitleStockPrice.setVisibility(View.GONE);
        }

        // This check uses the type cached by the last updateReport, while the US branch below
        // recomputes the type from mStockInfo.
        if (ReportBase.isHK(mStockInfo.m_itemcode) && !ReportBase.isHKIndex(mStockAndMarketType)) { //如果是港股

            if (pt == 1) {
                hk_teletext_buy_or_sell_layout.setVisibility(View.GONE);
            } else {
                if (MarketConfig.CLOSED_HK_REFRESH_MANUAL_PROMPRT){
                    return;
                }
                // The code treats status 8 as suspension. With the trade module, gray 1 hides the
                // banner and its close button; otherwise both are shown with the suspension
                // prompt. Without the trade module, broker support alone decides. Any other status
                // hides the banner.
                if ( status == 8) {//如果停牌
                    if (MarketApplication.isTradeBook()) {//是否接入交易模块
                        if(gray == 1){
                            hk_teletext_buy_or_sell_layout.setVisibility(View.GONE);
                            hk_teletext_buy_or_sell_clsoe.setVisibility(View.GONE);
                        }else{
                            MarketAuthorityUtils.setPermissionJump(mContext,  hk_teletext_buy_or_sell_text1, mContext.getResources().getString(R.string.jyb_market_hk_suspension_prompt));
                            hk_teletext_buy_or_sell_layout.setVisibility(View.VISIBLE);
                            hk_teletext_buy_or_sell_clsoe.setVisibility(View.VISIBLE);
                        }
                    }else{//非接入交易模块
                        if (BrokerConfig.supportBrokerBuyMarket()) {
                            hk_teletext_buy_or_sell_layout.setVisibility(View.VISIBLE);
                        }else{
                            hk_teletext_buy_or_sell_layout.setVisibility(View.GONE);
                        }
                    }
                } else {//如果没有停牌
                    hk_teletext_buy_or_sell_layout.setVisibility(View.GONE);
                }
            }
        }else if(ReportBase.isUS(mStockInfo.m_itemcode) && !ReportBase.isUSIndex(MarketsConstants.getStockAndMarketType(mStockInfo))){//是美股
            // For US stocks that are not indexes, and whose power type is not 1, the banner shows
            // the configured US title with no close button. It stays hidden when that title is
            // empty.
            if(pt == 1){
                hk_teletext_buy_or_sell_layout.setVisibility(View.GONE);
            }else{

                MarketAuthorityUtils.setPermissionJump(mContext,hk_teletext_buy_or_sell_text1,"");
                hk_teletext_buy_or_sell_text1.setText(MarketConfig.US_FREE_OR_BUY_TITLE);
                hk_teletext_buy_or_sell_clsoe.setVisibility(View.GONE);
                hk_teletext_buy_or_sell_layout.setVisibility(TextUtils.isEmpty(MarketConfig.US_FREE_OR_BUY_TITLE) ? View.GONE : View.VISIBLE);
            }
        }else {
            // Indexes and all other markets never show the buy/sell banner.
            hk_teletext_buy_or_sell_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the tag visible and switches its text and background between the JN and JW styles. The
     * flag is kept for the tag's click dialog.
     */
    public void updateJNZFlag(boolean isJN) {
        mJNZIsJN = isJN;
        tv_jnztag.setVisibility(View.VISIBLE);
        tv_jnztag.setText(isJN ? R.string.jnz_jn : R.string.jnz_jw);
        tv_jnztag.setBackgroundResource(isJN ? R.drawable.base_jnz_jn_bg_shape : R.drawable.base_jnz_jw_bg_shape);
    }

}
