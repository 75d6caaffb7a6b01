/*
 * Shows the past listing projects of one sponsor, underwriter or similar party in a list with a
 * pull-to-refresh gesture and sortable header columns. The static startActivity methods pack the
 * sponsor name, market, sponsor type and a flag into the intent. onCreate reads them back, builds
 * the views and fetches the list once. The response is kept in mHistorySponsorBean and handed to
 * NewStockHistorySponsordAdapter through adapter.update, with the UI changes posted to myhandler.
 * Header taps re-sort that same list in place. mHScrollViews keeps the header and every row's
 * horizontal scroller at the same offset, and a tapped row either opens the detail screen or, for
 * listed stocks, a popup.
 */
package com.velverio.market.module.newstock.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.image.JImageUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.newstock.adapter.NewStockHistorySponsordAdapter;
import com.velverio.market.module.newstock.view.MyCHScrollView3;
import com.velverio.market.module.newstock.view.NewStockHomePopWin;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockHistorySponsor;
import com.velverio.market.util.MarketDialogUtils;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史保荐人项目页面
 */
public class NewStockHistorySponsorProjectActivity extends MarketBaseActivity implements View.OnClickListener, NewStockHistorySponsordAdapter.returnCallback {

    /**
     * 当前保荐人名称
     */
    private String sponsor;
    /**
     * 保荐人类型
     */
    private int sponsorType;

    /**
     * 当前市场id
     */
    private String marketType;

    /**
     * 保荐人名称
     */
    private static String Intent_Sponsor = "sponsor";

    /**
     * 市场信息
     */
    private static String Intent_MarketType = "marketType";

    /**
     * 保荐人类型
     */
    private static String Intent_SponsorType = "sponsorType";

    /**
     * Extra key for the flag that ends up in mIsShow. It shows or hides the subscription column
     * and is also passed to the adapter.
     */
    private static String Intent_Show = "isshow";


    /**
     * 水平滚动的ScrollView列表
     */
    public HorizontalScrollView mTouchView;

    /**
     * Head水平滚动的ScrollView
     */
    private MyCHScrollView3 myCHScrollView;
    /**
     * Index 0 is always the header scroller, added in inintView. Rows register later through
     * retunAddViews, so scrollItem starts its loop at index 1 to skip the header.
     */
    private List<MyCHScrollView3> mHScrollViews = new ArrayList<>();

    /**
     * Message codes handled by myhandler. Every branch dismisses mloadDialog, which getHttpData
     * showed.
     */
    private static final int LOAD_REFRESH_DATA_SUCCESS = 0x1001;
    private static final int LOAD_MORE_DATA_SUCCESS = 0x1003;
    private static final int LOAD_REFRESH_DATA_FAIL = 0x1002;
    private static final int LOAD_MORE_DATA_FAIL = 0x1004;
    private static final int LOAD_ALL_DATA_SUCCESS = 0x1005;


    private PullToRefreshListView mPListView;
    private RelativeLayout blankView;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView tvMessage;
    private EditText et_search;
    private LinearLayout searchLl;


    private NewStockHistorySponsordAdapter adapter;
    /**
     * One map per row, keyed by the entries of cols. Filled by setData (which replaces the rows)
     * and setUpdataData1 (which appends them).
     */
    private List<Map<String, ResponseNewStockHistorySponsor.DataBean>> datas = new ArrayList<>();
    private int pageindex = 1;
    /**
     * Seven keys: "title" maps to a copy that carries code and name, and the six data keys map to
     * copies without them.
     */
    private String[] cols = {"title", "data_1", "data_2", "data_3", "data_4", "data_5", "data_6"};
    private int[] intArray = {
            R.id.newstock_history_sponsor_title2,
            R.id.history_item1,
            R.id.history_item2,
            R.id.history_item3,
            R.id.history_item4,
            R.id.history_item5,
            R.id.history_item6,
            R.id.ll_background_flashing,
            R.id.ll_rengouzanbi
    };

    /**
     * Set to true after rows are built. Set to false after a refresh failure or once the footer
     * shows the last-data text.
     */
    private boolean loadFinish = true;
    private LoadingDialog mloadDialog;
    private int type = 0;
    private int pagesize = 20;

    private ListView mListView;
    private View mFooterLayout;
    private TextView pulldown_footer_text;
    private ProgressBar pulldown_footer_loading;
    private ResponseNewStockHistorySponsor mHistorySponsorBean;

    /**
     * Holds only the "title" copy of each row, in the same order as datas.
     */
    List<ResponseNewStockHistorySponsor.DataBean> list1 = new ArrayList<>();
    private String shareUrlPath;
    private Bitmap bitmap;
    private Bitmap wbitmap;
    private String text;
    private LayoutInflater inflater;
    private RelativeLayout mShareView;
    private LinearLayout ll_rengouzanbi;
    private LinearLayout ll_sponsor_head_dark_zdf;
    private LinearLayout ll_sponsor_head_sr_zdf;
    private LinearLayout ll_sponsor_head_ssr;
    private LinearLayout ll_sponsor_head_zxj;
    private LinearLayout ll_sponsor_head_ljzdf;
    private LinearLayout ll_sponsor_head_rgzb;

    private TextView darkZDF;
    private EditText searchBaoJianRen;
    private String curMatchName;
    private String titleName;
    private TextView sponsor_head_dark_zdf;
    private TextView sponsor_head_sr_zdf;
    private TextView sponsor_head_ssr;
    private TextView sponsor_head_zxj;
    private TextView sponsor_head_ljzdf;
    private TextView sponsor_head_rgzb;

