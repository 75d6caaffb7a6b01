/*
 * Lists the user's subscription orders and lets the user view, modify or cancel each one from a
 * per-row action menu. Each row shows the stock name, the code with ".HK" appended, the applied
 * amount and quantity, and the allotted quantity. Tapping a row expands its menu: the position is
 * held in currentItem, and only one row is expanded at a time. Modify and cancel are allowed only
 * when apply_type is "0". Cancelling asks for confirmation, sends a subscribe request with
 * business type "2" on a background thread, then shows a result dialog.
 * cancelListener.cancelFinish is called only after the success dialog is dismissed with OK.
 */
package com.ixnelia.eipo.versionB.rfg.adapters;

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
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.ixnelia.eipo.versionB.hunds.adapters.HUNDS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_EipoDataService;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoMySubscribeDetailActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.hunds.HUNDS_BaseModel;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockInfo;

import java.util.ArrayList;

public class RFG_MySubscribeViewAdapter extends HUNDS_MySubscribeViewAdapter{

	/**
	 * Kept apart from the base class's copy and used to start activities, build dialogs and read
	 * string resources.
	 */
	private Context context;
	private LayoutInflater inflater;
	public ArrayList<HUNDS_MySubscribeStockInfo> mData = new ArrayList<HUNDS_MySubscribeStockInfo>();
	private HUNDS_MySubscribeStockInfo stockInfo;
	/**
	 * Position whose action menu is visible, or -1 when every row is collapsed.
	 */
	private int currentItem = -1;
	/**
	 * Called back through cancelFinish only when a cancellation succeeds and the user confirms the
	 * success dialog.
	 */
	private CancelListener cancelListener;

