package com.velverio.market.module.markets.view;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Row animation of the live tick lists: new rows fade in, removed rows fade out and shifted rows
 * slide, as RecyclerView's default animator does.
 */
public class FadeItemAnimator extends DefaultItemAnimator {
}
