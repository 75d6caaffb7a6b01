/*
 * Shows ranked stock rows from a list of BlockSort groups as one flat RecyclerView list, where
 * each group's rows follow one another and a group's first row also shows its title bar and more
 * button. createGroupIndex turns the groups into a list of start positions. getGroupId, getItem,
 * isFirstItemInGroup and getGroupPosition map a flat position back to its group and row through
 * that list, so setData and updateData always replace both lists together. onBindViewHolder fills
 * each row, keeps the shown price in the price view's tag so that startBgAnim can flash the row
 * red or green when the price changes, and wires clicks that open stock detail or rank screens.
 * The night-skin flag and the last bound holder are state shared with the skin methods.
 */
package com.velverio.market.module.markets.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every position maps to one CommonRankRowUnit; there is no separate header view type, since title
 * bars live inside the row layout.
 */
public class MarketRankAdapter_recycleview extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater mInflater;
    private ArrayList<BlockSort> mGroups;
    /**
     * Start position of each group in the flat list, one entry per group in mGroups order; rebuilt
     * whenever mGroups is replaced.
     */
    private ArrayList<Integer> mGroupIndexs;
    private Context mContext;
    /**
     * Colors and text for change values; recreated in updateData.
     */
    private StockChgStyle style;
    /**
     * The holder bound most recently; changeAdapterSkin restyles only this one.
     */
    private ViewHolder viewHolder;
    /**
     * Night-skin flag used by each bind; read from MarketConfig.IS_NIGHT_SKIN in the constructor
     * and updateData, or set by changeAdapterSkin2.
     */
    private boolean skinChangeType;
    /**
     * Market key; the value "mkt_glob" switches rows to the index-name layout with a flag image
     * and also changes price formatting and the more button.
     */
    private String marketparams;
    /**
     * Values for the item view's tag: first row of a group, a later row of any group but the last,
     * and a later row of the last group.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Loading, empty and failed images all show the same placeholder drawable; loaded flag images
     * are cached in memory and on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.base_translate_drawable)
            .showImageForEmptyUri(R.drawable.base_translate_drawable)
            .showImageOnFail(R.drawable.base_translate_drawable)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
    /**
     * Group titles looked up by group id; must have an entry for each group in mGroups, since each
     * group's first row reads it.
     */
    private ArrayList<BlockSort> listGroupTitle;
    /**
     * Measured heights written by every ViewHolder constructor: the whole item layout here and the
     * content part below.
     */
    public int holeItemHeight;
    public int partItemHeight;

    /**
     * Stores the list references as given; groups must be non-null because its start indexes are
     * built at once.
     */
    public MarketRankAdapter_recycleview(Context context, ArrayList<BlockSort> groups, String marketparams, ArrayList<BlockSort> list) {
        this.listGroupTitle=list;
        this.skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mGroups = groups;
        this.marketparams = marketparams;
        this.style = new StockChgStyle(context);
        this.mGroupIndexs = this.createGroupIndex(this.mGroups);
    }


    /**
     * Swaps the list and rebuilds the group start indexes. No change is notified.
     */
    public void setData(ArrayList<BlockSort> groups){
        this.mGroups = groups;
        this.mGroupIndexs = this.createGroupIndex(this.mGroups);
    }

    /**
     * Reads the stored preference, default false, not the skinChangeType field, so the two can
     * differ until updateData or changeAdapterSkin2 runs.
     */
    public boolean getSkinChangeType(){
        return JYB_User.getInstance(mContext).getBoolean("is_night_skin",false);
    }

    /**
     * Unlike setData, this also recreates the change style, rereads the night-skin flag and
     * notifies, so every visible row is rebound.
     */
    public void updateData(ArrayList<BlockSort> groups) {
        this.mGroups = groups;
        this.mGroupIndexs = this.createGroupIndex(this.mGroups);
        this.style = new StockChgStyle(this.mContext);
        this.skinChangeType=MarketConfig.IS_NIGHT_SKIN;
        notifyDataSetChanged();
    }
    /**
     * Touches only the last bound holder; other rows get their colors when bound, because each
     * bind ends by calling this method.
     */
    public void changeAdapterSkin(boolean skinChangeType){
        if (viewHolder!=null) {
            ChangeSkinUtils.getInstance(mContext).setBaseBarColor(viewHolder.mRlTitle, skinChangeType);
            ChangeSkinUtils.getInstance(mContext).setBaseDividerColor(viewHolder.mTvBottomDivide, skinChangeType);
            ChangeSkinUtils.getInstance(mContext).setBase666Color(viewHolder.mTvTypeName, skinChangeType);
            ChangeSkinUtils.getInstance(mContext).setBase666Color(viewHolder.mTvStockCode, skinChangeType);
            ChangeSkinUtils.getInstance(mContext).setBaseBackgroundItemClickDrawable(viewHolder.mRlContent, skinChangeType);
            ChangeSkinUtils.getInstance(mContext).setBase333Color(viewHolder.mTvStockName, skinChangeType);
            ChangeSkinUtils.getInstance(mContext).setBase333Color(viewHolder.mTvIndexName, skinChangeType);
        }
    }

    /**
     * Subtracts the group's start from the flat position to get the row index. Example: groups of
     * 3, 2 and 4 rows give starts [0, 3, 5], so position 4 is group 1, row 1. An empty group list
     * gives id -1 and a blank row.
     */
    public Object getItem(int position) {
        int groupId = this.getGroupId(position);
        if(groupId >= 0) {
            int groupIndex = position - this.mGroupIndexs.get(groupId).intValue();
            return this.mGroups.get(groupId).m_rows.get(groupIndex);
        } else {
            return new CommonRankRowUnit();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout attributes from XML aren't applied;
        // viewType is ignored since every row uses one layout.
        View convertView = mInflater.inflate(R.layout.market_item_base_rank_recycleview, null);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof  ViewHolder) {
            viewHolder= (ViewHolder) holder;
            // Marked not recyclable, so this holder isn't returned to the pool for reuse by
            // another position when it is detached.
            viewHolder.setIsRecyclable(false);
            // Global market rows show only the index name; other markets show code and stock name.
            if ("mkt_glob".equals(marketparams)) {
                viewHolder.mTvStockCode.setVisibility(View.GONE);
                viewHolder.mTvStockName.setVisibility(View.GONE);
                viewHolder.mTvIndexName.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTvStockCode.setVisibility(View.VISIBLE);
                viewHolder.mTvStockName.setVisibility(View.VISIBLE);
                viewHolder.mTvIndexName.setVisibility(View.GONE);
            }
            viewHolder.ll_bg.setVisibility(View.GONE);
            final CommonRankRowUnit rowUnit = (CommonRankRowUnit) getItem(position);
            // The title bar shows only on a group's first row. The title is first set from
            // mGroups, then replaced by listGroupTitle's entry for the same group id.
            if(this.isFirstItemInGroup(position)) {
                BlockSort blockSort = this.mGroups.get(this.getGroupId(position));
                viewHolder.mRlTitle.setVisibility(View.VISIBLE);
                viewHolder.mTvTypeName.setText(blockSort.m_name);
                viewHolder.itemView.setTag(FIRST_STICKY_VIEW);
                viewHolder.itemView.setContentDescription(""+this.getGroupId(position));
                viewHolder.mTvTypeName.setText(listGroupTitle.get(getGroupId(position)).m_name);

            }else if (getGroupCount()-1>getGroupId(position)) {
                viewHolder.mRlTitle.setVisibility(View.GONE);
                viewHolder.itemView.setTag(HAS_STICKY_VIEW);
                viewHolder.itemView.setContentDescription("" + this.getGroupId(position));
            }else {
                viewHolder.mRlTitle.setVisibility(View.GONE);
                viewHolder.itemView.setTag(NONE_STICKY_VIEW);
                viewHolder.itemView.setContentDescription("" + this.getGroupId(position));

            }
            // Names longer than 15 characters get 12dip text, others 14dip, before StringHelper
            // sizes the labels by count.
            if(rowUnit.m_name.length()>15){
                viewHolder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            }else {
                viewHolder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            }
            // the tag holds the previously shown price; flash the row when it changes
            if (viewHolder.mTvPrice.getTag()!=null){
                String preValue = viewHolder.mTvPrice.getTag().toString();
                // Only a numeric earlier text is compared, so "--" and empty are skipped. The
                // flash layer takes the content area's current size. Example: earlier text "10.50"
                // and new m_xj 10.8 give a delta of 0.3, so the row flashes red.
                if (!preValue.equals("--")&&!TextUtils.isEmpty(preValue)) {
                    viewHolder.ll_bg.setLayoutParams(new RelativeLayout.LayoutParams(viewHolder.mRlContent.getWidth(), viewHolder.mRlContent.getHeight()));
                    viewHolder.ll_bg.setVisibility(View.VISIBLE);
                    startBgAnim(rowUnit.m_xj - Float.parseFloat(preValue), viewHolder.ll_bg);
                }
            }else {
                viewHolder.ll_bg.setVisibility(View.GONE);
            }
            StringHelper.setLabelTextSizeForCount(viewHolder.mTvStockName, rowUnit.m_name);
            StringHelper.setLabelTextSizeForCount(viewHolder.mTvIndexName, rowUnit.m_name);
            viewHolder.mTvStockName.setText(rowUnit.m_name);
            viewHolder.mTvIndexName.setText(rowUnit.m_name);
            // Code text without prefix; replaced below with a market suffix when the first
            // character of m_code is a known market type.
            viewHolder.mTvStockCode.setText(StockUtil.getStockCodeNoPrefix(rowUnit.m_code));
            String strCode = StockUtil.getStockCodeNoPrefix(rowUnit.m_code);
            if ("mkt_glob".equals(marketparams)) {
                viewHolder.mIvMarketIcon.setVisibility(View.VISIBLE);
                imageLoader.displayImage(rowUnit.flag, viewHolder.mIvMarketIcon, options);

            } else {
                viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(rowUnit.m_code)) {
                    // The first character of m_code picks the suffix, e.g. the SZ type gives code
                    // plus ".SZ". The icon ends hidden in every branch; HK and US only set its
                    // image first.
                    char charAt = rowUnit.m_code.charAt(0);
                    if (ReportBase.TTK_MARKET_TYPE_SZ == charAt) {
                        viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                        strCode += ".SZ";
                    } else if (ReportBase.TTK_MARKET_TYPE_SH == charAt) {
                        viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                        strCode += ".SH";
                    } else if (ReportBase.TTK_MARKET_TYPE_HK == charAt) {
                        viewHolder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_hk);
                        viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                        strCode += ".HK";
                    } else if (ReportBase.TTK_MARKET_TYPE_US == charAt) {
                        viewHolder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_us);
                        viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                        strCode += ".US";
                    } else {
                        viewHolder.mIvMarketIcon.setVisibility(View.GONE);
                    }
                    viewHolder.mTvStockCode.setText(strCode);
                }
            }


            // In the global market, groups whose name matches the exchange-rate string or either
            // LanguageTransferUtils label are formatted per code by ReportBase; other global
            // groups use two decimals.
            if ("mkt_glob".equals(marketparams)) {
                String flag = mGroups.get(this.getGroupId(position)).m_name;
                if (flag.equals(mContext.getString(R.string.base_international_exchange_rate))
                        || flag.equals(LanguageTransferUtils.getInstance(MarketApplication.baseContext).RMB_ZHONG_JIAN_JIA)
                        || flag.equals(LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMON_INDEX)) {
                    viewHolder.mTvPrice.setText(ReportBase
                            .formatPrice(rowUnit.m_code, rowUnit.m_xj));
                } else {
                    viewHolder.mTvPrice.setText(JNumber.formatFloat(rowUnit.m_xj, "0.00"));
                }
            } else {
                viewHolder.mTvPrice.setText(ReportBase
                        .formatPrice(rowUnit.m_code, rowUnit.m_xj));
            }

            // The price color is chosen by style from m_zdf, not from the price itself.
            viewHolder.mTvPrice.setTextColor(style.getColor(rowUnit.m_zdf));
            // Types "N" and "W" put m_cje with a unit in the change column, right-aligned on a
            // transparent background; other types show m_zdf centered through style, with "--%"
            // shortened to "--".
            if ("N".equals(rowUnit.m_type) || "W".equals(rowUnit.m_type)) {
                viewHolder.mTvZDF.setBackgroundColor(Color
                        .parseColor("#00000000"));
                ChangeSkinUtils.getInstance(mContext).setBase333Color(viewHolder.mTvZDF, skinChangeType);
			    viewHolder.mTvZDF.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                viewHolder.mTvZDF.setText(StockUtil.formatValueWithUnit(rowUnit.m_cje));
            } else {
                viewHolder.mTvZDF.setGravity(Gravity.CENTER);
                style.setTextBP(
                        viewHolder.mTvZDF,
                        StockUtil.formatValueWithUnitMarket(rowUnit.m_zdf));
                if (viewHolder.mTvZDF.getText().equals("--%")) {
                    viewHolder.mTvZDF.setText("--");
                }
            }
            // A zero price is shown as "--" in both columns, overriding the formatting above.
            if (rowUnit.m_xj==0){
                viewHolder.mTvPrice.setText("--");
                viewHolder.mTvZDF.setText("--");
            }
            // Saved after all text is set, so the next bind compares against what was shown; a
            // "--" saved here suppresses the next flash.
            viewHolder.mTvPrice.setTag(viewHolder.mTvPrice.getText().toString());
            // Hide the divider under the last row and under any row followed by a group's first
            // row. The end is judged from getItemCount().
            if ((position==(getItemCount()-1))||isFirstItemInGroup(position+1)){
                viewHolder.mTvBottomDivide.setVisibility(View.GONE);
            }else {
                viewHolder.mTvBottomDivide.setVisibility(View.VISIBLE);
            }
            // Group and block are captured at bind time; the click handlers use them and the bound
            // position, not the data at click time.
            final int groupId = this.getGroupId(position);
            final BlockSort block = this.getGroup(groupId);
            viewHolder.mRlContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes every row of the group in order, with the tapped row's index inside
                    // it: position 4 in a group starting at 3 gives 1.
                    ArrayList<ItemBaseInfo> baseList = new ArrayList<>();
                    for(int i = 0; i < block.m_rows.size(); ++i) {
                        CommonRankRowUnit temp = (CommonRankRowUnit) block.m_rows.get(i);
                        baseList.add(new ItemBaseInfo(temp.m_code, temp.m_name, temp.m_type, temp.m_zdf));
                    }
                    MarketActivityStartUtils.startStockDetailActivity(mContext, (position-getGroupPosition(groupId)), baseList);
                }
            });

            // An empty m_more hides the more button; a null m_more falls to the last branch and
            // shows it.
            if ("".equals(block.m_more)) {
                viewHolder.mIbTypeMore.setVisibility(View.GONE);
            } else if ("rank".equals(block.m_more)
                    && this.mGroups.get(this.getGroupId(position)).m_name
                    .equals(mContext.getString(R.string.base_international_exchange_rate))) {
                // A "rank" group named with the exchange-rate string opens the international list
                // with block type 3 and m_asc 0.
                viewHolder.mIbTypeMore.setVisibility(View.VISIBLE);
                viewHolder.mIbTypeMore.setOnClickListener(new View.OnClickListener() {

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onClick(View v) {
                        RequestBlockSortInfo reqInfo = new RequestBlockSortInfo();
                        reqInfo.m_blockType = 3;
                        reqInfo.m_market = marketparams;
                        reqInfo.m_code = block.m_code;
                        reqInfo.m_asc = 0;
                        StockInternationaleActivity.intentMe(mContext,
                                block.m_name, reqInfo, "MarketHotPlateAdapter",block.m_code);
                    }
                });
            } else {
                // All other groups open a rank list with block type 2 and the block's sort order,
                // code and group.
                viewHolder.mIbTypeMore.setVisibility(View.VISIBLE);
                viewHolder.mIbTypeMore.setOnClickListener(new View.OnClickListener() {

                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onClick(View v) {
                        BlockSort blockSort=mGroups.get(getGroupId(position));
                        RequestBlockSortInfo reqInfo = new RequestBlockSortInfo();
                        reqInfo.m_blockType = 2;
                        reqInfo.m_market = marketparams;
                        reqInfo.m_asc = block.m_asc;
                        reqInfo.m_code = block.m_code;
                        reqInfo.m_group = block.m_group;
                        // The check uses the row this holder was bound to, so "ze" is set when
                        // that row's type is N or W.
                        if ("N".equals(rowUnit.m_type) || "W".equals(rowUnit.m_type)) {
                            reqInfo.m_para = "ze";
                        }
                        // Code "ggts" opens the SGT screen passing "ggts", "sgt" opens it passing
                        // null, and any other code opens the plain rank screen.
                        if(block.m_code.equals("ggts")){
                            StockRankSGTActivity.intentMe(mContext, block.m_name, reqInfo,
                                    "MarketHotPlateAdapter", "ggts");
                        }else if(block.m_code.equals("sgt")&&reqInfo.m_code.equals("sgt")){
                            StockRankSGTActivity.intentMe(mContext, block.m_name, reqInfo,
                                    "MarketHotPlateAdapter",null);
                        }else{
                            StockRankActivity.intentMe(mContext, block.m_name, reqInfo,
                                    "MarketHotPlateAdapter");
                        }
                    }
                });
            }
            // Applied last, so the skin colors override those set earlier in the bind.
            changeAdapterSkin(skinChangeType);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes whenever rows move.
        return position;
    }

    @Override
    public int getItemCount() {
        // Sum of row counts over all groups; the loop reads each group in its body and adds its
        // size in the update step.
        int items = 0;
        BlockSort temp=null;
        for(Iterator<BlockSort> iterator = this.mGroups.iterator(); iterator.hasNext(); items += temp.m_rows.size()) {

            temp= iterator.next();
        }
        return items;
    }

    /**
     * Counts the start positions not greater than the position, minus one. Example: starts [0, 3,
     * 5] and position 4: 0 and 3 qualify, 5 breaks, so id 1. A position past the end maps to the
     * last group, and no groups gives -1. Equal starts such as [0, 2, 2] send position 2 to the
     * later, non-empty group.
     */
    public int getGroupId(int groupPosition) {
        int groupId = -1;
        Integer temp=null;
        for(Iterator<Integer> iterator = this.mGroupIndexs.iterator(); iterator.hasNext(); ++groupId) {

            temp = iterator.next();
            if(groupPosition < temp.intValue()) {
                break;
            }
        }
        return groupId;
    }

    public BlockSort getGroup(int groupId) {
        // Returns a fresh BlockSort instead of null for a negative id or when no groups are
        // loaded.
        return this.mGroups.size() > 0 && groupId >= 0?this.mGroups.get(groupId):new BlockSort();
    }

    public int getGroupCount() {
        return this.mGroups.size();
    }

    public int getGroupPosition(int groupId) {
        // Start position of the group, or -1 when the id is out of range.
        return this.mGroupIndexs.size() > groupId && groupId >= 0?this.mGroupIndexs.get(groupId).intValue():-1;
    }

    /**
     * Linear scan of the start list; an empty group shares its start with the next group, so that
     * position still counts as a first row.
     */
    public boolean isFirstItemInGroup(int position) {
        Iterator<Integer> iterator = this.mGroupIndexs.iterator();

        while(iterator.hasNext()) {
            Integer groupStart = iterator.next();
            if(position == groupStart.intValue()) {
                return true;
            }
        }

        return false;
    }
    /**
     * Finds the row's views and measures the whole row once, at creation.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mTvTypeName;
        private ImageButton mIbTypeMore;
        private TextView mTvPrice;
        private TextView mTvZDF;
        private TextView mTvStockCode;
        private TextView mTvStockName;
        private TextView mTvIndexName;
        private RelativeLayout mRlTitle;
        private ImageView mIvMarketIcon;
        private TextView mTvBottomDivide;
        private LinearLayout ll_bg;
        private LinearLayout item_layout;
        private RelativeLayout mRlContent;

        public ViewHolder(View itemView) {

            super(itemView);
            mTvTypeName = (TextView) itemView
                    .findViewById(R.id.tv_type_name);
            mIbTypeMore = (ImageButton) itemView
                    .findViewById(R.id.ib_type_more);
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
            mRlContent = (RelativeLayout)itemView. findViewById(R.id.rl_content);
            // Measured with no constraints before any data is bound, so the heights reflect the
            // inflated layout; every new holder overwrites the adapter's two height fields.
            int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            itemView.measure(unspecifiedSpec, unspecifiedSpec);
            holeItemHeight=item_layout.getMeasuredHeight();
            partItemHeight=mRlContent.getMeasuredHeight();

        }



    }
    /**
     * Running total of row counts: each group's start is the sum of the sizes before it. Example:
     * sizes 3, 2 and 4 give [0, 3, 5].
     */
    private ArrayList<Integer> createGroupIndex(ArrayList<BlockSort> groups) {
        ArrayList list = new ArrayList();
        int count = 0;
        BlockSort group = null;

        for(Iterator<BlockSort> iterator = groups.iterator(); iterator.hasNext(); count += group.m_rows.size()) {
            group = iterator.next();
            list.add(count);
        }

        return list;
    }
    /**
     * Sets the flag and rebinds every row, which applies the skin through changeAdapterSkin at the
     * end of each bind.
     */
    public void changeAdapterSkin2(boolean skinChangeType){
        this.skinChangeType=skinChangeType;
        notifyDataSetChanged();
    }
    /**
     * Returns the whole item layout height from the last created holder, not the content part's
     * height.
     */
    public int getRlcontentHeight(){

        return holeItemHeight;
    }
    /**
     * 开启背景闪动的动画
     * @param delta			值得变化
     * @param view
     */
    private void startBgAnim(final float delta, final LinearLayout view){
        // Fades the flash layer from full alpha to 0.1 in 400 ms, then back with one reversed
        // repeat, 800 ms in all.
        ObjectAnimator alphaAnim=ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.1f);
        alphaAnim.setDuration(400);
        alphaAnim.setRepeatCount(1);
        alphaAnim.setRepeatMode(ValueAnimator.REVERSE);
        alphaAnim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
                if (delta > 0f) {
                    view.setBackgroundResource(R.drawable.skin_mystock_item_flash_red_bg);
                } else if (delta < 0f) {
                    view.setBackgroundResource(R.drawable.skin_mystock_item_flash_green_bg);
                }
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // setBackground exists only from API 16; older versions use setBackgroundDrawable
                // to clear the background.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(null);
                }else{
                    view.setBackgroundDrawable(null);
                }
            }
        });
        alphaAnim.start();
    }


}
