/*
 * Base screen for the AFE EIPO pages. On create it registers with the default EventBus, so a
 * DuplicateLoginEvent delivered on the main thread raises a re-login dialog that cannot be
 * cancelled. That dialog's confirm button runs exitTradeImpl, which calls exitTrade on the data
 * service and then opens the main tab screen. setStatusBarDrawable must run after setContentView,
 * because it looks up the title-bar views by id and wires the back button to finish. The dialog
 * sits in a static field shared by all instances, and the activity that raised it dismisses and
 * clears it in onDestroy, where it also unregisters from the bus.
 */
package com.ixnelia.eipo.versionB.afe.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.afe.service.AFE_EipoDataService;
import com.fennoto.basebrokers.event.DuplicateLoginEvent;
import com.fennoto.basebrokers.utils.BrokerChangeBGUtils;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AFE_EipoBaseActivity extends BaseActivity {

    public String org_2;
    public TextView mTvStatusBar;
    public ImageButton mIBack;
    public TextView tvTitle;
    public RelativeLayout mRlTitleBar;
    /**
     * Static, so every subclass instance sees the same dialog; while it is showing, a further
     * duplicate-login event raises no second dialog.
     */
    private static Dialog reLoginExitDialog;
    private BrokerChangeBGUtils brokerChangeBGUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarDrawable dereferences this field, so it depends on onCreate having run
        // first.
        brokerChangeBGUtils = BrokerChangeBGUtils.getInstance(context);
        // The isRegistered check avoids the exception EventBus throws when a subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /*重复登录时强制退出，需要在主线程中运行。*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DuplicateLoginEvent event) {
        forceExit();
    }

    /*强制退出*/
    public void forceExit() {
        // The dialog is raised only when none is showing, this activity is not finishing and
        // isPageResumed reports it in front; otherwise the event is dropped for this screen.
        if((reLoginExitDialog==null || !reLoginExitDialog.isShowing()) && !isFinishing()&&isPageResumed()){
            AlertDialog.Builder reLoginExitDialogBuider = new AlertDialog.Builder(this);
            reLoginExitDialogBuider.setMessage(R.string.re_login_msg);
            reLoginExitDialogBuider.setPositiveButton(this.getResources().getString(R.string.afe_eipo_pop_win_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    exitTradeImpl();
                }
            });
            // Not cancelable, so back or an outside tap cannot dismiss it; the confirm button is
            // the only way out.
            reLoginExitDialogBuider.setCancelable(false);
            reLoginExitDialog = reLoginExitDialogBuider.show();
            // Recording the owner lets onDestroy tell whether this instance raised the shared
            // dialog.
            reLoginExitDialog.setOwnerActivity(this);
        }
    }

    /*实现退出*/
    public void exitTradeImpl(){
        // An exception from exitTrade is logged, and the main-tab navigation after it still runs.
        try {
            AFE_EipoDataService.getInstance().exitTrade();
        }catch(Exception e){
            Log.e("AFE_EipoBaseActivity", "exitTrade failed", e);
        }
        BrokerRouteUtils.startJYBMainTabActivity(AFE_EipoBaseActivity.this,null);
    }

    protected void setBaseParams() {
    }

    public void setStatusBarDrawable() {
        // Any lookup can return null when the layout lacks that id; the status bar and title bar
        // are null-checked below, but mIBack is used directly, so every layout that calls this
        // needs ib_back.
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
        // Trade-styled backgrounds apply when BrokerConfig.isJYB is true and the generic broker
        // ones otherwise; the title bar below makes the same choice.
        if (mTvStatusBar != null) {
            if (!BrokerConfig.isJYB()) {
                mTvStatusBar
                        .setBackgroundResource(R.drawable.broker_base_status_bar_bg);
            } else {
                mTvStatusBar
                        .setBackgroundResource(R.drawable.jyb_base_status_bar_bg_trade);
            }
        }
        if (mRlTitleBar != null) {
            if (!BrokerConfig.isJYB()) {
                mRlTitleBar
                        .setBackgroundResource(R.drawable.broker_base_title_bar_bg);
            } else {
                mRlTitleBar
                        .setBackgroundResource(R.drawable.jyb_base_title_bar_bg_trade);
            }
        }
        // Runs after the default backgrounds are set, so its changes come last; it receives the
        // views as found, possibly null.
        brokerChangeBGUtils.changeTitleBar(mTvStatusBar, mRlTitleBar, mIBack);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the activity that owns the shared dialog dismisses it, so destroying another page
        // leaves it in place; clearing the field lets the next forceExit build a new one.
        if (reLoginExitDialog != null && reLoginExitDialog.getOwnerActivity() == this) {
            reLoginExitDialog.dismiss();
            reLoginExitDialog = null;
        }
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
