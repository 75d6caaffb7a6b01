/*
 * Drives the collapsed quote bar for one security and can expand an AH K-line panel below it. The
 * bar fills its name, price, change-percent, market-state and H-premium views. Construction binds
 * the views, applies skin colours, wires clicks and fires a report query. On success that query
 * fills the views, caches the report and subscribes to the socket snapshot channel. Later pushes
 * come in through updateReport and updateReportByRDS, whose report part is dropped until onResumed
 * runs. The panel is created on the first arrow tap, and trade-detail, price-statistics and period
 * calls reach it only once it exists.
 */
package com.velverio.market.module.markets.view.popwin;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestReportAndOL;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.MarketStates;
import com.evdevan.comm.service.reportService.stockdata.TradeTick;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.event.KlineScrollToTopEvent;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.module.markets.stock.StockMainFragment;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.service.stockSocket.config.RDSSocketParser;
import com.velverio.market.service.stockSocket.response.RDSItemPriceStatisticsDataBean;
import com.velverio.market.service.stockSocket.response.ResponseTradeDetailInfo;

import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

public class StockAHViewHolder implements View.OnClickListener {
    private Context mContext;
    private TextView mTvStockName;
    private TextView mTvStockPrice;
    private TextView mTvStockZDF;
    private TextView mTvMarketState;
    private TextView mTvDivideUp;
    private ImageButton mIbArrowUp;
    private LinearLayout mLlStatus;
    TextView tv_market_premium_title;
    private TextView tv_market_premium_h;
    private ViewStub viewstub_ahkline;
    private View ahKline;
    private int mStockAndMarketType;
    private String mStockCode;
    private StockChgStyle mStyle;
    private boolean isShowPopWindow;
    private boolean isHasSendScrollEvent;
    /**
     * Stays null until the arrow is first tapped, and every delegating method below checks it
     * before use.
     */
    private StockSnapAHKlineViewHolder stockSnapAHKlineViewHolder;
    /**
     * Gates updateReport: it is set by onResumed and cleared by onDestroy.
     */
    private boolean mIsResumed = false;
    private final String mKLineType;
    private ItemBaseInfo mStockInfo;

    public StockAHViewHolder(Context context, String kLineType, ItemBaseInfo stockInfo, View view) {
        this.mContext = context;
        this.mStockInfo = stockInfo;
        mStockCode = stockInfo.m_itemcode;
        mKLineType = kLineType;

        mStockAndMarketType = MarketsConstants.getStockAndMarketType(stockInfo);
        this.mStyle = new StockChgStyle(mContext);
        //创建View
        initView(view);

        //添加事件
        setListeners();
        //初始化数据
        initData();

    }

    private void initView(View view) {
        mTvStockName = (TextView) view.findViewById(R.id.tv_stock_name);
        mTvStockPrice = (TextView) view.findViewById(R.id.tv_stock_price);
        mTvStockZDF = (TextView) view.findViewById(R.id.tv_stock_zdf);
        mTvMarketState = (TextView) view.findViewById(R.id.tv_market_state);
        mTvDivideUp = (TextView) view.findViewById(R.id.tv_divide_up);
        mIbArrowUp = (ImageButton) view.findViewById(R.id.ib_arrow_up);
        mLlStatus = (LinearLayout) view.findViewById(R.id.ll_kline_status);
        tv_market_premium_h = (TextView) view.findViewById(R.id.tv_market_premium_h);
        tv_market_premium_title = (TextView) view.findViewById(R.id.tv_market_premium_title);
        viewstub_ahkline = (ViewStub) view.findViewById(R.id.viewstub_ahkline);
        // Colours are applied to the views just looked up, so this call must come after them.
        changeSkin();
    }

