/*
 * Builds the header and row views for an expandable list of stock groups. Each NewStockHomeInfo
 * group's flag (0 to 3) picks its header labels, the meaning of each row column and which buttons
 * show. A group with a stocks list gets one row per DataBean. A flag-3 group without one instead
 * gets rows from the shared ResponseNewStockTable, and each of those rows can expand to show
 * sponsors and business text; whether it is open is kept on the table row itself. Buttons open
 * other activities, a PDF viewer or web calculator pages. ininData and updateShowRedPoint don't
 * redraw, so callers must call notifyDataSetChanged afterwards.
 */
package com.velverio.market.module.newstock.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.versionb.common.VersionBConfig;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.newstock.NewStockViewUtils;
import com.velverio.market.module.newstock.activity.NewStockHistorySponsorProjectActivity;
import com.velverio.market.module.newstock.activity.NewStockListedMarketActivity;
import com.velverio.market.module.newstock.activity.NewStockTableActivity;
import com.velverio.market.module.newstock.fragment.NewStockFragment;
import com.velverio.market.module.newstock.model.NewStockHomeInfo;
import com.velverio.market.service.newstockService.response.ResponseNewStockTable;
import com.velverio.market.threelibs.MutualMarketWebActivity;

import java.util.ArrayList;
import java.util.List;

public class NewStockHKAdapter extends BaseExpandableListAdapter {
    /**
     * Group data, one entry per header. ininData replaces this with the caller's own list object,
     * so later changes the caller makes to that list show up after notifyDataSetChanged.
     */
    private List<NewStockHomeInfo> list = new ArrayList<>();
    private Context context;

    //日期
    private String mTableDate;
    /**
     * Night-skin flag read once when the adapter is built, and set again in the constructor. No
     * other shown code changes it, so most colors keep the skin that was active when this adapter
     * was created.
     */
    private boolean skinChangeType=MarketConfig.IS_NIGHT_SKIN;
    /**
     * When true, the flag-3 header may show its red dot. Whether it actually shows also depends on
     * the stored SHOWREDPOINT preference compared with mTableDate.
     */
    private boolean mIsShowTableRedPoint = false;
    /**
     * Source of the rows for a flag-3 group that has no stocks list. Each TableBean's isShowExtend
     * holds that row's expanded state across rebinds.
     */
    private ResponseNewStockTable mStockTable;

    /**
     * Takes the context, group list, type string, red-dot switch, table date and table response.
     * The inflater must be set here, because getGroupView and getChildView use it on every new
     * view. type is only passed on to NewStockListedMarketActivity.
     */
    public NewStockHKAdapter(Context context, List<NewStockHomeInfo> list, String type,boolean mIsShowTableRedPoint, String mTableDate, ResponseNewStockTable mStockTable) {
        this.context = context;
        this.type = type;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mIsShowTableRedPoint = mIsShowTableRedPoint;
        this.mTableDate = mTableDate;
        this.mStockTable = mStockTable;
        skinChangeType=MarketConfig.IS_NIGHT_SKIN;
        ininData(list);
    }
    /**
     * 更新是否显示小红点
     * @param mIsShowTableRedPoint
     */
    public void updateShowRedPoint(boolean mIsShowTableRedPoint) {
        // Only stores the value. The red dot is decided in getGroupView, so nothing changes on
        // screen until the caller calls notifyDataSetChanged.
        this.mIsShowTableRedPoint = mIsShowTableRedPoint;
    }

    /**
     * Keeps the reference without copying it and without notifying the list view. The size check
     * returns either way, so an empty list is simply stored as is.
     */
    public void ininData(List<NewStockHomeInfo> list) {
        this.list = list;
        if (list.size() == 0) {
            return;
        }
    }

    /**
     * Reads the "is_night_skin" boolean from JYB_User, defaulting to false. This is separate from
     * the skinChangeType field that the bind methods use.
     */
    public boolean getSkinChangeType() {
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }


    public int getGroupCount() {
        return list.size();
    }

