/*
 * Disclaimer screen for one org. The org is kept in the static currentOrg, which intentMe sets.
 * The shown text is the string resource named after the org. On confirm, a checked do-not-remind
 * box is saved per org. The screen then opens the fill-order screen if a stock code was passed, or
 * the main subscription screen if not, and closes itself.
 */
package com.ixnelia.eipo.versionB.hunds2nd.ui;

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
import com.ixnelia.eipo.versionB.hunds2nd.utils.HUNDS2ND_RouteManager;

import java.util.Locale;

/**
 * 免责声明
 */
public class HUNDS2ND_EipoDisclaimerActivity extends HUNDS2ND_EipoBaseActivity implements View.OnClickListener {

    public final static String EIPO_NOT_NOTICE = "eipo_not_notice";
    /**
     * Static, so the value stays for the life of the process and is shared by every instance. It
     * starts as "" and is set by intentMe, or by initView when it is still empty.
     */
    public static String currentOrg = "";

    private CheckBox mRadioButton;
    private Button btConfirm;
    private TextView tvContent;

    private String stockCode;

    public static void intentMe(Context context, String hk) {
        //声明免责
        currentOrg = hk;
        Intent intent = new Intent(context, HUNDS2ND_EipoDisclaimerActivity.class);
        intent.putExtra("org", hk);
        context.startActivity(intent);
    }


    /**
     * An empty or null stock code leaves the extra out, so confirm leads to the main screen
     * instead of the fill-order screen.
     */
    public static void intentMe(Context context, String hk, String stockCode) {
        //声明免责
        currentOrg = hk;
        Intent intent = new Intent(context, HUNDS2ND_EipoDisclaimerActivity.class);
        intent.putExtra("org", hk);
        if (!TextUtils.isEmpty(stockCode))
            intent.putExtra("stock_code", stockCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hunds2nd_eipo_activty_disclaimer);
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
        // The org extra is used only when the static value is still empty, for example in a new
        // process where currentOrg has been reset to "".
        if (TextUtils.isEmpty(currentOrg) && org != null) {
            currentOrg = org;
        }

    }

    private void setListener() {
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        //从string里面获取免责声明
        int resourceId = this.getResources().getIdentifier(currentOrg.toLowerCase(Locale.ROOT) + "_eipo_disclaimer_text", "string", this.getPackageName());
        tvContent.setText(this.getResources().getString(resourceId));

        tvTitle.setText(getResources().getString(R.string.hunds2nd_disclaimer_activity_title));

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.bt_eipo_disclaimer_confirm) {
            // A ticked do-not-remind box is kept for this org; EipoRouteUtils then opens the org's
            // screens without this disclaimer.
            if (mRadioButton.isChecked()) {
                JPreferences.getInstance(this).setBoolean(EIPO_NOT_NOTICE, currentOrg, true);
            }
            // stockCode is null only when the stock_code extra was left out, which means intentMe
            // was called without a non-empty code.
            if (null != stockCode) {
                // The route manager is given this activity as its context before it opens the
                // fill-order screen.
                HUNDS2ND_RouteManager.setContext(this);
                HUNDS2ND_RouteManager.gotoFillOrderActivity(stockCode);
                finish();
            } else {
                startActivity(new Intent(this, HUNDS2ND_EipoMainActivity.class));
                finish();
            }
        } else if (id == R.id.cb_not_notice) {
            if (mRadioButton.isChecked()) {
                mRadioButton.setChecked(false);
            } else {
                mRadioButton.setChecked(true);
            }
        }
    }


}
