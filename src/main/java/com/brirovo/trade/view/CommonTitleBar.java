/*
 * Title bar with an extra right button and right text view. Each constructor sets the background,
 * inflates the common layout into this view, runs the base initViews, and then looks up its own
 * two views.
 */
package com.brirovo.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brirovo.trade.R;

public class CommonTitleBar extends BaseTitleBar {

	private ImageButton rightButton;
	private TextView rightText;

	public CommonTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews2(context, attrs);
	}

	public CommonTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews2(context, attrs);
	}

	public CommonTitleBar(Context context) {
		super(context);
		initViews2(context, null);
	}

	private void initViews2(Context context, AttributeSet attrs) {
		setBackgroundResource(R.color.brirovo_demo_titlebar_background);
		LayoutInflater.from(context).inflate(
				R.layout.brirovo_demo_title_bar_common, this, true);
		// Must come after the inflate, because initViews looks for its views among the inflated
		// children.
		initViews(context, attrs);
		rightButton = (ImageButton) findViewById(R.id.brirovo_demo_titlebar_ibtn_right);
		rightText = (TextView) findViewById(R.id.titlebar_txt_right);
	}

	public void setRightVisibility(int v) {
		// Values other than VISIBLE become INVISIBLE, so the button keeps its space.
		rightButton.setVisibility((v == View.VISIBLE) ? v : View.INVISIBLE);
	}

	public void setRightLis(View.OnClickListener lis) {
		rightButton.setOnClickListener(lis);
		// Assigning a listener also makes the button visible.
		rightButton.setVisibility(View.VISIBLE);
	}

}
