/*
 * Shows the user's IPO subscription orders in a list, one row per order, with a name, a code, a
 * price and a quantity. Tapping a row expands its action area, and only the single index in
 * currentItem can be open at a time. The detail action opens a broker-specific detail screen. The
 * cancel action asks for confirmation, then sends the cancel request on a background thread. It
 * then shows a success or failure dialog, and after a confirmed success it notifies the update
 * listener so the owner can reload.
 */
package com.ixnelia.eipo.versionB.soc.adapter;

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
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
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
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的认购订单适配器
 *
 */
public class SOC_MySubscribeViewAdapter extends AYERS_MySubscribeViewAdapter {
    /**
     * Backing list for every count, item and row. setData replaces it with the caller's list
     * rather than copying it.
     */
    public ArrayList<AYERS_MySubscribeStockInfo> mData = new ArrayList<AYERS_MySubscribeStockInfo>();
    private LayoutInflater inflater;
    private Context context;
    private AYERS_MySubscribeStockInfo stockInfo;
    /**
     * Set during each getView bind to the last entry in the global new-stock list whose stockCode
     * matches the row. If nothing matches, it keeps its earlier value.
     */
    private AYERS_NewStockInfo newStockInfo = new AYERS_NewStockInfo();

    //当前行是通过点击触发的，点击是在getView中监听；所以当前行的变更要在getView中进行
    private int currentItem = -1;

