/*
 * Backs a list of the user's IPO subscriptions, showing the name, code, price and quantity in each
 * row. At most one row at a time shows an action menu. Tapping a row changes currentItem and
 * redraws, which toggles which row is open. The menu's detail action opens the broker's detail
 * activity with that row's record. Its cancel action asks for confirmation, then sends a cancel
 * request on a background thread. When a cancel succeeds, the registered UpdateListener is told
 * only after the user dismisses the result dialog.
 */
package com.ixnelia.eipo.versionB.bus.adapter;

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
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_EipoDataService;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_EipoMySubscribeDetailActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.ayers.AYERS_BaseModel;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BUS_MySubscribeViewAdapter extends AYERS_MySubscribeViewAdapter {
    public ArrayList<AYERS_MySubscribeStockInfo> mData = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds whichever row getView bound last. The click handlers re-read their own row with
     * getItem(position) rather than this field, because binding other rows overwrites it.
     */
    private AYERS_MySubscribeStockInfo stockInfo;
    /**
     * Position whose action menu is shown, or -1 for none.
     */
    private int currentItem = -1;
    protected UpdateListener updateListener;

    public BUS_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);

        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void setData(ArrayList<AYERS_MySubscribeStockInfo> mData) {
        // The list reference is stored as given, so a null list makes getCount throw on the next
        // redraw. currentItem is reset so that an index from the old data doesn't open a menu on
        // an unrelated row.
        this.mData = mData;
        currentItem = -1;
        notifyDataSetChanged();
    }

    /**
     * Implemented by the screen that owns the list so it can reload after a cancel succeeds.
     */
    public interface UpdateListener {
        /**
         * 成功后更新页面
         */
        void onUpdate();
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public int getCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Only a new row inflates the layout and looks up its views. A recycled row takes its
     * ViewHolder from the tag. Every row, new or recycled, is then fully rebound below, because a
     * recycled view may still show another position's text, menu state and listeners.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;

        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.ayers_eipo_my_subscribe_item, parent, false);
            holder.stockMainLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_main_group);
            holder.tvStockName = (TextView) view.findViewById(R.id.eipo_tv_mystock_name);
            holder.tvStockCode = (TextView) view.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvStockPrice = (TextView) view.findViewById(R.id.eipo_tv_mystock_price);
            holder.tvStockAmount = (TextView) view.findViewById(R.id.eipo_tv_mystock_amount);
            holder.stockMenuLayout = (LinearLayout) view.findViewById(R.id.eipo_mystock_menu_group);
            holder.viewDetail = view.findViewById(R.id.eipo_tv_mystock_area_detail);
            holder.viewCancel = view.findViewById(R.id.eipo_tv_mystock_area_change);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        stockInfo = (AYERS_MySubscribeStockInfo) getItem(position);

        // The row tap handler reads its index from this tag, so the index always matches the
        // position bound most recently to this view.
        holder.stockMainLayout.setTag(position);
        // Only the row whose position equals currentItem shows its menu; all others are hidden,
        // including recycled views that were open before.
        if (currentItem == position) {
            holder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            holder.stockMenuLayout.setVisibility(View.GONE);
        }

        holder.tvStockName.setText(stockInfo.stockName);
        // The code gets a ".HK" suffix. The price is formatted to 3 decimals and the quantity to 0
        // decimals, with 0 passed to NumberUtil.getDouble as the fallback value.
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        holder.tvStockPrice.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.price, 0), 3));
        holder.tvStockAmount.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.number, 0), 0));
        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("", "明细");
                // The destination class is resolved from EipoConfig.currentBrokerKey at tap time.
                // The tapped row's record travels under the "STOCK_INFO" extra.
                Intent intent = new Intent(context, AYERS_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                AYERS_MySubscribeStockInfo stockInfo = (AYERS_MySubscribeStockInfo) getItem(position);
                intent.putExtra("STOCK_INFO", stockInfo);
                context.startActivity(intent);
            }
        });
        holder.viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("", "撤销");
                final AYERS_MySubscribeStockInfo stockInfo = (AYERS_MySubscribeStockInfo) getItem(position);
                // Nothing is sent yet; the request starts only if the user confirms the dialog.
                showCancelPopWin(stockInfo);
            }
        });
        holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the open row closes it by setting currentItem to -1. Tapping another row
                // moves the menu there: with row 2 open, tapping row 5 sets currentItem to 5. The
                // redraw makes getView show or hide each menu.
                int index = (Integer) view.getTag();
                if (currentItem == index) {
                    currentItem = -1;
                } else {
                    currentItem = index;
                }
                notifyDataSetChanged();
            }
        });

        return view;
    }

    class ViewHolder {
        public LinearLayout stockMainLayout;
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvStockAmount;
        public LinearLayout stockMenuLayout;
        public View viewDetail;
        public View viewCancel;
    }


    /**
     * Both buttons dismiss the dialog, and only confirm goes on to send the cancel request.
     */
    private void showCancelPopWin(final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {
        final EipoAlertDialog2 cancelDialog = new EipoAlertDialog2(context, context.getString(R.string.ayers_eipo_cancel_order_popwin_cancel_tip));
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
     *
     * 執行撤銷
     * @param mySubscribeStockInfo
     */
    private void execCancelEipoOrder(final AYERS_MySubscribeStockInfo mySubscribeStockInfo){
        // The network call runs in doInBackground, off the UI thread. All dialogs are built in
        // onPostExecute, which runs on the UI thread, so context must still be able to show
        // dialogs when the response arrives.
        AsyncTask<Void, Void, AYERS_BaseModel> asyncTask = new AsyncTask<Void, Void, AYERS_BaseModel>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_BaseModel doInBackground(Void... arg0) {
                // Keys sent: CAC is the login id for the current broker, ID is the subscription
                // id, EC is the market code and PC is the stock code.
                Map<String, Object> params = new HashMap<>();
                params.put("CAC", BrokerRouteUtils.getLoginId(context, EipoConfig.currentBrokerKey));
                params.put("ID", mySubscribeStockInfo.id);
                params.put("EC", mySubscribeStockInfo.marketCode);
                params.put("PC", mySubscribeStockInfo.stockCode);
                AYERS_EipoDataService bankAccountDataService = AYERS_EipoDataService.getInstance();
                AYERS_BaseModel resultModel = bankAccountDataService.updateIpo(params);

                return resultModel;
            }

            @Override
            protected void onPostExecute(AYERS_BaseModel result) {
                super.onPostExecute(result);
                // A null response shows the failure text.
                if (result == null) {
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_fail), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                    return;
                }

                // Only a result field exactly equal to "1" counts as success; any other value
                // takes the failure branch.
                if (result.result.equals("1")) {
                    // 成功
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            // The list refresh waits until the user closes the success dialog, and
                            // is skipped when no listener was set.
                            dialog.dismiss();
                            if(updateListener != null){
                                updateListener.onUpdate();
                            }
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                } else {
                    // 失败
                    String message = !TextUtils.isEmpty(result.errMsg) ? result.errMsg : context.getString(R.string.ayers_eipo_cancel_order_result_fail);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, message, "");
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
        // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of
        // queueing behind them on the default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
