/*
 * Shows a paged list of notices for one stock code, which is read from the "code" argument and
 * fetched through StockReportLogic.queryStockNoticeList ten notices at a time. initData resets to
 * page 1 and, until one reply has succeeded, builds the adapter and requests the first page.
 * onLoadMore raises PAGE_INDEX and requests the next page, passing the refresh layout so its
 * load-more spinner stops when the reply comes back. A first-page reply replaces the adapter data
 * and toggles the empty view, later pages are appended, and a failed page lowers PAGE_INDEX again
 * and shows the failure view if the fragment is resumed.
 */
package com.velverio.market.module.markets.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evdevan.comm.base.BaseLazyLoadFragment;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.newsService.RequestStockNoticeList;
import com.evdevan.comm.service.newsService.ResponseStockNoticeList;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.adapter.StockNoticeAdapter;
import com.velverio.market.module.markets.logic.StockReportLogic;
import com.velverio.market.view.ScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StockNoticeFragment extends BaseLazyLoadFragment {

    public static final String TAG = "StockNoticeFragment";

    private ScrollListView scrollListView;
    private StockNoticeAdapter mAdapter;

    private RelativeLayout empty_view_layout;
    private RelativeLayout empty_view;
    private LinearLayout click_more_layout;
    private View footer;

    private StockReportLogic mStockReportLogic;
    private String mStockCode;
    /**
     * Set after every successful reply; once true, initData no longer builds a new adapter or
     * sends the first-page request again.
     */
    private boolean dataHasLoad;

    /**
     * Page number of the latest request. It starts at 1, onLoadMore raises it before requesting,
     * and a failure of that same page lowers it again.
     */
    protected int PAGE_INDEX = 1;
    protected static final int PAGE_NUM = 10;


    /**
     * The stock code is stored under "code", the same key initData reads back from the arguments.
     */
    public static StockNoticeFragment newInstance(String code) {

        Bundle bundle = new Bundle();
        bundle.putString("code",code);
        StockNoticeFragment newsFragment = new StockNoticeFragment();
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.market_fragment_stock_news);
        scrollListView = (ScrollListView) mContentView.findViewById(R.id.scroll_view);
        scrollListView.setFocusable(false);
        empty_view_layout = (RelativeLayout) mContentView.findViewById(R.id.empty_view_layout);
        empty_view = (RelativeLayout) mContentView.findViewById(R.id.empty_view);
        empty_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry always asks for page 1 with no refresh layout, so its reply replaces
                // the whole list rather than appending.
                execReqStockNotice(1,PAGE_NUM,null);
            }
        });

        initData();
    }

    @Override
    protected void onFirstUserVisible() {
        initData();
    }

    private void initData() {
        PAGE_INDEX = 1;
        Bundle bundle = getArguments();
        // initView and onFirstUserVisible both call this, and dataHasLoad stops the repeat only
        // after a reply has succeeded. With no arguments nothing is requested and mStockCode stays
        // null.
        if (null != bundle && !dataHasLoad) {
            mStockCode = bundle.getString("code");
            mStockReportLogic = StockReportLogic.getInstance();
            mAdapter = new StockNoticeAdapter(context);
            scrollListView.setAdapter(mAdapter);
            execReqStockNotice(PAGE_INDEX,PAGE_NUM,null);
        }
    }

    private void execReqStockNotice(final int page, int m_pageNumber, final SmartRefreshLayout refreshLayout) {
        RequestStockNoticeList request = new RequestStockNoticeList();
        request.m_itemcode = mStockCode;
        request.m_page = page;
        request.m_pageNumber = m_pageNumber;
        putSession(request);
        mStockReportLogic.queryStockNoticeList(request, new ReqCallBack<ResponseStockNoticeList>() {
            @Override
            public void success(ResponseStockNoticeList responseStockNoticeList) {
                finishLoadmore(refreshLayout);
                // Pages after the first are appended. Page 1 replaces the list, and when it is
                // empty the no-notice text is shown instead.
                if (page > 1) {
                    mAdapter.addData(responseStockNoticeList.m_notices);
                } else {
                    if (responseStockNoticeList.m_notices.size() == 0){
                        empty_view_layout.setVisibility(View.VISIBLE);
                        showEmptyView(NODATA,scrollListView,context.getResources().getString(R.string.no_new_notice),empty_view);
                    } else {
                        empty_view_layout.setVisibility(View.GONE);
                        scrollListView.setVisibility(View.VISIBLE);
                    }
                    mAdapter.updateData(responseStockNoticeList.m_notices);
                }
                dataHasLoad = true;
            }

            @Override
            public void fail(Response fail) {
                finishLoadmore(refreshLayout);
                // The increment is undone only if the failed page is still the latest one asked
                // for. For example, page 3 failing while PAGE_INDEX is 3 drops it to 2, so the
                // next load-more asks for page 3 again. Page 1 is never lowered.
                if (page > 1 && page == PAGE_INDEX) {
                    PAGE_INDEX--;
                }
                // The failure view is shown only while the fragment is resumed; otherwise the
                // failure only stops the spinner.
                if (isResumed()){
                    empty_view_layout.setVisibility(View.VISIBLE);
                    showEmptyView(FAILURE,scrollListView, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3,empty_view);
                }
            }
        });
    }

    /**
     * The layout is null when the request came from initData or the empty-view tap, so in those
     * cases there is no spinner to stop.
     */
    private void finishLoadmore(SmartRefreshLayout refreshLayout){
        if (null != refreshLayout){
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * Raises the page before sending, so the first call after the initial load asks for page 2.
     */
    public void onLoadMore(SmartRefreshLayout refreshLayout){
        PAGE_INDEX++;
        execReqStockNotice(PAGE_INDEX,PAGE_NUM,refreshLayout);
    }

}
