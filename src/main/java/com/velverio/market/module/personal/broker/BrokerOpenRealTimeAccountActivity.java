/*
 * Screen where the user logs in with a broker account and password. onCreate binds the views,
 * hides the open-account entry, the reminder and the reset-password row, and sets the hints.
 * Tapping confirm sends the credentials and two stored uid values to PortfolioLogic. On success it
 * opens MyAddValueServiceActivity and finishes both itself and the phone-login screen that
 * launched it through intentMe; that screen is held in a static field until onDestroy. A
 * needs-binding reply starts a broker account binding instead.
 */
package com.velverio.market.module.personal.broker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.service.account.impl.BrokerLoginLogic_Impl;
import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.NeedBindCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;
import com.velverio.market.module.personal.activity.MyAddValueServiceActivity;

import java.util.ArrayList;

/**
 * description ： 用户登录页面
 */
public class BrokerOpenRealTimeAccountActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_account,et_password;
    private TextView reset_password_text,go_to_open_real_time,remind;

    private RelativeLayout reset_password_rl;
    private Button bt_ensure;
    private String account,password;

    /**
     * Set only by intentMe and cleared in onDestroy; goToH5Page finishes this screen after a
     * successful login.
     */
    static BrokerOpenRealTimePhoneActivity phoneActivity;


    private JYB_User mUserContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initData and initListner use the views that initView looks up, so
        // calling either one earlier would hit null fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.broker_open_realtime_acitivity);
        getIntentData();
        initView();
        changeViewSkin();
        initData();
        initListner();
    }

    public void getIntentData() {
    }

    private void changeViewSkin() {
    }

    /**
     * Listeners go on three views, but onClick acts only on bt_ensure, so taps on the other two do
     * nothing.
     */
    private void initListner() {
        reset_password_text.setOnClickListener(this);
        bt_ensure.setOnClickListener(this);
        go_to_open_real_time.setOnClickListener(this);
    }

    private void initData() {
        // mUserContext must be set here before aloneAccountLogin reads trade_quotaion_uid from it.
        mUserContext = JYB_User.getInstance(context);

        et_account.setHint(context.getResources().getString(R.string.input_accout));
        et_password.setHint(context.getResources().getString(R.string.input_accout_password));
    }

    private void initView() {
        setTitleBackPress();
        top_titleview.setTitle(context.getResources().getString(R.string.open_real_time));

        et_account = (EditText)findViewById(R.id.et_account);
        et_password = (EditText)findViewById(R.id.et_password);

        reset_password_text = (TextView)findViewById(R.id.reset_password_text);
        bt_ensure = (Button) findViewById(R.id.bt_ensure);

        go_to_open_real_time = (TextView)findViewById(R.id.go_to_open_real_time);
        remind = (TextView)findViewById(R.id.remind);

        reset_password_rl = (RelativeLayout)findViewById(R.id.reset_password_rl);

        go_to_open_real_time.setVisibility(View.GONE);
        remind.setVisibility(View.GONE);
        // INVISIBLE, unlike GONE above, keeps the reset-password row's layout space.
        reset_password_rl.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_ensure) {
            aloneAccountLogin();
        }
    }

    /**
     * 验证逻辑
     */
    private void aloneAccountLogin() {
        ArrayList myStock = new ArrayList<>();

        JYB_User userContext = JYB_User.getInstance(context);
        // Both stored values fall back to the empty string when unset; note that type2 is passed
        // before type in the login call below.
        String type = JYB_User.getInstance(context).getString("key_binding_account_uid","");

        for (int i = 0; i < PortfolioLogic.getInstance(this).myStock.size(); i++) {
            myStock.add(PortfolioLogic.getInstance(this).myStock.get(i));
        }
        account = et_account.getText().toString().trim();
        password = et_password.getText().toString().trim();

        // The dialog opened here is closed in each of the three callbacks, and also in onStop if
        // the screen stops first.
        showLoadingDialog();

        String type2 = mUserContext.getString("trade_quotaion_uid","");
        PortfolioLogic.getInstance(this).brokerIndependentAccountLogin(account, password, type2, type, new SuccessCallBack() {
            @Override
            public void success(Response response) {
                closeLoadingDialog();

                // updateFavicon runs before navigation; goToH5Page then finishes this screen and
                // the phone screen.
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
                closeLoadingDialog();

                BrokerLoginLogic_Impl.getInstance(context).updateFavicon();

                // Binding uses the credentials handed back by the callback rather than the form
                // fields, with the flag "1".
                BrokerLoginLogic_Impl.getInstance(context).brokerAccountBinding(m_userName, m_passowrd, "1");
            }
        });
    }

    public static void intentMe(Activity mContext){
        // The cast throws ClassCastException unless the caller is a
        // BrokerOpenRealTimePhoneActivity, so only that screen may call this.
        phoneActivity = (BrokerOpenRealTimePhoneActivity) mContext;
        mContext.startActivity(new Intent(mContext,BrokerOpenRealTimeAccountActivity.class));
    }

    /**
     * 跳转到 h5页面
     */
    private void goToH5Page(){
        context.startActivity(new Intent(context, MyAddValueServiceActivity.class));
        // instanceof also rejects null, so this step is skipped when intentMe was never called or
        // the field has already been cleared.
        if(phoneActivity instanceof BrokerOpenRealTimePhoneActivity){
            phoneActivity.finish();
        }

        finish();
    }



    @Override
    protected void onStop() {
        super.onStop();
        closeLoadingDialog();

        // txzLoginClear runs every time the screen stops, including right after goToH5Page
        // finishes it.
        PortfolioLogic.getInstance(this).txzLoginClear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field outlives this instance, so it is cleared here; the next screen opened
        // through intentMe sets it again.
        phoneActivity = null;
    }
}
