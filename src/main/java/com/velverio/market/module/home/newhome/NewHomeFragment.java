/*
 * Builds the home screen as one pull-to-zoom RecyclerView whose content is a vlayout
 * DelegateAdapter over a fixed ten-slot list of section adapters, with blank placeholders in the
 * slots that wait for data. The presenter answers through the show* callbacks, which either put a
 * real section adapter into its slot through setAdapter or push new data into one that already
 * exists. EventBus handlers for login, logout, skin, broker binding, session and index-card
 * changes mostly set isNeedChangeUserState, so that the next resume or unhide reloads
 * account-dependent state. Live index quotes from the socket reach the index adapter through an
 * RxJava Flowable that keeps only the latest item and delivers on the main thread. onCreateView
 * must run before onActivityCreated, because the data callbacks write into the adapter list and
 * views that initViews creates.
 */
package com.velverio.market.module.home.newhome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.mvp.BaseMVPFragment;
import com.evdevan.comm.event.BindAVersionBrokerEvent;
import com.evdevan.comm.event.ChangeSkinEvent;
import com.evdevan.comm.event.HasNewMessageEvent;
import com.evdevan.comm.event.RDSLoginSuccessEvent;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.stockEvent.StockInfoSocketReceiveEvent;
import com.evdevan.comm.service.stockPickingService.ResponseSubjectsList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.event.LoginOutEvent;
import com.velverio.market.module.base.event.LoginSuccessEvent;
import com.velverio.market.module.base.event.OnHomeChangeIndexCardEvent;
import com.velverio.market.module.base.event.PushGameReportEvent;
import com.velverio.market.module.home.newhome.delegateadapter.HomeADAdapter;
import com.velverio.market.module.home.newhome.delegateadapter.HomeAnpanAdapter;
import com.velverio.market.module.home.newhome.delegateadapter.HomeBlankAdapter;
import com.velverio.market.module.home.newhome.delegateadapter.HomeGameReportAdapter;
import com.velverio.market.module.home.newhome.delegateadapter.HomeGuessAdapter;
import com.velverio.market.module.home.newhome.delegateadapter.HomeHKSchoolAdapter;
import com.velverio.market.module.home.newhome.delegateadapter.HomeIndexAdapter;
import com.velverio.market.module.home.newhome.delegateadapter.HomeMatchDynamicAdapter;
import com.velverio.market.module.home.newhome.delegateadapter.HomeMenuAdapter;
import com.velverio.market.module.home.newhome.delegateadapter.HomePlayingGameAdapter;
import com.velverio.market.module.home.newhome.delegateadapter.HomeSuggestNewsAdapter;
import com.velverio.market.module.home.newhome.delegateadapter.HomeSuggestStockAdapter;
import com.velverio.market.module.home.newhome.mvp.HomeContact;
import com.velverio.market.module.home.newhome.mvp.HomePresenter;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.home.view.HomeTopTitleViewHolder;
import com.velverio.market.module.personal.activity.FeedBackActivity_Mike;
import com.velverio.market.service.contestService.response.ResponseCurrentMatchList;
import com.velverio.market.service.contestService.response.ResponseHomeNews;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;
import com.velverio.market.service.contestService.response.ResponseMatchReport;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.service.home.response.ResponseGetMarketIndex;
import com.velverio.market.service.home.response.ResponseHKSchool;
import com.velverio.market.service.home.response.ResponseHomeIconList;
import com.velverio.market.service.newstockService.response.ResponseNewStockHomePage;
import com.velverio.market.view.pullzoom.PullZoomBaseView;
import com.velverio.market.view.pullzoom.PullZoomRecyclerView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Acts as the MVP view: the presenter built by createPresenter calls back into the show* methods
 * below, and each one owns a fixed slot of the adapters list.
 */
