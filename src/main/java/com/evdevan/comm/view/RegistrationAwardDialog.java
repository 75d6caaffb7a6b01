/*
 * Shows a caller-supplied view as a centered dialog with a translucent status bar, in a window
 * stretched to fill the screen; the three-argument constructor passes MATCH_PARENT for width and
 * height to the five-argument one.
 */
package com.evdevan.comm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class RegistrationAwardDialog extends Dialog {
    private static int default_width = 870; //默认宽度

    public static int default_height = 400;  //默认高度

    public RegistrationAwardDialog(Context context) {
        super(context);
    }

    public RegistrationAwardDialog(Context context, View layout, int style) {
        this(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, layout, style);
    }

    public RegistrationAwardDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);

        Window window = getWindow();
        // Lets the dialog window draw under the status bar instead of stopping below it.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;//设置居中

        // Both dimensions are set to MATCH_PARENT here, so the window fills the screen in both
        // directions.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(lp);
    }

}
