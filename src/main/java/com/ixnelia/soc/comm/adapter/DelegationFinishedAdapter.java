/*
 * Binds finished delegation records to list rows. Each row shows name, code with a market icon,
 * delegated and average price, traded quantity, time, a state label and a colored buy or sell tag.
 * The constructor takes the buy and sell order-type codes and a state-code map and resolves both
 * text colors once. getView recycles rows through ViewHolder and reads each item by position.
 */
package com.ixnelia.soc.comm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.DelegationItem;
import com.ixnelia.soc.comm.util.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 已完成委托adapter
 */
public class DelegationFinishedAdapter extends BaseAdapter {

    private Context context;

    /** 默认数据 */
    private ArrayList<DelegationItem> mDatas;

    /**系统服务 */
    private LayoutInflater mInflater;

    /** 股票买入类型代码 */
    private String ORDER_TYPE_BUY;

    /** 股票卖出类型代码 */
    private String ORDER_TYPE_SELL;

    /** 买入字体颜色*/
    private int buyColor;

    /** 卖出字体颜色*/
    private int sellColor;

    /** 委托状态 */
    private HashMap<String, String> mDelegationStateMap;

    /**
     * orderBuy and delegationStateMap must be non-null, since getView calls equals and get on them
     * for every row.
     */
    public DelegationFinishedAdapter(Context context, ArrayList<DelegationItem> mDatas, String orderBuy, String orderSell, HashMap<String, String> delegationStateMap) {
        this.context = context;
        this.mDatas = mDatas;
        this.ORDER_TYPE_BUY = orderBuy;
        this.ORDER_TYPE_SELL = orderSell;
        this.mDelegationStateMap = delegationStateMap;
        buyColor = context.getResources().getColor(R.color.c0015);
        sellColor = context.getResources().getColor(R.color.c0010);
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 更新数据
     */
    public void updateData(ArrayList<DelegationItem> datas) {
        // This only swaps the list reference; the caller must call notifyDataSetChanged for
        // visible rows to redraw.
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // mDatas must be non-null; an empty list shows no rows.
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
            // Inflating with a null parent drops the row root's layout_* attributes.
            convertView = mInflater.inflate(R.layout.trade_delegation_finished_item, null);
            holder = new ViewHolder();
            holder.mTvStockName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            holder.mTvStockCodeAndMarket = (TextView) convertView.findViewById(R.id.tv_stock_code_and_market);
            holder.mTvDelegationPrice = (TextView) convertView.findViewById(R.id.tv_delegation_price);
            holder.mTvAveragePrice = (TextView) convertView.findViewById(R.id.tv_average_price);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.mTvFinishedNumber = (TextView) convertView.findViewById(R.id.tv_finished_number);
            holder.mTvDelegationState = (TextView) convertView.findViewById(R.id.tv_delegation_state);
            holder.mTvOrderType = (TextView) convertView.findViewById(R.id.tv_order_type);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        DelegationItem item = getItem(position);

        holder.mTvStockName.setText(item.stockName);
        holder.mTvStockCodeAndMarket.setText(item.stockCode);

        Drawable mDrawable = null;

        // A recycled row may carry another market's icon, so an unmatched market leaves mDrawable
        // null and the call below clears the old icon. For example, "HKG" gets the HK icon, "SZB"
        // the SZ icon and "JP" none.
        if("HK".equals(item.stockMarket) || "HKG".equals(item.stockMarket)){
            mDrawable = context.getResources().getDrawable(R.drawable.trade_account_market_type_hk);
        } else if("SH".equals(item.stockMarket) || "SHA".equals(item.stockMarket) || "SHB".equals(item.stockMarket) || "CHY".equals(item.stockMarket)){
            mDrawable = context.getResources().getDrawable(R.drawable.trade_account_market_type_sh);
        } else if("SZ".equals(item.stockMarket) || "SZA".equals(item.stockMarket) || "SZB".equals(item.stockMarket)){
            mDrawable = context.getResources().getDrawable(R.drawable.trade_account_market_type_sz);
        } else if("US".equals(item.stockMarket) || "USA".equals(item.stockMarket)){
            mDrawable = context.getResources().getDrawable(R.drawable.trade_account_market_type_us);
        }

        holder.mTvStockCodeAndMarket.setCompoundDrawablesWithIntrinsicBounds(mDrawable, null, null, null);

        holder.mTvDelegationPrice.setText(StringHelper.cutDecimal(item.delegationPrice, 3));
        holder.mTvAveragePrice.setText(StringHelper.cutDecimal(item.averagePrice, 3));
        holder.mTvFinishedNumber.setText(item.mTradeNumber);
        holder.mTvTime.setText(item.mDateTime);

        // A state code missing from the map is shown as the raw code.
        String stateStr = mDelegationStateMap.get(item.mDelegationState);
        holder.mTvDelegationState.setText(stateStr == null ? item.mDelegationState : stateStr);
        // Any orderType other than the buy code, including null, is shown as a sell. Both branches
        // set text and color, so a recycled row never keeps the other side's color.
        if(ORDER_TYPE_BUY.equals(item.orderType)) {
            holder.mTvOrderType.setText("买入");
            holder.mTvOrderType.setTextColor(buyColor);
        }
        else {
            holder.mTvOrderType.setText("卖出");
            holder.mTvOrderType.setTextColor(sellColor);
        }


        return convertView;
    }

    /**
     * Caches a row's views in its tag so findViewById runs once per inflated row.
     */
    class ViewHolder {
        TextView mTvStockName, mTvStockCodeAndMarket, mTvFinishedNumber, mTvDelegationPrice, mTvAveragePrice, mTvTime
                , mTvDelegationState, mTvOrderType;
    }
}
