/*
 * Shows a paged list of listed new A-share stocks for one market, each row split into a title cell
 * and eight data cells that scroll sideways in step with a header, and keeps the visible rows'
 * prices live over a stock socket. Pages come from NewStockService, whose callbacks only post
 * messages to myhandler, which rebuilds or appends datas and list1 on the main thread; a
 * first-page success also starts a timer. Each timer tick reads the codes of the visible rows and
 * re-subscribes only when that ordered set has changed. Pushed quotes arrive as EventBus events
 * that rewrite price and change in the matching row and ask the handler to redraw.
 */
package com.velverio.market.module.newstock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.http.BaseCallBack;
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
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.markets.utils.RefreshRateUtils;
import com.velverio.market.module.newstock.adapter.NewStockAStockListedAdapter;
import com.velverio.market.module.newstock.view.MyCHScrollView2;
import com.velverio.market.module.newstock.view.NewStockHomePopWin;
import com.velverio.market.module.portfolio.bean.StockInfo;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockListedMarket2;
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
 * 已上市
 */

public class NewStockAStockListedMarketActivity extends MarketBaseActivity implements NewStockAStockListedAdapter.returnCallback {
    private TopTitleView toptitle;
    private PullToRefreshListView mPListView;
    private NewStockAStockListedAdapter adapter;
    private ProgressBar pulldown_footer_loading;
    private TextView pulldown_footer_text;
    private View mFooterLayout;
    private RelativeLayout a_stock_content;
    private LinearLayout mar_lll;
    /**
     * Taken from MarketConfig.IS_NIGHT_SKIN once in onCreate and passed to every ChangeSkinUtils
     * call in initView; getSkinChangeType reads the stored preference instead.
     */
    private boolean skinChangeType;
    private TextView newstock_list_market_codeName;


    /**
     * onScrollChanged skips this view, so the row the user is dragging is not also driven by
     * smoothScrollTo.
     */
    public HorizontalScrollView mTouchView;
    /**
     * The header scroll view is added first in initView, then each row's view as the adapter hands
     * it over through retunAddViews; onScrollChanged moves all of them together.
     */
    private List<MyCHScrollView2> mHScrollViews = new ArrayList<MyCHScrollView2>();
    private LoadingDialog mloadDialog;
    /**
     * Keys of each row map: "title" holds the bean that also carries code and name, the other
     * eight hold price-only copies; both row builders and the push handler loop over all nine.
     */
    private String[] cols = new String[]{"title", "data_1", "data_2", "data_3", "data_4", "data_5", "data_6", "data_7", "data_8"};
    /**
     * Passed to the adapter together with cols; both arrays have nine entries.
     */
    private int[] intArray = new int[]{R.id.newstock_list_market_title2, R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6, R.id.item7, R.id.ll_background_flashing};
    /**
     * Sent unchanged as the type argument of every list request.
     */
    private int type = 0;
    /**
     * Reset to 1 by pull-to-refresh, raised before each load-more request and lowered again on its
     * failure, so a failed page 3 leaves it at 2 and the next attempt asks for 3 again.
     */
    private int pageindex = 1;//第1页
    private int pagesize = 20;//每页20条数
    /**
     * One map per row backing the adapter; row i here and list1.get(i) are filled in the same loop
     * iteration, so their indexes always line up.
     */
    private List<Map<String, ResponseNewStockListedMarket2.DataBean>> datas = new ArrayList<>();
    /**
     * Gate for load-more: set true after a page loads or a load-more fails, false after a refresh
     * failure or an empty page.
     */
    private boolean loadFinish = true;
    private AlphaAnimation alphaAnimation;
    /**
     * The flash view of the row last clicked, kept so a click on another row can stop and hide it.
     */
    private View lastAnimatedView;

    /**
     * What myhandler does for each code: the network callbacks only post these, and the handler
     * applies them to views and lists.
     */
    private static final int LOAD_REFRESH_DATA_SUCCESS = 4097;
    private static final int LOAD_REFRESH_DATA_FAIL = 4098;
    private static final int LOAD_MORE_DATA_SUCCESS = 4099;
    private static final int LOAD_MORE_DATA_FAIL = 4100;
    private static final int LOAD_ALL_DATA_SUCCESS = 4101;
    private static final int REFRESH_LIST = 4102;


