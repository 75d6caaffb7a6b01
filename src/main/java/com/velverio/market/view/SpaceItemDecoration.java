/*
 * ItemDecoration that puts a fixed gap of space pixels to the right of every RecyclerView item
 * except the last, with zero offset on the other sides.
 */
package com.velverio.market.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.apkfuns.logutils.LogUtils;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 获取View的位置，让不是最后一个View的右边设置space大小的边距
        int itemCount = parent.getAdapter().getItemCount();
        int Position = parent.getChildAdapterPosition(view);
        LogUtils.d("itemCount>>" + itemCount + ";" + "Position>>" + Position);
        outRect.left = 0;
        outRect.top = 0;
        outRect.bottom = 0;

        // With 5 items, positions 0 to 3 get space on the right and position 4 gets 0, so no gap
        // trails the last item.
        if (Position != itemCount - 1) {// 最后一个View不需要右边的边距
            outRect.right = space;
        } else {
            outRect.right = 0;
        }
    }
}
