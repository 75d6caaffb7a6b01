/*
 * Shows the new-stock listings in an expandable list, grouped by stage: subscription (flag 0),
 * result announcement (flag 1) and listed (flag 2). On first visibility the fragment builds its
 * views and listeners, then initData shows a loading dialog, loads the subscription ads, asks for
 * table counts to decide the red point, and calls setCallHttpData. setCallHttpData starts two
 * requests whose callbacks post UPDATA_LISTVIEW to the handler, which closes the dialog and
 * rebuilds the adapter from mList. ArrangeMentData turns a home-page response into the grouped
 * mList, and in trade-book mode a flag-3 placeholder group is inserted before the listed group.
 * Later visits rerun only the home-page request and refresh the existing adapter in place, while
 * child clicks open a popup chosen by the stock's stage.
 */
package com.velverio.market.module.newstock.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.http.BaseCacheCallBack;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.CommViewUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.LoadingDialog;
import com.evdevan.comm.view.TopTitleView;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.newstock.NewStockUtils;
import com.velverio.market.module.newstock.NewStockViewUtils;
import com.velverio.market.module.newstock.activity.NewStockDetailsActivity;
import com.velverio.market.module.newstock.adapter.NewStockHKAdapter;
import com.velverio.market.module.newstock.model.NewStockHomeInfo;
import com.velverio.market.module.newstock.view.NewStockHomePopWin;
import com.velverio.market.module.newstock.view.NewStockSubscribePopWin;
import com.velverio.market.module.personal.activity.VerificationCodeLoginActivity;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockHomePage;
import com.velverio.market.service.newstockService.response.ResponseNewStockTable;
import com.velverio.market.service.newstockService.response.ResponseNewStockTableNum;
import com.velverio.market.threelibs.banner.Banner;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshExpandableListView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 新股 主页面AB通用
 */
public class NewStockFragment extends BaseLazyLoadFragment implements View.OnClickListener {

    /**
     * Bundle key written by newInstance and read back in initView.
     */
    private static String ARG_ISFROMPUSH = "isfrompush";

    /**
     * Passed as the flag argument of the home-page requests; it is not reassigned anywhere in this
     * class, so every request sends 0.
     */
    private int typeFlag = 0;

    private PullToRefreshExpandableListView mPListView;
    private ExpandableListView expandListView;

    /**
     * Grouped data built by ArrangeMentData and replaced as a whole on each successful response;
     * click handlers index into it by group and child position, so it must stay in step with what
     * the adapter shows.
     */
    private ArrayList<NewStockHomeInfo> mList = new ArrayList<>();

    private RelativeLayout mShareView; //  分享布局

    private View viewz, viewz2;

    private NewStockHKAdapter adapter;

    /**
     * Message code posted by the request callbacks; the handler closes the loading dialog and
     * rebuilds the adapter when it sees it.
     */
    private final int UPDATA_LISTVIEW = 1;

    private RelativeLayout new_stock_hk_purchase_today;

    private View childView;

    /**
     * Public static market code sent with the home-page request and handed to the adapter and to
     * the detail screen intents.
     */
    public static String marketNo = "mkt_hk";
    private LayoutInflater inflater;
    private View blankView;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;
    private TopTitleView toptitle;

    private boolean isFromPush;

    private TextView newstock_group_item_text, tv_apply_deadline_tips, shengougu;
    private View new_stock_divider;
    private LinearLayout linearLayout1;
    private ImageView newstock_calculator;

    private Banner banner;
    private View rl_subscribe;
    /**
     * Becomes true once any non-null ad response arrives, after which a later null or failed ad
     * response no longer hides the subscription area.
     */
    private boolean mIsHaveBanner;

    private String titleName;
    private String curMatchName;
    private String shareUrlPath;
    private String text;

    private LoadingDialog loading;//全局加载框

    /**
     * Set when setDataInAdpater first builds an adapter.
     */
    private boolean isHasLoaded;
    /**
     * Night-skin flag captured in onFirstUserVisible and used by initView to colour the list,
     * banner and header views.
     */
    private boolean skinChangeType;
    private boolean isShowDilog = false;
    private boolean mIsCheckStockOver; // 请求新股是否完成
    private boolean mIsCheckNewTableOver; // 请求新股报名表是否完成
    private boolean mIsReturn = false;
    /**
     * Preference key holding the application date whose red point has already been seen; the point
     * is shown when the newest date differs from the stored one.
     */
    public static String SHOWREDPOINT = "show_table_red_point";// 只显示当天的小红点
    private boolean mIsShowRedPoint = false;// 是否小红点
    /**
     * Read by initView before initData clears it, so the header view is added to the list only on
     * the first entry.
     */
    private boolean mIsFirstEnter = true;
    /**
     * Application date of the first table-count entry with a positive total, passed to the adapter
     * with the red-point flag.
     */
    private String mTableDate = "";
    /**
     * Filled only in trade-book mode from the table-list response, and handed to the adapter when
     * it is created.
     */
    private ResponseNewStockTable mNewStockTable;

