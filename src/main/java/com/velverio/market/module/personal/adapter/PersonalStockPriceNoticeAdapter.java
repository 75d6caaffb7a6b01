/*
 * Shows stock price notices and opens the stock's detail screen when a row is tapped. Each
 * BeanJPushStockPrice carries a time, a stock code and a detail string that getView splits into a
 * name and a description. Row views are cached in a tag holder. The holder field that getView sets
 * is then read by changeViewSkin, so skinning must run after binding.
 */
package com.velverio.market.module.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.reportService.stockdata.ItemBaseInfo;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.base.MarketActivityStartUtils;
import com.velverio.market.threelibs.jpush.bean.BeanJPushStockPrice;

import java.util.ArrayList;
import java.util.Vector;

public class PersonalStockPriceNoticeAdapter extends BaseAdapter {

	private Context context;
	
	private ArrayList<BeanJPushStockPrice> beans;
	
	public PersonalStockPriceNoticeAdapter(Context context,ArrayList<BeanJPushStockPrice> beans) {
		super();
		this.context=context;
		this.beans=beans;
	}
	public void update(ArrayList<BeanJPushStockPrice> beans){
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
					inflate(R.layout.personal_stock_price_notice_item, null);
			holder=new ViewHolder();
			holder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
			holder.tv_date=(TextView)convertView.findViewById(R.id.tv_date);
			holder.tv_sm=(TextView)convertView.findViewById(R.id.tv_sm);
			holder.tv_ck=(TextView)convertView.findViewById(R.id.tv_ck);
			holder.ll_content=(LinearLayout)convertView.findViewById(R.id.ll_content);
			holder.rl_content=(RelativeLayout)convertView.findViewById(R.id.rl_content);

			holder.divider_content=(TextView)convertView.findViewById(R.id.divider_content);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// The detail must split on commas into exactly two parts: "X,Y" shows X as the name and Y
		// as the description, while "X" or "X,Y,Z" shows the BASE_WRONG text in both places. The
		// time is shown either way.
		String[] arr=beans.get(position).detail.split(",");
		if(arr.length!=2){
			holder.tv_name.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_WRONG);
			holder.tv_date.setText(beans.get(position).time);
			holder.tv_sm.setText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_WRONG);

		}else{
			holder.tv_name.setText(arr[0]);
			holder.tv_date.setText(beans.get(position).time);
			holder.tv_sm.setText(arr[1]);
		}
		// A new listener is set on every bind so a recycled row opens the item it now shows;
		// position is read at click time, so the code comes from the current list.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the detail screen with a one-item list at index 0; only the code comes
				// from the notice, with an empty name, type "A" and zdf 0.
				Vector<ItemBaseInfo> vector = new Vector<ItemBaseInfo>();
				ItemBaseInfo info = new ItemBaseInfo();
				info.m_name = "";
				info.m_itemcode = beans.get(position).code;
				info.m_type ="A";
				info.zdf=0;
				vector.add(info);
				MarketActivityStartUtils.startStockDetailActivity(context,0,vector);
			}
		});
		changeViewSkin();
		return convertView;
	}
	private ViewHolder holder;
	public static class ViewHolder {
			public LinearLayout ll_content;
			public RelativeLayout rl_content;
		    public TextView tv_name;
			public TextView tv_date;
			public TextView tv_sm;
			public TextView tv_ck;
			public TextView divider_content;

	}
	private void changeViewSkin() {
		ChangeSkinUtils.getInstance().setBase666Color(holder.tv_date, (Boolean)BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(holder.tv_sm, (Boolean)BaseConfig.IS_NIGHT_SKIN);
		// The background drawable is chosen from IS_NIGHT_SKIN on every bind, so a recycled row
		// follows the current skin.
		if(BaseConfig.IS_NIGHT_SKIN){
			holder.rl_content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_pricealert1_bg_night));
		}else{
			holder.rl_content.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.personal_pricealert1_bg));
		}
	}

}
