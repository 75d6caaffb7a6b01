/*
 * Support-library fragment base that gives subclasses a context, the shared user preference store,
 * request session helpers and a reusable loading dialog. The context is set on attach and then
 * replaced by the host activity in onCreate, which is also where mUserContext gets loaded.
 */
package com.evdevan.comm.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.evdevan.comm.moduleconfig.BaseRouteConfig;
import com.evdevan.comm.service.base.RequestSmart;
import com.evdevan.comm.utils.AccountUtils;
import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.evdevan.comm.view.LoadingDialog;

public class BaseFragment extends Fragment {
    protected Context context;
    /**
     * Type codes for showEmptyView in the lazy-load subclass: NODATA selects the blank page and
     * FAILURE the error page.
     */
    protected int NODATA = 1;
    protected int FAILURE = 0;
    private LoadingDialog loading;
    public JYB_User mUserContext ;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        mUserContext= JYB_User.getInstance(getActivity()) ;
    }



    /**
     * 将session放入requestSmart
     * @param requestSmart
     * @return
     */
    public <T extends RequestSmart> T putSession(T requestSmart) {
        // AccountUtils fills in the session values, and the same object is returned so the call
        // can be chained.
        AccountUtils.putSession(context, requestSmart);
        return requestSmart;
    }

    /**
     * 获取RequestSmart
     *
     * @param context
     * @return
     */
    public RequestSmart getRequestSmart(Context context) {
        return AccountUtils.getRequestSmart(context);
    }

    public String getUseId(){
        // Returns the stored "uid", or "" when none is saved; onCreate must have run so that
        // mUserContext is set.
        String uid = mUserContext.getString("uid", "");
        if(TextUtils.isEmpty(uid)){
            return uid;
        }
        return uid;
    }

    /**
     * 请求弹框
     *
     * @param context
     */
    protected void showLoadingDialog(Context context) {
        // The dialog is built once with the first context passed in and then reused, so a call
        // while it is already showing does nothing.
        if (loading == null)
            loading = new LoadingDialog(context);
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    /**
     * 关闭对话框
     */
    protected void closeLoadingDialog() {
        if (loading != null && loading.isShowing()) {
            loading.cancel();

        }
    }

    //无效code处理
    public boolean handleInValidSessionError(int status) {
        //当前fragment是可见的
        if (this.isVisible() && status == -1000) {
            // Returns true for status -1000 whenever the fragment is visible, even when
            // isTradeBook is false and no login screen opens, so callers can stop their normal
            // handling.
            if (BaseApplication.isTradeBook()) {
                BaseRouteConfig.startLoginActivity();
            }
            return true;
        }
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void closeEmptyView(View contentView) {
        contentView.setVisibility(View.GONE);
    }
}
