/*
 * Supplies one text row per string for a ListView, inflating market_finacelist_left_item and
 * colouring the text for the day or night skin. upDateData keeps the list it is given by reference
 * and redraws.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;

import java.util.ArrayList;
import java.util.List;

public class MarketFinacelistLeftItemAdapter extends BaseAdapter {

    /**
     * Starts empty so getCount returns 0 before the first upDateData.
     */
    private List<String> objects = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    public MarketFinacelistLeftItemAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void upDateData(ArrayList<String> strings) {
        this.objects = strings;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public String getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // New rows get a ViewHolder stored as their tag; recycled rows reuse it.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.market_finacelist_left_item, null);
            viewHolder.tvFinacelistName = (TextView) convertView.findViewById(R.id.tv_finacelist_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        initializeViews(getItem(position), viewHolder);
        changeViewSkin();
        return convertView;
    }

    private ViewHolder viewHolder;

    /**
     * Sets the text and applies the colour per MarketConfig.IS_NIGHT_SKIN on every bind, so rows
     * follow a skin change on the next redraw.
     */
    private void initializeViews(String leftItem, ViewHolder viewHolder) {
        viewHolder.tvFinacelistName.setText(leftItem);
        ChangeSkinUtils.getInstance(context).setBase666Color(viewHolder.tvFinacelistName, MarketConfig.IS_NIGHT_SKIN);
    }

    private void changeViewSkin() {

    }

    protected class ViewHolder {
        private TextView tvFinacelistName;
    }
}
