package com.velverio.market.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Covers a view with a blurred picture of it: the view is drawn small and scaled back up
 * (setBlurredView, then invalidate), so that what it shows can't be read.
 */
public class BlurringView extends View {

    private static final int DOWNSAMPLE = 8;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dest = new Rect();
    private View blurredView;

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView == null || blurredView.getWidth() < DOWNSAMPLE || blurredView.getHeight() < DOWNSAMPLE) {
            return;
        }
        Bitmap small = Bitmap.createBitmap(blurredView.getWidth() / DOWNSAMPLE, blurredView.getHeight() / DOWNSAMPLE,
                Bitmap.Config.ARGB_8888);
        Canvas smallCanvas = new Canvas(small);
        smallCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        smallCanvas.translate(-blurredView.getLeft() + getLeft(), -blurredView.getTop() + getTop());
        blurredView.draw(smallCanvas);
        dest.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(small, null, dest, paint);
        small.recycle();
    }
}
