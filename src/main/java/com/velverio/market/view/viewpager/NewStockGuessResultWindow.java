/*
 * Shows a result dialog for the new-stock guessing feature and sends its two buttons to
 * GuessChangeTiXianActivity, to the guessing flow for the first cached stock, or to the login
 * screen. It relies on the shared flag in NewStockDataCacheUtils. A value of -1 means the
 * new-stock home page has not been fetched yet, so showDialog and click fetch it first. They then
 * store 1 together with the stock list when stocks come back, or 0 otherwise. showDialog keeps its
 * arguments in fields so that the handler can call show with them once the fetch succeeds.
 */
package com.velverio.market.view.viewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdevan.comm.R;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.view.CleanCacheDialog;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.guesschange.activity.GuessChangeTiXianActivity;
import com.velverio.market.module.home.utils.NewStockDataCacheUtils;
import com.velverio.market.module.newstock.NewStockUtils;
import com.velverio.market.module.newstock.model.NewStockHomeInfo;
import com.velverio.market.module.personal.activity.VerificationCodeLoginActivity;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockHomePage;
import com.velverio.market.threelibs.MutualMarketWebActivity;

public class NewStockGuessResultWindow {
    public static final int JUMP_TO_PERSONALACTIVITY = 11;
    private Context context;
    private TextView cancelTv;
    private View contentView;
    private CleanCacheDialog mCleanDialog;
    /**
     * Kept by showDialog so that the handler's deferred show receives the same description and
     * extra that were passed in.
     */
    private String des;
    private String extra;
    private TextView tvDes;
    private TextView tvFuli;
    private TextView title;

    public NewStockGuessResultWindow(Context context) {
        this.context = context;
    }

