/*
 * Lists IPOs open for subscription, one row per stock with name, code, price and closing date.
 * setData supplies the rows, and each row's subscribe button opens the broker-specific
 * confirm-book screen for that stock. A separate list of already-bought stock codes can be
 * supplied through setBoughtArray and searched by isInBought.
 */
package com.ixnelia.eipo.versionB.gcs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoConfirmBookActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.DateHelper;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;

import java.util.ArrayList;

public class GCS_OpenSubscribeViewAdapter extends BaseAdapter {
    public ArrayList<HUNDS_NewStockInfo> mData = new ArrayList<HUNDS_NewStockInfo>();
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds only the row most recently bound in getView; the click handler fetches its stock by
     * position instead.
     */
    private HUNDS_NewStockInfo stockInfo;
    /**
     * Stock codes the user already holds; stays null until setBoughtArray is called.
     */
    private ArrayList<String> boughtArray;

    public GCS_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * mData must stay non-null, since getCount calls size() on it.
     */
    public void setData(ArrayList<HUNDS_NewStockInfo> result) {
        mData = result;
        notifyDataSetChanged();
    }

    /**
     * Refreshes only when both lists exist, so passing null just stores the value without a
     * redraw.
     */
    public void setBoughtArray(ArrayList<String> result) {
        boughtArray = result;
        if (mData != null && boughtArray != null) {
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
        return position;
    }

    class ViewHolder {
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.hunds_eipo_open_subscribe_item, parent, false);
            vh.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_stock_name);
            vh.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_stock_code);
            vh.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_stock_price);
            vh.tvEndDate = (TextView) convertView.findViewById(R.id.eipo_tv_end_date);
            vh.tvSubscribeStock = (TextView) convertView.findViewById(R.id.eipo_tv_subscribe_stock);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        stockInfo = (HUNDS_NewStockInfo) getItem(position);
        vh.tvStockName.setText(stockInfo.stockName);
        // Removes the ".HKD" text from the issued price wherever it appears, leaving the number
        // for display.
        vh.tvStockPrice.setText(stockInfo.issuedPrice.replace(".HKD", ""));
        // Takes the first eight characters as a yyyyMMdd date and reformats them to yyyy-MM-dd; a
        // value shorter than eight characters makes substring throw.
        vh.tvEndDate.setText(
                DateHelper.getFormatDate(stockInfo.eiposubscribeEndtime.substring(0, 8), "yyyyMMdd", "yyyy-MM-dd"));
        vh.tvStockCode.setText(stockInfo.stockCode + ".HK");

        // Reassigned on every bind so a recycled row opens the stock it currently shows.
        vh.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
                HUNDS_EipoConfirmBookActivityFactory.startEipoConfirmBookActivity(context, (HUNDS_NewStockInfo) getItem(position), EipoConfig.currentBrokerKey);
            }
        });

        return convertView;
    }

    /**
     * Scans the bought codes one by one with a null-safe comparison; boughtArray must be set
     * first, or the loop throws.
     */
    private boolean isInBought(String stockCode) {
        for (String code : boughtArray) {
            if (TextUtils.equals(stockCode, code)) {
                return true;
            }
        }
        return false;
    }

}