public class NewHomeFragment extends BaseMVPFragment<HomeContact.View, HomePresenter> implements View.OnClickListener ,HomeContact.View{
    private View rootView;
    private PullZoomRecyclerView pullZoomRecyclerView;
    private RecyclerView recyclerView;
    private HomeTopTitleViewHolder homeTopTitleViewHolder;
    private RelativeLayout homeParentRl;
    private ImageView mFeedbackBut;

/*adapter-----------------------------------------*/
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Holds exactly ten adapters once initAdapter has run, and their order is the on-screen order
     * of sections. setAdapter only replaces entries by index and never changes the size.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private HomeMenuAdapter homeMenuAdapter;
    private HomeADAdapter homeADAdapter;
    private HomeIndexAdapter homeIndexAdapter;
    private HomeSuggestNewsAdapter homeSuggestNewsAdapter;
    private HomeSuggestStockAdapter homeSuggestStockAdapter;
    private HomeHKSchoolAdapter homeHKSchoolAdapter;
    private HomeAnpanAdapter homeAnpanAdapter;
    private HomeGuessAdapter homeGuessAdapter;
    private HomeMatchDynamicAdapter homeMatchDynamicAdapter;
    private HomeGameReportAdapter homeGameReportAdapter;
    private HomePlayingGameAdapter homePlayingGameAdapter;
    /**
     * Placeholder that first fills the index-card slot and is put back there when the index card
     * is switched off, so the slot never goes empty.
     */
    private HomeBlankAdapter homeBlankIndexAdapter;

