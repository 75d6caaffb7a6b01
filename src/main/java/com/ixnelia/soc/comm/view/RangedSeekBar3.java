/*
 * SeekBar that snaps to the nearest of five nodes only when the user releases it, then reports
 * that node's index. It draws fixed 10-pixel circles at the nodes beneath the standard track and
 * thumb. Circle colours use the same fixed progress thresholds as a 0 to 100 range.
 */
package com.ixnelia.soc.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class RangedSeekBar3 extends SeekBar {
    private int interval = 0;
    private Paint mPaint = new Paint();
    private Rect mRect = new Rect();

    public RangedSeekBar3(Context context) {
        // Sets neither interval nor the snapping listener, so interval stays 0 and the bar moves
        // freely.
        super(context);
    }

    public RangedSeekBar3(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The max from the attributes, default 100, gives interval 25, which onStopTrackingTouch
        // divides by.
        this.interval = (getMax() / 4);

        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar,
                    int progress, boolean fromUser) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();

                // With interval 25, progress 38 gives lower node 1 and upper node 2. 38 - 25 = 13
                // is more than 50 - 38 = 12, so it snaps to 50 and reports 2. The test is strict,
                // so a tie goes to the lower node.
                int upperNode = progress / interval + 1;
                int lowerNode = progress / interval;

                // 松手后吸附到最近的刻度
                if (progress - lowerNode * interval > upperNode * interval - progress) {
                    setProgress(upperNode * interval);
                    if (mListener != null) {
                        mListener.onSelected(upperNode);
                    }
                } else {
                    // The listener is called on every release, even when the progress is already
                    // on a node. Progress 100 gives lower node 4, stays at 100 and reports 4.
                    setProgress(lowerNode * interval);
                    if (mListener != null) {
                        mListener.onSelected(lowerNode);
                    }
                }
            }
        });

        this.mPaint = new Paint();
        this.mPaint.setColor(0xFF7F7F7F);
    }

    public void setListener(OnSelectedNodeListener listener) {
        this.mListener = listener;
    }

    private OnSelectedNodeListener mListener;

    public static abstract interface OnSelectedNodeListener {
        public abstract void onSelected(int nodeNumber);
    }

    protected synchronized void onDraw(Canvas canvas) {
        int thumbOffset = getThumbOffset();
        getDrawingRect(this.mRect);

        int centerY = (this.mRect.top + this.mRect.bottom) / 2;
        int centerX = (this.mRect.left + this.mRect.right) / 2;
        int endX = this.mRect.right - thumbOffset;
        int progress = getProgress();

        // The paint starts blue and turns grey at the first threshold the progress does not
        // exceed, then stays grey; progress 25 draws only the first circle blue.
        this.mPaint.setColor(0xFF308FFF);
        if (progress <= 0) {
            this.mPaint.setColor(0xFF7F7F7F);
        }
        canvas.drawCircle(thumbOffset, centerY, 10.0F, this.mPaint);

        if (progress <= 25.0D) {
            this.mPaint.setColor(0xFF7F7F7F);
        }
        // The intermediate circles sit at the midpoints between each end and the centre.
        canvas.drawCircle((thumbOffset + centerX) / 2, centerY, 10.0F, this.mPaint);

        if (progress <= 50.0D) {
            this.mPaint.setColor(0xFF7F7F7F);
        }
        canvas.drawCircle(centerX, centerY, 10.0F, this.mPaint);

        if (progress <= 75.0D) {
            this.mPaint.setColor(0xFF7F7F7F);
        }
        canvas.drawCircle((centerX + endX) / 2, centerY, 10.0F, this.mPaint);

        if (progress <= 100.0D) {
            this.mPaint.setColor(0xFF7F7F7F);
        }
        canvas.drawCircle(endX, centerY, 10.0F, this.mPaint);
        
        // The circles are drawn first, so the track and thumb cover them.
        super.onDraw(canvas);
    }
}
