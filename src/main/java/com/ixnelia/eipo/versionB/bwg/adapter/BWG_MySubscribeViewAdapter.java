/*
 * Lists the user's subscription records, showing the name, the code with ".HK", the price and the
 * share count in each row. Tapping a row opens its action menu, and currentItem makes sure only
 * one menu is open at a time. Detail starts AYERS_EipoMySubscribeDetailActivity with the record.
 * Cancel asks for confirmation, then sends updateIpo on a background thread and shows the result
 * in a dialog. Click listeners are attached once per inflated row and read the position from view
 * tags that getView resets on every bind, because recycled rows serve different positions.
 */
package com.ixnelia.eipo.versionB.bwg.adapter;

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
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoMySubscribeDetailActivity;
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

public class BWG_MySubscribeViewAdapter extends AYERS_MySubscribeViewAdapter {
	/**
	 * Holds only the record bound by the latest getView call and is used as scratch within that
	 * call.
	 */
	private AYERS_MySubscribeStockInfo stockInfo;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The position whose menu is expanded, or -1 when every menu is closed.
	 */
	private int currentItem = -1;//当前选中的item

	public BWG_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
		super(context, inflater);
		this.context = context;
		this.inflater = inflater;
	}

	@Override
	public void setData(ArrayList<AYERS_MySubscribeStockInfo> data) {
		this.mData = data;
		// Closes any open menu so that it does not reappear at the same index in the new list.
		currentItem = -1;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// setData must supply a non-null list before the list view asks for the count.
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids do not stay stable when the data changes.
		return position;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		// A fresh row gets its holder and listeners here. A recycled row reuses both through the
		// tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.ayers_eipo_my_subscribe_item, viewGroup, false);
			viewHolder.stockMainLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_main_group);
			viewHolder.tvStockName = (TextView) view.findViewById(R.id.eipo_tv_mystock_name);
			viewHolder.tvStockCode = (TextView) view.findViewById(R.id.eipo_tv_mystock_code);
			viewHolder.tvStockPrice = (TextView) view.findViewById(R.id.eipo_tv_mystock_price);
			viewHolder.tvStockAmount = (TextView) view.findViewById(R.id.eipo_tv_mystock_amount);
			viewHolder.stockMenuLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_menu_group);
			viewHolder.viewDetail = view.findViewById(R.id.eipo_tv_mystock_area_detail);
			viewHolder.viewCancel = view.findViewById(R.id.eipo_tv_mystock_area_change);
			
			view.setTag(viewHolder);
			
			viewHolder.viewDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					BrokerLogUtil.e("", "明细");
					// The tag holds the Integer position written in getView, not the position this
					// row had when it was inflated.
					int position = (Integer) view.getTag();
					Intent intent = new Intent(context, AYERS_EipoMySubscribeDetailActivity.class);
					intent.putExtra("STOCK_INFO", (AYERS_MySubscribeStockInfo) getItem(position));
					context.startActivity(intent);
				}
			});
			viewHolder.viewCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					BrokerLogUtil.e("", "撤销");
					int position = (Integer) view.getTag();
					final AYERS_MySubscribeStockInfo mySubscribeStockInfo = (AYERS_MySubscribeStockInfo) getItem(position);
					showCancelPopWin(mySubscribeStockInfo);
				}
			});
			
			// toggles the menu of the tapped item
			viewHolder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// This local variable shadows the field, so the qualified name is used to
					// reach the adapter's state. Tapping the open row sets the field to -1, and
					// tapping another row moves the menu there. The redraw then applies the
					// visibility.
					int currentItem = (Integer)view.getTag();
					if(currentItem == BWG_MySubscribeViewAdapter.this.currentItem){
						BWG_MySubscribeViewAdapter.this.currentItem = -1;
					}else{
						BWG_MySubscribeViewAdapter.this.currentItem = currentItem;
					}
					notifyDataSetChanged();
				}
			});
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		
		stockInfo = (AYERS_MySubscribeStockInfo) getItem(i);
		
		// The tags are refreshed on every bind so that the listeners of a recycled row act on the
		// record now shown.
		viewHolder.stockMainLayout.setTag(i);
		viewHolder.viewDetail.setTag(i);
		viewHolder.viewCancel.setTag(i);
		// For example, with currentItem 2 only row 2 shows its menu, and every other row hides it
		// with GONE so it takes no space.
		if(currentItem == i){
			viewHolder.stockMenuLayout.setVisibility(View.VISIBLE);
		}else{
			viewHolder.stockMenuLayout.setVisibility(View.GONE);
		}
		
		viewHolder.tvStockName.setText(stockInfo.stockName);
		viewHolder.tvStockCode.setText(stockInfo.stockCode+".HK");
		viewHolder.tvStockPrice.setText(stockInfo.price);
		viewHolder.tvStockAmount.setText(stockInfo.number);
		
		return view;
	}

	/**
	 * Confirm dismisses the dialog and then starts the cancel request. Cancel only dismisses it.
	 */
	private void showCancelPopWin(final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {
		final EipoAlertDialog2 dialog =  new EipoAlertDialog2(context,context.getString(R.string.ayers_eipo_cancel_order_popwin_cancel_tip));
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
	 * Runs on THREAD_POOL_EXECUTOR, so it does not queue behind other AsyncTasks on the default
	 * serial executor. The request carries the login id for the current broker key together with
	 * the record's id, market code and stock code.
	 */
	private void execCancelEipoOrder(final AYERS_MySubscribeStockInfo mySubscribeStockInfo){
		new AsyncTask<Void, Void, AYERS_BaseModel>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected AYERS_BaseModel doInBackground(Void... params) {
				Map<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.put("CAC", BrokerRouteUtils.getLoginId(context, EipoConfig.currentBrokerKey));
				paramsMap.put("ID", mySubscribeStockInfo.id);
				paramsMap.put("EC", mySubscribeStockInfo.marketCode);
				paramsMap.put("PC", mySubscribeStockInfo.stockCode);
				// This runs off the main thread. The returned model is handed to onPostExecute on
				// the main thread.
				return AYERS_EipoDataService.getInstance().updateIpo(paramsMap);
			}

			@Override
			protected void onPostExecute(AYERS_BaseModel mainbaseModel) {
				super.onPostExecute(mainbaseModel);
				// A null response shows the failure text.
				if(mainbaseModel == null){//请求失败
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
				String result=mainbaseModel.result;
				// Any result other than "1" counts as failure.
				if(result.equals("1")){//撤销成功
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_success), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							dialog.dismiss();
							// The owner's list is refreshed only after the user dismisses the
							// success dialog, and only if a listener has been set.
							if(updateListener!=null){
								updateListener.onUpdate();
							}
						}
					});
					dialog.setTitleVisiable(false);
					dialog.show();
				} else {
					String msg;
					// An empty or null server message falls back to the generic failure text.
					if(TextUtils.isEmpty(mainbaseModel.errMsg)){
						msg = context.getString(R.string.ayers_eipo_cancel_order_result_fail);
					}else{
						msg = mainbaseModel.errMsg;
					}
					final EipoAlertDialog dialog = new EipoAlertDialog(context, msg, "");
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
	 * Caches the row's view lookups so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		public LinearLayout stockMainLayout;
		public LinearLayout stockMenuLayout;
		public TextView tvStockName;
		public TextView tvStockCode;
		public TextView tvStockPrice;
		public TextView tvStockAmount;
		public View viewDetail;
		public View viewCancel;
	}
}
