/*
 * Shows a ranked stock list kept in a fixed number of slots, filled page by page from
 * ResponseBlockSortInfo responses. updateData sizes the adapter's own data to m_total placeholder
 * rows and column descriptors, then copies each incoming page in at a start position. getView
 * draws placeholders as "--" and real rows with name, code, price, and either change percent or
 * turnover. Row 0 also carries the column header, whose third title can flip the sort order
 * through OnChangeUpDownListener. A tapped row opens stock detail together with its nearby rows.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.base.CommonRow;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.stockdata.ColDescript;
import com.evdevan.comm.service.reportService.stockdata.CommonRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.base.listener.OnChangeUpDownListener;
import com.velverio.market.module.markets.logic.StockChgStyle;

import java.text.DecimalFormat;
import java.util.Vector;

public class TargetPoolHGTStockAdapter extends BaseAdapter {

    /**
     * Slot count last built by updateData; it starts at 0, so the first update with a positive
     * m_total always builds the placeholders.
     */
    private int total=0;
    private Context context = null;
    /**
     * The adapter's own container from the constructor; updateData copies page contents into its
     * lists and never replaces the object itself.
     */
    private ResponseBlockSortInfo data;
    private StockChgStyle style;
    private LayoutInflater inflater;
    private OnChangeUpDownListener onChangeUpDownListener;

    public TargetPoolHGTStockAdapter(Context context, ResponseBlockSortInfo data) {
        this.context = context;
        this.data = data;
        style = new StockChgStyle(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateData(Context context, ResponseBlockSortInfo data, int pos) {

        // A missing or empty m_total is written back onto the incoming object as "20". Any other
        // value must parse as an int, or Integer.valueOf throws NumberFormatException.
        if (data.m_total == null || data.m_total.equals("")) {
            data.m_total = "20";
        }
        // A changed total discards every row and descriptor and refills both lists with exactly
        // total blank entries, so later pages can be placed by index.
        if (total != Integer.valueOf(data.m_total)) {
            this.data.m_rows.clear();
            this.data.m_colsDrscript.clear();
            total = Integer.valueOf(data.m_total);

            for (int i = 0; i < total; i++) {
                CommonRankRowUnit commonRankRowUnit = new CommonRankRowUnit();
                ColDescript colDescript = new ColDescript();
                this.data.m_rows.add(commonRankRowUnit);
                this.data.m_colsDrscript.add(colDescript);
            }
        }

        //更新列描述与rows
        Vector<ColDescript> colDescriptsTemp = new Vector<>();
        // Iterating a copy keeps the loop valid even when the incoming object is the adapter's own
        // data, whose list the loop changes.
        colDescriptsTemp.addAll(data.m_colsDrscript);

        int size = 0;
        for (ColDescript colDescript : colDescriptsTemp) {
            // Removing and then adding at the same index replaces one slot and keeps the list size
            // at total, and entries landing at or past total are dropped. For example, total 50
            // and pos 40 with 20 descriptors fills slots 40 to 49 and ignores the last 10.
            int index = pos + size;
            if (index < total) {
                this.data.m_colsDrscript.remove(index);
                this.data.m_colsDrscript.add(index, colDescript);
                size++;
            }
        }

        Vector<CommonRow> rowsTemp = new Vector<>();
        rowsTemp.addAll(data.m_rows);

        // Rows are placed the same way: a page of 20 rows at pos 20 with total 50 replaces slots
        // 20 to 39 and leaves the others as they were.
        int i = 0;
        for (CommonRow commonRow : rowsTemp) {
            int index = pos + i;
            if (index < total) {
                this.data.m_rows.remove(index);
                this.data.m_rows.add(index, commonRow);
                i++;
            }
        }


        style = new StockChgStyle(context);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // After the first update this equals total, placeholders included, since slots are
        // replaced and never added.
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.market_item_hs_stock_rank, null);
            holder.mTvStockName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            holder.mTvStockCode = (TextView) convertView.findViewById(R.id.tv_stock_code);
            holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.mTvZDF = (TextView) convertView.findViewById(R.id.tv_zdf);
            holder.mRlTitle = (RelativeLayout) convertView.findViewById(R.id.rl_title);
            holder.mTvTitle1 = (TextView) convertView.findViewById(R.id.tv_title_1);
            holder.mTvTitle2 = (TextView) convertView.findViewById(R.id.tv_title_2);
            holder.mTvTitle3 = (TextView) convertView.findViewById(R.id.tv_title_3);
            holder.mIvMarketIcon = (ImageView) convertView.findViewById(R.id.iv_market_icon);
            holder.mRlContent = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CommonRankRowUnit item = (CommonRankRowUnit) data.m_rows.get(position);
        holder.mIvMarketIcon.setVisibility(View.GONE);
        // Only position 0 shows the header block. Its third title's color and drawable are reset
        // on each bind, so a recycled view drops whatever the previous bind set.
        if (position == 0) {
            holder.mRlTitle.setVisibility(View.VISIBLE);
            holder.mTvTitle1.setText(R.string.trade_mingcheng);
            holder.mTvTitle2.setText(R.string.stock_xj);
            holder.mTvTitle3.setText(R.string.zhang_die_fu);
            holder.mTvTitle3.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
            holder.mTvTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (data.m_colsDrscript.size() >= 3) {
                // When the third column's descriptor has m_sort 1, tapping its title asks the
                // listener for the opposite order: m_asc 0 sends 1 and m_asc 1 sends 0, with 0 as
                // the second argument.
                if (data.m_colsDrscript.get(2).m_sort == 1) {
                    final int asc = data.m_colsDrscript.get(2).m_asc;
                    holder.mTvTitle3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onChangeUpDownListener != null) {
                                onChangeUpDownListener.onUpDown((asc + 1) % 2, 0);
                            }
                        }
                    });
                } else {
                    holder.mTvTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        } else {
            holder.mRlTitle.setVisibility(View.GONE);
        }

        // An empty code marks a slot still waiting for its page. The row shows dashes, hides the
        // header even at position 0, drops the row click and returns before any code-dependent
        // field is read.
        if (item.m_code.length() == 0) {
            holder.mRlTitle.setVisibility(View.GONE);
            holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            holder.mTvStockName.setText("--");
            holder.mTvStockCode.setText("--");
            holder.mTvZDF.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            holder.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            holder.mTvZDF.setText("--");
            holder.mTvPrice.setText("--");
            holder.mIvMarketIcon.setVisibility(View.GONE);
            holder.mRlContent.setOnClickListener(null);
            return convertView;
        }

        if (item.m_name.length() > 15) {
            holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        } else {
            holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        }
        holder.mTvStockName.setText(item.m_name);
        holder.mTvStockCode.setText(StockUtil.getStockCode(item.m_code));

        // A third column coded "ze" switches the cell to turnover from m_cje with a unit.
        // Otherwise the cell shows m_zdf at two decimals through StockChgStyle, so 1.5 becomes
        // "1.50".
        if (data.m_colsDrscript.size() >= 3 && "ze".equals(data.m_colsDrscript.get(2).m_code)) {
            holder.mTvZDF.setBackgroundColor(Color.TRANSPARENT);
            holder.mTvZDF.setTextColor(context.getResources().getColor(R.color.jyb_base_color_333));
            holder.mTvZDF.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            holder.mTvZDF.setText(StockUtil.formatValueWithUnit(item.m_cje));
        } else {
            holder.mTvZDF.setGravity(Gravity.CENTER);
            style.setTextBP(holder.mTvZDF, new DecimalFormat("0.00").format(item.m_zdf));
        }

        // The length check reads the text actually shown after either branch: 8 or more characters
        // get 13dip and shorter text gets 16dip.
        if (holder.mTvZDF.getText().toString().length() >= 8) {
            holder.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        } else {
            holder.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        }

        holder.mTvPrice.setText(ReportBase.formatPrice(item.m_code, item.m_xj));

        // charAt(0) cannot fail here because the early return already handled empty codes, and the
        // leading character is compared with the ReportBase market type constants.
        char code = item.m_code.charAt(0);
        if (ReportBase.TTK_MARKET_TYPE_SZ == code || ReportBase.TTK_MARKET_TYPE_SH == code) {
            holder.mIvMarketIcon.setVisibility(View.GONE);
        } else if (ReportBase.TTK_MARKET_TYPE_HK == code) {
            holder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_hk);
            holder.mIvMarketIcon.setVisibility(View.VISIBLE);
        } else if (ReportBase.TTK_MARKET_TYPE_US == code) {
            holder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_us);
            holder.mIvMarketIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mIvMarketIcon.setVisibility(View.GONE);
        }

        // 市场图标始终隐藏
        holder.mIvMarketIcon.setVisibility(View.GONE);

        // Neighbours are gathered when the row is tapped, from data.m_rows as it is at that
        // moment, not when the row was bound.
        holder.mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int index = 0;
                //取当前项前后各15个有效股票,index为当前项在其中的位置
                Vector<ItemBaseInfo> items = new Vector<>();
                for (int i = 0; i < data.m_rows.size(); i++) {
                    CommonRankRowUnit tUnit = (CommonRankRowUnit) data.m_rows.get(i);
                    if (!"".equals(tUnit.m_code)) {
                        // index counts the real rows 1 to 15 slots above the tapped one, which
                        // makes it the tapped row's position in items. For example, tapping slot
                        // 20 with slots 5 to 35 filled collects 31 items and sets index to 15.
                        if (position - i < 16 && position - i > 0) {
                            index++;
                        }
                        if (Math.abs(position - i) < 16) {
                            items.add(new ItemBaseInfo(tUnit.m_code, tUnit.m_name, tUnit.m_type, tUnit.m_zdf));
                        }
                    }
                }

                MarketActivityStartUtils.startStockDetailActivity(context, index, items);
            }
        });
        return convertView;
    }

    /**
     * Holds the row's looked-up views and is stored as the convertView tag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        TextView mTvStockName;
        TextView mTvStockCode;
        TextView mTvPrice;
        TextView mTvZDF;
        RelativeLayout mRlTitle;
        TextView mTvTitle1;
        TextView mTvTitle2;
        TextView mTvTitle3;
        ImageView mIvMarketIcon;
        RelativeLayout mRlContent;
    }

    /**
     * The listener is used only by the header's sortable third-column tap, and while it is null
     * those taps do nothing.
     */
    public void setOnChangeUpDown(OnChangeUpDownListener onChangeUpDownListener) {
        this.onChangeUpDownListener = onChangeUpDownListener;
    }
}
