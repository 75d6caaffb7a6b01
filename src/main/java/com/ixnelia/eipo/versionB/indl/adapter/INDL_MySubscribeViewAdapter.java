/*
 * Renders a list of subscription records, one row each, with code, date, type, total cash, amount
 * and status, plus an action menu that is hidden until the row is tapped. Only one row's menu is
 * open at a time: currentItem records which one, and each tap redraws the list through
 * notifyDataSetChanged. The menu actions open a detail screen, open the fill screen in modify
 * mode, or confirm and then send a cancel request on a background task. A successful cancel posts
 * UpdateMySubscribeEvent on EventBus once the user dismisses the success dialog.
 */
package com.ixnelia.eipo.versionB.indl.adapter;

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

/**
 * 我的申购
 * 列表页使用
 */

public class INDL_MySubscribeViewAdapter extends IASIA_MySubscribeViewAdapter {

    /**
     * Holds the item of the row most recently bound in getView; the click handlers do not read it
     * and instead fetch their item again by position.
     */
    private IASIA_MySubscribeStockInfo stockInfo;

    /**
     * Backing list for getCount and getItem; setData swaps this reference for the caller's list.
     */
    public ArrayList<IASIA_MySubscribeStockInfo> mData = new ArrayList<>();

    private LayoutInflater inflater;

