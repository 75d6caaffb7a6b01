/*
 * Backs the list of the user's IPO subscription orders: each row shows the order's code, date,
 * type, amount and status, and tapping a row's main area shows or hides that row's action menu.
 * Only one menu is open at a time, tracked by the row index in currentItem, which getView reads
 * and the row click listener changes before refreshing the list. The detail and edit actions open
 * broker-specific activities with the order passed as an extra. Cancel asks for confirmation,
 * sends an updateIpo request on a background thread, and then shows the result in a dialog. After
 * a successful cancel is acknowledged, cancelListener.cancelFinish is called, so setCancelListener
 * must be called before any cancel can succeed.
 */
package com.ixnelia.eipo.versionB.iasia.adapters;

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
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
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

/**
 * 用户订单列表界面适配器
 */
public class IASIA_MySubscribeViewAdapter extends BaseAdapter {
    /**
     * Backing list read directly by getCount and getItem; setData swaps in the caller's list
     * reference, and it must never be null because getCount calls size on it.
     */
    public ArrayList<IASIA_MySubscribeStockInfo> mData = new ArrayList<IASIA_MySubscribeStockInfo>();
    /**
     * Dereferenced without a null check once the user dismisses the success dialog of a cancel.
     */
    public CancelListener cancelListener;
    private Context context;

    private LayoutInflater inflater;
    /**
     * Overwritten on every getView call, so it only holds the row currently being bound; the click
     * handlers fetch their order again through getItem(position) instead of reading this field.
     */
    private IASIA_MySubscribeStockInfo stockInfo;
    /**
     * Position of the one row whose action menu is shown, or -1 when none is. It tracks an index,
     * not an order, so setData resets it and no row stays expanded after the list is replaced.
     */
    private int currentItem = -1;

    public IASIA_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {

        this.context = context;
        this.inflater = inflater;
    }

    /**
     * Replaces the list, closes any open menu and redraws all visible rows.
     */
    public void setData(ArrayList<IASIA_MySubscribeStockInfo> data) {
        this.mData = data;
        currentItem = -1;
        notifyDataSetChanged();
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.iasia_eipo_my_subscribe_item, parent, false);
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
        // The row index is stored on the main layout so its click listener can read which row was
        // tapped from the clicked view.
        viewHolder.stockMainLayout.setTag(position);
        // Visibility has to be set on every bind, because a recycled view keeps whatever menu
        // state its previous row left.
        if (currentItem == position){
            viewHolder.stockMenuLayout.setVisibility(View.VISIBLE);
        }else{
            viewHolder.stockMenuLayout.setVisibility(View.GONE);
        }
        // The code gets a fixed suffix, so "00700" is shown as "00700.HK".
        viewHolder.tvStockCode.setText(stockInfo.stockCode+".HK");
        viewHolder.tvApplyDay.setText(stockInfo.subscribeDate);
        // Only "FINANCING" and "CASH" map to localized labels; any other type string is shown as
        // it arrives.
        if("FINANCING".equals(stockInfo.subscribeType)){
            viewHolder.tvStockType.setText(context.getResources().getString(R.string.iasia_eipo_apply_type_margin_2));
        }else if("CASH".equals(stockInfo.subscribeType)){
            viewHolder.tvStockType.setText(context.getResources().getString(R.string.iasia_eipo_apply_type_cash_2));
        }else{
            viewHolder.tvStockType.setText(stockInfo.subscribeType);
        }
        viewHolder.tvStockPrice.setText(stockInfo.totalCash);
        viewHolder.tvStockAmount.setText(stockInfo.subscribeAmount);
        // The status map is built from the string array resource on every bind, and a status code
        // missing from the map yields a null lookup.
        Map<?, ?> eipoStatusMap = IASIA_ResHelper.getEipoStatusMap(context, R.array.iasia_eipo_status);
        String status = (String) eipoStatusMap.get(stockInfo.subscribeStatus);
        viewHolder.tvStockStatus.setText(status);

