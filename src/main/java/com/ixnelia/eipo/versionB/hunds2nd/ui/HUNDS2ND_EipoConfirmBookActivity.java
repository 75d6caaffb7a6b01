/*
 * Agreement screen shown before a new subscription order is filled in. It shows agreement text
 * chosen by the current broker key. A tappable image acts as the check box, and its on/off state
 * is kept in the view's tag. Confirm opens the broker's fill-order activity only when the box is
 * checked; otherwise it shows a toast. intentMe starts the screen with the stock info that is
 * passed along.
 */
package com.ixnelia.eipo.versionB.hunds2nd.ui;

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
import com.ixnelia.eipo.versionB.hunds2nd.utils.HUNDS2ND_EipoApplyStockFillActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.hunds2nd.HUNDS2ND_NewStockInfo;

import java.util.Locale;

/**
 * @Description: 认购协议确认界面
 */
public class HUNDS2ND_EipoConfirmBookActivity extends HUNDS2ND_EipoBaseActivity implements
        View.OnClickListener {
    public static final String TAG = "HUNDS2ND_EipoConfirmBookActivity";
    private ImageView mIvIsCheck;
    private TextView mTvContractText;
    private Button mBtComfirm;
    private HUNDS2ND_NewStockInfo newStockInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunds2nd_eipo_activity_confirm_book);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }


    private void initView() {

        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.hunds2nd_eipo_comfirm_book_activity_title));

        mIvIsCheck = (ImageView) findViewById(R.id.eipo_confirm_book_check);
        mTvContractText = (TextView) findViewById(R.id.eipo_confirm_list_tv_contract);
        mBtComfirm = (Button) findViewById(R.id.bt_eipo_confirm_book_confirm);
        // The tag must hold a Boolean before any click, because onClick and updateImageInfo both
        // cast it without a null check.
        mIvIsCheck.setTag(false);
    }

    private void setListener() {
        mIvIsCheck.setOnClickListener(this);
        mBtComfirm.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        newStockInfo = (HUNDS2ND_NewStockInfo) intent.getSerializableExtra("STOCK_INFO");
        // The string name is built from the broker key in lower case, e.g. key "ABC" gives
        // "abc_eipo_confirm_book". A string with that name must exist in this package.
        int resourceId = this.getResources().getIdentifier(EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT)
                + "_eipo_confirm_book", "string", this.getPackageName());
        mTvContractText.setText(getResources().getString(resourceId));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eipo_confirm_book_check) {
            updateImageInfo(mIvIsCheck);
        } else if (id == R.id.bt_eipo_confirm_book_confirm) {
            boolean isCheck = (Boolean) mIvIsCheck.getTag();
            if (isCheck) {
                Intent intent = new Intent(this, HUNDS2ND_EipoApplyStockFillActivityFactory.
                        getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", newStockInfo);
                // A path through this screen always makes a new order, never a change to an
                // existing one.
                intent.putExtra("IS_MODIFY", false);
                startActivity(intent);
                // This screen is finished so that going back from the fill-order screen does not
                // return to the agreement.
                finish();
            } else {
                Toast.makeText(this, this.getString(R.string.hunds2nd_eipo_comfirm_book_activity_comfirm_tip), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The tag and the image are switched together so the shown state always matches what onClick
     * reads.
     */
    private void updateImageInfo(ImageView mIvIsCheck) {
        if ((Boolean) mIvIsCheck.getTag()) {
            mIvIsCheck.setTag(false);
            mIvIsCheck.setImageResource(R.drawable.eipo_icon_bg_unselect);
        } else {
            mIvIsCheck.setTag(true);
            mIvIsCheck.setImageResource(R.drawable.eipo_icon_bg_select);
        }
    }


    /**
     * The stock info is passed through unchanged as STOCK_INFO for the fill-order screen.
     */
    public static void intentMe(Context context, HUNDS2ND_NewStockInfo newStockInfo) {
        Intent intent = new Intent(context, HUNDS2ND_EipoConfirmBookActivity.class);
        intent.putExtra("STOCK_INFO", newStockInfo);
        context.startActivity(intent);
    }
}
