/*
 * Renders order records as rows showing the stock name, the code with a market suffix, the price,
 * buy or sell, the ordered and filled quantities, the state and the price type. The caller
 * supplies the buy order-type code and two maps that turn state codes and price-type codes into
 * display text. getView reuses rows through the ViewHolder tag and fills the fields inside a try
 * block. sort reorders the shared list in place by price or by quantity, then notifies the widget.
 * updateData swaps the list reference and notifies as well.
 */
package com.ixnelia.soc.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.DelegationItem;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.service.SOC_TradeGlobal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class SOC_QueryDelegationAdapter extends BaseAdapter
{	
    private LayoutInflater inflater;
    /**
     * sort reorders this same list object, so any caller holding the reference also sees the new
     * order.
     */
    private ArrayList<DelegationItem> mDatas;

    class ViewHolder
    {
        TextView mTvStockName;              //股票名称
        TextView mTvStockCodeAndMarket;     //股票代码 + 市场
        TextView mTvDelegationPrice;        //委托
        TextView mTvOrderType;              //类型
        TextView mTvDelegationNumber;       //委托数量
        TextView mTvTradeNumber;            //成交数量
        TextView mTvDelegationState;        //委托状态
        TextView mTvPriceType;              //价格类型
    }

    private Context context;
    private int buyColor;                  //买入的颜色
    private int sellColor;                 //卖出的颜色
    /**
     * Compared against each item's orderType; any item whose code does not equal it is shown as a
     * sell.
     */
    private String ORDER_TYPE_BUY;
    private String ORDER_TYPE_SELL;
    /**
     * Maps a price-type code to its label; a code with no entry shows an empty label.
     */
    private HashMap<String, String> mPriceTypeMap;
    /**
     * Maps a state code to its label; a code with no entry shows the soc_trade_delegation_state
     * string.
     */
    private HashMap<String,String> mDelegationStateMap;

    public SOC_QueryDelegationAdapter(Context context, ArrayList<DelegationItem> mDatas,String buy,String sell , HashMap<String, String> mPriceTypeMap,HashMap<String,String> mDelegationStateMap)
    {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
        this.mDatas = mDatas;
        this.context = context;
        this.ORDER_TYPE_BUY = buy;
        this.ORDER_TYPE_SELL = sell;
        // Both colours are resolved once here rather than once per row.
        buyColor = context.getResources().getColor(R.color.c0015);
        sellColor = context.getResources().getColor(R.color.c0010);
        this.mPriceTypeMap = mPriceTypeMap;
        this.mDelegationStateMap = mDelegationStateMap;
    }

    public void updateData(ArrayList<DelegationItem> mDatas)
    {
        this.mDatas = mDatas;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mDatas.size();
    }

    @Override
    public DelegationItem getItem(int position)
    {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        View view = convertView;
        // Any exception while binding is printed, and the row is still returned with whatever
        // fields were set before the failure.
        try
        {
            if(convertView == null)
            {
                view = inflater.inflate(R.layout.soc_trade_query_delegation_item, null);
                holder = new ViewHolder();
                holder.mTvStockName = (TextView)view.findViewById(R.id.tv_stock_name);
                holder.mTvStockCodeAndMarket = (TextView)view.findViewById(R.id.tv_code_market);
                holder.mTvDelegationPrice = (TextView)view.findViewById(R.id.tv_delegation_price);
                holder.mTvOrderType = (TextView)view.findViewById(R.id.tv_order_type);
                holder.mTvDelegationNumber = (TextView)view.findViewById(R.id.tv_delegation_number);
                holder.mTvTradeNumber = (TextView)view.findViewById(R.id.tv_trade_number);
                holder.mTvDelegationState = (TextView)view.findViewById(R.id.tv_delegation_state);
                holder.mTvPriceType = (TextView)view.findViewById(R.id.tv_price_type);
                view.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)view.getTag();
            }
            DelegationItem item = getItem(position);
            holder.mTvStockName.setText(item.stockName);
            holder.mTvDelegationPrice.setText(item.delegationPrice);
            // For the JPN market the price text is set again through StringHelper.cutDecimal with
            // 1; other markets keep the raw string.
            if(item.stockMarket.equals("JPN")){
            	 holder.mTvDelegationPrice.setText(StringHelper.cutDecimal(item.delegationPrice, 1)); 
            }
            // Calling equals on the caller's code means a null orderType simply falls to the sell
            // branch.
            if(ORDER_TYPE_BUY.equals(item.orderType))
            {
                holder.mTvDelegationPrice.setTextColor(buyColor);
                holder.mTvOrderType.setTextColor(buyColor);
                holder.mTvOrderType.setText(this.context.getString(R.string.soc_buy));
            }
            else
            {
                holder.mTvDelegationPrice.setTextColor(sellColor);
                holder.mTvOrderType.setTextColor(sellColor);
                holder.mTvOrderType.setText(this.context.getString(R.string.soc_sell));
            }
            // Both quantities pass through StringHelper.cutInteger before display.
            holder.mTvDelegationNumber.setText(StringHelper.cutInteger(item.mDelegationNumber));
            holder.mTvTradeNumber.setText(StringHelper.cutInteger(item.mTradeNumber));
            String sWLName = mDelegationStateMap.get( item.mDelegationState );
            if(sWLName!=null){
            	if( sWLName.length() > 4 ){
                	// Both branches size in dip: 8 for names longer than 4 characters, 14
                	// otherwise.
                	holder.mTvDelegationState.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                }else{
                	holder.mTvDelegationState.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                }
            }
            // The label found above is shown; otherwise the fallback string is shown.
            holder.mTvDelegationState.setText(sWLName==null?context.getResources().getString(R.string.soc_trade_delegation_state):sWLName);
            String priceType = mPriceTypeMap.get( item.priceType );
            holder.mTvPriceType.setText(priceType == null ? "" : priceType);
            // Displays the code, a dot, then the suffix that SOC_TradeGlobal.getMarketCodeEndFix
            // returns for the market.
            holder.mTvStockCodeAndMarket.setText(item.stockCode+"."+SOC_TradeGlobal.getMarketCodeEndFix( item.stockMarket ));
        }
        catch(Exception e )
        {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * column 1 compares the price and column 2 compares the ordered quantity. Any other column
     * makes every pair equal, and because Collections.sort is stable the order stays the same.
     * mode 1 sorts ascending; any other mode sorts descending.
     */
    public void sort(final int column , final int mode)
    {
        Collections.sort(mDatas, new Comparator<DelegationItem>()
        {
            public int compare(DelegationItem item1 , DelegationItem item2)
            {
                // Only the sign of diff is used, so prices 10.5 and 9.8 give diff 0.7, which
                // returns 1 in mode 1 and -1 in any other mode.
                double diff = 0 ;
                switch (column)
                {
                    case 1:
                        diff = StringHelper.getDouble(item1.delegationPrice , 0) - StringHelper.getDouble(item2.delegationPrice , 0);
                        break;
                    case 2:
                        diff = StringHelper.getDouble(item1.mDelegationNumber , 0) - StringHelper.getDouble(item2.mDelegationNumber , 0);
                        break;
                    default:
                        break;
                }

                if (diff == 0)
                {
                    return 0 ;
                }
                else
                {
                    if(mode == 1)
                    {
                        return diff > 0 ? 1 : -1;
                    }
                    else
                    {
                        return diff < 0 ? 1 : -1;
                    }
                }
            };
        });
        // Notifying after the sort makes the visible rows redraw in the new order.
        notifyDataSetChanged();
    }

}
