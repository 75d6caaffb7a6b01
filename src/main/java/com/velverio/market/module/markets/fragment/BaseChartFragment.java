/*
 * Gives chart fragments empty handlers for eight chart gesture callbacks, so a subclass overrides
 * only the gestures it reacts to. Every gesture that is not overridden is ignored.
 */
package com.velverio.market.module.markets.fragment;

import android.view.MotionEvent;

import com.evdevan.comm.base.BaseFragment;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.velverio.market.view.chart.CharGestureAdapter;

/**
 * A fragment that shows charts and hears their gestures; each gesture does nothing unless the
 * fragment overrides it.
 */
public abstract class BaseChartFragment extends BaseFragment implements CharGestureAdapter {

    /**
     * Start and end bracket one touch gesture. lastPerformedGesture names the gesture the chart
     * last recognised, for a subclass that reacts when a drag or zoom finishes.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    /**
     * Fling velocities are in pixels per second. The scale and translate callbacks get the zoom
     * factor and the moved distance of each step.
     */
    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }
}
