/*
 * Shows a short text message in a window added directly through WindowManager and removes it after
 * a given number of milliseconds, using one shared instance for the whole process. getInstance
 * creates that instance once; on each later call it compares the new context with the previous one
 * to decide whether the next show must rebuild the window manager, layout params and view. show
 * stores the text and duration, dismisses any message still showing, and picks a window type from
 * the overlay permission and SDK level in setWindowChange. It then posts addView to the UI thread
 * and schedules removeView on a Timer. ToastBuilder writes its settings straight into the shared
 * instance, so they stay in effect for later callers.
 */
package com.fennoto.basebrokers.view.brokertoast;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.fennoto.basebrokes.R;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public class BrokerToast {
    /**
     * Last result of isHasPermisson; setParams reads it to choose the window type.
     */
    private static boolean hasPermisson;
    private static volatile BrokerToast instance;
    private static Context mContext;
    /**
     * When true, the next setWindowChange rebuilds the window manager, params and view from
     * mContext; the constructor and each rebuild clear it.
     */
    private static boolean isChangeContext = true;
    /**
     * Set once Settings.canDrawOverlays throws and never cleared; from then on setParams uses
     * TYPE_APPLICATION_ATTACHED_DIALOG on SDK 25 and above.
     */
    private static boolean isMagicChange;
    private String msg;
    private long mills;
    private TextView mToastText;
    private LinearLayout mToastBackground;
    private View mToastView;
    private WindowManager.LayoutParams mParams;
    private WindowManager mWindowManager;
    private Timer mTimer;
    /**
     * True from show until the timer removes the view or dismiss runs; dismiss acts only while it
     * is set.
     */
    private boolean isShow = false;

    private int mHeight;
    private int mWidth;
    private int mFormat;
    private int mWindowAnimations;
    private int mGravity;
    private int X;
    private int Y;

    /**
     * Later calls compare the new context with the previous one. If the previous Activity is
     * finishing, a rebuild is flagged only when the params use the attached-dialog type. Otherwise
     * a different context class flags a rebuild and hides the current message, while the same
     * class clears the flag.
     */
    public static BrokerToast getInstance(Context context) {
        if(instance == null){
            synchronized (BrokerToast.class){
                if(instance == null){
                    instance = new BrokerToast(context);
                }
            }
        }
        if(mContext != null && context != null){
            // The stored context is cast to Activity here and in show and dismiss, so callers must
            // pass an Activity.
            if (((Activity) mContext).isFinishing()) {
                if (instance.mParams.type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG) {
                    isChangeContext = true;
                } else {
                    isChangeContext = false;
                }
            } else {
                if (!mContext.getClass().equals(context.getClass())) {
                    isChangeContext = true;
                    instance.dismiss();
                } else {
                    isChangeContext = false;
                }
            }
        }
        // Recorded only after the comparison above, which needs the previous value.
        mContext = context;
        return instance;
    }

    /**
     * Order matters: defaults must be set before setParams copies them, and isHasPermisson must
     * run before setParams so the permission and isMagicChange flags are current.
     */
    private BrokerToast(Context mContext) {
        initDefaultValue();
        if (Build.VERSION.SDK_INT >= 25) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        } else {
            mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        mTimer = new Timer();

        initView(mContext);
        isHasPermisson(mContext);
        setParams();
        // Clears the initial true value so the first show does not rebuild what was just built.
        isChangeContext = false;
    }

    private void initView(Context context) {
        // Inflated with no parent, because show adds this view to the window itself.
        mToastView = LayoutInflater.from(context).inflate(R.layout.common_toast, null);
        mToastBackground = mToastView.findViewById(R.id.toast_background);
        mToastText = mToastView.findViewById(R.id.toast_text);
    }

    private void initDefaultValue(){
        mHeight = ToastConstant.DEFAULT_HEIGHT;
        mWidth = ToastConstant.DEFAULT_WIDTH;
        mFormat = ToastConstant.DEFAULT_FORMAT;
        mWindowAnimations = ToastConstant.DEFAULT_WINDOW_ANIMATIONS;
        mGravity = ToastConstant.DEFAULT_GRAVITY;
        X = ToastConstant.DEFAULT_X;
        Y = ToastConstant.DEFAULT_Y;
    }

    private void setParams() {
        mParams = new WindowManager.LayoutParams();
        mParams.height = mHeight;
        mParams.width = mWidth;
        mParams.format = mFormat;
        // -1 marks no custom animation, leaving the LayoutParams default in place.
        if (mWindowAnimations != ToastConstant.DEFAULT_WINDOW_ANIMATIONS) {
            mParams.windowAnimations = mWindowAnimations;
        }
        // Below SDK 25 the type is TYPE_TOAST. Otherwise it is the attached-dialog type when
        // isMagicChange is set or permission is missing, else TYPE_APPLICATION_OVERLAY on 26 and
        // above or TYPE_PHONE on 25.
        if (Build.VERSION.SDK_INT >= 25) {
            if (isMagicChange) {
                mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            } else {
                if (hasPermisson) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    }
                } else {
                    mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                }
            }
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // The window takes neither focus nor touches, so input reaches what lies beneath, and it
        // keeps the screen on while shown.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        mParams.gravity = mGravity;
        mParams.x = X;
        mParams.y = Y;
    }

    public WindowManager.LayoutParams getParams() {
        return mParams;
    }

    /**
     * Only records the values; they reach mParams when setParams runs again, or through the
     * five-argument show, which also writes them into mParams.
     */
    public void setGravity(int gravity,int x,int y){
        mGravity = gravity;
        X = x;
        Y = y;
    }

    /**
     * Rebuilds from the current mContext: a new window manager, fresh params from the stored
     * fields, and a newly inflated view. The new view drops any text size, colour, padding or
     * background set through ToastBuilder on the old one.
     */
    private void reSetWindomParams() {
        if (Build.VERSION.SDK_INT >= 25) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        } else {
            mWindowManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        setParams();
        initView(mContext);
    }

    /**
     * Runs from show before the view is added. After an optional rebuild for a new context, it
     * rechecks the overlay permission on SDK 25 and above. Without permission the type becomes
     * attached dialog, rebuilding first if an overlay type was set. With permission an
     * attached-dialog type is raised to overlay on 26 and above, or TYPE_PHONE on 25.
     */
    private void setWindowChange() {
        if (mContext == null) {
            return;
        }
        if (isChangeContext) {
            reSetWindomParams();
            isChangeContext = false;
        }
        if (Build.VERSION.SDK_INT >= 25) {
            if (!isHasPermisson(mContext)) {
                if (mParams.type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        || mParams.type == WindowManager.LayoutParams.TYPE_PHONE) {
                    reSetWindomParams();
                }
                mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            } else {
                if (mParams.type == WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG) {
                    if (Build.VERSION.SDK_INT > 25) {
                        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else {
                        mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    }
                }
            }
        }
    }

    /**
     * 带有位置参数的显示方法
     * @param msg  显示的消息
     * @param mills 显示的时间，毫秒
     * @param gravity  显示位置
     * @param X    x坐标
     * @param Y    y坐标
     */
    public void show(String msg,long mills,int gravity,int X,int Y){
        setGravity(gravity,X,Y);
        // Written into mParams here as well, because setGravity alone leaves the current params
        // untouched.
        mParams.gravity = gravity;
        mParams.x = X;
        mParams.y = Y;
        show(msg,mills);
    }
    /**
     * 带有消息与显示时间的显示方法
     * @param msg  显示的消息
     * @param mills 显示的时间，毫秒
     */
    public void show(String msg, long mills) {
        this.msg = msg;
        this.mills = mills;
        show();
    }

    public void show() {
        // Hides any message still showing and cancels its pending removal before the new one is
        // added.
        dismiss();
        setWindowChange();
        mToastText.setText(msg);
        isShow = true;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Failures are only printed, and isShow stays true until the timer fires.
                    mWindowManager.addView(mToastView, mParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Runs once after mills milliseconds on the Timer thread, then moves back to the UI thread
        // to remove the view. For example, show("Saved", 2000) removes the window about two
        // seconds later unless another show or dismiss cancels the timer first.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mWindowManager.removeView(mToastView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Reset even when removal fails, so a later dismiss does not try to
                            // remove the view again.
                            isShow = false;
                        }
                    }
                });
            }
        }, mills);
    }

    public void dismiss() {
        if (isShow) {
            if (mWindowManager != null && mToastView != null) {
                // Local copies let the posted removal target the view that is showing now, even if
                // a rebuild replaces the fields before the runnable runs.
                final WindowManager windowManager = mWindowManager;
                final View toastView = mToastView;
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            windowManager.removeView(toastView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            if (mTimer != null) {
                // A cancelled Timer cannot schedule new tasks, so a new one replaces it for the
                // next show.
                mTimer.cancel();
                mTimer = new Timer();
            }
            isShow = false;
        }
    }

    public Boolean isShow(){
        return this.isShow;
    }




    /**
     * Below SDK 23 it always reports true. Otherwise it stores and returns the result of
     * Settings.canDrawOverlays. If that call throws, isMagicChange is set and the earlier
     * hasPermisson value is returned unchanged.
     */
    public static boolean isHasPermisson(Context mContext) {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                if (!Settings.canDrawOverlays(mContext)) {
                    hasPermisson = false;
                    log("hasPermisson false");
                } else {
                    hasPermisson = true;
                    log("hasPermisson true");
                }
            } catch (Exception e) {
                isMagicChange = true;
                return hasPermisson;
            }
        } else {
            hasPermisson = true;
            return hasPermisson;
        }
        return hasPermisson;
    }

    /**
     * 判断悬浮窗是否开启权限
     *
     * @param context
     * @return true 有权限，false 无权限
     */
    private static boolean getAppOps(Context context) {
        try {
            Object appOpsService = context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsService == null) {
                return false;
            }
            Class appOpsClass = appOpsService.getClass();
            Class[] paramTypes = new Class[3];
            paramTypes[0] = Integer.TYPE;
            paramTypes[1] = Integer.TYPE;
            paramTypes[2] = String.class;
            // checkOp is looked up by reflection; any exception along the way is logged and gives
            // false.
            Method method = appOpsClass.getMethod("checkOp", paramTypes);
            if (method == null) {
                return false;
            }
            Object[] args = new Object[3];
            args[0] = 24;
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            int mode = ((Integer) method.invoke(appOpsService, args)).intValue();
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
            log("permissions judge: -->" + ex.toString());
        }
        return false;
    }

    /**
     * 请求用户给予悬浮窗的权限
     */
    public static void requestFloatingWindowPermisson(Activity activity, int requestCode) {
        // Does nothing below SDK 23. The result comes back to the activity's onActivityResult with
        // requestCode, such as ToastConstant.FLOATING_WINDOW_REQUEST_CODE.
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void log(String msg) {
        Log.e("Stoast", msg);
    }


    /**
     * Each setter writes into the shared instance, so its settings persist for every later caller.
     * Text and background styling goes to the current view and is lost when a context change
     * re-inflates it. Gravity, offset and animation values take effect only the next time
     * setParams runs.
     */
    public static class ToastBuilder implements IToast{
        public ToastBuilder(Context mContext) {
            instance = BrokerToast.getInstance(mContext);
        }

        @Override
        public ToastBuilder setDuration(long mills){
            instance.mills = mills;
            return this;
        }
        @Override
        public ToastBuilder setText(String msg){
            instance.msg = msg;
            return this;
        }

        @Override
        public ToastBuilder setGravity(int gravity) {
            instance.mGravity = gravity;
            return this;
        }

        @Override
        public ToastBuilder setOffset(int x, int y) {
            instance.X = x;
            instance.Y = y;
            return this;
        }

        @Override
        public ToastBuilder setWindowAnimations(int windowAnimations) {
            instance.mWindowAnimations = windowAnimations;
            return this;
        }

        @Override
        public ToastBuilder setParas(WindowManager.LayoutParams params) {
            // Replaces the params entirely; a later rebuild through setParams discards them.
            instance.mParams = params;
            return this;
        }

        @Override
        public ToastBuilder setTextSize(float size) {
            instance.mToastText.setTextSize(size);
            return this;
        }

        @Override
        public ToastBuilder setTextAlign(int align) {
            // The text view's layout params are cast to LinearLayout.LayoutParams, so the text
            // view must sit inside a LinearLayout.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) instance.mToastText.getLayoutParams(); //取控件textView当前的布局参数
            linearParams.gravity = align;
            instance.mToastText.setLayoutParams(linearParams);
            return this;
        }

        @Override
        public ToastBuilder setTextColor(@ColorInt int textColor) {
            instance.mToastText.setTextColor(textColor);
            return this;
        }

        @Override
        public ToastBuilder setTextColor(@NonNull ColorStateList textColor) {
            instance.mToastText.setTextColor(textColor);
            return this;
        }

        @Override
        public ToastBuilder setPadding(int left, int top, int right, int bottom) {
            instance.mToastText.setPadding(left,top,right,bottom);
            return this;
        }

        @Override
        public ToastBuilder setBackground(Drawable background) {
            instance.mToastBackground.setBackground(background);
            return this;
        }

        @Override
        public ToastBuilder setBackgroundColor(@ColorInt int color) {
            instance.mToastBackground.setBackgroundColor(color);
            return this;
        }

        @Override
        public ToastBuilder setBackgroundResource(@DrawableRes int resid) {
            instance.mToastBackground.setBackgroundResource(resid);
            return this;
        }

        /**
         * Returns the shared instance; show must still be called to display the message.
         */
        public BrokerToast build(){
            return instance;
        }
    }
}
