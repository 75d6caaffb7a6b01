/*
 * Draws a text view with a mirrored, semi-transparent copy of itself that fades out toward the
 * bottom. onMeasure grows the height to leave room for the copy. onDraw first draws the normal
 * text, then flips the view's drawing cache with the matrix built in init, draws it at partial
 * alpha, and masks the lower half with a gradient. onTextChanged refreshes the cache and asks for
 * a redraw so that the reflection follows the new text.
 */
package com.ixnelia.eipo.versionB.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 倒影文字
 */
public class ReflectionTextView extends AppCompatTextView {
    private Matrix mMatrix;
    private Paint mPaint;

    public ReflectionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mMatrix = new Matrix();
        // A y scale of -1 flips the bitmap upside down for the reflection.
        mMatrix.preScale(1, -1);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a measured height of 60 becomes (int)(60 * 1.67) = 100.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        setMeasuredDimension(width, (int) (height * 1.67));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        setDrawingCacheEnabled(true);
        Bitmap bmp = getDrawingCache();

        // Clamping to the cache's width keeps createBitmap inside the source bitmap's bounds.
        int wid = Math.min(width, bmp.getWidth());

        Bitmap reflectionBitmap = Bitmap.createBitmap(bmp, 0, 0, wid, height,
                mMatrix, false);

        Paint alphaPaint = new Paint();
        // Alpha 100 out of 255 draws the flipped copy at roughly 39% opacity.
        alphaPaint.setAlpha(100);

        canvas.drawBitmap(reflectionBitmap, 0, 0, alphaPaint);

        // The paint and its gradient are created on the first draw only and are reused after that.
        if (mPaint == null) {
            mPaint = new Paint();
            /**
             *  Shader.TileMode.CLAMP    当源bitmap不足时，使用边界上的像素进行填充
             *  Shader.TileMode.REPEAT   重复排列源bitmap
             *  Shader.TileMode.MIRROR   镜像重复排列源bitmap
             */
            LinearGradient shader = new LinearGradient(0f, height / 2,
                    0f, height, Integer.MAX_VALUE, 0x0fffffff,
                    Shader.TileMode.CLAMP);
            // The gradient runs from alpha 0x7f at half height to alpha 0x0f at the bottom, so
            // with height 100 it spans y 50 to 100.
            mPaint.setShader(shader);
            // Set the Transfer mode to be porter duff and destination in
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }

        // DST_IN keeps what is already drawn, scaled by the gradient's alpha, so the lower half
        // fades toward the bottom.
        canvas.drawRect(0f, height / 2f, width, height, mPaint);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The cache is rebuilt, a redraw is scheduled, and the cache is released; onDraw
        // re-enables the cache to get a fresh one.
        buildDrawingCache();
        postInvalidate();
        destroyDrawingCache();
    }
}
