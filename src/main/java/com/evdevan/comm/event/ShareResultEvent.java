/*
 * Carries the success flag of a share attempt.
 */
package com.evdevan.comm.event;

public class ShareResultEvent {
    public boolean isSuccess;//true是分享成功，false是分享失败或取消分享

    public ShareResultEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
