/*
 * Base screen for these IPO pages, registered with the default EventBus from onCreate until
 * onDestroy. A duplicate-login event opens one non-cancelable exit dialog shared by all instances.
 * A background-timeout event only sets a flag, which onResume acts on, and only when the org
 * broker key is "cts". setStatusBarDrawable looks up the title-bar views, wires back to finish and
 * picks backgrounds by broker config; subclasses must call it before using tvTitle. setBaseParams
 * is an empty hook for subclasses.
 */
package com.ixnelia.eipo.versionB.ayers.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.utils.AccountUtils;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.fennoto.basebrokers.event.BackgroundTimeOutEvent;
import com.fennoto.basebrokers.event.DuplicateLoginEvent;
import com.fennoto.basebrokers.utils.BrokerChangeBGUtils;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AYERS_EipoBaseActivity extends BaseActivity {

    public ImageButton mIBack;
    public TextView tvTitle;
    public String org_2;
    private BrokerChangeBGUtils brokerChangeBGUtils;

    //统一处理下部分券商的背景
    public TextView mTvStatusBar;
    public RelativeLayout mRlTitleBar;

    private boolean isBackgroundTimeOut;//是否后台超时
    /**
     * Static, so a dialog shown by any instance blocks another one; each dialog records its owner
     * activity.
     */
    private static Dialog reLoginExitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        brokerChangeBGUtils = BrokerChangeBGUtils.getInstance(context);
        // The check prevents registering twice, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        isBackgroundTimeOut = false;
    }



    @Override
    protected void onResume() {
        super.onResume();
        if ("cts".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))){
            try{
                // The timeout is acted on only at the next resume, exiting trading and closing
                // this screen; any exception here is ignored.
                if (isBackgroundTimeOut){
                    isBackgroundTimeOut = false;
                    exitTradeImpl();

                    finish();
                }
            }catch (Exception e){

            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BackgroundTimeOutEvent event){

        // Only records the timeout; onResume does the exit.
        isBackgroundTimeOut = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DuplicateLoginEvent event){
        forceExit();//强制退出
    }



    public void forceExit(){//强制退出，（在被挤中的时候）
        // Does nothing while the shared dialog is already showing, whichever instance opened it.
        if(null == reLoginExitDialog || !reLoginExitDialog.isShowing()){
            String message = getString(R.string.ayers_re_login_msg);

            /**
             * 不同的登录模式，提示不一样
             */
            if (TextUtils.equals(AccountUtils.getBrokerKey(), "cts")) {
                message = getString(R.string.cts_relogin_msg);
            } else if (TextUtils.equals(AccountUtils.getBrokerKey(), "soo")) {
                message = getString(R.string.soo_relogin_msg);
            } else if (TextUtils.equals(AccountUtils.getBrokerKey(), "gys")) {
                message = getString(R.string.gys_relogin_msg);
            } else if (TextUtils.equals(AccountUtils.getBrokerKey(), "lff")) {
                message = getString(R.string.lff_relogin_msg);
            } else if (TextUtils.equals(AccountUtils.getBrokerKey(), "bus")) {
                message = getString(R.string.bus_relogin_msg);
            } else if(TextUtils.equals(AccountUtils.getBrokerKey(), "soc")) {
                message = getString(R.string.soc_relogin_msg);
            } else if(TextUtils.equals(AccountUtils.getBrokerKey(), "mrs")) {
                message = getString(R.string.mrs_relogin_msg);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage(message)
                    .setPositiveButton(R.string.ayers_eipo_fill_activity_confirm,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitTradeImpl();
                        }
                    });
            // Not cancelable, so the dialog can only be left through the confirm button, which
            // exits trading.
            builder.setCancelable(false);
            reLoginExitDialog = builder.show();
            // The owner is recorded so that only this activity's onDestroy dismisses the dialog
            // and clears the static field.
            reLoginExitDialog.setOwnerActivity(this);
        }
    }
    public void exitTradeImpl(){
        try {
            // A failure is only logged, so the main tab screen still opens afterwards.
            AYERS_EipoDataService.getInstance().exitTrade();
        } catch (Exception e) {
            Log.e("AYERS_EipoBaseActivity", "exitTrade failed", e);
        }
        //进入主页面，不传任务参数
        BrokerRouteUtils.startJYBMainTabActivity(this,null);
    }
    /**
     * 设置状态栏和头部标题栏
     */
    public void setStatusBarDrawable() {
        // 设置状态栏
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        mRlTitleBar=(RelativeLayout)findViewById(R.id.rl_title_bar);
        // 设置title带返回的按钮
        mIBack = (ImageButton) findViewById(R.id.ib_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // Subclasses that later set their own listener on mIBack replace this one.
        mIBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //状态栏的背景
        if (mTvStatusBar != null) {
            // The null checks let layouts without a status bar or title bar use this method.
            if (!BrokerConfig.isJYB()) { // 其他券商
                mTvStatusBar.setBackgroundResource(R.drawable.broker_base_status_bar_bg);
            } else { // 1kay
                mTvStatusBar.setBackgroundResource(R.drawable.jyb_base_status_bar_bg_trade);
            }
        }

        //头部标题栏的背景
        if (mRlTitleBar != null) {
            if (!BrokerConfig.isJYB()) { // 其他券商
                mRlTitleBar.setBackgroundResource(R.drawable.broker_base_title_bar_bg);
            } else { // 1kay
                mRlTitleBar.setBackgroundResource(R.drawable.jyb_base_title_bar_bg_trade);
            }
        }



        // Called after the default backgrounds are set, with views that may be null.
        brokerChangeBGUtils.changeTitleBar(mTvStatusBar, mRlTitleBar, mIBack);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Other instances leave a dialog they do not own in place.
        if (reLoginExitDialog != null && reLoginExitDialog.getOwnerActivity() == this) {
            reLoginExitDialog.dismiss();
            reLoginExitDialog = null;
        }
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Called at the start of AYERS_EipoApplyStockFillActivity.initData; it does nothing unless a
     * subclass overrides it.
     */
    protected void setBaseParams() {
    }
}
