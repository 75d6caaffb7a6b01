/*
 * Keeps a header row and the visible rows at one shared sideways offset. onInterceptTouchEvent
 * decides for each gesture whether a drag is sideways, and after that onTouchEvent moves them all
 * instead of scrolling the list.
 */
package com.ixnelia.soc.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A list whose rows are wider than the screen: a sideways drag moves the header row (mListHead)
 * and every row together, and an up or down drag scrolls the list as usual.
 */
public class HVListView extends ListView {

	public LinearLayout mListHead;

	private float downX;
	private float downY;
	private int startScrollX;
	private boolean sideways;

	public HVListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			startScrollX = mListHead == null ? 0 : mListHead.getScrollX();
			sideways = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE
				&& Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY) + 10) {
			// A move counts as sideways once its horizontal travel beats its vertical travel by
			// more than 10 px. From (100,200) to (130,205) gives 30 > 5 + 10, and returning true
			// takes the gesture away from the rows.
			sideways = true;
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!sideways || mListHead == null) {
			return super.onTouchEvent(ev);
		}
		// The offset stays between 0 and content width minus view width. With content 900, view
		// 600, start 50 and the finger moving from 400 to 300, the offset is 150; a longer drag
		// stops at 0 or 300.
		int widest = Math.max(0, mListHead.getChildAt(0) == null ? 0 : contentWidth() - getWidth());
		int x = (int) Math.max(0, Math.min(widest, startScrollX + downX - ev.getX()));
		mListHead.scrollTo(x, 0);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).scrollTo(x, 0);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			sideways = false;
		}
		return true;
	}

	private int contentWidth() {
		View last = mListHead.getChildAt(mListHead.getChildCount() - 1);
		return last.getRight() + mListHead.getPaddingRight();
	}
}
