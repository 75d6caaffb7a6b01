/*
 * Shows one contest card on the home screen, built from a ResponseCurrentMatchList.DataBean. The
 * constructor inflates the layout, recolors it for the current skin, then copies the match dates,
 * prizes and status codes into fields and views. dealMatchState chooses which of three buttons
 * (register, see match, go trade) is visible from the user's registration flag and the
 * registcode/gamecode pair. A click opens the contest detail screen, opens trading, or passes
 * login and phone-binding checks before sending a registration request. That request's callback
 * posts to a Handler to stop the spinner, then shows the post-registration button and a two-choice
 * dialog.
 */
package com.velverio.market.module.home.newhome.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.event.ChangeTabEvent;
import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.response.ResponseUserMatch;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.StockCodeUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.contest.activity.ContestDetailActivity;
import com.velverio.market.module.contest.activity.TargetPoolWebActivity;
import com.velverio.market.module.personal.activity.VerificationCodeLoginActivity;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseCurrentMatchList;
import com.velverio.market.service.contestService.response.ResponseTakeOutCash;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 当前正在比赛的为 这个view
 */

public class HomePlayingGameView extends FrameLayout implements View.OnClickListener {
    /**
     * Set only by the dataBean constructor; the XML constructor leaves it null.
     */
    private Context context;
    /**
     * Written only by dealMatchState's unregistered branches and read by alreadyRegistered; it is
     * true only when gamecode and registcode are both 2.
     */
    private boolean isMatchPlaying;

    /**
     * Only calls super: it does not inflate the layout or bind views, and dataBean stays null.
     */
    public HomePlayingGameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private LinearLayout playing_game_content_ll;
    private View game_detail_container;

    private TextView gameTimeTv;
    private TextView prize01Tv, prize02Tv, prize03Tv, prize04Tv;
    private TextView gamestatusTv;
    /**
     * Prize rows in display order; index i shows prize i, filled in initView.
     */
    ArrayList<TextView> textViews = new ArrayList<>();
    private Button registerBtn, seeMatchBtn, goMatchBtn;

    private TextView game_time_label, game_reward_label;

    private ResponseCurrentMatchList.DataBean dataBean;
    private String matchNo;
    private String matchName, simpMatchName, startDate, endDate, cooperator, sharepicurl;
    private boolean showpool;
    private String stockpooldesc;
    /**
     * Passed into BaseConfig.curMatchInfo when trading; the registration callback sets it true on
     * success and false on failure.
     */
    private boolean registstatus = false;
    private ImageView mRefresh;

    private View relativeLayout;

    public HomePlayingGameView(Context context, ResponseCurrentMatchList.DataBean dataBean) {
        super(context);
        this.context = context;
        this.dataBean = dataBean;
        initView();
        initData();
    }

    private void initView() {
        // Inflates with this view as the root, so the findViewById calls below find the layout's
        // children.
        inflate(getContext(), R.layout.contest_playing_game_fragment, HomePlayingGameView.this);
        mRefresh = (ImageView) findViewById(R.id.playing_game_refresh);
        gameTimeTv = (TextView) findViewById(R.id.game_time_tv);
        prize01Tv = (TextView) findViewById(R.id.prize_01_tv);
        prize02Tv = (TextView) findViewById(R.id.prize_02_tv);
        prize03Tv = (TextView) findViewById(R.id.prize_03_tv);
        prize04Tv = (TextView) findViewById(R.id.prize_04_tv);

        game_time_label = (TextView) findViewById(R.id.game_time_label);
        game_reward_label = (TextView) findViewById(R.id.game_reward_label);
        relativeLayout = findViewById(R.id.game_container_below);
        game_detail_container = findViewById(R.id.game_detail_container);


        gamestatusTv = (TextView) findViewById(R.id.gamestatus_tv);

        playing_game_content_ll = (LinearLayout) findViewById(R.id.playing_game_content_ll);

        registerBtn = (Button) findViewById(R.id.register_btn);
        seeMatchBtn = (Button) findViewById(R.id.see_match_btn);
        goMatchBtn = (Button) findViewById(R.id.go_match_btn);

        // The whole card body is clickable and opens the same detail screen as the see-match
        // button.
        playing_game_content_ll.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        seeMatchBtn.setOnClickListener(this);
        goMatchBtn.setOnClickListener(this);

        textViews.add(prize01Tv);
        textViews.add(prize02Tv);
        textViews.add(prize03Tv);
        textViews.add(prize04Tv);

        // Runs after every view is bound, because changeSkin uses all of them.
        changeSkin();

    }

