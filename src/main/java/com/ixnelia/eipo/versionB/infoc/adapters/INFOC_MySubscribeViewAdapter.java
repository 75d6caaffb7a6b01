/*
 * Shows the user's IPO subscriptions as list rows with name, code, margin or cash type, quantity
 * and a status label, and lets one row at a time expand a menu. currentItem holds the expanded
 * position; taps on a row's main area toggle it and setData resets it. The menu's detail action
 * opens a broker-chosen activity for the row. Its cancel action asks for confirmation, calls the
 * data service on a background thread and then shows the outcome; after a confirmed success it
 * calls the CancelListener.
 */
package com.ixnelia.eipo.versionB.infoc.adapters;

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
import com.ixnelia.eipo.versionB.infoc.service.INFOC_EipoDataService;
import com.ixnelia.eipo.versionB.infoc.utils.INFOC_EipoMySubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.infoc.utils.INFOC_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.infoc.INFOC_BaseModel;
import com.fennoto.baseeipo.model.infoc.INFOC_MySubscribeStockInfo;

import java.util.ArrayList;
import java.util.Map;

public class INFOC_MySubscribeViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Replaced wholesale by setData; getCount and getItem read it directly.
     */
    public ArrayList<INFOC_MySubscribeStockInfo> mData = new ArrayList();
    private Context context;
    private CancelListener cancelListener;
    /**
     * Overwritten on every getView, so the click handlers look the item up again by position
     * instead of reading this field.
     */
    private INFOC_MySubscribeStockInfo stockInfo;
    /**
     * Position whose menu is shown; -1 means none.
     */
    private int currentItem = -1;

    public void setData(ArrayList<INFOC_MySubscribeStockInfo> mData) {
        this.mData = mData;
        // Reset because a position in the old list need not refer to the same subscription in the
        // new one.
        currentItem = -1;
        notifyDataSetChanged();
    }

    public INFOC_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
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
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.infoc_eipo_my_subscribe_item, viewGroup, false);
            holder.stockMainLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_main_group);
            holder.tvStockName = (TextView) view.findViewById(R.id.eipo_tv_mystock_name);
            holder.tvStockCode = (TextView) view.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvStockType = (TextView) view.findViewById(R.id.eipo_tv_mystock_type);
            holder.tvStockAmount = (TextView) view.findViewById(R.id.eipo_tv_mystock_amount);
            holder.tvStockStatus = (TextView) view.findViewById(R.id.eipo_tv_mystock_status);
            holder.stockMenuLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_menu_group);
            holder.viewDetail = view.findViewById(R.id.eipo_tv_mystock_area_detail);
            holder.viewCancel = view.findViewById(R.id.eipo_tv_mystock_area_change);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        stockInfo = (INFOC_MySubscribeStockInfo) getItem(i);
        // The main area's tag carries this row's position for its click handler to read.
        holder.stockMainLayout.setTag(i);
        // Visibility is set in both branches because a recycled view may still show the menu of
        // the row it held before.
        if (currentItem == i)
            holder.stockMenuLayout.setVisibility(View.VISIBLE);
        else
            holder.stockMenuLayout.setVisibility(View.GONE);
        holder.tvStockName.setText(stockInfo.stockNameCN);
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        // finInd is a string flag: "true" shows the margin label, "false" the cash label, and any
        // other value, null included, clears the text.
        if ("true".equals(stockInfo.finInd))
            holder.tvStockType.setText(context.getResources().getString(R.string.infoc_eipo_apply_type_margin_2));
        else if ("false".equals(stockInfo.finInd))
            holder.tvStockType.setText(context.getResources().getString(R.string.infoc_eipo_apply_type_cash_2));
        else holder.tvStockType.setText("");
        holder.tvStockAmount.setText(stockInfo.appQty);
        // The status map is built from the resource array on every bind; a status with no entry in
        // it yields null text.
        Map statusMaps = INFOC_ResHelper.getEipoStatusMap(context, R.array.infoc_eipo_status);
        String statusStr = (String) statusMaps.get(stockInfo.status);
        holder.tvStockStatus.setText(statusStr);

        // Listeners are set again on every bind and capture i, so a recycled view always acts on
        // the row it currently shows.
        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("", "明细");
                // The activity class comes from the current broker key; the row's item travels as
                // the "STOCK_INFO" extra.
                Intent intent = new Intent(context, INFOC_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", ((INFOC_MySubscribeStockInfo) getItem(i)));
                context.startActivity(intent);
            }
        });

        holder.viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("", "撤销");
                final INFOC_MySubscribeStockInfo mySubscribeStockInfo = (INFOC_MySubscribeStockInfo) getItem(i);
                showCancelPopWin(mySubscribeStockInfo);
            }
        });

        holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the expanded row collapses it, and tapping another row moves the menu
                // there: with currentItem 2, a tap on row 2 gives -1 and a tap on row 5 gives 5.
                // The full refresh rebinds the visible rows so only the new one shows its menu.
                int clickItem = (int) view.getTag();
                if (clickItem == currentItem)
                    currentItem = -1;
                else currentItem = clickItem;
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * Caches the row's child views in the view's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        public LinearLayout stockMainLayout;
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockType;
        public TextView tvStockAmount;
        public TextView tvStockStatus;
        public View viewDetail;
        public View viewCancel;
        public LinearLayout stockMenuLayout;
    }

    /**
     * Notified only after a cancel succeeded and the user confirmed the success dialog.
     */
    public interface CancelListener {
        void cancelFinish();
    }

    /**
     * One-button alert with a hidden title; its button only dismisses it.
     */
    private void showErrorDialog(String msg) {
        final EipoAlertDialog errorDialog = new EipoAlertDialog(context, msg, "");
        errorDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
            @Override
            public void comfirm() {
                errorDialog.dismiss();
            }
        });
        errorDialog.setTitleVisiable(false);
        errorDialog.show();
    }

    // 撤销IPO单
    private void showCancelPopWin(final INFOC_MySubscribeStockInfo mySubscribeStockInfo) {
        // The message is the tip string followed directly by the stock code. Confirm dismisses the
        // dialog before starting the cancel request; the other button only dismisses.
        final EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(context, context.getString(R.string.infoc_eipo_cancel_order_popwin_cancel_tip) + mySubscribeStockInfo.stockCode);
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

    // 执行IPO单的取消
    private void execCancelEipoOrder(final INFOC_MySubscribeStockInfo mySubscribeStockInfo) {
        // The service call runs in doInBackground off the main thread, and onPostExecute handles
        // the result on the main thread, where dialogs can be shown.
        AsyncTask<Void, Void, INFOC_BaseModel> task = new AsyncTask<Void, Void, INFOC_BaseModel>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected INFOC_BaseModel doInBackground(Void... voids) {
                // The order is identified to the service by its refNo.
                return INFOC_EipoDataService.getInstance().cancelIpo(mySubscribeStockInfo.refNo);
            }

            @Override
            protected void onPostExecute(INFOC_BaseModel result) {
                super.onPostExecute(result);
                // With no result, the failure text is shown and the list is not refreshed.
                if (result == null) {
                    showErrorDialog(context.getString(R.string.infoc_eipo_cancel_order_result_fail));
                    return;
                }
                // A result code of "1" counts as success; any other code is treated as a failure.
                if (result.result.equals("1")) {
                    final EipoAlertDialog successDialog = new EipoAlertDialog(context, context.getString(R.string.infoc_eipo_cancel_order_result_success), "");
                    successDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            successDialog.dismiss();
                            cancelListener.cancelFinish();
                        }
                    });
                    successDialog.setTitleVisiable(false);
                    successDialog.show();
                } else {
                    // The server's errMsg is preferred; an empty or null one falls back to the
                    // generic failure text.
                    String errorMessage = "";
                    if (!TextUtils.isEmpty(result.errMsg)) {
                        errorMessage = result.errMsg;
                    } else {
                        errorMessage = context.getString(R.string.infoc_eipo_cancel_order_result_fail);
                    }
                    final EipoAlertDialog falseDialog = new EipoAlertDialog(context, errorMessage, "");
                    falseDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            falseDialog.dismiss();
                        }
                    });
                    falseDialog.setTitleVisiable(false);
                    falseDialog.show();
                }
            }
        };
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
