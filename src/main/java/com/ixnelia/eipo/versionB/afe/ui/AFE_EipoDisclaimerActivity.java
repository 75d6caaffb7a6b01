/*
 * Shows the disclaimer text for an org and, on confirm, goes either to the fill-order screen for a
 * given stock or to the broker's main EIPO screen. The org comes from the static currentOrg, which
 * both intentMe overloads set. It is refilled from the org extra only when empty, so the last
 * intentMe call decides which org's text appears. Ticking the do-not-remind box before confirming
 * records that choice under EIPO_NOT_NOTICE for the current org.
 */
package com.ixnelia.eipo.versionB.afe.ui;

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
import com.ixnelia.eipo.versionB.afe.utils.AFE_RouteManager;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;

import java.util.Locale;

public class AFE_EipoDisclaimerActivity extends AFE_EipoBaseActivity implements View.OnClickListener {
    public static final String EIPO_NOT_NOTICE = "eipo_not_notice";

    /**
     * Static and shared by all instances, so it outlives this screen; a launch that bypasses
     * intentMe still sees the previous org.
     */
    public static String currentOrg = "";

    private TextView tvContent;
    private CheckBox mRadioButton;
    private Button btConfirm;

    private String stockCode;

    public static void intentMe(Context context,String org){
        currentOrg = org;
        Intent intent = new Intent(context, AFE_EipoDisclaimerActivity.class);
        intent.putExtra("org", org);
        context.startActivity(intent);
    }

    public static void intentMe(Context context,String org,String stockCode){
        currentOrg = org;
        Intent intent = new Intent(context, AFE_EipoDisclaimerActivity.class);
        intent.putExtra("org", org);
        // An empty code is left out, so stockCode stays null and confirm opens the main screen
        // instead of the fill-order screen.
        if (!TextUtils.isEmpty(stockCode)) {
            intent.putExtra("stock_code",stockCode);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afe_eipo_activty_disclaimer);
        // Runs before initData, which needs the tvTitle this call looks up.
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
        // The extra fills currentOrg only while the static is empty, so a value already set by
        // intentMe wins.
        if (TextUtils.isEmpty(currentOrg) && org != null) {
            currentOrg = org;
        }
    }

    private void setListener() {
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        // The name is currentOrg lowercased with Locale.ROOT, so device language does not alter
        // it, plus _eipo_disclaimer_text.
        int disclaimerId = getResources().getIdentifier(currentOrg.toLowerCase(Locale.ROOT) + "_eipo_disclaimer_text", "string", getPackageName());
        tvContent.setText(getResources().getString(disclaimerId));
        tvTitle.setText(getResources().getString(R.string.afe_disclaimer_activity_title));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ib_back == id) {
            finish();
        } else if (R.id.bt_eipo_disclaimer_confirm == id) {
            // A ticked do-not-remind box is kept for this org; EipoRouteUtils then opens the org's
            // screens without this disclaimer.
            if (mRadioButton.isChecked()) {
                JPreferences.getInstance(this).setBoolean(EIPO_NOT_NOTICE, currentOrg, true);
            }
            if (stockCode != null) {
                // The route manager receives this activity as its context before opening the
                // fill-order screen; finish then drops the disclaimer from the back stack.
                AFE_RouteManager.setContext(this);
                AFE_RouteManager.gotoFillOrderActivity(stockCode);
                finish();
            } else {
                // ClassHelper.brokerScreen resolves the main screen class from the broker key and
                // a screen name, with AFE_EipoMainActivity also supplied.
                startActivity(new Intent(this, ClassHelper.brokerScreen(EipoConfig.currentBrokerKey, "EipoMainActivity", AFE_EipoMainActivity.class)));
                finish();
            }
        } else if (R.id.cb_not_notice == id) {
            if (mRadioButton.isChecked()) {
                mRadioButton.setChecked(false);
            } else {
                mRadioButton.setChecked(true);
            }
        }

    }
}
