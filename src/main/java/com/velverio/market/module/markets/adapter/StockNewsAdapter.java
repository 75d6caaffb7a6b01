/*
 * Shows a stock's news items as a list, with a title and a time on each row, and opens
 * NewsDetailActivity for the tapped item. Callers replace the list with updateData or append to it
 * with addData, and each call redraws the list. getView binds one row, attaches its click handler
 * and then repaints that row for the current day or night skin. The views the skin step uses are
 * held in fields that getView overwrites on every call, so the skin step has to run after those
 * lookups in the same getView.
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
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.news.activity.NewsDetailActivity;

import java.util.Vector;

/**
 * 个股新闻适配器
 */
public class StockNewsAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * After updateData this holds the caller's vector itself, so a later addData appends into that
     * same vector.
     */
    private Vector<NewsInList> mDatas;
    /**
     * Points at the views of the row bound most recently by getView. changeViewSkin reads these
     * fields, so they match a row only right after getView looks them up.
     */
    private ViewHolder holder;
    private RelativeLayout f10Item;
    private TextView textView5;

    public StockNewsAdapter(Context context) {
        super();
        this.context = context;
        mDatas = new Vector<NewsInList>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateData(Vector<NewsInList> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    public void addData(Vector<NewsInList> data) {
        mDatas.addAll(data);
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.market_item_stock_news, null);
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_news);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_news_time);
            // The holder is kept as the view's tag so a recycled row can skip the findViewById
            // lookups for the title and the time.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These are looked up on every call, recycled row or not, because changeViewSkin must
        // paint the row being bound now.
        f10Item = (RelativeLayout) convertView.findViewById(R.id.f10_item);
        textView5 = (TextView) convertView.findViewById(R.id.textView5);

        NewsInList item = mDatas.get(position);
        holder.mTvTitle.setText(item.m_title);
        holder.mTvTime.setText(item.m_time);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is read when the row is tapped, so this opens whatever item sits at
                // this index at that moment.
                NewsDetailActivity.intentMe(context,mDatas.get(position));
            }
        });
        changeViewSkin();
        return convertView;
    }

    /**
     * 皮肤改变
     */
    private void changeViewSkin() {
        // The skin flag is read on every bind, so after a skin switch the new colours show once
        // the rows are redrawn.
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(f10Item, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvTitle, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTime, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(textView5, MarketConfig.IS_NIGHT_SKIN);
    }

    class ViewHolder {
        TextView mTvTitle, mTvTime;
    }
}
