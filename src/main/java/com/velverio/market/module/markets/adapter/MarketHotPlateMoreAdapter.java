/*
 * Backs the full hot-block list from a ResponseBlockSortInfo. Each row shows a block name, a
 * formatted value and a second name, and only row 0 shows a column title bar, whose middle title
 * asks the hosting HotBlockActivity for the opposite sort order. updateData merges one page of
 * rows into a buffer of fixed size at a given offset, so slots not yet loaded stay as empty
 * HotBlockRow placeholders. getView stores the row's holder and divider views in fields and then
 * calls changeViewSkin, which reads those fields. Tapping a row's content area opens
 * StockRankActivity for that block.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.base.CommonRow;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.stockdata.ColDescript;
import com.evdevan.comm.service.reportService.stockdata.HotBlockRow;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.markets.activity.HotBlockActivity;
import com.velverio.market.module.markets.activity.StockRankActivity;
import com.velverio.market.module.markets.logic.StockChgStyle;

import java.util.Vector;

public class MarketHotPlateMoreAdapter extends BaseAdapter {
	public static final String TAG = "MarketHotPlateMoreAdapter";
    /**
     * Read once when the adapter is built, and passed to changeViewSkin on every getView; the
     * preference read by getSkinChangeType does not affect it.
     */
    private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;
	private HotBlockActivity context;
	private StockChgStyle style;
	private ResponseBlockSortInfo data;
	private LayoutInflater inflater;
	private String marketParams;
	/**
	 * Shared across calls: each getView overwrites it, and changeViewSkin styles whichever holder
	 * the latest getView stored.
	 */
	private ViewHolder holder;
	public MarketHotPlateMoreAdapter(HotBlockActivity context, ResponseBlockSortInfo data, String marketParams) {
		this.context = context;
		this.data = data;
		style = new StockChgStyle(context);
		this.marketParams = marketParams;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

    public boolean getSkinChangeType(){
        // Reads the stored boolean "is_night_skin" and returns false when it has never been
        // written.
        return JYB_User.getInstance(context).getBoolean("is_night_skin",false);
    }
	/**
	 * Looked up again on every getView call and kept only until changeViewSkin styles them for
	 * that row.
	 */
	private TextView hot_plan_divider1;
	private TextView hot_plan_divider2;
	private TextView hot_plan_divider3;
	/**
	 * When the total changes, the rows and column descriptors are rebuilt as total blank entries.
	 * The incoming descriptors and rows then replace slots pos, pos+1 and so on, and anything that
	 * would land at or past total is dropped. For example, with total 50, pos 40 and a page of 20
	 * rows, slots 40 to 49 are replaced and the last ten rows are ignored.
	 */
	public void updateData(Context context, ResponseBlockSortInfo data, int pos) {
		// total starts at the int default of 0, so the first call with a non-zero m_total builds
		// the buffer, and later calls with the same total keep rows that are already loaded.
		if (total != Integer.valueOf(data.m_total)) {
			this.data.m_rows.clear();
			total = Integer.valueOf(data.m_total);
			this.data.m_colsDrscript.clear();
			for (int i = 0; i < total; i++) {
				HotBlockRow row = new HotBlockRow();
				ColDescript colDescript = new ColDescript();
				this.data.m_rows.add(row);
				this.data.m_colsDrscript.add(colDescript);
			}
		}
		Vector<ColDescript> colsDrscript = new Vector<ColDescript>();
		colsDrscript.addAll(data.m_colsDrscript);
		int i = 0;
		for (ColDescript colDescript : colsDrscript) {
			if (pos + i < total) {
				// Removing and then inserting at the same index replaces that slot while the
				// vector keeps its size of total; i advances only while slots remain.
				this.data.m_colsDrscript.remove(pos + i);
				this.data.m_colsDrscript.add(pos + i, colDescript);
				i++;
			}
		}
		Vector<CommonRow> rows = new Vector<CommonRow>();
		rows.addAll(data.m_rows);
		int j = 0;
		for (CommonRow row : rows) {
			if (pos + j < total) {
				this.data.m_rows.remove(pos + j);
				this.data.m_rows.add(pos + j, row);
				j++;
			}
		}
		style = new StockChgStyle(context);
		notifyDataSetChanged();
	}

	/**
	 * Size of the placeholder buffer last built by updateData; getCount reads the buffer's size
	 * directly.
	 */
	int total;

	@Override
	public int getCount() {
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.market_item_hot_plate_more,
					null);
			holder.mTvBlockName = (TextView) convertView
					.findViewById(R.id.tv_block_name);
			holder.mTvBlockZDF = (TextView) convertView
					.findViewById(R.id.tv_block_zdf);
			holder.mTvStockName = (TextView) convertView
					.findViewById(R.id.tv_stock_name);
			// Records the layout's text size in pixels once per inflated view, so a recycled row
			// that showed a long name can return to it.
			holder.mStockNameTextSize = holder.mTvStockName.getTextSize();
			holder.mRlTitle = (RelativeLayout) convertView.findViewById(R.id.rl_title);
			holder.mTvTitle1 = (TextView) convertView.findViewById(R.id.tv_title_1);
			holder.mTvTitle2 = (TextView) convertView.findViewById(R.id.tv_title_2);
			holder.mTvTitle3 = (TextView) convertView.findViewById(R.id.tv_title_3);
			holder.mRlContent = (RelativeLayout) convertView.findViewById(R.id.rl_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		hot_plan_divider3 = (TextView) convertView.findViewById(R.id.hot_plan_divider3);
		hot_plan_divider2 = (TextView) convertView.findViewById(R.id.hot_plan_divider2);
		hot_plan_divider1 = (TextView) convertView.findViewById(R.id.hot_plan_divider1);

		// Every entry in m_rows must be a HotBlockRow for this cast to succeed; the placeholders
		// added by updateData are.
		final HotBlockRow row = (HotBlockRow) data.m_rows.get(position);
		if (position == 0) {
			holder.mRlTitle.setVisibility(View.VISIBLE);
			// With fewer than three descriptors the title bar is still shown, but its texts are
			// left as they were.
			if (data.m_colsDrscript.size() >= 3) {
				holder.mTvTitle1.setText(data.m_colsDrscript.get(0).m_name);
				holder.mTvTitle2.setText(data.m_colsDrscript.get(1).m_name);
				holder.mTvTitle3.setText(data.m_colsDrscript.get(2).m_name);
				// When the second column has m_sort equal to 1, it gets an arrow that follows
				// m_asc, with a down arrow for 0. A tap requests (asc + 1) % 2, so 0 becomes 1 and
				// 1 becomes 0.
				if (data.m_colsDrscript.get(1).m_sort == 1) {
					holder.mTvTitle2.setTextColor(0xFF308FFF);
					final int asc = data.m_colsDrscript.get(1).m_asc;
					if (asc == 0) {
						holder.mTvTitle2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
					} else {
						holder.mTvTitle2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
					}
					holder.mTvTitle2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							context.execReqHotBlock((asc + 1) % 2);
						}
					});
				} else {
					// Resets the colour, arrow and listener so a recycled row 0 does not keep the
					// sortable look from an earlier response.
					holder.mTvTitle2.setTextColor(0xFF333333);
					holder.mTvTitle2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
					holder.mTvTitle2.setOnClickListener(null);
				}
			}
		} else {
			holder.mRlTitle.setVisibility(View.GONE);
		}
		holder.mTvBlockName.setText(row.m_name);
		style.setTextBP(holder.mTvBlockZDF, JNumber.formatFloat(row.m_zdf, "0.00"));
		String ldName = row.m_ld_name;
		// Names of seven or more characters are set to 14 through setTextSize(float), which is in
		// sp. Shorter names get back the saved size with COMPLEX_UNIT_PX, because getTextSize
		// returned pixels.
		if(ldName.length()>=7){
			holder.mTvStockName.setTextSize(14);
		} else {
			holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.mStockNameTextSize);
		}
		holder.mTvStockName.setText(ldName);
		// Reads back the text that setTextBP produced. For codes where isNoNeedAStockMarket holds,
		// a value shown as "0.00%" is replaced with "--".
		String zdf = holder.mTvBlockZDF.getText().toString();
		if (ReportBase.isNoNeedAStockMarket(row.m_code) && TextUtils.equals(zdf,"0.00%")){
			holder.mTvBlockZDF.setText("--");
		}

		// The listener goes on the content layout rather than the whole row, so it is set afresh
		// on every bind and captures the current row.
		holder.mRlContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestBlockSortInfo reqBlock = new RequestBlockSortInfo();
				reqBlock.m_blockType=1;
				reqBlock.m_code = row.m_code;
				reqBlock.m_market = marketParams;
				StockRankActivity.intentMe(context, row.m_name, reqBlock, TAG,true,false);
			}
		});
        // Must run after the holder and divider fields are assigned above, since changeViewSkin
        // reads only those fields.
        changeViewSkin(skinChangeType);
		return convertView;
	}

    private void changeViewSkin(boolean skinType) {
        ChangeSkinUtils.getInstance(context).setBaseBarColor(holder.mRlTitle, skinType);

        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_plan_divider1, skinType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_plan_divider2, skinType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(hot_plan_divider3, skinType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTitle1, skinType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTitle3, skinType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(holder.mRlContent, skinType);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvBlockName, skinType);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvStockName, skinType);
    }

    class ViewHolder {
		TextView mTvBlockName;
		TextView mTvBlockZDF;
		TextView mTvStockName;
		float mStockNameTextSize;
		RelativeLayout mRlTitle;
		TextView mTvTitle1;
		TextView mTvTitle2;
		TextView mTvTitle3;
		RelativeLayout mRlContent;
	}

}
