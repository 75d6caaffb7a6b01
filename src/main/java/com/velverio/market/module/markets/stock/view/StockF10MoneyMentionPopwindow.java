/*
 * Shows a popup inflated from a layout, as wide as the screen and full height, anchored to the
 * bottom of the parent view given to the constructor. The constructor builds the window and wires
 * the button, so showPop can be called any time afterwards. The button or a tap outside dismisses
 * it.
 */
package com.velverio.market.module.markets.stock.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.velverio.market.R;

public class StockF10MoneyMentionPopwindow  implements OnClickListener{
	
	private Context context;
	private View parentview;
	private LayoutInflater inflater;
	private PopupWindow popWindow;
	private View popupView;
	private Button i_know;
	
	
	public StockF10MoneyMentionPopwindow(Context context,View parent) {
		this.context=context;
		this.parentview=parent;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		initView();
		initListener();
	}


	private void initListener() {
		i_know.setOnClickListener(this);
	}


	private void initView() {
		popupView = inflater.inflate(R.layout.stock_f10_money_mentiono_pop,null);  
		// The width is the display width in pixels from getScreenWideth, and the height fills the
		// parent.
		popWindow=new PopupWindow(popupView,getScreenWideth(),LayoutParams.MATCH_PARENT);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		// With clipping off, the window may extend past the screen edges.
		popWindow.setClippingEnabled(false);
		// A background drawable, combined with outside touch enabled, lets a tap outside the
		// window dismiss it.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		i_know = (Button) popupView.findViewById(R.id.i_know);
	}
	
	private int getScreenWideth(){
		 WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		  int windowwidth = wm.getDefaultDisplay().getWidth();
		return windowwidth;
	}


	@Override
	public void onClick(View v) {
		// Only the button with id i_know dismisses the popup, since it is the only view given this
		// listener.
		if (v.getId()==R.id.i_know) {
			popWindow.dismiss();
		}
		
	}
	
	public void showPop(){
		if (popWindow!=null) {
			popWindow.showAtLocation(parentview, Gravity.BOTTOM, 0, 0);
		}
	}

}
