/*
 * Voice-search screen for news channels: typed keywords go to the channel search service, and the
 * returned channels are listed, each flagged when it is among the user's subscribed channels,
 * while an empty box shows a cached search history instead. Two asynchronous requests meet in
 * detection(). The keyword search fills mChannelDatas, and the subscribed-channel query, started
 * on every onResume, fills channelInList; the flagged list appears once both are in. Search
 * responses are ignored while the page is not resumed, pending queries are cleared in onStop, and
 * a jump event closes the page.
 */
package com.velverio.market.module.voice.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.newsService.ChannelDetailInList;
import com.evdevan.comm.service.newsService.ChannelInList;
import com.evdevan.comm.service.newsService.RequestSeekChannels;
import com.evdevan.comm.service.newsService.RequestSubscripedChannels;
import com.evdevan.comm.service.newsService.ResponseSeekChannels;
import com.evdevan.comm.service.newsService.ResponseSubscripedChannels;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.news.bean.SortChannelEvent;
import com.velverio.market.module.news.logic.NewsLogic;
import com.velverio.market.module.voice.adapter.ChannelSearchAllAdapter;
import com.velverio.market.module.voice.logic.SearchLogic;

import java.util.ArrayList;
import java.util.Vector;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Class Note: 语音搜索 新闻查询界面
 */
public class SearchNewsShowActivity extends MarketBaseActivity implements View.OnClickListener {

    private ImageButton mIbBack;
    private EditText mEtSearch;
    private LinearLayout mLlNews;
    /**
     * Last keyword shown, set from the trimmed box text by detection() and showHistory(); being
     * public static, it outlives this activity instance and other classes can read it.
     */
    public static String KeyFont = ""; // 搜索关键字
    /**
     * Holds either search results or cached history; each response replaces the field, so the
     * adapter only sees a new vector when it is passed through update().
     */
    private Vector<ChannelDetailInList> mChannelDatas; // 频道搜索
    private ListView mLvNewsSearch;

    /**
     * Starts as the "code" intent extra and is then overwritten by each non-empty keyword typed.
     */
    private String code = "";
    /**
     * Stays null until the subscribed-channel query succeeds; detection() treats null as not yet
     * known.
     */
    public ArrayList<ChannelInList> channelInList; // 已订阅频道
    private ChannelSearchAllAdapter mChannelAdapter; // 频道适配器
    private boolean into = true;
    private LinearLayout tv_no;
    private ImageView iv_search;
    private LinearLayout channel_title_all_content;
    private RelativeLayout rl_editext_layout;
    private TextView text_title_news_search;
    private TextView text_title_news_search2;
    private RelativeLayout search_editext_layout;
    private LinearLayout zixun_all_content;

    private TextView mTvStatusBar;


