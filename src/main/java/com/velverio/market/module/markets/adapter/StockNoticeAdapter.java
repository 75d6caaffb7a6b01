/*
 * Shows a stock's announcements as a list, with a title and a formatted time on each row, and
 * opens each one according to its attachment type. Callers replace the list with updateData or
 * append to it with addData. changeAdapterSkin only forces a redraw, because getView repaints
 * every row it binds from MarketConfig.IS_NIGHT_SKIN. As in the news list, getView stores the
 * row's background and divider views in fields and then calls changeViewSkin, which reads those
 * fields, so the two steps must stay in this order.
 */
package com.velverio.market.module.markets.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.newsService.NoticeInList;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.markets.activity.PDFWebActivity;

import java.util.Vector;

/**
 * 个股公告适配器
 */
public class StockNoticeAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * After updateData this is the caller's own vector, so addData appends into it.
     */
    private Vector<NoticeInList> mDatas;
    /**
     * Holds the views of the row bound last by getView, which changeViewSkin paints.
     */
    private ViewHolder holder;
    private RelativeLayout notice_hole_item;
    private TextView textView5;

    public StockNoticeAdapter(Context context) {
        super();
        this.context = context;
        mDatas = new Vector<NoticeInList>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void updateData(Vector<NoticeInList> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    public void addData(Vector<NoticeInList> data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Colours are reapplied in getView, so a redraw is enough to bring every visible row onto the
     * current skin.
     */
    public void changeAdapterSkin() {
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
            convertView = inflater.inflate(R.layout.market_item_stock_notice, null);
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_notice);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_notice_time);
            // The holder goes into the tag so a recycled row reuses its title and time views
            // without looking them up again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // These are looked up on every call so the skin step paints the row being bound now, not a
        // row bound earlier.
        notice_hole_item = (RelativeLayout) convertView.findViewById(R.id.notice_hole_item);
        textView5=(TextView)convertView.findViewById(R.id.textView5);

        NoticeInList item = mDatas.get(position);
        holder.mTvTitle.setText(item.m_title);
        // The raw m_time is passed through JDate.setTime before it is shown.
        holder.mTvTime.setText(JDate.setTime(item.m_time));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is read when the row is tapped, so this acts on whatever notice is at
                // this index at that moment.
                NoticeInList noticeInList = mDatas.get(position);
                // The match ignores case, so "PDF" and "pdf" both take the download route. Any
                // other value, null included, opens PDFWebActivity with the notice under the
                // "stock" extra.
                if ("pdf".equalsIgnoreCase(noticeInList.m_atta)) {
                    BaseRouteConfig.startPDFDownActivity(noticeInList);
                } else {
                    Intent mIntent = new Intent();
                    mIntent.setClass(context, PDFWebActivity.class);
                    mIntent.putExtra("stock", noticeInList);
                    context.startActivity(mIntent);
                    // The slide-in animation can only be set on an Activity. With any other
                    // context the page still opens, using the default transition.
                    if(context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                }
            }
        });
        changeViewSkin();
        return convertView;
    }

    /**
     * 皮肤改变
     */
   private void changeViewSkin(){
       ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(notice_hole_item, MarketConfig.IS_NIGHT_SKIN);
       ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTime, MarketConfig.IS_NIGHT_SKIN);
       ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvTitle, MarketConfig.IS_NIGHT_SKIN);
       ChangeSkinUtils.getInstance(context).setBaseDividerColor(textView5, MarketConfig.IS_NIGHT_SKIN);
   }


    /**
     * Holds the title and time views so a recycled row does not search for them again.
     */
    class ViewHolder {
        TextView mTvTitle, mTvTime;
    }
}
