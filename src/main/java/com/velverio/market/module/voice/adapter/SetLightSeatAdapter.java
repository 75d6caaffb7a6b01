/*
 * Lists MoneyBrokerList entries, each row showing a code, a name and an icon picked from the
 * entry's light tag. The name is the simple or traditional one, chosen by the language type read
 * once in the constructor. On each bind getView fills the shared holder field and ChangeSkin then
 * colors that row's views for the current skin. setData swaps the list and redraws.
 */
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

public class SetLightSeatAdapter extends BaseAdapter{

	private Context context;
	private List<MoneyBrokerList> moneyBrokerLists;
	/**
	 * Read once when the adapter is built, so a later language change shows only in a new adapter.
	 */
	private final  int languageType;

	public SetLightSeatAdapter(Context context,List<MoneyBrokerList> moneyBrokerLists) {
		super();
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
    /**
     * One field shared by all rows: getView assigns it before ChangeSkin reads it, so ChangeSkin
     * always acts on the row just bound.
     */
    private ViewHolder holder;
    public static class ViewHolder{
        public TextView text_code;
        public TextView text_name;
        public RelativeLayout ll;
        public ImageView select_image;
        public TextView devideLine;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 使用ViewHolder优化ListView
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.set_light_seat_item, null);
            holder = new ViewHolder();
            holder.ll = (RelativeLayout) convertView.findViewById(R.id.ll);
            holder.text_code = (TextView) convertView.findViewById(R.id.text_code);
            holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
            holder.devideLine = (TextView) convertView.findViewById(R.id.search_item_line);
            holder.select_image = (ImageView) convertView.findViewById(R.id.select_image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.text_code.setText(moneyBrokerLists.get(position).getCode());
        // Language type 2 shows the simple name; any other value shows the traditional one.
        if(languageType == 2){
        	holder.text_name.setText(moneyBrokerLists.get(position).getSimpleName());
        }else{
        	holder.text_name.setText(moneyBrokerLists.get(position).getTraditonName());
        }
        // A light tag of 0 shows the delete image, and any other value shows the unselected image.
        if(moneyBrokerLists.get(position).getLightTag() == 0){
			holder.select_image.setImageResource(R.drawable.light_seat_delete);
		}else{
			holder.select_image.setImageResource(R.drawable.light_seat_unselected);
		}
        // Applied on every bind so recycled rows pick up the current BaseConfig.IS_NIGHT_SKIN
        // value.
        ChangeSkin();
        return convertView;
    }
	private void ChangeSkin() {

		ChangeSkinUtils.getInstance().setBase333Color(holder.text_code, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(holder.text_name,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(holder.ll, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor(holder.devideLine, BaseConfig.IS_NIGHT_SKIN);
	}
	/**
	 * Replaces the list by reference and redraws.
	 */
	public void setData(List<MoneyBrokerList> moneyBrokerLists) {
		this.moneyBrokerLists = moneyBrokerLists;
		notifyDataSetChanged();
	}
}
