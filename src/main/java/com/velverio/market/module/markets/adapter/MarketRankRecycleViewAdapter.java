/*
 * Feeds a RecyclerView with a flat list built from grouped ranking blocks: each BlockSort's m_rows
 * become consecutive positions, and mGroupIndexs holds the position where each group starts. That
 * index is rebuilt whenever the list is replaced. getGroupId, getGroupPosition and
 * isFirstItemInGroup map a flat position back to its group through that index. onBindViewHolder
 * uses them to show a title on each group's first row, tag rows by group kind and choose divider
 * visibility. Each row shows a name, a code with market suffix, a price and a change or turnover
 * value; tapping a row or a group's "more" button opens a detail or ranking screen chosen by
 * marketparams and the title list.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.request.RequestBlockSortInfo;
import com.evdevan.comm.service.reportService.stockdata.BlockSort;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.activity.StockInternationaleActivity;
import com.velverio.market.module.markets.activity.StockRankActivity;
import com.velverio.market.module.markets.activity.StockRankSGTActivity;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * 排行榜recycleview的适配器
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class MarketRankRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Measured heights written by every ViewHolder constructor: holeItemHeight is the whole item
    // layout and partItemHeight the content part below the title, both from the most recently
    // created holder.
    public int holeItemHeight;
    public int partItemHeight;
    // Values stored as the item view's tag in onBindViewHolder: 1 for a group's first row, 2 for
    // other rows of a group that is not the last, 3 for rows of the last group.
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;
    // The holder bound most recently; changeAdapterSkin recolors only this holder.
    private ViewHolder viewHolder;

    private StockChgStyle style;
    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<BlockSort> mGroups;
    // Start position of each group in flat-list order, parallel to mGroups; for row counts [3,4,2]
    // it holds [0,3,7].
    private ArrayList<Integer> mGroupIndexs;
    // The value "mkt_glob" switches binding to the global-market layout, price format and "more"
    // behaviour.
    private String marketparams;
    //是否是一键夜间模式
    private boolean skinChangeType;
    // Per-group counts indexed by group id, copied into the title entry's m_singleListNumber at
    // bind time; may be null.
    private int[] stockLists;

    private TextView mTvTypeName;
    private TextView mTvStockCode;
    private TextView mTvBottomDivide;
    private RelativeLayout mRlTitle;
    private RelativeLayout mRlContent;
    private TextView mTvStockName;
    private TextView mTvIndexName;

    /** 列表标题 */
    private ArrayList<BlockSort> listGroupTitle;

    public MarketRankRecycleViewAdapter(Context context, ArrayList<BlockSort> groups,
                                        String marketparams, ArrayList<BlockSort> listGroupTitle,
                                        int[] stockLists) {
        this.listGroupTitle = listGroupTitle;
        // 是否是一键换肤状态
        this.skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mGroups = groups;
        this.marketparams = marketparams;
        this.stockLists = stockLists;
        style = new StockChgStyle(mContext);
        // Group starts are computed from the constructor's list, and again in setData and
        // updateData.
        mGroupIndexs = createGroupIndex(mGroups);
    }

    // Replaces the list and rebuilds the group start index, so position lookups match the new
    // layout. It does not notify.
    public void setData(ArrayList<BlockSort> groups) {
        mGroups = groups;
        mGroupIndexs = createGroupIndex(mGroups);
    }

    // Reads the night-skin flag from user preferences, defaulting to false, rather than from the
    // skinChangeType field.
    public boolean getSkinChangeType() {
        return JYB_User.getInstance(mContext).getBoolean("is_night_skin", false);
    }

    // Unlike setData, this also rebuilds the color style, rereads the global night-skin flag and
    // asks the RecyclerView to rebind every row.
    public void updateData(ArrayList<BlockSort> groups) {
        mGroups = groups;
        mGroupIndexs = createGroupIndex(mGroups);
        style = new StockChgStyle(mContext);
        this.skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        notifyDataSetChanged();
    }
    //====================================换肤=====================================================
    public void changeAdapterSkin(boolean skinChangeType) {
        if (viewHolder != null) {

            ChangeSkinUtils.getInstance(mContext).setBaseBarColor(viewHolder.mRlTitle, skinChangeType);
            ChangeSkinUtils.getInstance(mContext).setBaseDividerColor(viewHolder.mTvBottomDivide, skinChangeType);
            ChangeSkinUtils.getInstance(mContext).setBase666Color(viewHolder.mTvTypeName, skinChangeType);
            ChangeSkinUtils.getInstance(mContext).setBase666Color(viewHolder.mTvStockCode, skinChangeType);
            ChangeSkinUtils.getInstance(mContext).setBaseBackgroundItemClickDrawable(viewHolder
                    .mRlContent, skinChangeType);
            ChangeSkinUtils.getInstance(mContext).setBase333Color(viewHolder.mTvStockName, skinChangeType);
            ChangeSkinUtils.getInstance(mContext).setBase333Color(viewHolder.mTvIndexName, skinChangeType);
        }
    }

    @SuppressWarnings("ConstantConditions")
    public Object getItem(int position) {
        int groupId = getGroupId(position);
        if (groupId >= 0) {
            int groupPosition = getGroupPosition(groupId);
            int childPosition = position - groupPosition;

            Object child = null;
            try {
                child = mGroups.get(groupId).m_rows.get(childPosition);
            } catch (IndexOutOfBoundsException exception) {
                child = new CommonRankRowUnit();
            }
            return child;
        } else {
            return new CommonRankRowUnit();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // RecyclerView; every call also runs the measurement in the ViewHolder constructor.
        View view = mInflater.inflate(R.layout.market_item_base_rank_recycleview, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object>
            payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Holders are marked not recyclable, so each bound view keeps its state and listeners
        // until it is dropped. Visibility of the code, name and index-name views is reset on every
        // bind because the global market shows only the index name.
        if (holder instanceof ViewHolder) {
            viewHolder = (ViewHolder) holder;
            viewHolder.setIsRecyclable(false);
            if ("mkt_glob".equals(marketparams)){
                viewHolder.mTvStockCode.setVisibility(View.GONE);
                viewHolder.mTvStockName.setVisibility(View.GONE);
                viewHolder.mTvIndexName.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvStockCode.setVisibility(View.VISIBLE);
                viewHolder.mTvStockName.setVisibility(View.VISIBLE);
                viewHolder.mTvIndexName.setVisibility(View.GONE);
            }

            viewHolder.ll_bg.setVisibility(View.GONE);
            // getItem always returns a CommonRankRowUnit, so this check passes for every position.
            if (getItem(position) instanceof CommonRankRowUnit) {
                final CommonRankRowUnit item = (CommonRankRowUnit) getItem(position);
                // The first row of a group carries the group title. For non-global markets the
                // title text is replaced by the matching listGroupTitle entry when that index
                // exists, so mGroups supplies only a fallback name.
                if (isFirstItemInGroup(position)) {
                    //设置每个分组的标题
                    BlockSort info = mGroups.get(getGroupId(position));
                    viewHolder.mRlTitle.setVisibility(View.VISIBLE);
                    viewHolder.mTvTypeName.setText(info.m_name);
                    viewHolder.itemView.setTag(FIRST_STICKY_VIEW);
                    viewHolder.itemView.setContentDescription(getGroupId(position) + "");
                    //非全球市场使用列表标题的名称
                    if (getGroupId(position) < listGroupTitle.size() && !marketparams.equals("mkt_glob")) {
                        viewHolder.mTvTypeName.setText(listGroupTitle.get(getGroupId(position)).m_name);
                    }
                } else if (getGroupCount() - 1 > getGroupId(position)) {
                    viewHolder.mRlTitle.setVisibility(View.GONE);
                    viewHolder.itemView.setTag(HAS_STICKY_VIEW);
                    if (getGroupId(position) < listGroupTitle.size()) {
                        viewHolder.itemView.setContentDescription(getGroupId(position) + "");
                    }
                } else {
                    //最后一个Group
                    viewHolder.mRlTitle.setVisibility(View.GONE);
                    viewHolder.itemView.setTag(NONE_STICKY_VIEW);
                    if (getGroupId(position) < listGroupTitle.size()) {
                        viewHolder.itemView.setContentDescription(getGroupId(position) + "");
                    }
                }

                // Names longer than 15 characters start at 12dp and others at 14dp.
                // setLabelTextSizeForCount runs afterwards, so any size it sets takes precedence.
                if (item.m_name.length() > 15) {
                    viewHolder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                } else {
                    viewHolder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                }

                StringHelper.setLabelTextSizeForCount(viewHolder.mTvStockName, item.m_name.toString().trim());
                StringHelper.setLabelTextSizeForCount(viewHolder.mTvIndexName, item.m_name.toString().trim());
                viewHolder.mTvStockName.setText(item.m_name);
                viewHolder.mTvIndexName.setText(item.m_name);
                viewHolder.mTvStockCode.setText(StockUtil.getStockCodeNoPrefix(item.m_code));
                String stockCode = StockUtil.getStockCodeNoPrefix(item.m_code);
                // Global markets show a flag image loaded from item.flag. Other markets keep the
                // icon hidden in every branch and append a suffix chosen by the first character of
                // m_code: a code starting with the SH market type gets ".SH" added to its
                // prefix-free form. An empty m_code leaves the bare code set above.
                if ("mkt_glob".equals(marketparams)) {
                    viewHolder.mIvMarketIcon.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(item.flag, viewHolder.mIvMarketIcon, options);
                } else {
                    viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(item.m_code)) {
                        char stockType = item.m_code.charAt(0);
                        if (ReportBase.TTK_MARKET_TYPE_SZ == stockType) {
                            viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                            //深证A股\债券
                            stockCode = stockCode + ".SZ";
                        } else if (ReportBase.TTK_MARKET_TYPE_SH == stockType) {
                            viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                            stockCode = stockCode + ".SH";
                        } else if (ReportBase.TTK_MARKET_TYPE_HK == stockType) {
                            viewHolder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_hk);
                            viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                            stockCode = stockCode + ".HK";
                        } else if (ReportBase.TTK_MARKET_TYPE_US == stockType) {
                            viewHolder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_us);
                            viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                            stockCode = stockCode + ".US";
                        } else {
                            viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                        }
                        viewHolder.mTvStockCode.setText(stockCode);
                    }
                }

                //全球不需要真对A股的股票做处理
                if ("mkt_glob".equals(marketparams)) {
                    BlockSort blockSort = mGroups.get(getGroupId(position));
                    String resName = blockSort.m_name;
                    if (resName.equals(mContext.getString(R.string.base_international_exchange_rate)) ||
                            resName.equals(LanguageTransferUtils.getInstance(MarketApplication.baseContext).RMB_ZHONG_JIAN_JIA) ||
                            resName.equals(LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMON_INDEX)) {
                        viewHolder.mTvPrice.setText(ReportBase.formatPrice(item.m_code, item.m_xj));
                    }else {
                        viewHolder.mTvPrice.setText(JNumber.formatFloat(item.m_xj, "0.00"));
                    }
                } else if (ReportBase.isNoNeedAStockMarket(item.m_code)) {
                    viewHolder.mTvPrice.setText("--");
                    viewHolder.mTvZDF.setText("--");
                } else {
                    viewHolder.mTvPrice.setText(ReportBase.formatPrice(item.m_code, item.m_xj));
                }
                viewHolder.mTvPrice.setTextColor(style.getColor(item.m_zdf));

                // Rows of type "N" or "W" show turnover (m_cje) with a unit, right-aligned with no
                // background. Other rows show the change percentage through the style, which sets
                // text and background. mtv is captured before the "%" is appended, so the "--%"
                // check sees the style's own text.
                if ("N".equals(item.m_type) || "W".equals(item.m_type)) {
                    viewHolder.mTvZDF.setBackgroundColor(0);
                    ChangeSkinUtils.getInstance(mContext).setBase333Color(viewHolder.mTvZDF, skinChangeType);
                    viewHolder.mTvZDF.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    if (ReportBase.isNoNeedAStockMarket(item.m_code)) {
                        viewHolder.mTvZDF.setText("--");
                    } else {
                        viewHolder.mTvZDF.setText(StockUtil.formatValueWithUnit(item.m_cje));
                    }
                } else {
                    viewHolder.mTvZDF.setGravity(Gravity.CENTER);
                    style.setTextBP(viewHolder.mTvZDF, StockUtil.formatValueWithUnitMarket(item.m_zdf));
                    String mtv = viewHolder.mTvZDF.getText().toString();
                    if (ReportBase.isNoNeedAStockMarket(item.m_code)) {
                        viewHolder.mTvZDF.setText("--");
                    } else {
                        if (!TextUtils.isEmpty(mtv)
                                && !mtv.endsWith("%")) {
                            viewHolder.mTvZDF.setText(mtv + "%");
                        }
                    }
                    if (mtv.equals("--%")) {
                        viewHolder.mTvZDF.setText("--");
                    }
                }

                // A zero price overrides every branch above and shows "--" in both columns,
                // whatever the market.
                if (item.m_xj == 0.0) {
                    viewHolder.mTvPrice.setText("--");
                    viewHolder.mTvZDF.setText("--");
                }

                //保存现价
                viewHolder.mTvPrice.setTag(viewHolder.mTvPrice.getText().toString());

                //list底部分割线
                if (position != getItemCount() - 1 && !isFirstItemInGroup(position + 1)) {
                    viewHolder.mTvBottomDivide.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mTvBottomDivide.setVisibility(View.GONE);
                }

                //点击查看详情页面
                int groupId = getGroupId(position);
                final BlockSort block = getGroup(groupId);
                if (groupId < listGroupTitle.size() && groupId >= 0) {
                    final BlockSort blockSort = listGroupTitle.get(groupId);
                    // 设置对应版块列表的数目:排行榜中排行榜股票列表需要设置
                    if (stockLists != null) {
                        blockSort.m_singleListNumber = stockLists[getGroupId(position)];
                    }

                    //点击item进入股票详情
                    viewHolder.mRlContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<ItemBaseInfo> baseinfo = new ArrayList<>();
                            for (int i = 0; i < block.m_rows.size(); i++) {
                                CommonRankRowUnit item = (CommonRankRowUnit) block.m_rows.get(i);
                                baseinfo.add(new ItemBaseInfo(item.m_code, item.m_name, ReportBase
                                        .changeStock_footer_type(item.m_type), item.m_zdf));
                            }
                            MarketActivityStartUtils.startStockDetailActivity(mContext, position - getGroupPosition(groupId), baseinfo);
                        }
                    });


                    //部分模板更多按钮可以设置类型
                    if (getGroupId(position) < listGroupTitle.size()&& "".equals(listGroupTitle.get(getGroupId
                            (position)).m_more)&& !marketparams.equals("mkt_glob")) {
                        viewHolder.mIbTypeMore.setVisibility(View.GONE);
                    } else if (marketparams.equals("mkt_glob")) {
                        //全球市场
                        if ("rank".equals(block.m_more)) {
                            //部分模块设置类型的时候,需有点击"更多"展示按钮;即点击某行进入二级页面
                            viewHolder.mIbTypeMore.setVisibility(View.VISIBLE);
                            viewHolder.mIbTypeMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RequestBlockSortInfo sortinfo = new RequestBlockSortInfo();
                                    sortinfo.m_blockType = 3;
                                    sortinfo.m_market = marketparams;
                                    sortinfo.m_code = block.m_code;
                                    sortinfo.m_asc = 0;
                                    StockInternationaleActivity.intentMe(mContext, block.m_name, sortinfo, "MarketHotPlateAdapter", block.m_code);
                                }
                            });
                        } else {
                            viewHolder.mIbTypeMore.setVisibility(View.GONE);
                        }
                    } else {
                        //A股市场,部分模块设置类型的时候,需有点击"更多"展示按钮;即点击某行进入二级页面
                        viewHolder.mIbTypeMore.setVisibility(View.VISIBLE);
                        viewHolder.mIbTypeMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RequestBlockSortInfo sortinfo = new RequestBlockSortInfo();
                                sortinfo.m_blockType = 2;
                                sortinfo.m_market = marketparams;
                                sortinfo.m_asc = blockSort.m_asc;
                                sortinfo.m_code = blockSort.m_code;
                                sortinfo.m_group = blockSort.m_group;
                                // The group whose name matches the sgtbzjjy title string is
                                // requested with group "hhsgt" instead of its own.
                                if (blockSort.m_name.equals(mContext.getResources().getString(R.string.marketlist_tittle_sgtbzjjy))) {
                                    sortinfo.m_group = "hhsgt";
                                }
                                // item is the row bound at this position, so a turnover row sorts
                                // the opened list by amount ("ze").
                                if ("N".equals(item.m_type) || "W".equals(item.m_type)) {
                                    sortinfo.m_para = "ze"; //按成交额排序
                                }
                                // Code "ggts" opens the SGT screen with "ggts" and code "sgt"
                                // opens it with null; every other code goes to the generic ranking
                                // screen. sortinfo.m_code was copied from blockSort.m_code above.
                                if (blockSort.m_code.equals("ggts")) {
                                    //港股通跳转
                                    StockRankSGTActivity.intentMe(mContext, blockSort.m_name, sortinfo,
                                            "MarketHotPlateAdapter", "ggts", blockSort.m_singleListNumber, marketparams, true);
                                } else if (blockSort.m_code.equals("sgt") && sortinfo.m_code
                                        .equals("sgt")) {
                                    //沪深港通
                                    StockRankSGTActivity.intentMe(mContext, blockSort.m_name, sortinfo,
                                            "MarketHotPlateAdapter", null, blockSort.m_singleListNumber, marketparams, true);
                                } else {
                                    StockRankActivity.intentMe(mContext, blockSort.m_name, sortinfo,
                                            "MarketHotPlateAdapter", blockSort.m_singleListNumber, marketparams, true);
                                }
                            }
                        });
                    }
                }
                // Runs after viewHolder was reassigned to this holder, so the current skin reaches
                // the row just bound.
                changeAdapterSkin(skinChangeType);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Sums row counts over all groups, skipping null blocks. A ConcurrentModificationException
        // during iteration is swallowed and returns the count reached so far.
        int count = 0;
        try {
            if (mGroups != null) {
                for (BlockSort block : mGroups) {
                    if (block != null) {
                        count += block.m_rows.size();
                    }
                }
            }
        } catch (ConcurrentModificationException e) {
        }
        return count;
    }

    // Counts group starts at or below the position, less one. A group with no rows repeats the
    // next start, so it is skipped: starts [0,2,2] from sizes [2,0,3] map position 2 to group 2.
    // It returns -1 when the index is empty or the position is negative.
    public int getGroupId(int position) {
        int groupId = -1;
        for (int groupIndex : mGroupIndexs) {
            if (position >= groupIndex) {
                groupId++;
            } else {
                break;
            }
        }
        return groupId;
    }

    // Falls back to a new empty BlockSort for a negative id or an empty list, so callers can read
    // it without a null check.
    public BlockSort getGroup(int groupId) {
        BlockSort group = new BlockSort();
        if (mGroups.size() > 0 && groupId >= 0) {
            group = mGroups.get(groupId);
        }
        return group;
    }

    public int getGroupCount() {
        return mGroups.size();
    }

    // Returns -1 when the id is outside the start index; getItem then computes an offset from that
    // value.
    public int getGroupPosition(int groupId) {
        int groupPosition = -1;
        if (mGroupIndexs.size() > groupId && groupId >= 0) {
            groupPosition = mGroupIndexs.get(groupId);
        }
        return groupPosition;
    }

    // A position matching any start counts, so with starts [0,2,2] position 2 is a first item (of
    // group 2, by getGroupId).
    public boolean isFirstItemInGroup(int position) {
        for (Integer groupIndex : mGroupIndexs) {
            if (position == groupIndex) {
                return true;
            }
        }
        return false;
    }


    // Builds cumulative start positions: sizes [3,4,2] give [0,3,7]. Each block and its m_rows
    // must be non-null here, unlike in getItemCount, which skips null blocks.
    private ArrayList<Integer> createGroupIndex(ArrayList<BlockSort> groups) {
        ArrayList<Integer> groupIndexs = new ArrayList<Integer>();
        int count = 0;
        for (BlockSort blcok : groups) {
            groupIndexs.add(count);
            count += blcok.m_rows.size();
        }
        return groupIndexs;
    }

    // Stores the night flag and rebinds every row, so each bind's closing changeAdapterSkin call
    // applies it to its own holder.
    public void changeAdapterSkin2(boolean skinChangeType) {
        this.skinChangeType = skinChangeType;
        notifyDataSetChanged();
    }

    // Looks up each row view once at creation and measures the fresh layout so the adapter's
    // height fields reflect the item size.
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvStockName;
        private TextView mTvIndexName;
        private TextView mTvPrice;
        private TextView mTvZDF;
        private TextView mTvStockCode;
        private ImageView mIvMarketIcon;
        private ImageButton mIbTypeMore;
        private RelativeLayout mRlTitle;
        private TextView mTvTypeName;
        private TextView mTvBottomDivide;
        private LinearLayout item_layout;
        //整个条目的内容，非悬浮的部分
        private RelativeLayout mRlContent;
        private LinearLayout ll_bg;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTypeName = (TextView) itemView.findViewById(R.id.tv_type_name);
            mIbTypeMore = (ImageButton) itemView.findViewById(R.id.ib_type_more);
            mTvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mTvZDF = (TextView) itemView.findViewById(R.id.tv_zdf);
            mTvStockCode = (TextView) itemView.findViewById(R.id.tv_stock_code);
            mTvStockName = (TextView) itemView.findViewById(R.id.tv_stock_name);
            mTvIndexName = (TextView) itemView.findViewById(R.id.tv_index_name);
            mRlTitle = (RelativeLayout) itemView.findViewById(R.id.rl_title);
            mIvMarketIcon = (ImageView) itemView.findViewById(R.id.iv_market_icon);
            mTvBottomDivide = (TextView) itemView.findViewById(R.id.tv_bottom_divide);
            ll_bg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
            item_layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            mRlContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);

            // The fresh view is measured first, so these report its heights. Both values are
            // adapter fields, so each new holder overwrites them.
            int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            itemView.measure(unspecifiedSpec, unspecifiedSpec);
            holeItemHeight = item_layout.getMeasuredHeight();
            partItemHeight = mRlContent.getMeasuredHeight();
        }
    }

    // Returns the whole item layout height from the last created holder, not the content-only
    // height.
    public int getRlcontentHeight() {
        return holeItemHeight;
    }

    private ImageLoader imageLoader = ImageLoader.getInstance();
    // Used for global-market flag images: a translucent placeholder shows while loading, for an
    // empty URI and on failure, and images are cached in memory and on disk.
    private DisplayImageOptions options = new DisplayImageOptions.Builder() //
            .showImageOnLoading(R.drawable.base_translate_drawable)//
            .showImageForEmptyUri(R.drawable.base_translate_drawable)//
            .showImageOnFail(R.drawable.base_translate_drawable)//
            .cacheInMemory(true)//
            .cacheOnDisk(true)//
            .considerExifParams(true)//
            .build();

    // Fades the view from full alpha to 0.1 over 400 ms and back once more, 800 ms in all. At the
    // turn it sets a red background for a positive compareTo, green for a negative one and leaves
    // it unchanged for zero; at the end it clears the background.
    private void startBgAnim(final float compareTo, final LinearLayout
            view) {
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.1f);
        anim1.setDuration(400);
        anim1.setRepeatCount(1);
        anim1.setRepeatMode(ValueAnimator.REVERSE);
        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                if (compareTo > 0) {
                    view.setBackgroundResource(R.drawable.skin_mystock_item_flash_red_bg);
                } else if (compareTo < 0) {
                    view.setBackgroundResource(R.drawable.skin_mystock_item_flash_green_bg);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // setBackground exists only from API 16 (Jelly Bean), so older devices use the
                // older setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(null);
                } else {
                    view.setBackgroundDrawable(null);
                }
            }
        });
        anim1.start();
    }


    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot rather than the stock shown in it.
        return position;
    }
}
