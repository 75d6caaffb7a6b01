/*
 * Stand-in for Tencent's QQ SDK (com.tencent.tauth): hears how a sign-in or share ended.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
