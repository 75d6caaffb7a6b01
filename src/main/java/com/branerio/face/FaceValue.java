/*
 * Serializable value object for one face analysis: three float head angles, an eye distance, an id
 * and five integer action flags. LivingController reads only the eyeBlink, mouthAh and headYaw
 * flags, and treats exactly 1 as the action having been done. FaceMessageHandler carries it
 * between threads as a message object.
 */
package com.branerio.face;

import java.io.Serializable;

public class FaceValue implements Serializable {

    private float pitch;
    private float roll;
    private float yaw;
    private int eye_dist;
    private int id;
    private int eyeBlink;
    private int mouthAh;
    private int headYaw;
    private int headPitch;
    private int browJump;

    /**
     * Arguments are stored in declaration order. Seven of them are ints, and two float angles or
     * two int flags swapped by mistake still compile, so callers must follow this order exactly.
     */
    public FaceValue(float pitch, float roll, float yaw, int eye_dist,
                     int id, int eyeBlink, int mouthAh, int headYaw, int headPitch, int browJump) {
        this.pitch = pitch;
        this.roll = roll;
        this.yaw = yaw;
        this.eye_dist = eye_dist;
        this.id = id;
        this.eyeBlink = eyeBlink;
        this.mouthAh = mouthAh;
        this.headYaw = headYaw;
        this.headPitch = headPitch;
        this.browJump = browJump;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getRoll() {
        return roll;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public float getYaw() {
        return yaw;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    public int getEye_dist() {
        return eye_dist;
    }

    public void setEye_dist(int eye_dist) {
        this.eye_dist = eye_dist;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * LivingController.checkFaceValue treats exactly 1 as a detected blink; any other value leaves
     * the blink step unchecked.
     */
    public int getEyeBlink() {
        return eyeBlink;
    }

    public void setEyeBlink(int eyeBlink) {
        this.eyeBlink = eyeBlink;
    }

    /**
     * Exactly 1 completes the open-mouth step in LivingController; other values are ignored.
     */
    public int getMouthAh() {
        return mouthAh;
    }

    public void setMouthAh(int mouthAh) {
        this.mouthAh = mouthAh;
    }

    /**
     * Exactly 1 completes the head-shake step in LivingController; other values are ignored.
     */
    public int getHeadYaw() {
        return headYaw;
    }

    public void setHeadYaw(int headYaw) {
        this.headYaw = headYaw;
    }

    public int getHeadPitch() {
        return headPitch;
    }

    public void setHeadPitch(int headPitch) {
        this.headPitch = headPitch;
    }

    public int getBrowJump() {
        return browJump;
    }

    public void setBrowJump(int browJump) {
        this.browJump = browJump;
    }

    @Override
    public String toString() {
        return "FaceValue{" +
                "pitch=" + pitch +
                ", roll=" + roll +
                ", yaw=" + yaw +
                ", eye_dist=" + eye_dist +
                ", id=" + id +
                ", eyeBlink=" + eyeBlink +
                ", mouthAh=" + mouthAh +
                ", headYaw=" + headYaw +
                ", headPitch=" + headPitch +
                ", browJump=" + browJump +
                '}';
    }
}
