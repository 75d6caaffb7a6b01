/*
 * Adapter for a grid of trade functions. Each cell is one TextView that shows the function's
 * title, with a top drawable looked up by the image name. A TextView offered by the grid for
 * recycling is reused.
 */
package com.fennoto.basebrokers.view.brokertradefunctionview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennoto.basebrokers.view.brokertradefunctionview.model.BrokerTradeFunctionInfo;

import java.util.ArrayList;

/**
 * One page of the trade functions: each cell shows a function's title under its image (the drawable
 * that the function's entry names).
 */
public class BrokerTradeFuncGridViewAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list is kept, not copied, and positions index straight into it.
     */
    private final ArrayList<BrokerTradeFunctionInfo> list;

    public BrokerTradeFuncGridViewAdapter(Context context, ArrayList<BrokerTradeFunctionInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        BrokerTradeFunctionInfo info = list.get(position);
        cell.setGravity(Gravity.CENTER);
        cell.setText(info.title);
        // getIdentifier returns 0 for an unknown name, and 0 tells
        // setCompoundDrawablesWithIntrinsicBounds to show no image, so such a cell shows only its
        // title.
        int image = context.getResources().getIdentifier(info.image, "drawable", context.getPackageName());
        cell.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
        return cell;
    }
}
