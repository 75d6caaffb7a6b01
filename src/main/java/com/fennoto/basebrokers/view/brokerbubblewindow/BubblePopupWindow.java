package com.fennoto.basebrokers.view.brokerbubblewindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A drop-down "bubble" under a view: holds the bubble's content view, sized to its rows and the
 * given width, and closes on a tap outside.
 */
public class BubblePopupWindow extends PopupWindow {

    private int rows;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

    public BubblePopupWindow(Context context) {
        super(context);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** The number of rows that the bubble shows. */
    public void setSize(int rows) {
        this.rows = rows;
    }

    public void setmWidth(int width) {
        this.mWidth = width;
    }

    public void setBubbleView(View view) {
        setContentView(view);
        setWidth(mWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showAtBottom(View anchor) {
        showAsDropDown(anchor);
    }

    /** The height of all of list's rows, at most the space under parent on the screen. */
    public static int getWrapHeight(Context context, View parent, ListView list) {
        ListAdapter adapter = list.getAdapter();
        int height = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            row.measure(widthSpec, widthSpec);
            height += row.getMeasuredHeight() + list.getDividerHeight();
        }
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int room = context.getResources().getDisplayMetrics().heightPixels - location[1] - parent.getHeight();
        return room > 0 ? Math.min(height, room) : height;
    }
}
