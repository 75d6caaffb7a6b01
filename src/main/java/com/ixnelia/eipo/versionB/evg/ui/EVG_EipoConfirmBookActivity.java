/*
 * Shows the agreement screen that must be ticked before subscribing, then opens the fill-in screen
 * for the current broker. The tick state is a Boolean kept in the check image's tag. initView sets
 * the tag to false, updateImageInfo flips it, and the confirm button reads it. intentMe starts
 * this screen with a STOCK_INFO extra, which initData reads back and the confirm step forwards
 * unchanged.
 */
package com.ixnelia.eipo.versionB.evg.ui;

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
import com.fennoto.baseeipo.model.evg.EVG_NewStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;

import java.util.Locale;

public class EVG_EipoConfirmBookActivity extends HUNDS_EipoBaseActivity implements View.OnClickListener{
    public static final String TAG = "EVG_EipoConfirmBookActivity";

    private ImageView mIvIsCheck;
    private TextView mTvContractText;
    private Button mBtComfirm;

    private EVG_NewStockInfo newStockInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evg_eipo_activity_confirm_book);
        initView();
        setListener();
        initData();
        BrokerLogUtil.e(TAG,"  onCreate ....");
    }

    private void initView(){
        setStatusBarDrawable();

        tvTitle.setText(getResources().getString(R.string.hunds_eipo_comfirm_book_activity_title));

        mIvIsCheck = (ImageView) findViewById(R.id.eipo_confirm_book_check);
        mTvContractText = (TextView) findViewById(R.id.eipo_confirm_list_tv_contract);
        mBtComfirm = (Button) findViewById(R.id.bt_eipo_confirm_book_confirm);

        // The tag must hold a Boolean before any click, because onClick and updateImageInfo cast
        // it directly.
        mIvIsCheck.setTag(false);
    }

    private void setListener(){
        mIvIsCheck.setOnClickListener(this);
        mBtComfirm.setOnClickListener(this);
    }

    private void initData(){
        newStockInfo = (EVG_NewStockInfo) getIntent().getSerializableExtra("STOCK_INFO");

        // The agreement text is found by name, for example key "ABC" gives
        // "abc_eipo_confirm_book". A string resource with that name must exist for each broker
        // key, or getString fails.
        int id = getResources().getIdentifier(EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT) + "_eipo_confirm_book","string",getPackageName());
        mTvContractText.setText(getResources().getString(id));

    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if(i == R.id.eipo_confirm_book_check){
            updateImageInfo(mIvIsCheck);

        }
        else if (i==R.id.bt_eipo_confirm_book_confirm){
            if((Boolean)mIvIsCheck.getTag()){
                // 通过工厂选择当前券商对应的申购填写页面
                Intent intent = new Intent(this, HUNDS_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", newStockInfo);
                // Marks this as a new application rather than a change to an existing one.
                intent.putExtra("IS_MODIFY",false);
                startActivity(intent);
                // Finishing here means pressing back on the fill-in screen skips this agreement
                // screen.
                finish();

            }else {
                Toast.makeText(this, getString(R.string.hunds_eipo_comfirm_book_activity_comfirm_tip), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Flips the Boolean tag and swaps the selected or unselected drawable to match.
     */
    private void updateImageInfo(ImageView imageView){
        boolean tag = (boolean) imageView.getTag();
        if(tag){
            imageView.setTag(false);
            imageView.setImageResource(R.drawable.eipo_icon_bg_unselect);
        }else{
            imageView.setTag(true);
            imageView.setImageResource(R.drawable.eipo_icon_bg_select);
        }
    }

    public static void intentMe(Context context, HUNDS_NewStockInfo hundsNewStockInfo){
        Intent intent = new Intent(context,EVG_EipoConfirmBookActivity.class);
        intent.putExtra("STOCK_INFO",hundsNewStockInfo);
        context.startActivity(intent);
    }

}
