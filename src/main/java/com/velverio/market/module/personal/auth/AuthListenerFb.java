/*
 * Stores the context, auth type and AuthResult callback given to the constructor; nothing in the
 * class reads them, and it implements no listener interface.
 */
package com.velverio.market.module.personal.auth;

import android.content.Context;

/**
 * description ： facebook第三方授权回掉通知
 */
public class AuthListenerFb{

    private Context context;

    private AuthResult.AuthType mAuthType;

    private AuthResult mAuthResult;//授权回调接口

    public AuthListenerFb(Context context,AuthResult.AuthType type, AuthResult authResult) {
        this.context = context;
        mAuthType = type;
        mAuthResult = authResult;
    }

}
