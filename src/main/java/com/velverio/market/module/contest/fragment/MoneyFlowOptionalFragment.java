/*
 * Shows a pull-to-refresh list of stocks with ten money-flow columns, fetched 20 rows at a time
 * from NewStockService and sorted by the header column last tapped. In optional mode (location 0)
 * it first reads the portfolio, keeps only codes that ReportBase.isHK accepts, and sends them
 * joined by commas; in stock mode it sends the fixed code "E". Network callbacks pass results to
 * myhandler as messages, and the handler fills stockDatas and stockList1, updates the footer and
 * loading dialog, and moves the paging offset stockFmStart. Reaching the list end loads the next
 * page while loadFinish is true, a header tap restarts at offset 0 with a new sort, and every
 * horizontal scroll view in mHScrollViews is kept at one offset.
 */
package com.velverio.market.module.contest.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseFragment;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.RequestMyStocks;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.newstock.adapter.MoneyFlowOptionalSingleAdapter;
import com.velverio.market.module.newstock.view.MoneyFlowHScrollViewSingle;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseIndustryFm;
import com.velverio.market.service.newstockService.response.ResponseStockFm;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own header click listener and as the adapter's callback, which both registers each
 * row's scroll view and reports row taps.
 */
public class MoneyFlowOptionalFragment extends BaseFragment implements View.OnClickListener, MoneyFlowOptionalSingleAdapter.returnCallbackStock {
    /**
     * Values for the "location" argument that NewInstance stores and onCreateView reads back.
     */
    public static final int IS_OPTIONAL = 0;
    public static final int IS_STOCK = 1;
    private int location;//代表是否时自选 0 代表自选 1 代表股票
    public HorizontalScrollView mTouchView;
    private RelativeLayout moneyFlowOptionalHeadContent;
    public MoneyFlowHScrollViewSingle moneyFlowOtional;
    private MoneyFlowHScrollViewSingle moneyFlowOtionalHead;
    /**
     * Every horizontal scroll view that moves together. The header view goes in first from
     * initView, and the adapter adds row views through retunAddViewsStock.
     */
    private List<MoneyFlowHScrollViewSingle> mHScrollViews = new ArrayList<MoneyFlowHScrollViewSingle>();
    private MoneyFlowOptionalSingleAdapter moneyFlowOptionalAdapter;
    private PullToRefreshListView optionalList;
    private String stockFmCode;//港股的传CODE码
    /**
     * Sort id sent with each request. It starts at 102 and is then taken from optioanlSortId by
     * column index.
     */
    private int stockFmSortId;//排序的依据
    /**
     * 0 is sent for a first tap on a column and 1 for the next tap, in step with the down and up
     * arrows.
     */
    private int stockFmAsc;//  排序方式
    /**
     * Row offset of the next request. It goes up by 20 per page and back to 0 on refresh or on a
     * new sort.
     */
    private int stockFmStart;//  开始位置
    private int stockFmCount;
    private TextView mingcheng;
    private TextView jinliuru;
    private TextView chengjiaoe;
    private TextView sanhu_jinliuru;
    private TextView zhuli_jinliuru;
    private TextView three_jinliuru;
    private TextView five_jinliuru;
    private TextView twenty_jinliuru;
    private TextView three_zdf;
    private TextView five_zdf;
    private TextView twenty_zdf;
    /**
     * Time of the last accepted load-more. It starts at 0, so the first load-more always passes
     * the 200 ms check.
     */
    private long lastRefreshTime;
    /**
     * Tag values set on the ten header layouts. onClick turns each back into a column index 0 to
     * 9, so TVFIVE_ZDF (57) becomes index 8 and TVTWENTY_ZDF (58) becomes index 9.
     */
    private int TVJINLIURU = 0;
    private int TVCHENGJIAOE = 1;
    private int TVSANHU_JINLIURU = 2;
    private int TVZHULI_JINLIURU = 3;
    private int TVTHREE_JINLIURU = 4;
    private int TVFIVE_JINLIURU = 5;
    private int TVTWENTY_JINLIURU = 6;
    private int TVTHREE_ZDF = 7;
    private int TVFIVE_ZDF = 57;
    private int TVTWENTY_ZDF = 58;
    private String IndustryFmCode = "00001";//香港的传固定值00001
    private int IndustryFmSortId = 141;
    private int IndustryFmAsc = 0;
    private int IndustryFmStart = 0;
    private int IndustryFmCount = 10;
    /**
     * Starts false, so paging stays off until the first page has been shown.
     */
    private boolean loadFinish;
    private TextView TvMessage ;

    private TextView pulldown_footer_text;

    private ProgressBar pulldown_footer_loading;
    /**
     * Shown by getMoreHttpStockFmData and dismissed by most handler cases.
     */
    private LoadingDialog mloadDialog;
    private LinearLayout linearLayout;
    private ImageView blankImage;
    private View rooView;
    /**
     * Footer added to the list that shows the load-more, last-data or error text, with a spinner.
     */
    private View mFooterLayout;


