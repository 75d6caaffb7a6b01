/*
 * Shows a paged list of news items for one channel or tag, fetched over HTTP into one shared
 * Vector that the list adapter displays. onCreate builds the views and sends the first request.
 * Reaching the last row asks for the next page, and pull-to-refresh starts again at page 1.
 * exeNewsDatas sends a tag request when type is 2 and a channel request otherwise; both callbacks
 * share pageNum, isExeNews, totalNum and mNewsList with the paging listener. Each request
 * remembers the page it was sent for, and its result is dropped if pageNum has changed since then.
 */
package com.velverio.market.module.news.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.http.UrlBuilder;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.service.newsService.RequestChannelNews;
import com.evdevan.comm.service.newsService.RequstLabelNews;
import com.evdevan.comm.service.newsService.ResponseChannelNews;
import com.evdevan.comm.service.newsService.ResponseLabelNews;
import com.evdevan.comm.service.newsService.impl.INewsServiceParser;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.module.news.adapter.MyStockNewsAdapter;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

import okhttp3.Call;

import org.json.JSONException;

/**
 * 频道新闻/标签新闻列表页面
 */
public class MyStockNewsActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Read only by the last-row paging arithmetic in setListeners; the requests put a literal 20
     * in m_sumlen, so changing this value alone changes when the footer reports the end of the
     * list.
     */
    public static int PAGE_SIZE = 20;
    private static final String TAG = "mystockactivity";
    /**
     * Sent as cid for channel news, or URL-encoded as tid when type is 2.
     */
    private String cid = "WDZX";
    /**
     * 2 selects the tag request; any other value selects the channel request.
     */
    private int type = 0;
    public boolean isExeNews = false;
    /**
     * 1-based page of the latest request: load-more increments it before sending, a failed later
     * page steps it back, and refresh resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Replaced by the server's total on each successful response; this starting value only governs
     * paging until then.
     */
    private int totalNum = 150;
    /**
     * Holds the last URL-encoded tag id, which stays as it was if encoding throws.
     */
    private String urlId = "";
    /**
     * Created with the activity; posting through it runs adapter updates and onRefreshComplete on
     * a later pass of that thread's message loop.
     */
    private Handler mHandler = new Handler();
    /**
     * One list shared with the adapter: responses append to it, a page-1 response clears it first,
     * and onItemClick indexes it.
     */
    private Vector<NewsInList> mNewsList = new Vector<>();
    //标记最后一条新闻
    private String lastId = "0";

    /**
     * Set only by a successful channel response; until then each onResume tries the load again.
     */
    private boolean isHasLoadData;

    // 服务器管理者
    ServerManager mServerM;

    INewsServiceParser parser;
    private TextView tittleName;
    private ImageView ib_back;// 返回键
    private PullToRefreshListView mPullRefreshListView;
    private MyStockNewsAdapter mOptionalAdapter;
    private ListView mListView;
    private ImageView mIvLoading;
    /**
     * Footer row under the list that shows the load-more, error or end-of-list text.
     */
    private View mFooterLayout;
    private TextView pulldown_footer_text;
    private ProgressBar pulldown_footer_loading;
    /**
     * Empty view of the list; the callbacks switch it between the no-news image and the failure
     * image, each with a message.
     */
    private View blankView;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;
    private RelativeLayout my_stock_news_layout;
    private RelativeLayout rl_title_bar;
    private TextView tv_status_bar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_stock_fragment_layout);
        // Order matters: the first request reads mServerM and parser from initbase, setListeners
        // installs blankView as the empty view, and the skin and listeners need the views found in
        // setViews.
        initbase();
        initBlankView();
        setViews();
        setListeners();
        changeSkin();
        // onResume runs right after this and finds isExeNews set, so it does not send a second
        // request.
        exeNewsDatas();
    }

    private void changeSkin() {
        // The night-skin flag for the background is read from BaseConfig.IS_NIGHT_SKIN on each
        // call.
        ChangeSkinUtils.getInstance(context).changeTitleBar(tv_status_bar, rl_title_bar, ib_back);
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(my_stock_news_layout, BaseConfig.IS_NIGHT_SKIN);
    }

    /**
     * 初始化基础信息
     */
    private void initbase() {
        pageNum = 1;
        // The server manager and parser are created once and reused by every later request.
        if (mServerM == null) {
            mServerM = ServerManager.getInstance();
        }

        if (parser == null){
            parser = new INewsServiceParser();
        }
    }


    /**
     * 空布局
     */
    private void initBlankView() {
        // Inflated with no parent; setListeners hands it to the pull-to-refresh list as its empty
        // view.
        blankView = LayoutInflater.from(context).inflate(
                R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        // All three start hidden; each callback reveals either the blank image or the fail image,
        // together with the message.
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only the channel response sets isHasLoadData, so in tag mode every resume asks again;
        // exeNewsDatas ignores the call while a request is running.
        if (!isHasLoadData) {
            exeNewsDatas();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only hides the loading view; a request already sent is not cancelled.
        endLoading();
    }

    /**
     * 请求意图
     */
    private void exeNewsDatas() {
        // Only one request runs at a time, except that a refresh supersedes a running one. Every
        // callback path, success or error, must set isExeNews back to false, or no further page
        // or refresh will ever load.
        if(isExeNews) {
            return;
        }
        isExeNews = true;

        if(type == 2) {
            execTagNews();  //标签列表
        }else {
            execChannelNews();  //频道列表
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        endLoading();
        // 加载动画
        final AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoading
                .getDrawable();
        animationDrawable.stop();
    }

    /**
     * 设置Views
     */
    private void setViews() {
        my_stock_news_layout = (RelativeLayout) findViewById(R.id.my_stock_news_layout);
        ib_back = (ImageView) findViewById(R.id.ib_back);
        tittleName = (TextView) findViewById(R.id.tv_title);
        //皮肤
        tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);
        rl_title_bar = (RelativeLayout) findViewById(R.id.rl_title_bar);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mFooterLayout = LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, null);
        pulldown_footer_text = (TextView) mFooterLayout.findViewById(R.id.pull_to_load_footer_hint_textview);
        pulldown_footer_loading = (ProgressBar) mFooterLayout.findViewById(R.id.pull_to_load_footer_progressbar);

        // 加载
        pulldown_footer_text.setText("");
        pulldown_footer_loading.setVisibility(View.GONE);

        // The footer is added before setAdapter, because older ListView versions reject
        // addFooterView once an adapter is set.
        mPullRefreshListView.getRefreshableView().addFooterView(mFooterLayout);
        mPullRefreshListView.getRefreshableView().setDivider(null);
        mListView = mPullRefreshListView.getRefreshableView();

        // The adapter gets the same Vector that the callbacks fill.
        mOptionalAdapter = new MyStockNewsAdapter(context, mNewsList);

        MarketsUtils.setShowRefreshMsg(mPullRefreshListView);
        mListView.setAdapter(mOptionalAdapter);

        // 加载动画
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        final AnimationDrawable animationDrawable = (AnimationDrawable) mIvLoading.getDrawable();
        // The animation runs from here until onStop; showLoading and endLoading only change the
        // view's visibility.
        animationDrawable.start();

    }

    /**
     * 设置监听
     */
    private void setListeners() {
        ib_back.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                blankView.setVisibility(View.VISIBLE);
                // The last page is totalNum / PAGE_SIZE rounded up. With 150 and 20: 150 % 20 is
                // 10 and 150 / 20 is 7, so pages 1 to 7 ask for more, and at page 8 the footer
                // shows the end text. With 140: 140 / 20 is 7, so page 7 is already the last.
                if (totalNum % PAGE_SIZE == 0) {
                    if (pageNum == totalNum / PAGE_SIZE) {
                        loadDataCompleteState();
                        // Posted rather than called directly, so the refresh view finishes after
                        // this listener returns.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshListView.onRefreshComplete();
                            }
                        });
                    } else if (pageNum > totalNum / PAGE_SIZE) {
                        loadDataCompleteState();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshListView.onRefreshComplete();
                            }
                        });
                    } else {
                        // The footer shows the loading text even while a request is running; only
                        // the page increment and the request wait for isExeNews to clear.
                        loadingMoreDataState();
                        if (!isExeNews) {
                            // Incremented before the request so that it carries the next page;
                            // onError steps it back if that page fails.
                            pageNum++;
                            exeNewsDatas();
                        }
                    }
                } else {
                    if (pageNum > totalNum / PAGE_SIZE) {
                        loadDataCompleteState();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mPullRefreshListView.onRefreshComplete();
                            }
                        });
                    } else {
                        loadingMoreDataState();
                        if (!isExeNews) {
                            pageNum++;
                            exeNewsDatas();
                        }
                    }
                }
                blankView.setVisibility(View.GONE);
            }
        });
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                endLoading();
                // The time of this refresh, shown as the last-updated label on the pull header.
                String label = DateUtils.formatDateTime(
                        context,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Restarting at page 1 makes the next response replace the list instead of
                // appending to it. A request still running is superseded, and its response,
                // whose page no longer matches pageNum, is ignored.
                pageNum = 1;
                lastId = "0";
                isExeNews = false;
                exeNewsDatas();
            }
        });
        // The wrapper shows blankView while the adapter has no rows.
        mPullRefreshListView.setEmptyView(blankView);
    }


    /**
     * 正在加载更多的切换状态
     */
    private void loadingMoreDataState() {
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_MORE);
        mFooterLayout.setVisibility(View.VISIBLE);
        // Load-more state: footer and spinner both visible.
        pulldown_footer_loading.setVisibility(View.VISIBLE);
    }

    /**
     * 加载失败的切换状态
     */
    private void loadingDataErroState() {
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR4);
        mFooterLayout.setVisibility(View.VISIBLE);
        // Error state: the footer stays visible with the error text and no spinner.
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    /**
     * 加载完成的切换状态
     */
    private void loadDataCompleteState() {
        // Leaves the footer's visibility unchanged and changes only its text and spinner.
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    /**
     * 清除切换状态
     */
    private void cleanLoadDataState() {
        // Hides the whole footer, text and spinner together.
        mFooterLayout.setVisibility(View.GONE);
    }

    /**
     * 获取频道新闻列表
     */
    private void execChannelNews() {
        RequestChannelNews channelNews = new RequestChannelNews();
        channelNews.m_cid = cid;
        channelNews.m_page = pageNum;
        // Captured so that both callbacks can drop their result if a refresh or another page
        // request changed pageNum after this request was sent.
        final int page = pageNum;
        channelNews.m_sumlen = 20;
        // Page 1 sends an empty lastId, even after a refresh set it to "0"; later pages send the
        // lastId taken from the previous channel response.
        if(pageNum == 1){
            lastId = "";
        }
        // The URL fields are read from the request that AccountUtils.putSession returns, and that
        // same object is also passed to append.
        RequestChannelNews request = AccountUtils.putSession(context, channelNews);
        String url = new UrlBuilder().setHost(mServerM.getNewsServer3())
                .setPath("/jybapp/news/channel_news")
                .append("cid", request.m_cid)
                .append("page", String.valueOf(request.m_page))
                .append("num", String.valueOf(request.m_pageNumber))
                .append("sumlen", String.valueOf(request.m_sumlen))
                .append("lastId", lastId)
                .append(request)
                .build();
        LogUtil.e(TAG, "获取频道新闻列表@url:" + url);
        OkHttpUtils.get().
                url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (page != pageNum) return;
                        // Stepping back lets the next last-row event ask for the failed page
                        // again; page 1 stays at 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        mPullRefreshListView.onRefreshComplete();
                        isExeNews = false;
                        endLoading();
                        // The footer shows the error text, and the empty view switches to the fail
                        // image in case the list has no rows.
                        loadingDataErroState();
                        blankImage.setVisibility(View.GONE);
                        failImage.setVisibility(View.VISIBLE);
                        TvMessage.setVisibility(View.VISIBLE);
                        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (page != pageNum) return;
                        isHasLoadData = true;
                        ResponseChannelNews responseChannelNews = getResponseChannelBean(response);
                        // Taken even when parsing failed, in which case it comes from a
                        // default-constructed response.
                        lastId = responseChannelNews.lastId;
                        // Checked before page 1 clears the list, so the no-news text appears only
                        // when the list was already empty and this page brought nothing.
                        if(mNewsList.size() ==0 && responseChannelNews.m_news.size() == 0){
                            blankImage.setVisibility(View.VISIBLE);
                            failImage.setVisibility(View.GONE);
                            TvMessage.setVisibility(View.VISIBLE);
                            TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_CHANNEL_NO_NEWS);
                        }
                        // Page 1 replaces the list and later pages append to it.
                        if (pageNum == 1) {
                            mNewsList.clear();
                        }
                        totalNum = responseChannelNews.m_totalNum;
                        Vector<NewsInList> data = responseChannelNews.m_news;
                        mNewsList.addAll(data);
                        isExeNews = false;
                        endLoading();
                        // The adapter update is posted; refreshUI also ends the pull-refresh
                        // animation.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshUI(mNewsList);
                            }
                        });
                    }
                });
    }

    /**
     * 获取标签新闻列表
     */
    private void execTagNews() {
        // The centre spinner is shown only when no rows are displayed yet; later pages rely on the
        // footer instead.
        endLoading();
        if (mNewsList.size() == 0){
            showLoading();
        }
        RequstLabelNews labelNews = new  RequstLabelNews();
        try {
            // Every Java platform must support UTF-8, so the catch is not expected to run; if it
            // did, the previous urlId would be sent.
            urlId = URLEncoder.encode(cid,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        labelNews.m_tid = urlId;
        labelNews.m_page = pageNum;
        final int page = pageNum;
        labelNews.m_sumlen = 20;
        RequstLabelNews request = AccountUtils.putSession(context, labelNews);
        // Unlike the channel URL, this one carries the session request's uid and no lastId.
        String url = new UrlBuilder().setHost(mServerM.getNewsServer3())
                .setPath("/jybapp/news/tag_news")
                .append("uid", request.m_userId)
                .append("tid", request.m_tid)
                .append("page", String.valueOf(request.m_page))
                .append("num", String.valueOf(request.m_pageNumber))
                .append("sumlen", String.valueOf(request.m_sumlen))
                .append(request)
                .build();
        LogUtil.e(TAG, "获取标签新闻列表@url:" + url);
        OkHttpUtils.get().
                url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (page != pageNum) return;
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        mPullRefreshListView.onRefreshComplete();
                        isExeNews = false;
                        endLoading();
                        blankImage.setVisibility(View.GONE);
                        failImage.setVisibility(View.VISIBLE);
                        TvMessage.setVisibility(View.VISIBLE);
                        TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (page != pageNum) return;
                        final ResponseLabelNews datas = getResponseLabelBean(response);
                        // Ends the pull-refresh animation right away; the posted refreshUI calls
                        // it again after updating the adapter.
                        mPullRefreshListView.onRefreshComplete();
                        if (mNewsList.size() == 0 && datas.m_news.size() == 0) {
                            blankImage.setVisibility(View.VISIBLE);
                            failImage.setVisibility(View.GONE);
                            TvMessage.setVisibility(View.VISIBLE);
                            TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_CHANNEL_NO_NEWS);
                        }
                        if (pageNum == 1) {
                            mNewsList.clear();
                        }
                        Vector<NewsInList> newsInLists = datas.m_news;
                        totalNum = datas.m_totalNum;
                        mNewsList.addAll(newsInLists);
                        // Unlike the channel path, isHasLoadData is left unchanged here.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshUI(mNewsList);
                            }
                        });
                        isExeNews = false;
                        endLoading();
                    }
                });
    }

    private void refreshUI(Vector<NewsInList> mNewsList) {
        // Receives the same Vector the adapter already holds, after the callback has cleared it or
        // appended to it.
        mOptionalAdapter.setDatas(mNewsList);
        if (mPullRefreshListView != null) {
            mPullRefreshListView.onRefreshComplete();
        }
    }

    /**
     * Falls back to a default-constructed response when parsing throws JSONException or returns
     * null, so the callbacks read its fields without a null check.
     */
    @NonNull
    private ResponseChannelNews getResponseChannelBean(String response) {
        LogUtil.e(TAG, "获取新闻频道列表的结果@" + response);
        ResponseChannelNews channelNews = new ResponseChannelNews();
        try {
            channelNews = parser.parseChannelNews(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (channelNews == null) {
            channelNews = new ResponseChannelNews();
        }
        return channelNews;
    }

    /**
     * Same fallback as getResponseChannelBean, but the raw response is not logged.
     */
    @NonNull
    private ResponseLabelNews getResponseLabelBean(String response) {
        ResponseLabelNews labelNews = new  ResponseLabelNews();
        try {
            labelNews = parser.parseLabelNews(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (labelNews == null) {
            labelNews = new ResponseLabelNews();
        }
        return labelNews;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row id, not the position, indexes mNewsList because the position also counts header
        // rows; header and footer rows report a negative id and are skipped. This relies on the
        // adapter's item ids matching indices in mNewsList.
        if (l < 0){
            return;
        }
        NewsInList dataBean = mNewsList.get((int) l);
        NewsDetailActivity.intentMe(context, dataBean);
    }

    /**
     * 显示加载UI
     */
    public void showLoading() {
        // mIvLoading is null until setViews runs, so the check lets this public method be called
        // at any time.
        if (mIvLoading != null) {
            mIvLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 收起
     */
    public void endLoading() {
        // Only hides the view; the animation keeps running until onStop stops it.
        if (mIvLoading != null) {
            mIvLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this activity as its click listener.
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }
}
