/*
 * Shows the details of one subscription record, which the launching intent passes under
 * "STOCK_INFO", by formatting each of its fields into a TextView. onCreate inflates the layout,
 * then setView looks up the views and sets the title, and then initData fills them; initData must
 * run second because it writes into the views setView found. initData also scans the global
 * new-stock list for an entry with the same stock code and keeps it in newStockInfo.
 */
package com.ixnelia.eipo.versionB.hni.ui;

import android.os.Bundle;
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

public class HNI_EipoMySubscribeDetailActivity extends IASIA_EipoBaseActivity {

    public static final String TAG = "IASIA_EipoMySubscribeDetailActivity";

    /**
     * Starts as an empty object; initData replaces it with the record from the intent.
     */
    private IASIA_MySubscribeStockInfo mySubscribeStockInfo = new IASIA_MySubscribeStockInfo();
    private IASIA_NewStockInfo newStockInfo = new IASIA_NewStockInfo();

    //股票代码
    private TextView tvStockCode;
    //申请编号
    private TextView tvOrderId;
    //申请类型
    private TextView tvApplyType;
    //申请价格
    private TextView tvApplyCharge;
    //申请股数
    private TextView tvApplyNum;
    //需要支付金额
    private TextView tvNeedCash;
    //孖展比例
    private TextView tvMarginRate;
    //孖展金额
    private TextView tvMarginCash;
    //中签数量
    private TextView tvAllotNum;
    //状态
    private TextView tvStatus;
    //申请日期
    private TextView tvApplyDay;
    //孖展类型
    private TextView tvMarginType;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iasia_eipo_activity_mysubscribe_detail);
        // setView must come before initData, or the TextView fields are still null when initData
        // writes to them.
        setView();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void setView() {
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.iasia_eipo_mysub_detail_activity_title));

        //股票代码
        tvStockCode = (TextView) findViewById(R.id.tv_eipo_mysub_stock_code);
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
        // The launching intent must carry this extra as an IASIA_MySubscribeStockInfo, because the
        // loop below reads its stockCode.
        mySubscribeStockInfo = (IASIA_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        // The loop never breaks, so if several list entries share the stock code, the last one
        // wins. Each entry's stockCode is the receiver of equals, so it must not be null.
        for (IASIA_NewStockInfo stockInfo : IASIA_DataGlobal.newStockMain.newStockList) {
            if (stockInfo.stockCode.equals(mySubscribeStockInfo.stockCode)) {
                newStockInfo = stockInfo;
            }
        }
        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        tvOrderId.setText(mySubscribeStockInfo.orderId);
        // The long codes and the one-letter codes map to the same two labels, "FINANCING"/"F" to
        // margin and "CASH"/"C" to cash. Any other value is shown as raw text, and a null value
        // falls through to that branch because every check is constant-first.
        if ("FINANCING".equals(mySubscribeStockInfo.subscribeType)) {
            tvApplyType.setText(R.string.iasia_eipo_apply_type_margin_2);
        } else if ("CASH".equals(mySubscribeStockInfo.subscribeType)) {
            tvApplyType.setText(R.string.iasia_eipo_apply_type_cash_2);
        } else if ("F".equals(mySubscribeStockInfo.subscribeType)) {
            tvApplyType.setText(R.string.iasia_eipo_apply_type_margin_2);
        } else if ("C".equals(mySubscribeStockInfo.subscribeType)) {
            tvApplyType.setText(R.string.iasia_eipo_apply_type_cash_2);
        } else {
            tvApplyType.setText(mySubscribeStockInfo.subscribeType);
        }
        tvApplyCharge.setText(mySubscribeStockInfo.subscribePrice);
        // Each amount goes through NumberUtil.getDouble with 0 as its second argument and is then
        // formatted: share counts with 0 decimal places, money with 2.
        tvApplyNum.setText(StringHelper
                .decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.subscribeAmount, 0), 0));
        tvNeedCash.setText(StringHelper
                .decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.totalCash, 0), 2));
        // finan_percent is multiplied by "100" as strings and kept to two decimals before "%" is
        // appended. For example, a rate of "0.5" becomes 50 and is shown with two decimals and a
        // percent sign.
        tvMarginRate.setText(StringHelper
                .keepDecimal(StringHelper.multiply(mySubscribeStockInfo.finan_percent, "100"), 2) + "%");
        tvMarginCash.setText(
                StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.finan_money, 0), 2));
        tvAllotNum
                .setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.amount, 0),
                        0));
        // The status code is looked up in a map built from the status string array. A code with no
        // entry gives null, which TextView shows as empty text.
        String codeStr = IASIA_ResHelper.getEipoStatusMap(context, R.array.iasia_eipo_status).
                get(mySubscribeStockInfo.subscribeStatus);
        tvStatus.setText(codeStr);
        tvApplyDay.setText(mySubscribeStockInfo.subscribeDate);
        tvMarginType.setText(mySubscribeStockInfo.financingType);
    }
}
