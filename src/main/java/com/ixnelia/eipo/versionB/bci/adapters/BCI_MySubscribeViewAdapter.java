/*
 * Shows a user's IPO subscriptions as list rows, each of which can expand to an action menu with
 * detail, modify and cancel entries. getView binds a row from mData, and tapping a row's main
 * layout toggles currentItem, which decides after notifyDataSetChanged the single row whose menu
 * is visible. Modify and cancel are refused for FINANCING subscriptions, and modify is also
 * refused for Cancelled ones. Cancel asks for confirmation, sends a request built from the item on
 * a background AsyncTask, shows the outcome in a dialog and, on success, calls cancelListener once
 * the user closes it.
 */
package com.ixnelia.eipo.versionB.bci.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.language.LanguageUtil;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.bci.utils.BCI_EipoMySubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.ixnelia.eipo.versionB.iasia.adapters.IASIA_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_EipoDataService;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_ResHelper;
import com.fennoto.basebrokers.utils.BrokerChangeCouplingUtils;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_RequestResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的认购  listview自定义Adapter
 */
public class BCI_MySubscribeViewAdapter extends IASIA_MySubscribeViewAdapter {
	
    /**
     * Kept here because getView inflates every new row with it; the superclass also receives it.
     */
    private LayoutInflater inflater;
    /**
     * Backs getCount, getItem and every row; setData replaces the whole list rather than copying
     * into it.
     */
    public ArrayList<IASIA_MySubscribeStockInfo> mData = new ArrayList<IASIA_MySubscribeStockInfo>();
    /**
     * Overwritten on each getView call, so it only holds the row bound last; the click handlers
     * re-read their item by position instead of using it.
     */
    private IASIA_MySubscribeStockInfo stockInfo;
    private Context context;
    /**
     * Position of the row whose action menu is open, or -1 when no menu is open; holding one value
     * keeps at most one menu open at a time.
     */
    private int currentItem = -1;
    
