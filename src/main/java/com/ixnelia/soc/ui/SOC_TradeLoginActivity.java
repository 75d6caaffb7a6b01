/*
 * Runs the trading-account login screen: it fetches the trade server list, pre-fills the account
 * field from intent extras or preferences, and validates and submits credentials on a worker
 * thread through SOC_TradeDataService. Login results are posted back to the main thread through
 * mHandler. A successful login stores the credentials in static SOC_TradeGlobal fields, then
 * either reports an unbound two-factor setup, opens SOC_2FaActivity, shows a password-expiry
 * dialog, or starts the market login through BrokerRouteUtils. The flow finishes in
 * updateLoginComplete, reached from a main-thread BrokerAccountEvent or after updateFavicon, which
 * routes to the next screen based on the stored intent extras. SOC_TradeGlobal (serverList,
 * serverIndex, tradeLoginId, flag_trade_logined) is shared state, written from callbacks, worker
 * threads and this screen alike.
 */
package com.ixnelia.soc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.comm.event.BrokerAccountEvent;
import com.ixnelia.soc.R;
import com.ixnelia.soc.SOC_Agent;
import com.ixnelia.soc.comm.TradeBaseActivity;
import com.ixnelia.soc.comm.model.ServerInfo;
import com.ixnelia.soc.comm.util.DeviceInfoHelper;
import com.ixnelia.soc.comm.util.NetWorekHelp;
import com.ixnelia.soc.comm.util.ResConfigHelper;
import com.ixnelia.soc.model.SOC_UserInfo;
import com.ixnelia.soc.service.SOC_DataConverter;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.util.ACache;
import com.ixnelia.soc.tradebookmodule.util.JNetUtil;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;
import com.fennoto.basebrokers.base.Broker_AccountBase;
import com.fennoto.basebrokers.base.Broker_User;
import com.fennoto.basebrokers.base.FailedCallBack;
import com.fennoto.basebrokers.base.ReqCallBack;
import com.fennoto.basebrokers.base.SuccessCallBack;
import com.fennoto.basebrokers.http.Broker_UrlBuilder;
import com.fennoto.basebrokers.logic.Broker_PersonalLogic;
import com.fennoto.basebrokers.request.Broker_RequestThirdLogin;
import com.fennoto.basebrokers.request.Broker_RequestUserServicePkgs;
import com.fennoto.basebrokers.response.Broker_Response;
import com.fennoto.basebrokers.response.Broker_ResponseUserServicePkgs;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerDeviceUtils;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.basebrokers.utils.MD5;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subscribes to EventBus only while between onCreate/onResume and onStop/onDestroy, and handles
 * every clickable view through the single onClick switch on view ids.
 */
public class SOC_TradeLoginActivity extends TradeBaseActivity implements View.OnClickListener {

    private EditText mEtPwd;

    private EditText mEtAccount;
    private TextView mTvServerList;
    private ImageButton mIbBack, mIbOpenAccount;
    private TextView mTvRealLogin;
    private Button mBtLogin;
    private TextView mTvDisclaimer;
    private RelativeLayout mRlTopBar;
    private TextView mTopStatusBar;

    /**
     * Created in setViews, which runs after the first execGetServerList call in onCreate, so it is
     * still null when that first request starts.
     */
    private SOC_TradeServerListPopWindow mPopWindow;

    /**
     * Constructed with the activity, so on the main thread; the login worker thread posts all view
     * and dialog updates through it.
     */
    private Handler mHandler = new Handler();

    /**
     * Re-read from getInstance before each use in execLogin and execGetServerList.
     */
    private SOC_TradeDataService mDataService = SOC_TradeDataService.getInstance();
    /**
     * Holds the "from" extra, the same value as fromTag; getStringExtra can return null, so
     * readers check for null before comparing with "PURCHASE_MARKET".
     */
    private String isPurchaseMarket = "";

    /**
     * Written by the login worker thread and then read by the runnables it posts, so those
     * runnables see the result of the latest login call.
     */
    private SOC_UserInfo userInfo = null;
    private static int testNum = 1;
    private String fromTag;
    private String code;
    private String codeName;
    private boolean needLoginMarket = true;
    /**
     * Created in initData, shown just before the login thread starts, and dismissed by whichever
     * outcome branch finishes the attempt.
     */
    LoadingDialog loadingDialog;
    /**
     * From the "isBroker" extra; when true, the account is taken from the "account" extra, the
     * open-account button is hidden, and the outcome is returned to the caller with setResult.
     */
    private boolean isBrokerFlag;

