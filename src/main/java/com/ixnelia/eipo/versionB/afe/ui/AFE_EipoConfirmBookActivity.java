/*
 * Shows the broker's confirmation text with a tap-to-toggle check image, and lets the user
 * continue only once it is ticked. intentMe starts the screen with the stock info, and initData
 * reads that info back and picks the text by broker key. The confirm button forwards the same
 * info, with IS_MODIFY false, to the form screen chosen by AFE_EipoApplyStockFillActivityFactory,
 * then closes this page.
 */
package com.ixnelia.eipo.versionB.afe.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.afe.utils.AFE_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.afe.AFE_NewStockInfo;

import java.util.Locale;

public class AFE_EipoConfirmBookActivity extends AFE_EipoBaseActivity implements View.OnClickListener {
	public static final String TAG = "AFE_EipoConfirmBookActivity";	
	 
	private ImageView mIvIsCheck;
	private TextView mTvContractText;
	private Button mBtComfirm;
	
	private AFE_NewStockInfo newStockInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.afe_eipo_activity_confirm_book);
		/* 初始化 */
		initView();
		/* 设置监听 */
		setListener();
		/** 改变显示的值 */
		initData();
		BrokerLogUtil.e(TAG, "  onCreate ....");
	}
 

	private void initView() {
		setStatusBarDrawable();
		tvTitle.setText(getResources().getString(R.string.afe_eipo_comfirm_book_activity_title));
		mIvIsCheck=(ImageView)findViewById(R.id.eipo_confirm_book_check);
		mTvContractText=(TextView) findViewById(R.id.eipo_confirm_list_tv_contract);
		mBtComfirm=(Button) findViewById(R.id.bt_eipo_confirm_book_confirm);
		//自定义tag表示是否勾选
		mIvIsCheck.setTag(false);
	}

	private void setListener() {
		mIvIsCheck.setOnClickListener(this);
		mBtComfirm.setOnClickListener(this);
	}

	private void initData() {
		Intent intent=getIntent();
		newStockInfo=(AFE_NewStockInfo) intent.getSerializableExtra("STOCK_INFO");

		// 根据broker取字符串资源
		int str_id=getResources().getIdentifier(EipoConfig.currentBrokerKey.toLowerCase(Locale.ROOT)+"_eipo_confirm_book","string",getPackageName());
		// The name is the broker key lowercased with Locale.ROOT, so device language cannot change
		// it, plus _eipo_confirm_book; getIdentifier returns 0 when no such string exists.
		mTvContractText.setText(getResources().getString(str_id));
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.eipo_confirm_book_check) {
			updateImageInfo(mIvIsCheck);
		} else if (id == R.id.bt_eipo_confirm_book_confirm) {
			// Without the tick a toast asks the user to confirm; with it the form opens and this
			// page finishes, so back does not return here.
			if((Boolean)mIvIsCheck.getTag()){
				Intent intent=new Intent(AFE_EipoConfirmBookActivity.this, AFE_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));

				intent.putExtra("STOCK_INFO", newStockInfo);
				intent.putExtra("IS_MODIFY",false);

				AFE_EipoConfirmBookActivity.this.startActivity(intent);
			  	finish();
			}
			else {
				Toast.makeText(AFE_EipoConfirmBookActivity.this,getString(R.string.afe_eipo_comfirm_book_activity_comfirm_tip),Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * @description 改变图片信息
	 * @param iv
	 */
	private void updateImageInfo(ImageView iv){
		// Flips the tag and the image together, so the stored state and the icon stay in step.
		if((Boolean)iv.getTag()){
			iv.setTag(false);
			iv.setImageResource(R.drawable.eipo_icon_bg_unselect);
		}else {
			iv.setTag(true);
			iv.setImageResource(R.drawable.eipo_icon_bg_select);
		}
	}

	/**
	 * Puts the stock info under STOCK_INFO, the key initData reads back.
	 */
	public static void intentMe(Context context, AFE_NewStockInfo newStockInfo){
		Intent intent = new Intent(context,AFE_EipoConfirmBookActivity.class);
		intent.putExtra("STOCK_INFO",newStockInfo);
		context.startActivity(intent);
	}

}
