/*
 * Callback pair for resetting the check and receiving each FaceValue.
 */
package com.branerio.face;

/**
 * 活体检测回调
 */
public interface LivingListener {

    void onReset();

    void onFaceValue(FaceValue faceValue);
}
