/*
 * Drives the new-stock center list for A shares as an expandable list: each NewStockAHomeInfo is a
 * section whose getFlag() value (0 to 4) picks its header title and column labels, and whose
 * getStocksList() supplies the stock rows. getChildView branches on each row's getFlag2() the same
 * way to choose which fields fill the three value columns and how they are formatted. Group and
 * child views are recycled through holder classes stored in each view's tag, and every bind
 * recolors the views through ChangeSkinUtils using the night-skin setting captured when the
 * adapter was built. Only the already-listed section shows a "more" button, which opens
 * NewStockAStockListedMarketActivity with the adapter's type string.
 */
package com.velverio.market.module.newstock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.newstock.NewStockViewUtils;
import com.velverio.market.module.newstock.activity.NewStockAStockListedMarketActivity;
import com.velverio.market.module.newstock.model.NewStockAHomeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A股新股中心列表
 */
public class NewStockAStockAdapter extends BaseExpandableListAdapter {

    /**
     * The sections to show, held by reference; ininData replaces it.
     */
    private List<NewStockAHomeInfo> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Night-skin state captured once from MarketConfig in the constructor and passed to every
     * ChangeSkinUtils call that does not read MarketConfig itself; the adapter must be rebuilt for
     * a skin change to reach those calls.
     */
    private boolean skinChangeType;
    /**
     * Passed unchanged to NewStockAStockListedMarketActivity when the "more" button is tapped.
     */
    private String type;

    public NewStockAStockAdapter(Context context, ArrayList<NewStockAHomeInfo> list, String type) {
        this.context = context;
        this.type = type;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        this.ininData(list);
    }

