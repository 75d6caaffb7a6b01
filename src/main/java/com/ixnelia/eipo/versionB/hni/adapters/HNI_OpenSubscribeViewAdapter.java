/*
 * List adapter for IPOs that are open for subscription. Each row shows the stock's name, its code
 * with ".HK" added, its price, a margin or cash label and its application window. A row's
 * subscribe button starts the application-fill activity chosen for the current broker, for result,
 * with IS_MODIFY set to false. setData replaces the rows. setBoughtArray stores a list of stock
 * codes that isInBought searches.
 */
package com.ixnelia.eipo.versionB.hni.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.iasia.adapters.IASIA_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.iasia.utils.IASIA_EipoApplyStockFillActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.iasia.IASIA_NewStockInfo;

import java.util.ArrayList;

public class HNI_OpenSubscribeViewAdapter extends IASIA_OpenSubscribeViewAdapter {

    /**
     * Cached row views, stored as the convertView tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        public TextView tvStockName, tvStockCode, tvStockPrice;
        public TextView tvApplyType, tvEndDate;
        public TextView tvSubscribeStock;
    }

    /**
     * Rows shown by this adapter. getCount and getItem read it directly, so it must not be null.
     */
    public ArrayList<IASIA_NewStockInfo> mData = new ArrayList<IASIA_NewStockInfo>();
    private Context context;
    /**
     * Stock codes supplied through setBoughtArray. isInBought iterates this list, so it must be
     * set before isInBought is called.
     */
    private ArrayList<String> boughtArray;
    private LayoutInflater inflater;
    private IASIA_NewStockInfo stockInfo;

	public HNI_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
		super(context, inflater);
		this.context = context;
		this.inflater = inflater;
	}

    @Override
    public void setData(ArrayList<IASIA_NewStockInfo> mData) {
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    @Override
    public void setBoughtArray(ArrayList<String> array) {
        this.boughtArray = array;
        if (boughtArray != null && mData != null) {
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
        return position;
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.iasia_eipo_open_subscribe_item, parent, false);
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
        stockInfo = (IASIA_NewStockInfo) getItem(position);
        holder.tvStockName.setText(stockInfo.stockName);
        // The ".HKD" suffix is stripped before parsing. For example, "12.5.HKD" becomes "12.5",
        // which is then formatted to three decimal places with no grouping.
        holder.tvStockPrice.setText(StringHelper.decimalFormatNoGrouping(NumberUtil.getDouble(stockInfo.ipoPrice.replace(".HKD", ""), 0), 3));
        // A financing percentage above 0.1 is shown as a margin application
        if (NumberUtil.getDouble(stockInfo.fin_percent, 0) > 0.1) {
            // Example: a fin_percent of "0.5" shows the margin label. Exactly "0.1" shows cash,
            // because the test is strictly greater than.
            holder.tvApplyType.setText(context.getString(R.string.iasia_eipo_apply_type_margin));
        } else {
            holder.tvApplyType.setText(context.getString(R.string.iasia_eipo_apply_type_cash));
        }

        // With no applyLastTime, the end date is cleared. Values of eight or more characters are
        // cut to their first eight, which follow applyDate and a dash.
        if (!TextUtils.isEmpty(stockInfo.applyLastTime)) {
            if (stockInfo.applyLastTime.length() >= 8) {
                holder.tvEndDate.setText(stockInfo.applyDate + "-" + stockInfo.applyLastTime.substring(0, 8));
            }
            else {
                holder.tvEndDate.setText(stockInfo.applyDate + "-" + stockInfo.applyLastTime);
            }
        } else {
            holder.tvEndDate.setText("");
        }
        holder.tvStockCode.setText(stockInfo.stockCode + ".HK");

            // The listener captures position and fetches the item again, because the stockInfo
            // field only holds the most recently bound row. Request code 0 delivers the result to
            // the hosting activity, so context must be an Activity or the cast fails.
            holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
                    HNI_OpenSubscribeViewAdapter.ViewHolder holder = (HNI_OpenSubscribeViewAdapter.ViewHolder) view.getTag();
                    Intent intent = new Intent(context, IASIA_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
                    intent.putExtra("STOCK_INFO", (IASIA_NewStockInfo) getItem(position));
                    intent.putExtra("IS_MODIFY", false);
                    ((Activity) context).startActivityForResult(intent, 0);
                }
            });

		return convertView;
	}

    /**
     * Runs a linear scan with TextUtils.equals, so two null codes count as a match. An empty list
     * returns false.
     */
    private boolean isInBought(String code) {
        for (String StockCode : boughtArray) {
            if (TextUtils.equals(code, StockCode)) {
                return true;
            }
        }

        return false;
    }

}