    private void initData() {
        if (dataBean != null) {
            ResponseCurrentMatchList.DataBean.MatchtimeBean matchtime = dataBean.getMatchtime();
            String endDay = JDate.toDateDayString(matchtime.getEnd());
            String startDay = JDate.toDateDayString(matchtime.getStart());

            // Shows start and end day joined by a localized connector string.
            gameTimeTv.setText(startDay + LanguageTransferUtils.getInstance(MarketApplication.baseContext).TRADE_ZHIYU + endDay);
            List<ResponseCurrentMatchList.DataBean.PrizeBean> prize = dataBean.getPrize();
            matchNo = dataBean.getMatchno();
            matchName = dataBean.getName();
            simpMatchName = dataBean.getSimp();
            sharepicurl = dataBean.getSharepicurl();
            startDate = dataBean.getMatchtime().getStart();
            endDate = dataBean.getMatchtime().getEnd();
            cooperator = dataBean.getCooperator();
            showpool = dataBean.isShowpool();
            stockpooldesc = dataBean.getStockpooldesc();
            registstatus = dataBean.getUsermatchstatus().isRegiststatus();

            ResponseCurrentMatchList.DataBean.UsermatchstatusBean usermatchstatus = dataBean.getUsermatchstatus();

            // At this point dealMatchState has not run, so isMatchPlaying is still false and this
            // shows see-match. dealMatchState then resets the buttons for registered cards with
            // gamecode 2, or with gamecode 1 and registcode 2.
            if (usermatchstatus.isRegiststatus()) {
                alreadyRegistered();
            }

            if (!prize.isEmpty()) {
                for (int i = 0; i < prize.size(); i++) {
                    ResponseCurrentMatchList.DataBean.PrizeBean prizeBean = prize.get(i);

                    textViews.get(i).setVisibility(View.VISIBLE);
                    int num = i + 1;
                    // Numbers each row from 1; e.g. for i = 0 with remark "First" and description
                    // "500", the row reads "1、First:  500".
                    textViews.get(i).setText(num + "、" + prizeBean.getRemark() + ":  " + prizeBean.getDescription());
                }
            }

            ResponseCurrentMatchList.DataBean.MatchstatusBean matchstatus = dataBean.getMatchstatus();
            // Kept in fields for dealMatchState; registerMatch reads gamecode again from dataBean.
            registcode = matchstatus.getRegistcode();
            gamecode = matchstatus.getGamecode();
            // Shows the two raw status strings as "registration/game".
            gamestatusTv.setText(matchstatus.getRegiststatus() + "/" + matchstatus.getGamestatus());
            dealMatchState(usermatchstatus);
        }
    }

    private int registcode, gamecode;

