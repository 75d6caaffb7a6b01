/*
 * List adapter for stocks that are open for subscription, drawn from AFE_NewStockInfo rows.
 * setData replaces the list and refreshes the view. getView inflates a row or reuses one and fills
 * in name, code, price, apply type and closing date. It also wires the subscribe button to open
 * the confirm-booking screen for that row under the current broker key. mData is the one source
 * for count, item and click lookups.
 */
package com.ixnelia.eipo.versionB.ecg.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.afe.adapters.AFE_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.afe.utils.AFE_EipoConfirmBookActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.afe.AFE_NewStockInfo;

import java.util.ArrayList;

public class ECG_OpenSubscribeViewAdapter extends AFE_OpenSubscribeViewAdapter {

    /**
     * Public, and replaced as a whole by setData; getCount and getItem read it directly, so it
     * must not be null while the list is shown.
     */
    public ArrayList<AFE_NewStockInfo> mData = new ArrayList<AFE_NewStockInfo>();
    private AFE_NewStockInfo stockInfo;
    private Context context;
    private LayoutInflater inflater;

    private ArrayList<String> boughtArray;

    public ECG_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void setData(ArrayList<AFE_NewStockInfo> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void setBoughtArray(ArrayList<String> boughtArray) {
        this.boughtArray = boughtArray;
        if (this.boughtArray != null && this.mData != null) {
            notifyDataSetChanged();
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
        // Row ids are the positions themselves, so an id does not stay with a stock across setData
        // calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A null convertView means there is no recycled row, so one is inflated and its TextViews
        // are cached in a ViewHolder on the tag. A recycled row reuses that holder, which is why
        // every field below is set again on each call; otherwise the previous row's values would
        // show.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.afe_eipo_open_subscribe_item, parent, false);
            holder.tvStockName = (TextView) view.findViewById(R.id.eipo_tv_stock_name);
            holder.tvStockCode = (TextView) view.findViewById(R.id.eipo_tv_stock_code);
            holder.tvStockPrice = (TextView) view.findViewById(R.id.eipo_tv_stock_price);
            holder.tvApplyType = (TextView) view.findViewById(R.id.eipo_tv_apply_type);
            holder.tvEndDate = (TextView) view.findViewById(R.id.eipo_tv_end_date);
            holder.tvSubscribeStock = (TextView) view.findViewById(R.id.eipo_tv_subscribe_stock);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        stockInfo = (AFE_NewStockInfo) getItem(position);
        holder.tvStockName.setText(stockInfo.stockName);
        // orderPrice carries a currency suffix: for example "12.5.HKD" becomes "12.5", is parsed
        // to 12.5 (0.0 if it cannot be parsed) and is formatted with 3 as the decimal count and no
        // grouping.
        String tmpPrice = stockInfo.orderPrice.replace(".HKD", "");
        holder.tvStockPrice.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(tmpPrice, 0.0), 3));
        // financalFlag "T" marks a margin application; any other value shows cash.
        if (stockInfo.financalFlag.equals("T")) {
            holder.tvApplyType.setText(context.getString(R.string.afe_eipo_apply_type_margin));
        } else {
            holder.tvApplyType.setText(context.getString(R.string.afe_eipo_apply_type_cash));
        }
        // An empty value and the literal text "null" both clear the field; a longer value keeps
        // only its first ten characters, the date part of a date-time string.
        if (!TextUtils.isEmpty(stockInfo.closingDate) && !"null".equals(stockInfo.closingDate)) {
            if (stockInfo.closingDate.length() >= 10) {
                holder.tvEndDate.setText(stockInfo.closingDate.substring(0, 10));
            } else {
                holder.tvEndDate.setText(stockInfo.closingDate);
            }
        } else {
            holder.tvEndDate.setText("");
        }
        // The market suffix is added for display only; the click handler passes the unmodified
        // item.
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        // The listener captures the final position and looks the item up again at click time
        // instead of using the shared stockInfo field, which later getView calls overwrite.
        holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
                ViewHolder holder = (ViewHolder) v.getTag();
                AFE_EipoConfirmBookActivityFactory.startEipoConfirmBookActivity(context, (AFE_NewStockInfo) getItem(position), EipoConfig.currentBrokerKey);

            }
        });
        return view;
    }

    private boolean isInBought(String stockCode) {
        for (String stock : boughtArray) {
            if (TextUtils.equals(stockCode, stock)) {
                return true;
            }
        }
        return false;
    }

    class ViewHolder {
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvApplyType;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;
    }
}
