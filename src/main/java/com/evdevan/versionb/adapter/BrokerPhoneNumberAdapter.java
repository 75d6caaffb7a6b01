/*
 * Binds a list of BrokerPhoneNumberBean entries to list rows, each showing a customer name and a
 * phone number. getView inflates a row only when no recycled view is passed in, keeps its child
 * views in a MyHolder stored as the view's tag, then fills the texts and applies day or night skin
 * colors. The holder field is shared between getView and changeViewSkin, so the skin step must run
 * after getView has assigned it for the current row.
 */
package com.evdevan.versionb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.versionb.R;
import com.evdevan.versionb.bean.BrokerPhoneNumberBean;

import java.util.ArrayList;

public class BrokerPhoneNumberAdapter extends BaseAdapter{

	/**
	 * Points at the holder of the row bound most recently; it is valid only during the current
	 * getView call.
	 */
	private MyHolder holder;
	private Context context;
	private ArrayList<BrokerPhoneNumberBean> list;

	/**
	 * The list is kept by reference, so later changes to it appear after notifyDataSetChanged; a
	 * null list makes getCount throw.
	 */
	public  BrokerPhoneNumberAdapter(Context context, ArrayList<BrokerPhoneNumberBean> list){
		this.list = list;
		this.context = context;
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
	public View getView(int position, View view, ViewGroup parent) {
		
		if (view==null) {
			holder=new MyHolder();
			// Inflated without a parent, so the layout_ attributes on the XML root are not applied
			// to the row.
			view= LayoutInflater.from(context).inflate(R.layout.versionb_item_contact_service, null);
			holder.nameText=(TextView) view.findViewById(R.id.contact_service_item_name);
			holder.phoneText=(TextView) view.findViewById(R.id.contact_service_item_phone);
			holder.rl_content=(RelativeLayout) view.findViewById(R.id.rl_content);
			holder.divider1=view.findViewById(R.id.divider1);
			view.setTag(holder);
		}else {
			holder=(MyHolder) view.getTag();
		}
		BrokerPhoneNumberBean bean = list.get(position);

		holder.nameText.setText(bean.getM_CustomerName());
		
		// a show flag of "0" hides the phone number
		if(!TextUtils.equals(bean.getM_CustomerShow(), "0"))
			holder.phoneText.setText(bean.getM_CustomerPhone());
		else
			holder.phoneText.setText("");

		// Runs on every bind, not only at inflation, so a recycled row picks up the current
		// BaseConfig.IS_NIGHT_SKIN value.
		changeViewSkin();

		return view;
	}

	private void changeViewSkin(){
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(holder.rl_content,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(holder.divider1,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(holder.nameText,BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase666Color(holder.phoneText,BaseConfig.IS_NIGHT_SKIN);
	}

	class MyHolder{
		RelativeLayout rl_content;
		TextView nameText;
		TextView phoneText;
		View divider1;
	}

}
