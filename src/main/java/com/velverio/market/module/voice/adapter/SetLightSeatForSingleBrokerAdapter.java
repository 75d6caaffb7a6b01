package com.velverio.market.module.voice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.db.bean.MoneyBrokerList;
import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageUtil;
import com.velverio.market.R;

import java.util.List;

/**
 * The seats of one broker, each with its light state: light tag 1 or 2 shows it lit, any other
 * value unlit. A tap on a row is handled by the screen's list listener.
 */
public class SetLightSeatForSingleBrokerAdapter extends BaseAdapter {

    private final Context context;
    private List<MoneyBrokerList> moneyBrokerLists;
    private final int languageType;

    public SetLightSeatForSingleBrokerAdapter(Context context, List<MoneyBrokerList> moneyBrokerLists) {
        this.context = context;
        this.moneyBrokerLists = moneyBrokerLists;
        languageType = LanguageUtil.getInstance().getLanguageType();
    }

    @Override
    public int getCount() {
        return moneyBrokerLists.size();
    }

    @Override
    public MoneyBrokerList getItem(int position) {
        return moneyBrokerLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.add_light_seat_item, null);
        }
        RelativeLayout ll = (RelativeLayout) convertView.findViewById(R.id.ll);
        TextView textCode = (TextView) convertView.findViewById(R.id.text_code);
        TextView textName = (TextView) convertView.findViewById(R.id.text_name);
        TextView divideLine = (TextView) convertView.findViewById(R.id.search_item_line);
        ImageView selectedImage = (ImageView) convertView.findViewById(R.id.selected_image);

        MoneyBrokerList seat = moneyBrokerLists.get(position);
        textCode.setText(seat.getCode());
        textName.setText(languageType == 2 ? seat.getSimpleName() : seat.getTraditonName());
        selectedImage.setImageResource(seat.getLightTag() == 1 || seat.getLightTag() == 2
                ? R.drawable.night_portfolio_search_added : R.drawable.night_portfolio_search_add);

        ChangeSkinUtils.getInstance().setBase333Color(textCode, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBase333Color(textName, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(ll, BaseConfig.IS_NIGHT_SKIN);
        ChangeSkinUtils.getInstance().setBaseDividerColor(divideLine, BaseConfig.IS_NIGHT_SKIN);
        return convertView;
    }

    public void setData(List<MoneyBrokerList> moneyBrokerLists) {
        this.moneyBrokerLists = moneyBrokerLists;
        notifyDataSetChanged();
    }
}
