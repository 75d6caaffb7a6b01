/*
 * Sets a ListView's layout height to the sum of every row's measured height plus the dividers
 * between rows, and a second variant also returns that height.
 */
package com.velverio.market.view.viewpager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ViewUtil {

    //    listview适配屏幕高度
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        //如果未设置ListAdapter，则不执行后续代码
        if (listAdapter ==null)
        {
            return;
        }

        int totalHeight = 0;
        // Each row is created fresh from the adapter with no recycled view, so the cost grows with
        // the item count.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its height without any
            // width constraint from the list.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 40px with a 2px divider give 120 + 2 × 2 = 124. An empty adapter
        // gives 0, because max keeps the divider count from becoming -1. getLayoutParams must
        // return non-null, so the list needs layout params before this call.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }


    /**
     * Same computation as above, but it returns the height it set, or 0 when there is no adapter.
     */
    public static int setListViewHeightBasedOnChildren1(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        //如果未设置ListAdapter，则不执行后续代码
        if (listAdapter ==null)
        {
            return 0;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
        return params.height;
    }
}
