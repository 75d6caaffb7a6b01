/*
 * Shows an organisation's subscription disclaimer and, on confirm, forwards to the order form for
 * one stock or to the main subscription screen. The org code lives in the static currentOrg:
 * intentMe sets it before starting the activity, and it is saved to and restored from the instance
 * state so a recreated activity still loads the right text. Confirming with the do-not-remind box
 * ticked stores a per-org flag.
 */
package com.ixnelia.eipo.versionB.gtj.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.gtj.utils.GTJ_RouteManager;

import java.util.Locale;

/**
 * <p>
 * <b>新股认购免责声明</b><br>
 */

public class GTJ_EipoDisclaimerActivity extends GTJ_EipoBaseActivity implements View.OnClickListener {
    // 股票代码，认购时入参
    private String stockCode;

    /**
     * Passed with currentOrg to JPreferences.setBoolean when the do-not-remind box is ticked.
     */
    public static final String EIPO_NOT_NOTICE = "eipo_not_notice";

    private CheckBox mRadioButton;//不再提示

    private TextView tvContent;//声明内容

    private Button btConfirm;//确认按钮

    /**
     * Static and shared by every instance; set by each intentMe call and by the restore in
     * onCreate.
     */
    public static String currentOrg = "";
    /**
     * This function is used to intent to GTJ_EipoDisclaimerActivity
     * */
    public static void intentMe(Context context, String org) {
        currentOrg = org;
        context.startActivity(new Intent(context, GTJ_EipoDisclaimerActivity.class));
    }

    /**
     * A null or empty stock code adds no extra, so confirming later opens the main screen instead
     * of the order form.
     */
    public static void intentMe(Context context, String org, String stockCode) {
        currentOrg = org;
        Intent intent = new Intent(context, GTJ_EipoDisclaimerActivity.class);
        if (!TextUtils.isEmpty(stockCode)) {
            intent.putExtra("stock_code", stockCode);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The saved org replaces the static value after recreation; a bundle without the entry
        // keeps the current value.
        if (savedInstanceState != null) {
            currentOrg = savedInstanceState.getString("current_org", currentOrg);
        }
        setContentView(R.layout.gtj_eipo_activty_disclaimer);
        setStatusBarDrawable();//设置沉浸式状态栏
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("current_org", currentOrg);
    }

    //初始化变量
    private void initView(){
        mRadioButton = (CheckBox) findViewById(R.id.cb_not_notice);
        btConfirm = (Button) findViewById(R.id.bt_eipo_disclaimer_confirm);
        tvContent = (TextView) findViewById(R.id.eipo_trade_disclaimer);
        btConfirm.setClickable(false);
        stockCode = getIntent().getStringExtra("stock_code");
    }

    //设置按钮的点击事件
    private void setListener(){
        btConfirm.setOnClickListener(this);
    }

    private void initData(){
        // For example, an org of GTJ reads gtj_eipo_disclaimer_text; the resource must exist, as
        // getString throws for an unknown id.
        int resoureId = getResources().getIdentifier(currentOrg.toLowerCase(Locale.ROOT) + "_eipo_disclaimer_text", "string", getPackageName());
        tvContent.setText(getResources().getString(resoureId));
        tvTitle.setText(getResources().getString(R.string.gtj_disclaimer_activity_title));
        btConfirm.setText(getResources().getString(R.string.ayers_bwg_disclaimer_comfirm));
    }

    @Override
    public void onClick(View view) {
        int clickId = view.getId();
        if (R.id.ib_back == clickId) {
            finish();
        } else if (R.id.bt_eipo_disclaimer_confirm == clickId) {
            // A ticked do-not-remind box is kept for this org; EipoRouteUtils then opens the org's
            // screens without this disclaimer.
            if (mRadioButton.isChecked()) {
                JPreferences.getInstance(this).setBoolean(EIPO_NOT_NOTICE, currentOrg, true);
            }

            // Both branches finish this activity, so Back does not return to the disclaimer.
            if(stockCode != null) {
                GTJ_RouteManager.setContext(this);
                GTJ_RouteManager.gotoFillOrderActivity(stockCode);
                this.finish();
            }else{
                startActivity(new Intent(this, GTJ_EipoMainActivity.class));
                finish();
            }
        } else if (R.id.cb_not_notice == clickId) {
            if (mRadioButton.isChecked()) {
                mRadioButton.setChecked(false);
            } else {
                mRadioButton.setChecked(true);
            }
        }
    }
}
