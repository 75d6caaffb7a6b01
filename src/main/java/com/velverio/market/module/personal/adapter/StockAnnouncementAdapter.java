/*
 * Lists stock announcement notices, each row showing the notice text followed by its link, plus
 * the notice time. getView inflates or reuses a row and stores its views in the shared holder
 * field. It fills them from the bean at that position and swaps any URLSpans on the text for
 * MyURLSpan click spans. It then calls changeViewSkin, which reads the same holder field and so
 * must run after it is set. A tapped link opens a PDF download screen when it contains ".pdf" or
 * ".PDF", and the stock detail screen otherwise.
 */
package com.velverio.market.module.personal.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.threelibs.jpush.bean.BeanStockNotice;

import java.util.ArrayList;

public class StockAnnouncementAdapter extends BaseAdapter {
    private Context context;
    /**
     * Set by each getView call to the holder of the row being bound; changeViewSkin styles
     * whatever this points at, so it is only meaningful right after a bind.
     */
    private ViewHolder holder;
    private ArrayList<BeanStockNotice> beans;

    public StockAnnouncementAdapter(Context context, ArrayList<BeanStockNotice> beans) {
        this.context = context;
        this.beans = beans;
    }

    /**
     * Replaces the list reference and asks the list view to redraw; the list must not be null,
     * since getCount calls size on it.
     */
    public void update(ArrayList<BeanStockNotice> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.beans.size();
    }

    @Override
    public Object getItem(int position) {
        return this.beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items move and does not identify a
        // notice.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.personal_stockannouncement_item, null);
            holder = new ViewHolder();
            holder.tv_zw = (TextView) convertView.findViewById(R.id.tv_zw);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.rl_zw = (RelativeLayout) convertView.findViewById(R.id.rl_zw);
            holder.rl_content = (RelativeLayout) convertView.findViewById(R.id.rl_content);
            holder.divider_content = (TextView) convertView.findViewById(R.id.divider_content);


            convertView.setTag(holder);
        } else {
            // A recycled row carries its holder in the view tag set when it was first inflated, so
            // the view lookups are not repeated.
            holder = (ViewHolder) convertView.getTag();
        }

        BeanStockNotice bean = beans.get(position);
        // The link is appended after a space so it sits in the same text as the content, where a
        // URLSpan may cover it.
        holder.tv_zw.setText(bean.m_content + " " + bean.m_url);
        holder.tv_date.setText(bean.m_time);

        CharSequence text = holder.tv_zw.getText();
        //设置超链接
        if (text instanceof Spannable) {
            // Runs only when the text view holds Spannable text; each URLSpan found is replaced by
            // a MyURLSpan over the same start and end, and plain text gets no links.
            int end = text.length();
            Spannable sp = (Spannable) holder.tv_zw.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // clearSpans drops every copied span, including the original URLSpans, so only the
            // MyURLSpans added below handle clicks.
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(bean, url.getURL());
                // SPAN_INCLUSIVE_INCLUSIVE lets the span take in text inserted at either edge of
                // its range.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            holder.tv_zw.setText(style);
        }

        changeViewSkin();
        return convertView;
    }

    /**
     * Click span bound to one notice and one link; it reads the notice for the stock code and name
     * and uses the outer adapter's context.
     */
    private class MyURLSpan extends ClickableSpan {

        private String mUrl;
        private BeanStockNotice mBeanStockNotice;

        MyURLSpan(BeanStockNotice bean, String url) {
            mUrl = url;
            mBeanStockNotice = bean;
        }

        @Override
        public void onClick(View widget) {
            String code = mBeanStockNotice.m_code;
            String name = mBeanStockNotice.m_content;
            String timeA = mBeanStockNotice.m_url;
            // Only the exact spellings ".pdf" and ".PDF", anywhere in the link, choose the
            // download branch; any other link opens the stock detail screen for the notice's code.
            if (mUrl.contains(".pdf") || mUrl.contains(".PDF")) {
                // The notice content is passed as both of the first two arguments, with the link
                // as the download address.
                BaseRouteConfig.startPDFDownActivity(name, name, mUrl);
            } else {
                MarketActivityStartUtils.startStockDetailActivity(context, "", code, "A");
            }
        }
    }

    /**
     * holder的使用场景
     */
    public static class ViewHolder {
        public TextView tv_zw;
        public TextView tv_date;


        public RelativeLayout rl_zw;
        public RelativeLayout rl_content;
        public TextView divider_content;

    }

    private void changeViewSkin() {
        ChangeSkinUtils.getInstance().setBase333Color(holder.tv_zw, BaseConfig.IS_NIGHT_SKIN);
        // The background is chosen from the global night flag at every bind, so a recycled row
        // takes the skin that is current.
        if (BaseConfig.IS_NIGHT_SKIN) {
            holder.rl_zw.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_pricealert1_bg_night));
        } else {
            holder.rl_zw.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_pricealert1_bg));
        }
    }
}
