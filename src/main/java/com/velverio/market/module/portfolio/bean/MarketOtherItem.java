/*
 * Models one row under a section header in a FlexibleAdapter list: the item keeps its header
 * through the ISectionable methods, carries a list bean set after construction, and on each bind
 * writes the title from getTitle() into the row and colours it by the current day or night skin.
 * The adapter calls getLayoutRes, then createViewHolder once per inflated view, then
 * bindViewHolder whenever the row is shown.
 */
package com.velverio.market.module.portfolio.bean;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.service.market.response.ResponseMarketOther;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.List;

/**
 * A cell of a market's other lists: one ranked list of a section, shown by its name; a tap goes to
 * the adapter's click listener.
 */
public class MarketOtherItem extends AbstractModelItem<MarketOtherItem.ItemViewHolder> implements ISectionable<MarketOtherItem.ItemViewHolder, MarketOtherHeaderItem> {

    private MarketOtherHeaderItem header;
    private Context context;
    private ResponseMarketOther.DataBean.SectionsBean.ListBean sectionsBean;

    /**
     * sectionsBean stays null until setSectionsBean is called, and binding does not read it.
     */
    public MarketOtherItem(String id, MarketOtherHeaderItem header, Context context) {
        super(id);
        this.header = header;
        this.context = context;
    }

    @Override
    public MarketOtherHeaderItem getHeader() {
        return header;
    }

    @Override
    public void setHeader(MarketOtherHeaderItem header) {
        this.header = header;
    }

    public ResponseMarketOther.DataBean.SectionsBean.ListBean getSectionsBean() {
        return sectionsBean;
    }

    public void setSectionsBean(ResponseMarketOther.DataBean.SectionsBean.ListBean sectionsBean) {
        this.sectionsBean = sectionsBean;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.market_other_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    /**
     * Colour is set on every bind, so rows that are bound again after MarketConfig.IS_NIGHT_SKIN
     * changes pick up the new skin.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List payloads) {
        holder.mTitle.setText(getTitle());
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTitle, MarketConfig.IS_NIGHT_SKIN);
    }

    static final class ItemViewHolder extends ExpandableViewHolder {
        final TextView mTitle;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // The cast needs tv_name in market_other_item to be a TextView.
            mTitle = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