    /**
     * The context is kept for inflating resources, starting the detail activity and building the
     * dialogs.
     */
    public SOC_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * Resetting currentItem stops a stale index from expanding an unrelated row in the new data.
     */
    public void setData(ArrayList<AYERS_MySubscribeStockInfo> mData) {
        this.mData = mData;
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

    /**
     * Ids are plain positions, so they are not stable when the list is replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View resultView = convertView;

        if (convertView == null) {
            holder = new ViewHolder();
            resultView = inflater.inflate(R.layout.ayers_eipo_my_subscribe_item, parent, false);
            //条目整行
            holder.stockMainLayout = (LinearLayout) resultView.findViewById(R.id.eipo_mystock_main_group);
            //正文的基本信息
            holder.tvStockName = (TextView) resultView.findViewById(R.id.eipo_tv_mystock_name);
            holder.tvStockCode = (TextView) resultView.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvStockPrice = (TextView) resultView.findViewById(R.id.eipo_tv_mystock_price);
            holder.tvStockAmount = (TextView) resultView.findViewById(R.id.eipo_tv_mystock_amount);

            //操作区域
            holder.stockMenuLayout = (LinearLayout) resultView.findViewById(R.id.eipo_mystock_menu_group);
            holder.viewDetail = resultView.findViewById(R.id.eipo_tv_mystock_area_detail);
            holder.viewCancel = resultView.findViewById(R.id.eipo_tv_mystock_area_change);

            resultView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The shared stockInfo field is overwritten on every bind, so it only describes the row
        // being bound right now. The click handlers therefore fetch their item again through
        // getItem(position).
        stockInfo = (AYERS_MySubscribeStockInfo) getItem(position);
        for (AYERS_NewStockInfo newStockInfo_ : AYERS_DataGlobal.newStockMain.newStockList) {
            if (newStockInfo_.stockCode.equals(stockInfo.stockCode)) {
                newStockInfo = newStockInfo_;
            }
        }

        //设置该行的标记为该行的数据索引
        holder.stockMainLayout.setTag(position);

        //判断当前行是不是展开的那一行
        if (currentItem == position) {
            //展示行动作区域
            holder.stockMenuLayout.setVisibility(View.VISIBLE);
        } else {
            //只展示行基本信息
            holder.stockMenuLayout.setVisibility(View.GONE);
        }
        holder.tvStockName.setText(stockInfo.stockName);
        // Only the Hong Kong suffix is appended here. A code of 01234 is shown as 01234.HK.
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        //价格保留3位小数，数量取整
        holder.tvStockPrice.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.price, 0.0), 3));
        // The raw strings are parsed with 0.0 as the default value. Price is formatted with 3
        // decimals and quantity with 0, so unparsable text shows as zero rather than failing.
        holder.tvStockAmount.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.number, 0.0), 0));

        // Listeners are set again on every bind because views are recycled. Each one captures this
        // bind's final position, so the click acts on the row it was bound for.
        holder.viewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "明细");
                Intent intent = new Intent(context, AYERS_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
                intent.putExtra("STOCK_INFO", (AYERS_MySubscribeStockInfo) getItem(position));
                context.startActivity(intent);
            }
        });
        // Cancelling goes through a confirmation dialog first, and only its confirm button
        // triggers the request.
        holder.viewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("", "撤销");
                final AYERS_MySubscribeStockInfo mySubscribeStockInfo = (AYERS_MySubscribeStockInfo) getItem(position);
                showCancelPopWin(mySubscribeStockInfo);
            }
        });
        //点击整行展开或收起操作区域
        holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the position set during the latest bind, so a recycled row reports
                // its current index.
                int tag = (int) v.getTag();

                // Toggle logic: with currentItem = 2, tapping row 2 sets it to -1 and collapses
                // it. Tapping row 5 sets it to 5, and row 2 then collapses on the redraw.
                if (tag == currentItem) {
                    currentItem = -1;
                } else {
                    currentItem = tag;
                }

                // A full redraw is needed so the previously expanded row also re-evaluates its
                // visibility.
                notifyDataSetChanged();
            }
        });

        return resultView;
    }

    /**
     * Owners implement this to be told, once the success dialog's OK is pressed, that a cancel
     * succeeded.
     */
    public interface UpdateListener {
        void onUpdate();
    }

    /**
     * Both dialog buttons dismiss the dialog. Only the confirm button goes on to send the cancel
     * request.
     */
    private void showCancelPopWin(final AYERS_MySubscribeStockInfo mySubscribeStockInfo) {
        final EipoAlertDialog2 dialog2 = new EipoAlertDialog2(context, context.getString(R.string.ayers_eipo_cancel_order_popwin_cancel_tip));
        dialog2.setOnClickOkListener(new EipoAlertDialog2.onClickDialogListener() {
            @Override
            public void comfirm() {
                dialog2.dismiss();
                execCancelEipoOrder(mySubscribeStockInfo);
            }

            @Override
            public void cancel() {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }


    /**
     * Runs on the thread pool executor, so the request runs in parallel with other AsyncTasks
     * instead of waiting on the default serial executor.
     */
    private void execCancelEipoOrder(final AYERS_MySubscribeStockInfo info) {
        new AsyncTask<Void, Void, AYERS_BaseModel>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected AYERS_BaseModel doInBackground(Void... params) {
                // Request keys: CAC is the login id for the current broker key, ID is the order
                // id, EC is the market code, and PC is the stock code.
                Map<String, Object> params2 = new HashMap<String, Object>();
                params2.put("CAC", BrokerRouteUtils.getLoginId(context, EipoConfig.currentBrokerKey));
                params2.put("ID", info.id);
                params2.put("EC", info.marketCode);
                params2.put("PC", info.stockCode);
                AYERS_BaseModel result = AYERS_EipoDataService.getInstance().updateIpo(params2);
                // Clearing the expanded row means the next redraw shows every row collapsed.
                currentItem = -1;
                return result;
            }

            @Override
            protected void onPostExecute(AYERS_BaseModel response) {
                super.onPostExecute(response);
                // A null response shows the failure text.
                if (response == null) {
                    final EipoAlertDialog cmiDialog2 = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_fail), "");
                    cmiDialog2.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            cmiDialog2.dismiss();
                        }
                    });
                    cmiDialog2.setTitleVisiable(false);
                    cmiDialog2.show();
                    return;
                }
                //result=1表示成功
                if (response.result.equals("1")) {

                    final EipoAlertDialog cmiDialog2 = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_cancel_order_result_success), "");
                    cmiDialog2.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            cmiDialog2.dismiss();
                            // The listener fires only after the user acknowledges success, and it
                            // comes before the redraw.
                            if (updateListener != null) {
                                updateListener.onUpdate();
                            }
                            notifyDataSetChanged();
                        }
                    });
                    cmiDialog2.setTitleVisiable(false);
                    cmiDialog2.show();

                } else {
                    // The server's errMsg is preferred. If it is null or empty, the generic
                    // failure string is shown instead.
                    String msg = "";
                    if (!TextUtils.isEmpty(response.errMsg)) {
                        msg = response.errMsg;
                    } else {
                        msg = context.getString(R.string.ayers_eipo_cancel_order_result_fail);
                    }
                    final EipoAlertDialog cmiDialog2 = new EipoAlertDialog(context, msg, "");
                    cmiDialog2.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        @Override
                        public void comfirm() {
                            cmiDialog2.dismiss();
                        }
                    });
                    cmiDialog2.setTitleVisiable(false);
                    cmiDialog2.show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Caches the row's views in its tag so recycled rows skip repeated findViewById lookups.
     * stockMenuLayout is the collapsible action area that holds the detail and cancel views.
     */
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
