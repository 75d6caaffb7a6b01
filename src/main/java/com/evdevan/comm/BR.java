/*
 * Fixed int constants 0 through 8, one per name such as isNight, title and click, with _all taking
 * 0.
 */
package com.evdevan.comm;

public class BR {
  public static final int _all = 0;
  public static final int isNight = 1;
  public static final int pushBean = 2;
  public static final int warrant = 3;
  public static final int title = 4;
  public static final int every = 5;
  public static final int click = 6;
  public static final int cbbc = 7;
  public static final int point = 8;
}