    private boolean mIsShow = false;

    /**
     * Stays at -1 until the first successful response arrives. getHttpData uses that to tell
     * whether a sort column has been chosen yet.
     */
    private int mAscIndex = -1;//排序索引
    private int mAsc = 0;//排序
    /**
     * One entry per sortable column: 0 black-market change, 1 first-day change, 2 listing date, 3
     * latest price, 4 cumulative change, 5 subscription ratio. The active column holds 0
     * (descending) or 1 (ascending) and every other column holds -1. Before the first updateAsc
     * all six are Java's default 0.
     */
    private int[] mAscList = new int[6];

    /**
     * Created during construction without an explicit Looper, so it runs on the activity's main
     * thread. Network callbacks reach the adapter and the dialog through it.
     */
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_REFRESH_DATA_SUCCESS:
                    mloadDialog.dismiss();
                    adapter.update(mHistorySponsorBean);
                    adapter.notifyDataSetChanged();
                    break;

                case LOAD_MORE_DATA_SUCCESS:
                    mloadDialog.dismiss();
                    adapter.update(mHistorySponsorBean);
                    adapter.notifyDataSetChanged();
                    break;

                case LOAD_REFRESH_DATA_FAIL:
                    loadFinish = false;
                    mloadDialog.dismiss();
                    break;

                case LOAD_MORE_DATA_FAIL:
                    // A failed page load steps the page counter back, so the same page is asked
                    // for again next time.
                    pageindex--;
                    loadFinish = true;
                    mloadDialog.dismiss();
                    break;