    private LinearLayout tvJinliuru;
    private LinearLayout tvChengjiaoe;
    private LinearLayout tvSanhu_Jinliuru;
    private LinearLayout tvZhuli_Jinliuru;
    private LinearLayout tvThree_Jinliuru;
    private LinearLayout tvFive_Jinliuru;
    private LinearLayout tvTwenty_Jinliuru;
    private LinearLayout tvThree_ZDF;
    private LinearLayout tvFive_ZDF;
    private LinearLayout tvTwenty_ZDF;
    private ImageView failImage;
    /**
     * Set as the list's empty view. The show and hide helpers only switch its image and text
     * children.
     */
    private View blankView;
    private LayoutInflater inflater;


    /**
     * Arrow image ids for the ten sortable columns, in the same order as the tag indices and
     * optioanlSortId.
     */
    int[] stockTTId = new int[]{R.id.im_jinliuru, R.id.im_chengjiaoe, R.id.im_sanhu_Jinliuru, R.id.im_zhuli_Jinliuru, R.id.im_three_Jinliuru
            , R.id.im_five_Jinliuru, R.id.im_twenty_Jinliuru, R.id.im_three_ZDF, R.id.im_five_ZDF, R.id.im_twenty_ZDF};


    private boolean industryItemLocation0;
    private boolean industryItemLocation1;
    private boolean industryItemLocation2;
    private boolean industryItemLocation3;
    private boolean stockItemLocation0;
    private boolean stockItemLocation1;
    private boolean stockItemLocation2;
    private boolean stockItemLocation3;
    private boolean stockItemLocation4;
    private boolean stockItemLocation5;
    private boolean stockItemLocation6;
    private boolean stockItemLocation7;
    private boolean stockItemLocation8;
    private boolean stockItemLocation9;


    /**
     * Holds the next sort direction for each column. The array takes the fields' default false
     * values when it is built, and toggling an entry changes only the array, not the fields.
     */
    boolean[] StockItemState = new boolean[]{stockItemLocation0, stockItemLocation1, stockItemLocation2, stockItemLocation3, stockItemLocation4,
            stockItemLocation5, stockItemLocation6, stockItemLocation7, stockItemLocation8, stockItemLocation9
    };

    private List<Map<String, ResponseIndustryFm.DataBean.ListBean>> industryDatas = new ArrayList<Map<String, ResponseIndustryFm.DataBean.ListBean>>() {
    };
    /**
     * Rows for the adapter, one map per stock. The list is passed to the adapter's constructor and
     * after that is only cleared and added to, each time followed by notifyDataSetChanged.
     */
    private List<Map<String, ResponseStockFm.DataBean.ListBean>> stockDatas = new ArrayList<Map<String, ResponseStockFm.DataBean.ListBean>>() {
    };
    private AlphaAnimation alphaAnimation;
    private View animatingView;
    private String[] Industrycols = new String[]{"title", "data_1", "data_2", "data_3", "data_4"};
    private int[] IndustryArray = new int[]{R.id.money_flow_industry_tittle, R.id.item1, R.id.item2, R.id.item3, R.id.money_flow_industryLed};
    /**
     * Row keys are "title" plus "data_1" to "data_10". The builders loop from index 1, so each row
     * gets ten data entries.
     */
    private String[] Optionalcols = new String[]{"title", "data_1", "data_2", "data_3", "data_4", "data_5", "data_6", "data_7", "data_8", "data_9", "data_10"};
    private int[] OptionalArray = new int[]{R.id.money_flow_optional_tittle, R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5, R.id.item6, R.id.item7, R.id.item8, R.id.item9, R.id.item10, R.id.ll_background_flashing};

    private boolean skinChangeType;
    /**
     * Indexed by column index. Tapping column 1 sends sort id 8, and index 0 holds the same 102
     * that getHttpData starts with.
     */
    private int[] optioanlSortId = new int[]{102, 8, 122, 119, 143, 153, 173, 146, 156, 176};

    /**
     * Message codes for myhandler, numbered one after another from 0x1001, from 4097 for
     * LOAD_REFRESH_DATA_SUCCESS up to 4103 for LOAD_MORE_DATA.
     */
    private static final int LOAD_REFRESH_DATA_SUCCESS  = 0x1001;

    private static final int LOAD_REFRESH_DATA_FAIL  = LOAD_REFRESH_DATA_SUCCESS + 1;

    private static final int LOAD_MORE_DATA_SUCCESS  = LOAD_REFRESH_DATA_FAIL + 1;

    private static final int LOAD_MORE_DATA_FAIL  = LOAD_MORE_DATA_SUCCESS + 1;

    private static final int LOAD_ALL_DATA_SUCCESS  = LOAD_MORE_DATA_FAIL + 1;

    private static final int LOAD_STOCK_CODE_SUCCESS = LOAD_ALL_DATA_SUCCESS + 1;

