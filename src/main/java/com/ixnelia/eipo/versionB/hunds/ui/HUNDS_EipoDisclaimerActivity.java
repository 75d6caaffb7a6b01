/*
 * Disclaimer shown before a broker's subscription screens, with the text picked by the org code.
 * The org is kept in a static field set by both intentMe methods. A tap on confirm may save the
 * do-not-remind choice for that org. With a stock code it routes straight to that stock's order
 * form; without one it opens the main subscription screen.
 */
package com.ixnelia.eipo.versionB.hunds.ui;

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
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_RouteManager;

import java.util.Locale;

/**
 * 免责声明
 */
public class HUNDS_EipoDisclaimerActivity extends HUNDS_EipoBaseActivity implements View.OnClickListener {
	/**
	 * Static, so it is shared across instances and outlives this screen; the "org" extra is a
	 * backup when it is empty.
	 */
	public static String currentOrg = "";

	/**
	 * Preference key under which the per-org do-not-remind flag is stored.
	 */
	public static final String EIPO_NOT_NOTICE = "eipo_not_notice";
	private Button btConfirm;
	private TextView tvContent;
	private CheckBox mRadioButton;
	private String stockCode;

	public static void intentMe(Context context,String currentOrg) {
		HUNDS_EipoDisclaimerActivity.currentOrg = currentOrg;
		Intent intent = new Intent(context, HUNDS_EipoDisclaimerActivity.class);
		intent.putExtra("org", currentOrg);
		context.startActivity(intent);
	}

	/**
	 * An empty or null stock code is not put in the Intent, so the screen then opens the main page
	 * instead of an order form.
	 */
	public static void intentMe(Context context, String currentOrg, String stockCode) {
		HUNDS_EipoDisclaimerActivity.currentOrg = currentOrg;
		Intent intent = new Intent(context, HUNDS_EipoDisclaimerActivity.class);
		intent.putExtra("org", currentOrg);
		if (!TextUtils.isEmpty(stockCode)) {
			intent.putExtra("stock_code", stockCode);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hunds_eipo_activty_disclaimer);
		setStatusBarDrawable();
		initView();
		setListener();
		initData();
	}

	private void initView() {
		mRadioButton = (CheckBox) findViewById(R.id.cb_not_notice);
		btConfirm = (Button) findViewById(R.id.bt_eipo_disclaimer_confirm);
		tvContent = (TextView) findViewById(R.id.eipo_trade_disclaimer);

		// setListener then calls setOnClickListener, which makes the button clickable again in
		// Android.
		btConfirm.setClickable(false);
		stockCode = getIntent().getStringExtra("stock_code");
		String org = getIntent().getStringExtra("org");
		// Restores the org from the Intent when the static value is empty, as it is after the
		// process is recreated.
		if (TextUtils.isEmpty(currentOrg) && org != null) {
			currentOrg = org;
		}
	}

	private void setListener() {
		btConfirm.setOnClickListener(this);
	}

	private void initData() {
		// The text resource is "<org lowercased>_eipo_disclaimer_text", so each org code used
		// needs such a string.
		int IdString = getResources().getIdentifier(currentOrg.toLowerCase(Locale.ROOT) + "_eipo_disclaimer_text", "string", getPackageName());
		tvContent.setText(getResources().getString(IdString));
		tvTitle.setText(getResources().getString(R.string.hunds_disclaimer_activity_title));
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (R.id.ib_back == vId) {
			finish();
		} else if (R.id.bt_eipo_disclaimer_confirm == vId) {//下一步
			// A ticked do-not-remind box is kept for this org; EipoRouteUtils then opens the org's
			// screens without this disclaimer.
			if (mRadioButton.isChecked()) {
				JPreferences.getInstance(this).setBoolean(EIPO_NOT_NOTICE, currentOrg, true);
			}
			if (stockCode != null) {
				// The context must be set before gotoFillOrderActivity.
				HUNDS_RouteManager.setContext(this); // 设置上下文
				HUNDS_RouteManager.gotoFillOrderActivity(stockCode);
				finish();
			} else {
				startActivity(new Intent(this, HUNDS_EipoMainActivity.class));
				finish();
			}
		} else if (R.id.cb_not_notice == vId) {//单选框
			// Inverts the checkbox state by hand; the checkbox gets no listener in this class, so
			// this branch runs only if one is attached elsewhere.
			if (mRadioButton.isChecked()) {
				mRadioButton.setChecked(false);
			}else{
				mRadioButton.setChecked(true);
			}
		}

	}
}