                case LOAD_ALL_DATA_SUCCESS:
                    loadAllDataSuccessByHandler();
                    mloadDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * The isShow extra is not put here, so the receiving activity falls back to false.
     */
    public static void startActivity(Context context, String marketNo, String sponsor, int sponsorType) {
        Intent intent = new Intent(context, NewStockHistorySponsorProjectActivity.class);
        intent.putExtra(Intent_Sponsor, sponsor);
        intent.putExtra(Intent_MarketType, marketNo);
        intent.putExtra(Intent_SponsorType, sponsorType);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but also passes isShow, which controls the subscription-ratio
     * column and the adapter's display mode.
     */
    public static void startActivity(Context context, String marketNo, String sponsor, boolean isShow, int sponsorType) {
        Intent intent = new Intent(context, NewStockHistorySponsorProjectActivity.class);
        intent.putExtra(Intent_Sponsor, sponsor);
        intent.putExtra(Intent_MarketType, marketNo);
        intent.putExtra(Intent_SponsorType, sponsorType);
        intent.putExtra(Intent_Show, isShow);
        context.startActivity(intent);
    }

    /**
     * The order matters: inintView must read the intent extras before initData puts sponsor into
     * the title and before getHttpData sends sponsor, marketType and sponsorType. The adapter and
     * footer must also exist before the listeners and the first request use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newstock_history_sponsor_project);
        mloadDialog = new LoadingDialog(NewStockHistorySponsorProjectActivity.this);
        initBlankView();
        inintView();
        initData();
        initListener();
        getHttpData(pageindex);//获取初始历史保荐人数据
    }

    private void initListener() {
        searchLl.setOnClickListener(this);
        // Row taps on the plain list view; itemOnClick below handles taps reported by the adapter.
        mPListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //mPListView 加入加载加载更多UI后  最后一个加载更多的UI也会占一行，所以需要遍历到倒数第一条
                if (view == mFooterLayout) return;
                if (mHistorySponsorBean == null) return;

                List<ResponseNewStockHistorySponsor.DataBean> data = mHistorySponsorBean.getData();
                // List positions here run one ahead of data indices, so position 1 reads data
                // index 0. A position of 0 would give index -1.
                ResponseNewStockHistorySponsor.DataBean res = data.get(position - 1);

                // Listed stocks get the popup with two destinations. Unlisted ones go straight to
                // NewStockDetailsActivity with the raw code, a display name such as "Name(code)"
                // and the market.
                if (res.getislisted()) {
                    clickItemPopUpWindow(view, position - 1);
                } else {
                    String stockCode = StockUtil.getStockCode(res.getCode());
                    String stockName = res.getName() + "(" + stockCode + ")";
                    Intent myintent = new Intent();
                    myintent.putExtra("stockCode", res.getCode());
                    myintent.putExtra("stockName", stockName);
                    myintent.putExtra("marketNo", marketType);
                    myintent.setClass(NewStockHistorySponsorProjectActivity.this, NewStockDetailsActivity.class);
                    startActivity(myintent);
                }
            }
        });
        // A pull-down resets to page 1 and refetches, which shows the loading dialog again.
        mPListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                pageindex = 1;
                getHttpData(pageindex);
            }
        });
        mPListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });

    }

    /**
     * Marks loading as finished and turns the footer into a static "last data" line by hiding its
     * progress bar.
     */
    private void loadAllDataSuccessByHandler() {
        loadFinish = false;
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    /**
     * Only the inner image, fail image and message are hidden here. The blank container's own
     * visibility is left to hideBlankView and showEmptyBlankView.
     */
    private void initBlankView() {
        blankView = (RelativeLayout) findViewById(R.id.empty_view);
        blankView.setBackgroundColor(getResources().getColor(R.color.jyb_base_white));
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        tvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
    }

    /**
     * 获取历史保荐人列表
     */
    public void getHttpData(final int pageindex) {
        // The dialog stays visible until myhandler handles a success or failure message.
        mloadDialog.show();
        // Turns the screen's sponsor type into the service's type code by subtracting one, except
        // that type 4 maps to 1, the same code as type 2. For example 1→0, 3→2, 4→1, 5→4.
        int type = sponsorType - 1;
        if (sponsorType == 4) {
            type = 1;
        }
        NewStockService.getInstance().getNewStockhistorySponsor(AccountUtils.getRequestSmart(context), marketType,
                sponsor, type, new BaseCallBack<ResponseNewStockHistorySponsor>() {
                    @Override
                    public void onSuccess(ResponseNewStockHistorySponsor response) {
                        // The adapter and setSortData both work on this response's data list, so
                        // sorting it also reorders what the adapter shows after update.
                        mHistorySponsorBean = response;

                        // On the first response the header is only marked as listing date (index
                        // 2) descending; setSortData runs only on later responses, where it
                        // reapplies the remembered column and direction.
                        if (mAscIndex == -1) {//动一下排序箭头
                            mAscIndex = 2;
                            mAsc = 0;
                            updateAsc(0, 2);
                            changeTitle();
                        } else {//如果已经动了就重新排序
                            setSortData(mAsc, mAscIndex);
                        }
                        if (response != null && response.getData() != null && response.getData().size() > 0) {
                            hideBlankView();
                        } else {
                            showEmptyBlankView();
                        }

                        // Ends the pull-to-refresh spinner before the footer switches to its
                        // last-data text.
                        mPListView.onRefreshComplete();
                        loadAllDataSuccessByHandler();
                        // The adapter update runs through myhandler, which also dismisses the
                        // loading dialog.
                        myhandler.sendMessage(myhandler.obtainMessage(LOAD_REFRESH_DATA_SUCCESS, mHistorySponsorBean.getData()));
                    }

                    @Override
                    protected void onFailure(int code, String msg, String body) {
                        mPListView.onRefreshComplete();
                        Toast.makeText(NewStockHistorySponsorProjectActivity.this.context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR5, Toast.LENGTH_SHORT).show();
                        myhandler.sendMessage(myhandler.obtainMessage(LOAD_REFRESH_DATA_FAIL, "" + msg));
                    }
                });
    }


    private void initData() {
        setTitleBackPress();//设置标题栏
        // sponsor must already be read from the intent; onCreate calls inintView first for this
        // reason.
        setTopTitle(context.getString(R.string.li_shi_xiang_mu) + sponsor);

    }

    /**
     * Besides finding views, this reads the intent extras into the sponsor and marketType fields
     * of this instance.
     */
    private void inintView() {
        Intent intent = getIntent();
        sponsor = intent.getStringExtra(Intent_Sponsor);
        // Also reads sponsorType (default 0 when absent) and the show flag (default false).
        sponsorType = intent.getIntExtra(Intent_SponsorType, 0);
        marketType = intent.getStringExtra(Intent_MarketType);
        mIsShow = intent.getBooleanExtra(Intent_Show, false);
        myCHScrollView = (MyCHScrollView3) findViewById(R.id.newstock_history_head_CHScroll);
        mHScrollViews.add(myCHScrollView);
        mShareView = (RelativeLayout) findViewById(R.id.h_s_p_shareview);
        searchLl = (LinearLayout) findViewById(R.id.search_ll);
        et_search = (EditText) findViewById(R.id.et_search);
        mPListView = (PullToRefreshListView) findViewById(R.id.newstock_listing_market_pListview);

        TextView viewById = (TextView) findViewById(R.id.footer_text);

        // The footer is inflated without a parent and made non-clickable. It is added to the list
        // before setAdapter, which older Android versions require for footers.
        mFooterLayout = LayoutInflater.from(this).inflate(R.layout.pull_to_load_footer, null);
        mFooterLayout.setClickable(false);
        pulldown_footer_text = (TextView) mFooterLayout.findViewById(R.id.pull_to_load_footer_hint_textview);
        pulldown_footer_loading = (ProgressBar) mFooterLayout.findViewById(R.id.pull_to_load_footer_progressbar);
        pulldown_footer_text.setText("");
        pulldown_footer_loading.setVisibility(View.GONE);
        mPListView.getRefreshableView().addFooterView(mFooterLayout);


        // This bitmap is drawn onto screenshots as a watermark in shareUrl.
        wbitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ixnelia_watermark_icon)).getBitmap();
        darkZDF = (TextView) findViewById(R.id.sponsor_head).findViewById(R.id.sponsor_head_dark_zdf);
        //黑市涨跌幅升序标志
        darkZDF.setTag(1);
        darkZDF.setOnClickListener(this);
        // The adapter starts with a null bean, since no response exists yet, and receives data
        // later through update.
        adapter = new NewStockHistorySponsordAdapter(NewStockHistorySponsorProjectActivity.this, mHistorySponsorBean, mIsShow);
        mListView = mPListView.getRefreshableView();

        mListView.setAdapter(adapter);
        adapter.setreturnCallback(this);

        int duration = 100;


        // A 100 ms linear fade from opaque to transparent that runs once. fillAfter keeps the end
        // state until itemOnClick clears the animation and hides the view.
        alphaAnimation = new AlphaAnimation(1, 0);// Change alpha from fully visible to invisible
        alphaAnimation.setDuration(duration);// duration - 100 ms
        alphaAnimation.setInterpolator(new LinearInterpolator());// do not alter animation rate
        alphaAnimation.setRepeatCount(0);// Do not repeat
        alphaAnimation.setFillAfter(true);

        // Picks the footer label and search hint for sponsor types 1 to 5. Any other value leaves
        // both unchanged.
        if (sponsorType == 1) {
            viewById.setText(getString(R.string.bao_jian_ren) + getString(R.string.zj_5_nian_shu_ju));
            et_search.setHint(getString(R.string.search) + getString(R.string.bao_jian_ren));
        } else if (sponsorType == 3) {
            viewById.setText(getString(R.string.lead_manager) + getString(R.string.zj_5_nian_shu_ju));
            et_search.setHint(getString(R.string.search) + getString(R.string.lead_manager));
        } else if (sponsorType == 2) {
            viewById.setText(getString(R.string.bookrunner) + getString(R.string.zj_5_nian_shu_ju));
            et_search.setHint(getString(R.string.search) + getString(R.string.bookrunner));
        } else if (sponsorType == 4) {
            viewById.setText(getString(R.string.underwriter) + getString(R.string.zj_5_nian_shu_ju));
            et_search.setHint(getString(R.string.search) + getString(R.string.underwriter));
        } else if (sponsorType == 5) {
            viewById.setText(getString(R.string.ji_shi_tou_zi_zhe) + getString(R.string.zj_5_nian_shu_ju));
            et_search.setHint(getString(R.string.search) + getString(R.string.ji_shi_tou_zi_zhe));
        }

        //隐藏和显示认购倍数
        ll_rengouzanbi = (LinearLayout) findViewById(R.id.ll_rengouzanbi);
        // The subscription-ratio header is visible only when the launch flag was true.
        if (mIsShow) {
            ll_rengouzanbi.setVisibility(View.VISIBLE);
        } else {
            ll_rengouzanbi.setVisibility(View.GONE);
        }

        et_search.setOnClickListener(this);

        sponsor_head_dark_zdf = (TextView) findViewById(R.id.sponsor_head_dark_zdf);
        sponsor_head_sr_zdf = (TextView) findViewById(R.id.sponsor_head_sr_zdf);
        sponsor_head_ssr = (TextView) findViewById(R.id.sponsor_head_ssr);
        sponsor_head_zxj = (TextView) findViewById(R.id.sponsor_head_zxj);
        sponsor_head_ljzdf = (TextView) findViewById(R.id.sponsor_head_ljzdf);
        sponsor_head_rgzb = (TextView) findViewById(R.id.sponsor_head_rgzb);

        ll_sponsor_head_dark_zdf = (LinearLayout) findViewById(R.id.ll_sponsor_head_dark_zdf);
        ll_sponsor_head_sr_zdf = (LinearLayout) findViewById(R.id.ll_sponsor_head_sr_zdf);
        ll_sponsor_head_ssr = (LinearLayout) findViewById(R.id.ll_sponsor_head_ssr);
        ll_sponsor_head_zxj = (LinearLayout) findViewById(R.id.ll_sponsor_head_zxj);
        ll_sponsor_head_ljzdf = (LinearLayout) findViewById(R.id.ll_sponsor_head_ljzdf);
        // ll_rengouzanbi and ll_sponsor_head_rgzb are found by the same id, so both fields refer
        // to one header cell.
        ll_sponsor_head_rgzb = (LinearLayout) findViewById(R.id.ll_rengouzanbi);

        ll_sponsor_head_dark_zdf.setOnClickListener(this);
        ll_sponsor_head_sr_zdf.setOnClickListener(this);
        ll_sponsor_head_ssr.setOnClickListener(this);
        ll_sponsor_head_zxj.setOnClickListener(this);
        ll_sponsor_head_ljzdf.setOnClickListener(this);
        ll_sponsor_head_rgzb.setOnClickListener(this);
    }

