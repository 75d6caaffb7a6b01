/*
 * Single-method callback, noticeCloseLoad, taking no arguments and returning nothing.
 */
package com.velverio.market.service.marketSocketService.callback;

/**
 * 关闭加载
 */

public interface NoticeCloseLoadCallBackListener {

    void noticeCloseLoad();
}
