/*
 * Defines the contract between the home screen and its presenter. Each Presenter method starts one
 * data request, and the matching View method receives the result for one section, such as ads,
 * menu icons, market indices, news, recommended stocks, HK school items, new-stock lists or
 * contest data. The presenter in this package calls the View methods from its request callbacks,
 * so every View method receives a fetched result and no Presenter method returns anything.
 */
package com.velverio.market.module.home.newhome.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.evdevan.comm.service.stockPickingService.ResponseSubjectsList;
import com.velverio.market.service.contestService.response.ResponseCurrentMatchList;
import com.velverio.market.service.contestService.response.ResponseHomeNews;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;
import com.velverio.market.service.contestService.response.ResponseMatchReport;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.service.home.response.ResponseGetMarketIndex;
import com.velverio.market.service.home.response.ResponseHKSchool;
import com.velverio.market.service.home.response.ResponseHomeIconList;
import com.velverio.market.service.newstockService.response.ResponseNewStockHomePage;

import java.util.ArrayList;
import java.util.List;

public interface HomeContact {

    interface View extends MvpView {
        void showHomeMenuView(List<ResponseHomeIconList.DataBean.ListBean> list);

        void showHomeIndexDataView(ResponseGetMarketIndex.DataBean dataBean);

        void showADDataView(ResponseAdlist responseAdlist);

        void showHomeSuggestNewsView(ArrayList<ResponseHomeNews.DataBean.NewsBean> list);

        void showHomeSuggestStockView(ResponseSubjectsList responseSubjectsList);

        void showHomeHKSchoolView(ArrayList<ResponseHKSchool.DataBean.ListBean> list);

        /**
         * The presenter calls this only with true, and only once the listing list is non-empty.
         */
        void showHomeAnpanView(boolean isVisible, List<ResponseNewStockHomePage.DataBean.ListingstocksBean> list);

        /**
         * The presenter passes false when the apply list is null or empty; in that case the list
         * argument may be null, and so may data.
         */
        void showHomeGuessView(boolean isVisible, List<ResponseNewStockHomePage.DataBean.ApplystocksBean> list, ResponseNewStockHomePage.DataBean data);


        void showHomeMatchDynamicView(boolean isVisible, ResponseMatchDynamic responseMatchDynamic);

        void showCurrentMatchListView(ArrayList<ResponseCurrentMatchList.DataBean> dataBeans);

        void showHomeMatchReportView(boolean isVisible, ResponseMatchReport.DataBean dataBean);
    }

    interface Presenter {
        void getHomeMatchDynamic();

        void getHomeGuessData();

        void getHomeCurrentMatchList();

        void getHomeMatchReport();

        void getHomeIndexData();

        void getHomeAnpanCount();

        void getHomeHKSchool();

        void getHomeADData();

        void getHomeSuggestStock();

        void getHomeSuggestNews();

        void getHomeIconListData();

    }
}
