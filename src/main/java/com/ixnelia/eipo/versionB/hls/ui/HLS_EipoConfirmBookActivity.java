/*
 * Asks the user to tick an acknowledgement of a broker-specific text before a subscription goes on
 * to the confirm screen. It copies the order extras it was started with, forwards them unchanged
 * to the confirm activity chosen for the current broker key, and waits for that screen's result.
 * The tick state lives in the checkbox image's tag, so the false tag set in initView must exist
 * before any click reads it. When the confirm screen returns its success or failure code, this
 * screen reports success to its own caller and closes.
 */
package com.ixnelia.eipo.versionB.hls.ui;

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
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoBaseActivity;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoConfirmActivity;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_EipoConfirmActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockInfo;

import java.util.Locale;

/**
 * 
 * @ClassName: HLS_EipoConfirmBookActivity
 * @Description: 确认入账本界面
 */
public class HLS_EipoConfirmBookActivity extends IASIA_EipoBaseActivity implements
		View.OnClickListener {

	public static final String TAG = "HLS_EipoConfirmBookActivity";
	/**
	 * Set for this screen's caller once the confirm screen finishes with either of its two result
	 * codes.
	 */
	public static int EIPO_ORDER_RESULT_FAIL = -1;
	public static int EIPO_ORDER_RESULT_SUCCESS = 1;

	/**
	 * Acts as the checkbox, with its tag holding the Boolean tick state.
	 */
	private ImageView mIvIsCheck;
	private Button mBtComfirm;
	private TextView mTvContractText;

	/**
	 * Read from the STOCK_INFO extra that intentMe puts in; the order fields below come from
	 * separate string extras.
	 */
	private IASIA_NewStockInfo newStockInfo;
	/**
	 * Only stockPrice starts as an empty string. The rest stay null unless the extras supply them,
	 * and all of them are passed on as they are.
	 */
	private String stockCode, stockName, stockApplyNum, stockApplyCashCharge,
			neededCash, marginRate, marginCash, applyCharge, marginType,orderId, stockPrice="";

	private boolean isModify = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.iasia_eipo_activity_confirm_book);
		initView();
		setListener();
		initData();

		BrokerLogUtil.e(TAG, "  onCreate ....");
	}

	private void initView() {
		// 设置透明状态栏
		setStatusBarDrawable();
		tvTitle.setText(this.getResources().getString(
				R.string.hls_eipo_comfirm_book_activity_title));
		mIvIsCheck = (ImageView) this.findViewById(R.id.eipo_confirm_book_check);
		mTvContractText = (TextView) this.findViewById(R.id.eipo_confirm_list_tv_contract);
		mBtComfirm = (Button) this.findViewById(R.id.bt_eipo_confirm_book_confirm);
		// Starts unticked. onClick and updateImageInfo cast this tag to Boolean, so it must be set
		// before the listeners can fire.
		mIvIsCheck.setTag(false);
	}

	private void setListener() {
		mIvIsCheck.setOnClickListener(this);
		mBtComfirm.setOnClickListener(this);
	}

	private void initData() {
		newStockInfo = (IASIA_NewStockInfo) this.getIntent().getSerializableExtra(
				"STOCK_INFO");

		Intent intent = this.getIntent();
		if (this.getIntent().getExtras() != null) {
			stockCode = intent.getStringExtra("STOCK_CODE");
			stockName = intent.getStringExtra("STOCK_NAME");
			stockApplyNum = intent.getStringExtra("APPLY_NUM");
			stockApplyCashCharge = intent.getStringExtra("APPLY_CASH_CHARGE");

			neededCash = intent.getStringExtra("NEEDED_CASH");
			marginRate = intent.getStringExtra("MARGIN_RATE");
			marginCash = intent.getStringExtra("MARGIN_CASH");
			applyCharge = intent.getStringExtra("APPLY_CHARGE");
			marginType = intent.getStringExtra("MARGIN_TYPE");

			orderId = intent.getStringExtra("ORDER_ID");
			stockPrice = intent.getStringExtra("STOCK_PRICE");
			isModify = intent.getBooleanExtra("IS_MODIFY", false);
		}

		// 按券商取对应的入账本条款文案
		int idRes = this.getResources().getIdentifier(EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + "_eipo_confirm_book", "string", this.getPackageName());
		// The text is looked up by name from the broker key lowercased in the root locale; for
		// example, a key of HLS looks for hls_eipo_confirm_book. A string with that name must
		// exist for each broker key used.
		mTvContractText.setText(this.getResources().getString(idRes));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.eipo_confirm_book_check) {
			updateImageInfo(mIvIsCheck);
		} else if (id == R.id.bt_eipo_confirm_book_confirm) {
			// Going on requires a tick; otherwise only a toast is shown and nothing is sent.
			boolean isCheck = (Boolean) mIvIsCheck.getTag();
			if (isCheck) {//勾选了入账本
				// The target class comes from the factory for the current broker key. Every order
				// extra is forwarded, so that screen sees the same values this one received.
				Intent intent = new Intent(HLS_EipoConfirmBookActivity.this, IASIA_EipoConfirmActivityFactory.getEipoConfirmActivity(EipoConfig.currentBrokerKey));

				intent.putExtra("STOCK_CODE", stockCode);
				intent.putExtra("STOCK_NAME", stockName);
				intent.putExtra("APPLY_NUM", stockApplyNum);
				intent.putExtra("APPLY_CASH_CHARGE", stockApplyCashCharge);
				intent.putExtra("NEEDED_CASH", neededCash);
				intent.putExtra("MARGIN_RATE", marginRate);
				intent.putExtra("MARGIN_CASH", marginCash);
				intent.putExtra("APPLY_CHARGE", applyCharge);
				intent.putExtra("MARGIN_TYPE", marginType);
				intent.putExtra("IS_MODIFY", isModify);
				intent.putExtra("ORDER_ID",orderId);
				intent.putExtra("STOCK_PRICE", stockPrice);

				// Request code 0 is not checked in onActivityResult; only the result code matters.
				this.startActivityForResult(intent, 0);
			} else {
				Toast.makeText(
						this,
						this.getString(R.string.iasia_eipo_comfirm_book_activity_comfirm_tip),
						Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes other than these two leave this screen open, so the user can confirm again.
		if (resultCode == IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_SUCCESS ||
				resultCode == IASIA_EipoConfirmActivity.EIPO_ORDER_RESULT_FAIL) {
			// Both outcomes are reported upward as success.
			setResult(EIPO_ORDER_RESULT_SUCCESS);
			this.finish();
		}
	}

	/**
	 * 更新图片信息
	 * 
	 * @param imageView
	 *            required param
	 */
	private void updateImageInfo(ImageView imageView) {
		// Flips the tag and swaps the icon: a false tag becomes true with the selected drawable,
		// and the next tap turns it back.
		boolean clockStatus = (Boolean) imageView.getTag();
		int resId = R.drawable.eipo_icon_bg_unselect;
		if (clockStatus) {
			imageView.setTag(false);
			resId = R.drawable.eipo_icon_bg_unselect;
		} else {
			imageView.setTag(true);
			resId = R.drawable.eipo_icon_bg_select;
		}
		imageView.setImageResource(resId);
	}

	/**
	 * Starts this screen with only STOCK_INFO and without asking for a result, so the order string
	 * fields, stockPrice included, are read as null.
	 */
	public static void intentMe(Context context,
								IASIA_NewStockInfo newStockInfo) {
		Intent intent = new Intent(context, HLS_EipoConfirmBookActivity.class);
		intent.putExtra("STOCK_INFO", newStockInfo);

		context.startActivity(intent);
	}
}
