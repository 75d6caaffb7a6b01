/*
 * Shows the details of one of the user's subscriptions, received as the "STOCK_INFO" extra.
 * setView binds the text views, then initData fills them. initData looks up the subscribed stock
 * code in the global list IASIA_DataGlobal.newStockMain.newStockList and keeps the match in
 * newStockInfo. It also turns the subscription type and status codes into display strings and
 * formats the cash amounts. The extra and the global list must both be present, because both are
 * dereferenced without checks.
 */
package com.ixnelia.eipo.versionB.iasia.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_DataGlobal;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockInfo;

import java.util.List;
import java.util.Map;

/**
 * 我的认购详情
 *
 */
public class IASIA_EipoMySubscribeDetailActivity extends IASIA_EipoBaseActivity {

    public static final String TAG = "IASIA_EipoMySubscribeDetailActivity";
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
     * This placeholder is replaced in initData by the object from the intent.
     */
    private IASIA_MySubscribeStockInfo mySubscribeStockInfo = new IASIA_MySubscribeStockInfo();
    /**
     * Stays a fresh empty instance when no stock in the global list has a matching code.
     */
    private IASIA_NewStockInfo newStockInfo = new IASIA_NewStockInfo();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iasia_eipo_activity_mysubscribe_detail);
        setView();
        initData();
        BrokerLogUtil.e(TAG,"  onCreate ....");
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
        // A missing extra gives null here, which fails at the first field access in the loop
        // below.
        mySubscribeStockInfo = (IASIA_MySubscribeStockInfo) this.getIntent().getSerializableExtra("STOCK_INFO");
        List<IASIA_NewStockInfo> mSourceList = IASIA_DataGlobal.newStockMain.newStockList;
        // The loop does not stop at the first match, so when codes repeat the last matching entry
        // wins. Each list entry's stockCode must be non-null for equals to be called on it.
        for(IASIA_NewStockInfo stockInfo: mSourceList){
            if(stockInfo.stockCode.equals(mySubscribeStockInfo.stockCode)){
                this.newStockInfo = stockInfo;
            }
        }
        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        tvOrderId.setText(mySubscribeStockInfo.orderId);
        // FINANCING and CASH map to localized labels; any other type is shown as its raw text.
        if("FINANCING".equals(mySubscribeStockInfo.subscribeType)){
            tvApplyType.setText(R.string.iasia_eipo_apply_type_margin_2);
        }else if("CASH".equals(mySubscribeStockInfo.subscribeType)){
            tvApplyType.setText(R.string.iasia_eipo_apply_type_cash_2);
        }else {
            tvApplyType.setText(mySubscribeStockInfo.subscribeType);
        }

        tvApplyCharge.setText(mySubscribeStockInfo.subscribePrice);
        tvApplyNum.setText(mySubscribeStockInfo.subscribeAmount);
        // 0.0 is the fallback passed to NumberUtil, and the value is formatted with the helper's
        // two-place, no-grouping arguments. The margin cash below is handled the same way.
        tvNeedCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.totalCash,0.0),2));
        // The percent is appended as-is, for example "10" shows "10%". A null field becomes
        // "null%" through Java string concatenation.
        tvMarginRate.setText(mySubscribeStockInfo.finan_percent+"%");
        tvMarginCash.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(mySubscribeStockInfo.finan_money,0.0),2));
        tvAllotNum.setText(mySubscribeStockInfo.amount);
        // The status map is built from the iasia_eipo_status array and looked up by the raw
        // subscribeStatus code. An unknown code returns null, and setText(null) shows empty text.
        Map<?, ?> statusMap = IASIA_ResHelper.getEipoStatusMap(context, R.array.iasia_eipo_status);
        String status = (String) statusMap.get(mySubscribeStockInfo.subscribeStatus);
        tvStatus.setText(status);
        tvApplyDay.setText(mySubscribeStockInfo.subscribeDate);
        // The financing type is shown raw, unlike subscribeType, which is mapped above.
        tvMarginType.setText(mySubscribeStockInfo.financingType);
    }

}
