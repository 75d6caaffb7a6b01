/*
 * Shows a user's IPO subscription records in a list, one row per record with code, date, type,
 * cash total, amount and status. Tapping a row's main area expands its action menu and collapses
 * any other. The menu offers detail, modify and cancel. Detail and modify open activities chosen
 * by the current broker key and pass the record along. Cancel asks for confirmation, then sends a
 * delete request on a background thread and reports the result in a dialog; after a success is
 * acknowledged, the registered CancelListener is told so its owner can reload. Financing
 * subscriptions get an error dialog instead of being modified or cancelled.
 */
package com.ixnelia.eipo.versionB.hls.adapters;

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
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.ixnelia.eipo.versionB.iasia.adapters.IASIA_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_EipoDataService;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_EipoMySubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_RequestResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HLS_MySubscribeViewAdapter extends IASIA_MySubscribeViewAdapter {

    /**
     * Used for resources, dialogs and starting activities, so it must be a context that can show
     * dialogs.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the record bound by the latest getView call only; the click handlers re-read their
     * record by position at click time instead of using this field.
     */
    private IASIA_MySubscribeStockInfo stockInfo;
    /**
     * Position whose action menu is expanded; -1 means every row is collapsed.
     */
    private int currentItem = -1;
    /**
     * Called when the user dismisses the cancel-success dialog; expected to be registered through
     * setCancelListener before any cancellation completes.
     */
    public CancelListener cancelListener;


    public HLS_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * Keeps the given list reference as the backing list and clears the expanded row, because old
     * positions may now point at different records.
     */
    @Override
    public void setData(ArrayList<IASIA_MySubscribeStockInfo> data) {
        this.mData = data;
        currentItem = -1;
        notifyDataSetChanged();
    }
    /**
     * Backing list for getCount and getItem; starts empty so the list shows no rows before
     * setData.
     */
    public ArrayList<IASIA_MySubscribeStockInfo> mData = new ArrayList<IASIA_MySubscribeStockInfo>();

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface CancelListener {
        void cancelFinish();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Item ids are plain positions, so they do not stay stable when setData swaps the list.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // New rows are inflated against the parent for layout params but not attached, since the
        // list attaches them itself; recycled rows reuse the cached holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.iasia_eipo_my_subscribe_item, viewGroup, false);
            viewHolder.stockMainLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_main_group);
            viewHolder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_code);
            viewHolder.tvApplyDay = (TextView) convertView.findViewById(R.id.eipo_tv_apply_day);
            viewHolder.tvStockType = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_type);
            viewHolder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_price);
            viewHolder.tvStockAmount = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_amount);
            viewHolder.tvStockStatus = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_status);
            viewHolder.stockMenuLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_menu_group);
            viewHolder.viewDetail = convertView.findViewById(R.id.eipo_tv_mystock_area_detail);
            viewHolder.viewEdit = convertView.findViewById(R.id.eipo_tv_mystock_area_edit);
            viewHolder.viewCancel = convertView.findViewById(R.id.eipo_tv_mystock_area_change);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        stockInfo = (IASIA_MySubscribeStockInfo) getItem(position);

        // Stores the row's current position on the main layout so its click handler knows which
        // row was tapped; this is refreshed on every bind because recycled views move between
        // positions.
        viewHolder.stockMainLayout.setTag(position);
        // Visibility is set in both branches so a recycled view never keeps the expanded state of
        // the row it last showed.
        if (currentItem == position) {
            viewHolder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stockMenuLayout.setVisibility(View.GONE);
        }

        viewHolder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        viewHolder.tvApplyDay.setText(stockInfo.subscribeDate);
        // Known types get localized labels; any other type string is shown unchanged.
        if ("FINANCING".equals(stockInfo.subscribeType)) {
            viewHolder.tvStockType.setText(context.getResources().getString(R.string.iasia_eipo_apply_type_margin_2));
        } else if ("CASH".equals(stockInfo.subscribeType)) {
            viewHolder.tvStockType.setText(context.getResources().getString(R.string.iasia_eipo_apply_type_cash_2));
        } else {
            viewHolder.tvStockType.setText(stockInfo.subscribeType);
        }
        // Commas are stripped before parsing, so "12,345.6" reaches the parser as "12345.6"; cash
        // is formatted with 2 decimals and the amount on the next line with none.
        viewHolder.tvStockPrice.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.totalCash.replace(",", ""), 0), 2));
        viewHolder.tvStockAmount.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.subscribeAmount.replace(",", ""), 0), 0));
        // The status text comes from a map built from a string array and keyed by the raw status
        // code; a code missing from the map yields null, which leaves the TextView empty.
        Map statusMap = IASIA_ResHelper.getEipoStatusMap(context, R.array.iasia_eipo_status);
        String status = (String) statusMap.get(stockInfo.subscribeStatus);
        viewHolder.tvStockStatus.setText(status);

        // Listeners are set again on every bind so a recycled view acts on its current position,
        // not the one it was first created for.
        viewHolder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "明细");
                // The activity class is picked by the current broker key; the record travels as an
                // intent extra under "STOCK_INFO".
                Intent intent = new Intent(context, IASIA_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (IASIA_MySubscribeStockInfo) getItem(position));
                context.startActivity(intent);
            }
        });


        viewHolder.viewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "改单");
                IASIA_MySubscribeStockInfo mySubscribeStockInfo = (IASIA_MySubscribeStockInfo) getItem(position);
                // The financing check comes first, so a cancelled financing record shows the
                // financing message; the status comparison with "Cancelled" is case-sensitive.
                if (mySubscribeStockInfo.subscribeType.equals("FINANCING")) { //融资认购
                    showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_update_finanling));
                } else if (mySubscribeStockInfo.subscribeStatus.equals("Cancelled")) { //认购状态为cancelled
                    showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_update_cancelled));
                } else {
                    // Opens the apply form in modify mode, passing the record under
                    // "MY_SUB_STOCK_INFO" along with the IS_MODIFY flag.
                    Intent intent = new Intent(context, IASIA_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                    intent.putExtra("MY_SUB_STOCK_INFO", mySubscribeStockInfo);
                    intent.putExtra("IS_MODIFY", true);
                    context.startActivity(intent);
                }
            }
        });
        viewHolder.viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "撤销");
                final IASIA_MySubscribeStockInfo mySubscribeStockInfo = (IASIA_MySubscribeStockInfo) getItem(position);
                // Only financing records are stopped here; every other record, whatever its
                // status, reaches the confirmation dialog.
                if (mySubscribeStockInfo.subscribeType.equals("FINANCING")) {                                                                 //融资认购
                    showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_delete_finanling));
                } else {
                    showCancelPopWin(mySubscribeStockInfo);
                }
            }
        });

        viewHolder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the expanded row collapses it; tapping another row moves the expansion
                // there. For example, with currentItem 2, tapping row 2 gives -1 and tapping row 5
                // gives 5; the full redraw then applies the new state to every visible row.
                int pos = (int) v.getTag();
                if (pos == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = pos;
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Caches the row's view lookups so recycled rows skip findViewById.
     */
    class ViewHolder {

        public LinearLayout stockMainLayout;
        public TextView tvStockCode;
        public TextView tvApplyDay;
        public TextView tvStockType;
        public TextView tvStockPrice;
        public TextView tvStockAmount;
        public TextView tvStockStatus;
        public LinearLayout stockMenuLayout;
        public View viewDetail;
        public View viewEdit;
        public View viewCancel;
    }

    /**
     * Shows a title-less single-button dialog whose OK only dismisses it.
     */
    private void showErrorDialog(String content) {
        final EipoAlertDialog dialog = new EipoAlertDialog(context, content, "");
        dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
            @Override
            public void comfirm() {
                dialog.dismiss();
            }
        });
        dialog.setTitleVisiable(false);
        dialog.show();
    }

    private void showCancelPopWin(final IASIA_MySubscribeStockInfo mySubscribeStockInfo) {
        // The prompt is the localized tip with the stock code appended. Confirm dismisses and
        // starts the cancel request; the other button only dismisses.
        final EipoAlertDialog2 dialog = new EipoAlertDialog2(context, context.getString(R.string.iasia_eipo_cancel_order_popwin_cancel_tip) + mySubscribeStockInfo.stockCode);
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
     * Sends the cancellation as an updateIpo request with operation_type "D", built from the
     * record's own fields, and reports the outcome on the UI thread.
     */
    private void execCancelEipoOrder(final IASIA_MySubscribeStockInfo mySubscribeStockInfo) {
        AsyncTask<Void, Void, IASIA_RequestResult> cancelTask = new AsyncTask<Void, Void, IASIA_RequestResult>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected IASIA_RequestResult doInBackground(Void... voids) {
                // Runs off the UI thread, so the network call in updateIpo does not block the
                // list.
                Map<String, String> updateParams = new HashMap<String, String>();
                updateParams.put("stock_code", mySubscribeStockInfo.stockCode);
                updateParams.put("subscribe_amount", mySubscribeStockInfo.subscribeAmount);
                updateParams.put("hand_fee", mySubscribeStockInfo.subscribePrice);
                // Any financing amount that parses to nonzero is sent as its original string; one
                // that parses to 0 is sent as "0.00", and the proportion below likewise becomes
                // "0".
                if (NumberUtil.getDouble(mySubscribeStockInfo.finan_money, 0) != 0) {
                    updateParams.put("financing_amount", mySubscribeStockInfo.finan_money);
                } else {
                    updateParams.put("financing_amount", "0.00");
                }
                if (NumberUtil.getDouble(mySubscribeStockInfo.finan_percent, 0) != 0) {
                    updateParams.put("financing_proportion", mySubscribeStockInfo.finan_percent);
                } else {
                    updateParams.put("financing_proportion", "0");
                }
                // "CASH" maps to "2"; every other type, including "FINANCING", maps to "1".
                if ("CASH".equals(mySubscribeStockInfo.subscribeType)) {
                    updateParams.put("subscribe_type", "2");
                } else {
                    updateParams.put("subscribe_type", "1");
                }
                // The record's order id identifies which subscription the server should delete.
                updateParams.put("subscribe_number", mySubscribeStockInfo.orderId);
                updateParams.put("operation_type", "D");
                return IASIA_EipoDataService.getInstance().updateIpo(updateParams);
            }

            @Override
            protected void onPostExecute(IASIA_RequestResult requestResult_MySubscribeRes) {
                super.onPostExecute(requestResult_MySubscribeRes);
                // A null result shows the localized failure message.
                if (requestResult_MySubscribeRes == null) {
                    showErrorDialog(context.getString(R.string.iasia_eipo_cancel_order_result_fail));
                    return;
                }
                // Runs on the UI thread; a responseResult of "Y" counts as success, and the
                // listener is notified only after the user taps OK on the success dialog.
                if (requestResult_MySubscribeRes.responseResult.equals("Y")) {
                    final EipoAlertDialog dialogSuccess = new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_cancel_order_result_success), "");
                    dialogSuccess.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialogSuccess.dismiss();
                            cancelListener.cancelFinish();
                        }
                    });
                    dialogSuccess.setTitleVisiable(false);
                    dialogSuccess.show();
                } else {
                    // The server's English error message is preferred; if it is empty or null, the
                    // localized generic failure text is shown.
                    String failMessage = "";
                    if (!TextUtils.isEmpty(requestResult_MySubscribeRes.errMsg_EN)) {
                        failMessage = requestResult_MySubscribeRes.errMsg_EN;
                    } else {
                        failMessage = context.getString(R.string.iasia_eipo_cancel_order_result_fail);
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, failMessage, "");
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
        // Uses the thread pool executor, so this request runs alongside other AsyncTasks instead
        // of waiting in the default serial queue.
        cancelTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
