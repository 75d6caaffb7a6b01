/*
 * Lists stocks that are open for subscription, showing the name, issue price, closing time and the
 * code with ".HK" in each row. The subscribe button checks the global list of the user's
 * subscriptions for the same stock code. A match shows a repeat-application alert. Otherwise it
 * starts BWG_EipoApplyStockFillActivity for a result, passing the stock record. setBoughtArray
 * stores a list of codes and triggers a refresh only when the data is already present.
 */
package com.ixnelia.eipo.versionB.bwg.adapter;

import android.app.Activity;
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
import com.ixnelia.eipo.versionB.bwg.ui.BWG_EipoApplyStockFillActivity;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;

import java.util.ArrayList;

public class BWG_OpenSubscribeViewAdapter extends AYERS_OpenSubscribeViewAdapter {
	private AYERS_NewStockInfo stockInfo;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Stays null until setBoughtArray is called, and may be replaced on each call.
	 */
	private ArrayList<String>boughtArray;

	public BWG_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
		super(context, inflater);
		this.context = context;
		this.inflater = inflater;
	}

	@Override
	public void setData(ArrayList<AYERS_NewStockInfo> data) {
		this.mData = data;
		this.notifyDataSetChanged();
	}
	
	@Override
	public void setBoughtArray(ArrayList<String>boughtArray){
		this.boughtArray = boughtArray;
		// Redraws only when both lists exist, so calling this before setData just stores the
		// codes.
		if(this.boughtArray!=null && mData!=null){
			this.notifyDataSetChanged();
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

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;

		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.bwg_eipo_open_subscribe_item, viewGroup, false);
			viewHolder.tvStockName = (TextView) view.findViewById(R.id.eipo_tv_stock_name);
			viewHolder.tvStockCode = (TextView) view.findViewById(R.id.eipo_tv_stock_code);
			viewHolder.tvStockPrice = (TextView) view.findViewById(R.id.eipo_tv_stock_price);
			viewHolder.tvEndDate = (TextView) view.findViewById(R.id.eipo_tv_end_date);
			viewHolder.tvSubscribeStock = (TextView) view.findViewById(R.id.eipo_tv_subscribe_stock);

			// Attached once per inflated row. The position comes from the tag set in getView, so
			// recycled rows act on the stock they currently show.
			viewHolder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = (Integer) view.getTag();
					BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
					boolean isRepeat = false;
					// Scans the global subscription list in order and stops at the first record
					// with the same stock code. An empty list means no repeat.
					for(AYERS_MySubscribeStockInfo info : AYERS_DataGlobal.mySubscribeStockMain.mySubscribeStockList){
						if(info.stockCode.equals(mData.get(position).stockCode)){
							isRepeat = true;
							break;
						}
					}
					if(isRepeat){
						final EipoAlertDialog dialog =  new EipoAlertDialog(context,context.getString(R.string.ayers_eipo_apply_repeat_apply_error),context.getString(R.string.ayers_eipo_apply_repeat_apply_error_title));
						dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
							@Override
							public void comfirm() {
								dialog.dismiss();
							}
						});
						dialog.show();
					}else{
						Intent intent = new Intent(context, BWG_EipoApplyStockFillActivity.class);
						// The context is cast to Activity, so the adapter must be built with an
						// Activity context. The result comes back to that Activity with request
						// code 0.
						intent.putExtra("STOCK_INFO", (AYERS_NewStockInfo) getItem(position));
						((Activity) context).startActivityForResult(intent, 0);
					}
				}
			});

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		stockInfo = (AYERS_NewStockInfo) getItem(i);

		// The tag is reset on every bind so that the shared listener reads the current position.
		viewHolder.tvSubscribeStock.setTag(i);
		viewHolder.tvStockName.setText(stockInfo.stockName);
		viewHolder.tvStockPrice.setText(stockInfo.issuedPrice);
		viewHolder.tvEndDate.setText(stockInfo.closeTime);
		viewHolder.tvStockCode.setText(stockInfo.stockCode+".HK");
		return view;
	}
	
	/**
	 * Returns true on the first code equal to the given one. TextUtils.equals also treats two
	 * nulls as equal, and boughtArray must be non-null before this is called.
	 */
	private boolean isInBought(String code){
		for (String bCode : boughtArray) {
			if(TextUtils.equals(code, bCode)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Holds the row's text views so that a recycled row can be rebound without new lookups.
	 */
	class ViewHolder {
		public TextView tvStockName;
		public TextView tvStockCode;
		public TextView tvStockPrice;
		public TextView tvEndDate;
		public TextView tvSubscribeStock;
	}
}
