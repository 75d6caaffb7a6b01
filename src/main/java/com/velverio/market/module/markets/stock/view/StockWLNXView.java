/*
 * Shows the warrants or CBBCs linked to one stock code as a clickable list inside a scrolling
 * layout. initData stores the code, maps the numeric type to a request type string and immediately
 * sends a request, with the session attached, through the presenter. Results arrive through
 * updateWLNXView, which keeps a copy of the rows in m_rows and hands the response to the adapter.
 * A tap on a list position reads the same position from m_rows to open that instrument's detail
 * screen. Skin colours are set once while the layout is wired up.
 */
package com.velverio.market.module.markets.stock.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.base.CommonRow;
import com.evdevan.comm.service.reportService.request.RequestItemDeriveSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseItemDeriveSortInfo;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.adapter.F10WLNXAdapter;
import com.velverio.market.module.markets.stock.contract.StockWLNXContract;
import com.velverio.market.module.markets.stock.presenter.StockWLNXPresenter;
import com.velverio.market.module.markets.utils.StockViewUtil;

import java.util.Vector;

public class StockWLNXView extends BaseImplView<StockWLNXContract.Presenter> implements StockWLNXContract.View {
    private TextView stock_name_tv;
    private TextView stock_price_tv;
    private TextView stock_right_tv;
    private TextView wl_divider1;
    private RelativeLayout empty_view_layout;
    private ListView mLvNX;
    private F10WLNXAdapter mAdapter;
    /**
     * Row order matches what the adapter was given, so a clicked list position indexes the same
     * row here.
     */
    private Vector<CommonRow> m_rows = new Vector<>();
    private String code;
    /**
     * Set only for type 12 or 13; any other type leaves the previous value, or null on the first
     * call, to be sent as the request type.
     */
    private String wxlnTypeCode;
    private RelativeLayout mRlNX;
    private RelativeLayout empty_view;

    public StockWLNXView(@NonNull Context context) {
        super(context);
        initView();
    }

    public StockWLNXView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @Override
    protected StockWLNXContract.Presenter getPresenter() {
        // Returns a new presenter that holds this view.
        return new StockWLNXPresenter(this);
    }

    private void initView() {
        // The inflated layout is attached to this view, and setViews then looks up its children.
        setViews(View.inflate(getContext(), R.layout.market_fragment_stock_wlnx, this));
    }

    private ScrollView f10_wl_scorllview;


    /**
     * For example, initData(code, 12) stores the code, sets the type string to "warr" and sends
     * the request at once.
     */
    public void initData(String code, int wxlnType) {
        this.code = code;
        // 12: warrants, 13: CBBC
        if (wxlnType == 12) {
            wxlnTypeCode = "warr";
        } else if (wxlnType == 13) {
            wxlnTypeCode = "cbbc";
        }
        execReqItemDeriveSrotInfo();
    }

    private void setViews(View view) {

        f10_wl_scorllview = (ScrollView) view.findViewById(R.id.f10_wl_scorllview);
        stock_name_tv = (TextView) view.findViewById(R.id.stock_name_tv);
        stock_price_tv = (TextView) view.findViewById(R.id.stock_price_tv);
        stock_right_tv = (TextView) view.findViewById(R.id.stock_right_tv);
        wl_divider1 = (TextView) view.findViewById(R.id.wl_divider1);
        empty_view_layout = (RelativeLayout) view.findViewById(R.id.empty_view_layout);
        empty_view = (RelativeLayout) view.findViewById(R.id.empty_view);
        mRlNX = (RelativeLayout) view.findViewById(R.id.rl_wlnx);
        mLvNX = (ListView) view.findViewById(R.id.lv_wlnx);
        mLvNX.setFocusable(false);
        mAdapter = new F10WLNXAdapter(context);
        mLvNX.setAdapter(mAdapter);
        mLvNX.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes that every row in the response is a CommonRankRowUnit.
                CommonRankRowUnit unit = (CommonRankRowUnit) m_rows.get(position);
                String name = unit.m_name;
                String m_code = unit.m_code;
                String m_type = unit.m_type;
                // Name, code and type are taken from the tapped row.
                MarketActivityStartUtils.startStockDetailActivity(context, name, m_code, m_type);
            }
        });

        // Colours follow MarketConfig.IS_NIGHT_SKIN as it stands when the view is built.
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(f10_wl_scorllview, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(mRlNX, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(stock_name_tv, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(stock_price_tv, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(stock_right_tv, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(wl_divider1, MarketConfig.IS_NIGHT_SKIN);
    }


    public void execReqItemDeriveSrotInfo() {
        // 执行窝轮牛熊册请求
        RequestItemDeriveSortInfo requestItemDeriveSortInfo = new RequestItemDeriveSortInfo();
        requestItemDeriveSortInfo.m_code = code;
        requestItemDeriveSortInfo.m_type = wxlnTypeCode;
        // The session is attached to the request before the presenter sends it.
        AccountUtils.putSession(context, requestItemDeriveSortInfo);
        mPresenter.queryItemDeriveSortInfo(context, requestItemDeriveSortInfo);
    }

    @Override
    public void updateWLNXView(ResponseItemDeriveSortInfo response) {
        // 更新窝轮牛熊册View
        m_rows.clear();
        m_rows.addAll(response.m_rows);
        mAdapter.updateData(response);

    }

    @Override
    public void showEmptyView(int tag, String message) {
        // The night flag selects only the dark or the light empty drawable; the no-data state and
        // the empty text are the same in both branches.
        if (BaseConfig.IS_NIGHT_SKIN) {
            StockViewUtil.getInstance().showEmptyView(StockViewUtil.NODATA, mLvNX, "", empty_view, R.drawable.base_empty_wolun_dark);
        } else {
            StockViewUtil.getInstance().showEmptyView(StockViewUtil.NODATA, mLvNX, "", empty_view, R.drawable.base_empty_wolun_light);
        }
    }

}
