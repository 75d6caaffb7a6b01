/*
 * Shows one paged, pull-to-refresh list of news items for either a channel or a tag, fetched over
 * HTTP. newInstance stores cid, position and type as arguments, which onAttach reads back;
 * onCreateView builds the views and makes the first request, and onResume and onPageSelected may
 * request again. exeNewsDatas lets only one request run at a time through isExeNews and picks the
 * tag or channel path by type. Each response clears mNewsList on page 1, appends the new items,
 * stores totalNum for the paging check, and posts refreshUI to hand the shared list to both
 * adapters. Scrolling to the end fetches the next page, and pulling down starts again from page 1.
 */
package com.velverio.market.module.news.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;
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
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Vector;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class NewsListOptionalFragment extends NewsPageFragment implements AdapterView.OnItemClickListener {
    public static final String       TAG         = NewsListOptionalFragment.class.getSimpleName();
    /**
     * Used only in the last-page check, which divides totalNum by it; requests send their own page
     * size of 20 as sumlen.
     */
    public static       int          PAGE_SIZE   = 20;
    /**
     * Static, so newInstance overwrites it for every instance, and it holds the title from the
     * most recent call.
     */
    private static      String       m_currentTitle;
    private static      int          ZXPosion;
    /**
     * Channel id or tag name from the arguments; the tag path URL-encodes it into urlId first.
     */
    private             String       cid         = "";
    private             ImageView    failImage;
    private             ImageView    blankImage;
    private             TextView     TvMessage;
    /*是否正在请求数据*/
    public              boolean      isExeNews   = false;
    /*是否加载过,如果加载过,则不需要在onresume中再次加载*/
    private             boolean      isHasLoadData;
    /*当前加载的页数*/
    private             int          pageNum     = 1;
    @Deprecated
    private             int          position    = 0;
    private             Handler      mHandler    = new Handler();
    private             LinearLayout ll_layout;
    private             int          type        = 1;     // 接口类型 1对应Channel类型 2对应Tag类型;
    private             TextView pulldown_footer_text;
    private             ProgressBar pulldown_footer_loading;
    /**
     * Item total from the server, replaced by each successful response; the value here only
     * applies until the first response arrives.
     */
    private             int totalNum = 150;
    /**
     * Keeps its previous value if encoding throws, so the tag request then reuses the last encoded
     * id.
     */
    private             String urlId = "";
    INewsServiceParser parser;
    private ImageView mIvLoading;

    ServerManager mServerM;

    private ListView                   mListView;
    private PullToRefreshListView      mPullRefreshListView;
    private NewsLyAdapter              madapter;
    private NewsLyOptionalAdapter      mOptionalAdapter;
    /**
     * Shared by both adapters and indexed by onItemClick; the response callbacks clear and append
     * to this same instance rather than replacing it.
     */
    private Vector<NewsInList>         mNewsList   = new Vector<NewsInList>();
    private View                       mFooterLayout;
    /**
     * Paging cursor sent only with channel requests: pull refresh sets it to "0", execChannelNews
     * replaces that with "" on page 1, and each channel response stores the server's value for the
     * next page.
     */
    private String                     lastId      = "0";
    private View                       blankView;
    private LayoutInflater             inflater;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments must have been set, as newInstance does; a fragment created without them fails
        // here.
        this.cid = getArguments().getString("cid");
        this.position = getArguments().getInt("position");
        this.type = getArguments().getInt("type");
        LogUtil.e(TAG, this.cid + "onAttach");
        // Re-attaching starts from page 1 again, so a new view does not continue from an old page
        // number.
        this.pageNum = 1;

        if (mServerM == null) {
            mServerM = ServerManager.getInstance();
        }
        if (parser == null) {
            parser = new INewsServiceParser();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.e(TAG, this.cid + "onCreateView");
        initBase();
        View view = inflater.inflate(R.layout.news_fragment_ly, container, false);
        // Must run before setViews, which inflates the footer with the inflater field set here,
        // and before setListeners, which uses blankView as the empty view.
        initBlankView();

        setViews(view);
        // Needs ll_layout, so it comes after setViews.
        changeSkin();
        setListeners();
        exeNewsDatas();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSkinEvent(ChangeSkinEvent event) {
        changeSkin();
    }

    private void initBase() {
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void changeSkin(){
        // Null until setViews has run, since the skin event can arrive at any time after
        // registration.
        if (mOptionalAdapter != null) {
            mOptionalAdapter.changeSkins();
        }
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(ll_layout,BaseConfig.IS_NIGHT_SKIN);
    }

    private void initBlankView() {
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One view holds both the empty-list image and the network-failure image; all three
        // children start hidden, and each response or error decides which to show.
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank) ;
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail) ;
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content) ;
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A channel or tag response sets isHasLoadData, so resume requests again only until one
        // has arrived. Both paths go through the isExeNews guard.
        if (!isHasLoadData) {
            exeNewsDatas();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the spinner so it is not left visible when the fragment comes back.
        endLoading();
    }

    /**
     * 请求数据
     */
    private void exeNewsDatas() {
        // One request at a time: every onError and onResponse clears this flag, and until then
        // pull refresh, scrolling to the end, resume and page selection do not start another
        // request.
        if (isExeNews) {
            return;
        }
        isExeNews = true;

        // Any type other than 2 goes down the channel path.
        if (type == 2) {
            execTagNews();
        } else {
            execChannelNews();
        }
    }

    @Override
    public void onDetach() {
        LogUtil.e(TAG, this.cid + "onDetach");
        super.onDetach();
        this.pageNum = 1;
        endLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
        endLoading();
    }

    private void setViews(View view) {
        ll_layout = (LinearLayout) view.findViewById(R.id.ll_layout);
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        // Uses the field inflater from initBlankView, not the parameter of onCreateView.
        mFooterLayout = inflater.inflate(R.layout.pull_to_load_footer, null);
        pulldown_footer_text = (TextView) mFooterLayout.findViewById(R.id.pull_to_load_footer_hint_textview);
        pulldown_footer_loading = (ProgressBar) mFooterLayout.findViewById(R.id.pull_to_load_footer_progressbar);
        pulldown_footer_text.setText("");
        pulldown_footer_loading.setVisibility(View.GONE);
        // Added before setAdapter below, an order ListView required before API 19. The footer row
        // gets id -1, which onItemClick skips.
        mPullRefreshListView.getRefreshableView().addFooterView(mFooterLayout);
        mPullRefreshListView.getRefreshableView().setDivider(null);
        mListView = mPullRefreshListView.getRefreshableView();
        // madapter is never attached to the list, but refreshUI still gives it the same data as
        // mOptionalAdapter.
        madapter = new NewsLyAdapter(getActivity(), mNewsList);
        mOptionalAdapter = new NewsLyOptionalAdapter(getActivity(),mNewsList);
        MarketsUtils.setShowRefreshMsg(mPullRefreshListView);

        mListView.setAdapter(mOptionalAdapter);

        mIvLoading = (ImageView) view.findViewById(R.id.iv_loading);
        initLoadingAnimation();
    }

    private void initLoadingAnimation() {
        // Skips reloading when the view already has an animation.
        if(mIvLoading.getAnimation() == null){
            Animation anim = AnimationUtils.loadAnimation(getContext(), com.evdevan.comm.R.anim.jybbase_loading_anim);
            mIvLoading.setAnimation(anim);
        }
    }

    private void setListeners() {
        mListView.setOnItemClickListener(this);

        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                blankView.setVisibility(View.VISIBLE);
                // && binds tighter than ||, so the last page is the ceiling of totalNum /
                // PAGE_SIZE. For totalNum 45 the last page is 3: at pageNum 2, 45 % 20 is 5 and 2
                // is not above 2, so page 3 loads; at pageNum 3 the list is complete. For totalNum
                // 40, pageNum 2 already counts as complete.
                if (totalNum % PAGE_SIZE == 0 && pageNum == totalNum / PAGE_SIZE
                        || pageNum > totalNum / PAGE_SIZE) {
                    loadDataCompleteState();//已到最后一页
                    // Posted so onRefreshComplete runs after this listener has returned rather
                    // than inside it.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    });
                } else {
                    loadingMoreDataState();
                    // While a request is in flight the footer still shows loading, but the page is
                    // not advanced, so a fast scroll cannot skip a page.
                    if (!isExeNews) {
                        pageNum++;
                        exeNewsDatas();
                    }
                }
                blankView.setVisibility(View.GONE);
            }
        });

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                endLoading();
                String label = DateUtils.formatDateTime(NewsListOptionalFragment.this.getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // When a request is in flight, the refresh indicator stays until that request's
                // callback calls onRefreshComplete.
                if (isExeNews) {
                    return;
                }
                pageNum = 1;
                /*刷新时,把lastid改为0*/
                lastId = "0";
                // Page 1 replaces the list once its response arrives; the old rows stay on screen
                // until then.
                exeNewsDatas();
            }
        });

        // Shown by the list while its adapter has no rows.
        mPullRefreshListView.setEmptyView(blankView);
    }

    private void loadingMoreDataState() {
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_MORE);
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_loading.setVisibility(View.VISIBLE);
    }

    private void loadingDataErroState() {
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR4);
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    private void loadDataCompleteState() {
        // Changes only the text and spinner, so the footer keeps whatever visibility it had.
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    private void cleanLoadDataState() {
        mFooterLayout.setVisibility(View.GONE);
    }

    /**
     * Unlike the tag path, this path never shows the centered loading spinner.
     */
    private void execChannelNews() {
        RequestChannelNews request = new RequestChannelNews();
        request.m_cid = cid;
        request.m_page = pageNum;
        request.m_sumlen = 20;
        if (request.m_page == 1) {
            // Page 1 always sends an empty lastId, overriding the "0" set by pull refresh; later
            // pages send the lastId from the previous response.
            lastId = "";
        }


        // Adds session data to the request; append(request) below passes the request's fields into
        // the URL as well.
        request = AccountUtils.putSession(context, request);
        UrlBuilder b = new UrlBuilder().setHost(mServerM.getNewsServer3()).setPath("/jybapp/news/channel_news")
                .append("cid", request.m_cid).append("page", String.valueOf(request.m_page))
                .append("num", String.valueOf(request.m_pageNumber))
                .append("sumlen", String.valueOf(request.m_sumlen))
                .append("lastId", lastId)
                .append(request);

        String requestURL = b.build();
        LogUtil.e(TAG,"获取频道新闻列表@url:"+requestURL);
        // Both callbacks change views directly.
        OkHttpUtils.get().url(requestURL).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                mPullRefreshListView.onRefreshComplete();
                // Rolls back the page that failed, so the next scroll to the end asks for the same
                // page again; page 1 is never lowered.
                if (pageNum > 1) {
                    pageNum--;
                }
                isExeNews = false;
                endLoading();
                loadingDataErroState();
                blankImage.setVisibility(View.GONE);
                failImage.setVisibility(View.VISIBLE);
                if (BaseConfig.IS_NIGHT_SKIN) {
                    failImage.setImageResource(R.drawable.base_error_no_signal_dark);
                } else {
                    failImage.setImageResource(R.drawable.base_error_no_signal_light);
                }

                TvMessage.setVisibility(View.VISIBLE);
                TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
            }

            @Override
            public void onResponse(String s, int i) {
                isHasLoadData = true;
                ResponseChannelNews bean = getResponseChannelBean(s);
                // The next channel request for page 2 or beyond sends this value.
                lastId = bean.lastId;
                // Analytics events are logged only for three known channel ids, and only when
                // isTradeBook is true.
                if("ZXZX".equals(bean.m_cid)){//最新资讯, 记日志
                    if (MarketApplication.isTradeBook()) {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        MobclickAgent.onEventValue(getActivity(), "clickNews_Recommend", hashMap, 0);
                    }
                } else if("JRGZ".equals(bean.m_cid)){//今日关注, 记日志
                    if (MarketApplication.isTradeBook()) {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        MobclickAgent.onEventValue(getActivity(), "clickNews_Hot", hashMap, 0);
                    }
                } else if("WDZX".equals(bean.m_cid)){//我的资讯, 记日志
                    if (MarketApplication.isTradeBook()) {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        MobclickAgent.onEventValue(getActivity(), "clickNews_OwnChoose", hashMap, 0);
                    }
                }

                // The empty state is shown only when the list already held nothing and the
                // response brought nothing.
                if (mNewsList.size() == 0 && bean.m_news.size() == 0){
                    if (BaseConfig.IS_NIGHT_SKIN) {
                        blankImage.setImageResource(R.drawable.base_empty_no_choice_dark);
                    } else {
                        blankImage.setImageResource(R.drawable.base_empty_no_choice_light);
                    }
                    blankImage.setVisibility(View.VISIBLE);

                    failImage.setVisibility(View.GONE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_CHANNEL_NO_NEWS);
                }

                // 当是第一页, 清空数据
                if (pageNum == 1) {
                    mNewsList.clear();
                }

                // Drives the last-page check in the scroll listener.
                totalNum = bean.m_totalNum;
                mNewsList.addAll(bean.m_news);
                isExeNews = false;
                endLoading();
                // Posted so the adapters are updated after the callback returns, by which time
                // isExeNews is already cleared.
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
        // Clears any spinner first, then shows it again only for a first load, when there are no
        // rows to show.
        endLoading();
        if (mNewsList.size() == 0) {
            showLoading();
        }

        RequstLabelNews request = new RequstLabelNews();
        try {
            // UTF-8 is a charset every Java platform must support, so the catch does not run in
            // practice.
            urlId = URLEncoder.encode(cid, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        request.m_tid = urlId;
        request.m_page = pageNum;
        request.m_sumlen = 20;
        request = AccountUtils.putSession(context, request);
        // Tag requests carry uid and tid but no lastId, so they page by page number alone.
        UrlBuilder b = new UrlBuilder().setHost(mServerM.getNewsServer3()).setPath("/jybapp/news/tag_news")
                .append("uid", request.m_userId).append("tid", request.m_tid)
                .append("page", String.valueOf(request.m_page)).append("num", String.valueOf(request.m_pageNumber))
                .append("sumlen", String.valueOf(request.m_sumlen)).append(request);

        String requestURL = b.build();
        LogUtil.e(TAG,"获取标签新闻列表@url:"+requestURL);
        OkHttpUtils.get().url(requestURL).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

                if (BaseConfig.IS_NIGHT_SKIN) {
                    failImage.setImageResource(R.drawable.base_error_no_signal_dark);
                } else {
                    failImage.setImageResource(R.drawable.base_error_no_signal_light);
                }
                blankImage.setVisibility(View.GONE);
                failImage.setVisibility(View.VISIBLE);
                TvMessage.setVisibility(View.VISIBLE);
                TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR3);
                mPullRefreshListView.onRefreshComplete();
                // Same rollback as the channel path, so the failed page is retried on the next
                // scroll.
                if (pageNum > 1) {
                    pageNum--;
                }
                isExeNews = false;
                endLoading();
            }

            @Override
            public void onResponse(String s, int i) {
                ResponseLabelNews bean = getResponseLabelBean(s);
                isHasLoadData = true;
                // Called here and again in refreshUI once the posted update runs.
                mPullRefreshListView.onRefreshComplete();
                if (mNewsList.size() == 0 && bean.m_news.size() ==0){
                    if (BaseConfig.IS_NIGHT_SKIN) {
                        // Tag lists use a different empty image from channel lists; the message
                        // text is the same.
                        blankImage.setImageResource(R.drawable.base_empty_wolun_dark);
                    } else {
                        blankImage.setImageResource(R.drawable.base_empty_wolun_light);
                    }
                    blankImage.setVisibility(View.VISIBLE);
                    failImage.setVisibility(View.GONE);
                    TvMessage.setVisibility(View.VISIBLE);
                    TvMessage.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_CHANNEL_NO_NEWS);
                }

                // 当是第一页, 清空数据
                if(pageNum == 1){
                    mNewsList.clear();
                }
                Vector<NewsInList> newsInList = bean.m_news;
                totalNum = bean.m_totalNum;
                mNewsList.addAll(newsInList);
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

    private void refreshUI(Vector<NewsInList> newsMyselfList) {
        // While the fragment is not resumed, the adapters are not passed the new data; the refresh
        // indicator is still cleared below.
        if (isResumed()) {
            madapter.setDatas(newsMyselfList);
            mOptionalAdapter.setDatas(newsMyselfList);
        }
        if (mPullRefreshListView != null) {
            mPullRefreshListView.onRefreshComplete();
        }
    }

    @NonNull
    private ResponseChannelNews getResponseChannelBean(String s) {
        LogUtil.e(TAG,"获取新闻频道列表的结果@"+s);
        ResponseChannelNews mNewsBean = new ResponseChannelNews();
        try {
            mNewsBean = parser.parseChannelNews(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mNewsBean == null) {
            mNewsBean = new ResponseChannelNews();
        }
        return mNewsBean;
    }

    @NonNull
    private ResponseLabelNews getResponseLabelBean(String s) {
        ResponseLabelNews mNewsBean = new ResponseLabelNews();
        try {
            mNewsBean = parser.parseLabelNews(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mNewsBean == null) {
            mNewsBean = new ResponseLabelNews();
        }
        return mNewsBean;
    }

    /**
     * 变成选中页面时,需要加载
     */
    @Override
    public void onPageSelected() {
        // Requests the current pageNum again, guarded by isExeNews; while that page is 1, the
        // response replaces the whole list.
        exeNewsDatas();
    }

    /**
     * The values go into the arguments Bundle, which onAttach reads back.
     */
    public static NewsListOptionalFragment newInstance(String cid, int position, int type, String currentTitle) {
        m_currentTitle = currentTitle;
        ZXPosion = position;
        Bundle b = new Bundle();
        b.putString("cid", cid);
        b.putInt("position", position);
        b.putInt("type", type);
        NewsListOptionalFragment f = new NewsListOptionalFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The footer row reports id -1, so clicks on it are ignored; any other id is used as the
        // index into mNewsList.
        if (l < 0) {
            return;
        }
        NewsDetailActivity.intentMe(getActivity(), mNewsList.get((int) l));
    }

    public void showLoading() {
        // Null until setViews has run, because requests can start from onResume or onPageSelected.
        if (mIvLoading != null) {
            mIvLoading.setVisibility(View.VISIBLE);
        }
    }

    public void endLoading() {
        if (mIvLoading != null) {
            mIvLoading.setVisibility(View.GONE);
        }
    }
}
