/*
 * Hosts the market screen: a title bar, a sliding tab strip and a ViewPager with one page per
 * market tab. The adapter builds each page fragment from a market code, and the static curMarket
 * follows the selected page. showPrompt reads curMarket and the cached power types to show or hide
 * a permission prompt bar. onCreateView registers on EventBus, then binds views, builds the
 * network helper, applies the skin and builds the pager, in that order, because each step uses
 * fields set by the step before it. Main-thread subscribers then react to skin, network, sort,
 * tab, session, message and authority events until onDestroyView unregisters the fragment.
 */
package com.velverio.market.module.markets.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.evdevan.comm.base.BaseFragment;
import com.evdevan.comm.bean.NetworkStateEvent;
import com.evdevan.comm.event.BaseMarketAuthorityEvent;
import com.evdevan.comm.event.ChangeSkinEvent;
import com.evdevan.comm.event.ChangeTabEvent;
import com.evdevan.comm.event.HasNewMessageEvent;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.RequestUserServicePkgs;
import com.evdevan.comm.service.account.ResponseUserServicePkgs;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.NetWorkConnectChangeHelper;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.event.PricePayConfigEvent;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.home.utils.MessageCenterUtils;
import com.velverio.market.module.markets.activity.MarketsSortActivity;
import com.velverio.market.module.markets.bean.FinishMarketSortEvent;
import com.velverio.market.module.markets.bean.MarketTab;
import com.velverio.market.module.markets.callback.MarketFragment3HiddentEvent;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.personal.logic.PersonalLogic;
import com.velverio.market.module.portfolio.fragment.MyStockFragment;
import com.velverio.market.module.portfolio.logic.MarketAuthorityUtils;
import com.velverio.market.module.voice.activity.SearchStockActivity;
import com.velverio.market.util.MarketDialogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Top-level market tab fragment; it is its own click listener, and onClick routes clicks by view
 * id.
 */
public class MarketFragment3 extends BaseFragment implements View.OnClickListener {
    //用于ViewPager滑动之后设置当前市场
    public static String curMarket = "";
    //是否隐藏
    private boolean isMarketHidden;
    /**
     * Public and static; this class only resets it to 0 in each onResume.
     */
    public static int WARRANT_CBBC_RG_POSTION;
    private static final String TAG = "MarketFragment3";

    private RelativeLayout market_fragment3_content;

    private SlidingTabLayout sliding_tab;
    private ViewPager mainMarketVp;
    private ArrayList<MarketTab> mTabs;
    private MarketMainTabFragmentAdapter marketMainTabFragmentAdapter;
    private RelativeLayout rlSetmarketList;
    private ImageView ivSetmarketList;

    private RelativeLayout rlTitleBar;
    private TextView tvStatusBar;
    private ImageView ibCenter;
    private TextView tvTitle;
    private ImageButton my_stock_edit_ib;

    private TextView tvTitleLqlb; // 左上角领取礼券红点标志

    /**
     * Set in onAttach only when the host is a MainTabActivity; shareUrl dereferences it, so that
     * path needs such a host.
     */
    private MainTabActivity mActivity;

    private View rootView;
    private View mTwoCodeLayout;
    private View mQRLayer;
    private ImageButton shareBut;
    private ImageView red_dot_iv;
    /**
     * Holds a bitmap made by shareUrl, kept in a field so onDestroyView can recycle it.
     */
    private Bitmap bitmap;
    private Bitmap bitmap2;

    private RelativeLayout us_prompt_layout;
    private TextView us_prompt_text;
    /**
     * Cached power type for "mkt_us", read from JYB_User with a default of 0 and passed to
     * MarketAuthorityUtils with hk_pt.
     */
    private int us_pt;


    private boolean isClickSortList;

