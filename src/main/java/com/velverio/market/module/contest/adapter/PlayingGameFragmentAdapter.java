/*
 * Pages through the current contests, making one PlayingGameFragment per DataBean through
 * newInstance and using each bean's name as the tab title. Because getItemPosition reports every
 * page as gone, the refresh in updateData rebuilds all fragments from the new list instead of
 * keeping the old ones.
 */
package com.velverio.market.module.contest.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.velverio.market.module.home.ui.PlayingGameFragment;
import com.velverio.market.service.contestService.response.ResponseCurrentMatchList;

import java.util.ArrayList;

public class PlayingGameFragmentAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ResponseCurrentMatchList.DataBean> mContestTabs;

    public PlayingGameFragmentAdapter(FragmentManager fm, ArrayList<ResponseCurrentMatchList.DataBean> contestTabs) {
        super(fm);
        mContestTabs = contestTabs;
    }

    @Override
    public Fragment getItem(int position) {
        return PlayingGameFragment.newInstance(mContestTabs.get(position));

    }

    @Override
    public int getCount() {
        return mContestTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContestTabs.get(position).getName();
    }

    /**
     * Replaces the held list reference with the caller's list, after which the pager asks getCount
     * and getItem again.
     */
    public void updateData(ArrayList<ResponseCurrentMatchList.DataBean> mContestTabs) {
        this.mContestTabs = mContestTabs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // recreate all pages when the data set changes
        return POSITION_NONE;
    }


    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException thrown while the base class finishes the page update is caught
        // and only logged, so it does not propagate out of this call.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            Log.d("Catch", "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }
}
