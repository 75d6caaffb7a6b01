/*
 * Shows grouped stock-ranking lists in a single RecyclerView, where each group's rows follow one
 * another and the first row of a group also shows that group's title bar. The position of every
 * row is mapped to a group and to a row inside that group through mGroupIndexs, which holds the
 * start position of each group. mGroups, listGroupTitle and colStockNum are read by the same group
 * index. Rows are bound either as paired A/H quotes (HGTRankRowUnit) or as plain quotes
 * (CommonRankRowUnit). Tapping a row opens stock details for the whole group, and the "more"
 * button opens a full ranking screen.
 */
package com.velverio.market.module.markets.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.activity.StockRankActivity;
import com.velverio.market.module.markets.activity.StockRankSGTActivity;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.portfolio.logic.MarketAuthorityUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MarketHGTRank_recycleviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the holder that was bound last. changeAdapterSkin reads it, so the skin is only
     * applied to the row that onBindViewHolder has just filled.
     */
    private ViewHolder viewHolder;
    /**
     * 每组第一个item的标记
     */
    public static final int FIRST_STICKY_VIEW = 1;
    /**
     * 非最后一组中其他item的标记
     */
    public static final int HAS_STICKY_VIEW = 2;
    /**
     * 最后一组中其他item的标记
     */
    public static final int NONE_STICKY_VIEW = 3;
    /**
     * 皮肤当前类型
     */
    private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;
    /**
     * Passed unchanged to the ranking activities that the "more" button opens.
     */
    private String marketparams;

    private StockChgStyle style;
    private LayoutInflater mInflater;
    /**
     * Row data, one BlockSort per group. Each group's m_rows supplies the items, so item positions
     * depend on the order and size of this list.
     */
    private ArrayList<BlockSort> mGroups;
    /**
     * Start position of each group in mGroups. It must be rebuilt with createGroupIndex whenever
     * mGroups changes, or getGroupId and getItem would map positions to the wrong rows.
     */
    private Vector<Integer> mGroupIndexs;
    /**
     * Title data read by the same group index as mGroups. It gives the title name, the "more"
     * request fields and m_singleListNumber.
     */
    private ArrayList<BlockSort> listGroupTitle;
    /**
     * The group whose title was bound most recently. It is only read inside the first-item branch
     * of onBindViewHolder.
     */
    private BlockSort group;
    /**
     * Access level read from user preferences. It decides the prompt shown under A/H group titles
     * and is refreshed by updateData and update_ah_real_rule.
     */
    private int hk_pt;
    /**
     * Reads the night-skin flag from user preferences each time, so it can differ from the
     * skinChangeType field that changeAdapterSkin2 sets.
     */
    public boolean getSkinChangeType() {
        return JYB_User.getInstance(mContext).getBoolean("is_night_skin", false);
    }


    /**
     * colStockNum may be null. When it is given, its entry for each group index is copied into
     * that group title's m_singleListNumber during binding.
     */
    public MarketHGTRank_recycleviewAdapter(Context context,
                                            ArrayList<BlockSort> data_bean_list,String marketparams,
                                            ArrayList<BlockSort> listGroupTitle, int[] colStockNum) {
        this.marketparams=marketparams;
        this.listGroupTitle = listGroupTitle;
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mGroups = data_bean_list;
        stockLists = colStockNum;
        style = new StockChgStyle(mContext);
        // The group index has to exist before the first bind, because getItemCount, getGroupId and
        // getItem all depend on it.
        mGroupIndexs = createGroupIndex(mGroups);
        style = new StockChgStyle(context);
        hk_pt=JYB_User.getInstance(mContext).getInt("user_hk_powerType",0);
    }

    /**
     * Replaces the row data but keeps listGroupTitle and the stock counts, so the new list should
     * keep the same group order as the titles.
     */
    public void updateData(ArrayList<BlockSort> data_bean_list) {
        hk_pt=JYB_User.getInstance(mContext).getInt("user_hk_powerType",0);
        // 数据集赋值
        mGroups = data_bean_list;
        // 涨跌幅风格设置
        style = new StockChgStyle(mContext);
        // 然后创建索引关系
        mGroupIndexs = createGroupIndex(mGroups);
        // Resets the skin to the global config value, which drops any value set earlier through
        // changeAdapterSkin2.
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        // 最后数据刷新
        notifyDataSetChanged();
    }

    public void changeAdapterSkin2(boolean isNight) {
        skinChangeType = isNight;
        notifyDataSetChanged();
    }

    /**
     * Reloads only the access level so the A/H title prompts are rebuilt on the next bind; the row
     * data stays the same.
     */
    public void update_ah_real_rule() {
        hk_pt=JYB_User.getInstance(mContext).getInt("user_hk_powerType",0);
        notifyDataSetChanged();
    }

    /**
     * The row inside a group is the position minus the group's start. For example, group sizes 3,
     * 2 and 4 give starts [0, 3, 5], and position 4 maps to group 1, row 4 - 3 = 1.
     */
    public Object getItem(int position) {
        int group_id = getGroupId(position);
        int c = position - mGroupIndexs.get(group_id);// 减去组起始位置，得到组内下标
        return mGroups.get(group_id).m_rows.get(c);
    }

    @SuppressLint("InflateParams")
    private void changeAdapterSkin(boolean skinChangeType2) {
        ChangeSkinUtils.getInstance(mContext).setBaseBarColor(viewHolder.mRlTitle, skinChangeType2);
        ChangeSkinUtils.getInstance(mContext).setBaseDividerColor(viewHolder.hgt_bar_divider_line1, skinChangeType2);
        ChangeSkinUtils.getInstance(mContext).setBaseDividerColor(viewHolder.hgt_bar_divider_line2, skinChangeType2);
        ChangeSkinUtils.getInstance(mContext).setBaseDividerColor(viewHolder.hgt_bar_divider_line3, skinChangeType2);
        ChangeSkinUtils.getInstance(mContext).setBaseDividerColor(viewHolder.hgt_bar_divider_line4, skinChangeType2);

        ChangeSkinUtils.getInstance(mContext).setBaseBackgroudColor(viewHolder.mRlAHTitle, skinChangeType2);
        ChangeSkinUtils.getInstance(mContext).setBase666Color(viewHolder.mTvStockNameTitle, skinChangeType2);
        ChangeSkinUtils.getInstance(mContext).setBase666Color(viewHolder.mTvPriceHTitle, skinChangeType2);
        ChangeSkinUtils.getInstance(mContext).setBase666Color(viewHolder.mTvBJTitle, skinChangeType2);
        ChangeSkinUtils.getInstance(mContext).setBase333Color(viewHolder.mTvStockName, skinChangeType2);
        ChangeSkinUtils.getInstance(mContext).setBase666Color(viewHolder.mTvPriceATitle, skinChangeType2);
        ChangeSkinUtils.getInstance(mContext).setBaseBackgroundItemClickDrawable(viewHolder.mRlContent, skinChangeType2);
        ChangeSkinUtils.getInstance(mContext).setBase666Color(viewHolder.mTvStockCode, skinChangeType2);

        ChangeSkinUtils.getInstance(mContext).setBase666Color(viewHolder.ah_stock_without_real_rules, skinChangeType2);
        ChangeSkinUtils.getInstance(mContext).setBase666Color(viewHolder.mTvTypeName, skinChangeType2);
    }

    /**
     * 取出组ID
     */
    public int getGroupId(int position) {
        // Counts the group starts that are less than or equal to the position, then subtracts one.
        // With starts [0, 3, 5], position 5 gives 2 and position 2 gives 0. An empty index returns
        // -1. An empty group repeats a start value: sizes 3, 0 and 2 give [0, 3, 3], so position 3
        // maps to the later group, index 2.
        int count = -1;
        for (Integer groupIndex : mGroupIndexs) {
            if (position < groupIndex) {
                break;
            }
            count++;
        }
        return count;
    }

    public BlockSort getGroup(int group_id) {
        // Returns a new empty BlockSort instead of null for an empty list or an index out of
        // range, so callers always get an object.
        if (mGroups.size() <= 0) {
            return new BlockSort();
        }
        if (group_id < mGroups.size() && group_id >= 0) {
            return mGroups.get(group_id);
        }
        return new BlockSort();
    }

    public int getGroupCount() {
        return mGroups.size();
    }


    /**
     * 取得分组第一个item的位置，无效分组返回-1
     */
    public int getGroupPosition(int group_id) {
        // Guards both ends of the range, so -1 or any index past the end returns -1 instead of
        // throwing.
        if (mGroupIndexs.size() > group_id && group_id >= 0)
            return (int) mGroupIndexs.get(group_id);
        else {
            return -1;
        }
    }

    /**
     * 判断是否为分组的第一个item
     */
    public boolean isFirstItemInGroup(int position) {
        // A linear scan of the group starts. A position equal to any start counts as a first item,
        // including the shared start of an empty group.
        for (int p : mGroupIndexs) {
            if (position == p)
                return true;
        }
        return false;
    }

    /**
     * 创建分组索引数组 一维数组里的值是每组的第一个item的位置
     */
    private Vector<Integer> createGroupIndex(ArrayList<BlockSort> list) {
        // Builds a running sum of group sizes. Sizes 3, 2 and 4 give starts [0, 3, 5], and their
        // total of 9 matches getItemCount.
        Vector<Integer> l = new Vector<Integer>();
        int i = 0;
        for (BlockSort itemlist : list) {
            l.add(i);
            i += itemlist.m_rows.size();
        }
        return l;
    }

    /**
     * NaN and infinite values become 0. Other values are rounded half-up to two decimals through
     * BigDecimal, so 3.14159 becomes 3.14. The BigDecimal is built from the float's exact binary
     * value, so the result follows that value and not its printed form.
     */
    public float format_two_decimal(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value))
            return 0;
        BigDecimal bg = new BigDecimal(value);
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Holds the views of the single row layout. Both the title part and the content part are in
     * every row and are shown or hidden during binding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTypeName;
        private TextView ah_stock_without_real_rules;
        private ImageButton mIbTypeMore;
        private TextView mTvPrice;
        private TextView mTvZDF;
        private TextView mTvStockCode;
        private TextView mTvStockName;
        private RelativeLayout mRlContent;
        private RelativeLayout mRlTitle;
        private RelativeLayout mRlAHContent;
        private RelativeLayout mRlAHTitle;
        private TextView mTvAHPriceA;
        private TextView mTvAHPriceH;
        private TextView mTvAHZDFA;
        private TextView mTvAHZDFH;
        /**
         * Set from every branch of the plain-quote binding; each branch ends with it hidden.
         */
        ImageView mIvMarketIcon;
        private TextView mTvStockNameTitle;
        private TextView mTvPriceATitle;
        private TextView mTvPriceHTitle;
        private TextView mTvBJTitle;
        private TextView hgt_bar_divider_line1;
        private TextView hgt_bar_divider_line2;
        private TextView hgt_bar_divider_line3;
        private TextView hgt_bar_divider_line4;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTypeName = (TextView) itemView
                    .findViewById(R.id.tv_type_name);
            ah_stock_without_real_rules = (TextView) itemView
                    .findViewById(R.id.ah_stock_without_real_rules);
            mIbTypeMore = (ImageButton) itemView
                    .findViewById(R.id.ib_type_more);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTvZDF = (TextView) itemView.findViewById(R.id.tv_zdf);
            mTvStockCode = (TextView) itemView
                    .findViewById(R.id.tv_stock_code);
            mTvStockName = (TextView) itemView
                    .findViewById(R.id.tv_stock_name);
            mRlContent = (RelativeLayout) itemView
                    .findViewById(R.id.rl_content);
            mRlTitle = (RelativeLayout) itemView
                    .findViewById(R.id.rl_title);
            mRlAHContent = (RelativeLayout) itemView
                    .findViewById(R.id.rl_ah_content);
            mRlAHTitle = (RelativeLayout) itemView
                    .findViewById(R.id.rl_ah_title);
            mTvAHPriceA = (TextView) itemView
                    .findViewById(R.id.tv_price_a);
            mTvAHPriceH = (TextView) itemView
                    .findViewById(R.id.tv_price_h);
            mTvAHZDFA = (TextView) itemView
                    .findViewById(R.id.tv_zdf_a);
            mTvAHZDFH = (TextView) itemView
                    .findViewById(R.id.tv_zdf_h);
            mIvMarketIcon = (ImageView) itemView
                    .findViewById(R.id.iv_market_icon);
            mTvStockNameTitle = (TextView) itemView
                    .findViewById(R.id.tv_stock_name_title);
            mTvPriceATitle = (TextView) itemView
                    .findViewById(R.id.tv_price_a_title);
            mTvPriceHTitle = (TextView) itemView
                    .findViewById(R.id.tv_price_h_title);
            mTvBJTitle = (TextView) itemView
                    .findViewById(R.id.tv_bj_title);

            hgt_bar_divider_line1 = (TextView) itemView
                    .findViewById(R.id.hgt_bar_divider_line1);
            hgt_bar_divider_line2 = (TextView) itemView
                    .findViewById(R.id.hgt_bar_divider_line2);
            hgt_bar_divider_line3 = (TextView) itemView
                    .findViewById(R.id.hgt_bar_divider_line3);
            hgt_bar_divider_line4 = (TextView) itemView
                    .findViewById(R.id.hgt_bar_divider_line4);

        }

    }

    /**
     * Uses the position itself as the stable id, so ids shift when rows are added or removed
     * before a position.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same layout. It is inflated without a parent, so layout params
        // from the parent are not applied when inflating.
        View convertView = mInflater.inflate(R.layout.market_item_hgt_rank, null);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(convertView);

        return viewHolder;
    }

    /**
     * Payload binds go to the superclass, which falls back to the full two-argument bind below.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i, List<Object> list) {
        super.onBindViewHolder(holder, i, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (vh instanceof ViewHolder) {
            viewHolder = (ViewHolder) vh;
            // Holders are marked not recyclable, so each bound row keeps its own holder; the
            // visibility and listeners set below still cover both row kinds.
            viewHolder.setIsRecyclable(false);

        } else return;

        boolean isFirstItem = isFirstItemInGroup(position);
        // The row type is read per item, not per group. The click handler later assumes every row
        // in the group has the same type as this one.
        boolean is_AH = getItem(position) instanceof HGTRankRowUnit;
        final int groupid = getGroupId(position);
        final BlockSort blockSort_data = getGroup(groupid);

        // Stops binding when listGroupTitle has no entry for this group. The view then keeps
        // whatever was bound to it before.
        if (listGroupTitle.size() <= getGroupId(position)) {
            return;
        }
        BlockSort blockSort = listGroupTitle.get(getGroupId(position));
        // Copies the stock count for this group into its title object, where the "more" button
        // later reads it. The array must have an entry for every group index.
        if (stockLists != null)
            blockSort.m_singleListNumber = stockLists[getGroupId(position)];

        //item_title显示key
        if (isFirstItem) {
            group = mGroups.get(getGroupId(position));
            viewHolder.mRlTitle.setVisibility(View.VISIBLE);
            //更新标题的数据
            viewHolder.mTvTypeName.setText(group.m_name);

            String str = MarketAuthorityUtils.
                    getAHStockListTitlePrompt(group.m_name, hk_pt, mContext);
            if (TextUtils.isEmpty(str)) {
                viewHolder.ah_stock_without_real_rules.setVisibility(View.GONE);
            } else {
                viewHolder.ah_stock_without_real_rules.setVisibility(View.VISIBLE);
                viewHolder.ah_stock_without_real_rules.setText(str);
            }

            // Column headers come from the group's column descriptions, in the order name, H
            // price, A price and ratio. Fewer than four entries leave the old header text in
            // place.
            if (is_AH && group.m_colsDrscript != null && group.m_colsDrscript.size() >= 4) {
                viewHolder.mTvStockNameTitle.setText(group.m_colsDrscript.get(0).m_name);
                viewHolder.mTvPriceHTitle.setText(group.m_colsDrscript.get(1).m_name);
                viewHolder.mTvPriceATitle.setText(group.m_colsDrscript.get(2).m_name);
                viewHolder.mTvBJTitle.setText(group.m_colsDrscript.get(3).m_name);
            }
            // Tags the first row of each group and stores the group id as text in the content
            // description. Other rows get HAS_STICKY_VIEW or NONE_STICKY_VIEW and the same group
            // id.
            vh.itemView.setTag(FIRST_STICKY_VIEW);
            vh.itemView.setContentDescription(groupid + "");
            // The guard near the top already ensures this index exists, so the title list's name
            // always replaces the name just set from mGroups.
            if(getGroupId(position) < listGroupTitle.size()) {
                viewHolder.mTvTypeName.setText(listGroupTitle.get(getGroupId(position)).m_name);
            }
        } else {
            // The HAS_STICKY_VIEW tag marks non-first rows in every group except the last one.
            // Rows in the last group get NONE_STICKY_VIEW.
            if (getGroupCount() - 1 > getGroupId(position)) {
                viewHolder.mRlTitle.setVisibility(View.GONE);
                vh.itemView.setTag(HAS_STICKY_VIEW);
                if (getGroupId(position) < listGroupTitle.size()) {
                    vh.itemView.setContentDescription(groupid + "");
                }
            } else {
                viewHolder.mRlTitle.setVisibility(View.GONE);
                vh.itemView.setTag(NONE_STICKY_VIEW);
                if (getGroupId(position) < listGroupTitle.size()) {
                    vh.itemView.setContentDescription(groupid + "");
                }
            }
        }

        //判断是否显示AH股连接参考数据，交由title判断处理
        if (isFirstItem && is_AH) {
            viewHolder.mRlAHTitle.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mRlAHTitle.setVisibility(View.GONE);
        }

        //根据数据判断使用哪个布局
        if (is_AH) {
            viewHolder.mIvMarketIcon.setVisibility(View.GONE);
            viewHolder.mRlAHContent.setVisibility(View.VISIBLE);
            viewHolder.mTvPrice.setVisibility(View.GONE);
            viewHolder.mTvStockCode.setVisibility(View.VISIBLE);
            viewHolder.mTvStockName.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mIvMarketIcon.setVisibility(View.VISIBLE);
            viewHolder.mRlAHContent.setVisibility(View.GONE);
            viewHolder.mTvPrice.setVisibility(View.VISIBLE);
            viewHolder.mTvStockCode.setVisibility(View.VISIBLE);
            viewHolder.mTvStockName.setVisibility(View.VISIBLE);
        }

        if (is_AH) {
            HGTRankRowUnit item_data = (HGTRankRowUnit) getItem(position);
            String code = item_data.m_code;
            // Change ratios are rounded to two decimals before they are turned into text. The
            // price colors below use the raw ratios.
            float percentA = format_two_decimal(item_data.a.m_chgRatio);
            float percentH = format_two_decimal(item_data.h.m_chgRatio);

            // Without A-share access, the A-side price and change show "--" and keep their
            // previous text color.
            if (!ReportBase.isHasAStockPower()) {
                viewHolder.mTvAHPriceA.setText("--");
                viewHolder.mTvAHZDFA.setText("--");
            } else {
                //A股价格涨跌色和显示数值
                viewHolder.mTvAHPriceA.setTextColor(style.getColor(item_data.a.m_chgRatio));
                viewHolder.mTvAHPriceA.setText(ReportBase.formatPrice(item_data.a.m_code, item_data.a.m_price));
                //A股涨跌幅
                style.setTextP(viewHolder.mTvAHZDFA, String.valueOf(percentA));
            }
            //H股价涨跌色和显示数值
            viewHolder.mTvAHPriceH.setTextColor(style.getColor(item_data.h.m_chgRatio));
            viewHolder.mTvAHPriceH.setText(ReportBase.formatPrice(item_data.h.m_code, item_data.h.m_price));
            //H股涨跌幅
            style.setTextP(viewHolder.mTvAHZDFH, String.valueOf(percentH));
            //比价
            double db = item_data.bj;
            // Without A-share access the ratio shows a fixed "0.00%". Otherwise it is formatted
            // with two decimals, so 1.2345 becomes "1.23".
            if (!ReportBase.isHasAStockPower()) {
                viewHolder.mTvZDF.setText("0.00%");
            } else {
                style.setTextBP(viewHolder.mTvZDF, new DecimalFormat("0.00").format(db));
            }
            viewHolder.mTvZDF.setBackgroundColor(Color.TRANSPARENT);
            ChangeSkinUtils.getInstance(mContext).setBase333Color(viewHolder.mTvZDF, skinChangeType);
            viewHolder.mTvZDF.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            //name字体处理
            if (item_data.name.length() > 6) {
                viewHolder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            } else {
                viewHolder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
            viewHolder.mTvStockName.setText(item_data.name);
            // Drops the first character of the H-side code, which the plain-quote branch treats as
            // the market prefix, and adds ".HK". Codes of one character or less keep their
            // previous text.
            if (item_data.h.m_code.length() > 1) {
                viewHolder.mTvStockCode.setText(item_data.h.m_code.substring(1) + ".HK");
            }
        } else {
            CommonRankRowUnit item_data = (CommonRankRowUnit) getItem(position);
            StringHelper.setLabelTextSizeForCount(viewHolder.mTvStockName, item_data.m_name);
            viewHolder.mTvStockName.setText(item_data.m_name);
            viewHolder.mTvStockCode.setText(StockUtil.getStockCodeNoPrefix(item_data.m_code));
            viewHolder.mTvPrice.setText(ReportBase.formatPrice(item_data.m_code, item_data.m_xj));
            viewHolder.mTvPrice.setTextColor(style.getColor(item_data.m_zdf));
            // The change value is formatted with two decimals and centered; the A/H branch aligns
            // the same view to the right instead.
            style.setTextBP(viewHolder.mTvZDF, new DecimalFormat("0.00").format(item_data.m_zdf));
            viewHolder.mTvZDF.setGravity(Gravity.CENTER);
            viewHolder.mTvStockCode.setText(StockUtil.getStockCodeNoPrefix(item_data.m_code));
            // 股票代码加市场后缀
            String stockCode = StockUtil.getStockCodeNoPrefix(item_data.m_code);
            viewHolder.mIvMarketIcon.setVisibility(View.GONE);
            // The first character of the code selects the market suffix: .SZ, .SH, .HK or .US. Any
            // other prefix leaves the code without a suffix. charAt(0) needs a code that is not
            // empty.
            char symbol = item_data.m_code.charAt(0);
            if (ReportBase.TTK_MARKET_TYPE_SZ == symbol) {
                viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                stockCode += ".SZ";
            } else if (ReportBase.TTK_MARKET_TYPE_SH == symbol) {
                viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                stockCode += ".SH";
            } else if (ReportBase.TTK_MARKET_TYPE_HK == symbol) {
                viewHolder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_hk);
                viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                stockCode += ".HK";
            } else if (ReportBase.TTK_MARKET_TYPE_US == symbol) {
                viewHolder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_us);
                viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                stockCode += ".US";
            } else {
                viewHolder.mIvMarketIcon.setVisibility(View.GONE);
            }
            viewHolder.mTvStockCode.setText(stockCode);
        }

        final boolean finalIs_AH = is_AH;
        viewHolder.mRlContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ArrayList<ItemBaseInfo> itemBaseInfos = new ArrayList<>();
                // Builds the detail list from every row in this row's group, in order, so the
                // detail screen can move between the group's stocks. A/H rows use the H-side code
                // and the H-side change ratio.
                for(int i=0;i<blockSort_data.m_rows.size();i++) {
                	if (finalIs_AH) {
						HGTRankRowUnit rowData = (HGTRankRowUnit) blockSort_data.m_rows.get(i);
						ItemBaseInfo baseInfo = new ItemBaseInfo(rowData.h.m_code, rowData.name, "A", rowData.h.m_chgRatio);
						itemBaseInfos.add(baseInfo);
                    } else {
                    	CommonRankRowUnit rowData = (CommonRankRowUnit) blockSort_data.m_rows.get(i);
						ItemBaseInfo baseInfo = new ItemBaseInfo(rowData.m_code, rowData.m_name,
								ReportBase.changeStock_footer_type(rowData.m_type), rowData.m_zdf);
						itemBaseInfos.add(baseInfo);
                    }
				}
                
                // The start index is the row's offset inside its group. For example, position 4 in
                // a group starting at 3 opens the second entry of the list.
                MarketActivityStartUtils.startStockDetailActivity(mContext, position - getGroupPosition(groupid), itemBaseInfos);
            }
        });

        // Only an exact empty string hides the "more" button, so a null m_more still shows it.
        if ("".equals(blockSort.m_more)) {
            viewHolder.mIbTypeMore.setVisibility(View.GONE);
        } else {
            viewHolder.mIbTypeMore.setVisibility(View.VISIBLE);
            viewHolder.mIbTypeMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final boolean is_ASH = finalIs_AH;
                    RequestBlockSortInfo reqInfo = new RequestBlockSortInfo();
                    // The request copies sort order, code and group from the title object. The
                    // market is fixed to "mkt_hgt" and the block type to 2. m_group must not be
                    // null, because equals is called on it.
                    reqInfo.m_blockType = 2;
                    reqInfo.m_market = "mkt_hgt";
                    reqInfo.m_asc = blockSort.m_asc;
                    reqInfo.m_code = blockSort.m_code;
                    reqInfo.m_group = blockSort.m_group;
                    // The group "hhsgt" opens StockRankSGTActivity with the extra "ggts" argument.
                    // Every other group opens StockRankActivity.
                    if (reqInfo.m_group.equals("hhsgt")) {
                        StockRankSGTActivity.intentMe(mContext, blockSort.m_name, reqInfo, "MarketHotPlateAdapter", "ggts", blockSort.m_singleListNumber,marketparams,true);
                    } else {
                        StockRankActivity.intentMe(mContext, blockSort.m_name, reqInfo, "MarketHotPlateAdapter", blockSort.m_singleListNumber,marketparams,true);
                    }

                }
            });
        }

        // Runs last, after this row's holder has been stored in the viewHolder field, so the skin
        // is applied to the row just bound.
        changeAdapterSkin(skinChangeType);
    }
    @Override
    public int getItemCount() {
        int count = 0;
        for (BlockSort blockSort : mGroups) {
            count += blockSort.m_rows.size();
        }
        return count;
    }

    /**
     * Stock count for each group, indexed by group id; it may be null.
     */
    private int[] stockLists;
    private Context mContext;
}
