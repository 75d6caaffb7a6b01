/*
 * Lists IPOs open for subscription, one row per stock. Each row shows the name, the issue price
 * without ".HKD", the subscription end time reformatted, the code with ".HK" appended, and a
 * subscribe button that opens the confirm-book screen. setDataEmpty switches to empty mode: mData
 * is replaced by one placeholder item, and the inherited isDatasEmpty flag makes getView show only
 * the empty tip. setData clears that flag and restores normal rows.
 */
package com.ixnelia.eipo.versionB.rfg.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.hunds.adapters.HUNDS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.hunds.utils.HUNDS_EipoConfirmBookActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.DateHelper;
import com.fennoto.baseeipo.model.hunds.HUNDS_NewStockInfo;

import java.util.ArrayList;

public class RFG_OpenSubscribeViewAdapter extends HUNDS_OpenSubscribeViewAdapter{

	private Context context;
	private LayoutInflater inflater;
	public ArrayList<HUNDS_NewStockInfo> mData = new ArrayList<HUNDS_NewStockInfo>();
	private HUNDS_NewStockInfo stockInfo;
	/**
	 * Stock codes set through setBoughtArray. Only isInBought reads this list.
	 */
	private ArrayList<String> boughtArray;

	public RFG_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
		super(context, inflater);
		this.context = context;
		this.inflater = inflater;
	}

	@Override
	public void setData(ArrayList<HUNDS_NewStockInfo> newStockInfoList) {
		this.mData = newStockInfoList;
		// isDatasEmpty is inherited. Clearing it makes getView render real rows again after an
		// earlier setDataEmpty.
		isDatasEmpty = false;
		notifyDataSetChanged();
	}
	
	@Override
	public void setBoughtArray(ArrayList<String> boughtArray) {
		this.boughtArray = boughtArray;
		// The list is refreshed only when both the bought codes and the data are present.
		if (this.boughtArray != null && mData != null) {
			notifyDataSetChanged();
		}
	}
	
	@Override
	public void setDataEmpty(){
		// A single placeholder row is kept so the empty tip can be shown
		HUNDS_NewStockInfo emptyItem = new HUNDS_NewStockInfo();
		// Clears the list currently held, which is the same object last passed to setData, if any.
		mData.clear();
		mData.add(emptyItem);
		isDatasEmpty = true;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// In empty mode this is 1, for the placeholder row.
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
		final View view;
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.rfg_eipo_open_subscribe_item, parent, false);
			holder.tvStockName = (TextView) view.findViewById(R.id.eipo_tv_stock_name);
			holder.tvStockCode = (TextView) view.findViewById(R.id.eipo_tv_stock_code);
			holder.tvStockPrice = (TextView) view.findViewById(R.id.eipo_tv_stock_price);
			holder.tvEndDate = (TextView) view.findViewById(R.id.eipo_tv_end_date);
			holder.tvSubscribeStock = (TextView) view.findViewById(R.id.eipo_tv_subscribe_stock);
			holder.tvEmptyTip = (TextView) view.findViewById(R.id.tv_empty_tip);
			holder.llItemContent = (LinearLayout) view.findViewById(R.id.ll_item_content);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// In empty mode the placeholder item is never read. Only the tip is shown.
		if (isDatasEmpty) {
			holder.llItemContent.setVisibility(View.GONE);
			holder.tvEmptyTip.setVisibility(View.VISIBLE);
		} else {
			holder.llItemContent.setVisibility(View.VISIBLE);
			holder.tvEmptyTip.setVisibility(View.GONE);
			stockInfo = (HUNDS_NewStockInfo) getItem(position);
			holder.tvStockName.setText(stockInfo.stockName);
			// Removes the ".HKD" suffix, for example "3.80.HKD" becomes "3.80".
			holder.tvStockPrice.setText(stockInfo.issuedPrice.replace(".HKD", ""));
			// Converts the 14-digit yyyyMMddHHmmss end time into a dashed date and a
			// colon-separated time.
			holder.tvEndDate.setText(DateHelper.getFormatDate(stockInfo.eiposubscribeEndtime,
					"yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
			holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
			// The listener is rebound on every bind with this row's position, so a recycled view
			// opens the stock it currently shows.
			holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
					HUNDS_EipoConfirmBookActivityFactory.startEipoConfirmBookActivity(context,
							(HUNDS_NewStockInfo)getItem(position), EipoConfig.currentBrokerKey);
				}
			});
		}
		return view;
	}

	/**
	 * Scans boughtArray linearly and returns true on the first match. TextUtils.equals treats two
	 * nulls as equal.
	 */
	private boolean isInBought(String stockCode) {
		for (String item: boughtArray) {
			if (TextUtils.equals(stockCode, item)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Holds both the content group and the empty tip, so one layout serves both normal and empty
	 * modes.
	 */
	class ViewHolder{
		public TextView tvStockName;
		public TextView tvStockCode;
		public TextView tvStockPrice;
		public TextView tvEndDate;
		public TextView tvSubscribeStock;
		public TextView tvEmptyTip;
		public LinearLayout llItemContent;
	}
}
