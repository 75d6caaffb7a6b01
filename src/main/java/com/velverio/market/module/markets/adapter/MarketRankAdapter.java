/*
 * Flattens a list of BlockSort groups into one scrolling ranking list, where each row is a
 * CommonRankRowUnit and the first row of each group also shows that group's title bar.
 * createGroupIndex records the flat start position of every group, and getCount, getItem,
 * getGroupId and isFirstItemInGroup all translate flat positions through that index, so the index
 * must be rebuilt whenever the group list changes, as the constructor and updateData do. getView
 * binds the price, change or turnover, and code with market suffix for each row. It wires row
 * clicks to the stock detail screen and the header button to a full ranking screen. It then
 * restyles the row for the current skin through changeAdapterSkin, using the shared holder and
 * divider fields it has just set.
 */
package com.velverio.market.module.markets.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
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
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class MarketRankAdapter extends BaseAdapter implements RankAdapter {


    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<BlockSort> mGroups;
    private StockChgStyle style;
    /**
     * Market key for this list; "mkt_glob" switches rows to the index-name layout with a flag
     * image, and the value is also sent as m_market when the header button opens a ranking screen.
     */
    private String marketparams;
    private TextView mTvBottomDivide;
    private RelativeLayout mRlTitle;
    private RelativeLayout mRlContent;
    private TextView mTvIndexName;
    private TextView mTvStockName;
    private TextView mTvStockCode;
    private TextView mTvTypeName;
    /**
     * Skin flag applied at the end of every getView; it starts from MarketConfig.IS_NIGHT_SKIN, is
     * reset from it by updateData and is replaced by changeAdapterSkin2.
     */
    private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;
    /**
     * Flat position at which each group starts, in group order, as built by createGroupIndex.
     */
    private Vector<Integer> mGroupIndexs;
    /**
     * Holder of the row most recently bound in getView; changeAdapterSkin reads it, so it styles
     * only that row.
     */
    private ViewHolder holder;
    /**
     * Divider views of the most recently bound row, looked up on each bind rather than cached in
     * ViewHolder.
     */
    private TextView adapter_divider1, adapter_divider2;

    /**
     * Reads the stored "is_night_skin" preference, false when absent, independently of the
     * skinChangeType field that getView applies.
     */
    public boolean getSkinChangeType() {
        return JYB_User.getInstance(mContext).getBoolean("is_night_skin", false);
    }

    public MarketRankAdapter(Context context, final ArrayList<BlockSort> list, String marketparams) {
        super();
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mGroups = list;
        this.marketparams = marketparams;
        style = new StockChgStyle(context);
        // The index is built from the same list just stored, so positions and groups agree from
        // the first layout.
        mGroupIndexs = createGroupIndex(mGroups);

    }

    /**
     * Replaces the whole data set; the group index is rebuilt from the new list before
     * notifyDataSetChanged, so rebinding never maps positions through stale starts, and the change
     * style and skin flag are refreshed from current settings.
     */
    public void updateData(ArrayList<BlockSort> datas) {
        mGroups = datas;
        mGroupIndexs = createGroupIndex(datas);
        style = new StockChgStyle(mContext);
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        notifyDataSetChanged();
    }

    /**
     * Applies day or night colours to the bar, dividers, texts and click background of the row
     * last bound, since it reads the shared holder and divider fields; getView calls it as its
     * final step so each row is styled as it is bound.
     */
    public void changeAdapterSkin(boolean isNightSkin) {
        //顶部bar
        ChangeSkinUtils.getInstance(mContext).setBaseBarColor(holder.mRlTitle, isNightSkin);
        //阴影竖线
        ChangeSkinUtils.getInstance(mContext).setBaseDividerColor(adapter_divider1, isNightSkin);
        ChangeSkinUtils.getInstance(mContext).setBaseDividerColor(adapter_divider2, isNightSkin);
        ChangeSkinUtils.getInstance(mContext).setBaseDividerColor(holder.mTvBottomDivide, isNightSkin);
        //分组标题和股票代码文字颜色
        ChangeSkinUtils.getInstance(mContext).setBase666Color(holder.mTvTypeName, isNightSkin);
        ChangeSkinUtils.getInstance(mContext).setBase666Color(holder.mTvStockCode, isNightSkin);

        //item 选择器3个状态下的颜色
        ChangeSkinUtils.getInstance(mContext).setBaseBackgroundItemClickDrawable(holder.mRlContent, isNightSkin);
        //股票名称
        ChangeSkinUtils.getInstance(mContext).setBase333Color(holder.mTvStockName, isNightSkin);
        ChangeSkinUtils.getInstance(mContext).setBase333Color(holder.mTvIndexName, isNightSkin);
    }

    @Override
    public int getCount() {
        // Total rows across all groups; titles are drawn inside each group's first row, so they
        // add no positions, and an empty group list gives 0.
        int len = 0;
        for (BlockSort group : mGroups) {
            len += group.m_rows.size();
        }
        return len;
    }

    @Override
    public Object getItem(int position) {
        // Splits the flat position into a group and an offset from that group's start. With group
        // sizes 3, 2, 4 (starts 0, 3, 5), position 4 gives group 1 and child 4 - 3 = 1.
        int groupid = getGroupId(position);
        int chilrdenid = position - mGroupIndexs.get(groupid);
        return mGroups.get(groupid).m_rows.get(chilrdenid);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids change whenever updateData shifts rows.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // A new row is inflated and its child views cached in a ViewHolder via setTag only when no
        // view is offered for reuse; otherwise the cached holder is taken back.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.market_item_base_rank, null);
            holder.mTvTypeName = (TextView) view.findViewById(R.id.tv_type_name);
            holder.mIbTypeMore = (ImageButton) view.findViewById(R.id.ib_type_more);
            holder.mTvPrice = (TextView) view.findViewById(R.id.tv_price);
            holder.mTvZDF = (TextView) view.findViewById(R.id.tv_zdf);
            holder.mTvStockCode = (TextView) view.findViewById(R.id.tv_stock_code);
            holder.mTvStockName = (TextView) view.findViewById(R.id.tv_stock_name);
            holder.mTvIndexName = (TextView) view.findViewById(R.id.tv_index_name);
            holder.mRlContent = (RelativeLayout) view.findViewById(R.id.rl_content);
            holder.mRlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
            holder.mIvMarketIcon = (ImageView) view.findViewById(R.id.iv_market_icon);
            holder.mTvBottomDivide = (TextView) view.findViewById(R.id.tv_bottom_divide);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Looked up on every bind so changeAdapterSkin colours the dividers of this row.
        adapter_divider2 = (TextView) view.findViewById(R.id.adapter_divider2);
        adapter_divider1 = (TextView) view.findViewById(R.id.adapter_divider1);
        // Global market rows show only the index name; other markets show the name plus the code.
        if ("mkt_glob".equals(marketparams)) {
            holder.mTvStockCode.setVisibility(View.GONE);
            holder.mTvStockName.setVisibility(View.GONE);
            holder.mTvIndexName.setVisibility(View.VISIBLE);
        } else {
            holder.mTvStockCode.setVisibility(View.VISIBLE);
            holder.mTvStockName.setVisibility(View.VISIBLE);
            holder.mTvIndexName.setVisibility(View.GONE);
        }

        final CommonRankRowUnit item = (CommonRankRowUnit) getItem(position);

        // Only the first row of a group shows the title bar; a recycled view hides it again for
        // every other row.
        if (isFirstItemInGroup(position)) {       //第一项
            BlockSort group = mGroups.get(getGroupId(position));
            holder.mRlTitle.setVisibility(View.VISIBLE);
            holder.mTvTypeName.setText(group.m_name);
        } else {                                                   //不是第一项
            holder.mRlTitle.setVisibility(View.GONE);
        }

        // Names over 15 characters get 12dip text and others 14dip, before StringHelper adjusts
        // the size by the name's character count.
        if (item.m_name.length() > 15) {
            holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14); //14号字
        }
        StringHelper.setLabelTextSizeForCount(holder.mTvStockName, item.m_name);
        StringHelper.setLabelTextSizeForCount(holder.mTvIndexName, item.m_name);
        holder.mTvStockName.setText(item.m_name);
        holder.mTvIndexName.setText(item.m_name);
        holder.mTvStockCode.setText(StockUtil.getStockCodeNoPrefix(item.m_code));
        String text = StockUtil.getStockCodeNoPrefix(item.m_code);
        if ("mkt_glob".equals(marketparams)) {
            holder.mIvMarketIcon.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayImage(mContext, item.flag, holder.mIvMarketIcon);
        } else {
            holder.mIvMarketIcon.setVisibility(View.GONE);
            // The first character of the raw m_code selects the market: matching the SZ, SH, HK or
            // US type constant appends ".SZ", ".SH", ".HK" or ".US" to the unprefixed code, and
            // any other character leaves the bare code. The icon stays hidden in every branch
            // here, even where an HK or US drawable is set.
            final char firstChar = item.m_code.charAt(0);
            if (ReportBase.TTK_MARKET_TYPE_SZ == firstChar) {
                //更改为股票代码+市场后缀
                holder.mIvMarketIcon.setVisibility(View.GONE);
                text = text + ".SZ";
            } else if (ReportBase.TTK_MARKET_TYPE_SH == firstChar) {
                //更改为股票代码+市场后缀
                holder.mIvMarketIcon.setVisibility(View.GONE);
                text = text + ".SH";
            } else if (ReportBase.TTK_MARKET_TYPE_HK == firstChar) { //港股的加载香港图标
                holder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_hk);
                holder.mIvMarketIcon.setVisibility(View.GONE);
                //更改为股票代码+市场后缀
                text = text + ".HK";
            } else if (ReportBase.TTK_MARKET_TYPE_US == firstChar) { //美股的加载美国图标
                holder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_us);
                holder.mIvMarketIcon.setVisibility(View.GONE);
                //更改为股票代码+市场后缀
                text = text + ".US";
            } else {
                holder.mIvMarketIcon.setVisibility(View.GONE);
            }
            // Overwrites the unsuffixed code set earlier.
            holder.mTvStockCode.setText(text);
        }


        // In the global market, groups titled with the exchange-rate string or the
        // RMB_ZHONG_JIAN_JIA or COMMON_INDEX text format through ReportBase.formatPrice keyed on
        // the code; every other global group uses a fixed two-decimal pattern.
        if ("mkt_glob".equals(marketparams)) {
            String title = mGroups.get(getGroupId(position)).m_name;
            if (title.equals(mContext.getString(R.string.base_international_exchange_rate)) ||
                    title.equals(LanguageTransferUtils.getInstance(MarketApplication.baseContext).RMB_ZHONG_JIAN_JIA) ||
                    title.equals(LanguageTransferUtils.getInstance(MarketApplication.baseContext).COMMON_INDEX)) {
                holder.mTvPrice.setText(ReportBase.formatPrice(item.m_code, item.m_xj));
            } else {
                String s = JNumber.formatFloat(item.m_xj, "0.00");
                holder.mTvPrice.setText(s);
            }
        } else {
            holder.mTvPrice.setText(ReportBase.formatPrice(item.m_code, item.m_xj));
        }

        // The price colour is chosen by style from m_zdf, so price and change follow the same
        // sign.
        holder.mTvPrice.setTextColor(style.getColor(item.m_zdf));

        // Rows of type N or W show turnover m_cje instead of a change percentage, right-aligned in
        // plain text colour on a transparent background.
        if ("N".equals(item.m_type) || "W".equals(item.m_type)) {
            //设置补刷数据的背景颜色为透明
            holder.mTvZDF.setBackgroundColor(0);
            ChangeSkinUtils.getInstance(mContext).setBase333Color(holder.mTvZDF, skinChangeType);
            //成交额类型右对齐显示
            holder.mTvZDF.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            holder.mTvZDF.setText(StockUtil.formatValueWithUnit(item.m_cje));

        } else {
            // Other rows show the change percentage centred, with style.setTextBP setting its text
            // and look; a value formatted as "--%" is shortened to "--".
            holder.mTvZDF.setGravity(Gravity.CENTER);
            style.setTextBP(holder.mTvZDF, StockUtil.formatValueWithUnitMarket(item.m_zdf));
            if (holder.mTvZDF.getText().equals("--%")) {
                holder.mTvZDF.setText("--");
            }
        }
        // A price of exactly 0.0 replaces both columns with "--"; this runs after the branches
        // above so it overrides their text.
        if (item.m_xj == 0.0) {
            holder.mTvPrice.setText("--");
            holder.mTvZDF.setText("--");
        }

        //最后一项不显示分割线
        if (position == getCount() - 1 || isFirstItemInGroup(position + 1)) {//最后一项和显示标题的上一项，都不要显示分割线
            holder.mTvBottomDivide.setVisibility(View.GONE);
        } else {
            holder.mTvBottomDivide.setVisibility(View.VISIBLE);
        }

        // Resolved now and captured by the listeners below, so a click uses the group bound to
        // this row.
        final int groupid = getGroupId(position);
        final BlockSort block = getGroup(groupid);
        holder.mRlContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the whole group as ItemBaseInfo and passes the tapped row's offset within
                // it; flat position 4 in a group starting at 3 opens index 1.
                ArrayList<ItemBaseInfo> arrys = new ArrayList<ItemBaseInfo>();
                for (int p = 0; p < block.m_rows.size(); p++) {
                    CommonRankRowUnit irow = (CommonRankRowUnit) block.m_rows.get(p);
                    arrys.add(new ItemBaseInfo(irow.m_code, irow.m_name, irow.m_type, irow.m_zdf));
                }
                int sPos = position - getGroupPosition(groupid);
                MarketActivityStartUtils.startStockDetailActivity(mContext, sPos, arrys);
            }
        });


        // An empty m_more hides the header button; a null m_more fails both string tests and falls
        // to the final branch.
        if ("".equals(block.m_more)) {
            holder.mIbTypeMore.setVisibility(View.GONE);
        } else if ("rank".equals(block.m_more) &&
                (mGroups.get(getGroupId(position)).m_name.equals(mContext.getString(R.string.base_international_exchange_rate)))) {
            holder.mIbTypeMore.setVisibility(View.VISIBLE);

            // The "rank" marker on the group titled as the international exchange rate opens the
            // international screen with block type 3 and m_asc 0.
            holder.mIbTypeMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    RequestBlockSortInfo reqBlockInfo = new RequestBlockSortInfo();
                    reqBlockInfo.m_blockType = 3;
                    reqBlockInfo.m_market = marketparams;
                    reqBlockInfo.m_code = block.m_code;
                    reqBlockInfo.m_asc = 0;
                    StockInternationaleActivity.intentMe(mContext, block.m_name, reqBlockInfo, "MarketHotPlateAdapter", block.m_code);
                }
            });
        } else {
            // Any other m_more opens a ranking with block type 2 and the group's own sort order,
            // code and group.
            holder.mIbTypeMore.setVisibility(View.VISIBLE);

            holder.mIbTypeMore.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BlockSort group = mGroups.get(getGroupId(position));
                    RequestBlockSortInfo reqBlockInfo = new RequestBlockSortInfo();
                    reqBlockInfo.m_blockType = 2;
                    reqBlockInfo.m_market = marketparams;
                    reqBlockInfo.m_asc = block.m_asc;
                    reqBlockInfo.m_code = block.m_code;
                    reqBlockInfo.m_group = block.m_group;
                    // Uses the type of the row bound here; N or W rows ask the ranking for "ze".
                    if ("N".equals(item.m_type) || "W".equals(item.m_type)) {
                        reqBlockInfo.m_para = "ze";
                    }
                    // Codes "ggts" and "sgt" open the SGT ranking, passing "ggts" or null as the
                    // last argument; any other code opens StockRankActivity.
                    if (block.m_code.equals("ggts")) {
                        StockRankSGTActivity.intentMe(mContext, block.m_name, reqBlockInfo, "MarketHotPlateAdapter", "ggts");

                    } else if (block.m_code.equals("sgt") && reqBlockInfo.m_code.equals("sgt")) {
                        StockRankSGTActivity.intentMe(mContext, block.m_name, reqBlockInfo, "MarketHotPlateAdapter", null);

                    } else {
                        StockRankActivity.intentMe(mContext, block.m_name, reqBlockInfo, "MarketHotPlateAdapter");
                    }
                }
            });
        }
        // Applied after binding so the recycled row's colours match skinChangeType.
        changeAdapterSkin(skinChangeType);
        return view;
    }


    @Override
    public BlockSort getGroup(int position) {
        // With no groups an empty BlockSort is returned instead of indexing the list.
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
    public int getGroupId(int position) {
        // Counts group starts not greater than the position, minus one, giving the last group
        // starting at or before it. With starts 0, 3, 5, position 5 passes all three and yields 2.
        // Empty groups share a start with the next group, so with starts 0, 3, 3 position 3 maps
        // to group 2. A negative position or an empty index gives -1.
        Iterator<Integer> it = mGroupIndexs.iterator();
        int id = -1;
        while (it.hasNext()) {
            if (position < it.next()) {
                break;
            }
            id++;
        }

        return id;
    }

    @Override
    public int getGroupPosition(int groupPosition) {
        // Returns the flat start of the group, or -1 for an index outside the groups.
        if (mGroupIndexs.size() <= groupPosition || groupPosition < 0) {
            return -1;
        }

        return mGroupIndexs.get(groupPosition);
    }

    @Override
    public boolean isFirstItemInGroup(int position) {
        // Linear scan of the starts; also true for a position equal to an empty group's start.
        for (Integer i : mGroupIndexs) {
            if (position == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * Running total of group sizes: sizes 3, 2, 4 give starts 0, 3, 5. Every group, even an empty
     * one, gets an entry, so the index size equals the group count.
     */
    private Vector<Integer> createGroupIndex(ArrayList<BlockSort> list) {
        Vector<Integer> groups = new Vector<Integer>();
        int index = 0;
        for (BlockSort group : list) {
            groups.add(index);
            index += group.m_rows.size();
        }
        return groups;
    }

    /**
     * Stores the skin flag and rebinds visible rows, which reapply it at the end of getView;
     * unlike changeAdapterSkin it needs no bound row.
     */
    public void changeAdapterSkin2(boolean skin) {
        skinChangeType = skin;
        notifyDataSetChanged();
    }

    /**
     * Child views of one recycled row, attached through setTag so findViewById runs once per
     * inflated view.
     */
    class ViewHolder {
        private ImageButton mIbTypeMore;
        private TextView mTvPrice;
        private TextView mTvZDF;
        private TextView mTvStockCode;
        private TextView mTvStockName;
        private ImageView mIvMarketIcon;
        private RelativeLayout mRlContent;
        private RelativeLayout mRlTitle;
        private TextView mTvTypeName;
        private TextView mTvBottomDivide;
        private TextView mTvIndexName;
    }


}
