/*
 * Base activity for these screens. onCreate fetches a BrokerChangeBGUtils instance.
 * setStatusBarDrawable, which subclasses call after setContentView, finds the status bar, title
 * bar, back button and title, makes the back button finish the activity, and sets the bar
 * backgrounds by broker.
 */
package com.ixnelia.eipo.versionB.cpy.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.ixnelia.eipo.R;
import com.fennoto.basebrokers.utils.BrokerChangeBGUtils;
import com.fennoto.basebrokers.utils.BrokerConfig;

/**
 * 新股认购父Activity
 *
 */
public class CPY_EipoBaseActivity extends BaseActivity {

    public String org;

    public ImageButton mIBack;
    public TextView mTvStatusBar;
    public RelativeLayout mRlTitleBar;
    public TextView tvTitle;

    private BrokerChangeBGUtils brokerChangeBGUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setStatusBarDrawable, which uses this instance.
        brokerChangeBGUtils = BrokerChangeBGUtils.getInstance(context);
    }

    public void setStatusBarDrawable() {
        mTvStatusBar = findViewById(R.id.tv_status_bar);
        mRlTitleBar = findViewById(R.id.rl_title_bar);
        mIBack = findViewById(R.id.ib_back);
        tvTitle = findViewById(R.id.tv_title);
        // The layout must contain ib_back, since it is used here without a null check.
        mIBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (mTvStatusBar != null) {
            // The JYB broker gets its own trade drawables; every other broker uses the base ones.
            if(!BrokerConfig.isJYB()){
                mTvStatusBar.setBackgroundResource(R.drawable.broker_base_status_bar_bg);
            }else{
                mTvStatusBar.setBackgroundResource(R.drawable.jyb_base_status_bar_bg_trade);
            }
        }
        if (mRlTitleBar != null) {
            if(!BrokerConfig.isJYB()){
                mRlTitleBar.setBackgroundResource(R.drawable.broker_base_title_bar_bg);
            }else{
                mRlTitleBar.setBackgroundResource(R.drawable.jyb_base_title_bar_bg_trade);
            }
        }
        // Runs after the defaults above, so it may restyle the bars and the back button further;
        // either bar view may be null when it is called.
        brokerChangeBGUtils.changeTitleBar(mTvStatusBar, mRlTitleBar, mIBack);
    }

    /**
     * Empty hook a subclass can override.
     */
    protected void setBaseParams() {
    }

}
