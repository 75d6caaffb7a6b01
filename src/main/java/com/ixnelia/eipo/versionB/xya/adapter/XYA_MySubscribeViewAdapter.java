/*
 * Binds each subscription record to a list row that shows the name, the code with a ".HK" suffix,
 * the applied amount and quantity, and a status label. The label comes from status_check and is
 * replaced by the allotment result once status is "4". Tapping a row's main area expands its menu
 * row. currentItem tracks the single expanded position and setData clears it. From the menu, the
 * detail button opens a broker-specific detail activity. The cancel chain runs from
 * showCancelPopWin to execCancelEipoOrder, which sends a request on a background thread, shows the
 * outcome and, on success, calls the listener's cancelFinish once the dialog is dismissed.
 */
package com.ixnelia.eipo.versionB.xya.adapter;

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

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.ixnelia.eipo.versionB.hunds.adapters.HUNDS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoMySubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.xya.service.XYA_EipoDataService;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.hunds.HUNDS_BaseModel;
import com.fennoto.baseeipo.model.hunds.HUNDS_MySubscribeStockInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * EIPO: 信雅-我的申购适配器
 *
 */
public class XYA_MySubscribeViewAdapter extends HUNDS_MySubscribeViewAdapter {
    /**
     * Kept for resources, dialogs and starting activities; getView also casts it to Activity to
     * find the header view.
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * -1 means not yet measured, 0 means measuring threw and centering is off, and any other value
     * is the header's pixel width used to center the status label.
     */
    private int atWidth = -1;
    /**
     * Holds the record bound most recently and is overwritten on every getView call, so the click
     * handlers fetch their record with getItem(position) instead.
     */
    private HUNDS_MySubscribeStockInfo stockInfo = null;

    /**
     * Position whose menu row is expanded, or -1 when none is.
     */
    private int currentItem = -1; // 当前item

    public XYA_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * Adds cancelFinish, which execCancelEipoOrder calls only after a successful cancel and after
     * the user confirms the success dialog.
     */
    public interface CancelListener extends HUNDS_MySubscribeViewAdapter.CancelListener {
        public void cancelFinish();
    }

    /**
     * The superclass setter stores the listener; this overload only narrows the accepted type to
     * the interface above.
     */
    public void setCancelListener(CancelListener cancelListener) {
        super.setCancelListener(cancelListener);
    }

    @Override
    public void setData(ArrayList<HUNDS_MySubscribeStockInfo> mData) {
        // Cleared before the list is replaced, so an expanded index from the old list cannot open
        // the menu on an unrelated row of the new list.
        currentItem = -1;
        super.setData(mData);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mData.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 赋值
        ViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = inflater.inflate(R.layout.xya_eipo_my_subscribe_item, parent, false);
            holder.stockMainLayout = (LinearLayout) itemView.findViewById(R.id.eipo_mystock_main_group);
            holder.tvStockName = (TextView) itemView.findViewById(R.id.eipo_tv_mystock_name);
            holder.tvStockCode = (TextView) itemView.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvApplyType = (TextView) itemView.findViewById(R.id.eipo_tv_mystock_apply_type);
            holder.tvStockPrice = (TextView) itemView.findViewById(R.id.eipo_tv_mystock_price);
            holder.tvStockAmount = (TextView) itemView.findViewById(R.id.eipo_tv_mystock_amount);
            holder.stockMenuLayout = (LinearLayout) itemView.findViewById(R.id.eipo_mystock_menu_group);
            holder.viewDetail = itemView.findViewById(R.id.eipo_tv_mystock_area_detail);
            holder.viewEdit = itemView.findViewById(R.id.eipo_tv_mystock_area_edit);
            holder.viewCancel = itemView.findViewById(R.id.eipo_tv_mystock_area_change);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }

        // The header width is measured lazily, once per adapter. Any exception, such as a context
        // that is not an Activity or a missing header view, sets atWidth to 0 so it is not
        // retried.
        if (atWidth == -1) {
            try {
                TextView tvAt = (TextView) ((Activity) context).findViewById(R.id.apply_type);
                atWidth = this.getTextWidth(tvAt);
            } catch (Exception e) {
                atWidth = 0;
            }
        }
        stockInfo = (HUNDS_MySubscribeStockInfo) getItem(position);
        // Rewrites the amounts in place on the list's own object to two decimals, for example
        // "1000" becomes "1000.00". Locale.US keeps a dot separator, and anything that reads this
        // record later, such as execCancelEipoOrder, sees the formatted strings.
        stockInfo.apply_amount = String.format(Locale.US, "%.2f", Double.parseDouble(stockInfo.apply_amount));
        stockInfo.deposit_amount = String.format(Locale.US, "%.2f", Double.parseDouble(stockInfo.deposit_amount));

        // 申请状态
        if ("O".equals(stockInfo.status_check)) {
            holder.tvApplyType.setText(context.getResources().getString(R.string.eipo_applying));
        } else if ("A".equals(stockInfo.status_check)) {
            holder.tvApplyType.setText(context.getResources().getString(R.string.hunds_eipo_mysub_detail_activity_apply_status_accept));
        } else if ("R".equals(stockInfo.status_check)) {
            holder.tvApplyType.setText(context.getResources().getString(R.string.hunds_eipo_mysub_detail_activity_apply_status_refuse));
        } else {
            holder.tvApplyType.setText("");
        }

