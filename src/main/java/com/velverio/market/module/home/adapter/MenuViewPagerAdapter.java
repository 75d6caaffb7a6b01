/*
 * Pages a fixed list of prebuilt views: each page is added to the container on demand and removed
 * when the pager drops it.
 */
package com.velverio.market.module.home.adapter;

import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MenuViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;

    public MenuViewPagerAdapter(List<View> viewList) {
        mViewList = viewList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        return mViewList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles fall back to the PagerAdapter default, which is null.
        return super.getPageTitle(position);
    }
}
