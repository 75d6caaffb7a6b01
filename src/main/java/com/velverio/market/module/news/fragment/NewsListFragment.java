/*
 * Shows a paged, pull-to-refresh list of news for one channel or tag id, fetched over HTTP and
 * marked against read-news records kept in a local database. The arguments from newInstance give
 * the id and the request kind. exeNewsDatas picks the channel or the tag request and is guarded by
 * isExeNews, so only one request runs at a time. Each response fills mNewsList, a Vector shared by
 * both adapters: page 1 replaces its contents and later pages append. The response also updates
 * totalNum for paging and posts refreshUI, which marks read items and pushes the data only while
 * the fragment is resumed. Pulling down reloads page 1, and reaching the last row loads the next
 * page until totalNum is covered.
 */
package com.velverio.market.module.news.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdevan.comm.db.bean.NewsEntity;
import com.evdevan.comm.db.service.NewsDBService;
import com.evdevan.comm.event.ChangeSkinEvent;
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
import com.velverio.market.module.news.activity.NewsDetailActivity;
import com.velverio.market.module.news.adapter.NewsLyAdapter;
import com.velverio.market.module.news.adapter.NewsLyOptionalAdapter;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * Acts as its own item-click listener for the list, and overrides the onPageSelected hook of
 * NewsPageFragment for lazy loading.
 */
