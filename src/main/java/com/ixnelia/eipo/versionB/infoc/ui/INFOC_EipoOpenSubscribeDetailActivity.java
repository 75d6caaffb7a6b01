/*
 * Shows the schedule and fees of one new stock offering on a read-only screen. onCreate sets the
 * layout, setView binds the TextViews and the title, and initData fills them from an
 * INFOC_NewStockInfo passed in the launching intent under "STOCK_INFO". Four of the views join a
 * date field and a time field with one space, so the start and end of public and margin
 * application share a date but may differ in time.
 */
package com.ixnelia.eipo.versionB.infoc.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.infoc.INFOC_NewStockInfo;

/**
 * function: Eipo.公开认购详情
 */
public class INFOC_EipoOpenSubscribeDetailActivity extends INFOC_EipoBaseActivity{
	
	public static final String TAG="INFOC_EipoOpenSubscribeDetailActivity";
	
	
	private TextView tvStockCode;   //新股代码
	private TextView tvStockName;   //新股名称
	private TextView tvDeductionDate;   //扣款日期
	private TextView tvRefundsDate;    //退款日期
	private TextView tvIpoInterest;    //公开认购利率
	private TextView tvCashCharge;    //现金认购费
	private TextView tvMarginCharge;    //保证金认购费
	private TextView tvBeginApplyDate;     //公开认购申请开始日期
	private TextView tvBeginMarginDate;  //保证金开始日期
	private TextView tvTradeDate;    //交易日期
	private TextView tvEndDate;   //公开认购结束日期
	private TextView tvMarginEndDate;  //保证金结束日期
	
	//公开认购新股详情
	private INFOC_NewStockInfo newStockInfo=new INFOC_NewStockInfo();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set before setView so that its findViewById calls can find the views of this layout.
		this.setContentView(R.layout.infoc_eipo_activity_opensubscribe_detail);
		
		setView();   //初始化界面上组件
		
		// Must follow setView, because initData writes into the fields setView assigns.
		initData();	//初始化界面数据
		
		BrokerLogUtil.e(TAG,"  onCreate ....");
	}
	
	
	
	/**
	 * 方法功能:初始化界面上组件
	 */
	private void setView(){
		setStatusBarDrawable();
		this.tvTitle.setText(this.getResources().getString(R.string.infoc_eipo_opensub_detail_activity_title));
		tvStockCode=(TextView)this.findViewById(R.id.tv_eipo_opensub_stock_code);
		tvStockName=(TextView)this.findViewById(R.id.tv_eipo_opensub_stock_name);
		tvDeductionDate=(TextView)this.findViewById(R.id.tv_eipo_opensub_deduction_date);
		tvRefundsDate=(TextView)this.findViewById(R.id.tv_eipo_opensub_refunds_date);
		tvIpoInterest=(TextView)this.findViewById(R.id.tv_eipo_opensub_apply_ipo_interest);
		tvCashCharge=(TextView)this.findViewById(R.id.tv_eipo_opensub_cash_charge);
		tvMarginCharge=(TextView)this.findViewById(R.id.tv_eipo_opensub_margin_charge);
		tvBeginApplyDate=(TextView)this.findViewById(R.id.tv_eipo_opensub_begin_apply_date);
		tvBeginMarginDate=(TextView)this.findViewById(R.id.tv_eipo_opensub_begin_margin_date);
		tvTradeDate=(TextView)this.findViewById(R.id.tv_eipo_opensub_trade_date);
		tvEndDate=(TextView)this.findViewById(R.id.tv_eipo_opensub_end_dat);
		tvMarginEndDate=(TextView)this.findViewById(R.id.tv_eipo_opensub_margin_end_date);
		
	}
	
	
	/**
	 * 方法功能:初始化界面数据
	 */
	private void initData(){
		// The launching intent must carry a serializable INFOC_NewStockInfo under "STOCK_INFO"; it
		// replaces the empty instance made by the field initializer.
		newStockInfo=(INFOC_NewStockInfo) this.getIntent().getSerializableExtra("STOCK_INFO");
		this.tvStockCode.setText(newStockInfo.stockCode);
		this.tvStockName.setText(newStockInfo.stockNameCN);
		// The deduction date view is filled from the allotmentDate field.
		this.tvDeductionDate.setText(newStockInfo.allotmentDate);
		this.tvRefundsDate.setText(newStockInfo.refundDate);
		this.tvIpoInterest.setText(newStockInfo.finIntRate);
		this.tvCashCharge.setText(newStockInfo.onlineHandlingFee);
		this.tvMarginCharge.setText(newStockInfo.finHandlingFee);
		// Both start views use onlineStartDate and differ only in the time part: onlineStartTime
		// for public application, finStartTime for margin. String concatenation writes a null part
		// as the text "null".
		this.tvBeginApplyDate.setText(newStockInfo.onlineStartDate+" "+newStockInfo.onlineStartTime);
		this.tvBeginMarginDate.setText(newStockInfo.onlineStartDate+" "+newStockInfo.finStartTime);
		this.tvTradeDate.setText(newStockInfo.listDate);
		// The end views mirror the start views: onlineEndDate joined with onlineEndTime or
		// finEndTime.
		this.tvEndDate.setText(newStockInfo.onlineEndDate+" "+newStockInfo.onlineEndTime);
		this.tvMarginEndDate.setText(newStockInfo.onlineEndDate+" "+newStockInfo.finEndTime);
	}
	
	
	
}
