/*
 * Shows fund movements, one SOC_HistoryMoney per row, with the trade date, the value date and an
 * amount labelled by direction. getView reuses rows through the ViewHolder tag and rewrites both
 * dates from yyyyMMdd to yyyy-MM-dd with JDate. If that throws, it falls back to the raw strings.
 * Deposit and Withdraw records get a localized prefix and their own colour. setData swaps the list
 * without notifying, so the caller must trigger the redraw.
 */
package com.ixnelia.soc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.model.SOC_HistoryMoney;
import com.ixnelia.soc.tradebookmodule.util.JDate;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金变动适配器
 */
public class SOC_FundsMoveAdapter extends BaseAdapter {

	/**
	 * The empty list is replaced by the constructor argument; getCount and getItem need the list
	 * to be non-null.
	 */
	private List<SOC_HistoryMoney> datas = new ArrayList<SOC_HistoryMoney>();

	private Context context;

	/**
	 * Keeps the caller's list by reference; the context supplies the inflater, strings and
	 * colours.
	 */
	public SOC_FundsMoveAdapter(List<SOC_HistoryMoney> datas, Context context) {
		this.datas = datas;
		this.context = context;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public SOC_HistoryMoney getItem(int position) {
		return this.datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so one is inflated and its holder
		// is stored as the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.soc_trade_funds_move_listitem, null);
			holder = new ViewHolder();
			holder.tv_trade_date = (TextView) convertView.findViewById(R.id.tv_trade_date_funds_move_item);
			holder.tv_succeed_date = (TextView) convertView.findViewById(R.id.tv_succeed_date_funds_move_item);
			holder.tv_change_cash = (TextView) convertView.findViewById(R.id.tv_change_date_funds_move_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SOC_HistoryMoney mData = getItem(position);
		// Both dates share one try, so if either fails to format, both fields show their raw
		// values, even the one that formatted.
		try {
			holder.tv_trade_date.setText(JDate.getFormatDate(mData.trade_date, "yyyyMMdd", "yyyy-MM-dd"));
			holder.tv_succeed_date.setText(JDate.getFormatDate(mData.value_date, "yyyyMMdd", "yyyy-MM-dd"));
		} catch (Exception e) {
			holder.tv_trade_date.setText(mData.trade_date);
			holder.tv_succeed_date.setText(mData.value_date);
		}
		/** 入金 */
		if ("Deposit".equals(mData.type)) {
			// Deposit rows use colour c0015 and Withdraw rows use c0008. Any other type blanks the
			// amount text and leaves the three colours as they were set before.
			holder.tv_change_cash.setText(context.getResources().getString(R.string.soc_To_change_into) + mData.amount
					+ "(" + mData.currency + ")");
			holder.tv_trade_date.setTextColor(context.getResources().getColor(R.color.c0015));
			holder.tv_succeed_date.setTextColor(context.getResources().getColor(R.color.c0015));
			holder.tv_change_cash.setTextColor(context.getResources().getColor(R.color.c0015));
			/** 出金 */
		} else if ("Withdraw".equals(mData.type)) {
			holder.tv_change_cash.setText(context.getResources().getString(R.string.soc_Turn_out) + mData.amount + "("
					+ mData.currency + ")");
			holder.tv_trade_date.setTextColor(context.getResources().getColor(R.color.c0008));
			holder.tv_succeed_date.setTextColor(context.getResources().getColor(R.color.c0008));
			holder.tv_change_cash.setTextColor(context.getResources().getColor(R.color.c0008));
		} else {
			// Clearing the text keeps a recycled row from showing the previous record's amount.
			holder.tv_change_cash.setText("");
		}

		return convertView;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the widget to
	 * refresh.
	 */
	public void setData(List<SOC_HistoryMoney> datas) {
		this.datas = datas;
	}

	/**
	 * Holds the row's three TextViews so recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView tv_trade_date, tv_succeed_date, tv_change_cash;
	}
}
