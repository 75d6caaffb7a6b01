/*
 * Binds a list of HSG_NewStockInfo records to list rows: setData swaps the backing list and
 * redraws, and getView fills each row, new or recycled, with name, code, price, a cash-or-margin
 * label and stop time. Tapping a row's subscribe view opens the confirm-booking screen through
 * HSG_EipoConfirmBookActivityFactory for the item at that position when tapped. setBoughtArray
 * stores a list of codes that isInBought searches.
 */
package com.ixnelia.eipo.versionB.hsg.adapters;

import android.content.Context;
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
import com.ixnelia.eipo.versionB.hsg.utils.HSG_EipoConfirmBookActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.hsg.HSG_NewStockInfo;

import java.util.ArrayList;

public class HSG_OpenSubscribeViewAdapter extends BaseAdapter {

    public ArrayList<HSG_NewStockInfo> mData = new ArrayList<HSG_NewStockInfo>();

    private ArrayList<String> boughtArray;

    /**
     * Holds only the item of the latest getView call and is overwritten on every bind, so the
     * click listener looks its item up again by position instead.
     */
    private HSG_NewStockInfo stockInfo;

    private Context context;

    private LayoutInflater inflater;

    public HSG_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the caller's later changes appear on
     * the next redraw.
     */
    public void setData(ArrayList<HSG_NewStockInfo> _data) {
        mData = _data;
        notifyDataSetChanged();
    }

    public void setBoughtArray(ArrayList<String> array) {
        this.boughtArray = array;
        // Redraws only when both the codes and the data list are present; storing null just clears
        // the field.
        if (boughtArray != null && mData != null) {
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
        // Inflates and looks up the six views only for a new row; recycled rows reuse the
        // ViewHolder kept in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.hsg_eipo_open_subscribe_item, parent, false);
            holder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_stock_name);
            holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_stock_code);
            holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_stock_price);
            holder.tvApplyType = (TextView) convertView.findViewById(R.id.eipo_tv_apply_type);
            holder.tvEndDate = (TextView) convertView.findViewById(R.id.eipo_tv_end_date);
            holder.tvSubscribeStock = (TextView) convertView.findViewById(R.id.eipo_tv_subscribe_stock);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        stockInfo = (HSG_NewStockInfo) getItem(position);
        holder.tvStockName.setText(stockInfo.stock_name);
        // Drops the ".HKD" text from offer_price, e.g. "12.30.HKD" becomes "12.30", then parses it
        // through NumberUtil.getDouble with 0.0 as its second argument and formats with 3 as the
        // decimal count.
        holder.tvStockPrice.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(stockInfo.offer_price.replace(".HKD", ""), 0.0),3));
        // Only the exact code "M" gets the margin label; every other value, including "", shows
        // the cash label.
        if (stockInfo.financing_type.equals("M")) {
            holder.tvApplyType.setText(context.getString(R.string.hsg_eipo_apply_type_margin));
        } else {
            holder.tvApplyType.setText(context.getString(R.string.hsg_eipo_apply_type_cash));
        }
        holder.tvEndDate.setText(stockInfo.stop_time);
        holder.tvStockCode.setText(stockInfo.stock_code + ".HK");
        // A new listener replaces the old one on every bind and reads mData at click time, so a
        // recycled row never opens the stock of its previous position.
        holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                BrokerLogUtil.e("@@@@@@","申购新股  "+position);
                HSG_EipoConfirmBookActivityFactory.startEipoConfirmBookActivity(context, (HSG_NewStockInfo) getItem(position), EipoConfig.currentBrokerKey);
            }
        });
        return convertView;
    }

    /**
     * Linear scan with TextUtils.equals, which treats two nulls as equal; boughtArray must be set
     * to a non-null list before this runs.
     */
    private boolean isInBought(String tvStockCode) {
        for (String code : boughtArray) {
            if (TextUtils.equals(tvStockCode, code))
                return true;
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
