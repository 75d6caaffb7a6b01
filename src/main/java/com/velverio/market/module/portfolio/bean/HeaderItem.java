/*
 * Supplies a FlexibleAdapter header row. The adapter inflates the layout from getLayoutRes, wraps
 * the view in a HeaderViewHolder that finds the title view once, and bindViewHolder copies the
 * item's title into it on each bind.
 */
package com.velverio.market.module.portfolio.bean;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velverio.market.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IHeader;

import java.util.List;

/**
 * 自选编辑列表的分组头（沪深、港股、美股）：id 为 "A"、"HK" 或 "US"，显示标题。
 */
public class HeaderItem extends AbstractModelItem<HeaderItem.HeaderViewHolder> implements IHeader<HeaderItem.HeaderViewHolder> {

    public HeaderItem(String id) {
        super(id);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.portfolio_mystock_edit_header;
    }

    @Override
    public HeaderViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, HeaderViewHolder holder, int position, List payloads) {
        // Payloads are ignored, so every bind, partial or not, resets the whole title.
        holder.mTitle.setText(getTitle());
    }

    /**
     * Caches the title TextView at creation so binds need no lookup.
     */
    static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView mTitle;

        HeaderViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.tv_header_title);
        }
    }
}
