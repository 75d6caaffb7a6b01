/*
 * Shows the IPO stocks open for subscription as one list row per stock, reusing row views through
 * a holder stored as the view tag. setData replaces the stock list and setBoughtArray supplies
 * codes already subscribed. getView reads both to fill each row and to disable the subscribe
 * button for stocks already bought. Clicking that button opens the booking confirmation for the
 * row's stock under the current broker key.
 */
package com.ixnelia.eipo.versionB.evg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.hunds.adapters.HUNDS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoConfirmBookActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.DateHelper;
import com.fennoto.baseeipo.model.evg.EVG_NewStockInfo;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;

import java.util.ArrayList;

public class EVG_OpenSubscribeViewAdapter extends HUNDS_OpenSubscribeViewAdapter {
	private Context context;
	private LayoutInflater inflater;
	private EVG_NewStockInfo stockInfo;
	private ArrayList<String> boughtArray;
	/**
	 * getCount calls size() on this list, so it must not be null when the list is drawn.
	 */
	public ArrayList<HUNDS_NewStockInfo> mData = new ArrayList<HUNDS_NewStockInfo>();

	public EVG_OpenSubscribeViewAdapter(Context context,
			LayoutInflater inflater) {
		super(context,inflater);
		this.context = context;
		this.inflater = inflater;
	}
	
	@Override
	public void setData(ArrayList<HUNDS_NewStockInfo> data) {
		this.mData = data;
		this.notifyDataSetChanged();
	}

	/**
	 * 设置申购记录
	 */
	@Override
	public void setBoughtArray(ArrayList<String> bought) {
		boughtArray = bought;
		// The rows are only refreshed once both the bought codes and the stock list exist.
		if (boughtArray != null && mData != null)
			notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.evg_eipo_open_subscribe_item, parent, false);

			holder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_stock_name);
			holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_stock_code);
			holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_stock_price);
			holder.tvEndDate = (TextView) convertView.findViewById(R.id.eipo_tv_end_date);
			holder.tvSubscribeStock = (TextView) convertView.findViewById(R.id.eipo_tv_subscribe_stock);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every item must be an EVG_NewStockInfo or this cast throws; the click listener calls
		// getItem(position) itself rather than reading this shared field, which later rows
		// overwrite.
		stockInfo = (EVG_NewStockInfo) getItem(position);
		holder.tvStockName.setText(stockInfo.stockName);
		// Every ".HKD" in the price text is removed, so "12.50.HKD" is shown as "12.50".
		holder.tvStockPrice.setText(stockInfo.issuedPrice.replace(".HKD", ""));
		// The first eight characters of the end time are read as yyyyMMdd and shown as yyyy-MM-dd;
		// a value shorter than eight characters makes substring throw.
		holder.tvEndDate.setText(DateHelper.getFormatDate(stockInfo.eiposubscribeEndtime.substring(0, 8),
				"yyyyMMdd", "yyyy-MM-dd"));
		holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
		holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
				HUNDS_EipoConfirmBookActivityFactory.startEipoConfirmBookActivity(context, (HUNDS_NewStockInfo) getItem(position),
						EipoConfig.currentBrokerKey);
			}
		});
		// The button stays enabled when no bought list is set yet or when the stock's code is not
		// in it.
		holder.tvSubscribeStock.setEnabled(boughtArray == null || !isInBought(stockInfo.stockCode));
		return convertView;
	}

	/**
	 * 检查是否是已经购入的新股
	 */
	private boolean isInBought(String code) {
		// A linear scan over the bought codes; TextUtils.equals also treats two null codes as a
		// match.
		for (String stockCode : boughtArray) {
			if (TextUtils.equals(code, stockCode)) {
				return true;
			}
		}
		return false;
	}

	
	
	/**
	 * Keeps the row's text views so a recycled row skips findViewById.
	 */
	class ViewHolder {
		public TextView tvStockName;
		public TextView tvStockCode;
		public TextView tvStockPrice;
		public TextView tvEndDate;
		public TextView tvSubscribeStock;
	}

	
}
