/*
 * FlexibleAdapter for mixed item types that also tells a FlexibleDividerDecoration where to draw
 * row dividers and with which paint. The list operations it overrides only call through to
 * FlexibleAdapter; the divider callbacks hide the line under header items and pick a night or day
 * colour on each call.
 */
package com.velverio.market.module.portfolio.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

public class MarketOtherAdapter extends FlexibleAdapter<AbstractFlexibleItem> implements FlexibleDividerDecoration.VisibilityProvider,
        FlexibleDividerDecoration.PaintProvider {

    private Context mContext;

    /**
     * Needed whenever this adapter supplies divider paint: dividerPaint reads resources through
     * mContext, which the two-argument constructor leaves null.
     */
    public MarketOtherAdapter(@Nullable List<AbstractFlexibleItem> items, @Nullable Object listeners, Context context) {
        super(items, listeners);
        mContext = context;
    }

    public MarketOtherAdapter (@Nullable List<AbstractFlexibleItem> items, @Nullable Object listeners) {
        super(items, listeners);
    }

    @Override
    public void updateDataSet(List<AbstractFlexibleItem> items, boolean animate) {
        super.updateDataSet(items, animate);
    }

    @Override
    public void filterItems(@NonNull List<AbstractFlexibleItem> newItems) {
        super.filterItems(newItems);
    }

    @Override
    public void swapItems(List<AbstractFlexibleItem> items, int fromPosition, int toPosition) {
        super.swapItems(items, fromPosition, toPosition);
    }

    @Override
    public void swapSelection(int fromPosition, int toPosition) {
        super.swapSelection(fromPosition, toPosition);
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        IFlexible item = getItem(position);
        // getItem returns IFlexible while isHeader takes an AbstractFlexibleItem, hence the cast.
        if (isHeader((AbstractFlexibleItem) item)) {
            return true;
        }
        return false;
    }

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {
        // A new Paint on each call, so a change to MarketConfig.IS_NIGHT_SKIN shows on the next
        // divider draw without rebuilding the adapter.
        Paint paint = new Paint();
        if (MarketConfig.IS_NIGHT_SKIN){
            paint.setColor(mContext.getResources().getColor(R.color.night_base_item_divide_color));
        }else {
            paint.setColor(mContext.getResources().getColor(R.color.jyb_base_color_e5e5));
        }

        // Paint stroke width is in pixels, not dp, so this is one physical pixel at every density.
        paint.setStrokeWidth(1);
        return paint;
    }

}
