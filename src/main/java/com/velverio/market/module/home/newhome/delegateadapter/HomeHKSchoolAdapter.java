/*
 * Shows a titled list of news items where position 0 is a title row and each later position shows
 * one entry. upDataList copies a new list in and rebinds; an empty list makes the adapter report
 * no items, so the title row disappears as well. getItemViewType decides which holder
 * onCreateViewHolder inflates and which branch onBindViewHolder takes. A news row gets title,
 * source, time, read count, an optional image, the night skin and a click that opens the detail
 * page; the title row gets its text and a more action that opens the tag list.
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

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.velverio.market.R;
import com.velverio.market.module.home.newhome.viewholder.HomeTitleItemViewHolder;
import com.velverio.market.module.news.activity.NewsDetailActivity;
import com.velverio.market.module.news.activity.NewsTagListActivity;
import com.velverio.market.module.news.logic.NewsUtils;
import com.velverio.market.service.home.response.ResponseHKSchool;

import java.util.ArrayList;

public class HomeHKSchoolAdapter extends BaseDelegateAdapter<RecyclerView.ViewHolder> {

    private ListViewHolder listHolder;
    /**
     * The title branch of onBindViewHolder configures this holder, the one kept from the latest
     * title creation.
     */
    private HomeTitleItemViewHolder homeTitleItemViewHolder;

    /**
     * The two type values must differ so RecyclerView pools title and news holders apart.
     */
    int Type_TITLE = 60;
    int TYPE_LIST = 70;
    ArrayList<ResponseHKSchool.DataBean.ListBean> list = new ArrayList();
    private Context context;


    public HomeHKSchoolAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries, so later changes to dataList do not reach the adapter; dataList must be
     * non-null for addAll.
     */
    public void upDataList(ArrayList<ResponseHKSchool.DataBean.ListBean> dataList) {
        list.clear();
        list.addAll(dataList);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View homeview;
        if (viewType == Type_TITLE) {
            homeview = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_title_item, parent, false);
            homeTitleItemViewHolder = new HomeTitleItemViewHolder(homeview);
            return homeTitleItemViewHolder;
        }
        if (viewType == TYPE_LIST) {
            homeview = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_item, parent, false);
            listHolder = new ListViewHolder(homeview);
            return listHolder;
        }
        return listHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from the position, so this branch agrees with the holder
        // onCreateViewHolder made.
        int type = getItemViewType(position);
        if (type == TYPE_LIST) {
            // 绑定到当前位置的holder，而不是最后创建的那个
            ListViewHolder listHolder = (ListViewHolder) holder;
            // The title takes position 0, so positions shift down by one: position 1 shows list
            // entry 0.
            final ResponseHKSchool.DataBean.ListBean bean = list.get(position - 1);

            listHolder.tvNewsTitle.setText(bean.getTitle());
            listHolder.tvNewsFrom.setText(bean.getSource());
            final String time = JDate.setTime(bean.getTime());
            listHolder.tvNewsTime.setText(time);
            listHolder.tvNewsNum.setText(NewsUtils.readTimes(bean.getViews()));

            // Visibility is set in both branches because holders are recycled and may still show
            // the image of an earlier item.
            if (!TextUtils.isEmpty(bean.getImg())) {
                listHolder.iv_news.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage(context, bean.getImg(), listHolder.iv_news);
            } else {
                listHolder.iv_news.setVisibility(View.GONE);
            }
            // A new listener replaces the old one on each bind, capturing this position's bean.
            listHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsInList newsInList = new NewsInList();
                    // The numeric id is turned into a string by concatenating an empty string.
                    newsInList.m_nid = bean.getNid() + "";
                    newsInList.m_time = bean.getTime();
                    newsInList.m_title = bean.getTitle();
                    NewsDetailActivity.intentMe(context, newsInList);
                }
            });
            // Skin is applied after the data so the recycled row takes the current day or night
            // colors.
            changeSkin(holder);
        } else if (type == Type_TITLE) {
            homeTitleItemViewHolder.setMoreOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag list opens with the same title string resource shown on the title
                    // row.
                    NewsTagListActivity.intentMe(context, "GGXT", context.getResources().getString(R.string.hk_school), 1);
                }
            });
            homeTitleItemViewHolder.setTitle(R.string.hk_school);
            homeTitleItemViewHolder.changSkin();
        }
    }

    /**
     * The cast holds only for news rows; the news branch of onBindViewHolder is its only caller.
     */
    private void changeSkin(RecyclerView.ViewHolder holder) {
        ListViewHolder newholder = (ListViewHolder) holder;
        ChangeSkinUtils.getInstance().setBase333Color(newholder.tvNewsTitle, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(newholder.tvNewsFrom, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(newholder.tvNewsTime, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(newholder.tvNewsNum, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(newholder.divider, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(newholder.container, BaseConfig.IS_NIGHT_SKIN);
        // The eye icon has its own night image, while the day skin uses a selector.
        if (BaseConfig.IS_NIGHT_SKIN) {
            newholder.ivNewsEye.setImageResource(R.drawable.subject_eyes_night_img);
        } else {
            newholder.ivNewsEye.setImageResource(R.drawable.subject_eye_selector);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return Type_TITLE;
        } else {
            return TYPE_LIST;
        }
    }

    @Override
    public int getItemCount() {
        // Empty means no rows at all, not even the title; three news items give four rows,
        // positions 0 to 3.
        return list.isEmpty() ? 0 : list.size() + 1;
    }


    /**
     * Looks each child of a news row up once when the row is inflated.
     */
    static class ListViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNewsTitle, tvNewsFrom, tvNewsTime, tvNewsNum;
        private ImageView ivNewsEye;
        private View divider;
        private ImageView iv_news;
        private RelativeLayout container;

        public ListViewHolder(View itemView) {
            super(itemView);
            tvNewsTitle = (TextView) itemView.findViewById(R.id.tv_news_title);
            tvNewsFrom = (TextView) itemView.findViewById(R.id.tv_news_from);
            tvNewsTime = (TextView) itemView.findViewById(R.id.tv_news_time);
            ivNewsEye = (ImageView) itemView.findViewById(R.id.iv_news_eye);
            tvNewsNum = (TextView) itemView.findViewById(R.id.tv_news_num);
            divider = itemView.findViewById(R.id.home_news_divider);
            iv_news = (ImageView) itemView.findViewById(R.id.iv_news);
            container = (RelativeLayout) itemView.findViewById(R.id.new_list_item_rl);

        }
    }

}
