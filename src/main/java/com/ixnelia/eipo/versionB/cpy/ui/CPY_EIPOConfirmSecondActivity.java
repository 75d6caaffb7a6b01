/*
 * Implements the second confirmation step before subscribing to an IPO. Three checkboxes feed
 * boolean flags through onCheckedChanged. Agree opens the broker-specific application form,
 * passing the "STOCK_INFO" record from the intent, but only when all three flags are set.
 * Otherwise it shows a toast. Cancel closes the screen.
 */
package com.ixnelia.eipo.versionB.cpy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.cpy.utils.CPY_EipoApplyStockFillActivityFactory;
import com.fennoto.baseeipo.model.cpy.CPY_NewStockInfo;

/**
 * 点击申购新股第二步确认预览第二步
 */
public class CPY_EIPOConfirmSecondActivity extends CPY_EipoBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private Button agree, cancle;
    private CPY_NewStockInfo newStockInfo = new CPY_NewStockInfo();
    private CheckBox ck1, ck2, ck3;
    /**
     * Each flag mirrors one checkbox and starts false. They change only through onCheckedChanged,
     * and onClick reads them instead of the boxes themselves.
     */
    boolean isCk1 = false, isCk2 = false, isCk3 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpy_eipo_new_stock_confirm_second);
        initView();
        setListener();
        setStatusBarDrawable();
    }


    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);

        agree = (Button) findViewById(R.id.btn_agree_pc);
        cancle = (Button) findViewById(R.id.btn_cancle_pc);
        ck1 = (CheckBox) findViewById(R.id.ck_pc1_1);
        ck2 = (CheckBox) findViewById(R.id.ck_pc1_2);
        ck3 = (CheckBox) findViewById(R.id.ck_pc1_3);

        tvTitle.setText(context.getString(R.string.cpy_IPOs));

    }

    private void setListener() {

        agree.setOnClickListener(this);
        cancle.setOnClickListener(this);
        ck1.setOnCheckedChangeListener(this);
        ck2.setOnCheckedChangeListener(this);
        ck3.setOnCheckedChangeListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloaded on each resume. This is the record forwarded to the form activity.
        newStockInfo = (CPY_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ib_back == id) {
            finish();
        } else if (R.id.btn_agree_pc == id) {//确定
            // All three flags must be true. If even one box is unchecked, agree only shows the
            // reminder toast.
            if (isCk1 && isCk2 && isCk3) {
                // The form activity class is chosen by the factory from
                // EipoConfig.currentBrokerKey.
                Intent intent = new Intent(context, CPY_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", newStockInfo);
                context.startActivity(intent);
                finish();
            }else {//如果你未选择确认某项条件，弹出一条浮动的消息提醒“请确认所有条件”
                Toast.makeText(this, context.getString(R.string.cpy_please_confirm_conditions), Toast.LENGTH_SHORT).show();
            }
        } else if (R.id.btn_cancle_pc == id) {//取消
            finish();
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.ck_pc1_1) {
            if (isChecked) {
                isCk1 = true;
            } else {
                isCk1 = false;
            }

        } else if (buttonView.getId() == R.id.ck_pc1_2) {
            if (isChecked) {
                isCk2 = true;
            } else {
                isCk2 = false;
            }

        } else if (buttonView.getId() == R.id.ck_pc1_3) {
            if (isChecked) {
                isCk3 = true;
            } else {
                isCk3 = false;
            }
        }


    }

    /**
     * Starts this screen with the record under "STOCK_INFO", the key onResume reads back.
     */
    public static void intentMe(Context context, CPY_NewStockInfo stockInfo) {
        Intent intent = new Intent(context, CPY_EIPOConfirmSecondActivity.class);
        intent.putExtra("STOCK_INFO", stockInfo);
        context.startActivity(intent);
    }
}
