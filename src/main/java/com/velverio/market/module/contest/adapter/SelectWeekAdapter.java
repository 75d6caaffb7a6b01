/*
 * Shows one week label string per item in item_selectweek and reports a tap anywhere on the item
 * through notifyItemAction with SELECT_WEEK_ID.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velverio.market.R;
import com.velverio.market.module.base.adapter.BaseAdapterView;

public class SelectWeekAdapter extends BaseAdapterView<String> {
    public static final int SELECT_WEEK_ID=30;

    private TextView tv;

    public SelectWeekAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_selectweek;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();

        tv =(TextView) findViewById(R.id.tv);
    }

    @Override
    public void bind(String s) {
        tv.setText(s);

        // The listener is set on every bind and replaces the previous one; the tap reports only
        // the action id, not the string.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemAction(SELECT_WEEK_ID);
            }
        });
    }
}
