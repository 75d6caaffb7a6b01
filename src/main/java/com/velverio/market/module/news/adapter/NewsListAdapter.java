/*
 * Binds a Vector of NewsInList items to rows inflated from news_item, filling in the title,
 * source, formatted time, read count and an optional image. getView reuses rows through a
 * ViewHolder kept in each row's tag. It also stores that holder in the viewHolder field, which
 * changeSkin reads to apply day or night colours chosen by BaseConfig.IS_NIGHT_SKIN. setDatas
 * swaps the list and asks the attached view to redraw.
 */
package com.velverio.market.module.news.adapter;

import android.content.Context;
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
 * 行情资讯适配器
 */
public class NewsListAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor argument and may become null; getCount then reports 0 and
     * getItem returns null.
     */
    private Vector<NewsInList> mDatas = new Vector<NewsInList>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * The inflater is fetched once from the context's system service so each getView can inflate
     * rows without looking it up again.
     */
    public NewsListAdapter(Context context, Vector<NewsInList> mDatas) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mDatas = mDatas;
    }

    /**
     * Keeps the passed Vector itself rather than a copy, so the list shown is whatever that Vector
     * holds at the next redraw.
     */
    public void setDatas(Vector<NewsInList> mDatas) {
        this.mDatas = mDatas;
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
        // The row position doubles as the id, so ids follow positions rather than items.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null view means no recycled row is available. The holder is created once per inflated
        // row and attached with setTag, so later binds reach the child views without findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.news_item, viewGroup, false);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
            viewHolder.mTvTitle = (TextView) view.findViewById(R.id.news_title);
            viewHolder.mTvTime = (TextView) view.findViewById(R.id.tv_news_time);
            viewHolder.mImg = (ImageView) view.findViewById(R.id.iv_news);
            viewHolder.mTvNum = (TextView) view.findViewById(R.id.tv_news_num);
            viewHolder.mTvFrom = (TextView) view.findViewById(R.id.tv_news_from);
            viewHolder.rl_content = (RelativeLayout) view.findViewById(R.id.rl_content);
            viewHolder.item_divier = (TextView) view.findViewById(R.id.item_divier);
            viewHolder.iv_news_eye = (ImageView) view.findViewById(R.id.iv_news_eye);
        } else {
            // Recycled row: reuse the holder attached when it was first inflated.
            viewHolder = (ViewHolder) view.getTag();
        }

        NewsInList news = (NewsInList) getItem(i);
        // A null item returns the row unchanged, so it keeps whatever it was last bound to.
        if (news == null) return view;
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
            viewHolder.mImg.setVisibility(View.GONE);
        } else {
            viewHolder.mImg.setVisibility(View.VISIBLE);
        }
        // The loader is called even for an empty URL; in that case the view is already hidden.
        ImageLoaderUtil.displayImage(context, news.m_img, viewHolder.mImg);
        // Reapplied on every bind so rows recycled across a skin switch pick up the current
        // colours.
        changeSkin();
        return view;
    }
    /**
     * The holder of the row most recently bound in getView; changeSkin styles only that row.
     */
    private ViewHolder viewHolder;

    class ViewHolder {
        TextView mTvTitle;
        TextView mTvFrom;
        TextView mTvTime;
        TextView mTvNum;
        ImageView mImg;
        RelativeLayout rl_content;
        TextView item_divier;
        ImageView iv_news_eye;
    }

    class ViewHolder_two {
        TextView mTvTitle;
        TextView mTvTime;
        TextView mTvContent;
    }
    /**
     * Colours the background, title, read count, time and divider of the holder in viewHolder, and
     * swaps the eye icon between the night image and the day selector. It does nothing until
     * getView has bound at least one row.
     */
    public void changeSkin(){
        if (viewHolder!=null){
            ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(viewHolder.rl_content, BaseConfig.IS_NIGHT_SKIN);
            ChangeSkinUtils.getInstance().setBase333Color(viewHolder.mTvTitle, BaseConfig.IS_NIGHT_SKIN);
            ChangeSkinUtils.getInstance().setBase666Color(viewHolder.mTvNum, BaseConfig.IS_NIGHT_SKIN);
            ChangeSkinUtils.getInstance().setBase666Color(viewHolder.mTvTime, BaseConfig.IS_NIGHT_SKIN);
            ChangeSkinUtils.getInstance().setBaseDividerColor(viewHolder.item_divier, BaseConfig.IS_NIGHT_SKIN);
           if (BaseConfig.IS_NIGHT_SKIN){
                viewHolder.iv_news_eye.setImageResource(R.drawable.subject_eyes_night_img);
            }else {
                viewHolder.iv_news_eye.setImageResource(R.drawable.subject_eye_selector);
            }
        }
    }
}
