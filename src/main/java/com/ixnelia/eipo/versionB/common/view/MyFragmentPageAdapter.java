package com.ixnelia.eipo.versionB.common.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager that are fragments, such as the lists of open offerings and of the user's
 * subscriptions.
 */
public class MyFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public MyFragmentPageAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
