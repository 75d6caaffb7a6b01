/*
 * Shows the price levels for one side of a quote. Each row has a label with a 1-based level number
 * and a price coloured by how it compares with the previous close. The side is fixed by
 * baojia_type at construction. updateData swaps in the price list and the previous close together
 * and redraws, and before the first call the list is empty, so no rows appear.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.ReportBase;
import com.velverio.market.R;
import com.velverio.market.module.markets.logic.StockChgStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖报价和买报价的适配器
 *
 */
public class MarketItemBaojiaAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference after updateData, so later changes to the caller's list show up on the
     * next redraw.
     */
    private List<Float> objects = new ArrayList<>();
    private final String m_itemcode;
    private final StockChgStyle mStyle;
    public int baojia_type;

    /**
     * Stays 0 until updateData runs, so every price would be compared against zero before then.
     */
    private float m_prevclose;
    public static final int BAOJIA_TYPE_BUY = 1;
    public static final int BAOJIA_TYPE_SELL = 2;




    public MarketItemBaojiaAdapter(Context context,int baojia_type,String m_itemcode) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.baojia_type = baojia_type;
        this.mStyle = new StockChgStyle(context);
        this.m_itemcode = m_itemcode;
        this.m_prevclose = 0;
    }

    /**
     * The list and previous close must be given together, since each row's colour depends on both.
     */
    public void updateData (ArrayList<Float> objects, float m_prevclose) {
        this.objects = objects;
        this.m_prevclose = m_prevclose;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {

        return objects.size();
    }

    @Override
    public Float getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        ViewHolder holder;

        if (convertView == null) {
            view = layoutInflater.inflate(R.layout.market_item_baojia, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
        }

        // The Float is unboxed into initializeViews' float parameter, so every element must be
        // non-null.
        Float object = getItem(position);
        holder = (ViewHolder) view.getTag();
        initializeViews(object, holder, position);
        return view;
    }


    /**
     * Shows the quoted price, colored against the previous close, and the level title.
     */
    private void initializeViews(float price, ViewHolder holder, int position) {
        if(baojia_type == BAOJIA_TYPE_BUY){
            // NaN marks a level with no price; it is shown as "--" in a fixed colour instead of a
            // formatted value.
            if (!Float.isNaN(price)) {
                // The difference from the previous close chooses the colour. For example, a close
                // of 10.00 and a price of 10.05 give 0.05, which is passed to getColor.
                float desValue = price - m_prevclose;
                holder.tvBaojiaPrice.setText(ReportBase.formatPrice(m_itemcode, price));
                holder.tvBaojiaPrice.setTextColor(mStyle.getColor(desValue));
            } else {
                holder.tvBaojiaPrice.setTextColor(0xFF666666);
                holder.tvBaojiaPrice.setText("--");
            }
            // The label is followed by position + 1, so the first row reads as level 1.
            holder.tvBaojiaTitle.setText(context.getString(R.string.teletext_buy_label)+(position+1));
        } else if (baojia_type == BAOJIA_TYPE_SELL) {
            if (!Float.isNaN(price)) {
                float desValue = price - m_prevclose;
                holder.tvBaojiaPrice.setTextColor(mStyle.getColor(desValue));
                holder.tvBaojiaPrice.setText(ReportBase.formatPrice(m_itemcode, price));
            } else {
                holder.tvBaojiaPrice.setTextColor(0xFF666666);
                holder.tvBaojiaPrice.setText("--");
            }
            holder.tvBaojiaTitle.setText(context.getString(R.string.teletext_sale_label)+(position+1));
        }
    }

    protected class ViewHolder {
        private RelativeLayout rlBuySellLayout;
        private TextView tvBaojiaTitle;
        private TextView tvBaojiaPrice;
        private RelativeLayout buySellBgRl;
        private TextView tvBaojiaNumber;

        public ViewHolder(View view) {
            this.rlBuySellLayout = (RelativeLayout) view.findViewById(R.id.rl_buy_sell_layout);
            this.tvBaojiaTitle = (TextView) view.findViewById(R.id.tv_baojia_title);
            this.tvBaojiaPrice = (TextView) view.findViewById(R.id.tv_baojia_price);
            this.buySellBgRl = (RelativeLayout) view.findViewById(R.id.buy_sell_bg_rl);
            this.tvBaojiaNumber = (TextView) view.findViewById(R.id.tv_baojia_number);
        }
    }



}
