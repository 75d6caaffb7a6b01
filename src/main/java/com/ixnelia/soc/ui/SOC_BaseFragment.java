/*
 * Adds trade-session exit handling on top of BaseFragment: a confirm-to-exit prompt, a forced exit
 * with a given message, a network-loss exit dialog and a re-login prompt. The confirm button of
 * each dialog ends in exitTradeImpl(), which clears the logged-in flag and SOC_TradeGlobal, starts
 * the data service's logout on a new thread and opens the broker main tab when the app is in the
 * foreground. Re-login prompts come from a DuplicateLoginEvent delivered on the main thread, or
 * from handleDulplicateLogin when SOC_TradeGlobal.isReLogin is set, and both go through forceExit.
 * The re-login dialog sits in a static field, so only one shows at a time across every instance,
 * while each fragment keeps its own network dialog and dismisses it in onStop and onDestroy.
 */
package com.ixnelia.soc.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.evdevan.comm.bean.MessageEvent;
import com.ixnelia.soc.R;
import com.ixnelia.soc.reconnect.AppIsInBackgroundUtil;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.base.BaseFragment;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;
import com.fennoto.basebrokers.event.DuplicateLoginEvent;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SOC_BaseFragment extends BaseFragment {

    /**
     * Static, so a re-login dialog opened by one fragment blocks a second one from any other
     * instance while it is showing.
     */
    private static Dialog reLoginExitDialog;
    private SOC_AlertDialog2 netWorkExitDialog = null;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
     * fragment.
     */
    private Handler mHandler = new Handler();
    private SOC_TradeDataService mDataService = SOC_TradeDataService.getInstance();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void comfirmExit() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.soc_exit_trade)
                    .setMessage(R.string.soc_whether_exit)
                    .setCancelable(false)
                    .setPositiveButton(R.string.soc_verify, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            exitTradeImpl();
                        }
                    }).setNegativeButton(R.string.soc_cancle, null);
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 账号重新登录的时候,调用退出方法
     */
    public boolean handleDulplicateLogin(final String tag) {
        if (SOC_TradeGlobal.isReLogin) {
            // forceExit is posted rather than called directly, so the caller can be on any thread
            // and still get the dialog on the handler's thread; the true return value tells the
            // caller that a re-login exit is under way.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    forceExit();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 强制提示退出
     */
    public void forceExitTrade(final String exitMsg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.soc_exit_trade)
                    .setMessage(exitMsg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.soc_verify, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            exitTradeImpl();
                        }
                    });
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DuplicateLoginEvent message) {
        forceExit();
    }

    /**
     * 网络断开提示退出
     */
    public void networkExitTrade() {
        // An older network dialog that is still showing is closed first, so that repeated
        // disconnects stack no more than one dialog.
        if (netWorkExitDialog != null && netWorkExitDialog.isShowing()) {
            netWorkExitDialog.dismiss();
        }

        netWorkExitDialog = new SOC_AlertDialog2(context
                , context.getResources().getString(R.string.soc_trade_connect_interrupt)
                , context.getResources().getString(R.string.soc_exit_trade));
        netWorkExitDialog.setCanceledOnTouchOutside(false);
        netWorkExitDialog.setCancelable(false);
        // The listener is attached after construction; this works because the dialog reads its
        // listener field only when the button is tapped.
        netWorkExitDialog.setOnClickOkListener(new SOC_AlertDialog2.onClickCmiDialog2Listener() {
            @Override
            public void comfirm() {
                netWorkExitDialog.dismiss();
                exitTradeImpl();
            }
        });
        netWorkExitDialog.show();
    }

    public void exitTradeImpl() {
        LogUtil.e("exitTradeImpl","exitTradeImpl 执行登出了");
        SOC_TradeGlobal.flag_trade_logined = false;
        // The logout call runs on its own thread so the network request stays off the UI thread;
        // SOC_TradeGlobal.clear below runs right away and does not wait for it.
        new Thread() {
            public void run() {
                mDataService.logout();
            }
        }.start();

        SOC_TradeGlobal.clear();
        try {
            // 应用在后台时不跳转
            boolean backGround = AppIsInBackgroundUtil.isAppIsInBackground(context);
            // If the app is in the background, state is still cleared but no activity is started;
            // any exception from the check or the navigation is printed, and the exit still counts
            // as done.
            if (!backGround) {
                BrokerRouteUtils.startJYBMainTabActivity(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void exitTradeImpl(boolean isBackground) {
        LogUtil.e("exitTradeImpl","exitTradeImpl isBackground 执行登出了");
        SOC_TradeGlobal.flag_trade_logined = false;
        // Unlike the no-argument version, this one posts an "update_type" MessageEvent before
        // logging out, and it opens the main tab only when the argument is true.
        EventBus.getDefault().post(new MessageEvent("update_type"));
        new Thread() {
            public void run() {
                mDataService.logout();
            }
        }.start();

        SOC_TradeGlobal.clear();
        if (isBackground) {
            try {
                LogUtil.e("exitTradeImpl","exitTradeImpl isBackground 要跳回登录界面了");
                BrokerRouteUtils.startJYBMainTabActivity(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void forceExit() {
        try {
            // A dialog is shown only if none is already showing and the fragment is attached and
            // resumed; in any other case the call does nothing and the request is lost.
            if ((reLoginExitDialog == null || !reLoginExitDialog.isShowing())
                    && getActivity() != null
                    && isResumed()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.re_login_msg)
                        .setPositiveButton(R.string.soc_verify
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Closes the dialog through the static field, which holds
                                        // the dialog this fragment showed because no other can be
                                        // created while it is open.
                                        reLoginExitDialog.dismiss();
                                        exitTradeImpl();
                                    }
                                });
                builder.setCancelable(false);
                // builder.show() both creates and shows the dialog and returns it, which is why
                // the static field can be checked with isShowing later.
                reLoginExitDialog = builder.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @Override
    public void onStop() {
        super.onStop();
        // Closing the dialog when the fragment stops keeps it from staying on screen over other
        // content; the same reference is dismissed again in onDestroy.
        if(netWorkExitDialog != null){
            netWorkExitDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(netWorkExitDialog != null){
            netWorkExitDialog.dismiss();
        }
    }

    public SOC_AlertDialog2 getNetWorkExitDialog() {
        return netWorkExitDialog;
    }
}
