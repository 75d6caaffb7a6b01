/*
 * Shows a drop-down popup listing bank names and reports the one picked. The constructor builds
 * the popup and its list view, attaches the item-click handler, then fills the adapter with a copy
 * of the names in the same order, so a list position is also an index into mBankList. Picking a
 * row dismisses the popup and passes the position and matching name to OnClickOkListener. show
 * sizes the popup to its widest row before displaying it under the anchor.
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

public class TradeBankTypePopWindow implements OnClickListener {

	private Context context;
	private LayoutInflater inflater;
	private View parent;
	private PopupWindow popWindow;

	private OnClickOkListener listener;

	private ArrayList<String> mBankList;
	// views
	private ListView mLvBankList;

	/**
	 * Creates the pop window
	 * 
	 * @param parent
	 */
	public TradeBankTypePopWindow(Context context, View parent,
			ArrayList<String> items, OnClickOkListener listener) {
		this.context = context;
		this.parent = parent;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Kept as given; the item-click handler reads names from it by position.
		mBankList = items;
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
	 * @param anchor
	 */
	public void show(View anchor, int dimen) {
		// The width is the widest measured row, and the x offset of minus half that width moves
		// the popup left of the anchor's left edge by half its own width.
		popWindow.setWidth(meathureWidthByChilds());

		popWindow.showAsDropDown(anchor,
				0 - meathureWidthByChilds()/2
						,
				0);
	}
	   /**
	    * Measures each adapter row unconstrained (a measure spec of 0 is UNSPECIFIED) and returns
	    * the largest width, or 0 for an empty list. The previous row view is passed back as
	    * convertView so the adapter can reuse it.
	    */
	   private int meathureWidthByChilds() {
	        int maxWidth = 0;
	        View view = null;
	        for (int i = 0; i < this.mLvBankList.getAdapter().getCount(); i++) {
	            view = this.mLvBankList.getAdapter().getView(i, view, null);
	            view.measure(0, 0);
	            if (view.getMeasuredWidth() > maxWidth)
	                maxWidth = view.getMeasuredWidth();
	        }
	        return maxWidth;
	    }
	private void setViews() {
		View popView = inflater.inflate(R.layout.soc_transfer_comm_popview,
				null);
		popWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable with a transparent background, so a touch outside the
		// popup closes it.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		popWindow.setAnimationStyle(R.style.trade_popwin_anim_style);

		mLvBankList = (ListView) popView.findViewById(R.id.lv_comm_list);
	}

	private void setListeners() {
		mLvBankList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Dismisses first, then reports; with no listener a pick only closes the popup.
				popWindow.dismiss();
				if (listener != null) {
					listener.onClickOk(position, mBankList.get(position));
				}
			}
		});
	}

	private void initData() {
		// Copies the names so the adapter holds its own list in the same order.
		ArrayList<String> dataList = new ArrayList<String>();
		
		for (int i = 0; i < mBankList.size(); ++i) {
			dataList.add(mBankList.get(i));
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.soc_transfer_comm_popview_item, R.id.text1, dataList); 

		mLvBankList.setAdapter(adapter);
	}

	public interface OnClickOkListener {
		public void onClickOk(int index, String bankName);
	}
}
