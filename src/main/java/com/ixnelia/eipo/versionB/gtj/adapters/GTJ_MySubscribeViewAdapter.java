/*
 * Lists the user's IPO subscription orders, one row per GTJ_MySubscribeStockInfo, each with a
 * hidden action menu. At most one menu is open at a time; its row is tracked in currentItem.
 * Tapping a row's main area toggles that index and redraws the list. The menu offers three
 * actions: detail and modify start broker-specific activities with the order as an extra, and
 * cancel shows a confirmation dialog. Once confirmed, cancelIpo runs on a background thread and
 * the result is shown in a dialog; after a success, dismissing that dialog calls the registered
 * CancelListener so the owner can reload. setData swaps the list and closes any open menu.
 */
package com.ixnelia.eipo.versionB.gtj.adapters;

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
import com.ixnelia.eipo.versionB.common.utils.StockCodeHelper;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.ixnelia.eipo.versionB.gtj.service.GTJ_EipoDataService;
import com.ixnelia.eipo.versionB.gtj.utils.GTJ_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.gtj.utils.GTJ_EipoMySubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.gtj.utils.GTJ_ResHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.common.CommonErrorResult;
import com.fennoto.baseeipo.model.gtj.GTJ_IpoOrderInfo;
import com.fennoto.baseeipo.model.gtj.GTJ_MySubscribeStockInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class GTJ_MySubscribeViewAdapter extends BaseAdapter {
    /**
     * Replaced wholesale by setData. getCount calls size on it, so setData must not be given null.
     */
    public ArrayList<GTJ_MySubscribeStockInfo> mData = new ArrayList<GTJ_MySubscribeStockInfo>();
    private Context context;
    private LayoutInflater inflater; // 动态显示布局
    /**
     * Holds the item of the row most recently bound in getView. The click handlers do not use it:
     * they read getItem(position) again when clicked.
     */
    private GTJ_MySubscribeStockInfo stockInfo;
    /**
     * Position whose action menu is expanded, or -1 when no menu is open.
     */
    private int currentItem = -1;

    /**
     * construct
     *
     * @param context
     * @param inflater
     */
    public GTJ_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * currentItem is reset because the old index may point to a different order in the new list,
     * or past its end.
     */
    public void setData(ArrayList<GTJ_MySubscribeStockInfo> data) {
        mData = data;
        currentItem = -1;
        notifyDataSetChanged();
    }

    /**
     * Called without a null check from the success dialog, so it must be set before any cancel can
     * succeed.
     */
    public CancelListener cancelListener;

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

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated only when there is no view to recycle; otherwise its ViewHolder comes
     * back from the tag. Every field and listener is rebound on each call, so a recycled row never
     * keeps data or click targets from its previous position.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder vh = null;
        if (view == null) {
            vh = new ViewHolder();
            view = inflater.inflate(R.layout.gtj_eipo_my_subscribe_item, parent, false);
            vh.stockMainLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_main_group);
            vh.tvStockName = (TextView) view.findViewById(R.id.eipo_tv_mystock_name);
            vh.tvStockCode = (TextView) view.findViewById(R.id.eipo_tv_mystock_code);
            vh.tvCcy = (TextView) view.findViewById(R.id.eipo_tv_mystock_ccy);
            vh.tvApplyDay = (TextView) view.findViewById(R.id.eipo_tv_mystock_apply_date);
            vh.tvStockAmount = (TextView) view.findViewById(R.id.eipo_tv_mystock_apply_num);
            vh.tvMarginCash = (TextView) view.findViewById(R.id.eipo_tv_mystock_margin_cash);
            vh.tvStockStatus = (TextView) view.findViewById(R.id.eipo_tv_mystock_status);
            vh.stockMenuLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_menu_group);
            vh.viewDetail = view.findViewById(R.id.eipo_tv_mystock_area_detail);
            vh.viewEdit = view.findViewById(R.id.eipo_tv_mystock_area_edit);
            vh.viewCancel = view.findViewById(R.id.eipo_tv_mystock_area_change);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        stockInfo = (GTJ_MySubscribeStockInfo) getItem(position);
        // The row's position is stored on the main layout, so its click handler can read which row
        // was tapped.
        vh.stockMainLayout.setTag(position);
        // Visibility is set in both branches, because a recycled row would otherwise keep the menu
        // state of the row it showed before.
        if (currentItem == position) {
            vh.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            vh.stockMenuLayout.setVisibility(View.GONE);
        }
        vh.tvStockName.setText(stockInfo.stockName);
        vh.tvStockCode.setText(stockInfo.stockCode + ".HK");
        vh.tvCcy.setText(StockCodeHelper.getCcyNameByCode(context, stockInfo.ccy));
        vh.tvApplyDay.setText(stockInfo.orderDate);
        // Quantity is shown with no decimals, and the financed amount with two.
        vh.tvStockAmount.setText(StringHelper.decimalFormat(stockInfo.qty, 0));
        vh.tvMarginCash.setText(StringHelper.decimalFormat(stockInfo.financeAmount, 2));
        // The status code is uppercased before the lookup, so the map keys must be uppercase. A
        // code missing from the map gives null, and a null status gives an empty string.
        HashMap<String, String> map = GTJ_ResHelper.getEipoStatusMap(context, R.array.gtj_eipo_status);
        String status = stockInfo.status == null ? "" : map.get(stockInfo.status.toUpperCase());
        vh.tvStockStatus.setText(status);
        vh.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "明细");
                Intent intent = new Intent(context, GTJ_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (GTJ_MySubscribeStockInfo) getItem(position));
                context.startActivity(intent);
            }
        });

        // A final copy, so the edit listener can hide this row's menu directly.
        final ViewHolder viewHolder = vh;
        vh.viewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "改单");
                // The menu is hidden and currentItem cleared before the edit screen opens. No
                // notifyDataSetChanged is needed, because the visible row is updated directly.
                viewHolder.stockMenuLayout.setVisibility(View.GONE);
                currentItem = -1;
                GTJ_MySubscribeStockInfo tStockInfo = (GTJ_MySubscribeStockInfo) getItem(position);
                Intent intent = new Intent(context, GTJ_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("MY_SUB_STOCK_INFO", tStockInfo);
                // true marks this as a change to an existing order. The open-subscription list
                // starts the same activity with false for a new application.
                intent.putExtra("IS_MODIFY", true);
                context.startActivity(intent);
            }
        });
        vh.viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "撤销");
                GTJ_MySubscribeStockInfo tStockInfo = (GTJ_MySubscribeStockInfo) getItem(position);
                showCancelPopWin(tStockInfo);
            }
        });

        vh.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with row 2 open (currentItem 2), tapping row 2 sets -1 and closes it.
                // Tapping row 5 instead sets 5, and the redraw hides row 2's menu and shows row
                // 5's.
                int itemTag = (Integer) v.getTag();
                if (itemTag == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = itemTag;
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * 错误  EipoAlertDialog 弹出框
     *
     * @param errorString
     */
    private void showErrorDialog(String errorString) {
        final EipoAlertDialog dialog = new EipoAlertDialog(context, errorString, "");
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
     * 显示 撤单 pop
     *
     * @param mySubscribeStockInfo
     */
    private void showCancelPopWin(final GTJ_MySubscribeStockInfo mySubscribeStockInfo) {

        // The confirmation text is a tip line followed by stock code, name, quantity (no decimals)
        // and price (two decimals), each on its own line.
        final String msg = context.getString(R.string.gtj_eipo_cancel_order_popwin_cancel_tip)
                + context.getString(R.string.gtj_eipo_cancel_order_popwin_cancel_tip_stock_code) + mySubscribeStockInfo.stockCode + "\n"
                + context.getString(R.string.gtj_eipo_cancel_order_popwin_cancel_tip_stock_name) + mySubscribeStockInfo.stockName + "\n"
                + context.getString(R.string.gtj_eipo_cancel_order_popwin_cancel_tip_num) + StringHelper.decimalFormat(mySubscribeStockInfo.qty, 0) + "\n"
                + context.getString(R.string.gtj_eipo_cancel_order_popwin_cancel_tip_price) + StringHelper.decimalFormat(mySubscribeStockInfo.price, 2);

        final EipoAlertDialog2 dialog = new EipoAlertDialog2(context, msg);
        dialog.setOnClickOkListener(new EipoAlertDialog2.onClickDialogListener() {
            @Override
            public void comfirm() {
                // The confirmation dialog is dismissed before the request starts, so the result
                // dialog does not stack on top of it.
                dialog.dismiss();

                execCancelEipoOrder(mySubscribeStockInfo);  // 执行 撤单操作
            }

            @Override
            public void cancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 根据参数，执行 cancelIpo
     */
    private void execCancelEipoOrder(final GTJ_MySubscribeStockInfo mySubscribeStockInfo) {
        // The cancel request runs in doInBackground, off the UI thread. onPostExecute then runs on
        // the UI thread, where dialogs can be shown.
        AsyncTask<Void, Void, GTJ_IpoOrderInfo> task = new AsyncTask<Void, Void, GTJ_IpoOrderInfo>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected GTJ_IpoOrderInfo doInBackground(Void... params) {

                return GTJ_EipoDataService.getInstance().cancelIpo(mySubscribeStockInfo.stockCode, mySubscribeStockInfo.orderId);
            }

            @Override
            protected void onPostExecute(GTJ_IpoOrderInfo orderInfo) {

                // With no response or no result code, the task ends without showing any dialog.
                if (orderInfo == null || orderInfo.result == null) {
                    return;
                }

                // Result "1" means success; the message then ends with the order id returned by
                // the server.
                if (orderInfo.result.equals("1")) {
                    String msg = context.getString(R.string.gtj_eipo_cancel_order_result_success2) + "\n" + context.getString(R.string.gtj_eipo_cancel_order_result_success_tip) + orderInfo.orderId;
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, msg, "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                            // The owner is told only after the user acknowledges the success
                            // message.
                            cancelListener.cancelFinish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                } else {
                    // A relogin result code is handed to the service's relogin dialog instead of
                    // the normal failure dialog.
                    if (orderInfo.result.equals(CommonErrorResult.gtjReloginResult)) {
                        GTJ_EipoDataService.getInstance().showReloginDialog(context, orderInfo.errMsg);
                        return;
                    }
                    String msg = "";
                    // An empty server error message falls back to the generic cancel-failed
                    // string.
                    if (TextUtils.isEmpty(orderInfo.errMsg)) {
                        msg = context.getString(R.string.gtj_eipo_cancel_order_result_fail);
                    } else {
                        msg = orderInfo.errMsg;
                    }
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, msg, "");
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

        // Runs on the thread pool rather than the default serial executor, so this task does not
        // queue behind other AsyncTasks.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Caches each row's view lookups, so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        // 1条新股信息
        public LinearLayout stockMainLayout;
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvCcy;
        public TextView tvStockAmount;
        public TextView tvApplyDay;
        public TextView tvMarginCash;
        public TextView tvStockStatus;
        public LinearLayout stockMenuLayout;
        public View viewDetail;
        public View viewEdit;
        public View viewCancel;
    }
}
