/*
 * Shows the user's IPO subscriptions as list rows; tapping a row opens a small menu with a detail
 * action and a cancel action. getView binds one item per row. The shared currentItem field records
 * the single expanded row, and each tap on a row's main area rewrites it and refreshes the whole
 * list. The cancel action runs showCancelPopWin, which shows a confirmation dialog, then
 * execCancelEipoOrder, which sends the request on a background thread and reports the result in an
 * alert on the UI thread.
 */
package com.ixnelia.eipo.versionB.hgn.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_EipoMySubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.ayers.AYERS_BaseModel;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HGN_MySubscribeViewAdapter extends AYERS_MySubscribeViewAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Read directly by getCount and getItem, so setData must not be given null, or the next size()
	 * call throws.
	 */
	public ArrayList<AYERS_MySubscribeStockInfo> mData = new ArrayList<AYERS_MySubscribeStockInfo>();
	/**
	 * Overwritten on every bind, so it only holds the last row bound; the click listeners fetch
	 * their own item through getItem(position) instead.
	 */
	private AYERS_MySubscribeStockInfo stockInfo;
	
	/**
	 * Index of the one row whose menu is open, or -1 when every menu is closed.
	 */
	private int currentItem = -1;
	
	public HGN_MySubscribeViewAdapter(Context context, LayoutInflater inflater){
		super(context, inflater);
		this.context = context;
		this.inflater = inflater;
	}
	
	@Override
	public void setData(ArrayList<AYERS_MySubscribeStockInfo> mDataList){
		// The caller's list object itself is kept, not copied, so later edits to it appear after
		// the next refresh.
		this.mData = mDataList;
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
		// Ids are plain positions, so an id names a different item once the data changes.
		return position;
	}

	class ViewHolder{
		
		public LinearLayout stockMainLayout;
		public LinearLayout stockMenuLayout;
		
		public TextView tvStockName;
		public TextView tvStockCode;
		public TextView tvStockPrice;
		public TextView tvStockAmount;
		
		public View viewDetail;
		public View viewCancel;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// A null convertView means a fresh row must be inflated; otherwise a recycled row is
		// reused along with the holder stored in its tag.
		if (convertView == null) {
			
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.hgn_eipo_my_subscribe_item, parent, false);
			
			holder.stockMainLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_main_group);
			
			holder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_name);
			
			holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_code);
			holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_price);
			holder.tvStockAmount = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_amount);
			
			holder.stockMenuLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_menu_group);
			
			holder.viewDetail = convertView.findViewById(R.id.eipo_tv_mystock_area_detail);
			holder.viewCancel = convertView.findViewById(R.id.eipo_tv_mystock_area_change);
			
			// 将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		stockInfo = (AYERS_MySubscribeStockInfo) getItem(position);
		
		// The tag is rewritten on every bind, so a recycled row's click handler reads the position
		// it shows now.
		holder.stockMainLayout.setTag(Integer.valueOf(position));
		
		// Both branches are needed because rows are recycled; without the GONE branch, a reused
		// row would keep the open menu of the item it showed before.
		if(currentItem == position){
			holder.stockMenuLayout.setVisibility(View.VISIBLE);
		}else{
			holder.stockMenuLayout.setVisibility(View.GONE);
		}
		
		holder.tvStockName.setText(stockInfo.stockName);
		// The code gets a ".HK" suffix, so "00700" is shown as "00700.HK".
		holder.tvStockCode.setText(stockInfo.stockCode+".HK");
		holder.tvStockPrice.setText(stockInfo.price);
		holder.tvStockAmount.setText(stockInfo.number);
		
		// Listeners are replaced on each bind so that they capture this bind's position, not one
		// left over from a recycled row.
		holder.viewDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BrokerLogUtil.e("", "明细");
				// The detail activity class is chosen by the current broker key, and the row's
				// item travels in the "STOCK_INFO" extra.
				Intent intent = new Intent(context, AYERS_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
				AYERS_MySubscribeStockInfo stockInfo = (AYERS_MySubscribeStockInfo) getItem(position);
				intent.putExtra("STOCK_INFO", stockInfo);
				context.startActivity(intent);
			}
		});
		
		holder.viewCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BrokerLogUtil.e("", "撤销");
				AYERS_MySubscribeStockInfo mySubscribeStockInfo = (AYERS_MySubscribeStockInfo) getItem(position);
				showCancelPopWin(mySubscribeStockInfo);
			}
		});
		
		holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Example: if row 2's menu is open, tapping row 2 sets currentItem to -1 and
				// closes it, while tapping row 5 sets it to 5.
				int position = ((Integer)v.getTag()).intValue();
				
				if(position == currentItem){
					currentItem = -1;
				}else{
					currentItem = position;
				}
				
				// Every visible row is redrawn, so the row that was open collapses when another
				// opens.
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}

	//撤销申购 
	private void showCancelPopWin(final AYERS_MySubscribeStockInfo mySubscribeStockInfo){
		
		// Confirming dismisses the dialog and then starts the cancellation; cancelling only
		// dismisses it.
		final EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(context, context.getString(R.string.ayers_eipo_cancel_order_popwin_cancel_tip));
		cancelDialog.setOnClickOkListener(new EipoAlertDialog2.onClickDialogListener() {
			
			@Override
			public void comfirm() {
				cancelDialog.dismiss();
				execCancelEipoOrder(mySubscribeStockInfo);
			}

			@Override
			public void cancel() {
				cancelDialog.dismiss();
			}
		});
		cancelDialog.show();
	}
	
	//执行撤销申购
	private void execCancelEipoOrder(final AYERS_MySubscribeStockInfo mySubscribeStockInfo){
		
		// doInBackground runs on a pool thread and onPostExecute on the UI thread, where the
		// dialogs are shown. THREAD_POOL_EXECUTOR lets this task run alongside others instead of
		// waiting in the default serial queue.
		new AsyncTask<Void, Void, AYERS_BaseModel>() {
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			
			@Override
			protected AYERS_BaseModel doInBackground(Void... params) {
				// Request keys: CAC is the login id for the current broker, ID is the subscription
				// id, EC is the market code and PC is the stock code.
				Map<String, Object> dataMap = new HashMap<String, Object>();
				dataMap.put("CAC", BrokerRouteUtils.getLoginId(context, EipoConfig.currentBrokerKey));
				dataMap.put("ID", mySubscribeStockInfo.id);
				dataMap.put("EC", mySubscribeStockInfo.marketCode);
				dataMap.put("PC", mySubscribeStockInfo.stockCode);
				
				// This service call blocks, which is why it stays inside doInBackground and off
				// the UI thread.
				AYERS_BaseModel  mUpdateIpoData = AYERS_EipoDataService.getInstance().updateIpo(dataMap);
				
				return mUpdateIpoData;
			}
			
			@Override
			protected void onPostExecute(AYERS_BaseModel result) {
				super.onPostExecute(result);
				
				// A null response shows the failure text.
				if(result == null) {
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_fail), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							dialog.dismiss();
						}
					});
					dialog.setTitleVisiable(false);
					dialog.show();
					return;
				}
				
				//撤销申购成功
				if(result.result.equals("1")){
					
					// Reached when the result code is "1": the success text is shown without a
					// title, and OK only dismisses it.
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_success), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						
						@Override
						public void comfirm() {
							dialog.dismiss();
						}
					});
					dialog.setTitleVisiable(false);
					dialog.show();
					
				//撤销申购失败
				}else{
					
					// The default failure text is replaced by the server's errMsg only when that
					// message is non-empty; an empty errMsg keeps the default.
					String errorMsg = context.getString(R.string.ayers_eipo_cancel_order_result_fail);
					
					if(!TextUtils.isEmpty(result.errMsg))
						errorMsg = result.errMsg;
					
					final EipoAlertDialog dialog = new EipoAlertDialog(context, errorMsg, "");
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
}
