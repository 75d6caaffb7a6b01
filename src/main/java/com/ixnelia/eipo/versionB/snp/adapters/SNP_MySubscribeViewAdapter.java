/*
 * Backs a list of subscription orders, binding each row's name, code, deposit amount and quantity,
 * and wiring detail, edit and cancel actions plus a tap that toggles the row's action menu. One
 * position field keeps at most one menu open; row taps flip it and the redraw that follows reads
 * it. Edit and cancel require the row's changable flag to be Y. Cancel runs a confirm dialog, then
 * a background request, then a result dialog whose OK on success calls the listener.
 */
package com.ixnelia.eipo.versionB.snp.adapters;

import android.annotation.SuppressLint;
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
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.ixnelia.eipo.versionB.snp.service.SNP_EipoDataService;
import com.ixnelia.eipo.versionB.snp.utils.SNP_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.snp.utils.SNP_EipoMySubscribeDetailActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.snp.SNP_BaseModel;
import com.fennoto.baseeipo.model.snp.SNP_IPOMyApplyRow;

import java.util.ArrayList;
import java.util.List;

public class SNP_MySubscribeViewAdapter extends BaseAdapter {
	/**
	 * Replaced by reference in setData; getCount and getItem read it directly, so it must not be
	 * null while the list is attached.
	 */
	public List<SNP_IPOMyApplyRow> mData = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Overwritten on each getView call with the row being bound; the click handlers fetch their
	 * own row by position instead.
	 */
	private SNP_IPOMyApplyRow stockInfo;
	/**
	 * -1 means no menu is open. This holds a position, not a row, so setData resets it and no row
	 * stays expanded after the list is replaced.
	 */
	private int currentItem = -1;
	/**
	 * Must be set before a cancel can succeed, since confirming the success dialog calls it
	 * without a check.
	 */
	private CancelListener cancelListener;

	public SNP_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
		this.context = context;
		this.inflater = inflater;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to it appear on the next
	 * redraw.
	 */
	public void setData(List<SNP_IPOMyApplyRow> mDatas) {
		this.mData = mDatas;
		currentItem = -1;
		notifyDataSetChanged();
	}

	public void setCancelListener(CancelListener listener) {
		this.cancelListener = listener;
	}

