/*
 * Backs the stock ranking list in StockRankActivity, turning a ResponseBlockSortInfo of rows and
 * column descriptors into list rows with a sortable header. updateData pads the adapter's own
 * lists to the total the response reports, then writes each page of results into its slots
 * starting at firstNumber, so rows not yet loaded stay as placeholders. getView binds each slot:
 * position 0 also carries the sort arrows, whose state lives in mAsc and is changed only through
 * updateAsc. A tap on a row flashes an overlay and opens the stock detail screen, passing up to
 * fifteen loaded neighbours on each side. Each newly inflated row hands its two horizontal scroll
 * views to the host callback.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.base.CommonRow;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.stockdata.ColDescript;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.listener.OnChangeUpDownListener;
import com.velverio.market.module.markets.activity.StockRankActivity;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.newstock.view.MyCHScrollView5;

import java.util.ArrayList;
import java.util.Vector;

public class StockRankAdapter extends BaseAdapter {
	/**
	 * Held as the concrete activity because it is passed straight to
	 * MarketActivityStartUtils.startStockDetailActivity when a row is tapped.
	 */
	private StockRankActivity context;
	/**
	 * The adapter's own row and column lists; getCount, getView and the click handlers all read
	 * from it, and updateData resizes it in place.
	 */
	private ResponseBlockSortInfo data;
	private LayoutInflater inflater;
	/**
	 * Sort total that the padded lists were last sized for; 0 until the first updateData, so the
	 * first call always rebuilds the lists.
	 */
	private int total = 0;

	/**
	 * Sort state for the six sortable header titles, index i driving title i + 2: 0 shows a down
	 * arrow, 1 an up arrow, and -1 no arrow, because -1 % 2 is -1 in Java. All start at 0, so
	 * every title shows a down arrow until updateAsc is called.
	 */
	private int[] mAsc = new int[6];
	private OnChangeUpDownListener onChangeUpDownListener;
	/**
	 * Skin flag used for the ChangeSkinUtils calls in getView; read at construction and refreshed
	 * only in updateData.
	 */
	private boolean skinChangeType =  MarketConfig.IS_NIGHT_SKIN;

	public returnCallback returnCallback;

	private StockChgStyle style;
	/**
	 * Host hooks: retunAddViews receives each row's title and content scroll views as the row is
	 * first inflated.
	 */
	public interface returnCallback
	{
		void retunAddViews(MyCHScrollView5 headView);
		void itemOnClick(View view, int position, View v);
	}

	/**
	 * Compared with "mkt_hs" when a row is inflated, to decide which columns the row keeps.
	 */
	private String mMarketType;

	/**
	 * Reads the night-skin choice from the stored user preferences each time, unlike
	 * skinChangeType, which keeps the value from MarketConfig.
	 */
	public boolean getSkinChangeType(){
		return JYB_User.getInstance(context).getBoolean("is_night_skin",false);
	}

	public StockRankAdapter(StockRankActivity context, ResponseBlockSortInfo data, String marketType) {
		this.context = context;
		this.data = data;
		this.mMarketType = marketType;
		style = new StockChgStyle(context);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Makes pos the only sorted column with the given order and sets the other five to -1. A pos
	 * outside 0..5 leaves mAsc unchanged. Example: updateAsc(1, 2) gives {-1, -1, 1, -1, -1, -1},
	 * so only title 4 shows an up arrow.
	 */
	public void updateAsc(int order, int pos) {
		if (pos > -1 && pos < mAsc.length) {
			for (int i = 0; i < mAsc.length; i++) {
				if (i == pos) {
					mAsc[i] = order;
				} else {
					mAsc[i] = -1;
				}
			}
		}
	}

	public ResponseBlockSortInfo getData() {
		return data;
	}

	/**
	 * Swaps the backing response without padding or merging and without notifyDataSetChanged; the
	 * caller must refresh the list.
	 */
	public void updateData(ResponseBlockSortInfo data) {
		this.data = data;
	}
	
	/**
	 * Merges one page of results into the padded lists. firstNumber is the slot that info's first
	 * row belongs in. Integer.valueOf throws NumberFormatException if m_total is not a whole
	 * number.
	 */
	public void updateData(Context contexts,ResponseBlockSortInfo info, int firstNumber){
		skinChangeType = MarketConfig.IS_NIGHT_SKIN;

		//数据初始化
		if (TextUtils.isEmpty(info.m_total)) {
			// With no total in the response, 9999 placeholder slots are created.
			info.m_total = "9999";
		}
		if (total != Integer.valueOf(info.m_total)) { // 应由应答包中拿到排序总数,不同排序总数不同
			// A new total throws away every loaded row and refills both lists with blank units, so
			// each list has exactly total entries before the page is written in.
			data.m_rows.clear();
			data.m_colsDrscript.clear();
			total = Integer.valueOf(info.m_total);

			for (int i = 0 ; i < total; i++) {
				CommonRankRowUnit rowUnit = new CommonRankRowUnit();
				ColDescript colUnit = new ColDescript();
				data.m_rows.add(rowUnit);
				data.m_colsDrscript.add(colUnit);
			}
		}

		// Iterating a copy keeps the loop valid even if info and data share the same lists.
		Vector<ColDescript> subColDescript = new Vector<ColDescript>();
		subColDescript.addAll(info.m_colsDrscript);
		int index = 0;
		for (ColDescript colUnit : subColDescript) {

			int p_itemNumber = firstNumber + index;
			// Remove then add at the same index replaces the slot and keeps the list size at
			// total. Example: total 50, firstNumber 20, ten columns: slots 20 to 29 are replaced.
			// Once a slot reaches total, index stops advancing, so every later entry is dropped as
			// well.
			if (p_itemNumber < total ) {
				data.m_colsDrscript.remove(p_itemNumber);
				data.m_colsDrscript.add(p_itemNumber, colUnit);
				index ++;
			}
		}
		
		Vector<CommonRow> subRows = new Vector<CommonRow>();
		subRows.addAll(info.m_rows);
		index = 0;
		// Rows are placed with the same firstNumber + index rule as the columns above.
		for (CommonRow rowUnit :subRows) {

			int p_itemNumber = firstNumber + index;
			if (p_itemNumber < total ) {
				data.m_rows.remove(p_itemNumber);
				data.m_rows.add(p_itemNumber, rowUnit);
				index ++;
			}
		}
		// Rebuilt from the caller's context so change colours follow the current skin before the
		// list redraws.
		style= new StockChgStyle(contexts);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Counts the padded slots, not only the loaded rows, so the list is as long as the sort
		// total.
		return data.m_rows.size();
	}

	@Override
	public Object getItem(int position) {
		return data.m_rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Only a new row looks up its views, hides columns for the market type and registers its
		// scroll views. Recycled rows keep all of that through the ViewHolder tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.market_item_stock_rank, null);
			holder.mTvStockName = (TextView) convertView
					.findViewById(R.id.tv_stock_name);
			holder.mTvStockCode = (TextView) convertView
					.findViewById(R.id.tv_stock_code);
			holder.mTvPrice = (TextView) convertView
					.findViewById(R.id.tv_title_xian_jia);
			holder.mTvZDF = (TextView) convertView
					.findViewById(R.id.tv_title_zhang_die);
			holder.mRlTitle = (RelativeLayout) convertView
					.findViewById(R.id.rl_title);
			holder.mTvAPZDF = (TextView) convertView
					.findViewById(R.id.tv_title_an_pan_zhang_fu);
			holder.mTvSRZDF = (TextView) convertView
					.findViewById(R.id.tv_title_shou_ri_zhang_fu);
			holder.mTvSSR = (TextView) convertView
					.findViewById(R.id.tv_title_shang_shi_ri);
			holder.mTvSYL = (TextView) convertView
					.findViewById(R.id.tv_title_shi_ying_lv);
			holder.mTvTitle1 = (TextView) convertView
					.findViewById(R.id.tv_title_1);
			holder.mTvTitle2 = (TextView) convertView
					.findViewById(R.id.tv_title_2);
			holder.mTvTitle3 = (TextView) convertView
					.findViewById(R.id.tv_title_3);
			holder.mTvTitle4 = (TextView) convertView
					.findViewById(R.id.tv_title_4);
			holder.mTvTitle5 = (TextView) convertView
					.findViewById(R.id.tv_title_5);
			holder.mTvTitle6 = (TextView) convertView
					.findViewById(R.id.tv_title_6);
			holder.mTvTitle7 = (TextView) convertView
					.findViewById(R.id.tv_title_7);
			holder.mIvMarketIcon = (ImageView) convertView
					.findViewById(R.id.iv_market_icon);
			holder.mRlContent = (RelativeLayout) convertView
					.findViewById(R.id.rl_content);
			holder.footerContent=(LinearLayout) convertView.findViewById(R.id.rank_footer_content);
			
			holder.ll_scrollviewcontent = (LinearLayout)convertView.findViewById(R.id.ll_scrollviewcontent);
			holder.stock_delayed = (ImageView) convertView.findViewById(R.id.stock_delayed_image);

			holder.mTitleScrollView = (MyCHScrollView5)convertView.findViewById(R.id.title_scrollview);
			holder.mContentScrollView = (MyCHScrollView5)convertView.findViewById(R.id.content_scrollview);

			holder.ll_anpanzhangfu = (LinearLayout)convertView.findViewById(R.id.ll_anpanzhangfu);
			holder.ll_shourizhangfu = (LinearLayout)convertView.findViewById(R.id.ll_shourizhangfu);
			holder.ll_shangshiri = (LinearLayout)convertView.findViewById(R.id.ll_shangshiri);
			holder.ll_xianjia = (LinearLayout)convertView.findViewById(R.id.ll_xianjia);
			holder.ll_zhangdie = (LinearLayout)convertView.findViewById(R.id.ll_zhangdie);
			holder.ll_shiyinglv = (LinearLayout)convertView.findViewById(R.id.ll_shiyinglv);

			holder.ll_content_anpanzhangfu = (LinearLayout)convertView.findViewById(R.id.ll_content_anpanzhangfu);
			holder.ll_content_shourizhangfu = (LinearLayout)convertView.findViewById(R.id.ll_content_shourizhangfu);
			holder.ll_content_shangshiri = (LinearLayout)convertView.findViewById(R.id.ll_content_shangshiri);
			holder.ll_content_xianjia = (LinearLayout)convertView.findViewById(R.id.ll_content_xianjia);
			holder.ll_content_zhangdie = (LinearLayout)convertView.findViewById(R.id.ll_content_zhangdie);
			holder.ll_content_shiyinglv = (LinearLayout)convertView.findViewById(R.id.ll_content_shiyinglv);

			holder.ll_background_flashing = (LinearLayout)convertView.findViewById(R.id.ll_background_flashing);

			// Rows for the "mkt_hs" market keep only name, price and change, in both the header
			// and the content part.
			if (mMarketType.equals("mkt_hs")) {

				holder.ll_anpanzhangfu.setVisibility(View.GONE);
				holder.ll_shourizhangfu.setVisibility(View.GONE);
				holder.ll_shangshiri.setVisibility(View.GONE);
				holder.ll_shiyinglv.setVisibility(View.GONE);

				holder.ll_content_anpanzhangfu.setVisibility(View.GONE);
				holder.ll_content_shourizhangfu.setVisibility(View.GONE);
				holder.ll_content_shangshiri.setVisibility(View.GONE);
				holder.ll_content_shiyinglv.setVisibility(View.GONE);

			}

			// Called only on inflation, so each scroll view is handed to the host once, not on
			// every bind.
			if (returnCallback != null)
			{
				returnCallback.retunAddViews(holder.mTitleScrollView);
				returnCallback.retunAddViews(holder.mContentScrollView);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Hides any overlay left visible on a recycled row by an earlier tap flash.
		holder.ll_background_flashing.setVisibility(View.GONE);
		if (MarketConfig.IS_NIGHT_SKIN){//黑色皮肤
			holder.ll_background_flashing.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_click_color));
		}else{
			holder.ll_background_flashing.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_color_eee));
		}
		//获取横线
		View stock_ranck_divider1 = convertView.findViewById(R.id.stock_ranck_divider1);
		View stock_ranck_divider2 = convertView.findViewById(R.id.stock_ranck_divider2);
		View stock_ranck_divider3 = convertView.findViewById(R.id.stock_ranck_divider3);
		//黑白皮肤
		ChangeSkinUtils.getInstance(context).setBaseBarColor(holder.mRlTitle,skinChangeType);
		ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTitle1,skinChangeType);
		ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTitle2,skinChangeType);
		ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTitle3,skinChangeType);
		ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTitle4,skinChangeType);
		ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTitle5,skinChangeType);
		ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTitle6,skinChangeType);
		ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTitle7,skinChangeType);
		ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvStockCode,skinChangeType);
		ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(holder.mRlContent,skinChangeType);
		ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvStockName,skinChangeType);
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(stock_ranck_divider1,skinChangeType);
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(stock_ranck_divider2,skinChangeType);
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(stock_ranck_divider3,skinChangeType);
		// Rows of any other CommonRow type get only the skin styling above, without text or click
		// handlers.
		if (data.m_rows.get(position) instanceof CommonRankRowUnit) {
			 final CommonRankRowUnit stockInfo = (CommonRankRowUnit) data.m_rows.get(position);

		//添加排序头
			if (position == 0)  // 排序title栏
			 {
					// Lines the header's scroll position up with the content scroll view, so the
					// column titles sit over their values.
					int scrollx = holder.mContentScrollView.getScrollX();

					holder.mTitleScrollView.scrollTo(scrollx,0);
				 	// The header arrows are drawn only when a third column descriptor exists. That
				 	// column's m_sort of 1 selects the sortable header; any other value greys out
				 	// title 3.
				 	if (data.m_colsDrscript.size() >= 3) {
						if (data.m_colsDrscript.get(2).m_sort == 1) {
							if (mAsc[0] % 2 == 0) {
								holder.mTvTitle2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
								holder.mTvTitle2.setTextColor(0xff3399ff);
							} else if (mAsc[0] % 2 == 1) {
								holder.mTvTitle2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
								holder.mTvTitle2.setTextColor(0xff3399ff);
							} else {
								holder.mTvTitle2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							}

							if (mAsc[1] % 2 == 0) {
								holder.mTvTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
								holder.mTvTitle3.setTextColor(0xff3399ff);
							} else if (mAsc[1] % 2 == 1) {
								holder.mTvTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
								holder.mTvTitle3.setTextColor(0xff3399ff);
							} else {
								holder.mTvTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							}

							if (mAsc[2] % 2 == 0) {
								holder.mTvTitle4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
								holder.mTvTitle4.setTextColor(0xff3399ff);
							} else if (mAsc[2] % 2 == 1) {
								holder.mTvTitle4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
								holder.mTvTitle4.setTextColor(0xff3399ff);
							} else {
								holder.mTvTitle4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							}

							if (mAsc[3] % 2 == 0) {
								holder.mTvTitle5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
								holder.mTvTitle5.setTextColor(0xff3399ff);
							} else if (mAsc[3] % 2 == 1) {
								holder.mTvTitle5.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
								holder.mTvTitle5.setTextColor(0xff3399ff);
							} else {
								holder.mTvTitle5.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							}

							if (mAsc[4] % 2 == 0) {
								holder.mTvTitle6.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
								holder.mTvTitle6.setTextColor(0xff3399ff);
							} else if (mAsc[4] % 2 == 1) {
								holder.mTvTitle6.setCompoundDrawablesWithIntrinsicBounds(0, 0,  R.drawable.base_icon_up_arrow, 0);
								holder.mTvTitle6.setTextColor(0xff3399ff);
							} else {
								holder.mTvTitle6.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							}

							if (mAsc[5] % 2 == 0) {
								holder.mTvTitle7.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
								holder.mTvTitle7.setTextColor(0xff3399ff);
							} else if (mAsc[5] % 2 == 1) {
								holder.mTvTitle7.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
								holder.mTvTitle7.setTextColor(0xff3399ff);
							} else {
								holder.mTvTitle7.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							}


							// A tap asks the listener for the opposite order: (mAsc[0] + 1) % 2
							// turns 0 into 1 and 1 into 0, and an unsorted -1 into 0.
							// setOnChangeUpDown must have been called first, because the listener
							// is used without a null check.
							holder.mTvTitle2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									onChangeUpDownListener.onUpDown((mAsc[0] + 1) % 2, 0);
								}
							});

							holder.mTvTitle3.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									onChangeUpDownListener.onUpDown((mAsc[1] + 1) % 2, 1);
								}
							});

							holder.mTvTitle4.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									onChangeUpDownListener.onUpDown((mAsc[2] + 1) % 2, 2);
								}
							});

							holder.mTvTitle5.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									onChangeUpDownListener.onUpDown((mAsc[3] + 1) % 2, 3);
								}
							});

							holder.mTvTitle6.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									onChangeUpDownListener.onUpDown((mAsc[4] + 1) % 2, 4);
								}
							});

							holder.mTvTitle7.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									onChangeUpDownListener.onUpDown((mAsc[5] + 1) % 2, 5);
								}
							});
						} else {
							holder.mTvTitle3.setTextColor(0xff333333);
							holder.mTvTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
							ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvTitle3,skinChangeType);
						}
					}
			} else {
				// Only position 0 shows the header block.
				holder.mRlTitle.setVisibility(View.GONE);
			}
			
				
			// An empty code marks a placeholder slot that has not been loaded yet. The row shows
			// dashes, clears the row click handlers and delayed marker, and returns early.
			if (stockInfo.m_code.length() == 0) {  //没有数据
				holder.mRlTitle.setVisibility(View.GONE);
				holder.mRlContent.setOnClickListener(null);
				holder.ll_scrollviewcontent.setOnClickListener(null);
				holder.stock_delayed.setVisibility(View.GONE);
				holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
				holder.mTvStockName.setText("--");
				holder.mTvStockCode.setText("--");
				holder.mTvZDF.setGravity(Gravity.RIGHT | Gravity.CENTER);
				holder.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
				holder.mTvZDF.setText("--");
				holder.mTvPrice.setText("--");

				holder.mIvMarketIcon.setVisibility(View.GONE);
				return convertView;
			}else{
				// Sets the name's text size from the name string before the text itself is set.
				StringHelper.setLabelTextSizeForCount(holder.mTvStockName,stockInfo.m_name);
				holder.mTvStockName.setText(stockInfo.m_name);
				//代码
				holder.mTvStockCode.setText(StockUtil.getStockCode(stockInfo.m_code));
				
				// When the third column's code is "ze", the change cell shows the m_cje value with
				// a unit, in the plain text colour, not the change percent.
				if (data.m_colsDrscript.size()>=3&&"ze".equals(data.m_colsDrscript.get(2).m_code)) {
					holder.mTvZDF.setBackgroundColor(Color.TRANSPARENT);
					holder.mTvZDF.setText(StockUtil.formatValueWithUnit(stockInfo.m_cje));
					ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvZDF,skinChangeType);
				}else{
					holder.mTvZDF.setGravity(Gravity.CENTER);

					//涨跌幅
					String rise = stockInfo.m_zdf > 0 ? ("+" + stockInfo.m_zdf + "%"): (""+ stockInfo.m_zdf + "%");
					holder.mTvZDF.setText(rise);
					// Float NaN and the infinities become "--". NaN is detected through its string
					// form.
					if (TextUtils.equals(stockInfo.m_zdf+"","NaN")) {
						holder.mTvZDF.setText("--");
					}


					if (stockInfo.m_zdf == Float.POSITIVE_INFINITY || stockInfo.m_zdf == Float.NEGATIVE_INFINITY) {
						holder.mTvZDF.setText("--");
					}
				}
				// Both price and change take the colour StockChgStyle picks for m_zdf, even when
				// the cell shows m_cje.
				holder.mTvZDF.setTextColor(style.getColor(stockInfo.m_zdf));
				holder.mTvPrice.setTextColor(style.getColor(stockInfo.m_zdf));


				// Eight or more characters, such as "+123.45%", drop the text to 13dip so it fits
				// the cell. Shorter text uses 16dip.
				if(holder.mTvZDF.getText().toString().length() >= 8){
					holder.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				}else{
					holder.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				}
				//现价
				holder.mTvPrice.setText(ReportBase.formatPrice(stockInfo.m_code, stockInfo.m_xj));
				// A zero price shows as "--", replacing whatever formatPrice returned.
				if (stockInfo.m_xj == 0) {
					holder.mTvPrice.setText("--");
				}

				//上市日
				String startDate = JDate.getBackslashedDate(stockInfo.m_ssr);
				if (TextUtils.isEmpty(startDate)) {
					holder.mTvSSR.setText("--");
				} else {
					holder.mTvSSR.setText(startDate);
				}
				ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvSSR,skinChangeType);

				//市盈率
				holder.mTvSYL.setText(stockInfo.m_syl + "");
				ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvSYL,skinChangeType);

				//暗盘涨跌幅

				String apzf = stockInfo.m_apzf+"";
				// A field whose string form is "--" is shown as is in grey. Any other value is
				// coloured by JNumber and gets "+" when JNumber.isPriceOverZero is true.
				if ("--".equals(apzf)) {
					holder.mTvAPZDF.setText(apzf);
					holder.mTvAPZDF.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
				}else {
					int color = JNumber.getColorByPrice(apzf, context);
					String colorPreFix = JNumber.isPriceOverZero(apzf) ? "+" : "";
					holder.mTvAPZDF.setText(colorPreFix+ apzf + "%");
					holder.mTvAPZDF.setTextColor(color);
				}
				String srzf = stockInfo.m_srzf+"";
				if ("--".equals(srzf)) {
					holder.mTvSRZDF.setText(srzf);
					holder.mTvSRZDF.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
				}else {
					int colorsrzf = JNumber.getColorByPrice(srzf, context);
					String colorPreFix = JNumber.isPriceOverZero(srzf) ? "+" : "";
					holder.mTvSRZDF.setText(colorPreFix+ srzf + "%");
					holder.mTvSRZDF.setTextColor(colorsrzf);
				}

				// The first character of the code is compared with the ReportBase market
				// constants. m_code is non-empty here because the empty case returned above.
				char marketType = stockInfo.m_code.charAt(0);
				if (ReportBase.TTK_MARKET_TYPE_SZ == marketType || ReportBase.TTK_MARKET_TYPE_SH == marketType) {
					// 不在国内时不显示沪深行情
					if(ReportBase.isNotInChina()){
						holder.mTvZDF.setText("--");
						holder.mTvPrice.setText("--");
					}
					holder.mIvMarketIcon.setVisibility(View.GONE);
				} else if (ReportBase.TTK_MARKET_TYPE_HK == marketType) {
					holder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_hk);
					holder.mIvMarketIcon.setVisibility(View.VISIBLE);
				} else if (ReportBase.TTK_MARKET_TYPE_US == marketType) {
					holder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_us);
					holder.mIvMarketIcon.setVisibility(View.VISIBLE);
				} else {
					holder.mIvMarketIcon.setVisibility(View.GONE);
				}

				holder.mIvMarketIcon.setVisibility(View.GONE);

				// 跳转详情
				holder.mRlContent.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ArrayList<ItemBaseInfo> stocks = new ArrayList<ItemBaseInfo>();
						CommonRankRowUnit stockItemInfo = null;
						int itemNumber = 0;
						// 路由跳转
						for (int i = 0; i < data.m_rows.size(); i++) {
							stockItemInfo = (CommonRankRowUnit) data.m_rows
									.get(i);
							if ("".equals(stockItemInfo.m_code)) {
								continue;
							}

							// itemNumber counts the loaded rows before position inside the window,
							// making it the index of the tapped stock in stocks. Example: position
							// 20 with every slot loaded adds rows 5 to 35 and counts rows 5 to 19,
							// so itemNumber is 15 and stocks.get(15) is row 20.
							if (((position - i) < 16) && ((position - i) > 0)) {
								itemNumber++;
							}

							// The window is fifteen rows on either side of the tapped row.
							// Placeholder rows are skipped, so the list can be shorter near
							// unloaded pages.
							if (java.lang.Math.abs((position - i)) < 16) {
								stocks.add(new ItemBaseInfo(
										stockItemInfo.m_code,
										stockItemInfo.m_name,
										stockItemInfo.m_type, stockItemInfo.m_zdf));
							}
						}
						MarketActivityStartUtils.startStockDetailActivity(context, itemNumber, stocks);
					}
				});
			}
			// The scrolling value area gets its own handler, because its clicks do not reach
			// mRlContent's listener.
			setViewOnclick(holder.ll_scrollviewcontent,position,holder.ll_background_flashing);
			// 延时行情标记
			if(!TextUtils.isEmpty(stockInfo.m_pt)){
				if (stockInfo.m_pt.equals("0")) {
					holder.stock_delayed.setVisibility(View.VISIBLE);
				} else {
					holder.stock_delayed.setVisibility(View.GONE);
				}
					
			}else{
				holder.stock_delayed.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * 设置显示的每行的点击
	 * @param myCHScrollView5
	 * @param position
	 * @param flashingView
	 */
	private void setViewOnclick(LinearLayout myCHScrollView5, final int position,final View flashingView) {
		myCHScrollView5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Linear fade from 0.8 to 0 opacity over 100 ms, played once. fillAfter keeps it
				// at 0 until the end listener clears it.
				AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 0.0f);
				alphaAnimation.setDuration(100);
				alphaAnimation.setInterpolator(new LinearInterpolator());
				alphaAnimation.setRepeatCount(0);
				alphaAnimation.setFillAfter(true);
				alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Clearing the animation and hiding the overlay leaves it ready for the
						// next tap and for recycling.
						flashingView.clearAnimation();
						flashingView.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});

				// The overlay must be visible before the animation starts, or the fade would not
				// be seen.
				flashingView.setVisibility(View.VISIBLE);
				flashingView.startAnimation(alphaAnimation);

				ArrayList<ItemBaseInfo> stocks = new ArrayList<ItemBaseInfo>();
				CommonRankRowUnit stockItemInfo = null;
				int itemNumber = 0;
				// 路由跳转
				for (int i = 0; i < data.m_rows.size(); i++) {
					stockItemInfo = (CommonRankRowUnit) data.m_rows
							.get(i);
					if ("".equals(stockItemInfo.m_code)) {
						continue;
					}

					if (((position - i) < 16) && ((position - i) > 0)) {
						itemNumber++;
					}

					if (java.lang.Math.abs((position - i)) < 16) {
						stocks.add(new ItemBaseInfo(
								stockItemInfo.m_code,
								stockItemInfo.m_name,
								stockItemInfo.m_type, stockItemInfo.m_zdf));
					}
				}
				MarketActivityStartUtils.startStockDetailActivity(context, itemNumber, stocks);
			}
		});
	}

	/**
	 * Receives header sort taps as (new order, column index 0 to 5). It must be set before
	 * position 0 is tapped.
	 */
	public void setOnChangeUpDown(
			OnChangeUpDownListener onChangeUpDownListener) {
		this.onChangeUpDownListener = onChangeUpDownListener;
	}

	public void setreturnCallback(returnCallback returnCallback) {
		this.returnCallback = returnCallback;
	}

	/**
	 * Caches each row's views on its tag so recycled rows skip the lookups. The ll_ fields are the
	 * column containers in the header and content parts that "mkt_hs" rows hide.
	 */
	class ViewHolder {
		TextView mTvStockName;
		TextView mTvStockCode;
		LinearLayout ll_anpanzhangfu;
		LinearLayout ll_shourizhangfu;
		LinearLayout ll_shangshiri;
		TextView mTvPrice;
		LinearLayout ll_xianjia;
		TextView mTvZDF;
		LinearLayout ll_zhangdie;
		LinearLayout ll_shiyinglv;
		RelativeLayout mRlTitle;
		TextView mTvAPZDF;
		TextView mTvSRZDF;
		TextView mTvSSR;
		TextView mTvSYL;
		TextView mTvTitle1;
		TextView mTvTitle2;
		TextView mTvTitle3;
		TextView mTvTitle4;
		TextView mTvTitle5;
		TextView mTvTitle6;
		TextView mTvTitle7;
		ImageView mIvMarketIcon;
		RelativeLayout mRlContent;
		LinearLayout footerContent;
		LinearLayout ll_scrollviewcontent;
		ImageView stock_delayed;

		MyCHScrollView5 mTitleScrollView;
		MyCHScrollView5 mContentScrollView;

		LinearLayout ll_content_anpanzhangfu;
		LinearLayout ll_content_shourizhangfu;
		LinearLayout ll_content_shangshiri;
		LinearLayout ll_content_xianjia;
		LinearLayout ll_content_zhangdie;
		LinearLayout ll_content_shiyinglv;
		LinearLayout ll_background_flashing;
	}
}
