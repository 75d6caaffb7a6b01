/*
 * Flattens a list of BlockSort groups into one list adapter in which each group's rows take a run
 * of consecutive positions, and mGroupIndexs records where each run starts. getView maps a
 * position to its group and row through that index. It draws a group header only inside each
 * group's first row, then binds either an HGTRankRowUnit row or a CommonRankRowUnit row. Tapping a
 * row opens stock detail with the whole group's rows, and the more button opens a rank screen
 * built from the group's fields. The skin flag and the stored "user_market_pt" value are read when
 * the adapter is built and refreshed by updateData, changeAdapterSkin2 and update_ah_real_rule,
 * each of which calls notifyDataSetChanged.
 */
package com.velverio.market.module.markets.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.HGTRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.activity.StockRankActivity;
import com.velverio.market.module.markets.activity.StockRankSGTActivity;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class MarketHGTRankAdapter extends BaseAdapter implements RankAdapter {

	/**
	 * Groups in display order; every list position belongs to exactly one group's m_rows.
	 */
	private ArrayList<BlockSort> mGroups;
	private LayoutInflater mInflater;
	private Context mContext;
	private StockChgStyle style;
	/**
	 * Start position of each group in the flat list, one entry per group in mGroups order, built
	 * by createGroupIndex. It must be rebuilt whenever mGroups changes, or position lookups point
	 * at the wrong rows.
	 */
	private Vector<Integer> mGroupIndexs;
	/**
	 * Set only in getView when a header is bound, so it holds the group of the most recently bound
	 * header.
	 */
	private BlockSort group;
	private int pt;
	private String marketparams;
    /**
     * Night-skin flag passed to the ChangeSkinUtils calls in getView; updateData resets it from
     * MarketConfig.IS_NIGHT_SKIN and changeAdapterSkin2 replaces it.
     */
    private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;

	/**
	 * Dividers of the row being bound; they are not kept in ViewHolder, so getView looks them up
	 * again on every call before changeAdapterSkin styles them.
	 */
	private TextView hgt_bar_divider_line1, hgt_bar_divider_line2, hgt_bar_divider_line3, hgt_bar_divider_line4;

	/**
	 * The index is built from the list passed here, so changes to that list must be followed by
	 * updateData to keep positions in step.
	 */
	public MarketHGTRankAdapter(Context context, ArrayList<BlockSort> groups, String parms) {
		marketparams = parms;
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mGroups = groups;
		style = new StockChgStyle(mContext);
		mGroupIndexs = createGroupIndex(mGroups);
		style = new StockChgStyle(context); // 风格
        pt = JYB_User.getInstance(mContext).getInt("user_market_pt", 0);
	}

    /**
     * Reads the preference directly rather than the cached skinChangeType field; an unset key
     * gives false.
     */
    public boolean getSkinChangeType() {
        return JYB_User.getInstance(mContext).getBoolean("is_night_skin", false);
    }

	/**
	 * Besides the constructor, this is the only place that rebuilds mGroupIndexs, so new data must
	 * come through here.
	 */
	public void updateData(ArrayList<BlockSort> groups) {
        pt = JYB_User.getInstance(mContext).getInt("user_market_pt", 0);
		this.mGroups = groups;
		style = new StockChgStyle(mContext); // 风格
		mGroupIndexs = createGroupIndex(mGroups);
        this.skinChangeType = MarketConfig.IS_NIGHT_SKIN;
		notifyDataSetChanged();
	}


    /**
     * Changes only the skin flag; a later updateData puts back MarketConfig.IS_NIGHT_SKIN.
     */
    public void changeAdapterSkin2(boolean skinChangeType) {
        this.skinChangeType = skinChangeType;
        notifyDataSetChanged();
    }

	@Override
	public int getCount() {
		// Headers take no position of their own because they are drawn inside a group's first row,
		// so an empty group adds nothing and gets no header.
		int count = 0;
		for (BlockSort group : mGroups) {
			count += group.m_rows.size();
		}
		return count;
	}

	/**
	 * Re-reads only the value that decides whether "lk_ah" headers show the notice view, then
	 * redraws.
	 */
	public void update_ah_real_rule() {
        pt = JYB_User.getInstance(mContext).getInt("user_market_pt", 0);
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		// The row index is the offset from the group's start; with starts [0, 3, 3], position 4
		// gives group 2 and row 1.
		int groupId = getGroupId(position);
		int childId = position - mGroupIndexs.get(groupId);
		return mGroups.get(groupId).m_rows.get(childId);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the ID, so IDs change whenever updateData reorders rows.
		return position;
	}

	/**
	 * Holds the holder of the row getView is binding, which is the row that changeAdapterSkin then
	 * styles.
	 */
	private ViewHolder holder;

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// New rows inflate market_item_hgt_rank and cache their child views in a ViewHolder tag;
		// recycled rows reuse that tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.market_item_hgt_rank, null);
			holder.mTvTypeName = (TextView) convertView.findViewById(R.id.tv_type_name);
			holder.ah_stock_without_real_rules = (TextView) convertView.findViewById(R.id.ah_stock_without_real_rules);
			holder.mIbTypeMore = (ImageButton) convertView.findViewById(R.id.ib_type_more);
			holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
			holder.mTvZDF = (TextView) convertView.findViewById(R.id.tv_zdf);
			holder.mTvStockCode = (TextView) convertView.findViewById(R.id.tv_stock_code);
			holder.mTvStockName = (TextView) convertView.findViewById(R.id.tv_stock_name);
			holder.mRlContent = (RelativeLayout) convertView.findViewById(R.id.rl_content);
			holder.mRlTitle = (RelativeLayout) convertView.findViewById(R.id.rl_title);
			holder.mRlAHContent = (RelativeLayout) convertView.findViewById(R.id.rl_ah_content);
			holder.mRlAHTitle = (RelativeLayout) convertView.findViewById(R.id.rl_ah_title);
			holder.mTvAHPriceA = (TextView) convertView.findViewById(R.id.tv_price_a);
			holder.mTvAHPriceH = (TextView) convertView.findViewById(R.id.tv_price_h);
			holder.mTvAHZDFA = (TextView) convertView.findViewById(R.id.tv_zdf_a);
			holder.mTvAHZDFH = (TextView) convertView.findViewById(R.id.tv_zdf_h);
			holder.mIvMarketIcon = (ImageView) convertView.findViewById(R.id.iv_market_icon);

			holder.mTvStockNameTitle = (TextView) convertView.findViewById(R.id.tv_stock_name_title);
			holder.mTvPriceATitle = (TextView) convertView.findViewById(R.id.tv_price_a_title);
			holder.mTvPriceHTitle = (TextView) convertView.findViewById(R.id.tv_price_h_title);
			holder.mTvBJTitle = (TextView) convertView.findViewById(R.id.tv_bj_title);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        hgt_bar_divider_line1 = (TextView) convertView.findViewById(R.id.hgt_bar_divider_line1);
        hgt_bar_divider_line2 = (TextView) convertView.findViewById(R.id.hgt_bar_divider_line2);
        hgt_bar_divider_line3 = (TextView) convertView.findViewById(R.id.hgt_bar_divider_line3);
        hgt_bar_divider_line4 = (TextView) convertView.findViewById(R.id.hgt_bar_divider_line4);

		// Both row kinds share one layout, so each branch below sets every toggled view's
		// visibility; otherwise a recycled row would keep parts from its previous kind.
		final boolean firstInGroup = isFirstItemInGroup(position);
		final boolean isAH = (getItem(position) instanceof HGTRankRowUnit);
		final int groupid = getGroupId(position);
		final BlockSort block = getGroup(groupid);

		if (firstInGroup) {
			group = mGroups.get(getGroupId(position));

			holder.mRlTitle.setVisibility(View.VISIBLE);
			holder.mTvTypeName.setText(group.m_name);

			// The notice shows only for an "lk_ah" group while the stored "user_market_pt" value
			// is not 1; the default of 0 shows it.
			if (group.m_type.equals("lk_ah") && pt != 1) {
				holder.ah_stock_without_real_rules.setVisibility(View.VISIBLE);
			} else {
				holder.ah_stock_without_real_rules.setVisibility(View.GONE);
			}

			// Titles come from the first four m_colsDrscript entries in this order. With fewer
			// than four entries, the titles keep whatever the layout or a recycled row last set.
			if (isAH && group.m_colsDrscript != null && group.m_colsDrscript.size() >= 4) {
				holder.mTvStockNameTitle.setText(group.m_colsDrscript.get(0).m_name);
				holder.mTvPriceHTitle.setText(group.m_colsDrscript.get(1).m_name);
				holder.mTvPriceATitle.setText(group.m_colsDrscript.get(2).m_name);
				holder.mTvBJTitle.setText(group.m_colsDrscript.get(3).m_name);
			}
		} else {
			holder.mRlTitle.setVisibility(View.GONE);
		}
		// title
		if (firstInGroup && isAH) {
			// The AH title bar is judged by the first row's type, because isAH here belongs to the
			// group's first row.
			holder.mRlAHTitle.setVisibility(View.VISIBLE);
		} else {
			holder.mRlAHTitle.setVisibility(View.GONE);
		}
		// content
		if (isAH) {
			holder.mIvMarketIcon.setVisibility(View.GONE);
			holder.mRlAHContent.setVisibility(View.VISIBLE);
			holder.mTvPrice.setVisibility(View.GONE);
			holder.mTvStockCode.setVisibility(View.VISIBLE);
			holder.mTvStockName.setVisibility(View.VISIBLE);
		} else {
			holder.mIvMarketIcon.setVisibility(View.VISIBLE);
			holder.mRlAHContent.setVisibility(View.GONE);
			holder.mTvPrice.setVisibility(View.VISIBLE);
			holder.mTvStockCode.setVisibility(View.VISIBLE);
			holder.mTvStockName.setVisibility(View.VISIBLE);
		}

		if (isAH) {
			HGTRankRowUnit row = (HGTRankRowUnit) getItem(position);

			// Each side's price is coloured by its own m_chgRatio through style, and its change
			// column gets the raw ratio as a string.
			holder.mTvAHPriceA.setTextColor(style.getColor(row.a.m_chgRatio));
			holder.mTvAHPriceA.setText(ReportBase.formatPrice(row.a.m_code, row.a.m_price));

			holder.mTvAHPriceH.setTextColor(style.getColor(row.h.m_chgRatio));
			holder.mTvAHPriceH.setText(ReportBase.formatPrice(row.h.m_code, row.h.m_price));

			style.setTextP(holder.mTvAHZDFA, String.valueOf(row.a.m_chgRatio));// 涨跌幅
			style.setTextP(holder.mTvAHZDFH, String.valueOf(row.h.m_chgRatio));// 涨跌幅

			// Two decimals, so 1.5 shows as "1.50"; the background is cleared and the skin sets
			// the text colour for this column.
			style.setTextBP(holder.mTvZDF, new DecimalFormat("0.00").format(row.bj));// 价格
			holder.mTvZDF.setBackgroundColor(0);

            ChangeSkinUtils.getInstance(mContext).setBase333Color(holder.mTvZDF, skinChangeType);

			holder.mTvZDF.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			holder.mTvStockName.setText(row.name);

			// The shown code is the H side's m_code without its leading market character, followed
			// by ".HK".
			String code = row.h.m_code.substring(1) + ".HK";
			holder.mTvStockCode.setText(code);
		} else {
			// The price colour follows m_zdf, the same value shown in mTvZDF.
			CommonRankRowUnit row = (CommonRankRowUnit) getItem(position);
			holder.mTvStockName.setText(row.m_name);
			holder.mTvStockCode.setText(StockUtil.getStockCodeNoPrefix(row.m_code));
			holder.mTvPrice.setText(ReportBase.formatPrice(row.m_code, row.m_xj));
			holder.mTvPrice.setTextColor(style.getColor(row.m_zdf));
			style.setTextBP(holder.mTvZDF, new DecimalFormat("0.00").format(row.m_zdf));
			holder.mTvZDF.setGravity(Gravity.CENTER);
			holder.mTvStockCode.setText(StockUtil.getStockCodeNoPrefix(row.m_code));

			// The suffix is chosen by comparing the code's first character with the ReportBase
			// market constants, and an unmatched market gets no suffix. The icon image may be set,
			// but it stays hidden in every branch.
			String code = StockUtil.getStockCodeNoPrefix(row.m_code);
			holder.mIvMarketIcon.setVisibility(View.GONE);
			char market = row.m_code.charAt(0);
			if (ReportBase.TTK_MARKET_TYPE_SZ == market) {
				holder.mIvMarketIcon.setVisibility(View.GONE);
				code = code + ".SZ";
			} else if (ReportBase.TTK_MARKET_TYPE_SH == market) {
				holder.mIvMarketIcon.setVisibility(View.GONE);
				code = code + ".SH";
			} else if (ReportBase.TTK_MARKET_TYPE_HK == market) {
				holder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_hk);
				holder.mIvMarketIcon.setVisibility(View.GONE);
				code = code + ".HK";
			} else if (ReportBase.TTK_MARKET_TYPE_US == market) {
				holder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_us);
				holder.mIvMarketIcon.setVisibility(View.GONE);
				code = code + ".US";
			} else {
				holder.mIvMarketIcon.setVisibility(View.GONE);
			}
			// 不显示市场标志
			holder.mTvStockCode.setText(code);
		}

		// The listener is rebuilt on each bind so that it captures this row's position and group
		// rather than those of a recycled view.
		holder.mRlContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The detail list holds every row of the tapped row's group. HGT rows pass the
				// H-side code and ratio with type "A".
				ArrayList<ItemBaseInfo> baseInfos = new ArrayList<ItemBaseInfo>();
				for (int i = 0; i < block.m_rows.size(); i++) {
					if(isAH) {
						HGTRankRowUnit row = (HGTRankRowUnit) block.m_rows.get(i);
						baseInfos.add(new ItemBaseInfo(row.h.m_code, row.name, "A", row.h.m_chgRatio));
					}else {
						CommonRankRowUnit row = (CommonRankRowUnit) block.m_rows.get(i);
						baseInfos.add(new ItemBaseInfo(row.m_code, row.m_name, row.m_type, row.m_zdf));
					}
				}
				// The index is the offset within the group; position 4 in a group starting at 3
				// opens entry 1.
				MarketActivityStartUtils.startStockDetailActivity(mContext, position - getGroupPosition(groupid), baseInfos);
			}
		});

		// Only an exactly empty m_more hides the button; null or any other value shows it.
		if("".equals(block.m_more)) {
			holder.mIbTypeMore.setVisibility(View.GONE);
		} else {
		holder.mIbTypeMore.setVisibility(View.VISIBLE);
		holder.mIbTypeMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 埋点
				if (isAH && MarketApplication.isTradeBook()) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("clickAH", "more");
					MobclickAgent.onEventValue(mContext, "clickMarketHGT", map, 0);
				}

				// Sort order, code and group are copied from the group, while block type 2 and
				// market "mkt_hgt" are fixed.
				RequestBlockSortInfo reqBlockInfo = new RequestBlockSortInfo();
				reqBlockInfo.m_blockType = 2;
				reqBlockInfo.m_market = "mkt_hgt";
				reqBlockInfo.m_asc = block.m_asc;
				reqBlockInfo.m_code = block.m_code;
				reqBlockInfo.m_group = block.m_group;
				// m_group must be non-null here; "hhsgt" opens StockRankSGTActivity and every
				// other group opens StockRankActivity.
				if (reqBlockInfo.m_group.equals("hhsgt")) {
					StockRankSGTActivity.intentMe(mContext, block.m_name, reqBlockInfo, "MarketHotPlateAdapter", "ggts");
				} else {
					StockRankActivity.intentMe(mContext, block.m_name, reqBlockInfo, "MarketHotPlateAdapter");
				}
			}
		});
		}
        // The skin is applied last, so its colours override any text colours set above.
        changeAdapterSkin(skinChangeType);
		return convertView;
	}

	/**
	 * Reads the holder and divider fields written by the getView call just made, so it must run
	 * after they are set and styles only that row.
	 */
	private void changeAdapterSkin(boolean skinChangeType){
        ChangeSkinUtils.getInstance(mContext).setBaseBarColor(holder.mRlTitle, skinChangeType);
        ChangeSkinUtils.getInstance(mContext).setBaseDividerColor(hgt_bar_divider_line1, skinChangeType);
        ChangeSkinUtils.getInstance(mContext).setBaseDividerColor(hgt_bar_divider_line2, skinChangeType);
        ChangeSkinUtils.getInstance(mContext).setBaseDividerColor(hgt_bar_divider_line3, skinChangeType);
        ChangeSkinUtils.getInstance(mContext).setBaseDividerColor(hgt_bar_divider_line4, skinChangeType);

        ChangeSkinUtils.getInstance(mContext).setBaseBackgroudColor(holder.mRlAHTitle, skinChangeType);
        ChangeSkinUtils.getInstance(mContext).setBase666Color(holder.mTvStockNameTitle, skinChangeType);
        ChangeSkinUtils.getInstance(mContext).setBase666Color(holder.mTvPriceHTitle, skinChangeType);
        ChangeSkinUtils.getInstance(mContext).setBase666Color(holder.mTvBJTitle, skinChangeType);

        ChangeSkinUtils.getInstance(mContext).setBase333Color(holder.mTvStockName, skinChangeType);
        ChangeSkinUtils.getInstance(mContext).setBase666Color(holder.mTvPriceATitle, skinChangeType);

        ChangeSkinUtils.getInstance(mContext).setBaseBackgroundItemClickDrawable(holder.mRlContent, skinChangeType);

        ChangeSkinUtils.getInstance(mContext).setBase666Color(holder.mTvStockCode, skinChangeType);

        ChangeSkinUtils.getInstance(mContext).setBase666Color(holder.ah_stock_without_real_rules, skinChangeType);
        ChangeSkinUtils.getInstance(mContext).setBase666Color(holder.mTvTypeName, skinChangeType);


	}

	/**
	 * Child views of one inflated row, cached as the view's tag so recycling skips repeated
	 * findViewById calls.
	 */
	class ViewHolder {
		private TextView mTvTypeName;
		private ImageButton mIbTypeMore;
		private TextView mTvPrice;
		private TextView mTvZDF;
		private TextView mTvStockCode;
		private TextView mTvStockName;
		private RelativeLayout mRlAHTitle;
		private RelativeLayout mRlTitle;
		private RelativeLayout mRlContent;
		private RelativeLayout mRlAHContent;
		private TextView mTvAHPriceA;
		private TextView mTvAHZDFA;
		private TextView mTvAHPriceH;
		private TextView mTvAHZDFH;
		private TextView ah_stock_without_real_rules;

		ImageView mIvMarketIcon;

		private TextView mTvStockNameTitle;
		private TextView mTvPriceATitle;
		private TextView mTvPriceHTitle;
		private TextView mTvBJTitle;

	}

	@Override
	public int getGroupId(int pos) {
		int groupIndex = -1;
		for (int groupStartPosition : mGroupIndexs) {
			if (pos >= groupStartPosition) {
				groupIndex++;
			} else {
				break;
			}
		}
		return groupIndex;
	}

	@Override
	public BlockSort getGroup(int position) {
		// With no groups it returns a new BlockSort instead of failing; otherwise the index must
		// be in range.
		if (mGroups.size() <= 0) {
			return new BlockSort();
		}
		return mGroups.get(position);
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public int getGroupPosition(int groupId) {
		// Out-of-range group IDs, including the -1 from getGroupId, give -1.
		if (mGroupIndexs.size() <= groupId || groupId < 0) {
			return -1;
		}
		return mGroupIndexs.get(groupId);
	}

	// index of the position is at first of the group
	@Override
	public boolean isFirstItemInGroup(int pos) {
		// Linear scan over all starts; a position shared by several empty groups and the next
		// group still counts once.
		for (int groupStartPosition : mGroupIndexs) {
			if (pos == groupStartPosition) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Running sum of row counts; groups of 3, 0 and 2 rows give [0, 3, 3].
	 */
	private Vector<Integer> createGroupIndex(ArrayList<BlockSort> mGroups) {
		Vector<Integer> indexes = new Vector<Integer>();
		int pos = 0;
		for (BlockSort group : mGroups) {
			indexes.add(pos);
			pos += group.m_rows.size();
		}
		return indexes;
	}

}
