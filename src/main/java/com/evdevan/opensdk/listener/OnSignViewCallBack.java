package com.evdevan.opensdk.listener;

/**
 * 签名View的回调接口
 */
public interface OnSignViewCallBack {
    /**
     * 该方法用于监听用户是否手写完成
     * @param isPaint 是否已手写
     */
    void onTouch(boolean isPaint);
}
