/*
 * Loads the data for one match's detail screen: ads, match detail, invitation link, dynamics,
 * registration and the open-account ad. Each method makes one asynchronous service call and, on
 * success, passes the result to the view. Only registerMatch reports failure, as a toast; the
 * other failures do nothing. The only state is view and matchNo, so the methods are independent
 * and can be called in any order; start does nothing.
 */
package com.velverio.market.module.contest.presenter;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.mapper.AdTypeMapper;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.contest.contact.GameDetailContact;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ReponseMatchDetail;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;
import com.velverio.market.service.contestService.response.ResponseTakeOutCash;
import com.velverio.market.service.contestService.response.ResponseUserInvite;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponseAdlist;

import java.util.ArrayList;
import java.util.List;

public class GameDetailPresenter implements GameDetailContact.Presenter {
    private GameDetailContact.View view;
    private String matchNo;

    public GameDetailPresenter(GameDetailContact.View view,String matchNo) {
        this.view = view;
        this.matchNo = matchNo;
    }

    @Override
    public void start() {

    }

    @Override
    public void getADData() {
        // Asks for ad type 8 with the name AdTypeMapper gives for it, and passes the list to the
        // view as received, even if it is null.
        HomeService.getInstance().queryAdvertisementList(MarketApplication.baseContext, 8, AdTypeMapper.mapper.get(8), matchNo, AccountUtils.getRequestOrgBrokerKey(), new BaseCallBack<ResponseAdlist>() {
            @Override
            public void onSuccess(ResponseAdlist responseAdlist) {
                List<ResponseAdlist.DataBean> dataBeans = responseAdlist.getData();
                view.showADDataView(dataBeans);
            }

            @Override
            protected void onFailure(int code, String error, String errorCode) {

            }
        });
    }

    @Override
    public void getMatchDetail() {
        ContestService.getInstance().getMatchDetail(AccountUtils.getRequestSmart(MarketApplication.baseContext), matchNo, new BaseCallBack<ReponseMatchDetail>() {
            @Override
            public void onSuccess(ReponseMatchDetail reponseUserMatchContent) {
                // The view is updated only when the response carries data.
                ReponseMatchDetail.DataBean data = reponseUserMatchContent.getData();

                if (data != null){
                    view.setMatchView(data);
                }
            }

            @Override
            protected void onFailure(int code, String error, String errorCode) {

            }
        });
    }

    @Override
    public void getInviteUrl() {
        ContestService.getInstance().getInvitation(AccountUtils.getRequestSmart(BaseApplication.baseContext), matchNo, new BaseCallBack<ResponseUserInvite>() {
            @Override
            public void onSuccess(ResponseUserInvite response) {
                ResponseUserInvite.DataBean data = response.getData();
                // The URL is passed on whenever data exists, even if the URL itself is null.
                if (data != null){
                    String url = data.getUrl();
                    view.setInvitationUrl(url);
                }
            }

            @Override
            protected void onFailure(int code, String error, String errorCode) {

            }
        });
    }

    @Override
    public void getMatchDynamic() {
        // Dynamics are requested with an empty string and 1 as fixed arguments; the data is passed
        // to the view even if it is null.
        ContestService.getInstance().getMatchDynamic(AccountUtils.getRequestSmart(BaseApplication.baseContext), this, matchNo, "", 1, new BaseCallBack<ResponseMatchDynamic>() {
            @Override
            public void onSuccess(ResponseMatchDynamic response) {
                ResponseMatchDynamic.DataBean data = response.getData();
                view.setMatchContent(data);
            }

            @Override
            protected void onFailure(int code, String error, String errorCode) {

            }
        });
    }

    @Override
    public void registerMatch() {
        // The bound phone is read at call time, so it reflects the account currently stored.
        String bindPhone = AccountUtils.getBindPhone(BaseApplication.baseContext);

        ContestService.getInstance().takeCompete(AccountUtils.getRequestSmart(BaseApplication.baseContext), bindPhone, matchNo, "", new BaseCallBack<ResponseTakeOutCash>() {
            @Override
            public void onSuccess(ResponseTakeOutCash response) {
                // On success the server's message is shown first, then the view is told that
                // registration succeeded.
                JToast.toast(BaseApplication.baseContext,response.getMsg());
                view.registerMatchSuccess();
            }

            @Override
            protected void onFailure(int code, String error, String errorCode) {
                JToast.toast(BaseApplication.baseContext,error);
            }
        });
    }

    @Override
    public void initHorizontalAd() {
        //开户广告
        HomeService.getInstance().queryAdvertisementList(BaseApplication.baseContext, 9, AdTypeMapper.mapper.get(9), matchNo, AccountUtils.getRequestOrgBrokerKey(), new BaseCallBack<ResponseAdlist>() {
            @Override
            public void onSuccess(ResponseAdlist responseAdlist) {
                // Ad type 9 is the open-account ad. A null or empty list is replaced by one blank
                // DataBean, so the view always gets at least one item; for example, null becomes a
                // list holding one empty bean.
                List<ResponseAdlist.DataBean> dataBeans = responseAdlist.getData();
                if (dataBeans != null && !dataBeans.isEmpty()){
                    view.setOpenAccountADView(dataBeans);
                }else {
                    if (dataBeans == null) {
                        dataBeans = new ArrayList<>();
                    }
                    dataBeans.add(new ResponseAdlist.DataBean());

                    view.setOpenAccountADView(dataBeans);
                }
            }

            @Override
            protected void onFailure(int code, String error, String errorCode) {

            }
        });
    }
}
