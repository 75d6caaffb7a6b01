/*
 * Binds rows of money-flow data for chosen stocks, each with a name/code cell and ten data columns
 * inside a horizontal scroll view. It keeps every row's scroll view in step with the header scroll
 * view passed to the constructor. getView inflates a fixed layout when no view is recycled, stores
 * the column views as the row tag, records each column's default text colours and registers the
 * row's scroll view in mHScrollViews. The header joins that list on the first bind, and a scroll
 * callback smooth-scrolls every listed view to the new offset. Cell clicks and new scroll views
 * are reported through returnCallbackStock.
 */
package com.velverio.market.module.newstock.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.R;
import com.velverio.market.module.newstock.view.MoneyFlowHScrollView;
import com.velverio.market.service.newstockService.response.ResponseStockFm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MoneyFlowOptionalAdapter extends SimpleAdapter {
    private final Context context;
    private final List<? extends Map<String, ?>> datas;
    private final int res;
    private final String[] from;
    private final int[] to;
    /**
     * Gains one entry per inflated row plus the header. Recycled rows are not added again, so its
     * size follows how many row views were created, not how many positions exist.
     */
    private List<MoneyFlowHScrollView> mHScrollViews = new ArrayList<MoneyFlowHScrollView>();

    /**
     * resource reaches SimpleAdapter, but getView inflates R.layout.money_flow_optional_list.
     * mDefaultColors gets one slot per to id, and each slot stays null until a row is inflated.
     */
    public MoneyFlowOptionalAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to, MoneyFlowHScrollView moneyFlowOtionalHead) {
        super(context, data, resource, from, to);
        this.context = context;
        this.datas = data;
        this.res = resource;
        this.from = from;
        this.to = to;
        this.mDefaultColors = new ColorStateList[to.length];
        this.moneyFlowOtionalHead = moneyFlowOtionalHead;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The tag array, colour capture and scroll-view registration happen only for newly
        // inflated views; a recycled convertView already carries its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.money_flow_optional_list, null);
            /** 添加滚动的调用 */

            scrollView = (MoneyFlowHScrollView) convertView.findViewById(R.id.money_flow_item_scrollview);
            mHScrollViews.add(scrollView);

            /** 调用片段方法 */
            if (returnCallback != null) {
                // Only rows inflated after setreturnCallback reach retunAddViewsStock, so the
                // callback has to be set before the first bind for every scroll view to be
                // reported.
                returnCallback.retunAddViewsStock(scrollView);
            }

            View[] temp = new View[to.length];
            for (int i = 0; i < to.length; i++) {
                View v = convertView.findViewById(to[i]);
                temp[i] = v;
                // Colours are read from the freshly inflated layout before any grey is applied, so
                // they can later restore a recycled cell. Slots that are not TextViews, such as
                // the LinearLayout at index 0, stay null, and each new row overwrites the same
                // shared entries.
                if (v instanceof TextView) {
                    mDefaultColors[i] = ((TextView) v).getTextColors();
                }
            }
            convertView.setTag(temp);
        }

        // 表头滚动视图只需加入一次
        if (!mHScrollViews.contains(moneyFlowOtionalHead)) {
            // This is checked on every bind, but the header is added only once, on the first bind,
            // so header syncing starts after a row has been bound.
            mHScrollViews.add(moneyFlowOtionalHead);
        }
        // The callback is attached to the scrollView field, which holds the scroll view of the row
        // inflated last. Each bind installs a fresh callback instance in place of the previous
        // one.
        scrollView.setOnScrollChangedCallback(new MoneyFlowHScrollView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                for (MoneyFlowHScrollView view : mHScrollViews) {
                    if (mTouchView != view) {
                        // Every listed view other than mTouchView follows the same offset. If one
                        // scrolls to l = 120, the header and all other registered rows animate to
                        // x = 120 with the same vertical offset t.
                        view.smoothScrollTo(l, t);
                    }
                }
            }
        });

        View[] temp = (View[]) convertView.getTag();
        // Indices 0 to 10 have branches, so extra to ids would be visited but left untouched. The
        // bean for each column comes from the from key at the same index.
        for (int i = 0, len = temp.length; i < len; i++) {
            ResponseStockFm.DataBean.ListBean dataBean = (ResponseStockFm.DataBean.ListBean) datas.get(position).get(from[i]);
            if (i == 0) {
                LinearLayout ll_left_big = (LinearLayout) temp[i];
                ll_left_big.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Clicks report only the view and the row position; returnCallback is read
                        // when the click happens.
                        returnCallback.itemOnClick(v, position);
                    }
                });
                TextView tvCodeName = (TextView) ll_left_big.findViewById(R.id.money_flow_optional_codeName_child);

                TextView tvCode = (TextView) ll_left_big.findViewById(R.id.money_flow_optional_code_child);
                String tocode = StockUtil.getStockCode(dataBean.getCode());
                String toName = dataBean.getName();

                tvCode.setText(tocode);
                if (toName != null) {
                    if (toName.length() > 4) {
                        // Names longer than 4 characters drop to 10, smaller than
                        // the industry list's 12. A null name leaves the size unchanged.
                        tvCodeName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                        tvCodeName.setText(dataBean.getName());
                    } else {
                        tvCodeName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        tvCodeName.setText(dataBean.getName());
                    }
                } else {
                    tvCodeName.setText(dataBean.getName());
                }
            } else if (i == 1) {//净流入
                TextView netinflow = (TextView) temp[i];
                netinflow.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position);
                    }
                });
                // Only net inflow also treats an empty or null value as a placeholder and writes
                // "--" itself; the other columns match only the exact string "--".
                if ("--".equals(dataBean.getNetinflow()) || TextUtils.isEmpty(dataBean.getNetinflow())) {
                    netinflow.setText("--");
                    netinflow.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    netinflow.setText(dataBean.getNetinflow());
                    // Restoring the recorded default matters because a recycled cell may still be
                    // grey from an earlier "--" value. Unlike the industry list, net inflow here
                    // is not coloured by price.
                    netinflow.setTextColor(mDefaultColors[i]);
                }
            } else if (i == 2) {//成交额
                TextView turnover = (TextView) temp[i];
                turnover.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position);
                    }
                });
                // Turnover and the inflow columns at indices 2 to 7 keep the layout's default
                // colour when they hold a value; only the change columns from index 8 on are
                // coloured by price.
                if ("--".equals(dataBean.getTurnover())) {
                    turnover.setText(dataBean.getTurnover());
                    turnover.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    turnover.setText(dataBean.getTurnover());
                    turnover.setTextColor(mDefaultColors[i]);
                }
            } else if (i == 3) {//散户净流入
                TextView retailNetinflow = (TextView) temp[i];
                retailNetinflow.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position);
                    }
                });
                if ("--".equals(dataBean.getRetailNetinflow())) {
                    retailNetinflow.setText(dataBean.getRetailNetinflow());
                    retailNetinflow.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    retailNetinflow.setText(dataBean.getRetailNetinflow());
                    retailNetinflow.setTextColor(mDefaultColors[i]);
                }
            } else if (i == 4) {//主力净流入
                TextView mainNetinflow = (TextView) temp[i];
                mainNetinflow.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position);
                    }
                });
                if ("--".equals(dataBean.getMainNetinflow())) {
                    mainNetinflow.setText(dataBean.getMainNetinflow());
                    mainNetinflow.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    mainNetinflow.setText(dataBean.getMainNetinflow());
                    mainNetinflow.setTextColor(mDefaultColors[i]);
                }
            } else if (i == 5) {//3日净流入
                TextView day3Netinflow = (TextView) temp[i];
                day3Netinflow.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position);
                    }
                });
                if ("--".equals(dataBean.getDay3Netinflow())) {
                    day3Netinflow.setText(dataBean.getDay3Netinflow());
                    day3Netinflow.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    day3Netinflow.setText(dataBean.getDay3Netinflow());
                    day3Netinflow.setTextColor(mDefaultColors[i]);
                }
            } else if (i == 6) {//5日净流入
                TextView day5Netinflow = (TextView) temp[i];
                day5Netinflow.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position);
                    }
                });
                if ("--".equals(dataBean.getDay5Netinflow())) {
                    day5Netinflow.setText(dataBean.getDay5Netinflow());
                    day5Netinflow.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    day5Netinflow.setText(dataBean.getDay5Netinflow());
                    day5Netinflow.setTextColor(mDefaultColors[i]);
                }
            } else if (i == 7) {//20日净流入
                TextView day20Netinflow = (TextView) temp[i];
                day20Netinflow.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position);
                    }
                });
                if ("--".equals(dataBean.getDay20Netinflow())) {
                    day20Netinflow.setText(dataBean.getDay20Netinflow());
                    day20Netinflow.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    day20Netinflow.setText(dataBean.getDay20Netinflow());
                    day20Netinflow.setTextColor(mDefaultColors[i]);
                }
            } else if (i == 8) {//3日涨跌幅
                TextView day3Chgper = (TextView) temp[i];
                day3Chgper.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position);
                    }
                });
                if ("--".equals(dataBean.getDay3Chgper())) {
                    day3Chgper.setText(dataBean.getDay3Chgper());
                    day3Chgper.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    // The colour comes from JNumber.getColorByPrice on the raw value, and the text
                    // is that value with a percent sign, so 1.25 shows as 1.25%.
                    int color = JNumber.getColorByPrice(dataBean.getDay3Chgper(), context);
                    day3Chgper.setText(dataBean.getDay3Chgper() + "%");
                    day3Chgper.setTextColor(color);
                }
            } else if (i == 9) {//5日涨跌幅
                TextView day5Chgper = (TextView) temp[i];
                day5Chgper.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position);
                    }
                });
                if ("--".equals(dataBean.getDay5Chgper())) {
                    day5Chgper.setText(dataBean.getDay5Chgper());
                    day5Chgper.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    int color = JNumber.getColorByPrice(dataBean.getDay5Chgper(), context);
                    day5Chgper.setText(dataBean.getDay5Chgper() + "%");
                    day5Chgper.setTextColor(color);
                }
            } else if (i == 10) {//20日涨跌幅
                TextView day20Chgper = (TextView) temp[i];
                day20Chgper.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        returnCallback.itemOnClick(v, position);
                    }
                });
                if ("--".equals(dataBean.getDay20Chgper())) {
                    day20Chgper.setText(dataBean.getDay20Chgper());
                    day20Chgper.setTextColor(context.getResources().getColor(R.color.jyb_base_color_666));
                } else {
                    int color = JNumber.getColorByPrice(dataBean.getDay20Chgper(), context);
                    day20Chgper.setText(dataBean.getDay20Chgper() + "%");
                    day20Chgper.setTextColor(color);
                }
            }
        }
        return convertView;
    }

    private HorizontalScrollView mTouchView;
    /**
     * Overwritten at each inflation, this holds the scroll view of the row inflated last and is
     * where getView attaches the scroll callback.
     */
    private MoneyFlowHScrollView scrollView;
    private final ColorStateList[] mDefaultColors;

    /**
     * The header scroll view supplied at construction. getView adds it to mHScrollViews so that it
     * scrolls with the rows.
     */
    private MoneyFlowHScrollView moneyFlowOtionalHead;

    /**
     * Receives cell clicks and new row scroll views; it is set through setreturnCallback.
     */
    public returnCallbackStock returnCallback;

    /**
     * 描述：设置调用片段的方法的实例
     */
    public void setreturnCallback(returnCallbackStock returnCallback) {
        this.returnCallback = returnCallback;
    }

    /**
     * 描述：返回值方法
     */
    public interface returnCallbackStock {

        /**
         * Called for a click on any cell of a row, with the clicked view and the row position.
         */
        void itemOnClick(View view, int position);

        /**
         * Called once for each newly inflated row with that row's scroll view, but only while a
         * callback is set.
         */
        void retunAddViewsStock(MoneyFlowHScrollView scrollView);
    }
}
