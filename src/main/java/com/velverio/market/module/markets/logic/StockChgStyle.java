/*
 * Chooses up, down and neutral text colors and background drawables from the night-skin flag and a
 * stored style preference, then styles TextViews by the sign of a numeric string. Style 0 maps
 * rising values to red and falling values to green. Any other style swaps the two, and neutral
 * stays gray. The formatting methods can also prepend a sign and append a percent mark, selected
 * with the bit flags below.
 */
package com.velverio.market.module.markets.logic;

import android.content.Context;
import android.widget.TextView;

import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;

public class StockChgStyle {
	/**
	 * Each flag is a separate bit (1, 2, 4, 8), so they combine with |; setTextBP passes 2|4|8 =
	 * 14.
	 */
	public static final int FLAG_SET_TEXT_COLOR = 0x00000001;// 设置颜色
	public static final int FLAG_SET_TEXT_BACKGROUND = 0x00000002;// 设置背景
	public static final int FLAG_ADD_PERCENT = 0x00000004;// 添加%号
	public static final int FLAG_ADD_SIGN = 0x00000008;// 添加正/负

	public int upColor;
	public int downColor;
	public int normalColor;

	public int upBgId;
	public int downBgId;
	public int normalBgId;

	/**
	 * Read once in the constructor with a default of 0; initColor reuses this value, so a changed
	 * preference only takes effect in a new instance.
	 */
	public int style;

	public Context context;
	/**
	 * Copied from MarketConfig.IS_NIGHT_SKIN on every initColor call, so colors follow the current
	 * skin whenever a method reloads them.
	 */
	private boolean skinChangeType;//夜间皮肤

	public StockChgStyle(Context context) {
		this.context = context;
		style = JPreferences.getInstance(context).getInt("hzldfg", 0);
		initColor(context);
	}

	private void initColor(Context context){
		skinChangeType = MarketConfig.IS_NIGHT_SKIN;
		if (skinChangeType){
			if (style == 0) {
				upColor = context.getResources().getColor(R.color.night_base_red_color);
				downColor = context.getResources().getColor(R.color.night_base_green_color);
				normalColor = context.getResources().getColor(R.color.night_base_gray_color);

				upBgId = R.drawable.night_market_stock_state_bg_red;
				downBgId = R.drawable.night_market_stock_state_bg_green;
				normalBgId = R.drawable.night_market_stock_state_bg_normal;
			} else {
				upColor = context.getResources().getColor(R.color.night_base_green_color);
				downColor = context.getResources().getColor(R.color.night_base_red_color);
				normalColor = context.getResources().getColor(R.color.night_base_gray_color);

				upBgId = R.drawable.night_market_stock_state_bg_green;
				downBgId = R.drawable.night_market_stock_state_bg_red;
				normalBgId = R.drawable.night_market_stock_state_bg_normal;
			}
		}else{
			if (style == 0) {
				upColor = context.getResources().getColor(R.color.jyb_base_color_red);
				downColor = context.getResources().getColor(R.color.jyb_base_color_green);
				normalColor = context.getResources().getColor(R.color.jyb_base_color_999);

				upBgId = R.drawable.market_stock_state_bg_red;
				downBgId = R.drawable.market_stock_state_bg_green;
				normalBgId = R.drawable.market_stock_state_bg_normal;
			} else {
				upColor = context.getResources().getColor(R.color.jyb_base_color_green);
				downColor = context.getResources().getColor(R.color.jyb_base_color_red);
				normalColor = context.getResources().getColor(R.color.jyb_base_color_999);

				upBgId = R.drawable.market_stock_state_bg_green;
				downBgId = R.drawable.market_stock_state_bg_red;
				normalBgId = R.drawable.market_stock_state_bg_normal;
			}
		}
	}

	/**
	 * Each convenience setter reloads the colors first, so a night-skin change since construction
	 * takes effect before the text is styled.
	 */
	public void setText(TextView view, String content) {
		initColor(context);
		setText(view, content, FLAG_SET_TEXT_COLOR);
	}
	public void setTextBP(TextView view, String content) {
		initColor(context);
		setText(view, content, FLAG_SET_TEXT_BACKGROUND | FLAG_ADD_PERCENT | FLAG_ADD_SIGN);
	}

