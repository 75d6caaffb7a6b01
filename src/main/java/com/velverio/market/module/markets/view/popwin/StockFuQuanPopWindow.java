/*
 * Shows a drop-down with three price-adjustment choices and reports the chosen one. The
 * constructor inflates the layout and attaches this class as the click handler. show sizes the
 * window from the anchor and drops it below it, and onClick passes a localized label and a numeric
 * type to the ActionListener before dismissing.
 */
package com.velverio.market.module.markets.view.popwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velverio.market.R;

public class StockFuQuanPopWindow implements View.OnClickListener {

	private PopupWindow popWindow;
	private ActionListener mListener;
	private TextView mTvBFQ, mTvQFQ, mTvHFQ;
	private LayoutInflater inflater;
	private Context context;
	private LinearLayout mLlBg;

	public StockFuQuanPopWindow(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 初始化view
		setViews();
		setListeners();
		// 初始化数据
		initData();
	}

	public void show(View view) {
		// The width is a quarter wider than the anchor, using integer maths. An anchor 201px wide
		// gives 201 * 5 / 4 = 1005 / 4 = 251px, replacing the MATCH_PARENT width set in setViews.
		popWindow.setWidth(view.getWidth() * 5 / 4);
		// 显示窗口
		popWindow.showAsDropDown(view, 0, 0);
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
		// The types sent are -1, 1 and 2, matching the codes noted on ActionListener.fuquan. hide
		// runs even when no listener is set.
		int i = v.getId();
		if (R.id.tv_bfq == i) {
			if (mListener != null) {
				mListener.fuquan(context.getString(R.string.stock_bfq), -1);
			}
			hide();
		} else if (R.id.tv_qfq == i) {
			if (mListener != null) {
				mListener.fuquan(context.getString(R.string.stock_qfq), 1);
			}
			hide();
		} else if (R.id.tv_hfq == i) {
			if (mListener != null) {
				mListener.fuquan(context.getString(R.string.stock_hfq), 2);
			}
			hide();
		}
	}

	private void setViews() {
		View popView = inflater.inflate(R.layout.market_view_fuquan_pop_window, null);
		mLlBg = (LinearLayout) popView.findViewById(R.id.ll_bg);
		popWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		popWindow.setAnimationStyle(R.style.ghs_popwin_anim_style);

		mTvBFQ = (TextView) popView.findViewById(R.id.tv_bfq);
		mTvQFQ = (TextView) popView.findViewById(R.id.tv_qfq);
		mTvHFQ = (TextView) popView.findViewById(R.id.tv_hfq);
	}

	/**
	 * This is valid only after construction, since mLlBg is looked up in setViews.
	 */
	public void setBackGround(int resId) {
		mLlBg.setBackgroundResource(resId);
	}

	private void setListeners() {
		mTvBFQ.setOnClickListener(this);
		mTvQFQ.setOnClickListener(this);
		mTvHFQ.setOnClickListener(this);
	}

	private void initData() {

	}

	/**
	 * 点击回调接口
	 */
	public interface ActionListener {

		public void fuquan(String action,int type); // type -1:不复权 1:前复权 2:后复权
	}

}
