/*
 * Shows a broker-specific disclaimer and, on confirm, may store a do-not-notice flag, then moves
 * on. It opens the fill-order route if a stock code came in, or the broker's main screen
 * otherwise. The broker key lives in the static currentOrg: intentMe sets it before launch, and
 * initView fills it from the "org" extra only if it is empty. initData uses the key to choose the
 * disclaimer string, and onClick uses it as the preference key. The screen is finished after
 * either route.
 */
package com.ixnelia.eipo.versionB.iasia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_RouteManager;

import java.util.Locale;

/**
 * 免责声明
 */

public class IASIA_EipoDisclaimerActivity extends IASIA_EipoBaseActivity implements View.OnClickListener {
    public static final String EIPO_NOT_NOTICE = "eipo_not_notice";
    private Button btConfirm;
    private CheckBox mRadioButton;
    private TextView tvContent;
    private String stockCode;

    /**
     * Static, so the key is shared by every instance and outlives a single screen; each intentMe
     * call overwrites it.
     */
    public static String currentOrg="";

    public static void intentMe(Context context,String currentBrokerKey) {
        currentOrg=currentBrokerKey;
        Intent intent = new Intent(context, IASIA_EipoDisclaimerActivity.class);
        intent.putExtra("org", currentBrokerKey);
        context.startActivity(intent);
    }

    public static void intentMe(Context context,String currentBrokerKey,String stockCode) {
        currentOrg=currentBrokerKey;
        Intent intent = new Intent(context, IASIA_EipoDisclaimerActivity.class);
        intent.putExtra("org", currentBrokerKey);
        // An empty code is not put in the intent, so getStringExtra returns null and confirm takes
        // the main-screen route.
        if (!TextUtils.isEmpty(stockCode)){
            intent.putExtra("stock_code",stockCode);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iasia_eipo_activty_disclaimer);
        setStatusBarDrawable();
        initView();
        setListener();
        initData();
    }

    private void initView() {
        mRadioButton = (CheckBox) findViewById(R.id.cb_not_notice);
        btConfirm = (Button) findViewById(R.id.bt_eipo_disclaimer_confirm);
        tvContent = (TextView) findViewById(R.id.eipo_trade_disclaimer);
        btConfirm.setClickable(false);
        stockCode = getIntent().getStringExtra("stock_code");
        String org = getIntent().getStringExtra("org");
        // The extra is used only when the static is empty, so a non-empty value from an earlier
        // launch takes precedence over it.
        if (TextUtils.isEmpty(currentOrg) && org != null) {
            currentOrg = org;
        }

    }


    private void setListener() {
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        // the disclaimer text resource is looked up by the current broker key prefix
        int i = getResources().getIdentifier(currentOrg.toLowerCase(Locale.ROOT)+"_eipo_disclaimer_text", "string", getPackageName());

        tvContent.setText(getResources().getString(i));
        tvTitle.setText(getResources().getString(R.string.iasia_disclaimer_activity_title));

        // The relabel depends on the app's org_broker_key resource, not on currentOrg, so it
        // applies whichever org's disclaimer is shown.
        if ("gds".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))
                ||"vmi".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
            btConfirm.setText(getResources().getString(R.string.ayers_bwg_disclaimer_comfirm));
        }
    }

    @Override
    public void onClick(View v) {
        if (R.id.ib_back == v.getId()) {
            finish();
        } else if (R.id.bt_eipo_disclaimer_confirm == v.getId()) {
            // A ticked do-not-remind box is kept for this org; EipoRouteUtils then opens the org's
            // screens without this disclaimer.
            if (mRadioButton.isChecked()) {
                // The flag is stored under the pair EIPO_NOT_NOTICE and currentOrg, so each org
                // has its own flag. An unticked box leaves any earlier stored value as it is.
                JPreferences.getInstance(this).setBoolean(EIPO_NOT_NOTICE, currentOrg, true);
            }
            if (stockCode!=null){
                // The route manager is given this activity as its context before it navigates.
                IASIA_RouteManager.setContext(this);
                IASIA_RouteManager.gotoFillOrderActivity(stockCode);
                finish();
            }else {
                // The main screen is resolved through ClassHelper from
                // EipoConfig.currentBrokerKey, which may differ from currentOrg, with
                // IASIA_EipoMainActivity passed as the class argument.
                startActivity(new Intent(this,ClassHelper.brokerScreen(EipoConfig.currentBrokerKey, "EipoMainActivity", IASIA_EipoMainActivity.class)));
                finish();
            }
        } else if (R.id.cb_not_notice == v.getId()) {
            if (mRadioButton.isChecked()) {
                mRadioButton.setChecked(false);
            } else {
                mRadioButton.setChecked(true);
            }
        }
    }
}
