/*
 * Lists a stock's news items, showing each row's title and formatted time and opening a detail
 * screen for the row tapped. Rows are recycled through a holder kept in the view's tag. getView
 * puts the current holder and two more row views into instance fields. changeAdapterSkin then
 * reads those fields, so it colours the row that was just built.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.news.activity.NewsDetailActivity;

import java.util.Vector;

public class Stockf10NewsAdapter extends BaseAdapter {

    private LayoutInflater     inflater;
    private Vector<NewsInList> mDatas;
    private Context context;
    private RelativeLayout f10_news_hole_item;
    private TextView textView5;
    /**
     * Holder of the row most recently built or reused by getView. changeAdapterSkin reads it, so
     * getView must set it first.
     */
    private ViewHolder holder;


    public Stockf10NewsAdapter(Context context) {
        this.context = context;
        mDatas = new Vector<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the given vector itself rather than a copy, so later addData calls append into that
     * same vector.
     */
    public void updateData(Vector<NewsInList> vector) {
        mDatas = vector;
        notifyDataSetChanged();
    }

    public void addData(Vector<NewsInList> vector) {
        mDatas.addAll(vector);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.market_item_f10_stock_news, null);
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_news);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_news_time);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // These two views are looked up on every call rather than kept in the holder. They are
        // stored in fields so changeAdapterSkin can reach them.
        f10_news_hole_item = (RelativeLayout) convertView.findViewById(R.id.f10_news_hole_item);
        textView5 = (TextView) convertView.findViewById(R.id.textView5);
        NewsInList info = mDatas.get(position);
        holder.mTvTitle.setText(info.m_title);
        holder.mTvTime.setText(JDate.setTime(info.m_time));

        // The listener reads mDatas when clicked, so it opens whatever item holds this position at
        // that time, even if the data was replaced after binding.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //只传当前点击条新闻
                NewsDetailActivity.intentMe(context, mDatas.get(position));
            }
        });
        // Must run after the holder and the two looked-up views are assigned above, since it reads
        // all three from fields.
        changeAdapterSkin();
        return convertView;
    }

    private void changeAdapterSkin() {
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(f10_news_hole_item, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(textView5, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTime, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvTitle, MarketConfig.IS_NIGHT_SKIN);

    }


    class ViewHolder {
        TextView mTvTitle;
        TextView mTvTime;
    }
}