    /**
     * Stores isFromPush in the arguments; initView reads getArguments() without a null check, so
     * instances need to be created through this factory.
     */
    public static NewStockFragment newInstance(boolean isFromPush) {
        NewStockFragment fragment = new NewStockFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ISFROMPUSH, isFromPush);
        fragment.setArguments(args);
        return fragment;
    }

    public NewStockFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isHasLoaded) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only sets the layout; looking up the views is deferred to the private initView(View), which
     * runs on first visibility.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.new_stock_fragment);
    }

    /**
     * Order matters here: the blank view must exist before initView sets it as the list's empty
     * view, listeners need the views, and data loading comes last because its callbacks touch
     * those views.
     */
    @Override
    protected void onFirstUserVisible() {
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        initBlankView();
        initView(mContentView);
        setListeners();

        if (mIsFirstEnter) {
            initData();
            mIsFirstEnter = false;
        }
    }

    /**
     * Each return to the fragment reloads the home page through setCallHttpDataRetrun, which
     * updates the existing adapter instead of building a new one.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        mIsReturn = true;
        setCallHttpDataRetrun(typeFlag);
    }

    /**
     * The loading dialog shown here is closed by the handler or by the home-page failure path; the
     * table-count request decides the red point independently of the list requests.
     */
    private void initData() {
        showLoadingDialog(getContext());
        getSubscribeData();
        setCallHttpData(typeFlag);
        NewStockService.getInstance().getNewStockTableNum(AccountUtils.getRequestSmart(context), new BaseCallBack<ResponseNewStockTableNum>() {
            @Override
            public void onSuccess(ResponseNewStockTableNum data) {
                // Takes the first entry with a positive total; e.g. entries {total 0, date A} and
                // {total 3, date B} give mTableDate B, and the red point shows unless B is already
                // stored under SHOWREDPOINT.
                if (data.data.list != null && data.data.list.size() > 0){
                    for (int i = 0; i < data.data.list.size(); i++) {
                        if (data.data.list.get(i).total > 0) {
                            mTableDate = data.data.list.get(i).ApplicationDate;
                            String saveData = JPreferences.getInstance(getContext()).getString(SHOWREDPOINT, "");
                            if (saveData.equals(mTableDate)) {
                                mIsShowRedPoint = false;
                            } else {
                                mIsShowRedPoint = true;
                            }
                            break;
                        }
                    }
                }
                // If this answer arrives before the list data the adapter is still null;
                // mIsShowRedPoint is then picked up when setDataInAdpater creates the adapter.
                if (adapter != null) {
                    adapter.updateShowRedPoint(mIsShowRedPoint);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFailure(int errorCode, String msg, String resultStr) {
                mIsShowRedPoint = false;
                if (adapter != null) {
                    adapter.updateShowRedPoint(mIsShowRedPoint);
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Builds the view used as the list's empty view, with all three parts hidden;
     * showFaileBlankView, showEmptyBlankView and hideBlankView switch them later.
     */
    private void initBlankView() {
        inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
        blankImage = blankView.findViewById(R.id.iv_blank);
        failImage = blankView.findViewById(R.id.iv_fail);
        TvMessage = blankView.findViewById(R.id.tv_content);

        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);

        // The failure image follows the night-skin flag read once here, so a later skin change
        // does not swap it.
        if (BaseConfig.IS_NIGHT_SKIN) {
            failImage.setImageResource(R.drawable.base_error_no_signal_dark);
        } else {
            failImage.setImageResource(R.drawable.base_error_no_signal_light);
        }
    }

    /**
     * Reads the night-skin choice from the user preference store, defaulting to false when it has
     * never been saved.
     */
    public boolean getSkinChangeType() {
        JYB_User mPre = JYB_User.getInstance(context);
        return mPre.getBoolean("is_night_skin", false);
    }

    /**
     * Looks up the tapped stock by group and child position, then opens a popup with read, issue,
     * result and guess actions; isShow becomes the detail screen's isShowCalculator extra and
     * canBuy goes to the popup.
     */
    public void clickItemPopUpWindow(final boolean isShow, final boolean canBuy, View v, int groupPosition, int childPosition) {
        final NewStockHomeInfo.DataBean data = mList.get(groupPosition).getStocksList().get(childPosition);
        String stockCode = StockUtil.getStockCode(data.getCode());
        final String stockName = data.getName() + "(" + stockCode + ")";
        final String autoFlag = StockUtil.getStockCode2(data.getCode());
        // The double-click guard runs after the lookup, so a fast second tap still reads the list
        // but opens no second popup.
        if (CommViewUtils.isFastDoubleClick()) {// 防止快速点击弹出多个弹出框
            return;
        }
        //点击后弹出菜单
        NewStockHomePopWin popWin = new NewStockHomePopWin(BaseApplication.context_language,
                v, stockName, true, canBuy, new NewStockHomePopWin.ToNewStockHomeListener() {
            @Override
            public void toRead() {
                MarketActivityStartUtils.startStockDetailActivity(context, data.getName(), data.getCode(),
                        "A");
            }

            @Override
            public void toIssue() {
                // The native detail screen opens only when isGotoNewStockH5 returns false for this
                // code.
                String stockCode = data.getCode();
                if (!NewStockUtils.isGotoNewStockH5(context, stockCode)) {
                    Intent i = new Intent();
                    i.putExtra("stockCode", stockCode);
                    i.putExtra("stockName", stockName);
                    i.putExtra("marketNo", marketNo);
                    i.putExtra("isShowCalculator", isShow);

                    i.setClass(getContext(), NewStockDetailsActivity.class);
                    startActivity(i);
                }
            }

            @Override
            public void toResult() {
                NewStockUtils.gotoPlacingResult(context, data.getCode(), data.getName());
            }

            @Override
            public void toGuess() {
                // Sets apType to 2 for dark-pool stocks and 3 otherwise; only dark-pool stocks
                // require a login, and without one the login screen opens with MainTabActivity and
                // request value 4.
                boolean isdarkpools = data.isdarkpools();
                if (isdarkpools) {
                    data.apType = 2;
                } else {
                    data.apType = 3;
                }
                if (isdarkpools) {//暗盘选股，需要登录
                    if (AccountUtils.isLogin(context)) {
                        NewStockUtils.getGuessChangeGoTokenAndData(getContext(), data);
                    } else {
                        VerificationCodeLoginActivity.intentMe(context, MainTabActivity.class, new Intent(), 4);
                    }
                } else {//非暗盘无需登录
                    NewStockUtils.getGuessChangeGoTokenAndData(getContext(), data);
                }
            }
        });

        popWin.show();
    }

    /**
     * When subscription is turned off or no subscription URL has been loaded yet, the tap goes
     * straight to the detail screen; the URL is only filled by getSubscribeData from an ad whose
     * resource type is newstock.
     */
    public void clickShowSubscribeWindow(final boolean isShowCalculator, final boolean isBuyAble, View v, int groupPosition, int childPosition) throws ParseException {

        final NewStockHomeInfo.DataBean data = mList.get(groupPosition).getStocksList().get(childPosition);
        String stockCode = StockUtil.getStockCode(data.getCode());
        final String stockName = data.getName() + "(" + stockCode + ")";
        final String autoFlag = StockUtil.getStockCode2(data.getCode());

        // 未开启申购或没有申购链接时，直接进入新股详情
        if (!VersionBConfig.isNeedNewStockSubscribe() || TextUtils.isEmpty(MarketConfig.NewStock_Subscribe_URL)) {
            gotoNewStockDetail(data, stockName, isBuyAble);
            return;
        }

        if (CommViewUtils.isFastDoubleClick()) {// 防止快速点击弹出多个弹出框
            return;
        }
        //点击后弹出菜单
        NewStockSubscribePopWin popWin = new NewStockSubscribePopWin(BaseApplication.context_language,
                v, stockName, true, new NewStockSubscribePopWin.ToSubscribeListener() {

            @Override
            public void toSubscribe() {
                // 进入在线申购流程
                NewStockUtils.gotoSubscribePage(context, data.getCode(), data.getResultdate());
            }

            @Override
            public void toIssue() {
                gotoNewStockDetail(data, stockName, isBuyAble);
            }

            // Unlike the other popup, guessing here always needs a login, and apType becomes 2 for
            // dark-pool stocks or 1 otherwise.
            @Override
            public void toGuess() {
                if (AccountUtils.isLogin(context)) {
                    if (data.isdarkpools()) {
                        data.apType = 2;
                    } else {
                        data.apType = 1;
                    }
                    NewStockUtils.getGuessChangeGoTokenAndData(getContext(), data);
                } else {
                    VerificationCodeLoginActivity.intentMe(context, MainTabActivity.class, new Intent(), 4);
                }
            }
        });
        popWin.show();
    }

    /**
     * Opens the native detail screen with the calculator and subscribe extras forced to true,
     * unless isGotoNewStockH5 returns true; the target class is set against the application
     * context.
     */
    private void gotoNewStockDetail(NewStockHomeInfo.DataBean data, String stockName, boolean isBuyAble) {
        String stockCode = data.getCode();
        if (!NewStockUtils.isGotoNewStockH5(context, stockCode)) {
            Intent i = new Intent();
            i.putExtra("stockCode", stockCode);
            i.putExtra("stockName", stockName);
            i.putExtra("marketNo", marketNo);
            i.putExtra("isShowCalculator", true);
            i.putExtra("isBuyAble", isBuyAble);
            i.putExtra("isShowSubscribe", true);
            i.putExtra("resultDate", data.getResultdate());
            i.setClass(MarketApplication.baseContext, NewStockDetailsActivity.class);
            startActivity(i);
        }
    }

    /**
     * Finds the list, header and banner views and keeps the header hidden until ArrangeMentData
     * decides its visibility; it also reads isFromPush from the arguments.
     */
    private void initView(View mContentView) {

        mShareView = (RelativeLayout) mContentView.findViewById(R.id.g_stock_fragment_share);
        mPListView = (PullToRefreshExpandableListView) mContentView.findViewById(
                R.id.newstock_listview);
        expandListView = mPListView.getRefreshableView();
        expandListView.setEnabled(true);
        expandListView.setFocusable(true);
        // Removes the expand arrow; groups are expanded in code and cannot be collapsed by
        // tapping.
        expandListView.setGroupIndicator(null); // 将其默认设置成null即可
        // Only pull-down refresh is enabled, with no pull-up loading.
        mPListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mPListView.setEmptyView(blankView); // 将空布局添加到其中
        MarketsUtils.setShowRefreshMsg(mPListView);

        // 添加头部布局
        childView = LayoutInflater.from(getContext()).inflate(R.layout.newstock_main_header, null);

        linearLayout1 = childView.findViewById(R.id.llinear);
        new_stock_hk_purchase_today = linearLayout1.findViewById(R.id.new_stock_hk_purchase_today);

        newstock_group_item_text = linearLayout1.findViewById(R.id.newstock_group_item_text);
        tv_apply_deadline_tips = linearLayout1.findViewById(R.id.tv_apply_deadline_tips);
        new_stock_divider = linearLayout1.findViewById(R.id.new_stock_divider);
        shengougu = linearLayout1.findViewById(R.id.shengougu);
        rl_subscribe = mContentView.findViewById(R.id.rl_subscribe);
        banner = mContentView.findViewById(R.id.banner);

        newstock_calculator = linearLayout1.findViewById(R.id.newstock_calculator);
        // The initial visibility follows the config, but ArrangeMentData later sets it from the
        // data: it ends up visible exactly when the announcement stage has entries.
        newstock_calculator.setVisibility(VersionBConfig.isNeedNewStockCalculator() ? View.VISIBLE : View.GONE);
        newstock_calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    // The adapter does not exist until the first data arrives, so taps before then
                    // do nothing.
                    adapter.gotoCalculatorPage(0);
                }
            }
        });

        linearLayout1.setVisibility(View.GONE);
        viewz = childView.findViewById(R.id.viewz);
        viewz.setVisibility(View.GONE);
        if(mIsFirstEnter){
            // Added with isSelectable false so the header is not clickable as a list row; child
            // clicks still report group and child positions rather than flat positions.
            expandListView.addHeaderView(childView, null, false);
        }
        // Applies the day or night colours chosen by skinChangeType to the list, banner, header
        // texts, dividers and bar.
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(banner,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mPListView,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(newstock_group_item_text,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_apply_deadline_tips,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(shengougu,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(new_stock_divider,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(viewz,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(new_stock_hk_purchase_today,skinChangeType);

        Bundle bundle = getArguments();
        isFromPush = bundle.getBoolean(ARG_ISFROMPUSH, false);

    }

    /**
     * A pull-down refresh reloads the ads only when subscription is enabled, then reissues both
     * list requests through setCallHttpData.
     */
    private void setListeners() {
        // Set up the OnRefreshListener
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                if (VersionBConfig.isNeedNewStockSubscribe()) {
                    getSubscribeData();
                }
                setCallHttpData(typeFlag);
            }
        });

        // 分组不响应点击
        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        expandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Groups without stocks, such as an empty placeholder group, return false and fall
                // back to default handling.
                if (mList.get(groupPosition).getStocksList() == null
                        || mList.get(groupPosition).getStocksList().size() == 0) {
                    return false;
                }
                NewStockHomeInfo.DataBean data = mList.get(groupPosition).getStocksList().get(childPosition);
                int flag1 = data.getFlag1();
                String stockCode = StockUtil.getStockCode(data.getCode());
                String stockName = data.getName() + "(" + stockCode + ")";
                // Stage decides the popup: subscription-stage stocks get the buyable subscribe
                // popup; announcement-stage dark-pool stocks get the item popup while others get
                // the subscribe popup marked not buyable; listed stocks get the item popup without
                // a calculator. Any other flag1 value does nothing but still consumes the click.
                if (flag1 == 0) { // 申购阶段
                    try {
                        clickShowSubscribeWindow(true, true, parent, groupPosition, childPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (flag1 == 1) { // 公布阶段
                    boolean isdarkpools = mList.get(groupPosition).getStocksList().get(childPosition).isdarkpools();
                    if (isdarkpools) {
                        clickItemPopUpWindow(true, true, parent, groupPosition, childPosition);
                    } else {
                        try {
                            clickShowSubscribeWindow(true, false, parent, groupPosition, childPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (flag1 == 2) { // 已上市阶段
                    clickItemPopUpWindow(false, true, parent, groupPosition, childPosition);
                }
                return true;
            }
        });
    }

    /**
     * Starts two requests at once, the table list (market mkt_hk with fixed board and paging
     * arguments) and the home page; both callbacks post UPDATA_LISTVIEW, so the adapter may be
     * rebuilt twice, each time from the current mList.
     */
    private void getCallHttpData(int flag) {
        NewStockService.getInstance().getNewStockTableList(AccountUtils.getRequestSmart(context), "mkt_hk", "\u4e3b\u677f", 1, 1, 3, new BaseCacheCallBack<ResponseNewStockTable>() {
            @Override
            public void onFailure(String error) {
                mIsCheckNewTableOver = true;
                handler.sendEmptyMessage(UPDATA_LISTVIEW);
            }

            @Override
            public void onFinish(ResponseNewStockTable data) {
                // The table is kept only in trade-book mode; otherwise mNewStockTable keeps
                // whatever it held before.
                if (BaseApplication.isTradeBook()) {
                    mNewStockTable = data;
                }

                mIsCheckNewTableOver = true;
                handler.sendEmptyMessage(UPDATA_LISTVIEW);
            }
        });

        NewStockService.getInstance().getNewStockHomePageCache(AccountUtils.getRequestSmart(context), marketNo, flag,
                new BaseCacheCallBack<ResponseNewStockHomePage>() {

                    @Override
                    public void onFailure(String error) {
                        // On failure the failure view is shown and an update is still posted, so
                        // the adapter is rebuilt from the previous mList, which may be empty.
                        mIsCheckStockOver = true;
                        showFaileBlankView();

                        mPListView.onRefreshComplete();
                        handler.sendEmptyMessage(UPDATA_LISTVIEW);
                        closeLoadingDialog();
                    }

                    @Override
                    public void onFinish(ResponseNewStockHomePage data) {
                        mIsCheckStockOver = true;

                        // A response with no data object counts as empty, not as a failure.
                        if (data != null && data.getData() != null) {
                            hideBlankView();
                            data.getElapsedMilliseconds();
                            mList = ArrangeMentData(data.getData());

                            if (BaseApplication.isTradeBook()) {
                                // Walks backwards so that inserting at i does not shift entries
                                // not yet visited; e.g. flags [0,1,2] become [0,1,3,2], with a
                                // flag-3 placeholder group before the listed group.
                                for (int i = mList.size() - 1; i >= 0; i--) {
                                    int flag = mList.get(i).getFlag();

                                    if (flag == 2) {
                                        NewStockHomeInfo info = new NewStockHomeInfo();
                                        info.setFlag(3);

                                        mList.add(i, info);
                                    }
                                }
                            }

                            // Posted only after mList has been replaced, so the handler builds the
                            // adapter from the new groups.
                            handler.sendEmptyMessage(UPDATA_LISTVIEW);

                            // 验证暗盘
                            List<ResponseNewStockHomePage.DataBean.ListingstocksBean> listingstocksLis = data.getData().getListingstocks();
                            if (listingstocksLis != null
                                    && !listingstocksLis.isEmpty()) {
                                ResponseNewStockHomePage.DataBean.ListingstocksBean listingstocksBean;

                                for (int i = 0; i < listingstocksLis.size();
                                     i++) {
                                    listingstocksBean = listingstocksLis.get(i);
                                    boolean isAN = listingstocksBean.isIsdarkpools();
                                    if (isAN) {
                                        String stockCode = listingstocksBean.getCode();
                                        HomeUtils.AnpanStockList.add(stockCode);
                                    }
                                }
                            }
                        } else {
                            // 数据为空的话;
                            showEmptyBlankView();
                        }
                        // Runs in both branches, so the pull-refresh spinner and the loading
                        // dialog always stop after a home-page answer.
                        mPListView.onRefreshComplete();
                        closeLoadingDialog();
                    }
                });
    }

    /**
     * Clears both completion flags before starting the requests, so each flag only turns true
     * through that request's own callback.
     */
    private void setCallHttpData(int flag) {
        mIsCheckNewTableOver = false;
        mIsCheckStockOver = false;
        getCallHttpData(flag);
    }

    /**
     * Used on return visits: it requests only the home page and refreshes the existing adapter
     * through upDataList, so it neither rebuilds the adapter nor reloads the table.
     */
    private void setCallHttpDataRetrun(int flag) {

        NewStockService.getInstance().getNewStockHomePageCache(AccountUtils.getRequestSmart(context), marketNo, flag,
                new BaseCacheCallBack<ResponseNewStockHomePage>() {

                    @Override
                    public void onFailure(String error) {
                        showFaileBlankView();

                        mPListView.onRefreshComplete();

                        closeLoadingDialog();
                    }

                    @Override
                    public void onFinish(ResponseNewStockHomePage data) {
                        if (data != null && data.getData() != null) {
                            hideBlankView();
                            data.getElapsedMilliseconds();
                            mList = ArrangeMentData(data.getData());
                            if (BaseApplication.isTradeBook()) {
                                for (int i = mList.size() - 1; i >= 0; i--) {
                                    int flag = mList.get(i).getFlag();

                                    if (flag == 2) {
                                        NewStockHomeInfo info = new NewStockHomeInfo();
                                        info.setFlag(3);

                                        mList.add(i, info);
                                    }
                                }
                            }

                            // When no adapter exists yet, upDataList does nothing, and the new
                            // mList appears only when the handler next builds the adapter.
                            upDataList(mList);
                        } else {
                            // 数据为空的话;
                            showEmptyBlankView();
                        }
                        mPListView.onRefreshComplete();

                        closeLoadingDialog();
                    }
                });
    }

    /**
     * 获取申购 广告 使用缓存
     */
    private void getSubscribeData() {
        // Requests the ad list with its cache, using fixed arguments; onFinish may run for cached
        // and then fresh data, and each run rewrites the shared ad state.
        HomeService.getInstance().queryAdvertisementListWithCache(context, AccountUtils.getRequestSmart(context), 16,
                "", AccountUtils.getRequestOrgBrokerKey(), new BaseCacheCallBack<ResponseAdlist>() {
                    @Override
                    public void onFinish(ResponseAdlist data) {
                        // Any non-null response, even one with an empty list, sets mIsHaveBanner.
                        if (data != null) {
                            mIsHaveBanner = true;
                            if (data.getData() != null && data.getData().size() > 0) {
                                // The subscription area is shown only when ads exist and
                                // subscription is enabled, and an empty ad list hides it.
                                if (VersionBConfig.isNeedNewStockSubscribe()) {
                                    rl_subscribe.setVisibility(View.VISIBLE);
                                }
                            } else {
                                rl_subscribe.setVisibility(View.GONE);
                            }

                            // 广告
                            NewStockViewUtils.AdData = data.getData();
                            // 有申购 则取最后一个
                            if (NewStockViewUtils.AdData != null && !NewStockViewUtils.AdData.isEmpty()) {
                                ResponseAdlist.DataBean dataBean;
                                for (int i = 0; i < NewStockViewUtils.AdData.size(); i++) {
                                    dataBean = NewStockViewUtils.AdData.get(i);
                                    String title = dataBean.getTitle();
                                    // The trimmed text after the marker is used as the stock-code
                                    // key; e.g. a title ending in "newstockRediret# 00123 " maps
                                    // "00123" to this ad in newStockH5Codes.
                                    if (!TextUtils.isEmpty(title) && title.contains("newstockRediret#")) {
                                        String stockCode = title.substring(title.indexOf("newstockRediret#") + "newstockRediret#".length());
                                        NewStockViewUtils.newStockH5Codes.put(stockCode.trim(), dataBean);
                                    }
                                    // The loop never breaks, so when several ads have type
                                    // newstock the last one's URLs win.
                                    if (TextUtils.equals(dataBean.getResourcetype(), "newstock")) {
                                        MarketConfig.NewStock_Subscribe_URL = dataBean.getUrl();
                                        MarketConfig.NewStock_Subscribe_AD_URL = dataBean.getResourceurl();
                                    }
                                }
                                NewStockViewUtils.setADView(context, rl_subscribe, banner, NewStockViewUtils.AdData, true);
                            } else { // 如果没有申购广告 的话 URL需要置空
                                // Clearing the URLs makes clickShowSubscribeWindow skip the popup
                                // and open the detail screen directly.
                                MarketConfig.NewStock_Subscribe_URL = "";
                                MarketConfig.NewStock_Subscribe_AD_URL = "";
                            }
                        } else {
                            // A null response hides the area only if no earlier response had ads.
                            if (!mIsHaveBanner) {
                                rl_subscribe.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // The error is sent to analytics, and the subscription URLs are cleared
                        // just as for an empty ad list.
                        AnalyticSDKUtils.getInstance().reportUmengError(context, error);

                        MarketConfig.NewStock_Subscribe_URL = "";
                        MarketConfig.NewStock_Subscribe_AD_URL = "";
                        if (!mIsHaveBanner) {
                            rl_subscribe.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Builds a new adapter on every call with the current red point, table date and table, expands
     * every group, then checks whether to prompt for notifications; a null list leaves the old
     * adapter in place.
     */
    public void setDataInAdpater(List<NewStockHomeInfo> list) {
        if (list != null) {
            isHasLoaded = true;
            adapter = new NewStockHKAdapter(context, list, marketNo, mIsShowRedPoint, mTableDate, mNewStockTable);
            expandListView.setAdapter(adapter);

            int groupCount = adapter.getGroupCount();

            for (int i = 0; i < groupCount; i++) {
                expandListView.expandGroup(i);
            }
            showOpenNotifiDialog();
        }
    }

    /**
     * Swaps the data inside the existing adapter; a null adapter makes this a no-op.
     */
    public void upDataList(ArrayList<NewStockHomeInfo> list) {
        if (adapter != null) {
            adapter.ininData(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 收到消息后关闭加载框并刷新列表
     */

    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATA_LISTVIEW) {
                closeLoadingDialog();
                setDataInAdpater(mList);
            }
        }
    };


    /**
     * 显示开启app消息推送通知dialog
     */
    private void showOpenNotifiDialog() {
        // A stored time of 0 means the prompt has never been recorded, so it shows; otherwise it
        // shows again when the day difference returned is 1 or more.
        long lastTime = JYB_User.getInstance(context).getLong("opennotification_time", 0L);
        int leapsDay = JDate.differentDaysByMillisecond(System.currentTimeMillis(), lastTime);//计算间隔：天
        if (lastTime == 0L) {//第一次进入，给与权限提醒
            DialogUtils.checkIsOpenNotification(context, true);
        } else if (leapsDay >= 1) {//间隔1天就主动弹出框，再次提醒用户
            DialogUtils.checkIsOpenNotification(context, true);

        }
    }


    /**
     * Converts the response into up to three groups in the fixed order subscription, announcement,
     * listed, skipping empty stages; each child's flag1 matches its group flag, and a missing
     * price range or pricing becomes empty strings. It also changes the visibility of the header
     * and calculator, so it must run on the UI thread.
     */
    public ArrayList<NewStockHomeInfo> ArrangeMentData(ResponseNewStockHomePage.DataBean dataBean) {
        ArrayList<NewStockHomeInfo> dataList = new ArrayList<>();

        List<ResponseNewStockHomePage.DataBean.ApplystocksBean> Applystocks = dataBean.getApplystocks();
        List<ResponseNewStockHomePage.DataBean.ListedstocksBean> Listedstocks = dataBean.getListedstocks();
        List<ResponseNewStockHomePage.DataBean.ListingstocksBean> Listingstocks = dataBean.getListingstocks();

        ResponseNewStockHomePage.DataBean.ApplystocksBean applystocksBean;
        ResponseNewStockHomePage.DataBean.ListedstocksBean listedstocksBean;
        ResponseNewStockHomePage.DataBean.ListingstocksBean listingstocksBean;
        NewStockHomeInfo.DataBean newdataList = new NewStockHomeInfo.DataBean();

        if (Applystocks != null && Applystocks.size() > 0) {
            // 申购阶段
            linearLayout1.setVisibility(View.GONE);
            viewz.setVisibility(View.GONE);
            NewStockHomeInfo info = new NewStockHomeInfo();
            List<NewStockHomeInfo.DataBean> stocks = new ArrayList<>();
            info.setFlag(0);
            for (int i = 0; i < Applystocks.size(); i++) {
                applystocksBean = Applystocks.get(i);
                NewStockHomeInfo.DataBean stocksList = new NewStockHomeInfo.DataBean();
                stocksList.setCode(applystocksBean.getCode());
                stocksList.setResultdate(applystocksBean.getResultdate());
                stocksList.setName(applystocksBean.getName());
                stocksList.setMinimumcapital(applystocksBean.getMinimumcapital());
                stocksList.setIsdarkpools(applystocksBean.isIsdarkpools());
                stocksList.setLeftdays(applystocksBean.getLeftdays());
                if (applystocksBean.getIpoprice() != null) {
                    stocksList.setCeiling(applystocksBean.getIpoprice().getCeiling());
                    stocksList.setFloor(applystocksBean.getIpoprice().getFloor());
                } else {
                    stocksList.setCeiling("");
                    stocksList.setFloor("");
                }
                if (applystocksBean.getIpopricing() != null) {
                    stocksList.setIpopricing(applystocksBean.getIpopricing());
                } else {
                    stocksList.setIpopricing("");
                }
                stocksList.setFlag1(0);
                stocks.add(stocksList);
            }
            info.setStocksList(stocks);
            dataList.add(info);
        } else {
            // This GONE is overwritten by the announcement-stage block, which sets the
            // calculator's visibility in both its branches.
            newstock_calculator.setVisibility(View.GONE);// 申购阶段没有数据时隐藏列表小计算器
            // 显示头部布局
            linearLayout1.setVisibility(View.VISIBLE);
            viewz.setVisibility(View.VISIBLE);
        }
        if (Listingstocks != null && Listingstocks.size() > 0) {
            // 公布阶段
            NewStockHomeInfo info = new NewStockHomeInfo();
            List<NewStockHomeInfo.DataBean> stocks = new ArrayList<>();
            info.setFlag(1);

            newstock_calculator.setVisibility(View.VISIBLE);// 公布阶段有数据时，显示打新辅助小计算器

            int listingSize = Listingstocks.size();
            for (int i = 0; i < listingSize; i++) {
                listingstocksBean = Listingstocks.get(i);
                NewStockHomeInfo.DataBean stocksList = new NewStockHomeInfo.DataBean();

                stocksList.setCode(listingstocksBean.getCode());
                stocksList.setResultdate(listingstocksBean.getResultdate());
                stocksList.setName(listingstocksBean.getName());
                stocksList.setMinimumcapital(listingstocksBean.getMinimumcapital());
                stocksList.setIsdarkpools(listingstocksBean.isIsdarkpools());
                // Left days and the listed date are copied for announcement-stage stocks, with
                // left days narrowed to int.
                stocksList.setLeftdays((int) listingstocksBean.getLeftdays());
                stocksList.setListeddate(listingstocksBean.getListeddate());
                if (listingstocksBean.getIpoprice() != null) {
                    stocksList.setCeiling(listingstocksBean.getIpoprice().getCeiling());
                    stocksList.setFloor(listingstocksBean.getIpoprice().getFloor());
                } else {
                    stocksList.setCeiling("");
                    stocksList.setFloor("");
                }
                if (listingstocksBean.getIpopricing() != null) {
                    stocksList.setIpopricing(listingstocksBean.getIpopricing());

                } else {
                    stocksList.setIpopricing("");
                }
                stocksList.setFlag1(1);
                // Lot size is copied only for announcement-stage stocks.
                stocksList.lotsize = listingstocksBean.lotsize;
                stocks.add(stocksList);

            }
            info.setStocksList(stocks);
            dataList.add(info);

        } else {
            newstock_calculator.setVisibility(View.GONE);// 公布阶段没有数据时，隐藏小计算器
        }
        if (Listedstocks != null && Listedstocks.size() > 0) {
            // 上市阶段
            NewStockHomeInfo info = new NewStockHomeInfo();
            List<NewStockHomeInfo.DataBean> stocks = new ArrayList<>();
            info.setFlag(2);

            for (int i = 0; i < Listedstocks.size(); i++) {
                listedstocksBean = Listedstocks.get(i);
                NewStockHomeInfo.DataBean stocksList = new NewStockHomeInfo.DataBean();
                stocksList.setCode(listedstocksBean.getCode());
                stocksList.setResultdate(listedstocksBean.getResultdate());
                stocksList.setName(listedstocksBean.getName());
                stocksList.setMinimumcapital(listedstocksBean.getMinimumcapital());
                stocksList.setIsdarkpools(listedstocksBean.isIsdarkpools());
                stocksList.setLeftdays((int) listedstocksBean.getLeftdays());
                stocksList.setCumulativechg(listedstocksBean.getCumulativechg());
                if (listedstocksBean.getIpoprice() != null) {
                    stocksList.setCeiling(listedstocksBean.getIpoprice().getCeiling());
                    stocksList.setFloor(listedstocksBean.getIpoprice().getFloor());
                } else {
                    stocksList.setCeiling("");
                    stocksList.setFloor("");
                }
                if (listedstocksBean.getIpopricing() != null) {
                    stocksList.setIpopricing(listedstocksBean.getIpopricing());

                } else {
                    stocksList.setIpopricing("");
                }
                stocksList.setFlag1(2);

                // Prices, subscription, previous close and listed date are copied directly through
                // fields for listed stocks only.
                stocksList.prices = listedstocksBean.prices;
                stocksList.subscribed = listedstocksBean.subscribed;
                stocksList.prevclose = listedstocksBean.prevclose;
                stocksList.listeddate = listedstocksBean.listeddate;

                stocks.add(stocksList);

            }
            info.setStocksList(stocks);
            dataList.add(info);
        }

        return dataList;
    }


    /**
     * When a subscription URL is loaded and subscription is enabled, adds an ad entry with the
     * given flag, at the front if isSubascribe is true and at the end otherwise; in every other
     * case it changes nothing.
     */
    private void addADBean(boolean isSubascribe, NewStockHomeInfo info, List<NewStockHomeInfo.DataBean> newstocksList, int flag) {
        boolean isNeedSubscribe = VersionBConfig.isNeedNewStockSubscribe();
        // 需要申购链接，给新股加一条广告
        if (!TextUtils.isEmpty(MarketConfig.NewStock_Subscribe_URL) && isNeedSubscribe) {
            NewStockHomeInfo.DataBean add = new NewStockHomeInfo.DataBean(true);
            add.setFlag1(flag);
            info.setFlag(flag);
            if (isSubascribe) {
                newstocksList.add(0, add);
            } else {
                newstocksList.add(add);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Builds the share title and texts, shows the loading dialog, disables the share
            // button, and posts message 0 after 200 ms.
            case R.id.ib_title_right:// 分享
                //分享参数
                titleName = context.getString(R.string.app_name) + "-" + context.getString(R.string.newstock_title_name);
                curMatchName = context.getString(R.string.you_guan_dian_de_cjsq);

                text = context.getString(R.string.app_name) + "-" + context.getString(R.string.hk_stock_newstock_apply);

                showLoadingDialog(getContext());
                toptitle.ib_title_right.setEnabled(false);
                handler.sendEmptyMessageDelayed(0, 200);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the failure image with the network error text and hides the empty image.
     */
    private void showFaileBlankView() {
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.VISIBLE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
    }

    /**
     * Hides all three parts, so the list shows no placeholder over the loaded data.
     */
    private void hideBlankView() {
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    /**
     * Shows the empty image with the no-data text and hides the failure image.
     */
    private void showEmptyBlankView() {
        blankImage.setVisibility(View.VISIBLE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA4);
    }
}
