/*
 * Each constructor stores the context and then calls the subclass's getPresenter. getPresenter
 * therefore runs before the subclass's own field initialisers and constructor body. isActive
 * follows the window: it is true from construction and on each attach, and false from detach.
 */
package com.velverio.market.module.markets.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evdevan.comm.base.mvp.BaseView;

/**
 * A view of the MVP screens: it makes its presenter (getPresenter) when it is built and is
 * active until it leaves the window.
 */
public abstract class BaseImplView<P> extends FrameLayout implements BaseView {

    protected Context context;
    protected P mPresenter;
    private boolean mActive = true;

    public BaseImplView(Context context) {
        super(context);
        this.context = context;
        mPresenter = getPresenter();
    }

    public BaseImplView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPresenter = getPresenter();
    }

    public BaseImplView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mPresenter = getPresenter();
    }

    protected abstract P getPresenter();

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mActive = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is cleared before the super call, so anything reacting to the detach already
        // sees isActive() as false.
        mActive = false;
        super.onDetachedFromWindow();
    }
}
