/*
 * Shows the full paged ranking of prediction records for a stock id taken from the launching
 * intent, under a sticky title row, with pull-to-refresh and load-more. onRefresh requests the
 * first page from GuessChangeLogic with an empty cursor and type 1. onLoadMore passes the recordId
 * of the record the list adapter reports, with type 2. The data and failure callbacks branch on
 * that type to replace or append rows and to stop the matching spinner. isFirstRequest, shared by
 * both callbacks, keeps the empty and error placeholders to the first load only. An
 * invalid-session event finishes the screen.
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
import com.velverio.market.module.guesschange.adapter.GuessRankListAdapter;
import com.velverio.market.module.guesschange.adapter.GuessRankTitleAdapter;
import com.velverio.market.module.guesschange.domain.GuessRecordData;
import com.velverio.market.module.guesschange.logic.GuessChangeLogic;
import com.velverio.market.module.guesschange.logic.GuessChangeRankAllView;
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
 * 预测兑换排行所有列表
 */
public class GuessChangeRankAllActivity extends BasePersonalActivity implements OnRefreshLoadMoreListener, GuessChangeRankAllView, View.OnClickListener {
    private DividerItemDecoration dividerItemDecoration;
    private VirtualLayoutManager virtualLayoutManager;
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;
    private GuessRankTitleAdapter guessRankTitleAdapter;
    private GuessRankListAdapter guessRankListAdapter;
    private SmartRefreshLayout refreshLayout;
    private StickyLayoutHelper stickyLayoutHelper;
    private GuessChangeLogic guessChangeLogic;
    private ImageButton ibBack;
    /**
     * Filled from the "stockId" extra in onCreate and sent as-is with every page request; it is
     * null if the intent or extra is absent.
     */
    private String stockId;

    /**
     * Removes the arrow and zero-sizes both drawables, leaving only grey 14-size title text in the
     * footer.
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

    private BaseEmptyFrameView emptyFrameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess_change_rank_all);
        ImmersionBar.with(this).statusBarColor(R.color.guess_change_title_color).fitsSystemWindows(true).statusBarDarkFont(false).init();
        ibBack = findViewById(R.id.ibBack);
        emptyFrameView = findViewById(R.id.emptyFrameView);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        ibBack = findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
        // Binding comes before any placeholder call, since the data callbacks swap this list for
        // the empty or error view.
        emptyFrameView.bindView(recyclerView);
        Intent intent = getIntent();
        if (intent != null) {
            stockId = intent.getStringExtra("stockId");
        }
        SmartRefreshHeaderView header = new SmartRefreshHeaderView(context, true);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(buildClassiceFooter());
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Turns off automatic loading when the list reaches its end, so a further page loads only
        // when the user pulls up the footer.
        refreshLayout.setEnableAutoLoadMore(false);
        initRecyclerView();
        // Created and registered before autoRefresh, whose refresh runs onRefresh and needs
        // guessChangeLogic to exist.
        guessChangeLogic = new GuessChangeLogic(this);
        guessChangeLogic.setGuessChangeRankAllView(this);
        refreshLayout.autoRefresh();
    }

    /**
     * The title adapter goes first with the sticky helper and the record adapter second with a
     * linear helper, so the title row stays pinned above the scrolling records.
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
        guessRankTitleAdapter = new GuessRankTitleAdapter(this, stickyLayoutHelper);
        // Setting the colour after the helper is handed to the title adapter still works, because
        // the adapter was given this same helper object.
        stickyLayoutHelper.setBgColor(getResources().getColor(R.color.guess_change_242064));
        guessRankListAdapter = new GuessRankListAdapter(this, new LinearLayoutHelper());
        adapters.add(guessRankTitleAdapter);
        adapters.add(guessRankListAdapter);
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
        // The reported record's recordId is the cursor for the next page. With no record, for
        // example while the list is empty, load-more ends without a request.
        GuessRecordData listGuessRecordData = guessRankListAdapter.getListGuessRecordData();
        if (listGuessRecordData == null) {
            refreshlayout.finishLoadMore();
            return;
        }
        guessChangeLogic.getAllGuessRecordRankByPage(stockId, listGuessRecordData.getRecordId(), 2);

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // An empty cursor with type 1 asks for the first page, which replaces all rows.
        guessChangeLogic.getAllGuessRecordRankByPage(stockId, "", 1);
    }

    /**
     * Example: a first refresh of 0 rows shows the empty placeholder. One of 8 rows clears
     * isFirstRequest and shows the list. A later 0-row refresh empties the list through
     * setNewDatas with no placeholder, since the flag is already false.
     */
    @Override
    public void onGuessChangeRankAllDataGeted(List<GuessRecordData> guessRecordData, int threadType) {
        if (1 == threadType) {
            refreshLayout.finishRefresh();
            guessRankListAdapter.setNewDatas(guessRecordData);
            if (guessRecordData.size() == 0) {
                if (isFirstRequest)
                    emptyFrameView.showEmpty(getResources().getString(com.evdevan.comm.R.string.base_load_data_no_data4));
            } else {
                isFirstRequest = false;
                emptyFrameView.showSuccess();
            }
        } else if (2 == threadType) {
            refreshLayout.finishLoadMore();
            // An empty further page leaves the loaded rows as they are and only toasts.
            if (guessRecordData.size() == 0) {
                JToast.toast(this, getString(R.string.base_load_data_no_data3));
            } else {
                guessRankListAdapter.addDatas(guessRecordData);
            }
        }
    }

    /**
     * The error placeholder appears only on a first failed refresh. The flag is then cleared, so
     * later failed refreshes just stop the spinner over the current rows. A failed load-more only
     * closes the footer.
     */
    @Override
    public void onGuessChangeRankAllDataGetFail(String msg, int threadType) {
        if (1 == threadType) {
            if (isFirstRequest)
                emptyFrameView.showError(getResources().getString(com.evdevan.comm.R.string.base_load_data_no_data5));
            isFirstRequest = false;
            refreshLayout.finishRefresh();
        } else if (2 == threadType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 是否是第一次加载
     */
    private boolean isFirstRequest = true;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibBack) {
            finish();
        }
    }

    /**
     * 访问session失效
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionInvalidEvent(SessionInvalidEvent event) {
        // The session reminder toast is skipped when isRdsOut is true, yet finishGuessRankAll runs
        // either way.
        if (!event.isRdsOut())
            JToast.toast(context, context.getResources().getString(R.string.login_remind_session));
        MarketActivityStartUtils.finishGuessRankAll();
    }
}
