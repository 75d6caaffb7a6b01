/*
 * Receives download progress; DownloadService passes an Integer percentage from its download
 * thread.
 */
package com.velverio.market.service.updateService;

public interface ICallbackResult {

    //下载进度回调
    public abstract void OnBackResult(final Object result);
}
