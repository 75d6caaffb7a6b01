/*
 * Shows numbered rows for one side of an order book from a float array. Each row has the buy or
 * sell label with a 1-based number and the array value as text. The side is fixed per instance,
 * while the static sellBuyType holds the side passed to the latest constructor across all
 * instances. Until updateData runs, the default array gives five rows of 0.0.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverio.market.R;

public class MarketItemBuysellPanAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Starts as five zeros, so five rows appear before any data arrives.
     */
    private float[] price = new float[5];
    /**
     * These are not final, so their values are only fixed as long as nothing reassigns them.
     */
    public static int BUY = 1;
    public static int SELL = 2;
    /**
     * Static, so it holds the type passed to the most recent constructor call.
     */
    public static int sellBuyType = SELL;
    /**
     * This instance's side, chosen at construction; initializeViews reads it rather than the
     * static field.
     */
    private int type;

    public MarketItemBuysellPanAdapter(Context context, int sellBuyType) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        MarketItemBuysellPanAdapter.sellBuyType = sellBuyType;
        this.type = sellBuyType;
    }


    @Override
    public int getCount() {
        // Caps the row count at ten. For example, an array of twelve values shows only the first
        // ten.
        if( price.length > 10)
            return 10;
        return price.length;
    }

    @Override
    public Float getItem(int position) {
        return price[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public void updateData (float[] price) {
        // The array is held by reference, and a null array would fail in getCount on the next
        // redraw.
        this.price = price;
        notifyDataSetChanged();
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;

        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.market_item_buysell_pan, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
        }

        Float object = getItem(position);
        holder = (ViewHolder) view.getTag();
        initializeViews(object, holder,position);
        return view;
    }


    private void initializeViews(Float number, ViewHolder holder, int position) {
        // Any type other than BUY, not just SELL, gets the sell label.
        if (type == BUY) {
            holder.tvBuyTitle.setText(context.getString(R.string.teletext_buy_label)+(position+1));
        } else {
            holder.tvBuyTitle.setText(context.getString(R.string.teletext_sale_label)+(position+1));
        }
        // String concatenation formats the value with Float.toString, so 0 appears as "0.0" and a
        // null element as "null".
        holder.tvBuyNumber.setText(""+number);
    }

    protected class ViewHolder {
        private TextView tvBuyTitle;
        private TextView tvBuyPrice;
        private RelativeLayout rlBuyNumber;
        private TextView tvBuyNumber;


        public ViewHolder(View view) {
            this.tvBuyTitle = (TextView) view.findViewById(R.id.tv_buy_title);
            this.tvBuyPrice = (TextView) view.findViewById(R.id.tv_buy_price);
            this.rlBuyNumber = (RelativeLayout) view.findViewById(R.id.rl_buy_number);
            this.tvBuyNumber = (TextView) view.findViewById(R.id.tv_buy_number);
        }
    }


}
