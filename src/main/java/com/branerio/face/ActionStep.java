/*
 * Holds one step of the liveness action sequence: the raw sound resource to play for it, the
 * LivingState the controller enters while waiting for it, and the ActionType that state expects.
 */
package com.branerio.face;

public class ActionStep {

    private int soundResId;

    private LivingState state;

    private ActionType action;

    public int getSoundResId() {
        return soundResId;
    }

    public void setSoundResId(int soundResId) {
        this.soundResId = soundResId;
    }

    public LivingState getState() {
        return state;
    }

    public void setState(LivingState state) {
        this.state = state;
    }

    public ActionType getAction() {
        return action;
    }

    public void setAction(ActionType action) {
        this.action = action;
    }

    public ActionStep(int soundResId, LivingState state, ActionType action) {
        super();
        this.soundResId = soundResId;
        this.state = state;
        this.action = action;
    }
}
