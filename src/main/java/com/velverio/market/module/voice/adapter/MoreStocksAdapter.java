/*
 * Shows up to four stock search results, each as a short stock code followed by the stock name.
 * The code gets a market suffix from the first ReportBase test that matches and is then shortened
 * by StockUtil. A row tap hands its position and item to the listener given to the constructor.
 */
package com.velverio.market.module.voice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdevan.comm.base.BaseActivity;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemSearchInfo;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.R;

import java.util.Vector;

public class MoreStocksAdapter extends BaseAdapter {

    /**
     * May be replaced by null through the constructor or setDatas(); getCount() and getItem()
     * allow for that.
     */
    private Vector<ItemSearchInfo> mdatas = new Vector<ItemSearchInfo>();
    private BaseActivity mContext;

    private LayoutInflater mInflater;


    private OnStockItemClickListener mlistener;

    /**
     * Does not call notifyDataSetChanged(); the caller must do that for the list to redraw.
     */
    public void setDatas(Vector<ItemSearchInfo> datas) {
        mdatas = datas;
    }

    public MoreStocksAdapter(BaseActivity mContext, Vector<ItemSearchInfo> datas, OnStockItemClickListener listener) {

        this.mdatas = datas;
        this.mContext = mContext;
        mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mlistener = listener;
    }

    @Override
    public int getCount() {
        if (mdatas == null)
            return 0;
        // Caps the list at four rows, so any further results are never shown.
        return Math.min(mdatas.size(), 4);
    }

    @Override
    public Object getItem(int position) {
        if (mdatas == null)
            return null;
        return mdatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.voice_item_more_stock_result, null);
            holder = new ViewHolder();
            holder.mTvName = (TextView) convertView.findViewById(R.id.voice_item_more_stock_result_tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Guards against a null list, in which case the row keeps whatever text it had before.
        if (getItem(position) == null) {
            return convertView;
        }

        ItemSearchInfo info = (ItemSearchInfo) getItem(position);

        String itemCode = info.m_itemcode;
        // Tests run in order SZ, SH, HK, US and the first match wins; a code matching none gets no
        // suffix.
        if (ReportBase.isSZ(itemCode)) {
            itemCode += ".SZ";
        } else if (ReportBase.isSH(itemCode)) {
            itemCode += ".SH";
        } else if (ReportBase.isHK(itemCode)) {
            itemCode += ".HK";
        } else if (ReportBase.isUS(itemCode)) {
            itemCode += ".US";
        }

        String shortcode = StockUtil.getStockCodeNoPrefix(itemCode);
        holder.mTvName.setText(shortcode + " - " + info.m_name);



        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null listener makes row taps do nothing.
                if (mlistener != null) {
                    mlistener.handleItemClick(position, (ItemSearchInfo) getItem(position));
                }
            }
        });

        return convertView;
    }

    /**
     * Receives the tapped position together with its search result.
     */
    public interface OnStockItemClickListener {
        public void handleItemClick(int position, ItemSearchInfo info);
    }

    class ViewHolder {
        TextView mTvName;
    }

}
