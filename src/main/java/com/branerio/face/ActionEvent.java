/*
 * CameraLivingActivity reports completion through onResultVideo and treats any other event as a
 * timeout.
 */
package com.branerio.face;

/**
 * 动作检测事件：全部完成，或当前动作超时
 */
public enum ActionEvent {
    ACTION_COMPLETE,
    ACTION_OVERTIME
}
