/*
 * Shows today's orders, one row per DelegationItem. The row shows the stock name and code with a
 * market suffix, and the order price coloured by buy or sell. It also shows the average fill
 * price, a progress bar of filled against ordered quantity with a status label, the time, and a
 * buy or sell count. The buy and sell type strings, the colours and the status map are fixed at
 * construction and read on every bind.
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
 * 今日委托列表适配器
 */
public class SOC_TodayDelegationAdapter extends BaseAdapter{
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
     * Order type codes supplied by the caller. An item's orderType is matched against these to
     * choose colours, bar style and the buy/sell label.
     */
    private String ORDER_TYPE_SELL;
    private int buyColor;
    private int sellColor;

    /** 委托状态map **/
    private HashMap<String,String> mDelegationStateMap;

    /**
     * Both colours are resolved once here instead of on every bind. statesDict maps raw order
     * state codes to display text.
     */
    public SOC_TodayDelegationAdapter(Context context, ArrayList<DelegationItem> mDatas, String ORDER_TYPE_BUY, String ORDER_TYPE_SELL, HashMap<String,String> statesDict){
        //初始化环境
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.ORDER_TYPE_BUY = ORDER_TYPE_BUY;
        this.ORDER_TYPE_SELL = ORDER_TYPE_SELL;
        this.buyColor = context.getResources().getColor(R.color.c0015);
        this.sellColor = context.getResources().getColor(R.color.c0010);

        //set data
        this.mDatas = mDatas;

        //状态
        this.mDelegationStateMap = statesDict;
    }

    /**
     * Swaps in the new list and redraws at once.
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
     * Looks up the item and passes it to the item-based overload, which does the binding.
     */
    public View getView(int position, View view, ViewGroup parent){
        DelegationItem item = mDatas.get(position);
        return getView(item, view, parent);
    }

    /**
     * Binds any DelegationItem into a new or recycled row view, so it can also be used outside the
     * list's position lookup. stockMarket and orderType must not be null, because equals is called
     * on them.
     */
    public View getView(DelegationItem item, View view, ViewGroup parent){
        TitleViewHolder vh = null;
        if (view == null) {
            view = inflater.inflate(R.layout.soc_trade_delegation_title_item, null);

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
        //股票代码 : GSBX
        vh.mTvStockCode.setText(item.stockCode + "." + SOC_TradeGlobal.getMarketCodeEndFix(item.stockMarket));
        // Clears any compound drawable on the code field so the row shows text only.
        vh.mTvStockCode.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        //委托价格 : 28.88
        int priceColor = ORDER_TYPE_BUY.equals(item.orderType)?buyColor:sellColor;
        vh.mTvDelegationPrice.setTextColor(priceColor);
        vh.mTvDelegationPrice.setText(item.delegationPrice);
        // For JPN the price is shown with one decimal and the average price with three. Other
        // markets show the raw strings.
        if (item.stockMarket.equals("JPN"))
            vh.mTvDelegationPrice.setText(StringHelper.formatDecimalReal(item.delegationPrice, 1));
        //成交均价 : 28.38
        vh.mTvAveragePrice.setText(item.averagePrice);
        if (item.stockMarket.equals("JPN"))
            vh.mTvAveragePrice.setText(StringHelper.formatDecimalReal(item.averagePrice,3));
        //委托成交进度
        //委托状态
        String orderStatus = mDelegationStateMap.get(item.mDelegationState);
        // The bar gets the filled and ordered quantities after StringHelper.cutInteger, plus the
        // status text.
        vh.mPbTurnover.setTradeProgress(StringHelper.cutInteger(item.mTradeNumber), StringHelper.cutInteger(item.mDelegationNumber),(null == orderStatus)?item.mDelegationState:orderStatus);
        // The bar uses the buy style only for the buy type, and the sell style otherwise.
        StockTradeProgressBar.OrderStyle orderStyle = item.orderType.equals(ORDER_TYPE_BUY)?
                StockTradeProgressBar.OrderStyle.ORDER_BUY_STYLE : StockTradeProgressBar.OrderStyle.ORDER_SELL_STYLE;
        vh.mPbTurnover.setOrderStyle(orderStyle);
        //时间 : 13:27:06
        vh.mTvTime.setText(item.mDateTime);
        //买500股/卖500股
        if(ORDER_TYPE_BUY.equals(item.orderType)){
            // The ordered quantity is parsed as a double and truncated to int, so "500.0" shows
            // 500. A value that does not parse shows 0.
            vh.mTvFinishedNumber.setText(context.getString(R.string.soc_buy) + (int)StringHelper.getDouble(item.mDelegationNumber, 0D) + "股");
        } else if(ORDER_TYPE_SELL.equals(item.orderType)){
            vh.mTvFinishedNumber.setText(context.getString(R.string.soc_sell) + (int)StringHelper.getDouble(item.mDelegationNumber, 0D) + "股");
        } else {
            // Unknown order types get empty text so a recycled row does not keep the previous
            // label.
            vh.mTvFinishedNumber.setText("");
        }
        return view;
    }
}
