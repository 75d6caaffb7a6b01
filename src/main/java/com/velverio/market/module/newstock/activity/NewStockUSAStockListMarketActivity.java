/*
 * Shows a paged, pull-to-refresh list of listed US new stocks for the market passed in the intent,
 * with columns that scroll sideways in step with a header. Each page request goes to
 * NewStockService with a callback that posts a message to myhandler. The handler then rebuilds the
 * rows on refresh or appends them on load-more, and dismisses the loading dialog. Rows are kept
 * twice: datas holds one map per row for the adapter, and list1 holds the matching title bean at
 * the same index, which the click handlers read by position. The loadFinish flag and pageindex
 * together decide whether reaching the last row fetches the next page.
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
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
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
import com.velverio.market.module.newstock.adapter.NewStockUSAStockListedAdapter;
import com.velverio.market.module.newstock.view.MyCHScrollView4;
import com.velverio.market.module.newstock.view.NewStockHomePopWin;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockListedMarketUSA;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the adapter's callback so each row can register its horizontal scroller and report
 * taps; initView must run before any callback, since it creates the adapter and registers the
 * header scroller first.
 */
public class NewStockUSAStockListMarketActivity extends MarketBaseActivity implements NewStockUSAStockListedAdapter.returnCallback {
    private PullToRefreshListView mPListView;
    private LinearLayout        mar_lll;
    private RelativeLayout      a_stock_content;
    private TextView            newstock_list_market_codeName;
    private LoadingDialog mloadDialog;
    private TopTitleView toptitle;
    private View titie_line;
    /**
     * Every horizontal scroller that moves together: the header scroller is added first in
     * initView, then each row's scroller through retunAddViews. Nothing in this class removes
     * entries.
     */
    private List<MyCHScrollView4> mHScrollViews = new ArrayList<MyCHScrollView4>();
    /**
     * Skipped by onScrollChanged so the view driving a scroll is not scrolled again by its own
     * event.
     */
    public HorizontalScrollView mTouchView;

    private View mFooterLayout;
    private TextView pulldown_footer_text;
    private ProgressBar pulldown_footer_loading;

    /**
     * Keys of each row map. cols[0] maps to the bean carrying code and name, and the other eight
     * map to copies without them. This array and intArray both hold nine entries and are handed to
     * the adapter together.
     */
    private String[] cols = new String[]{"title", "data_1", "data_2", "data_3", "data_4", "data_5", "data_6", "data_7", "data_8"};
    private int[] intArray = new int[]{R.id.newstock_list_market_title2, R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6, R.id.item7, R.id.ll_background_flashing};

    //股票类型
    private String marketType;
    /**
     * Message codes for myhandler; every case ends by dismissing the loading dialog shown when the
     * request started.
     */
    private static final int LOAD_REFRESH_DATA_SUCCESS = 4097;
    private static final int LOAD_REFRESH_DATA_FAIL = 4098;
    private static final int LOAD_MORE_DATA_SUCCESS = 4099;
    private static final int LOAD_MORE_DATA_FAIL = 4100;
    private static final int LOAD_ALL_DATA_SUCCESS = 4101;

    /**
     * Passed unchanged as the request's type argument; nothing here changes it from 0.
     */
    private int type = 0;
    /**
     * Page to fetch next: reset to 1 on refresh, raised by one before each load-more, and lowered
     * again when a load-more fails so the same page is retried.
     */
    private int pageindex = 1;
    private int pagesize = 20;//每页加载条数
    private NewStockUSAStockListedAdapter adapter;
    /**
     * One map per row for the adapter; cleared only by a refresh that returns rows.
     */
    private List<Map<String, ResponseNewStockListedMarketUSA.DataBean>> datas = new ArrayList<Map<String, ResponseNewStockListedMarketUSA.DataBean>>();

    private AlphaAnimation alphaAnimation;
    /**
     * The row overlay whose flash was started last, so a new tap can hide it before the shared
     * animation is reused.
     */
    private View lastAnimatedView;

    public static void startActivity(Context context, String market) {
        // marketType travels in the intent; onCreate reads it for every page request.
        context.startActivity(new Intent(context, NewStockUSAStockListMarketActivity.class).putExtra("marketType", market));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the first request at the end of onCreate; if the extra is absent this stays
        // null and is sent as is.
        marketType = getIntent().getStringExtra("marketType");
        setContentView(R.layout.newstock_list_market_usa);
        mloadDialog = new LoadingDialog(this);
        // Captured once at creation; the skin calls in initView use this value, so it must be set
        // before initView runs.
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        initView();
        setListeners();
        // The first page loads through the refresh path, so its result replaces datas and list1.
        getHttpData(pageindex);

    }


