/*
 * Shows a booking confirmation screen where the user must tick a check image before confirming.
 * The contract text is a string resource whose name is built from the current broker key. The tick
 * state lives in the check image's tag as a Boolean, which initView sets to false and
 * updateImageInfo flips. onClick reads that tag to choose between opening the broker's fill
 * activity with the stock info and showing a toast. intentMe passes the stock info under
 * "STOCK_INFO", the key initData reads back.
 */
package com.ixnelia.eipo.versionB.twogo.ui;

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
import com.ixnelia.eipo.versionB.twogo.utils.TWOGO_EipoApplyStockFillActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.twogo.TWOGO_NewStockInfo;

import java.util.Locale;

public class TWOGO_EipoConfirmBookActivity extends TWOGO_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = "TWOGO_EipoConfirmBookActivity";
    private ImageView mIvIsCheck;
    private TextView mTvContractText;
    private Button mBtComfirm;

    private TWOGO_NewStockInfo newStockInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.twogo_eipo_activity_confirm_book);
        // initView must run first: it fills the view fields and seeds the tag that setListener and
        // every later click depend on.
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void initView() {
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.twogo_eipo_comfirm_book_activity_title));
        mIvIsCheck = (ImageView) findViewById(R.id.eipo_confirm_book_check);
        mTvContractText = (TextView) findViewById(R.id.eipo_confirm_list_tv_contract);
        mBtComfirm = (Button) findViewById(R.id.bt_eipo_confirm_book_confirm);
        // Starting at false keeps the Boolean casts in onClick and updateImageInfo from unboxing
        // null.
        mIvIsCheck.setTag(false);


    }

    private void setListener() {
        mIvIsCheck.setOnClickListener(this);
        mBtComfirm.setOnClickListener(this);

    }


    private void initData() {
        // This is null if the starter put no STOCK_INFO extra; it is passed on to the next screen
        // unchanged.
        newStockInfo = (TWOGO_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        // For a key "ABC" the name is "abc_eipo_confirm_book"; Locale.ROOT keeps lowercasing
        // independent of the device locale, and a missing resource gives id 0, which makes
        // getString throw.
        int resId = getResources().getIdentifier(EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + "_eipo_confirm_book", "string", getPackageName());
        mTvContractText.setText(getResources().getString(resId));

    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.eipo_confirm_book_check) {
            updateImageInfo(mIvIsCheck);
        } else if (id == R.id.bt_eipo_confirm_book_confirm) {
            if ((Boolean) mIvIsCheck.getTag()) {
                // The target class is picked per broker key by the factory; finish drops this
                // screen so Back does not return to it.
                Intent intent = new Intent(this, TWOGO_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", newStockInfo);
                intent.putExtra("IS_MODIFY", false);
                startActivity(intent);
                finish();

            } else {
                Toast.makeText(this, getString(R.string.twogo_eipo_comfirm_book_activity_comfirm_tip), Toast.LENGTH_SHORT).show();
            }
        }


    }

    /**
     * Flips the Boolean tag and swaps the drawable, so the tag and the image always change
     * together.
     */
    private void updateImageInfo(ImageView imageView) {
        if ((Boolean) imageView.getTag()) {
            imageView.setTag(false);
            imageView.setImageResource(R.drawable.eipo_icon_bg_unselect);
        } else {
            imageView.setTag(true);
            imageView.setImageResource(R.drawable.eipo_icon_bg_select);
        }
    }


    public static void intentMe(Context context, TWOGO_NewStockInfo newStockInfo) {
        Intent intent = new Intent(context, TWOGO_EipoConfirmBookActivity.class);
        intent.putExtra("STOCK_INFO", newStockInfo);
        context.startActivity(intent);
    }

}
