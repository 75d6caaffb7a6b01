/*
 * Shows rank rows from a ResponseItemDeriveSortInfo, one list row per entry of m_rows, each with a
 * name, a formatted code, a price and a formatted turnover. updateData swaps the whole response
 * and redraws, and the adapter reads m_rows from it directly on every call. Each getView call also
 * recolours the row for the day or night skin.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.response.ResponseItemDeriveSortInfo;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;

/**
 * F10 衍生品列表 adapter
 */
public class F10WLNXAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Starts as a freshly built response instead of null, so the adapter has an object to read
     * before the first updateData.
     */
    private ResponseItemDeriveSortInfo data = new ResponseItemDeriveSortInfo();
    private ViewHolder holder;

    public F10WLNXAdapter(Context context) {
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public void updateData(ResponseItemDeriveSortInfo info) {
        this.data = info;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.m_rows.size();
    }

    @Override
    public Object getItem(int position) {
        return data.m_rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // New rows get their views looked up once and stored as the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.market_item_stock_f10_wlnx, null, false);
            holder.mTvStockName = (TextView) view.findViewById(R.id.tv_stock_name);
            holder.mTvStockCode = (TextView) view.findViewById(R.id.tv_stock_code);
            holder.mTvPrice = (TextView) view.findViewById(R.id.tv_price);
            holder.mTvCJE = (TextView) view.findViewById(R.id.tv_cje);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Looked up on every call and kept in fields, because changeAdapterSkin reads them
        // together with holder for the row being bound.
        rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
        f10_wl_adapter_divier = (TextView) view.findViewById(R.id.f10_wl_adapter_divier);
        CommonRankRowUnit item = (CommonRankRowUnit) data.m_rows.get(position);
        // Names of five or more characters use 13dip text, shorter or empty names 16dip; the size
        // is set in both cases because recycled rows keep their previous size.
        if (!TextUtils.isEmpty(item.m_name) && item.m_name.length() >= 5) {
            holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } else {
            holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        holder.mTvStockName.setText(item.m_name);
        // The code goes through StockUtil.getStockCode, the price is shown with String.valueOf and
        // no formatting, and the turnover goes through StockUtil.formatValueWithUnit.
        holder.mTvStockCode.setText(StockUtil.getStockCode(item.m_code));
        holder.mTvPrice.setText(String.valueOf(item.m_xj));
        holder.mTvCJE.setText(StockUtil.formatValueWithUnit(item.m_cje));
        changeAdapterSkin();
        return view;
    }

    private RelativeLayout rl_content;

    private TextView f10_wl_adapter_divier;

    /**
     * Must run after the fields above are set for this row; it gives the row background the item
     * click drawable and colours texts and divider per MarketConfig.IS_NIGHT_SKIN.
     */
    private void changeAdapterSkin() {
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(rl_content, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvStockName, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvPrice, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvCJE, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvStockCode, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(f10_wl_adapter_divier, MarketConfig.IS_NIGHT_SKIN);
    }

    class ViewHolder {
        TextView mTvStockName;
        TextView mTvStockCode;
        TextView mTvPrice;
        TextView mTvCJE;
    }
}
