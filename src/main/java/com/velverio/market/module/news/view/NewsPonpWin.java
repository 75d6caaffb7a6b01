/*
 * Bottom popup offering save and cancel buttons over a parent view. The constructor inflates and
 * styles the popup, then sets this object as the click listener of both buttons. show places the
 * popup at the bottom of the parent.
 */
package com.velverio.market.module.news.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evdevan.comm.moduleconfig.BaseConfig;
import com.evdevan.comm.utils.ChangeSkinUtils;
import com.velverio.market.R;

public class NewsPonpWin implements View.OnClickListener {

	private Context context;
	private PopupWindow popWindow;
	private View parent;
	private Button btnSave, mBtCancel;
	/**
	 * Night skin flag as it was when the popup was built.
	 */
	private boolean skinChangeType;
	private LayoutInflater inflater;



	public NewsPonpWin(Context context, View parent) {
		this.context = context;
		this.parent =   parent;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		skinChangeType = BaseConfig.IS_NIGHT_SKIN;
		// setViews must run first, because setListeners uses the buttons it finds.
		setViews();
		setListeners();

	}

	public void show(){
		popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	private void setViews(){
		View contentView = inflater.inflate(R.layout.news_pop_win, null);
		popWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// With focus, outside touches and a background all set, a tap outside the popup or the
		// back key closes it.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		popWindow.setAnimationStyle(R.style.trade_comm_pop_window_animation);
		btnSave = (Button) contentView.findViewById(R.id.btn_save_image);
		mBtCancel = (Button) contentView.findViewById(R.id.btn_cancel_image);

		// Text colour comes from ChangeSkinUtils, and the backgrounds come from fixed drawables.
		ChangeSkinUtils.getInstance(context).setBase666Color(mBtCancel, false);
		ChangeSkinUtils.getInstance(context).setBase666Color(btnSave, false);

		btnSave.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_white_item_radiius_bottom));
		mBtCancel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_white_item_radiius));



	}
	private void setListeners(){
		btnSave.setOnClickListener(this);
		mBtCancel.setOnClickListener(this);
	}

	private void saveImage(){
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both buttons dismiss the popup. Only the save branch then calls saveImage.
		if (id == R.id.btn_save_image) {
			popWindow.dismiss();
			saveImage();
		} else if (id == R.id.btn_cancel_image) {
			popWindow.dismiss();
		}
	}
}
