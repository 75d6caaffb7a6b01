/*
 * Shows one list row per new-stock offer, with its name, its code with ".HK" appended, its issue
 * price and its closing time, plus a subscribe button. A click on that button checks the row's
 * stock code against the global list of the user's subscribed stocks. On a match it shows an
 * alert; otherwise it opens the subscription form for that row's stock. setData must supply a
 * non-null list before the list view asks for a count, because getCount reads mData directly.
 */
package com.ixnelia.eipo.versionB.fut.adapter;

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
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.fut.ui.FUT_EipoApplyStockFillActivity;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;

import java.util.ArrayList;

public class FUT_OpenSubscribeViewAdapter extends AYERS_OpenSubscribeViewAdapter {
    private Context context;
    private LayoutInflater inflater;
    // 已认购过的数组
    private ArrayList<String> boughtArray;
    /**
     * Overwritten with the row's item on each getView call; the click handler reads mData by
     * position instead, so it never depends on which row was bound last.
     */
    private AYERS_NewStockInfo stockInfo;

    public FUT_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void setData(ArrayList<AYERS_NewStockInfo> data) {
        // Replaces the list and refreshes every row. A null list here makes getCount throw on the
        // next refresh.
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void setBoughtArray(ArrayList<String> boughtArray) {
        // The list is stored even when null, but rows are only refreshed when both it and mData
        // are present.
        this.boughtArray = boughtArray;
        if (boughtArray == null || mData == null) {
            return;
        }
        notifyDataSetChanged();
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
        // The row position doubles as its id, so ids change when setData reorders or replaces the
        // list.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row inflates the layout and caches its views in a ViewHolder tag; a recycled row
        // reuses that tag, so every field below must be set again on each call.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fut_eipo_open_subscribe_item, parent, false);
            holder.tvStockName = convertView.findViewById(R.id.eipo_tv_stock_name);
            holder.tvStockCode = convertView.findViewById(R.id.eipo_tv_stock_code);
            holder.tvStockPrice = convertView.findViewById(R.id.eipo_tv_stock_price);
            holder.tvEndDate = convertView.findViewById(R.id.eipo_tv_end_date);
            holder.tvSubscribeStock = convertView.findViewById(R.id.eipo_tv_subscribe_stock);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        stockInfo = (AYERS_NewStockInfo) getItem(position);

        holder.tvStockName.setText(stockInfo.stockName);
        holder.tvStockPrice.setText(stockInfo.issuedPrice);
        holder.tvEndDate.setText(stockInfo.closeTime);
        // The code is shown with a market suffix, e.g. "00700" becomes "00700.HK".
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        // 申购按钮：已申购过则提示，否则进入填写页面
        holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
                boolean isSubscribed = false;
                // Matches by exact stockCode equality against the row at this position. The global
                // subscribe list must already be loaded, or this loop throws.
                for (AYERS_MySubscribeStockInfo stockInfo : AYERS_DataGlobal.mySubscribeStockMain.mySubscribeStockList) {
                    if (stockInfo.stockCode.equals(mData.get(position).stockCode)) {
                        isSubscribed = true;
                        break;
                    }
                }
                if (isSubscribed) {
                    // The OK button only dismisses the dialog, and the return keeps the form from
                    // opening for a stock already applied for.
                    final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_apply_repeat_apply_error), context.getString(R.string.ayers_eipo_apply_repeat_apply_error_title));
                    dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

                        @Override
                        public void comfirm() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
                Intent intent = new Intent(context, FUT_EipoApplyStockFillActivity.class);
                // Passed under "STOCK_INFO", the key the form reads with getSerializableExtra. The
                // cast on the next line requires the adapter's context to be an Activity, which
                // also receives the form's result under request code 0.
                intent.putExtra("STOCK_INFO", (AYERS_NewStockInfo) getItem(position));
                ((Activity) context).startActivityForResult(intent, 0);
            }
        });
        return convertView;

    }

    /**
     * Compares each code with TextUtils.equals, so two null codes count as equal. boughtArray must
     * be non-null or the loop throws.
     */
    private boolean isInBought(String stockCode) {
        for (String code : boughtArray) {
            if (TextUtils.equals(stockCode, code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Caches the row's views so a recycled row skips findViewById.
     */
    class ViewHolder {
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;

    }

}
