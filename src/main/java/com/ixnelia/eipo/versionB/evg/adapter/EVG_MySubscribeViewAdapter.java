/*
 * Backs the "my subscriptions" list. Each row shows one order and expands a menu of detail, edit
 * and cancel actions, with at most one row expanded at a time, tracked by currentItem. Detail
 * opens the broker's detail screen with the row's order. Edit and cancel are only allowed for
 * apply type "0"; other types get an error dialog. A cancel asks for confirmation, sends a
 * background request and, after a successful reply is acknowledged, reports through the registered
 * CancelListener.
 */
package com.ixnelia.eipo.versionB.evg.adapter;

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
import com.fennoto.baseeipo.model.evg.EVG_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_BaseModel;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockInfo;

import java.util.ArrayList;

/**
 * 我的申购列表显示adapter
 */
public class EVG_MySubscribeViewAdapter extends HUNDS_MySubscribeViewAdapter {
    /**
     * Holds the list passed to setData by reference; items must be EVG_MySubscribeStockInfo
     * instances, because every read casts to that type.
     */
    public ArrayList<HUNDS_MySubscribeStockInfo> mData = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Position of the row whose action menu is open, or -1 when none is.
     */
    private int currentItem = -1;
    /**
     * Overwritten on every getView call, so it only reflects the row bound most recently.
     */
    private EVG_MySubscribeStockInfo stockInfo;
    /**
     * Must be set before a cancel succeeds; the success dialog calls it when confirmed.
     */
    private CancelListener cancelListener;

    public EVG_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * 设置adapter的数据
     *
     * @param data
     */
    @Override
    public void setData(ArrayList<HUNDS_MySubscribeStockInfo> data) {
        mData = data;
        // The open-menu position is reset because it would point at an unrelated row in the new
        // data.
        currentItem = -1;
        notifyDataSetChanged();
    }

