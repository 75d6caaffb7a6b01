/*
 * Shows the stocks under one stock tag, loaded page by page for a serial number passed in the
 * launching intent. onCreate reads the intent extras, builds the blank view, finds and skins the
 * views, wires the listeners, then starts the first load. Each load goes through execTag: a
 * successful page with rows is added to mDatas, which the list adapter shares, and refreshUI
 * redraws from it. An empty or failed page rolls the page counter back and shows the matching
 * blank view. The footer state methods and showLoading/endLoading switch between loading, error
 * and finished states.
 */
package com.velverio.market.module.stockselection.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.service.base.ReqCallBack;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.stockPickingService.RequestTag;
import com.evdevan.comm.service.stockPickingService.ResponseTag;
import com.evdevan.comm.service.stockPickingService.StockInTag;
import com.evdevan.comm.service.stockPickingService.StockTag;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.module.portfolio.logic.MarketAuthorityUtils;
import com.velverio.market.module.stockselection.adapter.StockslabelAdapter;
import com.velverio.market.module.stockselection.logic.StockSelectionLogic;
import com.velverio.market.util.MarketDialogUtils;
import com.pulltorefresh.library.PullToRefreshBase;
import com.pulltorefresh.library.PullToRefreshListView;

import java.util.Vector;

public class StockslabelActivity extends MarketBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the title; onCreate reads the same literal "titile" directly.
     */
    private static final String TITILE = "titile";
    private String mTitile = "";
    /**
     * Rows shown in the list, shared with the adapter. Cleared only when a request for page 1
     * succeeds with rows, so later pages append.
     */
    private Vector<StockInTag> mDatas = new Vector<>();
    /**
     * Sent as m_serialno in every request. If the extra is missing, getStringExtra yields null and
     * null is sent.
     */
    private String mSerialno = "";
    /**
     * Page to request next, starting at 1. Pull-to-refresh resets it to 1 and reaching the last
     * item increments it; an empty or failed response steps it back down, never below 1.
     */
    private int mStockPageIndex = 1;
    private ListView mLvStocks;
    private StockslabelAdapter mStockslabelAdapter;
    private TextView mTvTitle;
    private ImageButton mIbBack;
    private TextView mTvIntroduction;
    private ImageButton mIBShare;
    private ImageView mIvLoading;
    /**
     * Set from the first successful response that has rows and never replaced, so the title,
     * description and share text keep coming from that first tag.
     */
    private StockTag mTag;
    private FrameLayout mMainContainer;
    private TextView mTvStatusBar;
    private PullToRefreshListView mPullRefreshListView;
    private TextView mTvMainTitle;
    /**
     * Footer row of the list; its hint text and progress bar show the load-more, error and
     * last-data states.
     */
    private View mFooterLayout;
    private TextView pulldown_footer_text;
    private ProgressBar pulldown_footer_loading;
    private LayoutInflater inflater;// 布局加载器
    /**
     * Passed to the pull-to-refresh list as its empty view; showEmptyView, showFailView and
     * closeBlankView only toggle its children.
     */
    private View blankView;// 空白界面
    private ImageView blankImage;// 空白时界面图片
    private ImageView failImage;// 请求失败界面图片
    private TextView TvMessage;// 文字提示
    private RelativeLayout subject_stocks_title;
    private View rule_view_divider;
    private TextView laber_content_divider1;
    private TextView laber_content_divider2;
    private LinearLayout label_ll_content;
    private LinearLayout laber_listl_content;

    private LinearLayout hk_market_rule_layout;// 市场规则提示条布局
    private TextView text_hk_market_rule_view;// 港交所股票实时行情规则提示条
    private TextView text_us_market_rule_view;// 美股行情规则提示条

    private TextView tv_stock_name;
    private TextView tv_price;
    private TextView tv_zdf;

    private RelativeLayout laber_content_rl;

    /**
     * The order matters: setView hands blankView to the list, so initblanview must run first.
     * setListenner needs the views found by setView, and initData issues the first request only
     * once everything is wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subject_stocks_label_activity);
        mSerialno = getIntent().getStringExtra("serialno");
        mTitile = getIntent().getStringExtra("titile");
        // A missing title becomes a single space so later code never sees null.
        if (mTitile == null) {
            mTitile = " ";
        }
        initblanview();
        setView();
        setListenner();
        initData();
    }

    /**
     * Inflated without a parent; all three children start hidden until a load finishes.
     */
    private void initblanview() {
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blankView = inflater.inflate(R.layout.base_request_blank_layout, null);
        blankImage = (ImageView) blankView.findViewById(R.id.iv_blank);
        failImage = (ImageView) blankView.findViewById(R.id.iv_fail);
        TvMessage = (TextView) blankView.findViewById(R.id.tv_content);

        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    /**
     * Empty result: blank picture plus the no-data text, fail picture hidden.
     */
    private void showEmptyView() {
        blankImage.setVisibility(View.VISIBLE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(context.getResources().getString(R.string.base_load_data_no_data4));

    }

    /**
     * Failed request: fail picture plus the network error text, blank picture hidden.
     */
    private void showFailView() {
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.VISIBLE);
        TvMessage.setVisibility(View.VISIBLE);
        TvMessage.setText(context.getResources().getString(R.string.base_net_work_error7));
    }

    private void closeBlankView() {
        blankImage.setVisibility(View.GONE);
        failImage.setVisibility(View.GONE);
        TvMessage.setVisibility(View.GONE);
    }

    /**
     * Colors the title bar, dividers, backgrounds and header texts for day or night according to
     * MarketConfig.IS_NIGHT_SKIN. Every view it touches must already be found, which is why
     * setView calls it last.
     */
    private void changViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(mTvStatusBar, subject_stocks_title, mIbBack);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(rule_view_divider, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(laber_content_divider1, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(laber_content_divider2, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(label_ll_content, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(laber_listl_content, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(mTvIntroduction, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(laber_content_rl, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_stock_name, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_price, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(tv_zdf, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(text_hk_market_rule_view, MarketConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance(context).changeTitleBar_Share(mIBShare);
    }

    private void setView() {
        laber_listl_content = (LinearLayout) findViewById(R.id.laber_listl_content);
        mTvStatusBar = (TextView) findViewById(R.id.tv_status_bar);
        // mTranslucent comes from the base activity. When set, the placeholder is sized to the
        // status bar height so content sits below it; otherwise the placeholder is hidden.
        if (mTranslucent) {
            mTvStatusBar.getLayoutParams().height = getStatusBarHeight();
        } else {
            mTvStatusBar.setVisibility(View.GONE);
        }
        mTvMainTitle = (TextView) findViewById(R.id.tv_subject_stocks_label);
        if (TextUtils.isEmpty(mTitile)) {
            mTvMainTitle.setText(" ");
        }
        // The title from the intent shows first; refreshUI replaces it with the tag name once a
        // page with a non-empty name arrives.
        mTvMainTitle.setText("" + mTitile);
        // Header row of the list; the introduction, market rule tip and column labels are looked
        // up in this view, not in the activity layout.
        View view = View.inflate(this, R.layout.subject_stocks_label_header_view, null);
        mIbBack = (ImageButton) findViewById(R.id.ib_subject_stocks_label_back);
        mIBShare = (ImageButton) findViewById(R.id.ib_subject_stocks__label_share);
        // The share button appears only when MarketApplication.isTradeBook() is true.
        if (MarketApplication.isTradeBook()) {
            mIBShare.setVisibility(View.VISIBLE);
        } else {
            mIBShare.setVisibility(View.GONE);
        }
        mTvIntroduction = (TextView) view.findViewById(R.id.tv_subject_stocks_label_introduction);
        hk_market_rule_layout = (LinearLayout) view.findViewById(R.id.text_hk_market_rule_view_laout);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.listView_subject_stocks_label);
        mFooterLayout = View.inflate(this, R.layout.pull_to_load_footer, null);
        pulldown_footer_text = (TextView) mFooterLayout.findViewById(R.id.pull_to_load_footer_hint_textview);
        pulldown_footer_loading = (ProgressBar) mFooterLayout.findViewById(R.id.pull_to_load_footer_progressbar);

        pulldown_footer_text.setText("");
        pulldown_footer_loading.setVisibility(View.GONE);

        // Footer and header are added before setAdapter, because older ListView versions reject
        // them once an adapter is set.
        mPullRefreshListView.getRefreshableView().addFooterView(mFooterLayout);
        mPullRefreshListView.getRefreshableView().setDivider(null);
        mPullRefreshListView.setEmptyView(blankView);
        mLvStocks = mPullRefreshListView.getRefreshableView();
        mStockslabelAdapter = new StockslabelAdapter(this, mDatas);
        mLvStocks.addHeaderView(view);
        mLvStocks.setAdapter(mStockslabelAdapter);
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        ((AnimationDrawable) mIvLoading.getDrawable()).start();
        mMainContainer = (FrameLayout) findViewById(R.id.subject_stocks_label_main);

        subject_stocks_title = (RelativeLayout) findViewById(R.id.subject_stocks_title);
        rule_view_divider = view.findViewById(R.id.rule_view_divider);
        label_ll_content = (LinearLayout) view.findViewById(R.id.label_ll_content);
        laber_content_rl = (RelativeLayout) view.findViewById(R.id.laber_content_rl);
        laber_content_divider1 = (TextView) view.findViewById(R.id.laber_content_divider1);
        laber_content_divider2 = (TextView) view.findViewById(R.id.laber_content_divider2);
        tv_stock_name = (TextView) view.findViewById(R.id.tv_stock_name);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_zdf = (TextView) view.findViewById(R.id.tv_zdf);

        text_hk_market_rule_view = (TextView) view.findViewById(R.id.text_hk_market_rule_view);
        text_us_market_rule_view = (TextView) view.findViewById(R.id.text_us_market_rule_view);
        changViewSkin();
    }

    private void setListenner() {
        mIbBack.setOnClickListener(this);
        mIBShare.setOnClickListener(this);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to 1 makes the success handler clear mDatas, so a refresh replaces the
                // rows instead of adding duplicates.
                mStockPageIndex = 1;
                execTag();
            }
        });
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                //加载更多
                loadingMoreDataState();
                // The request below uses the incremented index. A page with no rows, or a failed
                // request, moves it back.
                mStockPageIndex++;
                execTag();
            }
        });
    }


    private void initData() {
        showLoading();
        execTag();
    }

    /**
     * Builds the request from the session, serial number and current page index, then updates
     * state in the callback.
     */
    private void execTag() {
        RequestTag requestTag = new RequestTag();
        // putSession returns the request with session fields filled in, so the result is
        // reassigned.
        requestTag = AccountUtils.putSession(context, requestTag);
        requestTag.m_serialno = mSerialno;
        requestTag.m_pageindex = mStockPageIndex;
        // The page actually sent is captured because mStockPageIndex can change before the
        // callback runs; the clearing decision must use the sent page.
        final int requestedPageIndex = mStockPageIndex;
        StockSelectionLogic.getInstance(this).queryTag(requestTag, new ReqCallBack<ResponseTag>() {
            @Override
            public void success(ResponseTag responseTag) {
                // A null or empty stock list counts as "no more data". Example: on page 3 an empty
                // reply sets the index back to 2, so the next scroll asks for page 3 again. Rows
                // already shown stay in mDatas.
                if (responseTag.m_tag.m_stocks == null || responseTag.m_tag.m_stocks.size() <= 0) {
                    loadDataCompleteState();
                    mPullRefreshListView.onRefreshComplete();
                    if (mStockPageIndex > 1) {
                        mStockPageIndex--;
                    }

                    endLoading();
                    showEmptyView();
                } else {
                    closeBlankView();
                    if (mTag == null) {
                        mTag = responseTag.m_tag;
                    }
                    // Example: 20 rows loaded over pages 1 and 2, then a refresh returns 10 rows
                    // for page 1; the list ends with those 10.
                    if (requestedPageIndex == 1) {
                        mDatas.clear();
                    }
                    mDatas.addAll(responseTag.m_tag.m_stocks);
                    // Hides the footer after a good page; the next last-item event shows it again.
                    cleanLoadDataState();
                    refreshUI();
                }
            }

            @Override
            public void fail(Response response) {
                // Footer shows the network error and the index is stepped back, so the next
                // attempt requests the same page.
                loadingDataErroState();
                mPullRefreshListView.onRefreshComplete();
                if (mStockPageIndex > 1) {
                    mStockPageIndex--;
                }
                endLoading();
                showFailView();
            }
        });
    }

    /**
     * Redraws from mTag and mDatas: title, market rule tip, introduction and list rows. It also
     * ends the refresh animation and the loading spinner.
     */
    private void refreshUI() {
        cleanUI();
        if (!TextUtils.isEmpty(mTag.m_name)) {
            mTvMainTitle.setText(mTag.m_name);
        }

        // Each loop stops at the first matching code; it scans all rows collected so far, not just
        // the latest page.
        boolean isExistStock_HK = false;
        boolean isExistStock_US = false;
        for (int i = 0; i < mDatas.size(); i++) {
            if (ReportBase.isHK(mDatas.get(i).m_code)) {
                isExistStock_HK = true;
                break;
            }
        }

        for (int i = 0; i < mDatas.size(); i++) {
            if (ReportBase.isUS(mDatas.get(i).m_code)) {
                isExistStock_US = true;
                break;
            }
        }

        // Asks for a permission prompt that depends on whether HK and US stocks are present; an
        // empty result hides the tip bar.
        String limitTip = MarketAuthorityUtils.getHasHKUSStockPrompt(isExistStock_HK, isExistStock_US, context);
        if (TextUtils.isEmpty(limitTip)) {
            hk_market_rule_layout.setVisibility(View.GONE);
        } else {
            // Comma-separated parts. If the two parts are equal, or one is the broker real-time
            // prompt, a single tip shows in the HK view. Otherwise the first goes to the HK view
            // as a jump link and the second to the US view as plain text. Example: "A,B" with
            // neither being the broker prompt shows A and B. A string of only commas splits to
            // zero parts, since trailing empty strings are dropped, and the bar is hidden.
            String[] partString = limitTip.split(",");
            if (partString.length > 1) {
                hk_market_rule_layout.setVisibility(View.VISIBLE);
                if (partString[0].equals(partString[1])) {
                    MarketAuthorityUtils.setPermissionJump(context, text_hk_market_rule_view, partString[0]);
                    text_us_market_rule_view.setVisibility(View.GONE);
                } else if (partString[0].equals(context.getResources().getString(R.string.broker_real_time_prompt))) {
                    MarketAuthorityUtils.setPermissionJump(context, text_hk_market_rule_view, partString[1]);
                    text_us_market_rule_view.setVisibility(View.GONE);
                } else if (partString[1].equals(context.getResources().getString(R.string.broker_real_time_prompt))) {
                    MarketAuthorityUtils.setPermissionJump(context, text_hk_market_rule_view, partString[0]);
                    text_us_market_rule_view.setVisibility(View.GONE);
                } else {
                    MarketAuthorityUtils.setPermissionJump(context, text_hk_market_rule_view, partString[0]);
                    text_us_market_rule_view.setText(partString[1]);
                    text_us_market_rule_view.setVisibility(View.VISIBLE);
                }
            } else if (partString.length > 0 && partString.length <= 1) {
                hk_market_rule_layout.setVisibility(View.VISIBLE);
                MarketAuthorityUtils.setPermissionJump(context, text_hk_market_rule_view, partString[0]);
                text_us_market_rule_view.setVisibility(View.GONE);
            } else {
                hk_market_rule_layout.setVisibility(View.GONE);
            }

        }
        // The introduction comes from the first tag kept in mTag, not from the latest response.
        mTvIntroduction.setText(mTag.m_desc);
        // Hands the adapter the same vector it already holds, then notifies it of the change.
        mStockslabelAdapter.setDatas(mDatas);
        mStockslabelAdapter.notifyDataSetChanged();
        mPullRefreshListView.onRefreshComplete();
        endLoading();
    }

    /**
     * Clears the introduction before refreshUI sets it again.
     */
    private void cleanUI() {
        mTvIntroduction.setText("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back button: closes with the same slide animation as the back key.
        if (id == R.id.ib_subject_stocks_label_back) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (id == R.id.ib_subject_stocks__label_share) {  //分享
            // Sharing needs a tag name, so it does nothing until a page with rows has loaded and
            // mTag has a non-empty name.
            if (mTag == null || TextUtils.isEmpty(mTag.m_name)) {
                return;
            }
            MarketDialogUtils.shareAll(context, 1, "", "" + mTag.m_name, "", null, "");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so the custom exit animation is used; other keys go to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void endLoading() {
        // INVISIBLE rather than GONE keeps the spinner's layout space; the main container becomes
        // visible.
        mIvLoading.setVisibility(View.INVISIBLE);
        mMainContainer.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        // Hides the content while the first load runs; only initData calls this, and
        // pull-to-refresh relies on its own indicator.
        mIvLoading.setVisibility(View.VISIBLE);
        mMainContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts this screen with the serial number and title under the keys onCreate reads.
     */
    public static void intentMe(Context context, String serialno, String titile) {
        Intent intent = new Intent(context, StockslabelActivity.class);
        intent.putExtra(TITILE, titile);
        intent.putExtra("serialno", serialno);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an Activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // The slide-in animation is applied only when the caller is a BaseActivity.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * 显示上拉加载更多数据
     */
    private void loadingMoreDataState() {
        // Shows the load-more hint and the progress bar while the next page is requested.
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LOAD_MORE);
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_loading.setVisibility(View.VISIBLE);
    }

    /**
     * 加载数据错误
     */
    private void loadingDataErroState() {
        // The progress bar is hidden so the footer shows only the error text.
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_NET_WORK_ERROR4);
        mFooterLayout.setVisibility(View.VISIBLE);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    /**
     * 加载数据完毕
     */
    private void loadDataCompleteState() {
        // Sets the last-data text without changing footer visibility, so it shows only if the
        // footer is already visible, for example after a load-more attempt.
        pulldown_footer_text.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_LAST_DATA);
        pulldown_footer_loading.setVisibility(View.GONE);
    }

    /**
     * 清除加载条
     */
    private void cleanLoadDataState() {
        // Hides the whole footer, hint and progress bar together.
        mFooterLayout.setVisibility(View.GONE);
    }

}
