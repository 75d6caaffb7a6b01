/*
 * Fills one news row from a news ListBean through the BaseAdapterView base class: getLayoutId
 * names the row layout, onViewInflated keeps the child views in fields, and bind writes the title,
 * source, formatted time and view count. The thumbnail is loaded through ImageLoaderUtil only when
 * the item has an image URL.
 */
package com.velverio.market.module.newstock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.velverio.market.R;
import com.velverio.market.module.base.adapter.BaseAdapterView;
import com.velverio.market.service.newstockService.response.ResponseNewStockNews;

public class NewStockNewsAdapter extends BaseAdapterView<ResponseNewStockNews.DataBean.ListBean> {
    private TextView tvNewsTitle;
    private TextView tvNewsFrom;
    private TextView tvNewsTime;
    private ImageView ivNewsEye;
    private TextView tvNewsNum;
    private ImageView iv_news;
    public NewStockNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_list_item;
    }

    /**
     * bind uses these fields, so they must be set by this method before bind is first called.
     */
    @Override
    public void onViewInflated() {
        super.onViewInflated();
        tvNewsTitle = (TextView) findViewById(R.id.tv_news_title);
        tvNewsFrom = (TextView) findViewById(R.id.tv_news_from);
        tvNewsTime = (TextView) findViewById(R.id.tv_news_time);
        ivNewsEye = (ImageView) findViewById(R.id.iv_news_eye);
        tvNewsNum = (TextView) findViewById(R.id.tv_news_num);
        iv_news = (ImageView) findViewById(R.id.iv_news);
    }

    @Override
    public void bind(ResponseNewStockNews.DataBean.ListBean listBean) {
        tvNewsTitle.setText(listBean.getTitle());
        tvNewsFrom.setText(listBean.getSource());
        // The raw time is shown after JDate.setTime formats it.
        String formatTime = JDate.setTime(listBean.getTime());
        tvNewsTime.setText(formatTime);
        tvNewsNum.setText(listBean.getViews());
        // An empty or null image URL hides the thumbnail with GONE, so the row keeps no space for
        // it; otherwise it is made visible before the load starts.
        if(!TextUtils.isEmpty(listBean.getImg())){
            iv_news.setVisibility(View.VISIBLE);
            ImageLoaderUtil.displayImage(getContext(),listBean.getImg(),iv_news);
        }else{
            iv_news.setVisibility(View.GONE);
        }
    }
}
