/*
 * Shows one IPO subscription order: the fields the caller passes in are displayed at once, and the
 * fee and margin fields are filled after a background detail request. onCreate runs three steps in
 * a fixed order. setView binds the TextViews, initData reads the order from the intent and writes
 * to those views, and execMysubscribeDetail then uses that order's orderId to fetch details. The
 * detail request runs on AsyncTask's thread pool, and its result is applied to the views in
 * onPostExecute, on the UI thread.
 */
package com.ixnelia.eipo.versionB.afe.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.afe.service.AFE_DataGlobal;
import com.ixnelia.eipo.versionB.afe.service.AFE_EipoDataService;
import com.ixnelia.eipo.versionB.afe.utils.AFE_ResHelper;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.afe.AFE_MySubscribeStockDetailInfo;
import com.fennoto.baseeipo.model.afe.AFE_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.afe.AFE_NewStockInfo;

import java.util.HashMap;
import java.util.Map;

public class AFE_EipoMySubscribeDetailActivity extends AFE_EipoBaseActivity {
    public static final String TAG = "AFE_EipoMySubscribeDetailActivity";

    private TextView tvStockCode;
    private TextView tvOrderId;
    private TextView tvApplyType;
    private TextView tvApplyNum;
    private TextView tvNeedCash;
    private TextView tvStatus;
    private TextView tvApplyDay;
    private TextView tvAllCash;
    private TextView tvCharge;
    private TextView tvInterest;
    private TextView tvMarginRate;
    private TextView tvMarginCash;

