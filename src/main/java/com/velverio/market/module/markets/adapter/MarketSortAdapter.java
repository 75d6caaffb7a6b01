/*
 * Shows one market tab as a row of a sortable list. The base view inflates the layout from
 * getLayoutId, then onViewInflated finds the name, divider, row and drag-handle views and colours
 * them by the night-skin flag. bind writes the tab's market name.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.adapter.BaseAdapterView;
import com.velverio.market.module.markets.bean.MarketTab;

//排序adapter
public class MarketSortAdapter extends BaseAdapterView<MarketTab> {
	private TextView sort_item_divide;
	private RelativeLayout sort_rl;
	TextView tv_name;
	private ImageView drag_handle;

	public MarketSortAdapter(Context context) {
		super(context);
	}

	@Override
	public void onViewInflated() {
		// bind writes into tv_name, so these lookups must run before any bind.
		tv_name = (TextView) findViewById(R.id.tv_name);
		sort_item_divide = (TextView) findViewById(R.id.sort_item_divide);
		sort_rl = (RelativeLayout) findViewById(R.id.sort_rl);
		drag_handle = (ImageView) findViewById(R.id.drag_handle);
		ChangeSkinUtils.getInstance().setBase333Color(tv_name, MarketConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor(sort_item_divide, MarketConfig.IS_NIGHT_SKIN);
		// Only the day skin sets this background colour on the row; at night the row keeps the
		// background from the layout.
		if (!MarketConfig.IS_NIGHT_SKIN) {
			sort_rl.setBackgroundColor(getResources().getColor(R.color.jyb_base_white_tran));
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.market_sort_item;
	}

	@Override
	public void bind(final MarketTab data) {
		getPosition();
		tv_name.setText(data.marketName);
	}
}
