/*
 * Runs the contest sign-up and withdrawal screen. A caller fills the static fields through one of
 * the startActivity overloads, and then the screen opens with an empty Intent. On create, it binds
 * the views and loads the broker configuration for the stored brokerOrg, which fills the broker
 * icon, name, open-account button and tip text. When the user submits, register checks that both
 * account fields are filled and match, then shows a confirm dialog. After confirmation, takeOut
 * sends one or two cash-withdrawal requests that use the stored matchNo and amounts.
 */
package com.velverio.market.module.contest.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.http.BaseCallBack;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.DialogUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.ui.MarketBaseActivity;
import com.velverio.market.service.contestService.ContestService;
import com.velverio.market.service.contestService.response.ReponseMatchBrokerConfig;
import com.velverio.market.service.contestService.response.ResponseTakeOutCash;

public class GameRegisterActivity extends MarketBaseActivity implements View.OnClickListener {
    public static final int TAKETYPE_INVATE = 0;
    public static final int TAKETYPE_MATCH = 1;
    private EditText registerAccountEt;
    private EditText registerAccountTwoEt;
    private Button registerBtn;
    private TextView registerTipsTv;
    private Button openAccountBtn;
    /**
     * These values are static because the Intent carries no extras. startActivity writes them
     * before launching, and onCreate and the later requests read whatever was stored last.
     */
    private static String matchNo;
    private static double amountNum ;
    private static double invitAmount ;
    private static int takeType ;
    private ImageView brokerIconIv;
    private TextView brokerNameTv;
    private String openAccountURL;
    private static String brokerOrg;
    private RelativeLayout loginInfoRl;
    private ImageView iv2;

