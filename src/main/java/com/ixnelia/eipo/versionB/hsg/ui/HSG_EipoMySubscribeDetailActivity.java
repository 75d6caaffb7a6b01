/*
 * Shows one subscription record, passed in as the "STOCK_INFO" intent extra, as a read-only detail
 * screen. onCreate inflates the layout, setView binds each label, and initData writes formatted
 * values into them, so setView must run first. Codes are turned into text here: apply type from
 * two string resources, and status from a code-to-label map that HSG_ResHelper builds from a
 * string array.
 */
package com.ixnelia.eipo.versionB.hsg.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.hsg.service.HSG_DataGlobal;
import com.ixnelia.eipo.versionB.hsg.utils.HSG_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.hsg.HSG_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hsg.HSG_NewStockInfo;

public class HSG_EipoMySubscribeDetailActivity extends HSG_EipoBaseActivity {
	public final static String TAG = "HSG_EipoMySubscribeDetailActivity";
    private TextView tvStockCode;
    private TextView tvOrderId;
    private TextView tvApplyType;
    private TextView tvApplyCharge;
    private TextView tvApplyNum;
    private TextView tvNeedCash;
    private TextView tvMarginRate;
    private TextView tvMarginCash;
    private TextView tvAllotNum;
    private TextView tvStatus;
    private TextView tvApplyDay;
    /**
     * Both start as empty objects. initData replaces the first with the intent extra and the
     * second with a matching entry from the shared open-subscription list, if there is one.
     */
    private HSG_MySubscribeStockInfo mySubscribeStockInfo = new HSG_MySubscribeStockInfo();
    private HSG_NewStockInfo newStockInfo = new HSG_NewStockInfo();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hsg_eipo_activity_mysubscribe_detail);
		setView();
		initData();
		BrokerLogUtil.e(TAG, "  onCreate ....");
	}

	private void setView(){
		setStatusBarDrawable();
		tvTitle.setText(getResources().getString(R.string.hsg_eipo_mysub_detail_activity_title));
		tvStockCode = (TextView)findViewById(R.id.tv_eipo_mysub_stock_code);
		tvOrderId = (TextView)findViewById(R.id.tv_eipo_mysub_apply_id);
		tvApplyType = (TextView)findViewById(R.id.tv_eipo_mysub_apply_type);
		tvApplyCharge = (TextView)findViewById(R.id.tv_eipo_mysub_apply_charge);
		tvApplyNum = (TextView)findViewById(R.id.tv_eipo_mysub_apply_num);
		tvNeedCash = (TextView)findViewById(R.id.tv_eipo_mysub_need_cash);
		tvMarginRate = (TextView)findViewById(R.id.tv_eipo_mysub_margin_rate);
		tvMarginCash = (TextView)findViewById(R.id.tv_eipo_mysub_margin_cash);
        tvAllotNum = (TextView)findViewById(R.id.tv_eipo_mysub_allot_num);
        tvStatus = (TextView)findViewById(R.id.tv_eipo_mysub_status);
        tvApplyDay = (TextView)findViewById(R.id.tv_eipo_mysub_apply_day);
	}

    private void initData() {
        mySubscribeStockInfo = (HSG_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        // The scan has no early exit, so if a code appears twice the last match is kept; with no
        // match newStockInfo stays the empty default.
        for (HSG_NewStockInfo stockInfo : HSG_DataGlobal.newStockMain.newStockList) {
            if (stockInfo.stock_code.equals(mySubscribeStockInfo.stock_code)) {
                newStockInfo = stockInfo;
            }
        }
        tvStockCode.setText(mySubscribeStockInfo.stock_code);
        tvOrderId.setText(mySubscribeStockInfo.order_id);

        // Apply type "2" shows the margin label, "1" shows the cash label, and any other code is
        // shown as it came.
        if("2".equals(mySubscribeStockInfo.apply_type)){
            tvApplyType.setText(R.string.hsg_eipo_apply_type_margin_2);
        } else if("1".equals(mySubscribeStockInfo.apply_type))
            tvApplyType.setText(R.string.hsg_eipo_apply_type_cash_2);
        else
            tvApplyType.setText(mySubscribeStockInfo.apply_type);

        tvApplyCharge.setText(mySubscribeStockInfo.apply_fee);
        tvApplyNum.setText(mySubscribeStockInfo.order_qty);
        // Amount text that cannot be parsed falls back to 0.0 before it is formatted to two
        // decimals.
        tvNeedCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.order_amount, 0.0), 2));
        tvMarginRate.setText(mySubscribeStockInfo.loan_ratio);
        // The margin amount is order_amount times loan_ratio, divided by 100 at 10 decimal places,
        // then shown to two decimals; for example 10000 and 90 give 900000 / 100 = 9000.
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(StringHelper.divide(
                StringHelper.multiply(mySubscribeStockInfo.order_amount, mySubscribeStockInfo.loan_ratio), "100", 10)
                ,0.0),2));
        tvAllotNum.setText(mySubscribeStockInfo.lot_qty);
        // A status code that is absent from the array gives null from the map lookup.
        String statusStr = HSG_ResHelper.getEipoStatusMap(context,R.array.hsg_eipo_status).get(mySubscribeStockInfo.status);
        tvStatus.setText(statusStr);
        tvApplyDay.setText(mySubscribeStockInfo.apply_time);
    }
}
