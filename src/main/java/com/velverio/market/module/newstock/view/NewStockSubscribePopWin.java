/*
 * Builds a popup anchored to the bottom of the screen. It shows the stock name and up to four
 * action rows: subscribe, issue data, guess and cancel. Each constructor stores the context,
 * anchor view, name and listener, then calls setViews to inflate, create and style the
 * PopupWindow, and setListeners to send every row's click to onClick. Nothing is shown until show
 * is called. onClick closes the popup first, then calls the matching ToSubscribeListener method,
 * and skips the callback when the listener is null.
 */
package com.velverio.market.module.newstock.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.PaintDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;

public class NewStockSubscribePopWin implements View.OnClickListener {
	
	private PopupWindow popWindow;
	private Context context;
	private LayoutInflater inflater;
	private View parent;
	private Button mBtCancel;
	private RelativeLayout mBtSubscribe,mBtIssue,mLayoutGuess;
	private TextView mStockNameText;
	private String mStockName;
	/**
	 * The callback for row choices. It may be null, and then a click only closes the popup.
	 * setOnClickOkListener can replace it after construction.
	 */
	private ToSubscribeListener listener;
	/**
	 * Read only once, inside setViews, so it must be set before setViews runs. Changing it later
	 * does not show or hide the guess row.
	 */
	private boolean mIsShowGuess = false;

	private ImageView newstock_group_item_imageview;


	/**
	 * A copy of MarketConfig.IS_NIGHT_SKIN taken when the instance is created. As a primitive
	 * copy, it does not follow later changes to that flag.
	 */
	private boolean skinChangeType = MarketConfig.IS_NIGHT_SKIN;//皮肤
	
	/**
	 * Has one method per action row. onClick calls at most one of them per click, after closing
	 * the popup.
	 */
	public interface ToSubscribeListener{
		void toSubscribe();
		void toIssue();
		void toGuess();

	}
	public NewStockSubscribePopWin(Context context,View parent, String stockName, ToSubscribeListener listener){
		this.context = context;
		this.parent = parent;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
		this.mStockName = stockName;
		setViews();
		setListeners();
	}

	/**
	 * Works like the three-argument constructor, but sets mIsShowGuess before setViews. That is
	 * the only way the guess row becomes visible.
	 */
	public NewStockSubscribePopWin(Context context,View parent, String stockName, boolean isShowGuess, ToSubscribeListener listener){
		this.context = context;
		this.parent = parent;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
		this.mStockName = stockName;
		this.mIsShowGuess = isShowGuess;
		setViews();
		setListeners();
	}

	/**
	 * Reads the night-skin flag from the shared user preferences on every call, not from
	 * skinChangeType. It returns false when the key has never been stored.
	 */
	public boolean getSkinChangeType() {
		return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// In every action branch the popup is closed before the callback runs, so the listener's
		// work starts with the popup already going away.
		if (id == R.id.rl_newstock_result) {
			popWindow.dismiss();
			if (listener!=null) {
				listener.toSubscribe();
			}
		} else if (id == R.id.newstock_popview_cancel) {
			popWindow.dismiss();
		} else if (id == R.id.rl_newstock_popview_data) {
			popWindow.dismiss();
			if (listener!=null) {
				listener.toIssue();
			}
		} else if (id == R.id.rl_newstock_guess) {
			popWindow.dismiss();
			if (listener!=null) {
				listener.toGuess();
			}
		}
		
	}
	
	/**
	 * Replaces the constructor's listener. Passing null leaves every row only closing the popup.
	 */
	public void setOnClickOkListener(ToSubscribeListener listener) {
		this.listener = listener;
	}
	
	public void show() {
		// Anchors to the bottom of the parent's window with no offset. The parent view must
		// already be attached to a window, because the popup uses that window's token.
		popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	
	private void setViews() {
		View view = inflater.inflate(R.layout.newstock_popview_to_subscribe, null);
		// Full width, with the height wrapping the inflated content.
		popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable, together with a non-null background, let an outside
		// touch or the back key close the popup. The transparent PaintDrawable gives that
		// background without drawing anything visible.
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);
		popWindow.setTouchable(true);
		popWindow.setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
		popWindow.setAnimationStyle(R.style.trade_comm_pop_window_animation);

		mStockNameText = (TextView) view.findViewById(R.id.newstock_popview_stockname);
		mBtSubscribe = (RelativeLayout) view.findViewById(R.id.rl_newstock_result);
		mBtIssue = (RelativeLayout) view.findViewById(R.id.rl_newstock_popview_data);
		mBtCancel = (Button) view.findViewById(R.id.newstock_popview_cancel);
		mLayoutGuess = (RelativeLayout) view.findViewById(R.id.rl_newstock_guess);

		if(mIsShowGuess){
			mLayoutGuess.setVisibility(View.VISIBLE);
		}else{
			mLayoutGuess.setVisibility(View.GONE);
		}

		newstock_group_item_imageview = (ImageView)view.findViewById(R.id.newstock_group_item_imageview);
		newstock_group_item_imageview.setImageResource(R.drawable.guess_change_red_bg_anim);
		// The cast requires guess_change_red_bg_anim to be a frame-animation drawable. Its
		// animation is started once, here, when the views are built.
		AnimationDrawable animationDrawable = (AnimationDrawable)newstock_group_item_imageview.getDrawable();
		animationDrawable.start();

		View divider1 = view.findViewById(R.id.newstock_pop_divider1);
		View divider2 = view.findViewById(R.id.newstock_pop_divider2);
		View divider3 = view.findViewById(R.id.newstock_pop_divider3);
		// Lets the popup extend past the screen edges instead of being clipped to them.
		popWindow.setClippingEnabled(false);
		mStockNameText.setText(mStockName);
		//修改按钮颜色
		ChangeSkinUtils.getInstance(context).setBase333Color(mStockNameText,false);
		// Every skin call here passes false, not the night-skin flag.
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(divider1,false);
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(divider2,false);
		ChangeSkinUtils.getInstance(context).setBaseDividerColor(divider3,false);
		ChangeSkinUtils.getInstance(context).setBaseBackgroundItemClickDrawable(mBtSubscribe,false);
		ChangeSkinUtils.getInstance(context).setBase666Color(mBtCancel,false);

		// These backgrounds are set after the skin calls, so on these four views they are the
		// backgrounds that remain.
		mStockNameText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_white_item_radiius_top));
		mBtCancel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_white_item_radiius));
		mBtSubscribe.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_white_item_radiius_bottom));
		mBtIssue.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.base_item_white_bg));
	}

	/**
	 * Every row is wired to this object's onClick, including the guess row when it is hidden.
	 */
	private void setListeners() {
		mBtSubscribe.setOnClickListener(this);
		mBtIssue.setOnClickListener(this);
		mBtCancel.setOnClickListener(this);
		mLayoutGuess.setOnClickListener(this);
	}
	
}
