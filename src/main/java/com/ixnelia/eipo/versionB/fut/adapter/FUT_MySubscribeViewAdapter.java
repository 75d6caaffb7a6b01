/*
 * Lists the user's IPO subscriptions, where tapping a row expands a menu with detail and cancel
 * actions. At most one row is expanded at a time; this is tracked by currentItem, which is reset
 * whenever setData replaces the list. The detail action opens FUT_EipoMySubscribeDetailActivity
 * with the row's item under "STOCK_INFO". The cancel action asks for confirmation, sends the
 * request through AYERS_EipoDataService.updateIpo on a background thread, and reports the outcome
 * in a dialog, calling the inherited updateListener once a success is acknowledged.
 */
package com.ixnelia.eipo.versionB.fut.adapter;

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
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.ixnelia.eipo.versionB.fut.ui.FUT_EipoMySubscribeDetailActivity;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.ayers.AYERS_BaseModel;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 快接--我的申购adapter
 */
public class FUT_MySubscribeViewAdapter extends AYERS_MySubscribeViewAdapter {
	/**
	 * Overwritten on every getView call, so it only describes the row currently being bound; the
	 * click handlers re-read their item by position instead.
	 */
	private AYERS_MySubscribeStockInfo stockInfo; //申购股票信息
	/**
	 * -1 means no row has its menu expanded; otherwise the value is the position of the expanded
	 * row.
	 */
	private int currentItem=-1; //当前选择的item
	private Context context;
	private LayoutInflater inflater;

