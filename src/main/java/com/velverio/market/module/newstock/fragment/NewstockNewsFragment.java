/*
 * Lists news items and notices for one stock code in a pull-to-refresh list. newInstance stores
 * the code in the arguments. initData binds a SmartAdapter to the shared list, installs the click
 * routing, then reads the code and fetches once, passing 50 to the service. Each successful
 * response appends to the list and refreshes the adapter. Pull-to-refresh clears the list before
 * fetching again, and pull-to-load-more does nothing. A click sends a PDF notice to the PDF
 * download screen, any other notice to PDFWebActivity and a news item to NewsDetailActivity; items
 * of any other type are ignored.
 */
package com.velverio.market.module.newstock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.service.newsService.NoticeInList;
import com.evdevan.comm.utils.AccountUtils;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.BasePullListFragment;
import com.velverio.market.module.markets.activity.PDFWebActivity;
import com.velverio.market.module.news.activity.NewsDetailActivity;
import com.velverio.market.module.newstock.adapter.NewStockNewsAdapter;
import com.velverio.market.service.newstockService.NewStockService;
import com.velverio.market.service.newstockService.response.ResponseNewStockNews;
import com.pulltorefresh.library.PullToRefreshBase;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.MultiAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewstockNewsFragment extends BasePullListFragment {
    /**
     * Bundle key shared by newInstance, which writes it, and initData, which reads it.
     */
    private static final String STOCKCODE = "stockcode";
    private MultiAdapter adapter;
    /**
     * The adapter is built on this list and refreshed with notifyDataSetChanged, and the list is
     * only ever changed in place through addAll and clear.
     */
    private List<ResponseNewStockNews.DataBean.ListBean> list = new ArrayList<ResponseNewStockNews.DataBean.ListBean>();
    private String code;

    public static NewstockNewsFragment newInstance(String code){
        Bundle args = new Bundle();
        NewstockNewsFragment fragment = new NewstockNewsFragment();
        args.putString(STOCKCODE,code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        adapter =
           SmartAdapter
                    .items(list)
                    .map(ResponseNewStockNews.DataBean.ListBean.class, NewStockNewsAdapter.class)
                    .into(refreshableListView);

        refreshableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转消息
                ResponseNewStockNews.DataBean.ListBean listBean = list.get(position-1);
                NoticeInList noticeInList = new NoticeInList();
                noticeInList.m_nid = listBean.getNid();
                noticeInList.m_time = listBean.getTime();
                noticeInList.m_title = listBean.getTitle();
                noticeInList.m_atta = listBean.getAtta();
                noticeInList.m_atta_url = listBean.getAtta_url();
                // Type "notice" and type "news" take different screens, and the comparison is
                // case-sensitive.
                if (TextUtils.equals(listBean.getType(), "notice")) {
                    // The attachment check is case-insensitive, so "PDF" and "pdf" both go to the
                    // download screen.
                    if ("pdf".equalsIgnoreCase(noticeInList.m_atta)) {
                        BaseRouteConfig.startPDFDownActivity(noticeInList);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, PDFWebActivity.class);
                        intent.putExtra("stock", noticeInList);
                        context.startActivity(intent);
                    }
                } else if (TextUtils.equals(listBean.getType(), "news")) {
                    NewsInList newsInList = new NewsInList();
                    // Concatenating with "" turns the nid value into text for the String field.
                    newsInList.m_nid = listBean.getNid() + "";
                    newsInList.m_time = listBean.getTime();
                    newsInList.m_title = listBean.getTitle();
                    NewsDetailActivity.intentMe(context, newsInList);
                }

            }
        });
        Bundle arguments = getArguments();
        // Without arguments, code stays null and no request is made.
        if (arguments!=null){
            code = arguments.getString(STOCKCODE);
            getNewsData();
        }
    }

    private void getNewsData() {
        NewStockService.getInstance().getNewStockNews(AccountUtils.getRequestSmart(context), code, 50, new BaseCallBack<ResponseNewStockNews>() {
            @Override
            public void onSuccess(ResponseNewStockNews t) {
                // Assumes both getData() and getList() are non-null on success.
                List<ResponseNewStockNews.DataBean.ListBean> list1 = t.getData().getList();
                // Appends to the existing rows; pullToRefresh clears first so that a refresh does
                // not duplicate them.
                list.addAll(list1);
                // Checked after the append, so the blank view appears only when both the old and
                // the new rows are empty.
                if (list.isEmpty()){
                    showBlankView(1, context.getResources().getString(R.string.zan_wu_zi_xun), R.drawable.base_empty_wolun_light);
                }
                adapter.notifyDataSetChanged();
                // The refresh indicator is ended in both the success and the failure path.
                basePtr.onRefreshComplete();
            }

            @Override
            protected void onFailure(int errorCode, String errorMessage, String connectErrorHint) {
                basePtr.onRefreshComplete();
                showBlankView(0, "", R.drawable.base_error_no_signal_light);
            }
        });
    }

    @Override
    protected void pullToRefresh(PullToRefreshBase refreshView) {
        list.clear();
        // Notifying right after clear removes the old rows at once, before the response arrives.
        adapter.notifyDataSetChanged();
        getNewsData();
    }

    /**
     * No paging: the list holds only what a single request returns.
     */
    @Override
    protected void pullToLoadMore(PullToRefreshBase refreshView) {

    }

}