    /**
     * A non-null stocks list wins, whatever the flag. Only a flag-3 group whose stocks list is
     * null takes the table row count. For example, a flag-3 group with no stocks list and a table
     * of 5 rows reports 5 children, while a group of any other flag with no list reports 0.
     */
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if(null!=list.get(groupPosition).getStocksList())
        {
            count= list.get(groupPosition).getStocksList().size();
        }
        else if(list.get(groupPosition).getFlag()==3){
            if (null != mStockTable && null != mStockTable.data && null != mStockTable.data.list) {
                count = mStockTable.data.list.size();
            }
        } else {
            count = 0;
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);//具体的Object
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns a DataBean from the group's stocks list by position. Table rows shown under a
        // flag-3 group are reached through mStockTable, not through this method.
        return list.get(groupPosition).getStocksList().get(childPosition);//具体的Object
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions. hasStableIds returns false, so the list view does not rely on
        // them to track items when the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int gourpPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewGroupHolder holder = null;
        // A new header is inflated and its views cached in a ViewGroupHolder only when no recycled
        // view is passed in. Otherwise the cached holder is reused, so every visibility and text
        // below must be set again for the current group.
        if (convertView == null) {
            holder = new ViewGroupHolder();
            convertView = inflater.inflate(R.layout.newstock_group_hk_item, null);
            holder.groupText = (TextView) convertView.findViewById(R.id.newstock_group_item_text);
            holder.groupImageView = (ImageView) convertView.findViewById(R.id.newstock_group_item_imageview);
            holder.groupMore = (ImageButton) convertView.findViewById(R.id.newstock_group_item_more);
            holder.tv_dahedian = (TextView) convertView.findViewById(R.id.tv_dahedian);
            holder.relativeLayoutAll = (RelativeLayout) convertView.findViewById(R.id.newstock_a_group_rel);
            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.newstock_a_group_rel1);
            holder.relativeLayout1 = (RelativeLayout) convertView.findViewById(R.id.newstock_a_group_rel2);
            holder.noContent = (TextView) convertView.findViewById(R.id.newstock_a_group_content);
            holder.groupItemText = (TextView) convertView.findViewById(R.id.newstock_a_group_text1);
            holder.groupItemText2 = (TextView) convertView.findViewById(R.id.newstock_a_group_text2);
            holder.groupItemText3 = (TextView) convertView.findViewById(R.id.newstock_a_group_text3);
            holder.groupItemText4 = (TextView) convertView.findViewById(R.id.newstock_a_group_text4);
            holder.divider1 = convertView.findViewById(R.id.a_stock_divider1);
            holder.divider2 = convertView.findViewById(R.id.a_stock_divider2);
            holder.divider3 = convertView.findViewById(R.id.a_stock_divider3);
            holder.newstock_calculator = (ImageView) convertView.findViewById(R.id.newstock_calculator);
            holder.tv_apply_deadline_tips = (TextView) convertView.findViewById(R.id.tv_apply_deadline_tips);
            holder.new_stock_divider = convertView.findViewById(R.id.new_stock_divider);
            holder.red_point = (ImageView) convertView.findViewById(R.id.red_point);
            convertView.setTag(holder);
        } else {
            holder =  (ViewGroupHolder) convertView.getTag();
        }
        // Each flag case sets every header view it uses. A recycled header from another flag would
        // otherwise keep that flag's labels, buttons or dot. The column label texts change per
        // flag to match what getChildView puts in each column.
        switch (list.get(gourpPosition).getFlag()){
            case 0://今日申购
                holder.groupText.setText(R.string.jin_ri_sheng_gou);
                holder.tv_apply_deadline_tips.setVisibility(View.VISIBLE);
                holder.relativeLayout.setVisibility(View.VISIBLE);
                holder.groupMore.setVisibility(View.GONE);
                holder.red_point.setVisibility(View.GONE);
                holder.groupImageView.setVisibility(View.VISIBLE);
                holder.newstock_calculator.setVisibility(View.VISIBLE);
                holder.groupItemText.setText(R.string.mingcheng);
                holder.groupItemText2.setText(R.string.apply_price);
                holder.groupItemText3.setText(R.string.entrance_fee);
                holder.groupItemText4.setText(R.string.result_for_public_day);
                holder.tv_dahedian.setVisibility(View.GONE);
                // This replaces the VISIBLE set a few lines above, so the calculator icon's final
                // state depends only on VersionBConfig.isNeedNewStockCalculator().
                holder.newstock_calculator.setVisibility(VersionBConfig.isNeedNewStockCalculator() ? View.VISIBLE : View.GONE);
                break;
            case 1:
                // Scans the group's stocks for any bean with isdarkpools set, and stops at the
                // first one. The result, together with BaseApplication.isTradeBook(), decides
                // whether tv_dahedian appears in this header.
                boolean hasDarkPool = false;
                for (int i = 0; i < list.get(gourpPosition).getStocksList().size(); i++) {
                    NewStockHomeInfo.DataBean bean = list.get(gourpPosition).getStocksList().get(i);
                    if (bean.isdarkpools()) {
                        hasDarkPool = true;
                        break;
                    }
                }
                holder.tv_apply_deadline_tips.setVisibility(View.GONE);
                holder.groupText.setText(R.string.dai_shang_shi);
                holder.relativeLayout.setVisibility(View.VISIBLE);
                holder.groupMore.setVisibility(View.GONE);
                holder.red_point.setVisibility(View.GONE);
                holder.groupImageView.setVisibility(View.VISIBLE);
                if (hasDarkPool && BaseApplication.isTradeBook()) {
                    holder.tv_dahedian.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_dahedian.setVisibility(View.GONE);
                }
                holder.groupItemText.setText(R.string.mingcheng);
                holder.groupItemText2.setText(R.string.apply_price);
                holder.groupItemText3.setText(R.string.news_list_day);
                holder.groupItemText4.setText(R.string.result_for_public_day);
                holder.newstock_calculator.setVisibility(VersionBConfig.isNeedNewStockCalculator() ? View.VISIBLE : View.GONE);
                break;
            case 2:
                holder.tv_apply_deadline_tips.setVisibility(View.GONE);
                holder.relativeLayout.setVisibility(View.VISIBLE);
                holder.groupText.setText(R.string.alreadt_listed);
                holder.tv_dahedian.setVisibility(View.GONE);
                holder.groupMore.setVisibility(View.VISIBLE);
                holder.red_point.setVisibility(View.GONE);
                holder.groupImageView.setVisibility(View.GONE);
                holder.newstock_calculator.setVisibility(View.GONE);
                holder.groupItemText.setText(R.string.mingcheng);
                holder.groupItemText2.setText(R.string.stock_xj);
                holder.groupItemText3.setText(R.string.lei_ji_zhang_die_fu);
                holder.groupItemText4.setText(R.string.news_list_day);
                break;
            case 3:
                holder.tv_apply_deadline_tips.setVisibility(View.GONE);
                // Flag-3 headers hide the column label row; table rows draw their own title row
                // through rl_title. They also show the more button and may show the red dot.
                holder.relativeLayout.setVisibility(View.GONE);
                holder.groupText.setText(R.string.zui_xin_di_biao);
                holder.groupMore.setVisibility(View.VISIBLE);
                holder.groupImageView.setVisibility(View.GONE);
                holder.tv_dahedian.setVisibility(View.GONE);
                holder.newstock_calculator.setVisibility(View.GONE);
                holder.groupItemText.setText(R.string.mingcheng);
                holder.groupItemText2.setText(R.string.stock_xj);
                holder.groupItemText3.setText(R.string.ren_gou_bei);
                holder.groupItemText4.setText(R.string.news_list_day);
                String showRedpoint = JPreferences.getInstance(context).getString(NewStockFragment.SHOWREDPOINT, "");
                // The dot shows only while red dots are enabled and the stored SHOWREDPOINT value
                // differs from mTableDate. Clicking the more button stores mTableDate, so after
                // that the strings match and the dot stays hidden until a different table date
                // arrives.
                if (mIsShowTableRedPoint && !showRedpoint.equals(mTableDate)) {
                    holder.red_point.setVisibility(View.VISIBLE);
                } else {
                    holder.red_point.setVisibility(View.GONE);
                }
                break;
        }
        // The listener is set again on every bind, so a recycled header always acts on the
        // position it is bound to now. Flag 2 opens the listed-market page. Flag 3 opens the table
        // page and marks the current date as seen.
        holder.groupMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (list.get(gourpPosition).getFlag() == 3) {
                    Intent intent = new Intent(context, NewStockTableActivity.class);
                    context.startActivity(intent);
                    // The date is saved before notifyDataSetChanged, so the rebind that follows
                    // reads the new preference and hides the red dot.
                    JPreferences.getInstance(context).setString(NewStockFragment.SHOWREDPOINT,mTableDate);
                    NewStockHKAdapter.this.notifyDataSetChanged();
                } else if (list.get(gourpPosition).getFlag() == 2) {
                    NewStockListedMarketActivity.startActivity(context,type);
                }
            }
        });
        // The header passes its group flag, so a flag-1 header opens the bridging-loan calculator
        // page and any other flag opens the regular calculator page (see gotoCalculatorPage).
        setCalculatorClick(holder.newstock_calculator, list.get(gourpPosition).getFlag());
        holder.tv_dahedian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code and name default to empty strings and are sent that way if no stock can
                // be found.
                String code = "";
                String name = "";
                if(!list.isEmpty())
                {
                    List<NewStockHomeInfo.DataBean> stocksList = list.get(gourpPosition).getStocksList();
                    if(stocksList == null || stocksList.isEmpty()){
                        // If this group has no stocks, the stock is taken from the group at index
                        // 1 instead. Then the first bean of whichever list has items supplies the
                        // code and name.
                        stocksList = list.get(1).getStocksList();
                    }

                    if(null != stocksList && !stocksList.isEmpty()){
                        NewStockHomeInfo.DataBean dataBean = stocksList.get(0);
                        code = dataBean.getCode();
                        name = dataBean.getName();
                        LogUtils.d(dataBean);
                    }
                }


                // Unlike gotoCalculatorPage, this always opens the bridging-loan calculator URL,
                // whatever the group's flag.
                MutualMarketWebActivity.intentMe(context, BaseConfig.Calculator_HOST + BaseConfig.BridgingLoanCalculator_URL, code, name);
            }
        });

        // Colors are applied after the flag switch on every bind, using skinChangeType as captured
        // when the adapter was built.
        ChangeSkinUtils.getInstance(context).setBaseBarColor(holder.relativeLayoutAll, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(holder.divider1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(holder.divider2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(holder.divider3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.groupText, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.tv_apply_deadline_tips, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.groupItemText, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.groupItemText2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.groupItemText3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.groupItemText4, skinChangeType);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private String type;

    /**
     * Replaces any earlier listener on the icon. The flag is captured at bind time, so a recycled
     * icon uses the flag of its current row or header.
     */
    private void setCalculatorClick(ImageView iv_calculator, final int flag) {
        iv_calculator.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                gotoCalculatorPage(flag);

            }
        });
    }

    /**
     * Picks the stock to prefill: the first bean of group 0 if it has any, or else the first bean
     * of group 1. Flag 1 opens the bridging-loan URL and any other flag opens the regular
     * calculator URL. This method is public, so it can also be called from outside the list.
     */
    public void gotoCalculatorPage(int flag) {
        String code = "";
        String name = "";
        if(!list.isEmpty())
        {
            //首先取今日申购
            List<NewStockHomeInfo.DataBean> stocksList = list.get(0).getStocksList();
            if(stocksList == null || stocksList.isEmpty()){
                //若为空再取待上市
                stocksList = list.get(1).getStocksList();
            }
            if(null != stocksList && !stocksList.isEmpty()){
                //取第一项
                NewStockHomeInfo.DataBean dataBean = stocksList.get(0);
                code = dataBean.getCode();
                name = dataBean.getName();
                LogUtils.d(dataBean);
            }
        }
        if (flag == 1) {
            MutualMarketWebActivity.intentMe(context, BaseConfig.Calculator_HOST + BaseConfig.BridgingLoanCalculator_URL,code,name);
        } else {
            MutualMarketWebActivity.intentMe(context, BaseConfig.Calculator_HOST + BaseConfig.Calculator_URL,code,name);
        }
    }
    private LayoutInflater inflater;

    @Override
    public View getChildView(final int groupPosition, final int childerPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        ViewChilderHolder holder = null;
        // Child rows share one layout for both stock rows and table rows. Which parts show is
        // decided per bind, because a recycled view may have been showing the other kind of row.
        if (convertView == null) {
            holder = new ViewChilderHolder();
            convertView = inflater.inflate(R.layout.newstock_main_childer_item, null);
            holder.stockCode = (TextView) convertView.findViewById(R.id.newstock_childer_code);
            holder.stockName = (TextView) convertView.findViewById(R.id.newstock_childer_name);
            holder.stockPurchasePrc = (TextView) convertView.findViewById(R.id.newstock_childer_purchase_price);
            holder.stockEntranceFee = (TextView) convertView.findViewById(R.id.newstock_childer_entrance_fee);
            holder.stockDay = (TextView) convertView.findViewById(R.id.newstock_childer_day);
            holder.stockTime = (TextView) convertView.findViewById(R.id.newstock_childer_time);
            holder.stockTime2 = (TextView) convertView.findViewById(R.id.newstock_childer_time2);
            holder.linear1 = (RelativeLayout) convertView.findViewById(R.id.linear1);
            holder.rl_subscribe = (RelativeLayout) convertView.findViewById(R.id.rl_subscribe);
            holder.viewz = convertView.findViewById(R.id.viewz);
            holder.item_relat = (RelativeLayout) convertView.findViewById(R.id.item_relat);
            holder.heade_sotck_but = (TextView) convertView.findViewById(R.id.heade_sotck_but);
            holder.textView3 = (TextView) convertView.findViewById(R.id.textView3);
            holder.textview_ad = (TextView) convertView.findViewById(R.id.textview_ad);
            holder.textview_asd = (TextView) convertView.findViewById(R.id.textview_asd);
            holder.view1 = convertView.findViewById(R.id.view1);
            holder.new_stock_hk_purchase_today = (RelativeLayout) convertView.findViewById(R.id.new_stock_hk_purchase_today);
            holder.new_stock_divider = convertView.findViewById(R.id.new_stock_divider);
            holder.shengougu = (TextView) convertView.findViewById(R.id.shengougu);
            holder.newstock_group_item_text = (TextView) convertView.findViewById(R.id.newstock_group_item_text);
            holder.iv_send_result = (TextView) convertView.findViewById(R.id.iv_send_result);
            holder.newstock_calculator = (ImageView) convertView.findViewById(R.id.newstock_calculator);
            holder.viewstub_ad = (ViewStub) convertView.findViewById(R.id.viewstub_ad);
            holder.line_subscribe = convertView.findViewById(R.id.line_subscribe);
            holder.rl_table = (RelativeLayout) convertView.findViewById(R.id.rl_table);
            holder.rl_title = (RelativeLayout) convertView.findViewById(R.id.rl_title);
            holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.rl_sendresult = (RelativeLayout) convertView.findViewById(R.id.rl_sendresult);
            holder.tv_companyname = (TextView) convertView.findViewById(R.id.tv_companyname);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_title_companyname = (TextView) convertView.findViewById(R.id.tv_title_companyname);
            holder.tv_title_time = (TextView) convertView.findViewById(R.id.tv_title_time);
            holder.line_item_title = convertView.findViewById(R.id.line_item_title);
            holder.line_item_end = convertView.findViewById(R.id.line_item_end);
            holder.img_extend_sanjiao = (ImageView) convertView.findViewById(R.id.img_extend_sanjiao);
            holder.img_extend = (ImageView) convertView.findViewById(R.id.img_extend);
            holder.rl_extend = (RelativeLayout) convertView.findViewById(R.id.rl_extend);
            holder.rl_zhaogushu = (RelativeLayout) convertView.findViewById(R.id.rl_zhaogushu);
            holder.tv_baojianren = (TextView) convertView.findViewById(R.id.tv_baojianren);
            holder.tv_zhuyaoyewu = (TextView) convertView.findViewById(R.id.tv_zhuyaoyewu);
            holder.ll_baojianrencontent = (LinearLayout) convertView.findViewById(R.id.ll_baojianrencontent);
            holder.tv_zhuyaoyewucontent = (TextView) convertView.findViewById(R.id.tv_zhuyaoyewucontent);
            holder.tv_zhaogushu = (TextView) convertView.findViewById(R.id.tv_zhaogushu);
            holder.btn_showmore = (Button) convertView.findViewById(R.id.btn_showmore);
            // The original time text size (in pixels, from getTextSize) and stockDay's
            // ALIGN_PARENT_TOP rule value are saved once, before any bind changes them. Flag-0
            // rows restore from these saved values, because a recycled row may have been resized
            // and re-aligned by another flag.
            holder.stockTimeSize = holder.stockTime.getTextSize();
            holder.stockDayTopRule = ((RelativeLayout.LayoutParams) holder.stockDay.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_TOP];
            convertView.setTag(holder);
        } else {
            holder = (ViewChilderHolder) convertView.getTag();
        }
        //可申购的 数据
        if (list.get(groupPosition).getFlag() != 3) {
            // This branch covers groups whose flag is not 3, and reads a DataBean by position from
            // the group's stocks list.
            final NewStockHomeInfo.DataBean s = list
                    .get(groupPosition).getStocksList().get(childerPosition);
            if (s.isdarkpools()) {
                // setCompoundDrawables uses the drawable's current bounds, so the bounds are set
                // to the drawable's minimum size first. Without this the icon would have empty
                // bounds.
                Drawable dmd = context.getResources().getDrawable(R.drawable.newstock_home_dark);
                dmd.setBounds(0, 0, dmd.getMinimumWidth(),
                        dmd.getMinimumHeight());
                holder.stockCode.setCompoundDrawables(dmd, null, null, null);
                holder.iv_send_result.setVisibility(View.VISIBLE);
            } else {
                // The icon and the iv_send_result view are cleared for other rows, so a recycled
                // row does not keep the dark-pool marking.
                holder.stockCode.setCompoundDrawables(null, null, null, null);
                holder.iv_send_result.setVisibility(View.GONE);
            }
            String mStockExCode = "";
            mStockExCode = s.getCode();
            // The raw code is shown in the form returned by StockUtil.getStockCode.
            mStockExCode = StockUtil.getStockCode(mStockExCode);
            holder.stockCode.setText(mStockExCode);
            //距离截止天数
            holder.stockDay.setText(Html.fromHtml(context.getResources().getString(R.string.sheng_gou_jiezhi_haisheng) + "<font color='#ff0000'><big>" + s.getLeftdays() + "</big></font>" + context.getResources().getString(R.string.base_simple_today)));
            // The length is that of the rendered text, with the HTML tags removed: the prefix, the
            // day count and the suffix. A longer day count can push it past 10 characters, which
            // drops the size from 10dip to 9dip.
            if(holder.stockDay.getText().toString().length()>10){
                holder.stockDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
            }else{
                holder.stockDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            }
            //发行价
            String ipopricing = s.getIpopricing();
            // The row's calculator uses the bean's own flag1, not the group flag, to choose
            // between the bridging-loan page and the regular page.
            setCalculatorClick(holder.newstock_calculator, s.getFlag1());
            // For flags other than 0, stockDay becomes INVISIBLE rather than GONE, so it still
            // takes up its space. It is pinned to the parent top, and the time text is set to a
            // fixed 13dip.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.stockDay.getLayoutParams();
            if (list.get(groupPosition).getFlag() != 0) {
                holder.rl_sendresult.setVisibility(View.VISIBLE);
                holder.stockDay.setVisibility(View.INVISIBLE);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                holder.stockDay.setLayoutParams(layoutParams);
                holder.stockTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            } else {
                holder.stockDay.setVisibility(View.VISIBLE);
                holder.rl_sendresult.setVisibility(View.GONE);
                // Restores the ALIGN_PARENT_TOP value saved when the row was created (0 if there
                // was no rule), undoing the pin a recycled row may carry from another flag.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, holder.stockDayTopRule);
                holder.stockDay.setLayoutParams(layoutParams);
                holder.stockTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.stockTimeSize);
            }

            //股票名称
            if (s.getName().length() > 4) {
                // Names longer than four characters use 13dip, and shorter ones 15dip. For
                // example, a five-character name gets 13dip and a four-character name gets 15dip.
                holder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            } else {
                holder.stockName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }
            holder.stockName.setText(s.getName());
            holder.newstock_calculator.setVisibility(VersionBConfig.isNeedNewStockCalculator() ? View.VISIBLE : View.GONE);
            // A bean with a non-zero flag1 shows stockTime2, whose text is filled by the flag
            // switch below. A zero flag1 shows stockTime with the result date.
            if (s.getFlag1() != 0) {
                holder.stockTime.setVisibility(View.GONE);
                holder.stockTime2.setVisibility(View.VISIBLE);
            } else {
                holder.stockTime.setVisibility(View.VISIBLE);
                holder.stockTime2.setVisibility(View.GONE);

                holder.stockTime.setText(JDate.getBackslashedDate(s.getResultdate()));
            }

            String prices = s.prices;
            String prevclose = s.prevclose;

            switch (list.get(groupPosition).getFlag()) {
                case 0://"今日申购"

                    holder.rl_table.setVisibility(View.GONE);
                    // A missing, empty or "--" price falls back to the floor and ceiling joined
                    // with a dash. For example, a floor of 1.2 and a ceiling of 1.5 show
                    // "1.2-1.5".
                    if (ipopricing == null || "".equals(ipopricing) || "--".equals(ipopricing)) {
                        holder.stockPurchasePrc.setText(s.getFloor() + "-" + s.getCeiling());
                    } else {
                        holder.stockPurchasePrc.setText(ipopricing);
                    }
                    holder.stockEntranceFee.setText(s.getMinimumcapital() + "");
                    holder.stockEntranceFee.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    ChangeSkinUtils.getInstance(context).setBase333Color(holder.stockPurchasePrc, skinChangeType);
                    ChangeSkinUtils.getInstance(context).setBase333Color(holder.stockEntranceFee, skinChangeType);
                    break;
                case 1://待上市
                    holder.rl_table.setVisibility(View.GONE);
                    if (ipopricing == null || "".equals(ipopricing) || "--".equals(ipopricing)) {
                        holder.stockPurchasePrc.setText(s.getFloor() + "-" + s.getCeiling());
                    } else {
                        holder.stockPurchasePrc.setText(ipopricing);
                    }
                    holder.stockTime2.setText(JDate.getBackslashedDate(s.getResultdate()));
                    // In this group the column shows the listed date at 12dip, and stockTime2
                    // holds the result date.
                    holder.stockEntranceFee.setText(JDate.getBackslashedDate(s.getListeddate()));
                    holder.stockEntranceFee.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    ChangeSkinUtils.getInstance(context).setBase333Color(holder.stockPurchasePrc, skinChangeType);
                    ChangeSkinUtils.getInstance(context).setBase333Color(holder.stockEntranceFee, skinChangeType);
                    break;
                case 2://已上市
                    holder.rl_table.setVisibility(View.GONE);
                    holder.stockTime2.setText(JDate.getBackslashedDate(s.listeddate));
                    // Empty or "--" values show "--" in the base 666 color. Here the color comes
                    // from MarketConfig.IS_NIGHT_SKIN as read at bind time, not from
                    // skinChangeType.
                    if (TextUtils.isEmpty(s.getCumulativechg())) {
                        holder.stockEntranceFee.setText("--");
                        ChangeSkinUtils.getInstance(context).setBase666Color(holder.stockEntranceFee, MarketConfig.IS_NIGHT_SKIN);
                    } else {
                        if ("--".equals(s.getCumulativechg())) {
                            holder.stockEntranceFee.setText(s.getCumulativechg());
                            ChangeSkinUtils.getInstance(context).setBase666Color(holder.stockEntranceFee, MarketConfig.IS_NIGHT_SKIN);
                        } else {
                            //转换的颜色的值
                            int charg = JNumber.getColorByPrice(s.getCumulativechg().substring(0, s.getCumulativechg().length() - 1), context);
                            // The color comes from the value with its last character removed, so
                            // "12.5%" gives "12.5" to getColorByPrice. The shown text is whatever
                            // isAddJiaTag returns for the full value, with "%" appended.
                            String zhangfu = JNumber.isAddJiaTag(s.getCumulativechg()) + "%";
                            holder.stockEntranceFee.setText(zhangfu);
                            holder.stockEntranceFee.setTextColor(charg);
                            holder.stockEntranceFee.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        }
                    }
                    holder.stockPurchasePrc.setText(prices + "");
                    // The current price text is colored by NewStockViewUtils from the stock code,
                    // the current price and the previous close.
                    NewStockViewUtils.setXJRedGreenColor(holder.stockPurchasePrc,s.getCode(),prices,prevclose);
                    break;
                case 3://最新底表
                    holder.rl_table.setVisibility(View.VISIBLE);
                    final ResponseNewStockTable.DataBean.TableBean tableBean = mStockTable.data.list.get(childerPosition);
                    if (childerPosition == 0) {
                        holder.rl_title.setVisibility(View.VISIBLE);
                        if (groupPosition == 0) {
                            holder.tv_title_time.setText(R.string.tong_guo_ri_qi);
                        } else {
                            holder.tv_title_time.setText(R.string.shen_qing_ri_qi);
                        }
                    } else {
                        holder.rl_title.setVisibility(View.GONE);
                    }
                    if (tableBean.isShowExtend) {
                        holder.img_extend_sanjiao.setVisibility(View.VISIBLE);
                        holder.img_extend.setBackgroundResource(R.drawable.new_stock_down_arrow);
                        holder.line_item_end.setVisibility(View.GONE);
                        holder.rl_extend.setVisibility(View.VISIBLE);
                    } else {
                        holder.img_extend.setBackgroundResource(R.drawable.new_stock_right_arrow);
                        holder.img_extend_sanjiao.setVisibility(View.GONE);
                        holder.line_item_end.setVisibility(View.VISIBLE);
                        holder.rl_extend.setVisibility(View.GONE);
                    }
                    holder.tv_companyname.setText(tableBean.InstitutionName);
                    if (tableBean.InstitutionName.length() > 16) {
                        holder.tv_companyname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    } else {
                        holder.tv_companyname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    }
                    if (tableBean.ApplicationDate.contains(" ")) {
                        String[] listDate = tableBean.ApplicationDate.split(" ");
                        if (listDate != null && listDate.length > 0) {
                            holder.tv_date.setText(listDate[0]);
                        } else {
                            holder.tv_date.setText(tableBean.ApplicationDate);
                        }
                    } else {
                        holder.tv_date.setText(tableBean.ApplicationDate);
                    }
                    setUnderGroupView(holder.ll_baojianrencontent,tableBean.Sponsors);
                    holder.tv_zhuyaoyewucontent.setText(tableBean.MajorBusiness);
                    final ViewChilderHolder childerHolder = holder;
                    holder.rl_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (tableBean.isShowExtend) {
                                childerHolder.img_extend.setBackgroundResource(R.drawable.new_stock_right_arrow);
                                childerHolder.img_extend_sanjiao.setVisibility(View.GONE);
                                childerHolder.line_item_end.setVisibility(View.VISIBLE);
                                childerHolder.rl_extend.setVisibility(View.GONE);
                            } else {
                                childerHolder.img_extend_sanjiao.setVisibility(View.VISIBLE);
                                childerHolder.img_extend.setBackgroundResource(R.drawable.new_stock_down_arrow);
                                childerHolder.line_item_end.setVisibility(View.GONE);
                                childerHolder.rl_extend.setVisibility(View.VISIBLE);
                            }
                            tableBean.isShowExtend = !tableBean.isShowExtend;
                        }
                    });
                    break;
                default:
                    break;
            }
            boolean isAD = s.isAD;//广告的显示
            // ViewStub.inflate may run only once, because the stub removes itself from the layout.
            // So the inflated view is kept in the holder and reused for any later ad row bound to
            // this view.
            if (isAD && holder.viewAD == null) {
                holder.viewAD = holder.viewstub_ad.inflate();
            }
            if (list.get(groupPosition).getFlag() == 3) {
                holder.rl_subscribe.setVisibility(View.GONE);
                holder.linear1.setVisibility(View.GONE);
            } else {
                // An ad row shows rl_subscribe in place of the stock content in linear1. A normal
                // row does the opposite.
                holder.rl_subscribe.setVisibility(isAD ? View.VISIBLE : View.GONE);
                holder.linear1.setVisibility(isAD ? View.GONE : View.VISIBLE);
            }
        } else {
            //最新底表
            holder.rl_table.setVisibility(View.VISIBLE);
            // Table rows hide both stock row parts. The bottom line stays hidden in this path,
            // because the expand branches below never show it again.
            holder.rl_subscribe.setVisibility(View.GONE);
            holder.linear1.setVisibility(View.GONE);
            holder.line_item_end.setVisibility(View.GONE);
            // Uses the child position directly as an index into the table list, so it relies on
            // getChildrenCount having returned that list's size for this group.
            final ResponseNewStockTable.DataBean.TableBean tableBean = mStockTable.data.list.get(childerPosition);
            // Only the first row shows the title row. Its time heading text depends on whether
            // this group is the first group in the list.
            if (childerPosition == 0) {
                holder.rl_title.setVisibility(View.VISIBLE);
                if (groupPosition == 0) {
                    holder.tv_title_time.setText(R.string.tong_guo_ri_qi);
                } else {
                    holder.tv_title_time.setText(R.string.shen_qing_ri_qi);
                }
            } else {
                holder.rl_title.setVisibility(View.GONE);
            }
            // Restores the arrow and detail area from the row's saved isShowExtend, so recycled
            // views show each row's own state.
            if (tableBean.isShowExtend) {
                holder.img_extend_sanjiao.setVisibility(View.VISIBLE);
                holder.img_extend.setBackgroundResource(R.drawable.new_stock_down_arrow);
                holder.line_item_end.setVisibility(View.GONE);
                holder.rl_extend.setVisibility(View.VISIBLE);
            } else {
                holder.img_extend.setBackgroundResource(R.drawable.new_stock_right_arrow);
                holder.img_extend_sanjiao.setVisibility(View.GONE);
                holder.rl_extend.setVisibility(View.GONE);
            }
            holder.tv_companyname.setText(tableBean.InstitutionName);
            if (tableBean.InstitutionName.length() > 16) {
                holder.tv_companyname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            } else {
                holder.tv_companyname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }
            // A date with a space keeps only the text before the first space. A value without a
            // space is shown unchanged.
            if (tableBean.ApplicationDate.contains(" ")) {
                String[] listDate = tableBean.ApplicationDate.split(" ");
                if (listDate != null && listDate.length > 0) {
                    holder.tv_date.setText(listDate[0]);
                } else {
                    holder.tv_date.setText(tableBean.ApplicationDate);
                }
            } else {
                holder.tv_date.setText(tableBean.ApplicationDate);
            }
            setUnderGroupView(holder.ll_baojianrencontent,tableBean.Sponsors);
            holder.tv_zhuyaoyewucontent.setText(tableBean.MajorBusiness);
            final ViewChilderHolder childerHolder = holder;
            holder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updates this view at once, then stores the state on the rows. Clicking a row
                    // flips it and collapses every other table row, so at most one row is open.
                    // notifyDataSetChanged then rebinds the other visible rows to match.
                    if (tableBean.isShowExtend) {
                        childerHolder.img_extend.setBackgroundResource(R.drawable.new_stock_right_arrow);
                        childerHolder.img_extend_sanjiao.setVisibility(View.GONE);
                        childerHolder.rl_extend.setVisibility(View.GONE);
                    } else {
                        childerHolder.img_extend_sanjiao.setVisibility(View.VISIBLE);
                        childerHolder.img_extend.setBackgroundResource(R.drawable.new_stock_down_arrow);
                        childerHolder.rl_extend.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < mStockTable.data.list.size(); i++) {
                        if (i == childerPosition) {
                            mStockTable.data.list.get(i).isShowExtend = !mStockTable.data.list.get(i).isShowExtend;
                        } else {
                            mStockTable.data.list.get(i).isShowExtend = false;
                        }
                    }
                    NewStockHKAdapter.this.notifyDataSetChanged();
                }
            });

            // The prospectus area shows only when the row has an ApplicationLink. The button opens
            // the PDF activity with the institution name as label, a title string and that link.
            if (TextUtils.isEmpty(tableBean.ApplicationLink)) {
                holder.rl_zhaogushu.setVisibility(View.GONE);
            } else {
                holder.rl_zhaogushu.setVisibility(View.VISIBLE);
            }
            holder.btn_showmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseRouteConfig.startPDFDownActivity(tableBean.InstitutionName, context.getString(R.string.zhao_gu_shu), tableBean.ApplicationLink);
                }
            });
        }
        changeSkin(holder);
        // Runs after both branches, so when isTradeBook() is false the stockDay view is hidden
        // whatever the flag logic set before.
        if (!BaseApplication.isTradeBook()) {
            holder.stockDay.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void setUnderGroupView(LinearLayout container, String sponsors) {
        List<String> strList = new ArrayList<>();
        strList.addAll(addDataToUnderGroup(sponsors));
        // The container is cleared first because recycled rows keep their old sponsor views.
        // Without this, views would pile up on every bind.
        container.removeAllViews();
        for (String Text : strList) {
            View view=addTextView(context,Text,View.VISIBLE);
            container.addView(view);
        }
    }


    private List<String> addDataToUnderGroup(String groupStr) {
        List<String > strList = new ArrayList<>();
        if(!TextUtils.isEmpty(groupStr)){
            String[] names = null;
            // Only the first separator kind found is used, checked in this order: ASCII comma,
            // full-width comma, ASCII semicolon, full-width semicolon. For example, "A, B;C"
            // splits on the comma into "A" and "B;C". Java's split drops trailing empty parts, and
            // every part is trimmed.
            if(groupStr.contains(",")) {
                names = groupStr.split(",");
            }else if (groupStr.contains("，")){
                names = groupStr.split("，");
            }else if (groupStr.contains(";")){
                names = groupStr.split(";");
            }else if (groupStr.contains("；")){
                names = groupStr.split("；");
            }else {
                names = new String[]{groupStr};
            }
            // A null or empty input never reaches this loop, so it returns an empty list and the
            // container ends up with no sponsor views.
            for(String name: names){
                strList.add(name.trim());
            }
        }
        return strList;
    }


    private View addTextView(final Context context,final String nameText,int visibility){
        // Each sponsor entry is clickable and opens NewStockHistorySponsorProjectActivity with
        // "mkt_hk", the trimmed name and 1.
        View view=View.inflate(context, R.layout.newstock_table_sponsor_textview,null);
        TextView tv_title= (TextView) view.findViewById(R.id.tv_title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewStockHistorySponsorProjectActivity.startActivity(context,"mkt_hk",nameText,1);
            }
        });
        tv_title.setText(nameText);
        view.setVisibility(visibility);
        return view;
    }


    /**
     * Caches the child row's views so recycled rows skip findViewById. Some fields are only
     * recolored by changeSkin and never given content here.
     */
    class ViewChilderHolder {

        RelativeLayout item_relat;
        TextView heade_sotck_but;
        TextView textView3;
        TextView textview_ad;
        TextView textview_asd;
        View view1;
        RelativeLayout new_stock_hk_purchase_today;
        View new_stock_divider;
        TextView shengougu;
        TextView newstock_group_item_text;
        TextView stockCode;//股票代码
        TextView stockName;//股票名称
        TextView stockPurchasePrc;//申购价格
        TextView stockEntranceFee;//入场费
        TextView stockDay;
        TextView stockTime;
        /**
         * Values saved once when the row view is created, used by flag-0 rows to restore the size
         * and alignment that other flags change.
         */
        float stockTimeSize;
        int stockDayTopRule;
        TextView iv_send_result;
        ImageView newstock_calculator;
        ImageView iv_subscribe;
        /**
         * Stays null until the ad stub is first inflated for this row view; getChildView checks it
         * so inflation happens only once.
         */
        public View viewAD;
        public ViewStub viewstub_ad;
        public View line_subscribe;//分割线
        RelativeLayout rl_subscribe;
        TextView stockTime2;
        View viewz;
        RelativeLayout linear1;

        //最新底表
        RelativeLayout rl_table;
        //标题
        RelativeLayout rl_title;
        //listitem
        RelativeLayout rl_item;
        ImageView img_extend_sanjiao;
        ImageView img_extend;
        RelativeLayout rl_extend;
        TextView tv_companyname, tv_date;
        RelativeLayout rl_zhaogushu;

        //扩展
        TextView tv_baojianren, tv_zhuyaoyewu;
        TextView tv_zhuyaoyewucontent;
        LinearLayout ll_baojianrencontent;
        TextView tv_zhaogushu;
        Button btn_showmore;

        RelativeLayout rl_sendresult;

        View line_item_title;
        View line_item_end;
        TextView tv_title_companyname;
        TextView tv_title_time;


    }

    /**
     * Caches the header views for recycled group headers; getGroupView sets each field's
     * visibility and text on every bind.
     */
    class ViewGroupHolder {

        ImageView groupImageView;
        TextView groupText;
        TextView tv_apply_deadline_tips;

        TextView noContent;
        RelativeLayout relativeLayout;
        RelativeLayout relativeLayout1;
        TextView groupItemText;
        TextView groupItemText2;
        TextView groupItemText3;
        TextView groupItemText4;
        ImageButton groupMore;
        ImageView red_point;
        View divider1;
        View divider2;
        View divider3;
        RelativeLayout relativeLayoutAll;
        TextView tv_dahedian;
        ImageView newstock_calculator;
        View new_stock_divider;
    }


    /**
     * Colors every child row after binding. Stock row views use skinChangeType, while table views
     * use BaseConfig.IS_NIGHT_SKIN read at this moment, so the two can differ if the skin changes
     * while the adapter is alive.
     */
    private void changeSkin(ViewChilderHolder holder) {
        ChangeSkinUtils.getInstance(context).setBaseBackgroudColor(holder.item_relat, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(holder.linear1,skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.heade_sotck_but, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.textView3, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.textview_ad, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.textview_asd, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.stockCode, skinChangeType);//股票代码
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.stockDay, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.shengougu, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.newstock_group_item_text, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(holder.view1, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(holder.viewz, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(holder.line_subscribe, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(holder.new_stock_divider, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.stockName, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.stockTime, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.stockTime2, skinChangeType);
        ChangeSkinUtils.getInstance(context).setBaseBarColor(holder.new_stock_hk_purchase_today,skinChangeType);
        // The table text colors go through this class's own setBase333Color and setlineColor, not
        // through ChangeSkinUtils.
        boolean skin = BaseConfig.IS_NIGHT_SKIN;
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.tv_title_companyname, skin);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.tv_title_time, skin);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.tv_companyname, skin);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.tv_date, skin);
        setlineColor(holder.line_item_end, skin);
        setlineColor(holder.line_item_title, skin);
        setBase333Color(holder.tv_baojianren, skin);
        setBase333Color(holder.tv_zhuyaoyewu, skin);
        setBase333Color(holder.tv_zhuyaoyewucontent, skin);
        setBase333Color(holder.tv_zhaogushu, skin);
        // Picks the night or day triangle image and detail background for the table row's expanded
        // area.
        if (skin) {
            holder.img_extend_sanjiao.setBackgroundResource(R.drawable.newstocktablesaojiaonight);
            holder.rl_extend.setBackgroundColor(context.getResources().getColor(com.evdevan.comm.R.color.night_base_bg2));
        } else {
            holder.img_extend_sanjiao.setBackgroundResource(R.drawable.newstocktablesaojiaoday);
            holder.rl_extend.setBackgroundColor(context.getResources().getColor(com.evdevan.comm.R.color.jyb_base_color_e5e5));
        }
    }

    /**
     * Sets a divider line to the night divider color or the day color resource, depending on the
     * flag.
     */
    public void setlineColor(View view, Boolean skinTypw) {

        if (skinTypw) {
            view.setBackgroundColor(context.getResources().getColor(com.evdevan.comm.R.color.night_base_item_divide_color));
        } else {
            view.setBackgroundColor(context.getResources().getColor(com.evdevan.comm.R.color.jyb_base_color_eee));
        }

    }

    /**
     * A local version of the 333 text color: night skin uses one color resource and day skin uses
     * skin_base_text_color_333.
     */
    public void setBase333Color(TextView view, Boolean skin) {

        if (skin) {
            view.setTextColor(context.getResources().getColor(com.evdevan.comm.R.color.jyb_base_color_9ca3));
        } else {
            view.setTextColor(context.getResources().getColor(com.evdevan.comm.R.color.skin_base_text_color_333));
        }
    }
}
