/*
 * Lists trade ticks (time, price, volume, buy or sell) in the reverse of their order in the
 * vector, so the last element is shown first. Each price is colored by its change against the
 * previous close given to updateData, and the B or S mark is colored as a positive or negative
 * change.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.TradeTick;
import com.evdevan.comm.utils.JDate;
import com.velverio.market.R;
import com.velverio.market.module.markets.logic.StockChgStyle;

import java.util.Vector;

public class StockMingXiAdapter extends BaseAdapter {

    private Vector<TradeTick> mDatas = new Vector<TradeTick>();
    private LayoutInflater mInflater;
    /**
     * Stays 0 until updateData, so until then the change used for the price color equals the price
     * itself.
     */
    private float mPreClose;
    private String mStockCode;
    private StockChgStyle mStyle;
    private Context context;

    public StockMingXiAdapter(Context context, String stockCode) {
        this.mStockCode = stockCode;
        mDatas = new Vector<TradeTick>();
        mPreClose = 0;
        mStyle = new StockChgStyle(context);
        this.context=context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateData(Vector<TradeTick> tts, float preClose) {
        // The style is rebuilt on every update, and the tick vector is kept by reference, not
        // copied.
        mStyle = new StockChgStyle(context);
        mDatas = tts;
        mPreClose = preClose;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Reversed mapping: with 5 ticks, position 0 reads index 4 and position 4 reads index 0.
        // getView uses the same mapping.
        return mDatas.get(mDatas.size()-position-1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.market_item_stock_mingxi, null);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mTvCJL = (TextView) convertView.findViewById(R.id.tv_cjl);
            holder.mTvCJJ = (TextView) convertView.findViewById(R.id.tv_cjj);
            holder.mTvDir = (TextView) convertView.findViewById(R.id.tv_dir);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TradeTick tts = mDatas.get(mDatas.size()-position-1);
        holder.mTvTime.setText(JDate.getFormatTime(tts.m_time, "HH:mm"));

        // A NaN price leaves the price cell empty.
        if (!Float.isNaN(tts.m_price)) {
            // Price 10.2 with a previous close of 10.0 gives a change of 0.2 for the color. The
            // text is formatted for the stock code through ReportBase.formatPrice.
            float chg = tts.m_price - mPreClose;
            holder.mTvCJJ.setTextColor(mStyle.getColor(chg));
            holder.mTvCJJ.setText(ReportBase.formatPrice(mStockCode, tts.m_price));
        } else {
            holder.mTvCJJ.setText("");
        }
        holder.mTvCJL.setText(String.valueOf(tts.m_vol));


        // Only m_dir == 1 shows "B" in the rising color; every other value shows "S" in the
        // falling color.
        if (tts.m_dir == 1) {//买盘
            holder.mTvDir.setTextColor(mStyle.getColor(1));
            holder.mTvDir.setText("B");
        } else {
            holder.mTvDir.setTextColor(mStyle.getColor(-1));
            holder.mTvDir.setText("S");
        }


        return convertView;
    }

    class ViewHolder {

        TextView mTvTime;
        TextView mTvCJL;
        TextView mTvCJJ;
        TextView mTvDir;
    }
}
