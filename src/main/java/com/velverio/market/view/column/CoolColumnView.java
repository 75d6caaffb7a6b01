/*
 * Draws a pannable, pinch-zoomable column chart of people counts over an integer x scale, and
 * highlights the column holding the user's guess with a circle, a dashed line and a bubble showing
 * an avatar and a percentage. The constructors build colors, then paints, the animator and the
 * gesture detectors, in that order. One-finger horizontal drags go through innerMoveViewListener
 * to moveKView, which slides the visible index window mXBeginIndex..mXEndIndex over XValues. A
 * pinch changes xFactor once it ends, rebuilds XValues and re-centres the window on the pinch
 * focus. Both paths end in calcYAxleValue, which merges dataBeans into columnDataList and sets
 * five Y ticks before onDraw paints axes, labels and bars grown by animFactor.
 */
package com.velverio.market.view.column;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.evdevan.comm.utils.ScreenUtils;
import com.velverio.market.R;

import java.util.ArrayList;
import java.util.List;

public class CoolColumnView extends BaseColumnView {

    /**
     * Holds only the factor of the last onScale step, not the product over the whole pinch;
     * onScaleEnd uses it to pick a direction, above 1 zooming in and below 1 zooming out.
     */
    private float currentScaleFactor;

    /**
     * Radius of the highlight circle, set per draw to 0.85 of the selected bucket's pixel width;
     * the whole indicator bubble is laid out in multiples of it.
     */
    private float perRadius;

    protected int mXYTextColor;
    protected Paint mXYTextPaint;
    protected Paint mXYUnitTextPaint;
    /**
     * Text sizes are in sp and turned into pixels by ScreenUtils.sp2px when the paints are built.
     */
    protected final float mXYTextSize = 10;
    protected final float mXYUnitTextSize = 12;
    protected final float guessNumTextSize = 12;

    protected void initGuessPaint() {
        guessNumPaint = new Paint();
        guessNumPaint.setTextSize(ScreenUtils.sp2px(guessNumTextSize));
        guessNumPaint.setAntiAlias(true);
        guessNumPaint.setColor(Color.WHITE);
    }

    /**
     * mXYTextColor must already be set, which is why initAttrs calls initColorRes before
     * initPaintRes.
     */
    protected void initXYTextPaint() {
        mXYTextPaint = new Paint();
        mXYTextPaint.setColor(mXYTextColor);
        mXYTextPaint.setTextSize(ScreenUtils.sp2px(mXYTextSize));
        mXYTextPaint.setAntiAlias(true);
    }

    protected void initXYUnitTextPaint() {
        mXYUnitTextPaint = new Paint();
        mXYUnitTextPaint.setColor(mXYTextColor);
        mXYUnitTextPaint.setTextSize(ScreenUtils.sp2px(mXYUnitTextSize));
        mXYUnitTextPaint.setAntiAlias(true);
    }

    /**
     * The paints copy these color ints when they are created, so changing these fields later does
     * not recolor existing paints.
     */
    private void initColorRes() {
        mXYTextColor = getColor(R.color.color_xy_text_background);
        circleBorderColor = getColor(R.color.guess_change_ff6f2d);
        userIndicatorBgColor = getColor(R.color.guess_change_ff6f2d);
    }

    /**
     * initImgPiant must run before any draw, since drawYColumns sets a shader on imgPaint and
     * draws shapeDrawable.
     */
    private void initPaintRes() {
        initXYTextPaint();
        initXYUnitTextPaint();
        initColumnPaint();
        initcirclePaint();
        initCircleBorderPaint();
        initmUserIndicatorPaint();
        initImgPiant();
        initGuessPaint();
        initmDashLinePaint();
    }

    private void initmDashLinePaint() {
        dashPath = new Path();
        mDashLinePaint = new Paint();
        mDashLinePaint.setStyle(Paint.Style.STROKE);
        mDashLinePaint.setAntiAlias(true);
        mDashLinePaint.setStrokeWidth(3);
        mDashLinePaint.setColor(getColor(R.color.color_xy_axle_background));

        // Dash pattern of 7 px drawn and 3.5 px gap, starting at phase 0.
        PathEffect effects = new DashPathEffect(new float[]{7, 3.5f}, 0);
        mDashLinePaint.setPathEffect(effects);
    }

    private void initColumnPaint() {
        mCPaint = new Paint();
        mCPaint.setAntiAlias(true);

    }

    private void initcirclePaint() {
        mcirclePaint = new Paint();
        mcirclePaint.setAntiAlias(true);
        mcirclePaint.setStyle(Paint.Style.FILL);
        mcirclePaint.setColor(Color.WHITE);
    }

