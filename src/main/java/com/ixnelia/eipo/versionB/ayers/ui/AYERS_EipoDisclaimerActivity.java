/*
 * Shows an org-specific IPO disclaimer and, on confirm, opens either the order-filling screen for
 * a given stock or the broker's main IPO screen. The static currentOrg is set by intentMe before
 * launch and saved in instance state, so a recreated activity can still look up the
 * "<org>_eipo_disclaimer_text" string. For six broker keys the activity registers on EventBus and
 * stays open after routing to order filling, closing only when a FinishActivityEvent arrives. All
 * other brokers finish right after routing, and a ticked checkbox stores a per-org flag under
 * EIPO_NOT_NOTICE.
 */
package com.ixnelia.eipo.versionB.ayers.ui;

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
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_RouteManager;
import com.ixnelia.eipo.versionB.common.utils.ClassHelper;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.fennoto.basebrokers.event.FinishActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

public class AYERS_EipoDisclaimerActivity extends AYERS_EipoBaseActivity implements View.OnClickListener{

    /**
     * Preference key under which the per-org do-not-remind flag is stored.
     */
    public static final String EIPO_NOT_NOTICE = "eipo_not_notice";
    private CheckBox mRadioButton;
    private Button btConfirm;
    private TextView tvContent;
    private String stockCode;
    /**
     * Static and shared by every instance, so each intentMe call overwrites the value used by any
     * disclaimer screen created later.
     */
    public static String currentOrg = "";

    public static void intentMe(Context context, String currentOrg) {
        AYERS_EipoDisclaimerActivity.currentOrg = currentOrg;
        final Intent intent = new Intent(context, AYERS_EipoDisclaimerActivity.class);
        context.startActivity(intent);
    }

    /**
     * A null or empty stockCode is not put into the intent, so stockCode stays null and confirming
     * leads to the main IPO screen instead of order filling.
     */
    public static void intentMe(Context context, String currentOrg, String stockCode) {
        AYERS_EipoDisclaimerActivity.currentOrg = currentOrg;
        final Intent intent = new Intent(context, AYERS_EipoDisclaimerActivity.class);
        if (!TextUtils.isEmpty(stockCode)){
            intent.putExtra("stock_code", stockCode);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the org after recreation; if the bundle lacks the key, the current static value
        // is kept.
        if (savedInstanceState != null) {
            currentOrg = savedInstanceState.getString("current_org", currentOrg);
        }
        setContentView(R.layout.ayers_eipo_activty_disclaimer);
        setStatusBarDrawable();
        initView();
        // This key list (soo, gys, bus, lff, soc, mrs) must match the one in onDestroy and the one
        // in onClick; if they drift, the screen is either never closed by the event or left
        // registered after destroy.
        if ("soo".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ||
                "gys".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ||
                "bus".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ||
                "lff".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ||
                "soc".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ||
                "mrs".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        }
        setListener();
        initData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("current_org", currentOrg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, mirroring the guarded register in onCreate.
        if ("soo".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ||
                "gys".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ||
                "bus".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ||
                "lff".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ||
                "soc".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ||
                "mrs".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread so finish() runs on the UI thread; this is how the listed
     * brokers close the screen after the order flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishActivityEvent event) {
        finish();
    }

    private void initView() {
        mRadioButton = (CheckBox) findViewById(R.id.cb_not_notice);
        btConfirm = (Button) findViewById(R.id.bt_eipo_disclaimer_confirm);
        tvContent = (TextView) findViewById(R.id.eipo_trade_disclaimer);
        btConfirm.setClickable(false);
        // Null when the activity was started through the one-argument intentMe.
        stockCode = getIntent().getStringExtra("stock_code");
    }

    private void setListener() {
        btConfirm.setOnClickListener(this);
    }

    private void initData() {
        // For example, currentOrg "ABC" looks up the string resource "abc_eipo_disclaimer_text";
        // Locale.ROOT keeps the lower-casing from changing with the device language.
        int resId = getResources().getIdentifier(currentOrg.toLowerCase(Locale.ROOT) + "_eipo_disclaimer_text", "string", getPackageName());
        tvContent.setText(getResources().getString(resId));
        tvTitle.setText(getResources().getString(R.string.ayers_disclaimer_activity_title));
        // bwg gets its own confirm label, soo and gys share the soo label, and every other broker
        // keeps the label from the layout.
        if ("bwg".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
            btConfirm.setText(getResources().getString(R.string.ayers_bwg_disclaimer_comfirm));
        }else if ("soo".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
            btConfirm.setText(getResources().getString(R.string.ayers_soo_disclaimer_comfirm));
        } else if ("gys".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
            btConfirm.setText(getResources().getString(R.string.ayers_soo_disclaimer_comfirm));
        }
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
                // Only ever sets the flag to true; leaving the box unticked does not clear a flag
                // stored earlier.
                JPreferences.getInstance(this).setBoolean(EIPO_NOT_NOTICE, currentOrg, true);
            }
            if (stockCode != null) {
                // The route manager is given this activity as its context before it starts the
                // order screen.
                AYERS_RouteManager.setContext(this);
                AYERS_RouteManager.gotoFillOrderActivity(stockCode);
                    // For the six brokers listed, the disclaimer stays beneath the order screen
                    // until a FinishActivityEvent closes it; all others finish now.
                    if (!("soo".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ||
                            "gys".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ||
                            "bus".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ||
                            "lff".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ||
                            "mrs".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ||
                            "soc".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)))) {
                        finish();
                    }
            } else {
                // ClassHelper.brokerScreen is given the current broker key, the screen name and
                // AYERS_EipoMainActivity, and returns the class to open.
                Intent intent = new Intent(AYERS_EipoDisclaimerActivity.this, ClassHelper.brokerScreen(EipoConfig.currentBrokerKey, "EipoMainActivity", AYERS_EipoMainActivity.class));
                startActivity(intent);
                finish();
            }
        } else if (R.id.cb_not_notice == id) {
            // Flips the checkbox state by hand when the box itself is clicked.
            if (mRadioButton.isChecked()) {
                mRadioButton.setChecked(false);
            } else {
                mRadioButton.setChecked(true);
            }
        }
    }
}
