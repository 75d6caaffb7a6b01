/*
 * Shows the user's subscription entries as a list and lets at most one row at a time expand its
 * action menu. getView binds each entry's name, code, offer price range, applied and confirmed
 * quantities and a status label, and wires up the row and menu buttons. Tapping a row changes the
 * shared currentItem and redraws the list, and setData resets it. The detail button loads detail
 * data on a background thread through TTL_EipoDataService and opens a detail screen picked by the
 * current broker key. The edit and cancel buttons only show a tip dialog.
 */
package com.ixnelia.eipo.versionB.msn.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdevan.comm.view.LoadingDialog;
import com.ixnelia.eipo.R;
import com.ixnelia.eipo.versionB.common.utils.EipoConfig;
import com.ixnelia.eipo.versionB.common.utils.StringHelper;
import com.ixnelia.eipo.versionB.common.view.EipoAlertDialog;
import com.ixnelia.eipo.versionB.ttl.adapters.TTL_MySubscribeViewAdapter;
import com.ixnelia.eipo.versionB.ttl.service.TTL_EipoDataService;
import com.ixnelia.eipo.versionB.ttl.utils.TTL_EipoMySubscribeDetailActivityFactory;
import com.fennoto.basebrokers.utils.BrokerLogUtil;
import com.fennoto.baseeipo.model.ttl.TTL_EIPOMySubscribeDetailInfo;
import com.fennoto.baseeipo.model.ttl.TTL_MySubscribeStockInfo;

import java.util.ArrayList;

public class MSN_MySubscribeViewAdapter extends TTL_MySubscribeViewAdapter {

	/*********************************************** interface *****************************************/
	public interface CancelListener {
		public void cancelFinish();
	}
	/*********************************************** Field *********************************************/
	  
	public ArrayList<TTL_MySubscribeStockInfo> mData = new ArrayList<TTL_MySubscribeStockInfo>();

	private LayoutInflater inflater;
	private Context context;
	private TTL_MySubscribeStockInfo stockInfo;
	/**
	 * Position whose menu row is visible, or -1 for none; getView compares each position against
	 * it.
	 */
	private int currentItem = -1;
	private CancelListener cancelListener;
	private TTL_EIPOMySubscribeDetailInfo mySubscribeDetailInfo;
	/**
	 * Shared by the edit and cancel handlers, and each tap replaces it; the OK callback dismisses
	 * whichever dialog the field holds when it runs.
	 */
	private EipoAlertDialog dialog;
	/*********************************************** Method ********************************************/

	class ViewHolder {
		public TextView tvStockName;
		public TextView tvStockCode;
		public TextView tvStockPrice;
		public TextView tvStockAmount;
		public TextView tvAllotAmount;
		public TextView tvStockStatu;

		public LinearLayout stockMainLayout;
		public LinearLayout stockMenuLayout;
		public View viewDetail;
		public View viewEdit;
		public View viewCancel;
	}

	public MSN_MySubscribeViewAdapter(Context pContext, LayoutInflater pInflater) {
		super(pContext, pInflater);
		context = pContext;
		inflater = pInflater;
	}

	@Override
	public void setData(ArrayList<TTL_MySubscribeStockInfo> pData) {
		mData = pData;
		currentItem = -1;
		notifyDataSetChanged();
	}
	