    private static final int LOAD_MORE_DATA = LOAD_STOCK_CODE_SUCCESS + 1;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * every case below does its view work on that thread.
     */
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_REFRESH_DATA_SUCCESS:
                    // msg.obj is the non-null DataBean that getHttpStockFmData checked before
                    // sending.
                    setData(msg.obj);
                    optionalList.onRefreshComplete();
                    mloadDialog.dismiss();
                    break;

                case LOAD_REFRESH_DATA_FAIL :

                    loadFinish = false;
                    optionalList.onRefreshComplete();
                    mloadDialog.dismiss();
                    JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR5);
                    break ;

                case LOAD_MORE_DATA_SUCCESS:
                    optionalList.onRefreshComplete();
                    setUpdataData1(msg.obj);
                    mloadDialog.dismiss();
                    break ;

                case LOAD_MORE_DATA_FAIL :
                    // Undoes the +20 that loadMoreData applied, so the next scroll to the end asks
                    // for the same page again. Setting loadFinish true keeps paging on.
                    stockFmStart = stockFmStart - 20;
                    loadFinish = true;
                    optionalList.onRefreshComplete();
                    mloadDialog.dismiss();
                    loadingDataErroState();
                    break ;

                case LOAD_ALL_DATA_SUCCESS :
                    loadAllDataSuccessByHandler();
                    mloadDialog.dismiss();
                    break ;

                case LOAD_STOCK_CODE_SUCCESS:
                    // Reads the fields, not msg.obj. getOptionalStockCode stores stockFmCode
                    // before it sends this message.
                    getHttpStockFmData(stockFmCode, stockFmSortId, stockFmAsc, stockFmStart);
                    mloadDialog.dismiss();
                    optionalList.onRefreshComplete();
                    break;

                case LOAD_MORE_DATA:
                    // The last-item listener only queues this message, and loadMoreData then
                    // applies the 200 ms throttle.
                    loadMoreData();
                    break;

            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // NewInstance puts the value here. Bundle.getInt gives 0 (IS_OPTIONAL) if the key is
        // absent, and getArguments is null for a fragment built without arguments.
        location = getArguments().getInt("location");

        mloadDialog = new LoadingDialog(context);
        rooView = inflater.inflate(R.layout.money_flow_optional_fragemt_single, container, false);
        // Runs before getHttpData because failure paths fill the blank view's image and text.
        initBlankView();
        // Builds the adapter and finds the header scroll view before initView attaches and
        // registers them. The request it starts calls back into linearLayout and optionalList,
        // which initView assigns.
        getHttpData();
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;

        initView(rooView);
        initData();

        initListener();
        return rooView;
    }

    /**
     * Reads the stored preference, with a default of false. This is separate from skinChangeType,
     * which onCreateView copies from MarketConfig.
     */
    public boolean getSkinChangeType() {
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    /**
     * Resets the sort to id 102, descending, offset 0, and then either looks up portfolio codes or
     * requests the stock list at once.
     */
    private void getHttpData() {
        stockFmSortId = 102;
        stockFmAsc = 0;
        stockFmStart = 0;
        if (location == IS_OPTIONAL) {
            getOptionalStockCode();
        } else {
            stockFmCode = "E";
            getHttpStockFmData(stockFmCode, stockFmSortId, stockFmAsc, stockFmStart);
        }

        moneyFlowOtionalHead = (MoneyFlowHScrollViewSingle)
                rooView.findViewById(R.id.money_flow_optional_scrollview_head_single);
        moneyFlowOtionalHead.setFragment(this);
        moneyFlowOptionalAdapter = new MoneyFlowOptionalSingleAdapter(context, stockDatas, 0, Optionalcols, OptionalArray, this);
    }


    private void initBlankView() {
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //没信号布局界面
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);

        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }


    /**
     * Collects codes into a comma list with a trailing comma, such as "c1,c2,". The list is empty
     * when the portfolio has no code that passes isHK, and then the empty view and a toast replace
     * the request.
     */
    private void getOptionalStockCode() {
        final StringBuilder stringBuilder = new StringBuilder();
        final RequestMyStocks session = putSession(new RequestMyStocks());
        PortfolioLogic.getInstance(context).queryMyStocksGet(session, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                for (String code : PortfolioLogic.getInstance(context).myStock) {
                    if (ReportBase.isHK(code)) {
                        stringBuilder.append(code + ",");
                    }
                }
                 // The bar is shown before the branch, so it stays visible on the empty path too.
                 linearLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(stringBuilder)) {
                    if (location == IS_OPTIONAL) {
                        showEmptyBlankView(getActivity().getResources().getString(R.string.zan_wu_zi_xuan_gu_piao));
                    } else {

                        showEmptyBlankView(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_DATA_ABOUTING);
                    }
                    optionalList.onRefreshComplete() ;
                    Toast.makeText(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZAN_WU_ZI_XUAN_GU, Toast.LENGTH_SHORT).show();
                }
                else {
                    hideBlankView();
                    stockFmCode = stringBuilder.toString();
                    // The request itself runs from the handler case, which also dismisses the
                    // dialog and ends the refresh.
                    myhandler.sendMessage(myhandler.obtainMessage(LOAD_STOCK_CODE_SUCCESS, stockFmCode));
                }
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response error) {
                // Both branches show the same failure view. No data request is made, and
                // stockFmCode keeps its previous value.
                JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).QING_QIU_WO_DE_ZIXUANSHIBAI);
                optionalList.onRefreshComplete() ;
                if (location == IS_OPTIONAL) {
                    showFaileBlankView();
                } else {
                    showFaileBlankView();
                }
            }
        });

    }


    private void initData() {

    }

    /**
     * Marks the end of data: paging stops and the footer shows the last-data text without a
     * spinner.
     */
    private void loadAllDataSuccessByHandler() {
        loadFinish = false ;
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    private void setUpdataData1(Object data) {
        setOptionalScrollData1(data);
    }

    private void setData(Object data) {
        setOptionalScrollData(data);
    }

    /**
     * Replaces all rows with the first page. On an empty page it returns before clearing, so the
     * rows already shown stay and only the footer changes to last-data.
     */
    private void setOptionalScrollData(Object data) {

        ResponseStockFm.DataBean dataBean = (ResponseStockFm.DataBean) data;
        ArrayList<ResponseStockFm.DataBean.ListBean> list = dataBean.list;

        if ((list == null) || (list.size() == 0)) {
            loadFinish = false ;
            pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
            pulldown_footer_loading.setVisibility(View.GONE);
            mFooterLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Both lists are cleared together so that stockList1 index i stays the stock in row i,
        // which itemOnClick relies on.
        stockDatas.clear();
        stockList1.clear();
        int lenght = list.size();
        for (int i = 0; i < lenght; i++) {
            ResponseStockFm.DataBean.ListBean bean = list.get(i);
            Map<String, ResponseStockFm.DataBean.ListBean> map = new HashMap<>();
            // Only the title entry carries code and name. The ten data entries copy the same
            // numbers without them.
            ResponseStockFm.DataBean.ListBean titleItem = new ResponseStockFm.DataBean.ListBean();
            titleItem.setCode(bean.getCode());
            titleItem.setName(bean.getName());
            titleItem.setNetinflow(bean.getNetinflow());
            titleItem.setTurnover(bean.getTurnover());
            titleItem.setRetailNetinflow(bean.getRetailNetinflow());
            titleItem.setMainNetinflow(bean.getMainNetinflow());
            titleItem.setDay3Netinflow(bean.getDay3Netinflow());
            titleItem.setDay5Netinflow(bean.getDay5Netinflow());
            titleItem.setDay20Netinflow(bean.getDay20Netinflow());
            titleItem.setDay3Chgper(bean.getDay3Chgper());
            titleItem.setDay5Chgper(bean.getDay5Chgper());
            titleItem.setDay20Chgper(bean.getDay20Chgper());

            map.put("title", titleItem);
            stockList1.add(titleItem);
            //  10个item
            ResponseStockFm.DataBean.ListBean item1 = null;
            for (int j = 1; j < Optionalcols.length; j++) {
                item1 = new ResponseStockFm.DataBean.ListBean();
                item1.setNetinflow(bean.getNetinflow());
                item1.setTurnover(bean.getTurnover());
                item1.setRetailNetinflow(bean.getRetailNetinflow());
                item1.setMainNetinflow(bean.getMainNetinflow());
                item1.setDay3Netinflow(bean.getDay3Netinflow());
                item1.setDay5Netinflow(bean.getDay5Netinflow());
                item1.setDay20Netinflow(bean.getDay20Netinflow());
                item1.setDay3Chgper(bean.getDay3Chgper());
                item1.setDay5Chgper(bean.getDay5Chgper());
                item1.setDay20Chgper(bean.getDay20Chgper());
                map.put("data_" + j, item1);
            }
            stockDatas.add(map);
        }

        // Turns paging on, scrolls back to the top for the new sort or refresh, and hides the
        // footer.
        loadFinish = true;
        moneyFlowOptionalAdapter.notifyDataSetChanged();
        optionalList.onRefreshComplete();
        optionalList.getRefreshableView().setSelection(0);
        mFooterLayout.setVisibility(View.GONE);


    }

   /**
    * Title entries in row order, used to find the tapped stock's name and code.
    */
   ArrayList<ResponseStockFm.DataBean.ListBean> stockList1 = new ArrayList<>();
    /**
     * Appends a further page to the existing rows. The null check on dataBean is needed because
     * getMoreHttpStockFmData forwards response.data without checking it.
     */
    private void setOptionalScrollData1( Object data) {
        ResponseStockFm.DataBean dataBean = (ResponseStockFm.DataBean) data;
        ArrayList<ResponseStockFm.DataBean.ListBean> list = dataBean == null ? null : dataBean.list;
        if ((list == null) || (list.size() == 0)) {
            // A null or empty page means no more rows. The handler then turns paging off and shows
            // the last-data footer.
            myhandler.sendEmptyMessage(LOAD_ALL_DATA_SUCCESS);
            return;
        }
        int lenght = list.size();
        for (int i = 0; i < lenght; i++) {
            ResponseStockFm.DataBean.ListBean bean = list.get(i);
            Map<String, ResponseStockFm.DataBean.ListBean> map = new HashMap<>();
            ResponseStockFm.DataBean.ListBean titleItem = new ResponseStockFm.DataBean.ListBean();
            titleItem.setCode(bean.getCode());
            titleItem.setName(bean.getName());
            titleItem.setNetinflow(bean.getNetinflow());
            titleItem.setTurnover(bean.getTurnover());
            titleItem.setRetailNetinflow(bean.getRetailNetinflow());
            titleItem.setMainNetinflow(bean.getMainNetinflow());
            titleItem.setDay3Netinflow(bean.getDay3Netinflow());
            titleItem.setDay5Netinflow(bean.getDay5Netinflow());
            titleItem.setDay20Netinflow(bean.getDay20Netinflow());
            titleItem.setDay3Chgper(bean.getDay3Chgper());
            titleItem.setDay5Chgper(bean.getDay5Chgper());
            titleItem.setDay20Chgper(bean.getDay20Chgper());

            map.put("title", titleItem);
            stockList1.add(titleItem);
            //  10个item
            ResponseStockFm.DataBean.ListBean item1 = null;
            for (int j = 1; j < Optionalcols.length; j++) {
                item1 = new ResponseStockFm.DataBean.ListBean();
                item1.setNetinflow(bean.getNetinflow());
                item1.setTurnover(bean.getTurnover());
                item1.setRetailNetinflow(bean.getRetailNetinflow());
                item1.setMainNetinflow(bean.getMainNetinflow());
                item1.setDay3Netinflow(bean.getDay3Netinflow());
                item1.setDay5Netinflow(bean.getDay5Netinflow());
                item1.setDay20Netinflow(bean.getDay20Netinflow());
                item1.setDay3Chgper(bean.getDay3Chgper());
                item1.setDay5Chgper(bean.getDay5Chgper());
                item1.setDay20Chgper(bean.getDay20Chgper());
                map.put("data_" + j, item1);
            }
            stockDatas.add(map);
        }
        // Turns paging on again so the next scroll to the end can ask for the following page.
        loadFinish = true;
        moneyFlowOptionalAdapter.notifyDataSetChanged();
        mFooterLayout.setVisibility(View.GONE);
    }


    /**
     * The parameters shadow the fields of the same names. Each call asks for 20 rows from
     * stockFmStart, and a result replaces the list through LOAD_REFRESH_DATA_SUCCESS.
     */
    private void getHttpStockFmData(String stockFmCode, int stockFmSortId, final int stockFmAsc, final int stockFmStart) {

        // With an empty code, as when optional mode found no codes, only a toast is shown and the
        // refresh indicator is not ended here.
        if (TextUtils.isEmpty(stockFmCode)) {
            Toast.makeText(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZAN_WU_ZI_XUAN_GU, Toast.LENGTH_SHORT).show();
            return;
        }
        NewStockService.getInstance().getStockFm(AccountUtils.getRequestSmart(context), stockFmCode, stockFmSortId, stockFmAsc, stockFmStart, 20,
                new BaseCallBack<ResponseStockFm>() {
                    @Override
                    public void onSuccess(ResponseStockFm response) {
                        // A missing body or data gives a toast, and in optional mode the empty
                        // view. The existing rows are left as they are.
                        if (response == null ||  response.data == null) {
                            Toast.makeText(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHU_JU_WEI_KONG, Toast.LENGTH_SHORT).show();
                            if (location == IS_OPTIONAL) {
                                showEmptyBlankView(getActivity().getResources().getString(R.string.zan_wu_zi_xuan_gu_piao));
                            }
                            optionalList.onRefreshComplete();
                            return ;
                        }
                        // Only a non-null data object reaches the handler, which is why
                        // setOptionalScrollData can cast without checking it.
                        linearLayout.setVisibility(View.VISIBLE);
                        myhandler.sendMessage(myhandler.obtainMessage(LOAD_REFRESH_DATA_SUCCESS, response.data));
                    }
                    @Override
                    protected void onFailure(int code, String msg, String url) {
                        if (location == IS_OPTIONAL) {
                            showFaileBlankView();
                        } else {
                            showFaileBlankView();
                        }
                        // Stops paging until a refresh succeeds.
                        myhandler.sendEmptyMessage(LOAD_REFRESH_DATA_FAIL);
                    }
                });
    }

    private void initListener() {
        tvJinliuru.setOnClickListener(this);
        tvChengjiaoe.setOnClickListener(this);
        tvSanhu_Jinliuru.setOnClickListener(this);
        tvZhuli_Jinliuru.setOnClickListener(this);
        tvThree_Jinliuru.setOnClickListener(this);
        tvFive_Jinliuru.setOnClickListener(this);
        tvTwenty_Jinliuru.setOnClickListener(this);
        tvThree_ZDF.setOnClickListener(this);
        tvFive_ZDF.setOnClickListener(this);
        tvTwenty_ZDF.setOnClickListener(this);

        optionalList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh always restarts from the first page. In optional mode the portfolio is
                // queried again, so codes added or removed since the last query are picked up.
                stockFmStart=0 ;
                if (location == IS_OPTIONAL) {
                    getOptionalStockCode();
                } else {
                    getHttpStockFmData(stockFmCode, stockFmSortId, stockFmAsc, stockFmStart);
                }
            }
        });

        optionalList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // loadFinish is the gate for paging. It is true after a page is shown or a load-more
                // fails. It is false after an empty page, which means the end was reached, or a
                // failed refresh, so scrolling to the end then asks for nothing.
                if(loadFinish) {
                    pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_MORE);
                    mFooterLayout.setVisibility(View.VISIBLE);
                    pulldown_footer_loading.setVisibility(View.VISIBLE);
                    myhandler.sendEmptyMessage(LOAD_MORE_DATA);
                }
            }
        });

        optionalList.setEmptyView(blankView);
        MarketsUtils.setShowRefreshMsg(optionalList);

    }

    /**
     * Ignores a request that comes less than 200 ms after the last accepted one. For example, two
     * end-of-list events 150 ms apart move the offset only once, from 0 to 20.
     */
    private void loadMoreData() {
        if(System.currentTimeMillis() - lastRefreshTime > 200) {
            stockFmStart = stockFmStart + 20;
            LogUtils.d("currentFmStart = " + stockFmStart);
            lastRefreshTime = System.currentTimeMillis();
            getMoreHttpStockFmData(stockFmCode, stockFmSortId, stockFmAsc, stockFmStart);
        }
    }

    /**
     * Shows the loading dialog until the handler case dismisses it. A null response counts as a
     * failure, while non-null data is passed on, null or not, to setOptionalScrollData1.
     */
    private void getMoreHttpStockFmData(String stockFmCode, int stockFmSortId, final int stockFmAsc, final int stockFmStart) {
        mloadDialog.show();
        NewStockService.getInstance().getStockFm(AccountUtils.getRequestSmart(context), stockFmCode, stockFmSortId, stockFmAsc, stockFmStart, 20,
                new BaseCallBack<ResponseStockFm>() {
                    @Override
                    public void onSuccess(ResponseStockFm response) {
                        if (response == null) {
                            myhandler.sendEmptyMessage(LOAD_MORE_DATA_FAIL);
                            return;
                        }
                        LogUtils.d("currentFmStart....................stockFmStart = " + stockFmStart);
                        LogUtils.d("stockFmAsc = " + stockFmAsc + "******mstockFmStart = " + stockFmStart + "()()(())" + response.data);
                        myhandler.sendMessage(myhandler.obtainMessage(LOAD_MORE_DATA_SUCCESS, response.data));
                    }
                    @Override
                    protected void onFailure(int code, String msg, String url) {
                        myhandler.sendEmptyMessage(LOAD_MORE_DATA_FAIL);
                    }
                });


    }

    /**
     * Finds the header views, attaches the adapter built in getHttpData, adds the footer and
     * applies skin colours. It must run after getHttpData, which creates moneyFlowOptionalAdapter
     * and moneyFlowOtionalHead.
     */
    private void initView(View rooView) {
        moneyFlowOptionalHeadContent = (RelativeLayout) rooView.findViewById(R.id.money_flow_optional_head);
        optionalList = (PullToRefreshListView) rooView.findViewById(R.id.money_flow_refresh_listview);

        mingcheng = (TextView) rooView.findViewById(R.id.newstock_list_market_codeName);
        jinliuru = (TextView) moneyFlowOptionalHeadContent.findViewById(R.id.jinliuru);
        chengjiaoe = (TextView) moneyFlowOptionalHeadContent.findViewById(R.id.chengjiaoe);
        sanhu_jinliuru = (TextView) moneyFlowOptionalHeadContent.findViewById(R.id.sanhu_Jinliuru);
        zhuli_jinliuru = (TextView) moneyFlowOptionalHeadContent.findViewById(R.id.zhuli_Jinliuru);
        three_jinliuru = (TextView) moneyFlowOptionalHeadContent.findViewById(R.id.three_Jinliuru);
        five_jinliuru = (TextView) moneyFlowOptionalHeadContent.findViewById(R.id.five_Jinliuru);
        twenty_jinliuru = (TextView) moneyFlowOptionalHeadContent.findViewById(R.id.twenty_Jinliuru);
        three_zdf = (TextView) moneyFlowOptionalHeadContent.findViewById(R.id.three_ZDF);
        five_zdf = (TextView) moneyFlowOptionalHeadContent.findViewById(R.id.five_ZDF);
        twenty_zdf = (TextView) moneyFlowOptionalHeadContent.findViewById(R.id.twenty_ZDF);
        optionalList.setAdapter(moneyFlowOptionalAdapter);
        moneyFlowOptionalAdapter.setreturnCallback(this);
        // The header is registered first, so it is the view that new rows copy their scroll offset
        // from until rows register.
        mHScrollViews.add(moneyFlowOtionalHead);

        tvJinliuru = (LinearLayout) moneyFlowOptionalHeadContent.findViewById(R.id.jinliuru_ll);
        tvChengjiaoe = (LinearLayout) moneyFlowOptionalHeadContent.findViewById(R.id.chengjiaoe_ll);
        tvSanhu_Jinliuru = (LinearLayout) moneyFlowOptionalHeadContent.findViewById(R.id.sanhu_Jinliuru_ll);
        tvZhuli_Jinliuru = (LinearLayout) moneyFlowOptionalHeadContent.findViewById(R.id.zhuli_Jinliuru_ll);
        tvThree_Jinliuru = (LinearLayout) moneyFlowOptionalHeadContent.findViewById(R.id.three_Jinliuru_ll);
        tvFive_Jinliuru = (LinearLayout) moneyFlowOptionalHeadContent.findViewById(R.id.five_Jinliuru_ll);
        tvTwenty_Jinliuru = (LinearLayout) moneyFlowOptionalHeadContent.findViewById(R.id.twenty_Jinliuru_ll);
        tvThree_ZDF = (LinearLayout) moneyFlowOptionalHeadContent.findViewById(R.id.three_ZDF_ll);
        tvFive_ZDF = (LinearLayout) moneyFlowOptionalHeadContent.findViewById(R.id.five_ZDF_ll);
        tvTwenty_ZDF = (LinearLayout) moneyFlowOptionalHeadContent.findViewById(R.id.twenty_ZDF_ll);

        // onClick reads these tags back, so every header layout that has this fragment as listener
        // needs an Integer tag here.
        tvJinliuru.setTag(TVJINLIURU);
        tvChengjiaoe.setTag(TVCHENGJIAOE);
        tvSanhu_Jinliuru.setTag(TVSANHU_JINLIURU);
        tvZhuli_Jinliuru.setTag(TVZHULI_JINLIURU);
        tvThree_Jinliuru.setTag(TVTHREE_JINLIURU);
        tvFive_Jinliuru.setTag(TVFIVE_JINLIURU);
        tvTwenty_Jinliuru.setTag(TVTWENTY_JINLIURU);
        tvThree_ZDF.setTag(TVTHREE_ZDF);
        tvFive_ZDF.setTag(TVFIVE_ZDF);
        tvTwenty_ZDF.setTag(TVTWENTY_ZDF);

        linearLayout = (LinearLayout)rooView.findViewById(R.id.mar_lll);

        mFooterLayout = LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);

        pulldown_footer_text = (TextView)mFooterLayout.findViewById(R.id.pull_to_load_footer_hint_textview);
        pulldown_footer_loading = (ProgressBar)mFooterLayout.findViewById(R.id.pull_to_load_footer_progressbar);
        // The footer starts empty with no spinner, and the paging and handler code set its text
        // later.
        pulldown_footer_text.setText("");
        pulldown_footer_loading.setVisibility(View.GONE);
        optionalList.getRefreshableView().addFooterView(mFooterLayout);
        optionalList.getRefreshableView().setDivider(null);


        ChangeSkinUtils.getInstance(context).setBaseBarColor(linearLayout, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(mingcheng, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(jinliuru, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(chengjiaoe, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(sanhu_jinliuru, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(zhuli_jinliuru, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(three_jinliuru, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(five_jinliuru, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(twenty_jinliuru, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(three_zdf, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(five_zdf, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(twenty_zdf, skinChangeType);

        // One shared fade from 1 to 0 over 100 ms. Because fillAfter is set, the view keeps the
        // faded state until itemOnClick or the end listener clears it.
        alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(100);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setFillAfter(true);
    }


    /**
     * Pass IS_OPTIONAL or IS_STOCK. The value is read in onCreateView to choose the data source.
     */
    public static MoneyFlowOptionalFragment NewInstance(int location) {
        MoneyFlowOptionalFragment fragment = new MoneyFlowOptionalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("location", location);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * A newly registered row view is moved to the offset of the view registered last. The scroll
     * is posted to the list so that it runs after the row is laid out, and an offset of 0 needs no
     * move.
     */
    private void addHViews(final MoneyFlowHScrollViewSingle hScrollView) {
        if (!mHScrollViews.isEmpty()) {
            int size = mHScrollViews.size();
            final int scrollX = mHScrollViews.get(size - 1).getScrollX();
            if (scrollX != 0) {
                optionalList.post(new Runnable() {
                    @Override
                    public void run() {
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
        mHScrollViews.add(hScrollView);
    }


    @Override
    public void onClick(View view) {

        int id = view.getId();
        // The cast unboxes the Integer tag that initView set on each header layout.
        int tag = (int) view.getTag();
        if (tag == TVJINLIURU) {
            changeStockItemClickState(0);
        } else if (tag == TVCHENGJIAOE) {
            changeStockItemClickState(1);
        } else if (tag == TVSANHU_JINLIURU) {
            changeStockItemClickState(2);
        } else if (tag == TVZHULI_JINLIURU) {
            changeStockItemClickState(3);
        } else if (tag == TVTHREE_JINLIURU) {
            changeStockItemClickState(4);
        } else if (tag == TVFIVE_JINLIURU) {
            changeStockItemClickState(5);
        } else if (tag == TVTWENTY_JINLIURU) {
            changeStockItemClickState(6);
        } else if (tag == TVTHREE_ZDF) {
            changeStockItemClickState(7);
        } else if (tag == TVFIVE_ZDF) {
            changeStockItemClickState(8);
        } else if (tag == TVTWENTY_ZDF) {
            changeStockItemClickState(9);
        }


    }

    /**
     * Called by the adapter for each row scroll view it supplies, so that the row follows
     * horizontal scrolling.
     */
    @Override
    public void retunAddViewsStock(MoneyFlowHScrollViewSingle R) {
        addHViews(R);
    }

    @Override
    public void itemOnClick(View view, int position, final View v) {

        // The animation object is shared, so each tap replaces its listener with one bound to the
        // view just tapped. That view is shown, faded from 1 to 0 over 100 ms, and then hidden.
        // The previous view is hidden first.
        if (animatingView != null && animatingView != v) {
            animatingView.clearAnimation();
            animatingView.setVisibility(View.GONE);
        }
        animatingView = v;
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                v.clearAnimation();
                v.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {  }
        });

        v.setVisibility(View.VISIBLE);
        v.startAnimation(alphaAnimation);
        // position indexes stockList1, which is built in step with stockDatas, so it must be below
        // the number of rows loaded so far.
        ResponseStockFm.DataBean.ListBean value = stockList1.get(position);
        MarketActivityStartUtils.startStockDetailActivity(context,value.getName(),value.getCode(),"A");
    }

    /**
     * Shows the arrow only on the tapped column and requests page one with that column's sort id.
     * A column's first tap shows a down arrow and sends 0, the next tap an up arrow with 1, and so
     * on. Other columns keep their own toggle state.
     */
    private void changeStockItemClickState(int position) {
        stockFmSortId = optioanlSortId[position];
        stockFmStart = 0;
        for (int i = 0; i < stockTTId.length; i++) {
            if (i == position) {
                ImageView view = (ImageView) moneyFlowOptionalHeadContent.findViewById(stockTTId[i]);
                view.setVisibility(View.VISIBLE);
                if (StockItemState[i]) {
                    view.setImageDrawable(getResources().getDrawable(R.drawable.base_icon_up_arrow));
                    stockFmAsc = 1;
                    getHttpStockFmData(stockFmCode, stockFmSortId, stockFmAsc, stockFmStart);
                } else {
                    view.setImageDrawable(getResources().getDrawable(R.drawable.base_icon_down_arrow));
                    stockFmAsc = 0;
                    getHttpStockFmData(stockFmCode, stockFmSortId, stockFmAsc, stockFmStart);
                }
                // The toggle happens after the request, so the entry holds the direction for the
                // next tap on this column.
                StockItemState[i] = !StockItemState[i];
            } else {
                ImageView view = (ImageView) moneyFlowOptionalHeadContent.findViewById(stockTTId[i]);
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each registered view other than moneyFlowOtional is smooth-scrolled to (l, t), so the header
     * and all rows keep the same horizontal position.
     */
    public void onScroll(MoneyFlowHScrollViewSingle R, int l, int t, int ol, int ot) {
        for (MoneyFlowHScrollViewSingle m : mHScrollViews) {
            if (moneyFlowOtional != m) {
                m.smoothScrollTo(l, t);
            }
        }
    }
    /**
     * Shows the no-signal image in the night or day variant with the network error text, and hides
     * the empty image.
     */
    private void showFaileBlankView() {
        blankImage.setVisibility(View.GONE);
        if (BaseConfig.IS_NIGHT_SKIN) {
            failImage.setImageResource(R.drawable.base_error_no_signal_dark);
        } else {
            failImage.setImageResource(R.drawable.base_error_no_signal_light);
        }
        failImage.setVisibility(View.VISIBLE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
    }
    /**
     * Hides all blank-view children and shows the bar again.
     */
    private void hideBlankView() {
        linearLayout.setVisibility(View.VISIBLE);

        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }
    /**
     * Shows the empty image in the night or day variant with the given text, and hides the failure
     * image.
     */
    private void showEmptyBlankView(String desc) {
        blankImage.setVisibility(View.VISIBLE);
        if (BaseConfig.IS_NIGHT_SKIN) {
            blankImage.setImageResource(R.drawable.base_empty_no_choice_dark);
        } else {
            blankImage.setImageResource(R.drawable.base_empty_no_choice_light);
        }
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(desc);
    }
    /**
     * Leaves the footer visible with the error text and no spinner, so the next scroll to the end
     * can retry the page.
     */
    private void loadingDataErroState() {
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR4);
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

}
