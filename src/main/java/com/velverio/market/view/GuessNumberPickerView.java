package com.velverio.market.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

/**
 * A wheel of the given values, the selected one in the middle. A drag or fling turns it and it
 * settles on a value; smoothScrollToValue turns it from one value to another. While it turns, each
 * value that passes the middle goes to OnValueChangeListenerInScrolling; when it settles, the
 * change from the value it started at goes to OnValueChangeListener, and each change of its
 * scroll state to OnScrollListener.
 */
public class GuessNumberPickerView extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    public static final int SCROLL_STATE_FLING = 2;

    private static final int SHOWN_COUNT = 5;
    private static final long SCROLL_DURATION = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float defaultItemHeight;
    private String[] displayedValues = new String[0];
    private float offset;
    private int value;
    private int startValue;
    private int scrollState = SCROLL_STATE_IDLE;
    private float lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private OnScrollListener onScrollListener;
    private OnValueChangeListener onValueChangeListener;
    private OnValueChangeListenerInScrolling onValueChangeListenerInScrolling;

    public GuessNumberPickerView(Context context) {
        this(context, null);
    }

    public GuessNumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        defaultItemHeight = 40 * density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(20 * density);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnValueChangedListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    public void setOnValueChangeListenerInScrolling(OnValueChangeListenerInScrolling listener) {
        this.onValueChangeListenerInScrolling = listener;
    }

    /** Shows these values from now on and selects the first. */
    public void refreshByNewDisplayedValues(String[] values) {
        stopAnimation();
        displayedValues = values == null ? new String[0] : values;
        value = 0;
        offset = 0;
        invalidate();
    }

    /** The index of the selected value. */
    public int getValue() {
        return value;
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    /** Turns the wheel from the value at index from to the value at index to. */
    public void smoothScrollToValue(int from, int to) {
        stopAnimation();
        from = clamp(from);
        to = clamp(to);
        startValue = value;
        offset = from * itemHeight();
        moveTo(offset);
        setScrollState(SCROLL_STATE_FLING);
        animateTo(to * itemHeight());
    }

    private float itemHeight() {
        return getHeight() > 0 ? getHeight() / (float) SHOWN_COUNT : defaultItemHeight;
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, displayedValues.length - 1));
    }

    private void moveTo(float newOffset) {
        float max = Math.max(0, (displayedValues.length - 1) * itemHeight());
        offset = Math.max(0, Math.min(newOffset, max));
        int newValue = clamp(Math.round(offset / itemHeight()));
        if (newValue != value) {
            int oldValue = value;
            value = newValue;
            if (onValueChangeListenerInScrolling != null) {
                onValueChangeListenerInScrolling.onValueChangeInScrolling(this, oldValue, newValue);
            }
        }
        invalidate();
    }

    private void animateTo(float target) {
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(SCROLL_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    settle();
                }
            }
        });
        animator.start();
    }

    private void settle() {
        offset = value * itemHeight();
        invalidate();
        setScrollState(SCROLL_STATE_IDLE);
        if (value != startValue && onValueChangeListener != null) {
            onValueChangeListener.onValueChange(this, startValue, value);
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChange(this, state);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                if (scrollState == SCROLL_STATE_IDLE) {
                    startValue = value;
                }
                lastY = event.getY();
                setScrollState(SCROLL_STATE_TOUCH_SCROLL);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(offset - (event.getY() - lastY));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A fling turns on by a tenth of a second of its speed, then snaps to a value.
                int target = clamp(Math.round((offset - velocity / 10) / itemHeight()));
                setScrollState(SCROLL_STATE_FLING);
                animateTo(target * itemHeight());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        int first = (int) Math.floor(offset / itemHeight) - SHOWN_COUNT / 2 - 1;
        for (int i = first; i <= first + SHOWN_COUNT + 2; i++) {
            if (i < 0 || i >= displayedValues.length) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            paint.setColor(i == value ? Color.WHITE : Color.GRAY);
            canvas.drawText(displayedValues[i], getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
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
