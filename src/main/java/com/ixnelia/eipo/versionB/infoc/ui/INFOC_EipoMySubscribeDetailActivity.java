/*
 * Shows the details of one subscription order on a read-only screen. onCreate sets the layout,
 * then setView looks up each TextView and sets the title, then initData reads an
 * INFOC_MySubscribeStockInfo from the launching intent under the key "STOCK_INFO" and copies its
 * fields into those views. Most fields are shown as they arrive. The amount to pay is combined
 * from two fields. The status code is turned into display text through a lookup that
 * INFOC_ResHelper builds from the R.array.infoc_eipo_status string array.
 */
package com.ixnelia.eipo.versionB.infoc.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.infoc.utils.INFOC_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.infoc.INFOC_MySubscribeStockInfo;

import java.util.HashMap;

/**
 * function: Eipo.我的认购详情
 */
public class INFOC_EipoMySubscribeDetailActivity extends INFOC_EipoBaseActivity{
	
	public static final String TAG="INFOC_EipoMySubscribeDetailActivity";
	
	
	private TextView tvOrderId;  //申请编号
	private TextView tvStockCode;  //新股代码
	private TextView tvStockName;  //新股名称
	private TextView tvApplyType;  //申请类型
	private TextView tvApplyNum;  //申请数量
	private TextView tvApplyAllCash;  //申请金额
	private TextView tvMarginRate;  //融资比例
	private TextView tvNeedPayCash;  //需付金额
	private TextView tvMarginInterest;  //融资利息
	private TextView tvAllotmentDate;   //配发日期
	private TextView tvWinningNum;   //中签数量
	private TextView tvRefundAmt;   //退款金额
	private TextView tvApplyCharge;  //申请费用
	private TextView tvApplyStatus;  //申请状态
	private TextView tvApplyDateTime;  //申请时间
	
	
	//认购订单所对应的新股信息
	private INFOC_MySubscribeStockInfo mySubscribeStockInfo=new INFOC_MySubscribeStockInfo();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before setView runs, because findViewById only finds views in the
		// content view already set.
		this.setContentView(R.layout.infoc_eipo_activity_mysubscribe_detail);
		
		setView();   //初始化界面上组件
		
		// initData writes into the fields that setView assigns, so these two calls must stay in
		// this order.
		initData();	//初始化界面数据
		
		BrokerLogUtil.e(TAG,"  onCreate ....");
	}
	
	
	
	/**
	 * 方法功能:初始化界面上组件
	 */
	private void setView(){
		setStatusBarDrawable();
		// tvTitle and setStatusBarDrawable come from INFOC_EipoBaseActivity; the title comes from
		// a string resource, not from the intent.
		this.tvTitle.setText(this.getResources().getString(R.string.infoc_eipo_mysub_detail_activity_title));
		tvOrderId=(TextView) this.findViewById(R.id.tv_eipo_mysub_apply_id);
		tvStockCode=(TextView)this.findViewById(R.id.tv_eipo_mysub_stock_code);
		tvStockName=(TextView)this.findViewById(R.id.tv_eipo_mysub_stock_name);
		tvApplyType=(TextView)this.findViewById(R.id.tv_eipo_mysub_apply_type);
		tvApplyNum=(TextView)this.findViewById(R.id.tv_eipo_mysub_apply_num);
		tvApplyAllCash=(TextView)this.findViewById(R.id.tv_eipo_mysub_apply_all_cash);
		tvMarginRate=(TextView)this.findViewById(R.id.tv_eipo_mysub_apply_margin_rate);
		tvNeedPayCash=(TextView)this.findViewById(R.id.tv_eipo_mysub_apply_need_pay_cash);
		tvMarginInterest=(TextView)this.findViewById(R.id.tv_eipo_mysub_apply_margin_interest);
		tvAllotmentDate=(TextView)this.findViewById(R.id.tv_eipo_mysub_apply_allotment_date);
		tvWinningNum=(TextView)this.findViewById(R.id.tv_eipo_mysub_apply_wining_num);
		tvRefundAmt=(TextView)this.findViewById(R.id.tv_eipo_mysub_apply_refund_amt);
		tvApplyCharge=(TextView)this.findViewById(R.id.tv_eipo_mysub_apply_charge);
		tvApplyStatus=(TextView)this.findViewById(R.id.tv_eipo_mysub_apply_status);
		tvApplyDateTime=(TextView)this.findViewById(R.id.tv_eipo_mysub_apply_date_time);
		
	}
	
	
	/**
	 * 方法功能:初始化界面数据
	 */
	private void initData(){
		// The caller must put a serializable INFOC_MySubscribeStockInfo in the intent under
		// "STOCK_INFO". It replaces the empty object from the field initializer, and every line
		// below reads from it.
		mySubscribeStockInfo=(INFOC_MySubscribeStockInfo) this.getIntent().getSerializableExtra("STOCK_INFO");
		this.tvStockCode.setText(this.mySubscribeStockInfo.stockCode);
		this.tvStockName.setText(this.mySubscribeStockInfo.stockNameCN);
		this.tvOrderId.setText(mySubscribeStockInfo.refNo);
		
		// Only the exact string "true" selects the margin label; "false", any other value or a
		// null finInd shows the cash label, since equals is called on the literal.
		if ("true".equals(mySubscribeStockInfo.finInd)) {
			this.tvApplyType.setText(R.string.infoc_eipo_apply_type_margin_2);
		} else {
			this.tvApplyType.setText(R.string.infoc_eipo_apply_type_cash_2);
		}
		this.tvApplyNum.setText(mySubscribeStockInfo.appQty);
		this.tvApplyAllCash.setText(mySubscribeStockInfo.appAmount);
		this.tvMarginRate.setText(mySubscribeStockInfo.finRatio);
		// The amount to pay is not read from one field: StringHelper.add combines depositAmount
		// with handlingFee, both kept as strings.
		String needPay=StringHelper.add(mySubscribeStockInfo.depositAmount, mySubscribeStockInfo.handlingFee);
		this.tvNeedPayCash.setText(needPay);
		this.tvMarginInterest.setText(mySubscribeStockInfo.finIntRate);
		this.tvAllotmentDate.setText(mySubscribeStockInfo.allotmentDate);
		this.tvWinningNum.setText(mySubscribeStockInfo.allotedQty);
		this.tvRefundAmt.setText(mySubscribeStockInfo.refundAmt);
		this.tvApplyCharge.setText(mySubscribeStockInfo.handlingFee);
		
		//申请状态映射数组信息
		HashMap<String, String> eipoStatusHashMap=INFOC_ResHelper.getEipoStatusMap(context,R.array.infoc_eipo_status);
		// The map is rebuilt from the string array each time this screen is created; a status code
		// with no entry in the array gets null from this lookup.
		String statusStr=eipoStatusHashMap.get(mySubscribeStockInfo.status);
		this.tvApplyStatus.setText(statusStr);
		
		this.tvApplyDateTime.setText(mySubscribeStockInfo.inputTime);
	}
	
	
	
}