    private void initCircleBorderPaint() {
        mcircleBorderPaint = new Paint();
        mcircleBorderPaint.setAntiAlias(true);
        mcircleBorderPaint.setStyle(Paint.Style.STROKE);
        mcircleBorderPaint.setColor(circleBorderColor);
    }

    private void initmUserIndicatorPaint() {
        mUserIndicatorPaint = new Paint();
        mUserIndicatorPaint.setAntiAlias(true);
        mUserIndicatorPaint.setStyle(Paint.Style.FILL);
        mUserIndicatorPaint.setColor(userIndicatorBgColor);
    }


    /**
     * The animator runs from 0 to 1 and drives animFactor; listeners, duration and interpolator
     * are attached in playAnimation.
     */
    private void initValueAnimator() {
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        animInterpolator = new LinearInterpolator();
    }

    /**
     * With long press disabled, a finger held still and then moved still produces onScroll events
     * instead of stopping at a long-press event.
     */
    private void initDetector() {
        mGestureDetector = new GestureDetectorCompat(mContext, mSimpleOnScaleGestureListener);
        mGestureDetector.setIsLongpressEnabled(false);
        mScaleGestureDetector = new ScaleGestureDetector(mContext, mOnScaleGestureListener);
    }

    public CoolColumnView(Context context) {
        super(context);
        initAttrs();
    }