	public void setTextS(TextView view, String content) {
		initColor(context);
		setText(view, content, FLAG_SET_TEXT_COLOR | FLAG_ADD_SIGN);
	}

	public void setTextP(TextView view, String content) {
		initColor(context);
		setText(view, content, FLAG_SET_TEXT_COLOR | FLAG_ADD_PERCENT | FLAG_ADD_SIGN);
	}

	public void setTextDown(TextView view, String content) {
		initColor(context);
		view.setTextColor(downColor);
		view.setText(content);
	}

	public void setTextUp(TextView view, String content) {
		initColor(context);
		view.setTextColor(upColor);
		view.setText(content);
	}

	public void setTextNormal(TextView view, String content){
		initColor(context);
		view.setTextColor(normalColor);
		view.setText(content);
	}

	/**
	 * Colors the text by its parsed sign. With FLAG_SET_TEXT_BACKGROUND it sets the matching
	 * drawable and white text instead of a colored one. Example with flags 14: "1.25" becomes
	 * "+1.25%" on the up background, and "-0.5" keeps its own minus and becomes "-0.5%".
	 */
	public void setText(TextView view, String content, int flag) {
		// Null or blank content clears the text and returns early, leaving the view's colors and
		// background unchanged.
		if (content == null || "".equals(content.trim())) {
			view.setText("");
			return;
		}

		int color = normalColor;
		int bgId = normalBgId;

		String sign = "";
		// Content that is not a plain number, such as "+3%", fails to parse, so it keeps the
		// neutral color and background and an empty sign.
		try {
			float value = Float.parseFloat(content);
			if (value > 0) {
				color = upColor;
				bgId = upBgId;
				sign = "+";
			} else if (value < 0) {
				color = downColor;
				bgId = downBgId;
				sign = "-";
			} else {
				color = normalColor;
				bgId = normalBgId;
				sign = "";
			}
		} catch (Exception e) {
			// ignore
		}

		// 设置背景和前景
		if ((flag & FLAG_SET_TEXT_BACKGROUND) == FLAG_SET_TEXT_BACKGROUND) {
			view.setBackgroundResource(bgId);
			view.setTextColor(0xFFFFFFFF);
		} else {
			view.setTextColor(color);
		}

		// 添加正负号
		if ((flag & FLAG_ADD_SIGN) == FLAG_ADD_SIGN) {
			// An existing leading sign is kept, so a sign is never doubled, and zero gets no sign
			// at all.
			if (!content.startsWith("+") && !content.startsWith("-")) {
				content = sign + content;
			}
		}

		if ((flag & FLAG_ADD_PERCENT) == FLAG_ADD_PERCENT) {
			// The trimmed check means "2.5 %" already counts as having a percent mark and is left
			// as is.
			if (!content.trim().endsWith("%")) {
				content += "%";
			}
		}

		view.setText(content);
	}

	/**
	 * Always applies the sign color and adds both sign and percent, with no background. It does
	 * not call initColor, so it uses the colors from the last reload.
	 */
	public void setTextNoBG(TextView view, String content) {
		if (content == null || "".equals(content.trim())) {
			view.setText("");
			return;
		}

		int color = normalColor;
		int bgId = normalBgId;

		String sign = "";
		try {
			float value = Float.parseFloat(content);
			if (value > 0) {
				color = upColor;
				bgId = upBgId;
				sign = "+";
			} else if (value < 0) {
				color = downColor;
				bgId = downBgId;
				sign = "-";
			} else {
				color = normalColor;
				bgId = normalBgId;
				sign = "";
			}
		} catch (Exception e) {
			// ignore
		}

		view.setTextColor(color);
		// 不添加背景色

		// 添加正负号
		if (!content.startsWith("+") && !content.startsWith("-")) {
			content = sign + content;
		}

		// 添加百分号
		if (!content.trim().endsWith("%")) {
			content += "%";
		}

		view.setText(content);
	}

	/**
	 * Returns the color for a numeric value after reloading colors; zero and NaN both fail the two
	 * comparisons and get the neutral color.
	 */
	public int getColor(float value){
		initColor(context);
		if(value > 0){
			return upColor;
		}else if(value <0){
			return downColor;
		}else{
			return normalColor;
		}
	}
}
