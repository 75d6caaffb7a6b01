/*
 * Hosts the trade tab and shows either a login child fragment or a trade child fragment for the
 * broker key in BrokerConfig.currentBrokerKey. onCreateView binds the views, wires the listeners,
 * loads two broker-key lists from array resources and registers with EventBus. Both onResume and
 * un-hiding run inThis, which restyles the title bar for the night or day skin. inThis then sets
 * button visibility and the title by whether BrokerRouteUtils reports the trade as alive, and ends
 * with switchView. switchView hides both tagged children, reuses or creates the one it needs and
 * shows it. It keeps curFragment pointing at that child, so the show and hide callbacks reach it
 * when it implements ITradeFragment.
 */
package com.fennoto.basebrokers.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.utils.AccountUtils;
import com.fennoto.basebrokers.utils.BrokerConfig;
import com.fennoto.basebrokers.utils.BrokerGlobalFlag;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerResHelper;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.basebrokes.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易的tab，用于显示交易首页和交易登录
 */
public class TradeFragmentBroker extends Fragment {
    private static final String TAG = TradeFragmentBroker.class.getSimpleName();

    /**
     * Tags the children are added under in the child FragmentManager. switchView and
     * hideAllFragment look children up by these tags, so a child that already exists is reused
     * rather than added again.
     */
    private static final String FRAGMENT_LOGIN = "fragment_login";
    public static final String FRAGMENT_TRADE = "fragment_trade";

    private LinearLayout mLlContainer;
    /**
     * Both child fields are refreshed from findFragmentByTag inside switchView before use, so they
     * follow the manager's current state.
     */
    private Fragment mFgLogin;
    private Fragment mFgTrade;
    private FragmentManager mFm;
    private Activity mActivity;
    /**
     * The child most recently shown by switchView, and the receiver of the ITradeFragment show and
     * hide callbacks.
     */
    public Fragment curFragment;

    private TextView mTvStatusBar;
    private RelativeLayout mRlTitle;
    private RadioGroup mRgTradeTab;
    private RadioButton mRbTrade;
    private RadioButton mRbEipo;
    private ImageButton mIbSetting;
    private ImageButton mIbOpenAccount;
    private TextView mTvTitle;
    private ImageView mIbUserCenter;

    /**
     * Filled in initData from array resources. The first list holds brokers that get the trade/IPO
     * radio tabs when logged in; the second holds brokers whose setting button stays hidden when
     * logged in.
     */
    private ArrayList<String> needNewEipoBroker;
    private ArrayList<String> noNeedSettingBroker;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the setting button's click listener, which builds its Intent from this
        // Activity; onDetach clears it.
        this.mActivity = activity;
        BrokerLogUtil.i(TAG, "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
        BrokerLogUtil.i(TAG, "onDetach");
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView, so a recreated view registers again. The
        // isRegistered check there prevents a second registration.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BrokerLogUtil.i(TAG, "savedInstanceState == null is " + (savedInstanceState == null));
        View view = inflater.inflate(R.layout.trade_fragment_broker, container, false);
        // Order matters: the views must be bound before listeners are set on them. initData must
        // run before onResume reaches inThis, which needs mFm and both broker lists.
        setViews(view);
        setListeners();
        initData();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        BrokerLogUtil.i(TAG, "onCreateView");
        // Marks the tab as visible. onHiddenChanged clears and sets this flag as the tab is hidden
        // and shown.
        BrokerGlobalFlag.setTradeFragmentFlag(true);
        return view;
    }