    private TextView channel_divider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portfolio_activity_search_news);
        // initBase() must run first because setViews() builds the adapter around the vector it
        // creates; init() runs last because clearing the box fires the watcher added in
        // setListeners(), which shows the history.
        initBase();
        setViews();
        changeViewSKin();
        setListeners();
        init();
    }

    /**
     * The night branch swaps in night resources; the day branch only recolours the divider and the
     * two section titles, leaving every other view as the layout defines it.
     */
    private void changeViewSKin(){
        if (MarketConfig.IS_NIGHT_SKIN) {
            zixun_all_content.setBackgroundResource(R.color.night_base_bg);
            search_editext_layout.setBackgroundResource(R.drawable.night_voice_search_bg);
            mIbBack.setImageResource(R.drawable.night_voice_clear);
            channel_title_all_content.setBackgroundResource(R.color.night_base_bar);
            text_title_news_search.setBackgroundResource(R.color.night_base_bar);
            text_title_news_search2.setBackgroundResource(R.color.night_base_bar);
            text_title_news_search.setTextColor(context.getResources().getColor(R.color.night_base_text_color_666));
            text_title_news_search2.setTextColor(context.getResources().getColor(R.color.night_base_text_color_666));


            mTvStatusBar.setBackgroundResource(R.drawable.night_base_status_bar_bg);
            rl_editext_layout.setBackgroundResource(R.drawable.night_base_status_bar_bg_grey);
            mEtSearch.setHintTextColor(context.getResources().getColor(R.color.night_base_text_color_666));

            iv_search.setImageResource(R.drawable.night_voice_search);

            channel_divider.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_divide_color));
        } else {
            channel_divider.setBackgroundColor(Color.parseColor("#4daeb4f3"));
            text_title_news_search.setBackgroundColor(Color.parseColor("#4daeb4f3"));
            text_title_news_search2.setBackgroundColor(Color.parseColor("#4daeb4f3"));
            text_title_news_search.setTextColor(Color.parseColor("#aeb4f3"));
            text_title_news_search2.setTextColor(Color.parseColor("#aeb4f3"));

        }
    }

    private void initBase() {
        // getExtras() is used without a null check, so the launching intent must carry extras.
        code = getIntent().getExtras().getString("code");
        mChannelDatas = new Vector<ChannelDetailInList>();
    }

    private void setViews() {


        channel_divider=(TextView)findViewById(R.id.channel_divider);


        channel_title_all_content = (LinearLayout) findViewById(R.id.channel_title_all_content);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        rl_editext_layout = (RelativeLayout) findViewById(R.id.rl_editext_layout);
        text_title_news_search = (TextView) findViewById(R.id.text_title_news_search);
        text_title_news_search2 = (TextView) findViewById(R.id.text_title_news_search2);
        search_editext_layout = (RelativeLayout) findViewById(R.id.search_editext_layout);
        zixun_all_content = (LinearLayout) findViewById(R.id.zixun_all_content);



        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // With a translucent status bar the placeholder view is sized to the bar height so content
        // starts below it; otherwise the placeholder is removed.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }


        mIbBack = (ImageButton) findViewById(R.id.ib_close);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mLlNews = (LinearLayout) findViewById(R.id.ll_news);
        mLvNewsSearch = (ListView) findViewById(R.id.lv_news_search);
        tv_no = (LinearLayout) findViewById(R.id.tv_no);

        AnalyticSDKUtils.getInstance().saveEditTextContent(mEtSearch);
        // The adapter starts with the empty vector from initBase(); later lists reach it only
        // through update().
        mChannelAdapter = new ChannelSearchAllAdapter(this, mChannelDatas);
        mLvNewsSearch.setAdapter(mChannelAdapter);
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as empty and brings back the history list; any other
                // text, untrimmed, becomes both code and the search key, so every edit starts a
                // new search.
                String content = editable.toString();
                if ("".equals(content.trim())) {
                    showHistory();
                } else {
                    code = content;
                    searchChannel(content);
                }
            }
        });
    }

    private void init() {
        mEtSearch.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestMyChannel(); // 查询已订阅频道
    }

    /**
     * 搜索频道
     *
     * @param key 查询的关键词
     */
    private void searchChannel(String key) {
        RequestSeekChannels request = new RequestSeekChannels();
        // The request carries session data added by AccountUtils.putSession, with the raw typed
        // text as m_key.
        RequestSeekChannels searchRequest = AccountUtils.putSession(context, request);
        searchRequest.m_key = key;
        SearchLogic.getInstance().querySeekChannels(searchRequest, new ReqCallBack<ResponseSeekChannels>() {
            @Override
            public void success(ResponseSeekChannels arg0) {
                if (isPageResumed()) {
                    // The box is read again because it may have been cleared while the request was
                    // pending; a late response then shows history rather than stale results.
                    String keyString = mEtSearch.getText().toString().trim();
                    if (keyString.equals("")) {
                        showHistory();
                        return;
                    }
                    // The response vector replaces the list and may be null, in which case
                    // updateChannelSearch() hides the news section and the empty hint below is
                    // left unchanged.
                    mChannelDatas = arg0.m_channels;

                    updateChannelSearch(mChannelDatas);
                    if (mChannelDatas != null) {
                        if (mChannelDatas.size() == 0) {
                            tv_no.setVisibility(View.VISIBLE);
                        } else {
                            tv_no.setVisibility(View.GONE);
                        }
                    }

                }
            }

            @Override
            public void fail(Response arg0) {
                // The error is toasted only while resumed; for any result code other than -666 the
                // empty hint follows the size of the list already shown, and for -666 it is left
                // as it was.
                if (isPageResumed()) {
                    JToast.toast(SearchNewsShowActivity.this, arg0.m_msg);
                    if (mChannelDatas != null) {
                        if (arg0.m_result != -666) {
                            if (mChannelDatas.size() == 0) {
                                tv_no.setVisibility(View.VISIBLE);
                            } else {
                                tv_no.setVisibility(View.GONE);
                            }
                        }
                    }


                }
            }
        });
    }

    /**
     * Hides the news section for a null list and shows it only when the list has entries, then
     * re-flags subscriptions; it reads mChannelDatas, which its caller has just set to arg0.
     */
    private void updateChannelSearch(Vector<ChannelDetailInList> arg0) {
        if (arg0 == null) {
            mLlNews.setVisibility(View.GONE);
            return;
        }

        if (mChannelDatas.size() > 0) {
            mLlNews.setVisibility(View.VISIBLE);
        } else {
            mLlNews.setVisibility(View.GONE);
        }
        detection();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                // Set right after finish() so closing uses left_in and right_out instead of the
                // default transition.
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
        }
    }

    /**
     * 标记搜索结果中已订阅的频道
     */
    private void detection() {
        // Subscription flags need the subscribed list. Until requestMyChannel succeeds, results
        // are shown unmarked; that success calls this method again.
        if (mChannelDatas == null) {
            return;
        }
        if (channelInList == null) {
            JToast.toast(SearchNewsShowActivity.this, context.getResources().getString(R.string.yidingyue_pingdao_chazhao_shibai));
            mChannelAdapter.update(mChannelDatas);
            return;
        }
        // Each flag is reset before matching so entries kept from an earlier pass lose stale
        // marks. Example: results with cids A, B and C and subscribed channels B and D leave only
        // B flagged.
        for (int i = 0; i < mChannelDatas.size(); i++) {
            mChannelDatas.get(i).isSubscription = false;
            for (int j = 0; j < channelInList.size(); j++) {
                if (mChannelDatas.get(i).m_cid.equals(channelInList.get(j).m_cid)) {
                    mChannelDatas.get(i).isSubscription = true;
                }
            }
        }

        mChannelAdapter.update(mChannelDatas);
        // If the box was cleared meanwhile, history replaces the results just flagged; otherwise
        // the current keyword is stored in KeyFont.
        if (mEtSearch.getText().toString().trim().equals("")) {
            showHistory();
            return;
        }

        KeyFont = mEtSearch.getText().toString().trim();
        Log.e("run", "get");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping clears the query state kept by SearchLogic and NewsLogic for both requests.
        SearchLogic.getInstance().querySeekChannelsClear();// 清空频道查询
        NewsLogic.getInstance(this).subscripeChannelClear(); // 清空已订阅查询
    }

    /**
     * 查询订阅的频道
     */
    private void requestMyChannel() {
        RequestSubscripedChannels request = new RequestSubscripedChannels();
        RequestSubscripedChannels subscribedRequest = AccountUtils.putSession(context, request);
        NewsLogic.getInstance(this).querySubscripeChannel(subscribedRequest, new ReqCallBack<ResponseSubscripedChannels>() {
            @Override
            public void success(ResponseSubscripedChannels arg0) {
                // Stores the list and re-runs detection() so results already shown get their
                // subscription flags.
                channelInList = arg0.m_channels;

                detection();
            }

            @Override
            public void fail(Response arg0) {
                JToast.toast(SearchNewsShowActivity.this, arg0.m_msg);
            }
        });
    }

    /**
     * Refreshes channelInList like requestMyChannel() but does not re-flag listed results; flags
     * change only at the next detection() run.
     */
    private void requestMyChannel2() {
        RequestSubscripedChannels request = new RequestSubscripedChannels();

        RequestSubscripedChannels subscribedRequest = AccountUtils.putSession(context, request);
        NewsLogic.getInstance(this).querySubscripeChannel(subscribedRequest, new ReqCallBack<ResponseSubscripedChannels>() {
            @Override
            public void success(ResponseSubscripedChannels arg0) {
                channelInList = arg0.m_channels;
            }

            @Override
            public void fail(Response arg0) {
                JToast.toast(SearchNewsShowActivity.this, arg0.m_msg);
            }
        });
    }


    /**
     * Event Note: 收到需要跳转的事件时关闭页面
     *
     * @param eventBean 频道事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SortChannelEvent eventBean) {
        // A null event is ignored, and only an event whose isJump() is true closes the page.
        if (eventBean == null)
            return;
        if (eventBean.isJump())
            finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideInputMethod(this, mEtSearch.getWindowToken());
    }

    private void showHistory() {
        // History is the ACache entry under this key; a stored object is cast, unchecked, to a
        // vector of channels.
        Object object = ACache.get(this).getAsObject("beanSearchNewsHistoryArrayList");
        if (object != null) {
            mChannelDatas = (Vector<ChannelDetailInList>) object;

            if (mChannelDatas == null) {
                return;
            }
            if (mChannelDatas.size() > 0) {
                mLlNews.setVisibility(View.VISIBLE);
            } else {
                mLlNews.setVisibility(View.GONE);
            }


            KeyFont = mEtSearch.getText().toString().trim();

            mChannelAdapter.update(mChannelDatas);
            if (mChannelDatas.size() == 0) {
                tv_no.setVisibility(View.VISIBLE);
            } else {
                tv_no.setVisibility(View.GONE);
            }
        } else {
            // With no cached history the list is emptied and the no-result hint hidden.
            mChannelAdapter.update(new Vector<ChannelDetailInList>());
            tv_no.setVisibility(View.GONE);
        }

    }


}
