/*
 * Shows a sortable, paged list of industry money-flow rows in a pull-to-refresh list whose row
 * cells scroll sideways together with a header. onCreateView asks the server for the first page,
 * sorted by 102 from offset 0, and then builds the views and listeners. Network callbacks post
 * Messages to myhandler, which turns each server row into a map keyed by column name and then
 * updates the shared industryDatas list that the adapter reads. A refresh replaces the rows and a
 * load-more appends them, with loadFinish and IndustryFmStart controlling paging in steps of 20.
 * Header taps re-sort by a per-column sort id and flip that column's direction, row taps open a
 * rank screen for that industry, and registered horizontal scroll views mirror each other through
 * onScroll.
 */
package com.velverio.market.module.contest.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.comm.base.BaseFragment;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.activity.StockRankActivity;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.newstock.adapter.MoneyFlowIndustryAdapter;
import com.velverio.market.module.newstock.adapter.MoneyFlowOptionalAdapter;
import com.velverio.market.module.newstock.view.MoneyFlowHIndustryScrollView;
import com.velverio.market.module.newstock.view.MoneyFlowHScrollView;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseIndustryFm;
import com.velverio.market.service.newstockService.response.ResponseStockFm;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoneyFlowIndustryFragment extends BaseFragment implements View.OnClickListener,MoneyFlowIndustryAdapter.returnCallbackIndustry{
    /**
     * The what values of Messages posted to myhandler, so that list, footer and dialog changes
     * from network callbacks are applied in handleMessage in the order they were posted.
     */
    private static final int LOAD_REFRESH_DATA_SUCCESS = 0x1001;
    /**
     * 刷新数据数据请求失败
     */
    private static final int LOAD_REFRESH_DATA_FAIL = 0x1002;
    private static final int LOAD_MORE_DATA_SUCCESS = 0x1003;
    /**
     * 加载更多数据失败
     */
    private static final int LOAD_MORE_DATA_FAIL = 0x1004;
    /**
     * 加载全部数据
     */
    private static final int LOAD_ALL_DATA_SUCCESS = 0x1005;
    /**
     * 刷新行业数据成功
     */
    private static final int LOAD_REFRESH_DATA_SUCCESS2 = 0x1011;
    /**
     * 拼接更多的自选行业数据成功
     */
    private static final int LOAD_MORE_DATA_SUCCESS2 = 0x1013;
    /**
     * 加载更多行业数据失败
     */
    private static final int LOAD_MORE_DATA_FAIL2=0x1014;
    /**
     * Header captions, tinted for the current skin in initView.
     */
    private TextView newstock_list_market_codeName, zhangfu, jinliuru, jinliurulv, lingzhanggu;
    private LinearLayout tvChengjiaoe, tvSanhu_Jinliuru, tvZhuli_Jinliuru, tvJinliuru, tvThree_Jinliuru, tvFive_Jinliuru, tvTwenty_Jinliuru, tvThree_ZDF, tvFive_ZDF, tvTwenty_ZDF;
    /****
     * 尾部刷新
     */
    private View mFooterLayout;
    /**
     * 刷新提示图标 和  刷新text
     */
    private TextView pulldown_footer_text;
    private ProgressBar pulldown_footer_loading;
    /**
     * 控制标题显示状态
     */
    private RelativeLayout moneyFlowOptionalHeadContent, empty_view;
    /**
     * 是否可以加载更多
     */
    private boolean loadFinish;
    /**
     * Inflated in onCreateView before getHttpData runs, because getHttpData looks up the header
     * scroll view inside it.
     */
    private View rooView;
    /**
     * Created in getHttpData over the same industryDatas list the handler fills, so list updates
     * only need notifyDataSetChanged rather than a new adapter.
     */
    private MoneyFlowIndustryAdapter moneyFlowIndustryAdapter;
    private MoneyFlowOptionalAdapter moneyFlowOptionalAdapter;
    /***
     * 自选股自选行业代码
     */
    private String stockFmCode;
    private int stockFmSortId;
    private int stockFmAsc;
    private int stockFmStart;
    private int stockFmCount;
    private int asc0;
    private int asc1;
    private int asc2;
    private int asc3;

    /**
     * Query state for industry requests: block code, sort id, direction flag (1 goes with the up
     * arrow, 0 with the down arrow) and row offset. getHttpData replaces the code with "E" and the
     * sort id with 102 before the first request, and each request asks for 20 rows.
     */
    private String IndustryFmCode = "00001";
    private int IndustryFmSortId = 141;
    private int IndustryFmAsc = 0;
    private int IndustryFmStart = 0;
    private int IndustryFmCount = 10;
    /***
     * 表头点击标识
     */
    private int TVJINLIURU2 = 10;
    /**
     * Tag values set on the header columns in initView and matched in onClick to pick a column
     * index.
     */
    private int TVZHANGFU2 = 11;
    private int TVJINLIURULV2 = 12;
    private int TVLINGZHANGGU2 = 13;
    /***
     * 控制皮肤的变换
     */
    private boolean skinChangeType;
    private LinearLayout tvJinliuru2;
    private LinearLayout tvZhangfu2;
    private LinearLayout tvJinliurulv2;
    private LinearLayout tvLingzhanggu2;
    /**
     * Both fields hold pull-to-refresh lists, and only industryListv is looked up and used by the
     * industry flow.
     */
    private PullToRefreshListView optionalList, industryListv;
    private MoneyFlowHIndustryScrollView moneyFlowIndustryHead;
    /**
     * The scroll view left out when onScroll mirrors a position to the others.
     */
    public MoneyFlowHIndustryScrollView mTouchView2;
    /**
     * 联动的HScrollView
     */
    public MoneyFlowHScrollView mTouchView;
    /***
     * 每个view 加入 联动集合
     */
    private List<MoneyFlowHScrollView> mHScrollViews = new ArrayList<MoneyFlowHScrollView>();
    /**
     * Linked horizontal scroll views: the header is added by initData and each row view is added
     * through addHViews2, and onScroll moves all of them.
     */
    private List<MoneyFlowHIndustryScrollView> mHScrollViewsIndustry = new ArrayList<>();
    /****
     * loading
     */
    private LoadingDialog mloadDialog;
    /***
     * check Item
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
    private ImageView mImjiuliuru2;
    private ImageView mImzhanfu2;
    private ImageView mImjiuliurulv2;
    private ImageView mImlingzhanggu2;
    private LinearLayout linearLayout,sortitle;
    private LayoutInflater inflater;
    private View blankView;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;
    private LinearLayout up_view;
    /**
     * 透明动画
     */
    private AlphaAnimation alphaAnimation;
    /**
     * The highlight view whose fade was last started, kept so that a tap on another row can stop
     * and hide it first.
     */
    private View animatingTarget;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created before any request, because the request callbacks and handler cases dismiss it.
        mloadDialog = new LoadingDialog(context);
        rooView = inflater.inflate(R.layout.money_flow_industry_fragemt, container, false);
        // initView binds moneyFlowIndustryAdapter to the list, so getHttpData, which creates that
        // adapter, must run first.
        getHttpData();
        initBlankView();
        // Read before initView, which applies this flag to the header bar and captions.
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        initView(rooView);
        initData();
        // Runs after initView so that every header view and the list already exist when listeners
        // are attached.
        initListener();
        return rooView;
    }

    public boolean getSkinChangeType() {
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    /**
     * Finds the header scroll view and links it to this fragment, sets the query to code "E", sort
     * 102, descending, offset 0, and sends the refresh request. It then creates the adapter over
     * industryDatas, Industrycols and IndustryArray, with this fragment as its callback.
     */
    private void getHttpData() {
        moneyFlowIndustryHead = (MoneyFlowHIndustryScrollView) rooView.findViewById(R.id.money_flow_industry_scrollview_head);
        moneyFlowIndustryHead.setFragment(this);
        IndustryFmCode = "E";
        IndustryFmSortId = 102;
        IndustryFmAsc = 0;
        IndustryFmStart = 0;
        getHttpIndustryFmData(IndustryFmCode, IndustryFmSortId, IndustryFmAsc, IndustryFmStart);
        moneyFlowIndustryAdapter = new MoneyFlowIndustryAdapter(context, industryDatas, 0, Industrycols, IndustryArray, this);
    }

    /**
     * The blank view becomes the list's empty view in initListener, and its image, fail image and
     * message all start hidden until showEmptyBlankView or showFaileBlankView picks which ones to
     * show.
     */
    private void initBlankView() {
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    /**
     * Load-more path, which appends the new page to the rows already shown.
     */
    private void setUpdataDataIndustry(Object data) {
        setIndustryScrollData2(data);
    }

    /**
     * Refresh path, which replaces the rows already shown.
     */
    private void setData2(Object data) {
        setIndustryScrollData(data);
    }

    /**
     * Marks the end of the data: paging stops and the footer shows the last-data text without a
     * spinner.
     */
    private void loadAllDataSuccessByHandler() {
        loadFinish = false;
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
        pulldown_footer_loading.setVisibility(View.GONE);
    }


    /**
     * Runs on the thread whose looper created it, and applies the results that the request
     * callbacks posted.
     */
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Refresh success: replaces the rows, ends the pull-to-refresh animation and
                // closes the loading dialog.
                case LOAD_REFRESH_DATA_SUCCESS2:
                    setData2(msg.obj);
                    industryListv.onRefreshComplete();
                    mloadDialog.dismiss();
                    break;
                case LOAD_REFRESH_DATA_FAIL:
                    // A failed refresh stops paging until a later refresh succeeds, since the
                    // offset is back at 0 while the old rows are still shown.
                    loadFinish = false;
                    mloadDialog.dismiss();
                    industryListv.onRefreshComplete();
                    break;
                // Load-more success: appends the page, or ends paging if the page is empty.
                case LOAD_MORE_DATA_SUCCESS2:
                    setUpdataDataIndustry(msg.obj);
                    mloadDialog.dismiss();
                    break;
                // Load-more failure: moves the offset back one page and leaves loadFinish true, so
                // the next time the last item is reached the same page is asked for again. For
                // example, a failed request at offset 40 moves it back to 20, and the next scroll
                // asks for 40 again, while the footer shows an error text.
                case LOAD_MORE_DATA_FAIL2:
                    IndustryFmStart = IndustryFmStart-20;
                    loadFinish = true;
                    mloadDialog.dismiss();
                    industryListv.onRefreshComplete();
                    loadingDataErroState();
                    break;
                // Posted by setIndustryScrollData2 when a load-more page has no rows.
                case LOAD_ALL_DATA_SUCCESS:
                    loadAllDataSuccessByHandler();
                    mloadDialog.dismiss();
                    break;
            }
        }
    };

    private void setOptionalScrollData(Object object) {
        ArrayList<ResponseStockFm.DataBean.ListBean> mDatas;
        ResponseStockFm.DataBean data = (ResponseStockFm.DataBean) object;
        mDatas = data.list;
        if (mDatas == null || mDatas.size() == 0) {
            loadFinish = false;
            pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
            pulldown_footer_loading.setVisibility(View.GONE);
            mFooterLayout.setVisibility(View.VISIBLE);
            return;
        }
        stockDatas.clear();
        stockList1.clear();
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            ResponseStockFm.DataBean.ListBean listBean = mDatas.get(i);
            Map<String, ResponseStockFm.DataBean.ListBean> map = new HashMap<String, ResponseStockFm.DataBean.ListBean>();
            ResponseStockFm.DataBean.ListBean stock0 = new ResponseStockFm.DataBean.ListBean();
            stock0.setCode(listBean.getCode());
            stock0.setName(listBean.getName());
            stock0.setNetinflow(listBean.getNetinflow());
            stock0.setTurnover(listBean.getTurnover());
            stock0.setRetailNetinflow(listBean.getRetailNetinflow());
            stock0.setMainNetinflow(listBean.getMainNetinflow());
            stock0.setDay3Netinflow(listBean.getDay3Netinflow());
            stock0.setDay5Netinflow(listBean.getDay5Netinflow());
            stock0.setDay20Netinflow(listBean.getDay20Netinflow());
            stock0.setDay3Chgper(listBean.getDay3Chgper());
            stock0.setDay5Chgper(listBean.getDay5Chgper());
            stock0.setDay20Chgper(listBean.getDay20Chgper());
            map.put("title", stock0);
            stockList1.add(stock0);
            for (int j = 1; j < Optionalcols.length; j++) {
                ResponseStockFm.DataBean.ListBean stockInfo = new ResponseStockFm.DataBean.ListBean();
                stockInfo.setNetinflow(listBean.getNetinflow());
                stockInfo.setTurnover(listBean.getTurnover());
                stockInfo.setRetailNetinflow(listBean.getRetailNetinflow());
                stockInfo.setMainNetinflow(listBean.getMainNetinflow());
                stockInfo.setDay3Netinflow(listBean.getDay3Netinflow());
                stockInfo.setDay5Netinflow(listBean.getDay5Netinflow());
                stockInfo.setDay20Netinflow(listBean.getDay20Netinflow());
                stockInfo.setDay3Chgper(listBean.getDay3Chgper());
                stockInfo.setDay5Chgper(listBean.getDay5Chgper());
                stockInfo.setDay20Chgper(listBean.getDay20Chgper());
                map.put("data_" + j, stockInfo);
            }
            stockDatas.add(map);
        }
        loadFinish = true;
        moneyFlowOptionalAdapter.notifyDataSetChanged();
        optionalList.onRefreshComplete();
        mFooterLayout.setVisibility(View.GONE);
    }

    ArrayList<ResponseStockFm.DataBean.ListBean> stockList1 = new ArrayList<>();
    ArrayList<ResponseIndustryFm.DataBean.ListBean> industryList1 = new ArrayList<>();

    /**
     * Rebuilds all rows from a refresh response. Each row map holds the full copy, with code and
     * name, under "title", and a copy without code and name under each of "data_1" to "data_4". If
     * the list is null or empty, paging stops, the footer shows an empty text and the rows shown
     * before stay in place.
     */
    private void setIndustryScrollData(Object object) {
        ArrayList<ResponseIndustryFm.DataBean.ListBean> mDatas;
        ResponseIndustryFm.DataBean data = (ResponseIndustryFm.DataBean) object;
        mDatas = data.list;
        if(mDatas==null||mDatas.size()==0){
            loadFinish = false;
            pulldown_footer_text.setText("");
            pulldown_footer_loading.setVisibility(View.GONE);
            mFooterLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Clears both lists together, so that a position in industryList1 keeps matching the same
        // list row that itemOnClick receives.
        industryDatas.clear();
        industryList1.clear();
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            ResponseIndustryFm.DataBean.ListBean listBean = mDatas.get(i);
            Map<String, ResponseIndustryFm.DataBean.ListBean> map = new HashMap<String, ResponseIndustryFm.DataBean.ListBean>();
            ResponseIndustryFm.DataBean.ListBean industry = new ResponseIndustryFm.DataBean.ListBean();
            industry.setCode(listBean.getCode());
            industry.setName(listBean.getName());
            industry.setNetinflow(listBean.getNetinflow());
            industry.setChgper(listBean.getChgper());
            industry.setNetinflowRate(listBean.getNetinflowRate());
            industry.setIndustryLedCode(listBean.getIndustryLedCode());
            industry.setIndustryLedName(listBean.getIndustryLedName());
            map.put("title", industry);
            industryList1.add(industry);

            // Industrycols has five keys, so j runs from 1 to 4 and fills "data_1" to "data_4";
            // "title" is filled above.
            for (int j = 1; j < Industrycols.length; j++) {
                ResponseIndustryFm.DataBean.ListBean stockInfo = new ResponseIndustryFm.DataBean.ListBean();
                stockInfo.setNetinflow(listBean.getNetinflow());
                stockInfo.setChgper(listBean.getChgper());
                stockInfo.setNetinflowRate(listBean.getNetinflowRate());
                stockInfo.setIndustryLedCode(listBean.getIndustryLedCode());
                stockInfo.setIndustryLedName(listBean.getIndustryLedName());
                map.put("data_" + j, stockInfo);
            }
            industryDatas.add(map);

        }
        // Allows the next load-more, and scrolls back to the top because a refresh or re-sort
        // starts again from offset 0.
        loadFinish = true;
        moneyFlowIndustryAdapter.notifyDataSetChanged();
        industryListv.onRefreshComplete();
        industryListv.getRefreshableView().setSelection(0);
        mFooterLayout.setVisibility(View.GONE);
    }


    /**
     * 整理新的数据 放入大集合中
     * @param object
     */
    private void setIndustryScrollData2(Object object) {
        // Appends a load-more page without clearing and without scrolling. Null data or an empty
        // list posts LOAD_ALL_DATA_SUCCESS instead, and the handler deals with it after the
        // current message.
        ArrayList<ResponseIndustryFm.DataBean.ListBean> mDatas;
        ResponseIndustryFm.DataBean data = (ResponseIndustryFm.DataBean) object;
        mDatas = data == null ? null : data.list;
        if(mDatas==null||mDatas.size()==0){
            myhandler.sendEmptyMessage(LOAD_ALL_DATA_SUCCESS);
            return;
        }
        int size = mDatas.size();
        for (int i = 0; i < size; i++) {
            ResponseIndustryFm.DataBean.ListBean listBean = mDatas.get(i);
            Map<String, ResponseIndustryFm.DataBean.ListBean> map = new HashMap<String, ResponseIndustryFm.DataBean.ListBean>();
            ResponseIndustryFm.DataBean.ListBean industry = new ResponseIndustryFm.DataBean.ListBean();
            industry.setCode(listBean.getCode());
            industry.setName(listBean.getName());
            industry.setNetinflow(listBean.getNetinflow());
            industry.setChgper(listBean.getChgper());
            industry.setNetinflowRate(listBean.getNetinflowRate());
            industry.setIndustryLedCode(listBean.getIndustryLedCode());
            industry.setIndustryLedName(listBean.getIndustryLedName());
            map.put("title", industry);
            // Appended in the same order as industryDatas, so row positions stay matched for
            // itemOnClick.
            industryList1.add(industry);

            for (int j = 1; j < Industrycols.length; j++) {
                ResponseIndustryFm.DataBean.ListBean stockInfo = new ResponseIndustryFm.DataBean.ListBean();
                stockInfo.setNetinflow(listBean.getNetinflow());
                stockInfo.setChgper(listBean.getChgper());
                stockInfo.setNetinflowRate(listBean.getNetinflowRate());
                stockInfo.setIndustryLedCode(listBean.getIndustryLedCode());
                stockInfo.setIndustryLedName(listBean.getIndustryLedName());
                map.put("data_" + j, stockInfo);
            }
            industryDatas.add(map);

        }
        loadFinish = true;
        moneyFlowIndustryAdapter.notifyDataSetChanged();
        mFooterLayout.setVisibility(View.GONE);
    }


    // 自选股请求接口
    private void getHttpStockFmData(String code, final int sortId, final int asc, int offSet) {
        mloadDialog.show();
        NewStockService.getInstance().getStockFm(AccountUtils.getRequestSmart(context), code, sortId, asc, offSet, 20, new BaseCallBack<ResponseStockFm>() {
            @Override
            public void onSuccess(ResponseStockFm responseStockFm) {
                if (responseStockFm == null) {
                    Toast.makeText(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHU_JU_WEI_KONG, Toast.LENGTH_SHORT).show();
                } else {
                    Message message2 = myhandler.obtainMessage();
                    message2.obj = responseStockFm.data;
                    message2.what = LOAD_REFRESH_DATA_SUCCESS;
                    myhandler.sendMessage(message2);
                }
            }

            @Override
            protected void onFailure(int error_code, String msg, String describe) {
                Toast.makeText(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR5, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 行业请求接口
    private void getHttpIndustryFmData(String code, final int sortId, final int asc, int offSet) {
        // Refresh request for one page of 20 rows from offSet. A null response or null data shows
        // a toast and the empty blank view and ends the pull animation, leaving the rows as they
        // were. Otherwise the blank view is hidden and the data is posted as
        // LOAD_REFRESH_DATA_SUCCESS2.
        NewStockService.getInstance().getIndustryFm(AccountUtils.getRequestSmart(context), code, sortId, asc, offSet, 20, new BaseCallBack<ResponseIndustryFm>() {
            @Override
            public void onSuccess(ResponseIndustryFm responseIndustryFm) {
                if (responseIndustryFm == null|| responseIndustryFm.data==null) {
                    Toast.makeText(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHU_JU_WEI_KONG, Toast.LENGTH_SHORT).show();
                    showEmptyBlankView();
                    industryListv.onRefreshComplete();
                } else {
                    hideBlankView();
                    Message message1 = myhandler.obtainMessage();
                    message1.what = LOAD_REFRESH_DATA_SUCCESS2;
                    message1.obj = responseIndustryFm.data;
                    myhandler.sendMessage(message1);
                    mloadDialog.dismiss();
                }
            }

            @Override
            protected void onFailure(int error_code, String msg, String describe) {
                mloadDialog.dismiss();
                // Runs the refresh path with a fresh DataBean, which takes the no-data branch of
                // setIndustryScrollData as long as it holds no list entries. That shows the footer
                // and sets loadFinish to false. The LOAD_REFRESH_DATA_FAIL message sent below is
                // handled later and keeps loadFinish false, so paging waits for a successful
                // refresh.
                setData2(new ResponseIndustryFm.DataBean());
                // Shows the no-signal image and the network-error message in the blank view that
                // serves as the list's empty view.
                showFaileBlankView();
                Toast.makeText(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR5, Toast.LENGTH_SHORT).show();
                myhandler.sendEmptyMessage(LOAD_REFRESH_DATA_FAIL);
            }
        });
    }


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
     * 行业itemstate
     */
    private boolean industryItemLocation0;
    private boolean industryItemLocation1;
    private boolean industryItemLocation2;
    private boolean industryItemLocation3;


    /**
     * Per-column sort toggles for the four industry columns, copied from fields that are still
     * false, so every column starts at false. The first tap on a column sorts it descending, the
     * next ascending, and so on.
     */
    boolean IndustryItemState[] = {industryItemLocation0, industryItemLocation1, industryItemLocation2, industryItemLocation3};

    /**
     * item 切换state
     */
    int[] industryTTId = {R.id.im_jinliuru, R.id.im_zhangfu, R.id.im_jinliurulv, R.id.im_lingzhanggu};
    int[] stockTTId = {R.id.im_jinliuru, R.id.im_chengjiaoe, R.id.im_sanhu_Jinliuru, R.id.im_zhuli_Jinliuru, R.id.im_three_Jinliuru, R.id.im_five_Jinliuru, R.id.im_twenty_Jinliuru, R.id.im_three_ZDF, R.id.im_five_ZDF, R.id.im_twenty_ZDF};
    boolean[] StockItemState = {stockItemLocation0, stockItemLocation1, stockItemLocation2, stockItemLocation3, stockItemLocation4, stockItemLocation5, stockItemLocation6, stockItemLocation7, stockItemLocation8, stockItemLocation9};
    /***
     * 给集合添加数据
     */
    private List<Map<String, ResponseIndustryFm.DataBean.ListBean>> industryDatas = new ArrayList<Map<String, ResponseIndustryFm.DataBean.ListBean>>() {};

    private List<Map<String, ResponseStockFm.DataBean.ListBean>> stockDatas = new ArrayList<Map<String, ResponseStockFm.DataBean.ListBean>>() {};

    /**
     * 行业数据封装的column和列表展示用的数据map的key相同
     */
    private String[] Industrycols = {"title", "data_1", "data_2", "data_3","data_4"};
    /**
     * View ids passed to the adapter together with Industrycols in getHttpData.
     */
    private int[] IndustryArray = new int[]{R.id.money_flow_industry_tittle,R.id.item1, R.id.item2,R.id.item3,R.id.money_flow_industryLed,R.id.ll_background_flashing_industry};

    /**
     * 自选股的column和列表展示用的数据map的key相同
     */
    private String[] Optionalcols = {"title", "data_1", "data_2", "data_3", "data_4", "data_5", "data_6", "data_7", "data_8", "data_9", "data_10"};
    private int[] OptionalArray = new int[]{R.id.money_flow_optional_tittle, R.id.item1, R.id.item2, R.id.item3,R.id.item4,R.id.item5,R.id.item6,R.id.item7,R.id.item8,R.id.item9,R.id.item10};
    private  int[] optioanlSortId={ 102, 8, 122, 119, 143, 153, 173, 146, 156, 176};
    /**
     * Sort id for each column index from onClick, in the same order as industryTTId. Column 0 uses
     * 205, 1 uses 202, 2 uses 206 and 3 uses 207.
     */
    private  int[] indestrySortId={ 205, 202, 206,207};

    /**
     * Looks up the header columns and arrow images and tags each column for onClick. It attaches
     * the footer and removes dividers, applies the skin to the header, and sets up the shared fade
     * animation used by itemOnClick.
     */
    private void initView(View view) {
        up_view = (LinearLayout)view.findViewById(R.id.up_view);
        sortitle = (LinearLayout)view.findViewById(R.id.mar_lll);
        moneyFlowOptionalHeadContent = (RelativeLayout) view.findViewById(R.id.money_flow_industry_head);
        industryListv=(PullToRefreshListView)view.findViewById(R.id.money_flow_industry_listview);
        MarketsUtils.setShowRefreshMsg(industryListv);
        industryListv.setAdapter(moneyFlowIndustryAdapter);
        moneyFlowIndustryAdapter.setreturnCallback(this);
        newstock_list_market_codeName = (TextView) view.findViewById(R.id.newstock_list_market_codeName);
        jinliuru = (TextView) moneyFlowOptionalHeadContent.findViewById(R.id.jinliuru);
        zhangfu = (TextView) moneyFlowOptionalHeadContent.findViewById(R.id.zhangfu);
        jinliurulv = (TextView) moneyFlowOptionalHeadContent.findViewById(R.id.jinliurulv);
        lingzhanggu = (TextView) moneyFlowOptionalHeadContent.findViewById(R.id.lingzhanggu);
        tvJinliuru2 = (LinearLayout) moneyFlowOptionalHeadContent.findViewById(R.id.jinliuru_ll);
        mImjiuliuru2 = (ImageView) moneyFlowOptionalHeadContent.findViewById(R.id.im_jinliuru);
        tvZhangfu2 = (LinearLayout) moneyFlowOptionalHeadContent.findViewById(R.id.zhangfu_ll);
        mImzhanfu2 = (ImageView) moneyFlowOptionalHeadContent.findViewById(R.id.im_zhangfu);
        tvJinliurulv2 = (LinearLayout) moneyFlowOptionalHeadContent.findViewById(R.id.jinliurulv_ll);
        mImjiuliurulv2 = (ImageView) moneyFlowOptionalHeadContent.findViewById(R.id.im_jinliurulv);
        tvLingzhanggu2 = (LinearLayout) moneyFlowOptionalHeadContent.findViewById(R.id.lingzhanggu_ll);
        mImlingzhanggu2 = (ImageView) moneyFlowOptionalHeadContent.findViewById(R.id.im_lingzhanggu);
        tvJinliuru2.setTag(TVJINLIURU2);
        tvZhangfu2.setTag(TVZHANGFU2);
        tvJinliurulv2.setTag(TVJINLIURULV2);
        tvLingzhanggu2.setTag(TVLINGZHANGGU2);
        linearLayout = (LinearLayout) view.findViewById(R.id.mar_lll);
        // Inflated with no parent and added as the list footer; the refresh, paging and error code
        // then switch its text, spinner and visibility.
        mFooterLayout = LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
        pulldown_footer_text = (TextView) mFooterLayout.findViewById(R.id.pull_to_load_footer_hint_textview);
        pulldown_footer_loading = (ProgressBar) mFooterLayout.findViewById(R.id.pull_to_load_footer_progressbar);
        pulldown_footer_text.setText("");
        pulldown_footer_loading.setVisibility(View.GONE);
        industryListv.getRefreshableView().addFooterView(mFooterLayout);
        // 去除分割线
        industryListv.getRefreshableView().setDivider(null);
        // 设置列表皮肤
        ChangeSkinUtils.getInstance(context).setBaseBarColor(linearLayout, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(newstock_list_market_codeName, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(jinliuru, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(zhangfu, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(jinliurulv, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(lingzhanggu, skinChangeType);
        // Fades from fully opaque to transparent over 100 ms, linearly and once. fillAfter keeps
        // the view transparent until clearAnimation is called.
        alphaAnimation = new AlphaAnimation(1.0f,0.0f);
        alphaAnimation.setDuration(100);// 设置动画显示时间
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setFillAfter(true);
    }

    public MoneyFlowIndustryFragment() {
    }

    /**
     * Builds the fragment with no arguments, so all query state comes from the field defaults and
     * getHttpData.
     */
    public static MoneyFlowIndustryFragment NewInstance() {
        MoneyFlowIndustryFragment fragemt = new MoneyFlowIndustryFragment();
        return fragemt;
    }

    /**
     * 加入联动集合，并同步到当前的横向滚动位置
     * @param hScrollView
     */
    private void addHViews2(final MoneyFlowHIndustryScrollView hScrollView) {
        // Makes a newly registered row match the shared horizontal position. If the last
        // registered view is scrolled, for example to scrollX 150, the new view is moved to 150 by
        // a Runnable posted to the list's queue rather than right away. A position of 0 needs no
        // move.
        if (!mHScrollViewsIndustry.isEmpty()) {
            int size = mHScrollViewsIndustry.size();
            final int scrollX = mHScrollViewsIndustry.get(size - 1).getScrollX();
            if (scrollX != 0) {
                industryListv.post(new Runnable() {
                    @Override
                    public void run() {
                        hScrollView.scrollTo(scrollX, 0);
                    }
                });
            }
        }
        mHScrollViewsIndustry.add(hScrollView);
    }


    /**
     * 设置监听器
     */
    private void initListener() {
        // Only the four header columns get click listeners, and each one has an Integer tag that
        // onClick reads.
        tvJinliuru2.setOnClickListener(this);
        tvZhangfu2.setOnClickListener(this);
        tvJinliurulv2.setOnClickListener(this);
        tvLingzhanggu2.setOnClickListener(this);

        industryListv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down refresh starts again from offset 0 and keeps the current code, sort
                // id and direction.
                IndustryFmStart = 0;
                getHttpIndustryFmData(IndustryFmCode, IndustryFmSortId, IndustryFmAsc, IndustryFmStart);
            }
        });
        industryListv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // loadFinish true means another page may be requested. An empty page sets it to
                // false; any loaded page, or a load-more failure, sets it back to true, and a
                // refresh failure sets it to false.
                if (loadFinish) {
                    pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_MORE);
                    mFooterLayout.setVisibility(View.VISIBLE);
                    pulldown_footer_loading.setVisibility(View.VISIBLE);
                    // Steps to the next page of 20, so offsets go 0, 20, 40 and so on.
                    IndustryFmStart = IndustryFmStart + 20;
                    getHttpMoreIndustryFmData(IndustryFmCode,IndustryFmSortId,IndustryFmAsc,IndustryFmStart);
                }
            }
        });

        // The list shows blankView whenever the adapter has no rows.
        industryListv.setEmptyView(blankView);
    }
    /**
     * Load-more request for 20 rows at offSet, shown with the loading dialog. A null response
     * counts as a failure. Otherwise the data, which may be null, is posted for appending, and
     * setIndustryScrollData2 treats null as the end of the data. A failure hides the sort bar
     * until hideBlankView shows it again.
     */
    private void getHttpMoreIndustryFmData(String code, final int sortId, final int asc, int offSet) {
        mloadDialog.show();
        NewStockService.getInstance().getIndustryFm(AccountUtils.getRequestSmart(context), code, sortId, asc, offSet, 20, new BaseCallBack<ResponseIndustryFm>() {
            @Override
            public void onSuccess(ResponseIndustryFm responseIndustryFm) {
                if (responseIndustryFm == null) {
                    myhandler.sendEmptyMessage(LOAD_MORE_DATA_FAIL2);
                    return;
                }
                sortitle.setVisibility(View.VISIBLE);
                Message message1 = myhandler.obtainMessage();
                message1.what = LOAD_MORE_DATA_SUCCESS2;
                message1.obj = responseIndustryFm.data;
                myhandler.sendMessage(message1);
            }

            @Override
            protected void onFailure(int error_code, String msg, String describe) {
                sortitle.setVisibility(View.GONE);
                myhandler.sendEmptyMessage(LOAD_MORE_DATA_FAIL2);
            }
        });
    }

    /**
     * 放入数据到集合数据
     */
    private void initData() {
        // Registers the header first, so that onScroll mirrors to it and addHViews2 reads its
        // scrollX when the first row registers.
        mHScrollViewsIndustry.add(moneyFlowIndustryHead);
    }

    /**
     * Turns the tag set in initView into a column index for changeIndustryItemClickState.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        int viewId = (Integer) view.getTag();
        if (viewId == TVJINLIURU2) {
            changeIndustryItemClickState(0);
        } else if (viewId == TVZHANGFU2) {
            changeIndustryItemClickState(1);
        } else if (viewId == TVJINLIURULV2) {
            changeIndustryItemClickState(2);
        }

    }

    @Override
    public void retunAddViewsIndustry(MoneyFlowHIndustryScrollView mhl) {
        addHViews2(mhl);
    }

    @Override
    public void itemOnClick(View view,int position,final View target) {
        if (animatingTarget != null && animatingTarget != target) {
            animatingTarget.clearAnimation();
            animatingTarget.setVisibility(View.GONE);
        }
        animatingTarget = target;
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                target.clearAnimation();
                target.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Shows the target and fades it from full to zero opacity over 100 ms, then hides it in
        // the end handler. fillAfter keeps it transparent until clearAnimation. The animation
        // object is shared, so each tap replaces the listener and only the latest target is hidden
        // by it. The previous target is hidden first.
        target.setVisibility(View.VISIBLE);
        target.startAnimation(alphaAnimation);
        ResponseIndustryFm.DataBean.ListBean listBean = industryList1.get(position);
        RequestBlockSortInfo requestBlockSortInfo = new RequestBlockSortInfo();
        requestBlockSortInfo.m_blockType = 1;
        requestBlockSortInfo.m_code = listBean.getCode();
        requestBlockSortInfo.m_market = "mkt_hk";
        StockRankActivity.intentMe(context,listBean.getName(), requestBlockSortInfo, "MarketHotPlateAdapter");

    }

    /**
     * 行业自选股切换状态
     *
     * @param viewSign
     */
    private void changeIndustryItemClickState(int viewSign) {
        // Starts again from offset 0 with the column's sort id and shows only that column's arrow.
        // Direction comes from the column's own toggle: for example, the first tap on column 1
        // sends sort 202 with flag 0 and a down arrow, and the second sends flag 1 with an up
        // arrow. Other columns keep their toggles, so returning to a column continues its own
        // alternation.
        IndustryFmStart = 0;
        IndustryFmSortId = indestrySortId[viewSign];
        for (int i = 0; i < industryTTId.length; i++) {
            if (i == viewSign) {
                ImageView iv = (ImageView)moneyFlowOptionalHeadContent.findViewById(industryTTId[i]);
                iv.setVisibility(View.VISIBLE);
                if (IndustryItemState[i]) {
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.base_icon_up_arrow));
                    IndustryFmAsc = 1;
                    // 更新数据
                    getHttpIndustryFmData(IndustryFmCode, IndustryFmSortId, IndustryFmAsc, IndustryFmStart);
                } else {
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.base_icon_down_arrow));
                    IndustryFmAsc = 0;
                    // 更新数据
                    getHttpIndustryFmData(IndustryFmCode, IndustryFmSortId, IndustryFmAsc, IndustryFmStart);
                }
                IndustryItemState[i] = !IndustryItemState[i];
            } else {
                ImageView iv = (ImageView)moneyFlowOptionalHeadContent.findViewById(industryTTId[i]);
                iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 同步滚动其它联动的行
     * @param l
     * @param t
     * @param oldl
     * @param oldt
     */
    public void onScroll(int l, int t, int oldl, int oldt) {
        // Smooth-scrolls every linked view except mTouchView2 to the given position, which keeps
        // the header and all rows lined up.
        for (MoneyFlowHIndustryScrollView scrollView : mHScrollViewsIndustry) {
            if (mTouchView2 != scrollView) scrollView.smoothScrollTo(l,t);
        }
    }

    /**
     *    显示空白布局
     */
    private void showFaileBlankView() {
        // Picks the dark or light no-signal image from the global night-skin flag, and shows it
        // with the network-error message while the empty image stays hidden.
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.VISIBLE);
        if(BaseConfig.IS_NIGHT_SKIN){
            failImage.setImageResource(R.drawable.base_error_no_signal_dark);
        }else {
            failImage.setImageResource(R.drawable.base_error_no_signal_light);
        }
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
    }

    /**
     *   隐藏空白布局
     */
    private void hideBlankView() {
        // Also shows the sort bar again, which a failed load-more hides.
        linearLayout.setVisibility(View.VISIBLE);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }
    private void showEmptyBlankView() {
        // Shows the no-data image for the current skin with its message, and hides the fail image.
        blankImage.setVisibility(View.VISIBLE);
        if (BaseConfig.IS_NIGHT_SKIN) {
            blankImage.setImageResource(R.drawable.base_empty_no_choice_dark);
        } else {
            blankImage.setImageResource(R.drawable.base_empty_no_choice_light);
        }
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_DATA_NO_DATA4);
    }
    /**
     * 加载数据错误状态
     */
    private void loadingDataErroState() {
        // Shows the footer with an error text and no spinner. The offset has already been moved
        // back, so the next scroll to the end retries.
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR4);
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_loading.setVisibility(View.GONE);
    }
}
