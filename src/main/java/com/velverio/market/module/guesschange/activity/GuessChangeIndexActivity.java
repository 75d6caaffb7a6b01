/*
 * Screen where the user guesses a new stock's percentage change by turning two number wheels, one
 * for the whole part and one for the two-digit fraction. It shows how many people guessed within
 * the 10-point band around the whole part, and then submits the guess. onCreate builds a
 * GuessChangeLogic and registers this activity for all five of its callback interfaces. It then
 * wires the views and asks for a token, and a successful token callback starts the record, count
 * and distribution queries. Wheel callbacks keep leftIndex, leftValue and rightValue current. The
 * confirm dialog's callback posts "left.right", and a successful post opens the scattergram
 * screen.
 */
package com.velverio.market.module.guesschange.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.http.BaseCacheCallBack;
import com.evdevan.comm.service.reportService.response.ResponseStockPicks;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.JToast;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.guesschange.dialog.ConfirmGuessDialog;
import com.velverio.market.module.guesschange.domain.GuessRecordData;
import com.velverio.market.module.guesschange.domain.PostUserGuessRequest;
import com.velverio.market.module.guesschange.logic.GuessChangeIndexActivityView;
import com.velverio.market.module.guesschange.logic.GuessChangeLogic;
import com.velverio.market.module.guesschange.logic.GuessChangeQueryStockBirefView;
import com.velverio.market.module.guesschange.logic.GuessChangeScattergramView;
import com.velverio.market.module.guesschange.logic.GuessChangeStockQueryView;
import com.velverio.market.module.guesschange.logic.GuessChangeTokenView;
import com.velverio.market.module.guesschange.util.GuessChangeUtils;
import com.velverio.market.module.guesschange.util.PopDanmuUtil;
import com.velverio.market.module.newstock.model.NewStockHomeInfo;
import com.velverio.market.module.personal.activity.BasePersonalActivity;
import com.velverio.market.module.portfolio.logic.MyStockUtils;
import com.velverio.market.service.home.HomeService;
import com.velverio.market.service.home.response.ResponseAdlist;
import com.velverio.market.service.newstockService.response.ResponseNewStockDetailsBrief;
import com.velverio.market.threelibs.banner.Banner;
import com.velverio.market.util.BottomSharedHelper;
import com.velverio.market.util.SoundUtils;
import com.velverio.market.view.GuessNumberPickerView;
import com.velverio.market.view.barrage.BarrageView;
import com.velverio.market.view.column.GuessDistData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the listener for both wheels, for clicks, for the bubble items and for the confirm
 * dialog, and as the target of every GuessChangeLogic result callback, so all screen state lives
 * in the fields below.
 */
