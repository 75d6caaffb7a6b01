/*
 * Shows a paged list of news items for one stock, and hands its load-more footer to a
 * SmartRefreshLayout. getNewsDetail resets paging and asks for page 1. onLoadMore raises
 * PAGE_INDEX and asks for the next page. Each reply reaches showNewsList, which appends the page
 * to m_news and gives the whole vector to the adapter. PAGE_INDEX, isCanLoadMore and m_news make
 * up the shared paging state. An empty page stops further paging and, if nothing has loaded at
 * all, shows the empty view, which a tap turns into a retry from page 1.
 */
package com.velverio.market.module.markets.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.service.newsService.RequestStockNewsList;
import com.evdevan.comm.service.newsService.ResponseStockNewsList;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.velverio.market.R;
import com.velverio.market.module.markets.adapter.Stockf10NewsAdapter;
import com.velverio.market.module.markets.stock.contract.StockListNewsContract;
import com.velverio.market.module.markets.stock.presenter.StockListNewsPresenter;
import com.velverio.market.module.markets.utils.StockViewUtil;
import com.velverio.market.view.ScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Vector;

//个股资讯的view层
public class StockListNewsView extends BaseImplView<StockListNewsContract.Presenter> implements StockListNewsContract.View{

    /**
     * One-based number of the most recently requested page; an empty reply steps it back.
     */
    protected int PAGE_INDEX = 1;
    /**
     * Page size sent with each request; a reply with fewer items than this is treated as the last
     * page.
     */
    public static final int PAGE_NUM = 10;

    //结果集相关变量
    private Vector<NewsInList> m_news = new Vector<NewsInList>();
    private Stockf10NewsAdapter mAdapter ;
    private ScrollListView scrollListView;
    private RelativeLayout empty_view_layout;
    private RelativeLayout empty_view;
    private String mStockCode;
    //是否可以上拉分页加载
    public boolean isCanLoadMore = true;

    private SmartRefreshLayout smartRefreshLayout;

    public StockListNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StockListNewsView(Context context, SmartRefreshLayout layout) {
        super(context);
        // The layout is kept for the first-page request and for the empty-view retry; the
        // attribute-set constructor leaves it null, which the retry checks before calling it.
        smartRefreshLayout = layout;
        initView();
    }

    @Override
    protected StockListNewsContract.Presenter getPresenter() {
        return new StockListNewsPresenter(this);
    }

    private void initView() {
        inflate(getContext(), R.layout.market_fragment_stock_news, this );
        scrollListView = (ScrollListView) findViewById(R.id.scroll_view);
        scrollListView.setFocusable(false);
        empty_view_layout = (RelativeLayout) findViewById(R.id.empty_view_layout);
        empty_view = (RelativeLayout) findViewById(R.id.empty_view);
        empty_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry reopens paging on both this view and the layout before asking for page
                // 1 again.
                PAGE_INDEX = 1;
                isCanLoadMore = true;
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.setEnableLoadMore(true);
                    smartRefreshLayout.setNoMoreData(false);
                }
                execReqStockNews(PAGE_INDEX, PAGE_NUM,smartRefreshLayout);
            }
        });
         mAdapter = new Stockf10NewsAdapter(getContext());
        scrollListView.setAdapter(mAdapter);

    }

    /**
     * 获取新闻列表 第一页
     *
     * @param mStockCode
     */
    public void getNewsDetail(String mStockCode) {
        PAGE_INDEX = 1;
        // Clearing first keeps a new stock's items from being appended after the previous stock's.
        m_news.clear();
        isCanLoadMore = true;
        this.mStockCode = mStockCode;
        execReqStockNews(PAGE_INDEX, PAGE_NUM,smartRefreshLayout);
    }

    //向adapter中填充数据

    @Override
    public void showNewsList(ResponseStockNewsList responseStockNewsList, SmartRefreshLayout loadLayout) {
        Vector<NewsInList> currents = responseStockNewsList.m_news;
        // An empty page ends paging and steps PAGE_INDEX back to the last page that had data: an
        // empty page 3 leaves it at 2, and an empty page 1 leaves it at 0 until a retry sets it to
        // 1.
        if(currents.size() == 0) {
            isCanLoadMore = false;
            PAGE_INDEX--;
        }
        // finishLoadMore(300, true, true) ends the footer after 300 ms as a success with no more
        // data, so 7 items against a page size of 10 marks the end, while 10 items leaves the
        // footer open.
        if (currents.size()<PAGE_NUM){
            loadLayout.finishLoadMore(300,true,true);
        }else {
            loadLayout.finishLoadMore();
        }
        if (!currents.isEmpty()) {
            m_news.addAll(currents);
            // The adapter always receives the full accumulated vector, not just the new page.
            mAdapter.updateData(m_news);
        } else {
            // showEmptyView draws the empty state only when nothing has been loaded; after earlier
            // pages it just clears isCanLoadMore.
            showEmptyView(loadLayout);
            //本页没有数据，不需要继续加载
            loadLayout.setEnableLoadMore(false);
        }
    }

    /**
     * 网络请求数据
     */
    private void execReqStockNews(int m_page, int m_pageNumber,SmartRefreshLayout loadLayout) {

        RequestStockNewsList mRequeStockNewstList = new RequestStockNewsList();
        mRequeStockNewstList.m_itemcode = mStockCode;
        mRequeStockNewstList.m_page = m_page;
        mRequeStockNewstList.m_pageNumber = m_pageNumber;

        AccountUtils.putSession(getContext(), mRequeStockNewstList);
        // The layout is passed along so that the reply can finish that same footer in
        // showNewsList.
        mPresenter.getNewsList(mRequeStockNewstList,loadLayout);
    }

    @Override
    public void showEmptyView(SmartRefreshLayout loadLayout) {
        if (m_news.isEmpty()) {
            empty_view_layout.setVisibility(VISIBLE);
            if (BaseConfig.IS_NIGHT_SKIN) {
                StockViewUtil.getInstance().showEmptyView(StockViewUtil.NODATA, scrollListView, getResources().getString(R.string.no_newest_news), empty_view, R.drawable.base_empty_news_dark);
            } else {
                StockViewUtil.getInstance().showEmptyView(StockViewUtil.NODATA, scrollListView, getResources().getString(R.string.no_newest_news), empty_view, R.drawable.base_empty_news_light);
            }
        }else {
            isCanLoadMore = false;
        }
    }

    public void onLoadMore(SmartRefreshLayout loadLayout){
        if (isCanLoadMore) {
            // The page number is raised before the request, and showNewsList steps it back if the
            // page comes back empty.
            PAGE_INDEX++;
            execReqStockNews(PAGE_INDEX, PAGE_NUM,loadLayout);
        } else {
            // Once paging has stopped, a pull finishes at once with the no-more-data footer and
            // tells the user that everything is loaded.
            loadLayout.finishLoadMore(300,true,true);
            JToast.toast(context, context.getString(R.string.has_load_finish));
        }
    }
    //获取当前是否能具备上拉能力
    public boolean isCanLoadMore() {
        return isCanLoadMore;
    }

}
