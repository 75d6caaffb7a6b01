/*
 * Shows a subject's stocks, one row each, with the name, the code with a market suffix, the price
 * and the percentage change. The number of rows comes from a separate count rather than the data's
 * size, and getView indexes the data by position, so the count must not exceed the number of
 * entries. Neither setDatas nor setCount refreshes the list on its own.
 */
package com.velverio.market.module.stockselection.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.stockPickingService.StockInSubject;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.logic.StockChgStyle;

import java.util.Vector;

public class SubjectStocksAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Returned as-is by getCount, so it can differ from mDatas.size(); positions up to count - 1
	 * are read from mDatas.
	 */
	private int count;
	/**
	 * Held by reference rather than copied, so changes the caller makes to this vector appear on
	 * the next redraw.
	 */
	private Vector<StockInSubject> mDatas;
	private LayoutInflater inflater;

	/**
	 * Built from the application context; it formats the change text and picks the colour for a
	 * given change value.
	 */
	private StockChgStyle mStockChgStyle = new StockChgStyle(MarketApplication.baseContext);

	public SubjectStocksAdapter(Context context, int count, Vector<StockInSubject> mDatas) {
		this.context =  context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.count = count;
		this.mDatas = mDatas;
	}

	public void setDatas(Vector<StockInSubject> mDatas){
		this.mDatas = mDatas;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty vector; otherwise an out-of-range position still throws
		// from Vector.get.
		if(mDatas == null || mDatas.size() == 0){
			return null;
		}else{
			return mDatas.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// mDatas must be non-null and hold at least position + 1 entries here.
		return getView(mDatas.get(position), convertView, parent);
	}

	public View getView(final StockInSubject item, View convertView, ViewGroup  parent) {
		ViewHolder viewHolder = null;

		if(convertView == null){
			convertView = inflater.inflate(R.layout.subject_stocks_item, parent, false);
			viewHolder = new  ViewHolder();
			convertView.setTag(viewHolder);

			viewHolder.tvStockName = (TextView) convertView.findViewById(R.id.tv_stock_name);
			viewHolder.tvStockCode = (TextView) convertView.findViewById(R.id.tv_stock_code);
			viewHolder.mTvPrice = (TextView) convertView.findViewById(R.id.subject_tocks_item_tv_price);
			viewHolder.mTvZdf = (TextView) convertView.findViewById(R.id.tv_zdf);
			viewHolder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
			viewHolder.divider = (TextView) convertView.findViewById(R.id.divider);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tvStockName.setText(item.m_name);
		// The change value is formatted to two decimals and shown at size 14, and the price text
		// takes the colour mStockChgStyle gives for that change.
		viewHolder.mTvPrice.setText(ReportBase.formatPrice(item.m_code, (float) item.m_xj));
		mStockChgStyle.setText(viewHolder.mTvZdf, JNumber.formatDouble(item.m_zdf, "0.00"), 14);
		viewHolder.mTvPrice.setTextColor(mStockChgStyle.getColor((float) item.m_zdf));
		// The displayed code is the code without its prefix plus a market suffix, for example
		// ".SZ" or ".HK"; codes that match none of the four checks get no suffix.
		String strCodeShow = StockUtil.getStockCodeNoPrefix(item.m_code);

		if(ReportBase.isSZ(item.m_code)){
			// For Shenzhen and Shanghai codes, when ReportBase.isNotInChina() is true, the price
			// and change just set are overwritten with "--", while the price keeps its colour.
			if(ReportBase.isNotInChina()){
				viewHolder.mTvPrice.setText("--");//股票价格
				viewHolder.mTvZdf.setText("--");//涨跌幅
			}
			strCodeShow += ".SZ";
		}else if(ReportBase.isSH(item.m_code)){
			if(ReportBase.isNotInChina()){
				viewHolder.mTvPrice.setText("--");//股票价格
				viewHolder.mTvZdf.setText("--");//涨跌幅
			}
			strCodeShow += ".SH";
		}else if(ReportBase.isHK(item.m_code)){
			strCodeShow += ".HK";
		}else if(ReportBase.isUS(item.m_code)){
			strCodeShow += ".US";
		}
		viewHolder.tvStockCode.setText(strCodeShow);
		changeSkin(viewHolder);
		return convertView;
	}

	private void changeSkin(ViewHolder viewHolder) {
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(viewHolder.rl_content, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(viewHolder.tvStockName, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(viewHolder.tvStockCode, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor(viewHolder.divider, BaseConfig.IS_NIGHT_SKIN);
	}

	/**
	 * Changes only the row count; the caller must call notifyDataSetChanged, and the count must
	 * fit the current data.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	private static class ViewHolder{
		TextView tvStockName;
		TextView tvStockCode;
		TextView mTvPrice;
		TextView mTvZdf;
		TextView divider;
		RelativeLayout rl_content;
	}
}
