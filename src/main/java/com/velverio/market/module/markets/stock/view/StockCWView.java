/*
 * A custom layout that shows a stock's financial data in a list inside a scroll view. Either
 * constructor inflates the layout and binds its children. The caller then calls initData with a
 * code and name, which builds a session-tagged request and hands it to the presenter. The
 * presenter answers through updateStockFinance, which fills a fresh adapter, or through
 * showEmptyView, which passes the list and a night- or day-themed empty image to StockViewUtil.
 */
package com.velverio.market.module.markets.stock.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.newsService.RequestStockFinance;
import com.evdevan.comm.service.newsService.ResponseStockFinance;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.markets.adapter.F10CWAdapter;
import com.velverio.market.module.markets.stock.contract.StockCWContract;
import com.velverio.market.module.markets.stock.presenter.StockCWPresenter;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.view.ScrollListView;

import java.util.Vector;

public class StockCWView extends BaseImplView<StockCWContract.Presenter> implements StockCWContract.View {
    /**
     * Keeps the constructor's context, so the request session, the presenter call and the adapter
     * all use the same one.
     */
    private Context context;

    private ScrollView f10_cw_scrollview;
    private RelativeLayout empty_view_layout;
    private RelativeLayout empty_view;
    private ScrollListView mLvCW;
    private F10CWAdapter mAdapter;

    /**
     * Code and name are set by initData and later handed to every adapter built in
     * updateStockFinance.
     */
    private String code;
    private String name;

    public StockCWView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public StockCWView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the parent attaches the layout to this view, so the findViewById
        // calls below search the inflated children.
        View view = inflate(getContext(), R.layout.market_fragment_stock_cw, this);
        f10_cw_scrollview = (ScrollView) view.findViewById(R.id.f10_cw_scrollview);
        mLvCW = (ScrollListView) view.findViewById(R.id.lv_cw);
        // The list is made non-focusable so that it does not take focus inside the enclosing
        // scroll view.
        mLvCW.setFocusable(false);
        empty_view_layout = (RelativeLayout) view.findViewById(R.id.empty_view_layout);
        empty_view = (RelativeLayout) view.findViewById(R.id.empty_view);
        mLvCW.setFocusable(false);
        // The background follows MarketConfig's skin flag, and the flag is read only once, when
        // the view is inflated.
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(f10_cw_scrollview, MarketConfig.IS_NIGHT_SKIN);
    }

    @Override
    protected StockCWContract.Presenter getPresenter() {
        return new StockCWPresenter(this);
    }


    public void initData(String code, String name) {
        this.code = code;
        this.name = name;

        RequestStockFinance requestStockFinance = new RequestStockFinance();
        // The session is put on the request before m_code is set, and the presenter then receives
        // the whole request object.
        AccountUtils.putSession(context, requestStockFinance);
        requestStockFinance.m_code = this.code;
        mPresenter.queryStockFinance(context, requestStockFinance);
    }

    @Override
    public void updateStockFinance(ResponseStockFinance response) {
        /**详情财务数据*/
        mAdapter = new F10CWAdapter(context, new Vector<>(), code, name);
        // A new adapter with an empty Vector is built for every response, so rows from an earlier
        // response are replaced rather than merged.
        mLvCW.setAdapter(mAdapter);
        mAdapter.updateData(response);
    }

    @Override
    public void showEmptyView(int type, String tips) {
        // Only the empty-state drawable differs between the skins; the list, the empty_view
        // layout, type and tips are passed to StockViewUtil unchanged in both branches.
        if (BaseConfig.IS_NIGHT_SKIN) {
            StockViewUtil.getInstance();
            StockViewUtil.showEmptyView(type, mLvCW, tips, empty_view, R.drawable.base_empty_wolun_dark);
        } else {
            StockViewUtil.getInstance();
            StockViewUtil.showEmptyView(type, mLvCW, tips, empty_view, R.drawable.base_empty_wolun_light);
        }
    }
}
