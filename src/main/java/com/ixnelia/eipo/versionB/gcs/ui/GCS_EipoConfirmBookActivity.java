/*
 * Shows a broker-specific agreement text with a tick image that the user must turn on before going
 * on to the subscription fill screen. onCreate builds the views, wires the clicks, then loads the
 * stock passed under STOCK_INFO and picks the text by the current broker key. The tick state is
 * kept in the image's tag as a Boolean, which both the toggle and the confirm check read.
 * Confirming with the tick on passes the same stock to the broker's fill activity and closes this
 * screen; otherwise a toast asks the user to agree first.
 */
package com.ixnelia.eipo.versionB.gcs.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoApplyStockFillActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;

import java.util.Locale;

public class GCS_EipoConfirmBookActivity extends HUNDS_EipoBaseActivity implements View.OnClickListener {
	public static final String TAG = "HUNDS_EipoConfirmBookActivity";

	private ImageView mIvIsCheck;//确认是否同意的按钮
	private Button mBtComfirm;//确认按钮
	private TextView mTvContractText;//内容文本
	private HUNDS_NewStockInfo newStockInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gcs_eipo_activity_confirm_book);
		initView();
		setListener();
		initData();
		BrokerLogUtil.e(TAG, "  onCreate ....");
	}

	/**
	 * Must run before setListener, because the false tag set here is what onClick and
	 * updateImageInfo unbox with a boolean cast; without a tag those casts would fail.
	 */
	private void initView() {
		setStatusBarDrawable();
		tvTitle.setText(getResources().getString(R.string.hunds_eipo_comfirm_book_activity_title));
		mIvIsCheck = (ImageView) findViewById(R.id.eipo_confirm_book_check);
		mTvContractText = (TextView) findViewById(R.id.eipo_confirm_list_tv_contract);
		mBtComfirm = (Button) findViewById(R.id.bt_eipo_confirm_book_confirm);
		//默认是不允许点击的
		mIvIsCheck.setTag(false);
	}

	private void setListener() {
		mIvIsCheck.setOnClickListener(this);
		mBtComfirm.setOnClickListener(this);
	}

	private void initData() {
		newStockInfo = (HUNDS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
		//此处获取的文本，通过代理的名字+后缀来获取
		
		String packageName = getPackageName();
		// The resource name is the lower-cased broker key plus _eipo_confirm_book, e.g. a key of
		// GCS gives gcs_eipo_confirm_book; Locale.ROOT keeps the lower-casing the same on every
		// device locale, and getIdentifier returns 0 when no such string exists, after which
		// getString throws.
		int resId = getResources().getIdentifier(EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + "_eipo_confirm_book", "string", getPackageName());
		mTvContractText.setText(getResources().getString(resId));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.eipo_confirm_book_check) {
			updateImageInfo(mIvIsCheck);
		} else if (id == R.id.bt_eipo_confirm_book_confirm) {
			if ((boolean) mIvIsCheck.getTag()) {
				// The target class comes from the factory for the current broker key, so each
				// broker can have its own fill screen.
				Intent intent = new Intent(GCS_EipoConfirmBookActivity.this, HUNDS_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey) );
				intent.putExtra("STOCK_INFO", newStockInfo);
				intent.putExtra("IS_MODIFY", false);
				startActivity(intent);
				// Finishing removes this screen from the back stack, so backing out of the fill
				// screen does not return to the agreement.
				finish();
			} else {
				Toast.makeText(GCS_EipoConfirmBookActivity.this,
						getString(R.string.hunds_eipo_comfirm_book_activity_comfirm_tip), Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Flips the Boolean tag and swaps the drawable to match, so the image always shows the state
	 * that the confirm button checks.
	 */
	private void updateImageInfo(ImageView view) {
		
		if ((boolean) view.getTag()) {
			view.setTag(false);
			view.setImageResource(R.drawable.eipo_icon_bg_unselect);
		} else {
			view.setTag(true);
			view.setImageResource(R.drawable.eipo_icon_bg_select);
		}
	}
	
	/**
	 * Uses the same STOCK_INFO key that initData reads back with getSerializableExtra.
	 */
	public static void intentMe(Context context, HUNDS_NewStockInfo newStockInfo) {
		Intent intent = new Intent(context, GCS_EipoConfirmBookActivity.class);
		intent.putExtra("STOCK_INFO", newStockInfo);
		context.startActivity(intent);
	}
}
