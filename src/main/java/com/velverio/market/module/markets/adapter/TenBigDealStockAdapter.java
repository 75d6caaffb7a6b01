/*
 * Shows the ten-big-deal stock list in a ListView, one row per entry in contentList. Each row
 * carries the stock name, the net buy/sell text, the buy and sell values and their percentages,
 * and a TurnoverBar. The constructor stores only the rows and the context. The percentage and bar
 * lists arrive later through update, which must run before any row binds, because getView indexes
 * those lists by the same position as contentList. Rows reuse a ViewHolder kept in the view tag,
 * and every bind reapplies the day/night colours through ChangeSkinUtils.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.service.market.response.ResponseTenBigdealDate;
import com.velverio.market.view.TurnoverBar;

import java.util.ArrayList;

/**
 * 十大成交股的adapter
 */

public class TenBigDealStockAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Sets getCount; buyPercentList, sellPercentList, buydataList and selldataList are read at the
     * same index, so each must be at least as long as this list.
     */
    private ArrayList<ResponseTenBigdealDate.DataBean.ListBean> contentList;
    private ResponseTenBigdealDate.DataBean.TodayBean todayBean;
    private View listview_headview;
    private ArrayList<Float> buysellList;
    private ArrayList<Float> buydataList;
    private ArrayList<Float> selldataList;
    /**
     * A shared scale passed to every row's TurnoverBar, so bar lengths can be compared across
     * rows.
     */
    private float maxBuySellData;
    private ArrayList<String> buyPercentList;
    private ArrayList<String> sellPercentList;
    private TurnoverBar mTenbigitem_turnnoverbar;
    /**
     * Set by getView just before changViewSkin runs; changViewSkin reads this field, not a
     * parameter, so it only styles the row currently being bound.
     */
    private ViewHolder viewHolder;
    private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;
    /**
     * Looked up on every bind rather than cached in the ViewHolder, and kept in a field so
     * changViewSkin can set its background.
     */
    private LinearLayout ll_content;
    private TextView ten_big_stock_sell_value,ten_big_stock_buy_value;
    private TextView buyAndSellText,buyText,sellText;
    public TenBigDealStockAdapter(Context context, ArrayList<ResponseTenBigdealDate.DataBean.ListBean> list, ResponseTenBigdealDate.DataBean.TodayBean todayBean, View listview_headview) {


        this.todayBean = todayBean;
        this.listview_headview = listview_headview;
        layoutInflater = LayoutInflater.from(context);

        this.context = context;
        this.contentList = list;


    }
    /**
     * Reads the night-skin flag stored in JYB_User under "is_night_skin", giving false when the
     * key is absent; getView uses MarketConfig.IS_NIGHT_SKIN instead.
     */
    public boolean getSkinChangeType() {
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }
    @Override
    public int getCount() {
        return contentList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position, not the row bean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        if (null == view) {
            view = layoutInflater.inflate(R.layout.ten_big_deal_stock_listview, null);
            view.setTag(new ViewHolder(view));
        }
        viewHolder = (ViewHolder) view.getTag();

        ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        StockUtil.getStockCode(contentList.get(i).Code);
        viewHolder.name.setText(contentList.get(i).Name);


            // Both branches set a size, so a recycled row never keeps the previous size; a
            // 6-character name gets 12dip and a 5-character name gets 14dip.
            if(viewHolder.name.length()>5){
                viewHolder.name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            }else{
                viewHolder.name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            }

        viewHolder.buyandsell.setText(contentList.get(i).BuySell);

        // Throws if update has not yet supplied the percentage lists.
        viewHolder.buypercent.setText( buyPercentList.get(i));
        viewHolder.sellpercent.setText(sellPercentList.get(i));


        ten_big_stock_sell_value = viewHolder.ten_big_stock_sell_value;
        ten_big_stock_sell_value.setText(contentList.get(i).SellOut);
        ten_big_stock_buy_value = viewHolder.ten_big_stock_buy_value;
        ten_big_stock_buy_value.setText(contentList.get(i).BuyIn);

        mTenbigitem_turnnoverbar = viewHolder.mTenbigitem_turnnoverbar;

        // Draws this row's buy and sell amounts against the common maxBuySellData.
        mTenbigitem_turnnoverbar.setData_with_total(buydataList.get(i),selldataList.get(i),maxBuySellData,true);



        // Colours are applied on every bind because a recycled row may still carry the other skin.
        // The flag used here is the current global skin value, read on every bind.
        changViewSkin(MarketConfig.IS_NIGHT_SKIN);

        return view;

    }

    /**
     * 设置日夜间模式
     * @param isNight
     */
    private void changViewSkin(boolean isNight){
        // isNight drives only the ChangeSkinUtils calls; the bar and the percentage colours read
        // MarketConfig.IS_NIGHT_SKIN directly, and the one caller passes that same value.
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(ll_content,isNight);
        ChangeSkinUtils.getInstance(context).setBase333Color(viewHolder.name,isNight);
        ChangeSkinUtils.getInstance(context).setBase333Color(viewHolder.buyandsell,isNight);
        ChangeSkinUtils.getInstance(context).setBase333Color(viewHolder.right_bracket,isNight);
        ChangeSkinUtils.getInstance(context).setBase333Color(viewHolder.middle_line,isNight);
        ChangeSkinUtils.getInstance(context).setBase333Color(viewHolder.left_bracket,isNight);

        mTenbigitem_turnnoverbar.changColor(MarketConfig.IS_NIGHT_SKIN);

        // Both skins give the same colours: colour 308 for the sell percentage and red for the buy
        // percentage.
        if (MarketConfig.IS_NIGHT_SKIN) {
            viewHolder.sellpercent.setTextColor(context.getResources().getColor(R.color.jyb_base_color_308));
            viewHolder.buypercent.setTextColor(context.getResources().getColor(R.color.jyb_base_color_red));
        } else {
            viewHolder.sellpercent.setTextColor(context.getResources().getColor(R.color.jyb_base_color_308));
            viewHolder.buypercent.setTextColor(context.getResources().getColor(R.color.jyb_base_color_red));

        }

    }

    /**
     * Keeps the caller's list references, not copies, and then redraws; the lists must line up
     * index for index with list.
     */
    public void update(ArrayList<ResponseTenBigdealDate.DataBean.ListBean> list,ResponseTenBigdealDate.DataBean.TodayBean todayBean, ArrayList<Float> buysellList,
                       ArrayList<Float> buydataList, ArrayList<Float> selldataList, float maxBuySellData, ArrayList<String> buyPercentList, ArrayList<String> sellPercentList)
    {
        this.contentList = list;
        this.todayBean = todayBean;
        this.buyPercentList = buyPercentList;
        this.sellPercentList = sellPercentList;
        this.buysellList = buysellList;
        this.buydataList = buydataList;
        this.selldataList = selldataList;
        this.maxBuySellData = maxBuySellData;
        notifyDataSetChanged();

    }

    /**
     * Caches the row's view lookups once per inflated view.
     */
    private class ViewHolder{
        private TextView name,buyandsell;
        private  TextView buypercent,sellpercent;
        private RelativeLayout rl_content;
        private TurnoverBar mTenbigitem_turnnoverbar;
        private TextView ten_big_stock_sell_value,ten_big_stock_buy_value;
        private TextView right_bracket,middle_line,left_bracket;
        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.ten_big_stock_name);
            buyandsell = (TextView) view.findViewById(R.id.ten_big_stock_buyandsell_value);

            rl_content = (RelativeLayout) view.findViewById(R.id.ten_big_deal_content);

            mTenbigitem_turnnoverbar = (TurnoverBar) view.findViewById(R.id.tenbigitem_turnnoverbar);
            ten_big_stock_sell_value = (TextView) view.findViewById(R.id.ten_big_stock_sell_value);
            ten_big_stock_buy_value = (TextView) view.findViewById(R.id.ten_big_stock_buy_value);

            sellpercent = (TextView) view.findViewById(R.id.sellpercent);
            buypercent = (TextView) view.findViewById(R.id.buypercent);

            right_bracket = (TextView) view.findViewById(R.id.right_bracket);
            middle_line = (TextView) view.findViewById(R.id.middle_line);
            left_bracket = (TextView) view.findViewById(R.id.left_bracket);

        }
    }

}
