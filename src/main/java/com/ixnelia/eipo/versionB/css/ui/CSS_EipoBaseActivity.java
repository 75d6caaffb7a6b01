/*
 * Base screen for the EIPO pages: it binds the shared title bar, sets its backgrounds for the
 * active broker, and offers a date-formatting helper. Subclasses call setStatusBarDrawable after
 * setContentView and before using mIBack or tvTitle. That method looks those views up in the
 * current layout and uses the helper created in onCreate.
 */
package com.ixnelia.eipo.versionB.css.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.ixnelia.eipo.R;
import com.fennoto.basebrokers.utils.BrokerChangeBGUtils;
import com.fennoto.basebrokers.utils.BrokerConfig;

public class CSS_EipoBaseActivity extends BaseActivity {

    public  TextView          mTvStatusBar;
    public  RelativeLayout    mRlTitleBar;
    public  ImageButton       mIBack;
    public  TextView          tvTitle;

    public  String            org;

    private BrokerChangeBGUtils brokerChangeBGUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        brokerChangeBGUtils = BrokerChangeBGUtils.getInstance(context);
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarDrawable() {

        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        mRlTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);

        // mIBack is used without a null check, so every layout using this method needs ib_back.
        // The status bar and title bar are optional and are only styled when found.
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        //默认结束掉当前Activity的响应
        mIBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (mTvStatusBar != null) {
            if (!BrokerConfig.isJYB()) {
                mTvStatusBar.setBackgroundResource(R.drawable.broker_base_status_bar_bg);
            } else {
                mTvStatusBar.setBackgroundResource(R.drawable.jyb_base_status_bar_bg_trade);
            }
        }

        if (mRlTitleBar != null) {
            if (!BrokerConfig.isJYB()) {
                mRlTitleBar.setBackgroundResource(R.drawable.broker_base_title_bar_bg);
            } else {
                mRlTitleBar.setBackgroundResource(R.drawable.jyb_base_title_bar_bg_trade);
            }
        }

        // Runs after the default backgrounds are set, and receives null for a status bar or title
        // bar that the layout lacks.
        brokerChangeBGUtils.changeTitleBar(mTvStatusBar, mRlTitleBar, mIBack);

    }



    /**
     * Empty hook for subclasses. CSS_EipoApplyStockFillActivity calls it first in initData.
     */
    protected void setBaseParams() {
    }


    /**
     * 转换日期 yyyyMMdd -> yyyy/MM/dd
     */
    public String dealDate(String date){
        // Keeps only the first eight characters, so "12345678" and "12345678xx" both become
        // "1234/56/78". Null or shorter input is returned unchanged.
        if( (date != null) && (date.length() >= 8) ){
            StringBuilder sb = new StringBuilder();
            sb.append(date.substring(0,4));
            sb.append("/");
            sb.append(date.substring(4,6));
            sb.append("/");
            sb.append(date.substring(6,8));
            return sb.toString();

        }else{
            return date;
        }
    }

}
