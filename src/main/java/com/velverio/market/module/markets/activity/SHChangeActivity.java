/*
 * Lists a stock's shareholder-change records, 20 per page, in a pull-to-refresh list with a header
 * row. Pull-down reloads page 1 and pull-up requests the next page. Both go through
 * getChangeDetail, which appends to the shared list the adapter reads. The base class's page
 * counter PAGE_INDEX is advanced before each load-more request and stepped back when that request
 * fails.
 */
package com.velverio.market.module.markets.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.BasePullListActivity;
import com.velverio.market.module.markets.adapter.SHChangeAdapter;
import com.velverio.market.service.market.MarketService;
import com.velverio.market.service.market.response.ResponseTransActionDetails;
import com.pulltorefresh.library.PullToRefreshBase;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.MultiAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 股东异动二级
 */
public class SHChangeActivity extends BasePullListActivity {

    /**
     * Read from the Intent in initData, so the screen must be opened through startActivity.
     */
    private String stockCode;
    private RelativeLayout shchange_rl;
    private TextView shchange_divider;
    private TextView tv_gd;
    private TextView tv_bd;
    private TextView tv_date;
    private MultiAdapter adapter;
    /**
     * Backing list the adapter is bound to. It changes only in the success callback, which then
     * calls notifyDataSetChanged when rows exist.
     */
    private List<ResponseTransActionDetails.DataBean.ListBean> list = new ArrayList<>();

    /**
     * The code travels in the Intent, which initData reads into this instance's field.
     */
    public static void startActivity(Context context, String code) {
        Intent intent = new Intent(context, SHChangeActivity.class);
        intent.putExtra("stockCode", code);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
        // The code must be read before getChangeDetail runs, because the request sends it.
        stockCode = getIntent().getStringExtra("stockCode");
        setTopTitle(context.getResources().getString(R.string.gu_dong_yi_dong));
        setTitleBackPress();

        // The first page is requested with the base class's PAGE_INDEX before the header and
        // adapter are set up below. Its rows land in list, which the adapter shows.
        getChangeDetail(PAGE_INDEX);

        View view = View.inflate(this, R.layout.market_shchange_header, null);
        shchange_rl = (RelativeLayout) view.findViewById(R.id.shchange_rl);
        shchange_divider = (TextView) view.findViewById(R.id.shchange_divider);
        tv_gd = (TextView) view.findViewById(R.id.tv_gd);
        tv_bd = (TextView) view.findViewById(R.id.tv_bd);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        // The header is added before the adapter is attached to the list view.
        refreshableListView.addHeaderView(view);

        // Each ListBean in list is shown as an SHChangeAdapter row.
        adapter = SmartAdapter.items(list).map(ResponseTransActionDetails.DataBean.ListBean.class,
                SHChangeAdapter.class).into(refreshableListView);

        setNightSkin();
        changeViewSkin();
    }

    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(shchange_rl, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(shchange_divider, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_gd, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_bd, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_date, MarketConfig.IS_NIGHT_SKIN);
    }

    private void getChangeDetail(final int index) {
        // The page size is fixed at 20, and index picks the page.
        MarketService.getInstance().getTransActionDetails(AccountUtils.getRequestSmart(context),
                stockCode, index, 20, new BaseCallBack<ResponseTransActionDetails>() {
                    @Override
                    public void onSuccess(ResponseTransActionDetails trans) {
                        // The refresh spinner is stopped first, so it also stops when data is null
                        // and nothing else changes.
                        basePtr.onRefreshComplete();
                        ResponseTransActionDetails.DataBean data = trans.getData();
                        if (data != null) {
                            List<ResponseTransActionDetails.DataBean.ListBean> slist = data.getList();
                            // Tests the field, not index. A page-1 result clears the old rows so a
                            // refresh replaces them, and later pages append.
                            if (PAGE_INDEX == 1) {
                                list.clear();
                            }
                            list.addAll(slist);
                            // An empty page calls setDataLoadFinish to mark that no more pages
                            // follow.
                            if (slist.isEmpty()) {
                                setDataLoadFinish();
                            }
                            // When no rows exist at all, as after an empty first page, the no-data
                            // blank view is shown, with a dark or light image depending on the
                            // skin.
                            if (!list.isEmpty()) {
                                adapter.notifyDataSetChanged();
                            } else {
                                if (BaseConfig.IS_NIGHT_SKIN) {
                                    SHChangeActivity.this.showBlankView(1,
                                            SHChangeActivity.this.context.getResources().
                                                    getString(R.string.no_data_of_gu_dong_yi_dong),
                                            R.drawable.base_empty_wolun_dark);
                                } else {
                                    SHChangeActivity.this.showBlankView(1,
                                            SHChangeActivity.this.context.getResources().
                                                    getString(R.string.no_data_of_gu_dong_yi_dong),
                                            R.drawable.base_empty_wolun_light);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(int errCode, String result, String desc) {
                        if (BaseConfig.IS_NIGHT_SKIN) {
                            SHChangeActivity.this.showBlankView(0,
                                    "", R.drawable.base_error_no_signal_dark);
                        } else {
                            SHChangeActivity.this.showBlankView(0,
                                    "", R.drawable.base_error_no_signal_light);
                        }
                        // Rolls the counter back only for a load-more page that is still current.
                        // If page 3 fails while PAGE_INDEX is 3, it returns to 2 and the next
                        // pull-up asks for page 3 again. Page 1 is never decremented, so the
                        // counter cannot drop to 0.
                        if (index > 1 && PAGE_INDEX == index) {
                            PAGE_INDEX--;
                        }
                        basePtr.onRefreshComplete();
                    }
                });
    }

    @Override
    protected void pullToRefresh(PullToRefreshBase base) {
        // Reset to 1 before the request so the success callback clears the old rows.
        PAGE_INDEX = 1;
        getChangeDetail(PAGE_INDEX);
    }

    @Override
    protected void pullToLoadMore(PullToRefreshBase base) {
        // Incremented before the request, so the callback sees the new page number. A failed
        // request undoes this step.
        PAGE_INDEX++;
        getChangeDetail(PAGE_INDEX);
    }
}
