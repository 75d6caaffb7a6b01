package com.evdevan.comm.http;

import com.evdevan.comm.http.okgo.BaseCallBack;

/**
 * The shorter form of BaseCallBack for calls that only need the data or a reason: result 1 goes to
 * onDataSuccess, any other result and any transport error to onFailure with the error text.
 */
public abstract class MyBaseCallBack<T extends BaseResponseBean> extends BaseCallBack<T> {

    @Override
    public void onSuccess(T response) {
        onDataSuccess(response);
    }

    @Override
    protected void onFailure(int result, String msg, String errorMsg) {
        onFailure(errorMsg);
    }

    protected abstract void onDataSuccess(T response);

    protected abstract void onFailure(String e);
}
