/*
 * Shows the offering details of one new stock and lets the user go on to fill an application or
 * leave. The activity is started through intentMe with a CSS_NewStockInfo extra. initData reads
 * that extra and fetches the detail for its stock code in a background task. When the reply's
 * result is "1", setData shows its first record; otherwise the reply's errMsg is toasted. The
 * accept button only moves on after that record has been kept, passing the stock info and the
 * record to the fill activity chosen for the current broker key.
 */
package com.ixnelia.eipo.versionB.css.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.view.LoadingDialog;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.css.service.CSS_EipoDataService;
import com.ixnelia.eipo.versionB.css.utils.CSS_EipoApplyStockFillActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.css.CSS_ListDetailForWebResponse;
import com.fennoto.baseeipo.model.css.CSS_ListDetailForWebResponseRecord;
import com.fennoto.baseeipo.model.css.CSS_NewStockInfo;

/**
 * 成功预约新股查询
 * EIPO Activity - Stock confirmation page
 */
public class CSS_EipoConfirmBookActivity extends CSS_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = "CSS_EipoConfirmBookActivity";
    private TextView mTvEipoStockCode, mTvEipoConfirmActivityStockName, mTvEipoAmountHkd, mTvEipoIpoEndDate, mTvEipoTradeUnit, mTvEipoOpenResultDate, mTvEipoOnSalePrice, mTvEipoRefundDate, mTvEipoOnSlaeSharesQuantity;
    private TextView mTvEipoListingDate, mTvEipoOnlineIpoEndDate, mTvEipoHandlingFeeHkd, mTvEipoPaymentEndDate;
    private Button mBtEipoAccept, mBtEipoNotAccept;
    private LoadingDialog mLoadingDialog;

    /**
     * Read from the STOCK_INFO extra; it supplies the stock code for the request and the displayed
     * name.
     */
    private CSS_NewStockInfo newStockInfo;
    /**
     * Set only by setData; while it is null the accept button shows a toast instead of moving on.
     */
    private CSS_ListDetailForWebResponseRecord listDetailForWebResponseRecord;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.css_eipo_activity_confirm_book);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");

    }

    private void initView() {
        mLoadingDialog = new LoadingDialog(this);
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.css_eipo_comfirm_book_activity_title));
        mTvEipoStockCode = findViewById(R.id.tv_eipo_stock_code);
        mTvEipoConfirmActivityStockName = findViewById(R.id.tv_eipo_confirm_activity_stock_name);
        mTvEipoAmountHkd = findViewById(R.id.tv_eipo_amount_hkd);
        mTvEipoIpoEndDate = findViewById(R.id.tv_eipo_ipo_end_date);
        mTvEipoTradeUnit = findViewById(R.id.tv_eipo_trade_unit);
        mTvEipoOpenResultDate = findViewById(R.id.tv_eipo_open_result_date);
        mTvEipoOnSalePrice = findViewById(R.id.tv_eipo_onsale_price);
        mTvEipoRefundDate = findViewById(R.id.tv_eipo_refund_date);
        mTvEipoOnSlaeSharesQuantity = findViewById(R.id.tv_eipo_onslae_shares_quantity);
        mTvEipoListingDate = findViewById(R.id.tv_eipo_listing_date);
        mTvEipoOnlineIpoEndDate = findViewById(R.id.tv_eipo_online_ipo_end_date);
        mTvEipoHandlingFeeHkd = findViewById(R.id.tv_eipo_handling_fee_hkd);
        mTvEipoPaymentEndDate = findViewById(R.id.tv_eipo_payment_end_date);
        mBtEipoAccept = findViewById(R.id.bt_eipo_accept);
        mBtEipoNotAccept = findViewById(R.id.bt_eipo_not_accept);
    }

    private void setListener() {
        mBtEipoAccept.setOnClickListener(this);
        mBtEipoNotAccept.setOnClickListener(this);
    }

    private void initData() {
        // Precondition: the STOCK_INFO extra must hold a CSS_NewStockInfo, as intentMe puts it.
        newStockInfo = (CSS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        getStockDetail(newStockInfo.stockCode);
    }

    private void setData(CSS_ListDetailForWebResponse response) {
        // A missing or empty record list leaves every field blank and the kept record null.
        if (response.listDetailForWebResponseRecordList == null || response.listDetailForWebResponseRecordList.size() == 0) {
            return;
        }
        // Only the first record of the list is used; any others are ignored.
        CSS_ListDetailForWebResponseRecord record = response.listDetailForWebResponseRecordList.get(0);
        if (record == null) {
            return;
        } else {
            listDetailForWebResponseRecord = record;
        }

        mTvEipoStockCode.setText(record.stockCode);
        // The name comes from the intent's stock info, while the code and all other values come
        // from the fetched record.
        mTvEipoConfirmActivityStockName.setText(newStockInfo.stockName);
        mTvEipoAmountHkd.setText(record.stockPrice);
        // The times added here and below are fixed text appended to the formatted date, not values
        // from the record. cutofftime is shown twice, once with " 12:00" and once with " 00:00".
        mTvEipoIpoEndDate.setText(dealDate(record.cutofftime) + " 12:00");
        mTvEipoTradeUnit.setText(record.lotSize);
        mTvEipoOpenResultDate.setText(dealDate(record.closeDate));
        mTvEipoOnSalePrice.setText(record.sellAmount);
        mTvEipoRefundDate.setText(dealDate(record.refundDate));
        mTvEipoOnSlaeSharesQuantity.setText(record.stockAmount);
        mTvEipoListingDate.setText(dealDate(record.listindDate));
        mTvEipoOnlineIpoEndDate.setText(dealDate(record.internaldeadline) + " 14:00");
        mTvEipoHandlingFeeHkd.setText(record.noApplyFee);
        mTvEipoPaymentEndDate.setText(dealDate(record.cutofftime) + " 00:00");
    }


    @SuppressLint("StaticFieldLeak")
    private void getStockDetail(final String stockCode) {
        // Runs with execute(), which uses the default serial executor.
        new AsyncTask<Void, Void, CSS_ListDetailForWebResponse>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is shown only if it is not already visible, so repeated calls do not
                // stack it.
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }

            @Override
            protected CSS_ListDetailForWebResponse doInBackground(Void... voids) {
                return CSS_EipoDataService.getInstance().getEIPOListDetailForWeb(stockCode);
            }

            @Override
            protected void onPostExecute(CSS_ListDetailForWebResponse response) {
                super.onPostExecute(response);
                mLoadingDialog.dismiss();
                // A null reply or empty result returns silently, with no toast and no record kept.
                if (response == null || TextUtils.isEmpty(response.result)) {
                    return;
                }
                if ("1".equals(response.result)) {
                    setData(response);
                } else {
                    JToast.toast(CSS_EipoConfirmBookActivity.this, response.errMsg);
                }

            }
        }.execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_eipo_accept) {
            if (listDetailForWebResponseRecord != null) {
                // The fill screen's class is chosen by the factory from the current broker key,
                // and IS_MODIFY false marks a new application.
                Intent intent = new Intent(this, CSS_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", newStockInfo);
                intent.putExtra("STOCK_DETAIL_INFO", listDetailForWebResponseRecord);
                intent.putExtra("IS_MODIFY", false);
                startActivity(intent);
                // Finishing here means back from the fill screen does not return to this page.
                finish();
            } else {
                // Toasts a request to leave and reopen the screen, because the detail was not
                // loaded.
                JToast.toast(this, "数据未请求成功，请退出此界面后重新进入。");
            }

        } else if (id == R.id.bt_eipo_not_accept) {
            finish();
        }
    }


    /**
     * The only way this file starts the screen; it supplies the STOCK_INFO extra that initData
     * needs.
     */
    public static void intentMe(Context context, CSS_NewStockInfo newStockInfo) {
        Intent intent = new Intent(context, CSS_EipoConfirmBookActivity.class);
        intent.putExtra("STOCK_INFO", newStockInfo);
        context.startActivity(intent);
    }
}
