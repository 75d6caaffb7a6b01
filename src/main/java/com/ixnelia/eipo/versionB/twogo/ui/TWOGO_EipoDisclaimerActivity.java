/*
 * Shows an org-specific disclaimer and, on confirm, can remember a do-not-remind choice before
 * routing onward. The org key is kept in the static currentOrg and also sent as the "org" extra.
 * initView uses the extra only when the static is empty, so a non-empty static value wins.
 * initData builds the disclaimer's string resource name from currentOrg. The optional "stock_code"
 * extra decides whether confirm goes to the fill-order route or to the main eIPO screen.
 */
package com.ixnelia.eipo.versionB.twogo.ui;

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
import com.ixnelia.eipo.versionB.twogo.utils.TWOGO_RouteManager;

import java.util.Locale;

public class TWOGO_EipoDisclaimerActivity extends TWOGO_EipoBaseActivity implements View.OnClickListener {

    private Button btConfirm;
    private TextView tvContent;
    private String stockCode;
    private CheckBox mRadioButton;

    public static final String EIPO_NOT_NOTICE = "eipo_not_notice";
    /**
     * Shared by all instances for the life of the process; initData lowercases it, so it must
     * never be null.
     */
    public static String currentOrg = "";


    public static void intentMe(Context context, String orgKey) {
        currentOrg = orgKey;
        Intent intent = new Intent(context, TWOGO_EipoDisclaimerActivity.class);
        intent.putExtra("org", orgKey);
        context.startActivity(intent);
    }

    public static void intentMe(Context context, String orgKey, String stockCode) {
        currentOrg = orgKey;
        Intent intent = new Intent(context, TWOGO_EipoDisclaimerActivity.class);
        intent.putExtra("org", orgKey);
        // A null or empty code is not put in the intent, so getStringExtra returns null and
        // confirm opens the main screen.
        if (!TextUtils.isEmpty(stockCode)) {
            intent.putExtra("stock_code", stockCode);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twogo_eipo_activty_disclaimer);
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
        // This covers a case where the static was reset to "" but the intent still carries "org".
        if (TextUtils.isEmpty(currentOrg) && org != null) {
            currentOrg = org;
        }
    }

    private void setListener() {
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        // For org "XY" the name is "xy_eipo_disclaimer_text"; a missing resource gives id 0, and
        // getString then throws.
        int resId = getResources().getIdentifier(currentOrg.toLowerCase(Locale.ROOT) + "_eipo_disclaimer_text", "string", getPackageName());
        tvContent.setText(getResources().getString(resId));
        tvTitle.setText(getResources().getString(R.string.twogo_disclaimer_activity_title));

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
                // Only true is ever written here, so unticking the box leaves any earlier stored
                // value in place.
                JPreferences.getInstance(this).setBoolean(EIPO_NOT_NOTICE, currentOrg, true);
            }
            // A non-null code routes to the fill order for that stock, and otherwise the main
            // screen opens; both paths finish this screen.
            if (stockCode != null) {
                TWOGO_RouteManager.setContext(this);
                TWOGO_RouteManager.gotoFillOrderActivity(stockCode);
                finish();
            } else {
                startActivity(new Intent(this, TWOGO_EipoMainActivity.class));
                finish();
            }
        } else if (R.id.cb_not_notice == id) {
            // Inverts the box's current checked state.
            if (mRadioButton.isChecked()) {
                mRadioButton.setChecked(false);
            } else {
                mRadioButton.setChecked(true);
            }
        }
    }
}