    /**
     * Reads the night-skin preference from JYB_User on each call; it is independent of the
     * skinChangeType field, which this method does not change.
     */
    public boolean getSkinChangeType() {
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    /**
     * Swaps in a new list reference; the method notifies no one, so a caller changing data after
     * construction must ask the list to refresh itself.
     */
    public void ininData(List<NewStockAHomeInfo> list) {
        this.list = list;
        if (list.size() == 0) return;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each section's row count is the size of its stocks list, so an empty list leaves only
        // the header.
        return list.get(groupPosition).getStocksList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getStocksList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only positions within a group and so repeat across groups, matching
        // hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewGroupHolder holder;
        View v = convertView;
        if (v == null) {
            holder = new ViewGroupHolder();
            v = inflater.inflate(R.layout.newstock_group_a_item, null);
            holder.groupText = (TextView) v.findViewById(R.id.newstock_group_item_text);
            holder.groupImageView = (ImageView) v.findViewById(R.id.newstock_group_item_imageview);
            holder.groupMore = (ImageButton) v.findViewById(R.id.newstock_group_item_more);
            holder.relativeLayoutAll = (RelativeLayout) v.findViewById(R.id.newstock_a_group_rel);
            holder.relativeLayout = (RelativeLayout) v.findViewById(R.id.newstock_a_group_rel1);
            holder.relativeLayout1 = (RelativeLayout) v.findViewById(R.id.newstock_a_group_rel2);
            holder.noContent = (TextView) v.findViewById(R.id.newstock_a_group_content);
            holder.groupItemText = (TextView) v.findViewById(R.id.newstock_a_group_text1);
            holder.groupItemText2 = (TextView) v.findViewById(R.id.newstock_a_group_text2);
            holder.groupItemText3 = (TextView) v.findViewById(R.id.newstock_a_group_text3);
            holder.groupItemText4 = (TextView) v.findViewById(R.id.newstock_a_group_text4);
            holder.divider1 = v.findViewById(R.id.a_stock_divider1);
            holder.divider2 = v.findViewById(R.id.a_stock_divider2);
            holder.divider3 = v.findViewById(R.id.a_stock_divider3);
            holder.new_stock_divider = v.findViewById(R.id.new_stock_divider);
            v.setTag(holder);
        }
        holder = (ViewGroupHolder) v.getTag();

        // Each branch sets its own visibilities and labels in full, because a recycled header may
        // carry the state of another section; a flag outside 0 to 4 changes nothing, so a recycled
        // header keeps what it last showed.
        int flag = list.get(groupPosition).getFlag();
        if (flag == 0) {
            holder.groupText.setText(R.string.jin_ri_sheng_gou);
            holder.groupMore.setVisibility(View.GONE);
            holder.relativeLayout.setVisibility(View.VISIBLE);
            // With no stocks for today, the second block (relativeLayout1) shows the empty-state
            // message under the column labels; otherwise that block is hidden.
            if (list.get(groupPosition).getTodayIsData() == 0) {
                holder.groupImageView.setVisibility(View.GONE);
                holder.relativeLayout.setVisibility(View.VISIBLE);
                holder.relativeLayout1.setVisibility(View.VISIBLE);
                holder.noContent.setText(context.getResources().getString(R.string.dang_ri_my_newstock_shenggou));
            } else {
                holder.relativeLayout.setVisibility(View.VISIBLE);
                holder.relativeLayout1.setVisibility(View.GONE);
                holder.groupImageView.setVisibility(View.GONE);
            }
            holder.groupItemText.setText(R.string.mingcheng);
            holder.groupItemText2.setText(R.string.fa_xing_jia);
            holder.groupItemText3.setText(R.string.fa_xing_shi_ying_lv);
            holder.groupItemText4.setText(context.getResources().getString(R.string.shenggou_shangxian));
        } else if (flag == 1) {
            holder.groupText.setText(context.getResources().getString(R.string.jin_ri_shangshi));
            holder.groupMore.setVisibility(View.GONE);
            holder.groupImageView.setVisibility(View.GONE);
            // Same empty-state pattern as the subscription section, keyed on the listing-day count
            // instead.
            if (list.get(groupPosition).getTodayListingIsData() == 0) {
                holder.relativeLayout.setVisibility(View.VISIBLE);
                holder.relativeLayout1.setVisibility(View.VISIBLE);
                holder.noContent.setText(context.getResources().getString(R.string.dangri_my_newstock_shangshi));
            } else {
                holder.relativeLayout.setVisibility(View.VISIBLE);
                holder.relativeLayout1.setVisibility(View.GONE);
            }
            holder.groupItemText.setText(R.string.mingcheng);
            holder.groupItemText2.setText(R.string.fa_xing_jia);
            holder.groupItemText3.setText(R.string.fa_xing_shi_ying_lv);
            holder.groupItemText4.setText(R.string.zhong_qian_lv_2);
        } else if (flag == 2) {
            holder.relativeLayout.setVisibility(View.VISIBLE);
            holder.relativeLayout1.setVisibility(View.GONE);
            holder.groupText.setText(context.getResources().getString(R.string.ji_jiang_fa_xing));
            holder.groupMore.setVisibility(View.GONE);
            holder.groupImageView.setVisibility(View.GONE);
            holder.groupItemText.setText(R.string.mingcheng);
            holder.groupItemText2.setText(R.string.fa_xing_jia);
            holder.groupItemText3.setText(R.string.fa_xing_shi_ying_lv);
            holder.groupItemText4.setText(context.getResources().getString(R.string.shen_gou_ri));
        } else if (flag == 3) {
            holder.relativeLayout.setVisibility(View.VISIBLE);
            holder.relativeLayout1.setVisibility(View.GONE);
            holder.groupText.setText(R.string.dai_shang_shi);
            holder.groupMore.setVisibility(View.GONE);
            holder.groupImageView.setVisibility(View.GONE);
            holder.groupItemText.setText(R.string.mingcheng);
            holder.groupItemText2.setText(R.string.fa_xing_jia);
            holder.groupItemText3.setText(R.string.zhong_qian_lv_2);
            holder.groupItemText4.setText(R.string.news_list_day);
        } else if (flag == 4) {
            holder.relativeLayout.setVisibility(View.VISIBLE);
            holder.relativeLayout1.setVisibility(View.GONE);
            holder.groupText.setText(R.string.alreadt_listed);
            // Only the already-listed section shows the "more" button; every other branch hides
            // it.
            holder.groupMore.setVisibility(View.VISIBLE);
            holder.groupImageView.setVisibility(View.GONE);
            holder.groupItemText.setText(R.string.mingcheng);
            holder.groupItemText2.setText(R.string.stock_xj);
            holder.groupItemText3.setText(context.getResources().getString(R.string.lei_ji_zhang_die_fu));
            holder.groupItemText4.setText(R.string.news_list_day);
        }
        // The listener is set on each bind and captures the context and type, so it is the same
        // for all sections; a click only reaches it where the button is visible.
        holder.groupMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewStockAStockListedMarketActivity.startActivity(context, type);
            }
        });
        // The coloring runs on every bind, not only on inflation, so recycled views are recolored
        // with the current skinChangeType.
        ChangeSkinUtils.getInstance(context).setBaseBarColor(holder.relativeLayoutAll, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(holder.relativeLayout, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(holder.relativeLayout1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(holder.divider1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(holder.divider2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(holder.divider3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(holder.new_stock_divider, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.groupItemText, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.groupItemText2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.groupItemText3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.groupItemText4, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.noContent, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.groupText, skinChangeType);
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChilderHolder holder;
        // The row's data is fetched before the holder so every flag2 branch below reads the same
        // bean.
        NewStockAHomeInfo.DataBean dataBean = list.get(groupPosition).getStocksList().get(childPosition);
        View v = convertView;
        if (v == null) {
            holder = new ViewChilderHolder();
            v = inflater.inflate(R.layout.a_newstock_childer_item, null);
            holder.relativeLayout = (RelativeLayout) v.findViewById(R.id.childr_item_rel);
            holder.stockCode = (TextView) v.findViewById(R.id.newstock_childer_code);
            holder.stockName = (TextView) v.findViewById(R.id.newstock_childer_name);
            holder.stockPurchasePrc = (TextView) v.findViewById(R.id.newstock_childer_purchase_price);
            holder.stockEntranceFee = (TextView) v.findViewById(R.id.newstock_childer_entrance_fee);
            holder.stockTime = (TextView) v.findViewById(R.id.newstock_childer_time);
            holder.viewz = v.findViewById(R.id.viewz);
            v.setTag(holder);
        }
        holder = (ViewChilderHolder) v.getTag();

        // flag2 mirrors the section flag: 0 subscribe today, 1 listing today, 2 upcoming, 3
        // awaiting listing, 4 listed.
        if (dataBean.getFlag2() == 0) {
            // A zero data count marks a placeholder row, which is hidden so the header's
            // empty-state text stands alone.
            if (dataBean.getTodayIsData2() != 0) {
                holder.relativeLayout.setVisibility(View.VISIBLE);
                String stockCode = StockUtil.getStockCode(dataBean.getCode());
                holder.stockCode.setText(stockCode);
                // Names longer than 6 characters drop from 15dip to 13dip: a 7-character name uses
                // 13, a 4-character one uses 15.
                if (dataBean.getName().length() > 6) {
                    holder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                } else {
                    holder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }
                holder.stockName.setText(dataBean.getName());
                holder.stockPurchasePrc.setText(dataBean.getIssueprice());
                holder.stockEntranceFee.setText(dataBean.getPe());
                // This color call reads MarketConfig.IS_NIGHT_SKIN at bind time rather than the
                // captured skinChangeType.
                ChangeSkinUtils.getInstance(context).setBase333Color(holder.stockEntranceFee, MarketConfig.IS_NIGHT_SKIN);
                holder.stockTime.setText(dataBean.getPurchaselimit());
            } else {
                holder.relativeLayout.setVisibility(View.GONE);
            }
        } else if (dataBean.getFlag2() == 1) {
            if (dataBean.getTodayListingIsData2() != 0) {
                holder.relativeLayout.setVisibility(View.VISIBLE);
                String stockCode = StockUtil.getStockCode(dataBean.getCode());
                holder.stockCode.setText(stockCode);
                if (dataBean.getName().length() > 6) {
                    holder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                } else {
                    holder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                }
                holder.stockName.setText(dataBean.getName());
                holder.stockPurchasePrc.setText(dataBean.getIssueprice());
                holder.stockEntranceFee.setText(dataBean.getPe());
                ChangeSkinUtils.getInstance(context).setBase333Color(holder.stockEntranceFee, MarketConfig.IS_NIGHT_SKIN);
                // The "--" placeholder is shown as it is; any other rate gets a full-width percent
                // sign appended, for example 0.05 becomes 0.05％.
                if ("--".equals(dataBean.getAllocationrate())) {
                    holder.stockTime.setText(dataBean.getAllocationrate());
                } else {
                    holder.stockTime.setText(dataBean.getAllocationrate() + "％");
                }
            } else {
                holder.relativeLayout.setVisibility(View.GONE);
            }
        } else if (dataBean.getFlag2() == 2) {
            // Set VISIBLE on every bind because a recycled view may come from a hidden placeholder
            // row.
            holder.relativeLayout.setVisibility(View.VISIBLE);
            String stockCode = StockUtil.getStockCode(dataBean.getCode());
            holder.stockCode.setText(stockCode);
            if (dataBean.getName().length() > 6) {
                holder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            } else {
                holder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }
            holder.stockName.setText(dataBean.getName());
            holder.stockPurchasePrc.setText(dataBean.getIssueprice());
            holder.stockEntranceFee.setText(dataBean.getPe());
            ChangeSkinUtils.getInstance(context).setBase333Color(holder.stockEntranceFee, MarketConfig.IS_NIGHT_SKIN);
            // A null or "--" purchase date is shown as it is; any other value is shown in the form
            // JDate.getBackslashedDate returns.
            if (null == dataBean.getPurchasedate() || "--".equals(dataBean.getPurchasedate())) {
                holder.stockTime.setText(dataBean.getPurchasedate());
            } else {
                holder.stockTime.setText(JDate.getBackslashedDate(dataBean.getPurchasedate()));
            }
        } else if (dataBean.getFlag2() == 3) {
            holder.relativeLayout.setVisibility(View.VISIBLE);
            String stockCode = StockUtil.getStockCode(dataBean.getCode());
            holder.stockCode.setText(stockCode);
            if (dataBean.getName().length() > 6) {
                holder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            } else {
                holder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }
            holder.stockName.setText(dataBean.getName());
            holder.stockPurchasePrc.setText(dataBean.getIssueprice());
            // Here the middle column shows the allocation rate with an ASCII percent sign, and
            // "--" passes through unchanged.
            if ("--".equals(dataBean.getAllocationrate())) {
                holder.stockEntranceFee.setText(dataBean.getAllocationrate());
            } else {
                holder.stockEntranceFee.setText(dataBean.getAllocationrate() + "%");
            }
            ChangeSkinUtils.getInstance(context).setBase333Color(holder.stockEntranceFee, MarketConfig.IS_NIGHT_SKIN);
            if (null == dataBean.getListdate() || "--".equals(dataBean.getListdate())) {
                holder.stockTime.setText(dataBean.getListdate());
            } else {
                holder.stockTime.setText(JDate.getBackslashedDate(dataBean.getListdate()));
            }
        } else if (dataBean.getFlag2() == 4) {
            holder.relativeLayout.setVisibility(View.VISIBLE);
            String stockCode = StockUtil.getStockCode(dataBean.getCode());
            holder.stockCode.setText(stockCode);
            if (dataBean.getName().length() > 6) {
                holder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            } else {
                holder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }
            holder.stockName.setText(dataBean.getName());

            // Codes for which ReportBase.isNoNeedAStockMarket returns true get "--" as the price;
            // otherwise the last price is shown and NewStockViewUtils colors it by comparing it
            // with the previous close.
            if (ReportBase.isNoNeedAStockMarket(dataBean.getCode())) {
                holder.stockPurchasePrc.setText("--");
            } else {
                holder.stockPurchasePrc.setText(dataBean.getLastprice());
                NewStockViewUtils.setXJRedGreenColor(holder.stockPurchasePrc, dataBean.getCode(), dataBean.getLastprice(), dataBean.getPrevclose());
            }

            if (null == dataBean.getListdate() || "--".equals(dataBean.getListdate())) {
                holder.stockTime.setText(dataBean.getListdate());
            } else {
                holder.stockTime.setText(JDate.getBackslashedDate(dataBean.getListdate()));
            }

            String cumulativechgStr = dataBean.getCumulativechg();
            // The "--" placeholder keeps the neutral 666 color.
            if ("--".equals(cumulativechgStr)) {
                holder.stockEntranceFee.setText(dataBean.getCumulativechg());
                ChangeSkinUtils.getInstance(context).setBase666Color(holder.stockEntranceFee, MarketConfig.IS_NIGHT_SKIN);

            } else {
                // The last character is cut off before the color check, so "3.20%" is compared as
                // "3.20"; the text must not be empty here, or substring(0, -1) throws. The shown
                // text is JNumber.isAddJiaTag of the full string with "%" added.
                int colorBycompareTo = JNumber.getColorByPrice(dataBean.getCumulativechg().substring(0, dataBean.getCumulativechg().length() - 1), context);
                holder.stockEntranceFee.setText(JNumber.isAddJiaTag(dataBean.getCumulativechg()) + "%");
                holder.stockEntranceFee.setTextColor(colorBycompareTo);
            }

            // These checks read back the text just rendered, so they apply whichever branch above
            // set it.
            String neesPrice = holder.stockPurchasePrc.getText().toString();
            String chgPrice = holder.stockEntranceFee.getText().toString();
            // A rendered price of exactly "0.00" is replaced with "--".
            if (TextUtils.equals(neesPrice, "0.00")) {

                holder.stockPurchasePrc.setText("--");
            }
            // A rendered change of exactly "-100.00%" is replaced with "--" and set back to the
            // neutral 333 color, overriding the color chosen from the price above.
            if (TextUtils.equals(chgPrice, "-100.00%")) {

                ChangeSkinUtils.getInstance(context).setBase333Color(holder.stockEntranceFee, skinChangeType);
                holder.stockEntranceFee.setText("--");
            }
        }
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(holder.relativeLayout, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.stockCode, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.stockName, skinChangeType);
        // The listed section is skipped so the red or green price color set above stays.
        if (dataBean.getFlag2() != 4)
            ChangeSkinUtils.getInstance(context).setBase333Color(holder.stockPurchasePrc, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.stockTime, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(holder.viewz, skinChangeType);
        // The divider is hidden under the last row of a group: with 3 rows, child 2 hides it, and
        // children 0 and 1 show it.
        if (getChildrenCount(groupPosition) - 1 == childPosition) {
            holder.viewz.setVisibility(View.GONE);
        } else {
            holder.viewz.setVisibility(View.VISIBLE);
        }

        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are selectable so that taps on them reach the list's child-click handling.
        return true;
    }

    /**
     * Caches the header's views in the view tag so a recycled header skips findViewById.
     */
    class ViewGroupHolder {
        TextView groupText;
        ImageButton groupMore;
        ImageView groupImageView;
        RelativeLayout relativeLayout, relativeLayout1, relativeLayoutAll;

        TextView noContent, groupItemText, groupItemText2, groupItemText3, groupItemText4;
        View divider1, divider2, divider3, new_stock_divider;
    }

    /**
     * Caches a stock row's views; relativeLayout is the row container whose visibility hides
     * placeholder rows.
     */
    class ViewChilderHolder {
        TextView stockCode, stockName, stockPurchasePrc, stockEntranceFee, stockTime;
        View viewz;
        RelativeLayout relativeLayout;
    }
}
