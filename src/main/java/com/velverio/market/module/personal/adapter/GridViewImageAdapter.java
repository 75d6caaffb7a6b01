/*
 * Shows one selected picture with a delete button. A non-empty item goes to
 * ImageLoaderUtil.loadImageFile as the file to show, with default_error as the fallback. Tapping
 * delete reports DELETE_ID (10) through notifyItemAction. Under ImageSelectTypeBuilder only
 * non-empty strings reach this view, and an empty item skips the load entirely.
 */
package com.velverio.market.module.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.velverio.market.R;
import com.velverio.market.module.base.adapter.BaseAdapterView;

public class GridViewImageAdapter extends BaseAdapterView<String>{

	public static final int DELETE_ID =10;
	ImageView iv;
	ImageView delete;
	public GridViewImageAdapter(Context context) {
		super(context);
	}

	@Override public int getLayoutId() {
		return R.layout.personal_select_image_item;
	}

	@Override public void onViewInflated() {
		iv   = (ImageView) findViewById(R.id.iv);
		delete   = (ImageView) findViewById(R.id.delete);
	}

	@Override public void bind(final String item) {
		if (!TextUtils.isEmpty(item)) {
			ImageLoaderUtil.loadImageFile(item, iv, R.drawable.default_error, 6);
		}
		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyItemAction(DELETE_ID);
			}
		});
	}
}
