/*
 * Draws the part of another view that lies behind this one into a bitmap an eighth of this view's
 * size, stretches it back over the whole view with bitmap filtering, then washes it with a mostly
 * opaque white. The copy is made afresh on each draw, so it follows the other view only when this
 * one is invalidated.
 */
package com.velverio.market.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a blurred copy of another view under a pale veil: the view is drawn small and stretched
 * back, which smears its details.
 */
public class BlurringView extends View {
    /**
     * A 400×200 view is drawn into a 50×25 bitmap, so each bitmap pixel stands for an 8×8 block.
     */
    private static final int DOWNSAMPLE = 8;

    /**
     * Filtering makes the stretch blend neighbouring pixels instead of showing hard blocks.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private View blurredView;

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView == null || blurredView.getWidth() == 0 || blurredView.getHeight() == 0) {
            return;
        }
        // Keeps the bitmap at least 1×1 even when the view is narrower than eight pixels, since 5
        // / 8 is 0.
        int w = Math.max(1, getWidth() / DOWNSAMPLE);
        int h = Math.max(1, getHeight() / DOWNSAMPLE);
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas smallCanvas = new Canvas(small);
        smallCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        // getLeft and getTop are relative to the parent, so this offset lines the two views up
        // only when they share a parent.
        smallCanvas.translate(-(getLeft() - blurredView.getLeft()), -(getTop() - blurredView.getTop()));
        blurredView.draw(smallCanvas);
        canvas.drawBitmap(small, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        canvas.drawColor(Color.argb(0xAA, 0xFF, 0xFF, 0xFF));
        // A new bitmap is made every frame, so this one's pixel memory is freed at once.
        small.recycle();
    }
}
