/*
 * Turns a list of BlockSort groups into one flat RecyclerView list of rank rows, where the first
 * row of each group also shows the group title and a more button. createGroupIndex turns the
 * groups into start positions. getGroupId, getItem and isFirstItemInGroup use that index to map a
 * flat position back to a group and row, so mGroups and mGroupIndexs must be replaced together, as
 * setData and updateData do. onBindViewHolder fills each row according to the market: "mkt_glob"
 * shows a flag icon and an index name instead of code and name. It also tags the item view with
 * one of the three sticky constants and wires clicks to detail or ranking screens. ViewHolder
 * measures each new item and stores its heights in adapter-wide fields that getRlcontentHeight
 * reads.
 */
package com.velverio.market.service.marketSocketService.adapter;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.db.service.UpdateMessageService;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Test_recycleview extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Values set as the item view tag in onBindViewHolder: FIRST_STICKY_VIEW on the first row of a
     * group, HAS_STICKY_VIEW on a later row when another group follows, and NONE_STICKY_VIEW on
     * later rows of the last group.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;
    /**
     * Loads the flag image from the row's flag value, and only for the "mkt_glob" market.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();//国际市场图标
    /**
     * Shows the same translucent drawable while loading, for an empty URI and on failure, and
     * caches images in memory and on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.base_translate_drawable)
            .showImageForEmptyUri(R.drawable.base_translate_drawable)
            .showImageOnFail(R.drawable.base_translate_drawable)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    private LayoutInflater mInflater;
    private ArrayList<BlockSort> mGroups;
    private Context mContext;
    private String marketparams;

    private StockChgStyle style;
    /**
     * Holds the holder bound most recently; onBindViewHolder reassigns it on each call before
     * using it.
     */
    private ViewHolder viewHolder;
    /**
     * Night-skin flag passed to ChangeSkinUtils for turnover rows; it starts from
     * MarketConfig.IS_NIGHT_SKIN and changes through updateData or changeAdapterSkin2.
     */
    private boolean skinChangeType=MarketConfig.IS_NIGHT_SKIN;
    /**
     * Flat position where each group in mGroups starts, one entry per group, built by
     * createGroupIndex.
     */
    private ArrayList<Integer> mGroupIndexs;
    private TextView mTvTypeName;
    private TextView mTvStockCode;
    private TextView mTvStockName;
    private TextView mTvIndexName;
    private TextView mTvBottomDivide;
    private RelativeLayout mRlContent;
    private RelativeLayout mRlTitle;
    /**
     * Measured heights of item_layout and rl_content in the most recently created holder; both are
     * zero until a holder exists.
     */
    public  int holeItemHeight;
    public  int partItemHeight;


    public Test_recycleview(final Context context, ArrayList<BlockSort> groups, String marketparam, RecyclerView mRecyclerView) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        mGroups = groups;
        marketparams =marketparam;
        style = new StockChgStyle(context);
        // Must come after mGroups is assigned, because the index is built from that list.
        mGroupIndexs = createGroupIndex(mGroups);
    }

    /**
     * The constructor keeps the caller's list by reference; setData swaps in the new list and
     * rebuilds the group start index.
     */
    public void setData(ArrayList<BlockSort> groups){
        this.mGroups =groups;
        mGroupIndexs = createGroupIndex(groups);
    };

    /**
     * Reads the stored preference, which defaults to false, rather than the skinChangeType field
     * that binding uses.
     */
    public boolean getSkinChangeType(){
       return JYB_User.getInstance(mContext).getBoolean("is_night_skin", false);
    }

    /**
     * Like setData, but also rebuilds the color style from the context and rereads the night-skin
     * flag from MarketConfig. Neither method notifies the RecyclerView, so the caller has to
     * trigger the redraw.
     */
    public void updateData(ArrayList<BlockSort> groups) {
        mGroups = groups;
        mGroupIndexs = createGroupIndex(groups);
        style = new StockChgStyle(mContext);
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
    }
    /**
     * Maps a flat position to a row. With groups of 3, 0 and 2 rows the index is [0, 3, 3], so
     * position 4 falls in group 2 at row 4 - 3 = 1. When no group holds the position (group id
     * -1), an empty CommonRankRowUnit is returned.
     */
    public Object getItem(int position) {
        int groupId = getGroupId(position);
        if (groupId >= 0) {
            int index = position - mGroupIndexs.get(groupId);
            return mGroups.get(groupId).m_rows.get(index);
        } else {
            return new CommonRankRowUnit();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The int argument is the view type. Since getItemViewType isn't overridden, every row
        // uses this one layout, and the title section is shown or hidden at bind time.
        View view = mInflater.inflate(R.layout.market_item_base_rank_recycleview,null);
         return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The base implementation ignores payloads and calls the two-argument onBindViewHolder, so
        // a partial update rebinds the whole row.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position ) {

        if (holder instanceof ViewHolder) {
            viewHolder = (ViewHolder) holder;
            // The global market shows a single index name in place of the code and name pair.
            if ("mkt_glob".equals(marketparams)) {
                viewHolder.mTvStockCode.setVisibility(View.GONE);
                viewHolder.mTvStockName.setVisibility(View.GONE);
                viewHolder.mTvIndexName.setVisibility(View.VISIBLE);

            } else {
                viewHolder.mTvStockCode.setVisibility(View.VISIBLE);
                viewHolder.mTvStockName.setVisibility(View.VISIBLE);
                viewHolder.mTvIndexName.setVisibility(View.GONE);

            }

            final CommonRankRowUnit data = (CommonRankRowUnit) getItem(position);
            // When a group is empty, several groups share one start; getGroupId resolves that
            // position to the last of them, so the title belongs to the group that actually holds
            // the row.
            if (isFirstItemInGroup(position)) {
                // 组内第一个itemView，显示分组标题
                final BlockSort group = mGroups.get(getGroupId(position));

                viewHolder.mRlTitle.setVisibility(View.VISIBLE);
                viewHolder.mTvTypeName.setText(group.m_name);
                viewHolder.itemView.setTag(FIRST_STICKY_VIEW);

            // 不是第一个itemView， 也就是普通listView item的逻辑了
            } else if (getGroupCount()-1>getGroupId(position)) {
                // Reached for a row that is not first when at least one group follows its own; the
                // content description packs the next group's name, "Y", the current group's name
                // and the group id.
                viewHolder.itemView.setTag(HAS_STICKY_VIEW);
                viewHolder.mRlTitle.setVisibility(View.GONE);
                viewHolder.itemView.setContentDescription(getGroup(getGroupId(position)+1).m_name+"Y" +  getGroup(getGroupId(position)).m_name+"Ygroupid = "+getGroupId(position));

            } else    {
                viewHolder.mRlTitle.setVisibility(View.GONE);
                // Rows of the last group have no following group title.
                viewHolder.itemView.setTag(NONE_STICKY_VIEW);
            }
            // Names longer than 15 characters get 12dip instead of 14dip; setLabelTextSizeForCount
            // runs afterwards, so any size it sets wins.
            if(data.m_name.length() > 15){
                viewHolder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 12);
            }else{
                viewHolder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP , 14);
            }

            StringHelper.setLabelTextSizeForCount(viewHolder.mTvStockName,data.m_name);
            StringHelper.setLabelTextSizeForCount(viewHolder.mTvIndexName,data.m_name);
            viewHolder.mTvStockName.setText(data.m_name);
            viewHolder.mTvIndexName.setText(data.m_name);

            // Default code text. It stays like this when m_code is empty; otherwise the suffixed
            // form below replaces it.
            viewHolder.mTvStockCode.setText(StockUtil.getStockCodeNoPrefix(data.m_code));

            String s = StockUtil.getStockCodeNoPrefix(data.m_code);
            if ("mkt_glob".equals(marketparams)) {
                viewHolder.mIvMarketIcon.setVisibility(View.VISIBLE);
                imageLoader.displayImage(data.flag, viewHolder.mIvMarketIcon, options);
            } else {
                viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(data.m_code)) {
                    // The first character of m_code picks the market suffix, which is appended to
                    // the code without its prefix; a code starting with TTK_MARKET_TYPE_SH becomes
                    // the bare code plus ".SH". The icon stays hidden on every branch here, and
                    // only "mkt_glob" shows it.
                    char c = data.m_code.charAt(0);
                    if (ReportBase.TTK_MARKET_TYPE_SZ == c) {//深圳
                        viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                        s = s + ".SZ";
                    } else if (ReportBase.TTK_MARKET_TYPE_SH == c) {//上海
                        viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                        s = s + ".SH";
                    } else if (ReportBase.TTK_MARKET_TYPE_HK == c) {//香港
                        viewHolder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_hk);
                        viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                        s = s + ".HK";
                    } else if (ReportBase.TTK_MARKET_TYPE_US == c) {//美国
                        viewHolder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_us);
                        viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                        s = s + ".US";
                    } else {
                        viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                    }
                    viewHolder.mTvStockCode.setText(s);
                }
            }

            if ("mkt_glob".equals(marketparams)) {
                // In the global market, the exchange-rate, RMB central parity and common-index
                // groups use the code-aware formatPrice. Other groups show exactly two decimals,
                // so 1234.5 becomes "1234.50".
                String name = mGroups.get(getGroupId(position)).m_name;
                if (name.equals(viewHolder.mTvPrice.getContext().getString(R.string.base_international_exchange_rate))
                        || name.equals(LanguageTransferUtils.getInstance(MarketApplication.baseContext).RMB_ZHONG_JIAN_JIA)
                        || name.equals(LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMON_INDEX)) {
                    viewHolder.mTvPrice.setText(ReportBase.formatPrice(data.m_code, data.m_xj));

                } else {
                    viewHolder.mTvPrice.setText(JNumber.formatFloat(data.m_xj, "0.00"));
                }
            } else {
                viewHolder.mTvPrice.setText(ReportBase.formatPrice(data.m_code, data.m_xj));
            }

            // Text color follows the sign of the change percent through StockChgStyle.
            viewHolder.mTvPrice.setTextColor(style.getColor(data.m_zdf));

            // Row types "N" and "W" show turnover (m_cje) in the change column, right-aligned in
            // the skin's base color. Other rows show the change percent, centered, with "--%"
            // shortened to "--".
            if ("N".equals(data.m_type) || "W".equals(data.m_type)) {
                viewHolder.mTvZDF.setBackgroundColor(Color.TRANSPARENT);
                ChangeSkinUtils.getInstance(mContext).setBase333Color(viewHolder.mTvZDF, skinChangeType);
                viewHolder.mTvZDF.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                viewHolder.mTvZDF.setText(StockUtil.formatValueWithUnit(data.m_cje));
            } else {
                viewHolder.mTvZDF.setGravity(Gravity.CENTER);
                style.setTextBP(viewHolder.mTvZDF, StockUtil.formatValueWithUnitMarket(data.m_zdf));
                if (viewHolder.mTvZDF.getText().equals("--%")) {
                    viewHolder.mTvZDF.setText("--");
                }
            }


            // A zero last price overrides both columns with "--", whatever was set above.
            if (data.m_xj == 0) {
                viewHolder.mTvPrice.setText("--");
                viewHolder.mTvZDF.setText("--");
            }

            // 分组最后一列不显示
            if (position == (getItemCount() - 1) || isFirstItemInGroup(position + 1)) {
                // The divider is hidden under the last row overall and under any row whose next
                // position starts a group, so no line closes a group.
                viewHolder.mTvBottomDivide.setVisibility(View.GONE);
            } else {
                viewHolder.mTvBottomDivide.setVisibility(View.VISIBLE);
            }

            // Group and block are captured when the row is bound; the listeners below use them
            // together with the bound position.
            final  int         groupId = getGroupId(position);
            final BlockSort block = getGroup(groupId);
            viewHolder.mRlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets every row of this group as ItemBaseInfo, plus the
                    // offset of the tapped row: position 5 in a group starting at 3 gives index 2.
                    ArrayList<ItemBaseInfo> itemBaseInfos = new ArrayList<ItemBaseInfo>();
                    for (int i = 0; i < block.m_rows.size(); i++) {
                        CommonRankRowUnit blockUnit = (CommonRankRowUnit) block.m_rows.get(i);
                        itemBaseInfos.add(new ItemBaseInfo(blockUnit.m_code, blockUnit.m_name, blockUnit.m_type, blockUnit.m_zdf));
                    }
                    int itemIndex = position-getGroupPosition(groupId);

                    MarketActivityStartUtils.startStockDetailActivity(mContext, itemIndex, itemBaseInfos);

                }
            });

            //更多
            if ("".equals(block.m_more)) {
                // An empty m_more hides the button. A null m_more matches neither test and falls
                // to the last branch, which shows it.
                viewHolder.mIbTypeMore.setVisibility(View.GONE);
            } else if ("rank".equals(block.m_more)
                    && mGroups.get(getGroupId(position)).m_name.equals(viewHolder.item_layout.getContext().getString(R.string.base_international_exchange_rate))) {
                // "rank" on the exchange-rate group opens the international list with block type 3
                // and ascending flag 0.
                viewHolder.mIbTypeMore.setVisibility(View.VISIBLE);
                viewHolder.mIbTypeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        RequestBlockSortInfo pBlockSortInfo = new RequestBlockSortInfo();
                        pBlockSortInfo.m_blockType = 3;
                        pBlockSortInfo.m_market = marketparams;
                        pBlockSortInfo.m_code = block.m_code;
                        pBlockSortInfo.m_asc = 0;
                        StockInternationaleActivity.intentMe(mContext, block.m_name, pBlockSortInfo, "MarketHotPlateAdapter",block.m_code);
                    }
                });
            } else {
                // Every other value opens a ranking list with block type 2 and the block's sort
                // order, code and group. "ze" is added as the sort parameter when the bound row is
                // of type N or W.
                viewHolder.mIbTypeMore.setVisibility(View.VISIBLE);
                viewHolder.mIbTypeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BlockSort group = mGroups.get(getGroupId(position));
                        RequestBlockSortInfo pBlockSortInfo = new RequestBlockSortInfo();
                        pBlockSortInfo.m_blockType = 2;//更多
                        pBlockSortInfo.m_market = marketparams;//市场
                        pBlockSortInfo.m_asc = block.m_asc;
                        pBlockSortInfo.m_code = block.m_code;//行情代码
                        pBlockSortInfo.m_group = block.m_group;
                        if ("N".equals(data.m_type) || "W".equals(data.m_type)) {
                            pBlockSortInfo.m_para = "ze";
                        }
                        //判断其他板块SGT类的请求参数code
                        if (block.m_code.equals("ggts")) {
                            // Block codes "ggts" and "sgt" go to the SGT ranking screen, the first
                            // passing "ggts" and the second null; any other code uses the general
                            // ranking screen.
                            StockRankSGTActivity.intentMe(mContext, block.m_name, pBlockSortInfo, "MarketHotPlateAdapter", "ggts");
                        } else if (block.m_code.equals("sgt") && pBlockSortInfo.m_code.equals("sgt")) {
                            StockRankSGTActivity.intentMe(mContext, block.m_name, pBlockSortInfo, "MarketHotPlateAdapter", null);
                        } else {
                            StockRankActivity.intentMe(mContext, block.m_name, pBlockSortInfo, "MarketHotPlateAdapter");
                        }
                    }
                });

            }
        }
    }





    @Override
    public int getItemCount() {
        // Total rows across all groups. Empty groups add nothing, so the title of an empty group
        // is never shown.
        int count = 0;
        for (BlockSort group : mGroups) {
            count += group.m_rows.size();
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever rows move.
        return position;
    }

    /**
     * Looks up the row's views once per created item view and, as a side effect, measures it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {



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
            item_layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            mRlContent = (RelativeLayout) itemView.findViewById(R.id.rl_content);

            // These are adapter-wide fields, so each new holder overwrites them. The fresh view is
            // measured first, so these report its heights.
            int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            itemView.measure(unspecifiedSpec, unspecifiedSpec);
            holeItemHeight =item_layout.getMeasuredHeight();
            partItemHeight = mRlContent.getMeasuredHeight();
        }
        private TextView mTvTypeName;
        private ImageButton mIbTypeMore;
        private TextView mTvPrice;
        private TextView mTvZDF;
        private TextView mTvStockCode;
        private TextView mTvStockName;
        private TextView mTvIndexName;
        private ImageView mIvMarketIcon;
        private TextView mTvBottomDivide;
        private LinearLayout item_layout;
        private RelativeLayout mRlContent;
        private RelativeLayout mRlTitle;

    }
    /**
     * Counts the group starts that are not greater than position, minus one. With starts [0, 3,
     * 3], position 3 gives 2 and position 2 gives 0. An empty index or a negative position gives
     * -1.
     */
    public int getGroupId(int position) {
        int group = -1;
        for (int startPosition : mGroupIndexs) {

            if (position >= startPosition) {
                group++;
            } else {
                break;
            }
        }
        return group;
    }

    public BlockSort getGroup(int groupPosition) {
        // Falls back to an empty BlockSort when there are no groups or the id is negative, which
        // is what getGroupId returns for an unmatched position.
        return (mGroups.size() > 0 && groupPosition >= 0) ? mGroups.get(groupPosition) : new BlockSort();
    }

    public int getGroupCount() {
        return mGroups.size();
    }

    public int getGroupPosition(int groupId) {
        // Start position of a group, or -1 for an id outside the index.
        return (mGroupIndexs.size() > groupId && groupId >= 0) ? mGroupIndexs.get(groupId) : -1;
    }

    // 判断position位置的item是否是组的第一个item
    public boolean isFirstItemInGroup(int position) {
        // Linear scan of all starts; a position shared by an empty group and the next group still
        // matches.
        for (Integer index : mGroupIndexs) {
            if (position == index) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取分组位置到子View位置到映射
     */
    private ArrayList<Integer> createGroupIndex(ArrayList<BlockSort> groups) {
        // Each group's start is the sum of all earlier sizes, so sizes 3, 0 and 2 give [0, 3, 3].
        // An empty list gives an empty index.
        ArrayList<Integer> result = new ArrayList<>();
        int index = 0;
        for (BlockSort group : groups) {
            result.add(index);
            index += group.m_rows.size();
        }
        return result;
    }

    public void changeAdapterSkin2(boolean skinChangeType) {
        // Rebinding every row applies the new flag to the turnover text color.
        this.skinChangeType = skinChangeType;
        notifyDataSetChanged();
    }

    public int getRlcontentHeight() {
        // Returns the height of the whole item_layout, not the rl_content height held in
        // partItemHeight.
        return holeItemHeight;
    }
}
