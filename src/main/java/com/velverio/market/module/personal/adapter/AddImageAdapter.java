/*
 * Shows the addimage background with the delete button hidden, ignoring the item string, and a tap
 * reports ADDIMAGEACTION (20) through notifyItemAction. ImageSelectTypeBuilder picks this view for
 * empty strings.
 */
package com.velverio.market.module.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velverio.market.R;
import com.velverio.market.module.base.adapter.BaseAdapterView;

public class AddImageAdapter extends BaseAdapterView<String>{


	public static final int ADDIMAGEACTION =20;

	ImageView iv;

	ImageView delete;
	public AddImageAdapter(Context context) {
		super(context);
	}

	@Override public void onViewInflated() {
		iv   = (ImageView) findViewById(R.id.iv);
		delete   = (ImageView) findViewById(R.id.delete);
	}


	@Override public int getLayoutId() {
		return R.layout.personal_select_image_item;
	}

	@Override public void bind(final String item) {
		iv.setBackgroundResource(R.drawable.addimage);
		delete.setVisibility(GONE);
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyItemAction(ADDIMAGEACTION);
			}
		});
	}
}