    /**
     * matchNo 比赛ID
     * amountNum 金额
     * takeType 类型
     */
    public static void startActivity(Context context, String matchNo, double amountNum, int takeType, String brokerOrg) {
        GameRegisterActivity.matchNo = matchNo;
        GameRegisterActivity.amountNum = amountNum;
        GameRegisterActivity.takeType = takeType;
        // Resetting invitAmount to 0 sends a launch through this overload down the single
        // match-withdrawal path in the confirm dialog, even if an earlier launch stored an
        // invitation amount.
        GameRegisterActivity.invitAmount = 0;
        GameRegisterActivity.brokerOrg = brokerOrg;
        Intent intent = new Intent(context, GameRegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * This overload does not touch takeType, so that static field keeps its value from any earlier
     * launch. A positive invitAmount here makes confirmation send two withdrawal requests.
     */
    public static void startActivity(Context context, String matchNo, double amountNum, double invitAmount, String brokerOrg) {
        GameRegisterActivity.matchNo = matchNo;
        GameRegisterActivity.amountNum = amountNum;
        GameRegisterActivity.invitAmount = invitAmount;
        GameRegisterActivity.brokerOrg = brokerOrg;
        Intent intent = new Intent(context, GameRegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_register);
        initView();
    }

    private void initView() {
        setTitleBackPress();
        registerAccountEt = (EditText) findViewById(R.id.register_account_et);
        registerAccountTwoEt = (EditText) findViewById(R.id.register_account_two_et);
        loginInfoRl = (RelativeLayout) findViewById(R.id.login_info_rl);
        iv2 = (ImageView) findViewById(R.id.iv_2);
        registerBtn = (Button) findViewById(R.id.register_btn);
        openAccountBtn = (Button) findViewById(R.id.open_account_btn);
        registerTipsTv = (TextView) findViewById(R.id.register_tips_tv);
        brokerIconIv = (ImageView) findViewById(R.id.broker_icon_iv);
        brokerNameTv = (TextView) findViewById(R.id.broker_name_tv);
        openAccountBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        registerAccountEt.addTextChangedListener(new MyWatcher());
        registerAccountTwoEt.addTextChangedListener(new MyWatcher());
        // The broker request is sent only after every view is bound, because setBrokerConfigView
        // writes straight into them.
        getBrokerData();
    }

    /**
     * 请求比赛的报名后的券商配置信息
     */
    private void getBrokerData() {
        // The request is keyed by the brokerOrg stored at launch. If it fails, nothing is shown.
        // The views keep their layout defaults and openAccountURL stays null, so the open-account
        // button then does nothing.
        ContestService.getInstance().getMatchBrokerConfig(AccountUtils.getRequestSmart(context), "A", "android", brokerOrg, new BaseCallBack<ReponseMatchBrokerConfig>() {
            @Override
            public void onSuccess(ReponseMatchBrokerConfig responseBean) {
                ReponseMatchBrokerConfig.DataBean data = responseBean.getData();
                setBrokerConfigView(data);
            }

            @Override
            protected void onFailure(int errorCode, String ErrorMsg, String orgJson) {

            }
        });
    }

    /**
     * 设置券商的数据
     */
    private void setBrokerConfigView(ReponseMatchBrokerConfig.DataBean data) {
        // The broker name from getCn fills the name label, the open-account button text and both
        // placeholders of the register tip string.
        openAccountURL = data.getUl();
        ImageLoaderUtil.loadCircleImage(data.getBp(), brokerIconIv,R.drawable.base_person_icon_normal);
        brokerNameTv.setText(data.getCn());
        openAccountBtn.setText("" + String.format(getString(R.string.game_open_account), data.getCn()));
        registerTipsTv.setText(String.format(getString(R.string.game_register_tips), data.getCn(), data.getCn()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register_btn){
            register();
        }else if (v.getId() == R.id.open_account_btn){
            // No URL means the broker config has not loaded or returned none, and the click is
            // ignored.
            if (!TextUtils.isEmpty(openAccountURL)){
                MarketActivityStartUtils.startOpenSDKActivity(openAccountURL);
            }
        }
    }

    /**
     * 报名
     */
    private void register() {
        // Both entries are trimmed before checking, so "123 " and "123" count as the same account.
        // The checks run in order: first field empty, second field empty, then mismatch. Each
        // failed check returns before the dialog is shown.
        String regi = registerAccountEt.getText().toString().trim();
        String regi2 = registerAccountTwoEt.getText().toString().trim();

        if (TextUtils.isEmpty(regi)){
            JToast.toast(this,context.getResources().getString(R.string.qing_shu_ru_zhang_hao));
            return;
        }
        if (TextUtils.isEmpty(regi2)){
            JToast.toast(this,context.getResources().getString(R.string.qing_zai_ci_shu_ru_zhang_hao));
            return;
        }
        //1、判断两次输入的参数是否不一致，不一致提示两次输入不一致
        if (!TextUtils.equals(regi, regi2)){
            // The mismatch banner stays visible until MyWatcher hides it on the next edit in
            // either field.
            loginInfoRl.setVisibility(View.VISIBLE);//显示两次输入不一致
            return;
        }
        //2、两次输入一致，提示用户核对账号是否正确
        showConfimDialog(regi);
    }

    private void showConfimDialog(final String account) {
        DialogUtils.showTwoSelectDialog(this, String.format(getString(R.string.account_isright_tip), account), new DialogUtils.OnConfirmDialogListener() {
            @Override
            public void confirm() {
                // For example, with invitAmount 5.0 and amountNum 10.0, two requests go out: one
                // of 5.0 with type TAKETYPE_INVATE and one of 10.0 with type TAKETYPE_MATCH. Each
                // request shows its own toast.
                if (invitAmount > 0) {
                    takeOut(account, invitAmount, TAKETYPE_INVATE);//邀请提现
                    takeOut(account, amountNum, TAKETYPE_MATCH);//参赛提现
                } else {
                    takeOut(account, amountNum, TAKETYPE_MATCH);//参赛提现
                }
            }
        });
    }
    /**
     * The amountNum parameter shadows the static field, so each call sends the amount it is given.
     * matchNo still comes from the static set at launch.
     */
    private void takeOut(String account, double amountNum, final int takeType) {
        ContestService.getInstance().takeOutCash(AccountUtils.getRequestSmart(context), matchNo, amountNum, account, takeType, new BaseCallBack<ResponseTakeOutCash>() {
            @Override
            public void onSuccess(ResponseTakeOutCash responseBean) {
                //提示报名成功
                JToast.toast(context,getString(R.string.game_register_success));
            }

            @Override
            protected void onFailure(int i, String s, String s1) {
                JToast.toast(context,s);
            }
        });
    }

    /**
     * Each account field gets its own instance. Only onTextChanged acts, so any keystroke in
     * either field clears the mismatch banner.
     */
    public class MyWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            loginInfoRl.setVisibility(View.GONE);//隐藏两次输入不一致
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }
}