	public RFG_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
		super(context, inflater);
		this.context = context;
		this.inflater = inflater;
	}
	@Override
	public void setData(ArrayList<HUNDS_MySubscribeStockInfo> newStockInfoList) {
		// Stores the given list object itself. currentItem is reset because the old expanded
		// position may point at a different order in the new list.
		this.mData = newStockInfoList;
		currentItem = -1;
		notifyDataSetChanged();
	}
	
	@Override
	public void setCancelListener(CancelListener listener) {
		this.cancelListener = listener;
	}
	
	@Override
    public CancelListener getCancelListener() {
    	return cancelListener;
    }

	@Override
	public int getCount() {
		// There are no placeholder rows, so an empty list produces no rows at all.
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
		final View view;
		// A fresh row is inflated only when no recycled view is offered. Its view lookups are
		// cached in a ViewHolder kept in the view's tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.rfg_eipo_my_subscribe_item, parent, false);
			holder.stockMainLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_main_group);
			holder.tvStockName = (TextView) view.findViewById(R.id.eipo_tv_mystock_name);
			holder.tvStockCode = (TextView) view.findViewById(R.id.eipo_tv_mystock_code);
			holder.tvStockPrice = (TextView) view.findViewById(R.id.eipo_tv_mystock_price);
			holder.tvStockAmount = (TextView) view.findViewById(R.id.eipo_tv_mystock_amount);
			holder.tvStockSignNum = (TextView) view.findViewById(R.id.eipo_tv_mystock_sign_num);
			holder.stockMenuLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_menu_group);
			holder.viewDetail = view.findViewById(R.id.eipo_tv_mystock_area_detail);
			holder.viewEdit = view.findViewById(R.id.eipo_tv_mystock_area_edit);
			holder.viewCancel = view.findViewById(R.id.eipo_tv_mystock_area_change);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// This shared field is overwritten on every bind. The click handlers below fetch their
		// item again through getItem(position).
		stockInfo = (HUNDS_MySubscribeStockInfo) getItem(position);
		// The tag carries this row's position to the shared row-click handler. It is rewritten on
		// every bind, so a recycled view reports its current position.
		holder.stockMainLayout.setTag(position);
		if (currentItem == position){
		    holder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
		    holder.stockMenuLayout.setVisibility(View.GONE);
        }
		holder.tvStockName.setText(stockInfo.stockName);
		holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
		holder.tvStockPrice.setText(stockInfo.apply_amount);
		holder.tvStockAmount.setText(stockInfo.apply_qty);
		// Amount, quantity and allotted quantity are shown as raw strings, with no formatting.
		holder.tvStockSignNum.setText(stockInfo.quantity_allotted);
		holder.viewDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BrokerLogUtil.e("","明细");
				// The detail activity class is looked up by the current broker key, and the tapped
				// order is passed under "STOCK_INFO".
				Intent intent = new Intent(context, HUNDS_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
				intent.putExtra("STOCK_INFO", (HUNDS_MySubscribeStockInfo) getItem(position));
				context.startActivity(intent);
			}
		});
		holder.viewEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BrokerLogUtil.e("","改单");
				HUNDS_MySubscribeStockInfo itemInfo = (HUNDS_MySubscribeStockInfo) getItem(position);
				// Only apply_type "0" may be modified. Any other value shows errmsg_1 instead of
				// opening the fill screen.
				if (itemInfo.apply_type.equals("0")) {
					Intent intent = new Intent(context, HUNDS_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
					intent.putExtra("MY_SUB_STOCK_INFO", itemInfo);
					// The fill screen receives the existing order together with IS_MODIFY set to
					// true.
					intent.putExtra("IS_MODIFY", true);
					context.startActivity(intent);
				} else {
					showErrorDialog(context.getString(R.string.hunds_eipo_mysub_dialog_errmsg_1));
				}
			}
		});
		holder.viewCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BrokerLogUtil.e("","撤销");
				HUNDS_MySubscribeStockInfo itemInfo = (HUNDS_MySubscribeStockInfo) getItem(position);
				// The same apply_type "0" rule applies to cancellation. Other values show
				// errmsg_2.
				if (itemInfo.apply_type.equals("0")) {
					showCancelPopWin(itemInfo);
				} else {
					showErrorDialog(context.getString(R.string.hunds_eipo_mysub_dialog_errmsg_2));
				}
			}
		});

		// Tapping a row toggles its action menu; only one row is expanded at a time
		holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tagPosition = (int) view.getTag();
                // Example: with currentItem 2, tapping row 2 sets it to -1 and collapses the menu,
                // while tapping row 5 sets it to 5. notifyDataSetChanged then rebinds every row,
                // so the previously open menu hides.
                if (tagPosition == currentItem){
                    currentItem = -1;
                } else {
                    currentItem = tagPosition;
                }
                notifyDataSetChanged();
            }
        });
		return view;
	}

	/**
	 * Shows a single-button message dialog with its title hidden. OK only dismisses it.
	 */
	private void showErrorDialog(String errMsg) {
		final EipoAlertDialog errDialog = new EipoAlertDialog(context, errMsg, "");
		errDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener(){
			@Override
			public void comfirm() {
				errDialog.dismiss();
			}
		});
		errDialog.setTitleVisiable(false);
		errDialog.show();
	}

	/**
	 * Only the confirm button starts the cancellation, after dismissing the dialog. The cancel
	 * button just closes it.
	 */
	private void showCancelPopWin(final HUNDS_MySubscribeStockInfo mySubscribeStockInfo) {
		final EipoAlertDialog2 eipoAlertDialog = new EipoAlertDialog2(context, context.getString(R.string.hunds_eipo_cancel_order_popwin_cancel_tip));
		eipoAlertDialog.setOnClickOkListener(new EipoAlertDialog2.onClickDialogListener() {
			@Override
			public void comfirm() {
				eipoAlertDialog.dismiss();
				execCancelEipoOrder(mySubscribeStockInfo);
			}

			@Override
			public void cancel() {
				eipoAlertDialog.dismiss();
			}
		});
		eipoAlertDialog.show();
	}

	/**
	 * Runs on the thread-pool executor, so the request is not queued behind other AsyncTasks on
	 * the serial executor.
	 */
	private void execCancelEipoOrder(final HUNDS_MySubscribeStockInfo mySubscribeStockInfo) {
		AsyncTask<Void, Void, HUNDS_BaseModel> task = new AsyncTask<Void, Void, HUNDS_BaseModel>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected HUNDS_BaseModel doInBackground(Void... params) {
				// Leading zeros are stripped before sending, for example "00700" becomes "700". A
				// code made only of zeros becomes "".
				String stockCode = mySubscribeStockInfo.stockCode.replaceFirst("^0*", "");
				String allot_quantity = mySubscribeStockInfo.apply_qty;
				String allot_amount = mySubscribeStockInfo.apply_amount;
				String deposit_rate = mySubscribeStockInfo.deposit_rate;
				String deposit_amount = mySubscribeStockInfo.deposit_amount;
				// The order's apply_type is sent as exercise_element. The other values are copied
				// unchanged from the order.
				String exercise_element = mySubscribeStockInfo.apply_type;
				// "2" marks the subscribe request as a cancellation
				String businesstype = "2";
				return HUNDS_EipoDataService.getInstance().sendSubscribeRequest(stockCode, allot_quantity,
						allot_amount, deposit_rate, deposit_amount, exercise_element, businesstype);
			}

			@Override
			protected void onPostExecute(HUNDS_BaseModel hundsCancelOrderResultModel) {
				super.onPostExecute(hundsCancelOrderResultModel);
				// A null result shows the failure text.
				if (hundsCancelOrderResultModel == null) {
					showErrorDialog(context.getString(R.string.hunds_eipo_cancel_order_result_fail));
					return;
				}
				// Result "1" means success. Any other non-null result is treated as failure.
				if (hundsCancelOrderResultModel.result.equals("1")) {
					final EipoAlertDialog eipoAlertDialogCancel = new EipoAlertDialog(context, context.getString(R.string.hunds_eipo_cancel_order_result_success), "");
					eipoAlertDialogCancel.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							eipoAlertDialogCancel.dismiss();
							// Reached only from the success dialog's OK, so the listener hears of
							// a cancellation only after the user acknowledges it.
							cancelListener.cancelFinish();
						}
					});
					eipoAlertDialogCancel.setTitleVisiable(false);
					eipoAlertDialogCancel.show();
				} else {
					// Prefers the server's errMsg and falls back to the generic failure text when
					// errMsg is null or empty.
					String message = !TextUtils.isEmpty(hundsCancelOrderResultModel.errMsg) ? hundsCancelOrderResultModel.errMsg
							: context.getString(R.string.hunds_eipo_cancel_order_result_fail);
					final EipoAlertDialog eipoAlertDialogCancel = new EipoAlertDialog(context, message, "");
					eipoAlertDialogCancel.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							eipoAlertDialogCancel.dismiss();
						}
					});
					eipoAlertDialogCancel.setTitleVisiable(false);
					eipoAlertDialogCancel.show();
				}
			}
		};
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Caches the row's views so that recycled rows skip repeated lookups.
	 */
	class ViewHolder{
		public LinearLayout stockMainLayout;
		public TextView tvStockName;
		public TextView tvStockCode;
		public TextView tvStockPrice;
		public TextView tvStockAmount;
		public TextView tvStockSignNum;
		public LinearLayout stockMenuLayout;
		public View viewDetail;
		public View viewEdit;
		public View viewCancel;
	}
}