	public CancelListener getCancelListener() {
		return cancelListener;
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
		ViewHolder holder = null;
		// New rows are inflated and their child views cached in a holder on the tag; recycled rows
		// reuse that holder, so every field below is set again on each bind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.snp_eipo_my_subscribe_item, parent, false);
			holder.stockMainLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_main_group);
			holder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_name);
			holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_code);
			holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_price);
			holder.tvStockAmount = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_amount);
			holder.stockMenuLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_menu_group);
			holder.viewDetail = convertView.findViewById(R.id.eipo_tv_mystock_area_detail);
			holder.viewEdit = convertView.findViewById(R.id.eipo_tv_mystock_area_edit);
			holder.viewCancel = convertView.findViewById(R.id.eipo_tv_mystock_area_change);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		stockInfo = (SNP_IPOMyApplyRow) getItem(position);
		// The position is stored on the main layout so the shared toggle handler can tell which
		// row was tapped.
		holder.stockMainLayout.setTag(position);
		// A recycled view may still show another row's open menu, so visibility is set in both
		// branches.
		if (currentItem == position) {
			holder.stockMenuLayout.setVisibility(View.VISIBLE);
		} else {
			holder.stockMenuLayout.setVisibility(View.GONE);
		}
		holder.tvStockName.setText(stockInfo.stock_name);
		// For example, code 1234 is shown as 1234.HK.
		holder.tvStockCode.setText(stockInfo.stock_code +".HK");
		holder.tvStockPrice.setText(stockInfo.DEPOSIT_AMT);
		holder.tvStockAmount.setText(stockInfo.order_qty);
		// Listeners are replaced on every bind; each captures position and looks up the row
		// through getItem when clicked.
		holder.viewDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BrokerLogUtil.e("", "明细");
				Intent intent = new Intent(context,
						SNP_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
				intent.putExtra("STOCK_INFO", (SNP_IPOMyApplyRow) getItem(position));
				context.startActivity(intent);
			}
		});
		holder.viewEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BrokerLogUtil.e("", "改单");
				SNP_IPOMyApplyRow info = (SNP_IPOMyApplyRow) getItem(position);
				// The flag is compared ignoring case, so y and Y both let the fill screen open in
				// modify mode.
				if ("Y".equalsIgnoreCase(info.changable)) {
					Intent intent = new Intent(context, SNP_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
					intent.putExtra("MY_SUB_STOCK_INFO", info);
					intent.putExtra("IS_MODIFY", true);
					context.startActivity(intent);
				} else {
					showErrorDialog(context.getString(R.string.snp_eipo_mysub_dialog_errmsg_1));
				}
			}
		});
		holder.viewCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BrokerLogUtil.e("", "撤销");
				SNP_IPOMyApplyRow stockInfo = (SNP_IPOMyApplyRow) getItem(position);
				if ("Y".equalsIgnoreCase(stockInfo.changable)) {
					showCancelPopWin(stockInfo);
				} else {
					showErrorDialog(context.getString(R.string.snp_eipo_mysub_dialog_errmsg_2));
				}
			}
		});
		holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the open row closes it; tapping another opens it and closes the old one,
				// e.g. open 2, tap 5 gives 5, tap 5 again gives -1.
				int tag = (Integer) v.getTag();
				if (tag == currentItem) {
					currentItem = -1;
				} else {
					currentItem = tag;
				}
				// The whole list redraws because the previously open row must hide its menu too.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	/**
	 * 显示错误对话框
	 */
	private void showErrorDialog(String text) {
		// Used by both changable checks and by the null-result cancel failure; OK only dismisses,
		// and the title is hidden.
		EipoAlertDialog dialog = new EipoAlertDialog(context, text, "");
		dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

			@Override
			public void comfirm() {
				dialog.dismiss();
			}
		});
		dialog.setTitleVisiable(false);
		dialog.show();
	}

	/**
	 * 显示撤销订单的popWin
	 */
	private void showCancelPopWin(final SNP_IPOMyApplyRow stockInfo) {
		// Confirm dismisses first and then starts the request; the cancel button only dismisses
		// and sends nothing.
		final EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(context, context.getString(R.string.snp_eipo_cancel_order_popwin_cancel_tip));
		cancelDialog.setOnClickOkListener(new EipoAlertDialog2.onClickDialogListener() {

			@Override
			public void comfirm() {
				cancelDialog.dismiss();
				execCancelEipoOrder(stockInfo);
			}

			@Override
			public void cancel() {
				cancelDialog.dismiss();
			}
		});
		cancelDialog.show();
	}

	/**
	 * 执行撤单请求
	 */
	@SuppressLint("StaticFieldLeak")
	private void execCancelEipoOrder(final SNP_IPOMyApplyRow stockInfo) {
		// Run on the thread pool executor so it does not queue behind other tasks on the serial
		// default executor.
		new AsyncTask<Void, Void, SNP_BaseModel>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected SNP_BaseModel doInBackground(final Void... params) {
				// Runs off the main thread, passing the row's identifying fields and a fixed "I";
				// the returned model is handled in onPostExecute on the main thread.
				return SNP_EipoDataService.getInstance().getIpoCancel(stockInfo.stock_code, stockInfo.market_code,
						stockInfo.order_id, stockInfo.order_qty, stockInfo.Order_Date, "I",
						stockInfo.open_date, stockInfo.SEQ_NO);
			}

			@Override
			protected void onPostExecute(SNP_BaseModel objModel) {
				super.onPostExecute(objModel);
				// A null result shows the failure text, with no listener callback.
				if (objModel == null) {
					showErrorDialog(context.getString(R.string.snp_eipo_cancel_order_result_fail));
					return;
				}
				// Result "1" means success, and only this path calls the listener; result must be
				// non-null here since equals is called on it.
				if (objModel.result.equals("1")) {
					final EipoAlertDialog comfirmDialog = new EipoAlertDialog(context, context.getString(R.string.snp_eipo_cancel_order_result_success), "");
					comfirmDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

						@Override
						public void comfirm() {
							comfirmDialog.dismiss();
							cancelListener.cancelFinish();
						}
					});
					comfirmDialog.setTitleVisiable(false);
					comfirmDialog.show();
				} else {
					// Falls back to the generic failure text when the returned message is null or
					// empty.
					String errorMessage = !TextUtils.isEmpty(objModel.errMsg) ? objModel.errMsg : context.getString(R.string.snp_eipo_cancel_order_result_fail);
					final EipoAlertDialog comfirmDialog = new EipoAlertDialog(context, errorMessage, "");
					comfirmDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

						@Override
						public void comfirm() {
							comfirmDialog.dismiss();
						}
					});
					comfirmDialog.setTitleVisiable(false);
					comfirmDialog.show();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	class ViewHolder {
		public LinearLayout stockMainLayout;
		public LinearLayout stockMenuLayout;
		public TextView tvStockName;
		public TextView tvStockCode;
		public TextView tvStockPrice;
		public TextView tvStockAmount;
		public View viewDetail;
		public View viewEdit;
		public View viewCancel;
	}

	/**
	 * Implemented by the adapter's owner to act once a cancel has succeeded and been acknowledged.
	 */
	public interface CancelListener {
		void cancelFinish();
	}
}
