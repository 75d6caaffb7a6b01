/*
 * Runs an advertising banner strip inside a view the caller supplies. The constructor finds the
 * banner and the close icon in that view and makes the icon hide the whole strip. updateThemeSkin
 * recolours the strip and banner for the night or day skin. getAdDataRequest fetches an ad list
 * through HomeService's cached query and passes any non-null list to MyStockUtils.setADView.
 * Request failures go only to the analytics SDK.
 */
package com.velverio.market.module.personal.logic;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.http.BaseCacheCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.velverio.market.R;
import com.velverio.market.module.portfolio.logic.MyStockUtils;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.threelibs.banner.Banner;

import java.util.List;

public class PersonalActivityADLogic {

    private Context context;

    private View mView;
    private Banner banner;
    private ImageView ivClose;


    /**
     * mView must contain both R.id.banner and R.id.iv_closebanner. initView runs here, so banner
     * and ivClose are set before either public method can use them.
     */
    public PersonalActivityADLogic(Context context, View mView) {
        this.context = context;
        this.mView=mView;
        initView();
    }

    private void initView() {
        banner = (Banner) mView.findViewById(R.id.banner);
        ivClose=(ImageView)mView.findViewById(R.id.iv_closebanner);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the outer view, not just the banner. Nothing shown here makes it visible
                // again.
                mView.setVisibility(View.GONE);
            }
        });
    }

    //动态切换主题 皮肤
    public void updateThemeSkin() {
        // Both the container and the banner get the same colour so they match. This needs to be
        // called again after each skin change.
        if (BaseConfig.IS_NIGHT_SKIN) {
            mView.setBackgroundColor(ContextCompat.getColor(context, R.color.skin_personal_setting_dark_color));
            banner.setBackgroundColor(ContextCompat.getColor(context, R.color.skin_personal_setting_dark_color));
        } else {
            mView.setBackgroundColor(ContextCompat.getColor(context, R.color.jyb_base_white_f8));
            banner.setBackgroundColor(ContextCompat.getColor(context, R.color.jyb_base_white_f8));
        }
    }


    //获取广告数据
    public void getAdDataRequest() {
        // The answer arrives in the callback below. It may come from cache or from the network,
        // per the cache callback type.
        HomeService.getInstance().queryAdvertisementListWithCache(context, AccountUtils.getRequestSmart(context),
                18,
                "",
                AccountUtils.getRequestOrgBrokerKey(), new BaseCacheCallBack<ResponseAdlist>() {
                    @Override
                    public void onFinish(ResponseAdlist responseAdlist) {
                        // A null response or a null data list leaves the banner showing whatever
                        // it had before.
                        if (responseAdlist != null) {
                            List<ResponseAdlist.DataBean> data = responseAdlist.getData();
                            if (data != null) {
                                MyStockUtils.setADView(context,mView, banner, data);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // Only the error string is reported; the view is not changed on failure.
                        AnalyticSDKUtils.getInstance().reportUmengError(context, error);
                    }
                });
    }

}