public class NewsListFragment extends NewsPageFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = "NewsListFragment";
    /**
     * Channel or tag id read from the arguments; channel requests send it as cid, and tag requests
     * send it URL-encoded as tid.
     */
    private String cid = ""; //默认为空
    /**
     * Only NEWS_TAG_TAGNEWS selects the tag request; any other value, including 0 when the
     * argument is missing, selects the channel request.
     */
    private int type = 1;
    /**
     * Set by exeNewsDatas and cleared only in the request callbacks, so while it is true new
     * loads, pull-to-refresh and paging are all skipped.
     */
    public boolean isExeNews = false;
    private static String m_currentTitle;

    private LinearLayout ll_layout;
    /**
     * 频道类型
     */
    public static final int NEWS_TAG_CHANNEL = 1;
    public static final int NEWS_TAG_TAGNEWS = 2;
    /**
     * Used only in the last-item paging arithmetic, while both requests send a fixed sumlen of 20.
     */
    public static int PAGE_SIZE = 20;
    private static int ZXPosion;
    //request var
    private int pageNum = 1;
    /**
     * Acts as the paging bound until the first response replaces it with the server total; with
     * 150 and PAGE_SIZE 20, pages 1 to 8 are fetched.
     */
    private int totalNum = 150;// 总条数

    private String urlId = "";

    /**
     * Created with the fragment and bound to that thread's looper; it is used to post refreshUI
     * after a response and onRefreshComplete when no more pages remain.
     */
    private Handler mHandler = new Handler();
    ServerManager mServerM;
    private LayoutInflater inflater;
    private PullToRefreshListView mPullRefreshListView;
    private ListView mListView;
    private View mFooterLayout;
    private ImageView mIvLoading;
    private ImageView blankImage;
    private ImageView failImage;
    private TextView TvMessage;
    private TextView pulldown_footer_text;
    private ProgressBar pulldown_footer_loading;
    private NewsLyAdapter madapter;

    private NewsLyOptionalAdapter mOptionalAdapter;

    INewsServiceParser parser;
    private ArrayList<String> readedNewsId;
    private View blankView;
    /**
     * The same Vector instance is given to both adapters, and onItemClick indexes into it, so it
     * must be modified in place and never reassigned.
     */
    private Vector<NewsInList> mNewsList = new Vector<NewsInList>();
    /**
     * Paging cursor returned by the last channel response and sent back with the next channel
     * request.
     */
    private String lastId = "0";
    /**
     * Set once a response reaches the success path; until then onResume and onPageSelected retry
     * the load.
     */
    private boolean isHasLoadData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        cid = getArguments().getString("cid");
        type = getArguments().getInt("type");
        LogUtil.e(TAG, cid + "onAttach");
        pageNum = 1;
        if (mServerM == null)
            mServerM = ServerManager.getInstance();
        if (parser == null)
            parser = new INewsServiceParser();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.news_fragment_ly, container, false);
        initBlankView();
        initBase();
        setViews(v);
        changeSkin();
        setListeners();
        exeNewsDatas();
        return v;
    }

    /**
     * 初始化参数
     */
    private void initBase() {
        // onCreateView can run again for the same instance, and EventBus throws if a subscriber
        // registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Rebuilds readedNewsId from the database on each call; a null result from the database leaves
     * the list empty, so no item gets marked as read.
     */
    private void getReadedNews() {
        synchronized (this) {
            LogUtil.i("getReadedNews", "getReadedNews");
            readedNewsId = new ArrayList<String>();
            readedNewsId.clear();
            List<NewsEntity> allReadedNewsByUID = NewsDBService.getInstance().getAllReadedNewsByUID(context);
            if (allReadedNewsByUID != null) {
                for (NewsEntity newsEntity : allReadedNewsByUID) {
                    String newsid = newsEntity.getNewsid();
                    readedNewsId.add(newsid);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in initBase, so skin events keep arriving for the whole
        // fragment lifetime.
        EventBus.getDefault().unregister(this);
    }

    private void changeSkin() {
        // madapter is still null if this runs before setViews.
        if (madapter != null) {
            madapter.changeSkins();
        }
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(ll_layout, BaseConfig.IS_NIGHT_SKIN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSkinEvent(ChangeSkinEvent event) {
        changeSkin();
    }

    /**
     * Builds the detached empty/error view with all three parts hidden; setListeners makes it the
     * list's empty view, and each callback shows either the blank or the fail image with a
     * message.
     */
    private void initBlankView() {
        inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both responses set isHasLoadData, so exeNewsDatas runs on resume only until a first
        // load succeeds. The isExeNews guard keeps this to one request at a time. Once data is
        // loaded, resuming only re-applies read marks to the kept list.
        if (!isHasLoadData) {
            exeNewsDatas();
        } else {
            if (mNewsList == null || mNewsList.isEmpty()) {
                return;
            }
            refreshUI(mNewsList);
        }
    }

    @Override
    public void onPause() {
        // Like onStop and onDetach, this only stops the spinner; a request already in flight still
        // runs its callback.
        super.onPause();
        endLoading();
    }

    private void exeNewsDatas() {
        // Keeps a second request from starting while one is in flight.
        if (isExeNews) {
            return;
        }
        isExeNews = true;
        if (type == NEWS_TAG_TAGNEWS) {
            execTagNews();
        } else {
            execChannelNews();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        pageNum = 1;
        endLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
        endLoading();
    }

    private void setViews(View fatherView) {
        ll_layout = (LinearLayout) fatherView.findViewById(R.id.ll_layout);
        // pull

        mPullRefreshListView = (PullToRefreshListView) fatherView.findViewById(R.id.pull_refresh_list);
        // Uses the inflater set by initBlankView; the footer starts with no text and a hidden
        // progress bar.
        mFooterLayout = inflater.inflate(R.layout.pull_to_load_footer, null);
        pulldown_footer_text = (TextView) mFooterLayout.findViewById(R.id.pull_to_load_footer_hint_textview);
        pulldown_footer_loading = (ProgressBar) mFooterLayout.findViewById(R.id.pull_to_load_footer_progressbar);
        pulldown_footer_text.setText("");
        pulldown_footer_loading.setVisibility(View.GONE);
        mPullRefreshListView.getRefreshableView().addFooterView(mFooterLayout);
        mPullRefreshListView.getRefreshableView().setDivider(null);
        MarketsUtils.setShowRefreshMsg(mPullRefreshListView);
        mListView = mPullRefreshListView.getRefreshableView();
        // Both adapters wrap mNewsList, but only madapter is attached to the list; refreshUI keeps
        // mOptionalAdapter in step.
        madapter = new NewsLyAdapter(getActivity(), mNewsList);
        mOptionalAdapter = new NewsLyOptionalAdapter(getActivity(), mNewsList);
        mListView.setAdapter(madapter);
        mIvLoading = (ImageView) fatherView.findViewById(R.id.iv_loading);
        initLoadingAnimation();
    }

    private void initLoadingAnimation() {
        // An animation is loaded only when none is attached, and endLoading clears it, so
        // showLoading loads it again before each display.
        if (mIvLoading.getAnimation() == null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), com.evdevan.comm.R.anim.jybbase_loading_anim);
            mIvLoading.setAnimation(animation);
        }
    }

    private void setListeners() {
        mListView.setOnItemClickListener(this);
        // 上拉加载更多

        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                blankView.setVisibility(View.VISIBLE);
                // && binds tighter than ||. With totalNum 150: 150 % 20 is 10, so only pageNum > 7
                // ends paging, and page 8 is still fetched. With totalNum 140, the remainder is 0,
                // so paging stops once pageNum reaches 7.
                if (totalNum % PAGE_SIZE == 0 && pageNum == totalNum / PAGE_SIZE || pageNum > totalNum / PAGE_SIZE) {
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
                        // pageNum advances only when a request actually starts, and a failed
                        // request rolls it back in onError.
                        pageNum++;
                        exeNewsDatas();
                    }
                }
                blankView.setVisibility(View.GONE);
            }
        });

        // 下拉刷新，这里主要负责新闻列表下拉刷新
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Empty lastId for page 1 is set in execChannelNews, so the "0" below is replaced
                // for channel requests.
                endLoading();
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A pull during a running request is dropped; that request's callback completes
                // the refresh.
                if (isExeNews) {
                    return;
                }
                pageNum = 1;
                lastId = "0";
                exeNewsDatas();
            }

        });

        // The empty view shows the blank or failure state that the callbacks set whenever the list
        // has no rows.
        mPullRefreshListView.setEmptyView(blankView);
    }

    /**
     * 将listview下方显示设置为读取更多数据
     */
    private void loadingMoreDataState() {
        // Footer text and spinner shown while the next page loads.
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                .BASE_LOAD_MORE);
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_loading.setVisibility(View.VISIBLE);
    }

    /**
     * Footer state after a failed page; only the channel request's onError uses it.
     */
    private void loadingDataErroState() {
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                .BASE_NET_WORK_ERROR4);
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_loading.setVisibility(View.GONE);

    }

    /**
     * 显示数据已经全部加载完毕
     */
    private void loadDataCompleteState() {
        // Footer visibility is left unchanged; only the text and the spinner change.
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                .BASE_LAST_DATA);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    /**
     * 清空listview下放的显示状态
     */
    private void cleanLoadDataState() {
        mFooterLayout.setVisibility(View.GONE);
    }

    private void execChannelNews() {
        // 设置请求参数
        if (mNewsList.size() == 0) {
            showLoading();
        } else {
            endLoading();
        }

        //获取频道新闻列表
        RequestChannelNews requestChannelNews = new RequestChannelNews();
        requestChannelNews.m_cid = cid;
        requestChannelNews.m_page = pageNum;
        requestChannelNews.m_sumlen = 20;
        // Page 1 sends an empty cursor; later pages send the lastId from the previous response.
        if (pageNum == 1) lastId = "";

        // putSession returns the request with session fields set, and append(requestChannelNews)
        // copies them into the query.
        requestChannelNews = AccountUtils.putSession(context, requestChannelNews);

        String url = new UrlBuilder().setHost(mServerM.getNewsServer3()).setPath("/jybapp/news/channel_news")
                .append("cid", requestChannelNews.m_cid)
                .append("page", String.valueOf(requestChannelNews.m_page))
                .append("num", String.valueOf(requestChannelNews.m_pageNumber))
                .append("sumlen", String.valueOf(requestChannelNews.m_sumlen))
                .append("lastId", lastId)
                .append(requestChannelNews)
                .build();

        LogUtil.e(TAG, "获取频道新闻列表@url:" + url);

        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("newstime", cid + "fail");
                blankImage.setVisibility(View.GONE);
                failImage.setVisibility(View.VISIBLE);
                if (BaseConfig.IS_NIGHT_SKIN) {
                    failImage.setImageResource(R.drawable.base_error_no_signal_dark);
                } else {
                    failImage.setImageResource(R.drawable.base_error_no_signal_light);
                }
                TvMessage.setVisibility(View.VISIBLE);
                TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                        .BASE_NET_WORK_ERROR3);
                mPullRefreshListView.onRefreshComplete();
                Log.e("failnews", "Exception = " + e.toString());
                // Rolls back the increment made by the last-item listener, so scrolling to the end
                // again retries the same page.
                if (pageNum > 1) pageNum--;
                isExeNews = false;

                endLoading();
                loadingDataErroState();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("获取目标请求数据:>>>>>>>>>>>", response);
                LogUtil.i("newstime", cid + "success");
                ResponseChannelNews responseChannelNews = getResponseChannelBean(response);
                // A parse failure is sent through onError, so it gets the same error view, page
                // rollback and isExeNews reset as a network failure.
                if (responseChannelNews == null) {
                    onError(null, new JSONException("unparsable channel news"), id);
                    return;
                }
                isHasLoadData = true;
                lastId = responseChannelNews.lastId;
                // The empty state shows only when the list is empty, the response has no news, and
                // the response cid matches this fragment or is blank; a response naming another
                // channel leaves the view alone.
                if (mNewsList.size() == 0 && responseChannelNews.m_news.size() == 0 && (TextUtils.equals(responseChannelNews.m_cid, cid) || TextUtils.isEmpty(responseChannelNews.m_cid))) {
                    if (BaseConfig.IS_NIGHT_SKIN) {
                        blankImage.setImageResource(R.drawable.base_empty_wolun_dark);
                    } else {
                        blankImage.setImageResource(R.drawable.base_empty_wolun_light);
                    }
                    blankImage.setVisibility(View.VISIBLE);
                    failImage.setVisibility(View.GONE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                            .BASE_CHANNEL_NO_NEWS);
                }
                // A page-1 response, from a first load or a pull-to-refresh, replaces the list
                // instead of appending to it.
                if (pageNum == 1) {
                    mNewsList.clear();
                }
                // The server total becomes the paging bound checked in onLastItemVisible.
                totalNum = responseChannelNews.m_totalNum;
                mNewsList.addAll(responseChannelNews.m_news);
                isExeNews = false;
                endLoading();
                // Posted rather than called directly, so the adapters update after this callback
                // returns.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshUI(mNewsList);
                    }
                });
            }

        });

    }


    private void execTagNews() {
        // Unlike channel requests, the spinner is shown only when the list is empty and is stopped
        // first otherwise.
        endLoading();
        if (mNewsList.size() == 0) {
            showLoading();
        }
        RequstLabelNews requstLabelNews = new RequstLabelNews();
        try {
            // UTF-8 is a charset Java always supports, so the encoded id is always produced.
            urlId = URLEncoder.encode(cid, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        requstLabelNews.m_tid = urlId;
        requstLabelNews.m_page = pageNum;
        requstLabelNews.m_sumlen = 20;
        requstLabelNews = AccountUtils.putSession(context, requstLabelNews);
        String url = new UrlBuilder().setHost(mServerM.getNewsServer3()).setPath("/jybapp/news/tag_news")
                .append("uid", requstLabelNews.m_userId)
                .append("tid", requstLabelNews.m_tid)
                .append("page", String.valueOf(requstLabelNews.m_page))
                .append("num", String.valueOf(requstLabelNews.m_pageNumber))
                .append("sumlen", String.valueOf(requstLabelNews.m_sumlen))
                .append(requstLabelNews)
                .build();

        LogUtil.e(TAG, "获取标签新闻列表@url:" + url);

        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("newstime", cid + "failTag");
                if (BaseConfig.IS_NIGHT_SKIN) {
                    failImage.setImageResource(R.drawable.base_error_no_signal_dark);
                } else {
                    failImage.setImageResource(R.drawable.base_error_no_signal_light);
                }
                blankImage.setVisibility(View.GONE);
                failImage.setVisibility(View.VISIBLE);
                TvMessage.setVisibility(View.VISIBLE);
                TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                        .BASE_NET_WORK_ERROR3);
                mPullRefreshListView.onRefreshComplete();
                // Same page rollback and flag reset as the channel request, so paging can retry.
                if (pageNum > 1) pageNum--;
                isExeNews = false;
                endLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.i("newstime", cid + "successTag");
                // Set before parsing; because getResponseLabelBean never returns null, an
                // unparsable body counts as a successful load of an empty result.
                isHasLoadData = true;
                ResponseLabelNews responseLabelNews = getResponseLabelBean(response);
                mPullRefreshListView.onRefreshComplete();
                // Unlike the channel path, no id match is checked before showing the empty state.
                if (mNewsList.size() == 0 && responseLabelNews.m_news.size() == 0) {
                    if (BaseConfig.IS_NIGHT_SKIN) {
                        blankImage.setImageResource(R.drawable.base_empty_wolun_dark);
                    } else {
                        blankImage.setImageResource(R.drawable.base_empty_wolun_light);
                    }
                    blankImage.setVisibility(View.VISIBLE);
                    failImage.setVisibility(View.GONE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext)
                            .BASE_CHANNEL_NO_NEWS);
                }
                if (pageNum == 1) {
                    mNewsList.clear();
                }

                Vector<NewsInList> newsList = responseLabelNews.m_news;
                totalNum = responseLabelNews.m_totalNum;
                mNewsList.addAll(newsList);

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

    /**
     * 刷新UI，仅在页面处于resumed状态时更新列表数据
     */
    private void refreshUI(Vector<NewsInList> newsChannels) {
        // While not resumed, new rows still sit in the shared mNewsList; onResume calls refreshUI
        // again to mark and push them.
        if (isResumed()) {
            getReadedNews();
            for (int i = 0; i < newsChannels.size(); i++) {
                NewsInList item = newsChannels.get(i);
                String m_nid = item.m_nid;
                // Items are only ever set to read here, never cleared, so a mark stays on the item
                // for the life of the list.
                if (readedNewsId.contains(m_nid)) {
                    item.isReaded = true;
                }
            }
            // Both adapters receive the same Vector instance they were built with.
            madapter.setDatas(newsChannels);
            mOptionalAdapter.setDatas(newsChannels);
        }
        // Ends any pull-to-refresh animation even when the list is not updated.
        if (mPullRefreshListView!=null) {
            mPullRefreshListView.onRefreshComplete();
        }
    }

    /**
     * 解析频道新闻
     */
    @Nullable
    private ResponseChannelNews getResponseChannelBean(String response) {
        LogUtil.e(TAG, "获取新闻频道列表的结果@" + response);
        // This placeholder is always replaced, either by the parser result or by the early return.
        ResponseChannelNews channelNews = new ResponseChannelNews();
        try {
            channelNews = parser.parseChannelNews(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // A parse error gives null to the caller; a parser that returns null gives an empty object.
        if (channelNews == null) {
            channelNews = new ResponseChannelNews();
        }
        return channelNews;
    }

    /**
     * 解析标签新闻
     */
    @NonNull
    private ResponseLabelNews getResponseLabelBean(String response) {
        // Unlike the channel parser helper, a JSON error is only printed, and the result is never
        // null.
        ResponseLabelNews noticeNews;
        noticeNews = new ResponseLabelNews();
        try {
            noticeNews = parser.parseLabelNews(response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (noticeNews == null) {
            noticeNews = new ResponseLabelNews();
        }
        return noticeNews;
    }


    @Override
    public void onPageSelected() {
        if (!isHasLoadData) {
            exeNewsDatas();
        }
    }

    /**
     * 创建NewsListFragment的实例
     *
     * @return NewsListFragment的实例
     */
    public static NewsListFragment newInstance(String cid, int position, int type, String tabName) {
        // Both fields are static, so each call overwrites them for every instance.
        m_currentTitle = tabName;
        ZXPosion = position;
        Bundle args = new Bundle();
        args.putString("cid", cid);
        args.putInt("position", position);
        args.putInt("type", type);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // HeaderViewListAdapter reports id -1 for header and footer rows, so those clicks are
        // ignored.
        if (id < 0) return;
        // The id is used as an index into mNewsList, so the adapter's item ids must match list
        // positions.
        NewsInList temp = mNewsList.get((int) id);
        // The read record is saved before opening the detail screen, so the next refreshUI marks
        // this item.
        NewsDBService.getInstance().addReadedMessage(context, temp.m_time, temp.m_nid);
        NewsDetailActivity.intentMe(getActivity(), temp);

    }

    //    刷新
    public void showLoading() {
        if (mIvLoading != null) {
            // Loads the animation again because endLoading clears it.
            initLoadingAnimation();
            mIvLoading.setVisibility(View.VISIBLE);
        }
    }

    public void endLoading() {
        if (mIvLoading != null) {
            // Clears the animation as well as hiding the view, so it does not keep running
            // off-screen.
            mIvLoading.clearAnimation();
            mIvLoading.setVisibility(View.GONE);
        }
    }


}
