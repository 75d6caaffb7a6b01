/*
 * List adapter over delegation items that inflates rows and caches their views in a ViewHolder.
 * getView sets no item field on the row; it only fills the turnover progress bar. getCount and
 * getItem read the list given to the constructor, which must be non-null.
 */
package com.ixnelia.soc.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.DelegationItem;

import java.util.ArrayList;

/**
 * 委托（即可撤)adapter
 */
public class DelegationUnfinishedAdapter extends BaseAdapter {

    private Context context;

    /** 默认数据 */
    private ArrayList<DelegationItem> mDatas;

    /**系统服务 */
    private LayoutInflater mInflater;

    public DelegationUnfinishedAdapter(Context context, ArrayList<DelegationItem> mDatas) {
        this.context = context;
        this.mDatas = mDatas;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.mDatas.size();
    }

    @Override
    public DelegationItem getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            // Each row's text views show whatever the layout defines, since getView sets no text
            // on them.
            convertView = mInflater.inflate(R.layout.trade_delegation_title_item, null);
            holder = new ViewHolder();
            holder.mTvStockName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            holder.mTvStockCodeAndMarket = (TextView) convertView.findViewById(R.id.tv_stock_code_and_market);
            holder.mTvDelegationPrice = (TextView) convertView.findViewById(R.id.tv_delegation_price);
            holder.mTvAveragePrice = (TextView) convertView.findViewById(R.id.tv_average_price);
            holder.mPbTurnover = (ProgressBar) convertView.findViewById(R.id.pb_turnover);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mTvFinishedNumber = (TextView) convertView.findViewById(R.id.tv_finished);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Math.random() lies in [0, 1), so the cast gives 0 to 99. A new value is drawn each time
        // the row is bound, for example whenever it scrolls back into view.
        holder.mPbTurnover.setProgress((int)(Math.random() * 100));

        return convertView;
    }

    /**
     * Held in the row's tag so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        TextView mTvStockName, mTvStockCodeAndMarket, mTvFinishedNumber, mTvDelegationPrice, mTvAveragePrice, mTvTime;
        ProgressBar mPbTurnover;
    }
}
