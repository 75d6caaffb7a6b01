/*
 * Base activity that gives the subscription screens their shared status bar and title bar. A
 * subclass calls setStatusBarDrawable after setContentView, because the method looks up those
 * views by id in the layout already set. It then picks the bar backgrounds from
 * BrokerConfig.isJYB() and passes the views to the BrokerChangeBGUtils instance fetched in
 * onCreate. So super.onCreate must run before setStatusBarDrawable.
 */
package com.ixnelia.eipo.versionB.hunds2nd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.ixnelia.eipo.R;
import com.fennoto.basebrokers.utils.BrokerChangeBGUtils;
import com.fennoto.basebrokers.utils.BrokerConfig;

public class HUNDS2ND_EipoBaseActivity extends BaseActivity {
    public ImageButton mIBack;
    public TextView tvTitle;


    public String org;
    public TextView mTvStatusBar;
    public RelativeLayout mRlTitleBar;

    private BrokerChangeBGUtils brokerChangeBGUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here and used by setStatusBarDrawable, so that method cannot be called before this
        // onCreate has run.
        brokerChangeBGUtils= BrokerChangeBGUtils.getInstance(context);
    }

    protected void setBaseParams() {
    }


    public void setStatusBarDrawable() {
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        mRlTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // The layout must contain ib_back, because this call has no null check; subclasses may
        // later replace this listener with their own.
        mIBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The bar views are optional, and each background is only set when its view exists in the
        // layout.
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

        brokerChangeBGUtils.changeTitleBar(mTvStatusBar,mRlTitleBar,mIBack);


    }

}
