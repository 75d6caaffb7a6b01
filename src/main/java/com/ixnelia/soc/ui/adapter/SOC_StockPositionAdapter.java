/*
 * Binds a list of stock holdings to list rows and lets the list be reordered. getView fills each
 * row from one StockPositionItem: the price uses a per-market number of decimals, and the profit
 * is coloured by its sign and by the broker's up/down colour setting. The list passed in is kept
 * by reference, so both sort methods reorder the caller's own list and then redraw. sortDirection
 * is shared state: it is reset by updateData and update, and sort(TextView) advances it on each
 * call.
 */
package com.ixnelia.soc.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.StockPositionItem;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.comm.util.TextStyledHelper;
import com.ixnelia.soc.service.SOC_TradeGlobal;
import com.fennoto.basebrokers.utils.BrokerStockUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 持仓Adapter
 */
public class SOC_StockPositionAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context context;
	/**
	 * The caller's list itself, not a copy. Sorting reorders it in place, so the caller sees the
	 * new order too.
	 */
	private ArrayList<StockPositionItem> mDatas;

	/**
	 * sortDirection starts at 0 (original order), so the first sort(TextView) call moves to state
	 * 1.
	 */
	public SOC_StockPositionAdapter(Context context, ArrayList<StockPositionItem> positions){
		mDatas = positions;
		this.context = context;
		sortDirection=0;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the list and resets the header sort cycle to its original-order state, so the next
	 * header tap sorts by value descending. Then it redraws.
	 */
	public void updateData(ArrayList<StockPositionItem> positions){
		this.mDatas = positions;
		sortDirection = 0;

		notifyDataSetChanged();
	}

	public int getCount(){
		return mDatas.size();
	}

	public StockPositionItem getItem(int position){
		return mDatas.get(position);
	}

	public long getItemId(int position){
		return position;
	}

	/**
	 * A new row is inflated only when there is no recycled view. A recycled view carries its
	 * ViewHolder in its tag, so the findViewById lookups run once per row view.
	 */
	public View getView(int position, View convertView, ViewGroup parent){
		ViewHolder holder = null;
		View view = null;
		if(convertView == null){
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.soc_trade_account_stock_position_item, null);
			holder.mTvStockName = (TextView) view.findViewById(R.id.tv_stock_name);
			holder.mTvStockCode = (TextView) view.findViewById(R.id.tv_stock_code);
			holder.mTvStockValue = (TextView) view.findViewById(R.id.tv_stock_value);
			holder.mTvMainData1 = (TextView) view.findViewById(R.id.tv_main_data1);
			holder.mTvSubData1 = (TextView) view.findViewById(R.id.tv_sub_data1);
			holder.mTvMainData2 = (TextView) view.findViewById(R.id.tv_main_data_2);
			holder.mTvSubData2 = (TextView) view.findViewById(R.id.tv_sub_data_2);
			holder.mTvProfit = (TextView) view.findViewById(R.id.tv_profit_value);

			view.setTag(holder);
		} else{
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		StockPositionItem item = getItem(position);

		// 股票名
		holder.mTvStockName.setText(item.stockName);
		// 股票代码
		holder.mTvStockCode.setText(item.stockCode);
		// Replaces the plain code set just above with code, a dot and the market suffix from
		// SOC_TradeGlobal.
		holder.mTvStockCode.setText(item.stockCode + "." + SOC_TradeGlobal.getMarketCodeEndFix(item.stockMarket));

		// 市值
		SpannableString spanValue = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(item.stockValue), R.style.trade_280021_text_style,
				R.style.trade_220022_text_style);
		holder.mTvStockValue.setText(spanValue);

		// 原币价格+币种
		if(item.stockMainData1.equals("0") || item.stockMainData1.equals("0.0") || item.stockMainData1.equals("0.00")){
			holder.mTvMainData1.setText(TextStyledHelper.formatFundsWithComma(item.close_price, 3));
			// Three decimals by default. The JPN and UKG checks that follow overwrite it with 1
			// and 4 decimals.
			if (item.stockMarket.equals("JPN"))
				holder.mTvMainData1.setText(TextStyledHelper.formatFundsWithComma(item.close_price ,1));
			if (item.stockMarket.equals("UKG"))
				holder.mTvMainData1.setText(TextStyledHelper.formatFundsWithComma(item.close_price, 4));
		} else {
			holder.mTvMainData1.setText(TextStyledHelper.formatFundsWithComma(item.stockMainData1, 3));
			if (item.stockMarket.equals("JPN"))
				holder.mTvMainData1.setText(TextStyledHelper.formatFundsWithComma(item.stockMainData1 ,1));
			if (item.stockMarket.equals("UKG"))
				holder.mTvMainData1.setText(TextStyledHelper.formatFundsWithComma(item.stockMainData1, 4));
		}
		holder.mTvSubData1.setText(item.stockSubData1);

		// 持仓、可用
		holder.mTvMainData2.setText(TextStyledHelper.formatIntegerWithComma(item.stockMainData2));
		holder.mTvSubData2.setText(TextStyledHelper.formatIntegerWithComma(item.stockSubData2));

		// 盈亏
		String realProfit = TextStyledHelper.formatFundsWithComma(item.stockProfit);

		// Style 0 uses 220017 for losses and 220015 for gains. Any other value swaps the two.
		int mUpDownStyle = BrokerStockUtils.getInstance(context).getUpDownStyle();
		// The length check sends a bare "-" to the no-profit branch instead of styling it as a
		// loss.
		if (realProfit.startsWith("-") && realProfit.length() > 1){
			//负盈利
			int profitStyle = R.style.trade_220017_text_style;
			if (mUpDownStyle == 0)
				profitStyle = R.style.trade_220017_text_style;
			else
				profitStyle = R.style.trade_220015_text_style;
			SpannableString profit = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(realProfit), profitStyle, profitStyle);
			holder.mTvProfit.setText(profit);
		} else if (!realProfit.startsWith("-") && StringHelper.getDouble(realProfit.replace(",", ""), 0D) != 0){
			//正盈利
			int profitStyle = R.style.trade_220015_text_style;
			if (mUpDownStyle == 0)
				profitStyle = R.style.trade_220015_text_style;
			else
				profitStyle = R.style.trade_220017_text_style;
			// Gains get an explicit "+" prefix. Losses already carry their "-".
			String lossShow = "+" + realProfit;
			SpannableString profit = TextStyledHelper.formatFundsWithCustomStyle(context, TextStyledHelper.formatFundsWithComma(lossShow), profitStyle, profitStyle);
			holder.mTvProfit.setText(profit);
		} else{
			//无盈亏
			holder.mTvProfit.setTextColor(context.getResources().getColor(R.color.c0006));
			holder.mTvProfit.setText(TextStyledHelper.formatFundsWithComma(realProfit));
			holder.mTvProfit.setTextColor(context.getResources().getColor(R.color.c0006));
		}
		return view;
	}

	/**
	 * Cached in each row view's tag so recycled rows skip the view lookups.
	 */
	class ViewHolder{
		TextView mTvStockName;
		TextView mTvStockCode;
		// 包括市值
		TextView mTvStockValue;
		// 包括价格
		TextView mTvMainData1;
		// 包括原币种
		TextView mTvSubData1;
		// 包括持仓
		TextView mTvMainData2;
		// 包括可用
		TextView mTvSubData2;
		// 包括收益
		TextView mTvProfit;
	}

	/**
	 * Header sort cycle: 0 is original order by sortNum, 1 is value descending, 2 is value
	 * ascending.
	 */
	private int sortDirection = 0;
	/**
	 * Sorts by a chosen column and leaves the header cycle state untouched. Field 0 is value, 1 is
	 * price, 2 is holding and 3 is profit. Values that do not parse count as 0.
	 */
	public void sort(final int field, final int direction) {
		Collections.sort(mDatas, new Comparator<StockPositionItem>() {
			@Override
			public int compare(StockPositionItem lhs, StockPositionItem rhs) {
				double delta = 0.0D;
				// Any other field leaves delta at 0, so every pair compares equal and the stable
				// sort keeps the current order.
				switch (field) {
					case 0:
						delta = StringHelper.getDouble(lhs.stockValue, 0D) - StringHelper.getDouble(rhs.stockValue, 0D);
						break;
					case 1:
						delta = StringHelper.getDouble(lhs.stockMainData1, 0D) - StringHelper.getDouble(rhs.stockMainData1, 0D);
						break;
					case 2:
						delta = StringHelper.getDouble(lhs.stockMainData2, 0D) - StringHelper.getDouble(rhs.stockMainData2, 0D);
						break;
					case 3:
						delta = StringHelper.getDouble(lhs.stockProfit, 0D) - StringHelper.getDouble(rhs.stockProfit, 0D);
				}
				// Direction 1 sorts ascending. Any other value sorts descending: for values 5 and
				// 8, delta is -3, and compare(0, -3) returns positive, so 8 comes first.
				if (direction == 1) {
					return Double.compare(delta, 0D);
				} else {
					return Double.compare(0D, delta);
				}
			}
		});
		notifyDataSetChanged();
	}

	/**
	 * Each call advances the cycle 0→1→2→0, sorts to match, and sets the arrow icon on the tapped
	 * header.
	 */
	public void sort(final TextView tv){
		sortDirection = (sortDirection+1)%3;
		switch(sortDirection){
		case 0:
			Collections.sort(mDatas, new Comparator<StockPositionItem>(){
				public int compare(StockPositionItem lhs, StockPositionItem rhs){
					// Restores the order given by each item's sortNum.
					return lhs.sortNum - rhs.sortNum;
				}
			});
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_updown_arrow, 0);
			break;
		case 1:
			Collections.sort(mDatas, new Comparator<StockPositionItem>(){
				public int compare(StockPositionItem lhs, StockPositionItem rhs){
					// rhs is compared before lhs, so the larger value comes first.
					return Double.compare(StringHelper.getDouble(rhs.stockValue, 0D), StringHelper.getDouble(lhs.stockValue, 0D));
				}
			});
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
			break;
		case 2:
			Collections.sort(mDatas, new Comparator<StockPositionItem>(){
				public int compare(StockPositionItem lhs, StockPositionItem rhs){
					return Double.compare(StringHelper.getDouble(lhs.stockValue, 0D), StringHelper.getDouble(rhs.stockValue, 0D));
				}
			});
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
			break;
		}
		notifyDataSetChanged();
	}	
	
	/**
	 * Same reset as updateData but without notifyDataSetChanged, so the list redraws only when the
	 * caller notifies.
	 */
	public void update(ArrayList<StockPositionItem> items){
		mDatas = items;
		sortDirection = 0;
	}
}
