/*
 * Backs a list of the user's new-stock subscription orders, one row per order showing name, code
 * with ".HK" added, price and quantity. Tapping a row opens or closes its menu, and currentItem
 * keeps at most one menu open. Each row's detail area opens a detail screen chosen by the current
 * broker key. A confirm dialog leads to a background cancel request through the AYERS data
 * service, and the outcome is shown in dialogs. After the user acknowledges a successful cancel,
 * UpdateListener is called so the owner can reload the list. setData swaps in a new list and
 * closes any open menu.
 */
package com.ixnelia.eipo.versionB.cci.adapter;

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

public class CCI_MySubscribeViewAdapter extends AYERS_MySubscribeViewAdapter {

	/**
	 * Feeds getCount and getItem; setData replaces the reference with the caller's list.
	 */
	public ArrayList<AYERS_MySubscribeStockInfo> mData = new ArrayList<AYERS_MySubscribeStockInfo>();
	/**
	 * Overwritten on every getView call, so it holds whichever row was bound last; the click
	 * handlers call getItem(position) instead of reading it.
	 */
	private AYERS_MySubscribeStockInfo stockInfo;
	/**
	 * Position of the row whose menu is open; -1 means every menu is closed.
	 */
	private int currentItem = -1;
	private Context context;
	private LayoutInflater inflater;

	public CCI_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
		super(context, inflater);
		this.context = context;
		this.inflater = inflater;
	}

    @Override
    public void setData(ArrayList<AYERS_MySubscribeStockInfo> data){
        this.mData = data;
        // Reset because an old position could point at a different order, or past the end, in the
        // new list.
        currentItem = -1;
        notifyDataSetChanged();
    }

	/**
	 * Optional; it is called only after a successful cancel, and only when it is not null.
	 */
	protected UpdateListener updateListener;

	public void setUpdateListener(UpdateListener listener) {
		this.updateListener = listener;
	}

	public interface UpdateListener {
		// 刷新列表
		public void onUpdate();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mData.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views are looked up once, with the holder stored in the
		// tag; a recycled row takes its holder back from that tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.cci_eipo_my_subscribe_item, parent, false);
			holder.stockMainLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_main_group);
			holder.tvStockName = (TextView) convertView
					.findViewById(R.id.eipo_tv_mystock_name);
			holder.tvStockCode = (TextView) convertView
					.findViewById(R.id.eipo_tv_mystock_code);
			holder.tvStockPrice = (TextView) convertView
					.findViewById(R.id.eipo_tv_mystock_price);
			holder.tvStockAmount = (TextView) convertView
					.findViewById(R.id.eipo_tv_mystock_amount);
			holder.stockMenuLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_menu_group);
			holder.viewDetail = convertView.findViewById(R.id.eipo_tv_mystock_area_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		stockInfo = (AYERS_MySubscribeStockInfo) getItem(position);
		// The position is stored on the row so the click handler can read which row was tapped; it
		// is rewritten on every bind because rows are recycled.
		holder.stockMainLayout.setTag(position);
		// Both branches are needed because a recycled row keeps the visibility left by the row it
		// last showed.
		if(currentItem == position){
			holder.stockMenuLayout.setVisibility(View.VISIBLE);
		}else {
			holder.stockMenuLayout.setVisibility(View.GONE);
		}
		holder.tvStockName.setText(stockInfo.stockName);
		holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
		holder.tvStockPrice.setText(stockInfo.price);
		holder.tvStockAmount.setText(stockInfo.number);

		holder.viewDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BrokerLogUtil.e("", "明细");
				// The target activity class comes from the current broker key, and the tapped
				// order is passed as the "STOCK_INFO" extra.
				Intent intent = new Intent(context,
						AYERS_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
				intent.putExtra("STOCK_INFO",
						(AYERS_MySubscribeStockInfo) getItem(position));
				context.startActivity(intent);
			}
		});

		holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// For example, with the menu open on row 2, tapping row 2 sets -1 and closes it,
				// while tapping row 5 sets 5, and the redraw closes row 2.
				int position = (Integer) (view.getTag());
				if(position == currentItem){
					currentItem = -1;
				}else {
					currentItem = position;
				}

				// A full redraw is what applies the new currentItem to every visible row.
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	// 撤销申购弹框
	private void showCancelPopWin(final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {
		// Both buttons close the dialog, and only confirm goes on to send the cancel request.
		final EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(
				context, context.getString(R.string.ayers_eipo_cancel_order_popwin_cancel_tip));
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

	private void execCancelEipoOrder(final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {

		// Runs on the thread-pool executor rather than the default serial one; the request runs in
		// doInBackground and the dialogs are shown in onPostExecute on the UI thread.
		new AsyncTask<Void, Void, AYERS_BaseModel>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected AYERS_BaseModel doInBackground(Void... params) {

				// The request carries the login id for the current broker, the order id, the
				// market code and the stock code.
				Map<String, Object> requestMap = new HashMap<String, Object>();
				requestMap.put("CAC", BrokerRouteUtils.getLoginId(context, EipoConfig.currentBrokerKey));
				requestMap.put("ID", mySubscribeStockInfo.id);
				requestMap.put("EC", mySubscribeStockInfo.marketCode);
				requestMap.put("PC", mySubscribeStockInfo.stockCode);

				return AYERS_EipoDataService.getInstance().updateIpo(requestMap);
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
				String errMsg = "";
				// A result of "1" counts as success; any other value goes to the failure dialog.
				if (model.result.equals("1")) {
					final EipoAlertDialog alertDialog = new EipoAlertDialog(
							context,
							context.getString(R.string.ayers_eipo_cancel_order_result_success), "");
					// The list refresh waits until the user dismisses the success dialog.
					alertDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

						@Override
						public void comfirm() {
							alertDialog.dismiss();
							// 刷新列表
							if (updateListener != null) {
								updateListener.onUpdate();
							}
						}
					});
					alertDialog.setTitleVisiable(false);
					alertDialog.show();
				} else {
					// The server's message is preferred; when it is null or empty, the generic
					// cancel-failure text is shown.
					errMsg = !TextUtils.isEmpty(model.errMsg) ? model.errMsg
							: context.getString(R.string.ayers_eipo_cancel_order_result_fail);
					final EipoAlertDialog alertDialog = new EipoAlertDialog(context, errMsg, "");
					alertDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

						@Override
						public void comfirm() {
							alertDialog.dismiss();
						}
					});
					alertDialog.setTitleVisiable(false);
					alertDialog.show();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		public TextView tvStockName;
		public TextView tvStockCode;
		public TextView tvStockPrice;
		public TextView tvStockAmount;
		public LinearLayout stockMainLayout;
		public LinearLayout stockMenuLayout;
		public View viewDetail;
	}
}
