/*
 * Binds recommended stock groups into a list, each row showing a group name, up to five tag names,
 * up to five stock names and an add button. getView fills a recycled row through a ViewHolder and
 * wires the button to add(). add() posts the group's codes that are not already in
 * PortfolioLogic's myStock. On success it marks the bean as no longer clickable and redraws the
 * list. A failure with result -177 calls clickChoose(), whose confirm button finishes the hosting
 * Activity. The beans vector is shared with the caller and replaced only by update().
 */
package com.velverio.market.module.portfolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdevan.comm.service.account.impl.PortfolioLogic;
import com.evdevan.comm.service.base.FailedCallBack;
import com.evdevan.comm.service.base.SuccessCallBack;
import com.evdevan.comm.service.response.Response;
import com.evdevan.comm.service.stockPickingService.SubjectInList;
import com.evdevan.comm.utils.JToast;
import com.evdevan.comm.view.CleanCacheDialog;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.personal.activity.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class MyStockRecommendAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied. getCount, getView and add all index into it by list position,
	 * so a caller that changes its size must call update or notifyDataSetChanged.
	 */
	private Vector<SubjectInList> beans;
	/**
	 * Replaced each time clickChoose runs and kept as a field so the dialog's button listeners can
	 * dismiss it.
	 */
	private CleanCacheDialog mCleanDialog;
	
	public MyStockRecommendAdapter(Context context, Vector<SubjectInList> beans){
		this.context = context;
		this.beans = beans;
	}
	
	/**
	 * Swaps in the new vector and redraws. Positions already captured by pending add() callbacks
	 * now index into this new vector.
	 */
	public void update(Vector<SubjectInList> beans){
		this.beans = beans;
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
		ViewHolder holder;
		
		if (null == convertView) {
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the root's layout_* attributes are not resolved
			// against the list.
			convertView = mInflater.inflate(R.layout.portfolio_recommend_item, null);

			holder = new ViewHolder();

			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_bq1 = (TextView) convertView.findViewById(R.id.tv_bq1);
			holder.tv_bq2 = (TextView) convertView.findViewById(R.id.tv_bq2);
			holder.tv_bq3 = (TextView) convertView.findViewById(R.id.tv_bq3);
			holder.ll_bq = (LinearLayout) convertView.findViewById(R.id.ll_bq);
			holder.tv_bq4 = (TextView) convertView.findViewById(R.id.tv_bq4);
			holder.tv_bq5 = (TextView) convertView.findViewById(R.id.tv_bq5);
			holder.tv_gp1 = (TextView) convertView.findViewById(R.id.tv_gp1);
			holder.tv_gp2 = (TextView) convertView.findViewById(R.id.tv_gp2);
			holder.tv_gp3 = (TextView) convertView.findViewById(R.id.tv_gp3);
			holder.ll_gp = (LinearLayout) convertView.findViewById(R.id.ll_gp);
			holder.tv_gp4 = (TextView) convertView.findViewById(R.id.tv_gp4);
			holder.tv_gp5 = (TextView) convertView.findViewById(R.id.tv_gp5);
			holder.ib_add = (ImageButton) convertView.findViewById(R.id.ib_add);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_title.setText(beans.get(position).m_name);
		
		// The first three tags sit on one line, and the fourth and fifth sit in ll_bq, which is
		// GONE below four tags. For example, with 2 tags tv_bq1 and tv_bq2 show, tv_bq3 is
		// INVISIBLE and still keeps its space, and ll_bq is hidden. Tags past the fifth are not
		// shown.
		int tagSize = beans.get(position).m_tags.size();
		if (tagSize<1) {
			holder.tv_bq1.setVisibility(View.INVISIBLE);
			holder.tv_bq2.setVisibility(View.INVISIBLE);
			holder.tv_bq3.setVisibility(View.INVISIBLE);
			holder.ll_bq.setVisibility(View.GONE);
		}else if(tagSize==1){
			holder.tv_bq1.setVisibility(View.VISIBLE);
			holder.tv_bq2.setVisibility(View.INVISIBLE);
			holder.tv_bq3.setVisibility(View.INVISIBLE);
			holder.ll_bq.setVisibility(View.GONE);
			holder.tv_bq1.setText(beans.get(position).m_tags.get(0).m_name);
		}else if (tagSize==2) {
			holder.tv_bq1.setVisibility(View.VISIBLE);
			holder.tv_bq2.setVisibility(View.VISIBLE);
			holder.tv_bq3.setVisibility(View.INVISIBLE);
			holder.ll_bq.setVisibility(View.GONE);
			holder.tv_bq1.setText(beans.get(position).m_tags.get(0).m_name);
			holder.tv_bq2.setText(beans.get(position).m_tags.get(1).m_name);
		}else if (tagSize==3) {
			holder.tv_bq1.setVisibility(View.VISIBLE);
			holder.tv_bq2.setVisibility(View.VISIBLE);
			holder.tv_bq3.setVisibility(View.VISIBLE);
			holder.ll_bq.setVisibility(View.GONE);
			holder.tv_bq1.setText(beans.get(position).m_tags.get(0).m_name);
			holder.tv_bq2.setText(beans.get(position).m_tags.get(1).m_name);
			holder.tv_bq3.setText(beans.get(position).m_tags.get(2).m_name);
		}else if (tagSize==4) {
			holder.tv_bq1.setVisibility(View.VISIBLE);
			holder.tv_bq2.setVisibility(View.VISIBLE);
			holder.tv_bq3.setVisibility(View.VISIBLE);
			holder.ll_bq.setVisibility(View.VISIBLE);
			holder.tv_bq4.setVisibility(View.VISIBLE);
			holder.tv_bq5.setVisibility(View.INVISIBLE);
			holder.tv_bq1.setText(beans.get(position).m_tags.get(0).m_name);
			holder.tv_bq2.setText(beans.get(position).m_tags.get(1).m_name);
			holder.tv_bq3.setText(beans.get(position).m_tags.get(2).m_name);
			holder.tv_bq4.setText(beans.get(position).m_tags.get(3).m_name);
		}else if (tagSize>=5) {
			holder.tv_bq1.setVisibility(View.VISIBLE);
			holder.tv_bq2.setVisibility(View.VISIBLE);
			holder.tv_bq3.setVisibility(View.VISIBLE);
			holder.ll_bq.setVisibility(View.VISIBLE);
			holder.tv_bq4.setVisibility(View.VISIBLE);
			holder.tv_bq5.setVisibility(View.VISIBLE);
			holder.tv_bq1.setText(beans.get(position).m_tags.get(0).m_name);
			holder.tv_bq2.setText(beans.get(position).m_tags.get(1).m_name);
			holder.tv_bq3.setText(beans.get(position).m_tags.get(2).m_name);
			holder.tv_bq4.setText(beans.get(position).m_tags.get(3).m_name);
			holder.tv_bq5.setText(beans.get(position).m_tags.get(4).m_name);
		}
		
		// i runs from 0 to stockSize, and each i from 1 to 5 writes stock i-1 into slot i. As a
		// result i == 0 writes nothing and stocks past the fifth are skipped. For example, 3
		// stocks fill tv_gp1 to tv_gp3. Slots above stockSize keep a recycled row's old text, and
		// the visibility block below hides them.
		int stockSize = beans.get(position).m_stocks.size();
		for(int i=0;i<=stockSize;i++){
			if(i==1){
				holder.tv_gp1.setText(beans.get(position).m_stocks.get(0).m_name);
			}else if(i==2){
				holder.tv_gp2.setText(beans.get(position).m_stocks.get(1).m_name);
			}else if(i==3){
				holder.tv_gp3.setText(beans.get(position).m_stocks.get(2).m_name);
			}else if(i==4){
				holder.tv_gp4.setText(beans.get(position).m_stocks.get(3).m_name);
			}else if(i==5){
				holder.tv_gp5.setText(beans.get(position).m_stocks.get(4).m_name);
			}
		}
		
		// Uses the same layout rule as the tags: slots 1 to 3 are on the first line, and slots 4
		// and 5 sit in ll_gp, which appears only from four stocks.
		if (stockSize<1) {
			holder.tv_gp1.setVisibility(View.INVISIBLE);
			holder.tv_gp2.setVisibility(View.INVISIBLE);
			holder.tv_gp3.setVisibility(View.INVISIBLE);
			holder.ll_gp.setVisibility(View.GONE);
		}else if(stockSize==1){
			holder.tv_gp1.setVisibility(View.VISIBLE);
			holder.tv_gp2.setVisibility(View.INVISIBLE);
			holder.tv_gp3.setVisibility(View.INVISIBLE);
			holder.ll_gp.setVisibility(View.GONE);
		}else if (stockSize==2) {
			holder.tv_gp1.setVisibility(View.VISIBLE);
			holder.tv_gp2.setVisibility(View.VISIBLE);
			holder.tv_gp3.setVisibility(View.INVISIBLE);
			holder.ll_gp.setVisibility(View.GONE);
		}else if (stockSize==3) {
			holder.tv_gp1.setVisibility(View.VISIBLE);
			holder.tv_gp2.setVisibility(View.VISIBLE);
			holder.tv_gp3.setVisibility(View.VISIBLE);
			holder.ll_gp.setVisibility(View.GONE);
		}else if (stockSize==4) {
			holder.tv_gp1.setVisibility(View.VISIBLE);
			holder.tv_gp2.setVisibility(View.VISIBLE);
			holder.tv_gp3.setVisibility(View.VISIBLE);
			holder.ll_gp.setVisibility(View.VISIBLE);
			holder.tv_gp4.setVisibility(View.VISIBLE);
			holder.tv_gp5.setVisibility(View.INVISIBLE);
		}else if (stockSize>=5) {
			holder.tv_gp1.setVisibility(View.VISIBLE);
			holder.tv_gp2.setVisibility(View.VISIBLE);
			holder.tv_gp3.setVisibility(View.VISIBLE);
			holder.ll_gp.setVisibility(View.VISIBLE);
			holder.tv_gp4.setVisibility(View.VISIBLE);
			holder.tv_gp5.setVisibility(View.VISIBLE);
		}
		
		// isCanClick chooses between the plain add icon and the added selector. It turns false
		// only after a successful add.
		if (beans.get(position).isCanClick) {
			holder.ib_add.setVisibility(View.VISIBLE);
			holder.ib_add.setImageResource(R.drawable.pofolio_recommed_add);
		}else {
			holder.ib_add.setImageResource(R.drawable.portfolio_mystock_added_selector);
		}
		
		// The anonymous listener needs a final copy of the holder. A fresh listener replaces the
		// old one on every bind, so a recycled row's button always acts on its current position.
		final ViewHolder holder1 = holder;
		holder.ib_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				add(holder1, position);
			}
		});
		
		return convertView;
	}

	/**
	 * Called from a row's button with that row's list position. Because of this, the bean lookups
	 * in the callbacks use that position as it stands when the reply arrives.
	 */
	private void add(final ViewHolder holder, final int position) {
		// Runs only when isTradeBook() is true. It records an analytics event naming which of the
		// first six rows was tapped. Positions 6 and above send an empty map.
		if(MarketApplication.isTradeBook()){
			Map<String,String>  map = new HashMap<>();
			switch (position){
				case 0:
					map.put("clickWhich", "first");
					break;
				case 1:
					map.put("clickWhich", "second");
					break;
				case 2:
					map.put("clickWhich", "third");
					break;
				case 3:
					map.put("clickWhich", "forth");
					break;
				case 4:
					map.put("clickWhich", "fifth");
					break;
				case 5:
					map.put("clickWhich", "sixth");
					break;

			}
			MobclickAgent.onEventValue(context, "clickOwnChooseAdd", map,0);

		}

		// Collects the row's stock codes that are not yet in myStock and skips duplicates. For
		// example, codes A, B, A with B already held yield just A. If every code is already held,
		// the list is empty and is still posted.
		ArrayList<String> arrayAdd = new ArrayList<String>();
		for(int i=0;i<beans.get(position).m_stocks.size();i++){
			String m_code = beans.get(position).m_stocks.get(i).m_code;
			if(!PortfolioLogic.getInstance(context).myStock.contains(m_code)){
				if(!arrayAdd.contains(m_code))
					arrayAdd.add(m_code);
			}
		}
		
		// Posts with action "a", the collected codes, an empty string and an empty second list.
		// The result arrives through one of the two callbacks.
		PortfolioLogic.getInstance(context).modifyMyStocksPost("a", arrayAdd, "", new ArrayList<String>(), new SuccessCallBack() {
			
			@Override
			public void success(Response response) {
				// The flag is set on the bean rather than on the holder, because by the time the
				// reply arrives the holder may be bound to a different row.
				beans.get(position).isCanClick = false;
				JToast.toast(context, context.getString(R.string.add_success));
				// The list is redrawn so whichever view now shows this row picks up the added icon.
				notifyDataSetChanged();
			}
		}, new FailedCallBack() {
			
			@Override
			public void failed(Response response) {
				// The server's message is shown on every failure, and -177 additionally opens the
				// dialog.
				JToast.toast(context, response.m_msg);
				if(response.m_result == -177){
					//添加超过25，弹出自选股优化框
					clickChoose();
				}
			}
		});
	}
	
	/**
	 * Holds the cached child views of one row and is stored as that row's tag. The bq fields
	 * receive tag names and the gp fields receive stock names, in the fill order used by getView.
	 */
	public static class ViewHolder {
		public TextView tv_title;
		public TextView tv_bq1;
		public TextView tv_bq2;
		public TextView tv_bq3;
		public LinearLayout ll_bq;
		public TextView tv_bq4;
		public TextView tv_bq5;
		public TextView tv_gp1;
		public TextView tv_gp2;
		public TextView tv_gp3;
		public LinearLayout ll_gp;
		public TextView tv_gp4;
		public TextView tv_gp5;
		public ImageButton ib_add;
	}
	/**
	 * Inflates the dialog layout, shows it, and then wires its buttons. Confirm dismisses the
	 * dialog, opens LoginActivity with 4 only when isTradeBook() is true, and then finishes the
	 * context cast to Activity. The adapter must therefore be built with an Activity context, or
	 * the cast throws ClassCastException. Cancel only dismisses the dialog.
	 */
	private void clickChoose() {
		View view = View.inflate(context, R.layout.personal_dialog_cleancache, null);
		mCleanDialog = new CleanCacheDialog(context, view, R.style.mydialog);
		mCleanDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mCleanDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
		mCleanDialog.setCanceledOnTouchOutside(true);
		mCleanDialog.show();

		TextView tv_comfin = (TextView) view.findViewById(R.id.tv_comfin);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		tv_content.setText(context.getString(R.string.add_stock_25_rules));
		tv_comfin.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mCleanDialog.dismiss();
				if(MarketApplication.isTradeBook()) {
					LoginActivity.intentMe(context, 4);
				}
				((Activity)context).finish();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mCleanDialog.dismiss();
			}
		});
	}
}
