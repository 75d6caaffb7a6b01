/*
 * Lists news items, each with its source, time, view count, an optional image and up to two
 * related stocks shown by name and code. getView reuses rows through a ViewHolder1 stored in the
 * view's tag, then fills that holder from the NewsInList at the position. The viewHolder and
 * mStocks fields are shared, so each getView call sets them and then works on them, and changeSkin
 * works on whichever holder was set last. Tapping a stock name or code opens its stock detail
 * page.
 */
package com.velverio.market.module.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.service.newsService.impl.StocksBean;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.news.logic.NewsUtils;

import java.util.List;
import java.util.Vector;

public class MyStockNewsAdapter extends BaseAdapter{
	public static final int HAVE_IMAG = 0;
	public static final int NO_IMAG = 1;


	/**
	 * Caches the row's views so that a recycled row needs no findViewById calls.
	 */
	class ViewHolder1 {
		ImageView mIvImg;
		ImageView iv_news_eye;
		TextView mTvTitle;
		TextView mTvTime;
		TextView mTvNum;
		TextView mTvFrom;
		TextView divider_line;
		RelativeLayout news_list_item;//赋色的控件
		//股票名称号码
		TextView mStock_name1;
		TextView mStock_name2;
		TextView mStock_number_1;
		TextView mStock_number_2;
		LinearLayout stock_name;
	}
	private Context context;
	/**
	 * Holds the holder of the row being bound; changeSkin reads it, so it is only valid during a
	 * getView call.
	 */
	private ViewHolder1 viewHolder;
	private LayoutInflater inflater;
	private Vector<NewsInList> mDatas;
	private List<StocksBean> mStocks;

	/**
	 * The inflater is taken from the system service once and reused for every new row.
	 */
	public MyStockNewsAdapter(Context context, Vector<NewsInList> datas) {
		this.context = context;

		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mDatas = datas;

	}

	/**
	 * Replaces the data and redraws right away; a null list shows zero rows.
	 */
	public void setDatas(Vector<NewsInList> list) {
		this.mDatas = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// With data present, an out-of-range position goes straight to Vector.get.
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// A new row is inflated with parent but not attached, and its holder is stored in the tag.
		// A recycled row gets its holder back from the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.news_list_optional_item, parent,
					false);
			viewHolder = new ViewHolder1();
			view.setTag(viewHolder);
			
			viewHolder.mIvImg = (ImageView) view.findViewById(R.id.iv_news);
			viewHolder.mTvTitle = (TextView) view
					.findViewById(R.id.tv_news_title);

