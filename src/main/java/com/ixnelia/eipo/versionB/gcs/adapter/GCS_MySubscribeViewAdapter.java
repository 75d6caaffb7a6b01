/*
 * Shows the user's IPO subscriptions as a list whose rows expand, one at a time, into a menu of
 * detail, edit and cancel actions. getView binds each row and wires its click handlers. Tapping a
 * row toggles the shared currentItem index and redraws the list. Cancel runs as a chain: an
 * apply_type check, a confirmation dialog, a background request, then a result dialog whose OK on
 * success calls the registered CancelListener. setData replaces the rows and closes any open menu.
 */
package com.ixnelia.eipo.versionB.gcs.adapter;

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
import com.ixnelia.eipo.versionB.hunds.service.HUNDS_EipoDataService;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoMySubscribeDetailActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.hunds.HUNDS_BaseModel;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockInfo;

import java.util.ArrayList;

public class GCS_MySubscribeViewAdapter extends BaseAdapter {
    /**
     * Backs every row; getCount calls size() on it, so it must never be set to null.
     */
    public ArrayList<HUNDS_MySubscribeStockInfo> mData = new ArrayList<HUNDS_MySubscribeStockInfo>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Overwritten on every getView call, so it only holds the last row bound; the click handlers
     * fetch their row by position instead of reading this field.
     */
    private HUNDS_MySubscribeStockInfo stockInfo;
    /**
     * Index of the single row whose action menu is open, or -1 when none is open.
     */
    private int currentItem = -1;
    /**
     * Notified only after a cancel succeeds and the user confirms the success dialog; it is called
     * without a null check, so it must be set before then.
     */
    private CancelListener cancelListener;

    /**
     * Lets the host react after a cancellation goes through, for example by reloading the list.
     */
    public interface CancelListener {
        void cancelFinish();
    }

    public GCS_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * Resets the open menu to none, because an old index could point at a different order in the
     * new list.
     */
    public void setData(ArrayList<HUNDS_MySubscribeStockInfo> result) {
        mData = result;
        currentItem = -1;
        notifyDataSetChanged();
    }

