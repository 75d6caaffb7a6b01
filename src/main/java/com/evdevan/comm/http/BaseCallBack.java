/*
 * Parses OkHttpUtils responses into a BaseResponseBean subtype and routes them by result code. A
 * result of 1 goes to onSuccess, -1000 goes to onFailure followed by a SessionInvalidEvent on the
 * default EventBus, and any other code goes to onFailure with a detailed description. Transport
 * errors arrive in onError and are reported as code 800 with a localized tip.
 */
package com.evdevan.comm.http;

import com.google.gson.Gson;
import com.evdevan.comm.event.SessionInvalidEvent;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCallBack<T extends BaseResponseBean> extends Callback<T> {
  protected String url = "url";
  protected abstract void onFailure(int err, String errMsg,String desc);
  public abstract void onSuccess(T t);

  @Override
  public T parseNetworkResponse(Response response, int id) throws Exception {
    String data = response.body().string();
    // Keeps the URL so that onResponse can put it into the error description it builds for
    // non-success codes.
    url = response.request().url().toString();
    Gson gson = new Gson();
    T t = gson.fromJson(data, ClassTypeReflect.getModelClazz(this.getClass()));
    return t;
  }

  @Override
  public void onResponse(T response, int id) {
    if (response != null) {
      int code = response.getResult();
      String msg = response.getMsg();
      if (code == 1) {
        onSuccess(response);
      } else if(code == -1000){
        // msg+"" turns a null message into the text "null"; the session event is posted only after
        // the subclass has handled the failure.
        onFailure(code, msg+"","");
        EventBus.getDefault().post(new SessionInvalidEvent(false));
      }else{
        // The description combines the URL captured during parsing with the server and request IPs
        // that the response bean reports.
        String errMsg = JNetUtil.makeErrorMessage(url, code, response.getServerIp(), response.getRequestIp(), msg);
        onFailure(code, msg+"",errMsg);
      }
    }else{
      // A null parse result is passed to onSuccess as well, so onSuccess can receive null.
      onSuccess(response);
    }

  }

  @Override
  public void onError(Call call, Exception e, int id) {
    String errMsg = JNetUtil.getErrorMessage(call, e);
    JNetUtil.showHttpErrorTips(e);
    onFailure(800, LanguageTransferUtils.getInstance().GETDATA_FAIL_TIPS2,errMsg);
    e.printStackTrace();
  }

  @Override
  public void onBefore(Request request, int id) {
    super.onBefore(request, id);
  }

  @Override
  public void onAfter(int id) {
    super.onAfter(id);
  }
}
