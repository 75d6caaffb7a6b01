/*
 * Presents buy and sell price levels as one interleaved list: even positions read the buy list and
 * odd ones the sell list, both at index position/2. validateAndHandleData runs from the
 * constructor and from updateData. It labels the levels and pads the shorter list so both lists
 * have the same length, which getCount and getItem rely on. The lists passed in are modified in
 * place.
 */
package com.ixnelia.soc.comm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.PriceItem;

import java.util.ArrayList;

public class QueryPriceAdapter extends BaseAdapter {
	/**
	 * Only the first ten levels on each side get a label; later entries keep whatever title they
	 * already had.
	 */
	final String[] buyDigitalLabel = {"买①","买②","买③","买④","买⑤","买⑥","买⑦","买⑧","买⑨","买⑩"};
	final String[] sellDigitalLabel = {"卖①","卖②","卖③","卖④","卖⑤","卖⑥","卖⑦","卖⑧","卖⑨","卖⑩"};
	
	private Context context;
	
	private LayoutInflater inflater;
	
	private ArrayList<PriceItem> mBuyDatas;
	private ArrayList<PriceItem> mSellDatas;
	
	public QueryPriceAdapter(Context context, ArrayList<PriceItem> mBuyDatas, ArrayList<PriceItem> mSellDatas){
		this.context = context;
		this.mBuyDatas = mBuyDatas;
		this.mSellDatas = mSellDatas;
		validateAndHandleData();
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	// 数据更新(外部调用)
	public void updateData(ArrayList<PriceItem> mBuyDatas, ArrayList<PriceItem> mSellDatas){
		this.mBuyDatas = mBuyDatas;
		this.mSellDatas = mSellDatas;
		validateAndHandleData();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// After padding, both lists have the same size n, so the count is 2n and positions
		// alternate buy, sell.
		return mBuyDatas.size() + mSellDatas.size();
	}

	@Override
	public PriceItem getItem(int position) {
		// For example, position 5 is odd, so it reads sell level index 2.
		int index = position / 2;
		ArrayList<PriceItem> tempList = position % 2 == 0 ? mBuyDatas : mSellDatas;
		return tempList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call instead of reusing convertView, so the disabled
		// state set below never carries over to another position.
		convertView = inflater.inflate(R.layout.trade_order_query_price_popview_item, null);
		TextView mTvTitle = (TextView)convertView.findViewById(R.id.tv_title);
		TextView mTvPrice = (TextView)convertView.findViewById(R.id.tv_price);
		TextView mTvNumber = (TextView)convertView.findViewById(R.id.tv_number);
		
		// 颜色
		if(position % 2 == 0){
			// 买入
			mTvPrice.setTextColor(context.getResources().getColorStateList(R.color.trade_order_query_price_item_text_price_buy));
		}else{
			// 卖出
			mTvPrice.setTextColor(context.getResources().getColorStateList(R.color.trade_order_query_price_item_text_price_sell));
		}
		
		PriceItem currItem = getItem(position);
		mTvTitle.setText(currItem.title);
		mTvPrice.setText(currItem.price);
		mTvNumber.setText(currItem.number);
		if("".equals(currItem.price)){
			convertView.setEnabled(false);
		}
		
		return convertView;
	}
	
	public void validateAndHandleData(){
		for(int i = 0; i < mBuyDatas.size(); i++){
			if(i >= buyDigitalLabel.length){
				break;
			}else{
				mBuyDatas.get(i).title = buyDigitalLabel[i]; // 买
			}
		}
		for(int i = 0; i < mSellDatas.size(); i++){
			if(i >= sellDigitalLabel.length){
				break;
			}else{
				mSellDatas.get(i).title = sellDigitalLabel[i]; // 卖
			}
		}
		
		// Padding to the larger size keeps getItem's index in range for both lists. With 5 buy and
		// 3 sell levels, two new PriceItems are added to the sell side, giving 10 rows.
		int maxDataCount = -1;
		if(mBuyDatas.size() > mSellDatas.size()){
			maxDataCount = mBuyDatas.size();
		}else{
			maxDataCount = mSellDatas.size();
		}
		
		while(mBuyDatas.size() < maxDataCount){
			mBuyDatas.add(new PriceItem()); // add default
		}
		while(mSellDatas.size() < maxDataCount){
			mSellDatas.add(new PriceItem()); // add default
		}
		
	}
	
}
