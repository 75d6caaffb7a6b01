/*
 * Base Android activity for the EIPO screens. It fetches a broker background helper on creation.
 * Subclasses call setStatusBarDrawable once their layout is set, so the status and title bars can
 * be found, given backgrounds by broker type, and the back button wired to close the screen.
 * forceExitTrade shows a non-cancelable dialog whose confirmation exits through the data service,
 * opens the main tab activity and finishes this screen. showReLoginDialog uses a per-activity
 * flag, so the relogin dialog is requested at most once until clearReloginFlag resets it.
 */
package com.ixnelia.eipo.versionB.gtj.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.gtj.service.GTJ_EipoDataService;
import com.fennoto.basebrokers.utils.BrokerChangeBGUtils;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;

/**
 * EIPO程序框架,所有页面的基类
 *
 */
public class GTJ_EipoBaseActivity extends BaseActivity {
    public TextView mTvStatusBar;
    public RelativeLayout mRlTitleBar;
    public TextView tvTitle;
    public ImageButton mIBack;
    private BrokerChangeBGUtils brokerChangeBGUtils;
    public String org_2;
    private boolean isReloginDialogShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before setStatusBarDrawable runs, since that method calls it.
        brokerChangeBGUtils = BrokerChangeBGUtils.getInstance(context);
    }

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
            // JYB builds get trade-specific backgrounds and other brokers get the shared broker
            // ones; the title bar below follows the same choice.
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
        // Runs after the default backgrounds are applied and is passed the bars even when they
        // were not found.
        brokerChangeBGUtils.changeTitleBar(mTvStatusBar, mRlTitleBar, mIBack);
    }

    protected void setBaseParams() {

    }

    public void forceExitTrade() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出交易")
                .setMessage(getString(R.string.gds_trade_kickout_tips))
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A new service object is created here, whereas the relogin path uses
                        // getInstance.
                        new GTJ_EipoDataService().Exit();
                        BrokerRouteUtils.startJYBMainTabActivity(GTJ_EipoBaseActivity.this);
                        finish();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * 显示重新登录对话框，已显示时不再重复弹出
     */
    public void showReLoginDialog(Context context, String titleMsg) {
        if (isReloginDialogShow) {
            return;
        }
        // The flag is set before the dialog call and only cleared by clearReloginFlag. A second
        // call therefore returns early, even after the first dialog has been closed.
        isReloginDialogShow = true;
        GTJ_EipoDataService.getInstance().showReloginDialog(context, titleMsg);
    }

    public void clearReloginFlag() {
        isReloginDialogShow = false;
    }

}
