/*
 * SeekBar with a range fixed at 0 to 100 and five nodes spaced 25 apart. Each draw fills the
 * drawing rectangle, minus the thumb offset on the left, with a solid colour; the standard track
 * and thumb are then painted over it. setOrderStyle picks a buy or sell colour set and requests a
 * redraw. InternalAnimation moves the progress between two values at a speed tied to the node
 * spacing.
 */
package com.ixnelia.soc.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnelia.soc.comm.util.DeviceInfoHelper;

public class RangedSeekBar extends SeekBar {

    public static final int ORDER_STYLE_BUY = 0;
    public static final int ORDER_STYLE_SALE = 1;
    /**
     * Five nodes split 0..100 into four gaps, so interval is 100 / 4 = 25.
     */
    private static final int NODE_NUMBER = 5;

    /**
     * Five ARGB shades per style, one for each node.
     */
    private static final int[] mBuyStyleColor = { 0xFFFFB8B3, 0xFFF49992, 0xFFE67269, 0xFFD84B41, 0xFFCD2B20 };
    private static final int[] mSaleStyleColor = { 0xFFBCE1FF, 0xFF99D0FB, 0xFF6AB8F7, 0xFF3DA2F3, 0xFF1085E4 };

    private OnSelectedNodeListener listener;

    private Drawable mThumb;

    private int mThumbOffset;

    private Paint scalePaint;
    private Paint secondScalePaint;

    private int[] mSecondScaleColor;
    private int currentOrderStyle;
    private int scaleRadius;

    private Rect bounds = new Rect();
    /**
     * initData recomputes this from getMax after setMax(100), which gives the same 25.
     */
    private int interval = 100 / (NODE_NUMBER - 1); // 进度间隔

    public RangedSeekBar(Context context) {
        super(context);
        initData();
        setListeners();
    }
    public RangedSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData();
        setListeners();
    }

    public RangedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
        setListeners();
    }

    public void setOnSelectedNodeListener(OnSelectedNodeListener listener) {
        this.listener = listener;
    }

    private void setListeners() {

        // The registered callbacks do nothing; a later call to setOnSeekBarChangeListener from
        // outside replaces this listener.
        OnSeekBarChangeListener changeListener = new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        };
        setOnSeekBarChangeListener(changeListener);
    }

    private void initData() {
        // Node radius of 6 density units, truncated to whole pixels; for example, density 3 gives
        // 18.
        scaleRadius = (int) (DeviceInfoHelper.screenDensity * 6);
        scalePaint = new Paint();
        scalePaint.setAntiAlias(true);
        scalePaint.setColor(0xFFD9D9D9);

        secondScalePaint = new Paint();
        secondScalePaint.setAntiAlias(true);
        mSecondScaleColor = mBuyStyleColor;
        currentOrderStyle = ORDER_STYLE_BUY;
        setMax(100);
        interval = getMax() / (NODE_NUMBER - 1);

    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        getDrawingRect(bounds);
        // The fill starts getThumbOffset pixels in from the left of the drawing rectangle; a new
        // Paint is created on every draw.
        bounds.left += getThumbOffset();
        Paint paint = new Paint();
        paint.setColor(0xFFCCDD11);
        canvas.drawRect(bounds, paint);
        super.onDraw(canvas);

    }

    public void setInfoView_5(TextView[] scaleTvs) {
    }

    public interface OnSelectedNodeListener {
        void onSelected(int nodeNumber);
    }

    /**
     * 自定义动画
     */
     class InternalAnimation extends Animation {
         private int start;
         private int end;
         private SeekBar seekBar;

         /**
          * Duration is 20 ms per node crossed: 0 to 100 is 100 / 25 = 4 nodes, so 80 ms. The
          * double division keeps partial nodes, so 0 to 30 gives 24 ms.
          */
         public InternalAnimation(RangedSeekBar seekBar, int start, int end) {
             this.seekBar = seekBar;
             this.start = start;
             this.end = end;
             // 20毫秒移动一格
             setDuration((long) (((Math.abs(start - end) / (double) interval) * 20)));
         }

         @Override
         protected void applyTransformation(float interpolatedTime, Transformation t) {
             super.applyTransformation(interpolatedTime, t);
             // Linear interpolation truncated to int; for example, start 25 and end 75 at
             // interpolatedTime 0.5 set progress 50.
             float value = this.start + (this.end - this.start) * interpolatedTime;
             seekBar.setProgress((int) value);
         }

     }

    public void setOrderStyle(int style) {
        // Any value other than ORDER_STYLE_SALE, including unknown ones, selects the buy colours.
        switch (style) {
        case ORDER_STYLE_SALE:
            mSecondScaleColor = mSaleStyleColor;
            currentOrderStyle = ORDER_STYLE_SALE;
            break;
        case ORDER_STYLE_BUY:
        default:
            mSecondScaleColor = mBuyStyleColor;
            currentOrderStyle = ORDER_STYLE_BUY;
            break;
        }
        invalidate();
    }

}