    /**
     * 滚动ScrollView联动
     *
     * @param l
     * @param t
     * @param oldl
     * @param oldt
     */
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Copies one scroller's offset to all the others. The scroller in mTouchView is skipped so
        // the view the user is dragging is not scrolled back into itself.
        for (MyCHScrollView3 scrollView : mHScrollViews) {
            //防止重复滑动
            if (mTouchView != scrollView)
                scrollView.smoothScrollTo(l, t);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Search taps open the search screen with the current sponsor type.
        if (id == R.id.search_ll || id == R.id.et_search) {
            SearchHistorySponsorActivity.startActivity(context, sponsorType);
        } else if (id == R.id.sponsor_head_dark_zdf || id == R.id.ll_sponsor_head_dark_zdf) {    //黑市涨跌幅
            // Each column tap flips that column's direction and makes it the only active one. The
            // old value v gives (v + 1) % 2: -1 (inactive) becomes 0 (descending), 0 becomes 1,
            // and 1 becomes 0. The same value then goes to setSortData.
            updateAsc((mAscList[0] + 1) % 2, 0);
            changeTitle();
            setSortData(mAscList[0] % 2, 0);
        } else if (id == R.id.ll_sponsor_head_sr_zdf) {      //首日涨跌
            updateAsc((mAscList[1] + 1) % 2, 1);
            changeTitle();
            setSortData(mAscList[1] % 2, 1);
        } else if (id == R.id.ll_sponsor_head_ssr) {          //上市日
            updateAsc((mAscList[2] + 1) % 2, 2);
            changeTitle();
            setSortData(mAscList[2] % 2, 2);
        } else if (id == R.id.ll_sponsor_head_zxj) {      //最新价
            updateAsc((mAscList[3] + 1) % 2, 3);
            changeTitle();
            setSortData(mAscList[3] % 2, 3);
        } else if (id == R.id.ll_sponsor_head_ljzdf) {        //累计涨跌幅
            updateAsc((mAscList[4] + 1) % 2, 4);
            changeTitle();
            setSortData(mAscList[4] % 2, 4);
        } else if (id == R.id.ll_rengouzanbi) {        //认购赞比
            updateAsc((mAscList[5] + 1) % 2, 5);
            changeTitle();
            setSortData(mAscList[5] % 2, 5);
        }
    }

