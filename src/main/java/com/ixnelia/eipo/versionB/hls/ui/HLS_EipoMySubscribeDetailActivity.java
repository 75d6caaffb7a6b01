/*
 * Shows the details of one IPO subscription record that arrives in the intent extra "STOCK_INFO".
 * onCreate inflates the layout, and setView sets the title and finds every text view. initData
 * then reads the record, looks for the new-stock entry with the same stock code in the global
 * list, and fills the views. setView has to run before initData, because initData writes into the
 * views that setView looks up.
 */
package com.ixnelia.eipo.versionB.hls.ui;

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

/**
 * Func: 新股认购的详情
 */
public class HLS_EipoMySubscribeDetailActivity extends IASIA_EipoBaseActivity {
    public static final String TAG = "HLS_EipoMySubscribeDetailActivity";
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
     * Both fields start as empty instances. initData replaces mySubscribeStockInfo with the intent
     * extra, and newStockInfo keeps its empty default when no stock code in the global list
     * matches.
     */
    private IASIA_MySubscribeStockInfo mySubscribeStockInfo = new IASIA_MySubscribeStockInfo();
    private IASIA_NewStockInfo newStockInfo = new IASIA_NewStockInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iasia_eipo_activity_mysubscribe_detail);
        // Views must be bound before initData runs, otherwise every setText call there would hit a
        // null field.
        setView();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    /**
     * 获取view
     */
    private void setView() {
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.iasia_eipo_mysub_detail_activity_title)); // 进入详情页，修改标题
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

    /**
     * 初始化数据
     */
    private void initData() {
        // 获取传进来的认购数据，查找新股信息
        mySubscribeStockInfo = (IASIA_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");

        // The loop does not break, so if several entries share the code, the last match is kept.
        // It reads mySubscribeStockInfo.stockCode, so the "STOCK_INFO" extra must be present.
        for (IASIA_NewStockInfo newStockInfo : IASIA_DataGlobal.newStockMain.newStockList) {
            if (newStockInfo.stockCode.equals(mySubscribeStockInfo.stockCode)) {
                this.newStockInfo = newStockInfo;
            }
        }

        // 绑定数据
        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        tvOrderId.setText(mySubscribeStockInfo.orderId);
        // Only the exact codes "FINANCING" and "CASH" map to localized labels. Any other
        // subscribeType value is shown raw.
        if ("FINANCING".equals(mySubscribeStockInfo.subscribeType)) {
            tvApplyType.setText(R.string.iasia_eipo_apply_type_margin_2);
        } else if ("CASH".equals(mySubscribeStockInfo.subscribeType)) {
            tvApplyType.setText(R.string.iasia_eipo_apply_type_cash_2);
        } else {
            tvApplyType.setText(mySubscribeStockInfo.subscribeType);
        }
        tvApplyCharge.setText(mySubscribeStockInfo.subscribePrice);
        tvApplyNum.setText(mySubscribeStockInfo.subscribeAmount);
        // Thousands separators are removed before parsing, with 0 passed as the second argument,
        // and the result is formatted to two decimals. For example "12,345.6" becomes "12345.6"
        // before it is parsed.
        tvNeedCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.totalCash.replace(",", ""), 0),2));
        // The financing percentage is shown as received with a percent sign added, so "50"
        // displays as "50%".
        tvMarginRate.setText(mySubscribeStockInfo.finan_percent + "%");
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.finan_money.replace(",", ""), 0),2));
        // The allotted quantity goes through the same comma-stripping and two-decimal formatting
        // as the cash amounts.
        tvAllotNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.amount.replace(",", ""), 0),2));

        // The raw subscribeStatus code is turned into display text through a lookup built from the
        // R.array.iasia_eipo_status resource.
        String status = IASIA_ResHelper.getEipoStatusMap(context, R.array.iasia_eipo_status).get(mySubscribeStockInfo.subscribeStatus);
        tvStatus.setText(status);

        tvApplyDay.setText(mySubscribeStockInfo.subscribeDate);
        tvMarginType.setText(mySubscribeStockInfo.financingType);
    }


}
