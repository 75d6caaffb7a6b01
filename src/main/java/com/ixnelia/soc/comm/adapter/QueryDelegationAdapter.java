/*
 * Binds a list of order records to list rows, showing name, code with a market suffix, price,
 * side, both quantities, state and price type. The caller supplies the list, the code that marks a
 * buy order, and two maps that turn raw state and price-type codes into display text. updateData
 * swaps the list and sort reorders it in place, and each then calls notifyDataSetChanged so the
 * view re-reads getCount and getView. Rows are recycled through a ViewHolder kept in each view's
 * tag.
 */
package com.ixnelia.soc.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.DelegationItem;
import com.ixnelia.soc.comm.util.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class QueryDelegationAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	
	private Context context;
	
	private ArrayList<DelegationItem> mDatas;
	
	private String ORDER_TYPE_BUY;
	
	private String ORDER_TYPE_SELL;
	
	private int buyColor;
	
	private int sellColor;
	
	/**
	 * Maps a raw price-type code to its display label; getView shows codes that have no entry as
	 * they are.
	 */
	private HashMap<String, String> mPriceTypeMap;
	
	/**
	 * Maps a raw state code to its display label, with the same fall-back to the raw code in
	 * getView.
	 */
	private HashMap<String, String> mDelegationStateMap;
	
	public QueryDelegationAdapter(Context context, ArrayList<DelegationItem> mDatas, String orderType_buy, String orderType_sell, HashMap<String, String> priceTypeMap, HashMap<String, String> delegationStateMap){
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mDatas = mDatas;
		this.context = context;
		ORDER_TYPE_BUY = orderType_buy;
		ORDER_TYPE_SELL = orderType_sell;
		// Resolved once here, so rows do not look up resources while binding; buy rows use the
		// first colour for price and side, sell rows the second.
		buyColor = context.getResources().getColor(R.color.c0015);
		sellColor = context.getResources().getColor(R.color.c0010);
		mPriceTypeMap = priceTypeMap;
		mDelegationStateMap = delegationStateMap;
	}
	
	// 数据更新(外部调用)
	public void updateData(ArrayList<DelegationItem> mDatas){
		// The adapter holds the caller's list reference itself, so sort later reorders this same
		// list.
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public DelegationItem getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the current order and not the record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a freshly inflated row looks up its views. A recycled row reuses the holder from
		// its tag, which is why every field below is set on each call; otherwise it would keep the
		// previous record's text and colour.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.trade_query_delegation_item, null);
			
			holder = new ViewHolder();
			holder.mTvStockName = (TextView)convertView.findViewById(R.id.tv_stock_name);
			holder.mTvStockCodeAndMarket = (TextView)convertView.findViewById(R.id.tv_code_market);
			holder.mTvDelegationPrice = (TextView)convertView.findViewById(R.id.tv_delegation_price);
			holder.mTvOrderType = (TextView)convertView.findViewById(R.id.tv_order_type);
			holder.mTvDelegationNumber = (TextView)convertView.findViewById(R.id.tv_delegation_number);
				
			holder.mTvTradeNumber = (TextView)convertView.findViewById(R.id.tv_trade_number);
			
			holder.mTvDelegationState = (TextView)convertView.findViewById(R.id.tv_delegation_state);
			holder.mTvPriceType = (TextView)convertView.findViewById(R.id.tv_price_type);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		DelegationItem currItem = getItem(position);
		holder.mTvStockName.setText(currItem.stockName);
		holder.mTvDelegationPrice.setText(currItem.delegationPrice); // 委托价格
		
		// Any order type other than the buy code, null included, is drawn as a sell row.
		if(ORDER_TYPE_BUY.equals(currItem.orderType)){
			// 买入
			holder.mTvDelegationPrice.setTextColor(buyColor);
			holder.mTvOrderType.setTextColor(buyColor);
			holder.mTvOrderType.setText("买入");
		}else{
			// 卖出
			holder.mTvDelegationPrice.setTextColor(sellColor);
			holder.mTvOrderType.setTextColor(sellColor);
			holder.mTvOrderType.setText("卖出");
		}
		
		holder.mTvDelegationNumber.setText(StringHelper.cutInteger(currItem.mDelegationNumber));
			
		holder.mTvTradeNumber.setText(StringHelper.cutInteger(currItem.mTradeNumber));
		
		// If the map has no entry, the raw code is shown rather than a blank.
		String tempStateTxt = mDelegationStateMap.get(currItem.mDelegationState);
		holder.mTvDelegationState.setText(tempStateTxt == null ? currItem.mDelegationState : tempStateTxt);
		
		String tempPriceTxt = mPriceTypeMap.get(currItem.priceType);
		holder.mTvPriceType.setText(tempPriceTxt == null ? currItem.priceType : tempPriceTxt);
		
		// 股票代码+市场
		String tempMarketCode = "";
		// Several raw market codes fold into one suffix: HK/HKG to HK; SH, SHA, SHB, CNY, CHY to
		// SH; SZ, SZA, SZB to SZ; US/USA to US. Code 600000 with market SHA shows 600000.SH, while
		// an unmatched market leaves the suffix empty and shows 600000. with a trailing dot.
		if("HK".equals(currItem.stockMarket) || "HKG".equals(currItem.stockMarket)){
			tempMarketCode = "HK";
		}else if("SH".equals(currItem.stockMarket) || "SHA".equals(currItem.stockMarket) || "SHB".equals(currItem.stockMarket)
				|| "CNY".equals(currItem.stockMarket) || "CHY".equals(currItem.stockMarket)){
			tempMarketCode = "SH";
		}else if("SZ".equals(currItem.stockMarket) || "SZA".equals(currItem.stockMarket) || "SZB".equals(currItem.stockMarket)){
			tempMarketCode = "SZ";
		}else if("US".equals(currItem.stockMarket) || "USA".equals(currItem.stockMarket)){
			tempMarketCode = "US";
		}
		holder.mTvStockCodeAndMarket.setText(currItem.stockCode + "." + tempMarketCode); // 代码+市场
		
		return convertView;
	}
	
	// 排序 sortState:1 从小到大，其他：从大到小  column:1委托价，2委托数量，其他不排序
	public void sort(final int column, final int sortState){	// 委托价、委托数量
		// Sorts the shared list in place. The comparator reads the chosen field through
		// StringHelper.getDouble, with 0 as the default argument, and returns only -1, 0 or 1 from
		// the sign of the difference.
		Collections.sort(mDatas, new Comparator<DelegationItem>() {
			@Override
			public int compare(DelegationItem lhs, DelegationItem rhs) {
				double tempResult = 0.0;
				
				// A column other than 1 or 2 leaves tempResult at 0, so every pair compares equal
				// and the stable Collections.sort keeps the current order.
				switch (column) {	
					case 1:
						tempResult = StringHelper.getDouble(lhs.delegationPrice, 0) - StringHelper.getDouble(rhs.delegationPrice, 0);
						break;
					case 2:
						tempResult = StringHelper.getDouble(lhs.mDelegationNumber, 0) - StringHelper.getDouble(rhs.mDelegationNumber, 0);
						break;
					
				}
				if(tempResult == 0.0){
					return 0;
				}else{
					// Prices 10.5 and 9 give 1.5. With sortState 1 this returns 1 and places 10.5
					// after 9, ascending; any other sortState returns -1 and places it first.
					boolean result = sortState == 1 ? tempResult > 0.0 : tempResult < 0.0; 
					return result ? 1 : -1;
				}
			}
		});
		notifyDataSetChanged();
	}
	
	/**
	 * Caches a row's views so findViewById runs only once per inflated row.
	 */
	class ViewHolder{
		TextView mTvStockName;	// 股票名称
		TextView mTvStockCodeAndMarket; // 股票代码+交易市场
		TextView mTvDelegationPrice; // 委托价格
		TextView mTvOrderType; // 买入/卖出
		
		TextView mTvDelegationNumber; // 委托数量
		
		TextView mTvTradeNumber; // 成交数量
		
		TextView mTvDelegationState; // 委托状态
		
		TextView mTvPriceType; // 价格类型
	}

}
