/*
 * Agreement step before filling in a subscription. The user must tick a check image before confirm
 * opens the fill screen for the current broker, passing the IPO row and IS_MODIFY false. The tick
 * state is kept as a Boolean in the image's tag. The agreement text is looked up by a resource
 * name built from EipoConfig.currentBrokerKey.
 */
package com.ixnelia.eipo.versionB.snp.ui;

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
import com.ixnelia.eipo.versionB.snp.utils.SNP_EipoApplyStockFillActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.snp.SNP_IPOListRow;

import java.util.Locale;

public class SNP_EipoConfirmBookActivity extends SNP_EipoBaseActivity implements View.OnClickListener {
    public static final String TAG = "SNP_EipoConfirmBookActivity";
    private Button mBtComfirm;
    private ImageView mIvIsCheck;
    private TextView mTvContractText;

    private SNP_IPOListRow ipoListRow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.snp_eipo_activity_confirm_book);
      
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void initView() {
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.snp_eipo_comfirm_book_activity_title));

        mIvIsCheck = (ImageView) findViewById(R.id.eipo_confirm_book_check);
        mTvContractText = (TextView) findViewById(R.id.eipo_confirm_list_tv_contract);

        mBtComfirm = (Button) findViewById(R.id.bt_eipo_confirm_book_confirm);
        // The Boolean casts in onClick and updateImageInfo depend on this tag being set before any
        // click.
        mIvIsCheck.setTag(false);
    }

    private void setListener() {
        mIvIsCheck.setOnClickListener(this);
        mBtComfirm.setOnClickListener(this);
    }

    private void initData() {
        ipoListRow = (SNP_IPOListRow) getIntent().getSerializableExtra("STOCK_INFO");

        // For a key "ABC" the name is "abc_eipo_confirm_book". A key without that string gives id
        // 0, and getString then throws Resources.NotFoundException, so every broker key in use
        // needs the string.
        int trade_string_id = getResources().getIdentifier(EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + "_eipo_confirm_book", "string", getPackageName());
        mTvContractText.setText(getResources().getString(trade_string_id));
    }

    @Override
    public void onClick(View v) {
        int btnId = v.getId();
        if (btnId == R.id.eipo_confirm_book_check) {
            updateImageInfo(mIvIsCheck);
        } else if (btnId == R.id.bt_eipo_confirm_book_confirm) {
            // This screen is finished after launching, so back from the fill screen skips it.
            if ((Boolean) mIvIsCheck.getTag()) {
                Intent intent = new Intent(this, SNP_EipoApplyStockFillActivityFactory.
                        getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", ipoListRow);
                intent.putExtra("IS_MODIFY", false);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(this, getString(R.string.snp_eipo_comfirm_book_activity_comfirm_tip), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Flips the Boolean tag and swaps the icon to match, so the tag and the image stay in step.
     */
    private void updateImageInfo(ImageView iv) {
        if ((Boolean) iv.getTag()) {
            iv.setTag(false);
            iv.setImageResource(R.drawable.eipo_icon_bg_unselect);
        } else {
            iv.setTag(true);
            iv.setImageResource(R.drawable.eipo_icon_bg_select);
        }
    }

    /**
     * Puts the row under STOCK_INFO, the key initData reads back.
     */
    public static void intentMe(Context mContext,SNP_IPOListRow ipoListRowTemp){
        Intent intent=new Intent(mContext,SNP_EipoConfirmBookActivity.class);
        intent.putExtra("STOCK_INFO", ipoListRowTemp);
        mContext.startActivity(intent);
    }
}
