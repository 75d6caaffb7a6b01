/*
 * Shows one contest's card on the contest list: its date range, up to four prize lines, its
 * registration and game status, and one of three action buttons. The match bean comes in through
 * the fragment arguments; initData copies its fields into the fragment and picks the buttons from
 * the status codes. Tapping register walks the user through login and phone binding before calling
 * the contest service, whose callback hands spinner cleanup to mHandler and then switches the
 * buttons. Entering trade stores the match as the current one in BaseConfig and in preferences,
 * then posts a tab-change event for the hosting page.
 */
package com.velverio.market.module.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.analytic.AnalyticSDKUtils;
import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.base.BaseFragment;
import com.evdevan.comm.event.ChangeSkinEvent;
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
import com.velverio.market.module.personal.activity.LoginActivity;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ResponseCurrentMatchList;
import com.velverio.market.service.contestService.response.ResponseTakeOutCash;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 比赛列表页 比赛进行中fragment
 */
public class PlayingGameFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key shared by newInstance, which writes the match bean, and initData, which reads it
     * back.
     */
    private static final String CURRENT_MATCHBEAN = "dataBean";
    private ImageView mRefresh;
    private TextView gameTimeTv;
    private View game_detail_container;
    private String matchNo;
    private Button registerBtn;
    private LinearLayout playing_game_content_ll;
    /**
     * Match bean read from the arguments in initData; registerMatch reads its status, fee and
     * match number from it again later.
     */
    private ResponseCurrentMatchList.DataBean dataBean;
    private String simpMatchName;
    private String matchName;
    private String startDate;
    private String endDate;
    private String cooperator;
    private boolean showpool;
    private String stockpooldesc;
    private Button seeMatchBtn;
    private Button goMatchBtn;
    private TextView prize01Tv;
    private TextView prize02Tv;
    private TextView prize03Tv;
    private TextView prize04Tv;
    private TextView gamestatusTv;
    /**
     * Game and registration codes copied from the match status in initData; dealMatchState
     * branches on them, with 1 and 2 being the values it tests.
     */
    private int gamecode;
    private int registcode;
    private TextView game_time_label;
    private TextView game_reward_label;
    private View relativeLayout;


    /**
     * Prize views in display order, so prize index i is written into textViews.get(i); filled by
     * setViews.
     */
    ArrayList<TextView> textViews = new ArrayList<>();
    private String sharepicurl;


    /**
     * Passes the bean through the arguments Bundle as a Serializable, so the system can rebuild
     * the fragment with its data.
     */
    public static PlayingGameFragment newInstance(ResponseCurrentMatchList.DataBean dataBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CURRENT_MATCHBEAN, dataBean);
        PlayingGameFragment fragment = new PlayingGameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * setViews must run before initData because initData writes into the bound views and the
     * textViews list; changeSkin also needs the bound views. EventBus throws if the same
     * subscriber registers twice, hence the check when the view is built again for the same
     * instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contest_playing_game_fragment, container, false);
        setViews(view);
        initData();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        changeSkin();
        return view;
    }

    /**
     * Balances the EventBus registration made in onCreateView so skin events no longer reach this
     * fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Binds every view, routes clicks on the card body and all three buttons to onClick, and
     * rebuilds the prize list. The list is cleared first so a second call does not keep views from
     * an earlier layout.
     */
    private void setViews(View view) {
        AnalyticSDKUtils.getInstance().ignoreFragment(getActivity(),this);
        mRefresh = (ImageView) view.findViewById(R.id.playing_game_refresh);
        gameTimeTv = (TextView) view.findViewById(R.id.game_time_tv);
        prize01Tv = (TextView) view.findViewById(R.id.prize_01_tv);
        prize02Tv = (TextView) view.findViewById(R.id.prize_02_tv);
        prize03Tv = (TextView) view.findViewById(R.id.prize_03_tv);
        prize04Tv = (TextView) view.findViewById(R.id.prize_04_tv);
        game_time_label = (TextView) view.findViewById(R.id.game_time_label);
        game_reward_label = (TextView) view.findViewById(R.id.game_reward_label);
        relativeLayout = view.findViewById(R.id.game_container_below);
        game_detail_container = view.findViewById(R.id.game_detail_container);
        gamestatusTv = (TextView) view.findViewById(R.id.gamestatus_tv);

        playing_game_content_ll = (LinearLayout) view.findViewById(R.id.playing_game_content_ll);
        registerBtn = (Button) view.findViewById(R.id.register_btn);
        seeMatchBtn = (Button) view.findViewById(R.id.see_match_btn);
        goMatchBtn = (Button) view.findViewById(R.id.go_match_btn);

        playing_game_content_ll.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        seeMatchBtn.setOnClickListener(this);
        goMatchBtn.setOnClickListener(this);

        textViews.clear();
        textViews.add(prize01Tv);
        textViews.add(prize02Tv);
        textViews.add(prize03Tv);
        textViews.add(prize04Tv);
    }

    /**
     * Does nothing without arguments. Otherwise it copies the match fields that goToTrade and the
     * success dialog need later. If the user is already registered, alreadyRegistered sets a first
     * button layout that dealMatchState may then replace.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            dataBean = (ResponseCurrentMatchList.DataBean) arguments.getSerializable(CURRENT_MATCHBEAN);
            ResponseCurrentMatchList.DataBean.MatchtimeBean matchtime = dataBean.getMatchtime();
            String end = JDate.toDateDayString(matchtime.getEnd());
            String start = JDate.toDateDayString(matchtime.getStart());
            // The date range is start, a localized connecting word, then end, each formatted by
            // JDate.toDateDayString.
            gameTimeTv.setText(start + LanguageTransferUtils.getInstance(MarketApplication.baseContext).TRADE_ZHIYU + end);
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
            if (usermatchstatus.isRegiststatus()) {
                alreadyRegistered();
            }

            // Each prize fills one of the four views and makes it visible. For i = 0, remark "A"
            // and description "B", the text is "1、A:  B". Views with no prize keep their layout
            // visibility.
            if (!prize.isEmpty()) {
                for (int i = 0; i < prize.size(); i++) {
                    ResponseCurrentMatchList.DataBean.PrizeBean prizeBean = prize.get(i);
                    TextView textView = textViews.get(i);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText((i + 1) + "、" + prizeBean.getRemark() + ":  " + prizeBean.getDescription());
                }
            }
            ResponseCurrentMatchList.DataBean.MatchstatusBean matchstatus = dataBean.getMatchstatus();
            registcode = matchstatus.getRegistcode();
            gamecode = matchstatus.getGamecode();

            // Shows the server's registration and game status texts joined by a slash, for example
            // "X/Y".
            gamestatusTv.setText(matchstatus.getRegiststatus() + "/" + matchstatus.getGamestatus());
            dealMatchState(usermatchstatus);
        }
    }

    /**
     * Set only by dealMatchState in the not-registered branches, and read by alreadyRegistered to
     * pick the button shown after a successful registration. Defaults to false.
     */
    private boolean isMatchPlaying;

    /**
     * Example: not registered, gamecode 2 and registcode 2 shows only the register button and sets
     * isMatchPlaying, so a later successful registration switches to the go-to-trade button.
     * Combinations no branch matches, such as gamecode 1 with registcode 1, leave the buttons as
     * they were.
     */
    private void dealMatchState(ResponseCurrentMatchList.DataBean.UsermatchstatusBean usermatchstatus) {
        if (usermatchstatus.isRegiststatus()) {//已报名
            if (1 == gamecode) {//未开始（gamecode）
                if (2 == registcode) {//报名开启（registcode），已报名成功（registcode）
                    registerBtn.setVisibility(View.GONE);
                    seeMatchBtn.setVisibility(View.VISIBLE);
                    goMatchBtn.setVisibility(View.GONE);
                }
            } else if (2 == gamecode) {//进行中（gamecode）
                registerBtn.setVisibility(View.GONE);
                seeMatchBtn.setVisibility(View.GONE);
                goMatchBtn.setVisibility(View.VISIBLE);
            }
        } else {//未注册
            if (1 == gamecode) {//未开始（gamecode）
                if (2 == registcode) {//报名开启（registcode），已报名成功（registcode）
                    registerBtn.setVisibility(View.VISIBLE);
                    seeMatchBtn.setVisibility(View.GONE);
                    goMatchBtn.setVisibility(View.GONE);
                    isMatchPlaying = false;
                }

            } else if (2 == gamecode) {//比赛中（gamecode）
                if (registcode == 2) {//报名开启（registcode），已报名成功（registcode）
                    registerBtn.setVisibility(View.VISIBLE);
                    seeMatchBtn.setVisibility(View.GONE);
                    goMatchBtn.setVisibility(View.GONE);
                    isMatchPlaying = true;
                } else if (1 == registcode) {//由于在比赛中所以不能报名  不能点击
                    registerBtn.setVisibility(View.GONE);
                    seeMatchBtn.setVisibility(View.VISIBLE);
                    goMatchBtn.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * The see-match button and a tap on the card body both open the contest detail for matchNo.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register_btn) {
            dealRegiserMatch();
        } else if (v.getId() == R.id.go_match_btn) {  //进入交易
            goToTrade();
        } else if (v.getId() == R.id.see_match_btn) {
            ContestDetailActivity.startActivity(context, matchNo);
        } else if (v.getId() == R.id.playing_game_content_ll) {
            ContestDetailActivity.startActivity(context, matchNo);
        }
    }

    /**
     * Marks the stored trade type choice, sets the global trade type and current match in
     * BaseConfig, and saves a ResponseUserMatch bean built from that match as JSON under
     * "MATCHINFO" plus the user id. It then posts ChangeTabEvent(5) so the hosting page switches
     * tab.
     */
    private void goToTrade() {
        JPreferences.getInstance(context).setString("flag_user_choose_tradeType", "MN");
        BaseConfig.curTradeType = "DS";
        BaseConfig.curMatchInfo.setData(matchNo, matchName, simpMatchName, startDate, endDate, cooperator, showpool, stockpooldesc, sharepicurl, registstatus);
        ResponseUserMatch.DataBean dataBean = new ResponseUserMatch.DataBean();
        dataBean.setMatchno(BaseConfig.curMatchInfo.curMatchId);
        dataBean.setName(BaseConfig.curMatchInfo.curMatchName);
        dataBean.setSimp(BaseConfig.curMatchInfo.curMatchNameSimp);
        dataBean.setCooperator(BaseConfig.curMatchInfo.cooperator);
        dataBean.setShowpool(BaseConfig.curMatchInfo.showpool);
        dataBean.setStockpooldesc(BaseConfig.curMatchInfo.stockpooldesc);
        ResponseUserMatch.DataBean.MatchtimeBean matchtimeBean = new ResponseUserMatch.DataBean.MatchtimeBean();
        matchtimeBean.setStart(BaseConfig.curMatchInfo.startDate);
        matchtimeBean.setEnd(BaseConfig.curMatchInfo.endDate);
        dataBean.setMatchtime(matchtimeBean);
        JPreferences.getInstance(context).putJsonString("MATCHINFO" + getUseId(), dataBean);
        EventBus.getDefault().post(new ChangeTabEvent(5));//发布改变tab的event到主页面

    }

    /**
     * Applies the day or night colors chosen by BaseConfig.IS_NIGHT_SKIN to the card, its pressed
     * background and its texts. It runs once at creation and again on each skin event.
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
        ChangeSkinUtils.getInstance().setBase666Color(game_reward_label, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(game_time_label, BaseConfig.IS_NIGHT_SKIN);
    }

    /**
     * Delivered on the main thread, so changeSkin can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeSkinEvent(ChangeSkinEvent event) {
        changeSkin();
    }


    //========================注册比赛操作==============================
    private boolean registstatus = false;

    //处理注册事件
    private void dealRegiserMatch() {

        // When the user is not logged in and MarketApplication.isTradeBook() is false, the tap
        // does nothing.
        if (!AccountUtils.isLogin(context)) { //未登录 去登陆
            if (MarketApplication.isTradeBook()) {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("FROM_PLAYING_GAME", "FROM_PLAYING_GAME");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).overridePendingTransition(R.anim.bottom_in, R.anim.empty);
                }
            }

        } else {//此处只判断是否绑定手机

            boolean isBindPhone = AccountUtils.isBindPhone(context);
            if (!isBindPhone) {
                MarketActivityStartUtils.startNewSetPhoneActivity(context);
            } else {
                registerMatch();
            }
        }
    }

    //选择后注册比赛
    private void registerMatch() {
        // Starts the loading spinner, disables the card tap and hides all three buttons while the
        // request runs, so the user cannot register twice or open the detail.
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.comm_loading_anim);
        mRefresh.startAnimation(loadAnimation);
        mRefresh.setVisibility(View.VISIBLE);
        playing_game_content_ll.setEnabled(false);
        registerBtn.setVisibility(View.GONE);
        seeMatchBtn.setVisibility(View.GONE);
        goMatchBtn.setVisibility(View.GONE);

        // Captures the game code when registration starts; the success dialog decides on this
        // value, not on any later one.
        final int gamecode = dataBean.getMatchstatus().getGamecode(); // 比赛状态先判断
        String s = AccountUtils.getBindPhone(context);
        final String MatchName = "\"" + matchName + "\"";
        String capital = String.valueOf(dataBean.getLockchargecapital());
        String paymentcurrency = dataBean.getPaymentcurrency();
        String currencyNameByCode = StockCodeUtil.getCurrencyNameByCode(paymentcurrency);// 报名费币种
        final String rewardText = capital + currencyNameByCode;// 报名费币种
        // Builds the success text from the entry fee, given as the amount followed by the currency
        // name for its code, and the quoted match name.
        final String success_tips = String.format(context.getString(R.string.rigister_success_tips), rewardText, MatchName);
        ContestService.getInstance().takeCompete(AccountUtils.getRequestSmart(context), s, dataBean.getMatchno(), "", new BaseCallBack<ResponseTakeOutCash>() {
            // Order matters: mHandler stops the spinner and registstatus is set before the dialog.
            // The try/catch keeps an exception while showing the dialog from skipping
            // alreadyRegistered, which puts the right button back.
            @Override
            public void onSuccess(ResponseTakeOutCash responseCash) {
                JToast.toast(context, responseCash.getMsg());
                playing_game_content_ll.setEnabled(true);
                mHandler.sendEmptyMessage(0);
                registstatus = true;
                try {
                    showSuccessDialog(success_tips, gamecode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                alreadyRegistered();
            }

            // Clears the registered flag, hands the spinner and button reset to mHandler,
            // re-enables the card tap and shows the server's message.
            @Override
            protected void onFailure(int error, String msg, String errorBody) {
                registstatus = false;
                // Message 1 stops the spinner and shows only the register button again. Message
                // 0, on success, only stops the spinner and leaves the buttons to
                // alreadyRegistered.
                mHandler.sendEmptyMessage(1);
                playing_game_content_ll.setEnabled(true);
                JToast.toast(context, msg);
            }
        });
    }

    //报名成功 已报名
    private void alreadyRegistered() {
        // Picks the button from isMatchPlaying. When initData calls this, the flag still holds its
        // default false, so the see-match button shows until dealMatchState runs.
        if (isMatchPlaying) {
            //由于比赛中所以显示进入比赛
            registerBtn.setVisibility(View.GONE);
            seeMatchBtn.setVisibility(View.GONE);
            goMatchBtn.setVisibility(View.VISIBLE);
        } else {
            //由于比赛未开始所以显示查看比赛
            registerBtn.setVisibility(View.GONE);
            seeMatchBtn.setVisibility(View.VISIBLE);
            goMatchBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Created without an explicit Looper, so it posts to the looper of the thread that constructs
     * the fragment. Both messages reset the register button text to its default label.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mRefresh.clearAnimation();
                    mRefresh.setVisibility(View.GONE);
                    registerBtn.setText(context.getString(R.string.right_register));
                    break;
                case 1:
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
     * The dialog's two choices are seeing the stock pool and trading right away. Both act only
     * when the captured gamecode is 2; otherwise each shows a localized toast saying trading
     * cannot start yet.
     */
    private void showSuccessDialog(String success_tips, final int gamecode) {

        DialogUtils.showTwoSelectDialog(context, success_tips
                , getString(R.string.see_stock_pool), getString(R.string.rightnow_trade)
                , new DialogUtils.OnDialogListener() {
                    // Writes the trade type and current match, then calls goToTrade, which writes
                    // them again before switching tab.
                    @Override
                    public void confirm() {//进入交易
                        if (2 == gamecode) {//进行中（gamecode）
                            JPreferences.getInstance(context).setString("flag_user_choose_tradeType", "MN");
                            BaseConfig.curTradeType = "DS";
                            BaseConfig.curMatchInfo.setData(matchNo, matchName, simpMatchName,
                                    startDate, endDate, cooperator, showpool, stockpooldesc, sharepicurl, registstatus);
                            goToTrade();
                        } else {
                            JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BIG_MATCH_NOT_START_NO_TRADE);
                        }
                    }

                    // Opens the contest's target pool page for the short match name and matchNo.
                    @Override
                    public void cancel() {//查看比赛标的池
                        if (2 == gamecode) {//进行中（gamecode）
                            TargetPoolWebActivity.startActivity(context, simpMatchName, matchNo);
                        } else {
                            JToast.toast(context, LanguageTransferUtils.getInstance(MarketApplication.baseContext).BIG_MATCH_NOT_START_NO_TRADE);
                        }
                    }
                });

    }


}
