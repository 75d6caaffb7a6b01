/*
 * Offers a bottom popup with read, buy, sell and cancel buttons and turns each tap into a call on
 * a ToOrderListener. The constructor inflates the view and wires the buttons before show can be
 * used. All clicks route through onClick, which closes the popup first and only then notifies the
 * listener, if one is set.
 */
package com.velverio.market.module.contest.view;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velverio.market.R;

public class TradeToOrderPopWindow implements View.OnClickListener {

	private Context context;
	private LayoutInflater inflater;
	private PopupWindow popWindow;
	private Button mBtBuy;
	private Button mBtSell;
	private Button mBtCancel;
	private Button mBtRead;
	private ToOrderListener listener;
	/**
	 * Anchor view; the popup is shown at the bottom of this view's window.
	 */
	private View parent;
	

	public TradeToOrderPopWindow(Context context,View parent,ToOrderListener confirmListener) {
		this.context = context;
		this.parent = parent;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = confirmListener;
		setViews();
		setListeners();
	}

	/**
	 * Replaces the listener given to the constructor; with a null listener, taps only dismiss the
	 * popup.
	 */
	public void setOnClickOkListener(ToOrderListener confirmListener) {
		this.listener = confirmListener;
	}

	@SuppressWarnings("deprecation")
	private void setViews() {
		View view = inflater.inflate(R.layout.trade_popview_to_order, null);
		popWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup takes key input, which lets the back key close it as well as
		// outside touches.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true); //正常情况下，只要点击了外部区域就会dismiss
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(0));
		popWindow.setAnimationStyle(R.style.trade_comm_pop_window_animation);
		mBtRead = (Button) view.findViewById(R.id.bt_read);
		mBtBuy = (Button) view.findViewById(R.id.bt_buy);
		mBtSell = (Button) view.findViewById(R.id.bt_sell);
		mBtCancel = (Button)view.findViewById(R.id.bt_cancel);

	}

	private void setListeners() {
		mBtRead.setOnClickListener(this);
		mBtBuy.setOnClickListener(this);
		mBtSell.setOnClickListener(this);
		mBtCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId() ;
		if(id ==R.id.bt_read){
			popWindow.dismiss();
			if (listener != null) {
				listener.toRead();
			}
		}if(id == R.id.bt_cancel){
			popWindow.dismiss();
			if (listener != null) {
				listener.cancel();
			}
		}else if(id == R.id.bt_buy){
			popWindow.dismiss();
			if (listener != null) {
				listener.toBuy();
			}

		}else if(id == R.id.bt_sell){
			popWindow.dismiss();
			if (listener != null) {
				listener.toSell();
			}
		}

	}
	/**
	 * Pins the popup to the bottom edge of parent's window with no offset.
	 */
	public void show() {
		popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	
	public interface ToOrderListener {
		void cancel();
		void toRead();
		void toBuy();
		void toSell();
		
	}



}
