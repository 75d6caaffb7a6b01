/*
 * Binds a row that shows the kcPanHouCJL and kcPanHouCJE figures of an ItemReport. The constructor
 * looks up the views and applies the skin colours once; updateData then rewrites only the two
 * value texts.
 */
package com.velverio.market.module.markets.view.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;

/**
 * 科创板盘后成交量、成交额的ViewHolder
 */

public class KCBPanHouViewHolder {

    private final Context mContext;
    private final String mStockCode;
    private final ItemBaseInfo mStockInfo;
    private LinearLayout ll_kcb;
    private TextView market_ckb_cjl_tv_title;
    private TextView market_ckb_cjl_tv;
    private TextView tv_kcb_cje_title;
    private TextView tv_kcb_cje_value;

    public KCBPanHouViewHolder(Context context, ItemBaseInfo stockInfo,View view) {
        mContext = context;
        mStockInfo = stockInfo;
        // stockInfo must be non-null, because its m_itemcode is read here in the constructor.
        mStockCode = stockInfo.m_itemcode;
        initView(view);
    }

    private void initView(View view) {
        ll_kcb = view.findViewById(R.id.ll_kcb);
        market_ckb_cjl_tv_title =  view.findViewById(R.id.market_ckb_cjl_tv_title);
        market_ckb_cjl_tv =  view.findViewById(R.id.market_ckb_cjl_tv);
        tv_kcb_cje_title = view.findViewById(R.id.tv_kcb_cje_title);
        tv_kcb_cje_value = view.findViewById(R.id.tv_kcb_cje_value);
        // Colours are applied right after the lookups, while every view reference is set.
        changeSkin();
    }

    public void updateData(ItemReport report) {
        // Both values go through the same StockUtil formatter before display; the title texts are
        // not touched here.
        String kcPanHouCJL = StockUtil.formatValueWithUnitNoFloat(report.kcPanHouCJL);
        String kcPanHouCJE = StockUtil.formatValueWithUnitNoFloat(report.kcPanHouCJE);
        market_ckb_cjl_tv.setText(kcPanHouCJL);
        tv_kcb_cje_value.setText(kcPanHouCJE);
    }

    /**
     * Titles get the 666 colour, values the 333 colour and ll_kcb the bar background, all chosen
     * from MarketConfig.IS_NIGHT_SKIN, not BaseConfig.
     */
    private void changeSkin() {
        ChangeSkinUtils.getInstance().setBase666Color(market_ckb_cjl_tv_title, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(tv_kcb_cje_title, MarketConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBase333Color(market_ckb_cjl_tv, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(tv_kcb_cje_value, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBarColorFromWhite(ll_kcb, MarketConfig.IS_NIGHT_SKIN);

    }


}
