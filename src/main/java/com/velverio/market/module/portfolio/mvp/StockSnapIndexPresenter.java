/*
 * Requests index snapshot data and index K-line data for one code over the RDS stock socket. The
 * requests run on an RxJava IO thread.
 */
package com.velverio.market.module.portfolio.mvp;

import com.evdevan.comm.base.BaseApplication;
import com.velverio.market.module.portfolio.logic.MyStockUtils;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.service.stockSocket.config.RDSRequestUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * describe: 大盘弹窗Presenter - RDS
 */
public class StockSnapIndexPresenter implements StockSnapIndexContact.Presenter {
    /**
     * Obtained once per presenter instance from the application-wide socket manager, then passed
     * to the K-line request.
     */
    private final StockSocketManager stockSocketManager = StockSocketManager.getInstance(BaseApplication.baseApplication);
    @Override
    public void getStockInfoByRDS(final String stockCode) {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                // Stored in a shared static field before either request goes out; each new call
                // overwrites it.
                MyStockUtils.currentSnapIndexCode = stockCode;
                //请求指数数据
                RDSRequestUtils.getInstance().requestIndexDataByRDS(stockCode);
                //请求大盘K线
                RDSRequestUtils.getInstance().requestOlDataByRDS(stockSocketManager, stockCode, true);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Void>() {
            // The observable never emits an item, so this consumer never runs. Subscribing only
            // starts the request work on the IO thread.
            @Override
            public void accept(Void aVoid) throws Exception {

            }
        });
    }
}
