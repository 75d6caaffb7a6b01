/*
 * Shows the details of one subscription record, which arrives in the launching intent as a
 * serialized extra under the key "STOCK_INFO". onCreate inflates the layout, setView binds the
 * text views and initData then fills them. setView must run first because initData writes into
 * those views. initData also looks for an entry with the same stock code in the global new-stock
 * list and keeps it in newStockInfo. IPO and order status codes are uppercased and turned into
 * display names through maps built from string-array resources.
 */
package com.ixnelia.eipo.versionB.gtj.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.StockCodeHelper;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.gtj.service.GTJ_DataGlobal;
import com.ixnelia.eipo.versionB.gtj.utils.GTJ_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.gtj.GTJ_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.gtj.GTJ_NewStockInfo;

import java.util.HashMap;

//GTJ申购详情
public class GTJ_EipoMySubscribeDetailActivity extends GTJ_EipoBaseActivity {
    public static final String TAG = "GTJ_EipoMySubscribeDetailActivity";

    private TextView tvStockCode;
    private TextView tvStockName;
    private TextView tvOrderId;
    private TextView tvIpoStatus;
    private TextView tvApplyCash;
    private TextView tvApplyNum;
    private TextView tvApplyDate;
    private TextView tvBond;
    private TextView tvMarginCash;
    private TextView tvMarginInterest;
    private TextView tvGetNum;
    private TextView tvStatus;
    private TextView tvCcy;

    /**
     * Holds an empty default only until initData replaces it with the intent extra. Every
     * displayed field is read from that replacement.
     */
    private GTJ_MySubscribeStockInfo mySubscribeStockInfo = new GTJ_MySubscribeStockInfo();
    /**
     * Keeps this empty default when no entry in the global list has a matching stock code.
     */
    private GTJ_NewStockInfo newStockInfo = new GTJ_NewStockInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gtj_eipo_activity_mysubscribe_detail);
        // Must run after setContentView, because the lookups in setView search the inflated
        // layout.
        setView();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void setView() {
        setStatusBarDrawable();
        // tvTitle, setStatusBarDrawable and the context used later all come from
        // GTJ_EipoBaseActivity.
        tvTitle.setText(getResources().getString(R.string.gtj_eipo_mysub_detail_activity_title));
        tvStockCode = (TextView) findViewById(R.id.tv_eipo_mysub_stock_code);
        tvStockName = (TextView) findViewById(R.id.tv_eipo_mysub_stock_name);
        tvOrderId = (TextView) findViewById(R.id.tv_eipo_mysub_apply_id);
        tvIpoStatus = (TextView) findViewById(R.id.tv_eipo_mysub_apply_ipo_status);
        tvApplyCash = (TextView) findViewById(R.id.tv_eipo_mysub_apply_cash);
        tvApplyNum = (TextView) findViewById(R.id.tv_eipo_mysub_apply_num);
        tvApplyDate = (TextView) findViewById(R.id.tv_eipo_mysub_apply_date);
        tvBond = (TextView) findViewById(R.id.tv_eipo_mysub_bond);
        tvMarginCash = (TextView) findViewById(R.id.tv_eipo_mysub_margin_cash);
        tvMarginInterest = (TextView) findViewById(R.id.tv_eipo_mysub_margin_interest);
        tvGetNum = (TextView) findViewById(R.id.tv_eipo_mysub_get_num);
        tvStatus = (TextView) findViewById(R.id.tv_eipo_mysub_status);
        tvCcy = (TextView) findViewById(R.id.tv_eipo_mysub_ccy);
    }

    private void initData() {
        mySubscribeStockInfo = (GTJ_MySubscribeStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        // The loop has no break, so if several listed entries share the stock code, the last one
        // is kept. equals is called on each list entry's code, so every entry needs a non-null
        // stockCode.
        for (GTJ_NewStockInfo newStockInfo : GTJ_DataGlobal.newStockMain.newStockList) {
            if (newStockInfo.stockCode.equals(mySubscribeStockInfo.stockCode)) {
                this.newStockInfo = newStockInfo;
            }
        }
        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        tvStockName.setText(mySubscribeStockInfo.stockName);
        tvOrderId.setText(mySubscribeStockInfo.orderId);

        // Maps status codes to names using resource entries of the form "CODE|Name". A code that
        // is not in the array gives null from get.
        HashMap<String, String> ipoStatusMap = GTJ_ResHelper.getEipoStatusMap(context, R.array.gtj_sub_eipo_status);
        // A null status shows as empty text. Otherwise the code is uppercased before lookup, so
        // the resource keys must be uppercase; for example, "a" looks up "A".
        String ipoStatusName = mySubscribeStockInfo.ipoStatus == null ? "" : ipoStatusMap.get(mySubscribeStockInfo.ipoStatus.toUpperCase());
        tvIpoStatus.setText(ipoStatusName);
        // Money fields are formatted to 2 decimal places. Share counts (qty, holdQty) are
        // formatted to 0.
        tvApplyCash.setText(StringHelper.decimalFormat(mySubscribeStockInfo.price, 2));
        tvApplyNum.setText(StringHelper.decimalFormat(mySubscribeStockInfo.qty, 0));
        tvApplyDate.setText(mySubscribeStockInfo.orderDate);
        tvBond.setText(StringHelper.decimalFormat(mySubscribeStockInfo.depositAmount, 2));
        tvMarginCash.setText(StringHelper.decimalFormat(mySubscribeStockInfo.financeAmount, 2));
        tvMarginInterest.setText(StringHelper.decimalFormat(mySubscribeStockInfo.financePer, 2));
        tvGetNum.setText(StringHelper.decimalFormat(mySubscribeStockInfo.holdQty, 0));

        // This map is built from a different array than the IPO status above, so the same code can
        // get a different name here.
        HashMap<String, String> statusMap = GTJ_ResHelper.getEipoStatusMap(context, R.array.gtj_eipo_status);
        String statusName = mySubscribeStockInfo.status == null ? "" : statusMap.get(mySubscribeStockInfo.status.toUpperCase());
        tvStatus.setText(statusName);
        // The raw currency code is turned into a display name through StockCodeHelper using this
        // activity as the context.
        tvCcy.setText(StockCodeHelper.getCcyNameByCode(this, mySubscribeStockInfo.ccy));
    }
}
