/*
 * Provides a developer screen that clears stored session data or points the app's main, news and
 * H5 server addresses, held in ServerManager's static fields, somewhere else. Each server switch
 * first refuses with a toast when the stored login state is the non-anonymous one, so a logged-in
 * user must log out first. The production button uses the default resource strings. Each numbered
 * test button reads its own system property with a fixed fallback, and the custom-address path
 * uses the typed text. Every successful switch ends in relogin, which sets
 * ServerManager.isChangeUATIP and finishes the screen.
 */
package com.velverio.market.module.personal.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.base.JYB_AccountBase;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.utils.shareprefe.ServerManager;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;

/**
 * 切换UAT服务页面
 */
public class ChangeUATServiceActivity extends BasePersonalActivity implements View.OnClickListener {


    private ImageButton mIbBack;

    /**
     * Each button is looked up in setViews and registered in setListeners; adding one needs both
     * steps plus a branch in onClick.
     */
    private Button bt_cleansession, mBtClean, mBtSC, mBtCS, mBtCS2, mBtCS3, mBtCS4,mBtCS5,mBtCS6,mBtCS7, bt_29cs;
    private EditText et_input_ip;
    private Button btn_changeip;
    private RelativeLayout rl_title_bar;

    private TextView tv_status_bar;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_changepersonal_activity);
        setViews();
        changeViewSkin();
        setListeners();
        init();

    }
    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).changeTitleBar(tv_status_bar,rl_title_bar,mIbBack);
    }

    private void setViews() {
        rl_title_bar = (RelativeLayout)findViewById(R.id.rl_title_bar);
        tv_status_bar = (TextView) findViewById(R.id.tv_status_bar);
        mIbBack = (ImageButton) findViewById(R.id.ib_back);
        bt_cleansession = (Button) findViewById(R.id.bt_cleansession);
        mBtClean = (Button) findViewById(R.id.bt_clean);
        mBtSC = (Button) findViewById(R.id.bt_sc);
        mBtCS = (Button) findViewById(R.id.bt_cs1);
        mBtCS2 = (Button) findViewById(R.id.bt_cs2);
        mBtCS3 = (Button) findViewById(R.id.bt_cs3);
        mBtCS4 = (Button) findViewById(R.id.bt_cs4);
        mBtCS5 = (Button) findViewById(R.id.bt_cs5);
        mBtCS6 = (Button) findViewById(R.id.bt_cs6);
        mBtCS7 = (Button) findViewById(R.id.bt_cs7);
        bt_29cs = (Button) findViewById(R.id.bt_29cs);
        et_input_ip = (EditText) findViewById(R.id.et_input_ip);
        btn_changeip = (Button) findViewById(R.id.btn_changeip);
    }

    private void setListeners() {
        mIbBack.setOnClickListener(this);
        mBtClean.setOnClickListener(this);
        mBtSC.setOnClickListener(this);
        mBtCS.setOnClickListener(this);
        mBtCS2.setOnClickListener(this);
        mBtCS3.setOnClickListener(this);
        mBtCS4.setOnClickListener(this);
        mBtCS5.setOnClickListener(this);
        mBtCS6.setOnClickListener(this);
        mBtCS7.setOnClickListener(this);
        bt_29cs.setOnClickListener(this);
        bt_cleansession.setOnClickListener(this);
        btn_changeip.setOnClickListener(this);
    }

    /**
     * Public and taking a View, the shape of a handler named by a layout's onClick attribute;
     * setListeners does not register it.
     */
    public void testocr(View v){
        MarketActivityStartUtils.startOcrActivity();
    }

    @Override public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ib_back) {
            finish();
            this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
        } else if (i == R.id.bt_cleansession) {

            // Blanks only the stored session string; other user data stays, and the login state is
            // not checked.
            JYB_User.getInstance(this).setString("session", "");
        } else if (i == R.id.bt_clean) {
            // Clears the stored user data with the two flags given; what they select is decided
            // inside JYB_User.
            JYB_User.getInstance(this).clear(false,true);
        } else if (i == R.id.bt_sc) {
            // Switching is blocked only for US_NON_ANONYMOUS; an unlogged or any other state
            // passes, and US_UNLOGIN is the default when nothing is stored.
            if (JYB_User.getInstance(this).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                JToast.toast(this, context.getString(R.string.please_logout));
                return;
            }
            // All three servers go back to the non-UAT default resource strings.
            ServerManager.default_jyb_server = getResources().getString(R.string.default_jyb_server);
            ServerManager.default_news_server = getResources().getString(R.string.default_news_server);
            ServerManager.default_h5_server = getResources().getString(R.string.default_h5_server);
            relogin();
        } else if (i == R.id.bt_cs1) {
            if (JYB_User.getInstance(this).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                JToast.toast(this, context.getString(R.string.please_logout));
                return;
            }
            // Unlike the other switch buttons, this one sets the news and H5 servers to its own
            // addresses too, rather than to the UAT resources.
            ServerManager.default_jyb_server = System.getProperty("uat.cs1.jyb_server", "http://127.0.0.1:18090");
            // Each of the three properties falls back to the same literal when unset, so by
            // default all three servers share one address.
            ServerManager.default_news_server = System.getProperty("uat.cs1.news_server", "http://127.0.0.1:18090");
            ServerManager.default_h5_server = System.getProperty("uat.cs1.h5_server", "http://127.0.0.1:18090");
            relogin();
        } else if (i == R.id.bt_cs2) {
            if (JYB_User.getInstance(this).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                JToast.toast(this, context.getString(R.string.please_logout));
                return;
            }
            // The cs2 to cs7 branches differ only in the property key: each moves the main server
            // and sets news and H5 to the UAT resources. When no property is set, every one of
            // these buttons lands on the same fallback.
            ServerManager.default_jyb_server = System.getProperty("uat.cs2.jyb_server", "http://127.0.0.1:18090");
            ServerManager.default_news_server = getResources().getString(R.string.default_news_server_uat);
            ServerManager.default_h5_server = getResources().getString(R.string.default_h5_server_uat);
            relogin();
        } else if (i == R.id.bt_cs3) {
            if (JYB_User.getInstance(this).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                JToast.toast(this, context.getString(R.string.please_logout));
                return;
            }
            ServerManager.default_jyb_server = System.getProperty("uat.cs3.jyb_server", "http://127.0.0.1:18090");
            ServerManager.default_news_server = getResources().getString(R.string.default_news_server_uat);
            ServerManager.default_h5_server = getResources().getString(R.string.default_h5_server_uat);
            relogin();
        } else if (i == R.id.bt_cs4) {
            if (JYB_User.getInstance(this).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                JToast.toast(this, context.getString(R.string.please_logout));
                return;
            }
            ServerManager.default_jyb_server = System.getProperty("uat.cs4.jyb_server", "http://127.0.0.1:18090");
            ServerManager.default_news_server = getResources().getString(R.string.default_news_server_uat);
            ServerManager.default_h5_server = getResources().getString(R.string.default_h5_server_uat);
            relogin();
        } else if (i == R.id.bt_cs5) {
            if (JYB_User.getInstance(this).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                JToast.toast(this, context.getString(R.string.please_logout));
                return;
            }
            ServerManager.default_jyb_server = System.getProperty("uat.cs5.jyb_server", "http://127.0.0.1:18090");
            ServerManager.default_news_server = getResources().getString(R.string.default_news_server_uat);
            ServerManager.default_h5_server = getResources().getString(R.string.default_h5_server_uat);
            relogin();
        } else if (i == R.id.bt_cs6) {
            if (JYB_User.getInstance(this).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                JToast.toast(this, context.getString(R.string.please_logout));
                return;
            }
            ServerManager.default_jyb_server = System.getProperty("uat.cs6.jyb_server", "http://127.0.0.1:18090");
            ServerManager.default_news_server = getResources().getString(R.string.default_news_server_uat);
            ServerManager.default_h5_server = getResources().getString(R.string.default_h5_server_uat);
            relogin();
        }else if (i == R.id.bt_cs7) {
            if (JYB_User.getInstance(this).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
                JToast.toast(this, context.getString(R.string.please_logout));
                return;
            }
            ServerManager.default_jyb_server = System.getProperty("uat.cs7.jyb_server", "http://127.0.0.1:18090");
            ServerManager.default_news_server = getResources().getString(R.string.default_news_server_uat);
            ServerManager.default_h5_server = getResources().getString(R.string.default_h5_server_uat);
            relogin();
        }else if (i == R.id.bt_29cs) {
            // Goes through changeIPAddress, which does its own login-state check.
            changeIPAddress(System.getProperty("uat.29cs.jyb_server", "http://127.0.0.1:18090"));
        }else if (i == R.id.btn_changeip){
            // The text is used untrimmed; an empty field returns silently, with no toast.
            String inputIp = et_input_ip.getText().toString();
            if(TextUtils.isEmpty(inputIp)){
                return;
            }
            // 未带协议头时补上 http://
            if(!inputIp.startsWith("http://") && !inputIp.startsWith("https://")){
               String realIP =  "http://"+inputIp;
                changeIPAddress(realIP);
            } else {
                changeIPAddress(inputIp);
            }

        }

    }

    /**
     * Shared by the fixed test button and the typed address: the main server takes the given URL
     * while news and H5 go to the UAT resources.
     */
    private void changeIPAddress(String realIP) {
        if (JYB_User.getInstance(this).getInt("loginstate", JYB_AccountBase.US_UNLOGIN) == JYB_AccountBase.US_NON_ANONYMOUS) {
            JToast.toast(this, context.getString(R.string.please_logout));
            return;
        }
        ServerManager.default_jyb_server = realIP;
        ServerManager.default_news_server = getResources().getString(R.string.default_news_server_uat);
        ServerManager.default_h5_server = getResources().getString(R.string.default_h5_server_uat);
        relogin();
    }

    /**
     * Only sets the flag and closes the screen; no request is made here.
     */
    private void relogin() {
        ServerManager.isChangeUATIP = true;
        finish();
    }



    private void init() {
    }

}
