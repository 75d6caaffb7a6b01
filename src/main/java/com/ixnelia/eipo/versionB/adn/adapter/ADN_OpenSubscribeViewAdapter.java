/*
 * Binds a list of new-stock offers into rows showing name, code, price and subscription end date,
 * and sends a tap on a row's subscribe control to the confirm-book screen for the current broker.
 * Rows come from the parent's mData list. getView recycles inflated rows through a ViewHolder kept
 * in the view tag. The bought list is stored here and also handed to the parent.
 */
package com.ixnelia.eipo.versionB.adn.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.hunds.adapters.HUNDS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoConfirmBookActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.DateHelper;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;

import java.util.ArrayList;

public class ADN_OpenSubscribeViewAdapter extends HUNDS_OpenSubscribeViewAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Codes already bought, set through setBoughtArray. isInBought scans it one entry at a time
     * and needs it to be non-null.
     */
    private ArrayList<String> boughtArray;
    /**
     * Holds only the item most recently bound by getView, so it is overwritten as rows scroll.
     */
    private HUNDS_NewStockInfo stockInfo;


    public ADN_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void setBoughtArray(ArrayList<String> boughtArray) {
        this.boughtArray = boughtArray;
        // Passes the same list on so the parent keeps its own reference too.
        super.setBoughtArray(boughtArray);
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
        // The position doubles as the id, so ids stay stable only while mData is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row exists. The holder is created once and cached
        // in the tag, so later calls skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.xya_eipo_open_subscribe_item, parent, false);
            holder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_stock_name);
            holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_stock_code);
            holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_stock_price);
            holder.tvEndDate = (TextView) convertView.findViewById(R.id.eipo_tv_end_date);
            holder.tvSubscribeStock = (TextView) convertView.findViewById(R.id.eipo_tv_subscribe_stock);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        stockInfo = (HUNDS_NewStockInfo) getItem(position);
        holder.tvStockName.setText(stockInfo.stockName);
        // A non-empty issued price is shown with any ".HKD" text removed. Otherwise maxPrice is
        // parsed with 0 as the fallback and formatted to two decimals, so "5.6" shows as "5.60".
        if(stockInfo.issuedPrice !=null && !stockInfo.issuedPrice.equals("")){
            holder.tvStockPrice.setText(stockInfo.issuedPrice.replace(".HKD", ""));
        }else{

            String minPrice = String.format("%.2f", StringHelper.getDouble(stockInfo.maxPrice, 0));
            holder.tvStockPrice.setText(minPrice);

        }

        // Only the first eight characters are parsed as yyyyMMdd and reshown as yyyy-MM-dd. The
        // end time must hold at least eight characters, or substring throws
        // StringIndexOutOfBoundsException.
        holder.tvEndDate.setText(DateHelper.getFormatDate(stockInfo.eiposubscribeEndtime.substring(0, 8),
                "yyyyMMdd", "yyyy-MM-dd"));

        // Appends ".HK" to the raw code, so "01234" becomes "01234.HK".
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");

        holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
                // Looks the item up again by the captured position instead of using stockInfo,
                // which by click time may hold another row's item.
                HUNDS_EipoConfirmBookActivityFactory.startEipoConfirmBookActivity(context, (HUNDS_NewStockInfo) getItem(position),
                        EipoConfig.currentBrokerKey);
            }
        });
        return convertView;
    }

    /**
     * Returns true when code equals an entry. TextUtils.equals treats two nulls as equal.
     */
    private boolean isInBought(String code) {
        for (String s : boughtArray) {
            if (TextUtils.equals(code, s)) {
                return true;
            }
        }
        return false;
    }

    class ViewHolder {
        public TextView tvEndDate;
        public TextView tvStockCode;
        public TextView tvStockName;
        public TextView tvStockPrice;
        public TextView tvSubscribeStock;
    }
}