	public void setCancelListener(CancelListener listener) {
		this.cancelListener = listener;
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
		// The id is just the position, so it changes when the list changes.
		return pPosition;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views are cached in a holder tag; a recycled row reuses
		// its holder.
		if (convertView == null) { 
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.msn_eipo_my_subscribe_item, parent, false);
			holder.stockMainLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_main_group);
			holder.tvStockName = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_name);
			holder.tvStockCode = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_code);
			holder.tvStockPrice = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_price);
			holder.tvStockAmount = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_amount);
			holder.tvAllotAmount = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_allotAmount);
			holder.tvStockStatu = (TextView) convertView.findViewById(R.id.eipo_tv_mystock_statu);
			holder.stockMenuLayout = (LinearLayout) convertView.findViewById(R.id.eipo_mystock_menu_group);
			holder.viewDetail = convertView.findViewById(R.id.eipo_tv_mystock_area_detail);
			holder.viewEdit = convertView.findViewById(R.id.eipo_tv_mystock_area_edit);
			holder.viewCancel = convertView.findViewById(R.id.eipo_tv_mystock_area_change);
			convertView.setTag(holder); 
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Holds only the most recently bound item, not the one under any particular row.
		stockInfo = (TTL_MySubscribeStockInfo) getItem(position);
		// Tags are reset on every bind, so a recycled row's click handler reads the position it
		// now shows.
		holder.stockMainLayout.setTag(position);
		if(currentItem == position){
			holder.stockMenuLayout.setVisibility(View.VISIBLE);
		}else{
			holder.stockMenuLayout.setVisibility(View.GONE);
		}
		
		holder.tvStockName.setText(stockInfo.stockName);
		// The code gets a ".HK" suffix, e.g. "00700" becomes "00700.HK".
		holder.tvStockCode.setText(stockInfo.stockCode + ".HK");
		holder.tvStockPrice.setText(StringHelper.keepDecimal(stockInfo.MinOfferPrice, 3) + "-"
				+ StringHelper.keepDecimal(stockInfo.MaxOfferPrice, 3));
		// Both quantities are converted to a double and formatted with 0 decimal places.
		holder.tvStockAmount.setText(StringHelper.decimalFormat(StringHelper.getDouble(stockInfo.ApplyQty, 0.0), 0));
		holder.tvAllotAmount.setText(StringHelper.decimalFormat(StringHelper.getDouble(stockInfo.ConfirmedQty, 0.0), 0));
		// Status must not be null. It is matched ignoring case: "D" shows the confirmed text, "H",
		// "I" or "W" the frozen text (so "w" also counts), "X" the canceled text, and anything
		// else an empty label.
		if (stockInfo.Status.equalsIgnoreCase("D")) {
			holder.tvStockStatu.setText(context.getString(R.string.ttl_eipo_confirmed));
		} else if (stockInfo.Status.equalsIgnoreCase("H") || stockInfo.Status.equalsIgnoreCase("I")
				|| stockInfo.Status.equalsIgnoreCase("W")) {
			holder.tvStockStatu.setText(context.getString(R.string.ttl_eipo_frozen));
		} else if (stockInfo.Status.equalsIgnoreCase("X")) {
			holder.tvStockStatu.setText(context.getString(R.string.ttl_eipo_canceled));
		} else {
			holder.tvStockStatu.setText("");
		}
		
		holder.viewDetail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BrokerLogUtil.e("", "明细");
				// The captured position is looked up in mData when the click happens, so if the
				// list was replaced in between, this reads the entry at that index in the new
				// list.
				execMySubscribeDetail(mData.get(position).EntitlementID,mData.get(position).stockCode);
			}
		});
		holder.viewEdit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BrokerLogUtil.e("", "改单");
				dialog = new EipoAlertDialog(context, context.getString(R.string.msn_change_and_cancel_subscribe_tip),"");
				dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

					@Override
					public void comfirm() {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		holder.viewCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BrokerLogUtil.e("", "撤销");
				dialog = new EipoAlertDialog(context, context.getString(R.string.msn_change_and_cancel_subscribe_tip),"");
				dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {

					@Override
					public void comfirm() {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		// Tapping the open row closes its menu, and tapping another row moves the menu there. For
		// example, with currentItem 2, tapping row 2 gives -1 and tapping row 5 gives 5.
		// notifyDataSetChanged then redraws the visible rows.
		holder.stockMainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int index = (Integer) view.getTag();
				if (index == currentItem) {
					currentItem = -1;
				} else {
					currentItem = index;
				}
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
	
	private void showErrorDialog(String message) {
		final EipoAlertDialog dialog=new EipoAlertDialog(context,message,"");
		dialog.setOnClickOkListener(new EipoAlertDialog.onClickCmiDialog2Listener() {
			@Override
			public void comfirm() {
				dialog.dismiss();
			}
		});
		dialog.setTitleVisiable(false);
		dialog.show();
	}
	
	@SuppressLint("StaticFieldLeak")
	private void execMySubscribeDetail(final String entitlement_id,final String stock_code) {
		final LoadingDialog loadingDialog = new LoadingDialog(context);
		new AsyncTask<Void, Void, TTL_EIPOMySubscribeDetailInfo>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				loadingDialog.show();
			}

			@Override
			protected TTL_EIPOMySubscribeDetailInfo doInBackground(Void... params) {
				mySubscribeDetailInfo = TTL_EipoDataService.getInstance().getEipoMyApplyStockDetailInfo(entitlement_id,stock_code);

				return mySubscribeDetailInfo;
			}

			@Override
			protected void onPostExecute(TTL_EIPOMySubscribeDetailInfo result) {
				super.onPostExecute(result);
				loadingDialog.dismiss();
				// A null response or null result code only closes the loading dialog, with no
				// message.
				if (null == result || null == result.result) {
					return;
				}
				// A result of "1" opens the detail screen, and any other value shows errMsg as a
				// toast.
				if (result.result.equals("1")) {
					// If no list entry matches the returned code, an empty entry is passed. If
					// several match, the last one wins.
					TTL_MySubscribeStockInfo bean = new TTL_MySubscribeStockInfo();
					for(TTL_MySubscribeStockInfo bean1 : mData){
						if(bean1.stockCode.equals(result.stockCode)){
							bean = bean1;
						}
					}
					// The detail activity class depends on EipoConfig.currentBrokerKey; the detail
					// response and the matching list entry travel as the STOCK_INFO and
					// MY_STOCK_INFO extras.
					Intent intent = new Intent(context, TTL_EipoMySubscribeDetailActivityFactory.getEipoMySubscribeDetailActivity(EipoConfig.currentBrokerKey));
					intent.putExtra("STOCK_INFO",result);
					intent.putExtra("MY_STOCK_INFO",bean);
					context.startActivity(intent);
				} else {
					Toast.makeText(context, result.errMsg, Toast.LENGTH_LONG).show();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
