package com.velverio.market.view.chart;

import android.view.MotionEvent;

import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * Restates six callbacks of MPAndroidChart's chart gesture listener without default bodies, so an
 * implementor must still write every listener method, including gesture start and end.
 */
public interface CharGestureAdapter extends OnChartGestureListener {

    void onChartSingleTapped(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    void onChartLongPressed(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    void onChartTranslate(MotionEvent me, float dX, float dY);

}
