/*
 * Backs a list view of the user's own IPO subscriptions, turning each subscription record into one
 * row. setData swaps in a new list and redraws it. getView reuses row views through a ViewHolder
 * kept in the view tag. For each row it adjusts the name font size, converts the text to
 * traditional Chinese when that language is active, and fills in the code, money, amount, allotted
 * quantity and state.
 */
package com.ixnelia.eipo.versionB.cpy.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.language.LanguageUtil;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.NumberUtil;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.fennoto.basebrokers.utils.BrokerChangeCouplingUtils;
import com.fennoto.baseeipo.model.cpy.CPY_MySubscribeStockInfo;

import java.util.ArrayList;

public class CPY_MySubscribeViewAdapter extends BaseAdapter {

    /**
     * The list is public, so callers can read it or assign it directly. getCount and getItem read
     * whatever list is held here, so it must not be null.
     */
    public ArrayList<CPY_MySubscribeStockInfo> mData = new ArrayList<>();
    private LayoutInflater inflater;
    private CPY_MySubscribeStockInfo stockInfo;
    private Context context;
    private int currentItem = -1;
    private CancelListener cancelListener;


    public CPY_MySubscribeViewAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * Stores the caller's list reference as given and redraws at once. Later changes to that list
     * only show after the next notifyDataSetChanged.
     */
    public void setData(ArrayList<CPY_MySubscribeStockInfo> mData) {
        this.mData = mData;
        this.notifyDataSetChanged();
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface CancelListener {
        void cancelFinish();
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
            convertView = inflater.inflate(R.layout.cpy_eipo_my_subscribe_item,
                    parent, false);

            holder.stockMainLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_main_group);
            holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_code);
            holder.tvApplyDay = (TextView) convertView.findViewById(R.id.eipo_tv_apply_day);
            holder.tvStockType = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_type);
            holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_price);
            holder.tvStockAmount = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_amount);
            holder.tvStockStatus = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_status);
            // The layout's own name size, in pixels, is saved before anything shrinks it. The else
            // branch below restores that exact size when a recycled row shows a short name.
            holder.defaultNameTextSize = holder.tvStockCode.getTextSize();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // This field is overwritten on every bind and only holds the row most recently drawn.
        stockInfo = (CPY_MySubscribeStockInfo) getItem(position);
        // Names longer than five characters get a smaller font. Shorter names get the layout's
        // original size back on the recycled view.
        if (stockInfo.stockname != null && stockInfo.stockname.length() > 5) {
            // This single-argument setTextSize takes sp, but the restore call passes pixels
            // explicitly. For example, a six-character name gets 12sp, and a three-character name
            // on the same recycled row gets the saved pixel size back.
            holder.tvStockCode.setTextSize(12);
        } else {
            holder.tvStockCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultNameTextSize);
        }
        // language type 3: traditional Chinese
        if (LanguageUtil.getInstance().getLanguageType() == 3) {
            stockInfo.stockname = BrokerChangeCouplingUtils.simple2Traditional(stockInfo.stockname);
            stockInfo.buystate = BrokerChangeCouplingUtils.simple2Traditional(stockInfo.buystate);
        }
        holder.tvStockCode.setText(stockInfo.stockname);
        // Stock code "00700" is shown as "00700.HK". The view ids don't match what each view
        // shows, so go by these setText calls.
        holder.tvApplyDay.setText(stockInfo.stockcode + ".HK");
        // Money needed is formatted with precision argument 2, while amount and allotted quantity
        // below use 0. Each string is parsed with NumberUtil.getDouble, using 0 as its second
        // argument.
        holder.tvStockType.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.moneyneed, 0), 2));
        holder.tvStockPrice.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.amount, 0), 0));
        holder.tvStockAmount.setText(StringHelper.decimalFormat(NumberUtil.getDouble(stockInfo.allotted_qty, 0), 0));
        holder.tvStockStatus.setText(stockInfo.buystate);

        return convertView;
    }

    class ViewHolder {
        public LinearLayout stockMainLayout;
        public TextView tvStockCode, tvApplyDay, tvStockType, tvStockPrice, tvStockAmount, tvStockStatus;
        public float defaultNameTextSize;
    }
}
