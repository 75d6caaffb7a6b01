/*
 * Offers a drop-down of K-line minute intervals (1, 5, 15, 30, 60) as radio buttons and reports
 * the chosen interval to an ActionListener. The constructor builds everything once: it inflates
 * the layout, wires click and touch handlers, pre-checks a button, attaches the group's change
 * listener and applies day or night colours. Checking a different button calls the listener, may
 * save the interval, and dismisses; tapping any button also dismisses through onClick. When the
 * save flag is set, the interval is read from and written back through MarketsUtils.
 */
package com.velverio.market.module.markets.view.popwin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.velverio.market.R;
import com.velverio.market.module.markets.stock.listener.OnPopWindowDissmissListener;
import com.velverio.market.module.markets.utils.MarketsUtils;

public class StockMainSelectMinutePopWindow implements View.OnClickListener,View.OnTouchListener  {

	private PopupWindow popWindow;
	private ActionListener actionListener;
	private RadioButton tvMinute01,tvMinute05,tvMinute15,tvMinute30,tvMinute60;
	private ImageView iv_triangle;
	private final LayoutInflater layoutInflater;
	private final Context context;
	/**
	 * When true, the initial choice is read from MarketsUtils and new choices are saved there.
	 * Otherwise the 1-minute button is pre-checked and nothing is stored.
	 */
	private final boolean mIsSaveMinuteType;

	private RadioGroup minuteRg;

	/**
	 * This flag is set by show and showByAH and combined with the PopupWindow's own state in
	 * isShowing.
	 */
	private boolean isShowing;
	private boolean isDismissByUser;

	private RelativeLayout rlbg;

	public StockMainSelectMinutePopWindow(Context context, boolean isSaveMinuteType) {
		this.context = context;
		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mIsSaveMinuteType = isSaveMinuteType;
		setViews();
	}

	/**
	 * popWindow显示的位置(从选择指数K线按钮控件的下方边缘显示出来)
	 */
	public void show(View anchor) {
		// The guard makes repeated calls while the window is visible do nothing instead of showing
		// it again.
		if(!popWindow.isShowing()){
			isShowing = true;
			isDismissByUser = false;
			popWindow.setWidth((int) context.getResources().getDimension(R.dimen.market_stockmain_minute_popwidth));
			popWindow.showAsDropDown(anchor);
		}
	}

