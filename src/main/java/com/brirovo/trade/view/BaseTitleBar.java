/*
 * Base title bar. Subclasses inflate a layout that holds the left button, the "more" button and
 * the title view, then call initViews to bind them. Every setter here uses those bound views, so
 * none of them can run before initViews. initViews also wires the left button to the hosting
 * activity's back action and applies a title_text attribute from XML when one is present. The left
 * button's right margin follows the "more" button: it is the normal width while the button takes
 * space and zero once it is GONE.
 */
package com.brirovo.trade.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovo.trade.R;
import com.brirovo.trade.util.DimenUtils;
import com.brirovo.trade.util.StringUtils;

public abstract class BaseTitleBar extends LinearLayout {

	private ImageButton leftButton;
	private ImageButton rightMoreButton;
	private TextView titleView;
	/**
	 * Pixel size read from the normal title width in initViews; used as the left button's right
	 * margin while the "more" button takes space.
	 */
	private int rightMargin = 0;

	public BaseTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseTitleBar(Context context) {
		super(context);
	}

	protected void initViews(final Context context, AttributeSet attrs) {
		rightMargin = DimenUtils.getDimensionPixelSize2(context,
				R.dimen.brirovo_demo_title_width_normal);

		leftButton = (ImageButton) findViewById(R.id.titlebar_ibtn_left);
		rightMoreButton = (ImageButton) findViewById(R.id.brirovo_demo_titlebar_ibtn_right_more);
		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the context is not an Activity, tapping back does nothing.
				if (context instanceof Activity)
					((Activity) context).onBackPressed();
			}
		});
		titleView = (TextView) findViewById(R.id.titlebar_tv_title);
		int textSize = DimenUtils.getResourceAsInt(context,
				R.dimen.kwlopen_titlebar_title_textsize);
		// setTextSize(float) reads its value as sp, so this integer dimen is applied in sp units.
		titleView.setTextSize(textSize);

		// 标题栏文字 属性
		if (attrs != null && attrs.getAttributeCount() > 0) {
			String title = null;
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.TitleBar);
			if (null != a) {
				final int n = a.getIndexCount();
				for (int i = 0; i < n; ++i) {
					int attr = a.getIndex(i);
					if (attr == R.styleable.TitleBar_title_text) {
						title = a.getString(attr);
					}
				}
				a.recycle();
				if (!StringUtils.isEmpty(title)) {
					titleView.setText(title);
				}
			}
		}
	}

	public void setTitleText(CharSequence text) {
		titleView.setText(text);
	}

	public void setTitleText(int resId) {
		titleView.setText(resId);
	}

	public void setTitleTextColor(int color) {
		titleView.setTextColor(color);
	}

	public String getTitleText() {
		return titleView.getText().toString();
	}

	public void setLeftVisibility(int v) {
		// Any value other than VISIBLE, including GONE, becomes INVISIBLE, so the left slot keeps
		// its space.
		leftButton.setVisibility((v == VISIBLE) ? v : INVISIBLE);
	}

	public void setLeftImg(int id) {
		leftButton.setImageResource(id);
	}

	public void setLeftLis(View.OnClickListener lis) {
		leftButton.setOnClickListener(lis);
	}

	public void setRightMoreVisibility(int v) {
		rightMoreButton.setVisibility(v);
		// Only GONE zeroes the margin; INVISIBLE still reserves the button's space, so it keeps
		// the normal margin like VISIBLE.
		if (v == View.GONE) {
			((LayoutParams) leftButton.getLayoutParams()).rightMargin = 0;
			setLeftMarginRight(0);
		} else
			setLeftMarginRight(rightMargin);
	}

	public void setRightMoreLis(View.OnClickListener lis) {
		rightMoreButton.setOnClickListener(lis);
		// Setting a listener also shows the button and restores the normal margin.
		rightMoreButton.setVisibility(View.VISIBLE);
		setLeftMarginRight(rightMargin);
	}

	private void setLeftMarginRight(int right) {
		LayoutParams llp = (LayoutParams) leftButton.getLayoutParams();
		llp.rightMargin = right;
		// Passing the same params object back asks for a new layout, so the changed margin takes
		// effect.
		leftButton.setLayoutParams(leftButton.getLayoutParams());
	}

	public TextView getTitleView() {
		return titleView;
	}

	/**
	 * Hides the button, or shows it again when true is passed.
	 */
	public void setBack(boolean canBack) {
		if (!canBack) {
			leftButton.setVisibility(INVISIBLE);
		} else {
			leftButton.setVisibility(VISIBLE);
		}
	}
}
