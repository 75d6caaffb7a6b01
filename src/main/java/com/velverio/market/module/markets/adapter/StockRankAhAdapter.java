/*
 * Drives a ranked list of stocks that shows H-share and A-share prices, change ratios and a
 * premium value for each row. The adapter keeps one backing response object whose row and
 * column-descriptor lists stay at a fixed length of placeholders, sized from the response total.
 * updateData writes each fetched page into those lists at offset from_no, and getView binds them
 * to recycled views. The first row also carries the header, and tapping its fourth title asks the
 * activity to reload with the opposite sort order. Rows whose H code is empty are placeholders and
 * show "--".
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.base.CommonRow;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.response.ResponseBlockSortInfo;
import com.evdevan.comm.service.reportService.stockdata.ColDescript;
import com.evdevan.comm.service.reportService.stockdata.HGTRankRowUnit;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.activity.StockRankActivity;
import com.velverio.market.module.markets.logic.StockChgStyle;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Vector;

public class StockRankAhAdapter extends BaseAdapter {

    private StockRankActivity context;
    private LayoutInflater inflater;
    private ResponseBlockSortInfo data;
    private StockChgStyle style;
    private int total;
    /**
     * Taken from MarketConfig at construction and refreshed on each updateData; getView passes
     * this field, not the preference read by getSkinChangeType, to every skin call.
     */
    private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;

    /**
     * data is changed in place by updateData, so its m_rows and m_colsDrscript lists must be
     * non-null before the first update or render.
     */
    public StockRankAhAdapter(StockRankActivity context, ResponseBlockSortInfo data) {
        this.context = context;
        this.data = data;
        style = new StockChgStyle(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Reads the night-skin flag from user preferences, defaulting to false; the value is
     * independent of the skinChangeType field.
     */
    public boolean getSkinChangeType() {
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    /**
     * Merges one page into the backing lists. For example, with total 50, from_no 20 and 10 rows,
     * positions 20 to 29 are replaced; with from_no 45, only 45 to 49 land and the other 5 rows
     * are dropped. A null or empty response skips the merge but still notifies the list.
     */
    public void updateData(Context context, final ResponseBlockSortInfo response, final int from_no) {
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        if (response != null && response.m_rows != null && response.m_rows.size() > 0) {
            // A missing total becomes "87" before parsing; a non-numeric total makes
            // Integer.valueOf throw NumberFormatException.
            if (response.m_total == null || response.m_total.equals("")) {
                response.m_total = "87";
            }
            // Only a changed total resets both lists to fresh placeholders, discarding earlier
            // pages; with an unchanged total, previously merged pages are kept.
            if (this.total != Integer.valueOf(response.m_total)) {
                data.m_rows.clear();
                data.m_colsDrscript.clear();
                this.total = Integer.valueOf(response.m_total);
                for (int i = 0; i < total; i++) {
                    HGTRankRowUnit rowUnit = new HGTRankRowUnit();
                    ColDescript desc = new ColDescript();
                    data.m_rows.add(rowUnit);
                    data.m_colsDrscript.add(desc);
                }
            }
            // Removing and then inserting at the same index replaces one element and keeps the
            // list length equal to total. Column descriptors use the same from_no offset as rows.
            Vector<ColDescript> newCol = new Vector<>();
            newCol.addAll(response.m_colsDrscript);
            int index = 0;
            for (ColDescript desc : newCol) {
                if (from_no + index < total) {
                    data.m_colsDrscript.remove(from_no + index);
                    data.m_colsDrscript.add(from_no + index, desc);
                    index++;
                }
            }

            Vector<CommonRow> newRows = new Vector<CommonRow>();
            newRows.addAll(response.m_rows);
            index = 0;
            for (CommonRow row : newRows) {
                if (from_no + index < total) {
                    data.m_rows.remove(from_no + index);
                    data.m_rows.add(from_no + index, row);
                    index++;
                }
            }
            // Rebuilt from the context passed in, not from the activity field.
            style = new StockChgStyle(context);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // After the first non-empty update this equals total, placeholders included.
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

    /**
     * Skin colours and texts are reapplied on every bind because convertView may be a recycled row
     * that still shows another row's state.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.market_item_ah_rank, null);
            holder.mRlAHTitle = (RelativeLayout) convertView.findViewById(R.id.rl_ah_title);
            holder.mTvAHStockName = (TextView) convertView.findViewById(R.id.tv_stock_name_ah);
            holder.mTvAHStockCode = (TextView) convertView.findViewById(R.id.tv_stock_code_ah);
            holder.mTvAHPriceA = (TextView) convertView.findViewById(R.id.tv_price_a);
            holder.mTvAHPriceH = (TextView) convertView.findViewById(R.id.tv_price_h);
            holder.mTvAHZDFA = (TextView) convertView.findViewById(R.id.tv_zdf_a);
            holder.mTvAHZDFH = (TextView) convertView.findViewById(R.id.tv_zdf_h);
            holder.mTvZDF = (TextView) convertView.findViewById(R.id.tv_zdf);
            holder.mTvTitle1 = (TextView) convertView.findViewById(R.id.tv_title_1);
            holder.mTvTitle2 = (TextView) convertView.findViewById(R.id.tv_title_2);
            holder.mTvTitle3 = (TextView) convertView.findViewById(R.id.tv_title_3);
            holder.mTvTitle4 = (TextView) convertView.findViewById(R.id.tv_title_4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These views are looked up again on each bind rather than cached in the holder.
        RelativeLayout mRlContent = (RelativeLayout) convertView.findViewById(R.id.rl_content);
        View divider1 = convertView.findViewById(R.id.ah_adapter_divider1);
        View divider2 = convertView.findViewById(R.id.ah_adapter_divider2);
        View divider3 = convertView.findViewById(R.id.ah_adapter_divider3);

        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(mRlContent, skinChangeType);

        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(holder.mRlAHTitle, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvTitle1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvTitle2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvTitle3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvTitle4, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvAHStockName, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvAHStockCode, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(divider1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(divider2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(divider3, skinChangeType);

        // The cast requires every row to be an HGTRankRowUnit; placeholders are, and response rows
        // must be too.
        final HGTRankRowUnit unit = (HGTRankRowUnit) data.m_rows.get(position);

        // The header lives inside each item layout. Only position 0 shows it, and all other rows
        // set it to GONE so a recycled first row doesn't leak it.
        if (position == 0) {
            holder.mRlAHTitle.setVisibility(View.VISIBLE);

            // Titles need at least four descriptors; each empty descriptor name falls back to a
            // string resource.
            if (data.m_colsDrscript.size() >= 4) {
                if (TextUtils.isEmpty(data.m_colsDrscript.get(0).m_name)) {
                    holder.mTvTitle1.setText(context.getString(R.string.hgt_name));
                } else {
                    holder.mTvTitle1.setText(data.m_colsDrscript.get(0).m_name);
                }

                if (TextUtils.isEmpty(data.m_colsDrscript.get(1).m_name)) {
                    holder.mTvTitle2.setText(context.getString(R.string.h_stock));
                } else {
                    holder.mTvTitle2.setText(data.m_colsDrscript.get(1).m_name);
                }

                if (TextUtils.isEmpty(data.m_colsDrscript.get(2).m_name)) {
                    holder.mTvTitle3.setText(context.getString(R.string.a_stock));
                } else {
                    holder.mTvTitle3.setText(data.m_colsDrscript.get(2).m_name);
                }

                if (TextUtils.isEmpty(data.m_colsDrscript.get(3).m_name)) {
                    holder.mTvTitle4.setText(context.getString(R.string.h_stock_yi_jia));
                } else {
                    holder.mTvTitle4.setText(data.m_colsDrscript.get(3).m_name);
                }
                holder.mTvTitle4.setTextColor(0xFF308FFF);
                // An m_asc of 0 shows the down arrow. A click requests (asc + 1) % 2, so 0 becomes
                // 1 and 1 becomes 0.
                final int asc = data.m_colsDrscript.get(3).m_asc;
                if (asc == 0) {
                    holder.mTvTitle4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
                } else {
                    holder.mTvTitle4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
                }

                // toggle the sort order of the premium column
                holder.mTvTitle4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.execReqHotBlock((asc + 1) % 2);
                    }
                });
            }

        } else {
            holder.mRlAHTitle.setVisibility(View.GONE);
        }
        //A H 股名称处理
        StringHelper.setLabelTextSizeForCount(holder.mTvAHStockName, unit.name);

        holder.mTvAHStockName.setText(unit.name);

        // Drops the first character of the H code and appends ".HK", so a six-character code shows
        // its last five characters plus the suffix.
        if (unit.h.m_code.length() != 0) {
            holder.mTvAHStockCode.setText(unit.h.m_code.substring(1) + ".HK");
        }

        holder.mTvAHPriceH.setTextColor(style.getColor(unit.h.m_chgRatio));
        holder.mTvAHPriceH.setText(ReportBase.formatPrice(unit.h.m_code, unit.h.m_price));

        // Change ratios are rounded to two decimals, and NaN becomes 0.0.
        float PriceA = format_two_decimal(unit.a.m_chgRatio);
        float PriceH = format_two_decimal(unit.h.m_chgRatio);

        style.setTextP(holder.mTvAHZDFH, String.valueOf(PriceH));

        // "0.00" pads to two places, so 1.5 becomes "1.50".
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
        String bj = df.format(unit.bj);

        style.setTextBP(holder.mTvZDF, bj);
        // These run after setTextBP and override its background and colour. The last skin call
        // decides the final text colour, so keep this order.
        holder.mTvZDF.setBackgroundColor(0x0);
        holder.mTvZDF.setTextColor(context.getResources().getColor(R.color.jyb_base_color_333));
        holder.mTvZDF.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvZDF, skinChangeType);

        // Placeholder rows overwrite every field with "--", including the header titles. On
        // position 0 this replaces the titles set above.
        if (unit.h.m_code.length() == 0) {
            holder.mTvAHStockName.setText("--");
            holder.mTvAHStockCode.setText("--");
            holder.mTvZDF.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            holder.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            holder.mTvZDF.setText("--");
            holder.mTvAHPriceA.setText("--");
            holder.mTvAHPriceH.setText("--");
            holder.mTvTitle1.setText("--");
            holder.mTvTitle2.setText("--");
            holder.mTvTitle3.setText("--");
            holder.mTvTitle4.setText("--");
            holder.mTvAHZDFA.setText("--");
            holder.mTvAHZDFH.setText("--");
        }

        // When isNotInChina is true, the A-share fields are always dashed. Otherwise they are
        // filled only for rows that have an H code.
        if (ReportBase.isNotInChina()) {
            holder.mTvAHPriceA.setText("--");
            holder.mTvAHZDFA.setText("--");
        } else if (unit.h.m_code.length() != 0) {
            holder.mTvAHPriceA.setTextColor(style.getColor(unit.a.m_chgRatio));
            holder.mTvAHPriceA.setText(ReportBase.formatPrice(unit.a.m_code, unit.a.m_price));
            style.setTextP(holder.mTvAHZDFA, String.valueOf(PriceA));
        }

        // On tap, builds a list with every row, then adds rows with a non-empty H code lying
        // within 15 positions of the tapped one. It then opens the stock detail for the tapped
        // row's name and H code.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vector<ItemBaseInfo> lists = new Vector<ItemBaseInfo>();

                for (int i = 0; i < data.m_rows.size(); i++) {

                    HGTRankRowUnit unit = (HGTRankRowUnit) data.m_rows.get(i);
                    lists.add(new ItemBaseInfo(unit.h.m_code, unit.name, unit.h.m_type, unit.h.m_chgRatio));
                }

                for (int i = 0; i < data.m_rows.size(); i++) {
                    HGTRankRowUnit unit = (HGTRankRowUnit) data.m_rows.get(i);

                    if (!"".equals(unit.h.m_code)) {

                        // The first branch covers rows at or up to 15 before the tapped position,
                        // and the second covers rows after it. Together they cover rows where
                        // |position - i| < 16.
                        if ((position - i) < 16 && (position - i) >= 0)
                            lists.add(new ItemBaseInfo(unit.h.m_code, unit.name, unit.h.m_type, unit.h.m_chgRatio));
                        else if (Math.abs(position - i) < 16) {
                            lists.add(new ItemBaseInfo(unit.h.m_code, unit.name, unit.h.m_type, unit.h.m_chgRatio));
                        }
                    }
                }

                // The name and code are read from the backing list at tap time, so a merge done
                // after binding changes what opens.
                final HGTRankRowUnit unit1 = (HGTRankRowUnit) data.m_rows.get(position);
                MarketActivityStartUtils.startStockDetailActivity(context, unit1.name, unit1.h.m_code, "A");
            }
        });
        return convertView;
    }

    /**
     * NaN is caught by comparing its string form, since NaN never equals itself. new
     * BigDecimal(float) keeps the exact binary value before HALF_UP rounding, so 1.005f, stored as
     * about 1.0049999, rounds to 1.0 rather than 1.01.
     */
    public float format_two_decimal(float num) {
        if (String.valueOf(num).equals("NaN")) {
            num = 0.0f;
        }
        BigDecimal bg = new BigDecimal(num);
        num = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        return num;
    }

    /**
     * Holds the view lookups made once per inflated row; it is stored as the row's tag and read
     * back when the view is recycled.
     */
    class ViewHolder {
        private RelativeLayout mRlAHTitle;
        private TextView mTvAHStockName;
        private TextView mTvAHStockCode;
        private TextView mTvAHPriceA;
        private TextView mTvAHPriceH;
        private TextView mTvAHZDFA;
        private TextView mTvAHZDFH;
        private TextView mTvZDF;
        private LinearLayout footerContent;
        private TextView mTvTitle1;
        private TextView mTvTitle2;
        private TextView mTvTitle3;
        private TextView mTvTitle4;
    }
}