	public FUT_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
		super(context, inflater);
		this.context = context;
		this.inflater = inflater;
	}

	@Override
	public void setData(ArrayList<AYERS_MySubscribeStockInfo> mData) {
		// Resetting currentItem collapses any open menu, since a stored position would otherwise
		// expand whatever item now sits at that index in the new list.
		this.mData = mData;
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
		View view = convertView;
		ViewHolder holder;
		
		// A recycled row keeps its ViewHolder in its tag, so findViewById runs only when a new row
		// is inflated.
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.ayers_eipo_my_subscribe_item, parent, false);
			holder.stockMainLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_main_group);
			holder.tvStockName = (TextView) view.findViewById(R.id.eipo_tv_mystock_name);
			holder.tvStockCode = (TextView) view.findViewById(R.id.eipo_tv_mystock_code);
			holder.tvStockPrice = (TextView) view.findViewById(R.id.eipo_tv_mystock_price);
			holder.tvStockAmount = (TextView) view.findViewById(R.id.eipo_tv_mystock_amount);
			holder.stockMenuLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_menu_group);
			holder.viewDetail = view.findViewById(R.id.eipo_tv_mystock_area_detail);
			holder.viewCancel = view.findViewById(R.id.eipo_tv_mystock_area_change);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		stockInfo = (AYERS_MySubscribeStockInfo) getItem(position);
		// The position is stored on the row's main layout so its click handler can read which row
		// was tapped.
		holder.stockMainLayout.setTag(position);
		
		// Because rows are recycled, visibility is set in both branches; otherwise a reused view
		// could keep the menu that was open at another position.
		if (currentItem == position) {
			holder.stockMenuLayout.setVisibility(View.VISIBLE);
		} else {
			holder.stockMenuLayout.setVisibility(View.GONE);
		}
		
		holder.tvStockName.setText(stockInfo.stockName);
		holder.tvStockCode.setText(stockInfo.stockCode+".HK");
		holder.tvStockPrice.setText(stockInfo.price);
		
		holder.tvStockAmount.setText(stockInfo.number);
		
		// Listeners are replaced on each bind and capture the final position, fetching the item at
		// click time.
		holder.viewDetail.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				BrokerLogUtil.e("", "明细");
				Intent intent = new Intent(context,FUT_EipoMySubscribeDetailActivity.class);
		    	intent.putExtra("STOCK_INFO", (AYERS_MySubscribeStockInfo)getItem(position));
		    	context.startActivity(intent);
			}
		});
		holder.viewCancel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				BrokerLogUtil.e("", "撤销");
				AYERS_MySubscribeStockInfo mySubscribeStockInfo = (AYERS_MySubscribeStockInfo) FUT_MySubscribeViewAdapter.this.getItem(position);
				showCancelPopWin(mySubscribeStockInfo);
			}
		});
		
		holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				// Tapping the expanded row again collapses it (currentItem back to -1), while
				// tapping another row moves the expansion there. For example, with row 2 open, a
				// tap on row 5 sets currentItem to 5. notifyDataSetChanged then rebinds the
				// visible rows so only one menu stays shown.
				int item = (Integer)view.getTag();
				
				if (item == currentItem) {
					currentItem = -1;
				}else {
					currentItem = item;
				}
				FUT_MySubscribeViewAdapter.this.notifyDataSetChanged();
			}
		});
		
		
		return view;
	}
	
	/**
	 * 显示撤销提示框
	 */
	private void showCancelPopWin(final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {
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
	
	/**
	 * 执行撤销新股的动作
	 * 
	 * @param model 股票信息
	 */
	private void execCancelEipoOrder(final AYERS_MySubscribeStockInfo model) {
		// Runs on THREAD_POOL_EXECUTOR so the updateIpo call in doInBackground stays off the main
		// thread, while onPostExecute shows its dialogs back on the main thread.
		new AsyncTask<Void, Void, AYERS_BaseModel>(){				
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}
			
			@Override
			protected AYERS_BaseModel doInBackground(Void... arg0) {
				Map<String, Object> queryParam = new HashMap<String, Object>();
				//CAC:卡号,ID:订单ID,EC:上市地,PC:代码
				queryParam.put("CAC", BrokerRouteUtils.getLoginId(context, EipoConfig.currentBrokerKey));
				queryParam.put("ID", model.id);
				queryParam.put("EC", model.marketCode);
				queryParam.put("PC", model.stockCode);
				
				AYERS_EipoDataService dataService = AYERS_EipoDataService.getInstance();
				return dataService.updateIpo(queryParam);
			}
			
			@Override
			protected void onPostExecute(AYERS_BaseModel result) {
				super.onPostExecute(result);
				// A null response shows the failure text.
				if (result == null) {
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
				
				// Only a result of exactly "1" counts as success; any other value takes the
				// failure branch.
				if (result.result.equals("1")) { //成功
					final EipoAlertDialog dialog = new EipoAlertDialog(context, 
							context.getString(R.string.ayers_eipo_cancel_order_result_success), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {							
						@Override
						public void comfirm() {
							dialog.dismiss();
							// The list is refreshed only after the user acknowledges the success
							// dialog, and only if a listener was set.
							if (updateListener != null) { //更新界面
								updateListener.onUpdate();
							}
						}
					});
					dialog.setTitleVisiable(false);
					dialog.show();
					
				} else { //失败
					String resultMsg;
					// The server's errMsg is preferred; when it is empty, the generic failure text
					// is shown.
					if (!TextUtils.isEmpty(result.errMsg)) {
						resultMsg = result.errMsg;
					} else {
						resultMsg = context.getString(R.string.ayers_eipo_cancel_order_result_fail);
					}
					
					final EipoAlertDialog dialog = new EipoAlertDialog(context, resultMsg, "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {							
						@Override
						public void comfirm() {
							dialog.dismiss();
						}
					});
					dialog.setTitleVisiable(false);
					dialog.show();
				}
			};
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Caches the row's child views so getView can rebind a recycled row without searching the
	 * layout again.
	 */
	class ViewHolder {
		public LinearLayout stockMainLayout;
		public TextView tvStockName;
		public TextView tvStockCode;
		public TextView tvStockPrice;
		public TextView tvStockAmount;
		public LinearLayout stockMenuLayout;
		public View viewDetail;
		public View viewCancel;
		
	}
}
