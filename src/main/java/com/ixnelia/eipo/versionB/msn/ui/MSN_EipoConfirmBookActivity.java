/*
 * Shows the broker's subscription confirmation text with a tick box that must be ticked before the
 * user can go on to fill in the new-stock application. The screen is started through intentMe,
 * which passes the stock under the "STOCK_INFO" extra. onCreate binds the views, then the
 * listeners, then the data. The tick state is kept as a Boolean in the check image's tag:
 * updateImageInfo flips it and onClick reads it. When ticked, confirm opens the broker's
 * application form with the same stock and IS_MODIFY false, then closes this screen; otherwise a
 * toast asks for the tick.
 */
package com.ixnelia.eipo.versionB.msn.ui;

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
import com.ixnelia.eipo.versionB.ttl.ui.TTL_EipoBaseActivity;
import com.ixnelia.eipo.versionB.ttl.utils.TTL_EipoApplyStockFillActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.ttl.TTL_NewStockInfo;

/**
 * Description:MSN 认购确认书
 */
public class MSN_EipoConfirmBookActivity extends TTL_EipoBaseActivity implements View.OnClickListener{
    public static final String TAG = "MSN_EipoConfirmBookActivity";
    private TextView mTvContractText;
    private ImageView mIvIsCheck;
    private Button mBtComfirm;
    /**
     * Stock being subscribed, read from the launching intent in initData and handed on unchanged
     * to the application form.
     */
    private TTL_NewStockInfo newStockInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msn_eipo_activity_confirm_book);
        // initView must run first because setListener and initData both use the views it looks up.
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG, "  onCreate ....");
    }

    private void initView() {
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.ttl_eipo_comfirm_book_activity_title));
        mIvIsCheck = (ImageView) findViewById(R.id.eipo_confirm_book_check);
        mTvContractText = (TextView) findViewById(R.id.eipo_confirm_list_tv_contract);
        mBtComfirm = (Button) findViewById(R.id.bt_eipo_confirm_book_confirm);
        // The box starts unticked, and the tag is set here because onClick and updateImageInfo
        // cast it straight to boolean.
        mIvIsCheck.setTag(false);
    }


    private void setListener() {
        mIvIsCheck.setOnClickListener(this);
        mBtComfirm.setOnClickListener(this);
    }

    private void initData() {
        newStockInfo = (TTL_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        // contract text is looked up per broker, e.g. "msn_eipo_confirm_book"
        String epioConfirmBookResId = EipoConfig.currentBrokerKey.toLowerCase() + "_eipo_confirm_book";
        // The name is resolved at runtime, so each broker key needs a string resource with this
        // name in the app package.
        int tipstr = getResources().getIdentifier(epioConfirmBookResId, "string", this.getPackageName());
        String str = getResources().getString(tipstr);
        mTvContractText.setText(str);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eipo_confirm_book_check) {
            updateImageInfo(mIvIsCheck);
        } else if (id == R.id.bt_eipo_confirm_book_confirm) {
            // Only a tick set through updateImageInfo lets confirm proceed.
            if ((boolean)mIvIsCheck.getTag()){
                // The form activity class comes from the factory for the current broker key, so
                // each broker can have its own form.
                Intent it1 = new Intent(this, TTL_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                it1.putExtra("STOCK_INFO", newStockInfo);
                it1.putExtra("IS_MODIFY", false);
                startActivity(it1);
                // Finishing removes this screen from the back stack, so going back from the form
                // does not return here.
                finish();
            }else {
                Toast.makeText(this,getString(R.string.ttl_eipo_comfirm_book_activity_comfirm_tip),Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void updateImageInfo(ImageView imageView) {
        // The tag and the icon are always flipped together, so the picture matches the state that
        // onClick reads.
        if ((boolean) imageView.getTag()) {
            imageView.setTag(false);
            imageView.setImageResource(R.drawable.eipo_icon_bg_unselect);
        } else {
            imageView.setTag(true);
            imageView.setImageResource(R.drawable.eipo_icon_bg_select);
        }
    }



    /**
     * Puts the stock under the same "STOCK_INFO" key that initData reads back.
     */
    public static void intentMe(Context context, TTL_NewStockInfo newStockInfo){
        final Intent it = new Intent(context, MSN_EipoConfirmBookActivity.class);
        it.putExtra("STOCK_INFO",newStockInfo);
        context.startActivity(it);
    }
}
