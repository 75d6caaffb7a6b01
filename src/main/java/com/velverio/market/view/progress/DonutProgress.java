/*
 * Draws a circular progress ring. A grey full circle is drawn first. Over it goes an orange arc
 * from the top, running clockwise in proportion to progress out of 100. The value, with one
 * decimal and the suffix, is centred inside. Both setters redraw at once.
 */
package com.velverio.market.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled as far as its progress (0 to 100), with the number and a suffix in the middle. */
public class DonutProgress extends View {
    private static final float MAX = 100f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private String suffixText = "%";

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(Utils.dp2px(getResources(), 6));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(Utils.dp2px(getResources(), 16));
        textPaint.setColor(Color.rgb(0xF5, 0x7C, 0x00));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Out-of-range values are clamped, so 130 becomes 100 and -5 becomes 0, and the arc never
        // goes past a full turn.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by half the stroke width so the thick line stays inside the view's edges.
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.rgb(0xF5, 0x7C, 0x00));
        // Starts at -90 degrees, the top; progress 25 sweeps 90 degrees.
        canvas.drawArc(bounds, -90, 360 * progress / MAX, false, ringPaint);
        // Subtracting half of descent plus ascent centres the glyphs on the middle line rather
        // than putting the baseline there.
        canvas.drawText(String.format("%.1f", progress) + suffixText, getWidth() / 2f,
                getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
