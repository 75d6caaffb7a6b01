/*
 * Feeds a two-level expandable list of US new-stock listings. Each entry of the held list is one
 * group, whose header is set up from its getFlag() value, and the entries of its getStocksList()
 * are the rows under it, each set up from its own getFlag2(). getGroupView and getChildView both
 * reuse recycled views through a holder kept in the view tag, fill texts and visibility for the
 * flag, and then recolour every view through ChangeSkinUtils. The recolouring uses the night-skin
 * value captured when the adapter was built. The header's more button opens
 * NewStockUSAStockListMarketActivity with the type string given to the constructor.
 */
package com.velverio.market.module.newstock.adapter;

import android.content.Context;
import android.text.Html;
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

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.newstock.activity.NewStockUSAStockListMarketActivity;
import com.velverio.market.module.newstock.model.NewStockUSAHomeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Group and child positions index straight into the held list and each group's stock list, so the
 * counts and the get methods all read the same data at call time.
 */
public class NewStockUSAStockAdapter extends BaseExpandableListAdapter {

    /**
     * Used for resources, for the ChangeSkinUtils and preference singletons, and as the launch
     * context for the list activity.
     */
    private Context context;

    private LayoutInflater inflater;

    /**
     * Holds the caller's list reference itself, so changes the caller makes to that list show up
     * the next time the list view asks for counts or views.
     */
    private List<NewStockUSAHomeInfo> list;

    /**
     * Snapshot of MarketConfig.IS_NIGHT_SKIN taken in the constructor; later changes to that flag
     * do not reach the colours applied here, except the one issue-amount colour in getChildView
     * that reads the flag directly.
     */
    private boolean skinChangeType;

    /**
     * Passed unchanged to NewStockUSAStockListMarketActivity.startActivity when the header's more
     * button is tapped.
     */
    private String type;

    /**
     * The list must not be null, because ininData calls size() on it at once.
     */
    public NewStockUSAStockAdapter(Context context, ArrayList<NewStockUSAHomeInfo> list, String type) {
        this.context = context;
        this.type = type;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.skinChangeType = MarketConfig.IS_NIGHT_SKIN;
        ininData(list);
    }

