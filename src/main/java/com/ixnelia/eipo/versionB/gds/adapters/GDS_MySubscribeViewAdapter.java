/*
 * List adapter for the user's IPO subscriptions under this broker. It reuses the IASIA row layout
 * and models and adds a per-row action menu. Tapping a row's main area expands that row's menu for
 * detail, edit and cancel; at most one row is open, tracked by currentItem. Edit and cancel refuse
 * FINANCING orders. Cancel asks for confirmation, then sends an update request in the background
 * and shows the outcome. On success, after OK, it calls cancelListener.
 */
package com.ixnelia.eipo.versionB.gds.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.language.LanguageUtil;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.ixnelia.eipo.versionB.iasia.adapters.IASIA_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.service.IASIA_EipoDataService;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_EipoMySubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_ResHelper;
import com.fennoto.basebrokers.utils.BrokerChangeCouplingUtils;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.iasia.IASIA_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.iasia.IASIA_RequestResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GDS_MySubscribeViewAdapter extends IASIA_MySubscribeViewAdapter {

    /**
     * Backs getCount and getItem. setData stores the given list itself, and getCount calls size on
     * it, so it must not be null.
     */
    public ArrayList<IASIA_MySubscribeStockInfo> mData = new ArrayList<IASIA_MySubscribeStockInfo>();
    private LayoutInflater inflater;
    /**
     * Reassigned on every getView call, so it only reflects the last row bound; the click handlers
     * re-read getItem(position) instead.
     */
    private IASIA_MySubscribeStockInfo stockInfo;
    /**
     * Position of the row whose menu is expanded, or -1 when none is.
     */
    private int currentItem = -1;
    private Context context;

    public GDS_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void setData(ArrayList<IASIA_MySubscribeStockInfo> list) {
        mData = list;
        // Reset with new data so a stale index cannot open the menu on a different item.
        currentItem = -1;
        notifyDataSetChanged();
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
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // ViewHolder pattern: a row is inflated and its views looked up once, then cached in the
        // tag so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.iasia_eipo_my_subscribe_item, parent,false);
            holder.stockMainLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_main_group);
            holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvApplyDay = (TextView) convertView.findViewById(R.id.eipo_tv_apply_day);
            holder.tvStockType = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_type);
            holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_price);
            holder.tvStockAmount = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_amount);
            holder.tvStockStatus = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_status);

            holder.stockMenuLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_menu_group);
            holder.viewDetail = convertView.findViewById(R.id.eipo_tv_mystock_area_detail);
            holder.viewEdit = convertView.findViewById(R.id.eipo_tv_mystock_area_edit);
            holder.viewCancel = convertView.findViewById(R.id.eipo_tv_mystock_area_change);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        stockInfo = (IASIA_MySubscribeStockInfo) getItem(position);
        // The row's position is stored on the main layout so the shared click handler below can
        // tell which row was tapped.
        holder.stockMainLayout.setTag(position);
        // Both branches set visibility, so a recycled view that was expanded for another row is
        // collapsed again.
        if (currentItem==position) {
            holder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            holder.stockMenuLayout.setVisibility(View.GONE);
        }
        // Codes are shown with a ".HK" suffix added.
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        holder.tvApplyDay.setText(stockInfo.subscribeDate);

        // FINANCING and CASH map to localised labels; any other type is shown as it was received.
        if ("FINANCING".equals(stockInfo.subscribeType)) {
            holder.tvStockType.setText(context.getResources().getString(R.string.iasia_eipo_apply_type_margin_2));
        } else if("CASH".equals(stockInfo.subscribeType)){
            holder.tvStockType.setText(context.getResources().getString(R.string.iasia_eipo_apply_type_cash_2));
        }else {
            holder.tvStockType.setText(stockInfo.subscribeType);
        }

        holder.tvStockPrice.setText(stockInfo.totalCash);
        holder.tvStockAmount.setText(stockInfo.subscribeAmount);
        // The status map is rebuilt from the string array on every bind. A status with no entry in
        // the map gives null, which leaves the status text empty.
        Map<String, String> map = IASIA_ResHelper.getEipoStatusMap(context, R.array.iasia_eipo_status);
        String status = map.get(stockInfo.subscribeStatus);
        holder.tvStockStatus.setText(status);

        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "明细");
                // The detail screen class is chosen by the current broker key; the tapped item is
                // passed under "STOCK_INFO".
                Intent intent = new Intent(context,
                        IASIA_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (IASIA_MySubscribeStockInfo) getItem(position));
                context.startActivity(intent);
            }
        });

        holder.viewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "改单");

                IASIA_MySubscribeStockInfo mySubscribeStockInfo = (IASIA_MySubscribeStockInfo) getItem(position);
                // The financing check comes first, so a cancelled FINANCING order shows the
                // financing message. Only other orders with status "Cancelled" get the cancelled
                // message.
                if (mySubscribeStockInfo.subscribeType.equals("FINANCING")) {
                    showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_update_finanling));
                } else if(mySubscribeStockInfo.subscribeStatus.equals("Cancelled")) {
                    showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_update_cancelled));
                } else {

                    // The fill screen is reused for editing: the existing order goes in
                    // "MY_SUB_STOCK_INFO" and IS_MODIFY is true. The call below casts context to
                    // Activity to start it for a result with request code 0.
                    Intent intent = new Intent(context,
                            IASIA_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                    intent.putExtra("MY_SUB_STOCK_INFO", mySubscribeStockInfo);
                    intent.putExtra("IS_MODIFY", true);
                    ((Activity)context).startActivityForResult(intent, 0);
                }
            }
        });

        holder.viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "撤销");
                IASIA_MySubscribeStockInfo mySubscribeStockInfo = (IASIA_MySubscribeStockInfo) getItem(position);
                // Only FINANCING orders are refused here; every other order goes on to the
                // confirmation dialog.
                if (mySubscribeStockInfo.subscribeType.equals("FINANCING")) {
                    showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_delete_finanling));
                } else {
                    showCancelPopWin(mySubscribeStockInfo);
                }
            }
        });

        holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: tapping the open row collapses it, and tapping another row moves the
                // menu there. For example, with currentItem 2, tapping row 2 gives -1 and tapping
                // row 5 gives 5. notifyDataSetChanged then rebinds every visible row.
                int tag = (Integer) v.getTag();
                if(tag==currentItem){
                    currentItem = -1;
                } else {
                    currentItem = tag;
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView tvStockCode, tvApplyDay, tvStockType, tvStockPrice, tvStockAmount, tvStockStatus;
        public View viewCancel, viewEdit, viewDetail;
        public LinearLayout stockMainLayout, stockMenuLayout;
    }

    /**
     * One-button message dialog with its title hidden; OK only dismisses it.
     */
    private void showErrorDialog(String info) {
        final EipoAlertDialog errorDialog = new EipoAlertDialog(
                context, info, "");
        errorDialog
                .setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                    @Override
                    public void comfirm() {
                        errorDialog.dismiss();
                    }
                });
        errorDialog.setTitleVisiable(false);
        errorDialog.show();
    }

    private void showCancelPopWin(final IASIA_MySubscribeStockInfo mySubscribeStockInfo) {
        // The prompt is the cancel tip text followed by the stock code. Confirm dismisses the
        // dialog and starts the request; cancel only dismisses it.
        final EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(context,
                context.getString(R.string.iasia_eipo_cancel_order_popwin_cancel_tip) + mySubscribeStockInfo.stockCode);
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
     * Builds the update request from the stored order and sends it off the UI thread; the result
     * is handled on the UI thread in onPostExecute.
     */
    private void execCancelEipoOrder(final IASIA_MySubscribeStockInfo mySubscribeStockInfo) {
        AsyncTask<Void, Void, IASIA_RequestResult> cancel = new AsyncTask<Void, Void, IASIA_RequestResult>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected IASIA_RequestResult doInBackground(Void... params) {
                Map<String, String> paramMap = new HashMap<String, String>();
                paramMap.put("stock_code", mySubscribeStockInfo.stockCode);
                paramMap.put("subscribe_amount", mySubscribeStockInfo.subscribeAmount);
                // The hand_fee parameter is filled from subscribePrice.
                paramMap.put("hand_fee", mySubscribeStockInfo.subscribePrice);

                // Any value that NumberUtil turns into 0.0, including the 0.0 default it falls
                // back to, is sent as "0.00". For example, "1500.00" is sent unchanged and "0"
                // becomes "0.00".
                if (NumberUtil.getDouble(mySubscribeStockInfo.finan_money, 0.0) != 0.0) {
                    paramMap.put("financing_amount", mySubscribeStockInfo.finan_money);
                } else {
                    paramMap.put("financing_amount", "0.00");
                }

                // Same rule for the proportion, with "0" as the zero form.
                if (NumberUtil.getDouble(mySubscribeStockInfo.finan_percent, 0.0) != 0.0) {
                    paramMap.put("financing_proportion", mySubscribeStockInfo.finan_percent);
                } else {
                    paramMap.put("financing_proportion", "0");
                }

                // CASH is sent as "2"; every other type is sent as "1".
                if ("CASH".equals(mySubscribeStockInfo.subscribeType)) {
                    paramMap.put("subscribe_type", "2");
                } else {
                    paramMap.put("subscribe_type", "1");
                }

                // The order id identifies which subscription to change. This cancel path always
                // sends operation_type "D" to updateIpo.
                paramMap.put("subscribe_number", mySubscribeStockInfo.orderId);
                paramMap.put("operation_type", "D");
                return IASIA_EipoDataService.getInstance().updateIpo(paramMap);
            }

            @Override
            protected void onPostExecute(IASIA_RequestResult result) {
                super.onPostExecute(result);
                // A null response shows the failure text.
                if (result == null) {
                    showErrorDialog(context.getString(R.string.iasia_eipo_cancel_order_result_fail));
                    return;
                }

                // Only a responseResult of "Y" counts as success; any other value goes to the
                // error branch.
                if (result.responseResult.equals("Y")) {
                    final EipoAlertDialog mDialog = new EipoAlertDialog(
                            context, context.getString(R.string.iasia_eipo_cancel_order_result_success), "");
                    mDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            mDialog.dismiss();
                            // cancelListener is only called after the user presses OK, and only if
                            // one is set.
                            if (cancelListener != null) {
                                cancelListener.cancelFinish();
                            }
                        }
                    });
                    mDialog.setTitleVisiable(false);
                    mDialog.show();

                } else {
                    String message;
                    // The server's errMsg_TW is preferred when it is not empty; otherwise the
                    // generic failure text is used.
                    if(!TextUtils.isEmpty(result.errMsg_TW)) {
                        message = result.errMsg_TW;
                    } else {
                        message = context.getString(R.string.iasia_eipo_cancel_order_result_fail);
                    }

                    // Language type 2: show the message in simplified Chinese
                    if(LanguageUtil.getInstance().getLanguageType() == 2) {
                        message = BrokerChangeCouplingUtils.tradition2Simple(message);
                    }

                    final EipoAlertDialog mDialog = new EipoAlertDialog(
                            context, message, "");
                    mDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            mDialog.dismiss();
                        }
                    });
                    mDialog.setTitleVisiable(false);
                    mDialog.show();
                }
            }

        };
        // Runs on the shared thread pool rather than the default serial executor, so it does not
        // wait behind other AsyncTasks queued with execute().
        cancel.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
