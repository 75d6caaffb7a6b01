/*
 * Supplies rows from news_list_item for a list of NewsInList items, showing the title, source,
 * time, read count and an optional image. The title of any item flagged isReaded is greyed. Each
 * getView call binds one row and records its holder in the shared viewHolder field, then calls the
 * private changeSkin, which reads that field to colour the same row for the current
 * BaseConfig.IS_NIGHT_SKIN. setDatas and changeSkins both call notifyDataSetChanged, so visible
 * rows are rebound and restyled.
 */
package com.velverio.market.module.news.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.velverio.market.R;
import com.velverio.market.module.news.logic.NewsUtils;

import java.util.Vector;

/**
 * 行情--左边listView适配器
 */
public class NewsLyAdapter extends BaseAdapter {

    /**
     * 有图片的
     */
    public static final int HAVE_IMAG = 0;
    /**
     * 没图片的
     */
    public static final int NO_IMAG = 1;

    /**
     * May be null; getCount then returns 0 and getItem returns null.
     */
    private Vector<NewsInList> mDatas;


    private LayoutInflater inflater;
    private Context context;


    public NewsLyAdapter(Context context, Vector<NewsInList> mDatas) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mDatas = mDatas;
    }


    /**
     * Keeps the passed Vector rather than a copy and redraws at once.
     */
    public void setDatas(Vector<NewsInList> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }
    /**
     * A skin change is handled by a full rebind: each visible row runs getView again, which
     * reapplies colours through changeSkin.
     */
    public void changeSkins(){
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas == null ? null : mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate and build a holder only when no recycled row is offered; the holder rides in the
        // row's tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.news_list_item, parent, false);
            viewHolder = new ViewHolder1();
            convertView.setTag(viewHolder);
            viewHolder.new_list_item_rl=(RelativeLayout) convertView.findViewById(R.id.new_list_item_rl);
            viewHolder.mIvImg = (ImageView) convertView.findViewById(R.id.iv_news);
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
            viewHolder.mTvTime = (TextView) convertView.findViewById(R.id.tv_news_time);
            viewHolder.mTvNum = (TextView) convertView.findViewById(R.id.tv_news_num);
            viewHolder.mTvFrom = (TextView) convertView.findViewById(R.id.tv_news_from);
            viewHolder.divider = (TextView) convertView.findViewById(R.id.home_news_divider);
            viewHolder.iv_news_eye = (ImageView) convertView.findViewById(R.id.iv_news_eye);
        } else {
            viewHolder = (ViewHolder1) convertView.getTag();
        }

        NewsInList news = (NewsInList) getItem(position);
        // A null item returns the row unbound, keeping any earlier content.
        if (news == null) {
            return convertView;
        }
        //标题
        viewHolder.mTvTitle.setText(news.m_title);
        //来源
        viewHolder.mTvFrom.setText(news.m_source);
        //设置时间
        String m_time = news.m_time;
        String time = JDate.setTime(m_time);

        viewHolder.mTvTime.setText(time);
        //阅读次数
        viewHolder.mTvNum.setText(NewsUtils.readTimes(news.m_views));
        //图片处理
        if (TextUtils.isEmpty(news.m_img)) {
            viewHolder.mIvImg.setVisibility(View.GONE);
        } else {
            viewHolder.mIvImg.setVisibility(View.VISIBLE);
        }
        Resources resources = context.getResources();
        // Read items get a fixed grey colour resource, with a night or day variant, instead of the
        // base text colour. The else branch must restore the base colour because a recycled row
        // may still carry the grey from an earlier read item.
        if (news.isReaded) {
            viewHolder.mTvTitle.setTextColor(resources.getColor(BaseConfig.IS_NIGHT_SKIN ? R.color.night_base_gray_color : R.color.jyb_base_color_999));  //设置已读资讯新闻标题颜色
        }else {
            ChangeSkinUtils.getInstance().setBase333Color( viewHolder.mTvTitle, BaseConfig.IS_NIGHT_SKIN);
        }
        ImageLoaderUtil.displayImage(context, news.m_img, viewHolder.mIvImg);
        // changeSkin leaves the title alone, so the read-state colour set above survives it.
        changeSkin();
        return convertView;
    }
    /**
     * Relies on viewHolder pointing at the row just bound in getView, so it must run after the
     * holder is assigned there.
     */
    private void changeSkin(){
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(viewHolder.new_list_item_rl, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(viewHolder.mTvNum, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(viewHolder.mTvTime, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(viewHolder.divider, BaseConfig.IS_NIGHT_SKIN);
        if (BaseConfig.IS_NIGHT_SKIN){
            viewHolder.iv_news_eye.setImageResource(R.drawable.subject_eyes_night_img);
        }else {
            viewHolder.iv_news_eye.setImageResource(R.drawable.subject_eye_selector);
        }
    }

    /**
     * Overwritten by each getView call with the holder of the row being bound.
     */
    private ViewHolder1 viewHolder;
    class ViewHolder1 {
        ImageView mIvImg;
        TextView mTvTitle;
        TextView mTvFrom;
        TextView mTvTime;
        TextView mTvNum;

        RelativeLayout new_list_item_rl;
        TextView divider;
        ImageView iv_news_eye;
    }
}
