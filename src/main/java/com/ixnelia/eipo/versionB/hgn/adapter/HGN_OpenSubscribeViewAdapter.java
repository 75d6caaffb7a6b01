/*
 * Shows open IPO offerings as list rows, each with a subscribe button. getView binds name, price,
 * close date and code. A subscribe tap checks the global subscription list for the same stock
 * code, then either shows a repeat-application alert or opens the broker's application form with
 * the item. setBoughtArray stores a list of stock codes and refreshes only when both it and the
 * data are non-null.
 */
package com.ixnelia.eipo.versionB.hgn.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.adapters.AYERS_OpenSubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.DateHelper;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class HGN_OpenSubscribeViewAdapter extends AYERS_OpenSubscribeViewAdapter {

	/**
	 * Swapped wholesale by setData and read by getCount and getItem, so it must not be set to
	 * null.
	 */
	public ArrayList<AYERS_NewStockInfo> mData = new ArrayList<AYERS_NewStockInfo>();
	private Context context;
	private LayoutInflater inflater;
	private AYERS_NewStockInfo stockInfo;
	/**
	 * Stock codes already bought; scanned by isInBought.
	 */
	private ArrayList<String> boughtArray;

	public HGN_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
		
		super(context, inflater);
		
		this.context = context;
		this.inflater = inflater;
	}

	@Override
	public void setData(ArrayList<AYERS_NewStockInfo> mDataList){
		this.mData = mDataList;
		notifyDataSetChanged();
	}
	
	@Override
	public void setBoughtArray(ArrayList<String> boughtArray){
		this.boughtArray = boughtArray;
		// Refreshes only when both lists exist, so setting codes before any data causes no redraw.
		if(this.boughtArray != null && this.mData != null){
			notifyDataSetChanged();
		}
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

	class ViewHolder {
		public TextView tvStockName;
		public TextView tvStockCode;
		public TextView tvStockPrice;
		public TextView tvEndDate;
		public TextView tvSubscribeStock;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {

		ViewHolder holder = null;
		if (view == null) {

			holder = new ViewHolder();
			view = inflater.inflate(R.layout.hgn_eipo_open_subscribe_item,
					viewgroup, false);

			holder.tvStockName = (TextView) view.findViewById(R.id.eipo_tv_stock_name);
			holder.tvStockCode = (TextView) view.findViewById(R.id.eipo_tv_stock_code);
			holder.tvStockPrice = (TextView) view.findViewById(R.id.eipo_tv_stock_price);
			holder.tvEndDate = (TextView) view.findViewById(R.id.eipo_tv_end_date);
			holder.tvSubscribeStock = (TextView) view.findViewById(R.id.eipo_tv_subscribe_stock);
			
			// 将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Overwritten on each bind; the click handler re-reads the item through position i
		// instead.
		stockInfo = (AYERS_NewStockInfo) getItem(i);
		holder.tvStockName.setText(stockInfo.stockName);
		holder.tvStockPrice.setText(stockInfo.issuedPrice);
		// closeTime is parsed with a full date-time pattern and re-rendered as date only, dropping
		// the time of day.
		holder.tvEndDate.setText(DateHelper.getFormatDate(stockInfo.closeTime,
				"yyyy-MM-dd HH:mm:ss",
				"yyyy-MM-dd"));
		holder.tvStockCode.setText(stockInfo.stockCode+".HK");
		
		// Re-registered on every bind so that it captures the current position i.
		holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				BrokerLogUtil.e("@@@@@@", "申购新股  "+ i);
				// 已申购过同一只股票时提示重复申购
				boolean mInSubscribe = false;
				// Linear scan of the global subscription list that stops at the first matching
				// stock code. The list and each entry's stockCode must be non-null, since equals
				// is called on them.
				Iterator<AYERS_MySubscribeStockInfo> iterator = AYERS_DataGlobal.mySubscribeStockMain.mySubscribeStockList.iterator();
				while (iterator.hasNext()) {
					if (iterator.next().stockCode.equals(mData.get(i).stockCode)) {
						mInSubscribe = true;
						break;
					}
				}

				if (mInSubscribe) {
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_apply_repeat_apply_error),
					context.getString(R.string.ayers_eipo_apply_repeat_apply_error_title));
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						
						@Override
						public void comfirm() {
							dialog.dismiss();
						}
					});
					dialog.show();
				} else {
					// With no match, the broker-specific form activity opens with the offering in
					// the "STOCK_INFO" extra.
					Intent intent = new Intent(context, AYERS_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
					intent.putExtra("STOCK_INFO",(AYERS_NewStockInfo) getItem(i));
					context.startActivity(intent);
				}
			}
		});
		return view;
	}

	/**
	 * Returns true at the first equal code, where TextUtils.equals also counts two nulls as equal.
	 * boughtArray must be set before this is called, or the for-each throws.
	 */
	private boolean isInBought(String stockcode){
		for (String string : boughtArray) {
			if(TextUtils.equals(stockcode, string)){
				return true;
			}
		}
		return false;
	}
}
