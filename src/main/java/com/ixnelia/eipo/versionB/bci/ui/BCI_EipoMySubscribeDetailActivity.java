/*
 * Fills a read-only detail screen for one of the user's subscription records, which the intent
 * passes as STOCK_INFO. onCreate sets the layout and looks up the text views. initData then looks
 * for the matching entry in the global new-stock list and writes each record field into its view,
 * turning the subscription type and status codes into display strings.
 */
package com.ixnelia.eipo.versionB.bci.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_DataGlobal;
import com.ixnelia.eipo.versionB.iasia.ui.IASIA_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockInfo;

import java.util.Map;

/**
 * Inherits the shared detail activity but, after super.onCreate, sets its own content and binds
 * its own set of views.
 */
public class BCI_EipoMySubscribeDetailActivity extends IASIA_EipoMySubscribeDetailActivity {
    public static final String TAG = "IASIA_EipoMySubscribeDetailActivity";

    private TextView tvStockCode;
    private TextView tvOrderId;
    private TextView tvApplyType;//申购类别
    private TextView tvApplyCharge;//申购价格
    private TextView tvApplyNum;//申购数量
    private TextView tvNeedCash;//需要现金
    private TextView tvMarginRate;//孖展比率
    private TextView tvMarginCash;//孖展款
    private TextView tvAllotNum;//分配数目
    private TextView tvStatus;//状态
    private TextView tvApplyDay;//申请日期
    private TextView tvMarginType;

    /**
     * Replaced in initData by the record from the intent; this default instance exists only until
     * then.
     */
    private IASIA_MySubscribeStockInfo mySubscribeStockInfo = new IASIA_MySubscribeStockInfo();
    /**
     * Holds the matching entry from IASIA_DataGlobal.newStockMain, or this empty default if no
     * stock code matches.
     */
    private IASIA_NewStockInfo newStockInfo = new IASIA_NewStockInfo();

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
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
        Intent intent = getIntent();
        mySubscribeStockInfo = (IASIA_MySubscribeStockInfo) intent.getSerializableExtra("STOCK_INFO");
        // The loop does not stop at the first match, so if stock codes repeat, the last matching
        // entry in the list is kept.
        for (IASIA_NewStockInfo son : IASIA_DataGlobal.newStockMain.newStockList) {
            if (son.stockCode.equals(mySubscribeStockInfo.stockCode)){
                newStockInfo = son;
            }
        }
        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        tvOrderId.setText(mySubscribeStockInfo.orderId);
        // FINANCING and CASH map to localized labels; any other type is shown as the raw value.
        if ("FINANCING".equals(mySubscribeStockInfo.subscribeType)){
            tvApplyType.setText(R.string.iasia_eipo_apply_type_margin_2);
        }else if("CASH".equals(mySubscribeStockInfo.subscribeType)){
            tvApplyType.setText(R.string.iasia_eipo_apply_type_cash_2);
        }else {
            tvApplyType.setText(mySubscribeStockInfo.subscribeType);
        }
        tvApplyCharge.setText(StringHelper.decimalFormat(mySubscribeStockInfo.subscribePrice, 2));
        // Amounts go through NumberUtil with 0 as the fallback, so unparseable text shows as zero.
        // The share count and the allotment use no decimals, and cash uses two.
        tvApplyNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.subscribeAmount, 0), 0));
        tvNeedCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.totalCash, 0), 2));
        tvMarginRate.setText(StringHelper.decimalFormat(mySubscribeStockInfo.finan_percent, 2) + "%");
        tvMarginCash.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.finan_money, 0), 2));
        tvAllotNum.setText(StringHelper.decimalFormat(NumberUtil.getDouble(mySubscribeStockInfo.amount, 0), 0));
        // Status codes are looked up in a map built from the iasia_eipo_status array; a code that
        // is not a key gives null.
        Map<?, ?> statusMap = IASIA_ResHelper.getEipoStatusMap(context, R.array.iasia_eipo_status);
        String status=(String) statusMap.get(mySubscribeStockInfo.subscribeStatus);
        tvStatus.setText(status);
        tvApplyDay.setText(mySubscribeStockInfo.subscribeDate);
        // The financing type is shown as received, without translation.
        tvMarginType.setText(mySubscribeStockInfo.financingType);
    }

}
