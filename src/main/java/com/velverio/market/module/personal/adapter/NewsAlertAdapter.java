/*
 * Feeds a list view with saved news items: each row shows a date line, a title, a source-plus-time
 * line and an optional header block that is switched per item. getView inflates or recycles a row
 * and fills it from the FavoriteNews at that position. It then recolours the row for the current
 * day or night skin through changeViewSkin, which works on the holder field that getView has just
 * set. update swaps the list and asks the view to redraw.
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
import com.evdevan.comm.service.account.FavoriteNews;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;

import java.util.ArrayList;

public class NewsAlertAdapter extends BaseAdapter {

	private Context context;
	
	private ArrayList<FavoriteNews> beans;
	
	public NewsAlertAdapter(Context context,ArrayList<FavoriteNews> beans) {
		super();
		this.context=context;
		this.beans=beans;
	}
	/**
	 * Replaces the list reference instead of copying it; after notifyDataSetChanged the view asks
	 * getCount and getView again.
	 */
	public void update(ArrayList<FavoriteNews> beans){
		this.beans=beans;
		notifyDataSetChanged();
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
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// views are looked up once and kept in a tag holder; recycled rows reuse that holder.
		if(convertView==null){
			convertView=((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
					inflate(R.layout.personal_newsalert_item, null);
			holder=new ViewHolder();
			holder.rl_title=(LinearLayout)convertView.findViewById(R.id.rl_title);
			holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
			holder.tv_date=(TextView)convertView.findViewById(R.id.tv_date);
			holder.tv_source=(TextView)convertView.findViewById(R.id.tv_source);
			holder.ll_content=(LinearLayout)convertView.findViewById(R.id.ll_content);

			holder.divider1=convertView.findViewById(R.id.divider1);
			holder.divider2=convertView.findViewById(R.id.divider2);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.tv_date.setText(beans.get(position).m_mouth);
		// Both branches set visibility because a recycled row keeps whatever the previous item
		// left on it.
		if(beans.get(position).showtitle){
			holder.rl_title.setVisibility(View.VISIBLE);
		}else{
			holder.rl_title.setVisibility(View.GONE);
		}
		holder.tv_title.setText(beans.get(position).m_title);
		// For example, source "Desk" and time "10:00" display as "Desk 10:00".
		holder.tv_source.setText(beans.get(position).m_source+" "+beans.get(position).m_time);
		changeViewSkin();
		return convertView;
	}
	/**
	 * Shared between getView and changeViewSkin, it refers to the row bound most recently, so
	 * skinning must run after the holder is assigned.
	 */
	private ViewHolder holder = null;
	
	private void changeViewSkin() {
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(holder.ll_content, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(holder.divider1, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(holder.divider2, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(holder.tv_date, (Boolean)BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(holder.tv_source, (Boolean)BaseConfig.IS_NIGHT_SKIN);
		
		ChangeSkinUtils.getInstance().setBase333Color(holder.tv_title, (Boolean)BaseConfig.IS_NIGHT_SKIN);
	}
	static class ViewHolder{
		public LinearLayout ll_content;
		public View divider1;
		public View divider2;
		private LinearLayout rl_title;
		private TextView tv_date;
		private TextView tv_title;
		private TextView tv_source;

	}

}
