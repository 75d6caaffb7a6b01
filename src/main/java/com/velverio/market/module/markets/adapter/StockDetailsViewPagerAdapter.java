/*
 * Serves one loading fragment per stock in a ViewPager, built on demand through
 * FragmentStatePagerAdapter. The stock list is held by reference, not copied, so the page count
 * follows the caller's list. After the caller changes that list, notifyDataSetChanged must be
 * called.
 */
package com.velverio.market.module.markets.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.velverio.market.module.markets.fragment.StockDetailLoadingFragment;

import java.util.ArrayList;

public class StockDetailsViewPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ItemBaseInfo> mStocks;

    public StockDetailsViewPagerAdapter(FragmentManager fm, ArrayList<ItemBaseInfo> stocks) {
        super(fm);
        mStocks = stocks;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a fresh fragment for the stock at position; saved page state is restored by the
        // state adapter.
        return StockDetailLoadingFragment.newInstance(mStocks.get(position));
    }

    @Override
    public int getCount() {
        return mStocks.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Delegates unchanged, so the base class saves and removes the page's fragment.
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }
}
