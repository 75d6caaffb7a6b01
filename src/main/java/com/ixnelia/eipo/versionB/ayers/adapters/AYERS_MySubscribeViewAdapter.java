/*
 * Shows the user's existing subscriptions, one row each with name, code, price and amount. Tapping
 * a row toggles an inline menu; currentItem tracks the one expanded row. The menu's detail action
 * opens a broker-specific detail activity for that item. The cancel action asks for confirmation,
 * sends a cancel request on a background thread and reports the outcome in a dialog.
 * UpdateListener is told only after a success dialog is acknowledged. setData replaces the list
 * and collapses any open menu.
 */
package com.ixnelia.eipo.versionB.ayers.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelia.eipo.R;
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

public class AYERS_MySubscribeViewAdapter extends BaseAdapter {

	/**
	 * Replaced by reference in setData, not copied, so the caller's list is the one shown.
	 */
	public ArrayList<AYERS_MySubscribeStockInfo> mData = new ArrayList<AYERS_MySubscribeStockInfo>();
	/**
	 * May be null; called only from the OK button of the cancel-success dialog.
	 */
	public UpdateListener updateListener;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Holds the row last bound by getView; the click handlers read getItem(position) instead.
	 */
	private AYERS_MySubscribeStockInfo stockInfo;
	/**
	 * Position whose menu is shown, or -1 for none, so at most one row is expanded at a time.
	 */
	private int currentItem = -1;

	public AYERS_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
		this.context = context;
		this.inflater = inflater;
	}

	public void setData(ArrayList<AYERS_MySubscribeStockInfo> data) {
		this.mData = data;
		// The old position may point to a different item or be out of range in the new list, so
		// the selection is cleared.
		currentItem = -1;
		notifyDataSetChanged();
	}

	public void setUpdateListener(UpdateListener listener) {
		this.updateListener = listener;
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		if (convertView == null) {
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
		// The position is stored on the layout so the row-tap handler can read which row was
		// tapped; recycled views are retagged on every bind.
		holder.stockMainLayout.setTag(position);

		// Recycled views may still be VISIBLE from an earlier row, so every row sets its menu
		// visibility explicitly.
		if (currentItem == position) {
			holder.stockMenuLayout.setVisibility(View.VISIBLE);
		} else {
			holder.stockMenuLayout.setVisibility(View.GONE);
		}

		holder.tvStockName.setText(stockInfo.stockName);
		// Adds the market suffix, so a code "1234" shows as "1234.HK".
		holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
		holder.tvStockPrice.setText(stockInfo.price);
		holder.tvStockAmount.setText(stockInfo.number);

		holder.viewDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BrokerLogUtil.e("", "明细");
				// The activity class comes from a factory keyed by the current broker, and the
				// item is passed under "STOCK_INFO".
				Intent intent = new Intent(context, AYERS_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
				intent.putExtra("STOCK_INFO", (AYERS_MySubscribeStockInfo) getItem(position));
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
				// Toggles the selection: with currentItem 2, tapping row 2 sets -1 and collapses
				// it, while tapping row 5 sets 5, which also collapses row 2.
				int item = (Integer) v.getTag();
				if (item == currentItem) {
					currentItem = -1;
				} else {
					currentItem = item;
				}
				notifyDataSetChanged();
			}
		});
		return view;
	}

	/**
	 * Nothing is sent until the user confirms; the cancel button only dismisses the dialog.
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
	 * 执行取消打新操作
	 *
	 * @param mySubscribeStockInfo
	 */
	private void execCancelEipoOrder(final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {
		// Uses the thread pool executor rather than the default serial one, so this request does
		// not wait behind other AsyncTasks.
		new AsyncTask<Void, Void, AYERS_BaseModel>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected AYERS_BaseModel doInBackground(Void... params) {
				// Request fields: CAC is the login id for the current broker, ID is the
				// subscription id, EC is the market code, and PC is the stock code.
				Map<String, Object> param = new HashMap<String, Object>();
				param.put("CAC", BrokerRouteUtils.getLoginId(context, EipoConfig.currentBrokerKey));
				param.put("ID", mySubscribeStockInfo.id);
				param.put("EC", mySubscribeStockInfo.marketCode);
				param.put("PC", mySubscribeStockInfo.stockCode);
				AYERS_BaseModel model = AYERS_EipoDataService.getInstance().updateIpo(param);
				// The selection is cleared on the worker thread before any result arrives, and no
				// redraw is triggered here.
				currentItem = -1;
				return model;
			}

			@Override
			protected void onPostExecute(AYERS_BaseModel model) {
				super.onPostExecute(model);
				// A null response shows the failure text.
				if (model == null) {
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
				// Only the result "1" counts as success, and the listener fires after the user
				// taps OK, not when the dialog appears.
				if (model.result.equals("1")) {
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_success), "");
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							dialog.dismiss();
							if (updateListener != null) {
								updateListener.onUpdate();
							}
						}
					});
					dialog.setTitleVisiable(false);
					dialog.show();
				} else {
					// For any other result, the server's errMsg is shown when it is non-empty, and
					// the generic failure text otherwise.
					String errMsg = context.getString(R.string.ayers_eipo_cancel_order_result_fail);
					if (!TextUtils.isEmpty(model.errMsg)) {
						errMsg = model.errMsg;
					}
					final EipoAlertDialog dialog = new EipoAlertDialog(context, errMsg, "");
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
	 * Caches a row's child views in the row's tag so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		public TextView tvStockName;
		public TextView tvStockCode;
		public TextView tvStockPrice;
		public TextView tvStockAmount;
		public View viewDetail;
		public View viewCancel;
		public LinearLayout stockMainLayout;
		public LinearLayout stockMenuLayout;
	}

	/**
	 * Notified after a successful cancel has been acknowledged in its dialog.
	 */
	public interface UpdateListener {
		public void onUpdate(); 
	}
}