    /**
     * Every message, whatever its code, triggers a share of the current screen using curMatchName
     * as text and titleName as title.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            shareUrl(curMatchName, titleName);
        }
    };
    private AlphaAnimation alphaAnimation;
    private View lastAnimatedView;


    /**
     * 分享链接 --- 用于有内容的情况
     *
     * @param report  文本内容
     * @param webName 分享标题
     */
    private void shareUrl(String report, String webName) {
        // Takes a screenshot of mShareView and stamps the watermark at its bottom-left corner with
        // zero offsets. That image is then passed to the share dialog.
        bitmap = JImageUtil.screenCapture(mShareView);
        bitmap = JImageUtil.createWaterMaskLeftBottom(this,
                bitmap,
                wbitmap,
                0,
                0);
        MarketDialogUtils.shareNewStock(context,
                6,
                "",
                webName,
                report,
                bitmap,
                "",
                text,
                webName);
    }

    /**
     * Adds rows to datas and list1 instead of replacing them. An empty or null list only posts
     * LOAD_ALL_DATA_SUCCESS so the footer shows the last-data text.
     */
    private void setUpdataData1(List<ResponseNewStockHistorySponsor.DataBean> list) {
        if (list == null || list.size() == 0) {
            myhandler.sendEmptyMessage(LOAD_ALL_DATA_SUCCESS);
            return;
        }

        for (ResponseNewStockHistorySponsor.DataBean data : list) {
            // Each source row becomes seven fresh beans, one per key in cols. Unlike setData,
            // TheInvestorInfo is not copied here.
            Map<String, ResponseNewStockHistorySponsor.DataBean> rows = new HashMap<String, ResponseNewStockHistorySponsor.DataBean>();
            ResponseNewStockHistorySponsor.DataBean tag = new ResponseNewStockHistorySponsor.DataBean();
            tag.setCode(data.getCode());
            tag.setName(data.getName());
            tag.setLastprice(data.getLastprice());
            tag.setListeddate(data.getListeddate());
            tag.setislisted(data.getislisted());
            tag.setGraypricechg(data.getGraypricechg());
            tag.setFistdaychg(data.getFistdaychg());
            tag.setCumulativechg(data.getCumulativechg());
            tag.prevclose = data.prevclose;
            rows.put(cols[0], tag);
            list1.add(tag);
            for (int i = 1; i < cols.length; i++) {
                ResponseNewStockHistorySponsor.DataBean tag2 = new ResponseNewStockHistorySponsor.DataBean();
                tag2.setCumulativechg(data.getCumulativechg());
                tag2.setFistdaychg(data.getFistdaychg());
                tag2.setGraypricechg(data.getGraypricechg());
                tag2.setLastprice(data.getLastprice());
                tag2.setListeddate(data.getListeddate());
                tag2.setislisted(data.getislisted());
                tag2.prevclose = data.prevclose;
                rows.put(cols[i], tag2);
            }
            this.datas.add(rows);
        }
        // The footer is hidden after the rows are appended.
        loadFinish = true;
        adapter.notifyDataSetChanged();
        mFooterLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces all rows. An empty or null list shows the empty view and returns before anything is
     * cleared.
     */
    private void setData(List<ResponseNewStockHistorySponsor.DataBean> mList) {
        if (mList == null || mList.size() == 0) {
            showEmptyBlankView();
            return;
        }
        datas.clear();
        list1.clear();
        for (ResponseNewStockHistorySponsor.DataBean mData : mList) {
            Map<String, ResponseNewStockHistorySponsor.DataBean> rows = new HashMap<>();
            ResponseNewStockHistorySponsor.DataBean tag = new ResponseNewStockHistorySponsor.DataBean();
            tag.setCode(mData.getCode());
            tag.setName(mData.getName());
            tag.setLastprice(mData.getLastprice());
            tag.setListeddate(mData.getListeddate());
            tag.setislisted(mData.getislisted());
            tag.setGraypricechg(mData.getGraypricechg());
            tag.setFistdaychg(mData.getFistdaychg());
            tag.setCumulativechg(mData.getCumulativechg());
            // Copies TheInvestorInfo as well, which the subscription-ratio sort reads.
            tag.TheInvestorInfo = mData.TheInvestorInfo;
            tag.prevclose = mData.prevclose;
            rows.put(cols[0], tag);
            list1.add(tag);
            for (int i = 1; i < cols.length; i++) {
                ResponseNewStockHistorySponsor.DataBean tag2 = new ResponseNewStockHistorySponsor.DataBean();
                tag2.setCumulativechg(mData.getCumulativechg());
                tag2.setFistdaychg(mData.getFistdaychg());
                tag2.setGraypricechg(mData.getGraypricechg());
                tag2.setLastprice(mData.getLastprice());
                tag2.setListeddate(mData.getListeddate());
                tag2.setislisted(mData.getislisted());
                tag2.TheInvestorInfo = mData.TheInvestorInfo;
                tag2.prevclose = mData.prevclose;
                rows.put(cols[i], tag2);
            }
            this.datas.add(rows);
        }
        // After rebuilding, this ends the pull-to-refresh spinner, shows the last-data footer and
        // hides the empty view.
        loadFinish = true;
        adapter.notifyDataSetChanged();
        mPListView.onRefreshComplete();
        loadAllDataSuccessByHandler();
        hideBlankView();
    }

    /**
     * @param hScrollView
     */
    private void addHViews(final MyCHScrollView3 hScrollView) {
        // A new row scroller takes the offset of the most recently registered one. For example, if
        // that one sits at x = 240, the new row is scrolled to 240 once the list has finished
        // laying it out.
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            final int scrollX = mHScrollViews.get(size - 1).getScrollX();
            //第一次满屏后，向下滑动，有一条Item没有滑动到
            if (scrollX != 0) {
                // The scroll is posted to the list so it runs after the list has laid out the new
                // row.
                mPListView.post(new Runnable() {
                    @Override
                    public void run() {
                        //当listView刷新完成之后，把该条移动到最终位置
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
        // Rows are registered in the order the adapter reports them, after the header at index 0.
        mHScrollViews.add(hScrollView);
    }

    /**
     * Aligns every row scroller with the header's offset after the next layout pass. Nothing is
     * done while the header is at x = 0.
     */
    private void scrollItem() {
        if (myCHScrollView != null) {
            int size = mHScrollViews.size();
            final int scrollX = myCHScrollView.getScrollX();

            //第一次满屏后，向下滑动，有一条Item没有滑动到
            if (scrollX != 0) {
                mPListView.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 1; i < mHScrollViews.size(); i++) {
                            //当listView刷新完成之后，把该条移动到最终位置
                            mHScrollViews.get(i).scrollTo(scrollX, 0);
                        }
                    }
                });
            }
        }
    }

    /**
     * @param view     点击当前item模拟事件
     * @param position
     */
    public void clickItemPopUpWindow(View view, int position) {
        // Position is an index into the response's data list, not a list-view position; the list
        // click handler has already subtracted one.
        if (mHistorySponsorBean == null) return;
        final ResponseNewStockHistorySponsor.DataBean resBean = mHistorySponsorBean.getData().get(position);
        String stockCode = StockUtil.getStockCode(resBean.getCode());
        final String stockName = resBean.getName() + "(" + stockCode + ")";

        // toRead opens the quote screen with market code "A". toIssue opens
        // NewStockDetailsActivity just as an unlisted row would. toResult and toGuess do nothing.
        NewStockHomePopWin popWin=new NewStockHomePopWin(getApplicationContext(), view, stockName,false, new NewStockHomePopWin.ToNewStockHomeListener() {
            @Override
            public void toRead() {
                MarketActivityStartUtils.startStockDetailActivity(context, resBean.getName(), resBean.getCode(), "A");
            }

            @Override
            public void toIssue() {
                Intent myintent = new Intent();
                myintent.putExtra("stockCode", resBean.getCode());
                myintent.putExtra("stockName", stockName);
                myintent.putExtra("marketNo", marketType);
                myintent.setClass(NewStockHistorySponsorProjectActivity.this, NewStockDetailsActivity.class);
                startActivity(myintent);
            }

            @Override
            public void toResult() {

            }

            @Override
            public void toGuess() {

            }
        });

        popWin.show();
    }


    /**
     * 接口回调方法
     *
     * @param v
     */
    @Override
    public void retunAddViews(MyCHScrollView3 v) {
        // The adapter calls this for each row scroller so it joins the synchronized set.
        addHViews(v);
    }

    @Override
    public void itemOnClick(View view, int position, final View vItem) {
        // One AlphaAnimation is shared by all rows. Its listener is replaced on every click, so
        // when the fade ends, only the most recently clicked vItem is hidden; the previous one is
        // hidden first.
        if (lastAnimatedView != null && lastAnimatedView != vItem) {
            lastAnimatedView.clearAnimation();
            lastAnimatedView.setVisibility(View.GONE);
        }
        lastAnimatedView = vItem;
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                vItem.clearAnimation();
                vItem.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        vItem.setVisibility(View.VISIBLE);
        vItem.startAnimation(alphaAnimation);

        // Unlike the list click handler, the adapter passes a data index, so position is used
        // without subtracting one.
        if (mHistorySponsorBean == null) return;
        ResponseNewStockHistorySponsor.DataBean resBean = mHistorySponsorBean.getData().get(position);

        if (resBean.getislisted()) {
            clickItemPopUpWindow(view, position);//点击弹窗
        } else {
            String stockCode = StockUtil.getStockCode(resBean.getCode());
            String stockName = resBean.getName() + "(" + stockCode + ")";
            Intent myintent = new Intent();
            myintent.putExtra("stockCode", resBean.getCode());
            myintent.putExtra("stockName", stockName);
            myintent.putExtra("marketNo", marketType);
            myintent.setClass(NewStockHistorySponsorProjectActivity.this, NewStockDetailsActivity.class);
            startActivity(myintent);
        }

    }

    /**
     * 隐藏空view
     */
    private void hideBlankView() {
        // Hides the container and all its parts, so the list behind it is visible.
        blankView.setVisibility(View.GONE);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);
    }

