/*
 * Hosts the trading screen's three tabs, account, delegation and query, as tagged fragments in one
 * container. A RadioGroup selects the tab, and a TabIndicator image slides under the checked
 * button. Each switch hides all three fragments and shows one in a single transaction. While trade
 * login is flagged and the socket is connected, a 3-second timer watches the socket. When the
 * socket drops, it hands off on the main thread to a reconnect timer that polls network status.
 * onStop and onDestroy cancel both timers.
 */
package com.ixnelia.soc.ui.ibroker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.util.NetWorekHelp;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;
import com.ixnelia.soc.ui.SOC_AccountFragment;
import com.ixnelia.soc.ui.SOC_DelegationFragment;
import com.ixnelia.soc.ui.SOC_QueryFragment;
import com.ixnelia.soc.ui.SOC_TradeBaseActivity;
import com.fennoto.basebrokers.base.Broker_AccountBase;
import com.fennoto.basebrokers.base.Broker_User;

import java.util.Timer;
import java.util.TimerTask;

public class IB_SOC_MainTradeActivity extends SOC_TradeBaseActivity {

    private static final String TAG = IB_SOC_MainTradeActivity.class.getSimpleName();
    private SOC_TradeDataService mDataService;
    /**
     * Created when the activity is constructed on the main thread, so timer callbacks post UI work
     * back to that thread through it.
     */
    private Handler mHandler = new Handler();
    private Activity mActivity;
    //个人中心
    private Fragment mFgAccount;
    //委托
    private Fragment mFgDelegation;
    //交易查询
    private Fragment mFgQuery;
    private static final String FRAGMENT_ACCOUNT_SOC = "fragment_account_SOC";
    private static final String FRAGMENT_DELEGATION_SOC = "fragment_delegation_SOC";
    private static final String FRAGMENT_QUERY_SOC = "fragment_query_SOC";

    /**
     * The only socket-monitor timer that counts. A callback queued by any other timer compares
     * against this field and exits.
     */
    private Timer monitorTimer;
    private Timer reconnectTimer;
    private ImageButton mIbBack;