    /**
     * The content view and dialog are built on the first call and reused after that. The dialog is
     * shown and the buttons wired only while the context is an Activity that is neither destroyed
     * nor finishing; with any other context nothing appears. An exception thrown while showing
     * ends the call with no further action.
     */
    public void show(String des, String extra) {
        if (null == contentView) {
            contentView = View.inflate(context, R.layout.new_stock_guess_result_window, null);
            cancelTv = (TextView) contentView.findViewById(R.id.tv_cancel);
            tvDes = (TextView) contentView.findViewById(R.id.tvDes);
            title = (TextView) contentView.findViewById(R.id.title);
            tvFuli = (TextView) contentView.findViewById(R.id.tvFuli);
            tvDes.setText(des);
            // The cancel button and the tv_1 view appear only when the cache holds a non-empty
            // stock list (flag 1). With flag 0 both are hidden, and with -1 the layout's own
            // visibility is kept.
            if (NewStockDataCacheUtils.getIsRequestData() == 1) {
                cancelTv.setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.tv_1).setVisibility(View.VISIBLE);
            } else if (NewStockDataCacheUtils.getIsRequestData() == 0) {
                cancelTv.setVisibility(View.GONE);
                contentView.findViewById(R.id.tv_1).setVisibility(View.GONE);
            }
        }
        if (null == mCleanDialog) {
            mCleanDialog = new CleanCacheDialog(context, contentView, R.style.mydialog);
            mCleanDialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mCleanDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
            mCleanDialog.setCanceledOnTouchOutside(true);
        }
        try {
            if (context != null && context instanceof Activity && !((Activity) context).isDestroyed() && !((Activity) context).isFinishing()) {
                mCleanDialog.show();
                // Set on every successful show, and each call replaces the listener from the
                // previous show.
                tvFuli.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user is sent to GuessChangeTiXianActivity, and the dialog
                        // closes even when the activity check blocks the launch. A logged-out user
                        // gets the code-login screen with request code 4, and the dialog stays
                        // open.
                        if (AccountUtils.isLogin(context)) {
                            Intent intent1 = new Intent(context, GuessChangeTiXianActivity.class);
                            intent1.putExtra("stockId", "");
                            if (NewStockGuessResultWindow.this.context != null) {
                                if (NewStockGuessResultWindow.this.context instanceof Activity && !((Activity) NewStockGuessResultWindow.this.context).isDestroyed() && !((Activity) NewStockGuessResultWindow.this.context).isFinishing())
                                    context.startActivity(intent1);
                            }
                            dismiss();
                        } else {
                            if (NewStockGuessResultWindow.this.context != null) {
                                if (NewStockGuessResultWindow.this.context instanceof Activity && !((Activity) NewStockGuessResultWindow.this.context).isDestroyed() && !((Activity) NewStockGuessResultWindow.this.context).isFinishing()) {
                                    VerificationCodeLoginActivity.intentMe(context, MainTabActivity.class, new Intent(), 4);
                                }
                            }
                        }
                    }
                });
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only when the cache holds stocks; with a null or empty list the
                        // button just closes the dialog.
                        if (NewStockDataCacheUtils.getListstocks() != null && !NewStockDataCacheUtils.getListstocks().isEmpty()) {
                            if (AccountUtils.isLogin(context)) {
                                // Builds a minimal bean from the first cached stock, holding its
                                // code and dark-pool flag. apType is 2 for a dark-pool stock and 1
                                // otherwise, and NewStockUtils uses the bean to start the guessing
                                // flow.
                                NewStockHomeInfo.DataBean dataBean = new NewStockHomeInfo.DataBean();
                                dataBean.setIsdarkpools(NewStockDataCacheUtils.getListstocks().get(0).isdarkpools());
                                dataBean.setCode(NewStockDataCacheUtils.getListstocks().get(0).getCode());
                                if (dataBean.isdarkpools())
                                    dataBean.apType = 2;
                                else
                                    dataBean.apType = 1;
                                NewStockUtils.getGuessChangeGoTokenAndData(context, dataBean);
                                dismiss();
                            } else {
                                // This login launch does not check whether the activity is still
                                // alive, and the dialog stays open.
                                VerificationCodeLoginActivity.intentMe(context, MainTabActivity.class, new Intent(), 4);
                            }
                        } else {
                            dismiss();
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Created with the no-argument constructor, so it delivers messages on the looper of the
     * thread that constructed this window. The message content is ignored; the handler just reruns
     * show with the stored des and extra.
     */
    private Handler MyHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            show(des, extra);
        }
    };

    /**
     * When the cache flag is already known, this opens GuessChangeTiXianActivity directly.
     * Otherwise it fetches the home page for mkt_hk, updates the cache the same way showDialog
     * does, and then opens the guessing web page. The dialog is dismissed at once, before any
     * fetch completes, and a failed fetch opens nothing.
     */
    public void click() {
        if (NewStockDataCacheUtils.getIsRequestData() != -1) {
            Intent intent = new Intent(context, GuessChangeTiXianActivity.class);
            intent.putExtra("stockId", "");
            context.startActivity(intent);
        } else {
            NewStockService.getInstance().getNewStockHomePage(AccountUtils.getRequestSmart(context), "mkt_hk", 0, new BaseCallBack<ResponseNewStockHomePage>() {
                @Override
                public void onSuccess(ResponseNewStockHomePage responseNewStockHomePage) {
                    if (null == responseNewStockHomePage || null == responseNewStockHomePage.getData()) {
                        NewStockDataCacheUtils.setIsRequestData(0);
                    } else {
                        if (responseNewStockHomePage.getData().getApplystocks() == null || responseNewStockHomePage.getData().getApplystocks().isEmpty()) {
                            NewStockDataCacheUtils.setIsRequestData(0);
                        } else {
                            NewStockDataCacheUtils.setIsRequestData(1);
                            NewStockDataCacheUtils.setListstocks(responseNewStockHomePage.getData().getApplystocks());
                        }
                    }

                    // The production host is used only when MarketApplication.isProduct is true,
                    // and the debug host otherwise. Guess_URL is appended in both cases.
                    String url = BaseConfig.Guess_HOST;
                    if (! MarketApplication.isProduct){
                        url = BaseConfig.Guess_HOST_DEBUG;
                    }
                    MutualMarketWebActivity.intentMe(context, url + BaseConfig.Guess_URL, true);
                }

                @Override
                protected void onFailure(int errorNo, String strMsg, String responseString) {

                }
            });
        }
        dismiss();
    }

    /**
     * With the cache flag known, the dialog shows at once. With -1 it waits for the home-page
     * fetch, so on failure the dialog never appears and the flag stays -1, which makes the next
     * call fetch again.
     */
    public void showDialog(String des, String extra) {
        this.extra = extra;
        this.des = des;
        context = context;
        if (NewStockDataCacheUtils.getIsRequestData() != -1) {
            show(des, extra);
        } else {
            NewStockService.getInstance().getNewStockHomePage(AccountUtils.getRequestSmart(context), "mkt_hk", 0, new BaseCallBack<ResponseNewStockHomePage>() {
                @Override
                public void onSuccess(ResponseNewStockHomePage responseNewStockHomePage) {
                    if (null == responseNewStockHomePage || null == responseNewStockHomePage.getData()) {
                        NewStockDataCacheUtils.setIsRequestData(0);
                    } else {
                        if (responseNewStockHomePage.getData().getApplystocks() == null || responseNewStockHomePage.getData().getApplystocks().isEmpty()) {
                            NewStockDataCacheUtils.setIsRequestData(0);
                        } else {
                            NewStockDataCacheUtils.setIsRequestData(1);
                            NewStockDataCacheUtils.setListstocks(responseNewStockHomePage.getData().getApplystocks());
                        }
                    }

                    // Goes through the handler rather than calling show directly, so the dialog is
                    // built and shown on the handler's thread, whichever thread runs this
                    // callback.
                    MyHandler.sendEmptyMessage(1);
                }

                @Override
                protected void onFailure(int errorNo, String strMsg, String responseString) {

                }
            });
        }
    }

    /**
     * Does nothing before the first show, when no dialog exists yet.
     */
    public void dismiss() {
        if (null != mCleanDialog) {
            mCleanDialog.dismiss();
        }
    }
}