    /**
     * Delivered on the main thread because it touches a view. It refreshes only the user icon when
     * a session is reported invalid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionInvalidEvent sessionInvalidEvent) {
        BrokerLogUtil.e("TradeFragmentBroker", "SessionInvalidEvent   ");
        BrokerRouteUtils.showUserIcon(getActivity(), mIbUserCenter);
    }

    @Override
    public void onResume() {
        super.onResume();
        //切换券商后改变皮肤
        inThis();
        BrokerLogUtil.i(TAG, "onResume");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // The current child is told it is hidden before the visibility flag is cleared.
            if (curFragment instanceof ITradeFragment) {
                ((ITradeFragment) curFragment).onParentFragmentHidden();
            }
            BrokerGlobalFlag.setTradeFragmentFlag(false);
        } else {
            // Un-hiding re-runs the full refresh, so the broker key read at this moment decides
            // the title, buttons and child.
            inThis();
            BrokerGlobalFlag.setTradeFragmentFlag(true);
        }
        BrokerLogUtil.e(TAG, "onHiddenChanged:" + hidden);
    }

    /**
     * Order here: notify the child, restyle for the skin, set the buttons and title for the login
     * state, then switchView. Title strings are looked up by name; for example, key "csi" uses
     * "csi_trade_title" when logged in and "csi_trade_login_title" when not.
     */
    private void inThis() {
        if (curFragment instanceof ITradeFragment) {
            ((ITradeFragment) curFragment).onParentFragmentShow();
        }
        changeTrueTradeTitleSkin();
        changeTradeSettingSkin();
        changeOpenAccountSkin();
        String currentBrokerKey = BrokerConfig.currentBrokerKey;
        if (BrokerRouteUtils.isTradeAlive(currentBrokerKey)) {
            if (noNeedSettingBroker.contains(currentBrokerKey)) {
                mIbSetting.setVisibility(View.GONE);
            } else {
                mIbSetting.setVisibility(View.VISIBLE);
            }
            mIbOpenAccount.setVisibility(View.GONE);
            // The named string must exist. getIdentifier returns 0 when it does not, and
            // getString(0) then throws, because this lookup is outside the try below.
            mTvTitle.setText(getString(getResources().getIdentifier(currentBrokerKey + "_trade_title", "string", getActivity().getPackageName())));
        } else {
            mIbSetting.setVisibility(View.GONE);
            mIbOpenAccount.setVisibility(View.VISIBLE);
            mTvTitle.setText(getString(getResources().getIdentifier(currentBrokerKey + "_trade_login_title", "string", getActivity().getPackageName())));
        }
        // The per-broker "_show_open_account" string is optional: if it is missing, the exception
        // is caught and the visibility set above stands. A value of "0" hides the open-account
        // button even when logged out.
        try {
            String sOpenAccount = getString(getResources().getIdentifier(currentBrokerKey + "_show_open_account", "string", getActivity().getPackageName()));
            if (sOpenAccount.equals("0")) {
                mIbOpenAccount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs last so the child shown matches the title bar state set above.
        switchView();
    }


    private void setViews(View view) {
        mTvStatusBar = view.findViewById(R.id.tv_status_bar);
        mLlContainer = view.findViewById(R.id.ll_jtrade_container);
        mRlTitle = view.findViewById(R.id.rl_title_bar);
        mRgTradeTab = view.findViewById(R.id.rg_broker_trade_tab);
        mRbTrade = view.findViewById(R.id.rb_trade);
        mRbEipo = view.findViewById(R.id.rb_ipo);
        // Starts with the trade tab checked, so switchView's rb_trade check succeeds on first
        // display for brokers in needNewEipoBroker.
        mRbTrade.setChecked(true);
        mIbSetting = view.findViewById(R.id.ib_setting);
        mIbOpenAccount = view.findViewById(R.id.ib_open_account);
        mTvTitle = view.findViewById(R.id.trade_title);
        mIbUserCenter = view.findViewById(R.id.ib_center);
    }

    private void setListeners() {

        // Opens the settings Activity class that BrokerRouteUtils returns for the current key. Any
        // exception from the lookup or the launch is caught and printed.
        mIbSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String brokerCode = BrokerConfig.currentBrokerKey;
                BrokerLogUtil.i(TAG, "brokerCode:  " + brokerCode);
                try {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, BrokerRouteUtils.getSettinActivity(brokerCode));
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        mIbOpenAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This choice reads AccountUtils.getBrokerKey(), not
                // BrokerConfig.currentBrokerKey. Key "csc" opens a web page in a viewer Activity;
                // every other key goes to the open-account SDK screen.
                if (TextUtils.equals(AccountUtils.getBrokerKey(), "csc")){
                    Uri uri = Uri.parse("https://open-account.example/kh/");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }else {
                    BrokerRouteUtils.startOpenSDKActivity(getActivity());
                }
            }
        });

        mIbUserCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerRouteUtils.startPersonalActivity(getActivity());
            }
        });

        // Any tab change re-runs switchView, which reads the checked button id to decide what to
        // show.
        mRgTradeTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switchView();
            }
        });
    }

    private void initData() {
        // The child manager ties both children to this fragment's lifecycle and is where the tags
        // are searched.
        mFm = getChildFragmentManager();
        // 登录状态时是否隐藏交易设置
        needNewEipoBroker = BrokerResHelper.getCommonList(getActivity(), R.array.need_new_eipo_broker);
        noNeedSettingBroker = BrokerResHelper.getCommonList(getActivity(), R.array.no_need_setting_broker);
    }

    /*
         * 进入不同交易时改变对应的设置更多按钮皮肤
         */
    private void changeTradeSettingSkin() {
        if (BrokerRouteUtils.isNightSkin()) {
            mIbSetting.setImageResource(R.drawable.broker_set_more_night);
        } else {
            mIbSetting.setImageResource(R.drawable.broker_set_more);
        }
    }

    /**
     * Looks up in two steps: a string resource holds a drawable's name, and that name is then
     * resolved to a drawable id. For example, a non-"csi" key in day skin reads
     * "broker_trade_open_account_res" and shows the drawable it names. Key "csi" uses its own pair
     * of strings.
     */
    private void changeOpenAccountSkin() {
        if (BrokerConfig.currentBrokerKey.equals("csi")) {
            if (BrokerRouteUtils.isNightSkin()) {
                String Account = getString(getResources().getIdentifier("csi_broker_trade_open_account_night_res", "string", getActivity().getPackageName()));
                mIbOpenAccount.setImageResource(getResources().getIdentifier(Account, "drawable", getActivity().getPackageName()));
            } else {
                String Account = getString(getResources().getIdentifier("csi_broker_trade_open_account_res", "string", getActivity().getPackageName()));
                mIbOpenAccount.setImageResource(getResources().getIdentifier(Account, "drawable", getActivity().getPackageName()));
            }
        } else {
            if (BrokerRouteUtils.isNightSkin()) {
                String Account = getString(getResources().getIdentifier("broker_trade_open_account_night_res", "string", getActivity().getPackageName()));
                mIbOpenAccount.setImageResource(getResources().getIdentifier(Account, "drawable", getActivity().getPackageName()));
            } else {
                String Account = getString(getResources().getIdentifier("broker_trade_open_account_res", "string", getActivity().getPackageName()));
                mIbOpenAccount.setImageResource(getResources().getIdentifier(Account, "drawable", getActivity().getPackageName()));
            }
        }
    }


    /*
     * 根据当前皮肤模式切换标题相关的图标
     */
    private void changeTrueTradeTitleSkin() {
        if (BrokerRouteUtils.isNightSkin()) {
            mIbUserCenter.setImageResource(R.drawable.broker_night_user_icon);
            mRlTitle.setBackgroundResource(R.drawable.broker_night_base_status_bar_bg_grey);
            mTvStatusBar.setBackgroundResource(R.drawable.broker_night_base_status_bar_bg);
        } else {
            mIbUserCenter.setImageResource(R.drawable.broker_base_person_icon_selector);
            mRlTitle.setBackgroundResource(R.drawable.broker_base_title_bar_bg);
            mTvStatusBar.setBackgroundResource(R.drawable.broker_base_status_bar_bg);
        }
        // Runs after the default icon is set, so anything showUserIcon puts on mIbUserCenter
        // replaces it.
        BrokerRouteUtils.showUserIcon(getActivity(), mIbUserCenter);
    }

    /**
     * 进入三方 根据不同券商显示不同UI
     */
    private void switchView() {

        BrokerLogUtil.i(TAG, "trade: 交易");
        String brokerCode = BrokerConfig.currentBrokerKey;
        BrokerLogUtil.i(TAG, "brokerCode:  " + brokerCode);
        if (BrokerRouteUtils.isTradeAlive(brokerCode)) {
            // 已经登陆到了交易模块
            if (needNewEipoBroker.contains(brokerCode)) {
                // 需要展示新的UI
                mRgTradeTab.setVisibility(View.VISIBLE);
                mTvTitle.setVisibility(View.GONE);
                // A transaction is built only while rb_trade is checked. With any other button
                // checked, this branch neither hides nor shows a child.
                if (mRgTradeTab.getCheckedRadioButtonId() == R.id.rb_trade) {
                                FragmentTransaction ft2 = mFm.beginTransaction();
                                // Hiding both tagged children first leaves only curFragment
                                // visible once the commit applies.
                                hideAllFragment(ft2);
                                mFgTrade = mFm.findFragmentByTag(FRAGMENT_TRADE);
                                // The trade child is created only when none exists under its tag;
                                // otherwise the existing instance and its state are reused.
                                if (mFgTrade == null) {
                                    mFgTrade = BrokerRouteUtils.getTradeFragment(brokerCode);
                                    ft2.add(R.id.ll_jtrade_container, mFgTrade, FRAGMENT_TRADE);
                                }
                    curFragment = mFgTrade;
                                // commitAllowingStateLoss avoids the IllegalStateException a plain
                                // commit throws after state is saved, at the cost that this change
                                // can be lost if the state is later restored.
                                ft2.show(curFragment).commitAllowingStateLoss();
                }

            } else {
                // 沿用之前的展示
                mRbTrade.setChecked(true);
                // If rb_ipo was checked, the setChecked call just above fires the group listener,
                // so switchView runs once nested before this branch goes on.
                mRgTradeTab.setVisibility(View.GONE);
                mTvTitle.setVisibility(View.VISIBLE);
                FragmentTransaction ft = mFm.beginTransaction();
                hideAllFragment(ft);
                mFgTrade = mFm.findFragmentByTag(FRAGMENT_TRADE);

                if (mFgTrade == null) {
                    mFgTrade = BrokerRouteUtils.getTradeFragment(brokerCode);
                    ft.add(R.id.ll_jtrade_container, mFgTrade, FRAGMENT_TRADE);
                }
                curFragment = mFgTrade;
                ft.show(curFragment).commitAllowingStateLoss();
            }

        } else {
            // Logged-out path: the radio tabs are hidden, the plain title is shown, and the login
            // child is displayed instead of the trade child.
            mRgTradeTab.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.VISIBLE);
            // 没登录到交易模块
            FragmentTransaction ft = mFm.beginTransaction();
            hideAllFragment(ft);

            mFgLogin = mFm.findFragmentByTag(FRAGMENT_LOGIN);

            if (mFgLogin == null) {
                // Created through BrokerRouteUtils for the current key only when no child exists
                // under FRAGMENT_LOGIN; otherwise the existing one is reused.
                mFgLogin = BrokerRouteUtils.getTradeLoginFragment(brokerCode);
                ft.add(R.id.ll_jtrade_container, mFgLogin, FRAGMENT_LOGIN);
            }
            curFragment = mFgLogin;
            ft.show(curFragment).commitAllowingStateLoss();
        }

    }

    /**
     * Adds hide operations for whichever tagged children exist to the caller's transaction;
     * nothing is committed here.
     */
    private void hideAllFragment(FragmentTransaction ft) {

        Fragment fgLogin = mFm.findFragmentByTag(FRAGMENT_LOGIN);

        if (fgLogin != null) {
            ft.hide(fgLogin);
        }

        Fragment fgTrade = mFm.findFragmentByTag(FRAGMENT_TRADE);
        if (fgTrade != null) {
            ft.hide(fgTrade);
        }
    }

    public static TradeFragmentBroker newInstance() {
        BrokerLogUtil.i(TAG, "newInstance");
        TradeFragmentBroker tradeFragmentBroker = new TradeFragmentBroker();
        // Attaches an empty Bundle as arguments; no values are passed in.
        tradeFragmentBroker.setArguments(new Bundle());
        return tradeFragmentBroker;
    }
}
