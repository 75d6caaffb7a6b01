/*
 * Stand-in for the face engine's rectangle (see com.facefr.so.InvokeSoLib).
 */
package com.facefr.so.struct;

public class OFRect {
    public int iLeft;
    public int iTop;
    public int iRight;
    public int iBottom;
}
