/*
 * Shows a ranking list of stocks with a header bar, and fills it page by page into a fixed number
 * of slots. updateData sizes the row and column vectors to the server's total and copies each new
 * page into the slots that start at the given offset. getView paints a row for the current skin,
 * shows the header only on the first row, and formats the price and the change figure. Rows with
 * no code are drawn as dashes. A tap on the sort header reports the next sort direction through
 * the sort callback. A tap on a row opens the stock detail page with the stocks around it.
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
import android.widget.ImageView;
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
import java.util.Vector;

/**
 * 其他排行适配器
 */
public class StockOtherRankAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ResponseBlockSortInfo data;
    private int fromType;
    /**
     * Sort direction shown on the header: 0 shows a down arrow, 1 an up arrow, and -1 no arrow.
     */
    private int asc;
    /**
     * The header acts as a sort control only when this equals "16".
     */
    private String needSort;
    private OnChangeUpDownListener onChangeUpDownListener;
    /**
     * Slot count for the list. When a new total differs from this one, both vectors are rebuilt
     * with that many placeholder entries.
     */
    private int total = 0;//这个主要是固定大小，改变位置的
    /**
     * Captured at construction and refreshed in updateData. getView reads this field, not the
     * global flag, so a skin change shows only after the next updateData.
     */
    private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;

    public StockOtherRankAdapter(Context context, ResponseBlockSortInfo data, int fromType, int asc, String need) {
        super();
        this.context = context;
        this.data = data;
        this.needSort = need;
        this.fromType = fromType;
        this.asc = asc;
        style = new StockChgStyle(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public boolean getSkinChangeType(){
        // Reads the stored "is_night_skin" preference and returns false when it is unset. This is
        // separate from the skinChangeType field.
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }


    public void updateData(Context context, ResponseBlockSortInfo data, int start, int asc) {
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        // A missing or empty total is written back into the incoming response as "20". A total
        // that is not numeric makes Integer.valueOf throw NumberFormatException.
        if (data.m_total == null || data.m_total.equals("")) {
            data.m_total = "20";
        }
        // When the total changes, the old rows and columns are dropped and replaced by total fresh
        // placeholders. Later pages then only overwrite slots, so getCount stays equal to total.
        if (this.total != Integer.valueOf(data.m_total)) {
            this.data.m_rows.clear();
            this.data.m_colsDrscript.clear();
            total = Integer.valueOf(data.m_total);
            for (int i = 0; i < total; i++) {
                CommonRankRowUnit c = new CommonRankRowUnit();
                ColDescript d = new ColDescript();
                this.data.m_rows.add(c);
                this.data.m_colsDrscript.add(d);
            }
        }
        // Iterates over a copy, so replacing entries in this.data cannot disturb the loop. For
        // example, with total 20, start 15 and 8 incoming descriptors, slots 15 to 19 take the
        // first 5, and the rest are skipped because i stops advancing.
        Vector<ColDescript> v = new Vector<ColDescript>();
        v.addAll(data.m_colsDrscript);
        int i = 0;
        for (ColDescript des : v) {
            if (start + i < total) {
                this.data.m_colsDrscript.remove(start + i);
                this.data.m_colsDrscript.add(start + i, des);
                i++;
            }
        }
        // Rows go into slots the same way as the column descriptors, starting at start and
        // stopping at total.
        Vector<CommonRow> vv = new Vector<CommonRow>();
        vv.addAll(data.m_rows);
        int j = 0;
        for (CommonRow commonRow : vv) {
            if (start + j < total) {
                this.data.m_rows.remove(start + j);
                this.data.m_rows.add(start + j, commonRow);
                j++;
            }
        }
        // The style helper is rebuilt with the context passed in here. It is then used for the
        // change text and the price colours.
        style = new StockChgStyle(context);
        this.asc = asc;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
     * Formats the change figure and picks the price colour from the change value. Set in the
     * constructor and replaced in updateData.
     */
    private StockChgStyle style;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.market_item_hs_stock_rank, null);
            vh.mTvStockName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            vh.mTvStockCode = (TextView) convertView.findViewById(R.id.tv_stock_code);
            vh.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            vh.mTvZDF = (TextView) convertView.findViewById(R.id.tv_zdf);
            vh.mRlTitle = (RelativeLayout) convertView.findViewById(R.id.rl_title);
            vh.mTvTitle1 = (TextView) convertView.findViewById(R.id.tv_title_1);
            vh.mTvTitle2 = (TextView) convertView.findViewById(R.id.tv_title_2);
            vh.mTvTitle3 = (TextView) convertView.findViewById(R.id.tv_title_3);
            vh.mIvMarketIcon = (ImageView) convertView.findViewById(R.id.iv_market_icon);
            vh.mRlContent = (RelativeLayout) convertView.findViewById(R.id.rl_content);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The dividers are looked up on every bind rather than kept in the holder, so they are
        // always the recycled view's own.
        View stock_ranck_divider1 = convertView.findViewById(R.id.stock_ranck_divider1);
        View stock_ranck_divider2 = convertView.findViewById(R.id.stock_ranck_divider2);
        View stock_ranck_divider3 = convertView.findViewById(R.id.stock_ranck_divider3);


        // The skin colours are applied to every row before any data is bound, so a recycled row
        // never keeps the colours of an earlier skin.
        ChangeSkinUtils.getInstance(context).setBaseBarColor(vh.mRlTitle, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(vh.mTvTitle1,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(vh.mTvTitle2,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(vh.mTvStockCode,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(vh.mRlContent, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(vh.mTvStockName, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(stock_ranck_divider1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(stock_ranck_divider2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(stock_ranck_divider3, skinChangeType);


        final CommonRankRowUnit unit = (CommonRankRowUnit) data.m_rows.get(position);
        // Only the first row shows the header bar. Every other row hides it, and hides the market
        // icon too, so a recycled view cannot carry them over.
        if (position == 0) {
            vh.mRlTitle.setVisibility(View.VISIBLE);

            // The header names come from the first three column descriptors and are only set when
            // at least three exist.
            if (data.m_colsDrscript.size() >= 3) {
                vh.mTvTitle1.setText(data.m_colsDrscript.get(0).m_name);
                vh.mTvTitle2.setText(data.m_colsDrscript.get(1).m_name);
                vh.mTvTitle3.setText(data.m_colsDrscript.get(2).m_name);
                if (needSort.equals("16")) {
                    vh.mTvTitle3.setTextColor(0xFF308FFF);
                    if (asc == 0) {
                        vh.mTvTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_down_arrow, 0);
                    } else if (asc == 1) {
                        vh.mTvTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.base_icon_up_arrow, 0);
                    } else if (asc == -1) {
                        vh.mTvTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    // 点击第三列标题切换升降序
                    vh.mTvTitle3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onSortChangUpDowmCallBack != null) {
                                // Sends the opposite direction: asc 0 sends 1 and asc 1 sends 0.
                                // With no arrow shown (asc -1), (−1+1)%2 gives 0. Nothing happens
                                // if no callback is set.
                                onSortChangUpDowmCallBack.onSortChangUpDowmListenerCallBack((asc + 1) % 2);
                            }
                        }
                    });
                } else {
                    vh.mTvTitle3.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                    vh.mTvTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        } else {
            vh.mRlTitle.setVisibility(View.GONE);
            vh.mIvMarketIcon.setVisibility(View.GONE);
        }
        // With fromType 2 the header always shows fixed name, price and change labels, with no
        // sort styling. This runs on every row, after the descriptor names above.
        if (fromType == 2) {
            vh.mTvTitle1.setText(context.getString(R.string.trade_mingcheng));
            vh.mTvTitle2.setText(context.getString(R.string.stock_xj));
            vh.mTvTitle3.setText(context.getString(R.string.zhang_die_fu));
            vh.mTvTitle3.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
            vh.mTvTitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        // A row with an empty code is drawn as dashes and returns early with its click handler
        // cleared. m_code must not be null.
        if (unit.m_code.length() == 0) {
            vh.mRlTitle.setVisibility(View.GONE);
            vh.mTvStockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            vh.mTvStockName.setText("--");
            vh.mTvStockCode.setText("--");
            vh.mTvZDF.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            vh.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            vh.mTvZDF.setText("--");
            vh.mTvPrice.setText("--");
            vh.mIvMarketIcon.setVisibility(View.GONE);
            vh.mRlContent.setOnClickListener(null);
            return convertView;
        }
        // The name's text size is adjusted for its length before the name is set.
        StringHelper.setLabelTextSizeForCount(vh.mTvStockName, unit.m_name);
        vh.mTvStockName.setText(unit.m_name);
        vh.mTvStockCode.setText(StockUtil.getStockCode(unit.m_code));
        // When the third column's code is "ze", the value column shows turnover (m_cje) with a
        // unit, right-aligned and in a plain colour. Otherwise it shows m_zdf with two decimals,
        // coloured by the style helper.
        if (data.m_colsDrscript.size() >= 3 && "ze".equals(data.m_colsDrscript.get(2).m_code)) {
            vh.mTvZDF.setBackgroundColor(0);
            vh.mTvZDF.setTextColor(context.getResources().getColor(R.color.jyb_base_color_333));
            vh.mTvZDF.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            vh.mTvZDF.setText(StockUtil.formatValueWithUnit(unit.m_cje));
        } else {
            vh.mTvZDF.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            style.setTextBP(vh.mTvZDF, new DecimalFormat("0.00").format(unit.m_zdf));
        }

        // Long values get a smaller font. "12345.67" has 8 characters and drops to 13dp, while
        // "-3.21" stays at 16dp.
        if (vh.mTvZDF.getText().toString().length() >= 8) {
            vh.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } else {
            vh.mTvZDF.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        // A float NaN turns into the string "NaN", so this catches a change value that could not
        // be computed. The text size chosen above still applies to the dashes.
        if (TextUtils.equals("" + unit.m_zdf, "NaN")) {
            vh.mTvZDF.setText("--");
        }
        if ((unit.m_zdf == Float.POSITIVE_INFINITY) || unit.m_zdf == Float.NEGATIVE_INFINITY) {
            vh.mTvZDF.setText("--");
        }

        // Codes that ReportBase flags show dashes for both price and change, whatever their
        // values.
        if (ReportBase.isNoNeedAStockMarket(unit.m_code)) {
            // 此类代码不显示现价和涨跌幅
            vh.mTvPrice.setText("--");
            vh.mTvZDF.setText("--");
        } else {
            vh.mTvPrice.setText(ReportBase.formatPrice(unit.m_code, unit.m_xj));
            vh.mTvPrice.setTextColor(style.getColor(unit.m_zdf));
            // A zero price shows as dashes. The colour set from the change value stays.
            if(unit.m_xj == 0.0f){
                vh.mTvPrice.setText("--");
            }
        }
        // The first character of the code is compared with the market type constants to choose the
        // icon. The code is known to be non-empty here because of the early return above.
        char marketType = unit.m_code.charAt(0);

        if (ReportBase.TTK_MARKET_TYPE_SZ == marketType || ReportBase.TTK_MARKET_TYPE_SH == marketType) {
            vh.mIvMarketIcon.setVisibility(View.GONE);
        } else if (ReportBase.TTK_MARKET_TYPE_HK == marketType) {
            vh.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_hk);
            vh.mIvMarketIcon.setVisibility(View.VISIBLE);
        } else if (ReportBase.TTK_MARKET_TYPE_US == marketType) {
            vh.mIvMarketIcon.setImageResource(R.drawable.base_icon_market_us);
            vh.mIvMarketIcon.setVisibility(View.VISIBLE);
        } else {
            vh.mIvMarketIcon.setVisibility(View.GONE);
        }

        vh.mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取当前行前后各 15 行内的有效股票，并计算当前股票在其中的位置
                Vector<ItemBaseInfo> currentData = new Vector<ItemBaseInfo>();
                int nowPosition = 0;
                for (int i = 0; i < data.m_rows.size(); i++) {
                    CommonRankRowUnit u = (CommonRankRowUnit) data.m_rows.get(i);
                    // Only rows with a non-empty code join the list passed on. A row with an empty
                    // code counts neither in the list nor in the offset.
                    if (!"".equals(u.m_code)) {
                        // nowPosition counts the listed rows that come before the tapped row,
                        // which is its index in currentData. For example, at position 20 with rows
                        // 5 to 35 all filled, rows 5 to 19 give nowPosition 15, and currentData
                        // holds rows 5 to 35.
                        if (position - i < 16 && position - i > 0) {
                            nowPosition += 1;
                        }
                        if (Math.abs(position - i) < 16) {
                            currentData.add(new ItemBaseInfo(u.m_code, u.m_name, u.m_type, u.m_zdf));
                        }
                    }
                }
                MarketActivityStartUtils.startStockDetailActivity(context, nowPosition, currentData);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView mTvStockName, mTvStockCode, mTvPrice, mTvZDF, mTvTitle1, mTvTitle2, mTvTitle3;
        RelativeLayout mRlTitle, mRlContent;
        ImageView mIvMarketIcon;
    }

    /**
     * Takes the new sort direction, 0 or 1, that was worked out when the sort header was tapped.
     */
    public interface onSortChangUpDowmCallBack {
        void onSortChangUpDowmListenerCallBack(int sort);
    }

    /**
     * Public and settable directly or through its setter. When it is null, a header tap does
     * nothing.
     */
    public onSortChangUpDowmCallBack onSortChangUpDowmCallBack;

    public void setOnChangeUpDown(OnChangeUpDownListener listener) {
        // The listener is only stored here; the header tap reports through
        // onSortChangUpDowmCallBack instead.
        onChangeUpDownListener = listener;
    }

    public void setOnSortChangUpDowmCallBack(onSortChangUpDowmCallBack listener) {
        onSortChangUpDowmCallBack = listener;
    }
}