        // 配售结果
        if (stockInfo.status != null && stockInfo.status.equals("4")) {
            if (StringHelper.getInt(stockInfo.quantity_allotted, 0) == 0) {
                // 未中签
                holder.tvApplyType.setText(context.getString(R.string.xya_tv_apply_unsuccessful));
            } else {
                // 已中签
                holder.tvApplyType.setText(context.getString(R.string.xya_tv_apply_successful));
            }
        }

        // Left padding centers the label under the header. For example, a 200px header and a 120px
        // label give (200-120)/2 = 40px. The label is measured after its text is set, so the width
        // matches the current text.
        if (atWidth != -1 && atWidth != 0) {
            int txtWidth = this.getTextWidth(holder.tvApplyType);
            int padding = (atWidth - txtWidth) / 2;
            holder.tvApplyType.setPadding(padding, 0, 0, 0);
        }
        // The position is stored on the view, so the shared click handler reads which row was
        // tapped from the view itself.
        holder.stockMainLayout.setTag(Integer.valueOf(position));
        // Recycled views must be set back to GONE explicitly, otherwise a reused view would keep
        // another row's expanded menu.
        if (currentItem == position) {
            holder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            holder.stockMenuLayout.setVisibility(View.GONE);
        }
        // The name is hidden when it equals the unknown-stock placeholder string.
        if (stockInfo.stockName.equals(context.getResources().getString(R.string.hunds_eipo_unknow_stock))) {
            holder.tvStockName.setVisibility(View.GONE);
        } else {
            holder.tvStockName.setVisibility(View.VISIBLE);
        }
        holder.tvStockName.setText(stockInfo.stockName);

        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");

        // 申购金额
        holder.tvStockPrice.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.apply_amount, 0.0), 2));

        holder.tvStockAmount.setText(stockInfo.apply_qty);

        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "明细");
                // The detail activity class is chosen by the current broker key, and the record
                // travels as the "STOCK_INFO" extra.
                Intent intent = new Intent(context, HUNDS_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (HUNDS_MySubscribeStockInfo) getItem(position));
                context.startActivity(intent);
            }
        });

        holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the expanded row collapses it, and tapping another row moves the
                // expansion there. notifyDataSetChanged rebinds the visible rows so the previously
                // open menu closes.
                int recItem = (Integer) v.getTag();
                if (recItem == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = recItem;
                }
                notifyDataSetChanged();
            }
        });

        return itemView;
    }

    /**
     * Shows a dialog with no title whose OK button only dismisses it.
     */
    private void showErrorDialog(String message) {
        final EipoAlertDialog errdialog = new EipoAlertDialog(context, message, "");
        errdialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
            @Override
            public void comfirm() {
                errdialog.dismiss();
            }
        });
        errdialog.setTitleVisiable(false);
        errdialog.show();
    }

    /**
     * Only the confirm button runs the cancel request, and the dialog is dismissed first; the
     * cancel button just closes it.
     */
    private void showCancelPopWin(final HUNDS_MySubscribeStockInfo mySubscribeStockInfo) {
        final EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(context, context.getString(R.string.hunds_eipo_cancel_order_popwin_cancel_tip));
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
     * Runs on the thread-pool executor rather than the default serial queue, so the network call
     * does not wait behind other AsyncTasks.
     */
    private void execCancelEipoOrder(final HUNDS_MySubscribeStockInfo mySubscribeStockInfo) {
        AsyncTask<Void, Void, HUNDS_BaseModel> task = new AsyncTask<Void, Void, HUNDS_BaseModel>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_BaseModel doInBackground(Void... params) {
                // Leading zeros are stripped from the code, for example "00700" becomes "700".
                String stockCode = mySubscribeStockInfo.stockCode.replaceFirst("^0*", "");
                String applyStockQty = mySubscribeStockInfo.apply_qty;
                String applyAmount = mySubscribeStockInfo.apply_amount;
                String depositoryRate = mySubscribeStockInfo.deposit_rate;
                String depositoryAmount = mySubscribeStockInfo.deposit_amount;
                String applyType = mySubscribeStockInfo.apply_type;

                // Resends the record's own quantity, amounts, rate and apply type; the fixed
                // trailing arguments are what set this request apart from a new application.
                return XYA_EipoDataService.getInstance().sendSubscribeRequest(
                        stockCode,
                        applyStockQty,
                        applyAmount,
                        depositoryRate,
                        depositoryAmount,
                        applyType,
                        "2",    // 交易类型
                        "0");
            }

            @Override
            protected void onPostExecute(HUNDS_BaseModel s) {
                super.onPostExecute(s);

                // A null response shows nothing and does not notify the listener.
                if (s == null) {
                    return;
                }

                // Result "1" means success; the listener is called only inside the dialog's OK
                // handler, after it is dismissed.
                if (s.result.equals("1")) { // 取消申购成功

                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.hunds_eipo_cancel_order_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();

                            getCancelListener().cancelFinish();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                } else {

                    // The server's message is preferred, and the generic failure string is used
                    // when that message is null or empty.
                    String errMsg = "";
                    if ((null != s.errMsg) && !TextUtils.isEmpty(s.errMsg)) {
                        errMsg = s.errMsg;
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
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    class ViewHolder {
        public LinearLayout stockMainLayout;
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvApplyType;
        public TextView tvStockPrice;
        public TextView tvStockAmount;
        public LinearLayout stockMenuLayout;
        public View viewDetail;
        public View viewEdit;
        public View viewCancel;
    }

    /**
     * Unspecified width and height specs let the view take its natural size, so the result is the
     * width the text wants with no parent constraint.
     */
    private int getTextWidth(TextView tv) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        tv.measure(w, h);
        return tv.getMeasuredWidth();
    }

}
