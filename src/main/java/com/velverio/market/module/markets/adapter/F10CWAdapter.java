/*
 * Lays out financial data as one flat list for a ListView: each CommonGroup adds its m_eles rows
 * in order, and the first row of each group also shows a title bar with a date and a button that
 * opens the finance detail screen for that group. createGroupIndex turns the groups into a vector
 * of start positions, and getCount, getItem, getGroupId and isFirstItemInGroup all map a flat
 * position through it. That vector must be rebuilt whenever mGroups changes, as the constructor
 * and updateData do. Labels come from resource maps chosen once in the constructor, and each
 * getView call recolours the row for the day or night skin.
 */
package com.velverio.market.module.markets.adapter;

import android.annotation.SuppressLint;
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

import com.evdevan.comm.service.base.CommonGroup;
import com.evdevan.comm.service.base.CommonRowUnit;
import com.evdevan.comm.service.newsService.ResponseStockFinance;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.util.ResHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * F10 财务数据 adapter
 */
public class F10CWAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Maps a row's m_key to its display label; keys missing here are shown as they are.
     */
    private HashMap<String, String> mCWMap;
    /**
     * Maps a group's m_groupId to the text of its title bar.
     */
    private HashMap<String, String> mCWTITLEmap;
    private Vector<CommonGroup> mGroups;
    /**
     * Flat start position of each group in mGroups, one entry per group in the same order; see
     * createGroupIndex.
     */
    private Vector<Integer> mGroupIndexs;

    private final String stockCode;

    /**
     * Unit text per group id, appended to the group title in parentheses.
     */
    private final HashMap<String, String> mTitleUnit;
    /**
     * Holder of the row last built or reused by getView; changeAdapterSkin reads it, so it refers
     * to the right row only during that getView call.
     */
    private ViewHolder holder;

    private final String stockName;

    private StockChgStyle style;
    /**
     * Prefix put before the unit in group titles; it stays null until updateData supplies one, so
     * titles drawn before that carry no prefix.
     */
    private String m_rc;

    public F10CWAdapter(Context context, Vector<CommonGroup> mGroups, String stockCode, String stockName) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A language type of 3 selects the _hk label and title arrays, and every other type uses
        // the default ones; the unit map is the same for all.
        if (LanguageUtil.getInstance().getLanguageType() == 3) {
            mCWMap = ResHelper.getCommonMap(context, R.array.market_f10_cw_hk);
            mCWTITLEmap = ResHelper.getCommonMap(context, R.array.market_f10_cw_title_hk);
        } else {
            mCWMap = ResHelper.getCommonMap(context, R.array.market_f10_cw);
            mCWTITLEmap = ResHelper.getCommonMap(context, R.array.market_f10_cw_title);
        }
        mTitleUnit = ResHelper.getCommonMap(context, R.array.market_f10_cw_title_unit);
        this.mGroups = mGroups;
        this.stockCode = stockCode;
        this.stockName = stockName;
        style = new StockChgStyle(context);
        mGroupIndexs = createGroupIndex(this.mGroups);
    }

    public void updateData(ResponseStockFinance info) {
        this.mGroups = info.m_groups;
        this.m_rc = info.m_rc;
        // Group starts are rebuilt before notifyDataSetChanged because the list calls getCount and
        // getView right after, and both read mGroupIndexs.
        mGroupIndexs = createGroupIndex(this.mGroups);
        style = new StockChgStyle(mContext);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Sum of the rows in all groups; a group with no rows adds nothing and gets no title bar
        // of its own.
        int sum = 0;
        for (CommonGroup g : mGroups) {
            sum += g.m_eles.size();
        }
        return sum;
    }

    @Override
    public Object getItem(int position) {
        // Finds the group holding this flat position, then subtracts that group's start to get the
        // index inside m_eles. With groups of 3 and 2 rows the starts are [0, 3], so position 4 is
        // row 4 - 3 = 1 of group 1.
        CommonGroup group = mGroups.get(getGroupId(position));
        return group.m_eles.get(position - mGroupIndexs.get(getGroupId(position)));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // A recycled view already carries its ViewHolder as its tag, so the findViewById lookups
        // run only when a new row is inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.market_item_stock_f10_cw, null, false);
            holder.mTvTypeName = (TextView) view.findViewById(R.id.tv_type_name);
            holder.mTvDate = (TextView) view.findViewById(R.id.tv_date);
            holder.mTvKey = (TextView) view.findViewById(R.id.tv_key);
            holder.mTvValue = (TextView) view.findViewById(R.id.tv_value);
            holder.mTvHeadDivide = (TextView) view.findViewById(R.id.tv_head_divide);
            holder.mTvBottomDivide = (TextView) view.findViewById(R.id.tv_bottom_divide);
            holder.mRlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
            holder.more_iv = (ImageView) view.findViewById(R.id.more_iv);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // These two views are looked up on every call and kept in fields that changeAdapterSkin
        // reads, so they must be set before it runs.
        f10_cw_adapter_ll = (LinearLayout) view.findViewById(R.id.f10_cw_adapter_ll);
        cw_adapter_divier2 = (TextView) view.findViewById(R.id.cw_adapter_divier2);
        final CommonRowUnit item = (CommonRowUnit) getItem(position);
        // Only a group's first row shows the title bar; other rows set it to GONE so a recycled
        // title row does not keep its bar.
        if (isFirstItemInGroup(position)) {
            final CommonGroup group = mGroups.get(getGroupId(position));
            holder.mRlTitle.setVisibility(View.VISIBLE);
            String title = mCWTITLEmap.get(group.m_groupId);
            String unit = mTitleUnit.get(group.m_groupId);
            // A missing title becomes "--" and the unit is dropped; a title with a unit becomes
            // title(unit), or title(m_rc:unit) when m_rc is set. For title "A", unit "B" and m_rc
            // "C" the text is A(C:B).
            if (TextUtils.isEmpty(title)) {
                title = "--";
            } else {
                if (!TextUtils.isEmpty(unit)) {
                    unit += ")";
                    if (!TextUtils.isEmpty(m_rc)) {
                        title = title + "(" + m_rc + ":" + unit;
                    } else {
                        title = title + "(" + unit;
                    }
                }
            }
            holder.mTvTypeName.setText(title);
            // An empty m_date clears the date so a recycled row shows no old date; otherwise the
            // end_day_time string is put in front of it.
            if (!"".equals(group.m_date)) {
                String today = mContext.getString(R.string.end_day_time) + group.m_date;
                holder.mTvDate.setText(today);
            } else {
                holder.mTvDate.setText("");
            }
            // The listener is replaced on each bind and captures this group, so the button opens
            // detail for the group now shown.
            holder.more_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // 财务数据跳转
                    MarketActivityStartUtils.startFinaceDetailActivity(mContext,
                        stockName, stockCode, group.m_groupId, group.m_groupTitle);
                }
            });
        } else {
            holder.mRlTitle.setVisibility(View.GONE);
        }
        // Unknown keys fall back to the raw m_key, and an empty value is shown as "--".
        String key = mCWMap.get(item.m_key);
        if (key == null) {
            key = item.m_key;
        }
        holder.mTvKey.setText(key);
        String value = "".equals(item.m_value) ? "--" : item.m_value;
        holder.mTvValue.setText(value);
        // Runs after all text is set and reads the fields filled above for this row, so it must
        // stay at the end of this call.
        changeAdapterSkin();
        return view;
    }

    private TextView cw_adapter_divier2;
    private LinearLayout f10_cw_adapter_ll;

    /**
     * Applies day or night colours, per MarketConfig.IS_NIGHT_SKIN, to the row just bound, read
     * from holder and the two layout fields.
     */
    private void changeAdapterSkin() {
        ChangeSkinUtils.getInstance(mContext).setBaseBackgroudColor(f10_cw_adapter_ll, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(mContext).setBaseBarColor(holder.mRlTitle, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(mContext).setBaseDividerColor(holder.mTvHeadDivide, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(mContext).setBaseDividerColor(cw_adapter_divier2, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(mContext).setBaseDividerColor(holder.mTvBottomDivide, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(mContext).setBase666Color(holder.mTvTypeName, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(mContext).setBase666Color(holder.mTvDate, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(mContext).setBase666Color(holder.mTvKey, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(mContext).setBase333Color(holder.mTvValue, MarketConfig.IS_NIGHT_SKIN);
    }

    /**
     * Counts the group starts at or below location, minus one, giving the last group that starts
     * there. Starts [0, 2, 2] from groups of 2, 0 and 3 rows map location 2 to group 2, skipping
     * the empty group. Returns -1 when location is below every start or there are no groups.
     */
    public int getGroupId(int location) {
        int i = -1;
        Iterator<Integer> iterator = mGroupIndexs.iterator();
        while (iterator.hasNext()) {
            if (location < iterator.next()) {
                break;
            } else {
                i++;
            }
        }
        return i;
    }

    public CommonGroup getGroup(int index) {
        return mGroups.get(index);
    }

    public int getGroupCount() {
        return mGroups.size();
    }

    /**
     * Returns the flat start position of a group, or -1 for an index outside mGroupIndexs.
     */
    public int getGroupPosition(int groupId) {
        if (mGroupIndexs.size() > groupId && groupId >= 0) {
            return mGroupIndexs.get(groupId);
        } else {
            return -1;
        }
    }

    /**
     * True when location equals any group start; with an empty group two starts can share one
     * value.
     */
    public boolean isFirstItemInGroup(int location) {
        for (int g : mGroupIndexs) {
            if (location == g) {
                return true;
            }
        }
        return false;
    }

    /**
     * Running total of row counts: groups of 3, 0 and 4 rows give [0, 3, 3].
     */
    private Vector<Integer> createGroupIndex(Vector<CommonGroup> groups) {
        Vector<Integer> result = new Vector<Integer>();
        int location = 0;
        for (CommonGroup g : groups) {
            result.add(location);
            location += g.m_eles.size();
        }
        return result;
    }

    class ViewHolder {
        private TextView mTvTypeName;
        private TextView mTvDate;
        private TextView mTvKey;
        private TextView mTvValue;
        private TextView mTvHeadDivide;
        private TextView mTvBottomDivide;
        private RelativeLayout mRlTitle;
        private ImageView more_iv;
    }
}
