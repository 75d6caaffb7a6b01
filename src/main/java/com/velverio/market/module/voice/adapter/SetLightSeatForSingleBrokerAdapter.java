package com.velverio.market.module.voice.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evdevan.comm.db.bean.MoneyBrokerList;
import com.velverio.market.R;

import java.util.List;

/**
 * The seats of one broker name (SetLightSeatForSingleBrokerActivity): the seat list's rows, where a
 * lit seat (lightTag 1) shows the checked image.
 */
public class SetLightSeatForSingleBrokerAdapter extends SetLightSeatAdapter {

    public SetLightSeatForSingleBrokerAdapter(Context context, List<MoneyBrokerList> moneyBrokerLists) {
        super(context, moneyBrokerLists);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((ViewHolder) view.getTag()).select_image.setImageResource(getItem(position).getLightTag() == 1
                ? R.drawable.light_seat_delete : R.drawable.light_seat_unselected);
        return view;
    }
}
