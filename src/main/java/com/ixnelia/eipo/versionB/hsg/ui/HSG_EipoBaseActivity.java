/*
 * Base screen for the HSG EIPO pages: onCreate fetches the BrokerChangeBGUtils instance, and
 * subclasses call setStatusBarDrawable once their layout is set to wire the shared status bar,
 * title bar and back button. The default backgrounds depend on BrokerConfig.isJYB().
 */
package com.ixnelia.eipo.versionB.hsg.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.ixnelia.eipo.R;
import com.fennoto.basebrokers.utils.BrokerChangeBGUtils;
import com.fennoto.basebrokers.utils.BrokerConfig;

public class HSG_EipoBaseActivity extends BaseActivity {
    public String org;

    public ImageButton mIBack;
    public TextView mTvStatusBar;
    public RelativeLayout mRlTitleBar;
    public TextView tvTitle;

    private BrokerChangeBGUtils brokerChangeBGUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brokerChangeBGUtils = BrokerChangeBGUtils.getInstance(context);
    }

    /**
     * Empty hook in this class; HSG_EipoConfirmActivity calls it through super.
     */
    protected void setBaseParams() {

    }


    /**
     * Must run after setContentView, since it finds the bar views in the current layout; ib_back
     * has to exist because its listener is set without a null check, while the two bars are
     * optional.
     */
    public void setStatusBarDrawable() {

        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        mRlTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mIBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        // Runs after the default backgrounds are set, so anything it applies to these views lands
        // on top of them.
        brokerChangeBGUtils.changeTitleBar(mTvStatusBar, mRlTitleBar, mIBack);
    }

}
