/*
 * Builds the action bar at the bottom of a stock's detail view: the base holder inflates its
 * layout, the root is attached to the given container, and data binding gets the night-skin flag
 * and this holder as the click handler. onBottomViewClick dispatches taps by view id to add or
 * remove the stock from the watchlist, switch the style, share, or open a price alert. updateUI
 * sets the current stock and refreshes the style button and the watchlist add/delete pair, while
 * trade-button visibility is handed to StockViewUtil.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.mapper.MarketsConstants;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.R;
import com.velverio.market.databinding.MarketStockBrokersBottomLayoutBinding;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.util.MarketDialogUtils;

public class StockBrokersBottomViewHolder extends  BaseStockBottomViewHolder{
    private TextView tv_comment;
    private View tvMystockAdd,tv_delete_mystock;
    private int mStockAndMarketType;
    private MarketStockBrokersBottomLayoutBinding bind;

    /**
     * The root view built by the superclass is appended to ll_bottom_layout, so the caller's
     * container holds it from then on.
     */
    public StockBrokersBottomViewHolder(Context context, ItemBaseInfo stockInfo, LinearLayout ll_bottom_layout) {
        super(context,stockInfo,View.inflate(context, R.layout.market_stock_brokers_bottom_layout,null));
        ll_bottom_layout.addView(getRootView());
    }


    @Override
    public void setItemReport(ItemReport itemReport){
        // Only stores the report; nothing here redraws from it.
        this.mItemReport = itemReport;
    }

    @Override
    protected void initView(View rootView) {
        bind = DataBindingUtil.bind(rootView);
        bind.setIsNight(BaseConfig.IS_NIGHT_SKIN);
        bind.setClick(this);
        tvMystockAdd = rootView.findViewById(R.id.tv_mystock_add);
        tv_comment = (TextView) rootView.findViewById(R.id.tv_comment);
        tv_delete_mystock = rootView.findViewById(R.id.tv_delete_mystock);
        //跳转交易窗口
        bind.tvGotrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketDialogUtils.showTradeDialog(context,mStockInfo);
            }
        });

        // Share and price-alert buttons follow VersionBConfig flags; they are set once here, and
        // updateUI does not change them.
        bind.tvNotice.setVisibility(VersionBConfig.isNeedShare() ? View.VISIBLE : View.GONE);
        tv_comment.setVisibility(VersionBConfig.isShowStockRemind()? View.VISIBLE:View.GONE);

        // updateUI needs bind and both watchlist views, so it must run after they are found above.
        updateUI(mStockInfo);
        isShowTradeView();
    }

    @Override
    public void updateMyStock() {
        // Exactly one of add or delete is visible, depending on whether the stock code is in the
        // portfolio's myStock; with no stock, nothing changes.
        if (mStockInfo != null){
            if(PortfolioLogic.getInstance(context).myStock.contains(mStockInfo.m_itemcode)){
                tvMystockAdd.setVisibility(View.GONE);
                tv_delete_mystock.setVisibility(View.VISIBLE);
            }else {
                tvMystockAdd.setVisibility(View.VISIBLE);
                tv_delete_mystock.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void updateUI(ItemBaseInfo item) {
        this.mStockInfo = item;
        // Market type is recomputed here and used by the index checks and by isShowTradeView.
        mStockAndMarketType = MarketsConstants.getStockAndMarketType(mStockInfo);
        //判断是否港股，港股（非指数）显示切换样式
        if (ReportBase.isHK(mStockInfo.m_itemcode)) {
            if (ReportBase.isHKIndex(mStockAndMarketType)) {
                bind.tvChangeStyle.setVisibility(View.GONE);
            } else {
                bind.tvChangeStyle.setVisibility(View.VISIBLE);
            }
        } else {
            bind.tvChangeStyle.setVisibility(View.GONE);
        }
        updateMyStock();
        changStockStyleImage(bind.tvChangeStyle);
    }


    /**
     * Dispatches by the tapped view's id; ids not listed here are ignored.
     */
    public void onBottomViewClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_mystock_add) { //添加自选股
            addMyStock(false);
        } else if (id == R.id.tv_delete_mystock) { //删除我的自选股
            deleteMyStock();
        } else if (id == R.id.tv_change_style) {  //切换股票样式
            changeStockStyle(bind.tvChangeStyle);
        } else if (id == R.id.tv_notice) {        //分享股票
            shareStock();
        } else if (id == R.id.tv_comment) {        //股价提醒
            goStockPriceAlert();
        }
    }

    @Override
    public void isShowTradeViewByAStock(ResponseReportAndOL response) {
        super.isShowTradeViewByAStock(response);
        StockViewUtil.isShowTradeViewByAStock(bind.tvGotrade,mStockInfo.m_itemcode,response,this);
    }

    private void isShowTradeByStock() {
        // For an index the trade button is left as it is; otherwise VersionBConfig decides whether
        // it shows.
        if(!ReportBase.isStockIndex(mStockAndMarketType)) {
            //判断是否需要显示交易按钮
            bind.tvGotrade.setVisibility(VersionBConfig.isNeedTrade()?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void isShowTradeView() {
        // Uses mStockAndMarketType, so updateUI must have run first.
        StockViewUtil.isShowTradeView(context,bind.tvGotrade,mStockInfo.m_itemcode,mStockAndMarketType,this);
    }

    @Override
    public void setBottomMenuClickable(boolean isCanClick) {
    }


    @Override
    public void setTradeViewGone() {
    }

}
