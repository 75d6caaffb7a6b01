/*
 * Pages a ViewPager through a fixed list of views that are built beforehand. Page n is the view at
 * index n: it is added to the pager when instantiated and removed when destroyed. getItemPosition
 * always returns POSITION_NONE, so after notifyDataSetChanged the pager treats every page as gone
 * and builds it again. Each callback writes a log line.
 */
package com.velverio.market.module.contest.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evdevan.comm.utils.LogUtil;

import java.util.ArrayList;

public class ContestSSCJPageAdapter extends PagerAdapter {

    private ArrayList<View> views;

    public ContestSSCJPageAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        LogUtil.e("", "AAAAA  getCount");
        // A null list gives zero pages instead of throwing.
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    @Override
    public Object instantiateItem(View container, int position) {

        ((ViewPager) container).addView(views.get(position), 0);
        LogUtil.e("", "AAAAA  instantiateItem");
        // The view itself is returned as the page key, which isViewFromObject then matches by
        // identity.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        LogUtil.e("", "AAAAA  isViewFromObject");
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        LogUtil.e("", "AAAAA  destroyItem");
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        LogUtil.e("", "AAAAA  getItemPosition");
        // POSITION_NONE forces each page to be rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }


}
