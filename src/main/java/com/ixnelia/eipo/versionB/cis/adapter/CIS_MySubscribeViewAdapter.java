/*
 * List adapter for a user's IPO subscriptions. Each row shows name, code, date, type, cash, amount
 * and status, and has a hidden action menu that is toggled by tapping the row; currentItem tracks
 * which single row has its menu open. Menu actions open a detail screen, open the apply form in
 * modify mode, or confirm and send a cancel request on a background thread through
 * IASIA_EipoDataService.updateIpo. A successful cancel posts UpdateMySubscribeEvent once its
 * dialog is dismissed, so subscribers can reload the data and pass it back through setData, which
 * also closes any open menu.
 */
package com.ixnelia.eipo.versionB.cis.adapter;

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

import org.greenrobot.eventbus.EventBus;

public class CIS_MySubscribeViewAdapter extends IASIA_MySubscribeViewAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * setData stores the given list itself, not a copy; getCount and getItem read it directly, so
     * it must not be null.
     */
    public ArrayList<IASIA_MySubscribeStockInfo> mData = new ArrayList<IASIA_MySubscribeStockInfo>();
    /**
     * Overwritten on every bind; the click handlers re-read getItem(position) rather than using
     * this field.
     */
    private IASIA_MySubscribeStockInfo stockInfo;
    /**
     * Position of the row whose menu is shown; -1 means no menu is open.
     */
    private int currentItem = -1;

    public CIS_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void setData(ArrayList<IASIA_MySubscribeStockInfo> data) {
        this.mData = data;
        // Positions from the old list no longer match the new data, so any open menu is closed.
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // New rows inflate the layout and cache their child views in a ViewHolder kept in the
        // view's tag; recycled rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.cis_eipo_my_subscribe_item, parent, false);
            holder.stockMainLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_main_group);
            holder.tvStockName = (TextView) view.findViewById(R.id.eipo_tv_mystock_name);
            holder.tvStockCode = (TextView) view.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvApplyDay = (TextView) view.findViewById(R.id.eipo_tv_apply_day);
            holder.tvStockType = (TextView) view.findViewById(R.id.eipo_tv_mystock_type);//申购类型
            holder.tvStockPrice = (TextView) view.findViewById(R.id.eipo_tv_mystock_price);//申购价格
            holder.tvStockAmount = (TextView) view.findViewById(R.id.eipo_tv_mystock_amount);//申购数量
            holder.tvStockStatus = (TextView) view.findViewById(R.id.eipo_tv_mystock_status);//状态
            holder.stockMenuLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_menu_group);
            holder.viewDetail = view.findViewById(R.id.eipo_tv_mystock_area_detail);
            holder.viewEdit = view.findViewById(R.id.eipo_tv_mystock_area_edit);
            holder.viewCancel = view.findViewById(R.id.eipo_tv_mystock_area_change);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        stockInfo = (IASIA_MySubscribeStockInfo) getItem(position);
        // The row position goes on the tag so the shared click handler below can tell which row
        // was tapped.
        holder.stockMainLayout.setTag(position);
        // Both branches set visibility, because a recycled view keeps whatever state its previous
        // row left.
        if (currentItem == position) {
            holder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            holder.stockMenuLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(stockInfo.stockName)) {
            holder.tvStockName.setText(stockInfo.stockName);
        } else {
            holder.tvStockName.setText("");
        }
        // The market suffix is appended to the raw code, e.g. "00700" shows as "00700.HK".
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        holder.tvApplyDay.setText(stockInfo.subscribeDate);
        // FINANCING and CASH get localized labels; any other type string is shown as received.
        if ("FINANCING".equals(stockInfo.subscribeType)) {
            holder.tvStockType.setText(context.getResources().getString(R.string.iasia_eipo_apply_type_margin_2));
        } else if ("CASH".equals(stockInfo.subscribeType)) {
            holder.tvStockType.setText(context.getResources().getString(R.string.iasia_eipo_apply_type_cash_2));
        } else {
            holder.tvStockType.setText(stockInfo.subscribeType);
        }
        holder.tvStockPrice.setText(stockInfo.totalCash);
        holder.tvStockAmount.setText(stockInfo.subscribeAmount);
        // The status map is rebuilt from the string-array resource on each bind and keyed by the
        // raw status. A status missing from the map yields null.
        String status = IASIA_ResHelper.getEipoStatusMap(context, R.array.iasia_eipo_status).get(stockInfo.subscribeStatus);
        holder.tvStockStatus.setText(status);

        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "明细");
                // The detail activity class is chosen per current broker key, and the tapped item
                // travels as the STOCK_INFO extra.
                Intent intent = new Intent(context, IASIA_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (IASIA_MySubscribeStockInfo) getItem(position));
                context.startActivity(intent);
            }
        });
        holder.viewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "改单");
                final IASIA_MySubscribeStockInfo info = (IASIA_MySubscribeStockInfo) getItem(position);
                // Financing orders cannot be modified, and neither can cancelled ones. Financing
                // is checked first, so a cancelled financing order shows the financing message.
                if (info.subscribeType.equals("FINANCING")) {
                    showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_update_finanling));
                } else if (info.subscribeStatus.equals("Cancelled")) {
                    showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_update_cancelled));
                } else {
                    Intent intent = new Intent(context, IASIA_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                    intent.putExtra("MY_SUB_STOCK_INFO", info);
                    // IS_MODIFY marks this launch of the fill form as an edit of the existing
                    // order passed in MY_SUB_STOCK_INFO.
                    intent.putExtra("IS_MODIFY", true);
                    context.startActivity(intent);
                }
            }
        });
        holder.viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "撤销");
                final IASIA_MySubscribeStockInfo info = (IASIA_MySubscribeStockInfo) getItem(position);
                // Only financing orders are blocked here; cancelled status is not checked before
                // the confirmation dialog.
                if (info.subscribeType.equals("FINANCING")) {
                    showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_delete_finanling));
                } else {
                    showCancelPopWin(info);
                }
            }
        });
        holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the open row closes its menu, and tapping another row moves the menu
                // there. A full redraw then applies the visibility rule in getView.
                int pos = (int) view.getTag();
                if (pos == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = pos;
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    /**
     * One-button dialog with its title hidden, dismissed on confirm.
     */
    private void showErrorDialog(String message) {
        final EipoAlertDialog errorDialog = new EipoAlertDialog(context, message, "");
        errorDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
            @Override
            public void comfirm() {
                errorDialog.dismiss();
            }
        });
        errorDialog.setTitleVisiable(false);
        errorDialog.show();
    }

    private void showCancelPopWin(final IASIA_MySubscribeStockInfo mySubscribeStockInfo) {//mySubscribeStockInfo已选定的
        // The prompt text is followed directly by the stock code.
        final EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(context, context.getString(R.string.iasia_eipo_cancel_order_popwin_cancel_tip) + mySubscribeStockInfo.stockCode);
        cancelDialog.setOnClickOkListener(new EipoAlertDialog2.onClickDialogListener() {
            @Override
            public void comfirm() {
                cancelDialog.dismiss();
                // The dialog closes before the request starts; choosing cancel only closes it.
                execCancelEipoOrder(mySubscribeStockInfo);
            }

            @Override
            public void cancel() {
                cancelDialog.dismiss();
            }
        });
        cancelDialog.show();
    }

    private void execCancelEipoOrder(final IASIA_MySubscribeStockInfo mySubscribeStockInfo) {
        // Runs on THREAD_POOL_EXECUTOR instead of the default serial executor. The request is
        // built and sent in doInBackground off the UI thread, and the dialogs are shown in
        // onPostExecute on the UI thread.
        new AsyncTask<Void, Void, IASIA_RequestResult>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected IASIA_RequestResult doInBackground(Void... params) {
                Map<String, String> params1 = new HashMap<String, String>();
                String stockCode = mySubscribeStockInfo.stockCode;
                // A five-character code drops its first character, e.g. "00700" is sent as "0700";
                // codes of any other length are sent unchanged.
                params1.put("stock_code", stockCode.length() == 5 ? stockCode.substring(1) : stockCode);
                params1.put("subscribe_amount", mySubscribeStockInfo.subscribeAmount);//申购数量
                params1.put("hand_fee", mySubscribeStockInfo.subscribePrice);//手续费

                // When getDouble gives 0.0, the fixed string "0.00" is sent instead of the stored
                // value; the proportion below falls back to "0" the same way.
                if (NumberUtil.getDouble(mySubscribeStockInfo.finan_money, 0.0) != 0.0) {
                    params1.put("financing_amount", mySubscribeStockInfo.finan_money);
                } else {
                    params1.put("financing_amount", "0.00");
                }
                if (NumberUtil.getDouble(mySubscribeStockInfo.finan_percent, 0.0) != 0.0) {
                    params1.put("financing_proportion", mySubscribeStockInfo.finan_percent);
                } else {
                    params1.put("financing_proportion", "0");
                }
                // CASH maps to "2"; every other type maps to "1".
                if ("CASH".equals(mySubscribeStockInfo.subscribeType)) {
                    params1.put("subscribe_type", "2");
                } else {
                    params1.put("subscribe_type", "1");
                }
                // The order is identified by its orderId, and operation_type "D" is sent with the
                // same updateIpo call.
                params1.put("subscribe_number", mySubscribeStockInfo.orderId);
                params1.put("operation_type", "D");

                return IASIA_EipoDataService.getInstance().updateIpo(params1);
            }

            @Override
            protected void onPostExecute(IASIA_RequestResult IASIA_RequestResult) {
                super.onPostExecute(IASIA_RequestResult);
                // A null response shows the failure text.
                if (IASIA_RequestResult == null) {
                    showErrorDialog(context.getString(R.string.iasia_eipo_cancel_order_result_fail));
                    return;
                }
                // Any responseResult other than "Y" takes the failure branch.
                if (IASIA_RequestResult.responseResult.equals("Y")) {//server返回情况
                    final EipoAlertDialog dialog = new EipoAlertDialog(context
                            , context.getString(R.string.iasia_eipo_cancel_order_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                            // The refresh event is posted only after the user confirms the success
                            // dialog, not when the response arrives.
                            EventBus.getDefault().post(new UpdateMySubscribeEvent());
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                } else {
                    String msg;
                    // A non-empty English server message is preferred; otherwise the localized
                    // failure text is used.
                    if (!TextUtils.isEmpty(IASIA_RequestResult.errMsg_EN)) {
                        msg = IASIA_RequestResult.errMsg_EN;
                    } else {
                        msg = context.getString(R.string.iasia_eipo_cancel_order_result_fail);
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
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public interface CancelListener {
        void cancelFinish();
    }

    /**
     * Caches one row's child views so getView avoids repeated findViewById calls on recycled rows.
     */
    class ViewHolder {
        public LinearLayout stockMainLayout, stockMenuLayout;
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvApplyDay;
        public TextView tvStockType;
        public TextView tvStockAmount;
        public TextView tvStockPrice;
        public TextView tvStockStatus;
        public View viewDetail;
        public View viewEdit;
        public View viewCancel;
    }

}