    /**
     * 显示空view
     */
    private void showEmptyBlankView() {
        // Shows the placeholder image and the "no history projects" text. The fail image stays
        // hidden.
        blankView.setVisibility(View.VISIBLE);
        blankImage.setImageResource(R.drawable.base_empty_wolun_light);
        blankImage.setVisibility(View.VISIBLE);
        failImage.setVisibility(View.GONE);
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(context.getString(R.string.zan_wu_li_shi_baojianxiangmu));
    }


    /****************************图标排序处理*********************************************/
    /**
     * 改变title图标-升序 or 降序
     */
    private void changeTitle() {

        //黑市涨跌幅
        if (mAscList[0] % 2 == 0) {
            //降序
            sponsor_head_dark_zdf.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
            // Active columns, whether ascending or descending, get this blue text. Inactive ones
            // get grey in the last branch.
            sponsor_head_dark_zdf.setTextColor(0xFF308FFF);
        } else if (mAscList[0] % 2 == 1) {
            //升序
            sponsor_head_dark_zdf.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
            sponsor_head_dark_zdf.setTextColor(0xFF308FFF);
        } else {
            //不变
            sponsor_head_dark_zdf.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Inactive columns hold -1, and in Java -1 % 2 is -1, so neither earlier test matches
            // and the arrow is removed.
            sponsor_head_dark_zdf.setTextColor(0xFF666666);
        }

        //首日涨幅
        if (mAscList[1] % 2 == 0) {
            //降序
            sponsor_head_sr_zdf.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
            sponsor_head_sr_zdf.setTextColor(0xFF308FFF);
        } else if (mAscList[1] % 2 == 1) {
            //升序
            sponsor_head_sr_zdf.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
            sponsor_head_sr_zdf.setTextColor(0xFF308FFF);
        } else {
            //不变
            sponsor_head_sr_zdf.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sponsor_head_sr_zdf.setTextColor(0xFF666666);
        }

        //上市日
        if (mAscList[2] % 2 == 0) {
            //降序
            sponsor_head_ssr.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
            sponsor_head_ssr.setTextColor(0xFF308FFF);
        } else if (mAscList[2] % 2 == 1) {
            //升序
            sponsor_head_ssr.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
            sponsor_head_ssr.setTextColor(0xFF308FFF);
        } else {
            //不变
            sponsor_head_ssr.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sponsor_head_ssr.setTextColor(0xFF666666);
        }

        //最新价
        if (mAscList[3] % 2 == 0) {
            //降序
            sponsor_head_zxj.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
            sponsor_head_zxj.setTextColor(0xFF308FFF);
        } else if (mAscList[3] % 2 == 1) {
            //升序
            sponsor_head_zxj.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
            sponsor_head_zxj.setTextColor(0xFF308FFF);
        } else {
            //不变
            sponsor_head_zxj.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sponsor_head_zxj.setTextColor(0xFF666666);
        }

        //累计涨跌幅
        if (mAscList[4] % 2 == 0) {
            //降序
            sponsor_head_ljzdf.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
            sponsor_head_ljzdf.setTextColor(0xFF308FFF);
        } else if (mAscList[4] % 2 == 1) {
            //升序
            sponsor_head_ljzdf.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
            sponsor_head_ljzdf.setTextColor(0xFF308FFF);
        } else {
            //不变
            sponsor_head_ljzdf.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sponsor_head_ljzdf.setTextColor(0xFF666666);
        }

        //认购赞比
        if (mAscList[5] % 2 == 0) {
            //降序
            sponsor_head_rgzb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
            sponsor_head_rgzb.setTextColor(0xFF308FFF);
        } else if (mAscList[5] % 2 == 1) {
            //升序
            sponsor_head_rgzb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
            sponsor_head_rgzb.setTextColor(0xFF308FFF);
        } else {
            //不变
            sponsor_head_rgzb.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sponsor_head_rgzb.setTextColor(0xFF666666);
        }


    }

