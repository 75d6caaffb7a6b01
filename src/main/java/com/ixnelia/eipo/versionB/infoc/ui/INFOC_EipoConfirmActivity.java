/*
 * The activity fills its labels from the extras of the Intent that started it. A tap on the yes
 * button sends those extras to INFOC_EipoDataService.addNewIpo on a pool thread. The reply is
 * shown in a dialog, and its OK button sets the result code and ends the activity.
 */
package com.ixnelia.eipo.versionB.infoc.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.infoc.service.INFOC_EipoDataService;
import com.fennoto.baseeipo.model.infoc.INFOC_EipoOrderInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The confirmation of an INFOC subscription: shows what the form hands on and places the order;
 * the form closes on either result.
 */
public class INFOC_EipoConfirmActivity extends INFOC_EipoBaseActivity implements View.OnClickListener {

    /**
     * These codes are public and not final, and confirm() passes one of them to setResult.
     */
    public static int EIPO_ORDER_RESULT_SUCCESS = 1;
    public static int EIPO_ORDER_RESULT_FAIL = -1;

    /**
     * The starting Intent is kept so that the background task can read the extras again when it
     * builds the order.
     */
    private Intent order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infoc_eipo_activty_confirm_layout);
        setStatusBarDrawable();
        tvTitle.setText(getString(R.string.infoc_eipo_confirm_activity_title));
        order = getIntent();
        show(R.id.tv_eipo_confirm_stock_code, order.getStringExtra("STOCK_CODE"));
        show(R.id.tv_eipo_confirm_stock_name, order.getStringExtra("STOCK_NAME"));
        show(R.id.tv_eipo_confirm_apply_num, order.getStringExtra("APPLY_NUM"));
        show(R.id.tv_eipo_confirm_apply_all_cash, order.getStringExtra("APPLY_ALL_CASH"));
        show(R.id.tv_eipo_confirm_needed_cash, order.getStringExtra("NEEDED_CASH"));
        show(R.id.tv_eipo_confirm_margin_rate, order.getStringExtra("MARGIN_RATE"));
        show(R.id.tv_eipo_confirm_margin_cash, order.getStringExtra("MARGIN_CASH"));
        // A MARGIN_TYPE of "C" shows the cash label; any other value, or a missing one, shows the
        // margin label.
        show(R.id.tv_eipo_confirm_apply_type, getString("C".equals(order.getStringExtra("MARGIN_TYPE"))
                ? R.string.infoc_eipo_confirm_activity_apply_type_cash : R.string.infoc_eipo_confirm_activity_apply_type_margin));
        findViewById(R.id.eipo_confirm_tv_yes).setOnClickListener(this);
    }

    private void show(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void onClick(final View v) {
        // The button is disabled before sending so that a second tap cannot place a second order
        // while the first is still running. Nothing here enables it again, because the activity
        // finishes after the dialog.
        v.setEnabled(false);
        new AsyncTask<Void, Void, INFOC_EipoOrderInfo>() {
            @Override
            protected INFOC_EipoOrderInfo doInBackground(Void... voids) {
                // Extras are renamed to the server's keys, for example APPLY_NUM becomes appQty,
                // MARGIN_RATE becomes finRatio and MARGIN_CASH becomes finAmt. A missing extra is
                // put in as null.
                Map<String, String> params = new HashMap<>();
                params.put("marketCode", order.getStringExtra("MARKET_CODE"));
                params.put("stockCode", order.getStringExtra("STOCK_CODE"));
                params.put("seqNo", order.getStringExtra("SEQ_NO"));
                params.put("appQty", order.getStringExtra("APPLY_NUM"));
                params.put("marginType", order.getStringExtra("MARGIN_TYPE"));
                params.put("finRatio", order.getStringExtra("MARGIN_RATE"));
                params.put("finAmt", order.getStringExtra("MARGIN_CASH"));
                return INFOC_EipoDataService.getInstance().addNewIpo(params);
            }

            @Override
            protected void onPostExecute(INFOC_EipoOrderInfo result) {
                // The order counts as placed only when a reply came back and its result is "1".
                // Otherwise the message is the server's errMsg when it is not empty, and the
                // generic failure text when it is; a null reply also gives the failure text.
                final boolean placed = result != null && "1".equals(result.result);
                String message = placed ? getString(R.string.infoc_eipo_confirm_result_success)
                        : result != null && result.errMsg != null && !result.errMsg.isEmpty() ? result.errMsg : getString(R.string.infoc_eipo_confirm_result_fail);
                final EipoAlertDialog dialog = new EipoAlertDialog(context, message, "");
                dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                    @Override
                    public void comfirm() {
                        // The result is set and the activity closed only when the user taps OK, so
                        // the caller learns the outcome only after the dialog is dismissed.
                        setResult(placed ? EIPO_ORDER_RESULT_SUCCESS : EIPO_ORDER_RESULT_FAIL);
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.setTitleVisiable(false);
                // If the activity is already finishing, for example because the user went back
                // while the request ran, no dialog is shown and no result code is set.
                if (!isFinishing()) dialog.show();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
