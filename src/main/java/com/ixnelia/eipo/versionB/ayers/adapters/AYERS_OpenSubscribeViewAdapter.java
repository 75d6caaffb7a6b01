/*
 * Lists new issues open for subscription, each row showing name, code, issued price and closing
 * time, plus a subscribe button. On a tap, the button first scans the global list of existing
 * subscriptions for the same stock code. If the code is found, it shows a repeat-application
 * error. Otherwise it starts a broker-specific application-form activity for a result, so the
 * context must be an Activity.
 */
package com.ixnelia.eipo.versionB.ayers.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdevan.comm.base.BaseApplication;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.ayers.service.AYERS_DataGlobal;
import com.ixnelia.eipo.versionB.ayers.utils.AYERS_EipoApplyStockFillActivityFactory;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.basebrokers.utils.DateHelper;
import com.fennoto.baseeipo.model.ayers.AYERS_MySubscribeStockInfo;
import com.fennoto.baseeipo.model.ayers.AYERS_NewStockInfo;

import java.util.ArrayList;

public class AYERS_OpenSubscribeViewAdapter extends BaseAdapter {

	public ArrayList<AYERS_NewStockInfo> mData = new ArrayList<AYERS_NewStockInfo>();
	/**
	 * Set only through setBoughtArray and may be null.
	 */
	private ArrayList<String> boughtArray;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Holds the row last bound by getView; the click handler reads mData.get(position) and
	 * getItem(position) instead.
	 */
	private AYERS_NewStockInfo stockInfo;

	public AYERS_OpenSubscribeViewAdapter(Context context, LayoutInflater inflater) {
		this.context = context;
		this.inflater = inflater;
	}
	
	public void setData(ArrayList<AYERS_NewStockInfo> data) {
		this.mData = data;
		notifyDataSetChanged();
	}

	/**
	 * The list is stored even when null, but a redraw happens only when both it and mData are
	 * non-null.
	 */
	public void setBoughtArray(ArrayList<String> bought) {
		this.boughtArray = bought;
		if (boughtArray == null || mData == null) return;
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
		View view;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.ayers_eipo_open_subscribe_item, parent, false);
			holder.tvStockName = (TextView) view.findViewById(R.id.eipo_tv_stock_name);
			holder.tvStockCode = (TextView) view.findViewById(R.id.eipo_tv_stock_code);
			holder.tvStockPrice = (TextView) view.findViewById(R.id.eipo_tv_stock_price);
			holder.tvEndDate = (TextView) view.findViewById(R.id.eipo_tv_end_date);
			holder.tvSubscribeStock = (TextView) view.findViewById(R.id.eipo_tv_subscribe_stock);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		stockInfo = (AYERS_NewStockInfo) getItem(position);
		holder.tvStockName.setText(stockInfo.stockName);
		holder.tvStockPrice.setText(stockInfo.issuedPrice);
		// The broker key comes from app resources: for "soo" or "gys" the closing time is shown as
		// stored, and for others it is reformatted from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd,
		// dropping the time.
		if ("soo".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key)) ||
				"gys".equalsIgnoreCase(BaseApplication.baseContext.getString(R.string.org_broker_key))) {
			holder.tvEndDate.setText(stockInfo.closeTime);
		} else {
			holder.tvEndDate.setText(DateHelper.getFormatDate(stockInfo.closeTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
		}

		// Shows the code with the ".HK" suffix, for example "1234.HK".
		holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
		holder.tvSubscribeStock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BrokerLogUtil.e("@@@@@@", "申购新股  " + position);

				// The global subscription list is read at tap time, so it reflects the list's
				// contents then, not when the row was bound; the scan stops at the first matching
				// stock code.
				boolean isBought = false;
				for (AYERS_MySubscribeStockInfo info : AYERS_DataGlobal.mySubscribeStockMain.mySubscribeStockList) {
					if (info.stockCode.equals(mData.get(position).stockCode)) {
						isBought = true;
						break;
					}
				}
				// On a match, a titled repeat-application error is shown and no activity is
				// launched.
				if (isBought) {
					final EipoAlertDialog dialog = new EipoAlertDialog(context, context.getString(R.string.ayers_eipo_apply_repeat_apply_error), context.getString(R.string.ayers_eipo_apply_repeat_apply_error_title));
					dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
						@Override
						public void comfirm() {
							dialog.dismiss();
						}
					});
					dialog.show();
					return;
				}

				// The activity class is chosen by the current broker key, and it is started with
				// request code 0 so the hosting Activity's result handler receives the outcome.
				Intent intent = new Intent(context, AYERS_EipoApplyStockFillActivityFactory.getEipoApplyStockFillActivity(EipoConfig.currentBrokerKey));
				intent.putExtra("STOCK_INFO", (AYERS_NewStockInfo)getItem(position));
				((Activity)context).startActivityForResult(intent, 0);
			}
		});
		return view;
	}

	/**
	 * Scans boughtArray linearly with TextUtils.equals, so a null code matches a null entry;
	 * boughtArray must be non-null when this is called.
	 */
	private boolean isInBought(String subscribeStockCode) {
		for (String boughtCode : boughtArray) {
			if (TextUtils.equals(subscribeStockCode, boughtCode)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Caches a row's child views in the row's tag for reuse when views are recycled.
	 */
	class ViewHolder {
		public TextView tvStockName;
		public TextView tvStockCode;
		public TextView tvStockPrice;
		public TextView tvEndDate;
		public TextView tvSubscribeStock;
	}
}
