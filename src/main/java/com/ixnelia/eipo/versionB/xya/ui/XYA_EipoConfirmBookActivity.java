/*
 * Shows a broker-specific subscription agreement and lets the user continue to the order form only
 * after ticking a checkbox-style image. The tick state is kept as a Boolean in the ImageView's
 * tag; initView sets it to false and updateImageInfo flips it. Confirming while ticked opens the
 * fill activity that the factory picks for the current broker key, forwards STOCK_INFO with
 * IS_MODIFY false, and closes this page. intentMe is the launcher that supplies STOCK_INFO.
 */
package com.ixnelia.eipo.versionB.xya.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.hunds.ui.HUNDS_EipoBaseActivity;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoApplyStockFillActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;

import java.util.Locale;

public class XYA_EipoConfirmBookActivity extends HUNDS_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = XYA_EipoConfirmBookActivity.class.getSimpleName();

    private HUNDS_NewStockInfo newStockInfo;

    private ImageView mIvIsCheck;
    private TextView mTvContractText;
    private Button mBtComfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gcs_eipo_activity_confirm_book);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }


    private void initView() {
        setStatusBarDrawable();

        tvTitle.setText(getResources().getString(R.string.hunds_eipo_comfirm_book_activity_title));

        mIvIsCheck = (ImageView) findViewById(R.id.eipo_confirm_book_check);
        mTvContractText = (TextView) findViewById(R.id.eipo_confirm_list_tv_contract);
        mBtComfirm = (Button) findViewById(R.id.bt_eipo_confirm_book_confirm);

        // The tag must be set before any click, because onClick and updateImageInfo unbox it and
        // would fail on null.
        mIvIsCheck.setTag(false);
    }

    private void setListener() {
        mIvIsCheck.setOnClickListener(this);
        mBtComfirm.setOnClickListener(this);
    }

    private void initData() {
        newStockInfo = (HUNDS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        getPackageName();
        // 按券商key查找对应的协议文本资源
        int identifier = getResources().getIdentifier(EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + "_eipo_confirm_book", "string", getPackageName());
        mTvContractText.setText(getResources().getString(identifier));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.eipo_confirm_book_check) {
            updateImageInfo(mIvIsCheck);

        } else if (i == R.id.bt_eipo_confirm_book_confirm) {
            if ((boolean) mIvIsCheck.getTag()) {
                Intent intent = new Intent(this, HUNDS_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", newStockInfo);
                intent.putExtra("IS_MODIFY", false);
                startActivity(intent);
                // finish() removes the agreement page, so Back from the form does not return to
                // it.
                finish();
            } else {
                // While unticked, the user sees a tip and stays on this page.
                Toast.makeText(this, getString(R.string.hunds_eipo_comfirm_book_activity_comfirm_tip), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Flips the Boolean tag and swaps the drawable to match, keeping the image and the stored
     * state in step.
     */
    private void updateImageInfo(ImageView iv) {
        boolean isCheck = (boolean) iv.getTag();

        if (isCheck) {
            iv.setTag(false);
            iv.setImageResource(R.drawable.eipo_icon_bg_unselect);
        } else {
            iv.setTag(true);
            iv.setImageResource(R.drawable.eipo_icon_bg_select);
        }
    }

    public static void intentMe(Context context, HUNDS_NewStockInfo newStockInfo) {
        Intent intent = new Intent(context, XYA_EipoConfirmBookActivity.class);
        intent.putExtra("STOCK_INFO", newStockInfo);
        context.startActivity(intent);
    }
}
