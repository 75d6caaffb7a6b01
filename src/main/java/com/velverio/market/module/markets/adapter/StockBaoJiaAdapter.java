/*
 * Adapter for a fixed five-row quote list that inflates one row layout and reuses any recycled
 * row. The price and volume arrays given to the constructor are held in fields, and getView
 * returns the layout unchanged.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velverio.market.R;

public class StockBaoJiaAdapter extends BaseAdapter {
    private float[] m_buyPrice;
    private float[] m_buyVol;
    private LayoutInflater mInflater;
    private Context context;

    public StockBaoJiaAdapter(Context context, float[] m_buyPrice, float[] m_buyVol) {
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.m_buyPrice = m_buyPrice;
        this.m_buyVol = m_buyVol;
    }

    @Override
    public int getCount() {
        // Always five rows, whatever the length of the price and volume arrays.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when the list has no recycled view to offer.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.market_item_stock_baojia, null);
        }
        return convertView;
    }
}
