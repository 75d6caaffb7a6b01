/*
 * The statement screen blocks the next step until its box is ticked. It then hands the STOCK_INFO
 * it received to the application form, opened with IS_MODIFY false, and closes itself. intentMe is
 * the entry point that supplies that offering.
 */
package com.ixnelia.eipo.versionB.infoc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.infoc.utils.INFOC_EipoApplyStockFillActivityFactory;
import com.fennoto.baseeipo.model.infoc.INFOC_NewStockInfo;

/**
 * The statement that the user ticks before applying for an INFOC offering; the next step opens
 * the application form.
 */
public class INFOC_EipoConfirmBookActivity extends INFOC_EipoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infoc_eipo_activity_confirm_book);
        setStatusBarDrawable();
        final CheckBox agreed = (CheckBox) findViewById(R.id.eipo_confirm_book_check);
        findViewById(R.id.bt_eipo_confirm_book_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the box is unticked, a toast is shown and the screen stays open.
                if (!agreed.isChecked()) {
                    Toast.makeText(context, R.string.infoc_eipo_comfirm_book_activity_comfirm_tip, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The form's class comes from the factory, keyed by EipoConfig.currentBrokerKey,
                // rather than being fixed here.
                Intent intent = new Intent(context, INFOC_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", getIntent().getSerializableExtra("STOCK_INFO"));
                intent.putExtra("IS_MODIFY", false);
                startActivity(intent);
                // Finishing here removes the statement from the back stack, so Back from the form
                // does not return to it.
                finish();
            }
        });
    }

    /**
     * The offering is passed on unchanged as the form's STOCK_INFO.
     */
    public static void intentMe(Context context, INFOC_NewStockInfo newStockInfo) {
        Intent intent = new Intent(context, INFOC_EipoConfirmBookActivity.class);
        intent.putExtra("STOCK_INFO", newStockInfo);
        context.startActivity(intent);
    }
}
