/*
 * Shows a list of market names in a BubblePopupWindow and reports the chosen MarketTypeItem. The
 * list is filled while the views are built, so the row count and the list's computed height can
 * size the bubble before its content view is set. show applies a width from dimension resources
 * and anchors the bubble below a view. A row click dismisses it and passes the position and
 * matching item to the OnClickOkListener.
 */
package com.ixnelia.soc.comm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.MarketTypeItem;
import com.fennoto.basebrokers.view.brokerbubblewindow.BubblePopupWindow;

import java.util.ArrayList;

/**
 * [市场类型选择弹窗]
 * 
 */
public class TradeMarketTypePopWindow implements OnClickListener {
	
	private LayoutInflater inflater;
	private Context context;
	private BubblePopupWindow bubblePopupWindow;
	private View parent;
	private ListView mLvMarketList;
	private ArrayList<MarketTypeItem> mMarketList;
	private OnClickOkListener listener;
	
	public TradeMarketTypePopWindow(Context context, View parent, ArrayList<MarketTypeItem> mMarketList, OnClickOkListener listener) {
		this.context = context;
		this.parent = parent;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mMarketList = mMarketList;
		this.listener = listener;
		
		setViews();
		setListeners();
	}
	
	private void setListeners() {
		mLvMarketList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				bubblePopupWindow.dismiss();
				if (listener != null) {
					listener.onClickOk(position, mMarketList.get(position));
				}
			}
			
		});
	}
	
	/**
	 * Loads market names into the adapter in list order, so click positions index mMarketList
	 * directly, then overrides the list's layout height with BubblePopupWindow.getWrapHeight and
	 * returns the row count for setSize.
	 */
	private int initData() {
		ArrayList<String> listStr = new ArrayList<String>();
		for (int i = 0; i < mMarketList.size(); i++) {
			listStr.add(mMarketList.get(i).marketName);
		}
		mLvMarketList.setAdapter(new ArrayAdapter<String>(context, R.layout.trade_comm_popview_item, R.id.text1, listStr));
		ViewGroup.LayoutParams params = mLvMarketList.getLayoutParams();
		params.height = BubblePopupWindow.getWrapHeight(context, parent, mLvMarketList);
		mLvMarketList.setLayoutParams(params);
		return listStr.size();
	}
	
	@Override
	public void onClick(View v) {
		// Only the view with id ib_cancel closes the bubble; other ids are ignored.
		if (v.getId() == R.id.ib_cancel) {
			bubblePopupWindow.dismiss();
		}
	}
	
	public void setOnClickOkListener(OnClickOkListener listener) {
		this.listener = listener;
	}
	
	public void show(View v) {
		// Reads the same width dimension as setViews, so the bubble width is reapplied on every
		// show.
		int width = (int) context.getResources().getDimension(R.dimen.trade_comm_popview_width);
		bubblePopupWindow.setWidth(width);
		bubblePopupWindow.showAtBottom(v);
	}
	
	public void dismiss() {
		bubblePopupWindow.dismiss();
	}
	
	public boolean isShowing() {
		return bubblePopupWindow.isShowing();
	}
	
	private void setViews() {
		bubblePopupWindow = new BubblePopupWindow(context);

		View view = inflater.inflate(R.layout.trade_broker_popview, null);

		// The ListView must be found before initData, which sets its adapter and layout height.
		mLvMarketList = (ListView) view.findViewById(R.id.lv_comm_list);
		
		// 获取content进行数量统计计算bubblePopupWindow弹框大小
		int viewListSize = initData();
		bubblePopupWindow.setSize(viewListSize);
		
		int width = (int) context.getResources().getDimension(R.dimen.trade_comm_popview_width);
		bubblePopupWindow.setmWidth(width);
		bubblePopupWindow.setBubbleView(view);
		
		bubblePopupWindow.setAnimationStyle(R.style.trade_popwin_anim_style);
	}
	
	public interface OnClickOkListener {
		public void onClickOk(int position, MarketTypeItem marketTypeItem);
	}
	
}
