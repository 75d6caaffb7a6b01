/*
 * Shows a list of deposit currency type strings in a dropdown PopupWindow and reports the chosen
 * row. The constructor inflates the popup and finds its ListView, attaches the item click handler,
 * then fills an ArrayAdapter with the strings. show sizes the window to its widest row and drops
 * it below the anchor. A row click dismisses the window and hands the row's position and string to
 * the OnClickOkListener.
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

import java.util.ArrayList;

/**
 * [出入金货币类型弹窗组件]
 * 
 */
public class TradeDepositTypePopWindow implements OnClickListener {
	
	private LayoutInflater inflater;
	private Context context;
	private PopupWindow popWindow;
	private View parent;
	private ListView mLvDepositTypeList;
	private ArrayList<String> mDepositTypeList;
	private OnClickOkListener listener;
	
	public TradeDepositTypePopWindow(Context context, View parent, ArrayList<String> mDepositTypeList, OnClickOkListener listener) {
		this.context = context;
		this.parent = parent;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mDepositTypeList = mDepositTypeList;
		this.listener = listener;
		
		// setViews must run first, because setListeners and initData both use the ListView it
		// assigns.
		setViews();
		setListeners();
		initData();
	}
	
	private void setListeners() {
		mLvDepositTypeList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				popWindow.dismiss();
				if (listener != null) {
					// Position indexes mDepositTypeList directly, which lines up because initData
					// loads the adapter with the same strings in the same order.
					listener.onClickOk(position, mDepositTypeList.get(position));
				}
			}
			
		});
	}
	
	private void initData() {
		ArrayList<String> listStr = new ArrayList<String>();
		for (int i = 0; i < mDepositTypeList.size(); i++) {
			listStr.add(mDepositTypeList.get(i));
		}
		mLvDepositTypeList.setAdapter(new ArrayAdapter<String>(context, R.layout.soc_transfer_comm_popview_item, R.id.text1, listStr));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}
	
	public void setOnClickOkListener(OnClickOkListener listener) {
		this.listener = listener;
	}
	
	public void show(View anchorView, int anchorPosition) {
		popWindow.setWidth(meathureWidthByChilds());
		// Shifts the popup left by half its width; e.g. a widest row of 240 px gives width 240 and
		// an x offset of -120 from the anchor's left edge.
		popWindow.showAsDropDown(anchorView, 0-meathureWidthByChilds()/2, 0);
	}
	
	private int meathureWidthByChilds() {
		int maxWidth = 0;
		View view = null;
		for (int i = 0; i < mLvDepositTypeList.getAdapter().getCount(); i++) {
			// One row view is passed back as convertView so every row reuses it; measure(0, 0) is
			// an UNSPECIFIED spec, so each row reports its natural width, and an empty list
			// returns 0.
			view = mLvDepositTypeList.getAdapter().getView(i, view, null);
			view.measure(0, 0);
			if (view.getMeasuredWidth() > maxWidth)
				maxWidth = view.getMeasuredWidth();
		}
		return maxWidth;
	}
	
	private void setViews() {
		View view = inflater.inflate(R.layout.soc_transfer_comm_popview, null);
		
		popWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);
    	popWindow.setOutsideTouchable(true);
    	popWindow.setTouchable(true);
    	// A background drawable lets outside touches and the back key dismiss the window on
    	// platform versions that require one, and the transparent colour keeps it invisible.
    	popWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
    	popWindow.setAnimationStyle(R.style.trade_popwin_anim_style);
		
		mLvDepositTypeList = (ListView) view.findViewById(R.id.lv_comm_list);
	}
	
	public interface OnClickOkListener {
		public void onClickOk(int position, String depositType);
	}
	
}