    /**
     * Shared service instance from getInstance; doInBackground uses it to run the detail request
     * off the UI thread.
     */
    private AFE_EipoDataService mDataService = AFE_EipoDataService.getInstance();
    /**
     * Placeholder only; initData replaces it with the intent's "STOCK_INFO" extra before the
     * detail request reads its orderId.
     */
    private AFE_MySubscribeStockInfo mySubscribeStockInfo = new AFE_MySubscribeStockInfo();
    /**
     * Stays a fresh empty object unless initData finds a stock in the global list with the same
     * stockCode.
     */
    private AFE_NewStockInfo newStockInfo = new AFE_NewStockInfo();
    /**
     * Overwritten from the background thread in doInBackground with whatever the service returns,
     * which may be null.
     */
    private AFE_MySubscribeStockDetailInfo mySubscribeStockDetailInfo = new AFE_MySubscribeStockDetailInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView must run before initData, because initData writes into the TextViews that
        // setView looks up. initData must run before execMysubscribeDetail, because the request
        // needs the orderId that initData loads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afe_eipo_activity_mysubscribe_detail);
        setView();
        initData();
        execMysubscribeDetail();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void setView() {
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.afe_eipo_mysub_detail_activity_title));

        tvStockCode = (TextView) findViewById(R.id.tv_eipo_mysub_stock_code);
        tvOrderId = (TextView) findViewById(R.id.tv_eipo_mysub_apply_id);
        tvApplyType = (TextView) findViewById(R.id.tv_eipo_mysub_apply_type);
        tvApplyNum = (TextView) findViewById(R.id.tv_eipo_mysub_apply_num);
        tvNeedCash = (TextView) findViewById(R.id.tv_eipo_mysub_need_cash);
        tvStatus = (TextView) findViewById(R.id.tv_eipo_mysub_status);
        tvApplyDay = (TextView) findViewById(R.id.tv_eipo_mysub_apply_day);
        tvAllCash = (TextView) findViewById(R.id.tv_eipo_mysub_all_cash);
        tvCharge = (TextView) findViewById(R.id.tv_eipo_mysub_charge);
        tvInterest = (TextView) findViewById(R.id.tv_eipo_mysub_interest);
        tvMarginRate = (TextView) findViewById(R.id.tv_eipo_mysub_margin_rate);
        tvMarginCash = (TextView) findViewById(R.id.tv_eipo_mysub_margin_cash);
    }

    /**
     * Fetches detail fields that the intent extra does not carry and fills the apply type, charge,
     * interest and margin views from them.
     */
    private void execMysubscribeDetail() {
        new AsyncTask<Void, Void, AFE_MySubscribeStockDetailInfo>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AFE_MySubscribeStockDetailInfo doInBackground(Void... params) {
                // The service gets a one-entry map keyed "ORDER_ID" with the current order's id.
                Map<String, Object> paramsIn = new HashMap<>();
                paramsIn.put("ORDER_ID", mySubscribeStockInfo.orderId);
                mySubscribeStockDetailInfo = mDataService.getMyIpoStockDetailInfo(paramsIn);
                return mySubscribeStockDetailInfo;
            }

            @Override
            protected void onPostExecute(AFE_MySubscribeStockDetailInfo stockDetailInfo) {
                super.onPostExecute(stockDetailInfo);
                // A null result leaves every detail view as the layout defines it.
                if (stockDetailInfo == null) {
                    return;
                }
                // Only a result of "1" updates the views; any other value leaves them unchanged.
                if (stockDetailInfo.result.equals("1")) {
                    // "F" is the cash path: only the charge applies, so interest and both margin
                    // views show "--". Every other applyType takes the margin path below.
                    if ("F".equals(stockDetailInfo.applyType)) {
                        tvApplyType.setText(R.string.afe_eipo_confirm_activity_apply_type_cash);
                        tvCharge.setText(StringHelper.keepDecimal(stockDetailInfo.charge, 3));
                        tvInterest.setText("--");
                        tvMarginRate.setText("--");
                        tvMarginCash.setText("--");
                    } else {
                        tvApplyType.setText(R.string.afe_eipo_confirm_activity_apply_type_margin);
                        tvInterest.setText(StringHelper.keepDecimal(stockDetailInfo.interest, 3));
                        tvCharge.setText(StringHelper.keepDecimal(stockDetailInfo.charge, 3));
                        // "R": margin given as a ratio, "A": margin given as an amount
                        if (stockDetailInfo.marginType.equals("R")) {
                            // applyAmount is multiplied by 100 as a string, then parsed with 0.0
                            // as the second argument and formatted to two decimals. For example,
                            // 0.9 becomes 90 and is shown with a "%" suffix.
                            String maxApply =
                                    StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(
                                            StringHelper.multiply(stockDetailInfo.applyAmount, "100"), 0.0), 2);
                            tvMarginRate.setText(maxApply + "%");
                            tvMarginCash.setText("--");
                        } else if (stockDetailInfo.marginType.equals("A")) {
                            // Here applyAmount is used directly as the cash figure, formatted to
                            // two decimals, and the rate view shows "--".
                            String maxApplyCash =
                                    StringHelper.decimalFormatNoGrouping(NumberUtil
                                            .getDouble(stockDetailInfo.applyAmount, 0.0), 2);
                            tvMarginRate.setText("--");
                            tvMarginCash.setText(maxApplyCash);
                        }
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void initData() {
        // The caller must put the order under "STOCK_INFO"; every later line here dereferences it.
        mySubscribeStockInfo =
                (AFE_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        // The loop does not stop at the first match, so if several stocks share the code, the last
        // one in the list wins.
        for (AFE_NewStockInfo sks : AFE_DataGlobal.newStockMain.newStockList) {
            if (sks.stockCode.equals(mySubscribeStockInfo.stockCode)) {
                newStockInfo = sks;
            }
        }
        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        tvOrderId.setText(mySubscribeStockInfo.orderId);
        // Quantity gets thousands separators. Amounts are first cut to two decimals by
        // keepDecimal, then given separators.
        tvApplyNum.setText(StringHelper.formatIntegerWithComma(mySubscribeStockInfo.orderQty));
        tvNeedCash.setText(StringHelper.formatDoubleWithComma(
                StringHelper.keepDecimal(mySubscribeStockInfo.orderAmount, 2), 2));

        // Builds a code-to-label map from the status array, so the order's status code can be
        // shown as its label. A code missing from the array gives null from get.
        HashMap<String, String> str =
                AFE_ResHelper.getEipoStatusMap(context, R.array.afe_eipo_status);
        String myStatus = str.get(mySubscribeStockInfo.status);
        tvStatus.setText(myStatus);
        tvApplyDay.setText(mySubscribeStockInfo.inputDate);
        tvAllCash.setText(StringHelper.formatDoubleWithComma(
                StringHelper.keepDecimal(mySubscribeStockInfo.totalPayment, 2), 2));
    }
}
