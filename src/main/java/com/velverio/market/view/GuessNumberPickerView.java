/*
 * Keeps one index into displayedValues and draws that value in the middle row, with its neighbours
 * above and below, wrapping at both ends. Two paths change the index: a touch drag, whose travel
 * is counted in whole rows, and smoothScrollToValue, which animates an integer. Both go through
 * moveTo, which wraps the index, and both end in settle, which compares the value with
 * valueAtStart. The scroll listener hears TOUCH_SCROLL or FLING when a turn begins and IDLE when
 * it ends.
 */
package com.velverio.market.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel of text values that wraps round: the middle row is the value (an index into the values).
 * A drag turns it a row per row height; smoothScrollToValue turns it by itself. Each row passed
 * is told to the in-scrolling listener, the value it stops at to the value listener.
 */
public class GuessNumberPickerView extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    /**
     * Reported only for the animated turn; lifting the finger settles at once, with no fling.
     */
    public static final int SCROLL_STATE_FLING = 2;
    /**
     * The height holds three rows, so each row is a third of it; onDraw draws the middle row and
     * one on each side.
     */
    private static final int SHOWN_ROWS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] displayedValues = new String[0];
    private int value;
    /**
     * The value when the current drag or animation began. A turn that ends where it started
     * reports no change.
     */
    private int valueAtStart;
    private float lastY;
    /**
     * Finger travel not yet turned into whole rows; moving up counts as positive.
     */
    private float dragged;
    private OnScrollListener onScrollListener;
    private OnValueChangeListener onValueChangeListener;
    private OnValueChangeListenerInScrolling onValueChangeListenerInScrolling;

    public GuessNumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(24 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void refreshByNewDisplayedValues(String[] values) {
        displayedValues = values;
        // Keeps the index when it still fits, otherwise maps it into range: 7 with five values
        // becomes 2. An empty list sets 0, and drawing, touches and animation then do nothing.
        value = values.length == 0 ? 0 : value % values.length;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        onValueChangeListener = listener;
    }

    public void setOnValueChangeListenerInScrolling(OnValueChangeListenerInScrolling listener) {
        onValueChangeListenerInScrolling = listener;
    }

    /** Turns the wheel row by row from the value from to the value to (which may pass the end and wrap). */
    public void smoothScrollToValue(final int from, int to) {
        if (displayedValues.length == 0) {
            return;
        }
        // The baseline is the current value, not from, so the first frame may jump from value to
        // wrap(from).
        valueAtStart = value;
        scrollState(SCROLL_STATE_FLING);
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        // 20 ms per row, capped at one second: 10 rows take 200 ms, 80 rows take 1000 ms.
        animator.setDuration(Math.min(1000, 20L * Math.abs(to - from)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // A slow frame can skip integers, and moveTo reports only the indices that frames
                // land on.
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                settle();
            }
        });
        animator.start();
    }

    private int wrap(int index) {
        int n = displayedValues.length;
        // Java's % keeps the dividend's sign, so the second pass brings negatives into range: with
        // five values, -1 gives 4 and 7 gives 2. Callers return early on an empty list, so n is
        // never 0 here.
        return ((index % n) + n) % n;
    }

    private void moveTo(int index) {
        int newValue = wrap(index);
        // Landing on the same index, for instance after a whole lap, neither reports nor redraws.
        if (newValue != value) {
            int old = value;
            value = newValue;
            if (onValueChangeListenerInScrolling != null) {
                onValueChangeListenerInScrolling.onValueChangeInScrolling(this, old, newValue);
            }
            invalidate();
        }
    }

    private void settle() {
        scrollState(SCROLL_STATE_IDLE);
        if (value != valueAtStart && onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, valueAtStart, value);
        }
    }

    private void scrollState(int state) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChange(this, state);
        }
    }

    private float rowHeight() {
        // Before layout the height is 0, so a row falls back to two text heights and stays
        // non-zero.
        return getHeight() > 0 ? getHeight() / (float) SHOWN_ROWS : paint.getTextSize() * 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (displayedValues.length == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                valueAtStart = value;
                scrollState(SCROLL_STATE_TOUCH_SCROLL);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive value and raises the index, bringing later
                // values into the middle.
                dragged += lastY - event.getY();
                lastY = event.getY();
                // With 60 px rows a 150 px drag gives 2 rows and keeps 30 px toward the next. The
                // cast truncates toward zero, so -150 px gives -2 and keeps -30.
                int rows = (int) (dragged / rowHeight());
                if (rows != 0) {
                    dragged -= rows * rowHeight();
                    moveTo(value + rows);
                }
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel settles too, so the listeners hear the end of a gesture that a parent takes
            // over.
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (displayedValues.length == 0) {
            return;
        }
        float row = rowHeight();
        for (int i = -1; i <= 1; i++) {
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // Ascent is negative, so subtracting half of descent plus ascent puts the glyphs'
            // middle on the row's centre line.
            float y = getHeight() / 2f + i * row - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(displayedValues[wrap(value + i)], getWidth() / 2f, y, paint);
        }
    }

    public interface OnScrollListener {
        void onScrollStateChange(GuessNumberPickerView view, int scrollState);
    }

    public interface OnValueChangeListener {
        void onValueChange(GuessNumberPickerView picker, int oldVal, int newVal);
    }

    public interface OnValueChangeListenerInScrolling {
        void onValueChangeInScrolling(GuessNumberPickerView picker, int oldVal, int newVal);
    }
}
