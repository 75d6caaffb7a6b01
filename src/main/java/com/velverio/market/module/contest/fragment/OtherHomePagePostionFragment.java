/*
 * Shows another user's holdings in one contest as a list that is fetched when the fragment first
 * becomes visible. newInstance stores the contest number and user id in the arguments, and
 * onFirstUserVisible reads them back and calls getHttpData. getHttpData fills the shared list
 * behind the adapter that initView built. Tapping a row opens a popup whose buy, sell and view
 * actions look up the tapped holding by item id. Each action passes that holding's code and name
 * to an order screen or a stock detail screen.
 */
package com.velverio.market.module.contest.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.StockCodeUtil;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.contest.adapter.OtherPostionAdapter;
import com.velverio.market.module.contest.view.TradeToOrderPopWindow;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseUserSummary;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 他人主页持仓
 */
public class OtherHomePagePostionFragment extends BaseLazyLoadFragment implements AdapterView.OnItemClickListener {



    private ListView listView;
    /**
     * Backing list handed to the adapter in initView; getHttpData replaces its contents on a
     * non-empty response, and onItemClick reads rows from it.
     */
    private List<ResponseUserSummary.ListBean> list = new ArrayList<>();
    private OtherPostionAdapter adapter;
    // 是否正在请求数据
    private boolean isOpenHttp = false;
    private TextView holding_text;
    private String matchNo; //比赛code
    private String uid;	//用户id
    private static final String MATCH_NO = "matchno";
    private static final String USER_ID = "userid";
    View mCvFunds;
    private LinearLayout postionHeaderLl;
    /**
     * Set only after a non-empty successful response, so an empty or failed result leaves it false
     * and does not block a later request from onFirstUserVisible.
     */
    private boolean isHasLoaded;//是否已请求过数据

    /**
     * Both values go into the arguments bundle under MATCH_NO and USER_ID, and onFirstUserVisible
     * reads them back before the first request.
     */
    public static OtherHomePagePostionFragment newInstance(String matchNo, String uid) {
        Bundle args = new Bundle();
        OtherHomePagePostionFragment fragment = new OtherHomePagePostionFragment();
        args.putString(MATCH_NO, matchNo);
        args.putString(USER_ID, uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_other_homepage_postion);
        listView = (ListView)mContentView.findViewById(R.id.other_listview);
        // Header row holding the position header layout and the empty-holdings text; as a list
        // header it sits above the data rows.
        mCvFunds = LayoutInflater.from(context).inflate(R.layout.other_account_header, null);
        postionHeaderLl = (LinearLayout)mCvFunds.findViewById(R.id.postion_header_ll);
        listView.addHeaderView(mCvFunds);
        adapter = new OtherPostionAdapter(context,list);
        listView.setAdapter(adapter);
        holding_text = (TextView)mCvFunds.findViewById(R.id.holding_text);
        holding_text.setText(context.getResources().getString(R.string.mei_you_ren_he_chi_cang));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onFirstUserVisible() {
        Bundle bundle = getArguments();
        // Arguments are read and a request started only while no non-empty result has been loaded,
        // and isOpenHttp stops a duplicate request while one is still in flight.
        if (null != bundle && !isHasLoaded){
            matchNo = bundle.getString(MATCH_NO);
            uid = bundle.getString(USER_ID);
            if (!isOpenHttp){
                getHttpData();
            }
        }
    }

    public void getHttpData() {
        isOpenHttp = true;
        ContestService.getInstance().getUserSummary(AccountUtils.getRequestSmart(context),matchNo,
                uid,new BaseCallBack<ResponseUserSummary>() {
            @Override
            public void onSuccess(ResponseUserSummary responseUserSummary) {
                isOpenHttp = false;
                // Null or empty list: the header and the empty text are shown and rows are
                // disabled, while the old list contents and isHasLoaded stay unchanged.
                if (responseUserSummary.getList()==null || responseUserSummary.getList().size()==0){
                    postionHeaderLl.setVisibility(View.VISIBLE);
                    holding_text.setVisibility(View.VISIBLE);
                    listView.setEnabled(false);
                    return;
                }
                listView.setEnabled(true);
                postionHeaderLl.setVisibility(View.VISIBLE);
                holding_text.setVisibility(View.GONE);
                // Clear then addAll keeps the same list instance that the adapter was built with
                // and that onItemClick reads.
                list.clear();
                list.addAll(responseUserSummary.getList());
                adapter.updateData(list);
                isHasLoaded = true;
            }

            @Override
            protected void onFailure(int i, String s, String response) {
                isOpenHttp = false;
                // On failure the position header is hidden and the empty text shown, unlike the
                // empty-success case, which shows both.
                postionHeaderLl.setVisibility(View.GONE);
                holding_text.setVisibility(View.VISIBLE);
                listView.setEnabled(true);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
        // Negative ids are rejected, which covers the header row; otherwise each popup action
        // casts id to int and uses it directly as the index into list.
        if (list==null || list.size()==0 || id < 0)return;
        TradeToOrderPopWindow pop = new TradeToOrderPopWindow(getActivity(), getView(), new TradeToOrderPopWindow.ToOrderListener() {
            @Override
            public void cancel() {
            }
            @Override
            public void toBuy() {
                int i = (int)id;
                String stockCode = list.get(i).getCode();
                // The full code is the market prefix from StockCodeUtil followed by the raw code;
                // toSell builds it the same way and differs only in the order-type string passed
                // on.
                String fullCode = StockCodeUtil.marketCodeToPrefix(stockCode) + stockCode;
                BaseRouteConfig.startJYB_OrderActivity(getResources().getString(R.string.jyb_trade_order_type_buy),
                        fullCode,
                        list.get(i).getName(),
                        TAG, "");
            }
            @Override
            public void toRead() {
                int i = (int)id;
                String stockCode = list.get(i).getCode();
                // The stock detail screen takes a Vector of items plus a start index; here the
                // Vector holds only the tapped holding, at index 0, with type "A".
                Vector<ItemBaseInfo> lList = new Vector<ItemBaseInfo>();
                ItemBaseInfo mGreenTideItem = new ItemBaseInfo();
                mGreenTideItem.m_name = list.get(i).getName();
                mGreenTideItem.m_itemcode = StockCodeUtil.marketCodeToPrefix(stockCode) + stockCode;
                mGreenTideItem.m_type = "A";
                lList.add(mGreenTideItem);
                MarketActivityStartUtils.startStockDetailActivity(context, 0, lList);
            }
            @Override
            public void toSell() {
                int i = (int)id;
                String stockCode = list.get(i).getCode();
                String fullCode = StockCodeUtil.marketCodeToPrefix(stockCode) + stockCode;
                BaseRouteConfig.startJYB_OrderActivity(getResources().getString(R.string.jyb_trade_order_type_sell),
                        fullCode,
                        list.get(i).getName(),
                        TAG, "");
            }
        });
        pop.show();



    }
}
