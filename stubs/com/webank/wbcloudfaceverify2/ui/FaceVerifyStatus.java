/*
 * Stand-in for the webank face SDK (see com.webank.normal.tools.WLogger): the state machine of the
 * face record page. setState calls the status listener's step for the new state; the camera side
 * (CameraPreview) moves it on as it finds a face and eyes. startActiveDetect prompts the actions of
 * the middle mode in turn ('1' blink, '2' open mouth, '3' shake head).
 */
package com.webank.wbcloudfaceverify2.ui;

import android.content.Context;

public class FaceVerifyStatus {

    public enum Mode {
        MIDDLE, ADVANCED
    }

    public enum State {
        PREVIEW, FINDFACE, FINDEYE, RECORD, READNUM, ACTIVEDETECT, UPLOAD, OUTOFTIME, FACEMOVEOUT, FINISHED
    }

    public interface StatusListener {
        boolean onPreview();

        boolean onFindFace();

        boolean onFindEye();

        boolean onRecord();

        boolean onReadNum();

        boolean onActiveDetect();

        boolean onUpload();

        boolean onActiveTimeout();

        boolean onFaceMoveOut();

        boolean onFinished();
    }

    public interface ActionListener {
        boolean onBlink();

        boolean onOpenMouth();

        boolean onShakeHead();
    }

    private final Mode mode;
    private final StatusListener statusListener;
    private final ActionListener actionListener;
    private State state = State.PREVIEW;
    private boolean activeDetect;
    private String activeTypes;

    public FaceVerifyStatus(Context context, Mode mode, StatusListener statusListener, ActionListener actionListener) {
        this.mode = mode;
        this.statusListener = statusListener;
        this.actionListener = actionListener;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        switch (state) {
            case PREVIEW:
                statusListener.onPreview();
                break;
            case FINDFACE:
                statusListener.onFindFace();
                break;
            case FINDEYE:
                statusListener.onFindEye();
                break;
            case RECORD:
                statusListener.onRecord();
                break;
            case READNUM:
                statusListener.onReadNum();
                break;
            case ACTIVEDETECT:
                statusListener.onActiveDetect();
                break;
            case UPLOAD:
                statusListener.onUpload();
                break;
            case OUTOFTIME:
                statusListener.onActiveTimeout();
                break;
            case FACEMOVEOUT:
                statusListener.onFaceMoveOut();
                break;
            case FINISHED:
                statusListener.onFinished();
                break;
        }
    }

    /** The step after finding the eyes: reading digits (advanced) or recording (middle). */
    public void eyesFound() {
        setState(mode == Mode.ADVANCED ? State.READNUM : State.RECORD);
    }

    public boolean isActiveDetect() {
        return activeDetect;
    }

    public void setActiveDetect(boolean activeDetect) {
        this.activeDetect = activeDetect;
    }

    public void setActiveTypes(String activeTypes) {
        this.activeTypes = activeTypes;
    }

    public void startActiveDetect() {
        char first = activeTypes == null || activeTypes.isEmpty() ? '1' : activeTypes.charAt(0);
        if (first == '2') {
            actionListener.onOpenMouth();
        } else if (first == '3') {
            actionListener.onShakeHead();
        } else {
            actionListener.onBlink();
        }
    }
}
