/*
 * Feeds a grid of ChannelInList channels, each shown as a text label from news_channel_item that
 * is sized and coloured for the current skin. Two pieces of state blank labels without removing
 * data: remove_position marks one slot as pending removal until remove() deletes it, and setting
 * isVisible to false blanks the last slot. addItem, setRemove, remove, update and upDateDatas
 * redraw through notifyDataSetChanged. setListDate and setVisible only change state, so a refresh
 * must be triggered separately.
 */
package com.velverio.market.module.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.newsService.ChannelInList;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StringHelper;
import com.velverio.market.R;

import java.util.ArrayList;

/**
 * 行情——频道页面适配器
 */
public class OtherAdapter extends BaseAdapter {
    /**
     * When false, getView leaves the last item's label empty; with five channels, position 4 shows
     * no text.
     */
    boolean isVisible = true;
    public ArrayList<ChannelInList> channelList;// 其他栏目频道列表
    private Context context;
    private TextView item_text;
    /**
     * -1 means no slot is marked; any other value blanks that position's label until remove()
     * runs.
     */
    public int remove_position = -1;

    public OtherAdapter(Context context, ArrayList<ChannelInList> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    public void update(ArrayList<ChannelInList> channelList) {
        this.channelList = channelList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public ChannelInList getItem(int position) {
        // Returns null for a null or empty list; getCount reports 0 in those cases.
        if (channelList != null && channelList.size() != 0) {
            return channelList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call without reusing convertView, and no parent is
        // passed to inflate.
        View view = LayoutInflater.from(context).inflate(R.layout.news_channel_item, null);

        item_text = (TextView) view.findViewById(R.id.text_item);
        String text = getItem(position).m_title;
        //频道文字颜色
        ChangeSkinUtils.getInstance().setBase666Color(item_text, BaseConfig.IS_NIGHT_SKIN);
        try {
            // StringHelper picks the text size from the label; any exception it throws is printed,
            // and the label still receives its text below.
            StringHelper.setLabelTextSizeForCount(item_text, text, context); //根据个数，设置大小
        } catch (Exception e) {
            e.printStackTrace();
        }
        item_text.setText(text);

        // 最后一个gridview中的item
        if (!isVisible && (position == -1 + channelList.size())) {
            item_text.setText("");
        }
        if (remove_position == position) {
            item_text.setText("");
        }
        return view;
    }

    /**
     * 获取频道列表
     */
    public ArrayList<ChannelInList> getChannnelLst() {
        return channelList;
    }

    /**
     * 添加频道列表
     */
    public void addItem(ChannelInList channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    /**
     * Marks a slot and redraws so its label shows empty; the data stays in the list until remove()
     * is called.
     */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    public void remove() {
        // Unset (-1) or out-of-range marks are ignored. After a deletion the mark resets to -1 so
        // no later row is blanked.
        if (remove_position < 0 || remove_position >= channelList.size())
            return;
        channelList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list without redrawing; the change appears at the next notify.
     */
    public void setListDate(ArrayList<ChannelInList> list) {
        channelList = list;
    }

    public boolean isVisible() {
        return this.isVisible;
    }

    /**
     * 设置GridView的显示状态
     */
    public void setVisible(boolean visible) {
        // Stores the flag only; it takes effect at the next redraw.
        this.isVisible = visible;
    }

    /**
     * 更新channelList
     */
    public void upDateDatas(ArrayList<ChannelInList> newsLst) {
        channelList = newsLst;
        notifyDataSetChanged();
    }
}
