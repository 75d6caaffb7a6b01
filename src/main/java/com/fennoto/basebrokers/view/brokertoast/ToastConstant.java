/*
 * Defaults copied into BrokerToast by initDefaultValue: a wrap-content, translucent window at the
 * bottom, offset 45 pixels upward. -1 means no custom animation, and 72 is a request code for the
 * overlay permission screen.
 */
package com.fennoto.basebrokers.view.brokertoast;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

public class ToastConstant {
    public static int DEFAULT_HEIGHT = LayoutParams.WRAP_CONTENT;
    public static int DEFAULT_WIDTH = LayoutParams.WRAP_CONTENT;
    public static int DEFAULT_FORMAT = PixelFormat.TRANSLUCENT;
    public static int DEFAULT_WINDOW_ANIMATIONS = -1;
    public static int DEFAULT_GRAVITY = Gravity.BOTTOM;
    public static int DEFAULT_X = 0;
    public static int DEFAULT_Y = 45;

    public static int FLOATING_WINDOW_REQUEST_CODE = 72;

}
