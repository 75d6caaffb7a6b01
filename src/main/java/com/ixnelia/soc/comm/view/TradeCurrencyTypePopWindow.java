/*
 * Shows a drop-down popup listing currency names and returns the chosen CurrencyItem. The
 * constructor builds the popup and list view, attaches the item-click handler, then fills an
 * adapter with each item's currencyName in list order, so a row position indexes mCurrencyList
 * directly. Choosing a row dismisses the popup and hands the position and the whole CurrencyItem
 * to OnClickOkListener.
 */
package com.ixnelia.soc.comm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.bean.CurrencyItem;

import java.util.ArrayList;

public class TradeCurrencyTypePopWindow implements OnClickListener {

	private Context context;
	private LayoutInflater inflater;
	private View parent;
	private PopupWindow popWindow;

	private OnClickOkListener listener;

	private ArrayList<CurrencyItem> mCurrencyList;
	// views
	private ListView mLvCurrencyList;

	/**
	 * Creates the pop window
	 * 
	 * @param parent
	 */
	public TradeCurrencyTypePopWindow(Context context, View parent,
			ArrayList<CurrencyItem> items, OnClickOkListener listener) {
		this.context = context;
		this.parent = parent;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mCurrencyList = items;
		this.listener = listener;
		setViews();
		setListeners();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	public void setOnClickOkListener(OnClickOkListener listener){
		this.listener = listener;
	}
	/**
	 * Shows as a DropdowmMenu
	 * 
	 * @param view
	 */
	public void show(View view) {
		// The width comes from the trade_comm_popview_width dimension, cut to whole pixels by the
		// int cast, and the popup opens directly below the anchor with no offset.
		popWindow.setWidth((int) (context.getResources().getDimension(
				R.dimen.trade_comm_popview_width)));
		popWindow.showAsDropDown(view, 0, 0);
	}

	private void setViews() {
		View popView = inflater
				.inflate(R.layout.trade_comm_popview, null);
		popWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable with a transparent background, so a touch outside the
		// popup closes it.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		popWindow.setAnimationStyle(R.style.trade_popwin_anim_style);

		mLvCurrencyList = (ListView) popView.findViewById(R.id.lv_comm_list);
	}

	private void setListeners() {
		mLvCurrencyList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Closes the popup before reporting; without a listener a pick only closes it.
				popWindow.dismiss();
				if (listener != null) {
					listener.onClickOk(position, mCurrencyList.get(position));
				}
			}
		});
	}

	private void initData() {
		// Only the display names go into the adapter, while the items stay in mCurrencyList for
		// the callback.
		ArrayList<String> dataList = new ArrayList<String>();

		for (int i = 0; i < mCurrencyList.size(); ++i) {
			dataList.add(mCurrencyList.get(i).currencyName);
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.trade_comm_popview_item, R.id.text1, dataList);

		mLvCurrencyList.setAdapter(adapter);
	}

	public interface OnClickOkListener {
		public void onClickOk(int index, CurrencyItem currency);
	}
}
