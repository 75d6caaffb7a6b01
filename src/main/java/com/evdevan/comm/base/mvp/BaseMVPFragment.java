package com.evdevan.comm.base.mvp;

import android.content.Context;

import com.evdevan.comm.view.LoadingDialog;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * The app's MVP fragment (mosby's MvpFragment, which makes and attaches the presenter), with the
 * Context it is attached to kept in context, and a loading dialog while a request runs.
 */
public abstract class BaseMVPFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {
    protected Context context;
    private LoadingDialog loading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    protected void showLoading() {
        if (loading == null) {
            loading = new LoadingDialog(context);
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    protected void closeLoading() {
        if (loading != null && loading.isShowing()) {
            loading.cancel();
        }
    }
}
