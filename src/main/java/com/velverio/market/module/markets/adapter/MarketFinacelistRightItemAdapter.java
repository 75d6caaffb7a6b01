/*
 * Supplies rows for a ListView in which each row is a list of strings, and each string becomes its
 * own inflated text view inside the row's LinearLayout. getView reuses the row layout but rebuilds
 * its children on every bind. Strings that contain "/" get the 666 colour and all others the 333
 * colour, both per MarketConfig.IS_NIGHT_SKIN.
 */
package com.velverio.market.module.markets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;

import java.util.ArrayList;
import java.util.List;

public class MarketFinacelistRightItemAdapter extends BaseAdapter {

    /**
     * Each inner list holds the texts of one row.
     */
    private List<ArrayList<String>> objects = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    public MarketFinacelistRightItemAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Logs the starting list, which is still empty at this point.
        LogUtils.d(objects);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    /**
     * Keeps the caller's list by reference; initializeViews may add to its inner lists.
     */
    public void upDateData(List<ArrayList<String>> arrayList) {
        this.objects = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public ArrayList<String> getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.market_finacelist_right_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    protected class ViewHolder {
        private LinearLayout itemRightLl;
        private ImageView calendar;

        public ViewHolder(View view) {
            itemRightLl = (LinearLayout) view.findViewById(R.id.item_right_ll);
        }
    }


    private void initializeViews(ArrayList<String> rightItem, ViewHolder holder) {
        // Children are removed first because a recycled row still holds the views of the row it
        // showed before.
        holder.itemRightLl.removeAllViews();
        // An empty row gets "--" inserted into the list itself, so that entry keeps the value on
        // later binds and in the caller's data.
        if (rightItem.size() == 0) {
            rightItem.add(0, "--");
        }
        for (int i = 0; i < rightItem.size(); i++) {
            holder.itemRightLl.addView(getRightTv(rightItem.get(i)));
        }

    }

    /**
     * Each call inflates a new view; none are reused.
     */
    public View getRightTv(String string) {
        View view = View.inflate(context, R.layout.market_finacelist_right_tv, null);
        TextView tvRightItemDate = (TextView) view.findViewById(R.id.tv_finacelist_name);
        // indexOf returns -1 when "/" is absent, which picks the 333 colour; a "/" anywhere picks
        // 666.
        if (string.indexOf("/") < 0) {  // 不存在
            ChangeSkinUtils.getInstance(context).setBase333Color(tvRightItemDate, MarketConfig.IS_NIGHT_SKIN);
        } else {

            ChangeSkinUtils.getInstance(context).setBase666Color(tvRightItemDate, MarketConfig.IS_NIGHT_SKIN);
        }


        tvRightItemDate.setText(string);
        return view;
    }
}
