/*
 * Reserves a gap below list rows and draws a divider in it, inset 20 pixels from each side. With a
 * MarketOtherAdapter, getItemOffsets remembers the position of the last header it measured. The
 * row just after that header gets no gap, and drawVertical draws no line under the header itself.
 * Layout calls getItemOffsets before drawing, so onDrawOver relies on the header position already
 * being set.
 */
package com.velverio.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velverio.market.R;
import com.velverio.market.module.portfolio.adapter.MarketOtherAdapter;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

public class RecyclerDivider extends RecyclerView.ItemDecoration {

    private Drawable mDividerDrawable;
    private MarketOtherAdapter stockAdapter;
    /**
     * Defaults to 0. Without an adapter, row 1 therefore gets no gap and row 0 gets no line.
     */
    private int hasHeadPostion;

    public RecyclerDivider(Context context) {
        mDividerDrawable = context.getResources().getDrawable(R.drawable.trade_comm_divide_line);
    }

    public RecyclerDivider(Context context,MarketOtherAdapter Adapter) {
        this.stockAdapter = Adapter;
        mDividerDrawable = context.getResources().getDrawable(R.drawable.trade_comm_divide_line);
    }
    /**
     * 头部下面的第一项不留分割线的空间，其余项底部留出分割线的高度
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (stockAdapter != null) {
            AbstractFlexibleItem item = stockAdapter.getItem(pos);
            // Only the latest header seen is kept. With several headers, the field holds whichever
            // one was measured last.
            if (stockAdapter.isHeader(item)){
                hasHeadPostion = pos;
            }
        }
        // For example, with a header at 4, row 5 gets zero bottom space and every other row gets
        // the drawable's intrinsic height.
        if (hasHeadPostion + 1 == pos) {
            outRect.set(0,0,0,0);
        }else {
            // The gap matches the drawable height, so the line drawn in onDrawOver fits inside it.
            outRect.set(0, 0, 0,mDividerDrawable.getIntrinsicHeight());
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent);
    }

    public void drawVertical(Canvas canvas, RecyclerView parent) {
        // The 20-pixel insets are not scaled by density.
        final int left = parent.getPaddingLeft()+20;
        final int right = parent.getWidth() - parent.getPaddingRight()-20;
        int childCount = parent.getChildCount();
        // i counts visible children, so each child's adapter position is compared with the header
        // position. The last visible child never gets a line.
        for (int i = 0; i < childCount-1; i++) {
            if (parent.getChildAdapterPosition(parent.getChildAt(i)) == hasHeadPostion){
                continue;
            }
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just below the child's bottom margin, inside the gap made by
            // getItemOffsets.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + mDividerDrawable.getIntrinsicHeight();
            mDividerDrawable.setBounds(left, top, right, bottom);
            mDividerDrawable.draw(canvas);
        }
    }

}
