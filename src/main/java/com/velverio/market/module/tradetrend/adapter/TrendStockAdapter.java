/*
 * Feeds rows of the trend stock list into a ListView. Each row is a list of strings read by
 * position: 0 is the trend day count, 1 the stock code, 2 the name, 3 the gate money, and 5 the
 * reference income, so a row needs at least six entries. The direction set with the data decides
 * the label shown when the day count is "0".
 */
package com.velverio.market.module.tradetrend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.R;

import java.util.List;

/**
 * @Description 选股操盘详情List Adapter
 */

public class TrendStockAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<List<String>> data;
    /**
     * Read only when a row's day count is "0". A value of 1 shows may_more, and any other value
     * shows may_empty.
     */
    private int dir;

    public TrendStockAdapter(Context context, LayoutInflater inflater, List<List<String>> data) {

        this.context = context;
        this.inflater = inflater;
        this.data = data;

    }

    public void setData(List<List<String>> data,int dir) {

        this.data = data;
        notifyDataSetChanged();

        this.dir=dir;

    }

    /**
     * Replaces the rows and direction without notifying the list. The ListView keeps drawing the
     * old rows until notifyDataSetChanged is called.
     */
    public void setDataNoNotify(List<List<String>> data,int dir) {

        this.data = data;

        this.dir=dir;

    }

    public int getCount() {
        // Calls size() on data, so data must never be null. The constructor stores it unchecked.
        return this.data.size();
    }

    public Object getItem(int position) {
        return this.data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row is given a holder and skin colours. A recycled row reuses the
        // holder stored in its tag and keeps the colours it got when it was created.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.trend_list_item, parent, false);
            holder.trendDays = (TextView) convertView.findViewById(R.id.days_trade_more);
            holder.stockName = (TextView) convertView.findViewById(R.id.stock_nc_tv);
            holder.stockCode = (TextView) convertView.findViewById(R.id.stock_cc_tv);
            holder.gateMoney = (TextView) convertView.findViewById(R.id.gate_money_tv);
            holder.referenceIncome = (TextView) convertView.findViewById(R.id.reference_income_tv);
            convertView.setTag(holder);

            changeViewSkin(convertView, holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For example, a row starting with "0" and dir 1 shows may_more, the same row with dir 2
        // shows may_empty, and a row starting with "7" shows "7".
        if (TextUtils.equals(data.get(position).get(0), "0")) {
            if (dir==1) {
                holder.trendDays.setText(R.string.may_more);
            }else{
                holder.trendDays.setText(R.string.may_empty);
            }

        } else {
            holder.trendDays.setText(data.get(position).get(0));
        }

        holder.stockName.setText(data.get(position).get(2));
        // The code goes through StockUtil.getStockCode before it is shown, while the name and
        // amounts are shown as received.
        holder.stockCode.setText(StockUtil.getStockCode(data.get(position).get(1)));
        holder.gateMoney.setText(data.get(position).get(3));
        holder.referenceIncome.setText(data.get(position).get(5));

        return convertView;
    }

    class ViewHolder {
        // 多少天站上或突破了均线
        TextView trendDays;
        //股票名称
        TextView stockName;
        //股票代码
        TextView stockCode;
        //买入通道资金
        TextView gateMoney;
        //买入参考收益
        TextView referenceIncome;
    }

    private void changeViewSkin(View convertView, ViewHolder holder) {

        // Colours follow BaseConfig.IS_NIGHT_SKIN as it is at inflate time.
        ChangeSkinUtils.getInstance().setBase333Color(holder.stockName, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(holder.stockCode, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(holder.trendDays, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(holder.gateMoney, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(holder.referenceIncome, BaseConfig.IS_NIGHT_SKIN);

        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(convertView, BaseConfig.IS_NIGHT_SKIN);
    }

}
