/*
 * Lists RdstcpServerBean entries in personal_service_list_item rows. Each row shows the server
 * name, a marker when isDown() is true, and a text rating of getTotal(). Rows are recycled through
 * ViewHolder tags, and the holder field holds the row being bound. changeViewSkin styles through
 * that field, so it must run after getView assigns it. Whether the raw score also shows depends on
 * MarketApplication.isProduct, which is read once when the adapter is built.
 */
package com.velverio.market.module.personal.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.service.configService.ResponseServersDomain;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;

import java.util.ArrayList;


public class GetRDSServiceAdapter extends BaseAdapter {

	private ViewHolder holder;
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<ResponseServersDomain.RdstcpServerBean> list;
	/**
	 * Copied at construction, so later changes to MarketApplication.isProduct do not reach an
	 * existing adapter.
	 */
	private final boolean isProduct;

	public GetRDSServiceAdapter(Context mContext, ArrayList<ResponseServersDomain.RdstcpServerBean> items) {
		context = mContext;
		inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		list = items;
		isProduct = MarketApplication.isProduct;
	}

	public void update(ArrayList<ResponseServersDomain.RdstcpServerBean> items) {
		list = items;
		notifyDataSetChanged();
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
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.personal_service_list_item, null);
			holder.mClassName = (TextView) view
					.findViewById(R.id.list_item_tv_name);
			holder.mImage = (ImageView) view.findViewById(R.id.list_item_im);
			holder.mScore = (TextView) view.findViewById(R.id.list_item_score);
			holder.mScore1 = (TextView) view.findViewById(R.id.list_item_score1);
			holder.tv_totraditional_layout = (RelativeLayout) view.findViewById(R.id.tv_totraditional_layout);
			holder.divider_line = view.findViewById(R.id.divider_line);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		if (list.size() != 0) {
			ResponseServersDomain.RdstcpServerBean bean = list.get(position);
			holder.mClassName.setText(bean.getName());
			// INVISIBLE, unlike GONE, keeps the marker's space in the layout whether it shows or
			// not.
			if (bean.isDown()) {
				holder.mImage.setVisibility(View.VISIBLE);
			} else {
				holder.mImage.setVisibility(View.INVISIBLE);
			}
			String mScoreStr;
			// Buckets are 0 to 30 for "一般", above 30 up to 60 for "正常", above 60 up to 80 for "快"
			// and above 80 up to 100 for "很快", each with its own colour. For example, a total of
			// 72 fails the first two tests and lands on "快" with ranking_text_color. Negative
			// totals or totals over 100 fall through to "测速中..." in the skin's 666 colour.
			if (bean.getTotal() <= 30 && bean.getTotal() >= 0) {
				mScoreStr = "一般";
				holder.mScore.setTextColor(ContextCompat.getColor(context, R.color.jyb_base_color_red));
			} else if (bean.getTotal() <= 60 && bean.getTotal() > 30) {
				mScoreStr = "正常";
				holder.mScore.setTextColor(ContextCompat.getColor(context, R.color.trade_open_account_bt_pressed));
			} else if (bean.getTotal() <= 80 && bean.getTotal() > 60) {
				mScoreStr = "快";
				holder.mScore.setTextColor(ContextCompat.getColor(context, R.color.ranking_text_color));
			} else if (bean.getTotal() <= 100 && bean.getTotal() > 80) {
				mScoreStr = "很快";
				holder.mScore.setTextColor(ContextCompat.getColor(context, R.color.jyb_base_color_green));
			} else {
				mScoreStr = "测速中...";
				ChangeSkinUtils.getInstance().setBase666Color(holder.mScore, BaseConfig.IS_NIGHT_SKIN);
			}
			holder.mScore.setText(mScoreStr);
			// The numeric score is hidden when isProduct is true; otherwise it is shown beside the
			// rating as plain text, so a total of 72 appears as "72".
			if (isProduct) {
				holder.mScore1.setVisibility(View.GONE);
			} else {
				holder.mScore1.setVisibility(View.VISIBLE);
				if (list.size() != 0) {
					holder.mScore1.setText("" + list.get(position).getTotal());
				}
			}
		}
		// Applied on every bind, recycled rows included, so a skin switch reaches rows as they are
		// redrawn.
		changeViewSkin();
		return view;
	}
	

	private void changeViewSkin(){
		ChangeSkinUtils.getInstance().setBaseBackgroundItemClickDrawable(holder.tv_totraditional_layout, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBaseDividerColor_040910(holder.divider_line, BaseConfig.IS_NIGHT_SKIN);
		ChangeSkinUtils.getInstance().setBase333Color(holder.mClassName, BaseConfig.IS_NIGHT_SKIN);
	}

	class ViewHolder {
		RelativeLayout tv_totraditional_layout;
		TextView mClassName;
		ImageView mImage;
		TextView mScore;
		TextView mScore1;
		View divider_line;
	}

}
