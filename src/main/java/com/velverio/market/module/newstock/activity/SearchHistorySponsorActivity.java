/*
 * A screen that searches one category of new-stock parties, chosen by an integer Intent extra,
 * through NewStockService.searchSponsor for the "mkt_hk" market in pages of 20 rows. Typing drives
 * it. An empty box loads the unfiltered first page. Any other text resets page to 1 and runs a
 * fresh search whose reply replaces sponsorList. Reaching the last row requests the next page and
 * appends it. The listeners and callbacks share the fields key, page and sponsorList, a Handler
 * ends the pull-to-refresh animation, and a list footer reports loading, end and error states.
 */
package com.velverio.market.module.newstock.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.utils.ACache;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.LogUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.newstock.adapter.MySponsorSearchAllAdapter;
import com.velverio.market.service.market.response.ResponseSearchSponsor;
import com.velverio.market.service.newstockService.NewStockService;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 保荐人搜索
 */
public class SearchHistorySponsorActivity extends MarketBaseActivity implements View.OnClickListener, MySponsorSearchAllAdapter.OnAllSponsorItemClickListener {
    /**
     * Placeholder under the status bar. initView sets it to the status bar height when
     * mTranslucent is set and hides it otherwise, and the day skin hides it as well.
     */
    private TextView mTvStatusBar;
    private RelativeLayout mEdtextBGLayout;
    private View viewLine1,viewLine2;
    /**
     * 保荐人类型
     **/
    private static String Intent_SponsorType = "sponsorType";
    /**
     * The category from the launching Intent, which initView labels for the values 1 to 5. Every
     * request sends it minus one, so type 1 goes out as 0.
     */
    private int sponsorType;
    /**
     * Trimmed text of the search box after each search. It is public and static, so it outlives
     * this instance until onDestroy clears it.
     */
    public static String keyfont = "";
    private RelativeLayout mTopTitle;
    private FrameLayout mTopLayer;
    private TextView tvCancel;
    private EditText mEtSearch;
    private LinearLayout mLlStock;
    private ListView mListView;
    private LinearLayout tv_no;
    private PullToRefreshListView mLvStockSearch;
    private MySponsorSearchAllAdapter searchHistorySponsorAdapter;
    /**
     * Untrimmed box text as last seen by afterTextChanged. search compares its reply against this
     * field to drop stale replies, and refresh and paging reuse it.
     */
    private String key;
    /**
     * The rows currently shown. search and showHistory replace it, and search2 extends it. It
     * stays null until the first reply arrives.
     */
    private List<ResponseSearchSponsor.DataBean.ListBean> sponsorList;
    private TextView tv_liebiao_tite;
    private TextView tv_xg;
    private TextView tv_wssdxg;
    /**
     * 1-based index of the last page requested. It is reset to 1 for each new query, and search2
     * rolls it back on failure.
     */
    private int page = 1;
    /**
     * Item count that the paging check divides by PAGE_SIZE. It is only read in this class.
     */
    private int totalNum = 123;
    /**
     * Used only by the paging check; the requests themselves pass the literal 20.
     */
    private int PAGE_SIZE = 20;
    private TextView pulldown_footer_text;
    private ProgressBar pulldown_footer_loading;
    private View mFooterLayout;
    private static final int LOAD_COMPLY = 1;
    //结束列表刷新状态的Handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_COMPLY:
                    mLvStockSearch.onRefreshComplete();
                    break;
            }
        }
    };

    /**
     * Entry point for other screens. sponsorType should be one of the values initView labels, 1 to
     * 5.
     */
    public static void startActivity(final Context context, int sponsorType) {
        Intent intent = new Intent(context, SearchHistorySponsorActivity.class);
        intent.putExtra(Intent_SponsorType, sponsorType);
        context.startActivity(intent);
    }

    /*加载内容的View,也就是入口*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must come first, because initListener and initData use its views and initData
        // passes the sponsorType that initView reads. changeSkin runs last because it restyles
        // those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_sponsor_activity);
        initView();
        initListener();
        initData();
        changeSkin();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning with an empty box reloads the unfiltered first page. A box that holds text
        // keeps its current results.
        if (mEtSearch.getText().toString().trim().equals("")) {
            showHistory();
        }
    }

    private void initListener() {
        this.tvCancel.setOnClickListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // key keeps leading and trailing spaces, so they are sent in the query; only the
                // emptiness test trims.
                key = s.toString();
                LogUtil.e("key", key);
                if ("".equals(key.trim())) {
                    showHistory();//展示历史记录
                } else {
                    keyfont = mEtSearch.getText().toString().trim();
                    // A changed query always starts from page 1, and search replaces sponsorList
                    // instead of appending to it.
                    page = 1;
                    search(key, page);
                }
            }
        });
        mLvStockSearch.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // && binds before ||. Loading stops when totalNum divides evenly and page is the
                // last page, or when page is past totalNum / PAGE_SIZE. With 123 and 20, 123 % 20
                // = 3, so only the second part counts. 123 / 20 = 6 in integer division, so at
                // page 6 the code still loads page 7, and at page 7 it stops.
                if (totalNum % PAGE_SIZE == 0 && page == (totalNum / PAGE_SIZE) || page > (totalNum / PAGE_SIZE)) {
                    loadDataCompleteState();
                    // The end path still has to clear any running pull-to-refresh animation.
                    mHandler.sendEmptyMessage(LOAD_COMPLY);
                    return;
                }
                loadingMoreDataState();
                // page advances before the request. search2 subtracts one again if the request
                // fails, so the next scroll retries the same page.
                page++;

                search2(key, page);
            }
        });

        /**PullToRefreshListView 刷新监听事件*/
        mLvStockSearch.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling with an empty box only ends the animation and leaves the list as
                // showHistory loaded it.
                if ("".equals(mEtSearch.getText().toString().trim())) {
                    mHandler.sendEmptyMessage(LOAD_COMPLY);
                    return;
                }
                page = 1;
                search(key, page);
            }
        });
    }
    /**
     *上拉加载更多
     */
    private void search2(String key, final int page) {
        NewStockService newStockService = NewStockService.getInstance();
        // Same endpoint and arguments as search, with the next page number and no stale-key check.
        newStockService.searchSponsor(AccountUtils.getRequestSmart(context), "mkt_hk", key, page, 20, sponsorType - 1, new BaseCallBack<ResponseSearchSponsor>() {
            @Override
            public void onSuccess(ResponseSearchSponsor responseStockSearch) {
                List<ResponseSearchSponsor.DataBean.ListBean> newStockEntities = responseStockSearch.data.list;
                // Rows are appended only when a first page is already held. An empty page sets the
                // footer to its end text and adds nothing.
                if (sponsorList != null) {
                    if(newStockEntities.size()==0){
                        loadDataCompleteState();
                    }else{
                        sponsorList.addAll(newStockEntities);
                        updateSponsorSearch(sponsorList);
                        cleanLoadDataState();
                    }
                }
                // keyfont follows the box whether or not rows were added.
                keyfont = mEtSearch.getText().toString().trim();
            }

            @Override
            protected void onFailure(final int errorCode, String errorMessage, String errorDetail) {
                // Rolls the field back to one below the page this call requested, so the next
                // last-row event asks for the same page again.
                SearchHistorySponsorActivity.this.page = page - 1;
                loadingDataErroState();
                keyfont = mEtSearch.getText().toString().trim();
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches page 1 from the service with an empty keyword and shows it as the default list. It
     * reads no local cache, and it resets page so later paging continues from this list.
     */
    private void showHistory() {
        NewStockService newStockService = NewStockService.getInstance();
        page = 1;
        newStockService.searchSponsor(AccountUtils.getRequestSmart(context), "mkt_hk", "", page, 20, sponsorType - 1, new BaseCallBack<ResponseSearchSponsor>() {
            @Override
            public void onSuccess(ResponseSearchSponsor responseStockSearch) {
                sponsorList = responseStockSearch.data.list;
                updateSponsorSearch(sponsorList);
                // An empty reply shows the tv_no panel in place of the list; any rows show the
                // list and hide the panel.
                if (sponsorList != null) {
                    if (sponsorList.size() == 0) {
                        tv_no.setVisibility(View.VISIBLE);
                        mLvStockSearch.setVisibility(View.GONE);
                    } else {
                        tv_no.setVisibility(View.GONE);
                        mLvStockSearch.setVisibility(View.VISIBLE);
                    }
                }
                mHandler.sendEmptyMessage(LOAD_COMPLY);
            }

            @Override
            protected void onFailure(final int errorCode, String errorMessage, String errorDetail) {
                // A failed load still ends the refresh animation, so the list does not stay in its
                // pulling state.
                mHandler.sendEmptyMessage(LOAD_COMPLY);
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Keeps a most-recent-first list of picked rows in ACache under beanSearchHistorysponsor,
     * holding at most one entry per name.
     */
    private void saveHistory(ResponseSearchSponsor.DataBean.ListBean beanSearchHistory) {
        ArrayList<ResponseSearchSponsor.DataBean.ListBean> beanSearchHistories = new ArrayList<>();
        Object asObject = ACache.get(this).getAsObject("beanSearchHistorysponsor");
        if (asObject != null) {
            beanSearchHistories = (ArrayList<ResponseSearchSponsor.DataBean.ListBean>) asObject;
        }

        // Matches are collected first and removed afterwards, because removing while looping by
        // index would skip the entry that shifts into the removed slot.
        List list = new ArrayList();
        for (int i = 0; i < beanSearchHistories.size(); i++) {
            if (beanSearchHistories.get(i).name.equals(beanSearchHistory.name)) {
                list.add(beanSearchHistories.get(i));
            }
        }
        beanSearchHistories.removeAll(list);

        try {
            // With 30 or more entries, index 29 is dropped before the prepend. A list of 30
            // therefore becomes 29 and then 30 again.
            if (beanSearchHistories.size() >= 30) {
                beanSearchHistories.remove(29);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        beanSearchHistories.add(0, beanSearchHistory);
        ACache.get(this).put("beanSearchHistorysponsor", beanSearchHistories, 300000);
    }


    private void initData() {
        // In onCreate only network callbacks have assigned sponsorList, so it is still null here.
        // The adapter starts with an empty list and later receives rows through update.
        if (sponsorList != null) {
            searchHistorySponsorAdapter = new MySponsorSearchAllAdapter(this, sponsorList, sponsorType);
        } else {
            searchHistorySponsorAdapter = new MySponsorSearchAllAdapter(this, new ArrayList<ResponseSearchSponsor.DataBean.ListBean>(), sponsorType);
        }

        if (searchHistorySponsorAdapter != null) {
            searchHistorySponsorAdapter.setSponsorItemClickCallBack(this);
        }
        // mListView is the list inside mLvStockSearch, so the footer added in initView sits below
        // these rows.
        mListView.setAdapter(searchHistorySponsorAdapter);
    }

    private void changeSkin() {
        // Night skin recolours the title, search field, captions and separators. The status bar
        // placeholder keeps the state initView gave it.
        if (MarketConfig.IS_NIGHT_SKIN) {
            tv_wssdxg.setTextColor(Color.WHITE);
            viewLine1.setBackgroundResource(R.color.jyb_base_color_transparent);
            viewLine2.setBackgroundResource(R.color.jyb_base_color_transparent);
            ChangeSkinUtils.getInstance(context).changeTitleBackground(mTvStatusBar, mTopTitle);
            mEdtextBGLayout.setBackgroundResource(R.drawable.base_search_round_dark_bg);
            mEtSearch.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
            tv_xg.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
            tv_xg.setTextColor(context.getResources().getColor(R.color.night_teletext_jiacha_color));
            tv_liebiao_tite.setBackgroundColor(context.getResources().getColor(R.color.night_base_bar));
            tv_liebiao_tite.setTextColor(context.getResources().getColor(R.color.night_teletext_jiacha_color));
            mTopLayer.setBackgroundColor(context.getResources().getColor(R.color.night_base_bg));
            tvCancel.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
        } else {
            // Day skin lets ImmersionBar manage the system bar instead, with a white colour, dark
            // icons and fitsSystemWindows.
            mTvStatusBar.setVisibility(View.GONE);//普通皮肤隐藏状态栏占位
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.jyb_base_white).statusBarDarkFont(true).init();
        }
    }

    @Override
    protected void onDestroy() {
        ImmersionBar.with(this).destroy();
        // keyfont is static, so it is cleared here; otherwise it would keep the old query after
        // the screen closes.
        keyfont = "";
        super.onDestroy();
    }

    private void initView() {
        mTvStatusBar=(TextView) findViewById(R.id.tv_status_bar);

        // mTranslucent comes from the base activity and decides whether the placeholder reserves
        // status bar space.
        if(mTranslucent){
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        }else{
            mTvStatusBar.setVisibility(View.GONE);
        }
        mEdtextBGLayout=(RelativeLayout) findViewById(R.id.edtext_bg_layout);
        viewLine1 = findViewById(R.id.viewLine1);
        viewLine2 = findViewById(R.id.viewLine2);
        // Read here, before initData and before any request, since both use it.
        sponsorType = getIntent().getIntExtra(Intent_SponsorType, 0); //保荐人类型
        mTopTitle = (RelativeLayout) this.findViewById(R.id.search_stock_title); //标题栏
        mTopLayer = (FrameLayout) this.findViewById(R.id.search_stock_layer); //搜索栏
        tvCancel = (TextView) this.findViewById(R.id.tvCancel); //取消按钮
        mEtSearch = (EditText) findViewById(R.id.et_search); //编辑框

        // The footer starts blank with its spinner hidden; the four load-state methods at the end
        // fill it.
        mFooterLayout = View.inflate(context, R.layout.pull_to_load_footer, null);
        pulldown_footer_text = (TextView) mFooterLayout.findViewById(R.id.pull_to_load_footer_hint_textview);
        pulldown_footer_loading = (ProgressBar) mFooterLayout.findViewById(R.id.pull_to_load_footer_progressbar);
        pulldown_footer_text.setText("");
        pulldown_footer_loading.setVisibility(View.GONE);
        mLvStockSearch = (PullToRefreshListView) findViewById(R.id.lv_sponsor_list); //列表
        // The footer is added before initData sets the adapter, which older Android versions
        // require for footer views.
        mLvStockSearch.getRefreshableView().addFooterView(mFooterLayout);
        mListView = mLvStockSearch.getRefreshableView();
        mLlStock = (LinearLayout) findViewById(R.id.ll_stock);
        tv_no = (LinearLayout) findViewById(R.id.tv_no); //无结果提示
        tv_liebiao_tite=(TextView) findViewById(R.id.tv_liebiao_tite);
        tv_wssdxg=(TextView) findViewById(R.id.tv_wssdxg);
        tv_xg=(TextView) findViewById(R.id.tv_xg);

        String barster = getString(R.string.bao_jian_ren);
        String leadManger = getString(R.string.lead_manager);
        String bookrunner = getString(R.string.bookrunner);
        String wssdxg = getString(R.string.wssdxg);
        String underwriter = getString(R.string.underwriter);
        String investor = getString(R.string.ji_shi_tou_zi_zhe);

        // Types 1 to 5 each pick one label for the hint, the list title and the two captions. Any
        // other value leaves the layout's own texts.
        if (sponsorType == 1) {
            mEtSearch.setHint((getString(R.string.search) + barster));
            tv_liebiao_tite.setText(barster+ getString(R.string.newstock_search_list_title));
            tv_xg.setText(getString(R.string.xiang_guan)+ barster);
            tv_wssdxg.setText(getString(R.string.wssdxg)+barster);
        } else if (sponsorType == 3) {
            mEtSearch.setHint((getString(R.string.search) + leadManger));
            tv_liebiao_tite.setText(leadManger + getString(R.string.newstock_search_list_title));
            tv_xg.setText(getString(R.string.xiang_guan)+ leadManger);
            tv_wssdxg.setText(getString(R.string.wssdxg)+leadManger);
        } else if (sponsorType == 2) {
            mEtSearch.setHint((getString(R.string.search) + bookrunner));
            tv_liebiao_tite.setText(bookrunner + getString(R.string.newstock_search_list_title));
            tv_xg.setText(getString(R.string.xiang_guan)+ bookrunner);
            tv_wssdxg.setText(getString(R.string.wssdxg)+bookrunner);
        } else if (sponsorType == 4) {
            mEtSearch.setHint((getString(R.string.search) + underwriter));
            tv_liebiao_tite.setText(underwriter + getString(R.string.newstock_search_list_title));
            tv_xg.setText(getString(R.string.xiang_guan)+ underwriter);
            tv_wssdxg.setText(getString(R.string.wssdxg)+underwriter);
        } else if (sponsorType == 5) {
            mEtSearch.setHint((getString(R.string.search) + investor));
            tv_liebiao_tite.setText(investor + getString(R.string.newstock_search_list_title));
            tv_xg.setText(getString(R.string.xiang_guan)+ investor);
            tv_wssdxg.setText(getString(R.string.wssdxg)+investor);
        }
    }

    private void search(final String key, int page) {
        NewStockService newStockService = NewStockService.getInstance();
        newStockService.searchSponsor(AccountUtils.getRequestSmart(context), "mkt_hk", key, page, 20, sponsorType - 1,new BaseCallBack<ResponseSearchSponsor>() {
            @Override
            public void onSuccess(ResponseSearchSponsor responseStockSearch) {
                // Drops a reply whose query no longer matches the box. Without this check, a slow
                // reply for an earlier keystroke could overwrite newer results.
                if (!key.equals(SearchHistorySponsorActivity.this.key)) {
                    return;
                }
                // A matching reply replaces sponsorList outright, so any pages appended earlier
                // are dropped.
                sponsorList = responseStockSearch.data.list;
                updateSponsorSearch(sponsorList);
                if (sponsorList != null) {
                    if(sponsorList.size()==0){
                        tv_no.setVisibility(View.VISIBLE);
                        mLvStockSearch.setVisibility(View.GONE);
                    }else{
                        tv_no.setVisibility(View.GONE);
                        mLvStockSearch.setVisibility(View.VISIBLE);
                    }
                }
                mHandler.sendEmptyMessage(LOAD_COMPLY);
            }

            @Override
            protected void onFailure(final int errorCode, String errorMessage, String errorDetail) {
                mHandler.sendEmptyMessage(LOAD_COMPLY);
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    private void updateSponsorSearch(List<ResponseSearchSponsor.DataBean.ListBean> list) {
        // Non-empty lists are pushed into the adapter and their container is shown.
        if (list.size() > 0) {
            mLlStock.setVisibility(View.VISIBLE);
            searchHistorySponsorAdapter.update(list);
            // Posted to the Handler, so the refresh animation ends on a later pass of the main
            // thread, after this update.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mLvStockSearch.onRefreshComplete();
                }
            });
        } else {
            // An empty list hides the mLlStock container without updating the adapter, so the old
            // rows stay in the adapter while hidden.
            mLlStock.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) { //取消按钮
            finish();
        }
    }

    @Override
    public void handleItemClick(int position, ResponseSearchSponsor.DataBean.ListBean newStockEntity) {
    }



    private void loadingMoreDataState() {
        // Shows the footer with the load-more text and a spinner while search2 is pending.
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_MORE);
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_loading.setVisibility(View.VISIBLE);
    }

    private void loadingDataErroState() {
        // Shows the network-error text without a spinner after search2 fails.
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR4);
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    private void loadDataCompleteState() {
        // Leaves the footer's visibility as it is. After cleanLoadDataState has hidden the footer,
        // the end text stays unseen until another state shows it.
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    private void cleanLoadDataState() {
        // Hides the whole footer after a page is appended; loadingMoreDataState shows it again on
        // the next request.
        mFooterLayout.setVisibility(View.GONE);
    }
}
