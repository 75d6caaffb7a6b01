package com.velverio.market.module.stockselection.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velverio.market.module.markets.view.WrapContentListView;

/**
 * The full-height list that sits inside a ScrollView (WrapContentListView), under the name that the
 * quote screens' layouts and code give it.
 */
public class ListViewForScrollView extends WrapContentListView {

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