    /**
     * Title beans in row order; click positions and the socket's visible range index into it.
     */
    List<ResponseNewStockListedMarket2.DataBean> list1 = new ArrayList<>();
    /**
     * Created with no looper argument while the activity is being constructed on the main thread,
     * so every case below runs there and may touch views.
     */
    private Handler myhandler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Every branch dismisses the dialog that getHttpData or getHttpDataUP showed; a
                // first-page success also restarts the quote timer so it covers the new rows.
                case LOAD_REFRESH_DATA_SUCCESS:
                    setData((List<ResponseNewStockListedMarket2.DataBean>) msg.obj);
                    openSocketTimer();
                    mloadDialog.dismiss();
                    break;
                case LOAD_REFRESH_DATA_FAIL:
                    // Clearing loadFinish stops last-item events from requesting more pages until
                    // a later load succeeds; "" + msg in getHttpData turns a null message into the
                    // text "null".
                    loadFinish = false;
                    mloadDialog.dismiss();
                    JToast.toast(getApplicationContext(), context.getString(R.string.pull_down_refresh_fail) + msg.obj);
                    break;
                case LOAD_MORE_DATA_SUCCESS:
                    setUpdataData1((List<ResponseNewStockListedMarket2.DataBean>) msg.obj);
                    mloadDialog.dismiss();
                    break;
                case LOAD_MORE_DATA_FAIL:
                    // Undoes the increment made in onLastItemVisible so the next attempt asks for
                    // the same page.
                    pageindex--;
                    loadFinish = true;
                    mloadDialog.dismiss();
                    break;
                // Posted by setUpdataData1 when a later page comes back empty.
                case LOAD_ALL_DATA_SUCCESS:
                    loadAllDataSuccessByHandler();
                    mloadDialog.dismiss();
                    break;
                case REFRESH_LIST:
                    if (adapter != null) {
                        // While a fling is in progress, pushed prices still change datas but the
                        // redraw is skipped; a later REFRESH_LIST after the list settles shows
                        // them.
                        if (!mIsOnScroll) {
                            LogUtil.e(tag, "REFRESH_LIST");
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    private String tag = "NewStockAStockListedMarketActivity";
    private StockSocketManager stockSocketManager;
    private ArrayList<StockInfo> current_screen_stockList = new ArrayList<StockInfo>();
    /**
     * Data indexes of the first and last visible rows, written by each timer tick in
     * getCurrentScreenStock and read by onReceiverPushDataUpdate to limit which rows a push may
     * change.
     */
    private int socket_firstVisibleItem = 0;
    private int socket_LastVisiblePosition = 0;
    /**
     * Codes of the visible rows, cleared and refilled on each tick and handed to registerStock.
     */
    private ArrayList<String> listCodes = new ArrayList<>();
    /**
     * Codes currently subscribed; compared in order with each new list, cancelled when it changes
     * and again in onDestroy.
     */
    private ArrayList<String> refreshCodesBYSocketAgo = new ArrayList<>();
    /**
     * True only during a fling; set false when the list goes idle, and a touch scroll leaves it as
     * it is.
     */
    private boolean mIsOnScroll = false;
    private boolean mIsFirstEnter = true;
    /**
     * Read in onCreate from the intent that startActivity builds. It is read by getHttpData and
     * put into the issue intent.
     */
    private String marketType;//市场类型
    /**
     * At most one timer lives at a time, because openSocketTimer cancels the old one before
     * creating another.
     */
    private Timer mTimer;


    public static void startActivity(Context context, String marketNo) {

        // onCreate reads the market from the intent and requests the first page with it right away.
        Intent intent = new Intent(context, NewStockAStockListedMarketActivity.class);
        intent.putExtra("marketType", marketNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before getHttpData at the end of onCreate, which sends it with the request.
        marketType = getIntent().getStringExtra("marketType");
        setContentView(R.layout.newstock_list_market2);
        mloadDialog = new LoadingDialog(this);
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        initView();
        setListeners();
        getHttpData(pageindex);
    }

    public boolean getSkinChangeType() {
        // Reads the stored "is_night_skin" flag, defaulting to false; this value is separate from
        // skinChangeType.
        boolean type = JYB_User.getInstance(context).getBoolean("is_night_skin", false);
        return type;
    }

    private void initView() {
        mar_lll = (LinearLayout) findViewById(R.id.mar_lll);
        a_stock_content = (RelativeLayout) findViewById(R.id.a_stock_content);
        newstock_list_market_codeName = (TextView) findViewById(R.id.newstock_list_market_codeName);
        toptitle = (TopTitleView) findViewById(R.id.newstock_list_market_title);
        toptitle.setTitle(getString(R.string.alreadt_listed));
        mPListView = (PullToRefreshListView) findViewById(R.id.newstock_listing_market_pListview);
        // This listener stops the quote timer while the list scrolls and restarts it when the list
        // settles.
        mPListView.setOnScrollListener(new MyListScrollListener());


        // The footer starts with no text and no spinner; load-more and the empty-page paths fill
        // it in and switch its visibility.
        mFooterLayout = LayoutInflater.from(this).inflate(R.layout.pull_to_load_footer, null);
        pulldown_footer_text = (TextView) mFooterLayout.findViewById(R.id.pull_to_load_footer_hint_textview);
        pulldown_footer_loading = (ProgressBar) mFooterLayout.findViewById(R.id.pull_to_load_footer_progressbar);
        pulldown_footer_text.setText("");
        pulldown_footer_loading.setVisibility(View.GONE);
        mPListView.getRefreshableView().addFooterView(mFooterLayout);
        mPListView.getRefreshableView().setDivider(null);
        MarketsUtils.setShowRefreshMsg(mPListView);//增加刷新时间的显示
        // setData and setUpdataData1 change datas in place and then call notifyDataSetChanged.
        adapter = new NewStockAStockListedAdapter(this, datas, 0, cols, intArray);
        mPListView.setAdapter(adapter);
        // The adapter calls back retunAddViews for each row's scroll view and itemOnClick for row
        // taps.
        adapter.setreturnCallback(this);

        // Registered first, so mHScrollViews is never empty by the time rows arrive in addHViews.
        MyCHScrollView2 headSrcrollView = (MyCHScrollView2) findViewById(R.id.newstock_head_CHScroll);
        mHScrollViews.add(headSrcrollView);

        TextView title = (TextView) headSrcrollView.findViewById(R.id.a_zuixinjia);
        TextView item1 = (TextView) headSrcrollView.findViewById(R.id.a_shourikaipanjia);
        TextView item2 = (TextView) headSrcrollView.findViewById(R.id.textView6);
        TextView item3 = (TextView) headSrcrollView.findViewById(R.id.a_shangshiriqi);
        TextView item4 = (TextView) headSrcrollView.findViewById(R.id.a_faxinjia);
        TextView item5 = (TextView) headSrcrollView.findViewById(R.id.a_faxinshiyinlv);
        TextView item6 = (TextView) headSrcrollView.findViewById(R.id.a_zhongqianlv);

        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mPListView, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(mar_lll, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(newstock_list_market_codeName, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(title, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(item1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(item2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(item3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(item4, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(item5, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(item6, skinChangeType);

        // One fade from full to no opacity over 100 ms, held at the end state; itemOnClick reuses
        // this same object for every row.
        alphaAnimation = new AlphaAnimation(1f, 0.0f);
        alphaAnimation.setDuration(100);//执行的时间
        alphaAnimation.setInterpolator(new LinearInterpolator());//不断改变透明度，相当于闪烁一次，匀速变化
        alphaAnimation.setRepeatCount(0);//执行完不重复
        alphaAnimation.setFillAfter(true);//保持动画结束的状态，不回复

    }

    private void setListeners() {
        mPListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts the inner ListView's header rows; subtracting one assumes a
                // single header, so position 1 maps to list1.get(0).
                if (view == mFooterLayout) {
                    return;
                }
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
                // Goes back to page 1; setData then replaces the rows rather than appending.
                pageindex = 1;
                getHttpData(pageindex);
            }
        });
        mPListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The footer shows the loading text and spinner, and pageindex moves before the
                // request; LOAD_MORE_DATA_FAIL moves it back.
                if (loadFinish) {
                    pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_MORE);
                    mFooterLayout.setVisibility(View.VISIBLE);
                    pulldown_footer_loading.setVisibility(View.VISIBLE);
                    pageindex++;
                    getHttpDataUP(pageindex);
                }
            }
        });
    }

    private void loadAllDataSuccessByHandler() {
        // Stops further load-more requests until a refresh fills the list again.
        loadFinish = false;
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    /**
     * The parameter shadows the field of the same name and is the page actually sent; the
     * callbacks only post messages, so every list and view change happens in myhandler.
     */
    public void getHttpData(int pageindex) {
        mloadDialog.show();
        NewStockService.getInstance().getNewStockListedAStock(AccountUtils.getRequestSmart(context), marketType, type, pageindex, pagesize,
                new BaseCallBack<ResponseNewStockListedMarket2>() {
                    @Override
                    public void onSuccess(ResponseNewStockListedMarket2 beanResponse) {
                        // getData() may be empty or null; setData handles both the same way.
                        myhandler.sendMessage(myhandler.obtainMessage(LOAD_REFRESH_DATA_SUCCESS, beanResponse.getData()));
                    }

                    @Override
                    protected void onFailure(int code, String msg, String e) {
                        myhandler.sendMessage(myhandler.obtainMessage(LOAD_REFRESH_DATA_FAIL, "" + msg));
                    }

                });
    }

    /**
     * Sends the same request as getHttpData but posts the load-more codes, and its failure carries
     * no message text.
     */
    public void getHttpDataUP(int pageindex) {
        mloadDialog.show();
        NewStockService.getInstance().getNewStockListedAStock(AccountUtils.getRequestSmart(context), marketType, type, pageindex, pagesize,
                new BaseCallBack<ResponseNewStockListedMarket2>() {
                    @Override
                    public void onSuccess(ResponseNewStockListedMarket2 beanResponse) {
                        myhandler.sendMessage(myhandler.obtainMessage(LOAD_MORE_DATA_SUCCESS, beanResponse.getData()));
                    }

                    @Override
                    protected void onFailure(int code, String msg, String e) {
                        myhandler.sendEmptyMessage(LOAD_MORE_DATA_FAIL);
                    }

                });

    }


    /**
     * Appends a later page; a null or empty page means the list has run out, so it posts
     * LOAD_ALL_DATA_SUCCESS and leaves datas unchanged.
     */
    private void setUpdataData1(List<ResponseNewStockListedMarket2.DataBean> dataBeen) {
        if (dataBeen == null || dataBeen.size() == 0) {
            myhandler.sendEmptyMessage(LOAD_ALL_DATA_SUCCESS);
            return;
        }
        for (int i = 0, size = dataBeen.size(); i < size; i++) {
            ResponseNewStockListedMarket2.DataBean dataBean = dataBeen.get(i);
            Map<String, ResponseNewStockListedMarket2.DataBean> counter = new HashMap<>();
            // The title bean is the same object put in list1 and under "title", so a push that
            // updates the map's title cell also updates list1's bean.
            ResponseNewStockListedMarket2.DataBean titleBean = new ResponseNewStockListedMarket2.DataBean();
            titleBean.setCode(dataBean.getCode());
            titleBean.setName(dataBean.getName());

            titleBean.setLastprice(dataBean.getLastprice());
            titleBean.setOpeningprice(dataBean.getOpeningprice());
            titleBean.setCumulativechg(dataBean.getCumulativechg());
            titleBean.setListdate(dataBean.getListdate());
            titleBean.setIssueprice(dataBean.getIssueprice());
            titleBean.setPe(dataBean.getPe());
            titleBean.setAllocationrate(dataBean.getAllocationrate());
            titleBean.setPrevclose(dataBean.getPrevclose());
            counter.put(cols[0], titleBean);
            list1.add(titleBean);
            // Eight more separate copies, one per data key and without code or name, so an update
            // must write every key, as onReceiverPushDataUpdate does.
            for (int j = 1; j < cols.length; j++) {
                ResponseNewStockListedMarket2.DataBean dataBean2 = new ResponseNewStockListedMarket2.DataBean();
                dataBean2.setLastprice(dataBean.getLastprice());
                dataBean2.setOpeningprice(dataBean.getOpeningprice());
                dataBean2.setCumulativechg(dataBean.getCumulativechg());
                dataBean2.setListdate(dataBean.getListdate());
                dataBean2.setIssueprice(dataBean.getIssueprice());
                dataBean2.setPe(dataBean.getPe());
                dataBean2.setAllocationrate(dataBean.getAllocationrate());
                dataBean2.setPrevclose(dataBean.getPrevclose());
                counter.put(cols[j], dataBean2);
            }
            datas.add(counter);
        }
        // Reopens load-more and hides the footer once the new rows are in.
        loadFinish = true;
        adapter.notifyDataSetChanged();
        mFooterLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces all rows with the first page; an empty or null page keeps the old rows, shows the
     * last-data footer and blocks load-more.
     */
    private void setData(List<ResponseNewStockListedMarket2.DataBean> dataBeen) {
        if (dataBeen == null || dataBeen.size() == 0) {
            loadFinish = false;
            pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
            pulldown_footer_loading.setVisibility(View.GONE);
            mFooterLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Both lists are cleared together so their indexes stay aligned after the rebuild.
        datas.clear();
        list1.clear();
        for (int i = 0, size = dataBeen.size(); i < size; i++) {
            ResponseNewStockListedMarket2.DataBean dataBean = dataBeen.get(i);
            Map<String, ResponseNewStockListedMarket2.DataBean> counter = new HashMap<>();
            ResponseNewStockListedMarket2.DataBean titleBean = new ResponseNewStockListedMarket2.DataBean();
            titleBean.setCode(dataBean.getCode());
            titleBean.setName(dataBean.getName());
            titleBean.setLastprice(dataBean.getLastprice());
            titleBean.setOpeningprice(dataBean.getOpeningprice());
            titleBean.setCumulativechg(dataBean.getCumulativechg());
            titleBean.setListdate(dataBean.getListdate());
            titleBean.setIssueprice(dataBean.getIssueprice());
            titleBean.setPe(dataBean.getPe());
            titleBean.setAllocationrate(dataBean.getAllocationrate());
            titleBean.setPrevclose(dataBean.getPrevclose());
            counter.put(cols[0], titleBean);
            list1.add(titleBean);
            for (int j = 1; j < cols.length; j++) {
                ResponseNewStockListedMarket2.DataBean dataBean2 = new ResponseNewStockListedMarket2.DataBean();

                dataBean2.setLastprice(dataBean.getLastprice());
                dataBean2.setOpeningprice(dataBean.getOpeningprice());
                dataBean2.setCumulativechg(dataBean.getCumulativechg());
                dataBean2.setListdate(dataBean.getListdate());
                dataBean2.setIssueprice(dataBean.getIssueprice());
                dataBean2.setPe(dataBean.getPe());
                dataBean2.setAllocationrate(dataBean.getAllocationrate());
                dataBean2.setPrevclose(dataBean.getPrevclose());
                counter.put(cols[j], dataBean2);
            }
            datas.add(counter);
        }
        loadFinish = true;
        adapter.notifyDataSetChanged();
        // Ends the pull-to-refresh spinner.
        mPListView.onRefreshComplete();
        mFooterLayout.setVisibility(View.GONE);
    }

    //将mHSView 交给mHScrollViews 和 adapter的mHSView管理
    private void addHViews(final MyCHScrollView2 hScrollView) {
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            final int scrollX = mHScrollViews.get(size - 1).getScrollX();
            // An offset of 0 posts nothing.
            if (scrollX != 0) {
                mPListView.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("sttttt", "activity  scroll");
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
        mHScrollViews.add(hScrollView);
    }

    /**
     * position must be a list1 index. The pop-up shows "name(code)" using StockUtil's form of the
     * code; view opens the stock detail as market "A", and issue starts NewStockAIssueActivity
     * with the raw code, that label and marketType.
     */
    public void clickItemPopUpWindow(View v, int position) {//点击item，弹出查看/推单窗口
        final ResponseNewStockListedMarket2.DataBean bean = list1.get(position);
        String stockCode = StockUtil.getStockCode(bean.getCode());
        final String stockName = bean.getName() + "(" + stockCode + ")";
        NewStockHomePopWin NewStockHomePopWin = new NewStockHomePopWin(getApplicationContext(), v, stockName, false, new NewStockHomePopWin.ToNewStockHomeListener() {
            @Override
            public void toGuess() {

            }

            @Override
            public void toRead() {//查看
                MarketActivityStartUtils.startStockDetailActivity(context, bean.getName(), bean.getCode(), "A");
            }

            @Override
            public void toIssue() {//推单
                Intent intent = new Intent();
                intent.putExtra("stockCode", bean.getCode());
                intent.putExtra("stockName", stockName);
                intent.putExtra("marketNo", marketType);
                intent.setClass(getApplicationContext(), NewStockAIssueActivity.class);
                startActivity(intent);
            }

            @Override
            public void toResult() {

            }
        });
        NewStockHomePopWin.show();
    }

    //同步水平滚动条
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        for (MyCHScrollView2 scrollView : mHScrollViews) {
            //防止重复滑动
            if (mTouchView != scrollView)
                scrollView.smoothScrollTo(l, t);
        }
    }

    @Override
    public void retunAddViews(MyCHScrollView2 view) {
        addHViews(view);
    }

    @Override
    public void itemOnClick(View v, int position, final View view) {
        // One animation object is shared by all rows, so each click repoints its end listener at
        // the flash view of the row just clicked. The previous row's flash view is hidden first.
        if (lastAnimatedView != null && lastAnimatedView != view) {
            lastAnimatedView.clearAnimation();
            lastAnimatedView.setVisibility(View.GONE);
        }
        lastAnimatedView = view;
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The flash view is shown, faded to nothing, and hidden again by the end listener above.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(alphaAnimation);
        clickItemPopUpWindow(v, position);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeSocketTimer();
        unRegisterStock();

        EventBus.getDefault().unregister(this);

    }

    /**
     * Calling it again when no timer exists does nothing.
     */
    private void closeSocketTimer() {
        if (mTimer != null) {
            LogUtil.e(tag, "closeSocketTimer");
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * The first tick comes 500 ms after the call, then one every RefreshRateUtils period; the task
     * runs on the Timer's own thread, not the main thread.
     */
    private void openSocketTimer() {
        closeSocketTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtil.e(tag, "scoket  进行请求");
                getCurrentScreenStock();
                requstData(listCodes);
            }
        }, 500, RefreshRateUtils.getRefreshRate(context));
    }


    /**
     * Example: one header row, first visible 0, last visible 9 gives a range of 0 to 8 and the
     * codes of list1 entries 0 to 8. A negative last index returns early and leaves the previous
     * listCodes, which registerStock then sees as unchanged.
     */
    private void getCurrentScreenStock() {
        try {
            // These positions come from the inner ListView; less its header rows, they index list1.
            // Any exception, such as an index past the end of list1, is caught, and listCodes
            // keeps the codes added so far.
            int headers = mPListView.getRefreshableView().getHeaderViewsCount();
            socket_firstVisibleItem = Math.max(0, mPListView.getRefreshableView().getFirstVisiblePosition() - headers);
            socket_LastVisiblePosition = mPListView.getRefreshableView().getLastVisiblePosition() - headers;
            LogUtil.e(tag, "socket_firstVisibleItem" + socket_firstVisibleItem);
            LogUtil.e(tag, "socket_LastVisiblePosition" + socket_LastVisiblePosition);
            int lastIndex = socket_LastVisiblePosition;
            if (lastIndex < 0) {
                return;
            }
            listCodes.clear();

            for (int i = socket_firstVisibleItem; i <= lastIndex; i++) {
                listCodes.add(list1.get(i).getCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new thread is started each tick; it receives the listCodes object itself, which the next
     * tick clears and refills.
     */
    private void requstData(final ArrayList<String> codes) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                registerStock(codes);
            }
        };
        thread.start();
    }

    /**
     * Per the inline comments, flag 0 cancels a channel request and flag 1 subscribes; this drops
     * whatever codes were last subscribed.
     */
    private void unRegisterStock() {//退出注册
        if (stockSocketManager == null) {
            return;
        }
        stockSocketManager.requestItemChannel(refreshCodesBYSocketAgo, 0, 6);
    }

    /**
     * Lists are compared element by element in order, so [A, B] against [B, A] counts as a change.
     * On a change the old codes are cancelled, then after the connection reports success the new
     * codes are subscribed with a 200 ms delay.
     */
    private void registerStock(final ArrayList<String> refreshCodesBYSocket) {
        boolean isEqual;
        if (refreshCodesBYSocketAgo.size() == refreshCodesBYSocket.size()) {
            isEqual = true;
            for (int i = 0; i < refreshCodesBYSocketAgo.size(); i++) {
                isEqual &= refreshCodesBYSocket.get(i).equals(refreshCodesBYSocketAgo.get(i));
            }
        } else {
            isEqual = false;
        }
        if (isEqual) {
            LogUtil.e(tag, "内容相同，不进行重复订阅");
            return;
        } else {
            LogUtil.e(tag, "内容不相同，开始订阅");
            mIsFirstEnter = false;
            if (stockSocketManager == null) {
                stockSocketManager = StockSocketManager.getInstance(this);
            }
            stockSocketManager.requestItemChannel(refreshCodesBYSocketAgo, 0, 6); //取消之前的订阅

            stockSocketManager.connect(new StockSocketManager.SocketConnectListener() {
                @Override
                public void onSocketConnectListener(boolean isConnected) {
                    if (isConnected) {
                        stockSocketManager.requestItemChannelDelay(refreshCodesBYSocket, 1, 6, 200); //进行新的订阅
                    }
                }
            });
            refreshCodesBYSocketAgo.clear();
            // Copied rather than keeping the reference, because the caller's list is listCodes,
            // which the next tick clears.
            for (String s : refreshCodesBYSocket) {
                refreshCodesBYSocketAgo.add(s);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceiverPushDataUpdate(StockInfoSocketReceiveEvent res) {
        if (res.itemReport != null) {
            for (int i = socket_firstVisibleItem; i <= socket_LastVisiblePosition; i++) {
                if (list1.get(i).getCode().equals(res.itemReport.stockCode) && res.itemReport.m_nominal != 0f) {

                    float price_b = JNumber.getFloat(list1.get(i).getIssueprice());
                    float cumulativechg = ((res.itemReport.m_nominal - price_b) / price_b) * 100;
                    for (int j = 0, size = cols.length; j < size; j++) {
                        // All nine cells are written, including the title bean shared with list1.
                        datas.get(i).get(cols[j]).setLastprice(res.itemReport.m_nominal + "");
                        datas.get(i).get(cols[j]).setCumulativechg(JNumber.keepTwoDecimal(cumulativechg) + "");
                    }
                    LogUtil.e(tag, "code:" + res.itemReport.getStockCode() + ",price" + res.itemReport.m_nominal + ",cumulativechg:" + cumulativechg);
                    // One redraw message is posted for each matching row.
                    myhandler.sendEmptyMessage(REFRESH_LIST);
                }

            }

        }
    }

    /**
     * Idle restarts the quote timer with a fresh 500 ms delay; a touch scroll stops it; a fling
     * stops it and marks mIsOnScroll so pushed prices do not redraw the list mid-fling.
     */
    class MyListScrollListener implements AbsListView.OnScrollListener {


        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                // 当不滚动时
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    LogUtil.e(tag, "SCROLL_STATE_IDLE");

                    mIsOnScroll = false;
                    openSocketTimer();
                    break;
                //滚动时
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    closeSocketTimer();
                    LogUtil.e(tag, "SCROLL_STATE_TOUCH_SCROLL");
                    break;
                // 滚动时
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    LogUtil.e(tag, "SCROLL_STATE_FLING");
                    closeSocketTimer();
                    mIsOnScroll = true;

                    break;
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }
}
