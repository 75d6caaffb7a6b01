/*
 * Feeds a list whose rows each pair an a and an h quote: a name, the H code, both prices and
 * change ratios, and the bj value, with a header row above the first item. updateData splices each
 * page of server rows into fixed-length lists sized by the reported total, so getCount stays at
 * that total whatever has loaded so far. getView reuses inflated views through a ViewHolder and
 * draws rows with an empty H code as dashes. The header's fourth column can request the opposite
 * sort order through OnChangeUpDownListener. Clicking a row opens the stock detail screen with the
 * nearby loaded rows.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.base.CommonRow;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.stockdata.ColDescript;
import com.evdevan.comm.service.reportService.stockdata.HGTRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.listener.OnChangeUpDownListener;
import com.velverio.market.module.markets.logic.StockChgStyle;

import java.text.DecimalFormat;
import java.util.Vector;

/**
 * ah股列表adater
 */
public class TargetPoolStockAhAdapter extends BaseAdapter {
	/**
	 * Backing response; updateData rewrites its m_rows and m_colsDrscript in place, and getView
	 * reads both.
	 */
	private ResponseBlockSortInfo data;
	private LayoutInflater inflater;
	private Context context;
	private StockChgStyle style;
	/**
	 * Row count last applied by updateData; it starts at 0, so the first update with a nonzero
	 * total always rebuilds the placeholder lists.
	 */
	private int total;
	/**
	 * Optional sort-toggle callback set through setOnChangeUpDown; the header click checks it for
	 * null before calling it.
	 */
	private OnChangeUpDownListener onChangeUpDownListener;

