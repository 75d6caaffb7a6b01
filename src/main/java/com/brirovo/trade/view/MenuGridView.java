/*
 * Grid view that draws one-pixel border lines between its cells after the children have been
 * drawn. The number of columns is taken from the first child's width. An empty grid has no first
 * child and draws no lines.
 */
package com.brirovo.trade.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.brirovo.trade.R;

public class MenuGridView extends GridView {

	public MenuGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		View c = getChildAt(0);
		if (c == null) {
			return;
		}
		// Example: a 300 px wide grid with 100 px cells gives 3 columns.
		int columns = getWidth() / c.getWidth();
		int childCount = getChildCount();
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(getContext().getResources().getColor(R.color.brirovo_demo_border));
		for (int i = 0; i < childCount; i++) {
			View cellView = getChildAt(i);
			// The last cell of each row gets only a bottom line, so the right edge stays open.
			// Cells on a partial last row get only a right line, and all other cells get both.
			// With 7 cells and 3 columns, cells 3 and 6 get bottom lines, and cell 7 (7 > 7 - 1 =
			// 6) gets only a right line.
			if ((i + 1) % columns == 0) {
				canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(),
						cellView.getBottom(), paint);
			} else if ((i + 1) > (childCount - (childCount % columns))) {
				canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(),
						cellView.getBottom(), paint);
			} else {
				canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(),
						cellView.getBottom(), paint);
				canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(),
						cellView.getBottom(), paint);
			}
		}
		// Fills the empty slots of a partial last row with vertical lines, stepping one cell width
		// to the right of the last child each time; 7 cells in 3 columns leave 2 slots, so 2 lines
		// are drawn.
		if (childCount % columns != 0) {
			for (int j = 0; j < (columns - childCount % columns); j++) {
				View lastView = getChildAt(childCount - 1);
				canvas.drawLine(lastView.getRight() + lastView.getWidth() * j, lastView.getTop(),
						lastView.getRight() + lastView.getWidth() * j, lastView.getBottom(), paint);
			}
		}

	}
}
