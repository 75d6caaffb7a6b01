/*
 * List adapter for the user's existing IPO subscriptions, where at most one row at a time is
 * expanded to show a detail and cancel menu. Tapping a row's main area toggles currentItem and
 * redraws every visible row. Detail opens the activity chosen for the current broker and passes it
 * the row's item. Cancel refuses financed subscriptions with an error dialog; for any other type
 * it asks for confirmation, then sends a delete request through the shared data service on a
 * background thread. After a successful cancel, the user's OK on the result dialog posts an
 * UpdateMySubscribeEvent on the default EventBus so that subscribers can reload the list.
 */
package com.ixnelia.eipo.versionB.hni.adapters;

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
import com.ixnelia.eipo.versionB.common.event.UpdateMySubscribeEvent;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.ixnelia.eipo.versionB.iasia.adapters.IASIA_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_EipoDataService;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_EipoMySubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_RequestResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HNI_MySubscribeViewAdapter extends IASIA_MySubscribeViewAdapter {

    public interface CancelListener {
        void cancelFinish();
    }
	
	/**
	 * Caches the row's views, found once when the row is inflated and stored as the convertView
	 * tag, so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		public LinearLayout stockMainLayout;
		public TextView tvStockCode, tvApplyDay;
		public TextView tvStockType;
		public TextView tvStockPrice;
		public TextView tvStockAmount;
		public TextView tvStockStatus;
		public LinearLayout stockMenuLayout;
		public View viewDetail, viewCancel;
	}

    /**
     * Rows shown by this adapter. getCount, getItem and getView all read it directly, so it must
     * not be null.
     */
    public ArrayList<IASIA_MySubscribeStockInfo> mData = new ArrayList<IASIA_MySubscribeStockInfo>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Item most recently bound by getView; it is overwritten on every bind, which is why the click
     * handlers fetch their item again by position instead of reading this field.
     */
    private IASIA_MySubscribeStockInfo stockInfo;

	/**
	 * Position of the row whose menu is expanded, or -1 when no row is expanded.
	 */
	private int currentItem = -1;
	/**
	 * Keeps its own references to the context and inflater, because getView, the dialogs and the
	 * cancel task all use them.
	 */
	public HNI_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
		super(context, inflater);
		this.context = context;
		this.inflater = inflater;
	}

    @Override
    public void setData(ArrayList<IASIA_MySubscribeStockInfo> mData) {
        this.mData = mData;
        currentItem = -1;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    /**
     * The item id is simply the position, so ids change whenever the list is replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.hni_eipo_my_subscribe_item, parent, false);
			holder.stockMainLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_main_group);
			holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_code);
			holder.tvApplyDay = (TextView) convertView.findViewById(R.id.eipo_tv_apply_day);
			holder.tvStockType = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_type);
			holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_price);
			holder.tvStockAmount = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_amount);
			holder.tvStockStatus = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_status);
			holder.stockMenuLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_menu_group);
			holder.viewDetail = convertView.findViewById(R.id.eipo_tv_mystock_area_detail);
			holder.viewCancel = convertView.findViewById(R.id.eipo_tv_mystock_area_change);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		stockInfo = (IASIA_MySubscribeStockInfo) getItem(position);
		// The main layout's tag records the position, so its click handler can tell which row was
		// tapped.
		holder.stockMainLayout.setTag(position);
		// A recycled view may come from an expanded row, so every row other than currentItem must
		// be set back to GONE explicitly.
		if (currentItem == position) {
			holder.stockMenuLayout.setVisibility(View.VISIBLE);
		} else {
			holder.stockMenuLayout.setVisibility(View.GONE);
		}
        // Left-pad the stock code with zeros to five digits
        if (!TextUtils.isEmpty(stockInfo.stockCode) && stockInfo.stockCode.length() < 5) {
            // Example: "700" gives length 2, so two zeros are prepended to make "00700". Codes of
            // five or more characters are left as they are. The padded code is written back into
            // the item, so later binds and the cancel request both use it.
            int length = 5 - stockInfo.stockCode.length();
            for (int i = 0; i < length; i++) {
                stockInfo.stockCode = "0" + stockInfo.stockCode;
            }
        }
		holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
		holder.tvApplyDay.setText(stockInfo.subscribeDate);
		// "FINANCING" and "F" show the margin label, and "CASH" and "C" show the cash label. Any
		// other value leaves the text untouched, so a recycled row keeps the label of the row it
		// last showed.
		if ("FINANCING".equals(stockInfo.subscribeType)) {
			holder.tvStockType.setText(context.getResources().getString(R.string.iasia_eipo_apply_type_margin_2));
		} else if ("CASH".equals(stockInfo.subscribeType)) {
			holder.tvStockType.setText(context.getResources().getString(R.string.iasia_eipo_apply_type_cash_2));
		}
		else if ("F".equals(stockInfo.subscribeType)) {
            holder.tvStockType.setText(context.getResources().getString(R.string.iasia_eipo_apply_type_margin_2));
        }
        else if ("C".equals(stockInfo.subscribeType)) {
            holder.tvStockType.setText(context.getResources().getString(R.string.iasia_eipo_apply_type_cash_2));
        }

		holder.tvStockPrice.setText(stockInfo.totalCash);
		// The amount is parsed to a double with 0 as the getDouble default and is shown with zero
		// decimal places. totalCash is shown exactly as received.
		holder.tvStockAmount.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.subscribeAmount, 0), 0));
		// The status map is rebuilt from the iasia_eipo_status array on every bind. A
		// subscribeStatus missing from the map gives null, which the TextView shows as empty text.
		Map<?, ?> map = IASIA_ResHelper.getEipoStatusMap(context, R.array.iasia_eipo_status);
        String status = (String) map.get(stockInfo.subscribeStatus);
        holder.tvStockStatus.setText(status);

        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("", "明细");
                // The activity class depends on EipoConfig.currentBrokerKey. The row's item goes
                // along as the "STOCK_INFO" extra.
                Intent intent = new Intent(context, IASIA_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (IASIA_MySubscribeStockInfo) getItem(position));
                context.startActivity(intent);
            }
        });

        holder.viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("", "撤销");
                final IASIA_MySubscribeStockInfo mySubscribeStockInfo = (IASIA_MySubscribeStockInfo) getItem(position);
                // Financed subscriptions cannot be cancelled from here. The values "FINANCING"
                // and "F" are blocked; any other value goes to the confirm dialog.
                if (mySubscribeStockInfo.subscribeType.equals("FINANCING") || "F".equals(mySubscribeStockInfo.subscribeType)) {
                    showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_delete_finanling));
                } else {
                    showCancelPopWin(mySubscribeStockInfo);
                }
            }
        });

		holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Unboxes the Integer position stored on the tag during the bind.
				int itemTag = (int) view.getTag();
				// Example: with currentItem 2, tapping row 2 collapses it to -1, while tapping row
				// 4 sets 4. The full notifyDataSetChanged redraw then hides the menu of the
				// previously expanded row.
				if (itemTag == currentItem) {
					currentItem = -1;
				} else {
					currentItem = itemTag;
				}

				notifyDataSetChanged();
			}
		});

		return convertView;
	}

    /**
     * Shows a single-button dialog with no title, and its OK button only dismisses it.
     */
    private void showErrorDialog(String result_msg) {
        final EipoAlertDialog eipoAlertDialog = new EipoAlertDialog(context, result_msg, "");
        eipoAlertDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
            @Override
            public void comfirm() {
                eipoAlertDialog.dismiss();
            }
        });
        eipoAlertDialog.setTitleVisiable(false);
        eipoAlertDialog.show();
    }

    private void showCancelPopWin(final IASIA_MySubscribeStockInfo mySubscribeStockInfo) {
        // The message is the cancel tip followed by the item's padded stock code. Confirm
        // dismisses the dialog before the cancel request starts, while cancel only dismisses it.
        final EipoAlertDialog2 eipoAlertDialog = new EipoAlertDialog2(context, context.getString(R.string.iasia_eipo_cancel_order_popwin_cancel_tip) + mySubscribeStockInfo.stockCode);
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

    private void execCancelEipoOrder(final IASIA_MySubscribeStockInfo stockInfo) {
        // The request runs in doInBackground, off the main thread. executeOnExecutor with
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queueing
        // on the serial default executor.
        new AsyncTask<Void, Void, IASIA_RequestResult>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected IASIA_RequestResult doInBackground(Void... params) {
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("stock_code", stockInfo.stockCode);
                requestParams.put("subscribe_amount", stockInfo.subscribeAmount);
                // The hand_fee parameter carries the item's subscribePrice.
                requestParams.put("hand_fee", stockInfo.subscribePrice);
                // A financing amount or proportion that NumberUtil.getDouble reads as 0 is
                // replaced by the fixed text "0.00" or "0"; any other value is sent exactly as
                // stored.
                if (NumberUtil.getDouble(stockInfo.finan_money, 0) != 0) {
                    requestParams.put("financing_amount", stockInfo.finan_money);
                } else {
                    requestParams.put("financing_amount", "0.00");
                }
                if (NumberUtil.getDouble(stockInfo.finan_percent, 0) != 0) {
                    requestParams.put("financing_proportion", stockInfo.finan_percent);
                } else {
                    requestParams.put("financing_proportion", "0");
                }
                // The values "CASH" and "C" map to type 2; every other value is sent as 1.
                if ("CASH".equals(stockInfo.subscribeType) || "C".equals(stockInfo.subscribeType)) {
					requestParams.put("subscribe_type", "2");
				}
				else {
					requestParams.put("subscribe_type", "1");
				}

				// subscribe_number carries the orderId, and operation_type is always "D" for
				// requests built here.
				requestParams.put("subscribe_number", stockInfo.orderId);
                requestParams.put("operation_type", "D");

                // The result comes from the shared service instance, and onPostExecute handles a
                // null result.
                return IASIA_EipoDataService.getInstance().updateIpo(requestParams);
            }

            @Override
            protected void onPostExecute(IASIA_RequestResult result) {
                super.onPostExecute(result);

                // A null response shows the failure text.
                if (result == null) {
                    showErrorDialog(context.getString(R.string.iasia_eipo_cancel_order_result_fail));
                    return;
                }
                // Only a responseResult of "Y" counts as success. The refresh event is posted only
                // when the user presses OK, so the list does not reload while the success dialog
                // is still showing.
                if (result.responseResult.equals("Y")) {
                    final EipoAlertDialog eipoAlertDialog = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_cancel_order_result_success), "");
                    eipoAlertDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            eipoAlertDialog.dismiss();
                            EventBus.getDefault().post(new UpdateMySubscribeEvent());
                        }
                    });
                    eipoAlertDialog.setTitleVisiable(false);
                    eipoAlertDialog.show();
                } else {
                    String result_msg;
                    // The failure text prefers the server's errMsg_EN and falls back to the
                    // generic failure string when errMsg_EN is null or empty.
                    if (!TextUtils.isEmpty(result.errMsg_EN)) {
                        result_msg = result.errMsg_EN;
                    } else {
                        result_msg = context.getString(R.string.iasia_eipo_cancel_order_result_fail);
                    }

                    final EipoAlertDialog eipoAlertDialog = new EipoAlertDialog(context, result_msg, "");
                    eipoAlertDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            eipoAlertDialog.dismiss();
                        }
                    });
                    eipoAlertDialog.setTitleVisiable(false);
                    eipoAlertDialog.show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
