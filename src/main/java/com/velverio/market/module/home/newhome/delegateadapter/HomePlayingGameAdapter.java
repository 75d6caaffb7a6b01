/*
 * Shows the current matches as a tab strip over a ViewPager inside one home-screen row.
 * onCreateViewHolder inflates the row, stores its holder in a field and wires up a pager adapter
 * that shares the title and views lists. setGameView then refills those lists with one page per
 * match and reattaches the tabs. Matches that arrive before the row exists wait in
 * currentMatchList and become pages once the holder is created.
 */
package com.velverio.market.module.home.newhome.delegateadapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;
import com.velverio.market.module.home.newhome.adapter.HomePlayingGameViewPagerAdapter;
import com.velverio.market.module.home.newhome.view.HomePlayingGameView;
import com.velverio.market.service.contestService.response.ResponseCurrentMatchList;

import java.util.ArrayList;

public class HomePlayingGameAdapter extends BaseDelegateAdapter<HomePlayingGameAdapter.ViewHolder> {

    /**
     * Tab titles and one page view per match, kept in the same order. These are the same lists
     * given to the pager adapter, so setGameView clears and refills them in place rather than
     * assigning new lists.
     */
    private ArrayList<String> title = new ArrayList<>();
    private ArrayList<HomePlayingGameView> views = new ArrayList<>();
    private Context context;
    private HomePlayingGameViewPagerAdapter homePlayingGameViewPagerAdapter;
    /**
     * Holds the holder from the latest onCreateViewHolder call; setGameView does nothing while
     * this is null.
     */
    private ViewHolder viewHolder;
    /**
     * The adapter's own list of matches. The constructor and updateData copy elements into it, so
     * later changes to the caller's list do not reach this adapter.
     */
    private ArrayList<ResponseCurrentMatchList.DataBean> currentMatchList = new ArrayList<>();

    public HomePlayingGameAdapter(Context context,ArrayList<ResponseCurrentMatchList.DataBean> currentMatchList) {
        this.context = context;
        this.currentMatchList.addAll(currentMatchList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_adapter_playinggame_view, parent, false);
        // The holder must be stored before setGameView runs, because setGameView reads it from
        // this field and not from a parameter.
        viewHolder = new ViewHolder(view);
        homePlayingGameViewPagerAdapter = new HomePlayingGameViewPagerAdapter(views, title);
        viewHolder.mainContestVp.setAdapter(homePlayingGameViewPagerAdapter);

        // Builds pages from the matches supplied so far, for example those passed to the
        // constructor, since any earlier setGameView call returned early without a holder.
        setGameView(currentMatchList);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only colors are rebound here; page contents come from setGameView.
        changeSkin(holder);
    }


    private void changeSkin(ViewHolder holder) {
        ChangeSkinUtils.getInstance().setBaseBackgroudColor(holder.playing_game_ll, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(holder.line2, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setHomeDivider(holder.spaceview,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(holder.home_game_title,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(holder.home_game_title,BaseConfig.IS_NIGHT_SKIN);
        if (BaseConfig.IS_NIGHT_SKIN) {
            holder.slidingTabLayout.setTextUnselectColor(context.getResources().getColor(R.color.night_base_text_color_666));
            holder.slidingTabLayout.setUnderlineColor(context.getResources().getColor(R.color.night_base_item_divide_color));
            holder.slidingTabLayout.setBackgroundColor(context.getResources().getColor(R.color.night_base_bg));
        } else {
            holder.slidingTabLayout.setTextUnselectColor(context.getResources().getColor(R.color.skin_base_text_color_666));
            holder.slidingTabLayout.setUnderlineColor(context.getResources().getColor(R.color.jyb_base_color_e5e5));
            holder.slidingTabLayout.setBackgroundColor(context.getResources().getColor(R.color.jyb_base_white));
        }
    }

    /**
     * Recreates every page from the stored matches. notifyDataSetChanged then makes RecyclerView
     * rebind the row, which runs changeSkin again.
     */
    public void changeSkinAndData(){
        setGameView(currentMatchList);
        notifyDataSetChanged();
    }

    public void updateData(ArrayList<ResponseCurrentMatchList.DataBean> currentMatchList){
        // A null or empty list is ignored and the previous matches stay on screen. Pages are
        // swapped through the pager adapter, so no notifyDataSetChanged call is made here.
        if (currentMatchList != null && !currentMatchList.isEmpty()){
            this.currentMatchList.clear();
            this.currentMatchList.addAll(currentMatchList);

            setGameView(this.currentMatchList);
        }
    }

    public void setGameView(ArrayList<ResponseCurrentMatchList.DataBean> currentMatchList) {
        if (currentMatchList != null && !currentMatchList.isEmpty()) {
            if (viewHolder != null) {
                // The titles are also copied into an array because setViewPager takes a String[].
                // For matches named A, B and C, it holds {A, B, C} and the views list gets three
                // pages in that order.
                String[] mMainContestTitles = new String[currentMatchList.size()];
                title.clear();
                views.clear();
                for (int i = 0; i < currentMatchList.size(); i++) {
                    ResponseCurrentMatchList.DataBean dataBean = currentMatchList.get(i);
                    mMainContestTitles[i] = dataBean.getName();
                    title.add(dataBean.getName());
                    views.add(new HomePlayingGameView(context, dataBean));
                }

                // Tabs are reattached only after both lists are refilled, so the strip picks up
                // the new titles.
                viewHolder.slidingTabLayout.setViewPager(viewHolder.mainContestVp, mMainContestTitles);
                homePlayingGameViewPagerAdapter.updateData(views);
                // Keeps every page alive off screen; four matches give a limit of 4, so swiping
                // never rebuilds a page.
                viewHolder.mainContestVp.setOffscreenPageLimit(currentMatchList.size());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports view type 6, so this adapter produces a single layout.
        return 6;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SlidingTabLayout slidingTabLayout;
        ViewPager mainContestVp;
        LinearLayout playing_game_ll;
        TextView home_game_title;
        View spaceview;
        View line2;

        ViewHolder(View itemView) {
            super(itemView);
            spaceview = itemView.findViewById(R.id.divider_above_game);
            line2 = itemView.findViewById(R.id.divider1);
            playing_game_ll = (LinearLayout) itemView.findViewById(R.id.playing_game_ll);
            slidingTabLayout = (SlidingTabLayout) itemView.findViewById(R.id.sliding_tab);
            mainContestVp = (ViewPager) itemView.findViewById(R.id.main_contest_vp);
            home_game_title = (TextView) itemView.findViewById(R.id.home_game_title);
        }
    }

}
