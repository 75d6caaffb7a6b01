/*
 * A footer view for SmartRefreshLayout. It inflates a layout with a status text and an image whose
 * drawable is held as an AnimationDrawable, then makes its own background transparent. Every
 * RefreshFooter callback here is empty or returns a fixed value, so the footer never changes its
 * text or starts the animation. It simply shows the layout's initial state whenever the refresh
 * layout reveals it.
 */
package com.velverio.market.module.markets.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverio.market.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * @Description: smart-refresh-layout的底层view，自定义
 */

public class SmartRefreshFooterView extends LinearLayout implements RefreshFooter {

    private TextView mFooterStatusTv;
    private ImageView mFooterChrysanthemumIv;
    private AnimationDrawable animationDrawable;
    /**
     * This is kept from the constructor because initView needs it to inflate the layout.
     */
    private Context context;

    public SmartRefreshFooterView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SmartRefreshFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Both constructors call this after super, so the child views exist before the refresh layout
     * calls getView.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_normal_refresh_footer, this);

        mFooterStatusTv = (TextView) findViewById(R.id.tv_normal_refresh_footer_status);
        mFooterChrysanthemumIv = (ImageView) findViewById(R.id.iv_normal_refresh_footer_chrysanthemum);
        // The cast requires the image in the layout to carry an AnimationDrawable. Any other
        // drawable throws ClassCastException while the footer is being built.
        animationDrawable = (AnimationDrawable) mFooterChrysanthemumIv.getDrawable();
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return null;
    }

    @NonNull
    @Override
    public View getView() {
        // The footer itself is the view that the refresh layout places under the content.
        return this;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Returns 0, so no extra delay is asked for before the load-more finishes.
        return 0;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }


    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
