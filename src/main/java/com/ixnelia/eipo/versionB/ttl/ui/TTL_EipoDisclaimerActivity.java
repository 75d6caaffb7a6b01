/*
 * Shows the current org's trading disclaimer and, on confirm, moves on to ordering. A ticked
 * do-not-remind box is saved per org in preferences. With a stock code the screen routes to that
 * stock's fill-order screen through TTL_RouteManager; without one it opens TTL_EipoMainActivity,
 * and both paths finish this screen.
 */
package com.ixnelia.eipo.versionB.ttl.ui;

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
import com.ixnelia.eipo.versionB.ttl.utils.TTL_RouteManager;

/**
 * 交易条件界面
 *
 */

public class TTL_EipoDisclaimerActivity extends TTL_EipoBaseActivity implements View.OnClickListener
{

    /**
     * Preference group for the do-not-remind flag; the org is the key inside it.
     */
    public static final String EIPO_NOT_NOTICE = "eipo_not_notice";

    private TextView tvContent;
    private CheckBox mRadioButton;
    /**
     * Static and set by intentMe, which also passes it in the intent for a recreated screen. It
     * keeps the last value set and is shared by every instance.
     */
    public static String currentOrg = "";
    private Button btConfirm;
    private String stockCode;


    /**
     * Both entry points set currentOrg before starting the screen and put the same value in the
     * "org" extra.
     */
    public static void intentMe(Context context, String org)
    {
        currentOrg = org;
        Intent intent = new Intent(context, TTL_EipoDisclaimerActivity.class);
        intent.putExtra("org", org);
        context.startActivity(intent);
    }

    public static void intentMe(Context context, String org, String stockCode)
    {
        currentOrg = org;
        Intent intent = new Intent(context, TTL_EipoDisclaimerActivity.class);
        intent.putExtra("org", org);
        // An empty code is not put, so stockCode stays null and confirming opens the main screen
        // instead.
        if (!TextUtils.isEmpty(stockCode)) {
            intent.putExtra("stock_code", stockCode);
        }
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ttl_eipo_activty_disclaimer);
        setStatusBarDrawable();
        initView();
        setListener();
        initData();


    }

    private void initView()
    {
        mRadioButton = (CheckBox) findViewById(R.id.cb_not_notice);
        btConfirm = (Button) findViewById(R.id.bt_eipo_disclaimer_confirm);
        tvContent = (TextView) findViewById(R.id.eipo_trade_disclaimer);
        btConfirm.setClickable(false);
        stockCode = getIntent().getStringExtra("stock_code");
        String org = getIntent().getStringExtra("org");
        // The extra only fills currentOrg when the static is empty, for example after the process
        // restarts and it goes back to "".
        if (TextUtils.isEmpty(currentOrg) && org != null) {
            currentOrg = org;
        }
    }

    private void setListener()
    {
        //下一步按钮的事件
        btConfirm.setOnClickListener(this);
    }

    private void initData()
    {
        String currentOrgName = "eipo_disclaimer_text";
        // currentOrg must be non-null; org "ABC" gives "abc_eipo_disclaimer_text", and a missing
        // string makes getString throw.
        currentOrgName = currentOrg.toLowerCase() + "_" + currentOrgName;
        int textStringId = getResources().getIdentifier(currentOrgName, "string", getPackageName());
        tvContent.setText(getResources().getString(textStringId));
        tvTitle.setText(getResources().getString(R.string.ttl_disclaimer_activity_title));
    }

    @Override
    public void onClick(View v)
    {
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
                // The context must be set before gotoFillOrderActivity uses it to open the screen.
                TTL_RouteManager.setContext(this);
                TTL_RouteManager.gotoFillOrderActivity(stockCode);
                finish();
            } else {
                startActivity(new Intent(TTL_EipoDisclaimerActivity.this, TTL_EipoMainActivity.class));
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
