/*
 * Callback contract for third-party authorization: listeners call success with source, user id and
 * token, or fail with a message.
 */
package com.velverio.market.module.personal.auth;

/**
 * description ： 授权回传接口
 */
public interface AuthResult {

    void success(String source,String third_uid,String token,String detail);

    void fail(String source);

    public enum AuthType {
        LOGIN,  //登陆
        BIND;   //绑定
    }

}
