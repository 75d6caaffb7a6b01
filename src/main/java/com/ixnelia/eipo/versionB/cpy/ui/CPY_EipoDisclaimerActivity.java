/*
 * Shows a broker's new-share disclaimer and, on confirm, routes onward: to the fill-order screen
 * when a stock code was given, otherwise to the main screen. The broker key travels both in the
 * static currentOrg and as the eipo_org extra, and initData uses it to pick the disclaimer text. A
 * ticked do-not-remind box stores a per-broker preference before routing.
 */
package com.ixnelia.eipo.versionB.cpy.ui;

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
import com.ixnelia.eipo.versionB.cpy.utils.CPY_RouteManager;

public class CPY_EipoDisclaimerActivity extends CPY_EipoBaseActivity implements View.OnClickListener {

    private CheckBox mRadioButton;
    private Button btConfirm;
    private TextView tvContent;

    private String stockCode;

    /**
     * Preference key under which each broker's do-not-remind flag is stored.
     */
    public static final String EIPO_NOT_NOTICE = "eipo_not_notice";
    /**
     * Static, so it outlives this activity and is shared by every instance; initData overwrites it
     * from the intent extra when that extra is present.
     */
    public static String currentOrg = "";   //当前声明的券商key

    public static void intentMe(Context context, String org) {
        currentOrg = org;
        Intent intent = new Intent(context, CPY_EipoDisclaimerActivity.class);
        intent.putExtra("eipo_org", org);
        context.startActivity(intent);
    }

    public static void intentMe(Context context, String org, String stockCode) {
        currentOrg = org;
        Intent intent = new Intent(context, CPY_EipoDisclaimerActivity.class);
        intent.putExtra("eipo_org", org);
        // A null or empty code is left out, so the confirm button later opens the main screen
        // instead of the order screen.
        if (!TextUtils.isEmpty(stockCode)) {
            intent.putExtra("stock_code", stockCode);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpy_eipo_activty_disclaimer);
        setStatusBarDrawable();
        initView();
        setListener();
        initData();
    }

    private void initView() {
        mRadioButton = findViewById(R.id.cb_not_notice);
        btConfirm = findViewById(R.id.bt_eipo_disclaimer_confirm);
        tvContent = findViewById(R.id.eipo_trade_disclaimer);
        btConfirm.setClickable(false);
        // Null unless the second intentMe overload was given a non-empty code.
        stockCode = getIntent().getStringExtra("stock_code");
    }

    private void setListener() {
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        String org = getIntent().getStringExtra("eipo_org");
        if (org != null) {
            currentOrg = org;
        }
        // Each org needs a string resource with this name in lower case. getIdentifier returns 0
        // when none exists, and getString then throws Resources.NotFoundException.
        String disclaimerText = currentOrg.toLowerCase() + "_eipo_disclaimer_text";
        int resid = getResources().getIdentifier(disclaimerText, "string", getPackageName());
        tvContent.setText(getResources().getString(resid));
        tvTitle.setText(getResources().getString(R.string.cpy_disclaimer_activity_title));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.ib_back == i) {
            finish();
        } else if (R.id.bt_eipo_disclaimer_confirm == i) {
            // A ticked do-not-remind box is kept for this org; EipoRouteUtils then opens the org's
            // screens without this disclaimer.
            if (mRadioButton.isChecked()) {
                JPreferences.getInstance(this).setBoolean(EIPO_NOT_NOTICE, currentOrg, true);
            }
            if (stockCode != null) {
                // The route manager receives this activity before it opens the order screen.
                CPY_RouteManager.setContext(this);
                CPY_RouteManager.gotoFillOrderActivity(stockCode);
                // Finishing removes the disclaimer from the back stack, so pressing back on the
                // next screen does not return to it.
                finish();
            } else {
                Intent intent1 = new Intent(this, CPY_EipoMainActivity.class);
                startActivity(intent1);
                finish();
            }
        } else if (R.id.cb_not_notice == i) {
            if (mRadioButton.isChecked()) {
                mRadioButton.setChecked(false);
            } else {
                mRadioButton.setChecked(true);
            }
        }
    }

}
