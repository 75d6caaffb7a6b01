/*
 * Holds a game push's type and its data, both fixed at construction, and the type is read back
 * through getPushType.
 */
package com.velverio.market.module.base.event;

/**
 * @Description: 比赛推送（战报、比赛动态、升级）：推送类型和附带的数据
 */
public class PushGameReportEvent {
    private String pushType;
    private String extras;

    public PushGameReportEvent(String pushType, String extras) {
        this.pushType = pushType;
        this.extras = extras;
    }

    public String getPushType() {
        return pushType;
    }
}
