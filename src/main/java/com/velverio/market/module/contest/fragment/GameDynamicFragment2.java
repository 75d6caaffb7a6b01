/*
 * Shows the paged activity feed of one match, optionally narrowed to a single user, and routes
 * taps on feed items to other screens or into the trade order flow. initView builds the list and
 * adapter from the arguments; the first time the fragment becomes visible it fetches the first
 * feed page and the match detail, and the BGARefreshLayout delegate callbacks then drive refresh
 * and load-more through the same getMatchDynamic method. Paging is cursor based: mdid holds the id
 * of the last loaded item and is empty for a first page, while refreshGeneration lets a refresh
 * discard success replies from requests it superseded. The match detail fills registstatus and
 * detailBean, which the trade flow reads to decide whether the user must register first and which
 * trade type to set. The fragment registers with EventBus in initView and unregisters in
 * onDestroy.
 */
package com.velverio.market.module.contest.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.event.GotoJYbOrderEvent;
import com.velverio.market.module.contest.adapter.ItemGameDynamicAdapter;
import com.velverio.market.module.contest.event.RegisterMatchEvent;
import com.velverio.market.module.contest.event.RegisterMatchSuccessFromDetail;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ReponseMatchDetail;
import com.velverio.market.service.contestService.response.ResponseMatchDynamic;
import com.velverio.market.service.contestService.response.ResponseTakeOutCash;

