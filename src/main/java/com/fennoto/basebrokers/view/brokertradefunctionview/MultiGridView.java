/*
 * A GridView that measures the full height of all its rows instead of limiting itself to the
 * height its parent offers.
 */
package com.fennoto.basebrokers.view.brokertradefunctionview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MultiGridView extends GridView {

	public MultiGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MultiGridView(Context context) {
		super(context);
	}

	public MultiGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/* 
	 * 覆盖Gridview的OnMeasure()，即可以完全展开Gridview 
	 * 否则Gridview比较大的时候，只会显示第一行的信息
	 * */ 
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
		// stay within the size bits as a very large upper bound.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
