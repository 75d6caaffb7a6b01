/*
 * Pages a fixed list of fragments, taking each tab title from a string resource id in titleName.
 * The page count comes from titleName, so fragmentList needs at least that many entries. Returning
 * POSITION_NONE makes the pager rebuild every page whenever the adapter is notified.
 */
package com.velverio.market.module.contest.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class GameSearchPageAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private int[] titleName;
    private List<Fragment> fragmentList;

    private String matchNo;

    public GameSearchPageAdapter(FragmentManager fragmentManager, int[] titleName, Context context, List<Fragment> fragmentList) {
        super(fragmentManager);
        this.titleName = titleName;
        this.context = context;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // Counts titles, not fragments. A shorter fragmentList makes getItem throw.
        return titleName.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(titleName[position]);
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every page as changed, so notifyDataSetChanged rebuilds them all.
        return POSITION_NONE;
    }
}
