/*
 * Shows the details of one subscription record that the launching Intent passes under
 * "STOCK_INFO". onCreate inflates the layout, then setView looks up the text views, and only then
 * does initData write into them, so the two calls must keep that order. The status line is not
 * shown raw. Its code is translated through a code-to-label map built from a string-array
 * resource.
 */
package com.ixnelia.eipo.versionB.css.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.css.utils.CSS_CommonUtils;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.css.CSS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.css.CSS_NewStockInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击“我的孖展”条目进来的认购页详情界面
 */
public class CSS_EipoMySubscribeDetailActivity extends CSS_EipoBaseActivity {
    private TextView tvStockCode, mTvEipoMysubStockName, tvApplyDay, mTvEipoMysubSubscriptionsNum, mTvEipoMysubLoanAmount, mTvEipoMysubApplicationStatus, mTvEipoMysubPaymentMethod, mTvEipoMysubDepositMargin, mTvEipoMysubSharesAllocated;
    /**
     * Placeholder instance only; initData replaces it with the object taken from the Intent.
     */
    private CSS_MySubscribeStockInfo mySubscribeStockInfo = new CSS_MySubscribeStockInfo();
    private CSS_NewStockInfo newStockInfo = new CSS_NewStockInfo();
    public static final String TAG = "CSS_EipoMySubscribeDetailActivity";
    /**
     * Replaced in initData by the map read from R.array.css_eipo_apply_result_status.
     */
    private Map<String, String> applyResult = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.css_eipo_activity_mysubscribe_detail);
        setView();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void setView() {
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.css_eipo_mysub_detail_activity_title));
        tvStockCode = (TextView) findViewById(R.id.tv_eipo_mysub_stock_code);
        mTvEipoMysubStockName = (TextView) findViewById(R.id.tv_eipo_mysub_stock_name);
        tvApplyDay = (TextView) findViewById(R.id.tv_eipo_mysub_apply_day);
        mTvEipoMysubSubscriptionsNum = (TextView) findViewById(R.id.tv_eipo_mysub_subscriptions_num);
        mTvEipoMysubPaymentMethod = (TextView) findViewById(R.id.tv_eipo_mysub_payment_method);
        mTvEipoMysubDepositMargin = (TextView) findViewById(R.id.tv_eipo_mysub_deposit_margin);
        mTvEipoMysubLoanAmount = (TextView) findViewById(R.id.tv_eipo_mysub_loan_amount);
        mTvEipoMysubSharesAllocated = (TextView) findViewById(R.id.tv_eipo_mysub_shares_allocated);
        mTvEipoMysubApplicationStatus = (TextView) findViewById(R.id.tv_eipo_mysub_application_status);
    }

    private void initData() {
        applyResult = CSS_CommonUtils.getCommonMap(this, R.array.css_eipo_apply_result_status);
        // The launcher must put a CSS_MySubscribeStockInfo under "STOCK_INFO". The lines below
        // dereference it with no null check.
        mySubscribeStockInfo = (CSS_MySubscribeStockInfo) this.getIntent().getSerializableExtra("STOCK_INFO");
        tvStockCode.setText(mySubscribeStockInfo.stockCode);
        mTvEipoMysubStockName.setText(mySubscribeStockInfo.stock_name);
        tvApplyDay.setText(dealDate(mySubscribeStockInfo.applyDate));
        mTvEipoMysubSubscriptionsNum.setText(mySubscribeStockInfo.stockQty);
        // The payment method always shows the cash label, whatever the record holds.
        mTvEipoMysubPaymentMethod.setText(getString(R.string.css_eipo_type_cash));
        mTvEipoMysubLoanAmount.setText(mySubscribeStockInfo.loanAmount);
        mTvEipoMysubSharesAllocated.setText(mySubscribeStockInfo.allotedQty);
        // A statusCheck code that is missing from the resource map gives null, and the view then
        // shows no status text.
        mTvEipoMysubApplicationStatus.setText(applyResult.get(mySubscribeStockInfo.statusCheck));
    }
}
