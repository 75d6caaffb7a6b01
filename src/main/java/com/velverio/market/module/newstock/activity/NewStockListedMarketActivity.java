/*
 * Shows one market's already-listed new stocks in a paged pull-to-refresh list and keeps the
 * prices of the visible rows live through a stock socket. Each row has horizontally scrolling
 * columns that move in step with one another. HTTP results for the first page and for later pages
 * reach the main thread as messages on myhandler. Success messages rebuild or extend datas and
 * list1, and every load outcome restarts a timer. Each timer tick collects the codes of the
 * visible rows and registers them with StockSocketManager when they differ from the last set.
 * Pushed quotes arriving through EventBus rewrite the matching row, and scrolling pauses the timer
 * until the list is idle again.
 */
package com.velverio.market.module.newstock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.stockdata.stockEvent.StockInfoSocketReceiveEvent;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.LoadingDialog;
import com.evdevan.comm.view.TopTitleView;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.RefreshRateUtils;
import com.velverio.market.module.newstock.NewStockUtils;
import com.velverio.market.module.newstock.adapter.NewStockListedAdapter;
import com.velverio.market.module.newstock.model.NewStockHomeInfo;
import com.velverio.market.module.newstock.view.MyCHScrollView;
import com.velverio.market.module.newstock.view.NewStockHomePopWin;
import com.velverio.market.module.personal.activity.VerificationCodeLoginActivity;
import com.velverio.market.module.portfolio.bean.StockInfo;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockListedMarket;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with the adapter as its returnCallback, so retunAddViews and itemOnClick are how the
 * adapter hands row scroll views and row taps back to the activity.
 */
public class NewStockListedMarketActivity extends MarketBaseActivity implements NewStockListedAdapter.returnCallback {
    private TopTitleView toptitle;
    private NewStockListedAdapter adapter;

    private PullToRefreshListView mPListView;

    private TextView pulldown_footer_text;
    private ProgressBar pulldown_footer_loading;
    private View mFooterLayout;

    /**
     * Holds the header's scroll view first, then each row scroll view the adapter hands back.
     * onScrollChanged moves them together, and addHViews aligns each new entry with the last one.
     */
    private List<MyCHScrollView> mHScrollViews = new ArrayList<>();
    //当前被触摸的横向滚动视图，同步滚动时跳过它
    public HorizontalScrollView mTouchView;
    private String tag = "NewStockListedMarketActivity";
    //listview 展示的数据
    private String[] cols = {"title", "data_1", "data_2", "data_3", "data_4", "data_5", "data_6", "data_7", "data_8"};
    //各列对应的控件id
    private int[] intArray = new int[]{
            R.id.newstock_list_market_title2, R.id.item1, R.id.item2, R.id.item3,
            R.id.item4, R.id.item5, R.id.item6, R.id.item7, R.id.ll_background_flashing
    };
    /**
     * Passed unchanged as the request's type argument by both getHttpData and getHttpDataUP.
     */
    private int type = 0;
    /**
     * Page counter starting at 1. A refresh resets it to 1, and load-more adds one before sending.
     * A failed load-more takes one off again, so after a failed request for page 3 it is back at 2
     * and the next attempt asks for page 3 again.
     */
    private int pageindex = 1;
    /**
     * Rows requested per page, for both the first page and every later one.
     */
    private int pagesize = 20;
    /**
     * One map per row, keyed by the names in cols. Index i here is always the same row as index i
     * in list1, because setData and setUpdataData1 add to both in the same loop.
     */
    private List<Map<String, ResponseNewStockListedMarket.DataBean>> datas = new ArrayList<>();
    private LoadingDialog mloadDialog;
    private boolean loadFinish = true;
    private LinearLayout mar_lll;
    private TextView newstock_list_market_codeName;
    /**
     * Captured once in onCreate and used only by the ChangeSkinUtils calls in initView.
     */
    private boolean skinChangeType;
    private View viewLine;
    private LinearLayout prompt_ll;
    private TextView hk_prompt;
    private AlphaAnimation alphaAnimation;
    /**
     * The row overlay flashed most recently. itemOnClick hides it when a different row is tapped,
     * so an unfinished flash does not stay on screen.
     */
    private View lastAnimatedView;

