/*
 * Shows a full-width popup at the bottom of the parent view with buy, sell and cancel buttons. The
 * constructor inflates the layout, configures the window and routes all three buttons to this
 * object's click handler. show() displays the popup. A click always dismisses it; buy and sell
 * then call the matching ToOrderListener method if a listener is set, while cancel only closes the
 * popup.
 */
package com.ixnelia.soc.ui;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixnelia.soc.R;

public class SOC_TradeToOrderPopWindow implements View.OnClickListener{

	private Context context;
	private View  parent;
	private PopupWindow popWindow;
	private LayoutInflater inflater;
	private ToOrderListener listener;
	
	private Button mBtBuy;
	private Button mBtSell;
	private Button mBtCancel;
	
	/**
	 * setViews must run before setListeners, because it finds the buttons that setListeners wires
	 * up; a null listener is allowed.
	 */
	public SOC_TradeToOrderPopWindow(Context context,View parent,ToOrderListener listener){
		this.context = context;
		this.parent = parent;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
		setViews();
		setListeners();
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bt_cancel) {
			popWindow.dismiss();
		} else if (id == R.id.bt_buy) {
			popWindow.dismiss();
			if(listener!=null){
				listener.toBuy();
			}
		} else if (id == R.id.bt_sell) {
			popWindow.dismiss();
			if(listener!=null){
				listener.toSell();
			}
		}
	}
	/**
	 * Replaces the listener given to the constructor; passing null makes buy and sell only close
	 * the popup.
	 */
	public void setOnClickOkListener(ToOrderListener listener){
		this.listener = listener;
	}
	public void show(){
		popWindow.showAtLocation(parent, Gravity.BOTTOM,0,0);
	}
	
	private void setViews(){
		View view = inflater.inflate(R.layout.soc_trade_popview_to_order, null);
		popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);// 让其获取焦点,才可以点击里面的内容
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		// PaintDrawable(0) paints with the fully transparent color 0, giving the window a
		// background with no visible fill.
		popWindow.setBackgroundDrawable(new PaintDrawable(0)); 
		popWindow.setAnimationStyle(R.style.trade_comm_pop_window_animation);
		
		mBtBuy = (Button)view.findViewById(R.id.bt_buy);
		mBtSell = (Button)view.findViewById(R.id.bt_sell);
		mBtCancel = (Button)view.findViewById(R.id.bt_cancel);
	}
	
	private void setListeners(){
		mBtBuy.setOnClickListener(this);
		mBtSell.setOnClickListener(this);
		mBtCancel.setOnClickListener(this);
	}
	
	public interface ToOrderListener
	{
		public void toBuy();
		public void toSell();
		public void cancel();
	}
}
