package com.evdevan.comm.http;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * An OkGo callback that reads the answer's JSON into T, hands on an answer whose result is 1 (or
 * that isn't a BaseResponseBean), and turns any other result or a failed request into onFailure
 * with its message.
 */
public abstract class MyBaseCallBack<T> extends AbsCallback<T> {

    protected abstract void onDataSuccess(T data);

    protected abstract void onFailure(String msg);

    @Override
    public T convertSuccess(Response response) throws Exception {
        String data = response.body().string();
        T t = new Gson().fromJson(data, ClassTypeReflect.getModelClazz(this.getClass()));
        response.close();
        return t;
    }

    @Override
    public void onSuccess(T data, Call call, Response response) {
        if (data instanceof BaseResponseBean && ((BaseResponseBean) data).getResult() != 1) {
            onFailure(((BaseResponseBean) data).getMsg());
        } else {
            onDataSuccess(data);
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        onFailure(JNetUtil.getErrorMessage(call, e));
    }
}
