/*
 * Shows short Android toasts at the default spot, centered, or near the top, from static helpers
 * that skip a null context or null or empty text. isFastClick throttles toastCheckFast through a
 * shared timestamp, and postToast defers a toast to a given Handler. Two instances exist:
 * getInstance returns one made at class load, while newInstance lazily makes another together with
 * the shared custom-view Toast. setViewAndGravityToShow needs that Toast, so newInstance must run
 * before that method shows anything.
 */
package com.evdevan.comm.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class JToast {

    private static Context ctx;

    public static JToast newInstance(Context context) {
        if (jToast == null) {
            synchronized (JToast.class) {
                if (jToast == null) {
                    jToast = new JToast();
                    // Built from the application context, so the shared Toast does not hold an
                    // Activity.
                    mToast = new Toast(context.getApplicationContext());
                }
            }
        }
        return jToast;
    }



    public static JToast initToast(Context c) {
        ctx = c;
        return getInstance();
    }

    public static void debugToast(Context context, String content) {
    }

    public static void toastCenter(Context context, String content) {
           if (context !=null && content != null && !"".equals(content)) {
                Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
           }
    }

    private static long lastClickTime;
    private static int spaceTime = 1000;// ms

    /**
     * 判断是否是快速双击事件 true:双击 false:不是双击
     *
     * @return 是否为双击
     */
    public static boolean isFastClick() {
        // lastClickTime is updated on every call, even when it returns true, so taps spaced under
        // 1000 ms apart keep counting as fast. It starts at 0, so the first call returns false.
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = currentTime - lastClickTime <= spaceTime;
        lastClickTime = currentTime;
        return isFastClick;
    }

    /**
     * 快速点击判断
     *
     * @param context
     * @param content
     */
    public static void toastCheckFast(Context context, String content) {
            if (context != null && content != null && !"".equals(content)) {
                if (!JToast.isFastClick()) {
                    toast(context, content);
                }
            }
    }

    public static void toast(Context context, String content) {
		if (context != null && content != null && !"".equals(content)) {
			Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
		}
	}


    public static void toast(Context context, int resId) {
        if(context != null) {
            String content = context.getString(resId);
            toast(context,content);
        }
    }



    public static void toastTop(Context context, String content) {
        if (context != null && content != null && !"".equals(content)) {
            Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            // The toast sits 180 pixels below the top edge.
            toast.setGravity(Gravity.TOP, 0, 180);
            toast.show();
        }
    }

    public static void postToast(final Context context, Handler mHandle, final String text) {
            // The toast is made when the Handler runs the Runnable, on that Handler's thread.
            mHandle.post(new Runnable() {

                @Override
                public void run() {
                    toast(context, text);
                }
            });
    }

    private volatile static JToast jToast;
    private static volatile Toast mToast;

    private static JToast ourInstance = new JToast();

    public static JToast getInstance() {
        return ourInstance;
    }


    private JToast() {
    }

    public void setViewAndGravityToShow(View showView, int gravity, Context activity) {
        if (mToast == null) {
            return;
        }
        // Each call reuses the one Toast and replaces the view it shows.
        mToast.setView(showView);
        mToast.setGravity(gravity, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void showToast(String text) {
    }



}
