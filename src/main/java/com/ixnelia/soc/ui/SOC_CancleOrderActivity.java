/*
 * Shows a confirmation screen for cancelling one pending order and sends the cancel request.
 * `intentMe` passes a `DelegationItem` under the extra "item". `initData` fills the read-only
 * fields from that item. Pressing the order button runs `execOrder`, which builds a keyed request
 * map from the item and the global login id. It hands that map to
 * `SOC_TradeDataService.handleOrder` off the UI thread, then reports the outcome by toast.
 * `onCreate` must call `setViews` before `setListeners` and `initData`, because both use the view
 * fields and the `loadingDialog` created there.
 */
package com.ixnelia.soc.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.DelegationItem;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.comm.util.TextStyledHelper;
import com.ixnelia.soc.model.SOC_OrderResult;
import com.ixnelia.soc.service.SOC_DataConverter;
import com.ixnelia.soc.service.SOC_TradeDataService;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.util.ButtonUtils;
import com.ixnelia.soc.tradebookmodule.util.JToast;
import com.ixnelia.soc.tradebookmodule.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class SOC_CancleOrderActivity extends SOC_TradeBaseActivity implements View.OnClickListener
{
	private TextView mTvAccountId;
	private TextView mTvStockCode;
	private TextView mTvStockName;
	private TextView mTvPrice;
	private TextView mTvNumber;
	private TextView mTvOrderType;
	private Button mBtOrder;
	private ImageButton mIbBack;
	private RelativeLayout mRlTopBar;
	private TextView mTopStatusBar;
	
	private SOC_TradeDataService mDataService;
	
	private DelegationItem mDelegationItem;
	
	private String mOrderTypeName;
	private HashMap<String, String> mPriceTypeMap;
	private LoadingDialog loadingDialog;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.soc_activity_cancle_confirm );
		// View lookups and the loading dialog must exist before listeners are attached or data is
		// shown.
		setViews();
		setListeners();
		initData();
		setStatusBarDrawable();
		//top状态栏自动换肤
		brokerChangeBGUtils.changeTitleBar(mTopStatusBar,mRlTopBar,mIbBack);
	}
	
	@Override
	public void onClick( View v )
	{
		int id = v.getId( );
		if ( id == R.id.bt_order )
		{
			// Rapid repeated taps on the same button are dropped, so one tap sends at most one
			// cancel request.
			if ( ButtonUtils.isFastDoubleClick( R.id.bt_order ) )
			{
				return;
			}
			execOrder( );
		}
		else if ( id == R.id.ib_back )
		{
			finish( );
			overridePendingTransition( R.anim.left_in, R.anim.right_out );
		}
	}
	
	private void execOrder( )
	{
		// The task runs on the shared thread pool rather than the default serial executor, so it
		// is not queued behind other AsyncTasks.
		new AsyncTask<Void, Void, SOC_OrderResult>( )
		{
			
			@Override
			protected void onPreExecute( )
			{
				if(!loadingDialog.isShowing()){
					loadingDialog.show();
				}
			}
			
			@Override
			protected SOC_OrderResult doInBackground( Void... params )
			{
				Map<String, Object> map = new HashMap<String, Object>( );
				Map<String, Object> resultMap = new HashMap<String, Object>( );
				// Every field except "OAT" and the empty "TPW" comes from the selected item or
				// from the global login id.
				map.put( "OAT", "3" );
				map.put("OID",mDelegationItem.editOrderId);
				map.put( "AID", SOC_TradeGlobal.tradeLoginId);
				map.put( "SC", mDelegationItem.stockCode);
				map.put("OS", mDelegationItem.orderType);
				map.put("OP",mDelegationItem.delegationPrice);
				map.put("OQ",mDelegationItem.mDelegationNumber);
				map.put("TPW","");
				map.put("OTP",mDelegationItem.priceType);
				// The item's market value is converted by `SOC_DataConverter` before sending.
				map.put("EC",SOC_DataConverter.marketCodeConvertForDownOrder(mDelegationItem.stockMarket));
				resultMap = mDataService.handleOrder(map );
				
				SOC_OrderResult orderResult = null;
				try{
					orderResult = new SOC_OrderResult( );
					// Concatenating with "" turns a missing "result" entry into the text "null",
					// which is not "1" and so takes the error path.
					orderResult.result = resultMap.get( "result" ) + "";
					if ( !orderResult.result.equals( "1" ) )
					{
						String errMsg = resultMap.get( "system_errInfo" ).toString();
						if(errMsg.contains(":")){
							// Only the text after the first colon is kept, e.g. "E01:Order not
							// found" becomes "Order not found". If "system_errInfo" is missing,
							// `toString` throws, the catch logs it, and `errMsg` stays unset.
							orderResult.errMsg = errMsg.substring( errMsg.indexOf(":")+1 );
						}else{
							orderResult.errMsg = errMsg;
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				return orderResult;
			}
			
			@Override
			protected void onPostExecute( SOC_OrderResult result )
			{
				// The dialog is dismissed before any branch, so every outcome hides it.
				loadingDialog.dismiss();
				if ( result == null )
				{
					JToast.toast( SOC_CancleOrderActivity.this, context.getResources().getString(R.string.soc_Cancellation_failed));
					finish();
					return;
				}
				
				// When the base-class check returns true, nothing further is shown here.
				if(handleDulplicateLogin(result.result)) return;
				
				// Success closes the screen; a reported failure keeps it open so the user can
				// retry, while a null result closes it.
				if ( result.result.equals( "1" ) )
				{
					JToast.toast( SOC_CancleOrderActivity.this, context.getResources().getString(R.string.soc_order_result_success));
					finish( );
				}
				else
				{
					if(result.errMsg != null && !result.errMsg.equals( "" )){
						JToast.toast( SOC_CancleOrderActivity.this, result.errMsg );
					}else{
						JToast.toast( SOC_CancleOrderActivity.this, context.getResources().getString(R.string.soc_Cancellation_failed));
					}
					
				}
			}
		}.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR );
	}
	
	@Override
	protected void onResume( )
	{
		super.onResume( );
	}
	
	private void setViews( )
	{
		mTvAccountId = ( TextView ) findViewById( R.id.tv_account_id );
		mTvStockCode = ( TextView ) findViewById( R.id.tv_stock_code );
		mTvStockName = ( TextView ) findViewById( R.id.tv_stock_name );
		mTvPrice = ( TextView ) findViewById( R.id.tv_price );
		mTvNumber = ( TextView ) findViewById( R.id.tv_number );
		mTvOrderType = ( TextView ) findViewById( R.id.tv_order_type );
		mBtOrder = ( Button ) findViewById( R.id.bt_order );
		mIbBack = ( ImageButton ) findViewById( R.id.ib_back );
		mRlTopBar = (RelativeLayout) findViewById(R.id.rl_title_bar);
		mTopStatusBar = (TextView) findViewById(R.id.tv_status_bar);
		loadingDialog = new LoadingDialog(this);
	}
	
	private void setListeners( )
	{
		mBtOrder.setOnClickListener( this );
		mIbBack.setOnClickListener( this );
	}
	
	private void initData( )
	{
		// This assumes the screen was opened through `intentMe`, so the extras hold a
		// `DelegationItem` under "item".
		mDelegationItem = ( DelegationItem ) getIntent( ).getExtras( ).getSerializable( "item" );
		mDataService = SOC_TradeDataService.getInstance( );
		mTvAccountId.setText( SOC_TradeGlobal.tradeLoginId );
		mTvStockCode.setText( mDelegationItem.stockCode );
		mTvStockName.setText( mDelegationItem.stockName );
		mTvPrice.setText( mDelegationItem.delegationPrice );
		//撤单张数 = 委托数量-成交数量
		mTvNumber.setText( TextStyledHelper.formatIntegerWithComma(Integer.parseInt(StringHelper.sub(mDelegationItem.mDelegationNumber,mDelegationItem.mTradeNumber))) );
		String orderType = "";
		// Order type "1" shows buy, "2" shows sell, and any other value leaves the label empty.
		if(mDelegationItem.orderType.equals("1")) {
			orderType = getString(R.string.soc_buy);
		}else if(mDelegationItem.orderType.equals("2")){
			orderType = getString(R.string.soc_sell);
		}
		mTvOrderType.setText( orderType );
	}
	
	/**
	 * Starts this screen with the given order item and a bottom-in animation.
	 */
	public static void intentMe( Activity context, DelegationItem bean )
	{
		Intent intent = new Intent( context, SOC_CancleOrderActivity.class );
		intent.putExtra( "item", bean );
		context.startActivity( intent );
		context.overridePendingTransition( R.anim.bottom_in, R.anim.alpha_1_0 );
	}
}
