package com.velverio.market.module.markets.stock;

import static org.robolectric.Shadows.shadowOf;

import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.activity.StockDetailsViewPagerActivity;
import com.velverio.market.module.markets.utils.StockViewUtil;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the stock page's tests share: the page of 00700 opened as a tap on the stock opens it. */
public final class StockPage {

    public static final String CODE = "E00700";

    private StockPage() {
    }

    /** style: StockViewUtil.STOCK_STYLE_STOCKMAIN (quote and chart) or STOCK_STYLE_TELETEXT (the board), as the bottom bar's switch keeps it. */
    public static ActivityController<StockDetailsViewPagerActivity> open(int style) {
        StockViewUtil.saveStockStyle(RuntimeEnvironment.getApplication(), style);
        ArrayList<ItemBaseInfo> stocks = new ArrayList<>();
        stocks.add(new ItemBaseInfo(CODE, "腾讯控股", "S"));
        MarketActivityStartUtils.startStockDetailActivity(RuntimeEnvironment.getApplication(), 0, stocks);
        return Robolectric.buildActivity(StockDetailsViewPagerActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }
}
