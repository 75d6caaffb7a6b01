/*
 * Title bar with a refresh button that swaps with a progress bar while loading. The constructors
 * inflate the refresh layout and then run the base initViews. The refresh state is read from the
 * button's visibility instead of a separate flag.
 */
package com.brirovo.trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.brirovo.trade.R;

public class RefreshTitleBar extends BaseTitleBar {

	private ImageButton refreshButton;
	ProgressBar progressBar;

	public RefreshTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews3(context, attrs);
	}

	public RefreshTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews3(context, attrs);
	}

	public RefreshTitleBar(Context context) {
		super(context);
		initViews3(context, null);
	}

	private void initViews3(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.brirovo_title_bar_refresh, this, true);
		initViews(context, attrs);
		refreshButton = (ImageButton) findViewById(R.id.stock_title_refresh);
		progressBar = (ProgressBar) findViewById(R.id.stock_pb_title_refresh);
	}

	public void setRefreshVisibility(int v) {
		// Values other than VISIBLE become INVISIBLE, never GONE, so this call cannot make
		// isRefreshing return true.
		refreshButton.setVisibility((v == View.VISIBLE) ? v : View.INVISIBLE);
	}

	public void setRefreshLis(View.OnClickListener lis) {
		refreshButton.setOnClickListener(lis);
	}

	public void showLoading() {
		refreshButton.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);

	}

	public void hideLoading() {
		refreshButton.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);

	}

	public boolean isRefreshing() {
		// True only while the button is GONE, which in this class only showLoading sets.
		return View.GONE == refreshButton.getVisibility();
	}

	public void setRightImg(int id) {
		// Also makes the button visible again, but leaves the progress bar's visibility as it was.
		refreshButton.setImageResource(id);
		refreshButton.setVisibility(View.VISIBLE);
	}

}
