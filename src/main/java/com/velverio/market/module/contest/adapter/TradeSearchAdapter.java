/*
 * Renders search result rows, each showing a stock code with a market suffix and a name, with the
 * current search key highlighted in both. updateData swaps in a new result vector and redraws, and
 * views are reused through a ViewHolder kept on each row's tag.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdevan.comm.R;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.ItemSearchInfo;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.StringHelper;
import com.velverio.market.module.contest.activity.GameSearchActivity;

import java.util.Vector;

/**
 * 
 * 选股搜索适配器
 */
public class TradeSearchAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Vector<ItemSearchInfo> beans;
	private Context mContext;

	public TradeSearchAdapter(Context context, Vector<ItemSearchInfo> beans) {
		this.beans = beans;
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Stores the caller's vector itself rather than a copy, so later changes to it show up the
	 * next time the list redraws.
	 */
	public void updateData(Vector<ItemSearchInfo> beans) {
		this.beans = beans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.trade_search_fragment_item, null);

			holder.TvCode = (TextView) convertView.findViewById(R.id.tv_code);
			holder.TvName = (TextView) convertView.findViewById(R.id.tv_name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ItemSearchInfo bean = beans.get(position);

		String code = bean.m_itemcode;
		// The market checks run in order and the first match picks the suffix, so a code matching
		// none is shown unchanged; an exception from any check is swallowed and also leaves the
		// code without a suffix.
		try {
			if (ReportBase.isSZ(bean.m_itemcode)) {
				code += ".SZ";
			} else if (ReportBase.isSH(bean.m_itemcode)) {
				code += ".SH";
			} else if (ReportBase.isHK(bean.m_itemcode)) {
				code += ".HK";
			} else if (ReportBase.isUS(bean.m_itemcode)) {
				code += ".US";
			} else if (ReportBase.isSB(bean.m_itemcode)) {
				code += ".SB";
			}
		} catch (Exception e) {

		}
		// StockUtil.getStockCodeNoPrefix is applied to the suffixed code, and matches of
		// GameSearchActivity.KeyFont are then highlighted in #308fff.
		holder.TvCode.setText(StringHelper.highlight(StockUtil.getStockCodeNoPrefix(code), GameSearchActivity.KeyFont, "#308fff"));

		// 适配名称字体大小
	    StringHelper.myStockWidthAdpater(holder.TvName, bean.m_name);
		// The size fitting above works on the plain name; the highlighted version is set
		// afterwards.
		holder.TvName.setText(StringHelper.highlight( bean.m_name, GameSearchActivity.KeyFont ,  "#308fff" ));

		return convertView;
	}

	class ViewHolder {
		TextView TvCode;
		TextView TvName;
	}

}