import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameDynamicFragment2 extends BaseLazyLoadFragment implements ViewEventListener<ResponseMatchDynamic
        .DataBean
        .ListBean>, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Argument keys written by both newInstance factories and read back in initView.
     */
    private static final String MATCHNO = "matchno";
    private static final String UID = "uid";
    private static final String INVITATIONURL = "invitationUrl";
    /**
     * Feed items accumulated across pages; this is the list handed to the adapter, and only a
     * refresh clears it.
     */
    ArrayList<ResponseMatchDynamic.DataBean.ListBean> list = new ArrayList<>();
    private String matchNo;
    private String uid;
    private String invitationUrl;
    private ItemGameDynamicAdapter gameDynamicAdapter;
    private ListView scrollListview;
    private String TAG = GameDynamicFragment2.class.getSimpleName();
    private TextView blank_tv;
    private View emptyView;
    private static int INDEX_PAGE = 1;
    private static int PAGE_COUNT = 20;
    /**
     * Paging cursor: the mdid of the last loaded item, sent with each feed request; an empty value
     * marks the next reply as a first page or refresh.
     */
    private String mdid = "";
    /**
     * Bumped on every refresh; each feed request captures the value when sent, and its success
     * reply is ignored if the value has changed since.
     */
    private int refreshGeneration;
    private boolean isMatchEnd;
    /**
     * Latest match detail, null until getMatchDetail succeeds; saveMatchData copies it into the
     * shared match info.
     */
    private ReponseMatchDetail.DataBean detailBean;
    /**
     * Whether the user is registered for this match, taken from each detail reply and set to true
     * by the registration-success event.
     */
    private boolean registstatus;

    /**
     * Set once a non-empty feed page arrives, so onFirstUserVisible does not load again.
     */
    private boolean isHasLoaded;

    /**
     * Without the invitation URL argument, initView reads it back as null and passes null to the
     * adapter.
     */
    public static GameDynamicFragment2 newInstance(String matchNo, String uid) {
        Bundle bundle = new Bundle();
        bundle.putString(MATCHNO, matchNo);
        bundle.putString(UID, uid);
        GameDynamicFragment2 dynamicFragment = new GameDynamicFragment2();
        dynamicFragment.setArguments(bundle);
        return dynamicFragment;
    }

    public static GameDynamicFragment2 newInstance(String matchNo, String uid, String invitationUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(MATCHNO, matchNo);
        bundle.putString(UID, uid);
        bundle.putString(INVITATIONURL, invitationUrl);
        GameDynamicFragment2 dynamicFragment = new GameDynamicFragment2();
        dynamicFragment.setArguments(bundle);
        return dynamicFragment;
    }

    /**
     * Limits the blank message shown on feed failures to the first failure.
     */
    private boolean isHasShowBlank;

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.fragment_listview_sticky_nav);

        scrollListview = (ListView) getViewById(R.id.listview);
        EventBus.getDefault().register(this);

        // The blank message lives in a list header that starts hidden, so showing it toggles the
        // header instead of hiding the list.
        emptyView = View.inflate(context, R.layout.empty_textview, null);
        blank_tv = (TextView) emptyView.findViewById(R.id.blank_tv);
        scrollListview.addHeaderView(emptyView);
        emptyView.setVisibility(View.GONE);

        Bundle arguments = getArguments();

        if (arguments != null) {
            matchNo = arguments.getString(MATCHNO);
            uid = arguments.getString(UID);
            invitationUrl = arguments.getString(INVITATIONURL);
        }

        // The adapter gets flag 1 when a user id was passed and 2 when it is empty or missing.
        int flag = 1;
        if (TextUtils.isEmpty(uid)) {
            flag = 2;
        }

        gameDynamicAdapter = new ItemGameDynamicAdapter(context, flag,invitationUrl);
        // Trade taps from the adapter go through the login, phone-binding and registration checks
        // in isNeedGotoTrade.
        gameDynamicAdapter.setGoToTradeListener(new ItemGameDynamicAdapter.OnGoToTradeClickListener() {
            @Override
            public void onGoToTradeClick(GotoJYbOrderEvent event, ResponseMatchDynamic.DataBean.ListBean listBean) {
                isNeedGotoTrade(event);
            }
        });
        scrollListview.setAdapter(gameDynamicAdapter);

    }


    @Override
    protected void onFirstUserVisible() {
        // Lazy first load, skipped once a feed page has arrived; it passes no refresh layout.
        if(!isHasLoaded) {
            getMatchDynamic(null);
            getMatchDetail();
        }
    }

    /**
     * 查询比赛动态
     *
     * @param refreshLayout
     */
    private void getMatchDynamic(final BGARefreshLayout refreshLayout) {
        // Captures the generation so a reply landing after a newer refresh is dropped; a null
        // refreshLayout, as on the first lazy load, skips the layout calls and the no-data toasts.
        final int requestGeneration = refreshGeneration;
        ContestService.getInstance().getUserMatchDynamic(AccountUtils.getRequestSmart(context), uid, matchNo, mdid, PAGE_COUNT, new BaseCallBack<ResponseMatchDynamic>() {
            @Override
            public void onSuccess(ResponseMatchDynamic responseMatchDynamic) {
                if (requestGeneration != refreshGeneration) {
                    return;
                }
                if (TextUtils.isEmpty(mdid)) {//刷新或者第一次加载，结束刷新
                    if (refreshLayout != null) {
                        refreshLayout.endRefreshing();
                        refreshLayout.endLoadingMore();
                    }
                } else {//加载更多，结束加载更多
                    if (refreshLayout != null) {
                        refreshLayout.endLoadingMore();
                        refreshLayout.setIsShowLoadingMoreView(true);
                    }
                }

                // A null data object or a null list both count as an empty page.
                ResponseMatchDynamic.DataBean data = responseMatchDynamic.getData();
                List<ResponseMatchDynamic.DataBean.ListBean> listData = null;
                if (data != null) {
                    listData = data.getList();
                }
                if (listData == null || listData.isEmpty()) {
                    // The no-data toast appears only for layout-triggered loads while the fragment
                    // is visible; the blank header is shown either way.
                    if (isVisible && refreshLayout != null) {
                        JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA3);
                    }
                    showBlankTv();
                } else {

                    scrollListview.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mdid)) {//加载更多

                        // On load-more the first item of the reply is dropped before appending; a
                        // 20-item reply adds 19 items, and a 1-item reply adds nothing and, when
                        // triggered from the layout, shows the no-data toast.
                        if (listData.size() >= 1) {
                            listData.remove(0);
                        }
                        if (listData.isEmpty() && refreshLayout != null) {
                            JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA3);
                        }
                        list.addAll(listData);

                    } else {//第一次加载，或者刷新
                        list.addAll(listData);
                    }
                    isHasLoaded = true;
                    // Moves the cursor to the last item's mdid for the next load-more; when the
                    // only item was dropped the cursor stays as it was.
                    if (listData.size() >= 1)
                        mdid = listData.get(listData.size() - 1).getMdid();

                    gameDynamicAdapter.setData(list);
                    emptyView.setVisibility(View.GONE);
                    if (list.isEmpty()) {
                        showBlankTv();
                    }
                }
            }

            @Override
            protected void onFailure(int code, String msg, String error) {
                if (TextUtils.isEmpty(mdid)) {//刷新或者第一次加载，结束刷新
                    if (refreshLayout != null) {
                        refreshLayout.endRefreshing();
                    }
                } else {//加载更多，结束加载更多
                    if (refreshLayout != null) {
                        refreshLayout.endLoadingMore();
                    }
                }
                // The blank header is shown at most once across failures and only if the fragment
                // is resumed at that moment; the flag is set either way, so a failure while paused
                // never shows it later.
                if(!isHasShowBlank){
                    if(isResumed())
                        showBlankTv();
                    isHasShowBlank = true;
                }
                closeLoadingDialog();
            }
        });

    }

    /**
     * 获取比赛详情
     */
    private void getMatchDetail() {
        ContestService.getInstance().getMatchDetail(AccountUtils.getRequestSmart(context), matchNo, new BaseCallBack<ReponseMatchDetail>() {
            @Override
            public void onSuccess(ReponseMatchDetail reponseMatchDetail) {
                // The detail is stored even when null, which makes saveMatchData fall back to the
                // MN trade type.
                detailBean = reponseMatchDetail.getData();
                if (detailBean != null) {


                    ReponseMatchDetail.DataBean.MatchstatusBean matchstatus = detailBean.getMatchstatus();
                    ReponseMatchDetail.DataBean.UsermatchstatusBean usermatchstatus = detailBean.getUsermatchstatus();

                    // registstatus follows every successful detail reply, including the reload
                    // after registering.
                    registstatus = usermatchstatus.isRegiststatus();
                    int gamecode = matchstatus.getGamecode();
                    // A gamecode of 3 switches the adapter into its match-ended state; other
                    // values leave the adapter as it was.
                    if (3 == gamecode) {
                        gameDynamicAdapter.setMatchStatusEnd(true);
                    }
                }

            }

            @Override
            protected void onFailure(int code, String msg, String error) {
                // Failure only logs, so registstatus and detailBean keep their previous values.
                LogUtils.d(code + msg);
            }
        });
    }

    /**
     * 设置空白数据时加载的显示
     */

    public void showBlankTv() {

        // Returns quietly before initView has bound the list; the text depends on whether the feed
        // is for one user or the whole match.
        if (scrollListview != null) {
            if (!TextUtils.isEmpty(uid)) {
                blank_tv.setText(context.getString(R.string.no_data_dynamic_user));
            } else {
                blank_tv.setText(context.getString(R.string.no_data_dynamic));
            }

            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 检查跳转订单页面是否满足条件
     *
     * @param event
     */
    private void isNeedGotoTrade(final GotoJYbOrderEvent event) {

        LogUtils.d("onGotoJybOrderEvent");

        if (AccountUtils.isLogin(context)) {//确保用户是绑定的手机号登陆的用户

            if (AccountUtils.isBindPhone(context)) {//已绑定手机号
                //先检查是否已报名该比赛
                if (registstatus) {//已报名
                    goToTradeOrder(event.getOside() + "", event.getCode(), event.getName());
                } else {//未报名
                    // Confirming the dialog starts registration only; the trade screen is not
                    // opened afterwards, so the user must tap again.
                    DialogUtils.showTwoSelectDialog(context, context.getResources().getString(R.string.mai_mai_xu_yao_xian_bao_ming), new DialogUtils.OnConfirmDialogListener() {
                        @Override
                        public void confirm() {
                            registerMatch();
                        }
                    });
                }
            } else {

                MarketActivityStartUtils.startNewSetPhoneActivity(context);
            }
        } else {
            //未登录
            if (MarketApplication.isTradeBook()) {
                // Without a login, the login screen opens only when
                // MarketApplication.isTradeBook() is true; otherwise the tap does nothing.
                LoginActivity.intentMe(context, 4);
            }
        }
    }

    /**
     * 收到报名成功事件，标记为已报名
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRegisterMatchSuccessEvent(RegisterMatchSuccessFromDetail event) {
        // Runs on the main thread and lets the next trade tap skip the registration dialog.
        registstatus = true;
    }

    /**
     * 报名比赛
     */
    private void registerMatch() {

        // Registers with the bound phone number and an empty last argument; on success it posts
        // RegisterMatchEvent and reloads the detail so registstatus follows the server.
        String bindPhone = AccountUtils.getBindPhone(context);
        ContestService.getInstance().takeCompete(AccountUtils.getRequestSmart(context), bindPhone, matchNo, "", new BaseCallBack<ResponseTakeOutCash>() {
            @Override
            public void onSuccess(ResponseTakeOutCash responseTakeOutCash) {
                JToast.toast(context, responseTakeOutCash.getMsg());


                RegisterMatchEvent registerMatchEvent = new RegisterMatchEvent();
                registerMatchEvent.setResult(true);
                EventBus.getDefault().post(registerMatchEvent);
                getMatchDetail();

            }


            @Override
            protected void onFailure(int code, String msg, String error) {
                JToast.toast(context, msg);
            }
        });
    }

    /**
     * 跳转到交易界面
     *
     * @param oside
     * @param code
     * @param name
     */
    private void goToTradeOrder(String oside, String code, String name) {
        // saveMatchData must run first: it sets the shared trade type and match info, and its
        // result decides whether matchNo is passed to the order screen.
        boolean isCheck = false;

        //设置买卖基本信息
        isCheck = saveMatchData();

        // When code and name are both empty or null, empty strings are passed in their place;
        // otherwise both are passed as given.
        if (TextUtils.isEmpty(code) && TextUtils.isEmpty(name)) {
            if (isCheck) {//比赛
                BaseRouteConfig.startJYB_OrderActivity(oside, "", "", "", matchNo);
            } else {
                BaseRouteConfig.startJYB_OrderActivity(oside, "", "", "", "");
            }

        } else {
            if (isCheck) {//比赛
                BaseRouteConfig.startJYB_OrderActivity(oside, code, name, "", matchNo);
            } else {
                BaseRouteConfig.startJYB_OrderActivity(oside, code, name, "", "");
            }

        }

        // After launching, the preference flag_user_choose_tradeType is set to MN in every case,
        // whatever BaseConfig.curTradeType now holds.
        JPreferences.getInstance(context).setString("flag_user_choose_tradeType", "MN");
    }

    /**
     * 保存比赛数据
     */
    private boolean saveMatchData() {

        // Returns true only when the detail is loaded, the user is registered and
        // JDate.isOverToday returns 0 or 1 for the match end date; that path keeps DS as the trade
        // type and saves the detail as JSON under MATCHINFO plus getUseId(). Every other path sets
        // MN and returns false.
        boolean isCheck = false;
        if (detailBean != null) {

            ReponseMatchDetail.DataBean.MatchtimeBean matchtimeBean = detailBean.getMatchtime();
            BaseConfig.curTradeType = "DS";
            BaseConfig.curMatchInfo.setData(matchNo, detailBean.getName(), detailBean.getSimp(), matchtimeBean.getStart(), matchtimeBean.getEnd(), detailBean.getCooperator(), detailBean.isShowpool(), detailBean.getStockpooldesc(), detailBean.getSharepicurl(), detailBean.getUsermatchstatus().isRegiststatus());
            if (BaseConfig.curMatchInfo.registstatus){
                int isOverToDay = JDate.isOverToday(BaseConfig.curMatchInfo.endDate, "yyyy-MM-dd");
                if (isOverToDay != 1 && isOverToDay != 0) {
                    BaseConfig.curTradeType = "MN";
                } else {
                    BaseConfig.curTradeType = "DS";
                    isCheck = true;
                    JPreferences.getInstance(context).putJsonString("MATCHINFO" + getUseId(), detailBean);
                }
            }else {
                BaseConfig.curTradeType = "MN";
            }

        } else {
            BaseConfig.curTradeType = "MN";
        }

        return isCheck;
    }


    @Override
    public void onViewEvent(int eventType, ResponseMatchDynamic.DataBean.ListBean opponent, int position, View view) {
        //跳转到赛多啦他人详情页
        String matchNo = opponent.getMatchno();
        // Routes by event type: 130 opens the poster's home page, 50 posts a GotoJYbOrderEvent
        // with the item's stock and side, 60 opens the stock detail, and other types are ignored;
        // the item's own match number is used, shadowing the field.
        int oside = opponent.getOside();
        if (eventType == 130) {
            MarketActivityStartUtils.startOtherHomePageActivity(context, matchNo, opponent.getUid(), opponent.getUnm());
        } else if (eventType == 50) {

            EventBus.getDefault().post(new GotoJYbOrderEvent(opponent.getCode(), opponent.getName(), matchNo, oside));

        } else if (eventType == 60) {

            MarketActivityStartUtils.startStockDetailActivity(context,opponent.getName(),opponent.getCode(),"A");

        }
    }

    /**
     * 刷新回调
     *
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        //刷新操作
        mdid = "";
        // The cursor is cleared and the generation bumped before the new request, so its reply is
        // handled as a first page and a pending older reply is discarded; the adapter is notified
        // of the cleared list.
        refreshGeneration++;
        list.clear();
        gameDynamicAdapter.notifyDataSetChanged();

        getMatchDetail();
        getMatchDynamic(refreshLayout);
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     * @return true开始加载更多，false不开始加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //加载更多
        getMatchDynamic(refreshLayout);
        // Reuses the current mdid cursor, so the request continues after the last loaded item;
        // getMatchDynamic's callbacks end the loading indicator.
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
