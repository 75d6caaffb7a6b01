/*
 * Shows a full-width confirmation popup at the bottom of a parent view, with a confirm-delete
 * button and a cancel button. The constructor inflates the layout and wires both buttons to this
 * object, so show and dismiss work right after construction. A click is passed only to the
 * registered OnClickPopButtom. The popup does not close itself on a click, so the callback or the
 * caller has to call dismiss.
 */
package com.velverio.market.module.markets.view.popwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.R;

/**
 * 确定删除弹窗
 */

public class EnsureDeleteaSeatNumberPW implements View.OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private View parent;
	private Button confirm_delete;
	private Button cancle;
	private PopupWindow popWindow;
	private OnClickPopButtom onClickPopButtom;

	public EnsureDeleteaSeatNumberPW(Context context, View parent) {
		this.context = context;
		this.parent = parent;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setViews();
		setListeners();
	}

	/**
	 * Reads the "is_night_skin" flag from the shared user preferences and gets false when it has
	 * never been stored.
	 */
	public boolean getSkinChangeType(){
		return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
	}

	@Override
	public void onClick(View v) {
		// With no listener registered, a click on either button does nothing.
		int id = v.getId();
		if (id == R.id.cancle) {
			if (onClickPopButtom != null) {
				onClickPopButtom.clickCancle();
			}
		} else if (id == R.id.confirm_delete) {
			if (onClickPopButtom != null) {
				onClickPopButtom.clickConfirm();
			}
		}
	}

	public void show() {
		if (popWindow != null) {
			popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
		}
	}

	public void dismiss() {
		if (popWindow != null) {
			popWindow.dismiss();
		}
	}

	private void setViews() {
		View mainView = inflater.inflate(R.layout.ensure_delete_seat_number_pop, null);
		popWindow = new PopupWindow(mainView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Focusable together with outside-touchable lets a tap outside the popup close it, and the
		// transparent background gives the window a drawable without painting anything visible.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		popWindow.setAnimationStyle(R.style.trade_comm_pop_window_animation);

		confirm_delete = (Button) mainView.findViewById(R.id.confirm_delete);
		cancle = (Button) mainView.findViewById(R.id.cancle);

	}

	private void setListeners() {

		confirm_delete.setOnClickListener(this);
		cancle.setOnClickListener(this);

	}

	/**
	 * The new listener is used from the next click on, and passing null silences both buttons.
	 */
	public void setOnPopButtomClickListener(OnClickPopButtom onClickPopButtom){
		this.onClickPopButtom=onClickPopButtom;
		
	}
	
	
	public interface OnClickPopButtom {
		/** 确定删除 */
		void clickConfirm();

		/** 取消 */
		void clickCancle();

	}

}
