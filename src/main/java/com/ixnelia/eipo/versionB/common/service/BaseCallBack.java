/*
 * Turns an HTTP reply into a typed bean and routes it to onSuccess or onFailure.
 * parseNetworkResponse reads the body, records the request URL and parses the text with Gson.
 * onResponse then checks the result code, while onError covers transport failures. Subclasses
 * supply onSuccess and onFailure.
 */
package com.ixnelia.eipo.versionB.common.service;

import com.google.gson.Gson;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.http.BaseResponseBean;
import com.evdevan.comm.http.ClassTypeReflect;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理基类
 */

public abstract class BaseCallBack<T extends BaseResponseBean> extends Callback<T>{
    /**
     * Replaced by the request URL each time a reply is parsed, so failure text names the endpoint
     * that answered.
     */
    protected String url = "url";


    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // The body can be read only once, so its text is kept in a local.
        String string = response.body().string();
        url = response.request().url().toString();
        T bean = (T) new Gson().fromJson(string, ClassTypeReflect.getModelClazz(getClass()));
        return bean;
    }

    @Override
    public void onResponse(T response, int id) {
        // A null bean is reported as a failure with the generic tip.
        if (response != null) {
            int resultCode = response.getResult();
            String errorMessage = response.getMsg();
            // Only result 1 counts as success. Result -1000 reports failure with empty detail and
            // then posts SessionInvalidEvent.
            if (resultCode == 1) {
                onSuccess(response);
                return;
            }
            if (resultCode == -1000) {
                onFailure(resultCode, "" + errorMessage, "");
                EventBus.getDefault().post(new SessionInvalidEvent(false));
                return;
            }
            String error = JNetUtil.makeErrorMessage(url, resultCode, response.getServerIp(), response.getRequestIp(), errorMessage);
            onFailure(resultCode, errorMessage + "", error);
        } else {
            // Uses the same code 800 as onError, so callers can tell a null bean from a network
            // error only by the third argument.
            onFailure(800, LanguageTransferUtils.getInstance().GETDATA_FAIL_TIPS2, url);
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        String error = JNetUtil.getErrorMessage(call, e);
        JNetUtil.showHttpErrorTips(e);
        onFailure(800, LanguageTransferUtils.getInstance().GETDATA_FAIL_TIPS2 ,error);
        e.printStackTrace();
    }

    protected abstract void onFailure(int faultCode, String message, String error);

    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
    }

    @Override
    public void onAfter(int id) {
        super.onAfter(id);
    }


    public abstract void onSuccess(T response);

}
