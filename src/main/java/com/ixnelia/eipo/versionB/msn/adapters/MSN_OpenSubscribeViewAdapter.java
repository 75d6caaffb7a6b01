/*
 * Shows stocks that are open for subscription as a list, each with its name, offer price range,
 * end date and code with ".HK" added. Each row's subscribe button starts the confirm-book screen
 * through TTL_EipoConfirmBookActivityFactory, passing the tapped item and the current broker key.
 * setData swaps in a new list and redraws it. setBoughtArray stores a list of stock codes, which
 * only isInBought reads.
 */
package com.ixnelia.eipo.versionB.msn.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.ttl.adapters.TTL_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ttl.utils.TTL_EipoConfirmBookActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.ttl.TTL_NewStockInfo;

import java.util.ArrayList;

public class MSN_OpenSubscribeViewAdapter extends TTL_OpenSubscribeViewAdapter {

	/*********************************************** Field *********************************************/

	public ArrayList<TTL_NewStockInfo> mData = new ArrayList<TTL_NewStockInfo>();

	private Context context;

	private LayoutInflater inflater;

	private TTL_NewStockInfo stockInfo;

	/**
	 * Codes given to setBoughtArray; isInBought scans them.
	 */
	private ArrayList<String> boughtArray;

	/*********************************************** Method ********************************************/

	class ViewHolder {
		public TextView tvStockName;
		public TextView tvStockCode;
		public TextView tvStockPrice;
		public TextView tvEndDate;
		public TextView tvSubscribeStock;
	}

	public MSN_OpenSubscribeViewAdapter(Context pContext, LayoutInflater pInflater) {

		super(pContext, pInflater);
		context = pContext;
		inflater = pInflater;
	}

	@Override
	public void setData(ArrayList<TTL_NewStockInfo> pData) {
		mData = pData;
		notifyDataSetChanged();
	}

	@Override
	public void setBoughtArray(ArrayList<String> pBoughtArray) {
		// The array is stored even when it is null, but the list is only redrawn when both it and
		// mData are non-null.
		boughtArray = pBoughtArray;
		if (boughtArray == null || mData == null) {
			return;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int pPosition) {
		return mData.get(pPosition);
	}

	@Override
	public long getItemId(int pPosition) {
		return pPosition;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Rows reuse the shared TTL open-subscribe item layout, and each row's views are
			// cached in its holder tag.
			convertView = inflater.inflate(R.layout.ttl_eipo_open_subscribe_item, parent, false);
			holder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_stock_name);
			holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_stock_code);
			holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_stock_price);
			holder.tvEndDate = (TextView) convertView.findViewById(R.id.eipo_tv_end_date);
			holder.tvSubscribeStock = (TextView) convertView.findViewById(R.id.eipo_tv_subscribe_stock);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Holds only the most recently bound item.
		stockInfo = (TTL_NewStockInfo) getItem(position);

		holder.tvStockName.setText(stockInfo.stockName);
		holder.tvStockPrice.setText(StringHelper.keepDecimal(stockInfo.minPrice, 3) + "-"
				+ StringHelper.keepDecimal(stockInfo.maxPrice, 3));
		holder.tvEndDate.setText(stockInfo.EIPOEndDate);
		holder.tvStockCode.setText(stockInfo.stockCode + ".HK");

		// The listener is set again on every bind, so a recycled row acts on the position it now
		// shows; getItem runs at click time.
		holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
				TTL_EipoConfirmBookActivityFactory.startEipoConfirmBookActivity(context,
						(TTL_NewStockInfo) getItem(position), EipoConfig.currentBrokerKey);
			}
		});

		return convertView;
	}

	/**
	 * Linear scan using TextUtils.equals, so a null code matches a null entry. boughtArray must
	 * not be null; an empty array gives false.
	 */
	private boolean isInBought(String pCode) {
		for (String tempCode : boughtArray) {
			if (TextUtils.equals(pCode, tempCode)) {
				return true;
			}
		}
		return false;
	}
}
