/*
 * Shows the news home screen: a sliding tab strip over a ViewPager with one page per subscribed
 * channel. On view creation it binds the views, takes NewsLogic and its locally kept channel list,
 * registers for EventBus events, and asks the server for the subscribed channels. A reply is
 * merged with the local list and fed to the pager adapter and tab strip. A request for recommended
 * channels follows, and those are saved locally. EventBus events reload on login and logout,
 * restyle on a skin change, select a page after channels are re-sorted, and trigger the jump to
 * the broker channel. The is2ChannelMenu flag links the sort handler to view creation.
 */
package com.velverio.market.module.news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.evdevan.comm.base.BaseFragment;
import com.evdevan.comm.event.ChangeSkinEvent;
import com.evdevan.comm.event.ChangeTabEvent;
import com.evdevan.comm.event.HasNewMessageEvent;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.newsService.ChannelInList;
import com.evdevan.comm.service.newsService.RequestHotChannels;
import com.evdevan.comm.service.newsService.RequestSaveSubscription;
import com.evdevan.comm.service.newsService.RequestSubscripedChannels;
import com.evdevan.comm.service.newsService.ResponseSubscripedChannels;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.event.LoginOutEvent;
import com.velverio.market.module.base.event.LoginSuccessEvent;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.news.activity.NewsChannelActivity;
import com.velverio.market.module.news.adapter.NewsFragmentPagerAdapter;
import com.velverio.market.module.news.bean.SortChannelEvent;
import com.velverio.market.module.news.logic.NewsLogic;
import com.velverio.market.module.voice.activity.SearchNewsShowActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeNewsFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "NewsActivity";
    public static final int NEWS_TAG_SYS = 0;
    public static final int NEWS_TAG_CHANNEL = 1;
    public static final int NEWS_TAG_TAGNEWS = 2;

    private ImageView mIvMore;
    private ViewPager mVpNews;
    private NewsLogic mLogic;
    private SlidingTabLayout mTabStrip;
    /**
     * Channel list the pager currently shows. Each server load replaces it with the merged list,
     * and a sort event rereads it from NewsLogic.
     */
    private ArrayList<ChannelInList> mChannelsDatas;
    private FragmentManager mFm;
    /**
     * Latest recommended channels returned by the hot-channel request.
     */
    private ArrayList<ChannelInList> m_channels;
    private NewsFragmentPagerAdapter mChannelAdapter;
    private ImageView mIbBack;
    private ImageView mIvLoading;
    private RelativeLayout no_net_rl;
    private ImageButton IbSearch;
    private RelativeLayout activity_news_main;
    private TextView tvTitleLqlb;
    /**
     * Set in onAttach only when the host is MainTabActivity. The failure callback and several
     * click branches use it without a null check, so the fragment must live in that activity.
     */
    private MainTabActivity mainTabActivity;
    private ImageView red_dot_iv;
    private ImageButton ib_newscenter;
    private ImageView shade_right;
    private RelativeLayout rl_title_bar;
    private TextView mTvStatusBar;
    private LinearLayout news_background;
    private LinearLayout ll_more_columns;
    private boolean is2ChannelMenu = false;//是否手动点击了2级栏目切换

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_activity, null);
        // setViews must run before iniData, because the load started in iniData touches the
        // loading image, pager adapter and tab strip that setViews creates.
        setViews(rootView);
        iniData();
        return rootView;
    }

    private void iniData() {
        // The guard stops a recreated view from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // After a sort event, the next view creation skips the server load once. The flag is then
        // reset so later creations load again.
        if (!is2ChannelMenu) {
            execSubScripedChannels();
            LogUtils.d("is2ChannelMenu");
        }
        is2ChannelMenu = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Avatar, new-user badge and message dot are refreshed on every resume, so they match the
        // account and message state at that moment.
        AccountUtils.showUserIcon(context, mIbBack);
        mUserContext.dealLeftNewUserLogo(tvTitleLqlb);
        changeMessageRedDotState();
    }



    /**
     * 是否显示消息中心小红点的提示
     */
    private void changeMessageRedDotState() {
        HomeUtils.setIsShowCenterMessage(context, ib_newscenter, red_dot_iv);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        LogUtils.d("登录成功通知");
        // NewsLogic gets the current user id before the channel reload starts.
        mLogic.setUserId(getUseId());
        execSubScripedChannels();
    }

    /**
     * 退出登录
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginOutEvent event) {
        LogUtils.d("退出登录通知");
        mLogic.setUserId(getUseId());
        execSubScripedChannels();
        // Logout also returns the pager to the first page.
        mVpNews.setCurrentItem(0);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reads getActivity() rather than the parameter. mainTabActivity stays null if the host is
        // any other activity.
        Activity activity1 = getActivity();
        if (activity1 instanceof MainTabActivity) {
            mainTabActivity = (MainTabActivity) activity1;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //显示
            LogUtils.d("setUserVisibleHint()");
        }
    }


    private void setViews(View rootView) {
        shade_right = (ImageView) rootView.findViewById(R.id.shade_right);
        news_background = (LinearLayout) rootView.findViewById(R.id.news_background);
        ll_more_columns = (LinearLayout) rootView.findViewById(R.id.ll_more_columns);
        activity_news_main = (RelativeLayout) rootView.findViewById(R.id.activity_news_main);
        rl_title_bar = (RelativeLayout) rootView.findViewById(R.id.rl_title_bar);
        mTvStatusBar = ((TextView) rootView.findViewById(R.id.tv_status_bar));
        // Must run before the adapter is built below. It assigns mFm, the child fragment manager
        // passed to NewsFragmentPagerAdapter, and also sets mLogic and the starting channel list.
        initBaseDatas();
        mIvMore = (ImageView) rootView.findViewById(R.id.button_more_columns);
        IbSearch = (ImageButton) rootView.findViewById(R.id.search_btn);
        ib_newscenter = (ImageButton) rootView.findViewById(R.id.ib_newscenter);
        red_dot_iv = (ImageView) rootView.findViewById(R.id.red_dot_iv);

        mIbBack = (ImageView) rootView.findViewById(R.id.ib_back);
        no_net_rl = (RelativeLayout) rootView.findViewById(R.id.no_net_rl);
        mVpNews = (ViewPager) rootView.findViewById(R.id.vp_news);
        mTabStrip = (SlidingTabLayout) rootView.findViewById(R.id.tabs_news);

        mChannelAdapter = new NewsFragmentPagerAdapter(mFm);
        mVpNews.setAdapter(mChannelAdapter);

        //预加载资讯页面
        mVpNews.setOffscreenPageLimit(2);

        // The tab strip takes its titles from the pager's adapter. It is bound after setAdapter
        // and refreshed again whenever the channel list changes.
        mTabStrip.setViewPager(mVpNews);
        mTabStrip.notifyDataSetChanged();
        // The layout must give this image an AnimationDrawable, since it is cast and started right
        // after. Later code only hides or shows it.
        mIvLoading = (ImageView) rootView.findViewById(R.id.news_activity_iv_loading);
        ((AnimationDrawable) mIvLoading.getDrawable()).start();
        // All clickable views share this fragment as listener, and onClick dispatches on the view
        // id.
        no_net_rl.setOnClickListener(this);
        mIbBack.setOnClickListener(this);
        mIvMore.setOnClickListener(this);
        IbSearch.setOnClickListener(this);
        ib_newscenter.setOnClickListener(this);
        mTabStrip.setSnapOnTabClick(true);
        tvTitleLqlb = (TextView) rootView.findViewById(R.id.tvTitleLqlb);

        //修改皮肤
        changeViewSkin();
    }

    /**
     * Applies day or night styling according to BaseConfig.IS_NIGHT_SKIN: title bar, message
     * button selector, backgrounds and tab colours. The right-edge shade is shown only in the day
     * skin. Runs at setup and on every ChangeSkinEvent.
     */
    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeHomeTitleBar(mTvStatusBar, rl_title_bar, mIbBack);
        if (BaseConfig.IS_NIGHT_SKIN) {
            ib_newscenter.setImageResource(R.drawable.home_newscenter_night_selector);
        } else {
            ib_newscenter.setImageResource(R.drawable.home_newscenter_day_selector);
        }

        ChangeSkinUtils.getInstance().setBaseBackgroudColor(news_background, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(mVpNews, BaseConfig.IS_NIGHT_SKIN);
        if (BaseConfig.IS_NIGHT_SKIN) {
            shade_right.setVisibility(View.GONE);
            mTabStrip.setTextUnselectColor(context.getResources().getColor(R.color.night_base_text_color_666));
            mTabStrip.setUnderlineColor(context.getResources().getColor(R.color.night_base_item_divide_color));
            mTabStrip.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
            ll_more_columns.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
        } else {
            shade_right.setVisibility(View.VISIBLE);
            mTabStrip.setTextUnselectColor(context.getResources().getColor(R.color.skin_base_text_color_666));
            mTabStrip.setUnderlineColor(context.getResources().getColor(R.color.jyb_base_color_e5e5));
            mTabStrip.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_white));
            ll_more_columns.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_white));
        }
    }

    /**
     * 主题切换通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSkinEvent(ChangeSkinEvent event) {
        changeViewSkin();
        AccountUtils.showUserIcon(context, mIbBack);
    }

    /**
     * session过期通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionInvalidEvent event) {
        if (mIbBack != null) {
            AccountUtils.showUserIcon(context, mIbBack);
        }
    }

    private void initBaseDatas() {
        // The starting channel list is NewsLogic's locally kept copy, shown until the server reply
        // is merged in.
        mLogic = NewsLogic.getInstance(getActivity());
        mChannelsDatas = mLogic.getChannelCollectedChangedArrayList();
        mFm = getChildFragmentManager();
    }


    // 切换到券商动态栏目
    private void jumpViewpage(ArrayList<ChannelInList> channelCollectedChangedArrayList) {
        // When the org_broker_key resource equals the tested value, the page does not change and
        // the jump request is just cleared.
        if ("bwg".equals(getString(com.evdevan.comm.R.string.org_broker_key))) {
            MainTabActivity.NEED_JUMP_NEWS_VIEWPAGER = false;
            return;
        }
        // Builds that are not trade-book builds search the channel list for the broker channel.
        // Trade-book builds always go to page 1.
        if (!MarketApplication.isTradeBook()) {
            if (channelCollectedChangedArrayList != null && channelCollectedChangedArrayList.size() > 0) {
                int curr = 0;
                for (int i = 0; i < channelCollectedChangedArrayList.size(); i++) {
                    // Each channel id is trimmed and upper-cased, then compared with the
                    // upper-cased broker_key. The loop keeps scanning, so the last match wins, and
                    // 0 stays if nothing matches. Example: ids " x", "Brk ", "y" with key "brk"
                    // select page 1.
                    if (channelCollectedChangedArrayList.get(i).m_cid.trim().toUpperCase().equals(context.getResources().getString(R.string.broker_key).toUpperCase())) {
                        curr = i;
                        continue;
                    }
                }
                mVpNews.setCurrentItem(curr);
            }
        } else {
            mVpNews.setCurrentItem(1);
        }


        // Clearing the static flag stops later channel loads from jumping again. It is cleared
        // even when the list was null or empty and no page was chosen.
        MainTabActivity.NEED_JUMP_NEWS_VIEWPAGER = false;
        MainTabActivity.NEED_JUMP_NEWS_VIEWPAGER = false;
    }


    /**
     * 执行获取已经订阅的资讯栏目
     */
    private void execSubScripedChannels() {
        // Each load builds a fresh request carrying the current session, so a load after login or
        // logout uses that account.
        RequestSubscripedChannels requestSubscripedChannels = new RequestSubscripedChannels();
        AccountUtils.putSession(context, requestSubscripedChannels);
        execSubScripedChannels(requestSubscripedChannels);
    }


    /**
     * 执行获取已经订阅的资讯栏目
     *
     * @param requestSubscripedChannels
     */
    private void execSubScripedChannels(RequestSubscripedChannels requestSubscripedChannels) {
        // The loading image stays visible for the whole request and is hidden in both callbacks.
        showLoading();
        mLogic.querySubscripeChannel(requestSubscripedChannels, new ReqCallBack<ResponseSubscripedChannels>() {

            @Override
            public void success(ResponseSubscripedChannels responseSubscripedChannels) {

                endLoading();
                mIvMore.setVisibility(View.VISIBLE);
                no_net_rl.setVisibility(View.GONE);
                //处理服务器返回的数据和本次地所做的修改做对比
                mChannelsDatas = mLogic.dealServerChannels(responseSubscripedChannels.m_channels, mChannelsDatas);

                // The merged list from dealServerChannels has just replaced mChannelsDatas. The
                // adapter and tab strip are refreshed before any jump so the target page exists.
                mChannelAdapter.updateDatas(mChannelsDatas);
                mTabStrip.notifyDataSetChanged();

                //获取推荐栏目
                execHotChannels(mChannelsDatas);

                //检验是否需要跳转券商页面
                if (MainTabActivity.NEED_JUMP_NEWS_VIEWPAGER) {
                    // The jump to the broker channel happens only when the static flag was set
                    // elsewhere, and jumpViewpage clears it.
                    jumpViewpage(mChannelsDatas);
                }
            }

            @Override
            public void fail(Response response) {
                endLoading();
                // Failure shows the no-network panel, and tapping it retries the same load.
                add404();
                // The host handles the server's result code as a possible session error, but only
                // while it is resumed.
                if (mainTabActivity.isPageResumed()) {
                    mainTabActivity.handleInValidSessionError(response.m_result);
                }
            }

        });
    }


    /**
     * 获取热门栏目推荐数据
     *
     * @param mChannelsDatas
     */
    private void execHotChannels(ArrayList<ChannelInList> mChannelsDatas) {
        RequestHotChannels requestHotChannels = new RequestHotChannels();
        requestHotChannels = AccountUtils.putSession(context, requestHotChannels);
        // Recommendations are requested with the current channel list passed as a filter string
        // built by getFilerReqHotChannelStr.
        requestHotChannels.m_filter_channels = NewsLogic.getFilerReqHotChannelStr(mChannelsDatas);
        mLogic.queryRecommendChannel(requestHotChannels, new ReqCallBack<ResponseSubscripedChannels>() {
            @Override
            public void success(ResponseSubscripedChannels responseSubscripedChannels) {

                // Recommendations are stored through NewsLogic and kept in m_channels. On failure
                // the result is only logged, and the earlier values stay.
                mLogic.saveHotChannels2Local(responseSubscripedChannels.m_channels);

                m_channels = responseSubscripedChannels.m_channels;


            }

            @Override
            public void fail(Response response) {
                LogUtil.e(TAG, LanguageTransferUtils.getInstance().BASE_NO_HOT_CHANNEL_RECOMMOND);
            }

        });
    }

    /**
     * Sends the channel list as the subscription, then refreshes recommendations whether or not
     * saving succeeded, so the filter follows the new list. The request reads the field, while the
     * refresh uses the parameter; the only caller passes the field.
     */
    private void exeSaveSubscription(final ArrayList<ChannelInList> mChannelsDatas) {
        RequestSaveSubscription requestSaveSubscription = new RequestSaveSubscription();
        requestSaveSubscription = AccountUtils.putSession(context, requestSaveSubscription);
        requestSaveSubscription.m_channals = NewsLogic.getFilerReqHotChannelStr(this.mChannelsDatas);

        mLogic.saveSubscription(requestSaveSubscription, new ReqCallBack<Response>() {

            @Override
            public void success(Response response) {
                execHotChannels(mChannelsDatas);
            }

            @Override
            public void fail(Response response) {
                execHotChannels(mChannelsDatas);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the view id; ids not listed here do nothing.
        int id = v.getId();
        if (id == R.id.ib_back) {
            // Trade-book builds record a click analytics event before opening the personal page.
            if(MarketApplication.isTradeBook()) {
                HashMap<String, String> map = new HashMap<>();
                MobclickAgent.onEventValue(getActivity(), "clickMe", map, 0);
            }
            MarketsUtils.startPersonalActivity(context);
            // The slide transition applies to the personal page just started.
            getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } else if (id == R.id.button_more_columns) {
            if(MarketApplication.isTradeBook()) {
                Map<String, String> map = new HashMap<>();
                map.put("clickWhich", "展开");
                MobclickAgent.onEventValue(mainTabActivity, "clickNews_list", map, 0);
            }
            // Channel management opens with the current pager index passed along.
            NewsChannelActivity.intentMe(mainTabActivity,mVpNews.getCurrentItem());
        } else if (id == R.id.search_btn) {
            Intent intent = new Intent();
            intent.setClass(mainTabActivity, SearchNewsShowActivity.class);
            // Search opens with an empty code extra.
            intent.putExtra("code", "");
            startActivity(intent);
        } else if (id == R.id.no_net_rl) {
            no_net_rl.setVisibility(View.GONE);
            execSubScripedChannels();
        } else if (id == R.id.ib_newscenter) {
            //消息中心
            MarketActivityStartUtils.startMessageCenterActivity(context);
        }
    }

    /**
     * 从提示框中选中某一个栏目进入新闻栏目的时候
     *
     * @param sortChannelEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SortChannelEvent sortChannelEvent) {
        try {
            // This flag tells iniData to skip its next server load.
            is2ChannelMenu = true;
            // The channel list is reread from NewsLogic. The list carried by the event is not used
            // here.
            mChannelsDatas = mLogic.getChannelCollectedChangedArrayList();
            LogUtils.d(mChannelsDatas);
            int mSelectNum = sortChannelEvent.getSelectNum();
            LogUtils.d(mSelectNum);
            // The index is used only if it is not -1 and is below the list size; otherwise the
            // pager goes to page 0. Example: with 5 channels, index 5 falls back to page 0. The
            // valid branch updates the adapter before selecting, so the page exists.
            if (mSelectNum != -1 && mSelectNum < (mChannelsDatas.size())) {
                mChannelAdapter.updateDatas(mChannelsDatas);
                mChannelAdapter.notifyDataSetChanged();
                mVpNews.setCurrentItem(mSelectNum);
            } else {
                mVpNews.setCurrentItem(0);
                mChannelAdapter.updateDatas(mChannelsDatas);
                mChannelAdapter.getPageTitle(0);
                mChannelAdapter.notifyDataSetChanged();
            }
            mTabStrip.notifyDataSetChanged();
            // The new list is saved to the server, which then refreshes the recommendations.
            exeSaveSubscription(mChannelsDatas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从资讯栏目订阅中回来的时候
     *
     * @param changeCheckBtn
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeTabEvent changeCheckBtn) {
        int checkid = changeCheckBtn.getCheckid();
        LogUtils.d("onChangeTabEvent" + checkid);
        // Tab id 4 triggers the broker-channel jump whatever NEED_JUMP_NEWS_VIEWPAGER holds.
        if (4 == checkid) {


            if (mVpNews != null) {
                jumpViewpage(mChannelsDatas);
            }
        }
    }


    public void endLoading() {
        mIvLoading.setVisibility(View.INVISIBLE);
    }

    public void showLoading() {
        mIvLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the retry panel; only a failed channel load calls it.
     */
    private void add404() {
        no_net_rl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Because the subscription is sticky, the last posted HasNewMessageEvent is delivered as soon
     * as the fragment registers. The red dot updates without waiting for a new post.
     */
    @Subscribe(sticky = true ,threadMode = ThreadMode.MAIN)
    public void onHasNewMessageEvent(HasNewMessageEvent hasNewMessageEvent){
        changeMessageRedDotState();
    }

}
