/*
 * Shared base for the IPO activities that wires the title bar and offers a forced-exit prompt.
 * setStatusBarDrawable() finds the bar views, makes back finish the activity, picks backgrounds by
 * BrokerConfig.isJYB(), then hands the views to the background helper created in onCreate.
 * Subclasses must call it after super.onCreate and setContentView, since it needs both that helper
 * and the inflated layout. forceExitTrade() shows a dialog whose only button ends the trade
 * session and returns to the main tab.
 */
package com.ixnelia.eipo.versionB.iasia.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.BaseApplication;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_EipoDataService;
import com.fennoto.basebrokers.utils.BrokerChangeBGUtils;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;

public class IASIA_EipoBaseActivity extends BaseActivity {

    public ImageButton mIBack;
    public TextView mTvStatusBar;
    public RelativeLayout mRlTitleBar;
    public TextView tvTitle;
    public String org;
    private BrokerChangeBGUtils brokerChangeBGUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        brokerChangeBGUtils = BrokerChangeBGUtils.getInstance(context);
    }

    /**
     * Empty hook; the confirm screen calls it before reading its intent data and subclasses may
     * override it.
     */
    protected void setBaseParams() {

    }


    public void setStatusBarDrawable() {


        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        mRlTitleBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        // mIBack is used without a null check, so each layout on this base must contain ib_back;
        // subclasses may replace this listener later.
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        mIBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The status bar and title bar are optional in the layout and are skipped when absent.
        if (mTvStatusBar != null) {

            if (BrokerConfig.isJYB()) {
                mTvStatusBar.setBackgroundResource(R.drawable.jyb_base_status_bar_bg_trade);
            } else {
                mTvStatusBar.setBackgroundResource(R.drawable.broker_base_status_bar_bg);
            }


        }
        if (mRlTitleBar != null) {
            if (BrokerConfig.isJYB()) {
                mRlTitleBar.setBackgroundResource(R.drawable.jyb_base_title_bar_bg_trade);

            } else {
                mRlTitleBar.setBackgroundResource(R.drawable.broker_base_title_bar_bg);
            }

        }
        // Runs after the default backgrounds are set, so whatever the helper applies lands on top
        // of them.
        brokerChangeBGUtils.changeTitleBar(mTvStatusBar, mRlTitleBar, mIBack);


    }

    /**
     * 提示退出交易，确认后结束交易连接并返回主页
     */
    public void forceExitTrade() {
        // 本地配置文件的提示
        String msg = getString(R.string.gds_trade_kickout_tips);
        // 获取机构标识
        String orgKey = BaseApplication.baseContext.getString(R.string.org_broker_key);

        // cis的配置文件的提示 判断在哪个机构
        if ("cis".equalsIgnoreCase(orgKey)) {
            // Only an org key equal to cis, ignoring case, swaps in its own message; every other
            // key keeps the default.
            msg = getString(R.string.cis_trade_kickout_tips);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so back and outside taps do nothing and the OK button is the only way
        // out.
        builder.setTitle("退出交易").
                setMessage(msg).setCancelable(false).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        dialog.dismiss();
                        // Ends the trade connection through a new IASIA_EipoDataService instance,
                        // then opens the main tab and closes this screen.
                        new IASIA_EipoDataService().Exit();

                        BrokerRouteUtils.startJYBMainTabActivity(IASIA_EipoBaseActivity.this);
                        finish();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
