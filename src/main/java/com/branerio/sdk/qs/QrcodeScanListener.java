/*
 * Callback that QSManager.deliver calls with the scanned text as its single argument.
 */
package com.branerio.sdk.qs;

/**
 * 扫码结果：results[0] 为二维码文字
 */
public interface QrcodeScanListener {

    void onFinish(Object... results);
}
