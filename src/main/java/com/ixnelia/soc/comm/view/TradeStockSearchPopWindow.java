/*
 * Holds the matching stocks in mDatas and shows them through StockSearchAdapter in a popup under
 * an anchor view. A row handed to onItemClick goes on to the selection listener. The owner fills
 * the popup with updateData and opens or closes it with show and hide.
 */
package com.ixnelia.soc.comm.view;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.adapter.StockSearchAdapter;
import com.ixnelia.soc.comm.bean.StockSearchItem;

import java.util.ArrayList;

/**
 * @description 下单股票搜索弹出窗口: the stocks that match what is typed into the code box, in a
 * list under it; a tap on one reports it to the listener.
 */
public class TradeStockSearchPopWindow {

	private Context context;
	private View parent;
	private PopupWindow popWindow;
	private StockSearchAdapter adapter;
	private ArrayList<StockSearchItem> mDatas = new ArrayList<StockSearchItem>();
	private OnSelectedStockListener listener;

	public TradeStockSearchPopWindow(Context context, View parent) {
		this.context = context;
		this.parent = parent;
		View view = LayoutInflater.from(context).inflate(R.layout.trade_order_stock_serach_popview, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_stock_list);
		adapter = new StockSearchAdapter(context, this, mDatas);
		listView.setAdapter(adapter);
		popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The popup stays non-focusable, so typing goes on in the code box. The transparent
		// background lets a touch outside the popup close it.
		popWindow.setOutsideTouchable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(0));
	}

	public void setOnSelectedStockListener(OnSelectedStockListener listener) {
		this.listener = listener;
	}

	public ArrayList<StockSearchItem> getmDatas() {
		return mDatas;
	}

	public void updateData(ArrayList<StockSearchItem> items) {
		// The given list replaces mDatas, so getmDatas returns it from now on, and the adapter is
		// handed the same list.
		mDatas = items;
		adapter.updateData(items);
	}

	public void onItemClick(StockSearchItem item) {
		// With no listener set, a tap is dropped.
		if (listener != null) {
			listener.selectStock(item);
		}
	}

	public void show(View anchor) {
		popWindow.showAsDropDown(anchor);
	}

	public void hide() {
		popWindow.dismiss();
	}

	public boolean isShowing() {
		return popWindow.isShowing();
	}

	public interface OnSelectedStockListener {
		void selectStock(StockSearchItem item);
	}
}
