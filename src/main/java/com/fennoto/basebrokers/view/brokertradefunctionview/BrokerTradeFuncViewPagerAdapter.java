/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each view is both the page and its
 * key object: it is added to the container when the pager asks for a position and removed when the
 * pager discards that position.
 */
package com.fennoto.basebrokers.view.brokertradefunctionview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class BrokerTradeFuncViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> mViewList;

    public BrokerTradeFuncViewPagerAdapter(ArrayList<View> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the view itself, so comparing identity is enough to match a page
        // to its key.
        return view == o;
    }

    @Override
    public int getCount() {
        if (mViewList == null) {
            return 0;
        }

        return mViewList.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Positions index straight into the list, so the list must keep its order while the pager
        // holds it.
        container.removeView(mViewList.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }
}
