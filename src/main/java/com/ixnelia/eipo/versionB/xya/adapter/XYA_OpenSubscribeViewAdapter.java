/*
 * Binds each newly listed stock to a row showing its name, its code with a ".HK" suffix, a price
 * and the subscription end date. Tapping the subscribe button starts the confirm-book flow for
 * that record through a factory keyed by the current broker. The bought-stock list is kept locally
 * and also passed to the superclass, and isInBought searches it by code.
 */
package com.ixnelia.eipo.versionB.xya.adapter;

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

/**
 * EIPO: 展示可申购新股的适配器
 *
 */
public class XYA_OpenSubscribeViewAdapter extends HUNDS_OpenSubscribeViewAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * The record bound most recently, overwritten on every getView call.
     */
    private HUNDS_NewStockInfo stockInfo = null;

    /**
     * Assigned only by setBoughtArray; isInBought iterates it, so a non-null list must be set
     * before that is called.
     */
    private ArrayList<String> boughtArray;


    public XYA_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        super(context, inflater);
        this.context = context;
        this.inflater = inflater;
    }

    class ViewHolder {
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;
    }

    @Override
    public void setBoughtArray(ArrayList<String> boughtArray) {
        this.boughtArray = boughtArray;
        super.setBoughtArray(boughtArray);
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
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 赋值
        ViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = inflater.inflate(R.layout.xya_eipo_open_subscribe_item, parent, false);

            holder.tvStockName = (TextView) itemView.findViewById(R.id.eipo_tv_stock_name);
            holder.tvStockCode = (TextView) itemView.findViewById(R.id.eipo_tv_stock_code);
            holder.tvStockPrice = (TextView) itemView.findViewById(R.id.eipo_tv_stock_price);
            holder.tvEndDate = (TextView) itemView.findViewById(R.id.eipo_tv_end_date);
            holder.tvSubscribeStock = (TextView) itemView.findViewById(R.id.eipo_tv_subscribe_stock);

            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        stockInfo = (HUNDS_NewStockInfo) getItem(position);
        holder.tvStockName.setText(stockInfo.stockName);

        // The issued price is preferred, with any ".HKD" text removed. When it is null or empty,
        // maxPrice is shown to two decimals with a 0.0 fallback, for example "2.5" becomes "2.50".
        if (null != stockInfo.issuedPrice && !stockInfo.issuedPrice.equals("")) {
            holder.tvStockPrice.setText(stockInfo.issuedPrice.replace(".HKD", ""));
        } else {
            String sMaxPrice = String.format("%.2f", StringHelper.getDouble(stockInfo.maxPrice, 0.0));
            holder.tvStockPrice.setText(sMaxPrice);
        }

        // The first eight characters of the end time are read as yyyyMMdd and shown as yyyy-MM-dd,
        // so the field needs at least eight characters.
        holder.tvEndDate.setText(DateHelper.getFormatDate(stockInfo.eiposubscribeEndtime.substring(0, 8), "yyyyMMdd", "yyyy-MM-dd"));
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");

        // The record is fetched with getItem(position) at click time rather than from the
        // stockInfo field, which by then may belong to another row.
        holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
                HUNDS_EipoConfirmBookActivityFactory.startEipoConfirmBookActivity(context, (HUNDS_NewStockInfo) getItem(position), EipoConfig.currentBrokerKey);
            }
        });

        return itemView;
    }

    /**
     * A linear scan using TextUtils.equals, which compares nulls without throwing, so a null code
     * matches a null entry.
     */
    private boolean isInBought(String stockCode) {
        for (String boughtStock : boughtArray) {
            if (TextUtils.equals(stockCode, boughtStock)) {
                return true;
            }

        }
        return false;
    }
}
