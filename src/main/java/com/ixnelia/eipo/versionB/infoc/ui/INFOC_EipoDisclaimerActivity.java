/*
 * Shows an organization-specific EIPO disclaimer and sends the user on once they confirm it.
 * Callers start it through intentMe, which records the organization in a static field and passes
 * it, plus an optional stock code, as intent extras. On confirm it can save a per-organization
 * do-not-remind flag. It then opens the fill-order screen for the stock code, or the EIPO main
 * screen when there is none, and finishes itself.
 */
package com.ixnelia.eipo.versionB.infoc.ui;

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
import com.ixnelia.eipo.versionB.infoc.utils.INFOC_RouteManager;

import java.util.Locale;

public class INFOC_EipoDisclaimerActivity extends INFOC_EipoBaseActivity implements View.OnClickListener {

    private CheckBox mRadioButton;
    private Button btConfirm;
    private TextView tvContent;

    private String stockCode;
    /**
     * Static, so it keeps its value across launches; intentMe overwrites it, while initView reads
     * the "org" extra only when this is empty.
     */
    public static String currentOrg = "";

    /**
     * Preference group under which the do-not-remind flag is stored, keyed by organization.
     */
    public final static String EIPO_NOT_NOTICE = "eipo_not_notice";

    public static void intentMe(Context context,String organization){
        currentOrg = organization;
        context.startActivity(new Intent(context,INFOC_EipoDisclaimerActivity.class).putExtra("org", organization));
    }

    public static void intentMe(Context context,String organization,String code){
        currentOrg = organization;
        Intent intent = new Intent(context,INFOC_EipoDisclaimerActivity.class);
        intent.putExtra("org", organization);
        // A null or empty code adds no extra, so stockCode stays null and confirming opens the
        // main screen instead of an order.
        if(!TextUtils.isEmpty(code)){
            intent.putExtra("stock_code",code);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infoc_eipo_activty_disclaimer);
        setStatusBarDrawable();
        initView();
        setListener();
        initData();
    }

    private void initView(){
        mRadioButton = (CheckBox) this.findViewById(R.id.cb_not_notice);
        btConfirm = (Button) this.findViewById(R.id.bt_eipo_disclaimer_confirm);
        tvContent = (TextView) this.findViewById(R.id.eipo_trade_disclaimer);
        btConfirm.setClickable(false);
        stockCode = getIntent().getStringExtra("stock_code");
        String org = getIntent().getStringExtra("org");
        // Covers launches that did not go through intentMe, where only the intent extra carries
        // the organization.
        if (TextUtils.isEmpty(currentOrg) && org != null) {
            currentOrg = org;
        }
    }

    private void setListener(){
        btConfirm.setOnClickListener(this);
    }

    private void initData(){
        // The disclaimer text is looked up per organization, e.g. "<org>_eipo_disclaimer_text"
        int resId = getResources().getIdentifier(currentOrg.toLowerCase(Locale.ROOT)+"_eipo_disclaimer_text","string",getPackageName());
        // If no string matches the built name, getIdentifier returns 0 and getString throws
        // Resources.NotFoundException.
        tvContent.setText(getResources().getString(resId));
        // tvTitle is not declared in this class.
        tvTitle.setText(getResources().getString(R.string.infoc_disclaimer_activity_title));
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
            if (stockCode != null){
                // The route manager is given this activity as its context before it is asked to
                // open the order screen.
                INFOC_RouteManager.setContext(INFOC_EipoDisclaimerActivity.this);
                INFOC_RouteManager.gotoFillOrderActivity(stockCode);
                this.finish();
            }else{
                startActivity(new Intent(this, INFOC_EipoMainActivity.class));
                this.finish();
            }
        } else if (R.id.cb_not_notice == id) {
            // Flips the box's checked state by hand each time it is clicked.
            if (mRadioButton.isChecked()) {
                mRadioButton.setChecked(false);
            } else {
                mRadioButton.setChecked(true);
            }
        }
    }
}
