/*
 * Contract between the portfolio list screen and its presenter. The presenter deletes a stock,
 * pins it to the top, fetches market open status and fetches AIH flags. Each view method reports
 * one of the first three results back to the screen.
 */
package com.velverio.market.module.portfolio.mvp;

import android.content.Context;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.evdevan.comm.service.reportService.stockdata.StockInList;

import java.util.ArrayList;

public class MyStockContact {

    /**
     * Package-private, unlike View.
     */
    interface Presenter {

        void deleteMyStockItem(Context context, StockInList stockInList);

        void upTopMyStockItem(Context context, StockInList stockInList);

        void getMarketOpenState();

        void getAIHFlagData(ArrayList<String> myStocks);
    }

    public interface View extends MvpView {


        /**
         * true when the server call succeeded, false when it failed.
         */
        void showDeleteMyStockItemState(boolean isSucess);

        void showUpTopMyStockItemState(boolean isSucess);

        void showMarketStateTime(String time);

    }
}
