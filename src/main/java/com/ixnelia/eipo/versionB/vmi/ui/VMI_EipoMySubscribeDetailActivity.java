/*
 * Shows the details of one of the user's subscriptions, passed in as the serializable STOCK_INFO
 * extra. It looks the stock code up in the globally held new-stock list and fills a set of text
 * views, turning type codes and status codes into resource strings where a mapping exists and
 * showing other fields as received.
 */
package com.ixnelia.eipo.versionB.vmi.ui;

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

public class VMI_EipoMySubscribeDetailActivity extends IASIA_EipoBaseActivity {
    public static final String TAG = "VMI_EipoMySubscribeDetailActivity";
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
    private TextView tvMarginType;

    /**
     * Both defaults are replaced in initData: the first by the intent extra, the second only when
     * a listed stock has a matching code.
     */
    private IASIA_MySubscribeStockInfo mySubscribeStockInfo = new IASIA_MySubscribeStockInfo();
    private IASIA_NewStockInfo newStockInfo = new IASIA_NewStockInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iasia_eipo_activity_mysubscribe_detail);
        setView();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void setView() {
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.iasia_eipo_mysub_detail_activity_title));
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
        mySubscribeStockInfo = (IASIA_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        // The loop does not stop at the first match, so if the code appears more than once the
        // last matching entry is kept.
        for (IASIA_NewStockInfo stockInfo : IASIA_DataGlobal.newStockMain.newStockList) {
            if (stockInfo.stockCode.equals(mySubscribeStockInfo.stockCode)) {
                newStockInfo = stockInfo;
            }
        }
        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        tvOrderId.setText(mySubscribeStockInfo.orderId);
        // The constant comes first in each comparison so that a null type falls through to the
        // else branch. Types other than FINANCING or CASH are shown as the raw code.
        if ("FINANCING".equals(mySubscribeStockInfo.subscribeType)) {
            tvApplyType.setText(R.string.iasia_eipo_apply_type_margin_2);
        } else if ("CASH".equals(mySubscribeStockInfo.subscribeType)) {
            tvApplyType.setText(R.string.iasia_eipo_apply_type_cash_2);
        } else {
            tvApplyType.setText(mySubscribeStockInfo.subscribeType);
        }
        // The subscription price field is shown as received, without the number formatting applied
        // to the amounts below.
        tvApplyCharge.setText(mySubscribeStockInfo.subscribePrice);
        // The amounts are parsed with NumberUtil.getDouble and formatted with
        // StringHelper.decimalFormat to 2 decimals. Unlike on the confirm screen, no separators
        // are stripped first.
        tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.subscribeAmount, 0), 2));
        tvNeedCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.totalCash, 0), 2));
        // The financing percentage is shown as received, with "%" appended.
        tvMarginRate.setText(mySubscribeStockInfo.finan_percent + "%");
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.finan_money, 0), 2));
        tvAllotNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.amount, 0), 2));
        // The status code is turned into display text through the map that IASIA_ResHelper builds
        // from the iasia_eipo_status string array.
        String status = IASIA_ResHelper.getEipoStatusMap(context, R.array.iasia_eipo_status).get(mySubscribeStockInfo.subscribeStatus);
        tvStatus.setText(status);
        tvApplyDay.setText(mySubscribeStockInfo.subscribeDate);
        tvMarginType.setText(mySubscribeStockInfo.financingType);
    }
}