	public void showByAH(View anchor) {
		if(!popWindow.isShowing()){
			isShowing = true;
			isDismissByUser = false;
			popWindow.setWidth((int) context.getResources().getDimension(R.dimen.market_stockmain_minute_popwidth));
			// The offsets come from dimension resources. With BOTTOM | RIGHT gravity,
			// showAtLocation measures them from the bottom-right of the window holding the anchor,
			// not from the anchor itself.
			float beishu = context.getResources().getDimension(R.dimen.market_ah_minute_popoffset_y);
			float length = context.getResources().getDimension(R.dimen.market_ah_minute_popoffset_x);
			popWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, (int) length, (int) beishu);
		}
	}

	/**
	 * Reports the flag set by show and showByAH, which no longer counts once the window has been dismissed.
	 */
	public boolean isShowing() {
		return isShowing && popWindow.isShowing();
	}

	private void setViews() {
		View view = layoutInflater.inflate(R.layout.market_stockmain_select_minute_pop, null);
        popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popWindow.setOutsideTouchable(true);
        // Being focusable lets the window take key events, so a back press dismisses it.
        popWindow.setFocusable(true);

        DataBindingUtil.bind(view);
        minuteRg = (RadioGroup) view.findViewById(R.id.minute_rg);
		popWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		popWindow.setAnimationStyle(R.style.ghs_popwin_anim_style);
        tvMinute01 = (RadioButton) view.findViewById(R.id.tv_minute01);
        tvMinute05 = (RadioButton) view.findViewById(R.id.tv_minute05);
        tvMinute15 = (RadioButton) view.findViewById(R.id.tv_minute15);
        tvMinute30 = (RadioButton) view.findViewById(R.id.tv_minute30);
        tvMinute60 = (RadioButton) view.findViewById(R.id.tv_minute60);
        iv_triangle = (ImageView) view.findViewById(R.id.iv_triangle);
        rlbg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        tvMinute01.setOnClickListener(this);
        tvMinute05.setOnClickListener(this);
        tvMinute15.setOnClickListener(this);
        tvMinute30.setOnClickListener(this);
        tvMinute60.setOnClickListener(this);
        
        tvMinute01.setOnTouchListener(this);
        tvMinute05.setOnTouchListener(this);
        tvMinute15.setOnTouchListener(this);
        tvMinute30.setOnTouchListener(this);
        tvMinute60.setOnTouchListener(this);
        // The button is pre-checked before the change listener is attached below, so this
        // selection fires no callback, saves nothing and does not dismiss. A saved value other
        // than 1, 5, 15, 30 or 60 leaves no button checked.
        if (mIsSaveMinuteType) {
        	int mKlinetype = MarketsUtils.getSelectMinKlineType(context);
        	switch (mKlinetype) {
			case 1:
				tvMinute01.setChecked(true);
				break;
			case 5:
				tvMinute05.setChecked(true);
				break;
			case 15:
				tvMinute15.setChecked(true);
				break;
			case 30:
				tvMinute30.setChecked(true);
				break;
			case 60:
				tvMinute60.setChecked(true);
				break;
			}
		} else {
			tvMinute01.setChecked(true);
		}
        minuteRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
        	@Override
        	public void onCheckedChanged(RadioGroup group, int checkedId) {
        		// The text of the newly checked button becomes the name passed on. For example,
        		// checking tv_minute15 sends 15 with that button's label.
        		RadioButton view = (RadioButton) group.findViewById(checkedId);
        		String type = view.getText().toString();
				if (checkedId == R.id.tv_minute01) {
					setSelectMinuteListener(1, type);
				} else if (checkedId == R.id.tv_minute05) {
					setSelectMinuteListener(5, type);
				} else if (checkedId == R.id.tv_minute15) {
					setSelectMinuteListener(15, type);
				} else if (checkedId == R.id.tv_minute30) {
					setSelectMinuteListener(30, type);
				} else if (checkedId == R.id.tv_minute60) {
					setSelectMinuteListener(60, type);
				}
                isDismissByUser = true;
        		popWindow.dismiss();
        	}
		});

        // Colours are picked once from BaseConfig.IS_NIGHT_SKIN at construction, so a skin change
        // afterwards shows only in a new instance.
        changeSkin();
	}

	private void changeSkin(){
		if (BaseConfig.IS_NIGHT_SKIN) {
			ColorStateList colorStateList = context.getResources().getColorStateList(R.color.market_stock_minute_pop_textcolor_night);
			tvMinute01.setTextColor(colorStateList);
			tvMinute05.setTextColor(colorStateList);
			tvMinute15.setTextColor(colorStateList);
			tvMinute30.setTextColor(colorStateList);
			tvMinute60.setTextColor(colorStateList);
			minuteRg.setBackgroundColor(context.getResources().getColor(R.color.color_262C3E));
			iv_triangle.setImageResource(R.drawable.triangle_up_night);
		}else {
			iv_triangle.setImageResource(R.drawable.triangle_up_day);
			ColorStateList colorStateList = context.getResources().getColorStateList(R.color.market_stock_minute_pop_textcolor_day);
			tvMinute01.setTextColor(colorStateList);
			tvMinute05.setTextColor(colorStateList);
			tvMinute15.setTextColor(colorStateList);
			tvMinute30.setTextColor(colorStateList);
			tvMinute60.setTextColor(colorStateList);
			minuteRg.setBackgroundColor(context.getResources().getColor(R.color.color_F9F9F9));
		}
	}

	public void setListener(ActionListener actionListener){
		this.actionListener = actionListener;
	}

	/**
	 * This replaces any earlier dismiss listener. The callback runs on every dismissal, whether it
	 * comes from a choice, from onClick or from a touch outside.
	 */
	public void setOnDismissListener(final OnPopWindowDissmissListener dismissListener){
		// popWindow消失监听方法
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				dismissListener.onDismiss();
			}
		});
	}

	/**
	 * Saving sits inside the listener check. With no listener set, a choice is neither reported
	 * nor saved, even when mIsSaveMinuteType is true.
	 */
	private void setSelectMinuteListener(int minute,String name) {
		if (actionListener != null) {
			actionListener.select(minute,name);

			if (mIsSaveMinuteType) {
				MarketsUtils.saveSelectMinKlineType(context, minute);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Re-tapping the already checked button raises no check change, so in that case only this
		// click closes the window.
		popWindow.dismiss();
	}
	
	public interface ActionListener{
		
		public void select(int minute,String name); //选择的某个类型
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event to the button, so its click and check handling still
		// run after the colour change.
		int viewID = v.getId();
		if (viewID == R.id.tv_minute01) {
			touchTextViewColorEvent(tvMinute01,event);
		}else if (viewID == R.id.tv_minute05) {
			touchTextViewColorEvent(tvMinute05,event);
		}else if (viewID == R.id.tv_minute15) {
			touchTextViewColorEvent(tvMinute15,event);
		}else if (viewID == R.id.tv_minute30) {
			touchTextViewColorEvent(tvMinute30,event);
		}else if (viewID == R.id.tv_minute60) {
			touchTextViewColorEvent(tvMinute60,event);
		}
		return false;
	}
	

	/**
	 * Pressing down paints the button in the highlight colour, and lifting restores the day or
	 * night text colour. After that, a checked button is always forced back to the highlight
	 * colour. Other actions, such as move or cancel, change nothing unless the button is checked.
	 */
	private void touchTextViewColorEvent(RadioButton tvMinute,MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_UP) {
			if (BaseConfig.IS_NIGHT_SKIN) {				
				tvMinute.setTextColor(context.getResources().getColor(R.color.jyb_base_color_eee));
			}else {
				tvMinute.setTextColor(context.getResources().getColor(R.color.color_1d2331));
			}
		}else if (event.getAction()==MotionEvent.ACTION_DOWN) {
			tvMinute.setTextColor(context.getResources().getColor(R.color.jyb_base_color_308));
		}
		if (tvMinute.isChecked()) {
			tvMinute.setTextColor(context.getResources().getColor(R.color.jyb_base_color_308));
		}
	}
	
}