	public TargetPoolStockAhAdapter(Context context, ResponseBlockSortInfo data) {

		this.context = context;
		this.data = data;
		style = new StockChgStyle(context);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Places one page into the fixed-length lists; start is the list index where the page's first
	 * row and first column descriptor go.
	 */
	public void updateData(Context context, ResponseBlockSortInfo data, int start) {

		// A missing or empty total is replaced by a fixed default, which is written back into the
		// incoming response.
		if (data.m_total == null || data.m_total.equals("")) {
			data.m_total = "87";
		}

		// Only a changed total rebuilds the lists, giving every slot a fresh row and descriptor so
		// getCount equals total; with an unchanged total, earlier pages stay in place and pages
		// accumulate.
		if (this.total != Integer.valueOf(data.m_total)) {
			this.data.m_rows.clear();
			this.data.m_colsDrscript.clear();
			this.total = Integer.valueOf(data.m_total);
			for (int i = 0; i < this.total; i++) {
				HGTRankRowUnit item = new HGTRankRowUnit();
				ColDescript col = new ColDescript();
				this.data.m_rows.add(item);
				this.data.m_colsDrscript.add(col);
			}
		}

		Vector<ColDescript> cols = new Vector<ColDescript>();
		int i = 0;
		cols.addAll(data.m_colsDrscript);
		// Each incoming descriptor replaces the slot at i + start through remove then add, so the
		// list length never changes; entries that would land at or past total are dropped.
		// Example: total 100, start 90 and 20 entries fill slots 90 to 99 and ignore the last 10.
		for (ColDescript colDescript : cols) {
			if (i + start < this.total) {
				this.data.m_colsDrscript.remove(i + start);
				this.data.m_colsDrscript.add(i + start, colDescript);
				i++;
			}

		}

		i = 0;
		Vector<CommonRow> rows = new Vector<>();
		rows.addAll(data.m_rows);
		// Rows are placed the same way as the descriptors, so row k of the page lands at list
		// index start + k.
		for (CommonRow ArrayList : rows) {
			if (i + start < this.total) {
				this.data.m_rows.remove(i + start);
				this.data.m_rows.add(i + start, ArrayList);
				i++;
			}

		}

		// The style is rebuilt from the context passed in before the list redraws.
		style = new StockChgStyle(context);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// Counts every slot created by updateData, whether or not a page has filled it yet.
		return data.m_rows.size();
	}

	@Override
	public Object getItem(int arg0) {
		return data.m_rows.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.market_item_ah_rank, null);

			holder.mRlAHTitle = (RelativeLayout) convertView.findViewById(R.id.rl_ah_title);

			holder.mTvAHStockName = (TextView) convertView.findViewById(R.id.tv_stock_name_ah);
			holder.mTvAHStockCode = (TextView) convertView.findViewById(R.id.tv_stock_code_ah);
			holder.mTvAHPriceA = (TextView) convertView.findViewById(R.id.tv_price_a);
			holder.mTvAHPriceH = (TextView) convertView.findViewById(R.id.tv_price_h);
			holder.mTvAHZDFA = (TextView) convertView.findViewById(R.id.tv_zdf_a);
			holder.mTvAHZDFH = (TextView) convertView.findViewById(R.id.tv_zdf_h);
			holder.mTvZDF = (TextView) convertView.findViewById(R.id.tv_zdf);

			holder.mTvTitle1 = (TextView) convertView.findViewById(R.id.tv_title_1);
			holder.mTvTitle2 = (TextView) convertView.findViewById(R.id.tv_title_2);
			holder.mTvTitle3 = (TextView) convertView.findViewById(R.id.tv_title_3);
			holder.mTvTitle4 = (TextView) convertView.findViewById(R.id.tv_title_4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HGTRankRowUnit item = (HGTRankRowUnit) data.m_rows.get(position);

		// A row with an empty H code is drawn as "--", has its click listener cleared and returns
		// early.
		if (item.h.m_code.length() == 0) {
			holder.mTvAHStockName.setText("--");
			holder.mTvAHStockCode.setText("--");
			holder.mTvZDF.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			holder.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			holder.mTvZDF.setText("--");
			holder.mTvAHPriceA.setText("--");
			holder.mTvAHPriceH.setText("--");
			holder.mTvTitle1.setText("--");
			holder.mTvTitle2.setText("--");
			holder.mTvTitle3.setText("--");
			holder.mTvTitle4.setText("--");
			holder.mRlAHTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
			holder.mTvAHZDFA.setText("--");
			holder.mTvAHZDFH.setText("--");
			convertView.setOnClickListener(null);
			return convertView;
		}

		// Only the first row shows the header and every other row hides it, which matters because
		// recycled views keep their old visibility.
		if (position == 0) {
			holder.mRlAHTitle.setVisibility(View.VISIBLE);
			if (data.m_colsDrscript.size() >= 4) {
				holder.mTvTitle1.setText(data.m_colsDrscript.get(0).m_name);
				holder.mTvTitle2.setText(data.m_colsDrscript.get(1).m_name);
				holder.mTvTitle3.setText(data.m_colsDrscript.get(2).m_name);
				holder.mTvTitle4.setText(data.m_colsDrscript.get(3).m_name);

				// An m_sort of 1 makes the fourth column sortable: it turns blue and shows an
				// arrow for the current order, down when m_asc is 0 and up otherwise.
				if (1 == data.m_colsDrscript.get(3).m_sort) {// 可以点击
					holder.mTvTitle4.setTextColor(0xFF308FFF);

					// 当前的升降序排列
					final int asc = data.m_colsDrscript.get(3)
						.m_asc;

					if (0 == asc) {
						holder.mTvTitle4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
					} else {
						holder.mTvTitle4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
					}
					holder.mTvTitle4.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (onChangeUpDownListener != null) {
								// Requests the opposite order: (asc + 1) % 2 maps 0 to 1 and 1 to
								// 0.
								onChangeUpDownListener.onUpDown((asc + 1) % 2, 0);
							}

						}
					});
				} else {// 不能点击
					holder.mTvTitle4.setTextColor(0xFF333333);
					holder.mTvTitle4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
			}
		} else {
			holder.mRlAHTitle.setVisibility(View.GONE);

		}