    /**
     * @param context
     * @param markettype 地区标识
     */
    public static void startActivity(Context context, String markettype) {
        // marketType travels in the intent, so every instance reads its own market in onCreate.
        Intent i = new Intent(context, NewStockListedMarketActivity.class);
        i.putExtra("marketType", markettype);//接受上一个页面进来的市场类型
        context.startActivity(i);
    }

    /**
     * Read from the intent in onCreate. It is sent as the market in both page requests and passed
     * on to NewStockDetailsActivity as marketNo.
     */
    private String marketType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before getHttpData runs, because the first request sends marketType.
        marketType = getIntent().getStringExtra("marketType");
        setContentView(R.layout.newstock_list_market);
        mloadDialog = new LoadingDialog(this);
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        // initView must come first: it creates the adapter and footer that setListeners attaches
        // to and that the handler changes once the first page arrives.
        initView();
        setListeners();
        getHttpData(pageindex);
    }

    /**
     * 求皮肤模式
     * @return 是否为夜间模式
     */
    public boolean getSkinChangeType() {
        // Reads the stored preference on every call and gives false when it has never been stored.
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    //初始化view
    private void initView() {
        prompt_ll = ((LinearLayout) findViewById(R.id.prompt_ll));
        hk_prompt = ((TextView) findViewById(R.id.hk_prompt));
        viewLine = findViewById(R.id.viewLine);
        newstock_list_market_codeName = ((TextView) findViewById(R.id.newstock_list_market_codeName));
        toptitle = (TopTitleView) findViewById(R.id.newstock_list_market_title);
        // Only the night skin changes the divider. Otherwise the layout's own background stays.
        if (BaseConfig.IS_NIGHT_SKIN) {
            viewLine.setBackgroundResource(R.color.night_base_item_divide_color);
        }
        toptitle.setTitle(getString(R.string.alreadt_listed));
        mar_lll = (LinearLayout) findViewById(R.id.mar_lll);
        mPListView = (PullToRefreshListView) findViewById(R.id.newstock_listing_market_pListview);
        mPListView.setOnScrollListener(new MyListScrollListener());
        mFooterLayout = LayoutInflater.from(this).inflate(R.layout.pull_to_load_footer, null);

        pulldown_footer_text = ((TextView) mFooterLayout.findViewById(R.id.pull_to_load_footer_hint_textview));
        pulldown_footer_loading = ((ProgressBar) mFooterLayout.findViewById(R.id.pull_to_load_footer_progressbar));

        // The footer starts blank with its spinner hidden. onLastItemVisible fills it in when a
        // further page is requested.
        pulldown_footer_text.setText("");
        pulldown_footer_loading.setVisibility(View.GONE);
        MarketsUtils.setShowRefreshMsg(mPListView);
        // The footer is added to the inner ListView before setAdapter, which older ListView
        // versions require for header and footer views.
        mPListView.getRefreshableView().addFooterView(mFooterLayout);
        mPListView.getRefreshableView().setDivider(null);
        // The adapter is built around datas. The code later changes datas in place and calls
        // notifyDataSetChanged instead of handing the adapter a new list.
        adapter = new NewStockListedAdapter(this, datas, 0, cols, intArray);
        mPListView.setAdapter(adapter);
        adapter.setreturnCallback(this);

        // The header's scroll view is registered before any row, so it takes part in the synced
        // scrolling and sits at index 0.
        MyCHScrollView headerHScrollView = (MyCHScrollView) findViewById(R.id.newstock_head_CHScroll);
        mHScrollViews.add(headerHScrollView);
        TextView zuixinjia = (TextView) headerHScrollView.findViewById(R.id.zuixinjia);
        TextView shangshiri = (TextView) headerHScrollView.findViewById(R.id.shangshiri);
        TextView textView6 = (TextView) headerHScrollView.findViewById(R.id.textView6);
        TextView anpanzhangfu = (TextView) headerHScrollView.findViewById(R.id.anpanzhangfu);
        TextView shourizhangfu = (TextView) headerHScrollView.findViewById(R.id.shourizhangfu);
        TextView leijizhangfu = (TextView) headerHScrollView.findViewById(R.id.leijizhangfu);
        TextView hangye = (TextView) headerHScrollView.findViewById(R.id.hangye);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(mar_lll, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mPListView, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(newstock_list_market_codeName, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(zuixinjia, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(shangshiri, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(textView6, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(anpanzhangfu, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(shourizhangfu, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(leijizhangfu, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(hangye, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(prompt_ll, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(hk_prompt, skinChangeType);
        // With fill-after, the overlay would stay at alpha 0 after the fade. onAnimationEnd in
        // itemOnClick clears the animation and hides the view.
        alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(100);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setFillAfter(true);
        // The prompt is hidden only when the stored value is 1. An unset value reads as 0, so the
        // prompt shows.
        int user_hk_powerType = JYB_User.getInstance(context).getInt("user_hk_powerType", 0);
        if (user_hk_powerType == 1) {
            prompt_ll.setVisibility(View.GONE);
        } else {
            prompt_ll.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
//上拉下拉 item 点击事件
        mPListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer is a list item too. Its position minus one would be list1.size(), one
                // past the last row.
                if (view == mFooterLayout) {
                    return;
                }
                // Taking 1 off the position skips the header row in front of the data rows, so
                // position 1 maps to list1 index 0.
                clickItemPopUpWindow(view, position - 1);
            }
        });
        toptitle.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 means the next load-more asks for page 2.
                pageindex = 1;
                getHttpData(pageindex);
            }
        });
        mPListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // loadFinish goes false once an empty page has been seen or a refresh fails, which
                // stops further paging. A loaded page or a failed load-more sets it true again.
                if (loadFinish) {
                    pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_MORE);
                    mFooterLayout.setVisibility(View.VISIBLE);
                    pulldown_footer_loading.setVisibility(View.VISIBLE);
                    // The counter is raised before the request is sent. LOAD_MORE_DATA_FAIL lowers
                    // it again.
                    pageindex = pageindex + 1;
                    getHttpDataUP(pageindex);
                }
            }
        });
    }

    /**
     * Reached only through LOAD_ALL_DATA_SUCCESS, which setUpdataData1 sends when a further page
     * comes back empty. It stops paging and shows the end-of-data text.
     */
    private void loadAllDataSuccessByHandler() {
        loadFinish = false;
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    /**
     * Refresh and load-more each have a success code and a fail code. LOAD_ALL_DATA_SUCCESS stands
     * for an empty further page, and REFRESH_LIST asks for a redraw after a socket push.
     */
    private static final int LOAD_REFRESH_DATA_SUCCESS = 0x1001;
    private static final int LOAD_MORE_DATA_SUCCESS = 0x1003;
    private static final int LOAD_MORE_DATA_FAIL = 0x1004;
    private static final int LOAD_REFRESH_DATA_FAIL = 0x1002;
    private static final int LOAD_ALL_DATA_SUCCESS = 0x1005;
    private static final int REFRESH_LIST = 0x1006;

    /**
     * Created with no looper argument while the activity object is built, so it runs on the thread
     * that created the activity. Network callbacks and socket events send messages here, so the
     * view changes happen on that thread whatever thread the callback used.
     */
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_REFRESH_DATA_SUCCESS:
                    // obj is whatever result.getData() returned, possibly null. setData treats
                    // null the same as an empty list.
                    List<ResponseNewStockListedMarket.DataBean> list = (List<ResponseNewStockListedMarket.DataBean>) msg.obj;
                    setData(list);
                    mloadDialog.dismiss();
                    // Every load outcome ends by restarting the timer, so the socket ticks pick up
                    // the current rows. openSocketTimer cancels the earlier timer first, which
                    // makes the repeated calls harmless.
                    openSocketTimer();
                    break;
                case LOAD_MORE_DATA_SUCCESS:
                    List<ResponseNewStockListedMarket.DataBean> list2 = (List<ResponseNewStockListedMarket.DataBean>) msg.obj;
                    setUpdataData1(list2);
                    mloadDialog.dismiss();
                    openSocketTimer();
                    break;
                case LOAD_REFRESH_DATA_FAIL:
                    loadFinish = false;
                    mPListView.onRefreshComplete();
                    mloadDialog.dismiss();
                    openSocketTimer();
                    JToast.toast(getApplicationContext(), context.getString(R.string.pull_down_refresh_fail) + msg.obj);
                    break;
                case LOAD_MORE_DATA_FAIL:
                    // This undoes the increment made in onLastItemVisible. Setting loadFinish true
                    // lets the next time the last row becomes visible retry the same page.
                    pageindex = pageindex - 1;
                    loadFinish = true;
                    mloadDialog.dismiss();
                    openSocketTimer();
                    break;
                case LOAD_ALL_DATA_SUCCESS:
                    loadAllDataSuccessByHandler();
                    mloadDialog.dismiss();
                    openSocketTimer();
                    break;
                case REFRESH_LIST:
                    // Skipped while a scroll is in progress. The pushed values are already stored
                    // in datas, so they appear on the next redraw.
                    if (null != NewStockListedMarketActivity.this.adapter && !mIsOnScroll) {
                        LogUtil.e(tag, "REFRESH_LIST");
                        NewStockListedMarketActivity.this.adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Used for the first load and for pull-to-refresh. The dialog shown here is dismissed by
     * whichever handler case the result leads to.
     */
    public void getHttpData(int pageindex) {
        mloadDialog.show();
        NewStockService.getInstance().getNewStockListedMarket(AccountUtils.getRequestSmart(context), marketType,
                type, pageindex, pagesize, new BaseCallBack<ResponseNewStockListedMarket>() {
                    @Override
                    public void onSuccess(ResponseNewStockListedMarket result) {
                        myhandler.sendMessage(myhandler.obtainMessage(LOAD_REFRESH_DATA_SUCCESS, result.getData()));
                    }

                    @Override
                    protected void onFailure(int errorCode, String errorMessage, String errorDetail) {
                        // Concatenating with "" turns a null message into the text "null", so the
                        // toast always has a string to append.
                        myhandler.sendMessage(myhandler.obtainMessage(LOAD_REFRESH_DATA_FAIL, "" + errorMessage));
                    }
                });
    }

    /**
     * Sends the same request as getHttpData. Only the message codes differ: results are appended
     * instead of replacing the rows, and a failure carries no text, so no toast is shown.
     */
    public void getHttpDataUP(int pageindex) {
        mloadDialog.show();
        NewStockService.getInstance().getNewStockListedMarket(AccountUtils.getRequestSmart(context), marketType,
                type, pageindex, pagesize, new BaseCallBack<ResponseNewStockListedMarket>() {
                    @Override
                    public void onSuccess(ResponseNewStockListedMarket result) {
                        myhandler.sendMessage(myhandler.obtainMessage(LOAD_MORE_DATA_SUCCESS, result.getData()));
                    }

                    @Override
                    protected void onFailure(int errorCode, String errorMessage, String errorDetail) {
                        myhandler.sendEmptyMessage(LOAD_MORE_DATA_FAIL);
                    }
                });
    }

    /**
     * Holds the title bean of each row, in the same order as datas. clickItemPopUpWindow,
     * getCurrentScreenStock and onReceiverPushDataUpdate look rows up here by index.
     */
    private List<ResponseNewStockListedMarket.DataBean> list1 = new ArrayList<>();

    /**
     * Appends a further page. An empty page is sent on as its own LOAD_ALL_DATA_SUCCESS message,
     * so the dialog dismissal and timer restart run once more for it.
     */
    private void setUpdataData1(List<ResponseNewStockListedMarket.DataBean> list) {
        if (list == null || list.size() == 0) {
            myhandler.sendEmptyMessage(LOAD_ALL_DATA_SUCCESS);
            return;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ResponseNewStockListedMarket.DataBean dataBean = list.get(i);
            Map<String, ResponseNewStockListedMarket.DataBean> map = new HashMap<>();
            ResponseNewStockListedMarket.DataBean title = new ResponseNewStockListedMarket.DataBean();
            title.setCode(dataBean.getCode());
            title.setName(dataBean.getName());
            title.setLastprice(dataBean.getLastprice());
            title.setListeddate(dataBean.getListeddate());
            title.setSubscribed(dataBean.getSubscribed());
            title.setGraypricechg(dataBean.getGraypricechg());
            title.setFistdaychg(dataBean.getFistdaychg());
            // Stays "0" when the server gives no cumulative change. The derived issue price then
            // equals the last price, and the title shows "--".
            String Cumulativechg = "0";
            if (TextUtils.isEmpty(dataBean.getCumulativechg())) {
                title.setCumulativechg("--");
            } else {
                title.setCumulativechg(dataBean.getCumulativechg());
                Cumulativechg = dataBean.getCumulativechg().replace("%", "");
            }
            title.prevclose = dataBean.prevclose;
            float newNowPrice = JNumber.getFloat(dataBean.getLastprice());
            float cumulative_chg_f = JNumber.getFloat(Cumulativechg);

            // The issue price is derived from the last price and the cumulative change. For
            // example, lastprice "12" with cumulativechg "20%" gives 12 / (1 + 20 / 100) = 10.
            // Socket pushes later measure change against this value.
            title.setIssueprice(newNowPrice / (1 + cumulative_chg_f / 100));
            map.put("title", title);
            list1.add(title);
            // Starting at 1 skips the "title" key, so keys data_1 to data_8 each get their own
            // copy of the row's values, without code or name.
            for (int j = 1; j < cols.length; j++) {
                ResponseNewStockListedMarket.DataBean data = new ResponseNewStockListedMarket.DataBean();
                data.setCumulativechg(dataBean.getCumulativechg());
                data.setFistdaychg(dataBean.getFistdaychg());
                data.setGraypricechg(dataBean.getGraypricechg());
                data.setLastprice(dataBean.getLastprice());
                data.setListeddate(dataBean.getListeddate());
                data.setSubscribed(dataBean.getSubscribed());
                data.setIndustry(dataBean.getIndustry());
                data.setIndustrycode(dataBean.getIndustrycode());
                data.prevclose = dataBean.prevclose;
                map.put("data_" + j, data);
            }

            datas.add(map);
        }
        // Paging is allowed again and the footer hidden once rows were appended.
        loadFinish = true;
        adapter.notifyDataSetChanged();
        mFooterLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces all rows with the first page. An empty or null page leaves the current rows in
     * place, stops paging and shows the end-of-data text.
     */
    private void setData(List<ResponseNewStockListedMarket.DataBean> list) {
        if (list == null || list.size() == 0) {
            loadFinish = false;
            pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
            pulldown_footer_loading.setVisibility(View.GONE);
            mFooterLayout.setVisibility(View.VISIBLE);
            mPListView.onRefreshComplete();
            return;
        }
        // Both lists are cleared together so their indices stay aligned with each other.
        datas.clear();
        list1.clear();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ResponseNewStockListedMarket.DataBean dataBean = list.get(i);
            Map<String, ResponseNewStockListedMarket.DataBean> map = new HashMap<>();
            ResponseNewStockListedMarket.DataBean title = new ResponseNewStockListedMarket.DataBean();
            title.setCode(dataBean.getCode());
            title.setName(dataBean.getName());
            title.setLastprice(dataBean.getLastprice());
            title.setListeddate(dataBean.getListeddate());
            title.setSubscribed(dataBean.getSubscribed());
            title.setGraypricechg(dataBean.getGraypricechg());
            title.setFistdaychg(dataBean.getFistdaychg());

            title.setIndustry(dataBean.getIndustry());
            title.setIndustrycode(dataBean.getIndustrycode());

            float newNowPrice = JNumber.getFloat(dataBean.getLastprice());
            String Cumulativechg = "0";
            if (TextUtils.isEmpty(dataBean.getCumulativechg())) {
                title.setCumulativechg("--");
            } else {
                title.setCumulativechg(dataBean.getCumulativechg());
                Cumulativechg = dataBean.getCumulativechg().replace("%", "");
            }
            float cumulative_chg_f = JNumber.getFloat(Cumulativechg);
            // Same derivation as in setUpdataData1: last price 12 with change 20 gives an issue
            // price of 10.
            title.setIssueprice(newNowPrice / (1 + cumulative_chg_f / 100));
            title.prevclose = dataBean.prevclose;
            map.put("title", title);
            list1.add(title);
            for (int j = 1; j < cols.length; j++) {
                ResponseNewStockListedMarket.DataBean data = new ResponseNewStockListedMarket.DataBean();
                data.setCumulativechg(dataBean.getCumulativechg());
                data.setFistdaychg(dataBean.getFistdaychg());
                data.setGraypricechg(dataBean.getGraypricechg());
                data.setLastprice(dataBean.getLastprice());
                data.setListeddate(dataBean.getListeddate());
                data.setSubscribed(dataBean.getSubscribed());
                data.setIndustrycode(dataBean.getIndustrycode());
                data.setIndustry(dataBean.getIndustry());
                data.prevclose = dataBean.prevclose;
                map.put("data_" + j, data);
            }

            datas.add(map);
        }
        loadFinish = true;
        adapter.notifyDataSetChanged();
        // Ends the pull-to-refresh indicator. The empty-page branch above does the same before
        // returning.
        mPListView.onRefreshComplete();
        mFooterLayout.setVisibility(View.GONE);
    }


    /**
     * Brings each newly handed-back row scroll view to the offset the others already have, so rows
     * scrolled into view line up with the header.
     */
    private void addHViews(final MyCHScrollView hScrollView) {
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            // All registered views are kept at the same offset, so the last entry's scrollX stands
            // for every entry.
            final int scrollX = mHScrollViews.get(size - 1).getScrollX();
            if (scrollX != 0) {
                // The scroll is posted to the list's queue instead of being applied while the
                // adapter is still handing the view over.
                mPListView.post(new Runnable() {
                    @Override
                    public void run() {
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
        mHScrollViews.add(hScrollView);
    }

    //    点击条目弹出操作窗口
    public void clickItemPopUpWindow(View view, int position) {
        // position is a list1 index: onItemClick takes the header row off first, and itemOnClick
        // passes its position as it is.
        ResponseNewStockListedMarket.DataBean dataBean = list1.get(position);
        String stockCode = StockUtil.getStockCode(dataBean.getCode());
        // The popup title and the issue screen both use the form name(code), with the code as
        // StockUtil.getStockCode returns it.
        final String stockName = dataBean.getName() + "(" + stockCode + ")";
        NewStockHomePopWin newStockHomePopWin = new NewStockHomePopWin(getApplicationContext(), view, stockName,
                true, true, new NewStockHomePopWin.ToNewStockHomeListener() {
            @Override
            public void toRead() {
                MarketActivityStartUtils.startStockDetailActivity(context, dataBean.getName(), dataBean.getCode(), "A");
            }

            @Override
            public void toIssue() {
                Intent intent = new Intent();
                intent.putExtra("stockCode", dataBean.getCode());
                intent.putExtra("stockName", stockName);
                intent.putExtra("marketNo", marketType);
                intent.setClass(getApplicationContext(), NewStockDetailsActivity.class);
                startActivity(intent);
            }

            @Override
            public void toResult() {
                NewStockUtils.gotoPlacingResult(context, dataBean.getCode(), dataBean.getName());
            }

            @Override
            public void toGuess() {
                // The guess screen gets a new NewStockHomeInfo bean built from this row's code and
                // name, with its own apType.
                NewStockHomeInfo.DataBean guessDataBean = new NewStockHomeInfo.DataBean();
                guessDataBean.setCode(dataBean.getCode());
                guessDataBean.setName(dataBean.getName());
                guessDataBean.setIsdarkpools(false);
                boolean isdarkpools = guessDataBean.isdarkpools();
                // The flag read back decides apType, 2 or 3, and whether a login is required
                // before NewStockUtils runs.
                if (isdarkpools) {
                    guessDataBean.apType = 2;
                } else {
                    guessDataBean.apType = 3;
                }

                if (isdarkpools) {
                    if (AccountUtils.isLogin(context)) {
                        NewStockUtils.getGuessChangeGoTokenAndData(context, guessDataBean);
                    } else {
                        Intent intent = new Intent();
                        VerificationCodeLoginActivity.intentMe(context, MainTabActivity.class, intent
                                , 4);
                    }
                } else {
                    NewStockUtils.getGuessChangeGoTokenAndData(context, guessDataBean);
                }

            }
        });
        newStockHomePopWin.show();
    }

    //    同步所有横向滚动视图的位置
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        for (MyCHScrollView scrollView : mHScrollViews) {
            if (mTouchView != scrollView) {
                scrollView.smoothScrollTo(x, y);
            }
        }
    }

//    回调方法
    @Override
    public void retunAddViews(MyCHScrollView hScrollView) {
        addHViews(hScrollView);
    }

    @Override
    public void itemOnClick(View view, int position, final View animatedView) {
        // One animation is shared by all rows, so each tap replaces its listener. The tapped row's
        // overlay is shown, faded from 1 to 0 over 100 ms, then hidden. The previous overlay is
        // hidden first.
        if (lastAnimatedView != null && lastAnimatedView != animatedView) {
            lastAnimatedView.clearAnimation();
            lastAnimatedView.setVisibility(View.GONE);
        }
        lastAnimatedView = animatedView;
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the animation ends the fill-after state, and GONE hides the overlay
                // until its row is tapped again.
                animatedView.clearAnimation();
                animatedView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animatedView.setVisibility(View.VISIBLE);
        animatedView.startAnimation(alphaAnimation);
        // position goes to clickItemPopUpWindow unchanged, so here it is already a list1 index
        // with no header offset.
        clickItemPopUpWindow(view, position);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped before the last codes are released, so no later tick starts a new
        // registration afterwards.
        closeSocketTimer();
        unRegisterStock();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancels and drops the timer. A cancelled java.util.Timer cannot schedule again, so
     * openSocketTimer always builds a new one.
     */
    private void closeSocketTimer() {
        if (mTimer != null) {
            LogUtil.e(tag, "closeSocketTimer");
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * The first tick runs after 500 ms, then one runs every RefreshRateUtils.getRefreshRate
     * period, all on the Timer's own thread.
     */
    private void openSocketTimer() {
        LogUtil.e(tag, "openSocketTimer");
        closeSocketTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.e(tag, "scoket  进行请求");
                // When isRealPT is false, ticks do nothing, so no codes are collected or
                // registered.
                if (AccountUtils.isRealPT(context)) {
                    getCurrentScreenStock();
                    requstData(listCodes);
                }
            }
        }, 500, RefreshRateUtils.getRefreshRate(context));
    }

    private Timer mTimer;
    private ArrayList<StockInfo> current_screen_stockList = new ArrayList<>();
    /**
     * Written by getCurrentScreenStock on the Timer thread and read by onReceiverPushDataUpdate to
     * limit which rows a push can change.
     */
    private int socket_firstVisibleItem = 0, socket_LastVisiblePosition = 0;
    /**
     * Refilled on every tick with the codes of the visible rows. The same list object is handed to
     * requstData each time.
     */
    private ArrayList<String> listCodes = new ArrayList<>();
    /**
     * Copy of the codes registered most recently. registerStock compares against it, and
     * unRegisterStock and the next change release it.
     */
    private ArrayList<String> refreshCodesBYSocketAgo = new ArrayList<>();


    /**
     * 获取屏幕上的股票
     */
    private void getCurrentScreenStock() {
        try {

            // The list's positions count its header rows; less those, they index list1. Any exception
            // is caught, because an exception escaping a TimerTask would end the Timer thread and
            // stop all later ticks.
            int headers = mPListView.mRefreshableView.getHeaderViewsCount();
            socket_firstVisibleItem = Math.max(0, mPListView.mRefreshableView.getFirstVisiblePosition() - headers);
            socket_LastVisiblePosition = mPListView.mRefreshableView.getLastVisiblePosition() - headers;
            LogUtil.e(tag, "socket_firstVisibleItem" + socket_firstVisibleItem);
            LogUtil.e(tag, "socket_LastVisiblePosition" + socket_LastVisiblePosition);

            // A negative value means only header rows are visible. For example, one header with
            // last visible position 0 gives -1, and listCodes keeps its previous codes.
            if (socket_LastVisiblePosition < 0) {
                return;
            }

            listCodes.clear();
            // If the footer is visible, its index runs past list1. The exception is caught, and
            // listCodes keeps the codes added before it.
            for (int i = socket_firstVisibleItem; i <= socket_LastVisiblePosition; i++) {
                listCodes.add(list1.get(i).getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each tick starts a new thread for registerStock, so the Timer thread returns at once.
     */
    private void requstData(final ArrayList<String> Codes) {

        new Thread() {
            @Override
            public void run() {
                registerStock(Codes);
            }
        }.start();
    }

    /**
     * Does nothing when no set of codes was ever registered, because stockSocketManager is only
     * created in registerStock.
     */
    private void unRegisterStock() {
        if (null != stockSocketManager) {
            stockSocketManager.requestItemChannel(refreshCodesBYSocketAgo, 0, 6);
        }

    }

    private StockSocketManager stockSocketManager;

    /**
     * The comparison is by position. [A, B] followed by [A, B] skips the work, while [B, A] or a
     * list of a different length is treated as new.
     */
    private void registerStock(final ArrayList<String> refreshCodesBYSocket) {
        boolean isAgain = false;
        if (refreshCodesBYSocketAgo.size() == refreshCodesBYSocket.size()) {
            isAgain = true;
            for (int i = 0; i < refreshCodesBYSocketAgo.size(); i++) {
                isAgain = isAgain & refreshCodesBYSocket.get(i).equals(refreshCodesBYSocketAgo.get(i));
            }
        }

        if (isAgain) {
            LogUtil.e(tag, "内容相同，不进行重复订阅");
            return;
        } else {
            LogUtil.e(tag, "内容不相同，开始订阅");
        }

        mIsFirstEnter = false;
        if (null == stockSocketManager) {
            // The manager is fetched lazily, the first time the visible codes change.
            stockSocketManager = StockSocketManager.getInstance(this);
        }

        // The previous codes are passed with 0, the same call unRegisterStock makes, before the
        // new codes go out after connect.
        stockSocketManager.requestItemChannel(refreshCodesBYSocketAgo, 0, 6);
        stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
            @Override
            public void onSocketConnectListener(boolean isConnected) {
                if (isConnected) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The 200 ms pause runs on its own thread, so the connect callback
                            // returns without waiting. The new codes are then sent with 1.
                            SystemClock.sleep(200);
                            stockSocketManager.requestItemChannel(refreshCodesBYSocket, 1, 6);
                        }
                    }).start();
                }
            }
        });
        // The codes are copied element by element because listCodes is cleared and refilled by
        // later ticks. Keeping the same object would make every later comparison equal.
        refreshCodesBYSocketAgo.clear();
        for (String s : refreshCodesBYSocket) {
            refreshCodesBYSocketAgo.add(s);
        }
    }

    /**
     * Set by MyListScrollListener during touch scrolls and flings. The REFRESH_LIST case reads it
     * to hold redraws back.
     */
    private boolean mIsOnScroll = false;

    /**
     * With POSTING, this runs on whichever thread posted the event, so the redraw is sent to
     * myhandler instead of touching the adapter here.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceiverPushDataUpdate(StockInfoSocketReceiveEvent receiveSocketPushEvent) {
        if (null != receiveSocketPushEvent.itemReport) {

            // Only the rows in the visible range recorded by the last tick are checked against the
            // pushed code.
            for (int i = socket_firstVisibleItem; i <= socket_LastVisiblePosition; i++) {
                if (list1.get(i).getCode().equals(receiveSocketPushEvent.itemReport.stockCode)) {
                    // A pushed nominal price of zero or less leaves the row unchanged.
                    if (receiveSocketPushEvent.itemReport.m_nominal > 0) {

                        float issueprice = (list1.get(i).getIssueprice());
                        float newcder = receiveSocketPushEvent.itemReport.m_nominal;
                        // Change is measured against the derived issue price. With an issue price
                        // of 10 and a pushed price of 12, (12 - 10) / 10 * 100 gives 20.
                        float chg = ((newcder - issueprice) / issueprice) * 100;

                        // All nine beans of the row are updated, "title" included. That bean is
                        // also the list1 entry, whose issue price stays as derived at load time.
                        for (int j = 0; j < cols.length; j++) {
                            datas.get(i).get(cols[j]).setLastprice("" + receiveSocketPushEvent.itemReport.m_nominal);
                            datas.get(i).get(cols[j]).setCumulativechg("" + JNumber.keepTwoDecimal(chg));
                        }
                        LogUtil.e(tag, "code:"+receiveSocketPushEvent.itemReport.getStockCode()+",price"+receiveSocketPushEvent.itemReport.m_nominal+",cumulativechg:"+chg);
                        myhandler.sendEmptyMessage(REFRESH_LIST);
                    }
                }
            }
        }

    }

    private boolean mIsFirstEnter = true;

    /**
     * Stops socket ticks and redraws while the list moves and restarts them once it is idle, so
     * codes are collected only for a settled visible range.
     */
    class MyListScrollListener implements AbsListView.OnScrollListener {


        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    LogUtil.e(tag, "SCROLL_STATE_FLING");
                    closeSocketTimer();
                    mIsOnScroll = true;
                    break;
                // On idle, the timer is restarted, and the first new tick reads the visible range
                // 500 ms later.
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    LogUtil.e(tag, "SCROLL_STATE_IDLE");
                    mIsOnScroll = false;
                    openSocketTimer();
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    mIsOnScroll = true;
                    closeSocketTimer();
                    LogUtil.e(tag, "SCROLL_STATE_TOUCH_SCROLL");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

}
