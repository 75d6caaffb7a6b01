/*
 * Declares the MVP contract for a match's dynamic list, with separate View callbacks for the rows,
 * an empty result, a request error and the match detail.
 */
package com.velverio.market.module.contest.contact;

import com.evdevan.comm.base.mvp.BaseView;
import com.velverio.market.module.base.mvp.BasePresenter;
import com.velverio.market.service.contestService.response.ReponseMatchDetail;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;

import java.util.List;

public interface GameDynamicContact {

    public interface View extends BaseView {
        void showEmptyView();

        void showMatchDynamicView(List<ResponseMatchDynamic.DataBean.ListBean> listBeans);

        void showMatchDetailView(ReponseMatchDetail mDetailResponse);

        void onRequestError();
    }

    public interface Presenter extends BasePresenter {
        /**
         * The caller passes in the page number, so paging state lives outside the presenter.
         */
        void getUserMatchDynamic(String matchNo, String uid, int pageNo);

        void getMatchDetail();
    }
}
