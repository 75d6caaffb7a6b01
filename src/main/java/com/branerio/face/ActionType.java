/*
 * Type passed to CameraLivingActivity.onActionChanged, which ignores it.
 */
package com.branerio.face;

/**
 * 活体动作：眨眼、张嘴、摇头
 */
public enum ActionType {
    EYE_BLINK,
    MOUTH_AH,
    HEAD_YAW
}
