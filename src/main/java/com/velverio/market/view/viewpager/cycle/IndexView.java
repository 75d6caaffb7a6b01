package com.velverio.market.view.viewpager.cycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.home.view.HomeIndexItemViewHolder;
import com.velverio.market.service.home.response.ResponseGetMarketIndex;

import java.util.List;

/**
 * One page of the home page's index card: three indexes of the shared list, those of the page
 * given to setData.
 */
public class IndexView extends LinearLayout {
    /** The indexes that the pages show, three a page. */
    public static List<ResponseGetMarketIndex.DataBean.ListBean> lists;

    private final HomeIndexItemViewHolder holder;
    private List<ResponseGetMarketIndex.DataBean.ListBean> listData;
    private int page;

    public IndexView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_index_item, this, true);
        holder = new HomeIndexItemViewHolder(context);
        holder.setView(this);
    }

    public void setData(int page) {
        this.page = page;
        this.listData = lists;
        holder.setData(listData, page);
    }

    public void setListData(List<ResponseGetMarketIndex.DataBean.ListBean> listData) {
        this.listData = listData;
    }

    /** Shows the page's indexes again, with the newest figures. */
    public void refreshData() {
        holder.setData(listData, page);
    }

    /** Takes the colours of the skin in use. */
    public void changeSin() {
        setBackgroundResource(MarketConfig.IS_NIGHT_SKIN ? R.color.night_base_bar : R.color.jyb_base_white);
    }
}
