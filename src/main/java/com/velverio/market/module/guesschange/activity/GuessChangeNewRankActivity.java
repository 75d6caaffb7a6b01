/*
 * Shows a paged ranking of prediction records for one stock id, which comes from the launching
 * intent, with a sticky title row above the list rows and pull-to-refresh plus load-more. A
 * refresh asks GuessChangeLogic for the first page with an empty cursor and type 1. A load-more
 * passes the recordId of the record the list adapter reports, with type 2. The result and failure
 * callbacks use that same type to decide whether to replace or append rows and which spinner to
 * stop. The isFirstRequest flag, shared by both callbacks, limits the empty and error placeholders
 * to the first load. An invalid-session event closes the screen.
 */
package com.velverio.market.module.guesschange.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.evdevan.comm.base.BaseEmptyFrameView;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.utils.JToast;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.guesschange.adapter.GuessNewRankListAdapter;
import com.velverio.market.module.guesschange.adapter.GuessNewRankTitleAdapter;
import com.velverio.market.module.guesschange.domain.GuessRecordData;
import com.velverio.market.module.guesschange.logic.GuessChangeLogic;
import com.velverio.market.module.guesschange.logic.GuessChangeNewRankView;
import com.velverio.market.module.markets.view.refresh.SmartRefreshHeaderView;
import com.velverio.market.module.personal.activity.BasePersonalActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预测排行榜列表
 */
public class GuessChangeNewRankActivity extends BasePersonalActivity implements OnRefreshLoadMoreListener, View.OnClickListener, GuessChangeNewRankView {
    private DividerItemDecoration dividerItemDecoration;
    private VirtualLayoutManager virtualLayoutManager;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private GuessNewRankTitleAdapter guessNewRankTitleAdapter;
    private GuessNewRankListAdapter guessNewRankListAdapter;
    private SmartRefreshLayout refreshLayout;
    private StickyLayoutHelper stickyLayoutHelper;
    private GuessChangeLogic guessChangeLogic;
    /**
     * Read from the "stockId" intent extra in onCreate and passed unchanged to every page request;
     * it stays null when there is no intent or no such extra.
     */
    private String stockId;
    private ImageButton ibBack;

    /**
     * Hides the arrow and shrinks both drawables to zero, so the footer shows only its grey title
     * text at size 14.
     */
    private ClassicsFooter buildClassiceFooter() {
        ClassicsFooter classicsFooter = new ClassicsFooter(this);
        classicsFooter.getArrowView().setVisibility(View.GONE);
        classicsFooter.setDrawableArrowSizePx(0);
        classicsFooter.setDrawableSizePx(0);
        classicsFooter.setAccentColor(getResources().getColor(R.color.jyb_base_color_999));
        classicsFooter.setTextSizeTitle(14);
        return classicsFooter;
    }

