/*
 * Runs a trading-account login screen. It loads the trade server list from a remote URL and falls
 * back to bundled resources if that fails. It fills in the remembered account, then sends the
 * credentials on a background thread through the trade data service. The result code in the
 * returned user info picks the next step: a session stored in SOC_TradeGlobal static fields
 * followed by a market login, the password-change screen, or an error toast. Work done off the
 * main thread reaches the views only through mHandler posts. Login completion, whether it comes
 * directly or as a BrokerAccountEvent on the EventBus, ends in updateLoginComplete, which routes
 * the user onward.
 */
package com.ixnelia.soc.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.comm.event.BrokerAccountEvent;
import com.ixnelia.soc.R;
import com.ixnelia.soc.SOC_Agent;
import com.ixnelia.soc.comm.model.ServerInfo;
import com.ixnelia.soc.comm.util.DeviceInfoHelper;
import com.ixnelia.soc.comm.util.NetWorekHelp;
import com.ixnelia.soc.comm.util.ResConfigHelper;
import com.ixnelia.soc.model.SOC_UserInfo;
import com.ixnelia.soc.service.SOC_DataConverter;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.base.BaseFragment;
import com.ixnelia.soc.tradebookmodule.util.ACache;
import com.ixnelia.soc.tradebookmodule.util.JNetUtil;
import com.ixnelia.soc.tradebookmodule.util.JPreferences;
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

public class SOC_TradeLoginFragment extends BaseFragment implements View.OnClickListener {

  private static final String TAG = SOC_TradeLoginFragment.class.getSimpleName();

  private EditText mEtAccount, mEtPwd;
  private TextView mTvRealLogin, mTvServerList, mTvDisclaimer;
  private Button mBtLogin;
  private Activity mActivity;
  /**
   * Bound to the looper of the thread that constructs the fragment; background login results and
   * dialogs are posted through it so view changes run there.
   */
  private Handler mHandler = new Handler();

  /**
   * Created in initData, which runs only from onResume while no trade login has succeeded, so it
   * can still be null; closeDialog and execLogin check for that.
   */
  LoadingDialog loadingDialog;

  private SOC_TradeServerListPopWindow mPopWindow;

  /**
   * The singleton is fetched again at the start of execLogin and execGetServerList.
   */
  private SOC_TradeDataService mDataService = SOC_TradeDataService.getInstance();

  /**
   * Written by the login thread and read later by posted runnables and by updateLoginComplete for
   * its errMsg.
   */
  private SOC_UserInfo userInfo = null;

  /**
   * fromTag, code and codeName come from the host activity's intent in setViews; a non-empty
   * fromTag makes updateLoginComplete open the order screen with code and codeName instead of the
   * main tab route.
   */
  private String fromTag;
  private String code;
  private String codeName;
  /**
   * Uid from Broker_User read in initData; it suffixes the preference keys for the remembered
   * account and broker history.
   */
  private String mUid;

  private boolean needLoginMarket = true;

  public void onNewArgument() {

  }

