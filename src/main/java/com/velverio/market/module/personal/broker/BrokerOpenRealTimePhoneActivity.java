/*
 * Phone-number login screen for opening real-time quotes. Intent extras decide whether the number
 * is prefilled and locked, and whether the entry to the account-login screen shows; a per-broker
 * string resource also controls that entry. Confirm builds a RequestLogin with an org code taken
 * from a resource and sends it, with two stored uid values, through PortfolioLogic. Success opens
 * MyAddValueServiceActivity with isAloneBind and finishes this screen, and failure shows the
 * server message. After a needs-binding reply the loading dialog stays open until a
 * BrokerAccountEvent arrives, which closes it and finishes the screen.
 */
package com.velverio.market.module.personal.broker;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.event.BrokerAccountEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.account.RequestLogin;
import com.evdevan.comm.service.account.impl.BrokerLoginLogic_Impl;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.NeedBindCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.module.personal.activity.FoundPasswordForPhoneActivity;
import com.velverio.market.module.personal.activity.MyAddValueServiceActivity;
import com.velverio.market.module.personal.activity.PhoneRegistActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description ： 开通手机号登陆页面
 */
public class BrokerOpenRealTimePhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_account,et_password;
    private TextView reset_password_text,go_to_open_real_time;

    private Button bt_ensure;
    private String account,password;

    private String bindedPhone;//绑定获取过来的手机号

    private TextView top_right_title;//注册按钮

    /**
     * Copied from the isType extra, which is 0 when absent; 9527 hides the entry to the
     * account-login screen.
     */
    private int isVisib;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.broker_open_realtime_acitivity);
        getIntentData();
        initView();
        changeViewSkin();
        initListner();
        // initData is guarded because a missing per-broker string resource makes getString throw;
        // the screen then opens without hints and with the entry's default visibility.
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getIntentData() {
        isVisib = getIntent().getIntExtra("isType",0);
        bindedPhone = getIntent().getStringExtra("mobile");
    }

    private void changeViewSkin() {
        if (BaseConfig.IS_NIGHT_SKIN) {
            // Both branches set the same white color, so the register label looks the same in
            // either skin.
            top_right_title.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
        } else {
            top_right_title.setTextColor(context.getResources().getColor(R.color.jyb_base_white));
        }
    }

    private void initListner() {
        reset_password_text.setOnClickListener(this);
        bt_ensure.setOnClickListener(this);
        go_to_open_real_time.setOnClickListener(this);

        top_right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context,PhoneRegistActivity.class);
                // The register screen gets the same 9527 value that this screen checks in
                // initData.
                intent.putExtra("isType",9527);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }


    /**
     * 是否显示开通实时行情账号入口
     */
    private void initData() {
        // Example: if broker_key is "abc", the key becomes
        // "abc_is_need_open_alone_account_server".
        String key = context.getResources().getString(R.string.broker_key) + "_is_need_open_alone_account_server";

        // getIdentifier returns 0 when no such resource exists, and getString(0) then throws
        // Resources.NotFoundException, which onCreate catches.
        int stringId = context.getResources().getIdentifier(key,"string",context.getPackageName());
        // A value of "0" hides the entry outright; any other value shows it, unless isVisib is
        // 9527.
        if(context.getResources().getString(stringId).equals("0")){//不需要开通实时行情
            go_to_open_real_time.setVisibility(View.GONE);//前往开通实时行情账号入口
        }else{//需要开通实时行情
            if(isVisib == 9527){
                go_to_open_real_time.setVisibility(View.GONE);//前往开通实时行情账号入口
            }else{
                go_to_open_real_time.setVisibility(View.VISIBLE);//前往开通实时行情账号入口
            }
        }

        et_account.setHint(context.getResources().getString(R.string.qing_shu_ru_shou_ji_hao));
        et_password.setHint(context.getResources().getString(R.string.qing_shu_ru_mi_ma));


    }

    private void initView() {
        setTitleBackPress();

        // The right title view is part of the inherited title bar, so it is looked up there rather
        // than in the content layout.
        top_right_title = (TextView)top_titleview.findViewById(R.id.tv_right_title);
        top_titleview.setTitle(context.getResources().getString(R.string.open_real_time));

        top_right_title.setVisibility(View.VISIBLE);
        top_right_title.setText(context.getResources().getString(R.string.bingding));

        et_account = (EditText)findViewById(R.id.et_account);
        et_password = (EditText)findViewById(R.id.et_password);

        reset_password_text = (TextView)findViewById(R.id.reset_password_text);
        bt_ensure = (Button) findViewById(R.id.bt_ensure);

        go_to_open_real_time = (TextView)findViewById(R.id.go_to_open_real_time);

        // A number from the mobile extra is filled in and made unfocusable, so it cannot be
        // edited; with no extra the field stays editable.
        if(!TextUtils.isEmpty(bindedPhone)){
            et_account.setText(bindedPhone);
            et_account.setFocusable(false);
            et_account.setFocusableInTouchMode(false);
        }
    }

    private void execFoundPassword() {
        Intent intent = new Intent();
        intent.setClass(this, FoundPasswordForPhoneActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reset_password_text) {//重置密码
            execFoundPassword();
        } else if (id == R.id.bt_ensure) {
            alonePhoneLogin();
        } else if (id == R.id.go_to_open_real_time) {//前往开户
            // intentMe records this activity so the account screen can finish it after its own
            // successful login.
            BrokerOpenRealTimeAccountActivity.intentMe(this);
        }
    }

    /**
     * 验证逻辑
     */
    private void alonePhoneLogin() {
        ArrayList myStock = new ArrayList<>();

        for (int i = 0; i < PortfolioLogic.getInstance(this).myStock.size(); i++) {
            myStock.add(PortfolioLogic.getInstance(this).myStock.get(i));
        }
        account = et_account.getText().toString().trim();
        password = et_password.getText().toString().trim();

        JYB_User userContext = JYB_User.getInstance(context);
        String type = JYB_User.getInstance(context).getString("key_binding_account_uid","");

        RequestLogin requstLogin = putSession(new RequestLogin());
        requstLogin.m_userName = account;
        requstLogin.m_passowrd = password;
        // Example: an org_broker_key of "ABC" gives an m_org of "org_abc_mob".
        requstLogin.m_org = "org_"+context.getResources().getString(R.string.org_broker_key).toLowerCase()+"_mob";

        showLoadingDialog();

        // Both stored uids fall back to empty strings; as in the account screen, type2 is passed
        // before type.
        String type2 = mUserContext.getString("trade_quotaion_uid","");

        PortfolioLogic.getInstance(context).brokerIndependentPhoneLogin(requstLogin,type2, type, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                closeLoadingDialog();

                BrokerLoginLogic_Impl.getInstance(context).updateFavicon();

                goToH5Page();
            }
        }, new FailedCallBack() {
            @Override
            public void failed(Response response) {
                closeLoadingDialog();

                JToast.toast(context, response.m_msg);
            }
        }, new NeedBindCallBack() {
            @Override
            public void needBind(Response response, String m_userName, String m_passowrd) {
                // Unlike the other two callbacks, this one leaves the loading dialog open;
                // onEventMainThread closes it when a BrokerAccountEvent is delivered.
                BrokerLoginLogic_Impl.getInstance(context).updateFavicon();

                BrokerLoginLogic_Impl.getInstance(context).brokerAccountBinding(m_userName, m_passowrd, "1");
            }
        });
    }



    /**
     * 跳转到 h5页面
     */
    private void goToH5Page(){
        // isAloneBind=true is added only here; the account screen's success path opens the same
        // activity without it.
        startActivity(new Intent(this, MyAddValueServiceActivity.class).putExtra("isAloneBind",true));

        finish();
    }


    /**
     * Runs on the main thread because it closes the dialog and finishes the activity; any
     * BrokerAccountEvent, whatever its content, ends this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BrokerAccountEvent event) {
        closeLoadingDialog();
        finish();
    }

}