public class GuessChangeIndexActivity extends BasePersonalActivity implements GuessNumberPickerView.OnScrollListener,
        GuessNumberPickerView.OnValueChangeListener, GuessNumberPickerView.OnValueChangeListenerInScrolling
        , View.OnClickListener, GuessChangeIndexActivityView, GuessChangeScattergramView
        , GuessChangeStockQueryView, GuessChangeTokenView, GuessChangeQueryStockBirefView
        , PopDanmuUtil.OnPopDanmuItemClickListener, ConfirmGuessDialog.OnConfirmGuessDialogListener {

    private final static String TAG = "GuessChangeIndex";
    private LinearLayout qipaoDanmu;
    private GuessNumberPickerView pickerLeft;
    private GuessNumberPickerView pickerRight;
    private ImageView ibBack;
    private TextView tvPersentCount;
    private TextView guiZe;
    private TextView tvPersent;
    private TextView tvTotalCount;
    private TextView tvCompanyPersent;
    private TextView tvCompany;
    private TextView tvBaiFen;
    private ImageView ivShare;
    private ImageView ivTX;
    private BarrageView barrageView;
    private Button btDown;
    private String stockId;
    private String stockName;
    private Typeface typeface;
    /**
     * Display strings of the left wheel, indexed by wheel value: indices 0–500 hold "500" down to
     * "00", 501 holds "-00" and 502–600 hold "-01" to "-99".
     */
    private List<String> leftPickerData;
    /**
     * Display strings of the right wheel: index 0 is "00" and indices 1–99 hold "99" down to "01".
     */
    private List<String> rightPickerData;
    private NewStockHomeInfo.DataBean dataBean;
    private PopDanmuUtil popDanmuUtil;
    private GuessChangeLogic guessChangeLogic;
    private List<GuessRecordData> guessRecordData = new ArrayList<>();
    private int apType;
    /**
     * Both parts start at "00", so confirming without scrolling posts "00.00".
     */
    private String leftValue = "00";
    private String rightValue = "00";
    private Vibrator vibrator;//手机震动
    private SoundUtils soundUtils;//滑轮声音
    /**
     * Stays true until the first onValueChange callback from either wheel. While it is true, wheel
     * ticks give no sound or vibration and the confirm button is not enabled by value changes.
     */
    private boolean isFirstValueChange = true;
    private Banner adBanner;
    private FrameLayout flAd;
    private ConfirmGuessDialog confirmGuessDialog;
    private PostUserGuessRequest postUserGuessRequest;
    /**
     * Guess distribution from the server; until it arrives, calcPercentageValue only updates the
     * range label.
     */
    private List<GuessDistData> datas;
    /**
     * Lets onResume skip the refresh on the first resume, because the token callback already
     * fetches the records then.
     */
    private boolean isFirstIn = true;
    private Bitmap thumbImg;
    /**
     * Index of "00" in leftPickerData, so a distribution that arrives before any scroll is counted
     * for the 0–10% band.
     */
    private int leftIndex = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Callbacks are registered before initData and getJWT, because both can start requests
        // whose results come back through these interfaces.
        guessChangeLogic = new GuessChangeLogic(this);
        guessChangeLogic.setGuessChangeScattergramView(this);
        guessChangeLogic.setGuessChangeIndexActivityView(this);
        guessChangeLogic.setGuessChangeStockQueryView(this);
        guessChangeLogic.setGuessChangeTokenView(this);
        guessChangeLogic.setGuessChangeQueryStockBirefView(this);
        setContentView(R.layout.activity_guess_change_index);
        ImmersionBar.with(this).init();
        // Sound slot 0 holds the gear click that onValueChangeInScrolling plays on each tick.
        soundUtils = new SoundUtils(this, 2);
        soundUtils.putSound(0, R.raw.voice_wheel_gear);
        // Pushes the title bar down by the status bar height so that it sits below the immersive
        // status bar.
        setMargins(findViewById(R.id.rl_title_bar), 0, getStatusBarHeight(), 0, 0);
        // initView must run first, because initData attaches listeners and typefaces to the views
        // it looks up.
        initView();
        initData();
        // A successful result arrives in onGuessTokenGeted, which starts the stock-specific
        // queries.
        guessChangeLogic.getJWT();
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Delayed so that the wheel has data and layout before it scrolls. Starting from index 0
        // ("500"), scrolling 500 values forward lands on index 500, "00", with a visible
        // animation.
        pickerLeft.postDelayed(new Runnable() {
            @Override
            public void run() {
                int currentY = pickerLeft.getValue();
                pickerLeft.smoothScrollToValue(currentY, currentY + 500);
            }
        }, 10);
        // Loads the advertisement banner into the ad container, independent of the guess data.
        dealGuessChangeLogic(flAd,adBanner);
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
    protected void onDestroy() {
        super.onDestroy();
        // popDanmuUtil is created only after a non-empty record list arrives, so it can still be
        // null here.
        if (popDanmuUtil != null) {
            popDanmuUtil.destory();
        }
        if (soundUtils != null) {
            soundUtils.release();
        }
    }

    /**
     * Requests the ad list through the cached home service and fills the given container and
     * banner only when both the response and its data list are non-null. A failure is only
     * reported to analytics.
     */
    private void dealGuessChangeLogic(final View v, final Banner b) {
        HomeService.getInstance().queryAdvertisementListWithCache(context, AccountUtils.getRequestSmart(context),
                19 , "" , AccountUtils.getRequestOrgBrokerKey(),
                new BaseCacheCallBack<ResponseAdlist>() {
                    @Override
                    public void onFinish(ResponseAdlist response) {
                        if (null != response) {
                            List<ResponseAdlist.DataBean> data = response.getData();
                            if (null != data) {
                                MyStockUtils.setADView(context, v, b, data);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        AnalyticSDKUtils.getInstance().reportUmengError(context, message);
                    }
                });
    }

    private void initData() {
        leftPickerData = new ArrayList<>();
        // Builds 500 down to 0, padding single digits to two characters, so index i shows 500 - i.
        for (int i = 500; i >= 0; i--) {
            if (i < 10) {
                leftPickerData.add("0" + i);
            } else {
                leftPickerData.add(String.valueOf(i));
            }
        }
        // "-00" is a separate entry after "00", so parsing it gives 0 and it falls in the same
        // 0–10% band.
        leftPickerData.add(String.valueOf("-00"));
        for (int i = -1; i >= -99; i--) {
            if (i > -10) {
                leftPickerData.add("-0" + Math.abs(i));
            } else {
                leftPickerData.add(String.valueOf(i));
            }
        }
        pickerLeft.setOnScrollListener(this);
        pickerLeft.setOnValueChangedListener(this);
        pickerLeft.setOnValueChangeListenerInScrolling(this);
        pickerLeft.refreshByNewDisplayedValues(leftPickerData.toArray(new String[0]));

        rightPickerData = new ArrayList<>();
        rightPickerData.add("00");
        // Index 0 is "00" and the rest count down, so index 1 is "99" and index 99 is "01".
        for (int i = 99; i > 0; i--) {
            if (i < 10) {
                rightPickerData.add("0" + i);
            } else {
                rightPickerData.add(String.valueOf(i));
            }
        }
        pickerRight.setOnScrollListener(this);
        pickerRight.setOnValueChangedListener(this);
        pickerRight.setOnValueChangeListenerInScrolling(this);
        pickerRight.refreshByNewDisplayedValues(rightPickerData.toArray(new String[0]));
        // If the font asset cannot be loaded, typeface falls back to null and that null is passed
        // to every text view below.
        try {
            typeface = Typeface.createFromAsset(getAssets(), "fronts/DIN_Alternate_Bold.ttf");
        } catch (Exception e) {
            typeface = null;
        }
        tvPersentCount.setTypeface(typeface);
        tvPersent.setTypeface(typeface);
        tvTotalCount.setTypeface(typeface);
        tvCompanyPersent.setTypeface(typeface);
        tvBaiFen.setTypeface(typeface);
        ibBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        btDown.setOnClickListener(this);
        barrageView.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Without the "NewStockData" extra, stockId stays null, and onGuessTokenGeted then
            // starts no queries.
            dataBean = (NewStockHomeInfo.DataBean) intent.getSerializableExtra("NewStockData");
            if (dataBean != null) {
                stockId = dataBean.getCode();
                stockName = dataBean.getName();
                apType = dataBean.apType;
                tvCompany.setText(String.valueOf(dataBean.getName()));
                // apType 1 queries the brief info, 2 or 3 queries the full stock info, and any
                // other value leaves the header with only the name.
                if (apType == 1) {
                    guessChangeLogic.queryStockBriefInfo(stockId);
                } else if (apType == 2 || apType == 3) {
                    guessChangeLogic.queryStockInfo(stockId);
                }
            }
        }
    }

    private void initView() {
        qipaoDanmu = (LinearLayout) findViewById(R.id.qipaoDanmu);
        pickerLeft = (GuessNumberPickerView) findViewById(R.id.pickerLeft);
        pickerRight = (GuessNumberPickerView) findViewById(R.id.pickerRight);
        tvPersentCount = (TextView) findViewById(R.id.tvPersentCount);
        tvPersent = (TextView) findViewById(R.id.tvPersent);
        tvTotalCount = (TextView) findViewById(R.id.tvTotalCount);
        tvCompanyPersent = (TextView) findViewById(R.id.tvCompanyPersent);
        tvCompany = (TextView) findViewById(R.id.tvCompany);
        barrageView = (BarrageView) findViewById(R.id.barrageView);
        ibBack = (ImageView) findViewById(R.id.ibBack);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        btDown = (Button) findViewById(R.id.btDown);
        guiZe = (TextView) findViewById(R.id.guiZe);
        ivTX = (ImageView) findViewById(R.id.ivTX);
        tvBaiFen = (TextView) findViewById(R.id.tvBaiFen);
        adBanner = (Banner) findViewById(R.id.banner);
        flAd = (FrameLayout) findViewById(R.id.flAd);
        guiZe.setOnClickListener(this);
        ivTX.setOnClickListener(this);
        qipaoDanmu.setOnClickListener(this);
    }

    @Override
    public void onScrollStateChange(GuessNumberPickerView view, int scrollState) {

    }

    @Override
    public void onValueChange(GuessNumberPickerView picker, int oldVal, int newVal) {
        // The first callback from either wheel only clears the flag. Each later one enables the
        // confirm button, so the button is never disabled here once enabled.
        if (isFirstValueChange) {
            isFirstValueChange = false;
        } else {
            btDown.setEnabled(true);
        }
    }


    @Override
    public void onValueChangeInScrolling(GuessNumberPickerView picker, int oldVal, int newVal) {
        // The view id tells the two wheels apart, since both share this listener.
        int pickerId = picker.getId();
        if (pickerId == R.id.pickerLeft) {
            // Recomputed on every scroll step, so the band label and the people count follow the
            // wheel while it moves.
            calcPercentageValue(newVal);
            leftIndex = newVal;
            leftValue = leftPickerData.get(newVal);
        } else if (pickerId == R.id.pickerRight) {
            rightValue = rightPickerData.get(newVal);
        }
        // Feedback is suppressed until the first settled value change.
        if (!isFirstValueChange) {
            // haptic and sound feedback for each wheel tick
            vibrator.vibrate(1);
            soundUtils.playSound(0);
        }
    }

    private String buildSharedTitle() {
        return String.valueOf(stockName);
    }

    /**
     * Dispatches by view id; the ibBack, btDown, barrageView, ivShare, guiZe, ivTX and qipaoDanmu
     * views are the ones registered with this listener.
     */
    @Override
    public void onClick(View v) {
        if (R.id.ibBack == v.getId()) {
            finish();
        } else if (R.id.btDown == v.getId()) {
            // A new dialog is made on each press. Its confirmation comes back through
            // onQuerenClick, which does the actual post.
            confirmGuessDialog = new ConfirmGuessDialog();
            confirmGuessDialog.show(getFragmentManager(), "confirmGuessDialog");
        } else if (R.id.barrageView == v.getId()) {
            // Opens the ranking only when the barrage has something shown.
            if (null != barrageView && barrageView.getChildCount() != 0) {
                Intent intent = new Intent(this, GuessChangeNewRankActivity.class);
                intent.putExtra("stockId", stockId);
                startActivity(intent);
            }
        } else if (R.id.ivShare == v.getId()) {
            BottomSharedHelper.dealBitmapShared(this, buildShareUlr());
        } else if (R.id.guiZe == v.getId()) {
            startActivity(new Intent(this, GuessChangeGuiZeActivity.class));
        } else if (R.id.ivTX == v.getId()) {
            Intent intent = new Intent(this, GuessChangeTiXianActivity.class);
            intent.putExtra("stockId", stockId);
            startActivity(intent);
        } else if (R.id.qipaoDanmu == v.getId()) {

        }
    }

    /**
     * Appends stockId, the language string resource and the user id as query parameters to the
     * share base URL, without any encoding. A null stockId is appended as "null".
     */
    private String buildShareUlr() {
        StringBuilder sb = new StringBuilder();
        sb.append(guessChangeLogic.getGuessShareGuessIndexUrl());
        sb.append("?stockId=").append(stockId);
        sb.append("&lang=").append(getString(com.evdevan.comm.R.string.base_language_type));
        sb.append("&uid=").append(AccountUtils.getUserId(this));
        String url = sb.toString();
        return url;
    }

    @Override
    protected void onResume() {
        // Later resumes, such as returning from the ranking or rules screens, refresh the latest
        // records if a stock is known.
        if (!isFirstIn) {
            if (!TextUtils.isEmpty(stockId)) {
                guessChangeLogic.getNew5GuessRecordData(stockId);
            }
        }
        isFirstIn = false;
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Called on every pause, not only when the screen finishes.
        barrageView.destroy();
        super.onPause();
    }

    @Override
    public void onGuessTokenGeted(String guessToken) {
        // The three queries need a stock, so a token with no dataBean triggers nothing.
        if (dataBean != null) {
            guessChangeLogic.getNew5GuessRecordData(stockId);
            guessChangeLogic.getGuessRecordCountByStockId(stockId);//人气
            guessChangeLogic.getGuessDists(stockId);
        }
    }

    @Override
    public void onGuessTokenGetedFail(String msg) {
        Log.e(TAG, "猜涨跌token获取失败");
    }

    @Override
    public void onNew5GuessRecordDataGeted(List<GuessRecordData> data) {
        // A null or empty result leaves the current bubbles in place.
        if (null != data && data.size() != 0) {
            qipaoDanmu.removeAllViews();
            qipaoDanmu.clearAnimation();
            // The helper is built once and reused. On later results only its animation is cleared
            // before the new list is started.
            if (popDanmuUtil == null) {
                popDanmuUtil = new PopDanmuUtil().init(GuessChangeIndexActivity.this, qipaoDanmu,
                        R.layout.barrage_view_layout, GuessChangeIndexActivity.this);
            } else {
                popDanmuUtil.clearAnim();
            }
            popDanmuUtil.start(data);
        }
    }

    @Override
    public void onNew5GuessRecorderDataGetFail(String msg) {
        // On failure, falls back to the activity's own guessRecordData list on the barrage view,
        // but only when that list is non-empty.
        if (guessRecordData.size() != 0) {
            barrageView.setBarrages(guessRecordData);
        }
    }

    @Override
    public void onQueryGuessRecordCountByStockIdGeted(int count) {
        // Shows the total number of guessers with the "人" suffix, for example 42 becomes "42人".
        tvTotalCount.setText(String.valueOf(count + "人"));
    }

    @Override
    public void onQueryGuessRecordCountByStockIdGetFail(String msg) {

    }

    @Override
    public void onPostUserGuessFinished(String result) {
        // Passes the same stock object on under the "NewStockData" key and finishes this screen,
        // so going back does not return to the wheels after a successful guess.
        Intent intent = new Intent();
        intent.setClass(context, GuessChangeScattergramActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("NewStockData", dataBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
        finish();
    }

    @Override
    public void onPostUserGuessFailue(String failue) {
    }

    @Override
    public void onGetGuessDistsGeted(List<GuessDistData> datas) {
        // Kept so that later scroll steps can count people in calcPercentageValue without asking
        // the server again.
        this.datas = datas;
        // Shows the count for the left picker entry currently selected, starting from index 500,
        // the "00" entry.
        calcPercentageValue(leftIndex);
    }

    /**
     * Shows the 10%-wide range around the selected left picker value and the number of people who guessed within it.
     *
     * @param newVal index into the left picker data
     */
    public void calcPercentageValue(int newVal) {
        // Parses the wheel string, so "-00" gives 0 and "-07" gives -7.
        int dataleft = Integer.parseInt(leftPickerData.get(newVal));
        int yushuleft = dataleft % 10;
        int startdata = 0;
        int enddata = 0;
        // Non-negative values round down to a multiple of 10. For example 23 gives 20–30, and 30
        // gives 30–40.
        if (dataleft >= 0) {
            if (yushuleft == 0) {//能被10整除
                startdata = dataleft;
                enddata = dataleft + 10;
            } else {//不能被10整除
                startdata = (dataleft / 10) * 10;
                enddata = startdata + 10;
            }
        } else {
            // Java's % and / truncate toward zero, so negatives round up for the end. For example
            // -23 has remainder -3 and -23/10 = -2, giving end -20 and start -30. A multiple such
            // as -30 gives -30 to -20.
            if (yushuleft == 0) {
                startdata = dataleft;
                enddata = startdata + 10;
            } else {
                enddata = (dataleft / 10) * 10;
                startdata = enddata - 10;
            }
        }
        tvPersent.setText(String.valueOf(startdata + ".00%~" + enddata + ".00%"));
        // Without distribution data only the label changes, and the people count keeps its
        // previous text.
        if (datas == null || datas.size() == 0) {
            return;
        }
        int peopleCount = 0;
        for (GuessDistData distData : datas) {
            int indexNum = distData.getIndexNum();
            int peopleNum = distData.getPeopleNum();
            // Start is inclusive and end is exclusive, so a guess at 30 counts in the 30–40 band
            // and not in 20–30.
            if (indexNum >= startdata && indexNum < enddata) {
                peopleCount += peopleNum;
            }
        }
        tvPersentCount.setText(String.valueOf(peopleCount + "人"));
    }

    @Override
    public void onGetGuessDistsGetFail(String fail) {
    }

    @Override
    public void onStockInfoGeted(ResponseStockPicks responseStockPicks) {
        // The utility fills the change text and the company name from the stock response.
        GuessChangeUtils.dealResponseStockPicksData(this, responseStockPicks, tvCompanyPersent, tvCompany);
        // An all-zero quote is replaced by the IPO pricing in white. When no stock object exists,
        // the brief info is requested instead.
        if (tvCompanyPersent.getText().toString().equals("0.00 +0.00 +0.00%")) {
            if (dataBean != null) {
                tvCompanyPersent.setTextColor(Color.WHITE);
                tvCompanyPersent.setText(dataBean.getIpopricing());
            } else {
                guessChangeLogic.queryStockBriefInfo(stockId);
            }
        }
        GuessChangeUtils.dealTextViewCompany(tvCompany);
    }

    @Override
    public void onStockInfoGetFail(String failue) {
    }

    @Override
    public void onGuessChangeQueryStockBirefGeted(ResponseNewStockDetailsBrief
                                                          responseNewStockDetailsBrief) {
        tvCompanyPersent.setTextColor(Color.WHITE);
        // GuessChangeUtils.judgeNeddShowXJ decides, from the stock object, whether the IPO pricing
        // or the text built from the brief response goes in the change field.
        if (GuessChangeUtils.judgeNeddShowXJ(dataBean)) {
            tvCompanyPersent.setText(dataBean.getIpopricing());
        } else {
            tvCompanyPersent.setText(GuessChangeUtils.dealResponseNewStockDetailsBriefData(responseNewStockDetailsBrief));
        }
        GuessChangeUtils.setTextViewByResponseNewStockDetailsBrief
                (responseNewStockDetailsBrief, tvCompany);
        GuessChangeUtils.dealTextViewCompany(tvCompany);
    }

    @Override
    public void onGuessChangeQueryStockBirefFail(String message) {

    }

    /**
     * Delivered on the main thread. The toast is skipped when isRdsOut is set, and the guess
     * screen is closed through MarketActivityStartUtils in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionInvalidEvent(SessionInvalidEvent event) {
        if (!event.isRdsOut()) {
            JToast.toast(context, context.getResources().getString(R.string.login_remind_session));
        }
        MarketActivityStartUtils.finishGuessChangeIndex();
    }

    @Override
    public void onPopDanmuItemClick() {
        // Opens the ranking only when the bubble container still holds views.
        if (null != qipaoDanmu && qipaoDanmu.getChildCount() != 0) {
            Intent intent = new Intent(this, GuessChangeNewRankActivity.class);
            intent.putExtra("stockId", stockId);
            startActivity(intent);
        }
    }

    @Override
    public void onQuerenClick(String m_reasonId) {
        // Builds the guess from the last scrolled wheel values. For example, left "-03" and right
        // "50" give m_guessNum "-03.50", and "-00" with "25" gives "-00.25".
        postUserGuessRequest = new PostUserGuessRequest();
        postUserGuessRequest.m_guessNum = String.valueOf(leftValue + "." + rightValue);
        postUserGuessRequest.m_reasonId = m_reasonId;
        // The result arrives in onPostUserGuessFinished on success or in onPostUserGuessFailue on
        // failure.
        guessChangeLogic.postUserGuess(postUserGuessRequest, stockId);
    }

}