    @Override
    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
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
        // Row ids are just positions, so they change when the data is replaced.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EVG_MySubscribeViewAdapter.ViewHolder holder;
        View view;
        // Holder pattern: a fresh row inflates and caches its child views in the tag, and a
        // recycled row reuses them.
        if (convertView == null) {
            holder = new EVG_MySubscribeViewAdapter.ViewHolder();
            view = inflater.inflate(R.layout.evg_eipo_my_subscribe_item, parent, false);
            holder.stockMainLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_main_group);
            holder.tvStockName = (TextView) view.findViewById(R.id.eipo_tv_mystock_name);
            holder.tvStockCode = (TextView) view.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvStockPrice = (TextView) view.findViewById(R.id.eipo_tv_mystock_price);
            holder.tvStockAmount = (TextView) view.findViewById(R.id.eipo_tv_mystock_amount);
            holder.stockMenuLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_menu_group);
            holder.viewDetail = view.findViewById(R.id.eipo_tv_mystock_area_detail);
            holder.viewEdit = view.findViewById(R.id.eipo_tv_mystock_area_edit);
            holder.viewCancel = view.findViewById(R.id.eipo_tv_mystock_area_change);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (EVG_MySubscribeViewAdapter.ViewHolder) view.getTag();
        }



        stockInfo = (EVG_MySubscribeStockInfo) getItem(position);
        // The tag is refreshed on every bind because a recycled row may now stand for a different
        // position; the row's click handler reads it.
        holder.stockMainLayout.setTag(position);
        // Only the row at currentItem shows its menu; all other rows hide it.
        if (currentItem == position) {
            holder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            holder.stockMenuLayout.setVisibility(View.GONE);

        }

        holder.tvStockName.setText(stockInfo.stockName);
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        holder.tvStockPrice.setText(stockInfo.apply_amount);
        holder.tvStockAmount.setText(stockInfo.apply_qty);
        // Listeners are reattached on each bind so they capture this bind's position rather than
        // the one from the row's earlier use.
        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "明细");
                Intent intent = new Intent(context, HUNDS_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                EVG_MySubscribeStockInfo mySubscribeStockInfo = (EVG_MySubscribeStockInfo) getItem(position);
                intent.putExtra("STOCK_INFO", mySubscribeStockInfo);
                context.startActivity(intent);
            }
        });
        holder.viewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "改单");
                EVG_MySubscribeStockInfo mySubscribeStockInfo = (EVG_MySubscribeStockInfo) getItem(position);
                // Only apply type "0" may be edited; the fill screen is opened in modify mode with
                // the existing order.
                if(mySubscribeStockInfo.apply_type.equals("0")){
                    Intent intent = new Intent(context, HUNDS_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                    intent.putExtra("MY_SUB_STOCK_INFO", mySubscribeStockInfo);
                    intent.putExtra("IS_MODIFY", true);
                    context.startActivity(intent);
                }else{
                    showErrorDialog(context.getString(R.string.hunds_eipo_mysub_dialog_errmsg_1));
                }
            }
        });
        holder.viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "撤销");
                EVG_MySubscribeStockInfo mySubscribeStockInfo = (EVG_MySubscribeStockInfo) getItem(position);
                // The same apply-type rule as editing; allowed orders get a confirmation dialog
                // first.
                if(mySubscribeStockInfo.apply_type.equals("0")){
                    showCancelPopWin(mySubscribeStockInfo);
                }else{
                    showErrorDialog(context.getString(R.string.hunds_eipo_mysub_dialog_errmsg_2));
                }
            }
        });

        // Tapping the expanded row collapses it, and tapping another row moves the menu there. For
        // example, with currentItem 2, tapping row 2 sets it to -1 and tapping row 5 sets it to 5.
        // The list is then redrawn.
        holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int oldItem = currentItem;
                int currentItemTag = (Integer) v.getTag();
                if (currentItemTag == oldItem) {
                    currentItem = -1;
                } else {
                    currentItem = currentItemTag;
                }
                EVG_MySubscribeViewAdapter.this.notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * 错误alertDialog提醒
     */
    private void showErrorDialog(String errMsg){
        // Single-button dialog with its title hidden; OK only dismisses it.
        final EipoAlertDialog errorDialog = new EipoAlertDialog(context, errMsg, "");
        errorDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
            @Override
            public void comfirm() {
                errorDialog.dismiss();
            }
        });
        errorDialog.setTitleVisiable(false);
        errorDialog.show();
    }

    /**
     * 撤单popWin
     */
    private void showCancelPopWin(final EVG_MySubscribeStockInfo mySubscribeStockInfo) {
        // The request is sent only from confirm, after the dialog is dismissed; cancel just closes
        // it.
        EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(context, context.getString(R.string.hunds_eipo_cancel_order_popwin_cancel_tip));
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
     * 撤单请求
     */
    private void execCancelEipoOrder(final EVG_MySubscribeStockInfo mySubscribeStockInfo) {
        // Runs the cancel request on the thread pool and shows the outcome in a dialog on the UI
        // thread.
        new AsyncTask<Void, Void, HUNDS_BaseModel>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_BaseModel doInBackground(Void... params) {
                // Leading zeros are stripped before sending, so "00700" becomes "700" and a code
                // of all zeros becomes an empty string.
                final String stockCode = mySubscribeStockInfo.stockCode.replaceFirst("^0*","");
                final String applyQty = mySubscribeStockInfo.apply_qty;
                final String applyAmount = mySubscribeStockInfo.apply_amount;
                final String depositRate = mySubscribeStockInfo.deposit_rate;
                final String depositAmount = mySubscribeStockInfo.deposit_amount;
                final String applyType = mySubscribeStockInfo.apply_type;
                // The order's own fields are passed unchanged together with the fixed option type
                // "2".
                final String optionType = "2";
                return HUNDS_EipoDataService.getInstance().sendSubscribeRequest(stockCode, applyQty, applyAmount,
                        depositRate, depositAmount, applyType,optionType);
            }

            @Override
            protected void onPostExecute(HUNDS_BaseModel result) {
                super.onPostExecute(result);

                // A null reply is treated as a failure and shows the generic cancel-failed
                // message.
                if (result == null) {
                    showErrorDialog(context.getString(R.string.hunds_eipo_cancel_order_result_fail));
                    return;
                }

                // Result "1" counts as success; acknowledging the dialog notifies the listener,
                // and any other code shows an error.
                if (result.result.equals("1")) {
                    final EipoAlertDialog testDialog = new EipoAlertDialog(context, context.getString(R.string.hunds_eipo_cancel_order_result_success), "");
                    testDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            testDialog.dismiss();
                            cancelListener.cancelFinish();
                        }
                    });
                    testDialog.setTitleVisiable(false);
                    testDialog.show();
                } else {
                    String errMsg;
                    // The server's error text is preferred, and the generic failure message is
                    // used only when it is null or empty.
                    if(!TextUtils.isEmpty(result.errMsg))
                        errMsg = result.errMsg;
                    else
                        errMsg = context.getString(R.string.hunds_eipo_cancel_order_result_fail);
                    final EipoAlertDialog errorDialog = new EipoAlertDialog(context, errMsg, "");
                    errorDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            errorDialog.dismiss();
                        }
                    });
                    errorDialog.setTitleVisiable(false);
                    errorDialog.show();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Cached child views of one row, stored in the row's tag so recycled rows avoid repeated
     * findViewById calls.
     */
    class ViewHolder {
        public LinearLayout stockMainLayout;
        public LinearLayout stockMenuLayout;
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvStockAmount;
        public View viewDetail;
        public View viewCancel;
        public View viewEdit;
    }
}
