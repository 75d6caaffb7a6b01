/*
 * Dialog that shows a caller-supplied view under the given theme and centres its window on screen.
 */
package com.evdevan.opensdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CleanCacheDialog extends Dialog {
    private static int default_width = 530;
    public static int default_height = 336;

    public CleanCacheDialog(Context context) {
        super(context);
    }

    /**
     * Forwards the default 530 by 336 values to the five-argument constructor.
     */
    public CleanCacheDialog(Context context, View layout, int style) {
        this(context, default_width, default_height, layout, style);
    }

    public CleanCacheDialog(Context context, int width, int height, View layout, int style) {
        // The style has to reach the Dialog constructor, where the theme is fixed, before the
        // layout is set.
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
