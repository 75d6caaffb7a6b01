/*
 * Loads a match's dynamics feed page by page for the view, along with the match detail.
 * getUserMatchDynamic sends an empty first argument plus the module, dynamic id and page, then
 * shows the list or an empty view. When a dynamic id is given, the first returned item is dropped
 * before showing. matchNo is used only by getMatchDetail.
 */
package com.velverio.market.module.contest.presenter;

import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.contest.contact.GameDynamicContact;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ReponseMatchDetail;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;

import java.util.List;

public class GameDynamicPresenter implements GameDynamicContact.Presenter {
    private GameDynamicContact.View view;
    private String matchNo;

    public GameDynamicPresenter(GameDynamicContact.View view, String matchNo) {
        this.matchNo = matchNo;
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getUserMatchDynamic(String moduleId, String dynamicId, int page) {
        ContestService.getInstance().getUserMatchDynamic(AccountUtils.getRequestSmart(BaseApplication.baseContext), "", moduleId, dynamicId, page, new BaseCallBack<ResponseMatchDynamic>() {
            @Override
            public void onSuccess(ResponseMatchDynamic response) {
                // onRequestError is the first call in both the success and the failure callback.
                view.onRequestError();
                List<ResponseMatchDynamic.DataBean.ListBean> data = response.getData().getList();
                if (data !=null && !data.isEmpty()){
                    // With a non-empty dynamicId, the first item is removed: 10 returned items
                    // show 9. A single returned item leaves none, so the no-data toast appears and
                    // the empty list is still passed to showMatchDynamicView.
                    if (!TextUtils.isEmpty(dynamicId)){
                        if (data.size()>= 1){
                            data.remove(0);
                        }

                        if (data.isEmpty()){
                            JToast.toast(BaseApplication.baseContext, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA3);
                        }
                    }

                    view.showMatchDynamicView(data);
                }else {
                    view.showEmptyView();
                }

            }

            @Override
            protected void onFailure(int code, String error, String errorCode) {
                view.onRequestError();
            }
        });
    }

    @Override
    public void getMatchDetail() {
        ContestService.getInstance().getMatchDetail(AccountUtils.getRequestSmart(BaseApplication.baseContext), matchNo, new BaseCallBack<ReponseMatchDetail>() {
            @Override
            public void onSuccess(ReponseMatchDetail response) {
                // The whole response, not just its data, goes to the view, and only when its data
                // is non-null.
                if (response.getData() != null){
                    view.showMatchDetailView(response);
                }
            }

            @Override
            protected void onFailure(int code, String error, String errorCode) {
                // A failure is only logged, as the code followed by the error text.
                LogUtils.d(code+error);
            }
        });
    }
}