    private RadioGroup mRgTab;
    private RadioButton mRbAccount, mRbDelegation, mRbQuery;
    private LinearLayout mLlContainer;
    private FragmentManager mFm;
    private TabIndicator mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataService = SOC_TradeDataService.getInstance();
        setContentView(R.layout.ib_soc_fragment_main_trade);
        mActivity = this;
        setViews();
        setListeners();
        initData();
        LogUtil.i(TAG, "savedInstanceState == null is "+(savedInstanceState == null));
        // Checks the delegation tab only on a fresh start. That fires the change listener, which
        // calls switchTab, so it must follow initData, where mFm is set. On recreation it is
        // skipped, and fragments restored by the manager are found again by tag.
        if(savedInstanceState == null){
            initUIState();
        }
    }

    /**
     * Monitoring restarts on every start and ends in onStop, so it runs only while the activity is
     * visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        checkLogin();
    }

    @Override
    public void onStop() {
        super.onStop();
        endSocketMonitor();
        endReconnectMonitor();
    }

    private void setViews() {
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        mRgTab = (RadioGroup) findViewById(R.id.rg_trade_tab);
        mRbAccount = (RadioButton) findViewById(R.id.rb_trade_account);
        mRbDelegation = (RadioButton) findViewById(R.id.rb_trade_delegation);
        mRbQuery = (RadioButton) findViewById(R.id.rb_trade_query);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_trade_container);
        ImageView ivIndiator = (ImageView) findViewById(R.id.iv_tab_indicator);
        mIndicator = new TabIndicator(ivIndiator);
        TextView status_bar = (TextView)findViewById(R.id.tv_status_bar);
        RelativeLayout rl_title_bar = (RelativeLayout)findViewById(R.id.rl_title_bar);
        brokerChangeBGUtils.changeTitleBar(status_bar,
                rl_title_bar,mIbBack);
    }

    private void setListeners() {
        // Maps the checked button to tab index 0, 1 or 2 for the indicator; an unknown id leaves
        // index 0.
        mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchTab(checkedId);
                int index = 0;
                if (R.id.rb_trade_account == checkedId) {
                    index = 0;
                } else if (R.id.rb_trade_delegation == checkedId) {
                    index = 1;
                } else if (R.id.rb_trade_query == checkedId) {
                    index = 2;
                }
                mIndicator.offSet(index, 0f);
            }
        });
        mIbBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        endSocketMonitor();
        endReconnectMonitor();
        LogUtil.i(TAG, "onDestroy:关闭检测连接状态");
    }

    @SuppressLint("NewApi")
    private void initData() {
        mFm = getSupportFragmentManager();

    }

    private void initUIState() {
        mRbDelegation.setChecked(true);
    }

    /**
     * Looks each fragment up by tag before creating it, so a fragment restored after recreation is
     * reused and not added twice. All existing fragments are hidden first, so exactly the chosen
     * one is visible after commit.
     */
    private void switchTab(int type) {
        FragmentTransaction ft = mFm.beginTransaction();
        Fragment f = null;
        hideAllFragment(ft);
        if (type == R.id.rb_trade_account) {
            mFgAccount = mFm.findFragmentByTag(FRAGMENT_ACCOUNT_SOC);
            if (mFgAccount == null) {
                mFgAccount = SOC_AccountFragment.newInstance();
                ft.add(R.id.ll_trade_container, mFgAccount, FRAGMENT_ACCOUNT_SOC);
            }
            f=mFgAccount;
        }else if (type == R.id.rb_trade_delegation) {
            mFgDelegation = mFm.findFragmentByTag(FRAGMENT_DELEGATION_SOC);
            if (mFgDelegation == null) {
                mFgDelegation = SOC_DelegationFragment.newInstance();
                ft.add(R.id.ll_trade_container, mFgDelegation, FRAGMENT_DELEGATION_SOC);
            }
            f=mFgDelegation;
        } else if (type == R.id.rb_trade_query) {
            mFgQuery = mFm.findFragmentByTag(FRAGMENT_QUERY_SOC);
            if (mFgQuery== null) {
                mFgQuery = SOC_QueryFragment.newInstance();
                ft.add(R.id.ll_trade_container, mFgQuery, FRAGMENT_QUERY_SOC);
            }
            f=mFgQuery;
        }else{
            mFgAccount = mFm.findFragmentByTag(FRAGMENT_ACCOUNT_SOC);
            if (mFgAccount == null) {
                mFgAccount = SOC_AccountFragment.newInstance();
                ft.add(R.id.ll_trade_container, mFgAccount, FRAGMENT_ACCOUNT_SOC);
            }
            f=mFgAccount;
        }
        ft.show(f).commit();
    }

    private void hideAllFragment(FragmentTransaction ft) {
        Fragment fg = mFm.findFragmentByTag(FRAGMENT_ACCOUNT_SOC);
        if (fg != null) {
            ft.hide(fg);
        }
        fg = mFm.findFragmentByTag(FRAGMENT_DELEGATION_SOC);
        if (fg != null) {
            ft.hide(fg);
        }
        fg = mFm.findFragmentByTag(FRAGMENT_QUERY_SOC);
        if (fg != null) {
            ft.hide(fg);
        }
    }

    /**
     * Cancels any earlier monitor and schedules checks every 3000 ms starting now. When the
     * connection is missing or closed and the trade-login flag is set, the reaction runs on the
     * main thread.
     */
    private void startSocketMonitor() {
        if (monitorTimer != null) {
            monitorTimer.cancel();
        }
        final Timer timer = new Timer();
        monitorTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if ((mDataService.socket_conn == null || !mDataService.socket_conn.isConnected())) {
                    if (SOC_TradeGlobal.flag_trade_logined) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Drops a callback queued by a timer that was since replaced or
                                // ended; endSocketMonitor nulls the field, so the comparison
                                // fails.
                                if (monitorTimer != timer) {
                                    return;
                                }
                                monitorTimer.cancel();
                                // Reads the stored login state, with US_UNLOGIN as the default;
                                // only a US_NON_ANONYMOUS user is routed through networkExitTrade
                                // before reconnect polling starts.
                                int LoginType = Broker_User.getInstance(
                                        mActivity).getInt("loginstate",
                                        Broker_AccountBase.US_UNLOGIN);
                                if (LoginType == Broker_AccountBase.US_NON_ANONYMOUS) {
                                    networkExitTrade();
                                }
                                LogUtil.i(TAG, "startSocketMonitor:检测连接状态  断开");
                                startReconnectMonitor();
                            }
                        });
                    }
                }
            }
        }, 0, 3000);
    }

    /**
     * Starts the socket monitor only if the login flag is set and the socket is already connected;
     * otherwise no monitoring runs.
     */
    private void checkLogin() {
        if (SOC_TradeGlobal.flag_trade_logined) {
            if (mDataService.socket_conn != null && mDataService.socket_conn.isConnected()) {
                startSocketMonitor();
            }
        }
    }

    private void endSocketMonitor() {
        if (monitorTimer != null)
            monitorTimer.cancel();
        monitorTimer = null;
    }

    /**
     * Replaces any running reconnect timer and polls NetWorekHelp.checkNetWorkStatus every 3000
     * ms. On the first check that reports a network, the main-thread callback cancels this timer,
     * so the polling stops after one success.
     */
    private void startReconnectMonitor() {
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
        }
        reconnectTimer = new Timer();
        reconnectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (NetWorekHelp.checkNetWorkStatus(context)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            int LoginType = Broker_User.getInstance(
                                    mActivity).getInt("loginstate",
                                    Broker_AccountBase.US_UNLOGIN);
                            if (LoginType == Broker_AccountBase.US_NON_ANONYMOUS) {
                            }
                            endReconnectMonitor();
                        }
                    });
                }
            }
        }, 0, 3000);
    }

    private void endReconnectMonitor() {
        if (reconnectTimer != null)
            reconnectTimer.cancel();
    }

    /**
     * Positions the tab underline by horizontal translation, with the screen width split into
     * three equal tab slots.
     */
    public class TabIndicator {
        public View indicator;
        public float tabInterval;
        public float mOffset;
        public float initOffset;
        public static final int TAB_NUM = 3;
        public float indicatorWidth;
        public int screenWidth;

        public TabIndicator(View view) {
            indicator = view;
            indicator.measure(0, 0);
            indicatorWidth = getResources().getDimension(R.dimen.trade_tab_indicator_width);
            screenWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
            // Centres the indicator in the first slot. With screenWidth 1080 and indicatorWidth
            // 60, tabInterval is 360 and the start offset is 180 - 30 = 150.
            tabInterval = screenWidth / 3f;
            mOffset = tabInterval / 2 - indicatorWidth / 2;
            initOffset = mOffset;
            indicator.setTranslationX(mOffset);
        }

        public void offSet(int position, float percentageOffset) {
            // Moves by whole slots plus a fraction of one. With the numbers above, offSet(2, 0f)
            // gives 2 * 360 + 150 = 870, the centre of the third slot less half the indicator.
            mOffset = position * tabInterval + initOffset + percentageOffset * tabInterval;
            indicator.setTranslationX(mOffset);
        }
    }

}
