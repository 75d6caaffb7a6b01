package com.ixnelia.eipo.versionB.cpy.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoPopWinUtils;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.cpy.service.CPY_DataGlobal;
import com.ixnelia.eipo.versionB.cpy.service.CPY_EipoDataService;
import com.fennoto.baseeipo.model.cpy.CPY_EIPOSubScriptionConfirm;
import com.fennoto.baseeipo.model.cpy.CPY_NewStockInfo;
import com.fennoto.baseeipo.model.cpy.CPY_StockGearInfo;

import java.util.ArrayList;

/**
 * The CPY application form: the offering from STOCK_INFO, a quantity chosen from the offering's
 * tiers (with its amount), and the application placed on confirm.
 */
public class CPY_EipoApplyStockFillActivity extends CPY_EipoBaseActivity implements View.OnClickListener {

    private CPY_NewStockInfo newStockInfo;
    private final ArrayList<CPY_StockGearInfo> gears = new ArrayList<>();
    private int current;
    private TextView tvApplyNum;
    private TextView tvApplyCash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpy_eipo_apply_stock_fill_layout);
        setStatusBarDrawable();
        tvTitle.setText(getString(R.string.cpy_IPOs));
        newStockInfo = (CPY_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        if (newStockInfo == null) {
            newStockInfo = new CPY_NewStockInfo();
        }
        for (CPY_StockGearInfo gear : CPY_DataGlobal.newStockMain.gearInfoList) {
            if (gear.stock_code != null && gear.stock_code.equals(newStockInfo.stockCode)) {
                gears.add(gear);
            }
        }
        ((TextView) findViewById(R.id.eipo_fill_tv_stock_name)).setText(newStockInfo.stockname);
        ((TextView) findViewById(R.id.eipo_fill_tv_stock_code)).setText(newStockInfo.stockCode);
        ((TextView) findViewById(R.id.eipo_tv_fill_stock_price)).setText(
                NumberUtil.decimalFormat(NumberUtil.getDouble(newStockInfo.issue_price, 0), 2));
        tvApplyNum = (TextView) findViewById(R.id.eipo_fill_et_number);
        tvApplyCash = (TextView) findViewById(R.id.eipo_fill_tv_apply_cash);
        tvApplyNum.setOnClickListener(this);
        findViewById(R.id.eipo_fill_btn_ensure).setOnClickListener(this);
        showGear();
    }

    private void showGear() {
        if (!gears.isEmpty()) {
            tvApplyNum.setText(gears.get(current).qty);
            tvApplyCash.setText(NumberUtil.decimalFormat(NumberUtil.getDouble(gears.get(current).exchange_amt, 0), 2));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.eipo_fill_et_number) {
            ArrayList<String> quantities = new ArrayList<>();
            for (CPY_StockGearInfo gear : gears) {
                quantities.add(gear.qty);
            }
            EipoPopWinUtils.showEipoPop(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View view) {
                    current = options1;
                    showGear();
                }
            }, null, quantities, getString(R.string.cpy_share), current);
        } else if (v.getId() == R.id.eipo_fill_btn_ensure && !gears.isEmpty()) {
            submit(gears.get(current));
        }
    }

    private void submit(final CPY_StockGearInfo gear) {
        new AsyncTask<Void, Void, CPY_EIPOSubScriptionConfirm>() {
            @Override
            protected CPY_EIPOSubScriptionConfirm doInBackground(Void... params) {
                return CPY_EipoDataService.getInstance().addNewIpo(newStockInfo.stockCode, gear.qty, gear.exchange_amt);
            }

            @Override
            protected void onPostExecute(CPY_EIPOSubScriptionConfirm result) {
                if (result == null) {
                    return;
                }
                boolean success = "1".equals(result.result);
                String message = success ? getString(R.string.cpy_eipo_confirm_result_success)
                        : result.errMsg != null && !result.errMsg.isEmpty() ? result.errMsg : getString(R.string.cpy_eipo_confirm_result_fail);
                final EipoAlertDialog dialog = new EipoAlertDialog(context, message, "");
                dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                    @Override
                    public void comfirm() {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.setTitleVisiable(false);
                dialog.show();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
