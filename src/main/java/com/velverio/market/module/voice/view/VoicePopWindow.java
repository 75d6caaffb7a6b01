/*
 * Popup offering two accent choices below an anchor view. A click on either option reports the
 * choice to the listener: Cantonese as true, Mandarine as false. The popup is not dismissed by the
 * click. isShowing is set by show and cleared by the dismiss listener, so it also resets when an
 * outside touch closes the popup.
 */
package com.velverio.market.module.voice.view;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velverio.market.R;

public class VoicePopWindow implements OnClickListener {

	private Context context;
	private LayoutInflater inflater;
	private PopupWindow popWindow;
	public boolean isShowing = false;
	private TextView mTvCantonese;
	private TextView mTvMandarine;
	private ActionListener mListener;


	public VoicePopWindow(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setViews();
		initListeners();
	}

	/**
	 * 创建并初始化Views
	 */
	private void setViews() {

		View view = inflater.inflate(R.layout.main_voice_pop, null);
		popWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Outside touches close the popup. The transparent PaintDrawable background is set
		// alongside, since PopupWindow on older platform versions only dismisses on outside
		// touches when it has a background.
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(0));
		popWindow.setAnimationStyle(R.style.ghs_popwin_anim_style);

		mTvCantonese = (TextView) view.findViewById(R.id.voice_pop_tv_cantonese);
		mTvMandarine = (TextView) view.findViewById(R.id.voice_pop_tv_mandarine);
	}


	/**
	 * 监听
	 */
	private void initListeners() {
		mTvCantonese.setOnClickListener(this);
		mTvMandarine.setOnClickListener(this);

		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				isShowing = false;
			}
		});

	}

	public void show(View view) {
		isShowing = true;
		// The dimension resource replaces the MATCH_PARENT width given at construction, on each
		// show.
		popWindow.setWidth((int) context.getResources().getDimension(R.dimen.market_stock_details_more_popview_width));
		// Offsets are in pixels: 14 right of and 20 above the anchor's bottom-left corner.
		popWindow.showAsDropDown(view,14,-20);
	}

	public void hide() {
		// Dismissal fires the listener that resets isShowing.
		popWindow.dismiss();
	}

	public void setListner(ActionListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onClick(View v) {

		// Options are told apart by view identity.
		if (v == mTvCantonese) { // 粤语
			if (mListener != null) {
				mListener.setAccent(true);
			}

		} else if (v == mTvMandarine) { // 普通话

			if (mListener != null) {
				mListener.setAccent(false);
			}

		}
	}

	/**
	 * 说明：消息通知接口
	 */
	public interface ActionListener {
		/**
		 * 说明：语音识别切换粤语或普通话
		 */
		void setAccent(boolean isCantonese);
	}
}
