/*
 * SeekBar that snaps to five nodes while it moves and draws a small circle at each node beneath
 * the track. A change that lands between nodes is replaced by the nearest node through
 * setProgress. That call fires onProgressChanged again with the aligned value, and only the
 * aligned call reports the node index to OnSelectedNodeListener. Circles whose thresholds lie
 * below the progress are blue; the rest are grey.
 */
package com.ixnelia.soc.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.ixnelia.soc.tradebookmodule.util.PixelUtil;

/**
 * 带刻度小圈、可手动滑动的SeekBar
 */
public class RangedSeekBar2 extends SeekBar {
    /** 每个小圈的进度间隔 */
    private int interval = 0;

    /** 小圈半径 */
    private float radiusdp = 0;
    /** 画笔 */
    private Paint mPaint;

    private Rect mRect = new Rect();

    public RangedSeekBar2(Context context) {
        this(context, null);
    }

    public RangedSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // interval comes from the max in effect once the attributes are applied; the default 100
        // gives 25. The listener divides by it, so max must be at least 4.
        interval = getMax() / 4;
        this.radiusdp = PixelUtil.dp2px(context, 7);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int mod = progress % interval;
                int which = progress / interval;
                if (mod != 0) {
                    // 吸附到最近的刻度，距离相等时取较大的刻度
                    int border = interval * (which + 1);
                    int miunsrang = interval * which;
                    // With interval 25, progress 38 has which 1: 38 - 25 = 13 is at least 50 - 38
                    // = 12, so it snaps up to 50. Progress 37 compares 12 with 13 and snaps down
                    // to 25. An exact tie goes up.
                    if ((progress - miunsrang) >= (border - progress)) {
                        progress = border;
                    } else {
                        progress = miunsrang;
                    }
                    setProgress(progress);
                } else {
                    // 正好落在刻度上，回调对应档位
                    if (mListener != null) {
                        // Reached on the re-entrant call after snapping; for example, progress 50
                        // with interval 25 reports node 2.
                        mListener.onSelected(which);
                    }
                }
            }
        });
        mPaint = new Paint();
        mPaint.setColor(0xffd9d9d9);
    }

    public void setListener(OnSelectedNodeListener mListener) {
        this.mListener = mListener;
    }

    private OnSelectedNodeListener mListener;

    /**
     * 选择对应的进度后的回调
     */
     public interface OnSelectedNodeListener {
        void onSelected(int nodeNumber);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        int r = getThumbOffset();// 获取滑动条凸出一点位置(滑块的一半)来区分左右偏移
        getDrawingRect(mRect);
        // height and width here are the vertical centre and horizontal midpoint of the drawing
        // rectangle, not sizes.
        int height = (mRect.top + mRect.bottom) / 2;
        // 水平中点
        int width = (mRect.left + mRect.right) / 2;
        // 最右端的点
        int endWidth = mRect.right - r;
        // 进度条
        int progress = getProgress();
        // 设置颜色
        mPaint.setColor(0xff308fff);
        // 第一个点
        if (progress <= 0){
            mPaint.setColor(0xffd9d9d9);
        };
        // The paint is not reset between circles, so once a threshold turns it grey every later
        // circle stays grey. Progress 60 draws the first three blue and the last two grey. The
        // thresholds are fixed numbers and line up with the nodes only when max is 100.
        canvas.drawCircle(r, height, radiusdp, mPaint);
        // 第二个点
        if (progress <= 25){
            mPaint.setColor(0xffd9d9d9);
        };
        // The second and fourth circles sit halfway between each end and the centre, which spaces
        // five circles evenly from r to endWidth.
        canvas.drawCircle((r + width) / 2, height, radiusdp, mPaint);
        // 第三个点
        if (progress <= 50){
            mPaint.setColor(0xffd9d9d9);
        };
        canvas.drawCircle(width, height, radiusdp, mPaint);
        // 第四个点
        if (progress <= 75){
            mPaint.setColor(0xffd9d9d9);
        };
        canvas.drawCircle((width + endWidth) / 2, height, radiusdp, mPaint);
        // 最后一个点
        if (progress <= 100){
            mPaint.setColor(0xffd9d9d9);
        };
        canvas.drawCircle(endWidth, height, radiusdp, mPaint);
        // The circles are drawn first, so the standard track and thumb paint over them.
        super.onDraw(canvas);
    }

}
