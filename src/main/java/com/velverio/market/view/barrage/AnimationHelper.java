/*
 * Builds a linear horizontal slide whose duration grows with the distance travelled, so every
 * barrage row moves at the same speed; fill-after keeps the view at its end position.
 */
package com.velverio.market.view.barrage;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 动画辅助类
 */

public class AnimationHelper {

    /**
     * 水平平移动画，时长按移动距离与屏幕宽度的比例计算
     */
    public static Animation createTranslateAnim(Context context, int fromX, int toX) {
        TranslateAnimation mTranslateAnim = new TranslateAnimation(fromX, toX, 0, 0);
        float atFloat=1.0F;
        float widthFloat= BarrageTools.getScreenWidth(context);
        // One full screen width of travel takes 4200 ms; for example, 1500 px on a 1000 px screen
        // gives 6300 ms.
        float val = Math.abs(toX - fromX)*atFloat/widthFloat*4200;
        mTranslateAnim.setDuration((long) val);
        mTranslateAnim.setInterpolator(new LinearInterpolator());
        mTranslateAnim.setFillAfter(true);
        return mTranslateAnim;
    }

}
