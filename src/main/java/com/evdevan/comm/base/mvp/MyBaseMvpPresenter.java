/*
 * Extends the Mosby base presenter with an abstract start that every concrete subclass must
 * implement.
 */
package com.evdevan.comm.base.mvp;

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public abstract class MyBaseMvpPresenter<V extends MvpView> extends MvpBasePresenter<V> {
    public abstract void start();
}
