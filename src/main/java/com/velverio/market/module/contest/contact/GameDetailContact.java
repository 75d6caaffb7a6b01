/*
 * Declares the MVP contract for a match detail screen, and View adds six screen updates to
 * BaseView. The presenter's request methods take no arguments and return nothing. Any input they
 * need must therefore come from state the presenter already holds, and every result must reach the
 * screen through the View callbacks.
 */
package com.velverio.market.module.contest.contact;

import com.evdevan.comm.base.mvp.BaseView;
import com.velverio.market.module.base.mvp.BasePresenter;
import com.velverio.market.service.contestService.response.ReponseMatchDetail;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;
import com.velverio.market.service.home.response.ResponseAdlist;

import java.util.List;

public interface GameDetailContact {

    public interface View extends BaseView {
        void showADDataView(List<ResponseAdlist.DataBean> dataBeans);

        void setMatchView(ReponseMatchDetail.DataBean matchDetail);

        void setOpenAccountADView(List<ResponseAdlist.DataBean> dataBeans);

        void registerMatchSuccess();

        void setMatchContent(ResponseMatchDynamic.DataBean content);

        void setInvitationUrl(String url);
    }


    public interface Presenter extends BasePresenter {
        void getADData();

        void getInviteUrl();

        void getMatchDynamic();

        void getMatchDetail();

        void initHorizontalAd();

        void registerMatch();
    }

}
