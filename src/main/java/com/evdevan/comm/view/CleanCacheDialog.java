/*
 * Shows a caller-supplied layout in a themed dialog centred on screen. The window is sized either
 * to explicit width and height values or, through the shorter constructor, to wrap its content.
 */
package com.evdevan.comm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CleanCacheDialog extends Dialog {

    // 默认的宽度和高度
    private static int default_width = 530;
    public static int default_height = 336;

    public CleanCacheDialog(Context context) {
        super(context);
    }

    public CleanCacheDialog(Context context, View layout, int style) {
        this(context, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, layout, style);
    }

    public CleanCacheDialog(Context context, int width, int height,
            View layout, int style) {
        super(context, style);
        setContentView(layout);
        // 获取对话框的窗口对象
        Window win = this.getWindow();
        // Gravity and size take effect when the attributes are written back with setAttributes,
        // which happens after setContentView.
        WindowManager.LayoutParams lParams = win.getAttributes();
        lParams.gravity = Gravity.CENTER;
        // Width and height may be pixel sizes or LayoutParams constants such as WRAP_CONTENT.
        lParams.width = width;
        lParams.height = height;
        win.setAttributes(lParams);
    }

}
