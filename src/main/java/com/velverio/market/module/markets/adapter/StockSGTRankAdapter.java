/*
 * Backs a list of ranked stocks in which each row shows a name, a code, a price and a third column
 * holding either a change percentage or, when that column's code is "ze", a turnover value.
 * updateData merges one page of server results into the adapter's own fixed-length row and column
 * lists, rebuilding them as blank placeholders whenever the reported total changes. Blank rows,
 * whose code is empty, are drawn as "--" and cannot be tapped. Row 0 also shows a header built
 * from the first three column descriptors, and tapping a sorted third header reports the flipped
 * direction to the listener registered through setOnChangeUpDown.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.velverio.market.module.markets.logic.StockChgStyle;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

public class StockSGTRankAdapter extends BaseAdapter {

    private Context context;
    private StockChgStyle style;
    /**
     * The adapter's own backing model; updateData writes into its lists rather than replacing the
     * object, so the list view always reads this one instance.
     */
    private ResponseBlockSortInfo data;
    private LayoutInflater inflater;

    /**
     * Night-skin flag passed to every ChangeSkinUtils call in getView; it is read from
     * MarketConfig at construction and read again on each updateData.
     */
    private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;

    /**
     * Length the backing lists were last padded to; starting at 0 means the first updateData with
     * a non-zero total always rebuilds the lists.
     */
    private int total = 0;
    private int fromType;
    private OnChangeUpDownListener onChangeUpDownListener;

    public StockSGTRankAdapter(Context context, ResponseBlockSortInfo data, int fromType) {
        this.context = context;
        this.data = data;
        this.fromType = fromType;
        this.style = new StockChgStyle(context);
        inflater = (LayoutInflater) context.getSystemService(this.context.LAYOUT_INFLATER_SERVICE);

    }

    public boolean getSkinChangeType() {
        // Reads the stored preference directly, falling back to false when none is saved, instead
        // of returning the cached skinChangeType field.
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    // 更新数据
    public void updateData(Context context, ResponseBlockSortInfo data, int from) {
        // The data parameter shadows the field: data is the incoming page and this.data is the
        // model the list displays.
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;

        // A missing or empty total falls back to 20 and is written back into the incoming object;
        // a non-numeric total makes Integer.valueOf throw NumberFormatException.
        if (data.m_total == null || data.m_total.equals("")) {
            data.m_total = "20";
        }

        // A changed total discards every loaded row and refills both lists with exactly total
        // empty placeholders, so positions past the loaded pages render as "--".
        if (this.total != Integer.valueOf(data.m_total)) {
            this.data.m_rows.clear();
            this.data.m_colsDrscript.clear();
            this.total = Integer.valueOf(data.m_total);

            for (int i = 0; i < this.total; i++) {
                CommonRankRowUnit row = new CommonRankRowUnit();
                ColDescript descript = new ColDescript();

                this.data.m_rows.add(row);
                this.data.m_colsDrscript.add(descript);
            }
        }
        // from is the slot where this page starts, e.g. total 20, from 10 and 15 incoming
        // descriptors fill slots 10 to 19, and the last 5 are dropped by the j < total check.
        int j = from;

        // Iterating a copy keeps the loop from seeing its own remove and add calls should the
        // incoming list be the adapter's list itself.
        Vector<ColDescript> tempVec = new Vector<ColDescript>();
        tempVec.addAll(data.m_colsDrscript);
        for (ColDescript descript : tempVec) {
            if (j < this.total) {
                // Remove then add at the same index replaces slot j in place, so the list length
                // stays equal to total.
                this.data.m_colsDrscript.remove(j);
                this.data.m_colsDrscript.add(j, descript);

                j++;
            }
        }
        j = from;

        // Same in-place replacement for the rows, also bounded by total.
        Vector<CommonRow> tempVecRow = new Vector<CommonRow>();
        tempVecRow.addAll(data.m_rows);
        for (CommonRow row : tempVecRow) {
            if (j < this.total) {
                this.data.m_rows.remove(j);
                this.data.m_rows.add(j, row);

                j++;
            }
        }

        // A new style object is built from the context passed in this call.
        this.style = new StockChgStyle(context);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // After an updateData this equals total, placeholders included.
        return this.data.m_rows.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data.m_rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.market_item_hs_stock_rank, null);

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
            holder.footerContent = (LinearLayout) convertView.findViewById(R.id.rank_footer_content);
            holder.stock_delayed = (ImageView) convertView.findViewById(R.id.stock_delayed_image);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The dividers are not cached in the holder, so they are looked up again on each bind.
        View divider1 = convertView.findViewById(R.id.stock_ranck_divider1);
        View divider2 = convertView.findViewById(R.id.stock_ranck_divider2);
        View divider3 = convertView.findViewById(R.id.stock_ranck_divider3);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(holder.mRlTitle, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTitle1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTitle2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvStockCode, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(holder.mRlContent, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvStockName, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(divider1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(divider2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(divider3, skinChangeType);

        CommonRankRowUnit unit = (CommonRankRowUnit) this.data.m_rows.get(position);

        if (position == 0) {
            // 第一行显示标题
            holder.mRlTitle.setVisibility(View.VISIBLE);
            // The header needs at least three column descriptors; with fewer, the titles keep
            // whatever text the inflated or recycled view already had.
            if (data.m_colsDrscript.size() >= 3) {
                holder.mTvTitle1.setText(data.m_colsDrscript.get(0).m_name);
                holder.mTvTitle2.setText(data.m_colsDrscript.get(1).m_name);
                holder.mTvTitle3.setText(data.m_colsDrscript.get(2).m_name);

                // m_sort == 1 marks the third column as the active sort key; asc 0 shows the down
                // arrow and any other value shows the up arrow.
                if (data.m_colsDrscript.get(2).m_sort == 1) {
                    final int asc = data.m_colsDrscript.get(2).m_asc;

                    holder.mTvTitle3.setTextColor(0xFF308FFF);
                    if (asc == 0) {
                        holder.mTvTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
                    } else {
                        holder.mTvTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
                    }

                    holder.mTvTitle3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onChangeUpDownListener != null) {
                                // (asc + 1) % 2 flips the direction: 0 becomes 1 and 1 becomes 0.
                                // The second argument is always 0.
                                onChangeUpDownListener.onUpDown((asc + 1) % 2, 0);
                            }
                        }
                    });
                } else {
                    holder.mTvTitle3.setTextColor(0xFF333333);
                    holder.mTvTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                }
            }
        } else {
            holder.mRlTitle.setVisibility(View.GONE);
            holder.mIvMarketIcon.setVisibility(View.GONE);
        }
        // For source type 2, fixed string resources replace the server column names and the sort
        // arrow and colour are cleared, so the third header is shown as a plain title.
        if (fromType == 2) {
            holder.mTvTitle1.setText(context.getString(R.string.trade_mingcheng));
            holder.mTvTitle2.setText(context.getString(R.string.stock_xj));
            holder.mTvTitle3.setText(context.getString(R.string.zhang_die_fu));
            holder.mTvTitle3.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
            holder.mTvTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // 代码为空时不显示标题，并在名称、代码、现价、涨跌幅中填"--"
        if (unit.m_code.length() == 0) {
            // The header is hidden on a placeholder even at position 0.
            holder.mRlTitle.setVisibility(View.GONE);

            holder.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            holder.mTvStockName.setText("--");
            holder.mTvStockCode.setText("--");
            holder.mTvZDF.setGravity(Gravity.RIGHT | Gravity.CENTER);
            holder.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            holder.mTvZDF.setText("--");
            holder.mTvPrice.setText("--");
            holder.mIvMarketIcon.setVisibility(View.GONE);
            // Clearing the listener stops a recycled view from opening the stock it showed before.
            holder.mRlContent.setOnClickListener(null);
            holder.stock_delayed.setVisibility(View.GONE);

            return convertView;
        }

        StringHelper.setLabelTextSizeForCount(holder.mTvStockName, unit.m_name);
        holder.mTvStockName.setText(unit.m_name);
        holder.mTvStockCode.setText(StockUtil.getStockCode(unit.m_code));

        // 不需要行情的市场，涨跌幅显示为"--"
        if (ReportBase.isNoNeedAStockMarket(unit.m_code)) {
            // Writes into the row model itself, so the NaN check below shows the change as "--"
            // and the zero price also shows "--".
            unit.m_zdf = Float.NaN;
            unit.m_xj = 0;
            holder.mTvZDF.setText("--");
        }

        // 第三列为成交额时显示成交额
        if (data.m_colsDrscript.size() >= 3 && "ze".equals(data.m_colsDrscript.get(2).m_code)) {
            holder.mTvZDF.setBackgroundColor(Color.TRANSPARENT);
            holder.mTvZDF.setTextColor(context.getResources().getColor(R.color.jyb_base_color_333));
            holder.mTvZDF.setGravity(Gravity.RIGHT | Gravity.CENTER);
            // For turnover, the text gets a fixed neutral colour and a clear background instead of
            // the up or down styling that setTextBP applies.
            holder.mTvZDF.setText(StockUtil.formatValueWithUnit(unit.m_cje));
        } else {
            holder.mTvZDF.setGravity(Gravity.CENTER);

            this.style.setTextBP(holder.mTvZDF, new DecimalFormat("0.00").format(unit.m_zdf));
        }
        // The price is coloured by the change value even when the third column shows turnover.
        holder.mTvPrice.setTextColor(this.style.getColor(unit.m_zdf));

        // Font size follows the final text length: eight or more characters drop to 13dip,
        // anything shorter uses 17dip.
        int length = holder.mTvZDF.getText().toString().length();
        if (length >= 8) {
            holder.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } else {
            holder.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        }

        // 涨跌幅为"NaN"的显示为"--"
        if (TextUtils.equals(unit.m_zdf + "", "NaN")) {
            holder.mTvZDF.setText("--");
        }
        if (unit.m_zdf == Float.POSITIVE_INFINITY || unit.m_zdf == Float.NEGATIVE_INFINITY) {
            holder.mTvZDF.setText("--");
        }

        holder.mTvPrice.setText(ReportBase.formatPrice(unit.m_code, unit.m_xj));

        // A zero price means no quote, so it is shown as "--" rather than a formatted zero.
        if (unit.m_xj == 0) {
            holder.mTvPrice.setText("--");
        }

        // 市场小图标，仅美股显示
        char charMarketStr = unit.m_code.charAt(0);
        if (ReportBase.TTK_MARKET_TYPE_SZ == charMarketStr || ReportBase.TTK_MARKET_TYPE_SH == charMarketStr) {
            holder.mIvMarketIcon.setVisibility(View.GONE);
        } else if (ReportBase.TTK_MARKET_TYPE_HK == charMarketStr) {
            holder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_hk);
            holder.mIvMarketIcon.setVisibility(View.GONE);
        } else if (ReportBase.TTK_MARKET_TYPE_US == charMarketStr) {
            holder.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_us);
            holder.mIvMarketIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mIvMarketIcon.setVisibility(View.GONE);
        }
        holder.mRlContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ArrayList<ItemBaseInfo> infoList = new ArrayList<ItemBaseInfo>();

                // The detail screen gets a window of non-blank rows within 15 positions either
                // side of the tap, up to 31 rows. clickIndex counts the non-blank rows before the
                // tapped one in that window. For example, a tap on position 20 takes rows 5 to 35,
                // and if all are loaded clickIndex is 15, which points to row 20 inside infoList.
                int clickIndex = 0;
                for (int i = 0; i < StockSGTRankAdapter.this.data.m_rows.size(); i++) {
                    CommonRankRowUnit unit = (CommonRankRowUnit) StockSGTRankAdapter.this.data.m_rows.get(i);

                    if (!"".equals(unit.m_code)) {
                        if ((position - i) < 16 && (position - i) > 0) {
                            clickIndex++;
                        }
                        if (Math.abs(position - i) < 16) {
                            infoList.add(new ItemBaseInfo(unit.m_code, unit.m_name, unit.m_type, unit.m_zdf));
                        }
                    }
                }
                MarketActivityStartUtils.startStockDetailActivity(StockSGTRankAdapter.this.context, clickIndex, infoList);
            }
        });

        //延时标志
        if (!TextUtils.isEmpty(unit.m_pt)) {
            // Only an m_pt of exactly "0" shows the delayed-quote image; empty or any other value
            // hides it.
            if (unit.m_pt.equals("0")) {//0 为延迟
                holder.stock_delayed.setVisibility(View.VISIBLE);
            } else {
                holder.stock_delayed.setVisibility(View.GONE);
            }
        } else {
            holder.stock_delayed.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the child views found on first inflation, kept on the row view as its tag for reuse.
     */
    class ViewHolder {
        TextView mTvStockName;
        TextView mTvStockCode;
        TextView mTvPrice;
        TextView mTvZDF;
        TextView mTvTitle1;
        TextView mTvTitle2;
        TextView mTvTitle3;
        RelativeLayout mRlTitle;
        RelativeLayout mRlContent;
        ImageView mIvMarketIcon;
        LinearLayout footerContent;
        ImageView stock_delayed;

    }

    /**
     * May be null; the header click checks for null before calling it.
     */
    public void setOnChangeUpDown(OnChangeUpDownListener listener) {
        this.onChangeUpDownListener = listener;
    }
}
