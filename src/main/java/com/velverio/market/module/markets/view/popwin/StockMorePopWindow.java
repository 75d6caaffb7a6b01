/*
 * Shows a small menu with comment, notice and stock-related entries and forwards taps to an
 * ActionListener. The constructor inflates and wires the views once. show toggles the window,
 * closing it if it is open and otherwise sizing and placing it near the anchor. onClick calls the
 * matching listener method and then always dismisses.
 */
package com.velverio.market.module.markets.view.popwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.R;

public class StockMorePopWindow implements View.OnClickListener {

	private PopupWindow popWindow;
	private ActionListener mListener;
	private TextView mTvNotice, mTvShare,mTvGGZD;
	private LayoutInflater inflater;
	private Context context;
	private boolean mIsSGT;
	private TextView tv_zd_line;
	private ImageView red_dot_iv;

	public StockMorePopWindow(Context context, boolean IsSGT) {
		this.context = context;
		mIsSGT = IsSGT;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 初始化view
		setViews();
		setListeners();
		// 初始化数据
		initData();
	}

	public void show(View anchor) {
		if (popWindow != null) {
			// A second show call while the window is visible closes it, so one button can both
			// open and close the menu.
			if (popWindow.isShowing()) {
				popWindow.dismiss();
			} else {
				// Placement uses BOTTOM | RIGHT gravity on the anchor's window, with an x offset
				// of minus twice the anchor width and a y offset of the anchor height. A 40px by
				// 50px anchor gives x = -80 and y = 50.
				popWindow.setWidth((int) context.getResources().getDimension(R.dimen.market_stock_more_popview_width));
				// 显示窗口
				popWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.RIGHT, -anchor.getWidth() * 2, anchor.getHeight());

			}
		}
	}

	public void hide() {
		popWindow.dismiss();
	}

	public boolean isShowing() {
		return popWindow.isShowing();
	}

	public void setListener(ActionListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (R.id.tv_comment == i) {
			if (mListener != null) {
				mListener.comment();
			}
			hide();
		} else if (R.id.tv_notice == i) {
			if (mListener != null) {
				mListener.notice();
			}
			hide();
		} else if (R.id.tv_ggzd == i) {
			// This marks the red dot as seen under the preference key "stock_zg_red_dot" and hides
			// it, but only when a listener is set. Without a listener the window just closes.
			if (mListener != null) {
				mListener.stockzg();
				JPreferences.getInstance(context).setBoolean("stock_zg_red_dot",true);
				red_dot_iv.setVisibility(View.GONE);
			}
			hide();
		}
	}

	private void setViews() {
		View popView = inflater.inflate(R.layout.market_view_more_pop_window, null);
		popWindow = new PopupWindow(popView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		popWindow.setAnimationStyle(R.style.ghs_popwin_anim_style);
		popWindow.dismiss();
		// mTvShare holds the tv_comment view, which onClick maps to comment().
		mTvShare = (TextView) popView.findViewById(R.id.tv_comment);
		mTvNotice = (TextView) popView.findViewById(R.id.tv_notice);
		mTvGGZD = (TextView) popView.findViewById(R.id.tv_ggzd);

		red_dot_iv = (ImageView) popView.findViewById(R.id.red_dot_iv);
		tv_zd_line = (TextView) popView.findViewById(R.id.tv_zd_line);

		// The tv_ggzd entry and its divider start hidden, and this class never makes them visible
		// again.
		mTvGGZD.setVisibility(View.GONE);
		tv_zd_line.setVisibility(View.GONE);
	}

	private void setListeners() {
		mTvShare.setOnClickListener(this);
		mTvNotice.setOnClickListener(this);
		mTvGGZD.setOnClickListener(this);
	}

	private void initData() {

	}

	/**
	 * 点击回调接口
	 */
	public interface ActionListener {

		/**
		 * 评论
		 */
		public void comment();

		public void notice();

		public void stockzg();
	}

}
