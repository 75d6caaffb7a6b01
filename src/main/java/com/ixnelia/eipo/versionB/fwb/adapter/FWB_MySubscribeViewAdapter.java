/*
 * A list adapter for the user's subscription records. Each row shows name, code with ".HK", price
 * and quantity. Tapping a row toggles a hidden menu, and at most one row's menu is open at a time,
 * tracked by currentItem. The menu's detail action opens AYERS_EipoMySubscribeDetailActivity with
 * the row's record. The cancel action asks for confirmation, sends a cancel request on a
 * background thread through AYERS_EipoDataService.updateIpo, and shows the outcome in a dialog. A
 * successful cancel calls the inherited updateListener once the user dismisses the dialog, so the
 * owner can reload the list.
 */
package com.ixnelia.eipo.versionB.fwb.adapter;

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
import com.ixnelia.eipo.versionB.ayers.ui.AYERS_EipoMySubscribeDetailActivity;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog2;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.BrokerRouteUtils;
import com.fennoto.baseeipo.model.ayers.AYERS_BaseModel;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FWB_MySubscribeViewAdapter extends AYERS_MySubscribeViewAdapter {

    /**
     * Holds the position of the row whose menu is expanded, or -1 when none is.
     */
    private int currentItem = -1;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Overwritten on every getView call, so it only describes the row being bound at that moment.
     * The click listeners call getItem(i) again instead of reading this field.
     */
    private AYERS_MySubscribeStockInfo stockInfo;


    public FWB_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);

        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void setData(ArrayList<AYERS_MySubscribeStockInfo> myData) {
        // mData is inherited from the base adapter. currentItem is reset because an old position
        // would otherwise open the menu on an unrelated row of the new list.
        this.mData = myData;
        currentItem = -1;
        this.notifyDataSetChanged();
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
        // The row id is simply the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int i, View ConvertView, ViewGroup arg2) {
        ViewHolder viewHolder = null;

        // A new row view is inflated and its child views are looked up once. The lookups are
        // cached in a ViewHolder stored as the view's tag, and recycled views reuse that holder.
        if (ConvertView == null) {
            viewHolder = new ViewHolder();

            // Passing the parent with false applies the parent's layout params without attaching
            // the view, because the list attaches it itself.
            ConvertView = inflater.inflate(R.layout.ayers_eipo_my_subscribe_item, arg2, false);

            viewHolder.stockMainLayout = (LinearLayout) ConvertView.findViewById(R.id.eipo_mystock_main_group);
            viewHolder.tvStockName = (TextView) ConvertView.findViewById(R.id.eipo_tv_mystock_name);
            viewHolder.tvStockCode = (TextView) ConvertView.findViewById(R.id.eipo_tv_mystock_code);
            viewHolder.tvStockPrice = (TextView) ConvertView.findViewById(R.id.eipo_tv_mystock_price);
            viewHolder.tvStockAmount = (TextView) ConvertView.findViewById(R.id.eipo_tv_mystock_amount);

            viewHolder.stockMenuLayout = (LinearLayout) ConvertView.findViewById(R.id.eipo_mystock_menu_group);
            viewHolder.viewDetail = ConvertView.findViewById(R.id.eipo_tv_mystock_area_detail);
            viewHolder.viewCancel = ConvertView.findViewById(R.id.eipo_tv_mystock_area_change);

            ConvertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) ConvertView.getTag();
        }

        stockInfo = (AYERS_MySubscribeStockInfo) getItem(i);

        // The position is stored on the row so its click listener can tell which row was tapped,
        // even after the view has been recycled for another position.
        viewHolder.stockMainLayout.setTag(i);

        // Visibility is set in both branches because a recycled view would otherwise keep the menu
        // state of the row it showed before.
        if (currentItem == i) {
            viewHolder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.stockMenuLayout.setVisibility(View.GONE);
        }

        viewHolder.tvStockName.setText(stockInfo.stockName);
        viewHolder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        viewHolder.tvStockPrice.setText(stockInfo.price);
        viewHolder.tvStockAmount.setText(stockInfo.number);

        // The listeners are replaced on every bind and capture the final i, so a recycled view
        // always acts on its current row.
        viewHolder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "明细");
                Intent intent = new Intent(context, AYERS_EipoMySubscribeDetailActivity.class);
                // The record is passed as a Serializable extra under STOCK_INFO, the key the
                // detail screen reads.
                intent.putExtra("STOCK_INFO", (AYERS_MySubscribeStockInfo)getItem(i));
                context.startActivity(intent);
            }
        });
        viewHolder.viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "撤销");
                final AYERS_MySubscribeStockInfo mySubscribeStockInfo = (AYERS_MySubscribeStockInfo)getItem(i);
                showCancelPopWin(mySubscribeStockInfo);
            }
        });

        viewHolder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();

                // Tapping the expanded row collapses it, and tapping another row moves the menu
                // there. For example, with currentItem 2, tapping row 2 gives -1 and tapping row 4
                // gives 4. notifyDataSetChanged then rebinds the visible rows, so the old menu
                // hides.
                if (position == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = position;
                }

                notifyDataSetChanged();
            }
        });
        return ConvertView;
    }

    /**
     * The confirm button dismisses the dialog and then starts the cancel request. The cancel
     * button only dismisses it.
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

    private void execCancelEipoOrder(final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {
        AsyncTask<Void, Void, AYERS_BaseModel> task = new AsyncTask<Void, Void, AYERS_BaseModel>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_BaseModel doInBackground(Void... params) {
                // The request carries the login id for the current broker key (CAC), the record id
                // (ID), the market code (EC) and the stock code (PC).
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("CAC", BrokerRouteUtils.getLoginId(context, EipoConfig.currentBrokerKey));
                map.put("ID", mySubscribeStockInfo.id);
                map.put("EC", mySubscribeStockInfo.marketCode);
                map.put("PC", mySubscribeStockInfo.stockCode);
                return AYERS_EipoDataService.getInstance().updateIpo(map);
            }

            @Override
            protected void onPostExecute(AYERS_BaseModel bm) {
                super.onPostExecute(bm);
                // A null response shows the failure text.
                if (bm == null) {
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
                // A result of "1" counts as success, and any other value is shown as an error.
                if ((bm.result).equals("1")) {
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_success), "");
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                            // The refresh callback runs only after the user confirms the success
                            // dialog, and only if a listener was set.
                            if (updateListener != null)
                                updateListener.onUpdate();
                        }
                    });
                    dialog.setTitleVisiable(false);
                    dialog.show();
                } else {
                    // The server's errMsg is shown when it is non-empty. Otherwise the generic
                    // failure text is shown.
                    String errmsg = !TextUtils.isEmpty(bm.errMsg) ? bm.errMsg : context.getString(R.string.ayers_eipo_cancel_order_result_fail);
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, errmsg, "");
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

        // THREAD_POOL_EXECUTOR lets the request run alongside other tasks instead of waiting in
        // the default serial AsyncTask queue.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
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
}