    private int pt;
    private NetWorkConnectChangeHelper netWorkConnectChangeHelper;
    private String country_id;
    private int hk_pt;
    private boolean us_permission;
    private Thread mThread;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.market_fragment_main_tab, container, false);
        // Inflated with no parent and never attached; only its qr_layer child is used, as a bitmap
        // source in shareUrl.
        mTwoCodeLayout = inflater.inflate(R.layout.qr_code_layout, null);

        // EventBus throws if a subscriber registers twice, so the guard keeps a re-created view
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initViews must come first because changeSkin and initData use the views. The helper must
        // exist before changeSkin, which calls it at its end.
        initViews();
        netWorkConnectChangeHelper = new NetWorkConnectChangeHelper(context, rootView);
        changeSkin(MarketConfig.IS_NIGHT_SKIN);
        initData();
        return rootView;
    }


    /**
     * Applies day or night colours to the pager, the bars, the tab strip and the prompt bar;
     * isNight picks the night resource set or the day one.
     */
    private void changeSkin(boolean isNight) {
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mainMarketVp, isNight);
        ChangeSkinUtils.getInstance(context).setBarColorFromWhite(rlSetmarketList, isNight);
        ChangeSkinUtils.getInstance(context).changeHomeTitleBar(tvStatusBar, rlTitleBar, ibCenter);
        if (BaseConfig.IS_NIGHT_SKIN) {
            shareBut.setImageResource(R.drawable.home_newscenter_night_selector);
        } else {
            shareBut.setImageResource(R.drawable.home_newscenter_day_selector);
        }
        ChangeSkinUtils.getInstance(context).changeHomeTitleBar_Search(my_stock_edit_ib);

        ChangeSkinUtils.getInstance(context).setBase666Color(us_prompt_text,MarketConfig.IS_NIGHT_SKIN);
        if (isNight) {
            sliding_tab.setTextUnselectColor(context.getResources().getColor(R.color.night_base_text_color_666));
            sliding_tab.setUnderlineColor(context.getResources().getColor(R.color.night_base_item_divide_color));
            sliding_tab.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
            us_prompt_layout.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_divide_color));
        } else {
            sliding_tab.setTextUnselectColor(context.getResources().getColor(R.color.skin_base_text_color_666));
            sliding_tab.setUnderlineColor(context.getResources().getColor(R.color.jyb_base_color_e5e5));
            sliding_tab.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_white));
            us_prompt_layout.setBackgroundColor(context.getResources().getColor(R.color.skin_white_eee));
        }
        netWorkConnectChangeHelper.changeSkin(MarketConfig.IS_NIGHT_SKIN);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Broadcasts the new hidden state to other subscribers. When the fragment is shown again,
        // the cached power types are re-read, since they may have changed while it was hidden.
        EventBus.getDefault().post(new MarketFragment3HiddentEvent(hidden));
        Log.e("marketFragment3Hiddent", "hiddent = " + hidden);
        this.isMarketHidden = hidden;
        if (!hidden) {
            Log.e("fragment", "fragment onhidden show");
            showUSPrompt();
        }

        super.onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSkinEvent(ChangeSkinEvent event) {
        changeSkin(MarketConfig.IS_NIGHT_SKIN);

        if (ibCenter != null) {
            AccountUtils.showUserIcon(context, ibCenter);
        }
        if (netWorkConnectChangeHelper != null) {
            netWorkConnectChangeHelper.changeSkin(MarketConfig.IS_NIGHT_SKIN);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStateEvent(NetworkStateEvent event) {
        if (netWorkConnectChangeHelper != null) {
            netWorkConnectChangeHelper.dealStateChangeEvent(event);
        }
    }

    private void initViews() {
        us_prompt_layout = (RelativeLayout) rootView.findViewById(R.id.us_prompt_layout);
        us_prompt_text = (TextView) rootView.findViewById(R.id.us_prompt_text);
        market_fragment3_content = (RelativeLayout) rootView.findViewById(R.id.market_fragment3_content);
        mQRLayer = mTwoCodeLayout.findViewById(R.id.qr_layer);
        shareBut = (ImageButton) rootView.findViewById(R.id.my_stock_sharebut);
        red_dot_iv = (ImageView) rootView.findViewById(R.id.red_dot_iv);
        shareBut.setOnClickListener(this);
        // The message-center button shows only when isTradeBook is true.
        if(!MarketApplication.isTradeBook()){
            shareBut.setVisibility(View.GONE);
        }
        tvStatusBar = rootView.findViewById(R.id.tv_status_bar);
        rlTitleBar = rootView.findViewById(R.id.rl_title_bar);
        ibCenter = rootView.findViewById(R.id.ib_center);
        tvTitle = rootView.findViewById(R.id.tv_title);
        my_stock_edit_ib = rootView.findViewById(R.id.my_stock_edit_ib);


        sliding_tab = (SlidingTabLayout) rootView.findViewById(R.id.sliding_tab);
        rlSetmarketList = (RelativeLayout) rootView.findViewById(R.id.rl_setmarket_list);
        ivSetmarketList = (ImageView) rootView.findViewById(R.id.iv_setmarket_list);
        mainMarketVp = (ViewPager) rootView.findViewById(R.id.main_market_vp);


        tvTitleLqlb = rootView.findViewById(R.id.tvTitleLqlb);

        ibCenter.setOnClickListener(this);
        my_stock_edit_ib.setOnClickListener(this);
        rlSetmarketList.setOnClickListener(this);
        // Sizes the status-bar spacer above the title bar.
        HomeUtils.setHomeStatusHeight(tvStatusBar);

    }

    @Override
    public void onResume() {
        super.onResume();
        WARRANT_CBBC_RG_POSTION = 0;
        // Shows the prompt from the cached power types at once, then again when the package
        // request ends.
        execReqServicePkgs();

        Log.e("fragment", "fragment onresum");
        changeButtonImage();

        mUserContext.dealLeftNewUserLogo(tvTitleLqlb);
        netWorkConnectChangeHelper.dealResumeNetworkConnectChange();
    }

    //价格设置页面更新空间
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPricePayConfigEvent(PricePayConfigEvent event) {
        showPrompt();
    }


    //美股权限提示
    private void showUSPrompt() {
        // A missing key reads as 0 for either power type.
        this.us_pt = JYB_User.getInstance(context).getInt("user_us_powerType", 0);
        this.hk_pt = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        showPrompt();
    }

    //判断切换到美股或港股是否开通权限，没有则显示提示文案
    private void showPrompt() {
        // For "mkt_us" the bar depends only on US_FREE_OR_BUY_TITLE and isRealTimeUS. Any other
        // code asks MarketAuthorityUtils for text: for "mkt_hk", an empty result hides the bar and
        // a non-empty one shows it with a jump link.
        if (TextUtils.equals(curMarket, "mkt_us")) {
            //有美股文案且为实时美股时显示该文案
            if (!TextUtils.isEmpty(MarketConfig.US_FREE_OR_BUY_TITLE) && AccountUtils.isRealTimeUS(context)) {
                us_prompt_layout.setVisibility(View.VISIBLE);
                us_prompt_text.setText(MarketConfig.US_FREE_OR_BUY_TITLE);
                //设置文字颜色
                ChangeSkinUtils.getInstance().setBase666Color(us_prompt_text, BaseConfig.IS_NIGHT_SKIN);
            } else {
                us_prompt_layout.setVisibility(View.GONE);
            }
        } else {
            //通过市场判断设置哪个文案
            String prompt = MarketAuthorityUtils.getMarketFragment3USorHKPrompt(hk_pt, us_pt, curMarket, context);
            if (us_prompt_layout != null) {
                if (TextUtils.isEmpty(prompt)) {
                    us_prompt_layout.setVisibility(View.GONE);
                } else {
                    us_prompt_layout.setVisibility(View.VISIBLE);
                    //开户效果
                    MarketAuthorityUtils.setPermissionJump(context, us_prompt_text, prompt);
                }
            }

        }
    }

    //请求用户套餐信息
    private void execReqServicePkgs() {
        //用户缓存里获取一下权限信息
        showUSPrompt();
        // The request carries the session and the stored uid, or "" when none is stored. Both
        // callbacks ignore the response and just re-run showUSPrompt against the cache.
        RequestUserServicePkgs rqserPkgs = new RequestUserServicePkgs();
        putSession(rqserPkgs);
        rqserPkgs.m_userId = JYB_User.getInstance(context).getString("uid", "");
        PersonalLogic.getInstance(context).queryUserServicePkgs(rqserPkgs, new ReqCallBack<ResponseUserServicePkgs>() {

            @Override
            public void success(ResponseUserServicePkgs response) {
                showUSPrompt();
            }

            @Override
            public void fail(Response response) {
                //直接显示open权限
                showUSPrompt();
            }
        });
    }

    private void initData() {

        getActivity().getWindowManager().getDefaultDisplay().getWidth();

        // Refreshes the user icon and the new-message dot.
        changeButtonImage();

        initViewPager();
    }

    private void changeButtonImage() {
        AccountUtils.showUserIcon(context, ibCenter);

        showRedDotView();
    }

    private void showRedDotView() {
        // The sticky HasNewMessageEvent is delivered as soon as onCreateView registers, which is
        // before initViews assigns this view, so the early call must return.
        if (red_dot_iv == null) {
            return;
        }
        if (MessageCenterUtils.isIsHasNewMessage(context)) {
            red_dot_iv.setVisibility(View.VISIBLE);
        } else {
            red_dot_iv.setVisibility(View.GONE);
        }

        HomeUtils.setIsShowCenterMessage(context, shareBut, red_dot_iv);
    }


    private void initViewPager() {

        // The saved sort order is used only when its size equals the myMarketArray entry count.
        // For example, a saved list of 6 against an array of 7 falls back to MarketConfig
        // defaults. Either list must be non-empty, because index 0 is read next.
        ArrayList<MarketTab> sortedMarkets = MarketsUtils.getSortedMarkets(context);
        String[] tabStrings = context.getResources().getStringArray(R.array.myMarketArray);
        if (sortedMarkets != null && sortedMarkets.size() == tabStrings.length) {
            mTabs = sortedMarkets;
        } else {
            mTabs = MarketConfig.initMarketTabs(context);
        }
        curMarket = mTabs.get(0).marketCode;

        marketMainTabFragmentAdapter = new MarketMainTabFragmentAdapter(getChildFragmentManager(), mTabs);
        // Keeps up to seven pages on each side alive, so swiping between markets does not rebuild
        // their fragments.
        mainMarketVp.setOffscreenPageLimit(7);
        mainMarketVp.setCurrentItem(0, true);

        tvTitle.setText(mTabs.get(0).marketName);

        // The adapter is set before setViewPager because the tab strip takes its titles from the
        // adapter's getPageTitle.
        mainMarketVp.setAdapter(marketMainTabFragmentAdapter);
        sliding_tab.setViewPager(mainMarketVp);

        mainMarketVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps curMarket, the title and the prompt in step with the page, and records a
                // statistic for the market now selected.
                curMarket = mTabs.get(position).marketCode;
                MarketsUtils.statisticalMarketData(getActivity(), curMarket);
                tvTitle.setText(mTabs.get(position).marketName);
                //市场变化判断权限提示
                showUSPrompt();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A tab click jumps straight to its page instead of scrolling smoothly.
        sliding_tab.setSnapOnTabClick(true);

        marketMainTabFragmentAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishMarketSortEvent event) {
        // Takes the new order from the sort screen and builds a fresh adapter. curMarket and the
        // title are reset to tab 0 before showUSPrompt so that the prompt matches the page shown.
        mTabs = event.getMarketTabs();
        LogUtils.d("event.getMarketTabs()" + event.getMarketTabs());
        LogUtils.d("mTabs" + mTabs);
        marketMainTabFragmentAdapter = new MarketMainTabFragmentAdapter(getChildFragmentManager(), mTabs);
        tvTitle.setText(mTabs.get(0).marketName);
        curMarket = mTabs.get(0).marketCode;
        showUSPrompt();
        mainMarketVp.setAdapter(marketMainTabFragmentAdapter);
        sliding_tab.setViewPager(mainMarketVp);
        sliding_tab.setCurrentTab(0);
        sliding_tab.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeTabEvent event) {
        int checkid = event.getCheckid();
        LogUtils.d("onChangeTabEvent" + checkid);
        // Either check id sends the pager back to its first page; the null check covers events
        // that arrive before initViews.
        if (2 == checkid || 55 == checkid) {
            if(mainMarketVp != null) {
                mainMarketVp.setCurrentItem(0);
            }
        }
    }

    //点击进入个人中心
    private void getoUserCenter() {
        MarketsUtils.startPersonalActivity(context);
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Activity mainActivity = getActivity();
        // Caches the host only when it is a MainTabActivity; any other host leaves mActivity null.
        if (mainActivity instanceof MainTabActivity) {
            this.mActivity = (MainTabActivity) mainActivity;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (marketMainTabFragmentAdapter != null) {
            marketMainTabFragmentAdapter.notifyDataSetChanged();
        }
        // Matches the registration in onCreateView; the next onCreateView registers again. Both
        // share bitmaps are recycled and cleared.
        EventBus.getDefault().unregister(this);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (bitmap2 != null) {
            bitmap2.recycle();
            bitmap2 = null;
        }

    }

    @Override
    public void onClick(View view) {
        if (R.id.ib_center == view.getId()) {
            getoUserCenter();
        } else if (R.id.my_stock_edit_ib == view.getId()) {
            SearchStockActivity.startActivity(context, 2, "");
        } else if (R.id.rl_setmarket_list == view.getId()) {
            // Sends the current tab order to the sort screen, which reports the new order back
            // through FinishMarketSortEvent.
            MarketsSortActivity.startActivity(getActivity(), mTabs);
        } else if (R.id.my_stock_sharebut == view.getId()) {
            MarketActivityStartUtils.startMessageCenterActivity(context);
        }
    }

    public void shareUrl() {
        // Captures the host's outer layer at scale 1 and the QR layer at 0.16, merges them and
        // passes the result to the share dialog. Only the two source bitmaps are kept for
        // recycling.
        bitmap = JImageUtil.getQRCodeLayout2(mActivity.getOutLayerView(), context, 1);
        bitmap2 = JImageUtil.getQRCodeLayout2(mQRLayer, context, 0.16);
        Bitmap synthesisbitmap = JImageUtil.getSynthesisbitmap(context, bitmap, bitmap2, 0, 0);
        MarketDialogUtils.shareQRCode(context, bitmap, synthesisbitmap);
    }

    /**
     * Any message it receives triggers shareUrl; what.what and the message data are not checked.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            shareUrl();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionInvalidEvent event) {
        // The user icon is refreshed only when isRdsOut is true; the prompt is refreshed on every
        // session event.
        if (event.isRdsOut()) {
            changeButtonImage();
        }
        showUSPrompt();
    }

    /**
     * Sticky, so the latest new-message event reaches the fragment as soon as it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHasNewMessageEvent(HasNewMessageEvent event) {
        showRedDotView();
    }

    // 权限广播监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciverMarketAuthorityEvent(BaseMarketAuthorityEvent event) {
        // Authority changes are ignored while the fragment is hidden or not visible;
        // onHiddenChanged catches up when it is shown.
        if (isVisible() && !isMarketHidden) {
            showUSPrompt();
        }
    }

    /**
     * Maps each tab's market code to its page fragment; the state adapter destroys pages that
     * leave the offscreen window and keeps their saved state.
     */
    public static class MarketMainTabFragmentAdapter extends FragmentStatePagerAdapter {

        private ArrayList<MarketTab> mMarketTabs;

        public MarketMainTabFragmentAdapter(FragmentManager fm, ArrayList<MarketTab> marketTabs) {
            super(fm);
            mMarketTabs = marketTabs;
        }

        @Override
        public Fragment getItem(int position) {
            String marketCode = mMarketTabs.get(position).marketCode;

            // "hgt" and "sgt" hand their fragments the fixed codes "mkt_hgt" and "mkt_sgt", and
            // any code not listed falls back to the HK list fragment.
            if (TextUtils.equals("mkt_self", marketCode)) {
                return MyStockFragment.newInstance();

            } else if (TextUtils.equals("mkt_other", marketCode)) {
                return MarketListOtherFragment.newInstance(marketCode);

            } else if (TextUtils.equals("mkt_us", marketCode)) {
                return MarketListUSFragment.newInstance(marketCode);

            } else if (TextUtils.equals("ggts", marketCode)) {
                return MarketListTongFragment.newInstance(marketCode);

            } else if (TextUtils.equals("hgt", marketCode)) {
                return MarketListHGTFragment.newInstance("mkt_hgt");

            } else if (TextUtils.equals("sgt", marketCode)) {
                return MarketListSGTFragment.newInstance("mkt_sgt");
            } else if (TextUtils.equals("mkt_hk", marketCode)) {
                return MarketListHKFragment.newInstance(marketCode);
            } else if (TextUtils.equals("mkt_glob", marketCode)) {
                return MarketListGlobFragment.newInstance(marketCode);
            } else if (TextUtils.equals("mkt_hs", marketCode)) {
                return MarketListHsFragment.newInstance(marketCode);
            } else {
                return MarketListHKFragment.newInstance(marketCode);
            }
        }


        @Override
        public int getCount() {
            return mMarketTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mMarketTabs.get(position).marketName;
        }

        /**
         * Swaps in a new list and notifies; because getItemPosition returns POSITION_NONE, every
         * page is then rebuilt.
         */
        public void updateData(ArrayList<MarketTab> marketTabs) {
            mMarketTabs = marketTabs;
            notifyDataSetChanged();
        }


        /**
         * Returning POSITION_NONE makes the pager drop and recreate every page on
         * notifyDataSetChanged.
         */
        @Override
        public int getItemPosition(Object object) {
            object.getClass().getName();
            return POSITION_NONE;
        }
    }
}
