/*
 * Lists sponsor search results, showing each entry's name with the current search keyword
 * highlighted and its market field in the code slot. Tapping a row notifies the optional
 * item-click listener first, then opens the sponsor project screen for that entry's market and
 * name with the sponsor type given at construction, and finishes the hosting search activity.
 * update swaps in a new result list and rebinds the rows.
 */
package com.velverio.market.module.newstock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.StringHelper;
import com.evdevan.comm.view.LoadingDialog;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.newstock.activity.NewStockHistorySponsorProjectActivity;
import com.velverio.market.module.newstock.activity.SearchHistorySponsorActivity;
import com.velverio.market.service.market.response.ResponseSearchSponsor;

import java.util.List;

public class MySponsorSearchAllAdapter extends BaseAdapter {

    /**
     * Replaced as a whole by update; it must not be null, since getCount reads its size.
     */
    private List<ResponseSearchSponsor.DataBean.ListBean> beans;
    private Context context;
    /**
     * Passed unchanged to the project screen on every row click.
     */
    private final int mSponsorType;
    private LoadingDialog loading;
    private OnAllSponsorItemClickListener onAllSponsorItemClickListener;
    private OnAllSponsorItemClickListener mlistener;

    public MySponsorSearchAllAdapter(Context context, List<ResponseSearchSponsor.DataBean
            .ListBean> beans, int mSponsorType){
        this.context = context;
        this.beans = beans;
        this.mSponsorType = mSponsorType;
    }

    /**
     * Stores the given list reference, then asks the attached list view to rebind from it.
     */
    public void update(List<ResponseSearchSponsor.DataBean.ListBean> beans){
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an entry's id changes when update reorders the list.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MySponsorSearchAllAdapter.ViewHolder viewHolder;
        // View lookups run only for a newly inflated row; recycled rows reuse the ViewHolder kept
        // in the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.sponsor_search_item, null);
            viewHolder = new MySponsorSearchAllAdapter.ViewHolder();
            viewHolder.tv_name = (TextView) convertView.findViewById
                    (R.id.tv_name);
            viewHolder.tv_code = (TextView) convertView.findViewById
                    (R.id.tv_code);
            viewHolder.searchLl = (LinearLayout) convertView.findViewById(R.id.search_sponsor_ll);
            viewHolder.tvLine = (TextView) convertView.findViewById(R.id.tvLine);
            viewHolder.layout_top_Item = (RelativeLayout)convertView.findViewById(R.id.voice_search_item_layer);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MySponsorSearchAllAdapter.ViewHolder) convertView.getTag();
        }
        // Night skin sets the background, the divider color and the name color; the day branch
        // sets only the background selector.
        if(MarketConfig.IS_NIGHT_SKIN){
            viewHolder.layout_top_Item.setBackgroundResource(R.drawable.night_listview_item_click_bg);
            viewHolder.tvLine.setBackgroundColor(context.getResources().getColor(R.color.night_base_item_divide_color));
            viewHolder.tv_name.setTextColor(context.getResources().getColor(R.color.night_teletext_jiacha_color));
        }else{

            viewHolder.layout_top_Item.setBackgroundResource(R.drawable.search_listview_item_selector);
        }
        // Matches of SearchHistorySponsorActivity.keyfont in the name are highlighted in #308fff,
        // with case ignored.
        viewHolder.tv_name.setText(StringHelper.highlightCaseInsensitive(beans.get(position).name,
                SearchHistorySponsorActivity.keyfont, "#308fff"));
        viewHolder.tv_code.setText(beans.get(position).market);
        // The click listener is set again on each bind so that position refers to the row now
        // shown.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onAllSponsorItemClickListener != null) {
                    onAllSponsorItemClickListener.handleItemClick(position, beans.get(position));
                }
                // The context must be a SearchHistorySponsorActivity, since it is cast to one to
                // finish it after the next screen is started.
                NewStockHistorySponsorProjectActivity.startActivity(context,
                        beans.get(position).market, beans.get(position).name, mSponsorType);
                ((SearchHistorySponsorActivity)context).finish();
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public TextView tv_name;
        public TextView tv_code;
        public LinearLayout searchLl;
        public TextView tvLine;
        public RelativeLayout layout_top_Item;
    }

    // 将小项的点击事件暴露出去
    public interface OnAllSponsorItemClickListener {
        void handleItemClick(int position, ResponseSearchSponsor.DataBean.ListBean
                info);

    }

    /**
     * 设置小项点击监听器
     *
     * @param listener
     */
    public void setSponsorItemClickCallBack(OnAllSponsorItemClickListener listener) {
        // Optional; with no listener set, a click skips only the notification and still opens the
        // project screen.
        this.onAllSponsorItemClickListener = listener;
    }

}
