/*
 * Shows a broker-specific confirmation text for a new-stock subscription and, once the user
 * confirms, opens that broker's apply form for the same stock. The stock travels as a serializable
 * extra under "STOCK_INFO", from intentMe into this screen and on to the form. onCreate binds the
 * views first, then the click listener, then loads the data, because the later steps use the views
 * found first.
 */
package com.ixnelia.eipo.versionB.ecg.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.afe.ui.AFE_EipoBaseActivity;
import com.ixnelia.eipo.versionB.afe.utils.AFE_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.afe.AFE_NewStockInfo;

import java.util.Locale;

/**
 * 招股-确认书页面
 */
public class ECG_EipoConfirmBookActivity extends AFE_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = "AFE_EipoConfirmBookActivity";

    private AFE_NewStockInfo newStockInfo;

    private TextView mTvContractText;
    private Button mBtComfirm;

    /**
     * The "STOCK_INFO" key must match the one initData reads.
     */
    public static void intentMe(Context context, AFE_NewStockInfo stockInfo) {
        Intent intent = new Intent(context, ECG_EipoConfirmBookActivity.class);
        intent.putExtra("STOCK_INFO", stockInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ecg_eipo_activity_confirm_book);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }


    private void initView() {
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.afe_disclaimer_activity_title));
        mTvContractText = (TextView) findViewById(R.id.eipo_confirm_list_tv_contract);
        mBtComfirm = (Button) findViewById(R.id.bt_eipo_confirm_book_confirm);
    }

    private void setListener() {
        mBtComfirm.setOnClickListener(this);
    }

    private void initData() {
        // This is null if the activity was started without the extra, and that null is then
        // forwarded unchanged.
        newStockInfo = (AFE_NewStockInfo)getIntent().getSerializableExtra("STOCK_INFO");
        // The resource name is built from the broker key, so key "ABC" gives
        // "abc_eipo_confirm_book". Locale.ROOT keeps the lowercasing independent of the device
        // language. getIdentifier returns 0 when no such string exists, and getString(0) then
        // throws.
        int eipoConfirmFunds = getResources().getIdentifier(EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + "_eipo_confirm_book", "string", getPackageName());
        mTvContractText.setText(getResources().getString(eipoConfirmFunds));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_eipo_confirm_book_confirm) {
            Intent intent = new Intent(ECG_EipoConfirmBookActivity.this, AFE_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
            intent.putExtra("STOCK_INFO", newStockInfo);
            // false marks this as a new application rather than an edit.
            intent.putExtra("IS_MODIFY", false);
            startActivity(intent);
            // Finishing here means Back from the form does not return to this screen.
            finish();
        }

    }



}