    private String tradeName;
    private String stockCode;
    /**
     * When true, updateLoginComplete opens the eipo screen before any other routing is considered.
     */
    private boolean isFromEipo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Guarded because onResume registers as well, and EventBus rejects registering the same
        // subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SOC_TradeGlobal.init(this);
        DeviceInfoHelper.initDeviceInfo(this);
        // Starts the server list request before the layout is inflated; the guard on mPopWindow
        // inside execGetServerList covers this first call.
        execGetServerList();

        setContentView(R.layout.soc_login_activity);
        // setViews must run before initData, because its call to hideOrShowBack reads isBrokerFlag
        // and tradeName from the intent, and initData depends on both.
        setViews();
        setListeners();
        initData();

        setStatusBarDrawable();

        brokerChangeBGUtils.changeTitleBar(mTopStatusBar, mRlTopBar, mIbBack);

        if (getIntent().getExtras() != null) {
            // Read only when the intent carries extras; otherwise the field keeps its empty-string
            // default.
            isPurchaseMarket = getIntent().getStringExtra("from");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needed because onStop unregisters, so any BrokerAccountEvent posted while the screen was
        // stopped is not delivered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The extra is removed before logging in again so that a later resume does not repeat the
        // automatic login; the fields are refilled from the credentials that saveLoginInfo kept in
        // SOC_TradeGlobal.
        if (getIntent().hasExtra("RECONNECT")) {//断网重连
            getIntent().removeExtra("RECONNECT");
            mEtAccount.setText(SOC_TradeGlobal.tradeLoginId);
            mEtPwd.setText(SOC_TradeGlobal.tradeLoginPwd);
            execLogin();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still guarded here because onStop has usually unregistered already.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BrokerAccountEvent accountEvent) {
        // Both status values lead to updateLoginComplete, which decides success from
        // SOC_TradeGlobal.flag_trade_logined rather than from the event status.
        if (1 == accountEvent.status) {
            updateLoginComplete();
        } else {
            updateLoginComplete();
        }
    }

    @Override
    public void onClick(View v) {
        // Views whose id matches none of these branches are ignored.
        int id = v.getId();
        if (id == R.id.bt_login) {
            execLogin();
        } else if (id == R.id.tv_real_login) {
            execRealLogin();
        } else if (id == R.id.tv_server_list) {
            execSelectServer();
        } else if (id == R.id.tv_disclaimer) {
            execDisclaimer();
        } else if (id == R.id.ib_back) {
            back();
        } else if (id == R.id.ib_open_account) {
            BrokerRouteUtils.startOpenSDKActivity(this);
        }
    }

    private void setViews() {
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mTopStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        mIbOpenAccount = (ImageButton) findViewById(R.id.ib_open_account);
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mEtPwd = (EditText) findViewById(R.id.et_pwd);
        mTvRealLogin = (TextView) findViewById(R.id.tv_real_login);
        mTvServerList = (TextView) findViewById(R.id.tv_server_list);
        mBtLogin = (Button) findViewById(R.id.bt_login);
        mTvDisclaimer = (TextView) findViewById(R.id.tv_disclaimer);

        // Receives whatever SOC_TradeGlobal.serverList holds at this moment, possibly a list left
        // from earlier or null; execGetServerList calls refresh once its request completes.
        mPopWindow = new SOC_TradeServerListPopWindow(SOC_TradeLoginActivity.this, mTvServerList, SOC_TradeGlobal.serverList);
        mPopWindow.setOnFreshListener(new SOC_TradeServerListPopWindow.OnFreshListener() {

            @Override
            public void onFresh() {
                // Pull-to-refresh in the pop-up repeats the whole fetch, including the fallback to
                // the bundled list when the request fails.
                execGetServerList();
            }
        });

        hideOrShowBack();

        if (BrokerRouteUtils.isNightSkin()) {
            //获取开户夜间图片 (通过资源ID)
            String brokerOaNightid = getString(getResources().getIdentifier("broker_trade_open_account_night_res", "string", getPackageName()));
            mIbOpenAccount.setImageResource(getResources().getIdentifier(brokerOaNightid, "drawable", getPackageName()));
        } else {
            //获取开户图片 (通过资源ID)
            String brokerOaid = getString(getResources().getIdentifier("broker_trade_open_account_res", "string", getPackageName()));
            mIbOpenAccount.setImageResource(getResources().getIdentifier(brokerOaid, "drawable", getPackageName()));
        }

        // 可设置是否显示开户按钮
        String s = getString(getResources().getIdentifier("soc_show_open_account", "string", getPackageName()));
        // Only the exact value "0" hides the button; an empty string or any other value leaves it
        // visible.
        if (!TextUtils.isEmpty(s) && s.equals("0")) {
            mIbOpenAccount.setVisibility(View.GONE);
        }

        setRealLoginShow();
    }

    private void setRealLoginShow() {
        //聚源宝版本不显示实时登录
        if (BrokerConfig.isJYB()) {
            mTvRealLogin.setVisibility(View.GONE);
            return;
        }

        if (!getResources().getBoolean(R.bool.is_need_uni_login)) {
            //全局开关关闭,控制实时登录的显示/隐藏
            mTvRealLogin.setVisibility(View.GONE);
            return;
        }

        //是否为匿登
        int loginStatus = Broker_User.getInstance(this).getInt("loginstate", Broker_AccountBase.US_UNLOGIN);
        if (loginStatus == Broker_AccountBase.US_NON_ANONYMOUS) {
            mTvRealLogin.setVisibility(View.GONE);
        } else {
            mTvRealLogin.setVisibility(View.VISIBLE);
        }
    }

    private void hideOrShowBack() {
        // All extras are read only when the intent has a bundle; otherwise these fields keep null
        // or false and the back button stays hidden.
        if (getIntent().getExtras() != null) {
            fromTag = getIntent().getStringExtra("from");
            code = getIntent().getStringExtra("code");
            codeName = getIntent().getStringExtra("codeName");
            boolean isForce = getIntent().getExtras().getBoolean("force");
            isBrokerFlag = getIntent().getBooleanExtra("isBroker", false);
            tradeName = getIntent().getStringExtra("account");
            stockCode = getIntent().getStringExtra("stock_code");
            isFromEipo = getIntent().getBooleanExtra("isFromEipo", false);
            // A forced login hides the back button so the screen can only be left by logging in;
            // the view stays INVISIBLE rather than GONE, so the title bar layout does not shift.
            if (isForce) {
                mIbBack.setVisibility(View.INVISIBLE);
            } else {
                mIbBack.setVisibility(View.VISIBLE);
            }
        } else {
            mIbBack.setVisibility(View.INVISIBLE);
        }
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mIbOpenAccount.setOnClickListener(this);
        mTvRealLogin.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mTvServerList.setOnClickListener(this);
        mTvDisclaimer.setOnClickListener(this);
    }

    private void initData() {
        if (isBrokerFlag) {
            mIbOpenAccount.setVisibility(View.GONE);
            // With no account passed in, the field stays editable; with one, the field is locked
            // and the password field is made focusable so the user only types the password.
            if (TextUtils.isEmpty(tradeName)) {
                mEtAccount.setEnabled(true);
                mEtAccount.setTextColor(context.getResources().getColor(R.color.base_main_text_color));
            } else {
                mEtPwd.setFocusable(true);
                mEtPwd.setFocusableInTouchMode(true);
                mEtAccount.setEnabled(false);
                mEtAccount.setFocusable(false);
                mEtAccount.setTextColor(context.getResources().getColor(R.color.base_main_text_color));
            }
            // Placing the cursor at the end after setText lets the user keep typing the remembered
            // name.
            mEtAccount.setText(tradeName);
            mEtAccount.setSelection(mEtAccount.getText().length());
        } else {
            // prefer_login_name
            String pre_key = "soc_prefer_login_name";
            // The key gets a per-user suffix unless the package name ends with
            // soc_private_broker_key; for example, mUid "42" gives "soc_prefer_login_name_42".
            // execRememberAccount builds the same key, so reads and writes match.
            if (!context.getApplicationContext().getPackageName().endsWith(getString(R.string.soc_private_broker_key))) {
                pre_key = pre_key + "_" + mUid;
            }
            String loginName = mPrefer.getString(pre_key, "");
            mEtAccount.setText(loginName);
            mEtAccount.setSelection(mEtAccount.getText().length());
        }

        // 初始化选择服务器
        SOC_TradeGlobal.serverIndex = 0;

        loadingDialog = new LoadingDialog(SOC_TradeLoginActivity.this);
    }

    private void execLogin() {
        mDataService = SOC_TradeDataService.getInstance();
        final String account = mEtAccount.getText().toString();
        final String pwd = mEtPwd.getText().toString();

        // Compares the raw text without trimming, so an account or password made only of spaces
        // passes this check.
        if ("".equals(account) || "".equals(pwd)) {
            Toast toast = Toast.makeText(SOC_TradeLoginActivity.this, R.string.soc_trade_login_login_warning, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        // 网络断开 提示
        if (!NetWorekHelp.checkNetWorkStatus(SOC_TradeLoginActivity.this)) {
            Toast toast = Toast.makeText(SOC_TradeLoginActivity.this, R.string.soc_trade_order_result_conn_error, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        loadingDialog.show();
        // mDataService.login returns its map directly, so the call runs on a new thread, and every
        // view update from it goes through mHandler.
        new Thread() {

            public void run() {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userID", account);
                map.put("userPWD", pwd);
                map.put("MAC", SOC_TradeGlobal.SYSTEM_MAC_ADDRESS);
                map.put("device_ID", BrokerDeviceUtils.getDeviceId(SOC_TradeLoginActivity.this));
                Map<String, Object> RtnMap = mDataService.login(map);

                userInfo = SOC_DataConverter.getDataModel(RtnMap, SOC_UserInfo.class);
                // A result of "1" means success; any other value takes the failure branch, which
                // shows errMsg or a generic message.
                if (userInfo.result.equals("1")) {
                    // Saved before branching, so SOC_TradeGlobal holds the credentials in every
                    // success branch, including the two-factor ones.
                    saveLoginInfo(userInfo.loginId, userInfo.loginPwd, userInfo);
                    // exec2FA
                    int loginStatus = SOC_TradeGlobal.loginStatus;
                    // This check runs before the isNeed2Fa check, so loginStatus 2 wins when both
                    // apply; the user only gets a toast and stays on this screen.
                    if (loginStatus == 2) {
                        // 没有绑定2fa
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                mEtPwd.setText("");// 清除已填充的密码
                                execRememberAccount(); // 记住账号
                                Toast.makeText(SOC_TradeLoginActivity.this, getString(R.string.soc_tip_2fa_not_bind), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else if (userInfo.isNeed2Fa != null && userInfo.isNeed2Fa.equals("1")) {
                        // 需要2fa
                        mHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                mEtPwd.setText("");// 清除已填充的密码
                                execRememberAccount(); // 记住账号

                                // Example: isPurchaseMarket null or "OTHER" gives false; only
                                // "PURCHASE_MARKET" gives true.
                                boolean isFromPurchaseMarket = (isPurchaseMarket != null && isPurchaseMarket.equals("PURCHASE_MARKET"));
                                SOC_2FaActivity.intentMe(SOC_TradeLoginActivity.this, isFromPurchaseMarket, fromTag, code, codeName, stockCode, isFromEipo);
                            }
                        });
                    } else {
                        // 保存登录信息
                        saveLoginInfo(userInfo.loginId, userInfo.loginPwd, userInfo);
                        // Set on the worker thread; updateLoginComplete reads it later to decide
                        // whether the login succeeded.
                        SOC_TradeGlobal.flag_trade_logined = true;
                        execRememberAccount(); // 记住账号
                        // isExpired returns true after queuing the expiry dialog, and the market
                        // login then waits for that dialog. In this branch the loading dialog
                        // stays up until updateLoginComplete or the expiry dialog dismisses it.
                        if (!isExpired(account)) {
                            // 登陆行情
                            try {
                                BrokerRouteUtils.loginMarket(SOC_TradeLoginActivity.this, account, "admin", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (!userInfo.result.equals("1")) {
                    mHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            if (TextUtils.isEmpty(userInfo.errMsg)) {
                                Toast.makeText(SOC_TradeLoginActivity.this, context.getString(R.string.soc_Logon_failure), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(SOC_TradeLoginActivity.this, userInfo.errMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }.start();
    }

    // 密码过期时提示修改密码
    private boolean isExpired(final String account) {
        // 密码是否过期
        if (SOC_TradeGlobal.isExpired.toUpperCase().equals("Y")) {
            // The caller is the login worker thread, so the dialog is built on the main thread
            // through mHandler; this method returns true at once, without waiting for the user's
            // choice.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    loadingDialog.dismiss();
                    // The message is the fore text, then passwordExpirationDate, then the after
                    // text.
                    final SOC_AlertDialog3 dialog = new SOC_AlertDialog3(SOC_TradeLoginActivity.this,
                            context.getResources().getString(R.string.soc_tip_expired_fore) + SOC_TradeGlobal.passwordExpirationDate
                                    + context.getResources().getString(R.string.soc_tip_expired_after), context.getResources()
                            .getString(R.string.soc_tip_warm));
                    // Both cancel paths are disabled, so the dialog closes only through one of its
                    // two buttons.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setCancelable(false);
                    TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
                    tv_content.setTextSize(14);
                    tv_content.setPadding(13, 0, 13, 0);
                    dialog.setOnClickOkListener(new SOC_AlertDialog3.onClickCmiDialog2Listener() {

                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                            // Clearing the flag makes a later updateLoginComplete treat the
                            // session as not logged in while the user changes the password.
                            SOC_TradeGlobal.flag_trade_logined = false;// 将登录置否
                            mEtPwd.setText("");
                            mEtPwd.setSelection(0);
                            // 跳转到修改密码界面
                            SOC_ChangePwdActivity.intentMe(SOC_TradeLoginActivity.this);
                        }

                        @Override
                        public void cancel() {
                            // Cancel continues the normal path: it shows the loading dialog again
                            // (dismissed above) and runs the same market login as an unexpired
                            // password would.
                            dialog.dismiss();
                            // 密码过期，点击取消时重新登录
                            loadingDialog.show();
                            // 登陆行情
                            try {
                                BrokerRouteUtils.loginMarket(SOC_TradeLoginActivity.this, account, "admin", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    dialog.show();
                }
            });
            return true;
        }
        return false;
    }

    private void updateLoginComplete() {
        // Posted through mHandler, so the work always runs later on the main thread, whether it
        // was called from the event handler or from updateFavicon.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                loadingDialog.dismiss();
                // Success is judged only by flag_trade_logined; when it is false, the user stays
                // here with the password still filled in.
                if (!SOC_TradeGlobal.flag_trade_logined) {
                    Toast.makeText(SOC_TradeLoginActivity.this, context.getString(R.string.soc_Logon_failure),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                mEtPwd.setText("");// 清除已填充的密码

                execRememberAccount(); // 记住账号
                showLastLoginInfo();

                // The eipo route is checked before all others; a null stockCode is passed as ""
                // and the screen finishes.
                if (isFromEipo) {
                    if (stockCode == null) {
                        BrokerRouteUtils.startEipoActivity(SOC_TradeLoginActivity.this, "", getString(R.string.soc_private_broker_key));
                    } else {
                        BrokerRouteUtils.startEipoActivity(SOC_TradeLoginActivity.this, stockCode, getString(R.string.soc_private_broker_key));
                    }
                    finish();
                    return;
                }

                // 跳转到订单界面
                if (!isBrokerFlag) {
                    if (!BrokerConfig.isJYB()) {
                        try {
                            // With isPurchaseMarket "PURCHASE_MARKET", the level 2 screen opens;
                            // otherwise an order screen opens only when code, codeName and fromTag
                            // are all non-empty; failing both, the main tab opens and this screen
                            // is not finished.
                            if(isPurchaseMarket != null) {
                                if (isPurchaseMarket.equals("PURCHASE_MARKET")) {
                                    BrokerRouteUtils.goToLevel2(SOC_TradeLoginActivity.this);
                                    finish();
                                } else if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(codeName) && !TextUtils.isEmpty(fromTag)) {
                                    SOC_OrderActivity.intentMe(context, fromTag, code, codeName, "");
                                    finish();
                                } else {
                                    BrokerRouteUtils.startJYBMainTabActivity(SOC_TradeLoginActivity.this, null);
                                }
                            } else{
                                // Same routing as above without the purchase-market case, used
                                // when the "from" extra was absent.
                                if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(codeName) && !TextUtils.isEmpty(fromTag)) {
                                    SOC_OrderActivity.intentMe(context, fromTag, code, codeName, "");
                                    finish();
                                } else {
                                    BrokerRouteUtils.startJYBMainTabActivity(SOC_TradeLoginActivity.this, null);
                                }
                            }
                        } catch (final Exception e) {
                        }
                    } else {
                        // Records this broker in the per-user history and marks it as the last one
                        // used before navigating.
                        addBrokerToHis();
                        mPrefer.setString("my_last_broker_h", mUid, "SOC");
                        try {
                            // A non-empty fromTag opens the order screen even if code or codeName
                            // is empty.
                            if (fromTag != null && !"".equals(fromTag)) {
                                SOC_OrderActivity.intentMe(context, fromTag, code, codeName, "");
                                finish();
                            } else {
                                //聚源宝渠道跳行情
                                String userName = "soc" + "." + SOC_TradeGlobal.tradeLoginId;
                                String token = MD5.hexdigest(userName);
                                String netWorkType = JNetUtil.getNetType(SOC_TradeLoginActivity.this.context);
                                mPrefer.setString("my_last_broker_h", mUid, "SOC");

                                //登陆第三方进入聚源宝主框架
                                BrokerRouteUtils.bindBrokerAndStartJybMainTabActivity(SOC_TradeLoginActivity.this, "soc", token, userName, netWorkType);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The broker-flag path binds the broker account and hands the typed account
                    // back to the caller with RESULT_OK instead of opening another screen.
                    addBrokerToHis();
                    mPrefer.setString("my_last_broker_h", mUid, "SOC");
                    // Stores "HG" as the user's chosen trade type under
                    // flag_user_choose_tradeType.
                    mPrefer.setString("flag_user_choose_tradeType", "HG");
                    try {
                        //聚源宝渠道跳行情
                        String userName = "soc" + "." + SOC_TradeGlobal.tradeLoginId;
                        String token = MD5.hexdigest(userName);
                        String netWorkType = JNetUtil.getNetType(SOC_TradeLoginActivity.this.context);
                        mPrefer.setString("my_last_broker_h", mUid, "SOC");

                        BrokerRouteUtils.bindBroker(SOC_TradeLoginActivity.this, "soc", token, userName, netWorkType);

                        Intent intent = new Intent();
                        intent.putExtra("account", mEtAccount.getText().toString());
                        intent.putExtra("userName", "");
                        setResult(RESULT_OK, intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /***
     * 实时模拟登录
     */
    private void execRealLogin() {
        BrokerRouteUtils.OpenRealTimeActivity(SOC_TradeLoginActivity.this);
    }

    private void addBrokerToHis() {
        // The stored set is read per mUid; adding "SOC" to a HashSet is idempotent, so it appears
        // at most once.
        HashSet<String> mySet = (HashSet<String>) mPrefer.getStringSet("my_broker_h", mUid, new HashSet<String>());


        if (!mySet.contains("SOC") || !mySet.contains("SOC")) {
            mySet.add("SOC");
        }
        // The whole set is written back under the same key and mUid it was read from.
        mPrefer.setStringSet("my_broker_h", mUid, mySet);
    }

    private void execSelectServer() {
        // The listener is replaced on every open, so only the latest one handles the choice.
        mPopWindow.setOnClickOkListener(new SOC_TradeServerListPopWindow.OnClickOkListener() {
            public void onClickOk(int index) {
                // An out-of-range index falls back to the first server; for example, with three
                // servers, index 5 selects index 0.
                if (index >= 0 && index < SOC_TradeGlobal.serverList.size()) {
                    SOC_TradeGlobal.serverIndex = index;
                } else {
                    SOC_TradeGlobal.serverIndex = 0;
                }
                mTvServerList.setText(SOC_TradeGlobal.serverList.get(SOC_TradeGlobal.serverIndex).name);
            }
        });
        mPopWindow.show();
    }

    private void execRememberAccount() {
        String store_key = "soc_prefer_login_name";
        // Builds the same key as initData, so the name saved here is the one pre-filled next time.
        if (!context.getApplicationContext().getPackageName().endsWith(getString(R.string.soc_private_broker_key))) {
            store_key = store_key + "_" + mUid;
        }
        mPrefer.setString(store_key, mEtAccount.getText().toString());
    }

    private void execDisclaimer() {
        startActivity(new Intent(SOC_TradeLoginActivity.this, SOC_DisclaimerActivity.class));
    }

    private void execGetServerList() {
        String postUrl = "";
        // The soc_is_uat resource flag selects the test or production URL; the failure path uses
        // the same flag to pick the matching bundled list.
        if (ResConfigHelper.isUAT(this, R.bool.soc_is_uat)) {
            postUrl = getResources().getString(R.string.soc_trade_server_update_url_uat);
        } else {
            postUrl = getResources().getString(R.string.soc_trade_server_update_url);
        }
        if (mPopWindow != null) {
            mPopWindow.startRefreshAnimation();
        }

        mDataService = SOC_TradeDataService.getInstance();
        mDataService.getTradeServerList(postUrl, new SOC_TradeDataService.SuccessCallBack() {
            @Override
            public void success(ArrayList<ServerInfo> msgMap) {
                LogUtil.e("", "成功");
                // The downloaded list replaces the shared one, so serverIndex now refers to this
                // new list.
                SOC_TradeGlobal.serverList = msgMap;
                if (SOC_TradeGlobal.serverList != null && SOC_TradeGlobal.serverList.size() > 0) {
                    for (ServerInfo info : SOC_TradeGlobal.serverList) {

                        // Each server name is converted with SOC_Agent.getTraditionalChinese
                        // before being shown in the label and the pop-up.
                        info.name = SOC_Agent.getTraditionalChinese(info.name);
                    }
                }
                // The label changes only when serverIndex is in range; for example, with index 0
                // and two servers the first name is shown, while an empty list leaves the label as
                // it was.
                if (SOC_TradeGlobal.serverList != null && SOC_TradeGlobal.serverList.size() > SOC_TradeGlobal.serverIndex) {
                    mTvServerList.setText(SOC_TradeGlobal.serverList.get(SOC_TradeGlobal.serverIndex).name);
                }
                mPopWindow.refresh(SOC_TradeGlobal.serverList);
                if (mPopWindow != null) {
                    mPopWindow.endRefreshAnimation();
                }
            }
        }, new SOC_TradeDataService.FailedCallBack() {
            @Override
            public void failed() {
                LogUtil.e("", "失败");
                if (ResConfigHelper.isUAT(SOC_TradeLoginActivity.this, R.bool.soc_is_uat)) {
                    // On failure, the list falls back to a bundled array resource, so the picker
                    // still has entries without the network.
                    SOC_TradeGlobal.serverList = ResConfigHelper.getServerList(SOC_TradeLoginActivity.this, R.array.soc_server_list_uat);
                } else {
                    SOC_TradeGlobal.serverList = ResConfigHelper.getServerList(SOC_TradeLoginActivity.this, R.array.soc_server_list);
                }
                mTvServerList.setText(SOC_TradeGlobal.serverList.get(SOC_TradeGlobal.serverIndex).name);
                mPopWindow.refresh(SOC_TradeGlobal.serverList);
                if (mPopWindow != null) {
                    mPopWindow.endRefreshAnimation();
                }
            }
        });
    }



    public static void intentMe(Context context, boolean isForce, String from) {
        Intent intent = new Intent(context, SOC_TradeLoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of this screen
        // in the task before it is shown.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("force", isForce);
        intent.putExtra("from", from);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so the slide animation applies only
        // when the caller is one.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    public void execGetJybServer() {
    }

    /**
     * 保存登录成功后的用户信息
     *
     * @param loginId
     * @param loginPwd
     */
    private void saveLoginInfo(String loginId, String loginPwd, SOC_UserInfo userInfo) {
        SOC_TradeGlobal.tradeLoginId = loginId;
        SOC_TradeGlobal.tradeLoginPwd = loginPwd;
        SOC_TradeGlobal.tradeUserInfo = userInfo;
    }


    /**
     * The code and codeName extras, together with from, let updateLoginComplete open the order
     * screen for that security after login.
     */
    public static void intentMe(Context context, boolean isForce, String from, String code, String codeName) {
        Intent intent = new Intent(context, SOC_TradeLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("force", isForce);
        intent.putExtra("from", from);
        intent.putExtra("code", code);
        intent.putExtra("codeName", codeName);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Runs a third-party login, then queries the user's service packages; each success or failure
     * path ends in updateFavicon, which then calls updateLoginComplete.
     */
    private void loginToMarket() {
        Broker_PersonalLogic logic = Broker_PersonalLogic.getInstance(this);
        final Broker_RequestThirdLogin request = (Broker_RequestThirdLogin) putSession(new Broker_RequestThirdLogin());
        String prefix = getResources().getString(R.string.soc_private_broker_key);
        request.m_3Type = "trade";
        // Example: prefix "Soc" and tradeLoginId "7" give userId "SOC.7" and a token that is the
        // MD5 hex digest of "soc.7".
        request.m_userId = prefix.toUpperCase() + "." + SOC_TradeGlobal.tradeLoginId;
        request.m_token = MD5.hexdigest(prefix.toLowerCase() + "." + SOC_TradeGlobal.tradeLoginId);

        logic.thirdPartyLoginPost(request, new SuccessCallBack() {
            @Override
            public void success(Broker_Response response) {
                final Broker_RequestUserServicePkgs request = (Broker_RequestUserServicePkgs) putSession(new Broker_RequestUserServicePkgs());
                Broker_PersonalLogic.getInstance(SOC_TradeLoginActivity.this).queryUserServicePkgs(request, new ReqCallBack<Broker_ResponseUserServicePkgs>() {
                    @Override
                    public void success(Broker_ResponseUserServicePkgs response) {
                        //调取用户服务包成功。b=2为行情
                        Broker_User.getInstance(SOC_TradeLoginActivity.this).getInt("user_market_pt", 2);
                        updateFavicon();
                    }

                    @Override
                    public void fail(Broker_Response response) {
                        updateFavicon();
                    }
                });
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Broker_Response response) {
                updateFavicon();
            }
        });
    }

    private void updateFavicon() {
        final String FAVICON_ACACHE = "Favicon";
        // Asks the price server for a 108 by 108 head image for the stored uid, passing the
        // current session.
        final String request_url = new Broker_UrlBuilder()
                .setHost(BrokerRouteUtils.getPriceServer())
                .setPath("/jybapp/user-settings/headimg")
                .append("uid", String.valueOf(mUserContext.getString("uid", "")))
                .append("w", String.valueOf(108))
                .append("h", String.valueOf(108))
                .append("session", Broker_User.getInstance(this).getString("session", ""))
                .build();
        // Network I/O is not allowed on the main thread, so the download runs on its own thread
        // with a 5-second connect timeout.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    java.net.URL url = new URL(request_url);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setRequestMethod("GET");
                    // Only HTTP 200 is decoded; any other status skips caching silently, and the
                    // completion step below still runs.
                    if (conn.getResponseCode() == 200) {
                        InputStream inputStream = conn.getInputStream();
                        try {
                            Bitmap bmp = BitmapFactory.decodeStream(inputStream);
                            ACache aCache = ACache.get(SOC_TradeLoginActivity.this, FAVICON_ACACHE);
                            // The decoded bitmap is stored under "haveFavicon" in the "Favicon"
                            // ACache, for readers of that cache.
                            aCache.put("haveFavicon", bmp);
                        } finally {
                            // Closed in finally so the stream is released even if decoding or
                            // caching throws.
                            inputStream.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // Placed in finally, so the login flow completes whether the image download
                    // succeeded, returned another status, or threw.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateLoginComplete();
                        }
                    });
                }
            }
        }).start();
    }


    private void showLastLoginInfo() {
        // 设备状态为空或为0时不展示上次登录信息
        if (SOC_TradeGlobal.deviceStatus == null || SOC_TradeGlobal.deviceStatus.equals("0")) {
            return;
        }
        String lastLoginInfo = getString(R.string.soc_2fa_last_login_title);
        // The text is the title, an "IP:" line, then a line with time, device and status, each
        // added only when present; for example, with only clientIp set, the toast has just the
        // title and the IP line.
        lastLoginInfo += "\n";
        lastLoginInfo += "IP:";
        if (SOC_TradeGlobal.clientIp != null) {
            lastLoginInfo += SOC_TradeGlobal.clientIp;
        }
        if (SOC_TradeGlobal.lastLogintime != null) {
            lastLoginInfo += "\n" + SOC_TradeGlobal.lastLogintime;
        }
        if (SOC_TradeGlobal.lastDevice != null) {
            lastLoginInfo += "  " + SOC_TradeGlobal.lastDevice;
        }
        if (SOC_TradeGlobal.lastloginstatus != null) {
            // Only "SUCCESS" shows the success text; any other non-null status shows the failure
            // text.
            if (SOC_TradeGlobal.lastloginstatus.equals("SUCCESS")) {
                lastLoginInfo += "  " + getString(R.string.soc_2fa_last_login_status_success);
            } else {
                lastLoginInfo += "  " + getString(R.string.soc_2fa_last_login_status_fail);
            }
        }

        Toast.makeText(this, lastLoginInfo, Toast.LENGTH_LONG).show();
    }
}
