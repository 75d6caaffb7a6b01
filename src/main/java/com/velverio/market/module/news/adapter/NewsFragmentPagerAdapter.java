/*
 * Feeds a ViewPager with one news-list fragment per channel. updateDatas must run before pages are
 * needed: it stores the channel list, builds a matching fragment list and notifies the pager.
 * getCount reads the channels, while getItem reads the fragments. Every page is treated as changed
 * on each notify. Before a page is instantiated, any fragment already in the FragmentManager under
 * the tag built for that container and position is removed.
 */
package com.velverio.market.module.news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.evdevan.comm.service.newsService.ChannelInList;
import com.velverio.market.module.news.fragment.NewsListFragment;
import com.velverio.market.module.news.fragment.NewsListOptionalFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class NewsFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fm;
    private String currentTitle;
    private List<Fragment> fragmentList;                        //use as PagerAdapter's fragmentlist
    private ArrayList<ChannelInList> mDatas;
    /**
     * Created on the first updateDatas call whose channel at index 2 is not of type 2. Later calls
     * reuse it, so that page keeps the same fragment instance.
     */
    private Fragment fragmentMySelf;


    public NewsFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
        // Starts empty, so getCount is 0 and getItem is not asked for a page until updateDatas
        // fills fragmentList.
        mDatas = new ArrayList<ChannelInList>();
    }

    /**
     * Return the Fragment associated with a specified position.
     *
     * @param position
     */
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        return mDatas.size();
    }

    public void updateDatas(ArrayList<ChannelInList> mDatas) {
        this.mDatas = mDatas;
        fragmentList = new ArrayList<Fragment>();

        for (int i = 0; i < this.mDatas.size(); i++) {
            Fragment fragment;
            // Type 2 channels use m_keywords as the key when it is non-empty and not the text
            // "null", and then pass a null title. Otherwise they use m_cid and m_title like the
            // other channels.
            if(mDatas.get(i).m_type==2){
                if(!TextUtils.isEmpty(mDatas.get(i).m_keywords)&&!mDatas.get(i).m_keywords.equals("null")){
                    fragment = NewsListFragment.newInstance(mDatas.get(i).m_keywords,i, mDatas.get(i).m_type, null);
                }else{
                    fragment = NewsListFragment.newInstance(mDatas.get(i).m_cid,i, mDatas.get(i).m_type, mDatas.get(i).m_title);
                }
                fragmentList.add(fragment);
            }else{
              if(i == 2){ //自选股
                  if(fragmentMySelf == null)fragmentMySelf = NewsListOptionalFragment.newInstance(mDatas.get(i).m_cid,i, mDatas.get(i).m_type, mDatas.get(i).m_title);
                  fragmentList.add(fragmentMySelf);
              }else{
                  fragment = NewsListFragment.newInstance(mDatas.get(i).m_cid,i, mDatas.get(i).m_type, mDatas.get(i).m_title);
                  fragmentList.add(fragment);
              }
            }

        }

        // Any exception from notifying the pager is printed and swallowed, and the new lists stay
        // in place.
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // currentTitle holds the title the pager asked for last, which is not necessarily the
        // visible page.
        currentTitle = mDatas.get(position).m_title;
        return mDatas.get(position).m_title;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {                      // 解决finishUpdate中的NullPointException
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            Log.d("tag", "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // the rebuilt fragmentList is used.
        return POSITION_NONE;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The removal runs before super so that a fragment left under the same tag is not reused
        // in place of the one from fragmentList.
        removeFragment(container, position);
        return super.instantiateItem(container, position);
    }

    private void removeFragment(ViewGroup container, int position) {
        String fragmentTag = getFragmentTag(container.getId(), position);
        Fragment fragment = fm.findFragmentByTag(fragmentTag);

        if (fragment == null)
            return;

        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        ft.commit();
        // executePendingTransactions applies the removal at once, before super.instantiateItem
        // adds the new fragment.
        fm.executePendingTransactions();
    }

    private String getFragmentTag(int viewId, int index) {
        try {
            Class<FragmentPagerAdapter> cls = FragmentPagerAdapter.class;
            Class<?>[] parameterTypes = {int.class, long.class};
            // makeFragmentName is a private static method of FragmentPagerAdapter, so it is called
            // by reflection; the receiver passed to invoke is ignored for a static method. Any
            // failure prints the stack trace and returns an empty string.
            Method method = cls.getDeclaredMethod("makeFragmentName", parameterTypes);

            method.setAccessible(true);
            return (String) method.invoke(this, viewId, (long) index);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
