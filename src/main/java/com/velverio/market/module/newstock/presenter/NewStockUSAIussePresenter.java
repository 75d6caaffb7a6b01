package com.velverio.market.module.newstock.presenter;

import android.content.Context;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.velverio.market.R;
import com.velverio.market.module.home.mapper.HomeAdClickEventType;
import com.velverio.market.module.newstock.view.NewStockUSAIusseView;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockIussueDetails;

/**
 * Loads the US new-stock issue details into the view, and opens prospectus or H5 pages for it.
 */
public class NewStockUSAIussePresenter {
    private Context mContext; // 上下文
    private NewStockUSAIusseView mView; // 视图

    public NewStockUSAIussePresenter(Context context, NewStockUSAIusseView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * 描述：获取新股打新详情的网络数据
     */
    public void getHttpData(String infoCode) {
        // Both outcomes call closeLoading before showView, so the loading state opened here is
        // always closed.
        mView.showLoading();
        NewStockService.getInstance().getNewStockUSAIssueDetails(AccountUtils.getRequestSmart(mContext), infoCode, new BaseCallBack<ResponseNewStockIussueDetails>() {
            @Override
            public void onSuccess(ResponseNewStockIussueDetails responseNewStockIussueDetails) {
                mView.closeLoading();
                // An error code of 0 means success. On failure the view gets a null response with
                // the error code, so showView must handle null.
                mView.showView(responseNewStockIussueDetails, 0);
            }

            @Override
            protected void onFailure(int errcode, String message, String ex) {
                mView.closeLoading();
                mView.showView(null, errcode);
            }
        });
    }

    /**
     * 描述：查看招股书
     */
    public void gotoPdf(String url) {
        // Only a url ending in lower-case "pdf" or upper-case "PDF" opens the PDF viewer. A
        // mixed-case ending such as "Pdf" opens the H5 page instead. A null url throws here.
        if (url.endsWith("pdf") || url.endsWith("PDF")) {
            // 打开招股书PDF
            BaseRouteConfig.startPDFDownActivity(mContext.getString(R.string.zhao_gu_shu), mContext.getString(R.string.zhao_gu_shu), url);
        } else {
            // 打开招股书H5
            HomeAdClickEventType.adClickToPage(mContext, "H5", url, mContext.getString(R.string.zhao_gu_shu), "0");
        }
    }

    /**
     * 描述：跳转到H5页面
     */
    public void gotoH5(String url, String title, String value) {
        // value is passed in the page-type slot that gotoPdf fills with "H5".
        HomeAdClickEventType.adClickToPage(mContext, value, url, title, "0");
    }
}
