/*
 * Shows a paged list of notices for one stock, with a page size of 20 and a SmartRefreshLayout
 * footer. initData sets the stock code and asks for page 1. onLoadMore raises PAGE_INDEX and asks
 * for the next page. Each reply reaches showNoticesList, which appends it to noticeList and gives
 * the whole list to the adapter. initData only resets the page number, so noticeList and
 * isCanLoadMore carry over from earlier loads on this view. showEmptyView steps the page number
 * back, shows the no-data view when nothing has loaded, and finishes the footer.
 */
package com.velverio.market.module.markets.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.newsService.NoticeInList;
import com.evdevan.comm.service.newsService.RequestStockNoticeList;
import com.evdevan.comm.service.newsService.ResponseStockNoticeList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.velverio.market.R;
import com.velverio.market.module.markets.adapter.StockNoticeAdapter;
import com.velverio.market.module.markets.stock.contract.StockListNoticesContract;
import com.velverio.market.module.markets.stock.presenter.StockListNoticesPresenter;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.view.ScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Vector;

//个股公告的view层
public class StockListNoticesView extends BaseImplView<StockListNoticesPresenter> implements StockListNoticesContract.View {

    /**
     * One-based number of the most recently requested page, shared by initData, onLoadMore, the
     * retry and both reply handlers.
     */
    protected int PAGE_INDEX = 1;
    /**
     * Sent as the page size; a reply shorter than this marks the last page.
     */
    protected static final int PAGE_NUM = 20;

    private ScrollListView scrollListView;
    private StockNoticeAdapter mAdapter ;
    private RelativeLayout empty_view_layout;
    private RelativeLayout empty_view;
    private Vector<NoticeInList> noticeList = new Vector<NoticeInList>();
    private String mStockCode;

    //是否可以上拉分页加载
    public boolean isCanLoadMore = true;

    private SmartRefreshLayout smartRefreshLayout;

    public StockListNoticesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StockListNoticesView(Context context,SmartRefreshLayout layout) {
        super(context);
        // The layout is kept for the first-page request and the retry; the attribute-set
        // constructor leaves it null, which the retry checks for.
        smartRefreshLayout = layout;
        initView();
    }

    @Override
    protected StockListNoticesPresenter getPresenter() {
        return new StockListNoticesPresenter(this);
    }

    private void initView() {
        // Inflates the same layout as the news list, so the ids looked up below refer to that
        // layout.
        inflate(getContext(), R.layout.market_fragment_stock_news, this );
        scrollListView = (ScrollListView) findViewById(R.id.scroll_view);
        scrollListView.setFocusable(false);
        empty_view_layout = (RelativeLayout) findViewById(R.id.empty_view_layout);
        empty_view = (RelativeLayout) findViewById(R.id.empty_view);
        empty_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry reopens paging and asks for page 1 again, but it keeps whatever
                // noticeList already holds.
                PAGE_INDEX = 1;
                isCanLoadMore = true;
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setNoMoreData(false);
                }
                execReqStockNews(PAGE_INDEX, PAGE_NUM,smartRefreshLayout);
            }
        });
        mAdapter = new StockNoticeAdapter(getContext());
        scrollListView.setAdapter(mAdapter);
    }

    /**
     * 绑定数据
     * @param responseStockNoticeList
     * @param loadLayout
     */
    @Override
    public void showNoticesList(ResponseStockNoticeList responseStockNoticeList, SmartRefreshLayout loadLayout) {
        Vector<NoticeInList> currentNotice = responseStockNoticeList.m_notices;
        // An empty page stops paging and steps back one page: an empty page 4 leaves PAGE_INDEX at
        // 3, and an empty page 1 leaves it at 0.
        if(currentNotice.size() == 0) {
            PAGE_INDEX--;
            isCanLoadMore = false;
        }
        // With fewer than 20 notices the footer closes after 300 ms as a success with no more
        // data; a full page leaves it open.
        if (currentNotice.size()<PAGE_NUM){
            loadLayout.finishLoadMore(300,true,true);
        }else {
            loadLayout.finishLoadMore();
        }

        // Appending an empty page adds nothing, so the check below is true only when no page has
        // ever returned notices.
        noticeList.addAll(currentNotice);

        if (!noticeList.isEmpty()) {
            // The adapter always receives the full accumulated list, not just the latest page.
            mAdapter.updateData(noticeList);
        } else {
            loadLayout.setEnableLoadMore(false);//禁止上拉加载更多
            showNoDataView();
        }
    }

    /**
     * 获取公告列表 第一页
     */
    public void initData(String mStockCode) {
        this.mStockCode = mStockCode;
        PAGE_INDEX = 1;
        // The layout is passed along so that the reply handler can finish this footer.
        execReqStockNews(PAGE_INDEX, PAGE_NUM,smartRefreshLayout);
    }

    /**
     * 网络请求数据
     */
    private void execReqStockNews(int m_page, int m_pageNumber,SmartRefreshLayout loadLayout) {
        RequestStockNoticeList mRequestList = new RequestStockNoticeList();
        mRequestList.m_itemcode = mStockCode;
        mRequestList.m_page = m_page;
        mRequestList.m_pageNumber = m_pageNumber;

        AccountUtils.putSession(getContext(), mRequestList);
        mPresenter.getNoticesList(mRequestList,loadLayout);
    }

    @Override
    public void showEmptyView(SmartRefreshLayout loadLayout) {
        // A failed later page steps the index back, so the next load-more asks for it again.
        if (PAGE_INDEX > 1) {
            PAGE_INDEX--;
        }
        if (noticeList.isEmpty()) {
            showNoDataView();
        }
        // Ends the footer without the no-more-data flag, so the user can pull again and the
        // stepped-back page is requested once more.
        loadLayout.finishLoadMore();
    }

    /**
     * 设置空View
     */
    private void showNoDataView() {
        // Makes the empty area visible and fills it with the no-notice message and an icon chosen
        // by the night flag at call time.
        empty_view_layout.setVisibility(VISIBLE);
        if (BaseConfig.IS_NIGHT_SKIN) {
            StockViewUtil.getInstance().showEmptyView(StockViewUtil.NODATA, scrollListView, getResources().getString(R.string.no_new_notice), empty_view, R.drawable.base_empty_notify_dark);
        } else {
            StockViewUtil.getInstance().showEmptyView(StockViewUtil.NODATA, scrollListView, getResources().getString(R.string.no_new_notice), empty_view, R.drawable.base_empty_notify_light);
        }
    }

    /**
     * 上拉加载
     * @param loadLayout
     */
    public void onLoadMore(SmartRefreshLayout loadLayout){
        if (isCanLoadMore) {
            // Raised before the request; either reply handler steps it back when the page is empty
            // or fails.
            PAGE_INDEX++;
            execReqStockNews(PAGE_INDEX, PAGE_NUM,loadLayout);
        } else {
            // With paging stopped, a pull finishes at once with the no-more-data footer and a
            // toast saying that everything is loaded.
            loadLayout.finishLoadMore(300,true,true);
            JToast.toast(context, context.getString(R.string.has_load_finish));
        }
    }


    public boolean isCanLoadMore() {
        return isCanLoadMore;
    }

}