    public BCI_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
    	super(context,  inflater);
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * Resetting currentItem to -1 stops an open menu from reappearing on whatever row takes the
     * same position in the new list.
     */
    @Override
    public void setData(ArrayList<IASIA_MySubscribeStockInfo> data) {
        this.mData = data;
        currentItem = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
    	return mData.get(position);
    	}

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when the list has no view to recycle; attachToRoot is false
        // because the list attaches the view itself.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.iasia_eipo_my_subscribe_item, parent, false);
            holder.stockMainLayout = (LinearLayout)convertView.findViewById(R.id.eipo_mystock_main_group);
            holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvApplyDay = (TextView) convertView.findViewById(R.id.eipo_tv_apply_day);  //认购日期
            holder.tvStockType = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_type);
            holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_price);
            holder.tvStockAmount = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_amount);
            holder.tvStockStatus = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_status);
            holder.stockMenuLayout = (LinearLayout)convertView.findViewById(R.id.eipo_mystock_menu_group);
            holder.viewDetail = convertView.findViewById(R.id.eipo_tv_mystock_area_detail);
            holder.viewEdit = convertView.findViewById(R.id.eipo_tv_mystock_area_edit);
            holder.viewCancel = convertView.findViewById(R.id.eipo_tv_mystock_area_change);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        stockInfo = (IASIA_MySubscribeStockInfo)getItem(position);
        // The position is stored on the layout so the toggle listener reads it from the clicked
        // view when the tap happens.
        holder.stockMainLayout.setTag(position);
        // Visibility is set on every bind because a recycled view may still show the menu from the
        // row it last displayed.
        if(currentItem == position){
        	holder.stockMenuLayout.setVisibility(View.VISIBLE);
        }else{
        	holder.stockMenuLayout.setVisibility(View.GONE);
        }
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK"); //股票编号
        holder.tvApplyDay.setText(stockInfo.subscribeDate);  //认购日期
        //认购方式
        if("FINANCING".equals(stockInfo.subscribeType)){
        	holder.tvStockType.setText(context.getResources().getString(R.string.iasia_eipo_apply_type_margin_2));
        }else if("CASH".equals(stockInfo.subscribeType)){
        	holder.tvStockType.setText(context.getResources().getString(R.string.iasia_eipo_apply_type_cash_2));
        }else{
        	holder.tvStockType.setText(stockInfo.subscribeType);
        }
        //认购金额
        holder.tvStockPrice.setText( StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.totalCash, 0.00), 2));
        holder.tvStockAmount.setText( StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.subscribeAmount, 0.00),2)); //认购股数
        // The status map is rebuilt from the resource array on every bind and looked up by
        // subscribeStatus.
        String status = IASIA_ResHelper.getEipoStatusMap(this.context, R.array.iasia_eipo_status).get(stockInfo.subscribeStatus);
        holder.tvStockStatus.setText(status);  //状态
        
        //点击明细
        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
    		@Override public void onClick(View view) {
    			BrokerLogUtil.e("","明细");
    			// The detail screen class is chosen from the current broker key, and the item is
    			// fetched again by the position this listener captured.
    			Intent intent = new Intent(context, BCI_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
    			intent.putExtra("STOCK_INFO", (IASIA_MySubscribeStockInfo)getItem(position));
    			context.startActivity(intent);
    		}
    	 });
        
        //改单
        holder.viewEdit.setOnClickListener(new View.OnClickListener() {
    		@Override public void onClick(View view) {
    			BrokerLogUtil.e("","改单");
    			IASIA_MySubscribeStockInfo item = (IASIA_MySubscribeStockInfo)getItem(position);
    			// Margin subscriptions cannot be modified here, so only an error dialog is shown.
    			if(item.subscribeType.equals("FINANCING")){//孖展
    				showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_update_finanling));
    			}else{
    				//非 CANCELLED 状态才能改单
    				if(item.subscribeStatus.equals("Cancelled")){
    					showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_update_cancelled));
    					return;
    				}
	    			Intent intent = new Intent(context, IASIA_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
	    			intent.putExtra("MY_SUB_STOCK_INFO", item);
	    			intent.putExtra("IS_MODIFY", true);
	    			((Activity) context).startActivityForResult(intent, 0);
    			}
    		}
    	 });
        
        
        //点击撤销
        holder.viewCancel.setOnClickListener(new View.OnClickListener() {
    		@Override public void onClick(View view) {
    			BrokerLogUtil.e("","撤销");
    			IASIA_MySubscribeStockInfo item = (IASIA_MySubscribeStockInfo)getItem(position);
    			// Margin subscriptions cannot be cancelled either; every other type goes on to a
    			// confirmation dialog.
    			if(item.subscribeType.equals("FINANCING")){//孖展
    				showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_delete_finanling));
    			}else{
    				showCancelPopWin(item);
    			}
    		}
    	 });
        
        holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
    		@Override public void onClick(View view) {
    			// Tapping the open row closes it, and tapping another row moves the menu there:
    			// with currentItem 2, a tap on row 2 gives -1 and a tap on row 5 gives 5.
    			int tag = (Integer)view.getTag();
    			if(tag == currentItem){
    				currentItem = -1;
    			}else{
    				currentItem = tag;
    			}
    			notifyDataSetChanged();
    		}
    	 });
        return convertView;
    }
    
    /**
     * 错误提示弹框
     */
    private void showErrorDialog(String msg){
    	// Shows a title-less message dialog whose OK button only dismisses it.
    	final EipoAlertDialog warnDialog = new EipoAlertDialog(context, msg, "");
    	warnDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
			@Override
			public void comfirm() {
				warnDialog.dismiss();
			}
		});
    	warnDialog.setTitleVisiable(false);
    	warnDialog.show();
    }
    
    /**
     * 撤单确认弹框
     */
    private void showCancelPopWin(final IASIA_MySubscribeStockInfo mySubscribeStockInfo){
    	// The prompt is the cancel tip text followed by the stock code; confirming dismisses the
    	// dialog before starting the request.
    	final EipoAlertDialog2 dialog = new EipoAlertDialog2(context, context.getString(R.string.iasia_eipo_cancel_order_popwin_cancel_tip) + mySubscribeStockInfo.stockCode);
    	dialog.setOnClickOkListener(new EipoAlertDialog2.onClickDialogListener() {
			@Override
			public void comfirm() {
				dialog.dismiss();
				execCancelEipoOrder(mySubscribeStockInfo);
			}

			@Override
			public void cancel() {
				dialog.dismiss();
			}
		});
    	dialog.show();
    }
    
    /**
     * 执行撤单，异步任务
     */
    private void execCancelEipoOrder(final IASIA_MySubscribeStockInfo mySubscribeStockInfo){
    	// Runs the cancellation request off the main thread and shows its result in a dialog on
    	// the main thread.
    	new AsyncTask<Void, Void, IASIA_RequestResult>() {
    		@Override
    		protected void onPreExecute() {
    			super.onPreExecute();
    		}

    		@Override
    		protected IASIA_RequestResult doInBackground(Void... params) {
    			Map<String, String> paramsMap = new HashMap<String, String>();
    			paramsMap.put("stock_code", mySubscribeStockInfo.stockCode);
    			paramsMap.put("subscribe_amount", mySubscribeStockInfo.subscribeAmount);
    			// The hand_fee parameter is filled from subscribePrice.
    			paramsMap.put("hand_fee", mySubscribeStockInfo.subscribePrice);
    			// A zero or unparsable finan_money is sent as "0.00", so "0" becomes "0.00", while
    			// "5000" is sent as it stands.
    			if(NumberUtil.getDouble(mySubscribeStockInfo.finan_money, 0.0) != 0){
    				paramsMap.put("financing_amount", mySubscribeStockInfo.finan_money);
    			}else{
    				paramsMap.put("financing_amount", "0.00");
    			}
    			// The same rule applies to the percentage, with "0" sent in place of a zero value.
    			if(NumberUtil.getDouble(mySubscribeStockInfo.finan_percent, 0.0) != 0){
    				paramsMap.put("financing_proportion", mySubscribeStockInfo.finan_percent);
    			}else{
    				paramsMap.put("financing_proportion", "0");
    			}

    			// Any type other than CASH, not only FINANCING, is sent as "1".
    			if("CASH".equals(mySubscribeStockInfo.subscribeType)){
    				paramsMap.put("subscribe_type", "2");
    			}else{//FINANCING
    				paramsMap.put("subscribe_type", "1");
    			}
    			paramsMap.put("subscribe_number", mySubscribeStockInfo.orderId);
    			// The cancellation goes through the same updateIpo call, marked with operation
    			// type "D".
    			paramsMap.put("operation_type", "D");
    			// The call runs on the background thread; its result, or null, is handed to
    			// onPostExecute.
    			return IASIA_EipoDataService.getInstance().updateIpo(paramsMap);
    		}

    		@Override
    		protected void onPostExecute(IASIA_RequestResult result) {
    			super.onPostExecute(result);
    			// A null response shows the failure text.
    			if(result == null){
    			    showErrorDialog(context.getString(R.string.iasia_eipo_cancel_order_result_fail));
    				return;
    			}
    			// The response is a success only when responseResult is "Y"; cancelListener fires
    			// only after the user confirms the success dialog.
    			if(result.responseResult.equals("Y")){
    				final EipoAlertDialog dialog  = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_cancel_order_result_success), "");
    				dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							dialog.dismiss();
							if(cancelListener != null){
								cancelListener.cancelFinish();
							}
						}
					});
    				dialog.setTitleVisiable(false);
    				dialog.show();
    			}else{
    				String msg = "";
    				// The server's traditional-Chinese message is preferred, and the generic
    				// failure string is used only when it is empty.
    				if(!TextUtils.isEmpty(result.errMsg_TW)){
    					msg = result.errMsg_TW;
    				}else{
    					msg = context.getString(R.string.iasia_eipo_cancel_order_result_fail);
    				}
    				// When the language type is 2, the message is converted with tradition2Simple
    				// before it is shown.
    				if(LanguageUtil.getInstance().getLanguageType() == 2){
    					msg = BrokerChangeCouplingUtils.tradition2Simple(msg);
    				}
    				final EipoAlertDialog dialog  = new EipoAlertDialog(context, msg, "");
    				dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							dialog.dismiss();
						}
					});
    				dialog.setTitleVisiable(false);
    				dialog.show();
    			}
    		}
    	}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Holds the row's looked-up views as the convertView tag, so a recycled row skips the
     * findViewById calls.
     */
    class ViewHolder{
        public TextView tvStockCode; //股票编号
        public TextView tvApplyDay; //认购日期
        public TextView tvStockType; //认购方式
        public TextView tvStockPrice; //认购金额
        public TextView tvStockAmount; //认购股数
        public TextView tvStockStatus; //状态
        
        public LinearLayout stockMainLayout;
        public LinearLayout stockMenuLayout;
        
        public View viewDetail;
        public View viewEdit;
        public View viewCancel;
    }
    
}
