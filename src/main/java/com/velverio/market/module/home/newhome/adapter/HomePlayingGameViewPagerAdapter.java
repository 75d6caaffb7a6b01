/*
 * Shows a list of prebuilt HomePlayingGameView pages in a ViewPager, with optional titles.
 * instantiateItem adds the view for a position to the container and returns that same view as the
 * page key, and isViewFromObject matches by identity. updateData replaces the page list and
 * notifies the pager. Because getItemPosition always answers POSITION_NONE, each notify discards
 * every live page and rebuilds it from the new list. The title list is fixed at construction and
 * updateData does not replace it.
 */
package com.velverio.market.module.home.newhome.adapter;

import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.velverio.market.module.home.newhome.view.HomePlayingGameView;

import java.util.ArrayList;
import java.util.List;

public class HomePlayingGameViewPagerAdapter extends PagerAdapter {

    private List<HomePlayingGameView> mViewList;
    private final List<String> mTitles;

    public HomePlayingGameViewPagerAdapter(ArrayList<HomePlayingGameView> views, ArrayList<String> titles) {
        mViewList = views;
        mTitles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After updateData swaps in a new list, the pager can still destroy old positions.
        // The page key is the view itself, so that view is removed.
        container.removeView((View) object);
    }

    public void updateData(ArrayList<HomePlayingGameView> mViewList) {
        this.mViewList = mViewList;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public
    @Nullable
    CharSequence getPageTitle(int position) {
        // When titles are given, the list needs an entry for every page position, because the
        // position is used directly as an index.
        if (mTitles != null)
            return mTitles.get(position);
        return "";
    }

    @Override
    public int getCount() {
        // A null view list yields zero pages rather than failing.
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged drop all current pages and
        // instantiate them again from the current list.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
