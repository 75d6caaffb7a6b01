/*
 * Shows short Android toasts in four ways: static helpers that take a Context on each call, a
 * Handler-posted variant that shows the toast on that handler's thread, and a singleton showToast
 * that uses a Context stored by initToast. initToast must be called before showToast.
 */
package com.ixnelia.soc.tradebookmodule.util;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

public class JToast {
    private static Context ctx;
    public static void toastCenter(Context c, String s) {
        // Null or empty text, or a null Context, shows nothing.
        if (c != null && s != null && !"".equals(s)) {

            Toast toast = Toast.makeText(c, s, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static void toast(Context c, String s) {
        if (c != null && s != null && !"".equals(s)) {
            Toast.makeText(c, s, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The toast is built inside the posted Runnable, so it is created and shown on the handler's
     * looper thread, not the caller's.
     */
    public static void postToast(final Context context,Handler handler, final String text){
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });

    }

    public static void debugToast(Context context,String s){
        Toast.makeText(context, "debug:" + s, Toast.LENGTH_SHORT).show();
    }

    private static JToast ourInstance = new JToast();

    public static JToast getInstance() {
        return ourInstance;
    }
    private JToast() {
    }
    public static JToast initToast(Context c) {
        ctx = c;
        return ourInstance;
    }
    /**
     * ""+s turns null text into the word null instead of skipping it as the static helpers do.
     */
    public void showToast(String s){
        Toast.makeText(ctx, ""+s, Toast.LENGTH_SHORT).show();
    }
}