    /**
     * An index outside 0..5 leaves every entry unchanged. Otherwise the chosen entry gets asc and
     * the other five get -1, so only one header arrow shows at a time.
     */
    private void updateAsc(int asc, int index) {
        if (index > -1 && index < mAscList.length) {
            for (int i = 0; i < mAscList.length; i++) {
                if (i == index) {
                    mAscList[i] = asc;
                } else {
                    mAscList[i] = -1;
                }
            }
        }
    }

    /**
     * 排序, 分别按黑市涨跌幅 降序 升序 首日涨跌 降序 升序 上市日 降序 升序 最新价 降序 升序 累计涨跌 降序 升序
     */
    // 1，增序；0，降序
    public void setSortData(int asc, int index) {
        // Does nothing when there is no response or no data list, so the header can change without
        // the rows changing.
        if (mHistorySponsorBean == null || mHistorySponsorBean.getData() == null) return;
        // Sorts the response's own list in place and remembers the column and direction, so the
        // next refresh in getHttpData can apply them again.
        Collections.sort(mHistorySponsorBean.getData(), new SortCamparator(asc, index));
        mAscIndex = index;
        mAsc = asc;

        //把排序字段为空或"--"的数据移到末尾
        for (int i = mHistorySponsorBean.getData().size() - 1; i >= 0; i--) {
            // Walks from the end so that removing index i and appending the row never shifts rows
            // not yet visited. Rows moved to the end end up in reverse order; for example [A, x1,
            // B, x2] with x1 and x2 blank becomes [A, B, x2, x1].
            ResponseNewStockHistorySponsor.DataBean mData = mHistorySponsorBean.getData().get(i);
            // Defaults to the black-market change. For index 5 the default is kept when
            // TheInvestorInfo is null.
            String field = mData.getGraypricechg();
            switch (mAscIndex) {
                case 0:
                    field = mData.getGraypricechg();
                    break;
                case 1:
                    field = mData.getFistdaychg();
                    break;
                case 2:
                    field = mData.getListeddate();
                    break;
                case 3:
                    field = mData.getLastprice();
                    break;
                case 4:
                    field = mData.getCumulativechg();
                    break;
                case 5:
                    if (mData.TheInvestorInfo != null) {
                        field = mData.TheInvestorInfo.percentage;
                    }
                    break;
            }
            if (TextUtils.isEmpty(field) || field.equals("--")) {
                mHistorySponsorBean.getData().remove(i);
                mHistorySponsorBean.getData().add(mData);
            }

        }

        // Pushes the reordered list to the adapter and redraws it.
        adapter.update(mHistorySponsorBean);
        adapter.notifyDataSetChanged();
    }

