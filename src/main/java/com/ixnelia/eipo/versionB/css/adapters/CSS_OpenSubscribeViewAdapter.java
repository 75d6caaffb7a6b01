/*
 * Lists open new-stock offerings, each row with a subscribe button that starts the confirm-booking
 * flow for the current broker. setData installs a real list and clears the empty flag.
 * setDataEmpty swaps the contents for a single blank CSS_NewStockInfo and sets isDatasEmpty, so
 * getCount returns 1 and callers can tell a placeholder from real data. setBoughtArray supplies
 * the codes the user has already subscribed to. getView then disables the button for any row whose
 * stockCode is in that list.
 */
package com.ixnelia.eipo.versionB.css.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.css.utils.CSS_EipoConfirmBookActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.DateHelper;
import com.fennoto.baseeipo.model.css.CSS_NewStockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新股申购
 */
public class CSS_OpenSubscribeViewAdapter extends BaseAdapter {

    public List<CSS_NewStockInfo> mData = new ArrayList<>();
    /**
     * True only after setDataEmpty, and reset by setData.
     */
    public boolean isDatasEmpty = false;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Left null until setBoughtArray is called, and while it is null every subscribe button stays
     * enabled.
     */
    private List<String> boughtArray; //已经申购的股票列表，用于判断当前item是否被申购了

    public CSS_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    public void setData(List<CSS_NewStockInfo> list) {
        this.mData = list;
        isDatasEmpty = false;
        notifyDataSetChanged();
    }

    /**
     * Clears whatever list setData last stored, including a list the caller still holds, then adds
     * one placeholder item.
     */
    public void setDataEmpty() {
        CSS_NewStockInfo emptyData = new CSS_NewStockInfo();
        mData.clear();
        mData.add(emptyData);
        isDatasEmpty = true;
        notifyDataSetChanged();
    }

    public void setBoughtArray(List<String> boughtArray) {
        this.boughtArray = boughtArray;
        // The refresh is skipped when null is passed, so clearing the bought list does not by
        // itself re-enable buttons already drawn.
        if (this.boughtArray != null && this.mData != null) {
            notifyDataSetChanged();
        }
    }

    public boolean isDatasEmpty() {
        return isDatasEmpty;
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

    /**
     * Reassigned on each getView call, holding the row bound last.
     */
    private CSS_NewStockInfo stockInfo;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView = null;
        ViewHolder holder = null;
        // Holder views are looked up once per inflated row and reused through the tag afterwards.
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = inflater.inflate(R.layout.css_eipo_open_subscribe_item, parent, false);
            holder.tvStockName = (TextView) itemView.findViewById(R.id.eipo_tv_stock_name);
            holder.tvStockCode = (TextView) itemView.findViewById(R.id.eipo_tv_stock_code);
            holder.tvEndDate = (TextView) itemView.findViewById(R.id.eipo_tv_stock_end_date);
            holder.tvSubscribeStock = (TextView) itemView.findViewById(R.id.eipo_tv_subscribe_stock);

            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        stockInfo = (CSS_NewStockInfo) getItem(position);

        holder.tvStockName.setText(stockInfo.stockName);
        // Takes the first eight characters of tradingDate as yyyyMMdd and shows them as
        // yyyy-MM-dd, so tradingDate must be at least eight characters long.
        holder.tvEndDate.setText(DateHelper.getFormatDate(stockInfo.tradingDate.substring(0, 8), "yyyyMMdd", "yyyy-MM-dd"));
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
        // Enabled state is set on every bind because recycled rows may carry the state of another
        // stock.
        holder.tvSubscribeStock.setEnabled(boughtArray == null || !isInBought(stockInfo.stockCode));
        // Rebinding replaces the listener, and the item is fetched again when the button is
        // tapped.
        holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
                CSS_EipoConfirmBookActivityFactory.startEipoConfirmBookActivity(context, (CSS_NewStockInfo) getItem(position), EipoConfig.currentBrokerKey);
            }
        });

        return itemView;
    }

    /**
     * Linear scan of boughtArray using TextUtils.equals, which treats two nulls as equal. It stops
     * at the first match.
     */
    private boolean isInBought(String op_series) {
        boolean isBought = false;
        for (String pid : boughtArray) {
            if (TextUtils.equals(op_series, pid)) {
                isBought = true;
                break;
            }
        }
        return isBought;
    }

    class ViewHolder {
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;
    }
}
