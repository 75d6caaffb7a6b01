/*
 * Lists a user's stock notices in a ListView. Each row shows the title, the formatted time, the
 * display code, and a name taken from the codeName map by the server code, or "--" when the map
 * has no name. Tapping the row opens the notice: attachments of type pdf go to the PDF download
 * route and all others go to PDFWebActivity with a NoticeInList extra. Tapping the code-and-name
 * area opens the stock detail page instead. updateData replaces the list, addData appends to it,
 * and every getView applies the skin colours from MarketConfig.IS_NIGHT_SKIN again.
 */
package com.velverio.market.module.markets.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.newsService.NoticeInList;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.markets.activity.PDFWebActivity;
import com.velverio.market.service.newstockService.response.ResponseMyStockNotice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyStockNoticeActivityAdapter extends BaseAdapter {
    private List<ResponseMyStockNotice.DataBean.ListBean> mDatas;  // 用于保存公告数据的集合
    private LayoutInflater inflater;
    private Context context;
    /**
     * textView5, notice_hole_item and holder hold the views of the row getView is binding right
     * now; changeViewSkin reads them, so they are valid only during that call.
     */
    private TextView textView5;
    private RelativeLayout notice_hole_item;
    private MyStockNoticeActivityAdapter.ViewHolder holder;
    /**
     * The constructor replaces this empty map with the caller's map, whose keys are the raw codes
     * returned by getCode.
     */
    private HashMap<String, String> codeName = new HashMap<>();

    public MyStockNoticeActivityAdapter(Context context, HashMap<String, String> codeName) {
        this.context = context;
        // Starting with an empty list lets getCount and addData work before updateData is called.
        this.mDatas = new ArrayList<>();
        this.codeName = codeName;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list object itself, so a later addData appends into that same object.
     */
    public void updateData(List<ResponseMyStockNotice.DataBean.ListBean> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    /**
     * Appends after the rows already there.
     */
    public void addData(List<ResponseMyStockNotice.DataBean.ListBean> mDatas) {
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    /**
     * The adapter stores no skin state; the redraw calls getView, which applies the current
     * night-skin colours again through changeViewSkin.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views are kept in the tag; a recycled row takes its
        // ViewHolder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.my_stock_notice_item, null);
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_notice);
            holder.mTvTime = (TextView) convertView.findViewById(R.id.tv_notice_time);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
            holder.code_and_name_layout = (LinearLayout) convertView.findViewById(R.id.code_and_name_layout);
            convertView.setTag(holder);
        } else {
            holder = (MyStockNoticeActivityAdapter.ViewHolder) convertView.getTag();
        }

        // These two views aren't kept in the holder, so they are looked up again on every call and
        // stored in fields for changeViewSkin.
        notice_hole_item = (RelativeLayout) convertView.findViewById(R.id.notice_hole_item);
        textView5 = (TextView) convertView.findViewById(R.id.textView5);
        final ResponseMyStockNotice.DataBean.ListBean listBean = mDatas.get(position);

        holder.mTvTitle.setText(listBean.getTitle());
        holder.mTvTime.setText(JDate.setTime(listBean.getTime()));
        String code = getStockCodeNumber(listBean.getCode());
        // Puts the display code into the stock_number string resource.
        String tv_stock_code = context.getString(R.string.stock_number, code);
        holder.tv_code.setText(tv_stock_code);
        // The name is looked up by the raw server code, not by the display code from
        // getStockCodeNumber; if the map has no entry, the row shows "--".
        String name = codeName.get(listBean.getCode());
        String tv_stock_name = TextUtils.isEmpty(name) ? "--" : name;
        holder.tv_name.setText(tv_stock_name);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至详情页
                NoticeInList noticeInList = new NoticeInList(listBean.getNid(), listBean.getTitle(), listBean.getTime(), listBean.getAtta(), listBean.getAtta_url());
                // The literal is the receiver here, so a null m_atta makes the test false and the
                // notice opens in PDFWebActivity.
                if ("pdf".equalsIgnoreCase(noticeInList.m_atta)) {
                    BaseRouteConfig.startPDFDownActivity(noticeInList);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, PDFWebActivity.class);
                    intent.putExtra("stock", noticeInList);
                    context.startActivity(intent);
                    // A transition animation can only be set on an Activity, so a context of
                    // another kind opens the page without it.
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                }
            }
        });

        // Setting a listener makes this area clickable, so a tap on it opens the stock detail and
        // doesn't reach the row listener.
        holder.code_and_name_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转至详情
                String name = codeName.get(listBean.getCode());
                String code = listBean.getCode();
                String stock_name = TextUtils.isEmpty(name) ? "--" : name;

                // Passes the raw server code, not the display code, with the fixed market argument
                // "A".
                MarketActivityStartUtils.startStockDetailActivity(context, stock_name, code, "A");

            }
        });
        // Must run after holder, notice_hole_item and textView5 have been set for this row, since
        // changeViewSkin reads those fields.
        changeViewSkin();
        return convertView;
    }

    private void changeViewSkin() {
        ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(notice_hole_item, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase666Color(holder.mTvTime, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBase333Color(holder.mTvTitle, MarketConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance(context).setBaseDividerColor(textView5, MarketConfig.IS_NIGHT_SKIN);
    }

    //通过服务器返回的code获取展示给用户查看的code名称
    private String getStockCodeNumber(String code) {
        return StockUtil.getStockCode(code);
    }

    class ViewHolder {
        private TextView mTvTitle;
        private TextView mTvTime;
        private TextView tv_name;
        private LinearLayout code_and_name_layout;
        private TextView tv_code;
    }
}
