/*
 * Binds a list of TradeItem records into list rows showing the stock name, code with market
 * suffix, price trimmed to the market's decimal count, a coloured buy or sell label, the traded
 * quantity and the trade time. The adapter reads rows straight from the list it was given.
 * updateData swaps that list and sort() reorders it in place; both then call notifyDataSetChanged
 * so the ListView redraws from the current list.
 */
package com.ixnelia.soc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.TradeItem;
import com.ixnelia.soc.comm.util.DateHelper;
import com.ixnelia.soc.comm.util.StockCodeUtil;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.service.SOC_TradeGlobal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SOC_TodayTradeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Held by reference, not copied, so sort() also reorders the caller's list.
	 */
	private ArrayList<TradeItem> mDatas;
	private int buyColor, sellColor;
	/**
	 * Order-type codes supplied by the caller; only the buy code is compared, so every other value
	 * is treated as a sell.
	 */
	private String ORDER_TYPE_BUY, ORDER_TYPE_SELL;

	public SOC_TodayTradeAdapter(Context context, ArrayList<TradeItem> datas,
			String buy, String sell) {
		this.context = context;
		mDatas = datas;
		ORDER_TYPE_BUY = buy;
		ORDER_TYPE_SELL = sell;
		buyColor = context.getResources().getColor(R.color.c0015);
		sellColor = context.getResources().getColor(R.color.c0010);
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the backing list without copying it and asks the view to rebind every visible row.
	 */
	public void updateData(ArrayList<TradeItem> datas) {
		mDatas = datas;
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

	/**
	 * Uses the view-holder pattern: a new row is inflated once and its TextViews are cached in the
	 * tag, and a recycled row reuses that holder. This is why every field must be set on each
	 * call, or a recycled row would show the previous item's text.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.soc_trade_query_trade_item, null);
			vh = new ViewHolder();
			vh.mTvStockName = (TextView) convertView
					.findViewById(R.id.tv_stock_name);
			vh.mTvStockCodeAndMarket = (TextView) convertView
					.findViewById(R.id.tv_stock_code_and_market);
			vh.mTvTradePrice = (TextView) convertView
					.findViewById(R.id.tv_trade_price);
			vh.mTvOrderType = (TextView) convertView
					.findViewById(R.id.tv_order_type);
			vh.mTvTradeNumber = (TextView) convertView
					.findViewById(R.id.tv_trade_number);
			vh.mTvUnTradeNumber = (TextView) convertView
					.findViewById(R.id.tv_untrade_number);
			vh.mTvTradeDate = (TextView) convertView
					.findViewById(R.id.tv_trade_date);
			vh.mTvTradeTime = (TextView) convertView
					.findViewById(R.id.tv_trade_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		TradeItem item = getItem(position);
		vh.mTvStockName.setText(item.mStockName);
		vh.mTvStockCodeAndMarket.setText(item.mStockCode + "."
				+ SOC_TradeGlobal.getMarketCodeEndFix(item.mMarketType));
		vh.mTvTradePrice.setText(StringHelper.cutDecimal(item.mTradePrice,
				StockCodeUtil.getDecimalByMarketCode(item.mMarketType,
						item.mTradePrice)));
		// Any mOrderType that does not equal the buy code, including null, gets the sell colour
		// and label.
		if (ORDER_TYPE_BUY.equals(item.mOrderType)) {
			// 买入
			vh.mTvTradePrice.setTextColor(buyColor);
			vh.mTvOrderType.setTextColor(buyColor);
			vh.mTvOrderType.setText(context.getString(R.string.soc_buy));
		} else {
			// 卖出
			vh.mTvTradePrice.setTextColor(sellColor);
			vh.mTvOrderType.setTextColor(sellColor);
			vh.mTvOrderType.setText(context.getString(R.string.soc_sell));
		}
		vh.mTvTradeNumber.setText(StringHelper.cutInteger(item.mTradeNumber));
		vh.mTvUnTradeNumber.setText("");
		try {
			vh.mTvTradeTime.setText(item.mTradeDateTime);
		} catch (Exception e) {
			vh.mTvTradeTime.setText("");
		}
		return convertView;
	}

	/**
	 * Column 1 compares prices, 2 quantities and 3 trade times; any other column makes all rows
	 * equal. For example, prices "10.5" and "9" give tmp 1.5: with sortState 1 that returns 1
	 * (ascending), and with any other state it returns -1 (descending). If the time comparison
	 * throws, tmp stays 0 and the pair counts as equal.
	 */
	public void sort(final int column, final int sortState) {
		Collections.sort(mDatas, new Comparator<TradeItem>() {
			@Override
			public int compare(TradeItem lhs, TradeItem rhs) {
				double tmp = 0;
				switch (column) {
				case 1:
					String priceLhs = lhs.mTradePrice;
					String priceRhs = rhs.mTradePrice;
					tmp = StringHelper.getDouble(priceLhs, 0)
							- StringHelper.getDouble(priceRhs, 0);
					break;
				case 2:
					String amountLhs = lhs.mTradeNumber;
					String amountRhs = rhs.mTradeNumber;
					tmp = (StringHelper.getDouble(amountLhs, 0) - StringHelper
							.getDouble(amountRhs, 0));
					break;
				case 3:
					try {
						tmp = DateHelper.compareOrderListTime2(lhs.mTradeDateTime, rhs.mTradeDateTime);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					tmp = 0.0d;
				}
				// Equal keys return 0 before the direction is applied. Collections.sort is stable,
				// so tied rows keep their current order in both directions.
				if (tmp == 0) {
					return 0;
				}
				if (sortState == 1) {
					return tmp > 0 ? 1 : -1;
				} else {
					return tmp < 0 ? 1 : -1;
				}
			}
		});
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView mTvStockName, mTvStockCodeAndMarket, mTvTradePrice,
				mTvOrderType, mTvTradeNumber, mTvTradeDate, mTvTradeTime,
				mTvUnTradeNumber;
	}
}
