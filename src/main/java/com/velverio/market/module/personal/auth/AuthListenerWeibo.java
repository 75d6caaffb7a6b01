/*
 * Adapts the Weibo SDK's WbAuthListener to AuthResult. onSuccess takes the token and uid from the
 * Oauth2AccessToken and reports success with source "wb". onFailure reports a fixed failure
 * message, and cancel reports nothing.
 */
package com.velverio.market.module.personal.auth;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * description ： weibo第三方授权回掉通知
 */
public class AuthListenerWeibo implements WbAuthListener {

    private Context context;

    private String token;

    private String third_uid;

    private AuthResult.AuthType mAuthType;

    private AuthResult mAuthResult;//授权回调接口

    public AuthListenerWeibo(Context context,AuthResult.AuthType type, AuthResult authResult) {
        this.context = context;
        mAuthType = type;
        mAuthResult = authResult;
    }

    @Override
    public void onSuccess(Oauth2AccessToken values) {
        token = values.getToken();
        third_uid = values.getUid();
        // Only an empty-string token or uid takes the fail branch; the uid goes in as third_uid
        // and detail is passed as null.
        if (!"".equals(token) && !"".equals(third_uid)){
            mAuthResult.success("wb",third_uid,token,null);
        }else {
            mAuthResult.fail("获取微博信息失败");
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onFailure(WbConnectErrorMessage errorMessage) {
        mAuthResult.fail("获取微博信息失败");
    }

}
