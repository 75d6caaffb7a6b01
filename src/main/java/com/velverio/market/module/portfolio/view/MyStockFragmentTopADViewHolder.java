/*
 * Binds a dismissible advertisement banner inside a given root view. The constructor looks up the
 * banner and its close button, applies the day or night background to the banner, then requests an
 * ad list through HomeService. When the response carries a non-null list, MyStockUtils.setADView
 * fills the banner; a failed request is reported to the analytics SDK instead.
 */
package com.velverio.market.module.portfolio.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.http.BaseCacheCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;
import com.velverio.market.module.portfolio.logic.MyStockUtils;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.threelibs.banner.Banner;

import java.util.List;

public class MyStockFragmentTopADViewHolder {
    private Context context;
    private Banner banner;
    private ImageView iv_closebanner;

    private View mRootView;


    public MyStockFragmentTopADViewHolder(Context context, View rootView) {
        this.context = context;
        this.mRootView = rootView;
        initView();
        // Runs after initView because it needs the banner field that initView assigns.
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(banner, BaseConfig.IS_NIGHT_SKIN);
        initData();
    }

    private void initView() {
        banner = (Banner) mRootView.findViewById(R.id.banner);
        iv_closebanner = (ImageView) mRootView.findViewById(R.id.iv_closebanner);
        iv_closebanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole root view rather than only the banner, so the ad area collapses;
                // nothing in this holder shows it again.
                mRootView.setVisibility(View.GONE);

            }
        });
    }

    private void initData() {
        HomeService.getInstance().queryAdvertisementListWithCache(context, AccountUtils.getRequestSmart(context), 17, "", AccountUtils.getRequestOrgBrokerKey(), new BaseCacheCallBack<ResponseAdlist>() {

            @Override
            public void onFinish(ResponseAdlist value) {
                // A null response or a null data list leaves the banner as it was; an empty list
                // is still passed on to MyStockUtils.
                if (value != null) {
                    List<ResponseAdlist.DataBean> data = value.getData();
                    if (data != null) {
                        MyStockUtils.setADView(context, mRootView, banner, data);
                    }

                }


            }

            @Override
            public void onFailure(String msg) {
                // The failure message is only reported, so the banner keeps whatever it showed
                // before.
                AnalyticSDKUtils.getInstance().reportUmengError(context, msg);
            }
        });
    }
}
