/*
 * Shows a disclaimer chosen by broker org. On confirm it can store a do-not-remind flag, then
 * routes either to the order-fill flow for a stock code or to the main EIPO screen. The org is
 * held in the static currentOrg, which intentMe sets before launching. The value therefore
 * outlives this activity and is shared by every instance. initData builds its resource name from
 * currentOrg, so it runs after initView has had a chance to fill it.
 */
package com.ixnelia.eipo.versionB.hsg.ui;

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
import com.ixnelia.eipo.versionB.hsg.utils.HSG_RouteManager;

import java.util.Locale;

public class HSG_EipoDisclaimerActivity extends HSG_EipoBaseActivity implements View.OnClickListener {


    private Button btConfirm;
    private TextView tvContent;
    private CheckBox mRadioButton;
    private String stockCode;

    /**
     * 用来区分跳转到哪个券商的免责协议，值为券商的备注
     */
    public static String currentOrg = "";
    /**
     * 不再显示标志
     */
    public static final String EIPO_NOT_NOTICE = "eipo_not_notice";

    public static void intentMe(Context context, String org) {
        currentOrg = org;
        Intent intent = new Intent(context, HSG_EipoDisclaimerActivity.class);
        intent.putExtra("org", org);
        context.startActivity(intent);
    }

    /**
     * A null or empty code is never put in the intent, so stockCode stays null and confirm opens
     * the main screen instead of the fill flow.
     */
    public static void intentMe(Context context, String org, String code) {
        currentOrg = org;
        Intent intent = new Intent(context, HSG_EipoDisclaimerActivity.class);
        intent.putExtra("org", org);
        if (!TextUtils.isEmpty(code))
            intent.putExtra("stock_code", code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hsg_eipo_activty_disclaimer);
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
        // The "org" extra is used only when currentOrg is still empty, so a non-empty value left
        // by an earlier intentMe takes precedence over this intent's extra.
        if (TextUtils.isEmpty(currentOrg) && org != null) {
            currentOrg = org;
        }
    }

    private void setListener() {
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        // For example, org "XYZ" resolves to xyz_eipo_disclaimer_text. If currentOrg has no
        // matching string, the id is 0 and getString throws.
        int id = getResources().getIdentifier(currentOrg.toLowerCase(Locale.ROOT) + "_eipo_disclaimer_text", "string", getPackageName());
        tvContent.setText(getResources().getString(id));
        tvTitle.setText(getResources().getString(R.string.hsg_disclaimer_activity_title));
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
            // With a stock code, the route manager gets this activity as context and then opens
            // the fill screen for that code. Both branches call finish, so the disclaimer is left
            // off the back stack.
            if (stockCode != null) {
                HSG_RouteManager.setContext(this);
                HSG_RouteManager.gotoFillOrderActivity(stockCode);
                finish();
            } else {
                startActivity(new Intent(this, HSG_EipoMainActivity.class));
                finish();
            }
        } else if (R.id.cb_not_notice == id) {
            // This click inverts the box, and its resulting checked state is what confirm reads to
            // decide whether to store the flag.
            if (mRadioButton.isChecked()) {
                mRadioButton.setChecked(false);
            } else {
                mRadioButton.setChecked(true);
            }

        }
    }
}
