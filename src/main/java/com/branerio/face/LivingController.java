/*
 * Runs the liveness check as a state machine over LivingState. It is driven by face frames through
 * checkFaceValue and by delayed messages on its own Handler. A frame in CHECK_FACE moves to
 * FACE_GIF, which after 3 s moves to START_LIVING. setState and setAction then let the caller step
 * through the shuffled ActionStep list, and checkFaceValue marks a step checked when its flag is
 * 1. Each action arms a 6 s timeout that reports ACTION_OVERTIME, while reset, pause and finish
 * cancel pending messages. State changes go to the StateListener and events go to the
 * ActionListener.
 */
package com.branerio.face;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.wysaid.library.R;

public class LivingController {

    private LivingState state = LivingState.INIT;
    private ActionType currentAction = ActionType.EYE_BLINK; //初始化动作
    private ActionListener actionListener = null; //动作监听
    private StateListener stateListener = null; //状态监听
    /**
     * loadActions refills this same list in place, so a list reference taken from getActions sees
     * the new order after reset.
     */
    private List<ActionStep> actions = new ArrayList<>(3); //动作序列
    private static final long TIMEOUT_MS = 6000L;
    /**
     * Positive message code of the current action timeout. setAction bumps it, so each
     * removeMessages call cancels only the previous timeout, and it never collides with the fixed
     * codes -1, -2 and -3. reset, pause and finish set it back to 1.
     */
    private int messageToken = 1; //Message信息token

    /**
     * 状态回调
     */
    public interface StateListener {
        void onStateChanged(LivingState state); //状态变化
        void onActionChanged(ActionType action); //动作变化
    }

    public interface ActionListener {
        void onActionEvent(ActionEvent event); //动作事件
    }

    /**
     * loadActions runs here, so getActions is already filled and shuffled right after
     * construction.
     */
    public LivingController(ActionListener l) {
        this.actionListener = l;
        loadActions(); //加载活体动作
    }

    public List<ActionStep> getActions() {
        return actions;
    }

    public void clearListeners() {
        this.actionListener = null;
        this.stateListener = null;
    }

