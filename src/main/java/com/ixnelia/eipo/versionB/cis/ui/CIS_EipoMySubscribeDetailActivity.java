/*
 * Shows the stored details of one subscription record, passed as the serializable STOCK_INFO
 * extra. onCreate binds every view before initData fills them, because initData writes to those
 * views. initData also scans the global new-stock list for an entry with the same stock code.
 * Subscribe type and status codes are turned into display strings, and the money amounts are
 * parsed and shown with two decimals.
 */
package com.ixnelia.eipo.versionB.cis.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_DataGlobal;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoBaseActivity;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockInfo;

/**
 * 申購記錄詳情頁
 */
public class CIS_EipoMySubscribeDetailActivity extends IASIA_EipoBaseActivity {
    public final static String TAG = "CIS_EipoMySubscribeDetailActivity";

    private TextView tvStockCode;
    private TextView tvStockName;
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
    private TextView tvMarginType;

    /**
     * Replaced in initData by the STOCK_INFO extra. A missing extra makes it null, and the loop
     * below then throws, so callers must pass it.
     */
    private IASIA_MySubscribeStockInfo mySubscribeStockInfo = new IASIA_MySubscribeStockInfo();
    /**
     * Keeps this default instance when no entry in the global list has a matching code.
     */
    private IASIA_NewStockInfo newStockInfo = new IASIA_NewStockInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cis_eipo_activity_mysubscribe_detail);
        setView();
        initData();

        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void setView() {
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.iasia_eipo_mysub_detail_activity_title));

        tvStockCode = (TextView) findViewById(R.id.tv_eipo_mysub_stock_code);
        tvStockName = (TextView) findViewById(R.id.tv_eipo_mysub_stock_name);
        tvOrderId = (TextView) findViewById(R.id.tv_eipo_mysub_apply_id);
        tvApplyType = (TextView) findViewById(R.id.tv_eipo_mysub_apply_type);
        tvApplyCharge = (TextView) findViewById(R.id.tv_eipo_mysub_apply_charge);
        tvApplyNum = (TextView) findViewById(R.id.tv_eipo_mysub_apply_num);
        tvNeedCash = (TextView) findViewById(R.id.tv_eipo_mysub_need_cash);
        tvMarginRate = (TextView) findViewById(R.id.tv_eipo_mysub_margin_rate);
        tvMarginCash = (TextView) findViewById(R.id.tv_eipo_mysub_margin_cash);
        tvAllotNum = (TextView) findViewById(R.id.tv_eipo_mysub_allot_num);
        tvStatus = (TextView) findViewById(R.id.tv_eipo_mysub_status);
        tvApplyDay = (TextView) findViewById(R.id.tv_eipo_mysub_apply_day);
        tvMarginType = (TextView) findViewById(R.id.tv_eipo_mysub_margin_type);
    }

    private void initData() {
        mySubscribeStockInfo = (IASIA_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");

        // The loop has no break, so when several entries share the code, the last one wins. It
        // needs IASIA_DataGlobal.newStockMain and its list to be loaded before this screen opens.
        for (IASIA_NewStockInfo newStockInfoCheck : IASIA_DataGlobal.newStockMain.newStockList) {
            if (newStockInfoCheck.stockCode.equals(mySubscribeStockInfo.stockCode)) {
                newStockInfo = newStockInfoCheck;
            }
        }

        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        // When the name is empty, the view keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(mySubscribeStockInfo.stockName)) {
            tvStockName.setText(mySubscribeStockInfo.stockName);
        }
        tvOrderId.setText(mySubscribeStockInfo.orderId);
        // Comparing from the literal side tolerates a null subscribeType. Types other than
        // FINANCING and CASH, and null, are shown as their raw value.
        if ("FINANCING".equals(mySubscribeStockInfo.subscribeType)) {
            tvApplyType.setText(R.string.iasia_eipo_apply_type_margin_2);
        } else if ("CASH".equals(mySubscribeStockInfo.subscribeType)){
            tvApplyType.setText(R.string.iasia_eipo_apply_type_cash_2);
        }else{
            tvApplyType.setText(mySubscribeStockInfo.subscribeType);
        }
        tvApplyCharge.setText(mySubscribeStockInfo.subscribePrice);
        tvApplyNum.setText(mySubscribeStockInfo.subscribeAmount);
        // Unparseable or missing amounts fall back to the 0.0 passed in, and the result is shown
        // with two decimals and no grouping.
        tvNeedCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.totalCash,0.0), 2));
        // The rate is shown unrounded, unlike on the confirm screen, and a null value shows as
        // "null%" through string concatenation.
        tvMarginRate.setText(mySubscribeStockInfo.finan_percent + "%");
        tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.finan_money,0.0), 2));
        tvAllotNum.setText(mySubscribeStockInfo.amount);
        // The status code is the key into a map built from the iasia_eipo_status string array.
        String status = IASIA_ResHelper.getEipoStatusMap(context, R.array.iasia_eipo_status).get(mySubscribeStockInfo.subscribeStatus);
        tvStatus.setText(status);
        tvApplyDay.setText(mySubscribeStockInfo.subscribeDate);
        tvMarginType.setText(mySubscribeStockInfo.financingType);
    }

}
