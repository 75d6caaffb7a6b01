/*
 * Shows a small popup for choosing how many quote levels to display: 1, 5 or 10. The constructor
 * takes which options to show and the current selection, builds the popup once and highlights the
 * selected option. Both show overloads toggle, so calling either while the popup is visible
 * dismisses it. Tapping an option reports 1, 5 or 10 to the ActionListener and then hides the
 * popup.
 */
package com.velverio.market.module.markets.view.popwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.R;

/**
 * 五档报价的选档的popview
 */

public class StockBaojiaPopWindow implements View.OnClickListener {
	private Context context;
	private PopupWindow popWindow;
	private LayoutInflater inflater;
	private TextView textOne;
	private TextView textTwo;
	private TextView textThree;
	private TextView line_one;
	private TextView line_two;
	/** 选中的几档 */
	private int selectedNum;
	private boolean isShowOne;
	private boolean isShowFive;
	private boolean isShowTen;
	
	public StockBaojiaPopWindow(Context context,boolean isShowOne,boolean isShowFive,boolean isShowTen,int selectedNum) {
		this.context = context;
		this.isShowOne = isShowOne;
		this.isShowFive = isShowFive;
		this.isShowTen = isShowTen;
		this.selectedNum = selectedNum;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setViews();
	}
	
	/**
	 * 居中
	 * @param parent
	 * @param xoff  x偏移量
	 * @param yoff  y偏移量
	 */
	public void show(View parent, int xoff, int yoff){
		// The width is reset from the dimension resource on every call and overrides the
		// fill-parent width given at construction.
		popWindow.setWidth((int) context.getResources().getDimension(R.dimen.baojiapopwindow_width));
		if(!popWindow.isShowing()){
			// x is shifted 50 pixels left of xoff and y moves 22dp down from yoff, placed from the
			// top centre of the parent's window.
			popWindow.showAtLocation(parent, Gravity.TOP|Gravity.CENTER_HORIZONTAL, xoff - 50, yoff + DensityUtil.dip2px(context, 22));
		}else{
			popWindow.dismiss();
		}
	
	}
	
	public void show(View parent){
		
		popWindow.setWidth((int) context.getResources().getDimension(R.dimen.baojiapopwindow_width));
		
		//如果已在显示，则收起弹出view
		if(!popWindow.isShowing()){
			// Anchors the popup below the parent's bottom-left corner.
			popWindow.showAsDropDown(parent);
		}else{
			popWindow.dismiss();
		}
	
	}
	
	public void hide(){
		popWindow.dismiss();
	}
	
	public boolean isShowing(){
		return popWindow.isShowing();
	}
	
	public void setListener(ActionListener mListener) {
		this.mListener = mListener;
	}
	
	/**
	 * Stays null until setListener is called. Without a listener, a tap still hides the popup.
	 */
	private ActionListener mListener;

	public interface ActionListener {
		/**
		 * 选择几档
		 * @param num
		 */
		void onLevelSelect(int num);
	}

	@Override
	public void onClick(View v) {
		// text_one, text_two and text_three map to 1, 5 and 10 levels, and each hides the popup
		// after notifying the listener.
		int id = v.getId();
		if (id == R.id.text_one) {
			if (mListener != null) {
				mListener.onLevelSelect(1);
			}
			hide();
		} else if (id == R.id.text_two) {
			if (mListener != null) {
				mListener.onLevelSelect(5);
			}
			hide();
		} else if (id == R.id.text_three) {
			if (mListener != null) {
				mListener.onLevelSelect(10);
			}
			hide();
		}

	}

	private void setViews() {
		View mainView = inflater.inflate(R.layout.market_view_baojia_pop_window, null);
		popWindow = new PopupWindow(mainView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		popWindow.setAnimationStyle(R.style.ghs_popwin_anim_style);
		mainView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.in_to_bottom));
		// 找到各个控件
		textOne = (TextView) mainView.findViewById(R.id.text_one);
		textTwo = (TextView) mainView.findViewById(R.id.text_two);
		textThree = (TextView) mainView.findViewById(R.id.text_three);
		line_one = (TextView) mainView.findViewById(R.id.line_one);
		line_two = (TextView) mainView.findViewById(R.id.line_two);
		textOne.setOnClickListener(this);
		textTwo.setOnClickListener(this);
		textThree.setOnClickListener(this);
		
		// The flags can only switch options on, so an option whose flag is false keeps the
		// visibility set in the layout. Each of the first two options brings its divider with it,
		// and the third has none.
		if(isShowOne){
			textOne.setVisibility(View.VISIBLE);
			line_one.setVisibility(View.VISIBLE);
		}
		if(isShowFive){
			textTwo.setVisibility(View.VISIBLE);
			line_two.setVisibility(View.VISIBLE);
		}
		
		if(isShowTen){
			textThree.setVisibility(View.VISIBLE);
		}
		
		// Only 1, 5 and 10 match an option. Any other selection leaves all three options in their
		// layout colour.
		if(selectedNum == 1){
			textOne.setTextColor(context.getResources().getColor(R.color.jyb_base_color_308));
		}else if(selectedNum == 5){
			textTwo.setTextColor(context.getResources().getColor(R.color.jyb_base_color_308));
		}else if(selectedNum == 10){
			textThree.setTextColor(context.getResources().getColor(R.color.jyb_base_color_308));
		}
	}
}
