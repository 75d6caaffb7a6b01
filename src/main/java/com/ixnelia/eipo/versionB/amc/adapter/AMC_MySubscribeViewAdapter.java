/*
 * List adapter for a user's existing new-issue subscriptions. Each row shows the name, the code
 * with ".HK" appended, the price to two decimals and the quantity with none, plus a hidden menu
 * with detail and cancel actions. Tapping a row toggles its menu; only one menu is open at a time
 * because currentItem holds a single position. Cancel asks for confirmation, sends the request in
 * the background and reports the outcome in a dialog. On success it calls the update listener once
 * the user dismisses that dialog.
 */
package com.ixnelia.eipo.versionB.amc.adapter;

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
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.ayers.AYERS_BaseModel;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AMC_MySubscribeViewAdapter extends AYERS_MySubscribeViewAdapter{
	/**
	 * getCount and getItem read this list, and setData replaces the reference rather than copying
	 * the caller's list.
	 */
	public ArrayList<AYERS_MySubscribeStockInfo> mData = new ArrayList<AYERS_MySubscribeStockInfo>();
	private LayoutInflater inflater;
	/**
	 * Position whose menu is open, or -1 when none is open.
	 */
	private int currentItem = -1;
	/**
	 * Holds only the item of the most recently bound row; the click handlers fetch their item by
	 * position instead.
	 */
	private AYERS_MySubscribeStockInfo stockInfo;
	private Context context;
	
	public AMC_MySubscribeViewAdapter (Context ctx, LayoutInflater inflater){
		super(ctx, inflater);
		this.context=ctx;
		this.inflater = inflater;
	}
	
	public void setData(ArrayList<AYERS_MySubscribeStockInfo> list) {
		this.mData = list;
		// Reset because the same position in a new list may be a different stock.
		currentItem = -1;
		notifyDataSetChanged();
	}

	public void setUpdateListener(UpdateListener updateListener) {
		// Stores into the inherited updateListener, which the success dialog calls after a cancel.
		this.updateListener = updateListener;
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int index) {
		return mData.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so ids are not stable across setData calls.
		return index;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up once per inflated row and cached in the tag; recycled rows reuse the
		// holder.
		if (convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.ayers_eipo_my_subscribe_item, parent, false);
			holder.stockMainLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_main_group);
			holder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_name);
			holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_code);
			holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_price);
			holder.tvStockAmount = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_amount);
			holder.stockMenuLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_menu_group);
			holder.viewDetail = convertView.findViewById(R.id.eipo_tv_mystock_area_detail);
			holder.viewCancel = convertView.findViewById(R.id.eipo_tv_mystock_area_change);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		stockInfo = (AYERS_MySubscribeStockInfo) getItem(position);

		// The position tag tells the shared click logic which row was tapped, and it is rewritten
		// on every bind so recycled views report their current position.
		holder.stockMainLayout.setTag(position);

		// Both branches are needed because a recycled view keeps the visibility from its previous
		// row.
		if (currentItem == position){
			holder.stockMenuLayout.setVisibility(View.VISIBLE);
		}else {
			holder.stockMenuLayout.setVisibility(View.GONE);
		}

		holder.tvStockName.setText(stockInfo.stockName);
		holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
		// An unparseable price or quantity is shown using 0d, the default passed to
		// NumberUtil.getDouble; the price keeps 2 decimals and the quantity none.
		holder.tvStockPrice.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.price, 0d), 2));
		holder.tvStockAmount.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.number, 0d), 0));
		holder.viewDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BrokerLogUtil.e("","明细");
					Intent intent  = new Intent(context, AYERS_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
					// The item is fetched by the captured position when clicked, not taken from
					// the stockInfo field.
					intent.putExtra("STOCK_INFO",(AYERS_MySubscribeStockInfo)getItem(position));
					context.startActivity(intent);
				}
			});
		holder.viewCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BrokerLogUtil.e("","撤销");
				AYERS_MySubscribeStockInfo info = (AYERS_MySubscribeStockInfo)getItem(position);
				showCancelPopWin(info);
			}
		});
		holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: with currentItem 2, tapping row 2 sets it to -1 and closes the menu;
				// tapping row 5 sets it to 5. notifyDataSetChanged rebinds the visible rows so the
				// old menu hides.
				int tagDesignerObjectPos = (Integer) v.getTag();
				if(tagDesignerObjectPos==currentItem){
					currentItem = -1;
				}else{
					currentItem = tagDesignerObjectPos;
				}
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	
	private void showCancelPopWin(final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {
		// The cancel request is sent only from comfirm; cancel just closes the dialog.
		final EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(context,context.getString(R.string.ayers_eipo_cancel_order_popwin_cancel_tip));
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
	
	private void execCancelEipoOrder (final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {
		// Runs on THREAD_POOL_EXECUTOR, so it does not queue behind other AsyncTasks started with
		// plain execute().
		new AsyncTask<Void, Void, AYERS_BaseModel>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			protected AYERS_BaseModel doInBackground(Void... params) {
				// CAC carries the login id for the current broker key, ID the subscription's id,
				// EC its market code and PC its stock code.
				Map<String, Object> map = new HashMap<>();
				map.put("CAC", BrokerRouteUtils.getLoginId(context, EipoConfig.currentBrokerKey));
				map.put("ID", mySubscribeStockInfo.id);
				map.put("EC", mySubscribeStockInfo.marketCode);
				map.put("PC", mySubscribeStockInfo.stockCode);
				return AYERS_EipoDataService.getInstance().updateIpo(map);
			}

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
				} else {
					// Only result "1" counts as a successful cancel.
					if (result.result.equals("1")) {
						final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_success),"");
						dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
							@Override
							public void comfirm() {
								dialog.dismiss();
								if(updateListener != null){
									// The list refresh waits until the user confirms the success
									// dialog.
									updateListener.onUpdate();
								}
							}
						});
						dialog.setTitleVisiable(false);
						dialog.show();
					} else {
						// The server's errMsg is shown when present; an empty or null errMsg falls
						// back to the generic failure text.
						String errMsg = !TextUtils.isEmpty(result.errMsg)
								? result.errMsg : context.getString(R.string.ayers_eipo_cancel_order_result_fail);

						final EipoAlertDialog dialog = new EipoAlertDialog(context, errMsg,"");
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
			};
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Caches one row's views; the two LinearLayouts are the tappable main area and the
	 * detail/cancel menu toggled beneath it.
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
