/*
 * Disclaimer shown before an org's subscription screens. The static currentOrg carries the org
 * from the intentMe launchers into the screen and picks the disclaimer text by resource name.
 * Confirm may first store a do-not-notice flag for the org. With a stock code it then routes to
 * the fill-order screen through SNP_RouteManager; without one it opens SNP_EipoMainActivity and
 * finishes.
 */
package com.ixnelia.eipo.versionB.snp.ui;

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
import com.ixnelia.eipo.versionB.snp.utils.SNP_RouteManager;

import java.util.Locale;

public class SNP_EipoDisclaimerActivity extends SNP_EipoBaseActivity implements View.OnClickListener {
    /**
     * Preference key under which the do-not-notice flag is stored for each org.
     */
    public static final String EIPO_NOT_NOTICE = "eipo_not_notice";
    private Button btConfirm;
    private CheckBox mRadioButton;
    private TextView tvContent;
    /**
     * Static, so it outlives any one screen; each intentMe call overwrites it before launching.
     */
    public static String currentOrg = "";
    private String stockCode;
    public SNP_EipoDisclaimerActivity() {
    }

    public static void intentMe(Context context,String inputOrg){
        currentOrg = inputOrg;

        Intent intent = new Intent(context, SNP_EipoDisclaimerActivity.class);
        intent.putExtra("org", inputOrg);
        context.startActivity(intent);
    }

    public static void intentMe(Context context,String inputOrg, String stockCode){
        currentOrg = inputOrg;

        Intent intent = new Intent(context, SNP_EipoDisclaimerActivity.class);
        intent.putExtra("org", inputOrg);
        // A null or empty stock code is left out, which makes confirm open the main screen instead
        // of the fill-order route.
        if(!TextUtils.isEmpty(stockCode)){
            intent.putExtra("stock_code",stockCode);
        }
        context.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snp_eipo_activty_disclaimer);
        setStatusBarDrawable();

        initView();
        setListener();
        initData();
    }

    private void initView() {
        mRadioButton = (CheckBox) findViewById(R.id.cb_not_notice);
        btConfirm = (Button) findViewById(R.id.bt_eipo_disclaimer_confirm);
        tvContent = (TextView) findViewById(R.id.eipo_trade_disclaimer);

        // setOnClickListener in setListener makes a view clickable again, so the button still
        // responds after this call.
        btConfirm.setClickable(false);

        stockCode = getIntent().getStringExtra("stock_code");
        String org = getIntent().getStringExtra("org");
        // The extra only fills currentOrg when the static is empty, e.g. after the process was
        // restarted and the static reset to "". Otherwise the static value wins.
        if (TextUtils.isEmpty(currentOrg) && org != null) {
            currentOrg = org;
        }
    }

    private void setListener() {
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        //根据机构key取得免责声明对应strings.xml的 id
        int trade_string_id = getResources().getIdentifier(currentOrg.toLowerCase(Locale.ROOT) + "_eipo_disclaimer_text",
                "string", getPackageName());

        // For an org "ABC" the name is "abc_eipo_disclaimer_text". A missing string gives id 0,
        // and getString throws Resources.NotFoundException.
        tvContent.setText(getResources().getString(trade_string_id));
        tvTitle.setText(getResources().getString(R.string.snp_disclaimer_activity_title));
    }

    @Override
    public void onClick(View v) {
        int btnId = v.getId();
        if (R.id.ib_back == btnId) {
            finish();
        } else if (R.id.bt_eipo_disclaimer_confirm == btnId) {
            // A ticked do-not-remind box is kept for this org; EipoRouteUtils then opens the org's
            // screens without this disclaimer.
            if (mRadioButton.isChecked()) {
                JPreferences.getInstance(this).setBoolean(EIPO_NOT_NOTICE, currentOrg, true);
            }
            // The fill-order route runs with this activity as context, and this screen is not
            // finished on that path.
            if (stockCode != null) {
                SNP_RouteManager.setContext(this);
                SNP_RouteManager.gotoFillOrderActivity(stockCode);
            } else {
                Intent intent = new Intent(this, SNP_EipoMainActivity.class);
                startActivity(intent);
                finish();
            }
        } else if (R.id.cb_not_notice == btnId) {
            if (mRadioButton.isChecked()) {
                mRadioButton.setChecked(false);
            } else {
                mRadioButton.setChecked(true);

            }
        }
    }
}
