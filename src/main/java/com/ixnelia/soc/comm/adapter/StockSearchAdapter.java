/*
 * Feeds stock search results into the list of a TradeStockSearchPopWindow, one row per result.
 * Each row shows a name sized by its length and a code with an exchange suffix. Tapping a row
 * hands its item back to the pop window through onItemClick. updateData swaps in the caller's list
 * and refreshes; rows are recycled through a ViewHolder in the view's tag.
 */
package com.ixnelia.soc.comm.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.StockSearchItem;
import com.ixnelia.soc.comm.util.StockCodeUtil;
import com.ixnelia.soc.comm.view.TradeStockSearchPopWindow;
import com.ixnelia.soc.tradebookmodule.service.ReportBase;

import java.util.ArrayList;

public class StockSearchAdapter extends BaseAdapter {
	private Context context;	
	// 数据源
	private ArrayList<StockSearchItem> mDatas;
	
	// UI
	private LayoutInflater inflater;
	
	/**
	 * Receives each tapped item from the row click listeners set in getView.
	 */
	private TradeStockSearchPopWindow popWindow;
	
	public StockSearchAdapter(Context context, TradeStockSearchPopWindow popWindow, ArrayList<StockSearchItem> mDatas){
		this.context = context;
		this.mDatas = mDatas;
		this.popWindow = popWindow;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	// 数据更新(外部调用)
	public void updateData(ArrayList<StockSearchItem> mDatas){
		this.mDatas = mDatas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public StockSearchItem getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.trade_order_stock_serach_popview_item, null);
			holder = new ViewHolder();
			holder.mTvStockCode = (TextView)convertView.findViewById(R.id.tv_stock_code);
			holder.mTvStockName = (TextView)convertView.findViewById(R.id.tv_stock_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		final StockSearchItem currItem = getItem(position);
		
		holder.mTvStockName.setText(currItem.stockName);
		// The plain code is set first, so a recycled row does not keep the previous result's
		// suffixed text when none of the market branches below match.
		holder.mTvStockCode.setText(currItem.stockCode);
		
		// 长度优化处理(textSize)
		if(currItem.stockName.length() >= 8){
			holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
		}else if(currItem.stockName.length() < 8 && currItem.stockName.length() > 4){
			holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
		}else{
			holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
		}
		
		// 股票代码后显示交易所代码
		if(ReportBase.isHK(currItem.stockCode) && "HKG".equals(currItem.marketCode)){
			holder.mTvStockCode.setText(StockCodeUtil.getStockCodeNoPrefix(currItem.stockCode) + ".HK");
		}else if("SHA".equals(currItem.marketCode)){
			holder.mTvStockCode.setText(StockCodeUtil.getStockCodeNoPrefix(currItem.stockCode) + ".SH");
		}else if("SGT".equals(currItem.marketCode)){
			holder.mTvStockCode.setText(StockCodeUtil.getStockCodeNoPrefix(currItem.stockCode) + ".SZ");
		}else if("US".equals(currItem.marketCode)){
			holder.mTvStockCode.setText(StockCodeUtil.getStockCodeNoPrefix(currItem.stockCode) + ".US");
		}else if("AU".equals(currItem.marketCode) || "SG".equals(currItem.marketCode) || 
				"UK".equals(currItem.marketCode) || "JP".equals(currItem.marketCode)){
			holder.mTvStockCode.setText(currItem.stockCode + "." + currItem.marketCode);
		}
		
		// A new listener replaces the old one on each bind, so a recycled row reports its current
		// position. The item is read from mDatas at tap time.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.onItemClick(getItem(position));
			}
		});
		
		return convertView;
	}
	
	public class ViewHolder{
		TextView mTvStockName;
		TextView mTvStockCode;
	}

	
}