    /**
     * Night-skin flag for this screen, fixed in onCreate; getSkinChangeType reads the stored
     * preference instead and does not update this field.
     */
    private boolean skinChangeType;

    /**
     * 获取当前皮肤状态
     *
     * @return boolean
     */
    public boolean getSkinChangeType() {
        // Returns false when the "is_night_skin" preference has never been written.
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    /**
     * 初始化ui，设置适配器
     */
    private void initView() {
        mar_lll = (LinearLayout) findViewById(R.id.mar_lll);
        a_stock_content = (RelativeLayout) findViewById(R.id.a_stock_content);
        newstock_list_market_codeName = (TextView) findViewById(R.id.newstock_list_market_codeName);
        titie_line = findViewById(R.id.titie_line);
        toptitle = (TopTitleView) findViewById(R.id.newstock_list_market_title);
        toptitle.setTitle(getString(R.string.alreadt_listed));
        mPListView = (PullToRefreshListView) findViewById(R.id.newstock_listing_market_pListview);
        // The footer starts empty with its spinner hidden; onLastItemVisible fills it while a page
        // loads, and the empty-page paths leave it showing the last-data text.
        mFooterLayout = LayoutInflater.from(this).inflate(R.layout.pull_to_load_footer, null);
        pulldown_footer_text = (TextView) mFooterLayout.findViewById(R.id.pull_to_load_footer_hint_textview);
        pulldown_footer_loading = (ProgressBar) mFooterLayout.findViewById(R.id.pull_to_load_footer_progressbar);
        pulldown_footer_text.setText("");
        pulldown_footer_loading.setVisibility(View.GONE);
        mPListView.getRefreshableView().addFooterView(mFooterLayout);
        mPListView.getRefreshableView().setDivider(null);

        MarketsUtils.setShowRefreshMsg(mPListView);
        // The adapter is given datas itself, so setData and setUpdataData1 change its contents in
        // place and then only call notifyDataSetChanged.
        adapter = new NewStockUSAStockListedAdapter(this, datas, 0, cols, intArray);
        mPListView.setAdapter(adapter);
        adapter.setreturnCallback(this);
        // The header scroller is registered first, so addHViews always finds an earlier view to
        // copy the current offset from.
        MyCHScrollView4 scrollView = (MyCHScrollView4) findViewById(R.id.newstock_head_CHScroll_usa);
        mHScrollViews.add(scrollView);

        TextView zuixinjia = (TextView) scrollView.findViewById(R.id.zuixinjia);
        TextView tv_shangshiri = (TextView) scrollView.findViewById(R.id.tv_shangshiri);
        TextView faxingjia = (TextView) scrollView.findViewById(R.id.faxingjia);
        TextView leijizhangfu = (TextView) scrollView.findViewById(R.id.leijizhangfu);

        //换肤
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(mPListView, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(mar_lll,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(newstock_list_market_codeName, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(zuixinjia, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_shangshiri, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(faxingjia, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(leijizhangfu, skinChangeType);
        // The divider colour is switched only for night skin, read from BaseConfig rather than
        // from the skinChangeType field.
        if (BaseConfig.IS_NIGHT_SKIN) {
            titie_line.setBackgroundResource(R.color.night_base_item_divide_color);
        }
        // Fades from opaque to transparent over 100 ms, once; fillAfter keeps the view transparent
        // after the end until clearAnimation is called.
        alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(100);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setFillAfter(true);
    }

    /**
     * 初始化监听
     */
    private void setListeners() {
        mPListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the footer row are ignored, since it has no bean behind it.
                if (view == mFooterLayout) {
                    return;
                }
                // The list's position is one ahead of list1 here: position 1 opens list1.get(0).
                ResponseNewStockListedMarketUSA.DataBean data = list1.get(position - 1);
                MarketActivityStartUtils.startStockDetailActivity(context, data.getName(), data.getCode(), "N");
            }
        });
        toptitle.ib_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewStockUSAStockListMarketActivity.this.finish();
            }
        });
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull always restarts from page 1, and its result replaces all current rows.
                pageindex = 1;
                getHttpData(pageindex);

            }
        });
        // 设置监听到最后一条item
        mPListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // loadFinish gates paging. It is true after any page arrives or a load-more fails,
                // and false once a page comes back empty or a refresh fails. While it is false,
                // reaching the last row no longer asks for more.
                if (loadFinish) {
                    // Shows the loading hint and spinner, then asks for the next page; after the
                    // first 20-row page this requests page 2.
                    pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_MORE);
                    mFooterLayout.setVisibility(View.VISIBLE);
                    pulldown_footer_loading.setVisibility(View.VISIBLE);
                    pageindex += 1;
                    getHttpDataUP(pageindex);
                }
            }
        });

    }

    /**
     * Reached through the empty-page path of setUpdataData1; it switches paging off and leaves the
     * footer visible with the last-data text and no spinner.
     */
    private void loadAllDataSuccessByHandler() {
        loadFinish = false;
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    /**
     * Created while the activity is constructed on the main thread, so messages posted from
     * network callbacks are handled on the UI thread, where the views may be touched.
     */
    private Handler myhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_REFRESH_DATA_SUCCESS://下拉刷新成功
                    setData((List<ResponseNewStockListedMarketUSA.DataBean>) msg.obj);
                    mloadDialog.dismiss();
                    break;
                case LOAD_REFRESH_DATA_FAIL://下拉刷新失败
                    loadFinish = false;
                    mPListView.onRefreshComplete();
                    mloadDialog.dismiss();
                    // msg.obj is the failure text from getHttpData; because it appends an empty
                    // string, a null strMsg arrives as the text "null".
                    JToast.toast(getApplicationContext(), context.getString(R.string.pull_down_refresh_fail) + msg.obj);
                    break;
                case LOAD_MORE_DATA_SUCCESS://上拉加载成功
                    setUpdataData1((List<ResponseNewStockListedMarketUSA.DataBean>) msg.obj);
                    mloadDialog.dismiss();
                    break;
                case LOAD_MORE_DATA_FAIL://上拉加载失败
                    // Undoes the increment made in onLastItemVisible so the next attempt asks for
                    // the same page, and reopens paging.
                    pageindex = pageindex - 1;
                    loadFinish = true;
                    mloadDialog.dismiss();
                    break;
                case LOAD_ALL_DATA_SUCCESS://全部加载成功
                    // setUpdataData1 posts this message for an empty page, so this dismiss runs
                    // after that handler pass.
                    loadAllDataSuccessByHandler();
                    mloadDialog.dismiss();
                    break;
            }
        }
    };


    /**
     * Refresh request for the given page; success posts the returned list, which may be null or
     * empty, and failure posts the message text. Both paths finish in myhandler.
     */
    public void getHttpData(int pageindex) {
        mloadDialog.show();
        NewStockService.getInstance().getNewStockListedUSAStock(AccountUtils.getRequestSmart(context), marketType, type, pageindex, pagesize,
                new BaseCallBack<ResponseNewStockListedMarketUSA>() {
                    @Override
                    public void onSuccess(ResponseNewStockListedMarketUSA responseNewStockListedMarketUSA) {
                        myhandler.sendMessage(myhandler.obtainMessage(LOAD_REFRESH_DATA_SUCCESS, responseNewStockListedMarketUSA.getData()));

                    }

                    @Override
                    protected void onFailure(int errorNo, String strMsg, String showType) {
                        myhandler.sendMessage(myhandler.obtainMessage(LOAD_REFRESH_DATA_FAIL, strMsg + ""));
                    }
                });
    }

    /**
     * 上拉加载
     *
     * @param pageIndex
     */
    public void getHttpDataUP(int pageIndex) {
        // Same request as getHttpData but routed to the load-more messages; a failure carries no
        // text, so no toast is shown.
        mloadDialog.show();
        NewStockService.getInstance().getNewStockListedUSAStock(AccountUtils.getRequestSmart(context), marketType, type, pageIndex, pagesize,
                new BaseCallBack<ResponseNewStockListedMarketUSA>() {
                    @Override
                    public void onSuccess(ResponseNewStockListedMarketUSA responseNewStockListedMarketUSA) {
                        myhandler.sendMessage(myhandler.obtainMessage(LOAD_MORE_DATA_SUCCESS, responseNewStockListedMarketUSA.getData()));

                    }

                    @Override
                    protected void onFailure(int errorNo, String strMsg, String showType) {
                        myhandler.sendEmptyMessage(LOAD_MORE_DATA_FAIL);
                    }
                });

    }


    /**
     * Title beans in row order, matching datas index for index; the item-click listener, the
     * pop-up and itemOnClick all look rows up here.
     */
    List<ResponseNewStockListedMarketUSA.DataBean> list1 = new ArrayList<>();

    /**
     * 上拉加载
     * 加载更多数据与下拉刷新作相似处理
     */
    private void setUpdataData1(List<ResponseNewStockListedMarketUSA.DataBean> list) {
        // A null or empty page ends paging through LOAD_ALL_DATA_SUCCESS; datas and list1 are left
        // as they are.
        if (list == null || list.size() == 0) {
            myhandler.sendEmptyMessage(LOAD_ALL_DATA_SUCCESS);
            return;
        }
        int length = list.size();
        for (int i = 0; i < length; i++) {
            ResponseNewStockListedMarketUSA.DataBean dataBaseBean = list.get(i);
            // Each row becomes a map. The title bean keeps code and name, while the eight data
            // beans are fresh copies of the price and listing fields only, so a data bean's code
            // and name stay unset.
            Map<String, ResponseNewStockListedMarketUSA.DataBean> map = new HashMap<String, ResponseNewStockListedMarketUSA.DataBean>();
            ResponseNewStockListedMarketUSA.DataBean dataBean = new ResponseNewStockListedMarketUSA.DataBean();
            dataBean.setCode(dataBaseBean.getCode());
            dataBean.setName(dataBaseBean.getName());
            dataBean.setLastprice(dataBaseBean.getLastprice());
            dataBean.setCumulativechg(dataBaseBean.getCumulativechg());
            dataBean.setIssueprice(dataBaseBean.getIssueprice());
            dataBean.setFullname(dataBaseBean.getFullname());
            dataBean.setIssuenumber(dataBaseBean.getIssuenumber());
            dataBean.setListeddate(dataBaseBean.getListeddate());
            dataBean.setPrevclose(dataBaseBean.getPrevclose());
            map.put(cols[0], dataBean);
            // Added in the same iteration as the map below, which keeps list1 and datas aligned.
            list1.add(dataBean);
            for (int j = 1; j < cols.length; j++) {
                ResponseNewStockListedMarketUSA.DataBean dataBean1 = new ResponseNewStockListedMarketUSA.DataBean();
                dataBean1.setLastprice(dataBaseBean.getLastprice());
                dataBean1.setCumulativechg(dataBaseBean.getCumulativechg());
                dataBean1.setIssueprice(dataBaseBean.getIssueprice());
                dataBean1.setFullname(dataBaseBean.getFullname());
                dataBean1.setIssuenumber(dataBaseBean.getIssuenumber());
                dataBean1.setListeddate(dataBaseBean.getListeddate());
                dataBean1.setPrevclose(dataBaseBean.getPrevclose());

                map.put(cols[j], dataBean1);
            }
            datas.add(map);
        }
        // Paging is reopened and the footer hidden; with 20 rows on screen and 20 more arriving,
        // datas grows to 40.
        loadFinish = true;
        adapter.notifyDataSetChanged();
        mFooterLayout.setVisibility(View.GONE);

    }


    /**
     * 设置下拉刷新数据
     *
     * @param list
     */
    private void setData(List<ResponseNewStockListedMarketUSA.DataBean> list) {
        // An empty refresh leaves the current rows in place, stops paging and shows the last-data
        // footer.
        if (list == null || list.size() == 0) {
            loadFinish = false;
            pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
            pulldown_footer_loading.setVisibility(View.GONE);
            mFooterLayout.setVisibility(View.VISIBLE);
            mPListView.onRefreshComplete();
            return;
        }
        // Both lists are cleared together so their indices still match after the rebuild.
        datas.clear();

        list1.clear();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            ResponseNewStockListedMarketUSA.DataBean dataBaseBean = list.get(i);
            Map<String, ResponseNewStockListedMarketUSA.DataBean> map = new HashMap<String, ResponseNewStockListedMarketUSA.DataBean>();
            ResponseNewStockListedMarketUSA.DataBean dataBean = new ResponseNewStockListedMarketUSA.DataBean();
            dataBean.setCode(dataBaseBean.getCode());
            dataBean.setName(dataBaseBean.getName());
            dataBean.setLastprice(dataBaseBean.getLastprice());
            dataBean.setCumulativechg(dataBaseBean.getCumulativechg());
            dataBean.setIssueprice(dataBaseBean.getIssueprice());
            dataBean.setFullname(dataBaseBean.getFullname());
            dataBean.setIssuenumber(dataBaseBean.getIssuenumber());
            dataBean.setListeddate(dataBaseBean.getListeddate());
            dataBean.setPrevclose(dataBaseBean.getPrevclose());
            map.put(cols[0], dataBean);
            list1.add(dataBean);
            for (int j = 1; j < cols.length; j++) {
                ResponseNewStockListedMarketUSA.DataBean dataBean1 = new ResponseNewStockListedMarketUSA.DataBean();
                dataBean1.setLastprice(dataBaseBean.getLastprice());
                dataBean1.setCumulativechg(dataBaseBean.getCumulativechg());
                dataBean1.setIssueprice(dataBaseBean.getIssueprice());
                dataBean1.setFullname(dataBaseBean.getFullname());
                dataBean1.setIssuenumber(dataBaseBean.getIssuenumber());
                dataBean1.setListeddate(dataBaseBean.getListeddate());
                dataBean1.setPrevclose(dataBaseBean.getPrevclose());


                map.put(cols[j], dataBean1);
            }
            datas.add(map);
        }
        // Paging is reopened, the pull indicator is closed and the footer hidden, so the next
        // last-row event asks for page 2.
        loadFinish = true;
        adapter.notifyDataSetChanged();

        mPListView.onRefreshComplete();
        mFooterLayout.setVisibility(View.GONE);
    }

    /**
     * Starts true, so the first last-row event after the initial load can page.
     */
    private boolean loadFinish = true;

    /**
     * 添加视图 同步移动
     *
     * @param hScrollView
     */
    private void addHViews(final MyCHScrollView4 hScrollView) {
        // A new row scroller copies the offset of the most recently registered one: with offset
        // 120 it is scrolled to 120 from a task posted to the list, and with offset 0 nothing is
        // posted.
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            final int scrollX = mHScrollViews.get(size - 1).getScrollX();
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
     * 点击条目弹出操作窗口
     *
     * @param v
     * @param location
     */
    public void clickItemPopUpWindow(View v, int location) {
        // location indexes list1 directly, unlike the item-click listener, which subtracts one.
        final ResponseNewStockListedMarketUSA.DataBean data = list1.get(location);
        final String code = StockUtil.getStockCode(data.getCode());
        // For name N and a code that StockUtil turns into C, the pop-up title reads N(C).
        final String stockName = data.getName() + "(" + code + ")";
        new NewStockHomePopWin(getApplicationContext(), v, stockName, false, new NewStockHomePopWin.ToNewStockHomeListener() {
            @Override
            public void toRead() {
                MarketActivityStartUtils.startStockDetailActivity(context, data.getName(), data.getCode(), "A");
            }

            @Override
            public void toIssue() {
                // The issue screen receives the raw code, the combined title and this screen's
                // marketType under the marketNo key.
                Intent intent = new Intent();
                intent.putExtra("stockCode", data.getCode());
                intent.putExtra("stockName", stockName);
                intent.putExtra("marketNo", marketType);
                intent.setClass(getApplicationContext(), NewStockAIssueActivity.class);
                startActivity(intent);
            }

            @Override
            public void toGuess() {

            }

            @Override
            public void toResult() {

            }
        }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 滑动联动
     *
     * @param scrollX
     * @param scrollY
     * @param oldScrollX
     * @param oldScrollY
     */
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Moves every registered scroller except mTouchView to the new offset; because the header
        // is among them, a sideways drag keeps header and rows aligned.
        for (MyCHScrollView4 scrollView : mHScrollViews) {
            if (mTouchView != scrollView) scrollView.smoothScrollTo(scrollX, scrollY);
        }
    }

    @Override
    public void retunAddViews(MyCHScrollView4 scrollVie) {
        addHViews(scrollVie);
    }

    @Override
    public void itemOnClick(View view, int location, final View itemView) {
        // The shared animation gets a new listener on every click, bound to the latest itemView,
        // so only that view is hidden when the fade ends. The previous one is hidden first.
        if (lastAnimatedView != null && lastAnimatedView != itemView) {
            lastAnimatedView.clearAnimation();
            lastAnimatedView.setVisibility(View.GONE);
        }
        lastAnimatedView = itemView;
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                itemView.clearAnimation();
                itemView.setVisibility(View.GONE);
            }
        });
        // The overlay is made visible before the fade, since an earlier fade end may have hidden
        // it.
        itemView.setVisibility(View.VISIBLE);
        itemView.startAnimation(alphaAnimation);
        // The detail screen opens at once and does not wait for the fade to end.
        ResponseNewStockListedMarketUSA.DataBean data = list1.get(location);
        MarketActivityStartUtils.startStockDetailActivity(context, data.getName(), data.getCode(), "N");

    }
}
