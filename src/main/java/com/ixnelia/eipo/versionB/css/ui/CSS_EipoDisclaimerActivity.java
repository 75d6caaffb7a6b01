/*
 * Shows a broker-specific disclaimer and, on confirm, opens either the fill-order screen for a
 * stock or the main EIPO screen. The broker name lives in the static currentOrg and the
 * "eipo_broker" extra. initData uses it to look up a string resource by name, and onClick uses it
 * to key the stored do-not-remind flag.
 */
package com.ixnelia.eipo.versionB.css.ui;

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
import com.ixnelia.eipo.versionB.css.utils.CSS_RouteManager;

/**
 * 备注说明界面
 * Disclaimer Activity
 */
public class CSS_EipoDisclaimerActivity extends CSS_EipoBaseActivity implements View.OnClickListener {

    private TextView tvContent;
    private Button btConfirm;
    private CheckBox mRadioButton;
    /**
     * This is static and is also carried as an intent extra; intentMe must set it before the
     * activity starts, because initData builds the resource name from it.
     */
    public static String currentOrg = "";
    /**
     * Comes from the "stock_code" extra and decides where confirm leads; it is null when no code
     * was given.
     */
    private String stockCode;

    /**
     * Preferences key under which the do-not-remind flag is stored per org.
     */
    public static final String EIPO_NOT_NOTICE = "eipo_not_notice";

    public static void intentMe(Context context, String broker) {
        currentOrg = broker;
        Intent intent = new Intent(context, CSS_EipoDisclaimerActivity.class);
        intent.putExtra("eipo_broker", broker);
        context.startActivity(intent);
    }

    /**
     * An empty stock code is not put in the intent, so it leads to the main screen like the
     * version without a code.
     */
    public static void intentMe(Context context, String broker, String stockCode) {
        currentOrg = broker;
        Intent intent = new Intent(context, CSS_EipoDisclaimerActivity.class);
        intent.putExtra("eipo_broker", broker);
        if (!TextUtils.isEmpty(stockCode)) {
            intent.putExtra("stock_code", stockCode);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.css_eipo_activty_disclaimer);
        setStatusBarDrawable();
        initView();
        setListener();
        initData();
    }

    private void initView() {
        mRadioButton = findViewById(R.id.cb_not_notice);
        btConfirm = findViewById(R.id.bt_eipo_disclaimer_confirm);
        tvContent = findViewById(R.id.eipo_trade_disclaimer);
        // setListener later calls setOnClickListener, which makes the button clickable again, so
        // confirm still responds.
        btConfirm.setClickable(false);
        stockCode = getIntent().getStringExtra("stock_code");
    }

    private void setListener() {
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        // Disclaimer text resource is looked up by the current broker's name
        String savedOrg = getIntent().getStringExtra("eipo_broker");
        // The static value wins; the extra is used only when currentOrg is empty, for example
        // after the static has been reset.
        if (TextUtils.isEmpty(currentOrg) && savedOrg != null) {
            currentOrg = savedOrg;
        }
        // For example, broker "CSS" gives the resource name "css_eipo_disclaimer_text".
        String raw = currentOrg.toLowerCase() + "_eipo_disclaimer_text";
        int id = getResources().getIdentifier(raw, "string", getPackageName());
        tvContent.setText(getResources().getString(id));
        tvTitle.setText(getResources().getString(R.string.hunds_disclaimer_activity_title));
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
            // With a stock code, the route manager is given this activity as context and opens the
            // fill-order screen, and this screen is not finished. Without one, the main screen
            // opens and this screen closes.
            if (stockCode != null) {
                CSS_RouteManager.setContext(this);
                CSS_RouteManager.gotoFillOrderActivity(stockCode);
            } else {
                startActivity(new Intent(this, CSS_EipoMainActivity.class));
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
