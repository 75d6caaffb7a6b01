/*
 * Adapts an OkGo callback so that network bodies and cached data are parsed into the subclass's
 * model and passed to onFinish or onFailure. A BaseResponseBean counts as success only when its
 * result is 1, and every other model type counts as success. Business errors from the server are
 * wrapped in BaseException and sent through onError, so they get the same tips and onFailure call
 * as network errors.
 */
package com.evdevan.comm.http;

import com.google.gson.Gson;
import com.evdevan.comm.base.BaseException;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 如果自己实现缓存可继承此类
 * @param <T>
 */
public abstract class BaseCacheCallBack<T> extends AbsCallback<T> {
  protected  String url = "";
  public abstract void onFinish(T t);

  public abstract  void onFailure(String msg);

  @Override
  public T convertSuccess(Response response) throws Exception {
    String data = response.body().string();
    Gson gson = new Gson();
    // The target class is resolved by ClassTypeReflect from this callback's runtime class, because
    // T itself is erased at runtime.
    T t = gson.fromJson(data, ClassTypeReflect.getModelClazz(this.getClass()));
    response.close();
    return t;
  }

  @Override
  public void onCacheSuccess(T data, Call call) {
    super.onCacheSuccess(data, call);
    if(data instanceof BaseResponseBean){
      int code = ((BaseResponseBean) data).getResult();
      // Cached beans whose result is not 1 are dropped without notice, and no failure callback
      // fires for them.
      if(code==1)
      onFinish(data);
    }else{
      onFinish(data);
    }
  }

  @Override
  public void onCacheError(Call call, Exception e) {
    super.onCacheError(call, e);
  }

  @Override
  public void onSuccess(T data, Call call, Response response) {  // 这里真实的回调连接服务器成功后的数据
    if(data instanceof BaseResponseBean){
      BaseResponseBean temp = (BaseResponseBean)data;
      int code = temp.getResult();

      String msg = temp.getMsg();
      if(code==1){
        onFinish(data);
      }else{
        // Going through onError here means the user sees the same JNetUtil tips for a business
        // error as for a transport error.
        onError(call, response, new BaseException(code, msg));
      }
    }else{
      onFinish(data);
    }
  }

  @Override
  public void onError(Call call, Response response, Exception e) {
    super.onError(call, response, e);
    String errMsg = JNetUtil.getErrorMessage(call, e);
    JNetUtil.showHttpErrorTips(e);
    onFailure(errMsg);
    e.printStackTrace();
  }


}
