/*
 * Carries an award type chosen from the two constants below.
 */
package com.evdevan.comm.event;

/**
 * 无目的 业务传递
 */
public class AwardEvent extends BaseEvent{
    public static final int AWARD_THIRD = 10001;
    public static final int AWARD_PHONE = 10002;
    private int AwardType;//10001:第三方，10002:手机号绑定

    public AwardEvent(int award) {
        AwardType = award;
    }
    public int getAwardType() {
        return AwardType;
    }

    /**
     * With this constructor AwardType stays 0, which matches neither constant.
     */
    public AwardEvent() {
    }


}