    // 按所选列排序
    class SortCamparator implements Comparator {
        /**
         * True for asc == 1, which gives ascending order (smaller values first) both for dates and
         * for numbers.
         */
        private boolean mMaxToMin = true;
        private int mIndex = 0;

        /**
         * @param asc   0，降序 1，升序
         * @param index 0，黑市涨跌幅；1，首日涨跌；2，上市日；3，最新价；4，累计涨跌幅；5，认购赞比；
         */
        public SortCamparator(int asc, int index) {
            if (asc == 1) {
                this.mMaxToMin = true;
            } else {
                this.mMaxToMin = false;
            }
            mIndex = index;
        }

        /**
         * Only the direction is taken here. mIndex keeps its initial 0, so this comparator
         * compares by getGraypricechg.
         */
        public SortCamparator(boolean maxToMin, int index) {
            this.mMaxToMin = maxToMin;
        }

        /**
         * Casts both sides to DataBean, so the list must hold only such beans.
         */
        @Override
        public int compare(Object lhs, Object rhs) {
            ResponseNewStockHistorySponsor.DataBean left = (ResponseNewStockHistorySponsor.DataBean) lhs;
            ResponseNewStockHistorySponsor.DataBean right = (ResponseNewStockHistorySponsor.DataBean) rhs;
            int result = 0;
            String lField = left.getGraypricechg();
            String rField = right.getGraypricechg();
            String leftTimeStr = left.getListeddate();
            String rightTimeStr = right.getListeddate();
            // Picks the two strings to compare. Listing date returns early with a text comparison;
            // the other columns fall through to a numeric comparison. The default branch keeps the
            // black-market change strings.
            switch (mIndex) {
                case 0: {                // 黑市涨跌幅
                    lField = left.getGraypricechg();
                    rField = right.getGraypricechg();
                    break;
                }
                case 1: {               // 首日涨跌
                    lField = left.getFistdaychg();
                    rField = right.getFistdaychg();
                    break;
                }
                case 2: {               // 上市日
                    // Dates are compared as text with String.compareTo, so the order follows the
                    // characters of the date strings. Ascending when mMaxToMin is true, descending
                    // otherwise.
                    if (mMaxToMin) {
                        if (leftTimeStr.compareTo(rightTimeStr) > 0) {
                            result = 1;
                        } else if (leftTimeStr.compareTo(rightTimeStr) < 0) {
                            result = -1;
                        } else {
                            result = 0;
                        }
                    } else {
                        if (leftTimeStr.compareTo(rightTimeStr) > 0) {
                            result = -1;
                        } else if (leftTimeStr.compareTo(rightTimeStr) < 0) {
                            result = 1;
                        } else {
                            result = 0;
                        }
                    }
                    return result;
                }
                case 4: {                // 累计涨跌幅
                    lField = left.getCumulativechg();
                    rField = right.getCumulativechg();
                    break;
                }
                case 3: {                // 最新价
                    lField = left.getLastprice();
                    rField = right.getLastprice();
                    break;
                }
                case 5: {                // 认购赞比
                    if (left.TheInvestorInfo != null) {
                        lField = left.TheInvestorInfo.percentage;
                    }
                    if (right.TheInvestorInfo != null) {
                        rField = right.TheInvestorInfo.percentage;
                    }
                    break;
                }
                default:
                    break;
            }

            // The names are swapped: rFloat holds the left value and lFloat the right one. With
            // mMaxToMin true, Float.compare(left, right) puts smaller values first. For example,
            // 3.5 against 1.2 gives a positive result, so 1.2 sorts first.
            float rFloat = JNumber.getFloat(lField);
            float lFloat = JNumber.getFloat(rField);
            if (mMaxToMin) {
                result = Float.compare(rFloat, lFloat);
            } else {
                result = Float.compare(lFloat, rFloat);
            }
            return result;
        }
    }
}
