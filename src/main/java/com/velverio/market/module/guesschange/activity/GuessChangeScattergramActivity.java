/*
 * Shows the guess distribution for one stock passed in as "NewStockData", along with the total
 * guess count, the number of stocks left to guess and a button that moves on to the next one.
 * initData picks the price request from dataBean.apType, then reads a stored JWT. If the token is
 * empty, getJWT runs first and queryAllDatas waits for onGuessTokenGeted. The results go to the
 * CoolColumnView and the text views. The continue button shows NextScattergramDialog for the first
 * remaining stock, and the end of its animation opens that stock and finishes this screen.
 */
package com.velverio.market.module.guesschange.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.service.reportService.response.ResponseStockPicks;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.guesschange.dialog.GuideGesturesDialog;
import com.velverio.market.module.guesschange.dialog.NextScattergramDialog;
import com.velverio.market.module.guesschange.domain.SurplusStockInfo;
import com.velverio.market.module.guesschange.domain.UserRankInfo;
import com.velverio.market.module.guesschange.logic.GuessChangeIndexAbstractQuerCountView;
import com.velverio.market.module.guesschange.logic.GuessChangeLogic;
import com.velverio.market.module.guesschange.logic.GuessChangeQueryStockBirefView;
import com.velverio.market.module.guesschange.logic.GuessChangeResultAbstractUserInfoView;
import com.velverio.market.module.guesschange.logic.GuessChangeScattergramView;
import com.velverio.market.module.guesschange.logic.GuessChangeStockQueryView;
import com.velverio.market.module.guesschange.logic.GuessChangeTokenView;
import com.velverio.market.module.guesschange.logic.SurplusStockCountView;
import com.velverio.market.module.guesschange.util.GuessChangeUtils;
import com.velverio.market.module.markets.utils.GuessChangeSPUtils;
import com.velverio.market.module.newstock.model.NewStockHomeInfo;
import com.velverio.market.module.personal.activity.BasePersonalActivity;
import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsBrief;
import com.velverio.market.util.BottomSharedHelper;
import com.velverio.market.view.column.CoolColumnView;
import com.velverio.market.view.column.GuessDistData;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuessChangeScattergramActivity extends BasePersonalActivity implements View.OnClickListener, NextScattergramDialog.OnDialogAnimationListener, GuessChangeScattergramView, GuessChangeStockQueryView, GuessChangeTokenView, SurplusStockCountView, GuessChangeQueryStockBirefView, GuideGesturesDialog.OnGuideGesturesDialogViewClickListener {

    private static final String TAG = "Scattergram";
    private String stockId;
    private String stockName;
    /**
     * Read from the "JWT" preference in initData, where only its emptiness is checked;
     * onGuessTokenGeted does not assign it.
     */
    private String guessToken;

    private NewStockHomeInfo.DataBean dataBean;

    private ImageView ibBack;
    private TextView tvTotalCount;
    private TextView tvCompany;
    private TextView tvZDF;
    private TextView tvSL;
    private CoolColumnView coolView;
    private Button btGoon;
    private GuessChangeLogic guessChangeLogic;
    private Button btSplash;
    private Bitmap thumbImg;
    /**
     * Size of the last non-empty remaining-stocks list, shown in tvSL.
     */
    private int surplusStockSize;
    /**
     * Stays null until a non-empty list arrives; the continue button treats null or empty as
     * "nothing left".
     */
    private List<SurplusStockInfo> surplusStockInfoList;
    /**
     * Stock picked by the last continue click; goNextGuessStock does nothing while it is null.
     */
    private SurplusStockInfo surplusStockInfo;
    private ImageView ivTixian;
    private GuideGesturesDialog guideGesturesDialog;
    private NextScattergramDialog nextScattergramDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess_change_scattergram);

        ImmersionBar.with(this).statusBarColor(R.color.guess_change_title_color).fitsSystemWindows(true).statusBarDarkFont(false).init();

        coolView = (CoolColumnView) findViewById(R.id.coolView);
        btGoon = (Button) findViewById(R.id.btGoon);
        btSplash = (Button) findViewById(R.id.btSplash);
        tvCompany = (TextView) findViewById(R.id.tvCompany);
        tvTotalCount = (TextView) findViewById(R.id.tvTotalCount);
        ivTixian = (ImageView) findViewById(R.id.ivTX);
        tvZDF = (TextView) findViewById(R.id.tvZDF);
        tvSL = (TextView) findViewById(R.id.tvSL);
        ibBack = (ImageView) findViewById(R.id.ibBack);

        btGoon.setOnClickListener(this);
        btSplash.setOnClickListener(this);
        ivTixian.setOnClickListener(this);
        ibBack.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            dataBean = (NewStockHomeInfo.DataBean) intent.getSerializableExtra("NewStockData");
        }
        guessChangeLogic = new GuessChangeLogic(this);
        guessChangeLogic.setGuessChangeScattergramView(this);
        guessChangeLogic.setGuessChangeStockQueryView(this);
        guessChangeLogic.setSurplusStockCountView(this);
        guessChangeLogic.setGuessChangeQueryStockBirefView(this);
        guessChangeLogic.setGuessChangeIndexActivityView(new GuessChangeIndexAbstractQuerCountView() {
            @Override
            public void onQueryGuessRecordCountByStockIdGetFail(String msg) {
            }

            @Override
            public void onQueryGuessRecordCountByStockIdGeted(int count) {
                // The count is shown with a one-character suffix appended, for example 12 followed
                // by that suffix.
                tvTotalCount.setText(String.valueOf(count + "人"));
            }
        });

        // Only the user's rank info is used on this screen; it is handed to coolView as indicator
        // data.
        guessChangeLogic.setGuessChangeResultView(new GuessChangeResultAbstractUserInfoView() {
            @Override
            public void onGetUserRankInfoFail(String msg) {
            }

            @Override
            public void onGetUserRankInfo(UserRankInfo userRankInfo) {
                coolView.setUserIndicatorData(userRankInfo);
            }
        });
        // The guide flag is written only in onGuideGesturesDialogViewClick, so the guide keeps
        // appearing until that click happens.
        initData();
        // 如果未查看过教程，则弹出指南
        if (!JYB_User.isFlagJYBFirstIntoGuessChangeScattergram(this)) {
            guideGesturesDialog = new GuideGesturesDialog();
            guideGesturesDialog.show(getFragmentManager(),"");
        }
    }

    /**
     * With a null dataBean, only the token is read and no request is made.
     */
    private void initData() {
        // The empty default makes a missing key take the getJWT path.
        guessToken = GuessChangeSPUtils.getInstance(context).getString("JWT", "");
        if (dataBean != null) {
            stockId = dataBean.getCode();
            stockName = dataBean.getName();
            tvCompany.setText(String.valueOf(stockName));
            // apType 1 requests brief info, 2 or 3 requests a full quote, and any other value
            // requests no price at all.
            int apType = dataBean.apType;
            if (apType == 1) {
                guessChangeLogic.queryStockBriefInfo(stockId);
            } else if (apType == 2 || apType == 3) {
                guessChangeLogic.queryStockInfo(stockId);
            }
            if (TextUtils.isEmpty(guessToken)) {
                guessChangeLogic.getJWT();
            } else {
                queryAllDatas();
            }
        }
    }

    /**
     * Each of these requests is keyed by the user id, the stockId or both, and they are only sent
     * once a token is available.
     */
    private void queryAllDatas() {
        guessChangeLogic.getUserRankInfo(AccountUtils.getUserId(this), stockId);
        guessChangeLogic.getGuessRecordCountByStockId(stockId);
        guessChangeLogic.getGuessDists(stockId);
        guessChangeLogic.querySurplusStockCountDatas(AccountUtils.getUserId(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btGoon) {
            if (surplusStockInfoList == null || surplusStockInfoList.size() == 0) {
                JToast.toast(this, getString(R.string.da_wang_ni_yi_jing_cai_wang_suo_you_gu_piao));
            } else {
                // Index 0 exists because the list is only replaced by a non-empty result. For
                // example, a name "ABC" shows as "ABC（code）" with full-width parentheses.
                surplusStockInfo = surplusStockInfoList.get(0);
                showNextScattergramDialog(surplusStockInfo.getName() + "（" + StockUtil.getStockCode(surplusStockInfo.getId()) + "）");
            }
        } else if (id == R.id.btSplash) {
            // Unlike the result screen, sharing here passes only the URL and no captured bitmap.
            BottomSharedHelper.dealBitmapShared(this, buildShareUlr());
        } else if (id == R.id.ibBack) {
            finish();
        } else if (id == R.id.ivTX) {
            // This path does not check login, unlike the result screen's version.
            Intent intent = new Intent(this, GuessChangeTiXianActivity.class);
            intent.putExtra("stockId", stockId);
            startActivity(intent);
        }
    }

    private String buildShareUlr() {
        String url = guessChangeLogic.getGuessShareGuessScattergramUrl() + "?stockId=" + this.stockId + "&lang=" + this.getString(com.evdevan.comm.R.string.base_language_type)
                + "&uid=" + AccountUtils.getUserId(this);
        return url;
    }

    /**
     * Finishing after navigating keeps this screen from staying underneath the next stock's
     * screen.
     */
    private void goNextGuessStock() {
        if (surplusStockInfo != null) {
            GuessChangeUtils.gotoNextGuessStock(this, surplusStockInfo.getId(), surplusStockInfo.getName());
            finish();
        }
    }

    private void showNextScattergramDialog(String name) {
        nextScattergramDialog = new NextScattergramDialog();
        Bundle bundle = new Bundle();
        // The dialog receives the display label under the "code" key.
        bundle.putString("code", name);
        nextScattergramDialog.setArguments(bundle);
        nextScattergramDialog.show(getFragmentManager(), "ScattergramDialog");
    }

    @Override
    public void onAnimationStart() {
    }

    /**
     * goNextGuessStock finishes the activity whenever a stock was chosen, so the dismiss below
     * only runs when surplusStockInfo is null.
     */
    @Override
    public void onAnimationEnd() {
        goNextGuessStock();
        if (!isFinishing() && nextScattergramDialog != null)
            nextScattergramDialog.dismiss();
    }


    /**
     * A pause that is not a finish dismisses the next-stock dialog; when finishing, the dialog is
     * left to go with the activity.
     */
    @Override
    protected void onPause() {
        if (!isFinishing() && nextScattergramDialog != null)
            nextScattergramDialog.dismiss();

        super.onPause();
    }

    @Override
    public void onGetGuessDistsGetFail(String msg) {
    }

    @Override
    public void onGetGuessDistsGeted(List<GuessDistData> guessDistDatas) {
        coolView.setData(guessDistDatas);
    }

    @Override
    public void onStockInfoGetFail(String msg) {
    }

    @Override
    public void onStockInfoGeted(ResponseStockPicks responseStockPicks) {
        GuessChangeUtils.dealResponseStockPicksData(this, responseStockPicks, tvZDF, tvCompany);
        // An all-zero quote string means there is no price yet. The IPO pricing from dataBean is
        // shown in white instead, or the brief info is requested when dataBean
        // is missing.
        if (tvZDF.getText().toString().equals("0.00 +0.00 +0.00%")) {
            if (dataBean != null) {
                tvZDF.setTextColor(Color.WHITE);
                tvZDF.setText(dataBean.getIpopricing());
            } else {
                guessChangeLogic.queryStockBriefInfo(stockId);
            }
        }

    }

    @Override
    public void onGuessTokenGetedFail(String msg) {
    }

    @Override
    public void onGuessTokenGeted(String token) {
        // The token argument is not kept here; this callback only starts the queries that were
        // waiting for it.
        queryAllDatas();
    }

    @Override
    public void onSurplusStockDatasFail(String msg) {
    }

    /**
     * A null or empty result leaves the earlier list and tvSL untouched.
     */
    @Override
    public void onSurplusStockDatasGeted(List<SurplusStockInfo> surplusStockInfoList) {
        if (surplusStockInfoList != null && surplusStockInfoList.size() != 0) {
            this.surplusStockInfoList = surplusStockInfoList;
            surplusStockSize = surplusStockInfoList.size();
            tvSL.setText(String.valueOf(surplusStockSize));
        }
    }

    @Override
    public void onGuessChangeQueryStockBirefFail(String msg) {
    }

    @Override
    public void onGuessChangeQueryStockBirefGeted(ResponseNewStockDetailsBrief responseNewStockDetailsBrief) {
        // GuessChangeUtils.judgeNeddShowXJ decides between dataBean's IPO pricing and the brief's
        // formatted change. In both cases the text turns white and the company label is updated
        // from the brief.
        if (GuessChangeUtils.judgeNeddShowXJ(dataBean))
            // 需要显示现价
            tvZDF.setText(dataBean.getIpopricing());
        else
            // 需要显示涨跌幅
            tvZDF.setText(GuessChangeUtils.dealResponseNewStockDetailsBriefData(responseNewStockDetailsBrief));
        tvZDF.setTextColor(Color.WHITE);
        GuessChangeUtils.setTextViewByResponseNewStockDetailsBrief(responseNewStockDetailsBrief, tvCompany);
    }

    @Override
    public void onGuideGesturesDialogViewClick() {
        // The null check means the flag is set and the dialog dismissed only when this instance
        // created the guide.
        if (guideGesturesDialog != null){
            JYB_User.getInstance(this).setBoolean("flag_jyb_first_into_guess_change_scattergram", true);
            guideGesturesDialog.dismiss();
        }
    }

    /**
     * Same handling as the result screen, except that it ends with finishGuessChangeScattergram.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionInvalidEvent(SessionInvalidEvent event) {
        if (!event.isRdsOut())
            JToast.toast(
                    context,
                    context.getResources().getString(R.string.login_remind_session));

        MarketActivityStartUtils.finishGuessChangeScattergram();
    }

    /**
     * These overrides keep the ImmersionBar status bar setup from onCreate active.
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
