/*
 * Lists stocks for which a price alert can be set, showing each stock's name, a formatted code and
 * a marker when the alert is on. getView inflates or recycles a row through a tag holder and binds
 * the BeanAlert at that position. It then resets the row background and applies the day or night
 * colours. getBeans hands out the list the adapter is currently reading, and update replaces that
 * list and triggers a redraw.
 */
package com.velverio.market.module.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.StockUtil;
import com.evdevan.comm.utils.StringHelper;
import com.velverio.market.R;
import com.velverio.market.module.personal.bean.BeanAlert;

import java.util.ArrayList;

public class PersonSetPriceAlertAdapter extends BaseAdapter {

	private Context context;
	
	private ArrayList<BeanAlert> beans;
	
	public PersonSetPriceAlertAdapter(Context context,ArrayList<BeanAlert> beans) {
		super();
		this.context=context;
		this.beans=beans;
	}
	public void update(ArrayList<BeanAlert> beans){
		this.beans=beans;
		notifyDataSetChanged();
	}
	/**
	 * Returns the adapter's own list reference, so changes made through it appear on the next
	 * redraw.
	 */
	public ArrayList<BeanAlert> getBeans(){
		return beans;
	}
	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
					inflate(R.layout.personal_set_pricealert_item, null);
			holder=new ViewHolder();
			holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
			holder.tv_code=(TextView)convertView.findViewById(R.id.tv_code);
			holder.tv_open=(TextView)convertView.findViewById(R.id.tv_open);
			holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
			holder.line1 = convertView.findViewById(R.id.line1);
			holder.tv_line0=(TextView)convertView.findViewById(R.id.tv_line0);
			// Called on both the inflate and the recycle path, so every row, new or reused, is
			// given its own item's name.
			StringHelper.myStockWidthAdpater(holder.tv_name, beans.get(position).m_name);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
			StringHelper.myStockWidthAdpater(holder.tv_name,beans.get(position).m_name);

		}
		// The code shown is the result of StockUtil.getStockCode on m_code, not m_code itself.
		holder.tv_code.setText(StockUtil.getStockCode(beans.get(position).m_code));
		if(beans.get(position).isAlert){
			holder.tv_open.setText(context.getString(R.string.yi_kai_qi));
		}else{
			// Cleared explicitly because a recycled row may still carry the text from an item
			// whose alert was on.
			holder.tv_open.setText("");
		}
		// The background is reset on every bind before changeSkin, which then sets the ll_main
		// background and the text and divider colours from IS_NIGHT_SKIN.
		convertView.setBackgroundResource(R.drawable.base_item_white_bg);
		changeSkin(holder);
		return convertView;
	}
	public static class ViewHolder {
			public TextView tv_name;
			public TextView tv_code;
			public TextView tv_open;
			public LinearLayout ll_main;
			public View line1;
			public TextView tv_line0;
	}

	private void changeSkin(ViewHolder vh) {
		ChangeSkinUtils.getInstance().setBase333Color(vh.tv_code,(Boolean)BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(vh.tv_name, (Boolean)BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(vh.ll_main, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor(vh.tv_line0, (Boolean)BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor(vh.line1, (Boolean)BaseConfig.IS_NIGHT_SKIN);
	}
}