    /**
     * Visibility table: registered with gamecode 2 shows go-trade whatever registcode is.
     * Registered with gamecode 1 and registcode 2 shows see-match. Unregistered with registcode 2
     * shows register for gamecode 1 or 2, and records the gamecode 2 case as playing. Unregistered
     * with gamecode 2 and registcode 1 shows see-match. Any other combination leaves the buttons
     * as they are.
     */
    private void dealMatchState(ResponseCurrentMatchList.DataBean.UsermatchstatusBean usermatchstatus) {
        boolean isRegistered = usermatchstatus.isRegiststatus();//报名了,
        if (isRegistered) {
            if (1 == gamecode) {
                //报名是否结束
                if (2 == registcode) {
                    //报名+进行时间 --比赛未开始
                    registerBtn.setVisibility(View.GONE);
                    seeMatchBtn.setVisibility(View.VISIBLE);
                    goMatchBtn.setVisibility(View.GONE);
                }
            } else if (2 == gamecode) {
                //已报名
                //立即交易
                //比赛已开始 正在比赛中
                registerBtn.setVisibility(View.GONE);
                seeMatchBtn.setVisibility(View.GONE);
                goMatchBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (1 == gamecode) {
                //未报名
                //报名是否结束
                if (2 == registcode) {
                    //报名+进行时间 --比赛未开始
                    //我要报名
                    registerBtn.setVisibility(View.VISIBLE);
                    seeMatchBtn.setVisibility(View.GONE);
                    goMatchBtn.setVisibility(View.GONE);
                    isMatchPlaying = false;
                }
            } else if (2 == gamecode) {
                if (2 == registcode) {
                    //我要报名
                    registerBtn.setVisibility(View.VISIBLE);
                    seeMatchBtn.setVisibility(View.GONE);
                    goMatchBtn.setVisibility(View.GONE);
                    isMatchPlaying = true;
                    //正在比赛中，热门报名
                } else if (1 == registcode) {
                    //看看标池
                    registerBtn.setVisibility(View.GONE);
                    seeMatchBtn.setVisibility(View.VISIBLE);
                    goMatchBtn.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id; both see-match and the card body open ContestDetailActivity with
        // this card's matchNo.
        if (v.getId() == R.id.register_btn) {
            dealRegiserMatch();
        } else if (v.getId() == R.id.go_match_btn) {
            //立即交易--去我的界面交易
            goToTrade();
        } else if (v.getId() == R.id.see_match_btn) {
            //看看标池/戳我看看
            ContestDetailActivity.startActivity(context, matchNo);
        } else if (v.getId() == R.id.playing_game_content_ll) {
            ContestDetailActivity.startActivity(context, matchNo);
        }
    }

    private void goToTrade() {
        // Sets the trade-type preference and BaseConfig first, because the user-match object below
        // is filled from BaseConfig.curMatchInfo, not from this view's fields.
        JPreferences.getInstance(context).setString("flag_user_choose_tradeType", "MN");
        BaseConfig.curTradeType = "DS";
        BaseConfig.curMatchInfo.setData(matchNo, matchName, simpMatchName, startDate, endDate, cooperator, showpool, stockpooldesc, sharepicurl, registstatus);

        ResponseUserMatch.DataBean userMatch = new ResponseUserMatch.DataBean();
        userMatch.setMatchno(BaseConfig.curMatchInfo.curMatchId);
        userMatch.setName(BaseConfig.curMatchInfo.curMatchName);
        userMatch.setSimp(BaseConfig.curMatchInfo.curMatchNameSimp);
        userMatch.setCooperator(BaseConfig.curMatchInfo.cooperator);
        userMatch.setShowpool(BaseConfig.curMatchInfo.showpool);
        userMatch.setStockpooldesc(BaseConfig.curMatchInfo.stockpooldesc);
        ResponseUserMatch.DataBean.MatchtimeBean matchTime = new ResponseUserMatch.DataBean.MatchtimeBean();
        matchTime.setStart(BaseConfig.curMatchInfo.startDate);
        matchTime.setEnd(BaseConfig.curMatchInfo.endDate);
        userMatch.setMatchtime(matchTime);
        // Stores the match as JSON under a key that ends in the user id, e.g. "MATCHINFO42" for
        // user 42, so each account keeps its own selection.
        JPreferences.getInstance(context).putJsonString("MATCHINFO" + AccountUtils.getUserId(context), userMatch);
        // Posted last, after the match info is stored, so a listener that reacts to the tab change
        // finds the new match already in BaseConfig and preferences.
        EventBus.getDefault().post(new ChangeTabEvent(5));
    }

    /**
     * Public so it can be run again when the skin changes; it reads BaseConfig.IS_NIGHT_SKIN on
     * each call.
     */
    public void changeSkin() {
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(playing_game_content_ll, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(game_detail_container, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBase333Color(gameTimeTv, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(prize01Tv, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(prize02Tv, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(prize03Tv, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(prize04Tv, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBase666Color(gamestatusTv, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBase666Color(game_reward_label, BaseConfig.IS_NIGHT_SKIN);//奖励文字
        ChangeSkinUtils.getInstance().setBase666Color(game_time_label, BaseConfig.IS_NIGHT_SKIN);
    }


    private void dealRegiserMatch() {
        //进入报名状态之前。 必须是登录状态+绑定手机号状态


        boolean isLogin = AccountUtils.isLogin(context);
        // Logged in with a bound phone goes on to registerMatch; logged in without one opens the
        // set-phone screen. Not logged in opens login only when isTradeBook() is true; otherwise
        // the click does nothing.
        if (isLogin) {
            boolean isBindMobi = AccountUtils.isBindPhone(context);
            if (!isBindMobi) {
                MarketActivityStartUtils.startNewSetPhoneActivity(context);
            } else {
                registerMatch();
            }
        } else {
            if (MarketApplication.isTradeBook()) {
                Intent intent = new Intent(context, VerificationCodeLoginActivity.class);
                // The extra tells the login screen where the request came from; SINGLE_TOP reuses
                // that screen if it is already on top.
                intent.putExtra("FROM_PLAYING_GAME", "FROM_PLAYING_GAME");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                // The slide-in transition needs an Activity, so it is skipped when the context is
                // not a BaseActivity.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).overridePendingTransition(R.anim.bottom_in, R.anim.empty);
                }
            }
        }
    }


    /**
     * 报名比赛
     */
    private void registerMatch() {
        //显示报名标记，锁定点击事件 --
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.comm_loading_anim);
        // Shows the spinner, disables the card and hides all three buttons, so no second request
        // can start until the callback runs.
        mRefresh.startAnimation(animation);
        mRefresh.setVisibility(View.VISIBLE);
        playing_game_content_ll.setEnabled(false);

        registerBtn.setVisibility(View.GONE);
        seeMatchBtn.setVisibility(View.GONE);
        goMatchBtn.setVisibility(View.GONE);


        // Read now and captured by the callback, so the success dialog sees the game state as it
        // was when the request started.
        int gamecode = dataBean.getMatchstatus().getGamecode();

        String phoneNum = AccountUtils.getBindPhone(context);
        // Built before the request so the callback only has to show it. E.g. a lockchargecapital
        // of 10000 with currency name "HKD" gives "10000HKD", and the match name appears in
        // quotes.
        String matchNameResault = "\"" + matchName + "\"";
        //锁定资金
        String CapitalWithCurrency = dataBean.getLockchargecapital() + StockCodeUtil.getCurrencyNameByCode(dataBean.getPaymentcurrency());

        String success_tips = String.format(context.getString(R.string.rigister_success_tips), CapitalWithCurrency, matchNameResault);

        ContestService.getInstance().takeCompete(AccountUtils.getRequestSmart(context), phoneNum, dataBean.getMatchno(), "", new BaseCallBack<ResponseTakeOutCash>() {
            @Override
            public void onSuccess(ResponseTakeOutCash amount) {

                // Shows the server's message before updating the UI.
                JToast.toast(context, amount.getMsg());
                playing_game_content_ll.setEnabled(true);
                // Sent through mHandler, so the spinner is stopped on the Handler's thread.
                mHandler.sendEmptyMessage(0);
                // Set before the dialog so that its confirm path copies registstatus = true into
                // BaseConfig.
                registstatus = true;
                // Exceptions from building the dialog are caught and printed, so alreadyRegistered
                // below still runs.
                try {
                    showSuccessDialog(success_tips, gamecode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Chooses go-trade or see-match from the isMatchPlaying value that dealMatchState
                // set.
                alreadyRegistered();
            }

            @Override
            protected void onFailure(int status, String msg, String bizData) {
                registstatus = false;
                // On failure only the register button is made visible again, so the user can
                // retry.
                mHandler.sendEmptyMessage(1);
                // The card is enabled again on both outcomes.
                playing_game_content_ll.setEnabled(true);
                JToast.toast(context, msg);

            }

        });
    }


    /**
     * Bound to the looper of the thread that builds the view. Message 0 is registration success
     * and 1 is failure; both stop and hide the spinner and reset the register label.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //已报名点击状态
                    mRefresh.clearAnimation();
                    mRefresh.setVisibility(View.GONE);
                    registerBtn.setText(context.getString(R.string.right_register));
                    break;
                // Failure shows only the register button again, undoing the hiding done in
                // registerMatch.
                case 1:
                    //报名失败
                    mRefresh.clearAnimation();
                    mRefresh.setVisibility(View.GONE);
                    registerBtn.setVisibility(View.VISIBLE);
                    seeMatchBtn.setVisibility(View.GONE);
                    goMatchBtn.setVisibility(View.GONE);
                    registerBtn.setText(context.getString(R.string.right_register));
                    break;
            }
        }
    };

    /**
     * Used both at load time for registered users and after a successful registration;
     * isMatchPlaying picks between go-trade and see-match.
     */
    private void alreadyRegistered() {

        if (isMatchPlaying) {
            //报名成功  立即交易
            registerBtn.setVisibility(View.GONE);
            seeMatchBtn.setVisibility(View.GONE);
            goMatchBtn.setVisibility(View.VISIBLE);
        } else {
            registerBtn.setVisibility(View.GONE);
            seeMatchBtn.setVisibility(View.VISIBLE);
            goMatchBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Confirm is the trade button and cancel is the stock-pool button. Both act only when gamecode
     * is 2; otherwise they show a match-not-started toast.
     */
    private void showSuccessDialog(String success_tips, final int gamecode) {

        DialogUtils.showTwoSelectDialog(context, success_tips, context.getString(R.string.see_stock_pool), context.getString(R.string.rightnow_trade), new DialogUtils.OnDialogListener() {
            @Override
            public void confirm() {
                if (2 == gamecode) {//比赛开始才能跳转
                    // Repeats the preference, trade type and setData that goToTrade does itself
                    // before it switches tab.
                    JPreferences.getInstance(context).setString("flag_user_choose_tradeType", "MN");
                    BaseConfig.curTradeType = "DS";
                    BaseConfig.curMatchInfo.setData(matchNo, matchName, simpMatchName, startDate, endDate, cooperator, showpool, stockpooldesc, sharepicurl, registstatus);
                    goToTrade();
                } else {
                    JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BIG_MATCH_NOT_START_NO_TRADE);
                }

            }

            @Override
            public void cancel() {
                if (2 == gamecode) {
                    // Opens the stock-pool page with the short match name and matchNo.
                    TargetPoolWebActivity.startActivity(context, simpMatchName, matchNo);
                } else {
                    JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BIG_MATCH_NOT_START_NO_TRADE);
                }
            }
        });
    }

}
