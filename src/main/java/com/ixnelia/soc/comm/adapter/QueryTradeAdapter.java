/*
 * Shows executed trades in a list view: name, code with market suffix, price, side, quantity, and
 * date and time split out of one timestamp string. updateData takes the caller's list, sorts it in
 * place newest first and refreshes. sort reorders that same list by price, quantity or time on
 * demand. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.ixnelia.soc.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.TradeItem;
import com.ixnelia.soc.comm.util.DateHelper;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.ixnelia.soc.tradebookmodule.util.JDate;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class QueryTradeAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private ArrayList<TradeItem> mDatas;
	private String ORDER_TYPE_BUY;
	private String ORDER_TYPE_SELL;
	private int buyColor;
	private int sellColor;
	private Context context;
	
	public QueryTradeAdapter(Context context, ArrayList<TradeItem> mDatas, String orderType_buy, String orderType_sell){
		this.context = context;
		this.mDatas = mDatas;
		ORDER_TYPE_BUY = orderType_buy;
		ORDER_TYPE_SELL = orderType_sell;
		// Colours are resolved once and shared by all rows; buy rows use the first, every other
		// row the second.
		buyColor = context.getResources().getColor(R.color.c0015);
		sellColor = context.getResources().getColor(R.color.c0010);
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	// 数据更新(外部调用)，按成交时间从新到旧排序
	public void updateData(ArrayList<TradeItem> mDatas){
		// The adapter keeps this list reference and sorts it in place, so the order of the
		// caller's list changes too.
		this.mDatas = mDatas;
		// Newest first: if lhs is before rhs it returns 1, so the later time moves up. A missing or
		// single-space time sorts last, an unparseable one just before those, and any exception compares as equal.
		Collections.sort(mDatas, new Comparator<TradeItem>() {
			@Override
			public int compare(TradeItem lhs, TradeItem rhs) {
				try {
					// Checked before parsing so missing timestamps never reach stringToDate; two
					// missing values compare equal.
					boolean lhsMissing = lhs.mTradeDateTime == null || lhs.mTradeDateTime.equals(" ");
					boolean rhsMissing = rhs.mTradeDateTime == null || rhs.mTradeDateTime.equals(" ");
					if(lhsMissing || rhsMissing){
						return lhsMissing == rhsMissing ? 0 : (lhsMissing ? 1 : -1);
					}
					LogUtil.e("QueryTradeAdapter updateData", "QueryTradeAdapter updateData : lhs.mTradeDateTime = " + lhs.mTradeDateTime + " rhs.mTradeDateTime = " + rhs.mTradeDateTime);
					// Both strings are parsed with the pattern yyyy-MM-dd HH:mm:ss; the null check
					// below deals with a null result from either one.
					Date lhsDate1 = JDate.stringToDate(lhs.mTradeDateTime, "yyyy-MM-dd HH:mm:ss");
					Date rhsDte2 = JDate.stringToDate(rhs.mTradeDateTime, "yyyy-MM-dd HH:mm:ss");
					if(lhsDate1 == null || rhsDte2 == null){
						LogUtil.e("QueryTradeAdapter updateData", "QueryTradeAdapter updateData : date1 == null || date2 == null");
						return (lhsDate1 == null) == (rhsDte2 == null) ? 0 : (lhsDate1 == null ? 1 : -1);
					}
					// The arguments are swapped relative to the natural compareTo, which is what
					// puts later times first.
					return rhsDte2.compareTo(lhsDate1);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e("QueryTradeAdapter updateData", "QueryTradeAdapter updateData : " + e.toString());
				}
				return 0;
			}
		});
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public TradeItem getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views are looked up only when a row is inflated; recycled rows take the holder from
		// their tag and get every field set again below.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.trade_query_trade_item, null);
			
			holder =  new ViewHolder();
			holder.mTvStockName = (TextView)convertView.findViewById(R.id.tv_stock_name);
			holder.mTvStockCodeAndMarket = (TextView)convertView.findViewById(R.id.tv_stock_code_and_market);
			holder.mTvTradePrice = (TextView)convertView.findViewById(R.id.tv_trade_price);
			holder.mTvOrderType = (TextView)convertView.findViewById(R.id.tv_order_type);
			
			holder.mTvTradeNumber = (TextView)convertView.findViewById(R.id.tv_trade_number);
			
			holder.mTvTradeDate = (TextView)convertView.findViewById(R.id.tv_trade_date);
			holder.mTvTradeTime = (TextView)convertView.findViewById(R.id.tv_trade_time);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		TradeItem currItem = getItem(position);
		holder.mTvStockName.setText(currItem.mStockName);
		holder.mTvStockCodeAndMarket.setText(currItem.mStockCode+"."+SOC_TradeGlobal.getMarketCodeEndFix(currItem.mMarketType)); // code+market
		holder.mTvTradePrice.setText(currItem.mTradePrice); // 成交价格
		// Anything not equal to the buy code, null included, is shown as a sell with the sell
		// colour and label.
		if(ORDER_TYPE_BUY.equals(currItem.mOrderType)){
			holder.mTvTradePrice.setTextColor(buyColor);
			holder.mTvOrderType.setTextColor(buyColor);
			holder.mTvOrderType.setText(context.getString(R.string.soc_buy));
		}else{
			holder.mTvTradePrice.setTextColor(sellColor);
			holder.mTvOrderType.setTextColor(sellColor);
			holder.mTvOrderType.setText(context.getString(R.string.soc_sell));
		}
		
		holder.mTvTradeNumber.setText(StringHelper.cutInteger(currItem.mTradeNumber));
		
		// The timestamp follows yyyy-MM-dd HH:mm:ss, so the first ten characters are the date and
		// everything from index 11, after the separating space, is the time. A value too short for
		// a cut throws, and the catch shows the whole string in that field instead.
		try {
			holder.mTvTradeDate.setText(currItem.mTradeDateTime.substring(0, 10));
		} catch (Exception e) {
			holder.mTvTradeDate.setText(currItem.mTradeDateTime);
		}
		try {
			holder.mTvTradeTime.setText(currItem.mTradeDateTime.substring(11));
		} catch (Exception e) {
			holder.mTvTradeTime.setText(currItem.mTradeDateTime);
		}
		
		return convertView;
	}
	
	// 排序 sortState:1 从小到大，其他：从大到小  column:1成交价，2成交数量，3成交时间，其他不排序
	public void sort(final int column, final int sortState){	// 成交价、成交数量、成交时间
		// Sorts the adapter's own list in place and refreshes. Each case yields a signed
		// difference, and only its sign decides the result.
		Collections.sort(mDatas, new Comparator<TradeItem>() {
			@Override
			public int compare(TradeItem lhs, TradeItem rhs) {
				double tempResult = 0.0;
				
				switch (column) {
					
					case 1:
						tempResult = StringHelper.getDouble(lhs.mTradePrice, 0) - StringHelper.getDouble(rhs.mTradePrice, 0);
						break;
					case 2:
						tempResult = StringHelper.getDouble(lhs.mTradeNumber, 0) - StringHelper.getDouble(rhs.mTradeNumber, 0);
						break;
					// Time order comes from DateHelper.compareOrderListTime2, cast to double. If
					// that call throws, the pair counts as equal.
					case 3:
						try {
							tempResult = (double)DateHelper.compareOrderListTime2(lhs.mTradeDateTime, rhs.mTradeDateTime);
						} catch (Exception e) {
							e.printStackTrace();
							tempResult = 0.0;
						}
						break;
				}
				
				// With sortState 1, a positive difference returns 1 and puts the larger value
				// later, ascending; any other sortState flips the sign. Quantities 300 and 200
				// give 100, so this returns 1 for sortState 1 and -1 otherwise. A column outside 1
				// to 3 leaves 0, and the stable sort keeps the current order.
				if(tempResult == 0.0){
					return 0;
				}else{
					boolean result = sortState == 1 ? tempResult > 0.0 : tempResult < 0.0; 
					return result ? 1 : -1;
				}
			}
		});
		notifyDataSetChanged();
	}
	
	/**
	 * Holds one row's views so the lookups run only when the row is first inflated.
	 */
	class ViewHolder{
		TextView mTvStockName;	// 股票名称
		TextView mTvStockCodeAndMarket; // 股票代码+交易市场
		TextView mTvTradePrice;	// 成交价格
		TextView mTvOrderType;	// 买入/卖出
		
		TextView mTvTradeNumber; // 成交数量
		
		TextView mTvTradeDate; // 成交日期
		TextView mTvTradeTime; // 成交时间
	}

}
