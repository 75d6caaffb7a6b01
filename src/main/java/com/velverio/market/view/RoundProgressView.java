/*
 * Draws the track as a rounded rectangle over the full bounds, then the fill over the same height
 * out to percentage times the width, then the rounded percentage in white at the centre. Every
 * setter stores its value and invalidates, so a change shows on the next draw. Nothing is measured
 * specially, so the size comes from the layout.
 */
package com.velverio.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat bar: its track in the background colour over the whole width, filled in the progress
 * colour to a share of its width (0 to 1), with rounded ends if asked, and the share written on
 * it if shown.
 */
public class RoundProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float percentage;
    private boolean showingPercentage = true;
    /**
     * A radius of 0 draws plain rectangles.
     */
    private int cornerRadius;
    private int progressColor = Color.rgb(0xF5, 0xA6, 0x23);
    /**
     * The track is transparent until a background colour is set, so only the fill shows.
     */
    private int backgroundColor = Color.TRANSPARENT;

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMaximumPercentage(float percentage) {
        // Clamps into 0..1: 1.3 becomes 1 and -0.2 becomes 0, so the fill never passes the track.
        this.percentage = Math.max(0, Math.min(1, percentage));
        invalidate();
    }

    public void setShowingPercentage(boolean showingPercentage) {
        this.showingPercentage = showingPercentage;
        invalidate();
    }

    public void useRoundedRectangleShape(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // At 0.42 on a 200 px bar the fill ends at 84 px. With a radius, the fill's inner end is
        // rounded too.
        rect.set(0, 0, getWidth() * percentage, getHeight());
        paint.setColor(progressColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        if (showingPercentage) {
            paint.setColor(Color.WHITE);
            // 0.426 is written as 43%; the baseline offset centres the text vertically.
            canvas.drawText(Math.round(percentage * 100) + "%", getWidth() / 2f,
                    getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
