/*
 * Stand-in for SmartRefreshLayout (not served): see SmartRefreshLayout in this folder. The plain
 * footer: an arrow and a line of text that follow the layout's state.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final ImageView mArrowView;
    private final TextView mTitleText;
    private SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    private boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        mArrowView = new ImageView(context);
        mArrowView.setImageResource(android.R.drawable.arrow_up_float);
        mTitleText = new TextView(context);
        mTitleText.setText("上拉加载更多");
        addView(mArrowView);
        addView(mTitleText);
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    public ImageView getArrowView() {
        return mArrowView;
    }

    public ClassicsFooter setDrawableArrowSizePx(int px) {
        mArrowView.getLayoutParams().width = px;
        mArrowView.getLayoutParams().height = px;
        mArrowView.requestLayout();
        return this;
    }

    /** The size of the footer's pictures (the arrow here). */
    public ClassicsFooter setDrawableSizePx(int px) {
        return setDrawableArrowSizePx(px);
    }

    /** Text size of the title, in dp. */
    public ClassicsFooter setTextSizeTitle(float size) {
        mTitleText.setTextSize(size);
        return this;
    }

    public ClassicsFooter setAccentColor(int color) {
        mTitleText.setTextColor(color);
        mArrowView.setColorFilter(color);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // Only the first color is used, as the background; the library's footer also takes a
        // second as its accent color.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int extendHeight) {
    }

    /**
     * Nothing turns while loading: the arrow is hidden and the text changes, where the library's
     * footer spins a progress image.
     */
    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (!mNoMoreData) {
            mTitleText.setText(success ? "加载完成" : "加载失败");
        }
        // The finished text stays a fixed 200 ms, where the library's footer uses a finish
        // duration that can be set.
        return 200;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
        switch (newState) {
            case None:
            case PullUpToLoad:
                mArrowView.setVisibility(VISIBLE);
                mArrowView.setRotation(0);
                mTitleText.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                mArrowView.setRotation(180);
                mTitleText.setText("释放立即加载");
                break;
            case Loading:
                mArrowView.setVisibility(GONE);
                mTitleText.setText("正在加载...");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mArrowView.setVisibility(noMoreData ? GONE : VISIBLE);
        mTitleText.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
        return true;
    }
}
