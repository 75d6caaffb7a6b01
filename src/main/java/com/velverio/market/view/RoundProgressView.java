package com.velverio.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar, optionally with rounded ends, filled to a share (0 to 1) of its width; the
 * share may be written on it as a percentage.
 */
public class RoundProgressView extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percentage;
    private boolean showingPercentage = true;
    private float cornerRadius;

    public RoundProgressView(Context context) {
        this(context, null);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setShowingPercentage(boolean showingPercentage) {
        this.showingPercentage = showingPercentage;
        invalidate();
    }

    public void useRoundedRectangleShape(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    /** The filled share of the bar, 0 to 1. */
    public void setMaximumPercentage(float percentage) {
        this.percentage = Math.max(0f, Math.min(percentage, 1f));
        invalidate();
    }

    public float getMaximumPercentage() {
        return percentage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, backgroundPaint);
        rect.set(0, 0, getWidth() * percentage, getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, progressPaint);
        if (showingPercentage) {
            canvas.drawText(Math.round(percentage * 100) + "%", getWidth() / 2f,
                    getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
