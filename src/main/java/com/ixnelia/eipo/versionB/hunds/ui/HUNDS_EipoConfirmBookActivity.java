/*
 * Agreement step shown before the order form: it shows the risk statement text chosen for the
 * current broker and a tick icon the user must select. The tick state lives in the icon's view tag
 * as a Boolean. Confirming while ticked opens the fill activity chosen for the current broker key.
 * It passes the stock info on with IS_MODIFY false and closes this screen; confirming unticked
 * only shows a toast.
 */
package com.ixnelia.eipo.versionB.hunds.ui;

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
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoApplyStockFillActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;

import java.util.Locale;

public class HUNDS_EipoConfirmBookActivity extends HUNDS_EipoBaseActivity implements View.OnClickListener {

	public static final String TAG = "HUNDS_EipoConfirmBookActivity";

	/** 是否勾选 */
	private ImageView mIvIsCheck;
	/** 风险声明连接 */
	private TextView mTvContractText;
	/** 下一步 */
	private Button mBtComfirm;
	/**
	 * Received from intentMe's Intent and forwarded unchanged to the fill screen.
	 */
	private HUNDS_NewStockInfo newStockInfo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hunds_eipo_activity_confirm_book);
		initView();
		setListener();
		initData();
		BrokerLogUtil.e(TAG, "  onCreate ....");
	}

	private void initView() {
		setStatusBarDrawable();
		tvTitle.setText(getResources().getString(R.string.hunds_eipo_comfirm_book_activity_title));
		mIvIsCheck = (ImageView) findViewById(R.id.eipo_confirm_book_check);
		mTvContractText = (TextView) findViewById(R.id.eipo_confirm_list_tv_contract);
		mBtComfirm = (Button) findViewById(R.id.bt_eipo_confirm_book_confirm);
		// The tag must start as a Boolean, because onClick and updateImageInfo cast it to Boolean
		// and unbox it.
		mIvIsCheck.setTag(false);
	}

	private void setListener() {
		mIvIsCheck.setOnClickListener(this);
		mBtComfirm.setOnClickListener(this);
	}

	private void initData() {

		newStockInfo = (HUNDS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
		// The string resource name is built from the lowercased broker key, so a key "X" looks up
		// "x_eipo_confirm_book"; that string must exist for each broker key, or getString gets id
		// 0.
		int IdString = getResources().getIdentifier(EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + "_eipo_confirm_book", "string", getPackageName());;
		mTvContractText.setText(getResources().getString(IdString));
	}

	@Override
	public void onClick(View v) {

		int vId = v.getId();
		if (vId == R.id.eipo_confirm_book_check) {
			updateImageInfo(mIvIsCheck);

		} else if (vId == R.id.bt_eipo_confirm_book_confirm) {
			if ((Boolean) mIvIsCheck.getTag()) {
				// The factory picks the fill activity class from the broker key.
				Intent intent = new Intent(HUNDS_EipoConfirmBookActivity.this, HUNDS_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
				intent.putExtra("STOCK_INFO", newStockInfo);
				intent.putExtra("IS_MODIFY", false);

				startActivity(intent);
				// Finishing here means back from the fill screen skips this agreement step.
				finish();
			} else {
				Toast.makeText(this, getString(R.string.hunds_eipo_comfirm_book_activity_comfirm_tip), Toast.LENGTH_SHORT).show();
			}
		}
	}


	/**
	 * 切换勾选状态及图标
	 */
	private void updateImageInfo(ImageView iv) {
		// Flips the tag and the icon together, so the image always matches the value confirm
		// checks.
		boolean isChecked = (Boolean) iv.getTag();
		if (isChecked) {
			iv.setTag(false);
			iv.setImageResource(R.drawable.eipo_icon_bg_unselect);
		} else {
			iv.setTag(true);
			iv.setImageResource(R.drawable.eipo_icon_bg_select);
		}

	}

	/**
	 * 入口
	 */
	public static void intentMe(Context context, HUNDS_NewStockInfo newStockInfo) {
		Intent intent = new Intent(context, HUNDS_EipoConfirmBookActivity.class);
		intent.putExtra("STOCK_INFO", newStockInfo);
		context.startActivity(intent);
	}
}
