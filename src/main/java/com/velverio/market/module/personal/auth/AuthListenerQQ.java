/*
 * Turns the Tencent QQ SDK's IUiListener callbacks into AuthResult calls. onComplete reads
 * access_token and openid from the returned JSON and reports success with source "qq". A missing
 * field, onError and any exception during parsing all report the same failure message, and
 * onCancel reports nothing.
 */
package com.velverio.market.module.personal.auth;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * description ： qq第三方授权回掉通知
 */
public class AuthListenerQQ implements IUiListener{

    private Context context;

    private AuthResult.AuthType mAuthType;

    private String access_token;

    private String openid;

    private String expires_in;

    private AuthResult mAuthResult;//授权回调接口

    public AuthListenerQQ(Context context,AuthResult.AuthType type, AuthResult authResult) {
        this.context = context;
        mAuthType = type;
        mAuthResult = authResult;
    }

    @Override
    public void onComplete(Object o) {
        try {
            JSONObject values = (JSONObject) o;
            access_token = values.optString("access_token");
            openid = values.optString("openid");
            expires_in = values.optString("expires_in");
            // org.json optString returns an empty string for a missing key, so a response without
            // either field takes the fail branch; expires_in is read but not passed on.
            if (!"".equals(access_token) && !"".equals(openid)){
                mAuthResult.success("qq",openid,access_token,null);
            }else {
                mAuthResult.fail("获取QQ信息失败");
            }
        } catch (Exception e) {
            mAuthResult.fail("获取QQ信息失败");
        }
    }

    @Override
    public void onError(UiError uiError) {
        mAuthResult.fail("获取QQ信息失败");
    }

    /**
     * Cancel leaves mAuthResult uncalled, so the caller gets neither success nor fail.
     */
    @Override
    public void onCancel() {

    }
}