    public void setCancelListener(CancelListener listener) {
        cancelListener = listener;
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

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        public LinearLayout stockMainLayout, stockMenuLayout;
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvStockAmount;
        public View viewDetail, viewEdit, viewCancel;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A row view is inflated and looked up only once; recycled views get their holder back
        // from the tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.hunds_eipo_my_subscribe_item, parent, false);
            vh.stockMainLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_main_group);
            vh.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_name);
            vh.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_code);
            vh.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_price);
            vh.tvStockAmount = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_amount);

            vh.stockMenuLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_menu_group);
            vh.viewDetail = convertView.findViewById(R.id.eipo_tv_mystock_area_detail);
            vh.viewEdit = convertView.findViewById(R.id.eipo_tv_mystock_area_edit);
            vh.viewCancel = convertView.findViewById(R.id.eipo_tv_mystock_area_change);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        stockInfo = (HUNDS_MySubscribeStockInfo) getItem(position);

        // The row's position is stored on the main layout so its shared click handler can read
        // which row was tapped.
        vh.stockMainLayout.setTag(position);

        // Both branches are needed because a recycled view may still show the menu of the row it
        // last displayed.
        if (currentItem == position) {
            vh.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            vh.stockMenuLayout.setVisibility(View.GONE);
        }
        vh.tvStockName.setText(stockInfo.stockName);
        vh.tvStockCode.setText(stockInfo.stockCode + ".HK");
        vh.tvStockPrice.setText(stockInfo.apply_amount);
        vh.tvStockAmount.setText(stockInfo.apply_qty);
        // Handlers are reassigned on every bind so a recycled view captures the position it now
        // shows, not the one it was first built for.
        vh.viewDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "明细");
                Intent intent = new Intent(context, HUNDS_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (HUNDS_MySubscribeStockInfo) getItem(position));
                context.startActivity(intent);
            }
        });
        vh.viewEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "改单");
                HUNDS_MySubscribeStockInfo stockInfo = (HUNDS_MySubscribeStockInfo) getItem(position);
                // Only orders whose apply_type is "0" may be edited; they open the fill screen
                // with the order and IS_MODIFY set, while any other type shows the first error
                // message.
                if (stockInfo.apply_type.equals("0")) {
                    Intent intent = new Intent(context, HUNDS_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                    intent.putExtra("MY_SUB_STOCK_INFO", stockInfo);
                    intent.putExtra("IS_MODIFY", true);
                    context.startActivity(intent);
                } else {
                    showErrorDialog(context.getString(R.string.hunds_eipo_mysub_dialog_errmsg_1));
                }
            }

        });
        vh.viewCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "撤销");
                HUNDS_MySubscribeStockInfo stockInfo = (HUNDS_MySubscribeStockInfo) getItem(position);
                // Cancelling follows the same apply_type "0" rule as editing, but with its own
                // error message.
                if (stockInfo.apply_type.equals("0")) {
                    showCancelPopWin(stockInfo);
                } else {
                    showErrorDialog(context.getString(R.string.hunds_eipo_mysub_dialog_errmsg_2));
                }
            }

        });
        vh.stockMainLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggle the action menu of the tapped row
                int position = (int) v.getTag();
                // With currentItem at -1, tapping row 3 opens it; tapping row 3 again closes it;
                // tapping row 5 moves the menu to 5, so at most one menu is ever open.
                if (position == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = position;
                }
                // The redraw re-runs getView, which applies the new menu visibility.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Shows a message with no title whose OK button only closes it.
     */
    private void showErrorDialog(String errorMsg) {
        final EipoAlertDialog dialog = new EipoAlertDialog(context, errorMsg, "");
        dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

            @Override
            public void comfirm() {
                dialog.dismiss();
            }
        });
        dialog.setTitleVisiable(false);
        dialog.show();
    }

    //撤销动作提醒
    private void showCancelPopWin(final HUNDS_MySubscribeStockInfo mySubscribeStockInfo) {
        // Asks the user to confirm before any cancel request is sent; the cancel button only
        // closes the dialog.
        final EipoAlertDialog2 dialog = new EipoAlertDialog2(context, context
                .getString(R.string.hunds_eipo_cancel_order_popwin_cancel_tip));
        dialog.setOnClickOkListener(new EipoAlertDialog2.onClickDialogListener() {

            @Override
            public void comfirm() {
                // The dialog is closed first, then the request starts, so the same dialog cannot
                // trigger it twice.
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
     * Sends the cancel request off the main thread on the parallel thread-pool executor;
     * onPostExecute then runs on the main thread, where the dialogs are shown.
     */
    private void execCancelEipoOrder(final HUNDS_MySubscribeStockInfo mySubscribeStockInfo) {

        new AsyncTask<Void, Void, HUNDS_BaseModel>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_BaseModel doInBackground(Void... params) {
                // Leading zeros are stripped from the code before sending, e.g. "00700" becomes
                // "700".
                String stockCode = mySubscribeStockInfo.stockCode.replaceFirst("^0*", "");
                String stock_amount = mySubscribeStockInfo.apply_qty;
                String stock_price = mySubscribeStockInfo.apply_amount;
                String allot_ratio = mySubscribeStockInfo.deposit_rate;
                String deposit_amount = mySubscribeStockInfo.deposit_amount;
                String oldApplyType = mySubscribeStockInfo.apply_type;
                // Resends the order's own quantity, amount, deposit fields and current apply type,
                // with the literal "2" as the final argument.
                HUNDS_BaseModel result = HUNDS_EipoDataService.getInstance()
                        .sendSubscribeRequest(stockCode, stock_amount, stock_price, allot_ratio,
                                deposit_amount, oldApplyType, "2");
                return result;
            }

            @Override
            protected void onPostExecute(HUNDS_BaseModel result) {
                super.onPostExecute(result);
                // A null response shows the failure text.
                if (result == null) {
                    showErrorDialog(context.getString(R.string.hunds_eipo_cancel_order_result_fail));
                    return;
                } else {
                    // Only a result of "1" counts as success; anything else falls through to the
                    // error dialog.
                    if (result.result.equals("1")) {
                        final EipoAlertDialog dialog = new EipoAlertDialog(context, context
                                .getString(R.string.hunds_eipo_cancel_order_result_success), "");
                        dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

                            @Override
                            public void comfirm() {
                                dialog.dismiss();
                                // The list owner is told only after the user dismisses the success
                                // message.
                                cancelListener.cancelFinish();
                            }
                        });
                        dialog.setTitleVisiable(false);
                        dialog.show();
                    } else {
                        String errMsg = null;
                        // Shows the server's error text when it sent one, otherwise the generic
                        // failure text.
                        if (!TextUtils.isEmpty(result.errMsg)) {
                            errMsg = result.errMsg;
                        } else {
                            errMsg = context.getString(R.string.hunds_eipo_cancel_order_result_fail);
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
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
