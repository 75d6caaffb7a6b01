/*
 * Builds rows from news_list_optional_item for NewsInList items that carry a list of related
 * stocks. Each row shows up to two stock names with formatted codes, above the usual title,
 * source, time, read count and image. Tapping a shown stock name or code opens the stock detail
 * screen through MarketActivityStartUtils, passing that stock's name and code and the market
 * string "A". getView stores the bound row's holder in viewHolder and the item's stocks in
 * mStocks, and the private changeSkin reads viewHolder to colour that row for
 * BaseConfig.IS_NIGHT_SKIN. setDatas and changeSkins rebind visible rows through
 * notifyDataSetChanged.
 */
package com.velverio.market.module.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.newsService.NewsInList;
import com.evdevan.comm.service.newsService.impl.StocksBean;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.image.ImageLoaderUtil;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.module.news.logic.NewsUtils;

import java.util.List;
import java.util.Vector;

/**
 * 行情--自选资讯左边listView适配器
 */
public class NewsLyOptionalAdapter extends BaseAdapter {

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

    public NewsLyOptionalAdapter(Context context, Vector<NewsInList> mDatas) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mDatas = mDatas;
    }


    public void setDatas(Vector<NewsInList> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }
    /**
     * Restyling is done by rebinding every visible row, since each getView ends with changeSkin.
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

    /**
     * Carries a stock name and code into the click handler. Its own onClick does nothing, so
     * getView subclasses it anonymously to open the detail screen with these values.
     */
    class MyOnClickListener implements View.OnClickListener{
        public  String name;
        public String code;
        public MyOnClickListener(String name, String code){
            this.name = name;
            this.code = code;
        }
        @Override
        public  void onClick(View v) {
        }
    }
    /**
     * Stocks of the item currently being bound, overwritten by each getView call.
     */
    private List<StocksBean> mStocks;

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Inflate and build a holder only when no recycled row is offered; later binds fetch it
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.news_list_optional_item, viewGroup, false);
            viewHolder = new ViewHolder1();
            convertView.setTag(viewHolder);
            viewHolder.news_list_item = (RelativeLayout) convertView.findViewById(R.id.news_list_item);
            viewHolder.mIvImg = (ImageView) convertView.findViewById(R.id.iv_news);
            viewHolder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
            viewHolder.mTvTime = (TextView) convertView.findViewById(R.id.tv_news_time);
            viewHolder.mTvNum = (TextView) convertView.findViewById(R.id.tv_news_num);
            viewHolder.mTvFrom = (TextView) convertView.findViewById(R.id.tv_news_from);
           viewHolder.iv_news_eye = (ImageView) convertView.findViewById(R.id.iv_news_eye);

            viewHolder.divider_line = (TextView) convertView.findViewById(R.id.divider_line);
            viewHolder.mStock_number_1 = (TextView) convertView.findViewById(R.id.stock_name_number_1);
            viewHolder.mStock_number_2 = (TextView) convertView.findViewById(R.id.stock_name_number_2);
            viewHolder.stock_name = (LinearLayout) convertView.findViewById(R.id.stock_name);
            viewHolder.mStock_name1 = (TextView) convertView.findViewById(R.id.stock_name1);
            viewHolder.mStock_name2 = (TextView) convertView.findViewById(R.id.stock_name2);
        } else {
            viewHolder = (ViewHolder1) convertView.getTag();
        }

        NewsInList news = (NewsInList) getItem(position);
        // The item and its stocks list are read here before any null check, so every item reaching
        // this point must be non-null and have a non-null stocks list.
        mStocks = news.stocks;
        // Exactly one stock: show the first name and code, and hide the second pair with GONE so a
        // recycled row that earlier showed two stocks drops the old second entry.
        if (mStocks.size() == 1) {
            viewHolder.stock_name.setVisibility(View.VISIBLE);
            // The code is reduced by getStockCodeNumber and then formatted through the
            // stock_number string resource before it is shown.
            String number1 = context.getString(R.string.stock_number, getStockCodeNumber(mStocks.get(0).code));
            viewHolder.mStock_name1.setText(mStocks.get(0).name);
            viewHolder.mStock_number_1.setText(number1);
            viewHolder.mStock_name1.setVisibility(View.VISIBLE);
            viewHolder.mStock_number_1.setVisibility(View.VISIBLE);
            viewHolder.mStock_name2.setVisibility(View.GONE);
            viewHolder.mStock_number_2.setVisibility(View.GONE);
        } else if ( mStocks.size() > 1) {
            viewHolder.stock_name.setVisibility(View.VISIBLE);
            String number1 = context.getString(R.string.stock_number, getStockCodeNumber(mStocks.get(0).code));
            String number2 = context.getString(R.string.stock_number, getStockCodeNumber(mStocks.get(1).code));
            viewHolder.mStock_number_1.setText(number1);
            viewHolder.mStock_number_2.setText(number2);
            viewHolder.mStock_name1.setText(mStocks.get(0).name);
            viewHolder.mStock_name2.setText(mStocks.get(1).name);
            viewHolder.mStock_name1.setVisibility(View.VISIBLE);
            viewHolder.mStock_number_1.setVisibility(View.VISIBLE);
            viewHolder.mStock_name2.setVisibility(View.VISIBLE);
            viewHolder.mStock_number_2.setVisibility(View.VISIBLE);
            // The listener captures stock 1's name and code at bind time, so a recycled row is
            // repointed to its new item on every bind.
            MyOnClickListener onClickListener = new MyOnClickListener(mStocks.get(1).name,mStocks.get(1).code){
                @Override
                public void onClick(View v) {
                    MarketActivityStartUtils.startStockDetailActivity(context, name,code,"A");
                }
            };
            viewHolder.mStock_name2.setOnClickListener(onClickListener);
            viewHolder.mStock_number_2.setOnClickListener(onClickListener);
        } else if (mStocks.size() == 0) {
            viewHolder.stock_name.setVisibility(View.GONE);
            viewHolder.mStock_name1.setVisibility(View.GONE);
            viewHolder.mStock_name2.setVisibility(View.GONE);
            viewHolder.mStock_number_1.setVisibility(View.GONE);
            viewHolder.mStock_number_2.setVisibility(View.GONE);
        }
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

        // The first pair's listener is set here, after the size branches, for any non-empty list,
        // and captures stock 0 of this item.
        if(!mStocks.isEmpty()){
            MyOnClickListener onClickListener = new MyOnClickListener(mStocks.get(0).name,mStocks.get(0).code){
                @Override
                public void onClick(View v) {
                    MarketActivityStartUtils.startStockDetailActivity(context, name,code,"A");
                }
            };
            viewHolder.mStock_name1.setOnClickListener(onClickListener);
            viewHolder.mStock_number_1.setOnClickListener(onClickListener);
        }

        //图片处理
        if (TextUtils.isEmpty(news.m_img)) {
            viewHolder.mIvImg.setVisibility(View.GONE);
        } else {
            viewHolder.mIvImg.setVisibility(View.VISIBLE);
        }
        ImageLoaderUtil.displayImage(context, news.m_img, viewHolder.mIvImg);
        // Applied last so the colours match the current skin even on recycled rows.
        changeSkin();
        return convertView;
    }

    /**
     * Unlike NewsLyAdapter there is no read-state colouring; the title gets the base colour on
     * every bind.
     */
    private void changeSkin(){
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(viewHolder.news_list_item, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(viewHolder.mTvTitle, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(viewHolder.mTvNum, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase666Color(viewHolder.mTvTime, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(viewHolder.divider_line, BaseConfig.IS_NIGHT_SKIN);
        if (BaseConfig.IS_NIGHT_SKIN){
            viewHolder.iv_news_eye.setImageResource(R.drawable.subject_eyes_night_img);
        }else {
            viewHolder.iv_news_eye.setImageResource(R.drawable.subject_eye_selector);
        }
    }

    /**
     * Holder of the row most recently bound; changeSkin styles only that row.
     */
    private ViewHolder1 viewHolder;

    class ViewHolder1 {
        ImageView mIvImg;
        TextView mTvTitle;
        TextView mTvFrom;
        TextView mTvTime;
        TextView mTvNum;
        RelativeLayout news_list_item;
        ImageView iv_news_eye;
        TextView divider_line;
        TextView mStock_number_1;
        TextView mStock_name1;
        LinearLayout stock_name;
        TextView mStock_number_2;
        TextView mStock_name2;
    }

    /**
     * Delegates to StockUtil.getStockCode; the result fills the stock_number format string in
     * getView.
     */
    private String getStockCodeNumber(String code) {
        return StockUtil.getStockCode(code);
    }
}
