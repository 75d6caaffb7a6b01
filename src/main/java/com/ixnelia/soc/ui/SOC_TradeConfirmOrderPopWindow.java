/*
 * Bottom-anchored popup that shows a line of order info and asks the user to confirm or cancel.
 * The constructor inflates the layout, wires both buttons to this object and fills the text, and
 * show() places it at the bottom of the parent view. Confirm dismisses the popup and then calls
 * comfirmOrder; cancel only dismisses.
 */
package com.ixnelia.soc.ui;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnelia.soc.R;

/**
 * 二次确认弹框
 */
public class SOC_TradeConfirmOrderPopWindow implements View.OnClickListener {
	private PopupWindow popWindow;
	private Context context;
	private View parent;
	private LayoutInflater inflater;
	private Button mBtComfirmOrder, mBtCancel;
	private TextView mTvInfo;
	
	private ComfirmOrderListener listener;
	private String info;
	
	/**
	 * The order of calls matters: setViews creates the popup and finds the views that setListeners
	 * and setData then use.
	 */
	public SOC_TradeConfirmOrderPopWindow(Context context, View parent ,String info,ComfirmOrderListener listener) {
		this.context = context;
		this.parent = parent;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
		this.info = info;
		setViews();
		setListeners();
		
		setData();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The cancel button only closes the popup; ComfirmOrderListener.cancel is not invoked from
		// here.
		if (viewId == R.id.bt_cancel)
		{
			popWindow.dismiss();
		}
		else if (viewId == R.id.bt_comfirm_order)
		{
			popWindow.dismiss();
			// The listener may be null, in which case confirm just closes the popup.
			if (null != listener)
				listener.comfirmOrder();
		}
	}
	
	public void setOnClickOkListener(ComfirmOrderListener listener) {
		this.listener = listener;
	}
	
	public void show() {
		popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	
	public void dismiss() {
		if (null != popWindow) 
			popWindow.dismiss();
	}
	
	private void setViews() {
		View layout = inflater.inflate(R.layout.soc_trade_popview_confirm_order, null);
		// Full screen width, with the height fitted to the layout's content.
		popWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(0)); // 必须要加，否则outsidetouchable失效
		popWindow.setAnimationStyle(R.style.trade_comm_pop_window_animation);
		
		mTvInfo = (TextView) layout.findViewById(R.id.tv_info);
		mBtComfirmOrder = (Button) layout.findViewById(R.id.bt_comfirm_order);
		mBtCancel = (Button) layout.findViewById(R.id.bt_cancel);
	}
	
	private void setData() {
		mTvInfo.setText(info);
	}
	
	private void setListeners() {
		mBtComfirmOrder.setOnClickListener(this);
		mBtCancel.setOnClickListener(this);
	}
	
	public static interface ComfirmOrderListener {
		public void comfirmOrder();
		
		public void cancel();
	}
}
