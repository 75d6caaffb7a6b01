/*
 * Backs a list of the user's subscribed stock entries, one row per element of mData, where tapping
 * a row's main area expands a single action menu tracked by currentItem. The menu opens a
 * broker-specific detail screen, or, only when the entry's apply_type equals "0", an edit screen
 * or a cancel flow; otherwise an error dialog is shown. Cancelling asks for confirmation, sends
 * the request on a background thread through HUNDS_EipoDataService and reports the outcome in a
 * dialog. After a successful cancel is acknowledged, the registered CancelListener is called.
 * setData replaces the list and collapses any open menu.
 */
package com.ixnelia.eipo.versionB.hunds.adapters;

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

public class HUNDS_MySubscribeViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private HUNDS_MySubscribeStockInfo stockInfo;

    private CancelListener cancelListener;
    /**
     * Replaced wholesale by setData; getCount and getItem read it directly, so positions are
     * indexes into whichever list was stored last.
     */
    public ArrayList<HUNDS_MySubscribeStockInfo> mData = new ArrayList<>();
    /**
     * Holds at most one expanded position; -1 means no row shows its menu.
     */
    private int currentItem = -1;           //当前点开详情的item

    public HUNDS_MySubscribeViewAdapter(Context context, LayoutInflater inflater){
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * Resetting currentItem matters because a position from the old list would otherwise expand an
     * unrelated row of the new one.
     */
    public void setData(ArrayList<HUNDS_MySubscribeStockInfo> mData) {
        this.mData = mData;
        currentItem = -1;
        this.notifyDataSetChanged();
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public CancelListener getCancelListener(){
        return cancelListener;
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
        // The position doubles as the id, so ids are not stable across setData calls.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View v;
        ViewHolder holder;

        //如果convertview为空，才需要inflat，否则复用之前的view
        if (convertView == null){
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.hunds_eipo_my_subscribe_item, viewGroup, false);
            holder.stockMainLayout = (LinearLayout) v.findViewById(R.id.eipo_mystock_main_group);
            holder.tvStockName = (TextView) v.findViewById(R.id.eipo_tv_mystock_name);
            holder.tvStockCode = (TextView) v.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvStockPrice = (TextView) v.findViewById(R.id.eipo_tv_mystock_price);
            holder.tvStockAmount = (TextView) v.findViewById(R.id.eipo_tv_mystock_amount);
            holder.stockMenuLayout = (LinearLayout) v.findViewById(R.id.eipo_mystock_menu_group);
            holder.viewDetail = v.findViewById(R.id.eipo_tv_mystock_area_detail);
            holder.viewEdit = v.findViewById(R.id.eipo_tv_mystock_area_edit);
            holder.viewCancel = v.findViewById(R.id.eipo_tv_mystock_area_change);
            v.setTag(holder);
        }else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        //根据位置拿到对应的数据
        stockInfo = (HUNDS_MySubscribeStockInfo) getItem(position);

        // The position is stored as a tag so the main-area click handler can read which row was
        // tapped.
        holder.stockMainLayout.setTag(position);
        // Visibility is set on every bind because a recycled row keeps the state of the row it
        // last showed.
        if (currentItem == position){
            holder.stockMenuLayout.setVisibility(View.VISIBLE);
        }else {
            holder.stockMenuLayout.setVisibility(View.GONE);
        }
        holder.tvStockName.setText(stockInfo.stockName);
        // A stock code of "00700" is shown as "00700.HK".
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        holder.tvStockPrice.setText(stockInfo.apply_amount);
        holder.tvStockAmount.setText(stockInfo.apply_qty);

        // Listeners are rebound on every bind so a recycled row acts on its current position, not
        // the one it was first inflated for.
        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("", "明细");
                Intent intent = new Intent(context, HUNDS_EipoMySubscribeDetailActivityFactory
                        .getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (HUNDS_MySubscribeStockInfo)getItem(position));
                context.startActivity(intent);
            }
        });

        holder.viewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("", "改单");
                HUNDS_MySubscribeStockInfo stockInfo = (HUNDS_MySubscribeStockInfo)getItem(position);
                // Only an apply_type of "0" opens the fill screen with IS_MODIFY set; any other
                // value shows an error dialog instead.
                if (stockInfo.apply_type.equals("0")){
                    //可改单
                    Intent intent = new Intent(context, HUNDS_EipoApplyStockFillActivityFactory
                            .getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                    intent.putExtra("MY_SUB_STOCK_INFO", stockInfo);
                    intent.putExtra("IS_MODIFY", true);
                    context.startActivity(intent);
                }else {
                    //不可改单
                    showErrorDialog(context.getString(R.string.hunds_eipo_mysub_dialog_errmsg_1));
                }
            }
        });

        holder.viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("", "撤销");
                HUNDS_MySubscribeStockInfo stockInfo = (HUNDS_MySubscribeStockInfo)getItem(position);
                if (stockInfo.apply_type.equals("0")){
                    //可撤单
                    showCancelPopWin(stockInfo);
                }else {
                    //不可撤单
                    showErrorDialog(context.getString(R.string.hunds_eipo_mysub_dialog_errmsg_2));
                }
            }
        });


        // Toggle rule, for example: with currentItem at 2, tapping row 2 sets it to -1 and
        // collapses it; tapping row 5 sets it to 5 and row 2 collapses on the redraw.
        holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int viewPos = (int) view.getTag();
                if (viewPos == currentItem){
                    currentItem = -1;   //如果点击的条目为当前项则收回
                }else {
                    currentItem = viewPos;
                }
                // A full redraw is needed so the previously expanded row hides its menu as well.
                notifyDataSetChanged();
            }
        });

        return v;
    }

    /**
     * Shows a titleless dialog whose only button dismisses it.
     */
    private void showErrorDialog(String msg){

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

    /**
     * Confirm dismisses the dialog before starting the cancel request; the other button only
     * dismisses, so nothing is sent.
     */
    private void showCancelPopWin(final HUNDS_MySubscribeStockInfo mySubscribeStockInfo){
        final EipoAlertDialog2 eipoAlertDialog = new EipoAlertDialog2(context, context.getString(R.string.hunds_eipo_cancel_order_popwin_cancel_tip));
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

    /**
     * Runs on AsyncTask.THREAD_POOL_EXECUTOR, so it runs in parallel rather than queuing behind
     * other tasks on the default serial executor.
     */
    private void execCancelEipoOrder(final HUNDS_MySubscribeStockInfo mySubscribeStockInfo) {
        new AsyncTask<Void, Void, HUNDS_BaseModel>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected HUNDS_BaseModel doInBackground(Void... voids) {
                // Leading zeros are stripped before sending, so "00700" becomes "700".
                String stockCode = mySubscribeStockInfo.stockCode.replaceFirst("^0*", "");
                String totalQty = mySubscribeStockInfo.apply_qty;
                String totalAsset = mySubscribeStockInfo.apply_amount;
                String marginRate = mySubscribeStockInfo.deposit_rate;
                String marginAmount = mySubscribeStockInfo.deposit_amount;
                // Every other argument is copied unchanged from the stored entry; apply_type goes
                // in as easyRate and optcode is fixed at "2".
                String easyRate = mySubscribeStockInfo.apply_type;
                String optcode = "2";
                return HUNDS_EipoDataService.getInstance().sendSubscribeRequest(stockCode, totalQty, totalAsset, marginRate, marginAmount, easyRate, optcode);
            }

            @Override
            protected void onPostExecute(final HUNDS_BaseModel result) {
                super.onPostExecute(result);
                // A null response shows the failure text.
                if (result == null){
                    showErrorDialog(context.getString(R.string.hunds_eipo_cancel_order_result_fail));
                    return;
                }

                // A result of "1" takes the success path; cancelFinish fires only after the user
                // dismisses the success dialog, not when the response arrives.
                if (result.result.equals("1")){
                    final EipoAlertDialog eipoAlertDialog = new EipoAlertDialog(context, context.getString(R.string.hunds_eipo_cancel_order_result_success), "");
                    eipoAlertDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

                        @Override
                        public void comfirm() {
                            eipoAlertDialog.dismiss();
                            cancelListener.cancelFinish();
                        }
                    });
                    eipoAlertDialog.setTitleVisiable(false);
                    eipoAlertDialog.show();
                }else {
                    // TextUtils.isEmpty covers both null and empty errMsg, so either falls back to
                    // the generic failure text.
                    String dialogMessage = "";
                    if (!TextUtils.isEmpty(result.errMsg)){
                        dialogMessage = result.errMsg;
                    }else {
                        dialogMessage = context.getString(R.string.hunds_eipo_cancel_order_result_fail);
                    }
                    final EipoAlertDialog eipoAlertDialog = new EipoAlertDialog(context, dialogMessage, "");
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

    /**
     * Caches the row's views so findViewById runs once per inflated row rather than on every bind.
     */
    class ViewHolder{
        public LinearLayout stockMainLayout;
        public LinearLayout stockMenuLayout;
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvStockAmount;
        public View viewDetail;
        public View viewEdit;
        public View viewCancel;
    }


    /**
     * Called after a successful cancel has been acknowledged in the success dialog.
     */
    public interface CancelListener {
        void cancelFinish();
    }
}