    public CoolColumnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs();
    }

    public CoolColumnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs();
    }

    /**
     * Order matters: colors first because the paint initializers read circleBorderColor,
     * userIndicatorBgColor and mXYTextColor.
     */
    private void initAttrs() {
        initColorRes();
        initPaintRes();
        initValueAnimator();
        initDetector();
    }


    /**
     * With two or more fingers the parent is told not to intercept so the pinch reaches the scale
     * detector; with one finger the parent may intercept again. Returning true keeps the rest of
     * every gesture coming to this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getPointerCount() >= 2) {
            getParent().requestDisallowInterceptTouchEvent(true);
            mScaleGestureDetector.onTouchEvent(event);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Handles one-finger scrolls, not scaling, despite its name.
     */
    private GestureDetector.SimpleOnGestureListener mSimpleOnScaleGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, final float distanceX, float distanceY) {

            // Scrolls during a pinch are consumed without moving the chart, so a finger lifted
            // mid-pinch does not also pan.
            if (isScaleing) {
                return true;
            }

            // Only moves wider than def_onfling and mainly horizontal pan the chart. distanceX is
            // the previous position minus the current one, so a finger moving 30 px to the right
            // gives -30 and passes +30, which moveKView treats as pulling right.
            if (Math.abs(distanceX) > def_onfling && Math.abs(distanceX) > Math.abs(distanceY)) {
                //左右惯性滑动
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        innerMoveViewListener((-distanceX));
                    }
                }, 10);
                return true;
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    ScaleGestureDetector.OnScaleGestureListener mOnScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            // Saved for onScaleEnd, which runs after the last onScale of the pinch.
            currentScaleFactor = detector.getScaleFactor();

            isScaleing = true;

            // The focus is kept in fields because onScaleEnd needs it to re-centre the window.
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            isScaleing = true;
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

            isScaleing = false;

            // A factor of exactly 1 means no zoom, so nothing is rebuilt; isScaleing was already
            // cleared above.
            if (currentScaleFactor == 1) {
                Log.e(TAG, "currentScaleFactor=" + currentScaleFactor);
                return;
            } else if (currentScaleFactor > 1) {
                // Zooming in lowers xFactor by one step per pinch, whatever the pinch size. At
                // xFactor 1 a further zoom gives 0, which is clamped back to 1 and sets
                // isScaleMaxing, making seekAndCalculateCellDataByScale skip the rebuild.
                --xFactor;
                if (xFactor < 1) {
                    xFactor = 1;
                    isScaleMaxing = true;
                } else {
                    isScaleMaxing = false;
                }
            } else {
                // Zooming out raises xFactor by one step, capped at maxXFactor; isScaleMaxing is
                // cleared so the next zoom-in is recalculated.
                ++xFactor;

                if (xFactor >= maxXFactor) {
                    xFactor = maxXFactor;
                }

                isScaleMaxing = false;
            }

            // Must run before focusX and focusY are reset, since it reads the focus passed in.
            seekAndCalculateCellDataByScale(focusX, focusY);

            focusX = focusY = 0;

            super.onScaleEnd(detector);
        }


    };

    /**
     * Used after panning: XValues and the window are already set, so only the Y range and columns
     * are recomputed before redrawing.
     */
    @Override
    protected void seekAndCalculateCellData() {

        if (dataBeans == null || dataBeans.isEmpty()) {
            return;
        }
        calcYAxleValue(mXBeginIndex, mXEndIndex);

        invalidate();

    }

    /**
     * Re-centres the window after xFactor changes, using the pinch focus to keep roughly the same
     * x value under the fingers.
     */
    @Override
    protected void seekAndCalculateCellDataByScale(float focusX, float focusY) {

        if (dataBeans == null || dataBeans.isEmpty()) {
            return;
        }

        if (isScaleMaxing) {
            Log.e(TAG, "已经放大到最小刻度");
        } else {

            int minDistance = Integer.MAX_VALUE;

            //这个焦点的值
            float distantX = focusX - mBasePaddingLeft;
            // Maps the focus pixel to an x value in the old window by linear interpolation over
            // mPerX * 50 pixels. Example: window values 0 to 50, focus 100 px right of the
            // padding, mPerX 10 gives 0 + 100 * 50 / 500 = 10. This must run before calcXAxleValue
            // replaces XValues.
            int distantXValue = XValues.get(mXBeginIndex);
            int distantMaxXValue = XValues.get(mXEndIndex);
            distantXValue = (int) (distantXValue + (distantX) * (distantMaxXValue - distantXValue) / (mPerX * 50));

            Log.e(TAG, "focusXValue=" + distantXValue);

            // Rebuilds XValues with the new xFactor, which also resets the window to start at
            // index 0.
            calcXAxleValue();

            //最短距离的点
            int newTempFocusX = distantXValue;
            // Finds the new x value nearest the focus value; on a tie the strict comparison keeps
            // the lower one.
            for (int i = 0; i < XValues.size(); ++i) {
                int distance = Math.abs(XValues.get(i) - distantXValue);
                if (distance < minDistance) {
                    minDistance = distance;
                    newTempFocusX = XValues.get(i);
                }
            }
            //去这个XValue 在数组中的角标
            int index = XValues.indexOf(newTempFocusX);

            //计算出了 要显示X轴的开始和结束角标得
            int xSize = XValues.size();
            // Centres a window of mShownMaxCount values on index, clamped at both ends. Example
            // with mShownMaxCount 10 (centerCount 5) and 30 values: index 3 gives 0..9, index 27
            // gives 20..29, index 12 gives 7..16.
            if (xSize >= mShownMaxCount) {

                //不是正好取最中间的那个点
                int centerCount = mShownMaxCount / 2;
                if (index <= centerCount) {
                    mXBeginIndex = 0;
                    mXEndIndex = mShownMaxCount - 1;
                } else if (xSize - index <= centerCount) {
                    mXBeginIndex = xSize - mShownMaxCount;
                    mXEndIndex = xSize - 1;
                } else {
                    mXBeginIndex = index - (centerCount);
                    mXEndIndex = index + (centerCount) - 1;
                }

            } else {
                //否则根据可以显示的最大容量 把从 0 开始的可以展示的数量那么大的地方 全部显示
                mXBeginIndex = 0;
                mXEndIndex = mShownMaxCount - 1;
            }

            calcYAxleValue(mXBeginIndex, mXEndIndex);

            invalidate();

        }

    }


    /**
     * 计算 X轴的值
     */
    private void calcXAxleValue() {

        if (XValues != null) {
            XValues.clear();
        } else {
            XValues = new ArrayList<>();
        }

        if (realXAxles != null) {
            realXAxles.clear();
        } else {
            realXAxles = new ArrayList<>();
        }

        // count is the number of xFactor steps from min to max, plus 5 when the span does not
        // divide evenly, and at least mShownMaxCount. Example: min -10, max 10, xFactor 3 gives 20
        // / 3 = 6, remainder 2 so 11 steps, and XValues runs -10, -7, up to 23.
        XMaxMinValue value = CaculateUtil.calcXMaxMinValue(mCurrentMinX, mCurrentMaxX);

        int count = (value.getMaxX() - value.getMinX()) / this.xFactor;
        if (((value.getMaxX() - value.getMinX()) % this.xFactor) != 0) {
            count += 5;
        }
        count = count >= mShownMaxCount  ? count : mShownMaxCount;
        // Resets the window to the start of the rebuilt list.
        mXBeginIndex = 0;
        mXEndIndex = count;

        XValues.add(value.getMinX());
        realXAxles.add(value.getMinX());
        for (int i = 1; i <= count; ++i) {
            XValues.add(value.getMinX() + i * this.xFactor);
            // Only every fifth step becomes a labelled tick; in the example above realXAxles is
            // -10, 5, 20.
            if((i % 5 == 0)){
                realXAxles.add(value.getMinX() + i * this.xFactor);
            }
        }

        Log.e(TAG, XValues.toString());

    }


    /**
     * 根据开始的X起始位置，和结束的X坐标 计算出  Y的 最大值和最小值
     * 主要是判断哪些需要绘制 有一层缓存作用
     *
     * @param xBeginIndex
     * @param xEndIndex
     */
    private void calculateMaxAndMinCurrentValue(int xBeginIndex, int xEndIndex) {

        mCurrentMaxY = Integer.MIN_VALUE;
        mCurrentMinY = Integer.MAX_VALUE;

        int xBeginNumValue = XValues.get(xBeginIndex);
        int xEndNumValue = XValues.get(xEndIndex);

        GuessDistData data;
        int indexNum;

        //保留一份最后绘制的柱子
        columnDataList = new ArrayList<>();

        for (int i = 0; i < dataBeans.size(); i++) {
            data = dataBeans.get(i);
            indexNum = data.getIndexNum();
            int peoPleNum = data.getPeopleNum();
            if (indexNum >= xBeginNumValue && indexNum <= xEndNumValue) {
                //计算出最近的一个左边那个数量

                int nearLeftNum = CaculateUtil.calcNearLeftXValueNum(indexNum, XValues.get(0), this.xFactor);
                int nearRightNum = CaculateUtil.calcNearRightXValueNum(indexNum, XValues.get(0), this.xFactor);

                ColumnData tempData = new ColumnData();
                tempData.setValueX0(nearLeftNum);
                tempData.setValueX1(nearRightNum);
                tempData.setValueY(peoPleNum);

                if (columnDataList.size() != 0) {

                    //已经有了右侧的点存在，合并新加进来的点
                    boolean isHaveSameRightPoint = false;
                    for (int j = 0; j < columnDataList.size(); j++) {
                        ColumnData existData = columnDataList.get(j);

                        // Matching relies on ColumnData.equals; a match sums the counts instead of
                        // adding a second column for the same bucket.
                        if (existData != null && existData.equals(tempData)) {
                            isHaveSameRightPoint = true;
                            existData.addValueY(tempData.getValueY());
                            break;
                        }
                    }
                    if (!isHaveSameRightPoint) {
                        columnDataList.add(tempData);
                    }
                } else {
                    columnDataList.add(tempData);
                }
            }
        }

        //计算
        if (columnDataList == null || columnDataList.size() == 0) {
            return;
        }

        for (int j = 0; j < columnDataList.size(); j++) {
            int peopleNum = columnDataList.get(j).getValueY();
            if (peopleNum > mCurrentMaxY) {
                mCurrentMaxY = peopleNum;
            }
            if (peopleNum < mCurrentMinY) {
                mCurrentMinY = peopleNum;
            }
        }

    }

    /**
     * Written by calculateMaxAndMinCurrentValue and read by drawYColumns on each draw.
     */
    private List<ColumnData> columnDataList;
    /**
     * Pinch focus in view pixels, kept from onScale until onScaleEnd uses it, then reset to 0.
     */
    private float focusX;
    private float focusY;

    /**
     * Bar height maps the count against the top Y tick (5 * yFactor) over mPerY * 5 pixels, then
     * multiplies by animFactor for the grow animation. Bucket edges map the window's value span
     * onto mPerX * mShownMaxCount pixels.
     */
    private void drawYColumns(Canvas canvas) {

        if (columnDataList == null || columnDataList.size() == 0) {
            return;
        }

        int tempLeftX;
        int tempRightX;
        int height;

        for (int i = 0; i < columnDataList.size(); i++) {
            ColumnData data = columnDataList.get(i);

            tempLeftX = data.getValueX0();
            tempRightX = data.getValueX1();

            height = (int) (CaculateUtil.calcYValue2YDistance(data.getValueY(), YValues.get(YValues.size() - 1), (int) (mPerY * 5)) * animFactor);

            int left = CaculateUtil.calcXValue2XDistance(tempLeftX, XValues.get(mXBeginIndex), XValues.get(mXEndIndex) - XValues.get(mXBeginIndex), (int) (mPerX * mShownMaxCount));
            int right = CaculateUtil.calcXValue2XDistance(tempRightX, XValues.get(mXBeginIndex), XValues.get(mXEndIndex) - XValues.get(mXBeginIndex), (int) (mPerX * mShownMaxCount));

            // Each bar gets its own gradient from its top to the baseline, so every bar shows the
            // full color range whatever its height.
            LinearGradient linearGradient = new LinearGradient(left, mBaseHeight - mBasePaddingBottom - height, left, mBaseHeight - mBasePaddingBottom, Color.rgb(253, 110, 82), Color.rgb(75, 75, 166), Shader.TileMode.REPEAT);

            mCPaint.setShader(linearGradient);

            int centreX = (left + right) / 2;//底部的柱子的中心点

            // The bar runs from the bucket's midpoint to its right edge, so it fills only the
            // right half; for left 100 and right 120 it spans 110 to 120 plus the left padding.
            canvas.drawRect(mBasePaddingLeft + centreX, mBaseHeight - mBasePaddingBottom - height, mBasePaddingLeft + right, mBaseHeight - mBasePaddingBottom, mCPaint);

            //划圈圈
            serverGuessNum = (int) guessNum;

            // The bucket is half-open, so a guess exactly on a boundary highlights the bucket to
            // its right.
            if (Integer.MAX_VALUE == serverGuessNum) {
                //用户没有参与竞猜 不显示 顶部指示器，柱子颜色渐变就行


            } else if (serverGuessNum >= tempLeftX && serverGuessNum < tempRightX) {
                //判断选中的是哪个柱子上划圈 ，并显示

                float circleCenterX = (right * 3 + left) / 4 + mBasePaddingLeft;

                perRadius = (right - left) * (float) 0.85;

                float circleCenterY = perRadius * 3;

                canvas.drawCircle(circleCenterX, circleCenterY, perRadius, mcirclePaint);
                // Border width scales with the circle, and the dashed line starts just below the
                // circle plus that border width.
                mcircleBorderPaint.setStrokeWidth(perRadius / 6);
                mcircleBorderPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(circleCenterX, circleCenterY, perRadius, mcircleBorderPaint);

                //划指示虚线
                float startX = circleCenterX;
                float startY = circleCenterY + perRadius + perRadius / 6;
                float endX = circleCenterX;

                // The dashed line ends at the top of the highlighted bar.
                float endY = mBaseHeight - mBasePaddingBottom - height;
                dashPath.reset();
                dashPath.moveTo(startX, startY);
                dashPath.lineTo(endX, endY);
                canvas.drawPath(dashPath, mDashLinePaint);

                //最顶部显示的那个字 为了居中需要 计算
                String drawStr = "";
                // Non-negative values get a plus sign; negative values already carry their minus
                // sign.
                if (guessNum >= 0) {
                    drawStr = String.valueOf("+" + guessNum + "%");
                } else {
                    drawStr = String.valueOf(guessNum + "%");
                }
                Paint.FontMetrics fontMetrics = guessNumPaint.getFontMetrics();

                float drawStrWidth = guessNumPaint.measureText(drawStr);
                //首先判断 宽度是否可以在右侧 还是在左侧
                float needSpace = circleCenterX + 2 * perRadius + perRadius + perRadius + drawStrWidth + perRadius + perRadius;
                if (needSpace >= mBaseWidth) {//宽度判断从左侧画
                    // The bubble is 4 * perRadius tall from y 0, built from two half-disc arcs for
                    // the rounded ends and rectangles for the body, including a square lower
                    // corner next to the circle.
                    canvas.drawArc(new RectF(circleCenterX - 2 * perRadius - 4 * perRadius, 0, circleCenterX - 2 * perRadius, 4 * perRadius), -90, 180, true, mUserIndicatorPaint);
                    canvas.drawRect(new RectF(circleCenterX - 2 * perRadius - 2 * perRadius, 2 * perRadius, circleCenterX - 2 * perRadius, 4 * perRadius), mUserIndicatorPaint);
                    canvas.drawRect(new RectF(circleCenterX - 2 * perRadius - perRadius - drawStrWidth - perRadius - 2, 0, circleCenterX - 2 * perRadius + 2, 4 * perRadius), mUserIndicatorPaint);
                    canvas.drawArc(new RectF(circleCenterX - 2 * perRadius - perRadius - drawStrWidth - perRadius - 2 * perRadius, 0, circleCenterX - 2 * perRadius - perRadius - drawStrWidth - perRadius + 2 * perRadius, 4 * perRadius), 90, 180, true, mUserIndicatorPaint);
                    if (userHeadBitmap != null) {
                        bitmapShader = new BitmapShader(userHeadBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        // Leaves an 8 px margin above and below the avatar inside the bubble. The
                        // shader is scaled so the shorter bitmap side fills the diameter; a 200 by
                        // 300 bitmap with headRadius 30 scales by 60 / 200 = 0.3.
                        headRadius = (4 * perRadius - 16) / 2;
                        int minWidth = Math.min(userHeadBitmap.getWidth(), userHeadBitmap.getHeight());
                        float scale = (headRadius * 2) * 1.0f / minWidth;
                        Matrix matrix = new Matrix();
                        matrix.setScale(scale, scale);
                        bitmapShader.setLocalMatrix(matrix);
                        // imgPaint is shapeDrawable's own paint, so this shader is what
                        // shapeDrawable.draw fills the oval with.
                        imgPaint.setShader(bitmapShader);
                        int sleft = (int) (circleCenterX - 2 *perRadius - perRadius - drawStrWidth - perRadius -2 * perRadius + perRadius * 0.65);
                        int sright = (int) (sleft + headRadius * 2);
                        int stop = (int) (4 * perRadius - 8);
                        int sbottom = stop;
                        shapeDrawable.setBounds(sleft, 8, sright, sbottom);
                        shapeDrawable.draw(canvas);
                    }

                    //画文字
                    float dy = fontMetrics.top;
                    float b = fontMetrics.bottom;
                    // Text starts 12 px past the avatar. The baseline 2 * perRadius - (top +
                    // bottom) / 2 centres the text on the bubble's mid-height; with top -30 and
                    // bottom 8 it is 2 * perRadius + 11. headRadius keeps its last value, 0 until
                    // an avatar has been drawn.
                    canvas.drawText(drawStr, circleCenterX - 2 * perRadius - perRadius - drawStrWidth - perRadius - 2 * perRadius + perRadius * 0.65f + 2 * headRadius + 12, 2 * perRadius - dy / 2 - b / 2, guessNumPaint);
                } else {//从右侧画
                    canvas.drawArc(new RectF(circleCenterX + 2 * perRadius, 0, circleCenterX + 6 * perRadius, 4 * perRadius), 90, 180, true, mUserIndicatorPaint); //画弧
                    canvas.drawRect(new RectF(circleCenterX + 2 * perRadius, 2 * perRadius, circleCenterX + 4 * perRadius, 4 * perRadius), mUserIndicatorPaint);//画矩形
                    // Right end of the text area; the closing arc is centred on it.
                    float right1 = circleCenterX + 4 * perRadius * 0.65f + 2 * headRadius + 12 + drawStrWidth;
                    canvas.drawRect(new RectF(circleCenterX + 4 * perRadius, 0, right1, 4 * perRadius), mUserIndicatorPaint);
                    canvas.drawArc(new RectF(right1 - 2 * perRadius - 2, 0, right1 + 2 * perRadius, 4 * perRadius), -90, 180, true, mUserIndicatorPaint);
                    if (userHeadBitmap != null) {
                        bitmapShader = new BitmapShader(userHeadBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        headRadius = (4 * perRadius - 16) / 2;
                        int minWidth = Math.min(userHeadBitmap.getWidth(), userHeadBitmap.getHeight());
                        float scale = (headRadius * 2) * 1.0f / minWidth;
                        Matrix matrix = new Matrix();
                        matrix.setScale(scale, scale);
                        bitmapShader.setLocalMatrix(matrix);
                        imgPaint.setShader(bitmapShader);
                        int sleft = (int) (circleCenterX + 4 * perRadius * 0.65);
                        int sright = (int) (sleft + headRadius * 2);
                        int stop = (int) (4 * perRadius - 8);
                        int sbottom = stop;
                        shapeDrawable.setBounds(sleft, 8, sright, sbottom);
                        shapeDrawable.draw(canvas);
                    }

                    //画文字
                    float dy = fontMetrics.top;
                    float b = fontMetrics.bottom;
                    canvas.drawText(drawStr, circleCenterX + 4 * perRadius * 0.65f + 2 * headRadius + 12, 2 * perRadius - dy / 2 - b / 2, guessNumPaint);
                }

            }

        }

    }

    /**
     * serverGuessNum is guessNum truncated to an int for comparison with bucket edges; headRadius
     * persists between draws and sets the text offset.
     */
    private int serverGuessNum;
    private float headRadius;
    /**
     * 图像矩阵
     */
    private BitmapShader bitmapShader;
    /**
     * 画图像图片的笔
     */
    private Paint imgPaint;

    /**
     * 图像的画板
     */
    private ShapeDrawable shapeDrawable;


    /**
     * After this, imgPaint refers to shapeDrawable's paint rather than the one built above, tying
     * the avatar shader to the oval drawable.
     */
    private void initImgPiant() {
        imgPaint = new Paint();
        imgPaint.setAntiAlias(true);
        shapeDrawable = new ShapeDrawable(new OvalShape());
        //设置要绘制的图形画笔
        imgPaint = shapeDrawable.getPaint();
    }

    /**
     * 计算 Y轴的值
     *
     * @param xBeginIndex
     * @param xEndIndex
     */
    public void calcYAxleValue(int xBeginIndex, int xEndIndex) {
        if (YValues != null) {
            YValues.clear();
        } else {
            YValues = new ArrayList<>();
        }

        //1. 先计算出当前范围内的Y轴的最大值和最小值
        calculateMaxAndMinCurrentValue(xBeginIndex, xEndIndex);

        if (mCurrentMaxY <= 5) {
            //当前最大值小于5的时候
            yFactor = 1;
        } else {
            yFactor = mCurrentMaxY / 5;
            if (mCurrentMaxY % 5 != 0) {
                ++yFactor;
            }
        }

        for (int i = 0; i < 5; i++) {
            YValues.add(yFactor * (i + 1));
        }

    }

    private Path dashPath;
    protected Paint mDashLinePaint;

    //算出 X轴 上需要距离原点的距离
    public void drawXAxlePaint(Canvas canvas) {

        if (realXAxles == null || realXAxles.size() == 0) {
            return;
        }

        int minXValue = XValues.get(mXBeginIndex);
        int maxXValue = XValues.get(mXEndIndex);

        mXYTextPaint.setTextAlign(Paint.Align.CENTER);

        for (int i = 0; i < realXAxles.size(); ++i) {
            int val = realXAxles.get(i);
            if (val < minXValue || val > maxXValue) {
                continue;
            }
            canvas.drawLine(mBasePaddingLeft + mPerX * (val - minXValue) / xFactor, mBaseHeight - mBasePaddingBottom, mBasePaddingLeft + mPerX * (val - minXValue) / xFactor, mBaseHeight - mBasePaddingBottom + xScaleLength, mXYAxlePaint);
            canvas.drawText(String.valueOf(val), mBasePaddingLeft + mPerX * (val - minXValue) / xFactor, mBaseHeight - mBasePaddingBottom + 50, mXYTextPaint);
        }

    }

    /**
     * Reads five entries, which calcYAxleValue always adds.
     */
    private void drawYAxlePaint(Canvas canvas) {

        if (YValues.size() == 0) {
            return;
        }

        mXYTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < 5; ++i) {

            String text = String.valueOf(YValues.get(i));
            float xValue = mBasePaddingLeft - 10;
            Paint.FontMetrics fontMetrics = mXYTextPaint.getFontMetrics();
            // Offset that places the vertical middle of the right-aligned text on the tick line at
            // mPerY * (i + 1) above the baseline.
            float distantTextToYAxle = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            float yValue = mBaseHeight - mBasePaddingBottom - mPerY * (i + 1) + distantTextToYAxle;

            canvas.drawText(text, xValue, yValue, mXYTextPaint);

        }
    }

    /**
     * Five short ticks left of the Y axis at the same heights as the labels.
     */
    private void drawYAxleScale(Canvas canvas) {
        for (int i = 0; i < 5; ++i) {
            canvas.drawLine(

                    mBasePaddingLeft - yScaleLength, mBaseHeight - mBasePaddingBottom - mPerY * (i + 1),

                    mBasePaddingLeft, mBaseHeight - mBasePaddingBottom - mPerY * (i + 1), mXYAxlePaint);
        }

    }

    private void drawXAxleScale(Canvas canvas) {
    }

    protected Paint mCPaint;
    protected Paint mcirclePaint;
    protected Paint mcircleBorderPaint;
    protected Paint mUserIndicatorPaint;

    /**
     * X轴上固定的单位刻度间距
     */
    protected int xScaleLength = 15;
    /**
     * Y轴上固定的单位刻度间距
     */
    protected int yScaleLength = 15;

    /**
     * Axes, units and ticks are painted before the bars so the bars lie over them. The animation
     * starts from the first draw; its updates call invalidate, isRunning stops a restart
     * meanwhile, and animFinished stops it once it has ended.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawXAxle(canvas);
        drawYAxle(canvas);
        drawXAxleUnitText(canvas);
        drawYAxleUnitText(canvas);
        drawXY(canvas);

        drawYColumns(canvas);

        drawUserIndicator(canvas);

        if (!animFinished && !valueAnimator.isRunning()) {
            playAnimation();
        }

    }

    private void drawUserIndicator(Canvas canvas) {
    }

    protected ValueAnimator valueAnimator;
    private Interpolator animInterpolator;
    private boolean animFinished;
    private int userIndicatorBgColor;
    private int circleBorderColor;
    protected Paint guessNumPaint;
    /**
     * Multiplier from 0 to 1 on bar height, written by the animator's update listener.
     */
    private float animFactor = 1;
    private boolean isScaleing = false;

    /**
     * With center alignment at mBaseWidth - textWidth, the text's middle sits one text width from
     * the right edge, and its baseline a quarter text height above the bottom.
     */
    private void drawXAxleUnitText(Canvas canvas) {

        //绘制X轴的单位
        String xAxleUnitText = getString(R.string.zhang_die_fu) + "%";
        Paint.FontMetrics fontMetrics = mXYUnitTextPaint.getFontMetrics();
        float unitTextHeight = fontMetrics.bottom - fontMetrics.top;
        mXYUnitTextPaint.setTextAlign(Paint.Align.CENTER);
        float textWidth = mXYUnitTextPaint.measureText(xAxleUnitText);
        canvas.drawText(xAxleUnitText, mBaseWidth - textWidth, mBaseHeight - unitTextHeight / 4, mXYUnitTextPaint);
        // Alignment is set back to LEFT because drawYAxleUnitText positions its text by the left
        // edge using the same paint.
        mXYUnitTextPaint.setTextAlign(Paint.Align.LEFT);

    }

    private void drawYAxleUnitText(Canvas canvas) {
        //绘制Y轴的单位
        String yAxleUnitText = getString(R.string.ren_shu);
        Paint.FontMetrics fm = mXYUnitTextPaint.getFontMetrics();
        float unitTextHeight = fm.bottom - fm.top;
        float textWidth = mXYUnitTextPaint.measureText(yAxleUnitText);
        // Text ends at the left padding line, and its baseline centres the text height inside the
        // top padding: (top - h) / 2 + h.
        canvas.drawText(yAxleUnitText, mBasePaddingLeft - textWidth, (mBasePaddingTop - unitTextHeight) / 2 + unitTextHeight, mXYUnitTextPaint);

    }

    /**
     * 画X/Y轴刻度
     *
     * @param canvas
     */
    protected void drawXY(Canvas canvas) {

        drawXAxleScale(canvas);
        drawYAxleScale(canvas);

        drawXAxlePaint(canvas);
        drawYAxlePaint(canvas);
    }

    /**
     * The base class handles the move first, then the window is shifted here.
     */
    @Override
    protected void innerMoveViewListener(float moveXLen) {
        super.innerMoveViewListener(moveXLen);
        moveKView(moveXLen);
    }

    /**
     * 是否已放大到最小刻度
     */
    private boolean isScaleMaxing = false;
    /**
     * 是否向右拉动
     */
    protected boolean mPullRight = false;

    /**
     * Moves half the finger distance, rounded up to whole steps: moveXLen 45 with mPerX 20 gives
     * ceil(22.5 / 20) = 2. Pulling right shifts the window towards lower x values, pulling left
     * towards higher ones, clamped at the list ends, and then the Y range is recomputed and
     * redrawn.
     */
    protected void moveKView(float moveXLen) {

        Log.e(TAG, "moveXLen=" + moveXLen);
        mPullRight = moveXLen > 0;
        int offsetNum = (int) Math.ceil((Math.abs(moveXLen * 0.5)) / mPerX);

        if (mPullRight) {//向右拉动
            int tempBeginIndex = mXBeginIndex - offsetNum;
            if (tempBeginIndex <= 0) {
                mXBeginIndex = 0;
            } else {
                mXBeginIndex = tempBeginIndex;
            }
            mXEndIndex = mXBeginIndex + mShownMaxCount;
            mXEndIndex = mXEndIndex > XValues.size() ? XValues.size() : mXEndIndex;
        } else {
            int tempEndIndex = mXEndIndex + offsetNum;
            if (tempEndIndex >= XValues.size()) {
                mXEndIndex = (XValues.size() - 1);
            } else {
                mXEndIndex += offsetNum;
            }
            mXBeginIndex = mXEndIndex - mShownMaxCount;

            mXBeginIndex = mXBeginIndex >= 0 ? mXBeginIndex : 0;

        }

        Log.d(TAG, "moveKView: mXBeginIndex:" + mXBeginIndex + ",mXEndIndex:" + "" + ",XValues.size()=" + XValues.size());
        seekAndCalculateCellData();
    }

    /**
     * Each update stores the animated value in animFactor and redraws; onAnimationEnd sets
     * animFinished so onDraw no longer starts it. The run lasts 1000 ms with the linear
     * interpolator.
     */
    private void playAnimation() {

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animFactor = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animFinished = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animFinished = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(animInterpolator);
        valueAnimator.start();
    }
}
