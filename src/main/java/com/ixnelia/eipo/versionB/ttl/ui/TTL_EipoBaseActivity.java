/*
 * Gives each trade screen a common status bar and title bar. onCreate gets the BrokerChangeBGUtils
 * instance. A subclass calls setStatusBarDrawable after setContentView to find the bar views, make
 * the back button finish the screen, set default backgrounds for the build, and then pass the
 * views to that helper.
 */
package com.ixnelia.eipo.versionB.ttl.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.ixnelia.eipo.R;
import com.fennoto.basebrokers.utils.BrokerChangeBGUtils;
import com.fennoto.basebrokers.utils.BrokerConfig;

public class TTL_EipoBaseActivity extends BaseActivity
{

    /**
     * Set in onCreate, so setStatusBarDrawable must not run before super.onCreate.
     */
    private BrokerChangeBGUtils brokerChangeBGUtils;
    public TextView mTvStatusBar;
    public RelativeLayout mRlTitleBar;
    public ImageButton mIBack;
    public TextView tvTitle;
    public String org; //券商

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        brokerChangeBGUtils = BrokerChangeBGUtils.getInstance(context);
    }

    protected void setBaseParams()
    {
    }

    /**
     * Looks views up in the current layout, so call it after setContentView. The layout must
     * contain ib_back because its listener is set without a check, while a missing status bar or
     * title bar is skipped.
     */
    public void setStatusBarDrawable()
    {
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        mRlTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        mIBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // JYB builds get trade drawables; every other build gets the broker base drawables.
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
        // Runs after the default backgrounds are set, so anything the helper changes on these
        // views is applied last.
        brokerChangeBGUtils.changeTitleBar(mTvStatusBar, mRlTitleBar, mIBack);
    }
}
