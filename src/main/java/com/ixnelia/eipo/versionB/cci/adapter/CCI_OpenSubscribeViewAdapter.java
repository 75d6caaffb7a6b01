/*
 * Backs the list of new stocks open for subscription, showing each stock's name, code with ".HK"
 * added, and closing date cut down to the day. A row's subscribe button checks the shared list of
 * the user's existing subscriptions by stock code. If it finds a match, it shows a
 * repeat-application error dialog. Otherwise it starts the fill-in screen chosen by the current
 * broker key, for a result, passing the stock under "STOCK_INFO". setBoughtArray stores a list of
 * ids and redraws only when that list and the data are both set.
 */
package com.ixnelia.eipo.versionB.cci.adapter;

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
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.DateHelper;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;

import java.util.ArrayList;

/**
 * Description: 可以申购的新股列表 Adapter
 */
public class CCI_OpenSubscribeViewAdapter extends AYERS_OpenSubscribeViewAdapter {
	/**
	 * Replaced by reference in setData; getCount and getItem read it directly.
	 */
	public ArrayList<AYERS_NewStockInfo> mData = new ArrayList<AYERS_NewStockInfo>();
	private AYERS_NewStockInfo stockInfo;
	private Context context;
	/**
	 * Stays null until setBoughtArray is called.
	 */
	private ArrayList<String> boughtArray;
	private LayoutInflater inflater;

	public CCI_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
		super(context, inflater);
		this.context = context;
		this.inflater = inflater;
	}

	@Override
	public void setData(ArrayList<AYERS_NewStockInfo> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	@Override
	public void setBoughtArray(ArrayList<String> arrayList) {
		this.boughtArray = arrayList;
		// The redraw is skipped when either list is null.
		if(boughtArray != null && mData != null) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mData.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids are not stable across setData.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its views are looked up once, with the holder stored in the
		// tag for reuse when the row is recycled.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.cci_eipo_open_subscribe_item, parent, false);
			holder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_stock_name);
			holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_stock_code);
			holder.tvEndDate = (TextView) convertView.findViewById(R.id.eipo_tv_end_date);
			holder.tvSubscribeStock = (TextView) convertView.findViewById(R.id.eipo_tv_subscribe_stock);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		stockInfo = (AYERS_NewStockInfo) getItem(position);
		holder.tvStockName.setText(stockInfo.stockName);
		// closeTime is parsed with the full date-time pattern and printed with the date-only
		// pattern, which drops the time.
		holder.tvEndDate.setText(DateHelper.getFormatDate(stockInfo.closeTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
		holder.tvStockCode.setText(stockInfo.stockCode + ".HK");

		holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BrokerLogUtil.e("@@@@@@", "申购新股  " + position);
				boolean flag = false;
				// The check scans the shared subscription list when the button is tapped, so it
				// reflects whatever that list holds at that moment.
				for(AYERS_MySubscribeStockInfo info : AYERS_DataGlobal.mySubscribeStockMain.mySubscribeStockList){
					if(info.stockCode.equals(mData.get(position).stockCode)){
						flag = true;
						break;
					}
				}
				if(flag){
					final EipoAlertDialog dialog = new EipoAlertDialog(
							context,
							context
									.getString(R.string.ayers_eipo_apply_repeat_apply_error),
							context
									.getString(R.string.ayers_eipo_apply_repeat_apply_error_title));
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

						@Override
						public void comfirm() {
							dialog.dismiss();
						}
					});
					dialog.show();
				}else {
					// Request code 0 sends the fill screen's result back to the hosting activity,
					// which is why the context is cast to Activity.
					Intent intent = new Intent(context,
							AYERS_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
					intent.putExtra("STOCK_INFO",
							(AYERS_NewStockInfo) getItem(position));
					((Activity)context).startActivityForResult(intent, 0);
				}
			}
		});

		return convertView;
	}

	/**
	 * Returns true when statusId matches any entry; TextUtils.equals lets null values compare, and
	 * boughtArray must already be set.
	 */
	private boolean isInBought(String statusId) {
		for(String id : boughtArray) {
			if(TextUtils.equals(statusId, id)) {
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Caches the row's child views so each recycled row skips the lookups.
	 */
	class ViewHolder {
		public TextView tvStockName;
		public TextView tvStockCode;
		public TextView tvEndDate;
		public TextView tvSubscribeStock;
	}

}
