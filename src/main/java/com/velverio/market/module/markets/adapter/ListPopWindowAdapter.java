/*
 * Feeds a pop-up list from a list of strings. getView reuses or inflates the platform's one-line
 * row and sets its text. updata swaps both the data and the tag, then asks the list to redraw.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of a list pop-up: one line of text each. The tag says which list the pop-up shows, and
 * is handed back with the clicked row.
 */
public class ListPopWindowAdapter extends BaseAdapter {

    private ArrayList<String> mData;
    private String mTag;
    private final Context mContext;

    public ListPopWindowAdapter(ArrayList<String> data, String tag, Context context) {
        mData = data;
        mTag = tag;
        mContext = context;
    }

    public void updata(ArrayList<String> data, String tag) {
        mData = data;
        mTag = tag;
        notifyDataSetChanged();
    }

    public String getTag() {
        return mTag;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view never asks getItem or getView for a row of
        // it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change meaning whenever updata replaces the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, which is why the cast below works on
            // both recycled and new rows.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
