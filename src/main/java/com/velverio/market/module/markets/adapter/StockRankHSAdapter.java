/*
 * Binds a ranked list of stocks to list rows, with a column header on the first row and a
 * tap-to-toggle control on the third column title. The ResponseBlockSortInfo given to the
 * constructor is the backing store. updateData sizes it to the reported total with blank
 * placeholder rows and descriptors, then writes each arriving page into it at the page's start
 * position. getView renders placeholders as dashes and real rows as name, code, price and either
 * change percent or turnover. Tapping a row opens a detail screen with the nearby rows.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.listener.OnChangeUpDownListener;
import com.velverio.market.module.markets.activity.StockRankActivity;
import com.velverio.market.module.markets.logic.StockChgStyle;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

public class StockRankHSAdapter extends BaseAdapter {
    /**
     * Also serves as the Context for string resources, the skin helpers and starting the detail
     * activity.
     */
    private StockRankActivity context;
    /**
     * Backing store shared with whoever passed it in. updateData rewrites its rows and column
     * descriptors in place, and getCount and getView read from it.
     */
    private ResponseBlockSortInfo data;
    private StockChgStyle style;
    private LayoutInflater inflater;
    private OnChangeUpDownListener onChangeUpDownListener;
    /**
     * Number of slots the backing lists were last sized to. Because it starts at 0, the first
     * updateData with a nonzero total builds the placeholders.
     */
    private int total = 0;
    /**
     * Sort flag shown on the third header title: 0 draws the down arrow and any other value the up
     * arrow.
     */
    private int mAsc = 0;
    /**
     * Night-skin flag passed to every ChangeSkinUtils call in getView. It is set at construction
     * and again at each updateData from MarketConfig, not from getSkinChangeType.
     */
    private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;

    public StockRankHSAdapter(StockRankActivity context,
                              ResponseBlockSortInfo info, int asc) {
        this.context = context;
        this.data = info;
        this.style = new StockChgStyle(context);
        this.mAsc = asc;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Reads the night-skin flag from the user preferences under is_night_skin, or false when it is
     * absent. getView does not consult it.
     */
    public boolean getSkinChangeType() {
        boolean dayth = JYB_User.getInstance(context).getBoolean(
                "is_night_skin", false);
        return dayth;
    }

    /**
     * Merges one page into the backing store. For example, m_total "50" and startpos 40 with 20
     * rows fill slots 40 to 49 and drop the last 10 rows, and slots outside the page keep their
     * previous content. A non-numeric m_total makes Integer.valueOf throw NumberFormatException.
     */
    public void updateData(Context context, ResponseBlockSortInfo datalist,int startpos, int asc) {
        this.skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        if (TextUtils.isEmpty(datalist.m_total)) {
            // 默认的胚子
            datalist.m_total = "20";
        }

        // Resizing discards every earlier page. Both lists are cleared and refilled with total
        // blank units, so a changed total resets all rows to placeholders until their pages arrive
        // again.
        if (this.total != Integer.valueOf(datalist.m_total).intValue()) {
            this.data.m_rows.clear();
            this.data.m_colsDrscript.clear();
            this.total = Integer.valueOf(datalist.m_total);
            for (int i = 0; i < this.total; i++) {
                CommonRankRowUnit m_data0 = new CommonRankRowUnit();
                ColDescript descript1 = new ColDescript();
                this.data.m_rows.add(m_data0);
                this.data.m_colsDrscript.add(descript1);
            }
        }

        // Iterates over a snapshot copy. poscount only advances while the slot is in range, so
        // once startpos plus poscount reaches total, every later descriptor is skipped.
        Vector lCol = new Vector();
        lCol.addAll(datalist.m_colsDrscript);
        int poscount = 0;
        int stockpos = 0;

        for (ColDescript des : (Vector<ColDescript>) lCol) {
            stockpos = startpos + poscount;
            if (stockpos < this.total) {
                // Removing and then adding at the same index swaps the placeholder for the new
                // entry and keeps the list length equal to total.
                this.data.m_colsDrscript.remove(stockpos);
                this.data.m_colsDrscript.add(stockpos, des);
                poscount++;
            }
        }

        // Rows are placed the same way with their own counter, so a page's descriptors and rows
        // land at matching indices.
        Vector lRows = new Vector();
        lRows.addAll(datalist.m_rows);
        int poscount1 = 0;
        for (CommonRow score2 : (Vector<CommonRow>) lRows) {
            stockpos = startpos + poscount1;
            if (stockpos < this.total) {
                this.data.m_rows.remove(stockpos);
                this.data.m_rows.add(stockpos, score2);
                poscount1++;
            }
        }

        // The style is rebuilt from the caller's context. Setting mAsc here changes the arrow
        // drawn on the next bind.
        this.style = new StockChgStyle(context);
        this.mAsc = asc;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // After the first resizing updateData this equals total, placeholders included, so the
        // list shows a fixed number of rows while pages load.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // The holder caches the row's subviews so a recycled view skips findViewById. The divider
        // views below are still looked up on every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            // 此处的数据只有初始化的时候才必要

            view = inflater
                    .inflate(R.layout.market_item_hs_stock_rank, null);
            holder.mTvStockName = (TextView) view
                    .findViewById(R.id.tv_stock_name);

            holder.mTvStockCode = (TextView) view
                    .findViewById(R.id.tv_stock_code);

            holder.mTvPrice = (TextView) view.findViewById(R.id.tv_price);
            holder.mTvZDF = (TextView) view.findViewById(R.id.tv_zdf);
            holder.mRlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
            holder.mTvTitle1 = (TextView) view.findViewById(R.id.tv_title_1);
            holder.mTvTitle2 = (TextView) view.findViewById(R.id.tv_title_2);
            holder.mTvTitle3 = (TextView) view.findViewById(R.id.tv_title_3);
            holder.mIvMarketIcon = (ImageView) view
                    .findViewById(R.id.iv_market_icon);
            holder.mRlContent = (RelativeLayout) view
                    .findViewById(R.id.rl_content);
            holder.footerContent = (LinearLayout) view
                    .findViewById(R.id.rank_footer_content);
            holder.stock_delayed = (ImageView) view.findViewById(R.id.stock_delayed_image);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Skin colours are reapplied on every bind, so a recycled view takes the current
        // skinChangeType.
        View divider1 = view.findViewById(R.id.stock_ranck_divider1);
        View divider2 = view.findViewById(R.id.stock_ranck_divider2);
        View divider3 = view.findViewById(R.id.stock_ranck_divider3);
        // 换肤
        ChangeSkinUtils.getInstance(context).setBaseBarColor(holder.mRlTitle,
                skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTitle1,
                skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTitle2,
                skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(
                holder.mTvStockCode, skinChangeType);
        ChangeSkinUtils.getInstance(context)
                .setBaseBackgroundItemClickDrawable(holder.mRlContent,
                        skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(
                holder.mTvStockName, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(divider1,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(divider2,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(divider3,skinChangeType);

        // Only CommonRankRowUnit rows are bound. Any other CommonRow leaves the view as inflated
        // or as last bound.
        if (data.m_rows.get(position) instanceof CommonRankRowUnit) {
            final CommonRankRowUnit unit = (CommonRankRowUnit) data.m_rows
                    .get(position);
            // Only the first row shows the header, and every other row hides it, so a recycled
            // header view loses it.
            if (position == 0) {
                // 设置标题
                holder.mRlTitle.setVisibility(View.VISIBLE);
                // Header titles come from descriptor slots 0 to 2, which a page fills only when
                // its startpos puts descriptors there. A null or empty name falls back to a string
                // resource. With fewer than three descriptors the header stays visible, and its
                // titles and listener are left as they were.
                if (data.m_colsDrscript.size() >= 3) {
                    if (TextUtils.isEmpty(data.m_colsDrscript.get(0).m_name)) {
                        holder.mTvTitle1.setText(context
                                .getString(R.string.name_code));
                    } else {
                        holder.mTvTitle1.setText(data.m_colsDrscript.get(0).m_name);
                    }

                    if (TextUtils.isEmpty(data.m_colsDrscript.get(1).m_name)) {
                        holder.mTvTitle2.setText(context
                                .getString(R.string.zui_xin_jia));
                    } else {
                        holder.mTvTitle2.setText(data.m_colsDrscript.get(1).m_name);
                    }

                    if (TextUtils.isEmpty(data.m_colsDrscript.get(2).m_name)) {
                        holder.mTvTitle3.setText(context
                                .getString(R.string.zhang_die_percent));
                    } else {
                        // A third-column name equal to the market_increace_list string is shown as
                        // the change-percent title instead.
                        if(data.m_colsDrscript.get(2).m_name.equals(context
                                .getString(R.string.market_increace_list))){
                            holder.mTvTitle3
                                    .setText(context
                                            .getString(R.string.zhang_die_percent));
                        }else{
                            holder.mTvTitle3.setText(data.m_colsDrscript.get(2).m_name);
                        }

                    }
                    holder.mTvTitle3
                            .setTextColor(0xFF308FFF);
                    // The flag is captured at bind time. (asc + 1) % 2 turns 0 into 1 and 1 into
                    // 0, and it is passed with 0 as the second argument. setOnChangeUpDown must
                    // have been called before the title is tapped.
                    final int asc = mAsc;
                    if (asc == 0) {
                        holder.mTvTitle3
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        R.drawable.base_icon_down_arrow,
                                        0);
                    } else {
                        holder.mTvTitle3
                                .setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        R.drawable.base_icon_up_arrow,
                                        0);
                    }
                    holder.mTvTitle3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onChangeUpDownListener.onUpDown((asc + 1) % 2, 0);
                        }
                    });
                }
            } else {
                holder.mRlTitle.setVisibility(View.GONE);
            }
            // A blank placeholder slot shows dashes and returns early. Its header is hidden even
            // at position 0, and any click listener or delay icon left from reuse is cleared.
            if (unit.m_code.length() == 0) {
                holder.mRlTitle.setVisibility(View.GONE);
                holder.mRlContent.setOnClickListener(null);
                holder.stock_delayed.setVisibility(View.GONE);
                holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                        14);
                holder.mTvStockName.setText("--");
                holder.mTvStockCode.setText("--");
                holder.mTvZDF.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                holder.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                holder.mTvZDF.setText("--");
                holder.mTvPrice.setText("--");
                holder.mIvMarketIcon.setVisibility(View.GONE);
                return view;
            }

            //针对AH的A股需要设置停牌
            if(ReportBase.isNoNeedAStockMarket(unit.m_code)){
                // The unit itself is changed, so the NaN change and zero price persist in the
                // backing store and both later show as dashes. In the turnover branch the change
                // cell still shows m_cje.
                unit.m_zdf = Float.NaN;
                unit.m_xj = 0;
                holder.mTvZDF.setText("--");
            }

            StringHelper.setLabelTextSizeForCount(holder.mTvStockName,
                    unit.m_name);
            holder.mTvStockName.setText(unit.m_name);
            holder.mTvStockCode.setText(StockUtil.getStockCode(unit.m_code));
            // When the third column's code is ze, the change cell shows turnover m_cje with a
            // unit, right-aligned on a transparent background. Otherwise it shows m_zdf as a
            // two-decimal percent, centred and styled by StockChgStyle.
            if (data.m_colsDrscript.size() >= 3
                    && "ze".equals(data.m_colsDrscript.get(2).m_code)) {
                holder.mTvZDF.setBackgroundColor(Color.TRANSPARENT);
                holder.mTvZDF
                        .setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                holder.mTvZDF.setText(StockUtil.formatValueWithUnit(unit.m_cje));
                ChangeSkinUtils.getInstance(context).setBase333Color(
                        holder.mTvZDF, skinChangeType);
            } else {
                holder.mTvZDF.setGravity(Gravity.CENTER);
                // For example, m_zdf 1.234 gives "1.23" and -0.5 gives "-0.50". NaN and infinite
                // values are formatted first and then replaced with dashes below.
                String baifenbiStr = new DecimalFormat("0.00").format(unit.m_zdf);
                style.setTextBP(holder.mTvZDF, baifenbiStr);
                if (Float.isNaN(unit.m_zdf)) {
                    holder.mTvZDF.setText("--");
                }
                if ((Float.POSITIVE_INFINITY == unit.m_zdf) || (Float.NEGATIVE_INFINITY == unit.m_zdf)) {
                    holder.mTvZDF.setText("--");
                }

            }

            // The price colour follows m_zdf even when the change cell shows turnover.
            holder.mTvPrice.setTextColor(style.getColor(unit.m_zdf));
            // Long values shrink the cell font: "12345.67" has 8 characters and gets 13dip, while
            // "1.23" or "--" gets 16dip. The check runs after the text is final, so dash
            // replacements count.
            if (holder.mTvZDF.getText().toString().length() >= 8) {
                holder.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            } else {
                holder.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
            holder.mTvPrice.setText(ReportBase.formatPrice(unit.m_code,
                    unit.m_xj));
            // A zero price, including the zero forced for the A-share case above, shows as dashes
            // instead of the formatted value.
            if (unit.m_xj == 0) {
                holder.mTvPrice.setText("--");
            }
            // Empty codes already returned above, so charAt(0) always has a character to read.
            char chr = unit.m_code.charAt(0);
            if (ReportBase.TTK_MARKET_TYPE_SZ == chr
                    || ReportBase.TTK_MARKET_TYPE_SH == chr) {
                holder.mIvMarketIcon.setVisibility(View.GONE);
            } else if (ReportBase.TTK_MARKET_TYPE_HK == chr) {
                holder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_hk);
                holder.mIvMarketIcon.setVisibility(View.VISIBLE);
            } else if (ReportBase.TTK_MARKET_TYPE_US == chr) {
                holder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_us);
                holder.mIvMarketIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mIvMarketIcon.setVisibility(View.GONE);
            }
            // 市场图标统一隐藏
            holder.mIvMarketIcon.setVisibility(View.GONE);
            holder.mRlContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is built at tap time from the current backing store. Every
                    // non-blank row within 15 positions of the tapped one goes into codelist, and
                    // pos counts the non-blank ones before it, so pos is the tapped row's index in
                    // codelist. For example, tapping row 20 with rows 5 to 35 filled collects rows
                    // 5 to 35 and gives pos 15.
                    ArrayList<ItemBaseInfo> codelist = new ArrayList<ItemBaseInfo>();
                    int pos = 0;
                    for (int i = 0; i < data.m_rows.size(); i++) {
                        // Every row is cast, so the backing store must hold only CommonRankRowUnit
                        // rows when a tap happens.
                        CommonRankRowUnit item = (CommonRankRowUnit) data.m_rows.get(i);
                        if (!"".equals(item.m_code)) {
                            if (position - i < 16 && position - i > 0) {
                                pos++;
                            }
                            if (Math.abs(position - i) < 16) {
                                ItemBaseInfo baseinfo = new ItemBaseInfo(item.m_code, item.m_name, item.m_type,item.m_zdf);
                                codelist.add(baseinfo);
                            }
                        }

                    }
                    MarketActivityStartUtils.startStockDetailActivity(context, pos, codelist);
                }
            });

            // The delay badge shows only when m_pt is exactly "0". Null, empty or any other value
            // hides it, which also resets a recycled view.
            if(!TextUtils.isEmpty(unit.m_pt)){
                if(unit.m_pt.equals("0")){
                    holder.stock_delayed.setVisibility(View.VISIBLE);
                } else {
                    holder.stock_delayed.setVisibility(View.GONE);
                }
            } else {
                holder.stock_delayed.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Cached subviews of one row, stored as the inflated view's tag.
     */
    class ViewHolder {
        TextView mTvStockName, mTvStockCode, mTvPrice, mTvZDF, mTvTitle1,
                mTvTitle2, mTvTitle3;
        RelativeLayout mRlTitle, mRlContent;
        LinearLayout footerContent;
        ImageView mIvMarketIcon,stock_delayed;
    }

    /**
     * Receives the header sort toggle. getView's header listener calls it with the flipped flag.
     */
    public void setOnChangeUpDown(OnChangeUpDownListener listener) {
        onChangeUpDownListener = listener;
    }


}
