/*
 * Home-list row with a paged icon menu: the icon list is split into pages of up to eight, each
 * page a GridView inside a ViewPager, with a row of dots marking the current page when there is
 * more than one. onCreateViewHolder stores the single holder and immediately runs
 * changeSkinAndData, which sets the background colour and rebuilds the pages from the stored list;
 * an empty or null list hides the whole row instead. Binding does nothing, so later changes need
 * another changeSkinAndData or setHomeMenuData call.
 */
package com.velverio.market.module.home.newhome.delegateadapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;
import com.velverio.market.module.home.adapter.GridViewAdapter;
import com.velverio.market.module.home.adapter.MenuViewPagerAdapter;
import com.velverio.market.module.home.utils.HomeUtils;
import com.velverio.market.service.home.response.ResponseHomeIconList;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页底部menu模块adapter
 */
public class HomeMenuAdapter extends BaseDelegateAdapter<HomeMenuAdapter.ViewHolder> {
    private Context context;
    private List<ResponseHomeIconList.DataBean.ListBean> mList;
    private ViewHolder viewHolder;
    /*menuviewpager*/
    private GridView gridView;
    private GridViewAdapter[] gridViewAdapters;
    private int menuPageCount;//页面总数
    private static int MENU_PAGESIZE = 8;//一屏最多显示数
    /**
     * Page whose dot is focused; reset to 0 whenever the pages are rebuilt and updated by the
     * page-change listener.
     */
    private int menuCurrentIndex = 0;

    public HomeMenuAdapter(Context context, List<ResponseHomeIconList.DataBean.ListBean> list) {
        this.context = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_menu_layout, parent, false);
        viewHolder = new ViewHolder(itemView);
        changeSkinAndData();
        return viewHolder;
    }

    public void changeSkinAndData() {
        // Reads viewHolder directly, so this must only be called after onCreateViewHolder has
        // stored a holder.
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(viewHolder.rl_homemenu, BaseConfig.IS_NIGHT_SKIN);
        setHomeMenuData(mList);
    }

    public void setHomeMenuData(List<ResponseHomeIconList.DataBean.ListBean> menuList) {
        if (menuList != null && !menuList.isEmpty()) {
            // The argument is not saved to mList, so changeSkinAndData always rebuilds from the
            // constructor's list.
            if (viewHolder != null) {
                viewHolder.rl_homemenu.setVisibility(View.VISIBLE);
                initHomMenuView(menuList);
                HomeUtils.saveGGZDUrl(menuList);
            }
        } else {
            if (viewHolder != null) {
                viewHolder.rl_homemenu.setVisibility(View.GONE);
            }
        }
    }

    private void initHomMenuView(List<ResponseHomeIconList.DataBean.ListBean> list) {
        // For example 10 icons give ceil(10 / 8.0) = 2 pages and 8 icons give 1; the 1.0 factor
        // avoids integer division.
        menuPageCount = (int) Math.ceil(list.size() * 1.0 / MENU_PAGESIZE);
        menuCurrentIndex = 0;
        ArrayList<View> pageViews = new ArrayList<View>();
        gridViewAdapters = new GridViewAdapter[menuPageCount];
        for (int i = 0; i < menuPageCount; ++i) {
            gridView = (GridView) View.inflate(context, R.layout.home_menu_gridview, null);
            // Each page adapter receives the whole list together with its page index and the page
            // size.
            gridViewAdapters[i] = new GridViewAdapter(context, list, i, MENU_PAGESIZE);
            gridView.setAdapter(gridViewAdapters[i]);
            pageViews.add(gridView);
        }

        viewHolder.menu_viewpager.setAdapter(new MenuViewPagerAdapter(pageViews));
        // A single page needs no indicator, so dots and their listener are set up only for two or
        // more pages.
        if (menuPageCount > 1) {
            viewHolder.menu_dot.setVisibility(View.VISIBLE);
            setHomeMenuOvalLayout();
        } else {
            viewHolder.menu_dot.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams layoutParams = viewHolder.rl_homemenu.getLayoutParams();
        // More than four icons use the home_menu_height_two dimension, four or fewer use
        // home_menu_height_one.
        if (list.size() > 4) {
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.home_menu_height_two);
        } else {
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.home_menu_height_one);
        }
        viewHolder.rl_homemenu.setLayoutParams(layoutParams);
    }

    public void setHomeMenuOvalLayout() {
        // Clearing old dots first keeps a rebuild from adding a second set.
        if (viewHolder.menu_dot.getChildCount() > 0) {
            viewHolder.menu_dot.removeAllViews();
        }
        for (int i = 0; i < menuPageCount; i++) {
            viewHolder.menu_dot.addView(View.inflate(context, R.layout.home_menu_dot, null));
        }
        // 默认选中第一项
        viewHolder.menu_dot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.home_index_dot_focused);

        viewHolder.menu_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // Unfocuses the previously selected dot before focusing the new one, relying on
                // menuCurrentIndex having been reset to 0 with the pages.
                viewHolder.menu_dot.getChildAt(menuCurrentIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.home_index_dot_normal);
                viewHolder.menu_dot.getChildAt(index).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.home_index_dot_focused);
                menuCurrentIndex = index;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 2, so all rows share one holder type when recycled.
        return 2;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.menu_viewpager)
        ViewPager menu_viewpager;
        @BindView(R.id.menu_dot)
        LinearLayout menu_dot;
        @BindView(R.id.rl_homemenu)
        RelativeLayout rl_homemenu;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