    //开始人脸检测
    public void startFaceCheck(){
        state = LivingState.CHECK_FACE;
        Message msg = Message.obtain();
        msg.what = messageToken;
        handler.sendMessageDelayed(msg,TIMEOUT_MS);
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    //开始gif活体动画
    public void startFaceGif(){
        // Cancels the face-check timeout and posts code -2, which calls startLiving 3 s later
        // unless pause has set PAUSE_LIVING in the meantime.
        state = LivingState.FACE_GIF;
        handler.removeMessages(messageToken);
        Message msg = Message.obtain();
        msg.what = -2;
        handler.sendMessageDelayed(msg,3000);
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    //开始gif活体动画
    private void startVerifyLivingGif(){
        // Reached only from checkFaceValue, when a frame arrives in VERIFY_LIVING.
        state = LivingState.VERIFY_LIVING_GIF;
        handler.removeMessages(messageToken);
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    //开始动作检测
    private void startLiving(){
        state = LivingState.START_LIVING;
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    //验证活体视频分析
    public void startVerifyLiving(){
        // The state callback runs before ACTION_COMPLETE is sent, so listeners see VERIFY_LIVING
        // first.
        state = LivingState.VERIFY_LIVING;
        handler.removeMessages(messageToken);
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
        if (actionListener != null) {
            actionListener.onActionEvent(ActionEvent.ACTION_COMPLETE);
        }
    }

    //展示活体结果
    public void showResult(){
        state = LivingState.RESULT_LIVING;
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    public void setState(LivingState state) {
        // Sets any state directly, with no timer change, unlike the start methods.
        this.state = state;
        if (stateListener != null) {
            stateListener.onStateChanged(this.state);
        }
    }

    /**
     * The old timeout is removed before the token is incremented and a new one is posted 6 s out.
     * Over three actions the tokens go 2, 3, 4, and a message for token 2 cannot fire during
     * action 4 because it was removed when action 3 began.
     */
    public void setAction(ActionType action) {
        this.currentAction = action;

        handler.removeMessages(messageToken);
        messageToken += 1;
        Message msg = Message.obtain();
        msg.what = messageToken;
        handler.sendMessageDelayed(msg, TIMEOUT_MS);

        if (stateListener != null) {
            stateListener.onActionChanged(this.currentAction);
        }
    }

    /**
     * A Handler built with no Looper argument binds to the Looper of the constructing thread, so
     * the controller must be created on a thread that has one.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code -1 comes from scheduleTimeout and restarts face detection.
            if (msg.what == -1) {//人脸超时
                startFaceCheck();
            } else if (msg.what == -2){
                if (state == LivingState.PAUSE_LIVING) {
                    return;
                }
                startLiving();
            } else if (msg.what == -3){
                showResult();
            } else {
                // Any other code is an action timeout. It reports ACTION_OVERTIME only while a
                // step is still being checked, so a step already marked checked, or a paused or
                // finished controller, ignores it.
                if (actionListener == null) {
                    return;
                }
                if (state == LivingState.EYE_BLINK_CHECKING
                        || state == LivingState.MOUTH_AH_CHECKING
                        || state == LivingState.HEAD_YAW_CHECKING
                        ) { }
                else {
                    return;
                }

                actionListener.onActionEvent(ActionEvent.ACTION_OVERTIME);
            }
        }
    };


    /**
     * The current state alone decides what a frame does, and frames in states not listed here,
     * including the CHECKED states, are ignored. In CHECK_FACE the faceValue is not read at all. A
     * checking state passes only if currentAction matches it, so the state and the action must be
     * set as a pair.
     */
    public void checkFaceValue(FaceValue faceValue) {

        switch (state) {
            case CHECK_FACE://检测到人脸
                startFaceGif();//开启gif动画
                break;
            case EYE_BLINK_CHECKING:
                if (currentAction == ActionType.EYE_BLINK && faceValue.getEyeBlink() == 1) {
                    //眨眨眼验证
                    state = LivingState.EYE_BLINK_CHECKED;
                    if (stateListener != null) {
                        stateListener.onStateChanged(state);
                    }
                }
                break;
            case MOUTH_AH_CHECKING:
                if (currentAction == ActionType.MOUTH_AH && faceValue.getMouthAh() == 1) {
                    //张张嘴验证
                    state = LivingState.MOUTH_AH_CHECKED;
                    if (stateListener != null) {
                        stateListener.onStateChanged(state);
                    }
                }
                break;
            case HEAD_YAW_CHECKING:
                if (currentAction == ActionType.HEAD_YAW && faceValue.getHeadYaw() == 1) {
                    //摇摇头验证
                    state = LivingState.HEAD_YAW_CHECKED;
                    if (stateListener != null) {
                        stateListener.onStateChanged(state);
                    }
                }
                break;
            case VERIFY_LIVING: //活体验证中
                startVerifyLivingGif();
                break;
            default:
                break;

        }

    }

    /**
     * Cancels the action timeout and the pending -2 start, then reshuffles the steps; a -1 message
     * posted by scheduleTimeout is not removed here.
     */
    public void reset() {

        state = LivingState.INIT;
        handler.removeMessages(messageToken);
        handler.removeMessages(-2);
        messageToken = 1;
        loadActions();
    }

    /**
     * Builds the blink, open-mouth and head-shake steps with their sounds and checking states,
     * then shuffles them so the order varies from run to run.
     */
    private void loadActions() {
        actions.clear();
        //设置动作：眨眨眼，张张嘴，摇摇头
        ActionStep eyeBlink = new ActionStep(R.raw.wbcf_blinking,LivingState.EYE_BLINK_CHECKING,ActionType.EYE_BLINK);
        ActionStep mouthAh = new ActionStep(R.raw.wbcf_open_mouth,LivingState.MOUTH_AH_CHECKING,ActionType.MOUTH_AH);
        ActionStep headYaw = new ActionStep(R.raw.wbcf_shake_head,LivingState.HEAD_YAW_CHECKING,ActionType.HEAD_YAW);
        actions.add(eyeBlink);
        actions.add(mouthAh);
        actions.add(headYaw);

        Collections.shuffle(actions); //打乱动作序列
        Collections.shuffle(actions);
    }

    public void pause() {
        // Drops the pending action timeout. A queued -2 message stays in the queue but is ignored
        // when it fires, because the state is PAUSE_LIVING.
        state = LivingState.PAUSE_LIVING;
        handler.removeMessages(messageToken);
        messageToken = 1;
    }

    public void finish() {
        // Removes the action timeout, the face timeout and the start message, so none of them
        // changes state after finish.
        state = LivingState.FINISH_LIVING;
        handler.removeMessages(messageToken);
        handler.removeMessages(-1);
        handler.removeMessages(-2);
        messageToken = 1;
    }

    public ActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public StateListener getStateListener() {
        return stateListener;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public ActionType getAction() {
        return currentAction;
    }

    public LivingState getState() {
        return state;
    }

    /**
     * Posts code -1, which after delayMS runs startFaceCheck again, re-entering CHECK_FACE and
     * arming a new timeout.
     */
    public void scheduleTimeout(int delayMS) {
        Message msg = Message.obtain();
        msg.what = -1;
        handler.sendMessageDelayed(msg, delayMS); //人脸超时 发送超时消息
    }
}