    /**
     * MarketConfig.IS_NIGHT_SKIN is read at call time, so calling this again after the flag
     * changes recolours the bar.
     */
    public void changeSkin(){
        ChangeSkinUtils.getInstance().setStockBottomBarBgColor(mLlStatus, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mTvMarketState, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(mTvStockName, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tv_market_premium_title, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tv_market_premium_h, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(mTvDivideUp, MarketConfig.IS_NIGHT_SKIN);
    }

    private void setListeners() {
        mIbArrowUp.setOnClickListener(this);
        mLlStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen with a one-item list holding this security, at index 0.
                Vector<ItemBaseInfo> stocks = new Vector<>();
                stocks.add(mStockInfo);
                MarketActivityStartUtils.startStockDetailActivity(mContext, 0, stocks);
            }
        });
    }

    //为港股板块和A股板块H行情设置数据
    private void setPreminumData(String stockCode, String stockName, double premium_h) {
        // For codes that ReportBase.isHKQH accepts, the name and market-state label show and both
        // premium views hide. For any other code, the premium views show, the state label hides
        // and the formatted code replaces the name unless the code is empty. The premium value is
        // written in both cases.
        if (ReportBase.isHKQH(stockCode)) {
            //H行情
            mTvStockName.setText(stockName);
            mTvMarketState.setVisibility(View.VISIBLE);

            tv_market_premium_title.setVisibility(View.GONE);
            tv_market_premium_h.setVisibility(View.GONE);
        } else {
            //A行情
            mTvMarketState.setVisibility(View.GONE);
            tv_market_premium_title.setVisibility(View.VISIBLE);
            tv_market_premium_h.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(stockCode))
                mTvStockName.setText(StockUtil.getStockCode(stockCode));
        }
        this.setHPremium(premium_h);
    }

    public void onResumed() {
        // Until this runs, updateReport returns early. So a query response that arrives first
        // still sets the premium and market state but leaves price and change percent unset.
        mIsResumed = true;

    }

    public void stopTimer() {

    }

    public void onDestroy() {
        // Also closes the expanded K-line panel if one was created.
        mIsResumed = false;
        if (stockSnapAHKlineViewHolder != null) {
            stockSnapAHKlineViewHolder.onClose();
        }

    }

    public void onStockMainFragmentResum() {

    }


    public void closeOlViewDetail() {

    }


    public void updateReport(ItemReport updateReport) {
        // Reports pushed before onResumed or after onDestroy are dropped.
        if (!mIsResumed) {
            return;
        }
        // The previous close is copied into the shared stock info, the same object the K-line
        // panel receives on expansion.
        mStockInfo.m_prevclose = updateReport.m_prevclose;
        // StockChgStyle uses the sign of m_chg to pick one colour for both the price and the
        // change label, while m_chgPer supplies the percentage text.
        float zdf = updateReport.m_chg; // 根据数字正负设置颜色

        // As in setPreminumData, only a code that isHKQH rejects replaces the name label with the
        // formatted code.
        if (!ReportBase.isHKQH(updateReport.stockCode) && !TextUtils.isEmpty(updateReport.stockCode))
            mTvStockName.setText(StockUtil.getStockCode(updateReport.stockCode));
        //更新价格和涨跌幅
        mTvStockPrice.setTextColor(mStyle.getColor(zdf));
        mTvStockZDF.setTextColor(mStyle.getColor(zdf));

        // The price is formatted with mStockCode, not the report's code, so its precision follows
        // this holder's security.
        mTvStockPrice.setText(ReportBase.formatPrice(mStockCode, updateReport.m_nominal));

        setZDF(mTvStockZDF, updateReport.m_chgPer);


    }

    private void updateMarketStates(ResponseReportAndOL responseReportAndOL, MarketStates marketStates) {
        if (marketStates == null) {
            return;
        }

        String stateCode = "";
        // The state string is picked by the market of mStockCode: A for SZ, B for SH, E for HK, N
        // for US, C for SB and EQ for GF. A code matching none of these keeps "".
        if (ReportBase.isSZ(mStockCode))
            stateCode = marketStates.A;
        else if (ReportBase.isSH(mStockCode))
            stateCode = marketStates.B;
        else if (ReportBase.isHK(mStockCode))
            stateCode = marketStates.E;
        else if (ReportBase.isUS(mStockCode))
            stateCode = marketStates.N;
        else if (ReportBase.isSB(mStockCode))
            stateCode = marketStates.C;
        else if (ReportBase.isGF(mStockCode))
            stateCode = marketStates.EQ;
        // An item of type "F" uses EQ whatever market its code belongs to.
        if (TextUtils.equals(responseReportAndOL.m_itemBaseInfo.m_type, "F"))
            stateCode = marketStates.EQ;

        // The label shows the part after the first underscore: "ab_cd" shows "cd", "ab_" is shown
        // whole, and a string without an underscore clears the label.
        int spaceIndex = stateCode.indexOf("_");
        if (spaceIndex < 0) {
            mTvMarketState.setText("");
        } else if ((spaceIndex + 1) >= stateCode.length()) {
            mTvMarketState.setText(stateCode);
        } else {
            mTvMarketState.setText(stateCode.substring(spaceIndex + 1));
        }
    }

    public void setZDF(TextView tv, float value) {
        // NaN shows "--". A positive value gets a "+" prefix, and zero or a negative value prints
        // with its own sign, both formatted with the "0.00" pattern and a "%" suffix.
        if (Float.isNaN(value)) {
            tv.setText("--");
        } else if (value > 0) {
            tv.setText("+" + JNumber.formatFloat(value, "0.00") + "%");
        } else {
            tv.setText(JNumber.formatFloat(value, "0.00") + "%");
        }
    }

    public void updateReportByRDS(ItemReport report, ItemBaseInfo itemBaseInfoA, ItemBaseInfo itemBaseInfoH) {
        // The report goes through updateReport, so it is dropped before onResumed, but the premium
        // recomputed from the A and H infos is written either way.
        updateReport(report);
        // Rounded to two decimals here because setHPremium appends the double as it is.
        double H_premium = JNumber.keepTwoDecimal(RDSSocketParser.calculatePremiumH(itemBaseInfoA, itemBaseInfoH));
        setHPremium(H_premium);
    }

    //设置H升水/贴水的值
    private void setHPremium(double value) {
        // NaN shows "--". Otherwise the double is joined to "%" using Java's default text for it,
        // so 1.5 shows "1.5%".
        if (Double.isNaN(value)) {
            tv_market_premium_h.setText("--");
        } else {
            tv_market_premium_h.setText(value + "%");
        }
    }

    /**
     * 初始化默认数据
     */
    private void initData() {
        // The request carries the session from AccountUtils and only this security's code.
        RequestReportAndOL reportAndOL = new RequestReportAndOL();
        AccountUtils.putSession(mContext, reportAndOL);
        reportAndOL.m_itemcode = mStockCode;

        StockReportLogic.getInstance().queryReportAndOLByOkhttp(reportAndOL, new ReqCallBack<ResponseReportAndOL>() {
            @Override
            public void success(ResponseReportAndOL responseReportAndOL) {
                // m_report passes through the resumed check in updateReport, but the name, premium
                // and market state below are set regardless.
                updateReport(responseReportAndOL.m_report);
                ItemBaseInfo responseInfo = responseReportAndOL.m_itemBaseInfo;
                setPreminumData(responseInfo.m_itemcode, responseInfo.m_name, responseReportAndOL.snap.premium_h);
                updateMarketStates(responseReportAndOL, responseReportAndOL.m_marketStates);

                // The report is cached under this code, and the code is then registered for the
                // report snapshot channel so later updates come from the socket. An empty code is
                // cached but not subscribed.
                StockViewUtil.getInstance().saveItemReportCache(mStockCode, responseReportAndOL.m_report);
                if (!TextUtils.isEmpty(mStockCode)) {
                    StockSocketManager.getInstance(BaseApplication.baseContext).requestItemChannel(mStockCode, StockSocketManager.SUBSCRIBE_TYPE_REGISTER, StockSocketManager.ITEM_CHANNEL_REPORT_SNAPSHOT_INTERNET_L10);
                }
            }

            // A failed query is ignored, and the views keep whatever they showed at binding.
            @Override
            public void fail(Response response) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_arrow_up) {
            // Sets a static flag on StockMainFragment, which every instance shares.
            StockMainFragment.mIsAHOrIndexShow = true;
            // A ViewStub can be inflated only once, so the inflated view is kept and reused on
            // later taps.
            if (ahKline == null) {
                ahKline = viewstub_ahkline.inflate();
            }
            mIbArrowUp.setVisibility(View.INVISIBLE);
            ahKline.setVisibility(View.VISIBLE);
            // The panel holder is built and resumed only once. Its gone listener brings the arrow
            // back and clears the sent flag so the next expansion scrolls again.
            if (stockSnapAHKlineViewHolder == null) {
                stockSnapAHKlineViewHolder = new StockSnapAHKlineViewHolder(mContext, ahKline, mKLineType, mStockInfo);
                stockSnapAHKlineViewHolder.onResumed();
                stockSnapAHKlineViewHolder.setOnAHViewGoneListener(new StockSnapAHKlineViewHolder.OnViewGoneListener() {
                    @Override
                    public void onViewGone() {
                        mIbArrowUp.setVisibility(View.VISIBLE);
                        isHasSendScrollEvent = false;
                    }
                });
            }
            // The scroll-to-top event is posted once per expansion, and the flag stays true until
            // the panel reports it has gone.
            if (!isHasSendScrollEvent) {
                EventBus.getDefault().post(new KlineScrollToTopEvent(true));
                isHasSendScrollEvent = true;
            }
        }
    }

    //设置AH的kline选中周期
    public void setKlineSelectedType(String selectedType) {
        if (stockSnapAHKlineViewHolder != null) {
            stockSnapAHKlineViewHolder.setKlineSelectedType(selectedType);
        }
    }

    public void UpdateTradeDetail(TradeTick updateTradDetail, float factor, boolean isBatch) {
        // Trade ticks are forwarded only while the panel exists and are otherwise dropped.
        if (stockSnapAHKlineViewHolder != null) {
            stockSnapAHKlineViewHolder.UpdateTradeDetail(updateTradDetail, factor, isBatch);
        }
    }

    public void updateFenjia(RDSItemPriceStatisticsDataBean rdsItemPriceStatisticsDataBean) {
        if (stockSnapAHKlineViewHolder != null) {
            stockSnapAHKlineViewHolder.updateFenjia(rdsItemPriceStatisticsDataBean);
        }
    }

    /**
     * Returns "" while the panel has not been created.
     */
    public String getFenJiaUUID() {
        if (stockSnapAHKlineViewHolder != null) {
            return stockSnapAHKlineViewHolder.getFenJiaUUID();
        }
        return "";
    }

    /**
     * Falls back to "" like getFenJiaUUID and otherwise returns the panel's getMingXiUUID.
     */
    public String getXingXiUUID() {
        if (stockSnapAHKlineViewHolder != null) {
            return stockSnapAHKlineViewHolder.getMingXiUUID();
        }
        return "";
    }

    public void checkMingXi(ResponseTradeDetailInfo resObj) {
        if (stockSnapAHKlineViewHolder != null) {
            stockSnapAHKlineViewHolder.checkMingXi(resObj);
        }
    }


}
