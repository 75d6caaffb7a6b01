/*
 * Backs the list of IPOs that are open for subscription. Each row shows the stock's name, code,
 * price, application type and end date. Its subscribe button opens the broker's apply-fill
 * activity for a result, passing the stock and IS_MODIFY set to false. A list of stock codes can
 * be supplied separately through setBoughtArray, and isInBought checks a code against that list.
 */
package com.ixnelia.eipo.versionB.iasia.adapters;

import android.app.Activity;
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
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_EipoApplyStockFillActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.DateHelper;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockInfo;

import java.util.ArrayList;

public class IASIA_OpenSubscribeViewAdapter extends BaseAdapter {
    /**
     * Stays null until setBoughtArray is called with a list.
     */
    private ArrayList<String> boughtArray;
    private IASIA_NewStockInfo stockInfo;
    public ArrayList<IASIA_NewStockInfo> mData = new ArrayList<IASIA_NewStockInfo>();
    private Context context;

    private LayoutInflater inflater;
    public IASIA_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {

        this.context = context;
        this.inflater = inflater;
    }

    /**
     * Swaps in the caller's list and redraws the rows; getCount requires the list to be non-null.
     */
    public void setData(ArrayList<IASIA_NewStockInfo> data) {
        this.mData = data;
        notifyDataSetChanged();
    }
    /**
     * The list is refreshed only when both the code list and the data list are non-null.
     */
    public void setBoughtArray(ArrayList<String> array){
        this.boughtArray=array;
        if(this.boughtArray!=null&&mData!=null){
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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.iasia_eipo_open_subscribe_item, parent, false);

            viewHolder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_stock_name);
            viewHolder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_stock_code);
            viewHolder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_stock_price);
            viewHolder.tvApplyType = (TextView) convertView.findViewById(R.id.eipo_tv_apply_type);
            viewHolder.tvEndDate = (TextView) convertView.findViewById(R.id.eipo_tv_end_date);
            viewHolder.tvSubscribeStock = (TextView) convertView.findViewById(R.id.eipo_tv_subscribe_stock);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Overwritten on every bind; the click handler fetches its stock again by position.
        stockInfo = (IASIA_NewStockInfo) getItem(position);
        viewHolder.tvStockName.setText(stockInfo.stockName);
        // Removes the literal ".HKD" before parsing, so "3.2.HKD" becomes 3.2, while a string that
        // fails to parse gives 0. The value is then passed to decimalFormatNoGrouping with 3 as
        // the second argument.
        double stockPrice = com.ixnelia.eipo.versionB.common.utils.NumberUtil.getDouble(stockInfo.ipoPrice.replace(".HKD",""), 0);
        viewHolder.tvStockPrice.setText(com.ixnelia.eipo.versionB.common.utils.StringHelper.decimalFormatNoGrouping(stockPrice,3));
        // The label is margin only when the parsed percentage is strictly above 0.1: "0.5" gives
        // margin, while "0.1", "0" or an unparseable value gives cash.
        double fin_Percentage = NumberUtil.getDouble(stockInfo.fin_percent, 0);
        if (fin_Percentage > 0.1) {
            viewHolder.tvApplyType.setText(context.getString(R.string.iasia_eipo_apply_type_margin));
        } else {
            viewHolder.tvApplyType.setText(context.getString(R.string.iasia_eipo_apply_type_cash));
        }
        // Reformats the apply date from yyyyMMdd to yyyy-MM-dd.
        viewHolder.tvEndDate.setText(com.fennoto.basebrokers.utils.DateHelper.getFormatDate(stockInfo.applyDate,"yyyyMMdd","yyyy-MM-dd"));
        viewHolder.tvStockCode.setText(stockInfo.stockCode+".HK");


        // The listener is set again on each bind and captures this bind's position. The
        // result-returning start needs the adapter's context to be an Activity, and the result
        // arrives with request code 0.
        viewHolder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrokerLogUtil.e("@@@@@@","申购新股  "+position);
                ViewHolder holder = (ViewHolder) v.getTag();
                Intent intent = new Intent(context, IASIA_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                IASIA_NewStockInfo info = (IASIA_NewStockInfo) getItem(position);
                intent.putExtra("STOCK_INFO", info);
                intent.putExtra("IS_MODIFY", false);
                ((Activity) context).startActivityForResult(intent, 0);
            }
        });
        return convertView;
    }
    /**
     * Linear scan using TextUtils.equals, which also treats two nulls as equal; boughtArray must
     * be non-null before this is called.
     */
    private boolean isInBought(String stockcode){
        for(String code : boughtArray){
            if(TextUtils.equals(stockcode,code)){
                return true;
            }
        }
        return false;
    }

    /**
     * Caches one row's view lookups and is stored as the tag on the row's root view.
     */
    class ViewHolder {
        public TextView tvStockName;
        public TextView tvStockCode;
        public TextView tvStockPrice;
        public TextView tvApplyType;
        public TextView tvEndDate;
        public TextView tvSubscribeStock;
    }
}
