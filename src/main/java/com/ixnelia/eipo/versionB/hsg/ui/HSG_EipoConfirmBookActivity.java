/*
 * A confirmation screen that shows a broker-specific booking statement and lets the user move on
 * to the application fill screen only after ticking a check image. The stock info arrives as the
 * serializable "STOCK_INFO" extra set by intentMe. It is passed on unchanged, with IS_MODIFY set
 * to false, to whichever activity class the factory returns for the current broker key. The tick
 * state lives in the ImageView's tag: initView seeds it, and onClick and updateImageInfo read and
 * flip it.
 */
package com.ixnelia.eipo.versionB.hsg.ui;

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
import com.ixnelia.eipo.versionB.hsg.utils.HSG_EipoApplyStockFillActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.hsg.HSG_NewStockInfo;

import java.util.Locale;

public class HSG_EipoConfirmBookActivity extends HSG_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = "TWOGO_EipoConfirmBookActivity";

    private TextView mTvContractText;
    private Button mBtComfirm;
    private ImageView mIvIsCheck;
    private HSG_NewStockInfo newStockInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hsg_eipo_activity_confirm_book);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG,"  onCreate ....");
    }

    private void initView() {
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.hsg_eipo_comfirm_book_activity_title));

        mIvIsCheck = (ImageView) findViewById(R.id.eipo_confirm_book_check);
        mTvContractText = (TextView) findViewById(R.id.eipo_confirm_list_tv_contract);
        mBtComfirm = (Button) findViewById(R.id.bt_eipo_confirm_book_confirm);
        // Seeding the tag is required because onClick and updateImageInfo unbox it to boolean, and
        // a null tag would throw NullPointerException on the first click.
        mIvIsCheck.setTag(false);
    }

    private void setListener() {
        mIvIsCheck.setOnClickListener(this);
        mBtComfirm.setOnClickListener(this);
    }

    private void initData() {
        newStockInfo = (HSG_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        // The resource name is built from the broker key, so a key "ABC" looks up
        // abc_eipo_confirm_book; Locale.ROOT keeps the lowercasing independent of the device
        // language. If no such string exists, getIdentifier returns 0 and getString throws
        // Resources.NotFoundException.
        int stringId = getResources().getIdentifier(EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + "_eipo_confirm_book", "string",
                getPackageName());
        mTvContractText.setText(getResources().getString(stringId));
    }


    public static void intentMe(Context context, HSG_NewStockInfo newStockInfo) {
        Intent intent = new Intent(context, HSG_EipoConfirmBookActivity.class);
        intent.putExtra("STOCK_INFO", newStockInfo);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eipo_confirm_book_check) {
            updateImageInfo(mIvIsCheck);
        } else if (id == R.id.bt_eipo_confirm_book_confirm) {
            // Only a true tag lets the user proceed. Calling finish after starting the fill screen
            // removes this screen, so going back from the fill screen skips it.
            if ((boolean) (mIvIsCheck.getTag())) {
                Intent intent = new Intent(this, HSG_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO",newStockInfo);
                intent.putExtra("IS_MODIFY",false);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(this, getString(R.string.hsg_eipo_comfirm_book_activity_comfirm_tip), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void updateImageInfo(ImageView imageView) {
        // The tag and the icon are always changed together, so the image shows the same state that
        // the confirm button checks.
        if ((boolean) imageView.getTag()) {
            imageView.setTag(false);
            imageView.setImageResource(R.drawable.eipo_icon_bg_unselect);
        } else {
            imageView.setTag(true);
            imageView.setImageResource(R.drawable.eipo_icon_bg_select);
        }
    }
}
