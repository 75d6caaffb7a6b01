/*
 * Shows a news list under a title row on the home screen. Position 0 is a title item with a "more"
 * action, and each later position shows one entry from list. Because of that title row,
 * getItemViewType, getItemCount and onBindViewHolder all shift positions by one. Tapping an entry
 * opens its detail screen, and tapping "more" switches the main tab through an EventBus event.
 * Colors follow the night-skin flags each time a row is bound.
 */
package com.velverio.market.module.home.newhome.delegateadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.event.ChangeTabEvent;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.ui.MainTabActivity;
import com.velverio.market.module.home.newhome.viewholder.HomeTitleItemViewHolder;
import com.velverio.market.module.news.activity.NewsDetailActivity;
import com.velverio.market.module.news.logic.NewsUtils;
import com.velverio.market.service.contestService.response.ResponseHomeNews;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HomeSuggestNewsAdapter extends BaseDelegateAdapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Entries in display order; row n, for n of 1 or more, shows entry n - 1.
     */
    private ArrayList<ResponseHomeNews.DataBean.NewsBean> list = new ArrayList<>();

    public HomeSuggestNewsAdapter(Context context ) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes show up
     * on the next bind. notifyDataSetChanged then redraws every row.
     */
    public void upDataList(ArrayList<ResponseHomeNews.DataBean.NewsBean> newslist) {
        this.list = newslist;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 20 is the title row and type 30 is a news row, matching getItemViewType.
        if (viewType == 20) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_title_item, parent, false);
            return new HomeTitleItemViewHolder(view);
        } else if (viewType == 30) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_item, parent, false);
            return new ListViewHolder(view);
        } else {
            return null;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 30) {
            // One is subtracted because position 0 is the title: with three entries, positions 1
            // to 3 read list indexes 0 to 2.
            final ResponseHomeNews.DataBean.NewsBean bean = list.get(position - 1);
            ListViewHolder listViewHolder = (ListViewHolder) viewHolder;
            listViewHolder.tvNewsTitle.setText(bean.getTitle());
            listViewHolder.tvNewsFrom.setText(bean.getFrom());
            // The raw time passes through JDate.setTime, and the view count through
            // NewsUtils.readTimes, before display.
            String time = JDate.setTime(bean.getTime());
            listViewHolder.tvNewsTime.setText(time);
            listViewHolder.tvNewsNum.setText(NewsUtils.readTimes(bean.getViews()));

            // Visibility is set in both branches because holders are recycled. A row without an
            // image URL must hide an image view that an earlier entry may have shown.
            if (!TextUtils.isEmpty(bean.getImg())) {
                listViewHolder.iv_news.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage(context, bean.getImg(), listViewHolder.iv_news);
            } else {
                listViewHolder.iv_news.setVisibility(View.GONE);
            }
            // A new listener is created on each bind so it captures this row's bean. The detail
            // screen gets a NewsInList built from the bean's id, time and title, with the id
            // turned into a String.
            listViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsInList newsInList = new NewsInList();
                    newsInList.m_nid = bean.getNid() + "";
                    newsInList.m_time = bean.getTime();
                    newsInList.m_title = bean.getTitle();
                    NewsDetailActivity.intentMe(context, newsInList);

                }
            });
            // changeSkin casts to ListViewHolder, so it is called only in this branch.
            changeSkin(viewHolder);
        } else {
            // Every position other than the news rows is the title row.
            HomeTitleItemViewHolder titleitemHolde = (HomeTitleItemViewHolder) viewHolder;
            titleitemHolde.setMoreOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static index is assigned before the event is posted, so it is already in
                    // place when the tab change is delivered.
                    MainTabActivity.JUMP_NEWS_INDEX = 1;
                    EventBus.getDefault().post(new ChangeTabEvent(4));
                }
            });
            titleitemHolde.changSkin();
        }

    }

    /**
     * Picks the eye icon for the current skin and colors the title, meta texts, divider and click
     * background. The source text and divider read MarketConfig.IS_NIGHT_SKIN, while the rest read
     * BaseConfig.IS_NIGHT_SKIN.
     */
    private void changeSkin(RecyclerView.ViewHolder viewHolder) {
        ListViewHolder listViewHolder = (ListViewHolder) viewHolder;
        if (BaseConfig.IS_NIGHT_SKIN) {
            listViewHolder.ivNewsEye.setImageResource(R.drawable.subject_eyes_night_img);
        } else {
            listViewHolder.ivNewsEye.setImageResource(R.drawable.subject_eye_selector);
        }
        ChangeSkinUtils.getInstance().setBase333Color(listViewHolder.tvNewsTitle,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(listViewHolder.tvNewsNum,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(listViewHolder.tvNewsTime,BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(listViewHolder.tvNewsFrom,MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(listViewHolder.home_news_divider,MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(listViewHolder.container,BaseConfig.IS_NIGHT_SKIN);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 20;
        } else {
            return 30;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows at all, not a lone title. Otherwise there is one extra row
        // for the title, so five entries give six rows.
        return list.isEmpty() ? 0 : list.size() + 1;
    }

    static class ListViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNewsTitle;
        private TextView tvNewsFrom;
        private TextView tvNewsTime;
        private ImageView ivNewsEye;
        private TextView tvNewsNum;
        private ImageView iv_news;
        private RelativeLayout container;
        private TextView home_news_divider;

        public ListViewHolder(View itemview) {
            super(itemview);
            tvNewsTitle = (TextView) itemview.findViewById(R.id.tv_news_title);
            tvNewsFrom = (TextView) itemview.findViewById(R.id.tv_news_from);
            tvNewsTime = (TextView) itemview.findViewById(R.id.tv_news_time);
            ivNewsEye = (ImageView) itemview.findViewById(R.id.iv_news_eye);
            tvNewsNum = (TextView) itemview.findViewById(R.id.tv_news_num);
            iv_news = (ImageView) itemview.findViewById(R.id.iv_news);
            container = (RelativeLayout) itemview.findViewById(R.id.new_list_item_rl);
            home_news_divider = (TextView) itemview.findViewById(R.id.home_news_divider);
        }
    }
}