			viewHolder.mTvTime = (TextView) view
					.findViewById(R.id.tv_news_time);
			viewHolder.mTvNum = (TextView) view.findViewById(R.id.tv_news_num);
			viewHolder.mTvFrom = (TextView) view
					.findViewById(R.id.tv_news_from);
			viewHolder.mStock_number_1 = (TextView) view.findViewById(R.id.stock_name_number_1);
			viewHolder.mStock_number_2 = (TextView) view.findViewById(R.id.stock_name_number_2);
			viewHolder.news_list_item = (RelativeLayout) view.findViewById(R.id.news_list_item);
			viewHolder.divider_line = (TextView) view.findViewById(R.id.divider_line);
			viewHolder.iv_news_eye = (ImageView) view.findViewById(R.id.iv_news_eye);
			viewHolder.mStock_name1 = (TextView) view.findViewById(R.id.stock_name1);
			viewHolder.mStock_name2 = (TextView) view.findViewById(R.id.stock_name2);
			viewHolder.stock_name = (LinearLayout) view.findViewById(R.id.stock_name);
		} else {
			viewHolder = (ViewHolder1) view.getTag();
		}
		NewsInList curEntity = (NewsInList) getItem(position);

		//----------------------------设置股票名称相关操作 start--------------------------------
		
		mStocks = curEntity.stocks;
		// With one stock, only the first name and code pair is shown, and the second pair is
		// hidden.
		if(mStocks.size()==1){
			viewHolder.stock_name.setVisibility(View.VISIBLE);
			// The code is first passed through StockUtil.getStockCode and then formatted with the
			// stock_number string resource.
			String stockCode = context.getString(R.string.stock_number,getStockCodeNumber(mStocks.get(0).code));
			viewHolder.mStock_name1.setText(mStocks.get(0).name);
			viewHolder.mStock_number_1.setText(stockCode);
			viewHolder.mStock_name1.setVisibility(View.VISIBLE);
			viewHolder.mStock_number_1.setVisibility(View.VISIBLE);
			viewHolder.mStock_name2.setVisibility(View.GONE);
			viewHolder.mStock_number_2.setVisibility(View.GONE);
		}else if(mStocks.size() > 1){
			// With two or more stocks, only the first two are shown; any others are ignored.
			viewHolder.stock_name.setVisibility(View.VISIBLE);
			String stockCode1 = context.getString(R.string.stock_number,getStockCodeNumber(mStocks.get(0).code));
			String stockCode2 = context.getString(R.string.stock_number,getStockCodeNumber(mStocks.get(1).code));
			viewHolder.mStock_number_1.setText(stockCode1);
			viewHolder.mStock_number_2.setText(stockCode2);
			viewHolder.mStock_name1.setText(mStocks.get(0).name);
			viewHolder.mStock_name2.setText(mStocks.get(1).name);
			viewHolder.mStock_name1.setVisibility(View.VISIBLE);
			viewHolder.mStock_number_1.setVisibility(View.VISIBLE);
			viewHolder.mStock_name2.setVisibility(View.VISIBLE);
			viewHolder.mStock_number_2.setVisibility(View.VISIBLE);
			
			// The second pair's listener is set only in this branch, for the stock at index 1; the
			// first pair's listener is set further down for any non-empty list.
			MyOnClickListener listener2 = new MyOnClickListener(mStocks.get(1).name, mStocks.get(1).code) {
				
				@Override
				public void onClick(View v) {
					MarketActivityStartUtils.startStockDetailActivity(context,name,code,"A");
				}
			};
			viewHolder.mStock_name2.setOnClickListener(listener2);
			viewHolder.mStock_number_2.setOnClickListener(listener2);
		}else{
			// With no stocks, the whole stock area and every name and code view are hidden.
			viewHolder.stock_name.setVisibility(View.GONE);
			viewHolder.mStock_name1.setVisibility(View.GONE);
			viewHolder.mStock_name2.setVisibility(View.GONE);
			viewHolder.mStock_number_1.setVisibility(View.GONE);
			viewHolder.mStock_number_2.setVisibility(View.GONE);
		}
		//----------------------------设置股票名称相关操作 end--------------------------------

		if (curEntity == null) {
			return view;
		}
		viewHolder.mTvTitle.setText(curEntity.m_title);
		viewHolder.mTvFrom.setText(curEntity.m_source);
		String timeText = JDate.setTime(curEntity.m_time);
		viewHolder.mTvTime.setText(timeText);
		viewHolder.mTvNum.setText(NewsUtils.readTimes(curEntity.m_views));
		
		// Both the name and the code of the first stock open the same detail page.
		if(!mStocks.isEmpty()){
			MyOnClickListener listener1 = new MyOnClickListener(mStocks.get(0).name, mStocks.get(0).code) {
				
				@Override
				public void onClick(View v) {
					// The name and code come from fields set in the constructor, so each row's
					// listener keeps its own stock.
					MarketActivityStartUtils.startStockDetailActivity(context,name,code,"A");
				}
			};
			viewHolder.mStock_name1.setOnClickListener(listener1);
			viewHolder.mStock_number_1.setOnClickListener(listener1);
		}
		
		
		// 有图才显示图片
		if (TextUtils.isEmpty(curEntity.m_img)) {
			viewHolder.mIvImg.setVisibility(View.GONE);
		}else{
			viewHolder.mIvImg.setVisibility(View.VISIBLE);
		}
		// The loader is called even when the image is hidden, with the same m_img value.
		ImageLoaderUtil.displayImage(context, curEntity.m_img, viewHolder.mIvImg);
		// Runs after the holder is filled, so the colours apply to the row just bound.
		changeSkin();
		return view;
	}
	/**
	 * 换肤
	 */
	private void changeSkin(){
		// Every colour choice follows BaseConfig.IS_NIGHT_SKIN as it is when the row is drawn.
		ChangeSkinUtils.getInstance().setBase333Color(viewHolder.mTvTitle,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(viewHolder.news_list_item,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(viewHolder.mTvNum,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(viewHolder.mTvTime,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor(viewHolder.divider_line,BaseConfig.IS_NIGHT_SKIN);
		if(BaseConfig.IS_NIGHT_SKIN){
			viewHolder.iv_news_eye.setImageResource(R.drawable.subject_eyes_night_img);
		}else{
			viewHolder.iv_news_eye.setImageResource(R.drawable.subject_eye_selector);
		}
	}

	/**获取股票代码*/
	private String getStockCodeNumber(String code){
		// Passes the raw code through StockUtil.getStockCode before it goes into the stock_number
		// format string.
		return StockUtil.getStockCode(code);
	}
	
	
	/**
	 * Carries a stock name and code into the click handler; its own onClick does nothing, so each
	 * use overrides it.
	 */
	class MyOnClickListener implements View.OnClickListener{
		public String name;
		public String code;
		
		public MyOnClickListener(String name,String code){
			this.name = name;
			this.code = code;
		}
		@Override
		public void onClick(View v) {
			
		}
	}
}