    public static NewHomeFragment newInstance(){
        return new NewHomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews looks up ids that exist only in this layout, so it must receive this inflated
        // root.
        rootView = inflater.inflate(R.layout.home_newfragment_layout,container,false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only after a login change, because isNeedRefreshUserState
        // always requests fresh index data.
        homeTopTitleViewHolder.changeButtonImage();
        isNeedRefreshUserState();
        if (homeIndexAdapter != null) {
            // Index quotes are resubscribed only while the fragment is shown; onHiddenChanged does
            // the same when it becomes visible again.
            if(!isHidden()){
                homeIndexAdapter.registerIndexStock();
            }
        }
    }

    /**
     * When the flag is set, changeUserState schedules a second getHomeIndexData 10 ms later, so
     * index data is requested twice in that case.
     */
    private void isNeedRefreshUserState() {
        if (isNeedChangeUserState) {
            changeUserState();
        }
        getHomeIndexData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the adapters and views that the first presenter callbacks
        // touch already exist.
        initData();
    }

    private void initData() {
        // Created before EventBus registration so that indexFlowable is built before any quote
        // event arrives. The emitter itself is assigned asynchronously on an io thread, which is
        // why onStockInfoReceiveEvent checks indexEmitter for null.
        initIndexFlowable();
        // Sticky events (login success, new message, broker binding) are delivered during this
        // call on the main thread, so their handlers run before presenter.start below.
        EventBus.getDefault().register(this);
        presenter.start();
    }

    private void initViews(View view) {
        pullZoomRecyclerView = (PullZoomRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView = pullZoomRecyclerView.getRecyclerView();
        homeParentRl = (RelativeLayout) view.findViewById(R.id.home_parent_rl);

        mFeedbackBut = (ImageView) view.findViewById(R.id.home_feedback);
        // The feedback entry point is shown only when MarketApplication.isTradeBook() is true.
        if(!MarketApplication.isTradeBook()){
            mFeedbackBut.setVisibility(View.GONE);
        }
        // For this one broker key the header no longer zooms on pull, but the pull listener below
        // still runs.
        if(TextUtils.equals(AccountUtils.getBrokerKey(),"rfg")){
            pullZoomRecyclerView.setIsZoomEnable(false);
        }

        mFeedbackBut.setOnClickListener( this);
        // Must exist before initRecycleView, because the scroll listener calls it on the first
        // scroll event.
        homeTopTitleViewHolder = new HomeTopTitleViewHolder(view,context);
        initRecycleView();
        initAdapter();
        changeContentSkin();

    }

    private void initRecycleView() {
        pullZoomRecyclerView.setOnPullZoomListener(new PullZoomBaseView.OnPullZoomListener() {
            @Override
            public void onPullStart() {
                // Marks the list as moving, so onStockInfoReceiveEvent drops quotes while the user
                // pulls.
                recyclerViewIsScrolling = true;
                //下拉时暂停轮播
                if (homeADAdapter != null) {
                    homeADAdapter.stopAutoPlay();
                }
            }

            @Override
            public void onPullZooming(float scale) {
            }

            @Override
            public void onPullZoomEnd(float scale) {
                LogUtils.d(scale);
                // Every release queues a smooth scroll to the top 2 s later, whatever the pull
                // distance.
                handler.sendEmptyMessageDelayed(1,2000);
                // Only a pull past the threshold counts as a refresh. For example, a scale of -100
                // returns here with only the scroll-to-top queued, while -200 goes on to restart
                // the carousel and maybe reload.
                if(scale > -180){
                    return;
                }
                recyclerViewIsScrolling = false;
                if (homeADAdapter != null) {
                    homeADAdapter.startAutoPlay();
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Throttles reloads to one per 10 s. refreshTime starts at 0, so the first
                        // deep pull always reloads, while a second deep pull 4 s later is ignored.
                        // The reload itself is message 0, handled 500 ms later.
                        if (System.currentTimeMillis() - refreshTime > 10000) {
                            //延时刷新
                            handler.sendEmptyMessageDelayed(0, 500);
                            refreshTime = System.currentTimeMillis();
                        }
                    }
                }).start();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //滑动时标题栏随偏移变化
                int offsetToStart = layoutManager.getOffsetToStart();
                homeTopTitleViewHolder.onScroll(pullZoomRecyclerView.getHeaderHeight(),offsetToStart);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only SCROLL_STATE_IDLE clears the flag; dragging and settling both set it, which
                // pauses live index updates.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    recyclerViewIsScrolling = false;
                } else {
                    recyclerViewIsScrolling = true;
                }
            }
        });
    }

    /**
     * Time of the last pull-triggered reload, written from the worker thread in onPullZoomEnd and
     * 0 until the first one.
     */
    private long refreshTime;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    getPresenter().start();
                    break;
                case 1:
                    pullZoomRecyclerView.smoothScrollToTop();
                    break;
                default:
                    break;
            }
        }
    };

    private void initAdapter() {

        layoutManager = new VirtualLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The list gets its own pool, so recycled holders are not shared with other RecyclerViews.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps how many recycled holders are kept for each listed view-type id; types not listed
        // keep the pool's default limit.
        viewPool.setMaxRecycledViews(1, 2);
        viewPool.setMaxRecycledViews(2, 2);
        viewPool.setMaxRecycledViews(50, 3);
        viewPool.setMaxRecycledViews(30, 6);
        viewPool.setMaxRecycledViews(0, 10);
        viewPool.setMaxRecycledViews(13, 2);
        delegateAdapter = new DelegateAdapter(layoutManager);
        // These four adapters are kept in fields because the callbacks and skin changes reach them
        // directly; the anonymous blanks are reached only through their slot index.
        homeBlankIndexAdapter = new HomeBlankAdapter();
        homeSuggestNewsAdapter = new HomeSuggestNewsAdapter(context);
        homeSuggestStockAdapter = new HomeSuggestStockAdapter(context);
        homeHKSchoolAdapter = new HomeHKSchoolAdapter(context);
        // Gets the pull view, presumably so the banner can work together with the zoom header; the
        // third argument is left null here.
        homeADAdapter = new HomeADAdapter(context, pullZoomRecyclerView, null);
        // Slot map used by setAdapter: 0 ads, 1 menu, 2 index card, 3 Anpan, 4 Guess, 5 match
        // dynamic, 6 game report, 7 news, 8 suggested stocks, 9 HK school. Slots 1 to 6 start as
        // blanks.
        adapters.add(homeADAdapter);
        adapters.add(new HomeBlankAdapter());
        adapters.add(homeBlankIndexAdapter);
        adapters.add(new HomeBlankAdapter());
        adapters.add(new HomeBlankAdapter());
        adapters.add(new HomeBlankAdapter());
        adapters.add(new HomeBlankAdapter());
        adapters.add(homeSuggestNewsAdapter);
        adapters.add(homeSuggestStockAdapter);
        adapters.add(homeHKSchoolAdapter);
        // The DelegateAdapter keeps its own view of the list, so every later slot change must call
        // setAdapters again, as setAdapter does.
        delegateAdapter.setAdapters(adapters);
        pullZoomRecyclerView.setAdapter(delegateAdapter);
    }




    @Override
    public void onClick(View v) {
        // Only the feedback button registers this listener, so no other ids are handled.
        switch (v.getId()){
            case R.id.home_feedback:
                Intent intent=new Intent();
                intent.setClass(context, FeedBackActivity_Mike.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public HomePresenter createPresenter() {
        // Uses the fragment's context field from the base class, so it relies on the fragment
        // already being attached.
        return new HomePresenter(context);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.d("hidden" + hidden);
        // While hidden, the ad carousel and the match-dynamic flipper stop. Showing the fragment
        // again restarts both, reloads user-dependent data and resubscribes index quotes.
        if (hidden) {
            if (homeADAdapter != null) {
                homeADAdapter.stopAutoPlay();
            }
            if (homeMatchDynamicAdapter != null) {
                homeMatchDynamicAdapter.stopFlipping();
            }
        } else {
            if (homeADAdapter != null) {
                homeADAdapter.startAutoPlay();
            }
            if (homeMatchDynamicAdapter != null) {
                homeMatchDynamicAdapter.startFlipping();
            }
            isNeedRefreshUserState();
            if (homeIndexAdapter != null) {
                homeIndexAdapter.registerIndexStock();

            }
        }
    }

    @Override
    public void showADDataView(ResponseAdlist adlist) {
        List<ResponseAdlist.DataBean> data = adlist.getData();
        // The ad slot is always present, so the data goes straight into the existing adapter.
        homeADAdapter.updateAdData(data);
    }

    @Override
    public void showHomeMenuView(List<ResponseHomeIconList.DataBean.ListBean> list) {
        // A null or empty list is ignored, which leaves slot 1 as it was (a blank at first). The
        // first non-empty list installs the menu adapter, and later lists update it in place.
        if(list!=null&&!list.isEmpty()){
            if (homeMenuAdapter == null) {
                homeMenuAdapter = new HomeMenuAdapter(context, list);
                setAdapter(1, homeMenuAdapter);
            } else {
                homeMenuAdapter.setHomeMenuData(list);
            }
        }

    }

    private String gameName,matchno;
    @Override
    public void showCurrentMatchListView(ArrayList<ResponseCurrentMatchList.DataBean> currentMatchListDataBeans) {
        //去掉登录通知和切换皮肤刷新
        isNeedChangeUserState = false;
        if(currentMatchListDataBeans!=null && !currentMatchListDataBeans.isEmpty()){
            // Only the first match in the list is used for the name and id shown in the
            // match-dynamic section.
            ResponseCurrentMatchList.DataBean dataBean = currentMatchListDataBeans.get(0);
            gameName = dataBean.getSimp();
            matchno = dataBean.getMatchno();
            LogUtils.d(gameName);
            // If the match-dynamic data has not arrived yet, nothing is updated here.
            // showHomeMatchDynamicView stamps the stored gameName and matchno itself, so either
            // order of the two responses ends with the same labels.
            if(mBaseResponseBean!=null && homeMatchDynamicAdapter!=null) {
                mBaseResponseBean.matchName = gameName;
                mBaseResponseBean.currentMatchID =  matchno;
                homeMatchDynamicAdapter.updateData(mBaseResponseBean);
            }
        }
    }

    private ResponseGetMarketIndex.DataBean mResponseMarketIndex;
    @Override
    public void showHomeIndexDataView( ResponseGetMarketIndex.DataBean mResponseMarketIndex) {

        // Cleared even when the response is null, so a failed index load does not trigger another
        // refresh on the next resume.
        isNeedChangeUserState = false;

        if (mResponseMarketIndex == null) {
            return;
        }
        this.mResponseMarketIndex = mResponseMarketIndex;
        // Three cases: the first response creates the adapter in slot 2. While the adapter is
        // still listed, it only gets new data. If the index-card event has replaced slot 2 with
        // the blank placeholder, the existing adapter is refreshed and put back.
        if (homeIndexAdapter == null) {
            homeIndexAdapter = new HomeIndexAdapter(context, mResponseMarketIndex);
            setAdapter(2, homeIndexAdapter);
        } else if (adapters.contains(homeIndexAdapter)) {
            homeIndexAdapter.notifyData(mResponseMarketIndex);
        } else {
            //指数卡片已被替换，需要重置
            homeIndexAdapter.notifyData(mResponseMarketIndex);
            setAdapter(2, homeIndexAdapter);
        }

    }

    @Override
    public void showHomeSuggestNewsView(ArrayList<ResponseHomeNews.DataBean.NewsBean> news) {
        // Slots 7 to 9 are filled from the start, so these three callbacks only pass data on.
        homeSuggestNewsAdapter.upDataList(news);
    }

    @Override
    public void showHomeSuggestStockView(ResponseSubjectsList responseHomeSubjects) {
        homeSuggestStockAdapter.upDataList(responseHomeSubjects);
    }

    @Override
    public void showHomeHKSchoolView(ArrayList<ResponseHKSchool.DataBean.ListBean> list) {
        homeHKSchoolAdapter.upDataList(list);
    }

    @Override
    public void showHomeAnpanView(boolean isAnpanState, List<ResponseNewStockHomePage.DataBean.ListingstocksBean> listBeans) {
        // A false state is ignored, so an Anpan section that is already shown stays in slot 3.
        if(isAnpanState){
            if(homeAnpanAdapter == null){
                homeAnpanAdapter = new HomeAnpanAdapter(context,listBeans);
                setAdapter(3, homeAnpanAdapter);
            }else{
                homeAnpanAdapter.updateData(listBeans);
            }
        }
    }

    @Override
    public void showHomeGuessView(boolean isGuessState, List<ResponseNewStockHomePage.DataBean.ApplystocksBean> listBeans,ResponseNewStockHomePage.DataBean pageBean) {
        // Unlike Anpan, turning Guess off puts a new blank in slot 4 and drops the adapter. The
        // next true state then builds it again with a new pageBean, which the update path does not
        // pass.
        if(isGuessState){
            if(homeGuessAdapter == null){
                homeGuessAdapter = new HomeGuessAdapter(context,listBeans,pageBean);
                setAdapter(4, homeGuessAdapter);
            }else{
                homeGuessAdapter.updateData(listBeans);
            }
        }else{
            setAdapter(4, new HomeBlankAdapter());
            homeGuessAdapter = null;
        }
    }

    private ResponseMatchDynamic mBaseResponseBean;
    @Override
    public void showHomeMatchDynamicView(boolean isShowMatchDyanmicView, ResponseMatchDynamic baseResponseBean) {
        // Kept so that showCurrentMatchListView can relabel it later. The name and id come from
        // the last match-list response, and stay null if none has arrived yet.
        mBaseResponseBean = baseResponseBean;


        this.mBaseResponseBean.matchName = gameName;
        this.mBaseResponseBean.currentMatchID = matchno;

        // A false flag leaves slot 5 unchanged, so a match-dynamic section that is already shown
        // stays visible.
        if(isShowMatchDyanmicView){
            if(homeMatchDynamicAdapter == null){
                homeMatchDynamicAdapter = new HomeMatchDynamicAdapter(context,mBaseResponseBean);
                setAdapter(5, homeMatchDynamicAdapter);
            }else{
                homeMatchDynamicAdapter.updateData(mBaseResponseBean);
            }
        }
    }

    @Override
    public void showHomeMatchReportView(boolean isResponseMatchReport,ResponseMatchReport.DataBean dataBean) {
        if(isResponseMatchReport){
            // The adapter is built once and reused, but it is put into slot 6 on every call before
            // it receives the new data.
            if(homeGameReportAdapter == null){
                homeGameReportAdapter = new HomeGameReportAdapter(context);
            }
            setAdapter(6, homeGameReportAdapter);
            homeGameReportAdapter.updateData(dataBean);
        }
    }

    /**
     * position must be 0 to 9, or List.set throws IndexOutOfBoundsException. The whole list is
     * passed again so the DelegateAdapter picks up the replaced entry.
     */
    public void setAdapter(int position, DelegateAdapter.Adapter adapter){
        adapters.set(position, adapter);
        delegateAdapter.setAdapters(adapters);
    }

    @Override
    public void onDestroy() {
        // Removes pending reload and scroll-to-top messages and delayed runnables, so they cannot
        // fire after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Cancelling the subscription stops delivery of queued index quotes to the adapter.
        if (indexSubscription != null) {
            indexSubscription.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSkinEvent(ChangeSkinEvent event) {
        // Besides repainting, the next resume or unhide also refreshes user state.
        // changAdapterSkin already calls changeUserState once right away.
        isNeedChangeUserState = true;
        homeTopTitleViewHolder.changeTitleSkin();
        changeContentSkin();
        changAdapterSkin();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        LogUtils.d("退出登录通知");
        // Only marks the state as stale; the refresh happens on the next onResume or
        // onHiddenChanged(false).
        isNeedChangeUserState = true;

    }

    /**
     * Sticky, so a login that happened before registration is still seen during initData.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        LogUtils.d("登录成功通知");
        isNeedChangeUserState = true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHasNewMessageEvent(HasNewMessageEvent event) {
        //新消息小红点
        homeTopTitleViewHolder.setMessageRedDotState();
    }

    /**
     * 比赛动态推送，延时刷新比赛动态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushGameReportEvent matchDynamicEvent) {
        String pushType = matchDynamicEvent.getPushType();
        if (!TextUtils.isEmpty(pushType)) {
            // Only the "matchdynamic" push type triggers the reload, and it is delayed 200 ms;
            // every other type is ignored.
            if (TextUtils.equals(pushType, "matchdynamic")) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.getHomeMatchDynamic();
                    }
                }, 200);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBindAVersionBrokerEvent(BindAVersionBrokerEvent event) {
        // Binding a broker reloads the ads and menu icons straight away and resets HomeService's
        // cached free/paid state before it fetches the price configuration again.
        isNeedChangeUserState = true;
        presenter.getHomeADData();
        presenter.getHomeIconListData();
        HomeService.getInstance().resetAllFreeOrBuyData();
        HomeService.getInstance().getPricesPayConfig(context);
    }

    /**
     * 会话失效，重设标题栏按钮状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionInvalidEvent sessionInvalidEvent) {
        isNeedChangeUserState = true;
        // Updates the title buttons at once instead of waiting for the next resume.
        homeTopTitleViewHolder.changeButtonImage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOnHomeChangeIndexCardEvent(OnHomeChangeIndexCardEvent onHomeChangeIndexCardEvent) {
        isNeedChangeUserState = true;
        // Closing the card puts the shared blank into slot 2 but keeps homeIndexAdapter. Opening
        // it requests data, and showHomeIndexDataView then puts the adapter back because the list
        // no longer contains it.
        if (!HomeUtils.isIndexCardOpen()) {
            setAdapter(2, homeBlankIndexAdapter);
        } else {
            getHomeIndexData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRDSLoginSuccessEvent(RDSLoginSuccessEvent onRDSLoginSuccessEvent) {
        // Resubscribes the index quotes after the quote socket logs in again, but only while the
        // fragment is visible.
        if (isVisible()) {
            LogUtils.d("RDSLoginSuccessEvent重新订阅");
            if (homeIndexAdapter != null) {
                homeIndexAdapter.registerIndexStock();
            }
        }
    }

    private boolean isStopRefreshIndex;
    /**
     * Set by the pull listener and the scroll listener and read by onStockInfoReceiveEvent, so
     * quotes are not applied while the list moves.
     */
    private boolean recyclerViewIsScrolling;
    /**
     * Assigned on an io thread when indexFlowable is subscribed, and null until then.
     */
    private FlowableEmitter<ItemReport> indexEmitter;
    private Flowable indexFlowable;
    private Subscription indexSubscription;
    /**
     * Set by the login, logout, skin, broker, session and index-card events and cleared by the
     * match-list and index-data callbacks. While it is set, each resume or unhide also calls
     * changeUserState.
     */
    private boolean isNeedChangeUserState;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStockInfoReceiveEvent(StockInfoSocketReceiveEvent stockInfoSocketReceiveEvent) {
        if (stockInfoSocketReceiveEvent.itemReport == null) {
            return;
        }
        //仅在首页可见且指数卡片打开时更新
        if(!(isResumed() && isVisible() && HomeUtils.isIndexCardOpen())){
            return;
        }
        // Only receiveType 1 goes on to the index card; the other types are ignored here.
        if (stockInfoSocketReceiveEvent.receiveType == 1) {
            if(!recyclerViewIsScrolling){
                if (homeIndexAdapter != null && indexEmitter != null) {
                    indexEmitter.onNext(stockInfoSocketReceiveEvent.itemReport);
                }
            }
        }
    }

    private void initIndexFlowable() {

        // The subscribe callback only captures the emitter; items come from
        // onStockInfoReceiveEvent. Because of LATEST backpressure, if quotes arrive faster than
        // the main thread uses them, only the newest waiting report is kept.
        indexFlowable = Flowable.create(new FlowableOnSubscribe<ItemReport>() {
            @Override
            public void subscribe(FlowableEmitter<ItemReport> e) throws Exception {
                indexEmitter = e;
            }

        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        indexFlowable.subscribe(new Subscriber<ItemReport>() {
            @Override
            public void onSubscribe(Subscription s) {
                indexSubscription = s;
                // Asks for all items at once, so quotes are dropped only when the observeOn stage
                // falls behind.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(ItemReport itemReport) {
                // Runs on the main thread. Items are emitted only while homeIndexAdapter is
                // non-null, and the field is never set back to null.
                homeIndexAdapter.updateHomeIndexData(itemReport);
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * Updates the title buttons at once and then requests index data 10 ms later through the
     * handler, so the request runs after the current main-thread work.
     */
    public void changeUserState() {
        isStopRefreshIndex = false;
        homeTopTitleViewHolder.changeButtonImage();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHomeIndexData();
            }
        }, 10);

    }

    private void getHomeIndexData() {
        isStopRefreshIndex = false;
        presenter.getHomeIndexData();
    }

    private void changeContentSkin() {
        // The background colour follows the global night-skin flag, so this must run again after
        // every skin change.
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(pullZoomRecyclerView, BaseConfig.IS_NIGHT_SKIN);
    }

    private void changAdapterSkin(){
        // A skin change also reloads index data through changeUserState. Then the three fixed
        // adapters rebind, and each optional section is repainted only if it has been created.
        changeUserState();
        if (homeMenuAdapter != null) {
            homeMenuAdapter.changeSkinAndData();
        }
        homeSuggestNewsAdapter.notifyDataSetChanged();
        homeSuggestStockAdapter.notifyDataSetChanged();
        homeHKSchoolAdapter.notifyDataSetChanged();

        if(homeAnpanAdapter != null){
            homeAnpanAdapter.changeSkinAndData();
        }
        if(homeGameReportAdapter != null){
            homeGameReportAdapter.notifyDataSetChanged();
        }
        if(homeMatchDynamicAdapter != null){
            homeMatchDynamicAdapter.changeSkinAndData();
        }
        if(homePlayingGameAdapter != null){
            homePlayingGameAdapter.changeSkinAndData();
        }
        // The index adapter repaints with the last stored response. It is never null here, because
        // the adapter is only created after a non-null response has been stored.
        if(homeIndexAdapter != null){
            homeIndexAdapter.changeSkin(mResponseMarketIndex);
        }
    }
}