		holder.mTvAHStockName.setText(item.name);
		// The first character of the H code is dropped before the .HK suffix is added.
		holder.mTvAHStockCode.setText(item.h.m_code.substring(1) + ".HK");
		// Each price is coloured by its own change ratio through the shared style.
		holder.mTvAHPriceA.setTextColor(style.getColor(item.a.m_chgRatio));
		holder.mTvAHPriceH.setTextColor(style.getColor(item.h.m_chgRatio));
		holder.mTvAHPriceA.setText(ReportBase.formatPrice(item.a.m_code, item.a.m_price));
		holder.mTvAHPriceH.setText(ReportBase.formatPrice(item.h.m_code, item.h.m_price));
		style.setTextP(holder.mTvAHZDFA, String.valueOf(item.a.m_chgRatio));
		style.setTextP(holder.mTvAHZDFH, String.valueOf(item.h.m_chgRatio));
		// bj is shown with exactly two decimals; for example 1.5 becomes 1.50 and 1.234 becomes
		// 1.23.
		DecimalFormat df1 = new DecimalFormat("0.00");
		style.setTextBP(holder.mTvZDF, df1.format(item.bj));
        // These run after setTextBP, so this background, colour and gravity are what the cell ends
        // with on every loaded row.
        holder.mTvZDF.setBackgroundColor(0);
        holder.mTvZDF.setTextColor(context.getResources().getColor(R.color.jyb_base_color_333));
        holder.mTvZDF.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Replaces any listener left on a recycled view, including the null set for dash rows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Vector<ItemBaseInfo> list = new Vector<ItemBaseInfo>();
                // index ends as the clicked row's position in list. It counts loaded rows 1 to 15
                // positions above the clicked one, which are exactly the rows the next loop adds
                // before it. Example: clicking position 20 with rows 5 to 35 loaded gives index
                // 15, and list holds rows 5 to 35 with row 20 at index 15.
                int index = 0;
                for (int i = 0; i < position; i++) {
                    HGTRankRowUnit item = (HGTRankRowUnit) data.m_rows.get(i);
                    if (!"".equals(item.h.m_code) && position - i < 16) {
                        index++;
                    }
                }
                // add loaded rows within 16 positions of the clicked one
                for (int i = 0; i < data.m_rows.size(); i++) {
                    HGTRankRowUnit item = (HGTRankRowUnit) data.m_rows.get(i);
                    if ("".equals(item.h.m_code)) {
                        continue;
                    }
                    if (position - i < 16) {
                        int m = position - i;

                    }
                    // Keeps loaded rows at most 15 positions away on either side, so list holds at
                    // most 31 entries including the clicked row.
                    if (Math.abs(position - i) < 16) {
                        ItemBaseInfo info = new ItemBaseInfo(item.h.m_code, item.name, item.h.m_type,
                                item.h.m_chgRatio);
                        list.add(info);
                    }
                }

                // Opens the stock detail screen with the neighbour list and the clicked row's
                // index within it.
                MarketActivityStartUtils.startStockDetailActivity(context, index, list);

            }

        });

		return convertView;
	}

	/**
	 * Caches a row's views on its tag so recycled rows skip findViewById; the title fields belong
	 * to the header, which is shown only on row 0.
	 */
	class ViewHolder {
		private RelativeLayout mRlAHTitle;
		private TextView mTvAHStockName;
		private TextView mTvAHStockCode;
		private TextView mTvAHPriceA;
		private TextView mTvAHPriceH;
		private TextView mTvAHZDFA;
		private TextView mTvAHZDFH;
		private TextView mTvZDF;
		private TextView mTvTitle1;
		private TextView mTvTitle2;
		private TextView mTvTitle3;
		private TextView mTvTitle4;
	}

	public void setOnChangeUpDown(OnChangeUpDownListener onChangeUpDownListener) {
		this.onChangeUpDownListener = onChangeUpDownListener;
	}
}
