/*
 * Shows one stock's guess results, taken from the "NewStockData" serializable extra, as a single
 * RecyclerView in which a vlayout DelegateAdapter stacks four sections: the user's own result, the
 * top-5 ranking, the distribution chart and a fixed bottom share bar. onCreate builds the adapters
 * first and then registers this activity with GuessChangeLogic as its result, scattergram and
 * stock-query view. queryAllDatas then fires the stock-wide requests, and each callback fills one
 * section. The user's own rank is requested separately from onResume, once the user is logged in.
 * Sharing turns the status bar strip, the title bar and the list into bitmaps and passes them on
 * with a share URL.
 */
package com.velverio.market.module.guesschange.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.FixLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.service.reportService.response.ResponseStockPicks;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.ScreenUtils;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.image.JImageUtil;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.guesschange.adapter.GuessResultAdapter;
import com.velverio.market.module.guesschange.adapter.GuessResultBottomAdapter;
import com.velverio.market.module.guesschange.adapter.GuessResultChartAdapter;
import com.velverio.market.module.guesschange.adapter.GuessResultRankAdapter;
import com.velverio.market.module.guesschange.domain.GuessRecordData;
import com.velverio.market.module.guesschange.domain.UserRankInfo;
import com.velverio.market.module.guesschange.logic.GuessChangeIndexAbstractQuerCountView;
import com.velverio.market.module.guesschange.logic.GuessChangeLogic;
import com.velverio.market.module.guesschange.logic.GuessChangeResultView;
import com.velverio.market.module.guesschange.logic.GuessChangeScattergramView;
import com.velverio.market.module.guesschange.logic.GuessChangeStockQueryView;
import com.velverio.market.module.guesschange.util.GuessChangeUtils;
import com.velverio.market.module.newstock.model.NewStockHomeInfo;
import com.velverio.market.module.personal.activity.BasePersonalActivity;
import com.velverio.market.module.personal.activity.VerificationCodeLoginActivity;
import com.velverio.market.util.BottomSharedHelper;
import com.velverio.market.view.column.GuessDistData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuessChangeResultActivity extends BasePersonalActivity implements GuessResultBottomAdapter.OnSplashClickListener
        , GuessResultRankAdapter.OnGuessResultRankAdapterListener, GuessChangeResultView, GuessChangeScattergramView, GuessChangeStockQueryView, GuessResultAdapter.GuessResultAdapterListener, View.OnClickListener {

    private RecyclerView recyclerView;
    private VirtualLayoutManager virtualLayoutManager;
    private DelegateAdapter delegateAdapter;
    private List<DelegateAdapter.Adapter> adapters;

    private GuessResultAdapter guessResultAdapter;
    private GuessResultRankAdapter guessResultRankAdapter;
    private GuessResultChartAdapter guessResultChartAdapter;
    private GuessResultBottomAdapter guessResultBottomAdapter;

    private ImageView ibBack;
    private TextView tvCodeName;
    private TextView tvCodeInfo;
    private ImageView ivTX;
    private View toptitle;

    private GuessChangeLogic guessChangeLogic;
    /**
     * Total number of guesses for the stock, set by the count callback and passed on to the chart
     * section.
     */
    private int peopleCount;
    /**
     * Login snapshot, re-read in onCreate and in each onResume; updateLoginState branches on it.
     */
    private boolean isLogin;
    private String stockId;
    private String stockName;
    private Bitmap thumbImg;
    /**
     * Becomes true only when onGetUserRankInfo delivers, so later resumes skip the request; after
     * a failure it stays false and the next resume asks again.
     */
    private boolean isUserRankInfoGeted;
    /**
     * Stock chosen on the previous screen and the source of stockId and stockName; when it is
     * absent, both stay null.
     */
    private NewStockHomeInfo.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLogin = AccountUtils.isLogin(this);
        MarketActivityStartUtils.finishLoginActivity();
        setContentView(R.layout.activity_guess_change_result);

        ImmersionBar.with(this).statusBarColor(R.color.guess_change_title_color).fitsSystemWindows(true).statusBarDarkFont(false).init();

        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        tvCodeName = (TextView) findViewById(R.id.tvCodeName);
        tvCodeInfo = (TextView) findViewById(R.id.tvCodeInfo);
        toptitle = findViewById(R.id.rl_title_bar);
        ivTX = (ImageView) findViewById(R.id.ivTX);
        ibBack = (ImageView) findViewById(R.id.ibBack);

        ibBack.setOnClickListener(this);

        ivTX.setOnClickListener(this);

        // The adapters must exist before GuessChangeLogic is wired up, because the callbacks below
        // write straight into them.
        initRecyclerView();
        fillGuessResultRankAdapter();

        guessChangeLogic = new GuessChangeLogic(this);
        guessChangeLogic.setGuessChangeResultView(this);
        guessChangeLogic.setGuessChangeScattergramView(this);
        guessChangeLogic.setGuessChangeStockQueryView(this);
        // The count callback stores the number and forwards it to the chart, for example 37
        // guesses gives setPeopleCount(37).
        guessChangeLogic.setGuessChangeIndexActivityView(new GuessChangeIndexAbstractQuerCountView() {
            @Override
            public void onQueryGuessRecordCountByStockIdGetFail(String msg) {
            }

            @Override
            public void onQueryGuessRecordCountByStockIdGeted(int count) {
                GuessChangeResultActivity.this.peopleCount = count;
                GuessChangeResultActivity.this.guessResultChartAdapter.setPeopleCount(peopleCount);
            }
        });

        // Only a DataBean in the extras sets stockId and the header and starts the queries;
        // without one, nothing is requested here.
        Intent intent = getIntent();
        if (intent != null) {
            dataBean = (NewStockHomeInfo.DataBean) intent.getSerializableExtra("NewStockData");
            if (dataBean != null) {
                stockId = dataBean.getCode();
                stockName = dataBean.getName();
                // Header reads as the name followed by the code in parentheses, with the code
                // formatted by StockUtil.getStockCode.
                tvCodeName.setText(dataBean.getName() + "(" + StockUtil.getStockCode(dataBean.getCode()) + ")");
                queryAllDatas();
            }
        }
    }

    /**
     * These four requests do not depend on one another, and their results arrive in the matching
     * callbacks below. The user-specific rank is left to updateLoginState because it needs a
     * logged-in user id.
     */
    private void queryAllDatas() {
        guessChangeLogic.queryStockInfo(stockId);
        guessChangeLogic.getGuessRecordCountByStockId(stockId);
        guessChangeLogic.getRankTop5(stockId);
        guessChangeLogic.getGuessDists(stockId);
    }

    /**
     * The order in which adapters are added sets the on-screen order: result, rank, chart, then
     * the bottom bar. The bottom bar uses FixLayoutHelper with zero offsets, so it stays in place
     * instead of scrolling with the list.
     */
    private void initRecyclerView() {
        adapters = new ArrayList<>();

        guessResultAdapter = new GuessResultAdapter(this, new LinearLayoutHelper(), 1);
        guessResultAdapter.setGuessResultAdapterListener(this);

        guessResultRankAdapter = new GuessResultRankAdapter(this, new LinearLayoutHelper(), 1);
        guessResultChartAdapter = new GuessResultChartAdapter(this, new LinearLayoutHelper(), 1);
        guessResultBottomAdapter = new GuessResultBottomAdapter(this, new FixLayoutHelper(2, 0, 0), 1);

        virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        adapters.add(guessResultAdapter);
        adapters.add(guessResultRankAdapter);
        adapters.add(guessResultChartAdapter);
        adapters.add(guessResultBottomAdapter);
        delegateAdapter.setAdapters(adapters);
        recyclerView.setAdapter(delegateAdapter);

        guessResultBottomAdapter.setOnSplashClickListener(this);
        guessResultRankAdapter.setOnGuessResultRankAdapterListener(this);
    }

    /**
     * Logged in: the result section switches to its logged-in state and rank info is fetched
     * unless it has already arrived. Logged out: the section shows the logged-out state, whose
     * login button leads to onLoginButtonClick.
     */
    private void updateLoginState() {
        if (isLogin) {
            guessResultAdapter.setLoginState(true);
            if (!isUserRankInfoGeted) {
                guessChangeLogic.getUserRankInfo(AccountUtils.getUserId(context), stockId);
            }
        } else {
            guessResultAdapter.setLoginState(false);
        }
    }

    /**
     * Seeds the rank section with null before the top-5 request returns; onGetRankTop5 later
     * replaces the data through setNewDatas.
     */
    private void fillGuessResultRankAdapter() {
        guessResultRankAdapter.setData(null);
    }

    /**
     * Appends stockId, the language resource and the user id to the logic's base URL, for example
     * base?stockId=S&lang=L&uid=U.
     */
    private String buildShareUlr() {
        String url = guessChangeLogic.getGuessShareGuessResultUrl() + "?stockId=" + this.stockId + "&lang=" + this.getString(com.evdevan.comm.R.string.base_language_type)
                + "&uid=" + AccountUtils.getUserId(this);
        return url;
    }

    @Override
    public void onSplashClick() {

        // The three bitmaps are collected in on-screen order (status strip, title bar, list) and
        // passed to JImageUtil.getBigBitmap. Its result is shared together with the URL.
        List<Bitmap> bitmapList = new ArrayList<>();

        // The status bar is not one of the activity's views, so a detached layout is rendered at
        // screen width and 25dp high in the title color to stand in for it in the image.
        bitmapList.add(JImageUtil.createView2Bitmap(View.inflate(this, R.layout.guess_change_status_bar, null), ScreenUtil.getScreenWidth(this),
                ScreenUtils.dip2px(25), getResources().getColor(R.color.guess_change_title_color)));

        bitmapList.add(JImageUtil.getShotView(toptitle));

        bitmapList.add(JImageUtil.recycler2Bitmap(recyclerView));

        BottomSharedHelper.dealBitmapShared(this, buildShareUlr(), JImageUtil.getBigBitmap(bitmapList), ScreenUtils.dip2px(100));
    }

    @Override
    public void onRankAllClick() {
        // The full ranking screen receives only the stockId.
        Intent intent = new Intent(this, GuessChangeRankAllActivity.class);
        intent.putExtra("stockId", stockId);
        startActivity(intent);
    }

    @Override
    public void onGetRankTop5Fail(String msg) {
    }

    @Override
    public void onGetRankTop5(List<GuessRecordData> rankDatas) {
        guessResultRankAdapter.setNewDatas(rankDatas);
    }

    @Override
    public void onGetUserRankInfoFail(String msg) {
    }

    @Override
    public void onGetUserRankInfo(UserRankInfo userRankInfo) {
        // The same rank info feeds both the result header and the chart section.
        isUserRankInfoGeted = true;
        guessResultAdapter.setNewData(userRankInfo);
        guessResultChartAdapter.setUserRankInfo(userRankInfo);
    }

    @Override
    public void onGetGuessDistsGetFail(String msg) {
    }

    @Override
    public void onGetGuessDistsGeted(List<GuessDistData> guessDistDatas) {
        guessResultChartAdapter.setNewDatas(guessDistDatas);
    }

    @Override
    public void onStockInfoGetFail(String msg) {

    }

    @Override
    public void onStockInfoGeted(ResponseStockPicks responseStockPicks) {
        // The quote helper fills tvCodeInfo and may also rewrite the tvCodeName header set in
        // onCreate.
        GuessChangeUtils.dealResponseStockPicksData(this, responseStockPicks, tvCodeInfo, tvCodeName);
    }

    @Override
    public void onLoginButtonClick() {
        // Login is started with this class as the target and request code 1; when the screen comes
        // back, onResume re-reads the login state and fetches the rank.
        VerificationCodeLoginActivity.intentMe(this, GuessChangeResultActivity.class, new Intent(), 1);
    }

    @Override
    protected void onResume() {
        // Refreshing isLogin before updateLoginState lets a login finished on another screen be
        // picked up here.
        isLogin = AccountUtils.isLogin(this);
        updateLoginState();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This branch checks the login state live rather than using isLogin. Logged-in users open
        // GuessChangeTiXianActivity with the stockId; others are sent to login with
        // MainTabActivity as the target and request code 0.
        if (id == R.id.ivTX) {
            if (AccountUtils.isLogin(context)) {
                Intent intent = new Intent(this, GuessChangeTiXianActivity.class);
                intent.putExtra("stockId", stockId);
                startActivity(intent);
            } else {
                VerificationCodeLoginActivity.intentMe(context, MainTabActivity.class, new Intent(), 0);
            }
        } else if (id == R.id.ibBack) {
            finish();
        }
    }

    /**
     * Runs on the main thread; the toast is skipped when isRdsOut is set, but finishGuessResult is
     * called in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionInvalidEvent(SessionInvalidEvent event) {
        if (!event.isRdsOut())
            JToast.toast(
                    context,
                    context.getResources().getString(R.string.login_remind_session));

        MarketActivityStartUtils.finishGuessResult();
    }

    /**
     * Together with isTranslucentSystemBar, these hooks keep the ImmersionBar setup from onCreate
     * in effect.
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected boolean isTranslucentSystemBar() {
        return false;
    }
}
