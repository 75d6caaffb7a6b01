/*
 * Resizes an activity's content view as the soft keyboard appears or hides, and offers a touch
 * test for hiding it. assistActivity attaches a global layout listener to the first child of the
 * content frame. On each layout pass that changes the visible window height, the child's layout
 * height is set to the root height minus the keyboard overlap, or back to the full root height.
 * The instance stays alive only through the listener it registers, and it needs the content frame
 * to already have a child.
 */
package com.evdevan.comm.utils.system;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftInputUtils {
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass with a non-zero visible height applies a height.
     */
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private final Activity mActivity;

    public static void assistActivity(Activity activity) {
        new SoftInputUtils(activity);
    }

    private SoftInputUtils(Activity activity) {
        mActivity = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference;
            //get statusBarHeight
            int statusBarHeight = getStatusBarHeight(mActivity);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                heightDifference = usableHeightSansKeyboard - usableHeightNow;
            }else {
                // From KitKat on, the status bar height is also subtracted, so it is not counted
                // as keyboard.
                heightDifference = usableHeightSansKeyboard - usableHeightNow - statusBarHeight;
            }

            // A difference above a quarter of the root height counts as the keyboard being shown.
            // With a root of 2000, a visible height of 1100 and a status bar of 60, the difference
            // is 840, which is above 500, so the child becomes 1160 tall.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            // Recording the height means later layout passes, including the one requestLayout
            // triggers, do nothing until the visible height changes again.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    /**
     * 获取状态栏高度
     *
     * @param activity Activty
     * @return 状态栏高度
     */
    public int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        Log.e("LayoutLog", "状态栏-方法3:" + frame.top);
        Log.e("LayoutLog", "状态栏-方法3:" + frame.bottom);
        // Returns the top edge of the decor view's visible frame, which this class uses as the
        // status bar height.
        return frame.top;
    }

    /**
     * 获取底部虚拟导航栏高度
     *
     * @return
     */
    private int getNavigationBarHeight() {
        Resources resources = mActivity.getResources();
        // Looks up the framework's navigation_bar_height dimension by name and converts it to
        // pixels.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight = resources.getDimensionPixelSize(resourceId);
        Log.v("NavLog", "Navi height:" + navigationBarHeight);
        return navigationBarHeight;
    }


    /**
     * 点击EditText之外的空白处 隐藏软键盘的方法
     *
     * @param event
     * @param view
     * @return
     */
    public static boolean isShouldHideInput(MotionEvent event, View view) {
        //获取控件在屏幕上的位置
        int[] location = new int[]{
                0, 0};
        //获取当前控件在屏幕的左上角的坐标
        view.getLocationInWindow(location);
        // The view's bounds are taken in window coordinates. A touch strictly inside them returns
        // false; a touch on an edge or outside returns true.
        int left = location[0],
                top = location[1],
                bottom = top + view.getHeight(),
                right = left + view.getWidth();
        //判断我们手指点击的范围是否在EditText的宽高内，即是我们是否点击的EditText
        if (event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom) {
            return false;
        } else {
            return true;
        }
    }
}
