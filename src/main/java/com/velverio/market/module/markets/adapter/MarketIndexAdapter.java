/*
 * Shows at most three index entries, each with a name, a price coloured by the sign of its change,
 * the change itself and the change ratio. A tap opens the stock detail screen positioned on that
 * entry. Both the constructor and updateData pass the vector through reviseIndex, which pads a
 * non-empty vector with blank StockInList entries up to three. getView draws entries whose name is
 * "" as empty rows that cannot be clicked.
 */
package com.velverio.market.module.markets.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.service.reportService.stockdata.StockInList;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.logic.StockChgStyle;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

public class MarketIndexAdapter extends BaseAdapter{
	private Context context;
	private StockChgStyle style;
	/**
	 * The caller's vector, padded in place by reviseIndex rather than copied.
	 */
	private Vector<StockInList> m_index;
	private LayoutInflater inflater;
	
	class ViewHolder{		
		private TextView mTvIndexName;
		private TextView mTvIndexValue;
		private TextView mTvIndexZD;
		private TextView mTvIndexZDF;
	}
	
	public MarketIndexAdapter(Context context){
		// An empty vector is not padded, so the list shows no rows until updateData supplies
		// entries.
		this(context,new Vector<StockInList>());
	}
	
	@SuppressLint("InflateParams")
	public MarketIndexAdapter(Context context,
			Vector<StockInList> m_index) {
		this.context = context;
		this.m_index = reviseIndex(m_index);
		style = new StockChgStyle(context);		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
	}
	
	public void updateData(Vector<StockInList> m_index){
		this.m_index = reviseIndex(m_index);
		style = new StockChgStyle(context);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns the smaller of the size and three. Ten entries still show three rows.
		return m_index.size()<3?m_index.size():3;
	}

	@Override
	public StockInList getItem(int position) {
		return m_index.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "TitleViewHolder" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {	
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.market_item_index, parent,false);
			holder.mTvIndexName = (TextView) convertView.findViewById(R.id.tv_index_name);
			holder.mTvIndexValue = (TextView) convertView.findViewById(R.id.tv_index_value);
			holder.mTvIndexZD = (TextView) convertView.findViewById(R.id.tv_index_zd);
			holder.mTvIndexZDF = (TextView) convertView.findViewById(R.id.tv_index_zdf);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final StockInList item = m_index.get(position);
		// A name equal to "" takes the else branch, which blanks every text and drops the listener
		// so a recycled row shows nothing stale.
		if(!"".equals(item.m_name)){
			holder.mTvIndexName.setText(item.m_name);
			// The sign of m_chg chooses the colour method for the price: for example, a change of
			// -0.5 goes through setTextDown, and exactly 0 goes through setTextNormal.
			if (item.m_chg>0){
				style.setTextUp(holder.mTvIndexValue, new DecimalFormat("0.00").format(item.m_price));
			}else if (item.m_chg<0){
				style.setTextDown(holder.mTvIndexValue, new DecimalFormat("0.00").format(item.m_price));
			}else {
				style.setTextNormal(holder.mTvIndexValue, new DecimalFormat("0.00").format(item.m_price));
			}
			style.setTextS(holder.mTvIndexZD, new DecimalFormat("0.00").format(item.m_chg));
			style.setTextP(holder.mTvIndexZDF, new DecimalFormat("0.00").format(item.m_chgRatio));

			convertView.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					//跳到详情页面
					ArrayList<ItemBaseInfo> listItemBase = new ArrayList<ItemBaseInfo>();	
					// Builds the detail list from every entry in m_index, including padding blanks
					// and entries past the third, and passes the tapped position as the index into
					// that list.
					for(int i=0;i<m_index.size();i++){
						StockInList simpleItem
								= m_index.get(i);
						ItemBaseInfo baseItem = new ItemBaseInfo(simpleItem.m_code, simpleItem.m_name, simpleItem.m_type, simpleItem.m_chgRatio);
						listItemBase.add(baseItem);
					}
					MarketActivityStartUtils.startStockDetailActivity(
							context, position, listItemBase);
				}
			});
		}else{
			holder.mTvIndexName.setText("");
			holder.mTvIndexValue.setText("");
			holder.mTvIndexZD.setText("");
			holder.mTvIndexZDF.setText("");
			convertView.setOnClickListener(null);
		}
		return convertView;
	}
	
	/**
	 * Pads in place and returns the same vector. Size 1 gains two blanks, size 2 gains one, and
	 * sizes of 0 or of 3 and more are unchanged.
	 */
	public Vector<StockInList> reviseIndex(Vector<StockInList> m_index){
		if(m_index.size()>0){
			for(int i = m_index.size();i<3;i++){
				StockInList item = new StockInList();
				m_index.add(item);
			}
		}
		return m_index;
	}

}
