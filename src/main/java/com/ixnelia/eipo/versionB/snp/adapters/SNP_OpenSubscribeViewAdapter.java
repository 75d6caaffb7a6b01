/*
 * Backs a list of offerings open for subscription, binding name, price without its .HKD suffix,
 * end time and code with .HK appended, and a subscribe button that opens the fill screen in
 * new-order mode. An empty result is shown as one placeholder row flagged by isDatasEmpty, which
 * setData clears again.
 */
package com.ixnelia.eipo.versionB.snp.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.snp.utils.SNP_EipoApplyStockFillActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.snp.SNP_IPOListRow;

import java.util.ArrayList;
import java.util.List;

public class SNP_OpenSubscribeViewAdapter extends BaseAdapter {
	public List<SNP_IPOListRow> mData = new ArrayList<>();
	/**
	 * True only while mData holds the single placeholder row added by setDataEmpty.
	 */
	public boolean isDatasEmpty = false;
	private LayoutInflater inflater;
	private Context context;
	private SNP_IPOListRow stockInfo;
	private List<String> boughtArray;
	
	public SNP_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
		this.context = context;
		this.inflater = inflater;
	}
	
	public void setData(List<SNP_IPOListRow> mDatas) {
		this.mData = mDatas;
		isDatasEmpty = false;
		notifyDataSetChanged();
	}

	/**
	 * Clears the current list in place, so a list earlier passed to setData is emptied too; the
	 * blank row keeps getCount at 1.
	 */
	public void setDataEmpty() {
		mData.clear();
		mData.add(new SNP_IPOListRow());
		isDatasEmpty = true;
		notifyDataSetChanged();
	}

	/**
	 * A null list is stored without a redraw; a redraw needs both lists to be non-null.
	 */
	public void setBoughtArray(List<String> boughtArray) {
		this.boughtArray = boughtArray;
		if (this.boughtArray != null && mData != null) {
			notifyDataSetChanged();
		}
	}

	public boolean isDatasEmpty() {
		return isDatasEmpty;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) { //首次生成view
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.snp_eipo_open_subscribe_item, parent, false);
			holder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_stock_name);
			holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_stock_code);
			holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_stock_price);
			holder.tvEndDate = (TextView) convertView.findViewById(R.id.eipo_tv_end_date);
			holder.tvSubscribeStock = (TextView) convertView.findViewById(R.id.eipo_tv_subscribe_stock);
			convertView.setTag(holder);
		} else { //复用已有view
			holder = (ViewHolder) convertView.getTag();
		}

		stockInfo = (SNP_IPOListRow) getItem(position);
		holder.tvStockName.setText(stockInfo.stock_name);
		// For example, 10.50.HKD is shown as 10.50; offer_price must be non-null here.
		holder.tvStockPrice.setText(stockInfo.offer_price.replace(".HKD",""));
		holder.tvEndDate.setText(stockInfo.stop_time);
		holder.tvStockCode.setText(stockInfo.stock_code + ".HK");
		// Position is captured and the row looked up when clicked, so the intent carries whatever
		// row sits at that position then.
		holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
				Intent intent = new Intent(context, SNP_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
				intent.putExtra("STOCK_INFO", (SNP_IPOListRow) getItem(position));
				intent.putExtra("IS_MODIFY", false);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * TextUtils.equals treats two nulls as equal; boughtArray must be set first or the loop
	 * throws.
	 */
	private boolean isInBought(String subscribeId) {
		for(String str : boughtArray){
			if(TextUtils.equals(subscribeId, str)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Caches one inflated row's child views, stored as the row view's tag.
	 */
	class ViewHolder {
		public TextView tvStockName;
		public TextView tvStockCode;
		public TextView tvStockPrice;
		public TextView tvEndDate;
		public TextView tvSubscribeStock;
	}
}
