/*
 * Shows today's completed orders, one row per DelegationItem, using the finish-delegation row
 * layout. Each row shows the stock name and code with a market suffix, the order price coloured by
 * buy or sell, the average fill price, the time, and a buy or sell count. A progress bar shows
 * filled against ordered quantity with a status label. The type strings, colours and status map
 * come in through the constructor and are read on every bind, and updateData swaps the list and
 * redraws.
 */
package com.ixnelia.soc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.DelegationItem;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.comm.view.StockTradeProgressBar;
import com.ixnelia.soc.service.SOC_TradeGlobal;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 今日完成委托列表适配器
 */
public class SOC_TodayFinishDelegationAdapter extends BaseAdapter{
    /** Holder **/
    class TitleViewHolder {
        TextView mTvStockName;//股票名 : 美运金航卡
        TextView mTvStockCode;//股票代码 : GSBX
        TextView mTvDelegationPrice;//委托价格 : 28.88
        TextView mTvAveragePrice;//成交均价 : 28.38
        StockTradeProgressBar mPbTurnover;//进度条,委托成交数量比例
        TextView mTvTime;//成交时间 : 13:27:06
        TextView mTvFinishedNumber;//买入数 : 买500
    }

    /** Context **/
    private Context context;
    /** 填料器 **/
    private LayoutInflater inflater;

    /** 数据 **/
    private ArrayList<DelegationItem> mDatas;

    /** 交易类型 **/
    private String ORDER_TYPE_BUY;
    /**
     * Matched against each item's orderType to choose price colour, bar style and the buy/sell
     * label.
     */
    private String ORDER_TYPE_SELL;
    private int buyColor;
    private int sellColor;

    /** 委托状态map **/
    private HashMap<String,String> mDelegationStateMap;
    /**
     * 初始化 完成委托列表适配器
     */
    public SOC_TodayFinishDelegationAdapter(Context context, ArrayList<DelegationItem> data, String buy_type, String sell_type, HashMap<String,String> orderStatus){
        //保存上下文
        this.context = context;
        //初始填料器
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //保存交易意图
        this.ORDER_TYPE_BUY = buy_type;
        this.ORDER_TYPE_SELL = sell_type;

        // Colours are looked up once. Rows then only apply the stored int.
        this.buyColor = context.getResources().getColor(R.color.c0015);
        this.sellColor = context.getResources().getColor(R.color.c0010);

        // The list is kept by reference, so the adapter reads the caller's list as it is at draw
        // time.
        this.mDatas = data;

        //保存委托状态
        this.mDelegationStateMap = orderStatus;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged so the rows rebind.
     */
    public void updateData(ArrayList<DelegationItem> mDatas){
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    public int getCount() {
        return mDatas.size();
    }

    public DelegationItem getItem(int position){
        return mDatas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Delegates to the item-based overload after the position lookup.
     */
    public View getView(int position, View view, ViewGroup parent){
        DelegationItem item = mDatas.get(position);
        return getView(item, view, parent);
    }

    /**
     * Binds one DelegationItem into a new or recycled row. stockMarket and orderType must be
     * non-null, because equals is called on both.
     */
    public View getView(DelegationItem item, View view, ViewGroup parent){
        TitleViewHolder vh = null;
        if (view == null) {
            view = inflater.inflate(R.layout.soc_trade_finish_delegation_title_item, null);

            //初始化
            vh = new TitleViewHolder();
            //股票名
            vh.mTvStockName = (TextView) view.findViewById(R.id.tv_stock_name);
            //股票代码
            vh.mTvStockCode = (TextView) view.findViewById(R.id.tv_stock_code);
            //委托价格
            vh.mTvDelegationPrice = (TextView) view.findViewById(R.id.tv_delegation_price);
            //成交均价
            vh.mTvAveragePrice = (TextView) view.findViewById(R.id.tv_average_price);
            //委托成交进度
            vh.mPbTurnover = (StockTradeProgressBar) view.findViewById(R.id.pb_turnover);
            //时间
            vh.mTvTime = (TextView) view.findViewById(R.id.tv_time);
            //买500股
            vh.mTvFinishedNumber = (TextView) view.findViewById(R.id.tv_finished);

            view.setTag(vh);
        } else{
            vh = (TitleViewHolder) view.getTag();
        }

        // data
        //股票名 : 美运金航卡
        vh.mTvStockName.setText(item.stockName);
        //股票代码 : 代码.市场后缀
        vh.mTvStockCode.setText(item.stockCode + "." + SOC_TradeGlobal.getMarketCodeEndFix(item.stockMarket));
        // Removes any compound drawables from the code field.
        vh.mTvStockCode.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        //委托价格 : 28.88
        int priceColor = ORDER_TYPE_BUY.equals(item.orderType)?buyColor:sellColor;
        vh.mTvDelegationPrice.setTextColor(priceColor);
        vh.mTvDelegationPrice.setText(item.delegationPrice);
        // JPN overrides the raw strings: the order price gets one decimal and the average price
        // three.
        if (item.stockMarket.equals("JPN"))
            vh.mTvDelegationPrice.setText(StringHelper.formatDecimalReal(item.delegationPrice, 1));
        //成交均价 : 28.38
        vh.mTvAveragePrice.setText(item.averagePrice);
        if (item.stockMarket.equals("JPN"))
            vh.mTvAveragePrice.setText(StringHelper.formatDecimalReal(item.averagePrice,3));
        //时间 : 13:27:06
        vh.mTvTime.setText(item.mDateTime);
        //买500股/卖500股
        if(ORDER_TYPE_BUY.equals(item.orderType)){
            // Label is the buy or sell string, the ordered quantity truncated to int, then "股".
            // For example, "300.5" shows 300, and a value that does not parse shows 0.
            vh.mTvFinishedNumber.setText(context.getString(R.string.soc_buy) + (int)StringHelper.getDouble(item.mDelegationNumber, 0D) + "股");
        } else if(ORDER_TYPE_SELL.equals(item.orderType)){
            vh.mTvFinishedNumber.setText(context.getString(R.string.soc_sell) + (int)StringHelper.getDouble(item.mDelegationNumber, 0D) + "股");
        } else {
            // Orders that are neither buy nor sell get empty text, which clears what a recycled
            // row showed before.
            vh.mTvFinishedNumber.setText("");
        }
        //委托成交进度
        //委托状态
        String orderStatus = mDelegationStateMap.get(item.mDelegationState);
        // The bar is driven by filled against ordered quantity, both passed through
        // StringHelper.cutInteger.
        vh.mPbTurnover.setTradeProgress(StringHelper.cutInteger(item.mTradeNumber), StringHelper.cutInteger(item.mDelegationNumber),(null == orderStatus)?item.mDelegationState:orderStatus);
        // Only an exact match with the buy type gives the buy style.
        StockTradeProgressBar.OrderStyle orderStyle = item.orderType.equals(ORDER_TYPE_BUY)?
                StockTradeProgressBar.OrderStyle.ORDER_BUY_STYLE : StockTradeProgressBar.OrderStyle.ORDER_SELL_STYLE;
        vh.mPbTurnover.setOrderStyle(orderStyle);

        return view;
    }
}