    /**
     * Reads the night-skin setting fresh from the stored user preferences with a false default,
     * rather than returning the cached skinChangeType field.
     */
    public boolean getSkinChangeType() {
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    /**
     * Replaces the backing list. The empty-list check returns early but does nothing else, so an
     * empty list is stored as well and simply yields zero groups.
     */
    public void ininData(List<NewStockUSAHomeInfo> list) {
        this.list = list;
        if (list.size() == 0) {
            return;
        }
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    /**
     * The id is just the position; with hasStableIds returning false, the list view does not rely
     * on ids staying tied to data.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Caches the header's child views so a recycled header skips findViewById on later binds.
     */
    class ViewGroupHolder {

        TextView groupText;

        ImageView groupImageView;

        ImageButton groupMore;

        RelativeLayout relativeLayoutAll;

        RelativeLayout relativeLayout, relativeLayout1;

        TextView groupItemText, groupItemText2, groupItemText3, groupItemText4;

        View divider1, divider2, divider3, new_stock_divider;

        TextView noContent, tv_apply_deadline_tips;

    }

    /**
     * Picks the header title, column labels and which controls show from the group's flag: 0 shows
     * the deadline tip and the third column, 3 hides the tip, and 4 also shows the more button and
     * hides the third column.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {

        ViewGroupHolder groupHolder;
        // A null convertView means no recycled view is available: the layout is inflated once with
        // no parent, and its holder is attached as the tag for reuse.
        if (convertView == null) {
            groupHolder = new ViewGroupHolder();
            convertView = inflater.inflate(R.layout.newstock_group_usa_item, null);
            groupHolder.groupText = (TextView) convertView
                    .findViewById(R.id.newstock_group_item_text);
            groupHolder.groupImageView = (ImageView) convertView
                    .findViewById(R.id.newstock_group_item_imageview);
            groupHolder.groupMore = (ImageButton) convertView
                    .findViewById(R.id.newstock_group_item_more);
            groupHolder.relativeLayoutAll = (RelativeLayout) convertView
                    .findViewById(R.id.newstock_a_group_rel);
            groupHolder.relativeLayout = (RelativeLayout) convertView
                    .findViewById(R.id.newstock_a_group_rel1);
            groupHolder.relativeLayout1 = (RelativeLayout) convertView
                    .findViewById(R.id.newstock_a_group_rel2);
            groupHolder.noContent = (TextView) convertView
                    .findViewById(R.id.newstock_a_group_content);
            groupHolder.groupItemText = (TextView) convertView
                    .findViewById(R.id.newstock_a_group_text1);
            groupHolder.groupItemText2 = (TextView) convertView
                    .findViewById(R.id.newstock_a_group_text2);
            groupHolder.groupItemText3 = (TextView) convertView
                    .findViewById(R.id.newstock_a_group_text3);
            groupHolder.groupItemText4 = (TextView) convertView
                    .findViewById(R.id.newstock_a_group_text4);
            groupHolder.tv_apply_deadline_tips = (TextView) convertView
                    .findViewById(R.id.tv_apply_deadline_tips);
            groupHolder.divider1 = convertView.findViewById(R.id.a_stock_divider1);
            groupHolder.divider2 = convertView.findViewById(R.id.a_stock_divider2);
            groupHolder.divider3 = convertView.findViewById(R.id.a_stock_divider3);
            groupHolder.new_stock_divider = convertView.findViewById(R.id.new_stock_divider);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ViewGroupHolder) convertView.getTag();
        }
        // Any flag other than 0, 3 or 4 matches no branch, so a recycled header keeps whatever
        // texts and visibility its previous group left.
        int flag = list.get(groupPosition).getFlag();
        if (flag == 0) {
            groupHolder.relativeLayout.setVisibility(View.VISIBLE);
            groupHolder.relativeLayout1.setVisibility(View.GONE);
            groupHolder.tv_apply_deadline_tips.setVisibility(View.VISIBLE);
            groupHolder.groupText.setText(R.string.jin_ri_sheng_gou);
            groupHolder.groupMore.setVisibility(View.GONE);
            groupHolder.groupImageView.setVisibility(View.GONE);
            groupHolder.groupItemText.setText(R.string.trade_mingcheng);
            groupHolder.groupItemText2.setText(R.string.fa_xing_jia);
            groupHolder.groupItemText3.setText(R.string.fa_xing_liang);
            groupHolder.groupItemText3.setVisibility(View.VISIBLE);
            groupHolder.groupItemText4.setText(R.string.news_list_day);

        } else if (flag == 3) {
            // Same layout as flag 0, but the deadline tip is INVISIBLE rather than GONE, so it
            // still takes up its space.
            groupHolder.relativeLayout.setVisibility(View.VISIBLE);
            groupHolder.relativeLayout1.setVisibility(View.GONE);
            groupHolder.tv_apply_deadline_tips.setVisibility(View.INVISIBLE);
            groupHolder.groupText.setText(R.string.dai_shang_shi);
            groupHolder.groupMore.setVisibility(View.GONE);
            groupHolder.groupImageView.setVisibility(View.GONE);
            groupHolder.groupItemText.setText(R.string.trade_mingcheng);
            groupHolder.groupItemText2.setText(R.string.fa_xing_jia);
            groupHolder.groupItemText3.setText(R.string.fa_xing_liang);
            groupHolder.groupItemText3.setVisibility(View.VISIBLE);
            groupHolder.groupItemText4.setText(R.string.news_list_day);

        } else if (flag == 4) {
            // Only this header shows the more button. The third column is given text but hidden,
            // so its label is never seen.
            groupHolder.relativeLayout.setVisibility(View.VISIBLE);
            groupHolder.relativeLayout1.setVisibility(View.GONE);
            groupHolder.tv_apply_deadline_tips.setVisibility(View.INVISIBLE);
            groupHolder.groupText.setText(R.string.alreadt_listed);
            groupHolder.groupMore.setVisibility(View.VISIBLE);
            groupHolder.groupImageView.setVisibility(View.GONE);
            groupHolder.groupItemText.setText(R.string.trade_mingcheng);
            groupHolder.groupItemText2.setText(R.string.fa_xing_jia);
            groupHolder.groupItemText3.setText(context.getResources().getString(R.string.lei_ji_zhang_die_fu));
            groupHolder.groupItemText3.setVisibility(View.GONE);
            groupHolder.groupItemText4.setText(R.string.news_list_day);

        }
        // A new listener is set on each bind, replacing the one a recycled view held, so the tap
        // always uses the current type.
        groupHolder.groupMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NewStockUSAStockListMarketActivity.startActivity(context, type);
            }
        });
        //设置夜间模式
        //设置主背景颜色
        ChangeSkinUtils.getInstance(context).setBaseBarColor(groupHolder.relativeLayoutAll, skinChangeType);
        //设置主页背景
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(groupHolder.relativeLayout, skinChangeType);
        // Both inner header layouts are recoloured whatever the flag, because a recycled view may
        // show either one later.
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(groupHolder.relativeLayout1, skinChangeType);
        //设置分割线
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(groupHolder.divider1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(groupHolder.divider2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(groupHolder.divider3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(groupHolder.new_stock_divider, skinChangeType);
        //666666
        ChangeSkinUtils.getInstance(context).setBase666Color(groupHolder.groupItemText, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(groupHolder.groupItemText2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(groupHolder.groupItemText3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(groupHolder.groupItemText4, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(groupHolder.noContent, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(groupHolder.groupText, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(groupHolder.tv_apply_deadline_tips, skinChangeType);
        // Recolouring runs after the flag branch on every bind, so reused views always end with
        // the colours for skinChangeType.
        return convertView;

    }


    /**
     * Assumes each group's stock list is non-null; the count comes from the group's current list
     * size.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getStocksList().size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getStocksList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * False because ids are positions, which change whenever the list is replaced or reordered.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * One holder serves two row layouts: the first set of fields fills rows with flag2 of 0 or 3,
     * and the second set fills rows with flag2 of 4.
     */
    class ViewChilderHolder {
        //待开始或者进行中
        RelativeLayout relativeLayout;
        TextView stockDay;//申购天数
        TextView stockCode;//证券代码
        TextView stockName;//证券名称
        TextView stockPurchasePrc;//发行价
        TextView stockEntranceFee;//发行量
        TextView stockTime;//上市时间

        //已上市
        RelativeLayout relativeLayout2;
        TextView stockCode2;//证券代码
        TextView stockName2;//证券名称
        TextView issueprice2;//上市时间
        TextView stockTime2;//发行价

        /**
         * Wraps the issue-amount column; it is hidden only for flag2 4 rows.
         */
        RelativeLayout rl_faxiangliang;
        /**
         * viewz and viewz2 are row dividers, hidden on the last child of a group.
         */
        View viewz;

        View viewz2;
    }

    /**
     * Chooses the row layout from the stock's flag2, fills it, recolours both layouts, then sets
     * divider visibility from the row's position in its group.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ViewChilderHolder childerHolder;
        // Same inflate-once-and-tag reuse as the group header, so every field below must be reset
        // on each bind or it keeps old values.
        if (convertView == null) {
            childerHolder = new ViewChilderHolder();
            convertView = inflater.inflate(R.layout.usa_newstock_child_item, null);
            childerHolder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.childr_item_rel);
            childerHolder.relativeLayout2 = (RelativeLayout) convertView.findViewById(R.id.childr_item_rel2);
            childerHolder.stockDay = (TextView) convertView
                    .findViewById(R.id.newstock_childer_day);
            childerHolder.stockCode = (TextView) convertView
                    .findViewById(R.id.newstock_childer_code);
            childerHolder.stockName = (TextView) convertView
                    .findViewById(R.id.newstock_childer_name);
            childerHolder.stockCode2 = (TextView) convertView
                    .findViewById(R.id.newstock_childer_code2);
            childerHolder.stockName2 = (TextView) convertView
                    .findViewById(R.id.newstock_childer_name2);
            childerHolder.stockPurchasePrc = (TextView) convertView
                    .findViewById(R.id.newstock_childer_purchase_price);
            childerHolder.stockEntranceFee = (TextView) convertView
                    .findViewById(R.id.newstock_childer_entrance_fee);
            childerHolder.stockTime = (TextView) convertView
                    .findViewById(R.id.newstock_childer_time);
            childerHolder.stockTime2 = (TextView) convertView
                    .findViewById(R.id.newstock_childer_listdata);
            childerHolder.issueprice2 = (TextView) convertView
                    .findViewById(R.id.newstock_childer_faxingjia2);

            childerHolder.viewz = convertView.findViewById(R.id.viewz);
            childerHolder.viewz2 = convertView.findViewById(R.id.viewz2);
            childerHolder.rl_faxiangliang = (RelativeLayout) convertView.findViewById(R.id.rl_faxingliang);
            convertView.setTag(childerHolder);
        } else {
            childerHolder = (ViewChilderHolder) convertView.getTag();
        }
        NewStockUSAHomeInfo.DataBean stockinfo = list.get(groupPosition).getStocksList().get(childPosition);
        // As with the header, a flag2 outside 0, 3 and 4 leaves the recycled row's texts and
        // visibility unchanged.
        if (stockinfo.getFlag2() == 0) {

            // Builds HTML that wraps the remaining days in a red, enlarged font between two
            // localised strings; Html.fromHtml turns the tags into styling, so they are not part
            // of the displayed text.
            childerHolder.stockDay.setText(Html.fromHtml(context.getResources().getString(R.string.sheng_gou_jiezhi_haisheng) + "<font color='#ff0000'>" + "<big>" + stockinfo.getLeftdays() + "</big>" + "</font>" + context.getResources().getString(R.string.base_simple_today)));
            // Measures the rendered text with tags already removed; for example, an 11-character
            // result gets 9dip, and 10 characters or fewer get 10dip.
            if (childerHolder.stockDay.getText().toString().length() > 10) {
                childerHolder.stockDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
            } else {
                childerHolder.stockDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
            }
            childerHolder.stockDay.setVisibility(View.VISIBLE);
            childerHolder.relativeLayout.setVisibility(View.VISIBLE);
            childerHolder.relativeLayout2.setVisibility(View.GONE);
            // The raw code goes through StockUtil.getStockCode before display, in all three
            // branches.
            String stockcode = StockUtil.getStockCode(stockinfo.getCode());
            childerHolder.stockCode.setText(stockcode);
            childerHolder.rl_faxiangliang.setVisibility(View.VISIBLE);
            // Names longer than six characters shrink the font: a seven-character name gets 13dip,
            // and a six-character name gets 15dip. getName() must not be null.
            if (stockinfo.getName().length() > 6) {
                childerHolder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            } else {
                childerHolder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            }
            childerHolder.stockName.setText(stockinfo.getName());
            // With no fixed issue price, a range is shown as ceiling, then a dash, then floor; for
            // example, a ceiling of 12 and a floor of 10 display as 12-10.
            if (TextUtils.isEmpty(stockinfo.getIssueprice())) {
                childerHolder.stockPurchasePrc.setText(stockinfo.getCeiling() + "-" + stockinfo.getFloor());
            } else {
                childerHolder.stockPurchasePrc.setText(stockinfo.getIssueprice());
            }

            // This column is coloured with MarketConfig.IS_NIGHT_SKIN read at bind time, not with
            // skinChangeType, and the later shared colouring does not touch it.
            childerHolder.stockEntranceFee.setText(stockinfo.getIssueNum());
            //设置夜间模式颜色
            ChangeSkinUtils.getInstance(context).setBase333Color(childerHolder.stockEntranceFee, MarketConfig.IS_NIGHT_SKIN);

            // Only a real date goes through JDate.getBackslashedDate; null or the placeholder "--"
            // is shown as is, so the formatter never receives those values.
            if (stockinfo.getListdate() != null && !"--".equals(stockinfo.getListdate())) {
                childerHolder.stockTime.setText(JDate.getBackslashedDate(stockinfo.getListdate()));
            } else {
                childerHolder.stockTime.setText(stockinfo.getListdate());
            }

        } else if (stockinfo.getFlag2() == 3) {
            // Pending-listing rows reuse the first layout without the remaining-days line and
            // always show the issue price as given, with no range fallback.
            childerHolder.stockDay.setVisibility(View.GONE);
            childerHolder.relativeLayout.setVisibility(View.VISIBLE);
            childerHolder.relativeLayout2.setVisibility(View.GONE);
            String stockcode = StockUtil.getStockCode(stockinfo.getCode());
            childerHolder.stockCode.setText(stockcode);
            childerHolder.rl_faxiangliang.setVisibility(View.VISIBLE);
            if (stockinfo.getName().length() > 6) {
                childerHolder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            } else {
                childerHolder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            }
            childerHolder.stockName.setText(stockinfo.getName());
            childerHolder.stockPurchasePrc.setText(stockinfo.getIssueprice());
            childerHolder.stockEntranceFee.setText(stockinfo.getIssueNum());
            //设置夜间模式颜色
            ChangeSkinUtils.getInstance(context).setBase333Color(childerHolder.stockEntranceFee, MarketConfig.IS_NIGHT_SKIN);

            if (stockinfo.getListdate() != null && !"--".equals(stockinfo.getListdate())) {
                childerHolder.stockTime.setText(JDate.getBackslashedDate(stockinfo.getListdate()));
            } else {
                childerHolder.stockTime.setText(stockinfo.getListdate());
            }

        } else if (stockinfo.getFlag2() == 4) {

            // Listed rows switch to the second layout and hide the first, the days line and the
            // issue-amount column.
            childerHolder.stockDay.setVisibility(View.GONE);
            childerHolder.rl_faxiangliang.setVisibility(View.GONE);
            childerHolder.relativeLayout.setVisibility(View.GONE);
            childerHolder.relativeLayout2.setVisibility(View.VISIBLE);
            String stockcode = StockUtil.getStockCode(stockinfo.getCode());
            childerHolder.stockCode2.setText(stockcode);
            if (stockinfo.getName().length() > 6) {
                childerHolder.stockName2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
            } else {
                childerHolder.stockName2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            }
            childerHolder.stockName2.setText(stockinfo.getName());
            // In this layout the issue price goes into stockTime2 and the formatted list date into
            // issueprice2, matching the positions of those views in the second layout.
            childerHolder.stockTime2.setText(stockinfo.getIssueprice());
            if (stockinfo.getListdate() != null && !"--".equals(stockinfo.getListdate())) {
                childerHolder.issueprice2.setText(JDate.getBackslashedDate(stockinfo.getListdate()));
            } else {
                childerHolder.issueprice2.setText(stockinfo.getListdate());
            }

        }


        //设置背景框
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(childerHolder.relativeLayout, skinChangeType);

        // Both code views and both name views are recoloured every time, so whichever layout is
        // visible after recycling has the current skin colours.
        ChangeSkinUtils.getInstance(context).setBase666Color(childerHolder.stockCode, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(childerHolder.stockCode2, skinChangeType);

        ChangeSkinUtils.getInstance(context).setBase333Color(childerHolder.stockName, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(childerHolder.stockName2, skinChangeType);

        ChangeSkinUtils.getInstance(context).setBase333Color(childerHolder.stockPurchasePrc, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(childerHolder.issueprice2, skinChangeType);

        ChangeSkinUtils.getInstance(context).setBase333Color(childerHolder.stockTime, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(childerHolder.stockTime2, skinChangeType);
        //设置分割线
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(childerHolder.viewz, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(childerHolder.viewz2, skinChangeType);
        //设置666666
        ChangeSkinUtils.getInstance(context).setBase666Color(childerHolder.stockDay, skinChangeType);
        // Hides the dividers only on a group's final row; for example, with 3 children, position 2
        // hides them and positions 0 and 1 show them.
        if (getChildrenCount(groupPosition) - 1 == childPosition) {
            childerHolder.viewz.setVisibility(View.GONE);
            childerHolder.viewz2.setVisibility(View.GONE);
        } else {
            childerHolder.viewz.setVisibility(View.VISIBLE);
            childerHolder.viewz2.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Every row reports itself as selectable, so child click events reach the list's listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
