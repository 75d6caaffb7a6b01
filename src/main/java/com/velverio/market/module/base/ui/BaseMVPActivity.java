/*
 * Binds a presenter to a market activity. onCreate asks the subclass for its presenter after the
 * parent's setup. The view reports itself active only while the page is resumed.
 */
package com.velverio.market.module.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evdevan.comm.base.mvp.BaseView;
import com.velverio.market.module.base.mvp.BasePresenter;

public abstract class BaseMVPActivity<P extends BasePresenter> extends MarketBaseActivity implements BaseView {
    protected P mPresenter;
    protected abstract P getPresenter();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = getPresenter();
    }

    @Override
    public boolean isActive() {
        return isPageResumed();
    }
}
