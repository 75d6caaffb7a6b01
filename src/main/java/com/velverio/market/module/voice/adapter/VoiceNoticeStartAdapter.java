/*
 * Backs a list widget with the voice-notice strings read once from resources in the constructor;
 * count, item and id all come from that array, and the id is the position itself.
 */
package com.velverio.market.module.voice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velverio.market.R;

/**
 * 语音搜索开始时的提示：列出可以说的话（R.array.voice_notice_start）。
 */
public class VoiceNoticeStartAdapter extends BaseAdapter {

    private String[] mNotices;
    private LayoutInflater mInflater;

    public VoiceNoticeStartAdapter(Context context) {
        mNotices = context.getResources().getStringArray(R.array.voice_notice_start);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mNotices.length;
    }

    @Override
    public Object getItem(int position) {
        return mNotices[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView skips inflation, and the text is set on every call so a reused
        // row never shows an older notice.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.voice_item_notice_start, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.voice_item_notice_start_tv)).setText(mNotices[position]);
        return convertView;
    }
}
