/*
 * Turns an OkGo response into a typed bean and routes it to one of two abstract hooks.
 * convertSuccess reads the body and parses it with Gson into the model class that ClassTypeReflect
 * resolves for the concrete subclass. OkGo then hands that bean to onSuccess, which checks its
 * result code. Result 1 goes to onSuccess(T). Other codes, a null bean and transport errors go to
 * onFailure with a code, a user-facing message and a detail string.
 */
package com.evdevan.comm.http.okgo;

import com.google.gson.Gson;
import com.evdevan.comm.http.BaseResponseBean;
import com.evdevan.comm.http.ClassTypeReflect;
import com.evdevan.comm.http.JNetUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class BaseCallBack<T extends BaseResponseBean> extends AbsCallback<T> {

    /**
     * Passed to JNetUtil.makeErrorMessage. It is protected so subclasses can set the request
     * address; otherwise the literal "url" appears in the details.
     */
    protected String url = "url";

    @Override
    public T convertSuccess(Response response) throws Exception {
        // The body is read once into a string before parsing.
        final String jsonString = response.body().string();
        T fromJson = (T) new Gson().fromJson(jsonString, ClassTypeReflect.getModelClazz(getClass()));
        response.close();
        return fromJson;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        String errorMsg = JNetUtil.getErrorMessage(call, e);
        JNetUtil.showHttpErrorTips(e);
        // Transport failures report code 800 with the shared fetch-failure tip, and the detail
        // text comes from JNetUtil.
        onFailure(800, LanguageTransferUtils.getInstance().GETDATA_FAIL_TIPS2, errorMsg);
        e.printStackTrace();
    }

    @Override
    public void onSuccess(T response, Call call, Response response2) {
        // A null parsed body is reported through onFailure with the shared fetch-failure tip.
        if (response != null) {
            int result = response.getResult();
            String msg = response.getMsg();
            if (result == 1) {
                onSuccess(response);
            } else {
                String errorMsg = "";
                // -1000 is reported without a detailed error message
                if (result != -1000) {
                    errorMsg = JNetUtil.makeErrorMessage(url, result, response.getServerIp(), response.getRequestIp(), msg);
                }
                // Concatenating with "" turns a null msg into the text "null". For example, result
                // 0 with no msg gives onFailure(0, "null", details).
                onFailure(result, msg + "", errorMsg);
            }
        } else {
            onFailure(800, LanguageTransferUtils.getInstance().GETDATA_FAIL_TIPS2, "");
        }
    }

    public abstract void onSuccess(T response);

    protected abstract void onFailure(int result, String msg, String errorMsg);


}
