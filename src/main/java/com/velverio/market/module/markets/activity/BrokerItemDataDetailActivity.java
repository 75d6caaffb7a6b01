/*
 * Shows one stock's broker holding list. The title bar is filled once from the report and
 * base-info objects held in static fields of StockDetailsViewPagerActivity, and the rows come from
 * an HTTP request sent on creation plus socket replies. onCreate binds the views, applies the
 * night skin, reads the stock code from the intent and only then calls getData, which stores a
 * fresh uuid and sends the request. Socket bytes delivered through EventBus are parsed into
 * messages for mHandler, which passes on only replies whose verify value equals that uuid. Both
 * response paths rebuild the shared brokerItemDatas list and push it to the header and list
 * adapters.
 */
package com.velverio.market.module.markets.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.system.AppHelper;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.R;
import com.velverio.market.module.markets.bean.BrokerItemData;
import com.velverio.market.module.personal.activity.BasePersonalActivity;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseBrokerItemData;
import com.velverio.market.service.stockSocket.StockSocketManager;
import com.velverio.market.service.stockSocket.config.RDSSocketParser;
import com.velverio.market.service.stockSocket.event.StockSocketByteEvent;
import com.velverio.market.service.stockSocket.response.RDSBrokerItemDataResponse;
import com.velverio.market.util.BottomSharedHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrokerItemDataDetailActivity extends BasePersonalActivity implements View.OnClickListener {
    /**
     * Request tag, replaced by each getData call; socket replies carrying any other verify value
     * are dropped in mHandler.
     */
    private String uuid = "";
    private StockSocketManager stockSocketManager;
    private ImageButton ib_back;
    private ImageButton ib_share;
    private TextView tv_title_stock_name;
    private TextView tv_title_stock_code;
    private RecyclerView recyclerView;
    private TextView tv_stock_title_xj;//现价
    private TextView tv_stock_title_zdl;//涨跌额
    private TextView tv_stock_title_zdf;//涨跌幅
    /**
     * Reference copied from StockDetailsViewPagerActivity once in initData and not reassigned
     * anywhere else here.
     */
    private ItemReport globalIemReport;
    private ItemBaseInfo globalItemBaseInfo;
    private String stockCode;
    /**
     * Scratch list refilled by both response handlers; the list adapter keeps its own filtered
     * copy, so clearing this list does not change what is on screen until setNewData is called.
     */
    private List<BrokerItemData> brokerItemDatas = new ArrayList<>();
    private VirtualLayoutManager virtualLayoutManager;
    private List<DelegateAdapter.Adapter> adapters;
    private DelegateAdapter delegateAdapter;
    private BrokerItemDataListAdapter brokerItemDataListAdapter;
    private View headView;
    private RelativeLayout rlEmpty;
    private TextView tvEmpty;
    private ImageView ivEmpty;
    private BrokerItemDataHeadAdapter brokerItemDataHeadAdapter;
    private RelativeLayout rl_title;
    private View tv_status_bar;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected boolean isTranslucentSystemBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker_item_data_detail);
        // findViews must run before the skin block below, because that block touches
        // tv_status_bar, rl_title, recyclerView, ib_share and ivEmpty, which findViews assigns.
        findViews();
        // Night skin hides the placeholder status-bar view and lets ImmersionBar paint a dark
        // status bar with light icons that fits system windows; the title, list background and
        // icons switch to their dark variants.
        if(BaseConfig.IS_NIGHT_SKIN){
            tv_status_bar.setVisibility(View.GONE);
            ImmersionBar.with(this)
                    .statusBarColor(R.color.color_1d2331)
                    .fitsSystemWindows(true)
                    .statusBarDarkFont(false).init();
            rl_title.setBackgroundResource(R.color.color_1d2331);
            recyclerView.setBackgroundResource(R.color.color_1d2331);
            ib_share.setImageResource(R.drawable.broker_itemdata_black_share);
            ivEmpty.setImageResource(R.drawable.ic_stock_track_no_data_black);
        }else{
            ImmersionBar.with(this).init();
        }

        // initData has to precede getData, because it sets stockCode, which the request sends.
        initData(getIntent());
        getData();
    }

    /**
     * The DelegateAdapter holds a single child, the list adapter, laid out linearly by the
     * VirtualLayoutManager; the header view is driven separately through BrokerItemDataHeadAdapter
     * rather than as an adapter item.
     */
    private void initRecyclerView() {
        adapters = new ArrayList<>();
        brokerItemDataListAdapter = new BrokerItemDataListAdapter(this, new LinearLayoutHelper());
        virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);
        delegateAdapter=new DelegateAdapter(virtualLayoutManager,false);
        adapters.add(brokerItemDataListAdapter);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
    }

    private void findViews() {
        headView = findViewById(R.id.viewHead);
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_share = (ImageButton) findViewById(R.id.ib_share);
        tv_title_stock_name = (TextView) findViewById(R.id.tv_title_stock_name);
        tv_title_stock_code = (TextView) findViewById(R.id.tv_title_stock_code);
        tv_stock_title_xj = (TextView) findViewById(R.id.tv_stock_title_xj);
        tv_stock_title_zdl = (TextView) findViewById(R.id.tv_stock_title_zdl);
        tv_stock_title_zdf = (TextView) findViewById(R.id.tv_stock_title_zdf);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        tv_status_bar = findViewById(R.id.tv_status_bar);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rlEmpty = (RelativeLayout) findViewById(R.id.rlEmpty);
        ivEmpty = (ImageView) rlEmpty.findViewById(R.id.ivEmpty);
        tvEmpty = (TextView) rlEmpty.findViewById(R.id.tvEmpty);
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        // Created here from headView so that both response handlers can call its setNewData; its
        // constructor already applies the skin colours.
        brokerItemDataHeadAdapter = new BrokerItemDataHeadAdapter(this, headView);
        initRecyclerView();
        ib_share.setVisibility(VersionBConfig.isNeedShare() ? View.VISIBLE : View.GONE);
    }

    private void initData(Intent intent) {
        stockSocketManager = StockSocketManager.getInstance(BaseApplication.baseApplication);
        if (intent != null) {
            stockCode = intent.getStringExtra("stockCode");
        }
        // These static fields are read only once; when either is null the title bar keeps its
        // layout defaults.
        globalIemReport = StockDetailsViewPagerActivity.globalIemReport;
        globalItemBaseInfo = StockDetailsViewPagerActivity.globalItemBaseInfo;
        if (globalIemReport != null && globalItemBaseInfo != null) {
            initTitleData();
        }
    }

    private void initTitleData() {
        // The price goes through ReportBase.formatPrice with the stock code, and change and change
        // percent are written by StockUtil without colouring. The code is wrapped in parentheses,
        // so a StockUtil.getStockCode result of "ABC" appears as "(ABC)".
        tv_stock_title_xj.setText(ReportBase.formatPrice(stockCode, globalIemReport.m_nominal));
        StockUtil.setZDLNoColor(tv_stock_title_zdl, stockCode, globalIemReport.m_chg);
        StockUtil.setZDFNoColor(tv_stock_title_zdf, globalIemReport.m_chgPer);
        tv_title_stock_name.setText(globalItemBaseInfo.m_name.trim());
        tv_title_stock_code.setText("(" + StockUtil.getStockCode(globalItemBaseInfo.m_itemcode) + ")");
    }

    private void getData() {
        // A new uuid is stored before each request, so only socket replies tagged with it are
        // applied; request failures are ignored and leave the screen as it was.
        uuid = AppHelper.getUUID();
        MarketService.getInstance().getBrokerItemData(AccountUtils.getRequestSmart(BaseApplication.baseContext), stockCode, 50, new BaseCallBack<ResponseBrokerItemData>() {
            @Override
            protected void onFailure(int errorCode, String message, String detailMsg) {
            }

            @Override
            public void onSuccess(ResponseBrokerItemData data) {
                dealHTTPBrokerItemDataResponse(data);
            }
        });
    }

    /**
     * Runs on the posting thread; the parser hands its results to mHandler, so the UI updates
     * happen on the looper thread that mHandler was created with.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onReceiveRDSData(StockSocketByteEvent ssbe) {
        RDSSocketParser.getInstance().parseRDSBrokerItemData(ssbe, mHandler);

    }


   public String getUuid(){
       return uuid;
   }

    /**
     * Success needs result 1 and a non-null data bean; the header text is two string resources
     * with the update date appended in parentheses. Each row must have exactly four strings, the
     * third parsed as int and the fourth as float. Rows of other sizes are skipped, and unparsable
     * numbers throw NumberFormatException.
     */
    public void dealHTTPBrokerItemDataResponse(ResponseBrokerItemData data) {
        String tipsStr = "";
        if (data != null && data.getResult() == 1) {
            ResponseBrokerItemData.DataBean dataBean = data.getData();
            if (dataBean != null) {
                brokerItemDatas.clear();
                String code = dataBean.getCode();
                String date = dataBean.getDate();
                tipsStr = context.getResources().getString(R.string.jing_ji_shang_chi_gu_bi_li) + "(" + context.getResources().getString(R.string.geng_xin) + date + ")";
                List<List<String>> list = dataBean.getList();
                if (!list.isEmpty()) {
                    for (List<String> strList : list) {
                        if (!strList.isEmpty() && strList.size()==4) {
                            BrokerItemData brokerItemData = new BrokerItemData(strList.get(0), strList.get(1), Integer.parseInt(strList.get(2)), Float.parseFloat(strList.get(3)));
                            brokerItemDatas.add(brokerItemData);
                        }
                    }
                }
            }
        }

        // On any failure tipsStr stays empty, so the empty panel is shown and the adapters keep
        // their previous content; the panel is also shown when no valid rows were parsed.
        if (brokerItemDatas.isEmpty() || TextUtils.isEmpty(tipsStr)) {
            rlEmpty.setVisibility(View.VISIBLE);
        } else {
            rlEmpty.setVisibility(View.GONE);
            //处理头部
            brokerItemDataHeadAdapter.setNewData(tipsStr);
            //处理列表
            brokerItemDataListAdapter.setNewData(brokerItemDatas);
        }
    }

    /**
     * Same parsing as the HTTP handler, except that the date arrives as an int and is converted
     * with String.valueOf.
     */
    public void dealRDSBrokerItemDataResponse(RDSBrokerItemDataResponse data) {
        String tipsStr = "";
        RDSBrokerItemDataResponse.StextBean stext = data.getStext();
        if (stext != null) {
            if (stext.getResult() == 1) {
                RDSBrokerItemDataResponse.StextBean.DataBean dataBean = stext.getData();
                if (dataBean != null) {

                    brokerItemDatas.clear();
                    String code = dataBean.getCode();
                    int date = dataBean.getDate();
                    tipsStr = context.getResources().getString(R.string.jing_ji_shang_chi_gu_bi_li) + "(" + context.getResources().getString(R.string.geng_xin) + String.valueOf(date) + ")";
                    List<List<String>> list = dataBean.getList();
                    if (!list.isEmpty()) {
                        for (List<String> strList : list) {
                            if (!strList.isEmpty() && strList.size()==4) {
                                BrokerItemData brokerItemData = new BrokerItemData(strList.get(0), strList.get(1), Integer.parseInt(strList.get(2)), Float.parseFloat(strList.get(3)));
                                brokerItemDatas.add(brokerItemData);
                            }
                        }
                    }
                }
            }
            // Unlike the HTTP path, an empty or failed socket reply never shows the empty panel;
            // it leaves the current display untouched.
            if (!brokerItemDatas.isEmpty() && !TextUtils.isEmpty(tipsStr)) {
                rlEmpty.setVisibility(View.GONE);
                //处理头部
                brokerItemDataHeadAdapter.setNewData(tipsStr);
                //处理列表
                brokerItemDataListAdapter.setNewData(brokerItemDatas);
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * constructs the activity. Message code 1400 carries an RDSBrokerItemDataResponse, and replies
     * whose verify differs from the current uuid are treated as stale and ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1400) {
                RDSBrokerItemDataResponse data = (RDSBrokerItemDataResponse) msg.obj;
                if (data != null && data.verify.equals(getUuid())) {
                    dealRDSBrokerItemDataResponse(data);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.ib_share) {
            //截图分享
            dealSharedAction();
        }
    }

    /**
     * Delegates entirely to BottomSharedHelper, passing this activity and its download URL
     * constant.
     */
    private void dealSharedAction() {
        BottomSharedHelper.dealBitmapShared(this,BottomSharedHelper.ANDROID_DOWNLOAD_URL);
    }
}
