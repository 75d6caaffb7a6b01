/*
 * Backs a list of new stock offerings open for subscription, binding each AYERS_NewStockInfo to a
 * row that shows its name, its code with ".HK" appended, its issue price and its closing time.
 * Tapping a row's subscribe view first scans the globally held list of the user's existing
 * subscriptions. A matching stock code brings up an alert. Otherwise the broker-specific fill
 * activity is started for a result, with the offering attached as STOCK_INFO. The list is replaced
 * through setData, and the hosting context must be an Activity for that launch to succeed.
 */
package com.ixnelia.eipo.versionB.amc.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.DateHelper;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;

import java.util.ArrayList;

public class AMC_OpenSubscribeViewAdapter extends AYERS_OpenSubscribeViewAdapter {
    /**
     * Starts as an empty list, so getCount returns 0 until setData supplies real data.
     */
    public ArrayList<AYERS_NewStockInfo> mData = new ArrayList<AYERS_NewStockInfo>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Scratch field overwritten on every getView call, so it only ever holds the row bound last.
     */
    private AYERS_NewStockInfo stockInfo;
    private ArrayList<String> boughtArray;

    public AMC_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void setData(ArrayList<AYERS_NewStockInfo> data) {
        // Keeps the caller's list object itself, so later changes the caller makes to it appear on
        // the next refresh.
        this.mData = data;
        this.notifyDataSetChanged();
    }

    @Override
    public void setBoughtArray(ArrayList<String> boughtArray) {
        this.boughtArray = boughtArray;
        // Refreshes only once both lists are present.
        if (this.boughtArray != null && mData != null) {
            this.notifyDataSetChanged();
        }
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
        // Ids are just positions, so an id changes whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so the view lookups run only
        // when a row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.amc_eipo_open_subscribe_item, parent, false);
            holder.tvStockName = (TextView) v.findViewById(R.id.eipo_tv_stock_name);
            holder.tvStockCode = (TextView) v.findViewById(R.id.eipo_tv_stock_code);
            holder.tvStockPrice = (TextView) v.findViewById(R.id.eipo_tv_stock_price);
            holder.tvEndDate = (TextView) v.findViewById(R.id.eipo_tv_end_date);
            holder.tvSubscribeStock = (TextView) v.findViewById(R.id.eipo_tv_subscribe_stock);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        stockInfo = (AYERS_NewStockInfo) getItem(position);
        holder.tvStockName.setText(stockInfo.stockName);
        holder.tvStockPrice.setText(stockInfo.issuedPrice);
        holder.tvEndDate.setText(DateHelper.getFormatDate(stockInfo.closeTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss"));
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        // The listener is replaced on every bind, so a recycled row always acts on the position it
        // currently shows.
        holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
                // Refuse a second application for a stock already subscribed
                boolean isContains = false;
                // Offerings are matched to existing subscriptions by stockCode alone, and the
                // first match ends the scan.
                for (AYERS_MySubscribeStockInfo subscribeStockInfo : AYERS_DataGlobal.mySubscribeStockMain.mySubscribeStockList) {
                    if (subscribeStockInfo.stockCode.equals(mData.get(position).stockCode)) {
                        isContains = true;
                        break;
                    }
                }
                if (isContains) {
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_apply_repeat_apply_error), context.getString(R.string.ayers_eipo_apply_repeat_apply_error_title));
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // The fill screen's class is picked by the current broker key, and the cast
                    // requires the context to be an Activity so the result returns to it.
                    Intent intent = new Intent(context, AYERS_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                    // Sent as a Serializable extra, which the fill activity reads back with
                    // getSerializableExtra under the same key.
                    intent.putExtra("STOCK_INFO", (AYERS_NewStockInfo) getItem(position));
                    ((Activity) context).startActivityForResult(intent, 0);
                }
            }
        });
        return v;
    }

    /**
     * Linear scan of boughtArray using TextUtils.equals, so a null code matches only a null entry.
     */
    private boolean isInBought(String stockCode) {
        for (String str : boughtArray) {
            if (TextUtils.equals(stockCode, str)) {
                return true;
            }
        }
        return false;
    }

    class ViewHolder {
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;
    }
}