  /**
   * The argument bundle stays empty; the fragment reads its inputs from the host activity's intent
   * extras instead.
   */
  public static com.ixnelia.soc.ui.SOC_TradeLoginFragment newInstance() {
    LogUtil.i(TAG, "newInstance");
    com.ixnelia.soc.ui.SOC_TradeLoginFragment fragment = new com.ixnelia.soc.ui.SOC_TradeLoginFragment();
    Bundle bundle = new Bundle();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.soc_trade_fragment_login, container, false);
    SOC_TradeGlobal.init(mActivity);
    DeviceInfoHelper.initDeviceInfo(mActivity);
    // Started before setViews, so on this first call mPopWindow is still null and its refresh
    // animation is skipped; the callbacks use mTvServerList and mPopWindow, which setViews
    // assigns.
    execGetServerList();
    setViews(root);
    setListeners();
    // Guarded because onStart and onHiddenChanged also register, and EventBus rejects registering
    // the same subscriber twice.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    return root;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Kept for the initialisation calls in onCreateView, which runs after onAttach.
    mActivity = activity;
    LogUtil.i(TAG, "onAttach:  .........");
  }

  @Override
  public void onStart() {
    super.onStart();
    LogUtil.i(TAG, "onStart:  .........");
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Runs only until a trade login succeeds, so coming back to the screen afterwards does not
    // reset the account field and server index.
    if (!SOC_TradeGlobal.flag_trade_logined) initData();

    // 连接断开重连逻辑
    if (NetWorekHelp.getReConnectStatus()) {
      // The flag is cleared before retrying, so one reconnect gives one automatic login; the
      // fields are refilled from the id and password saved by the last successful login, then
      // execLogin applies its usual checks.
      NetWorekHelp.clearReConnectStatus();

      mEtAccount.setText(SOC_TradeGlobal.tradeLoginId);
      mEtPwd.setText(SOC_TradeGlobal.tradeLoginPwd);

      execLogin();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    LogUtil.i(TAG, "onStop:  .........");
    // Unregistered while stopped; onStart or onHiddenChanged register again when the screen
    // returns.
    if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LogUtil.i(TAG, "onDestroy:  .........");
    if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
  }


  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      // The login state may have changed while the fragment was hidden, so the real-time login
      // link is re-evaluated.
      setRealLoginShow();

      if(!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(BrokerAccountEvent accountEvent) {
    // Both outcomes call updateLoginComplete, which decides from
    // SOC_TradeGlobal.flag_trade_logined rather than from the event status.
    if (1 == accountEvent.status) {
      updateLoginComplete();
    } else {
      updateLoginComplete();
    }
  }

  @Override
  public void onClick(View v) {
    // Clicks from any other view id are ignored.
    int id = v.getId();
    if (id == R.id.bt_login) { // 登录
      execLogin();
    } else if (id == R.id.tv_real_login) { // 实时登录
      execRealLogin();
    } else if (id == R.id.tv_server_list) { // 选择服务器
      execSelectServer();
    } else if (id == R.id.tv_disclaimer) { // 免责申明
      execDisclaimer();
    }
  }

  private void setViews(View root) {
    mEtAccount = (EditText) root.findViewById(R.id.et_account);
    mEtPwd = (EditText) root.findViewById(R.id.et_pwd);
    mTvRealLogin = (TextView) root.findViewById(R.id.tv_real_login);
    mTvServerList = (TextView) root.findViewById(R.id.tv_server_list);
    mBtLogin = (Button) root.findViewById(R.id.bt_login);
    mTvDisclaimer = (TextView) root.findViewById(R.id.tv_disclaimer);

    // The popup starts with the current global server list; its refresh action re-runs
    // execGetServerList, which pushes the new list back through refresh.
    mPopWindow = new SOC_TradeServerListPopWindow(mActivity, mTvServerList, SOC_TradeGlobal.serverList);
    mPopWindow.setOnFreshListener(new SOC_TradeServerListPopWindow.OnFreshListener() {
      @Override
      public void onFresh() {
        execGetServerList();
      }
    });
    // Read only when the intent carries extras; otherwise fromTag stays null and the default route
    // is used.
    if(getActivity().getIntent().getExtras() != null){
      fromTag = getActivity().getIntent().getStringExtra("from");
      code = getActivity().getIntent().getStringExtra("code");
      codeName = getActivity().getIntent().getStringExtra("codeName");
    }

    setRealLoginShow();
  }

  private void setListeners() {
    mTvRealLogin.setOnClickListener(this);
    mBtLogin.setOnClickListener(this);
    mTvServerList.setOnClickListener(this);
    mTvDisclaimer.setOnClickListener(this);
  }

  /**
   * The link shows only when the config is not JYB, the is_need_uni_login resource is true and the
   * stored loginstate is not US_NON_ANONYMOUS; a missing loginstate defaults to US_UNLOGIN, which
   * shows it.
   */
  private void setRealLoginShow() {

    if (BrokerConfig.isJYB()) {
      mTvRealLogin.setVisibility(View.GONE);
    } else {
      if (!getResources().getBoolean(R.bool.is_need_uni_login)) {
        mTvRealLogin.setVisibility(View.GONE);
      } else {
        int state = Broker_User.getInstance(getActivity()).getInt("loginstate", Broker_AccountBase.US_UNLOGIN);
        if (state == Broker_AccountBase.US_NON_ANONYMOUS) {
          mTvRealLogin.setVisibility(View.GONE);
        } else {
          mTvRealLogin.setVisibility(View.VISIBLE);
        }
      }
    }
  }


  /**
   * 相关初始化
   */
  private void initData() {

    mUid = Broker_User.getInstance(context)
        .getString("uid", "");

    String packName = context.getPackageName();

    String name = "";

    // A package name ending in the private broker key uses one shared key; any other package uses
    // a per-user key, for example uid "42" gives "soc_prefer_login_name_42". execRememberAccount
    // applies the same rule, so both must change together.
    if (packName.endsWith(getString(R.string.soc_private_broker_key))) {
      name = JPreferences.getInstance(mActivity).getString("soc_prefer_login_name", "");
    } else {
      name = JPreferences.getInstance(mActivity).getString("soc_prefer_login_name_"+mUid, "");
    }

    mEtAccount.setText(name);

    // Puts the cursor after the remembered account text.
    mEtAccount.setSelection(mEtAccount.getText().length());
    // Resets the choice to the first server in the list.
    SOC_TradeGlobal.serverIndex = 0;

    loadingDialog = new LoadingDialog(mActivity);
  }


  /**
   * 登录
   */
  private void execLogin() {

    mDataService = SOC_TradeDataService.getInstance();
    // Field values are read here on the main thread and captured as finals, because the worker
    // thread below must not touch the views.
    final String account = mEtAccount.getText().toString();
    final String pwd = mEtPwd.getText().toString();

    // Only empty strings are rejected; whitespace passes through to the server.
    if ("".equals(account) || "".equals(pwd)) {
      Toast toast = Toast.makeText(getActivity(), R.string.soc_trade_login_login_warning, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      return;
    }

    //check connect
    if (!NetWorekHelp.checkNetWorkStatus(getActivity())) {
      Toast toast = Toast.makeText(getActivity(), R.string.soc_trade_order_result_conn_error, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      return;
    }

    if (loadingDialog != null) {
      loadingDialog.show();
    }

    // The blocking login call runs on its own thread; the map keys are the ones the data service
    // expects.
    new Thread() {
      @Override
      public void run() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userID", account);
        params.put("userPWD", pwd);
        params.put("MAC", SOC_TradeGlobal.SYSTEM_MAC_ADDRESS);
        params.put("device_ID", BrokerDeviceUtils.getDeviceId(getActivity()));
        Map<String, Object> baseMap = mDataService.login(params);
        // Result "1" means success, "0" sends the user to change the password, and any other value
        // shows an error.
        userInfo = SOC_DataConverter.getDataModel(baseMap, SOC_UserInfo.class);
        //登录成功
        if (userInfo.result.equals("1")) {
          // Stored before branching because the 2FA branch and isExpired read the saved login id
          // from SOC_TradeGlobal.
          saveLoginInfo(userInfo.loginId, userInfo.loginPwd, userInfo);
          //2FA绑定页面
          if (SOC_TradeGlobal.loginStatus == 2) {
            mHandler.post(new Runnable() {

              @Override
              public void run() {
                closeDialog();
                // 清除密码
                mEtPwd.setText("");
                // 保存登录账号
                execRememberAccount();
                Toast.makeText(mActivity, getString(R.string.soc_tip_2fa_not_bind), Toast.LENGTH_LONG).show();
              }
            });

          } else  if (userInfo.isNeed2Fa != null && userInfo.isNeed2Fa.equals("1")) {
            //2FA双因子验证
            mHandler.post(new Runnable() {

              @Override
              public void run() {
                closeDialog();
                // 清除密码
                mEtPwd.setText("");
                // 保存登录账号
                execRememberAccount();
                LogUtil.e("2fa 成功", "");
                SOC_TradeGlobal.flag_trade_logined = true;
                if (!isExpired(SOC_TradeGlobal.tradeLoginId)) {
                  try {
                    BrokerRouteUtils.loginMarket(getActivity(), SOC_TradeGlobal.tradeLoginId, "admin", "");
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }
              }
            });
          } else {
            // This branch sets the flag, remembers the account and starts the market login
            // directly on the login thread without a handler post, and it does not close the
            // loading dialog.
            SOC_TradeGlobal.flag_trade_logined = true;
            // 保存登录账号
            execRememberAccount();
            // isExpired returns true once it has posted its dialog, and the market login is
            // skipped here; the dialog's cancel action makes that call instead.
            if (!isExpired(account)) {
              try {
                BrokerRouteUtils.loginMarket(getActivity(), account, "admin", "");
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }
        } else if (userInfo.result.equals("0")) {
          mHandler.post(new Runnable() {

            @Override
            public void run() {
              closeDialog();
              SOC_ChangePwdActivity.intentMe(mActivity);
            }

          });
        } else if (!userInfo.result.equals("1")) {
          mHandler.post(new Runnable() {
            @Override
            public void run() {
              closeDialog();
              // The server's errMsg is preferred; the generic failure text is used when it is
              // empty or null.
              if (!TextUtils.isEmpty(userInfo.errMsg)) {
                Toast.makeText(getActivity(), userInfo.errMsg, Toast.LENGTH_SHORT).show();
              } else {
                Toast.makeText(getActivity(), context.getString(R.string.soc_Logon_failure), Toast.LENGTH_SHORT).show();
              }
            }
          });
        }

      }
    }.start();
  }


  private void closeDialog() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  /**
   * 密码过期判断
   */
  private boolean isExpired(final String account) {
    // Compared case-insensitively, so "y" counts as expired. The method returns true at once, and
    // the dialog appears later on the main thread.
    if (SOC_TradeGlobal.isExpired.toUpperCase().equals("Y")) {
      mHandler.post(new Runnable() {

        @Override
        public void run() {
          loadingDialog.dismiss();
          // The message is the prefix text, then passwordExpirationDate, then the suffix text.
          final SOC_AlertDialog3 dialog = new SOC_AlertDialog3(getActivity(), context.getResources().getString(R.string.soc_tip_expired_fore) + SOC_TradeGlobal.passwordExpirationDate + context.getResources().getString(R.string.soc_tip_expired_after), context.getResources().getString(R.string.soc_tip_warm));
          dialog.setCanceledOnTouchOutside(false);
          dialog.setCancelable(false);
          TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
          tv_content.setTextSize(14);
          tv_content.setPadding(13, 0, 13, 0);
          // Confirm clears the logged-in flag and the password and opens the password change;
          // cancel shows the loading dialog again and continues with the market login for the
          // given account.
          dialog.setOnClickOkListener(new SOC_AlertDialog3.onClickCmiDialog2Listener() {
            @Override
            public void comfirm() {
              dialog.dismiss();
              // 清除密码
              SOC_TradeGlobal.flag_trade_logined = false;
              mEtPwd.setText("");
              mEtPwd.setSelection(0);
              SOC_ChangePwdActivity.intentMe(mActivity);
            }

            @Override
            public void cancel() {
              dialog.dismiss();
              loadingDialog.show();
              try {
                BrokerRouteUtils.loginMarket(getActivity(), account, "admin", "");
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

  /**
   * 登录到第三方服务器
   */
  private void loginToMarket() {
    // Third-party login of type "trade". With a broker key "abc" and login id "1001", userId is
    // "ABC.1001" and the token is the MD5 hex of "abc.1001".
    Broker_PersonalLogic logic = Broker_PersonalLogic.getInstance(getActivity());
    Broker_RequestThirdLogin request = (Broker_RequestThirdLogin) putSession(new Broker_RequestThirdLogin());
    String packName = getResources().getString(R.string.soc_private_broker_key);


    request.m_3Type = "trade";
    request.m_userId = packName.toUpperCase() + "." + SOC_TradeGlobal.tradeLoginId;
    request.m_token = MD5.hexdigest(packName.toLowerCase() + "." + SOC_TradeGlobal.tradeLoginId);
    logic.thirdPartyLoginPost(request,
        new SuccessCallBack() {
          @Override
          public void success(Broker_Response response) {

            // On success the avatar download starts in the background, there is a 500 ms pause,
            // and then the service packages are queried. Both outcomes of that query, and a failed
            // third-party login, end in updateLoginComplete.
            updateFavicon();

            try {
              Thread.sleep(500);
            } catch (Exception ex) {

            }


            Broker_RequestUserServicePkgs requestPackages = new Broker_RequestUserServicePkgs();
            requestPackages = (Broker_RequestUserServicePkgs) putSession(requestPackages);
            Broker_PersonalLogic personalLogic = Broker_PersonalLogic.getInstance(getActivity());
            personalLogic.queryUserServicePkgs(requestPackages, new ReqCallBack<Broker_ResponseUserServicePkgs>() {
              @Override
              public void success(Broker_ResponseUserServicePkgs responsePackages) {
                Broker_User.getInstance(getActivity())
                    .getInt("user_market_pt", 2);
                updateLoginComplete();
              }

              @Override
              public void fail(Broker_Response response) {
                updateLoginComplete();
              }
            });
          }
        },
        new FailedCallBack() {
          @Override
          public void failed(Broker_Response response) {
            updateLoginComplete();
          }
        }
    );
  }

  /**
   * Posted to the main thread. If no login succeeded it shows userInfo.errMsg; otherwise it clears
   * the password, remembers the account, shows the last-login notice and routes: the main tab
   * activity when the config is not JYB, otherwise the broker history update and then the order
   * screen or the broker binding.
   */
  private void updateLoginComplete() {
    mHandler.post(new Runnable() {

      @Override
      public void run() {

        closeDialog();

        if (!SOC_TradeGlobal.flag_trade_logined) {
          Toast.makeText(getActivity(), userInfo.errMsg, Toast.LENGTH_SHORT).show();
        } else {
          // 清除密码
          mEtPwd.setText("");

          // 保存登录账号
          execRememberAccount();
          // 提示上次登录信息
          showLastLoginInfo();
          // 登录成功
          if (!BrokerConfig.isJYB()) {
            try {
              BrokerRouteUtils.startJYBMainTabActivity(getActivity(), null);
            } catch (Exception e) {
            }
          } else {

            addBrokerToHis();
            JPreferences.getInstance(mActivity).setString("my_last_broker_h", mUid, "SOC");
            try {
              if (fromTag != null && !fromTag.equals("")) {
                // Used when the screen was opened with a "from" extra; the login activity finishes
                // so back does not return here.
                SOC_OrderActivity.intentMe(context, fromTag, code, codeName, "");
                getActivity().finish();
              } else {
                // For login id "1001" the broker id is "soc.1001"; its MD5 hex digest and the
                // current network type are passed to the binding call.
                String brokerId = "soc."+SOC_TradeGlobal.tradeLoginId;
                // md5加密
                String broker = com.sina.weibo.sdk.utils.MD5.hexdigest(brokerId);
                String net = JNetUtil.getNetType(context);
                JPreferences.getInstance(mActivity).setString("my_last_broker_h", mUid, "SOC");
                BrokerRouteUtils.bindBrokerAndStartJybMainTabActivity(getActivity(), "soc", broker, brokerId, net);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      }

    });
  }

  //保存登录的账号
  private void execRememberAccount() {

    // Stores the current account field text under the same key that initData reads from.
    String name = "";

    String packName = context.getPackageName();

    if (packName.endsWith(getString(R.string.soc_private_broker_key))) {
      name = "soc_prefer_login_name";
    } else {
      name = "soc_prefer_login_name_" + mUid;
    }

    JPreferences.getInstance(getActivity()).setString(name, mEtAccount.getText().toString());
  }

  private void addBrokerToHis() {
    // The history set is kept per uid; adding "SOC" to the set cannot create a duplicate, and the
    // whole set is written back.
    HashSet<String> brokers = (HashSet) JPreferences.getInstance(mActivity)
        .getStringSet("my_broker_h", mUid, new HashSet<String>());

    if (!brokers.contains("SOC") || !brokers.contains("SOC")) {
      brokers.add("SOC");
    }

    JPreferences.getInstance(mActivity).setStringSet("my_broker_h", mUid, brokers);
  }


  // 实时登录
  private void execRealLogin() {

    BrokerRouteUtils.OpenRealTimeActivity(getActivity());

  }

  // 选择服务器
  private void execSelectServer() {
    mPopWindow.setOnClickOkListener(new SOC_TradeServerListPopWindow.OnClickOkListener() {

      @Override
      public void onClickOk(int position) {
        // An out-of-range position falls back to the first server; with three servers, position 5
        // selects index 0.
        if (position >= 0 && position < SOC_TradeGlobal.serverList.size())
          SOC_TradeGlobal.serverIndex = position;
        else SOC_TradeGlobal.serverIndex = 0;
        mTvServerList.setText(SOC_TradeGlobal.serverList.get(SOC_TradeGlobal.serverIndex).name);
      }
    });
    mPopWindow.show();
  }

  /**
   * 保存信息
   *
   * @param loginId
   * @param loginPwd
   * @param info
   */
  private void saveLoginInfo(String loginId, String loginPwd, SOC_UserInfo info) {
    // Kept in static fields so the reconnect path in onResume, the 2FA branch, isExpired and the
    // broker routing can read them after this call.
    SOC_TradeGlobal.tradeLoginId = loginId;
    SOC_TradeGlobal.tradeLoginPwd = loginPwd;
    SOC_TradeGlobal.tradeUserInfo = info;
  }


  // 免责申明
  private void execDisclaimer() {
    startActivity(new Intent(getActivity(), SOC_DisclaimerActivity.class));
  }

  // 获取服务器列表
  private void execGetServerList() {
    String url = "";

    // 从远程服务获取表
    boolean isUAT = ResConfigHelper.isUAT(mActivity, R.bool.soc_is_uat);
    // The UAT resource flag chooses which update URL is used.
    if (isUAT) url = getResources().getString(R.string.soc_trade_server_update_url_uat);
    else url = getResources().getString(R.string.soc_trade_server_update_url);

    if (mPopWindow != null) mPopWindow.startRefreshAnimation();
    mDataService = SOC_TradeDataService.getInstance();
    mDataService.getTradeServerList(url, new SOC_TradeDataService.SuccessCallBack() {

      @Override
      public void success(ArrayList<ServerInfo> serverList) {
        LogUtil.e("", "成功");
        // The fetched list replaces the global one, and each name is converted by
        // SOC_Agent.getTraditionalChinese before display. A null or empty list leaves the label
        // unchanged.
        SOC_TradeGlobal.serverList = serverList;
        if (SOC_TradeGlobal.serverList != null && SOC_TradeGlobal.serverList.size() > 0) {
          for (ServerInfo s : SOC_TradeGlobal.serverList) {
            s.name = SOC_Agent.getTraditionalChinese(s.name);
          }
          mTvServerList.setText(SOC_TradeGlobal.serverList.get(SOC_TradeGlobal.serverIndex).name);
        }
        mPopWindow.refresh(SOC_TradeGlobal.serverList);
        if (mPopWindow != null) mPopWindow.endRefreshAnimation();
      }

    }, new SOC_TradeDataService.FailedCallBack() {

      @Override
      public void failed() {
        LogUtil.e("", "失败");

        // 从本地读取表
        boolean isUAT = ResConfigHelper.isUAT(mActivity, R.bool.soc_is_uat);
        // The fallback loads the bundled array matching the same UAT flag; that array must have an
        // entry at serverIndex for the label update below to succeed.
        if (isUAT) SOC_TradeGlobal.serverList = ResConfigHelper.getServerList(mActivity, R.array.soc_server_list_uat);
        else SOC_TradeGlobal.serverList = ResConfigHelper.getServerList(mActivity, R.array.soc_server_list);

        mTvServerList.setText(SOC_TradeGlobal.serverList.get(SOC_TradeGlobal.serverIndex).name);
        mPopWindow.refresh(SOC_TradeGlobal.serverList);
        if (mPopWindow != null) mPopWindow.endRefreshAnimation();
      }

    });

  }

  public void execGetJybServer() {
  }

  private void updateFavicon() {
    Broker_UrlBuilder builder = new Broker_UrlBuilder();
    // The request asks for a 108 x 108 image for the stored uid and session, from the price server
    // host.
    final String path = builder.setHost(BrokerRouteUtils.getPriceServer()).setPath("/jybapp/user-settings/headimg")
        .append("uid", String.valueOf(Broker_User.getInstance(getActivity()).getString("uid", "")))
        .append("w", String.valueOf(108))
        .append("h", String.valueOf(108))
        .append("session", Broker_User.getInstance(getActivity()).getString("session", "")).build();
    // Runs on its own thread with a 5-second connect timeout. Only an HTTP 200 response is decoded
    // and cached as "haveFavicon" in the "Favicon" cache; the stream and connection are released
    // in finally blocks, and any exception is only printed.
    new Thread(new Runnable() {
      @Override
      public void run() {
        HttpURLConnection conn = null;
        try {
          URL url = new URL(path);
          conn = (HttpURLConnection) url.openConnection();
          conn.setConnectTimeout(5 * 1000);
          conn.setRequestMethod("GET");
          int responseCode = conn.getResponseCode();
          if (responseCode == 200) {
            InputStream bitmapImage = conn.getInputStream();
            try {
              Bitmap faviconBitmap = BitmapFactory.decodeStream(bitmapImage);
              ACache.get(getActivity(), "Favicon").put("haveFavicon", faviconBitmap);
            } finally {
              bitmapImage.close();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          if (conn != null) conn.disconnect();
        }
      }
    }).start();
  }

  // 提示上次登录信息
  private void showLastLoginInfo() {
    // Nothing is shown when deviceStatus is null or "0".
    if (SOC_TradeGlobal.deviceStatus == null) return;
    if (SOC_TradeGlobal.deviceStatus.equals("0"))
      return;
    // The text is the title line, then "IP:" plus the client IP, a new line with the last login
    // time, the device after two spaces, and a success or failure label (success only for
    // "SUCCESS"); each missing part is left out.
    String message = getString(R.string.soc_2fa_last_login_title) + "\n";
    String ipMessage = "IP:";
    if (SOC_TradeGlobal.clientIp != null)
      ipMessage = ipMessage + SOC_TradeGlobal.clientIp;
    if (SOC_TradeGlobal.lastLogintime != null)
      ipMessage = ipMessage + "\n" + SOC_TradeGlobal.lastLogintime;
    if (SOC_TradeGlobal.lastDevice != null)
      ipMessage = ipMessage + "  " + SOC_TradeGlobal.lastDevice;
    if (SOC_TradeGlobal.lastloginstatus != null) {
      if (SOC_TradeGlobal.lastloginstatus.equals("SUCCESS")) {
        ipMessage = ipMessage + "  " + getString(R.string.soc_2fa_last_login_status_success);
      } else {
        ipMessage = ipMessage + "  " + getString(R.string.soc_2fa_last_login_status_fail);
      }
    }
    message = message + ipMessage;

    Toast.makeText(getActivity(),message,Toast.LENGTH_LONG).show();
  }
}
