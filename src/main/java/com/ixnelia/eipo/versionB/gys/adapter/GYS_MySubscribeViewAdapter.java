/*
 * Lists the user's IPO subscriptions and lets one row at a time open a menu for viewing details or
 * cancelling. Rows are bound with the ViewHolder pattern, and currentItem holds the expanded row;
 * tapping a row toggles it and redraws the list. The detail action opens a broker-specific
 * activity with the row's AYERS_MySubscribeStockInfo. The cancel action asks for confirmation,
 * sends the request on a background thread and shows the result. After a successful cancel is
 * acknowledged, the UpdateListener set by the owner is called so it can reload the data through
 * setData, which also closes any open menu.
 */
package com.ixnelia.eipo.versionB.gys.adapter;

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

public class GYS_MySubscribeViewAdapter extends AYERS_MySubscribeViewAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list shown by the adapter; setData replaces the reference, and getCount and getItem read
     * it.
     */
    public ArrayList<AYERS_MySubscribeStockInfo> mData = new ArrayList<>();
    /**
     * The item of the row bound last; the click handlers do not use it and look up their item by
     * position instead.
     */
    private AYERS_MySubscribeStockInfo stockInfo;
    /**
     * Position of the one row whose detail/cancel menu is open, or -1 when none is.
     */
    private int currentItem = -1;
    protected GYS_MySubscribeViewAdapter.UpdateListener updateListener;

    public GYS_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);

        this.context = context;
        this.inflater = inflater;
    }

    public void setData(ArrayList<AYERS_MySubscribeStockInfo> primaryStocks) {
        this.mData = primaryStocks;
        // Positions refer to the old list, so any open menu is closed.
        currentItem = -1;
        this.notifyDataSetChanged();
    }

    public void setUpdateListener(GYS_MySubscribeViewAdapter.UpdateListener updateListener) {
        this.updateListener = updateListener;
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
        // The position doubles as the id, so ids do not follow an item when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view;
        final GYS_MySubscribeViewAdapter.ViewHolder holder;

        // A new view has its children looked up once and cached in its tag; a recycled view reuses
        // that holder.
        if (convertView == null) {
            holder = new GYS_MySubscribeViewAdapter.ViewHolder();
            view = inflater.inflate(R.layout.ayers_eipo_my_subscribe_item, viewGroup, false);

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
            view = convertView;
            holder = (GYS_MySubscribeViewAdapter.ViewHolder) view.getTag();
        }

        stockInfo = (AYERS_MySubscribeStockInfo) getItem(position);

        // The tag tells the row click handler which position it belongs to, and it is overwritten
        // whenever a recycled view is rebound.
        holder.stockMainLayout.setTag(position);

        //判断显不显示“明细”、“撤销”
        if (currentItem == position) {
            holder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            holder.stockMenuLayout.setVisibility(View.GONE);
        }

        holder.tvStockName.setText(stockInfo.stockName);
        // The code is shown with ".HK" appended, the price with three decimals and the quantity
        // with none; each is parsed by NumberUtil with 0.0 passed as the default.
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        holder.tvStockPrice.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.price, 0.0), 3));
        holder.tvStockAmount.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.number, 0.0), 0));

        // Listeners are set again on every bind so that a recycled view acts on its new position,
        // captured as final.
        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "明细");
                Intent intent = new Intent(context, AYERS_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (AYERS_MySubscribeStockInfo) getItem(position));
                context.startActivity(intent);
            }
        });

        holder.viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "撤销");
                AYERS_MySubscribeStockInfo sInfo = (AYERS_MySubscribeStockInfo) getItem(position);
                showCancelPopWin(sInfo);
            }
        });

        holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Integer tag is unboxed and compared with currentItem: tapping the open row
                // closes it, and tapping another row moves the menu there. notifyDataSetChanged
                // rebinds the visible rows so the old menu hides.
                Integer item = (Integer) v.getTag();

                if (item == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = item;
                }
                notifyDataSetChanged();
            }
        });

        return view;
    }

    class ViewHolder {
        public View viewDetail;
        public View viewCancel;
        public LinearLayout stockMainLayout;
        public LinearLayout stockMenuLayout;
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvStockAmount;
    }

    private void showCancelPopWin(final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {

        // Confirming dismisses the dialog and starts the cancel request; declining only dismisses
        // it.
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
     * Set by the owner through setUpdateListener and called after a cancel succeeds, so the owner
     * can reload the list.
     */
    public interface UpdateListener {

        public void onUpdate();
    }

    /**
     * 取消IPO申请
     */
    private void execCancelEipoOrder(final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {

        // Runs on THREAD_POOL_EXECUTOR, so the request does not wait behind AsyncTasks queued on
        // the default serial executor.
        new AsyncTask<Void, Void, AYERS_BaseModel>() {

            @Override
            protected void onPreExecute() {

                super.onPreExecute();
            }

            @Override
            protected AYERS_BaseModel doInBackground(Void... params) {

                // The request carries the login id for EipoConfig.currentBrokerKey as CAC, the
                // subscription's id as ID, its market code as EC and its stock code as PC.
                Map<String, Object> sendCancelMap = new HashMap<String, Object>();

                sendCancelMap.put("CAC", BrokerRouteUtils.getLoginId(context, EipoConfig.currentBrokerKey));
                sendCancelMap.put("ID", mySubscribeStockInfo.id);
                sendCancelMap.put("EC", mySubscribeStockInfo.marketCode);
                sendCancelMap.put("PC", mySubscribeStockInfo.stockCode);

                return AYERS_EipoDataService.getInstance().updateIpo(sendCancelMap);
            }

            @Override
            protected void onPostExecute(AYERS_BaseModel result) {

                super.onPostExecute(result);
                // With no response, a generic failure message is shown and nothing else happens.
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
                } else {
                    // 取消申请成功
                    if (result.result.equals("1")) {

                        // Only status "1" reaches this success dialog; any other status takes the
                        // failure branch below.
                        final EipoAlertDialog alertDialog = new EipoAlertDialog(context,
                                context.getString(R.string.ayers_eipo_cancel_order_result_success), "");
                        alertDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

                            @Override
                            public void comfirm() {
                                alertDialog.dismiss();

                                // 撤销成功后，页面刷新
                                if (updateListener != null) {
                                    // The owner is told only once the user taps OK on the success
                                    // dialog, not when the dialog appears.
                                    updateListener.onUpdate();
                                }
                            }
                        });
                        alertDialog.setTitleVisiable(false);
                        alertDialog.show();

                    } else {
                        // 取消 申请失败
                        String alertMsg = "";
                        // The server's errMsg is shown when present; otherwise the generic failure
                        // text is used.
                        if (!TextUtils.isEmpty(result.errMsg)) {
                            alertMsg = result.errMsg;
                        } else {
                            alertMsg = context.getResources().getString(R.string.ayers_eipo_cancel_order_result_fail);
                        }

                        final EipoAlertDialog alertDialog = new EipoAlertDialog(context, alertMsg, "");
                        alertDialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

                            @Override
                            public void comfirm() {
                                alertDialog.dismiss();
                            }
                        });
                        alertDialog.setTitleVisiable(false);
                        alertDialog.show();
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
