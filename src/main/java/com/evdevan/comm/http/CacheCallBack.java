/*
 * Gives an OkGo request a cache-first flow keyed by the request tag. Before the request runs, a
 * stored body for that tag is read on the main thread, parsed, and passed to onFinish with isCache
 * true. A fresh body is written back to the cache only when it is not a BaseResponseBean or its
 * result is 1, and it is then passed on with isCache false, so a subscriber can get onFinish
 * twice. If the request fails after cached data has been parsed, that cached data is passed on
 * again instead of a failure.
 */
package com.evdevan.comm.http;

import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.BaseRequest;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 如果自己实现缓存可继承此类
 *
 * @param <T>
 */
public abstract class CacheCallBack<T> extends AbsCallback<T> {
    protected String url = "";
    /**
     * Set in onBefore from the request tag and then used as the cache key in convertSuccess, so
     * onBefore has to run before convertSuccess.
     */
    private String tag;

    protected abstract void onFinish(T t, boolean isCache);

    protected abstract void onFailure(String msg);

    /**
     * Holds the model parsed from the cache and stays null until the cache observer has emitted;
     * the onSuccess parameter of the same name hides this field.
     */
    private T data;

    @Override
    public T convertSuccess(Response response) throws Exception {
        String data = response.body().string();
        T t = getResponseData(data);
        response.close();
        // Only bodies that count as success are stored, so a failed business result never replaces
        // a cached copy.
        if (!(t instanceof BaseResponseBean) || ((BaseResponseBean) t).getResult() == 1)
            IxneLiaCacheManage.getInstance().put(tag, data);
        return t;
    }

    private T getResponseData(String s) throws IOException {
        Gson gson = new Gson();
        return gson.fromJson(s, ClassTypeReflect.getModelClazz(getClass()));
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);

        // Without a cached model the failure is reported with tips; with one, the cached data is
        // passed to onFinish again and onFailure is not called.
        if (data == null) {
            url = call.request().url().toString();
            LogUtils.d("onError" + e.getClass().toString());
            JNetUtil.showHttpErrorTips(e);
            String errMsg = JNetUtil.getErrorMessage(call, e);
            onFailure(errMsg);

        } else {
            onFinish(data, true);
            LogUtils.d("onError 网络获取数据失败，有缓存，加载缓存数据");
        }
        e.printStackTrace();
    }

    @Override
    public void parseError(Call call, Exception e) {
        super.parseError(call, e);
        LogUtils.d("parseError" + e.getMessage());
    }

    @Override
    public void onSuccess(T data, Call call, Response response) {  // 这里真实的回调连接服务器成功后的数据
        url = call.request().url().toString();
        if (data instanceof BaseResponseBean) {
            BaseResponseBean temp = (BaseResponseBean) data;
            int code = temp.getResult();
            if (code == 1) {
                onFinish(data, false);
            } else {

                // A result other than 1 goes straight to onFailure with the server message and
                // shows no error tips, unlike the network-failure path.
                onFailure(temp.getMsg());
            }
        } else {
            onFinish(data, false);
        }
    }

    @Override
    public void onAfter(T data, Exception e) {
        super.onAfter(data, e);
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        //网络请求前把本地缓存取出来
        try {
            tag = (String) request.getTag();
            // A null or empty tag skips the cache read completely.
            if (!TextUtils.isEmpty(tag))
                IxneLiaCacheManage.getInstance().getRX(tag).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {

                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(String o) {
                    try {
                        // Overwrites the shared data field, so a later onError can fall back to
                        // this value; a parse failure is only printed, and onFinish is not called.
                        data = getResponseData(o);
                        if (data != null) {
                            onFinish(data, true);
                            LogUtils.d("onBefore 本地有缓存，加载缓存数据" + tag);
                        }
                    }  catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtils.d("获取本地缓存失败" + e.getMessage());
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            // A tag that is not a String makes the cast above throw; the exception is caught here
            // and the request goes on without a cache read.
            e.printStackTrace();
        }

    }
}