    /**
     * Bound to recyclerView in onCreate; the callbacks switch it between the empty placeholder,
     * the error placeholder and the list.
     */
    private BaseEmptyFrameView emptyFrameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess_change_new_rank);
        ImmersionBar.with(this).statusBarColor(R.color.guess_change_title_color).fitsSystemWindows(true).statusBarDarkFont(false).init();
        Intent intent = getIntent();
        if (intent != null) {
            stockId = intent.getStringExtra("stockId");
        }
        emptyFrameView = findViewById(R.id.emptyFrameView);
        ibBack = findViewById(R.id.ibBack);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        ibBack = findViewById(R.id.ibBack);
        // Binding must happen before any showEmpty, showError or showSuccess call, because those
        // switch between the placeholder and this list.
        emptyFrameView.bindView(recyclerView);
        ibBack.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        SmartRefreshHeaderView header = new SmartRefreshHeaderView(context, true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(buildClassiceFooter());
        initRecyclerView();
        // The logic and its view callback are set up before autoRefresh, because the refresh it
        // starts runs onRefresh, which calls guessChangeLogic.
        guessChangeLogic = new GuessChangeLogic(this);
        guessChangeLogic.setGuessChangeNewRankView(this);
        //获取股票的预测记录列表
        refreshLayout.autoRefresh();
    }

    /**
     * Stacks two sub-adapters in one DelegateAdapter: the title adapter with a sticky helper
     * painted in the list background colour, then the record adapter with a linear helper.
     */
    private void initRecyclerView() {
        adapters = new ArrayList<>();
        virtualLayoutManager = new VirtualLayoutManager(this);
        dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.setLayoutManager(virtualLayoutManager);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.guess_change_list_divider);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        stickyLayoutHelper = new StickyLayoutHelper();
        stickyLayoutHelper.setBgColor(getResources().getColor(R.color.guess_change_242064));
        guessNewRankTitleAdapter = new GuessNewRankTitleAdapter(this, stickyLayoutHelper);
        guessNewRankListAdapter = new GuessNewRankListAdapter(this, new LinearLayoutHelper());
        // Adding order fixes position: the title row comes before all record rows, so it is the
        // row that sticks.
        adapters.add(guessNewRankTitleAdapter);
        adapters.add(guessNewRankListAdapter);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected boolean isTranslucentSystemBar() {
        return false;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The recordId of the record the adapter reports is the paging cursor. If the adapter has
        // none, for example before any data has loaded, the load-more ends at once with no request
        // so the footer stops spinning.
        GuessRecordData listGuessRecordData = guessNewRankListAdapter.getListGuessRecordData();
        if (listGuessRecordData == null) {
            refreshlayout.finishLoadMore();
            return;
        }
        guessChangeLogic.getAllGuessRecordByPage(stockId, listGuessRecordData.getRecordId(), 2);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // An empty cursor with type 1 requests the first page; its result replaces the whole list.
        guessChangeLogic.getAllGuessRecordByPage(stockId, "", 1);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibBack) {
            finish();
        }
    }

    /**
     * 是否是第一次加载
     */
    private boolean isFirstRequest = true;

    /**
     * Example: a first refresh returning 0 rows shows the empty placeholder. One returning 5 rows
     * clears isFirstRequest and shows the list. A later refresh returning 0 rows still empties the
     * list through setNewDatas, but no placeholder appears because the flag is already false.
     */
    @Override
    public void onNewRankByPageDataGeted(List<GuessRecordData> guessRecordData, int threadType) {
        if (1 == threadType) {
            refreshLayout.finishRefresh();
            guessNewRankListAdapter.setNewDatas(guessRecordData);
            if (guessRecordData.size() == 0) {
                if (isFirstRequest)
                    emptyFrameView.showEmpty(getResources().getString(com.evdevan.comm.R.string.base_load_data_no_data4));
            } else {
                isFirstRequest = false;
                emptyFrameView.showSuccess();
            }
        } else if (2 == threadType) {
            // An empty load-more page only shows a toast and leaves the rows already loaded
            // untouched.
            refreshLayout.finishLoadMore();
            if (guessRecordData.size() == 0) {
                JToast.toast(this, getString(R.string.base_load_data_no_data3));
            } else {
                guessNewRankListAdapter.addDatas(guessRecordData);
            }
        }

    }

    /**
     * A failed first refresh shows the error placeholder and then clears the flag, so later failed
     * refreshes keep whatever is on screen. A failed load-more only stops the footer.
     */
    @Override
    public void onNewRankByPageDataGetFail(String msg, int threadType) {
        if (1 == threadType) {
            refreshLayout.finishRefresh();
            if (isFirstRequest)
                emptyFrameView.showError(getResources().getString(com.evdevan.comm.R.string.base_load_data_no_data5));
            isFirstRequest = false;
        } else if (2 == threadType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 访问session失效
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionInvalidEvent(SessionInvalidEvent event) {
        // The reminder toast is skipped when isRdsOut is true, but the screen is closed through
        // MarketActivityStartUtils in both cases.
        if (!event.isRdsOut())
            JToast.toast(context, context.getResources().getString(R.string.login_remind_session));
        MarketActivityStartUtils.finishGuessNewRank();
    }
}