    /**
     * Index of the single row whose action menu is open; -1 means none. setData resets it, so no
     * row stays open after the list is replaced.
     */
    private int currentItem = -1;
    /**
     * Used for resources, for building dialogs and for starting the detail and fill activities.
     */
    private Context context;
    /**
     * Both arguments go to the superclass and are also kept here, because this class reads its own
     * private copies.
     */
    public INDL_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context,inflater);
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void setData(ArrayList<IASIA_MySubscribeStockInfo> data) {
        mData = data;
        currentItem = -1;

        // Makes the list call getView again for the visible rows, so new data and the reset menu
        // state are drawn.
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
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not stable across setData calls.
        return i;
    }

    public interface CancelListener{
        void cancelFinish();
    }

    /**
     * Caches the child views of a row so that recycled rows skip findViewById; it is stored as the
     * tag of the row view.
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

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view;

        if (convertView == null) {
            holder = new ViewHolder();
            // attachToRoot is false so the list, not the inflater, adds the row to its parent.
            view = inflater.inflate(R.layout.iasia_eipo_my_subscribe_item, viewGroup,false);

            holder.stockMainLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_main_group);
            holder.tvStockCode = (TextView) view.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvApplyDay = (TextView) view.findViewById(R.id.eipo_tv_apply_day);
            holder.tvStockType = (TextView) view.findViewById(R.id.eipo_tv_mystock_type);
            holder.tvStockPrice = (TextView) view.findViewById(R.id.eipo_tv_mystock_price);
            holder.tvStockAmount = (TextView) view.findViewById(R.id.eipo_tv_mystock_amount);
            holder.tvStockStatus = (TextView) view.findViewById(R.id.eipo_tv_mystock_status);

            holder.stockMenuLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_menu_group);
            holder.viewDetail = view.findViewById(R.id.eipo_tv_mystock_area_detail);
            holder.viewEdit = view.findViewById(R.id.eipo_tv_mystock_area_edit);
            holder.viewCancel = view.findViewById(R.id.eipo_tv_mystock_area_change);
            view.setTag(holder);
        } else {
            // A recycled row brings back the holder that was tagged onto it when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        final int position = i;
        stockInfo = (IASIA_MySubscribeStockInfo) getItem(i);

        // The position goes on the tappable layout so the tap handler reads the row index from the
        // view at click time.
        holder.stockMainLayout.setTag(i);
        // Visibility is set on both branches because a recycled row may still show the menu it had
        // at another position.
        if (currentItem == i) {
            holder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            holder.stockMenuLayout.setVisibility(View.GONE);
        }

        // The code is shown with a ".HK" suffix, for example "00700" is displayed as "00700.HK".
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        holder.tvApplyDay.setText(stockInfo.subscribeDate);
        // FINANCING and CASH map to localized labels; "FINANCING".equals tolerates a null type,
        // and any other value is shown raw.
        if("FINANCING".equals(stockInfo.subscribeType)){
            holder.tvStockType.setText(context.getResources().getString(R.string.iasia_eipo_apply_type_margin_2));
        }else if("CASH".equals(stockInfo.subscribeType)){
            holder.tvStockType.setText(context.getResources().getString(R.string.iasia_eipo_apply_type_cash_2));
        }else{
            holder.tvStockType.setText(stockInfo.subscribeType);
        }
        holder.tvStockPrice.setText(stockInfo.totalCash);
        holder.tvStockAmount.setText(stockInfo.subscribeAmount);
        // The status label comes from a map built from a string array and keyed by the raw status;
        // a status missing from the map yields null text.
        String statusStr = IASIA_ResHelper.getEipoStatusMap(context, R.array.iasia_eipo_status).get(stockInfo.subscribeStatus);
        holder.tvStockStatus.setText(statusStr);

        // Listeners are reassigned on every bind, so a recycled row's buttons act on the position
        // it currently shows.
        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("", "明细");
                // 明细
                Intent intent = new Intent(context, IASIA_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                // The full item is handed to the detail screen as the STOCK_INFO extra.
                intent.putExtra("STOCK_INFO", (IASIA_MySubscribeStockInfo) getItem(position));
                context.startActivity(intent);
            }
        });

        holder.viewEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("", "改单");
                // 改单
                IASIA_MySubscribeStockInfo stock = (IASIA_MySubscribeStockInfo) getItem(position);

                // Financed subscriptions are checked first, so a cancelled financed order gets the
                // financing message; only cash orders that are not Cancelled reach the fill screen
                // with IS_MODIFY set.
                if (stock.subscribeType.equals("FINANCING")) {
                    showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_update_finanling));
                } else  if (stock.subscribeStatus.equals("Cancelled")) {
                    showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_update_cancelled));
                } else {
                    Intent intent = new Intent(context, IASIA_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                    intent.putExtra("MY_SUB_STOCK_INFO", stock);
                    intent.putExtra("IS_MODIFY", true);
                    context.startActivity(intent);
                }
            }
        });

        holder.viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("", "撤销");
                // 撤销
                IASIA_MySubscribeStockInfo stock = (IASIA_MySubscribeStockInfo) getItem(position);

                // Financed subscriptions cannot be cancelled here; every other type goes to a
                // confirmation dialog before any request is sent.
                if (stock.subscribeType.equals("FINANCING")) {
                    showErrorDialog(context.getString(R.string.iasia_eipo_mysub_dialog_no_delete_finanling));
                } else {
                    showCancelPopWin(stock);
                }
            }
        });

        holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the open row closes it, and tapping another row moves the menu there;
                // for example, with currentItem 2, tapping row 2 sets -1 and tapping row 5 sets 5.
                int position = (int) view.getTag();
                if (position == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = position;
                }
                notifyDataSetChanged();
            }
        });

        return view;
    }

    /**
     * Shows a titleless dialog whose single OK button only dismisses it; it is used for rejected
     * actions and failed cancels.
     */
    private void showErrorDialog(String msg){
        final EipoAlertDialog d = new EipoAlertDialog(context, msg, "");
        d.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
            @Override
            public void comfirm() {
                d.dismiss();
            }
        });
        d.setTitleVisiable(false);
        d.show();
    }

    /**
     * 撤销确认弹框
     */
    private void showCancelPopWin(final IASIA_MySubscribeStockInfo mySubscribeStockInfo){
        // The prompt is the tip text followed directly by the stock code.
        String msg=context.getString(R.string.iasia_eipo_cancel_order_popwin_cancel_tip)+mySubscribeStockInfo.stockCode;
        final EipoAlertDialog2 d=new EipoAlertDialog2(context,msg);
        d.setOnClickOkListener(new EipoAlertDialog2.onClickDialogListener() {
            @Override
            public void comfirm() {
                // The dialog closes before the request starts; only the confirm button leads to
                // execCancelEipoOrder, and the cancel button just dismisses.
                d.dismiss();
                execCancelEipoOrder(mySubscribeStockInfo);
            }

            @Override
            public void cancel() {
                d.dismiss();
            }
        });
        d.show();
    }


    /**
     * 执行取消申购
     * @param mySubscribeStockInfo
     */
    private void execCancelEipoOrder(final IASIA_MySubscribeStockInfo mySubscribeStockInfo){
        // Runs on the thread pool executor rather than the default serial one, so it can overlap
        // other AsyncTasks; doInBackground runs off the main thread, and onPostExecute runs back
        // on it to show dialogs.
        new AsyncTask<Void, Void, IASIA_RequestResult>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected IASIA_RequestResult doInBackground(Void... params) {
                Map<String,String> params1 = new HashMap<>();

                String stockCode = mySubscribeStockInfo.stockCode;
                // A five-character code loses its first character, for example "00700" becomes
                // "0700"; codes of any other length are sent unchanged.
                if (stockCode.length() == 5)
                    params1.put("stock_code", stockCode.substring(1));
                else
                    params1.put("stock_code", stockCode);

                params1.put("subscribe_amount", mySubscribeStockInfo.subscribeAmount);
                // The hand_fee parameter is filled from subscribePrice.
                params1.put("hand_fee",mySubscribeStockInfo.subscribePrice);
                // A value that NumberUtil.getDouble reads as 0, with 0 as its fallback, is sent as
                // "0.00"; any other value is sent as its original string.
                if(NumberUtil.getDouble(mySubscribeStockInfo.finan_money,0) != 0){
                    params1.put("financing_amount", mySubscribeStockInfo.finan_money);
                }else{
                    params1.put("financing_amount", "0.00");
                }

                // The same rule applies to the proportion, except that the zero form sent is "0".
                if(NumberUtil.getDouble(mySubscribeStockInfo.finan_percent,0) !=0){
                    params1.put("financing_proportion", mySubscribeStockInfo.finan_percent);
                }else{
                    params1.put("financing_proportion", "0");
                }

                //添加认购方式参数
                if("CASH".equals(mySubscribeStockInfo.subscribeType)){
                    // CASH is sent as "2"; any other type, including FINANCING or null, is sent as
                    // "1".
                    params1.put("subscribe_type","2");
                }else{
                    params1.put("subscribe_type","1");
                }

                // The order is identified to the server by its orderId under subscribe_number.
                params1.put("subscribe_number", mySubscribeStockInfo.orderId);


                // operation_type is fixed to "D" for this cancel path.
                params1.put("operation_type", "D");

                IASIA_RequestResult result;

                // updateIpo blocks on the worker thread, and whatever it returns, including null,
                // is passed to onPostExecute.
                result = IASIA_EipoDataService.getInstance().updateIpo(params1);

                return result;
            }

            @Override
            protected void onPostExecute(IASIA_RequestResult eipoResult) {
                super.onPostExecute(eipoResult);

                // A null result shows the failure text; no refresh event is posted.
                if (eipoResult == null) {
                    showErrorDialog(context.getString(R.string.iasia_eipo_cancel_order_result_fail));
                    return;
                }

                // Only a responseResult of "Y" counts as success; the refresh event is posted when
                // the user taps OK on the success dialog, so the list reloads after dismissal.
                if(eipoResult.responseResult.equals("Y")){
                    EipoAlertDialog d = new EipoAlertDialog(context,context.getString(R.string.iasia_eipo_cancel_order_result_success), "");
                    d.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            d.dismiss();

                            EventBus.getDefault().post(new UpdateMySubscribeEvent());
                        }
                    });
                    d.setTitleVisiable(false);
                    d.show();
                }else{
                    // The error text prefers errMsg_TW, then errMsg_EN, then the local failure
                    // string when both are empty.
                    String errStr = "";
                    if (!TextUtils.isEmpty(eipoResult.errMsg_TW)) {
                        errStr = eipoResult.errMsg_TW;
                    } else if (!TextUtils.isEmpty(eipoResult.errMsg_EN)) {
                        errStr = eipoResult.errMsg_EN;
                    } else {
                        errStr = context.getString(R.string.iasia_eipo_cancel_order_result_fail);
                    }
                    EipoAlertDialog d  = new EipoAlertDialog(context,errStr , "");
                    d.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            d.dismiss();
                        }
                    });
                    d.setTitleVisiable(false);
                    d.show();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
