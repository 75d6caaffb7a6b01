/*
 * Shows the broker's subscription agreement text with an agree checkbox, and on confirm opens the
 * application form for the stock passed in, but only once the box is ticked. The checked state
 * lives in the checkbox view's tag as a Boolean and is flipped by each tap. intentMe is a launcher
 * that packs the stock into the "STOCK_INFO" extra this screen reads.
 */
package com.ixnelia.eipo.versionB.adn.ui;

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

public class ADN_EipoConfirmBookActivity extends HUNDS_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = "ADN_EipoConfirmBookActivity";
    private ImageView mIvIsCheck;
    private TextView mTvContractText;
    private Button mBtComfirm;

    private HUNDS_NewStockInfo newStockInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adn_eipo_activity_confirm_book);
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
        // The tag must start as false before any tap, because onClick and updateImageInfo unbox it
        // and a null tag would throw.
        mIvIsCheck.setTag(false);


    }

    private void setListener() {
        mIvIsCheck.setOnClickListener(this);
        mBtComfirm.setOnClickListener(this);
    }

    private void initData() {
        newStockInfo = (HUNDS_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        String packName = getPackageName();
        // The agreement string is looked up by name, so broker key "ADN" gives
        // "adn_eipo_confirm_book". If no such string exists, getIdentifier returns 0 and getString
        // throws Resources.NotFoundException.
        String stringName = EipoConfig.currentBrokerKey.toLowerCase() + "_" + "eipo_confirm_book";
        int resid = getResources().getIdentifier(stringName, "string", packName);
        mTvContractText.setText(getResources().getString(resid));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eipo_confirm_book_check) {
            updateImageInfo(mIvIsCheck);
        } else if (id == R.id.bt_eipo_confirm_book_confirm) {
            boolean isAgreeContract = (boolean) mIvIsCheck.getTag();
            if (isAgreeContract) {
                // The form activity class is chosen by broker key. The stock is forwarded, and
                // IS_MODIFY false tells the form this is a new application rather than an edit.
                Intent intent = new Intent(this, HUNDS_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", newStockInfo);
                intent.putExtra("IS_MODIFY", false);
                startActivity(intent);
                // Finishing here means Back from the form skips this agreement screen.
                finish();
            } else {
                Toast.makeText(this,getString(R.string.hunds_eipo_comfirm_book_activity_comfirm_tip),Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void updateImageInfo(ImageView imageView) {
        // Flips the tag and the icon together so the image always matches the stored state.
        boolean isSelected = (boolean) imageView.getTag();
        if (isSelected) {
            imageView.setTag(false);
            imageView.setImageResource(R.drawable.eipo_icon_bg_unselect);
        } else {
            imageView.setTag(true);
            imageView.setImageResource(R.drawable.eipo_icon_bg_select);
        }
    }

    public static void intentMe(Context context, HUNDS_NewStockInfo stockInfo){
        Intent intent = new Intent(context, ADN_EipoConfirmBookActivity.class);
        intent.putExtra("STOCK_INFO", stockInfo);
        context.startActivity(intent);
    }

}
