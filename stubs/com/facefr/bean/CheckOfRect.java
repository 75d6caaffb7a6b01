/*
 * Stand-in (see com.facefr.so.InvokeSoLib): the area of a frame in which the portrait of an ID card
 * lies, the right-hand 40% of the card frame, in the middle 60% of its height.
 */
package com.facefr.bean;

public class CheckOfRect {

    private final int width;
    private final int height;

    public CheckOfRect(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getIdleft() {
        return width * 6 / 10;
    }

    public int getIdRight() {
        return width;
    }

    public int getIdTop() {
        return height * 2 / 10;
    }

    public int getIdBottom() {
        return height * 8 / 10;
    }
}
