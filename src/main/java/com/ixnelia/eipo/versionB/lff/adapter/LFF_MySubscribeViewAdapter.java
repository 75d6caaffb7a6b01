/*
 * Shows the user's IPO subscriptions as list rows, reusing the AYERS row layout, detail screen
 * factory and data service. Each row shows name, code with an .HK suffix, price to three decimals
 * and amount as a whole number. Tapping a row expands its menu and collapses any other, with
 * currentItem tracking the expanded row. The menu opens a detail screen chosen by broker key, or
 * asks for confirmation and then sends a cancel request in the background, reporting the outcome
 * in a dialog. Once the user acknowledges a successful cancel, the registered UpdateListener is
 * called so the host can reload.
 */
package com.ixnelia.eipo.versionB.lff.adapter;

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

public class LFF_MySubscribeViewAdapter extends AYERS_MySubscribeViewAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Rows are read from this list, which setData replaces as a whole.
	 */
	public ArrayList<AYERS_MySubscribeStockInfo> mData = new ArrayList<AYERS_MySubscribeStockInfo>();
	private AYERS_MySubscribeStockInfo stockInfo;
	/**
	 * Position of the one expanded row, or -1 when all rows are collapsed.
	 */
	private int currentItem = -1;
	protected UpdateListener updateListener;

	public LFF_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
		super(context, inflater);
		this.context = context;
		this.inflater = inflater;
	}

	@Override
	public void setData(ArrayList<AYERS_MySubscribeStockInfo> data) {
		mData = data;
		// Expansion is reset because the old position may point at a different order in the new
		// list.
		currentItem = -1;
		notifyDataSetChanged();
	}

	public void setUpdateListener(UpdateListener updateListener) {
		this.updateListener = updateListener;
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
		final ViewHolder holder;
		// New rows cache their views in a ViewHolder stored as the tag; recycled rows take it back
		// instead of looking the views up again.
		if (convertView == null) {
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
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// This field is overwritten by every row that binds, so the click handlers below fetch the
		// item again by position instead of using it.
		stockInfo = (AYERS_MySubscribeStockInfo) getItem(position);
		
		// The row's click handler reads the position back from this tag.
		holder.stockMainLayout.setTag(position);
		//点击样式，默认收起
		if(currentItem == position) {
			holder.stockMenuLayout.setVisibility(View.VISIBLE);
		} else {
			holder.stockMenuLayout.setVisibility(View.GONE);
		}
		
		holder.tvStockName.setText(stockInfo.stockName);
		holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
		// Price and amount strings go through NumberUtil.getDouble with 0 as its second argument,
		// then are formatted to 3 and 0 decimals.
		holder.tvStockPrice.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.price, 0), 3));
		holder.tvStockAmount.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.number, 0), 0));

		// 申购明细
		holder.viewDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BrokerLogUtil.e("", "明细");
				Intent intent = new Intent(context, AYERS_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
				intent.putExtra("STOCK_INFO", (AYERS_MySubscribeStockInfo) getItem(position));
				context.startActivity(intent);
			}
		});

		// 撤销申购
		holder.viewCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BrokerLogUtil.e("", "撤销");
				AYERS_MySubscribeStockInfo subscribeStockInfo = (AYERS_MySubscribeStockInfo) getItem(position);
				showCancelPopWin(subscribeStockInfo);
			}
		});
		
		holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int position = (Integer) v.getTag();
				// Tapping the expanded row collapses it; tapping another makes it the only
				// expanded row, because notifyDataSetChanged rebinds every row against
				// currentItem. Example: row 2 open, tap row 5, currentItem becomes 5 and row 2
				// collapses.
				if(position == currentItem) {
					currentItem = -1;
				} else {
					currentItem = position;
				}
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}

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

	private void showCancelPopWin(AYERS_MySubscribeStockInfo mySubscribeStockInfo) {
		final EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(context, context.getString(R.string.ayers_eipo_cancel_order_popwin_cancel_tip));
		cancelDialog.setOnClickOkListener(new EipoAlertDialog2.onClickDialogListener() {
			@Override
			public void comfirm() {
				// The dialog closes before the request starts; no progress view is shown while it
				// runs.
				cancelDialog.dismiss();
				// 撤销申购
				execCancelEipoOrder(mySubscribeStockInfo);
			}

			@Override
			public void cancel() {
				cancelDialog.dismiss();
			}
		});
		cancelDialog.show();
	}

	private void execCancelEipoOrder(final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {
		// executeOnExecutor with THREAD_POOL_EXECUTOR runs the cancel alongside other tasks rather
		// than queuing it behind them on the default serial executor.
		new AsyncTask<Void, Void, AYERS_BaseModel>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected AYERS_BaseModel doInBackground(Void... params) {
				Map<String, Object> param = new HashMap<String, Object>();
				// The request carries the login ID for the current broker along with the order's
				// id, market code and stock code.
				String loginId = BrokerRouteUtils.getLoginId(context, EipoConfig.currentBrokerKey);
				param.put("CAC", loginId);
				param.put("ID", mySubscribeStockInfo.id);
				param.put("EC", mySubscribeStockInfo.marketCode);
				param.put("PC", mySubscribeStockInfo.stockCode);
				return AYERS_EipoDataService.getInstance().updateIpo(param);
			}

			@Override
			protected void onPostExecute(AYERS_BaseModel baseModel) {
				super.onPostExecute(baseModel);
				// A null response shows the failure text.
				if (baseModel == null) {
					final EipoAlertDialog cmiDialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_fail), "");
					cmiDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							cmiDialog.dismiss();
						}
					});
					cmiDialog.setTitleVisiable(false);
					cmiDialog.show();
					return;
				}
				// Only result "1" counts as success; the listener fires when the user confirms the
				// success dialog, not when the response arrives.
				if (baseModel.result.equals("1")) {
					final EipoAlertDialog cmiDialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_success), "");
					cmiDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							cmiDialog.dismiss();
							if (updateListener != null) {
								updateListener.onUpdate();
							}
						}
					});
					cmiDialog.setTitleVisiable(false);
					cmiDialog.show();
				} else {
					String errMsg = "";
					// An empty server message falls back to the generic cancel-failure text.
					if (TextUtils.isEmpty(baseModel.errMsg)) {
						errMsg = context.getString(R.string.ayers_eipo_cancel_order_result_fail);
					} else {
						errMsg = baseModel.errMsg;
					}
					final EipoAlertDialog cmiDialog = new EipoAlertDialog(context, errMsg, "");
					cmiDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							cmiDialog.dismiss();
						}
					});
					cmiDialog.setTitleVisiable(false);
					cmiDialog.show();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Implemented by the host to reload the list after a cancel succeeds.
	 */
	public interface UpdateListener {
		public void onUpdate();
	}
}
