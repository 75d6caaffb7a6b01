package com.evdevan.comm.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The state frame of a list: shows a spinner while it loads, a message when it is empty or failed,
 * and the bound content view once the data has come (bindView, then showLoading, showEmpty,
 * showError or showSuccess).
 */
public class BaseEmptyFrameView extends FrameLayout {

    private final ProgressBar loadingView;
    private final TextView messageView;
    private View contentView;

    public BaseEmptyFrameView(Context context) {
        this(context, null);
    }

    public BaseEmptyFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        show(false, null);
    }

    /** The view shown on success and hidden in every other state. */
    public void bindView(View contentView) {
        this.contentView = contentView;
    }

    public void showLoading() {
        show(true, null);
    }

    public void showEmpty(String message) {
        show(false, message);
    }

    public void showError(String message) {
        show(false, message);
    }

    public void showSuccess() {
        show(false, null);
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
    }

    private void show(boolean loading, String message) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        messageView.setVisibility(message == null ? GONE : VISIBLE);
        messageView.setText(message);
        if (contentView != null && (loading || message != null)) {
            contentView.setVisibility(GONE);
        }
    }
}
