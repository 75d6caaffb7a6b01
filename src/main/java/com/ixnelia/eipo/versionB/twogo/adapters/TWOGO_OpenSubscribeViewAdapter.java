/*
 * Shows open new-stock offers as rows: English name, code with ".HK", maximum offer price, margin
 * or cash type, and the cash cut-off date and time. Each row's subscribe button starts the current
 * broker's application fill activity with the offer and IS_MODIFY set to false. setData replaces
 * the list and redraws. setBoughtArray stores a list of stock codes and redraws only when both
 * lists are non-null. isInBought checks a code against that list.
 */
package com.ixnelia.eipo.versionB.twogo.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.twogo.utils.TWOGO_EipoApplyStockFillActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.twogo.TWOGO_NewStockInfo;

import java.util.ArrayList;

public class TWOGO_OpenSubscribeViewAdapter extends BaseAdapter {
    /**
     * setData replaces this list as a whole, and getCount reads its size directly, so it must not
     * be null when the list lays out.
     */
    public ArrayList<TWOGO_NewStockInfo> mData = new ArrayList<TWOGO_NewStockInfo>();

    private Context context;

    private LayoutInflater inflater;
    /**
     * The record bound last in getView; the click handler reads its own record by position.
     */
    private TWOGO_NewStockInfo stockInfo;
    /**
     * Stock codes given through setBoughtArray; null until that method is called.
     */
    private ArrayList<String> boughtArray;

    public TWOGO_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    public void setData(ArrayList<TWOGO_NewStockInfo> datas) {
        this.mData = datas;
        notifyDataSetChanged();
    }

    public void setBoughtArray(ArrayList<String> bought) {
        this.boughtArray = bought;
        // Redraws only when both lists are present; passing null stores it without a redraw.
        if (null != boughtArray && null != mData) {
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.twogo_eipo_open_subscribe_item, parent, false);
            holder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_stock_name);
            holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_stock_code);
            holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_stock_price);
            holder.tvApplyType = (TextView) convertView.findViewById(R.id.eipo_tv_apply_type);
            holder.tvEndDate = (TextView) convertView.findViewById(R.id.eipo_tv_end_date);
            holder.tvEndTime = (TextView) convertView.findViewById(R.id.eipo_tv_end_time);
            holder.tvSubscribeStock = (TextView) convertView.findViewById(R.id.eipo_tv_subscribe_stock);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        stockInfo = (TWOGO_NewStockInfo) getItem(position);

        holder.tvStockName.setText(stockInfo.stockNameEN);
        // The price has ".HKD" removed, is parsed with 0.0 passed as the fallback, and is
        // formatted to three decimals without grouping. Example: "12.5.HKD" becomes "12.5" and
        // then "12.500".
        holder.tvStockPrice.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(stockInfo.offerPriceMax.replace(".HKD",""), 0.0), 3));
        // Only "Y" gets the margin label; any other value is shown as cash.
        if(stockInfo.marginApplication.equals("Y")){
            holder.tvApplyType.setText(context.getResources().getString(R.string.twogo_eipo_apply_type_margin));
        }else{
            holder.tvApplyType.setText(context.getResources().getString(R.string.twogo_eipo_apply_type_cash));
        }

        holder.tvEndDate.setText(stockInfo.getCashCutoffDate());
        holder.tvEndTime.setText(stockInfo.getCashCutoffTime());
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");

        // 申购新股
        holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
                ViewHolder holder = (ViewHolder) v.getTag();

                Intent i = new Intent(context, TWOGO_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                // The offer is read again by the captured position at click time, so a recycled
                // row opens the offer it shows now.
                TWOGO_NewStockInfo stockInfo = (TWOGO_NewStockInfo) getItem(position);
                i.putExtra("STOCK_INFO", stockInfo);
                i.putExtra("IS_MODIFY", false);
                context.startActivity(i);
            }
        });

        return convertView;
    }

    /**
     * Scans boughtArray in order and stops at the first match; TextUtils.equals also counts two
     * nulls as equal. Example: "00700" against ["00001", "00700"] returns true on the second
     * entry. boughtArray must be non-null before this is called.
     */
    private boolean isInBought(String stockCode) {
        boolean isExists = false;

        for (String code : boughtArray) {
            if (TextUtils.equals(stockCode, code)) {
                isExists = true;
                break;
            }
        }

        return isExists;
}

    class ViewHolder {

        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvApplyType;
        public TextView tvEndDate;
        public TextView tvEndTime;
        public TextView tvSubscribeStock;

    }
}
