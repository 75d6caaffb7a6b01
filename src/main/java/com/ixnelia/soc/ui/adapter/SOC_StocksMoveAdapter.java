/*
 * Shows a list of stock transfer records, one row per SOC_HistoryStock. Each row shows the name
 * and code, the trade and value dates reformatted for display, and the quantity as a formatted
 * whole number. The list reference is kept as given and can be swapped by setData.
 */
package com.ixnelia.soc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.util.NumberUtil;
import com.ixnelia.soc.model.SOC_HistoryStock;
import com.ixnelia.soc.tradebookmodule.util.JDate;

import java.util.ArrayList;
import java.util.List;

public class SOC_StocksMoveAdapter extends BaseAdapter {

    private List<SOC_HistoryStock> datas = new ArrayList<>();
    private Context context;

    /**
     * Keeps the caller's list, replacing the empty list created by the field initialiser.
     */
    public SOC_StocksMoveAdapter(List<SOC_HistoryStock> list, Context c) {
        this.datas = list;
        this.context = c;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public SOC_HistoryStock getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            // Inflated without a parent. The ViewHolder is stored in the tag, so recycled rows
            // skip the lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.soc_trade_stocks_move_listitem, null);
            vh = new ViewHolder();
            vh.tv_stockName = (TextView) convertView.findViewById(R.id.tv_stockName);
            vh.tv_stockCode = (TextView) convertView.findViewById(R.id.tv_stockCode);
            vh.tv_trade_date = (TextView) convertView.findViewById(R.id.tv_trade_date_stocks_move_item);
            vh.tv_succeed_date = (TextView) convertView.findViewById(R.id.tv_succeed_date_stocks_move_item);
            vh.tv_change_quantity = (TextView) convertView.findViewById(R.id.tv_change_date_stocks_move_item);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        SOC_HistoryStock stock = getItem(position);
        vh.tv_stockName.setText(stock.stock_name);
        vh.tv_stockCode.setText(stock.stock_code);
        // Both dates are parsed as yyyyMMdd and shown as yyyy-MM-dd.
        try {
            vh.tv_trade_date.setText(JDate.getFormatDate(stock.trade_date, "yyyyMMdd", "yyyy-MM-dd"));
            vh.tv_succeed_date.setText(JDate.getFormatDate(stock.value_date, "yyyyMMdd", "yyyy-MM-dd"));
        } catch (Exception e) {
            vh.tv_trade_date.setText(stock.date);
            vh.tv_trade_date.setText(stock.trade_date);
            vh.tv_succeed_date.setText(stock.value_date);
        }
        // Quantity is shown with zero decimals.
        vh.tv_change_quantity.setText(NumberUtil.volumeFormat(stock.qty,0,false));
        return convertView;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must trigger the redraw.
     */
    public void setData(List<SOC_HistoryStock> datas) {
        this.datas = datas;
    }

    class ViewHolder{
        TextView tv_stockName;
        TextView tv_stockCode;
        TextView tv_trade_date;
        TextView tv_succeed_date;
        TextView tv_change_quantity;
    }
}
