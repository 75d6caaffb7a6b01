/*
 * Shows the confirmation-book text for the current broker and makes the user tick a check image
 * before going on to fill in an order. onCreate binds the views, wires the clicks, then reads the
 * stock passed under "STOCK_INFO". The ticked state is kept in the image's tag: updateImageInfo
 * flips it, and the confirm button reads it. If ticked, the button forwards the same stock to the
 * broker's fill-order screen with IS_MODIFY false; if not, it shows a toast.
 */
package com.ixnelia.eipo.versionB.iasia.ui;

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
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_EipoApplyStockFillActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockInfo;

import java.util.Locale;

/**
 *
 * 证券确认书页面
 *
 */
public class IASIA_EipoConfirmBookActivity extends IASIA_EipoBaseActivity implements View.OnClickListener {

    public static final String TAG = "IASIA_EipoConfirmBookActivity";

    private ImageView mIvIsCheck;

    private TextView mTvContractText;

    private Button mBtComfirm;

    private IASIA_NewStockInfo newStockInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iasia_eipo_activity_confirm_book);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG,"  onCreate ....");
    }


    private void initView() {
        setStatusBarDrawable();
        tvTitle.setText(getResources().getString(R.string.iasia_eipo_comfirm_book_activity_title));
        mIvIsCheck = (ImageView) findViewById(R.id.eipo_confirm_book_check);
        mTvContractText = (TextView) findViewById(R.id.eipo_confirm_list_tv_contract);
        mBtComfirm = (Button) findViewById(R.id.bt_eipo_confirm_book_confirm);
        // The tag starts as false so that the (boolean) casts in onClick and updateImageInfo never
        // unbox a null tag.
        mIvIsCheck.setTag(false);
    }

    private void setListener() {
        mIvIsCheck.setOnClickListener(this);
        mBtComfirm.setOnClickListener(this);
    }

    private void initData() {
        // The stock is not read or checked here; it is only passed on unchanged to the fill-order
        // screen.
        newStockInfo = (IASIA_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");
        // the contract text resource is looked up by the current broker key prefix
        int id=getResources().getIdentifier(EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT)+"_eipo_confirm_book", "string", getPackageName());
        // getIdentifier returns 0 when no string has that name, for example
        // "abc_eipo_confirm_book" for key "ABC", and getString(0) then throws
        // Resources.NotFoundException.
        mTvContractText.setText(getResources().getString(id));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eipo_confirm_book_check) {
            updateImageInfo(mIvIsCheck);
        } else if (id == R.id.bt_eipo_confirm_book_confirm) {
                    // Unticked leaves the user on this screen with a toast; ticked opens the next
                    // screen and finishes this one, so Back does not return here.
                    if((boolean)mIvIsCheck.getTag()){
                        // The target activity class comes from the factory for
                        // EipoConfig.currentBrokerKey, so each broker can have its own fill
                        // screen.
                        Intent intent=new Intent(this,IASIA_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                        intent.putExtra("STOCK_INFO",newStockInfo);
                        intent.putExtra("IS_MODIFY",false);
                        startActivity(intent);
                        finish();
                    }else{
                        Toast.makeText(this,getString(R.string.iasia_eipo_comfirm_book_activity_comfirm_tip),Toast.LENGTH_SHORT).show();
                    }
        }
    }

    /**
     * The tag and the icon always change together, so the picture matches the state that the
     * confirm button reads.
     */
    private void updateImageInfo(ImageView ivCheck) {

        if ((boolean) ivCheck.getTag()) {
            ivCheck.setTag(false);
            ivCheck.setImageResource(R.drawable.eipo_icon_bg_unselect);
        } else {
            ivCheck.setTag(true);
            ivCheck.setImageResource(R.drawable.eipo_icon_bg_select);
        }
    }

    /**
     * Entry point that supplies the stock this screen later forwards.
     */
    public static void intentMe(Context context, IASIA_NewStockInfo stockInfo) {
        Intent intent = new Intent(context, IASIA_EipoConfirmBookActivity.class);
        intent.putExtra("STOCK_INFO", stockInfo);
        context.startActivity(intent);
    }
}
