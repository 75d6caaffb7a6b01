/*
 * Shows the disclaimer text for one org and then continues either to an order fill screen for a
 * given stock or to the main IPO screen. The org comes in through intentMe, is held in the static
 * currentOrg and also sent as an intent extra, and initData uses it to pick a string resource
 * named after it. Confirming first stores the do-not-remind choice when the box is ticked, then
 * routes by whether a stock code was passed.
 */
package com.ixnelia.eipo.versionB.gcs.ui;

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
import com.ixnelia.eipo.versionB.gcs.utils.GCS_RouteManager;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoMainActivity;

import java.util.Locale;

/**
 * Ipo免责声明界面
 */
public class GCS_EipoDisclaimerActivity extends HUNDS_EipoBaseActivity implements View.OnClickListener {

	// 免责声明类型
	public static String currentOrg = "";
	/**
	 * Preference key for the do-not-remind flag; the org is written alongside it, so each org
	 * keeps its own flag.
	 */
	public static final String EIPO_NOT_NOTICE = "eipo_not_notice";
	// 确定按钮
	private Button btConfirm;
	// 免责声明文字
	private TextView tvContent;
	// 不在提示按钮
	private CheckBox mRadioButton;

    /**
     * 跳转方法
     * @param context
     * @param org
     */
	public static void intentMe(Context context, String org) {
		// currentOrg is static; the org is also carried in the intent so initData can restore it
		// when the activity is recreated.
		currentOrg = org;
		context.startActivity(new Intent(context, GCS_EipoDisclaimerActivity.class).putExtra("org", org));
	}
	/**
	 * Null unless the opening intent carried stock_code, which only the three-argument intentMe
	 * adds, and only for a non-empty code; null sends confirm to the main screen.
	 */
	private String stockCode;
	public static void intentMe(Context context, String org, String stockCode) {
		currentOrg = org;
		Intent intent = new Intent(context, GCS_EipoDisclaimerActivity.class);
		intent.putExtra("org", org);
		if(!TextUtils.isEmpty(stockCode)){
			intent.putExtra("stock_code", stockCode);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gcs_eipo_activty_disclaimer);
		setStatusBarDrawable();
		initView();
		setListener();
		initData();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		mRadioButton = (CheckBox) findViewById(R.id.cb_not_notice);
		btConfirm = (Button) findViewById(R.id.bt_eipo_disclaimer_confirm);
		tvContent = (TextView) findViewById(R.id.eipo_trade_disclaimer);
		// 默认为按钮不让点
		btConfirm.setClickable(false);
		stockCode = getIntent().getStringExtra("stock_code");
	}

	private void setListener() {
		btConfirm.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		String org = getIntent().getStringExtra("org");
		// The intent's org wins; if it is absent, the static value from the last intentMe call
		// stays in use.
		if (org != null) {
			currentOrg = org;
		}
		// 免责声明哪个标签下的具体内容
		int resId = getResources().getIdentifier(currentOrg.toLowerCase(Locale.ROOT) + "_eipo_disclaimer_text", "string", getPackageName());
		// The resource name is currentOrg lower-cased plus _eipo_disclaimer_text; a missing name
		// gives id 0 and getString throws, and an empty org looks up just _eipo_disclaimer_text.
		tvContent.setText(getResources().getString(resId));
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
		    // With a stock code the route manager opens the fill screen and this screen stays
		    // open; without one the main screen opens and this one finishes.
		    if(stockCode != null){
		        //跳转到填单页
		        GCS_RouteManager.setContext(this);
		        GCS_RouteManager.gotoFillOrderActivity(stockCode);
		    }else{
			    Intent intent = new Intent(GCS_EipoDisclaimerActivity.this, HUNDS_EipoMainActivity.class);
                startActivity(intent);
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
