/*
 * Chained settings implemented by BrokerToast.ToastBuilder: every method returns the builder, so
 * calls can be chained before build. Duration, gravity, offset, params and animations set values
 * used for the window. The text and background methods style the inflated toast view directly.
 */
package com.fennoto.basebrokers.view.brokertoast;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public interface IToast {
    BrokerToast.ToastBuilder setDuration(long mills);
    BrokerToast.ToastBuilder setText(String msg);
    BrokerToast.ToastBuilder setGravity(int gravity);
    BrokerToast.ToastBuilder setOffset(int x, int y);
    /**
     * Supplies a complete WindowManager.LayoutParams in place of the one built from the stored
     * fields.
     */
    BrokerToast.ToastBuilder setParas(WindowManager.LayoutParams params);
    BrokerToast.ToastBuilder setWindowAnimations(int windowAnimations);
    BrokerToast.ToastBuilder setTextSize(float size);
    BrokerToast.ToastBuilder setTextAlign(int align);
    BrokerToast.ToastBuilder setTextColor(@ColorInt int textColor);
    BrokerToast.ToastBuilder setTextColor(@NonNull ColorStateList textColor);

    BrokerToast.ToastBuilder setPadding(int left, int top, int right, int bottom);

    BrokerToast.ToastBuilder setBackground(Drawable background);

    BrokerToast.ToastBuilder setBackgroundColor(@ColorInt int color);

    BrokerToast.ToastBuilder setBackgroundResource(@DrawableRes int resid);
}
