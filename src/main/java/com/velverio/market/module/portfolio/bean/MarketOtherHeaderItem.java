package com.velverio.market.module.portfolio.bean;

import android.content.Context;

/**
 * A section header of a market's other lists: its id is the section's type (e.g. "lk_CBBC"), its
 * title the section's name; it spans the whole row of the grid.
 */
public class MarketOtherHeaderItem extends HeaderItem {

    public MarketOtherHeaderItem(String id, Context context) {
        super(id);
    }
}