        // Listeners are attached again on each bind and capture this bind's final position, so a
        // recycled row acts on the order it currently shows.
        viewHolder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("","明细");
                Intent intent = new Intent(context, IASIA_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                IASIA_MySubscribeStockInfo mySubStock = (IASIA_MySubscribeStockInfo)getItem(position);
                intent.putExtra("STOCK_INFO", mySubStock);
                context.startActivity(intent);
            }
        });
        viewHolder.viewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("","改单");
                IASIA_MySubscribeStockInfo mySubStock = (IASIA_MySubscribeStockInfo)getItem(position);
                // Edits are refused for financing orders and for orders whose status is
                // "Cancelled"; both checks call equals on the field, so subscribeType and
                // subscribeStatus must be non-null.
                if(mySubStock.subscribeType.equals("FINANCING")){
                    showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_update_finanling));
                }else if(mySubStock.subscribeStatus.equals("Cancelled")){
                    showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_update_cancelled));
                }else{
                    // Editing reuses the apply-fill screen, with IS_MODIFY set to true and the
                    // order under MY_SUB_STOCK_INFO.
                    Intent intent = new Intent(context, IASIA_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                    intent.putExtra("MY_SUB_STOCK_INFO",mySubStock);
                    intent.putExtra("IS_MODIFY", true);
                    context.startActivity(intent);
                }
            }
        });
        viewHolder.viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("","撤销");
                IASIA_MySubscribeStockInfo mySubStock = (IASIA_MySubscribeStockInfo)getItem(position);
                // Only financing orders are blocked here; an order with a cancelled status still
                // reaches the confirmation dialog.
                if(mySubStock.subscribeType.equals("FINANCING")){
                    showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_delete_finanling));
                }else{
                    showCancelPopWin(mySubStock);
                }
            }
        });

        viewHolder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the open row closes it by setting -1; a tap on any other row moves the
                // menu there. For example, with row 2 open, tapping row 5 sets currentItem to 5,
                // and the refresh hides row 2's menu.
                int tag = (int) v.getTag();
               if(tag == currentItem){
                   currentItem = -1;
               }else{
                   currentItem= tag;
               }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Shows a titleless single-button dialog whose OK button only dismisses it.
     */
    private void showErrorDialog(String content){
        final EipoAlertDialog dialog=new EipoAlertDialog(context,content,"");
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
     * The prompt is the localized tip followed by the stock code; confirming dismisses the dialog
     * before the cancel request starts.
     */
    private void showCancelPopWin(final IASIA_MySubscribeStockInfo mySubscribeStockInfo){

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
     * 取消订单
     */
    private void execCancelEipoOrder(final IASIA_MySubscribeStockInfo mySubscribeStockInfo) {
        // Runs on the thread-pool executor, so the request can run alongside other AsyncTasks
        // instead of queuing behind them on the default serial executor.
        new AsyncTask<Void, Void, IASIA_RequestResult>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected IASIA_RequestResult doInBackground(Void... params) {
                Map<String, String> requestData = new HashMap<String, String>();
                requestData.put("stock_code", mySubscribeStockInfo.stockCode);
                requestData.put("subscribe_amount", mySubscribeStockInfo.subscribeAmount);
                requestData.put("hand_fee", mySubscribeStockInfo.subscribePrice);
                // A financing amount that parses to 0, or fails to parse and falls back to 0, is
                // sent as "0.00"; any other value is sent as its original string, e.g. "15000"
                // stays "15000".
                double myFinan_money = NumberUtil.getDouble(mySubscribeStockInfo.finan_money, 0);
                if (myFinan_money != 0) {
                    requestData.put("financing_amount", mySubscribeStockInfo.finan_money);
                } else {
                    requestData.put("financing_amount", "0.00");
                }
                // Same rule for the proportion, except that the zero form sent is "0".
                double myFinan_percent = NumberUtil.getDouble(mySubscribeStockInfo.finan_percent, 0);
                if (myFinan_percent != 0) {
                    requestData.put("financing_proportion", mySubscribeStockInfo.finan_percent);
                } else {
                    requestData.put("financing_proportion", "0");
                }
                // Only "CASH" maps to "2"; every other type, including "FINANCING", is sent as
                // "1".
                if ("CASH".equals(mySubscribeStockInfo.subscribeType)) {
                    //现金
                    requestData.put("subscribe_type", "2");

                } else {
                    //融资和全款统称为融资1
                    requestData.put("subscribe_type", "1");
                }
                requestData.put("subscribe_number", mySubscribeStockInfo.orderId);
                // The order id goes in subscribe_number, and the request carries operation_type
                // "D" on the shared updateIpo call.
                requestData.put("operation_type", "D");
                return IASIA_EipoDataService.getInstance().updateIpo(requestData);
            }

            @Override
            protected void onPostExecute(IASIA_RequestResult response) {
                super.onPostExecute(response);
                // A null result shows the localized failure text.
                if (response == null) {
                    showErrorDialog(context.getString(R.string.iasia_eipo_cancel_order_result_fail));
                    return;
                }
                //返回的消息
                if (response.responseResult.equals("Y")) {
                    final EipoAlertDialog dialog= new EipoAlertDialog(context, context.getString(R.string.iasia_eipo_cancel_order_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                            // The host is told only after the user dismisses the success dialog,
                            // which lets it reload the list.
                            cancelListener.cancelFinish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                } else {

                    String errorMsg = null;
                    // Prefers the server's English message and falls back to the localized generic
                    // failure text when that message is null or empty.
                    if (!TextUtils.isEmpty(response.errMsg_EN)) {
                        errorMsg = response.errMsg_EN;
                    } else {
                        errorMsg = context.getString(R.string.iasia_eipo_cancel_order_result_fail);
                    }
                    final EipoAlertDialog dialog1= new EipoAlertDialog(context, errorMsg, "");
                    dialog1.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog1.dismiss();
                        }
                    });
                    dialog1.setTitleVisiable(false);
                    dialog1.show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Caches one row's view lookups and is stored as the tag on the row's root view.
     */
    class ViewHolder {
        public TextView tvStockCode;
        public TextView tvApplyDay;
        public TextView tvStockType;
        public TextView tvStockPrice;
        public TextView tvStockAmount;
        public TextView tvStockStatus;

        public LinearLayout stockMainLayout;
        public View viewDetail;
        public View viewEdit;
        public View viewCancel;
        public LinearLayout stockMenuLayout;
    }

    /**
     * Implemented by the host to react once a cancellation has succeeded and the user has
     * acknowledged it.
     */
    public interface CancelListener {
        void cancelFinish();
    }
}
