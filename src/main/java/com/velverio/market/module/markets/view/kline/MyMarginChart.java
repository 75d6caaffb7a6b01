/*
 * Draws a single-series line chart with a gradient-filled area under the curve, a dashed crosshair
 * on a chosen point and a detail box for that point, and lets the user select or horizontally
 * scroll points by touch. Callers set ranges and flags, then pass samples to setDate, which stores
 * them and maps them to pixel points through changePoint. onSizeChanged recomputes the plot bounds
 * and remaps any stored samples. onDraw paints grid, fill, caption, curve, crosshair with markers,
 * detail box and axis text in that order. Touch events move mTouchX, or shift every point when
 * scrollable, and invalidate, so the next draw picks the point nearest that x.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.service.newstockService.response.ResponseNewStockMarginHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * mListPoint and mListPointBean stay aligned by index: pixel point i is the mapped form of sample
 * i, and mIndex selects into both.
 */
public class MyMarginChart extends View {

    private final String TAG = "MyChartView";
    //线条宽度
    private float mRowLineWidth;
    private float mColLineWidth;
    private float mXAxisWidth;
    private float mYAxisWidth;

    //坐标轴距离左、上、右、底边距离
    private float mTopPadding;
    private float mLeftPadding;
    private float mRightPadding;
    private float mBottomPadding;

    //图标活动区域横、纵坐标轴起始、结束坐标
    private float mRowStartX;
    /**
     * Plot bounds in view pixels, set in onSizeChanged; the start lies half a stroke outside the
     * padding so the axis line is centred on the edge, and mColEndY is the baseline the curve and
     * fill fall to.
     */
    private float mRowEndX;
    private float mColStartY;
    private float mColEndY;

    //横、纵坐标轴上的文字中轴高度和宽度
    private float mColTextWidth;
    private float mColTextHeight;
    private float mFontHeight;
    private float mFontTopMargin;

    //网格行数和列数
    private int mRowNumber = 5;
    /**
     * mRowNumber and mColNumber size mRowYs and mColYs in onSizeChanged, so their setters only
     * take effect at the next size change.
     */
    private int mColNumber = 30;
    private int mColPart = 5;

    //行列 画笔
    private Paint mRowLinePaint;
    private Paint mColLinePaint;
    private Paint mXAxisPaint;
    private Paint mYAxisPaint;
    private Paint mAxisExplainPaint;
    private Paint mAxisTextPaint;
    private Paint mLinePaint;
    private Paint mBGPaint;
    private Paint mPointLinePaint;
    private Paint mDetailTextPaint;

    private Drawable mChoosePointDrawable;
    private GestureDetector mGestureDetector;
    private Rect mDetailRect;
    private Drawable mDetailRectDrawable;

    //列坐标点位置
    private float[] mColYs;
    //行坐标点位置
    private float[] mRowYs;
    /**
     * Cell height and width left after the grid lines' own widths are subtracted from the plot
     * area.
     */
    private float mRowHeight;
    private float mColWidth;

    //曲线的点位置
    private List<PointF> mListPoint = new ArrayList<>();
    /**
     * Caller samples in data units; their tag carries the record the detail box reads.
     */
    private List<PointBean> mListPointBean = new ArrayList<>();

    /**
     * Closed outline under the curve down to the baseline, filled with the gradient; rebuilt by
     * changePoint and again on each scroll step.
     */
    private Path mLinePath;
    /**
     * Point where the scrolled curve crosses the left plot edge; drawLine starts its first visible
     * segment here.
     */
    private PointF mScrollStartPoint;


    //坐标轴备注
    private String mXAxisExplain = "更新次数";
    private String mYAxisExplain = "倍数";
    //坐标轴起始坐标
    private float mMaxY = 10;
    /**
     * Data range mapped onto the plot; a sample outside mMinX..mMaxX lands outside the plot, which
     * is what gives a scrollable chart room to move.
     */
    private float mMinY = 0;
    private float mMaxX = 10;
    private float mMinX = 0;

    //是否显示格子线
    private boolean mIsDrawXLine = false;
    private boolean mIsDrawYLine = false;
    //是否绘画坐标轴
    private boolean mIsDrawXAxis = true;
    private boolean mIsDrawYAxis = true;
    //是否显示坐标轴文字
    private boolean mIsDrawXAxisText = true;
    private boolean mIsDrawYAxisText = true;

    //是否显示第一个点
    private boolean mIsDrawFirstPoint = true;

    /**
     * When true, drags shift the curve; when false, drags move the selection.
     */
    private boolean mScrollable = false;
    /**
     * Once a drag passes the 10 px threshold this stays true, so every later move in the same
     * gesture scrolls, until ACTION_UP.
     */
    private boolean mScrolling = false;
    /**
     * In scroll mode a true value makes moves select instead of scroll; only a long press sets it
     * there.
     */
    private boolean mIsTouch = false;
    /**
     * Selection x used by drawChooseLineAndDetail; in scroll mode it also holds the last finger x
     * so offsets are incremental.
     */
    private float mTouchX = 0;
    /**
     * Index of the selected point, -1 until setDate selects the last one.
     */
    private int mIndex = -1;


    private String mMarginTotal = "";

    private String mStartTime = "";
    private String mEndTime = "";

    public MyMarginChart(Context context) {
        super(context);
        init();
    }

    public MyMarginChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyMarginChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Constructors call this before layout, so the paddings and line widths below are ready when
     * onSizeChanged first uses them.
     */
    public void init() {
        mGestureDetector = new GestureDetector(getContext(), onGestureListener);

        // Resource strings replace the default captions given at the field declarations.
        String formartJD = getResources().getString(R.string.bei_shu);
        mYAxisExplain = formartJD;
        formartJD = getResources().getString(R.string.geng_xin_ji_lu);
        mXAxisExplain = formartJD;


        // Left and top padding leave room for the y labels, drawn up to 66 scaled units left of
        // the plot, and for the caption above it.
        mTopPadding = DensityUtil.dp2px(getContext(), 50);
        mLeftPadding = DensityUtil.dp2px(getContext(), 50);
        mRightPadding = DensityUtil.dp2px(getContext(), 50);
        mBottomPadding = DensityUtil.dp2px(getContext(), 20);

        mRowLineWidth = DensityUtil.dp2px(getContext(), 1);
        mColLineWidth = DensityUtil.dp2px(getContext(), 1);
        mXAxisWidth = DensityUtil.dp2px(getContext(), 1);
        mYAxisWidth = DensityUtil.dp2px(getContext(), 1);

        mRowLinePaint = new Paint();
        mRowLinePaint.setColor(0xffd8d8d8);
        mRowLinePaint.setStrokeWidth(mRowLineWidth);

        mColLinePaint = new Paint();
        mColLinePaint.setColor(0xffd8d8d8);
        mColLinePaint.setStrokeWidth(mColLineWidth);

        mXAxisPaint = new Paint();
        mXAxisPaint.setColor(0xffd8d8d8);
        mXAxisPaint.setStrokeWidth(mXAxisWidth);

        mYAxisPaint = new Paint();
        mYAxisPaint.setColor(0xffd8d8d8);
        mYAxisPaint.setStrokeWidth(mYAxisWidth);

        //曲线paint
        mLinePaint = new Paint();
        mLinePaint.setColor(0xff3c9dff);
        mLinePaint.setStrokeWidth(mYAxisWidth);
        mLinePaint.setAntiAlias(true);

        mAxisExplainPaint = new Paint();
        mAxisExplainPaint.setColor(0xff666666);
        mAxisExplainPaint.setTextSize(DensityUtil.dp2px(getContext(), 10));
        mAxisExplainPaint.setAntiAlias(true);

        mAxisTextPaint = new Paint();
        mAxisTextPaint.setColor(0xff666666);
        mAxisTextPaint.setTextSize(DensityUtil.dp2px(getContext(), 12));
        mAxisTextPaint.setAntiAlias(true);


        mBGPaint = new Paint();
        mBGPaint.setStyle(Paint.Style.FILL);
        mBGPaint.setAntiAlias(true);


        mDetailRect = new Rect();
        mDetailRectDrawable = getContext().getResources().getDrawable(R.drawable.market_klinechart_detail_rect);

        mPointLinePaint = new Paint();
        mPointLinePaint.setColor(0xff308fff);
        mPointLinePaint.setStyle(Paint.Style.STROKE);
        // Dash intervals of 10 on and 2 off with phase 1 give the crosshair its dashed look.
        DashPathEffect effects = new DashPathEffect(new float[]{10, 2}, 1);
        mPointLinePaint.setPathEffect(effects);

        mDetailTextPaint = new Paint();
        mDetailTextPaint.setColor(0xffffffff);
        mDetailTextPaint.setTextSize(DensityUtil.dp2px(getContext(), 10));
        mDetailTextPaint.setAntiAlias(true);


        // Placeholder only; drawPoint reloads this drawable for every point it draws.
        mChoosePointDrawable = getContext().getResources().getDrawable(R.drawable.base_edit_right_delete_dark);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing reads mColYs and mRowYs, which onSizeChanged creates; the framework calls that
        // before a laid-out view is first drawn.
        Log.i(TAG, "onDraw");
        super.onDraw(canvas);
        drawCharts(canvas);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.i(TAG, "onSizeChanged");
        // Usable plot size after padding; with 150 px left and right padding, w = 1080 gives realW
        // = 780.
        float realW = w - mLeftPadding - mRightPadding;
        float realH = h - mTopPadding - mBottomPadding - mFontHeight - mFontTopMargin;

        mColTextHeight = h - mTopPadding - mFontTopMargin;

        mRowStartX = mLeftPadding - mRowLineWidth / 2;
        mRowEndX = w - mRightPadding + mRowLineWidth / 2;

        mColStartY = mTopPadding - mColLineWidth / 2;
        // Baseline sits above the bottom padding and also (mRowNumber + 1) pixels higher, 6 px
        // with the default 5 rows.
        mColEndY = h - mBottomPadding - mFontHeight - mFontTopMargin - (mRowNumber + 1);

        mRowYs = new float[mRowNumber + 1];
        mColYs = new float[mColNumber + 1];
        // Subtracting one line width per grid line before dividing keeps lines plus cells equal to
        // realH; realH = 600 with six 3 px lines gives (600 - 18) / 5 = 116.4.
        mRowHeight = (realH - (mRowNumber + 1) * mRowLineWidth) / mRowNumber;
        mColWidth = (realW - (mColNumber + 1) * mColLineWidth) / mColNumber;
        for (int i = 0; i < mRowYs.length; i++) {
            mRowYs[i] = mTopPadding + i * (mRowHeight + mRowLineWidth);
        }
        for (int i = 0; i < mColYs.length; i++) {
            mColYs[i] = mLeftPadding + i * (mColWidth + mColLineWidth);
        }

        // Bounds just changed, so stored samples are remapped; without this the curve keeps pixel
        // positions from the old size, and any scroll offset is dropped.
        if (mListPointBean != null && mListPointBean.size() > 0) {
            changePoint(mListPointBean);
        }

        // Detail box is anchored at the top-left of the plot, 6 units in, 136 units wide and 60
        // tall.
        int left = (int) mRowStartX + (int) DensityUtil.dp2px(getContext(), 6);
        int right = left + (int) DensityUtil.dp2px(getContext(), 136);
        int top = (int) mColStartY;
        int bottom = top + (int) DensityUtil.dp2px(getContext(), 60);
        mDetailRect.set(left, top, right, bottom);


    }

    /**
     * Order matters: the fill is painted before the curve so the line stays visible, and markers,
     * detail box and axis text come after so they sit on top.
     */
    private void drawCharts(Canvas canvas) {
        //画纵轴
        for (int i = 0; i < mColYs.length; i++) {
            // Column 0 is the y axis itself and is drawn from the axis paint, not the grid flag.
            if (i == 0) {
                if (mIsDrawYAxis) {
                    canvas.drawLine(mRowStartX, mColStartY, mRowStartX, mColEndY, mYAxisPaint);
                }
            } else {
                if (mIsDrawYLine) {
                    if (i % 5 == 0) {
                        canvas.drawLine(mColYs[i], mColStartY, mColYs[i], mColEndY, mColLinePaint);
                    } else {
                        Path path = new Path();
                        path.reset();
                        path.moveTo(mColYs[i], mColStartY);
                        path.lineTo(mColYs[i], mColEndY);
                        canvas.drawPath(path, mColLinePaint);
                    }
                }
            }
        }
        //画横轴
        for (int i = 0; i < mRowYs.length; i++) {
            // The last row is drawn as the x axis at mColEndY; if mIsDrawXAxis is off, that row
            // falls through to the grid branch instead.
            if (i == mRowYs.length - 1 && mIsDrawXAxis) {
                canvas.drawLine(mRowStartX, mColEndY, mRowEndX, mColEndY, mXAxisPaint);
            } else {
                if (mIsDrawXLine) {
                    canvas.drawLine(mRowStartX, mRowYs[i], mRowEndX, mRowYs[i], mRowLinePaint);
                }
            }
        }
        drawBg(canvas);
        //画坐标轴字段
        drawAxisExplain(canvas);
        //画曲线
        drawLine(canvas);
        drawChooseLineAndDetail(canvas, mTouchX);
        //画坐标轴文字
        drawAxisText(canvas);
    }

    private void drawAxisExplain(Canvas canvas) {
        // Caption sits 30 scaled units left of the plot with its baseline on the plot's top edge,
        // placing it above and left of the curve area.
        if (!TextUtils.isEmpty(mYAxisExplain)) {
            canvas.drawText(mYAxisExplain,
                    mRowStartX - DensityUtil.dp2px(getContext(), 10) * 3,
                    mColStartY,
                    mAxisExplainPaint);
        }
    }


    //画坐标轴文字
    private void drawAxisText(Canvas canvas) {

        if (mIsDrawXAxisText) {
            // Start label sits under the left edge; the end label starts 60 units in from the
            // right edge so the text fits inside.
            canvas.drawText(mStartTime,
                    mRowStartX + DensityUtil.dp2px(getContext(), 7),
                    mColEndY + DensityUtil.dp2px(getContext(), 12),
                    mAxisTextPaint);
            canvas.drawText(mEndTime,
                    mRowEndX - DensityUtil.dp2px(getContext(), 60),
                    mColEndY + DensityUtil.dp2px(getContext(), 12),
                    mAxisTextPaint);
        }
        // The two y labels show the values at 80% and 20% of the range; mMinY 0 and mMaxY 10 give
        // 8.0 and 2.0.
        double mTopText = JNumber.keepTwoDecimal((mMaxY - mMinY) * 0.8F + mMinY);
        double mBottomTexdt = JNumber.keepTwoDecimal((mMaxY - mMinY) * 0.2F + mMinY);
        if (mIsDrawYAxisText) {
            // Wider numbers are shifted further left so they end near the axis: 8.0 uses 36, 25
            // uses 42, 500 uses 54, 20000 uses 66.
            int xpadding = 36;
            if (mTopText < 10) {
                xpadding = 36;
            } else if (mTopText < 100) {
                xpadding = 42;
            } else if (mTopText < 100) {
                xpadding = 48;
            } else if (mTopText < 1000) {
                xpadding = 54;
            } else if (mTopText < 10000) {
                xpadding = 60;
            } else {
                xpadding = 66;
            }
            int xpadging_bottom = 42;
            if (mBottomTexdt < 10) {
                xpadging_bottom = 36;
            } else if (mBottomTexdt < 100) {
                xpadging_bottom = 42;
            } else if (mBottomTexdt < 100) {
                xpadging_bottom = 48;
            } else if (mBottomTexdt < 1000) {
                xpadging_bottom = 54;
            } else if (mBottomTexdt < 10000) {
                xpadging_bottom = 60;
            } else {
                xpadging_bottom = 66;
            }
            canvas.drawText(mTopText + "",
                    mRowStartX - DensityUtil.dp2px(getContext(), xpadding),
                    mColStartY + DensityUtil.dp2px(getContext(), 30),
                    mAxisTextPaint);
            canvas.drawText(mBottomTexdt + "",
                    mRowStartX - DensityUtil.dp2px(getContext(), xpadging_bottom),
                    mColEndY - DensityUtil.dp2px(getContext(), 20),
                    mAxisTextPaint);
        }

    }

    /**
     * Draws one segment per consecutive pair, so n points give n - 1 segments, starting only from
     * points at or right of the left edge.
     */
    private void drawLine(Canvas canvas) {
        if (mListPoint != null && mListPoint.size() > 0) {
            for (int i = 0; i < mListPoint.size() - 1; i++) {
                // Segments starting left of the plot are skipped so the scrolled curve does not
                // cross the y axis. The first point right of the plot start is reached from the
                // crossing point, and its own segment follows.
                if (mListPoint.get(i).x < mRowStartX) {
                    continue;
                } else if (i > 0 && mListPoint.get(i).x > mRowStartX && mListPoint.get(i - 1).x < mRowStartX && mScrollStartPoint != null) {
                    canvas.drawLine(mScrollStartPoint.x, mScrollStartPoint.y, mListPoint.get(i).x, mListPoint.get(i).y, mLinePaint);
                    canvas.drawLine(mListPoint.get(i).x, mListPoint.get(i).y, mListPoint.get(i + 1).x, mListPoint.get(i + 1).y, mLinePaint);
                } else {
                    // Plain segment from point i to i + 1; also taken before any scroll, while
                    // mScrollStartPoint is still null.
                    canvas.drawLine(mListPoint.get(i).x, mListPoint.get(i).y, mListPoint.get(i + 1).x, mListPoint.get(i + 1).y, mLinePaint);
                }

            }
        }

    }

    /**
     * Draws a marker on each visible point; the point at index gets a different drawable at twice
     * the size, and index -1 matches none.
     */
    private void drawPoint(Canvas canvas, int index) {
        if (mListPoint != null && mListPoint.size() > 0) {


            for (int i = 0; i < mListPoint.size(); i++) {
                if (mListPoint.get(i).x < mRowStartX) {
                    continue;
                }
                // With the first point hidden, sample 0 gets no marker.
                if (!mIsDrawFirstPoint && i == 0) {
                    continue;
                }

                float sizePadding = DensityUtil.dp2px(getContext(), 4);
                if (index == i) {
                    mChoosePointDrawable = getContext().getResources().getDrawable(R.drawable.margin_choose_point);
                    sizePadding = DensityUtil.dp2px(getContext(), 8);
                } else {
                    mChoosePointDrawable = getContext().getResources().getDrawable(R.drawable.margin_un_choose_point);
                }
                // Bounds form a square centred on the point, 8 units across normally and 16 for
                // the selected one.
                int left = (int) (mListPoint.get(i).x - sizePadding);
                int right = (int) (mListPoint.get(i).x + sizePadding);
                int top = (int) (mListPoint.get(i).y - sizePadding);
                int bottom = (int) (mListPoint.get(i).y + sizePadding);
                Rect rect = new Rect(left, top, right, bottom);
                mChoosePointDrawable.setBounds(rect);


                mChoosePointDrawable.draw(canvas);
            }
        }

    }

    private void drawBg(Canvas canvas) {
        if (mListPoint != null && mListPoint.size() > 0) {
            int startColor = 0xff308fff;
            int endcolor = 0x00308fff;
            // Gradient runs from the view's top down to the baseline, fading the fill colour to
            // zero alpha; mLinePath is non-null here because changePoint builds it whenever it
            // fills mListPoint.
            Shader mShader = new LinearGradient(0, 0, 0, mColEndY, startColor, endcolor, Shader.TileMode.CLAMP);
            mBGPaint.setShader(mShader);
            canvas.drawPath(mLinePath, mBGPaint);
        }
    }

    /**
     * Finds the span whose x range strictly contains chooseX and selects its nearer end; points at
     * 100 and 160 with chooseX 140 give 40 > 20, so the right point wins.
     */
    private void drawChooseLineAndDetail(Canvas canvas, float chooseX) {
        if (mListPoint != null && mListPoint.size() > 0) {


            for (int i = 0; i < mListPoint.size() - 1; i++) {
                float endx = 0;
                // With the first point hidden the first span runs to the right edge, so any
                // chooseX between point 0 and mRowEndX matches at i = 0 and mIndex is forced to 1.
                if (i == 0 && !mIsDrawFirstPoint) {
                    endx = mRowEndX;
                } else {
                    endx = mListPoint.get(i + 1).x;
                }
                if (chooseX > mListPoint.get(i).x && chooseX < endx) {
                    Log.d(TAG, "x:" + mListPoint.get(i).x + "y:" + mListPoint.get(i).y);
                    Log.d(TAG, "x1:" + mListPoint.get(i + 1).x + "y1:" + mListPoint.get(i + 1).y);
                    if (chooseX - mListPoint.get(i).x > endx - chooseX) {
                        mIndex = i + 1;
                    } else {
                        mIndex = i;
                    }
                    if (i == 0 && !mIsDrawFirstPoint) {
                        mIndex = 1;
                    }

                    // Dashed horizontal and vertical lines through the selected point span the
                    // whole plot.
                    Path linePath = new Path();
                    linePath.moveTo(mRowStartX, mListPoint.get(mIndex).y);
                    linePath.lineTo(mRowEndX, mListPoint.get(mIndex).y);
                    canvas.drawPath(linePath, mPointLinePaint);
                    Path verPath = new Path();
                    verPath.moveTo(mListPoint.get(mIndex).x, mColStartY);
                    verPath.lineTo(mListPoint.get(mIndex).x, mColEndY);
                    canvas.drawPath(verPath, mPointLinePaint);
                    break;
                }
            }
        }
        // If no span matched, for example chooseX exactly on a point, no crosshair is drawn and
        // markers and box use the previous mIndex.
        drawPoint(canvas, mIndex);

        drawDetailRect(canvas);

    }

    private void drawDetailRect(Canvas canvas) {
        if (mListPoint != null && mListPoint.size() > 0) {
            mDetailRectDrawable.setBounds(mDetailRect);
            mDetailRectDrawable.draw(canvas);
            // The selected sample's tag must be a MarginHistory or null, and mIndex must be a
            // valid index; a null tag leaves the three text fields at their previous values.
            ResponseNewStockMarginHistory.Data.MarginHistory history = (ResponseNewStockMarginHistory.Data.MarginHistory) mListPointBean.get(mIndex).tag;
            if (history != null) {
                // Total shown with four decimals followed by the unit suffix from
                // LanguageTransferUtils.
                zonge = getResources().getString(R.string.ma_zhan_zong_e) + JNumber.keepFourDecimal(history.getLatedmargin()) + LanguageTransferUtils.getInstance(MarketApplication.baseContext).BASE_BILION;
                // An empty rate is shown as "--" instead of a number.
                if (TextUtils.isEmpty(history.getRate())) {
                    chaogoubeishu = getResources().getString(R.string.chao_gou_bei_shu) + "--";

                } else {
                    chaogoubeishu = getResources().getString(R.string.chao_gou_bei_shu) + JNumber.keepTwoDecimal(history.getRate()) + getResources().getString(R.string.bei);
                }
                // Limit 2 splits only at the first dash, so "A-B-C" gives "A" and "B-C" and the
                // part after the first dash is shown; with no dash the whole string is used.
                String[] times = history.getCreateTime().split("-", 2);
                if (times != null && times.length > 1) {
                    gengxinriqi = getResources().getString(R.string.geng_xi_ri_qi) + times[1];
                } else {
                    gengxinriqi = getResources().getString(R.string.geng_xi_ri_qi) + history.getCreateTime();
                }
            }


            // Text offsets mix raw pixels (20, 40, 50, 60) with scaled units, placing three lines
            // inside the 60-unit box.
            canvas.drawText(zonge,
                    mDetailRect.left + 20,
                    mDetailRect.top + 40,
                    mDetailTextPaint);

            canvas.drawText(chaogoubeishu,
                    mDetailRect.left + 20,
                    mDetailRect.top + 50 + DensityUtil.dp2px(getContext(), 10),
                    mDetailTextPaint);


            canvas.drawText(gengxinriqi,
                    mDetailRect.left + 20,
                    mDetailRect.top + 60 + DensityUtil.dp2px(getContext(), 20),
                    mDetailTextPaint);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first so a long press can set mIsTouch before the move
        // handling below.
        mGestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Lifting the finger ends selecting and scrolling, but mTouchX is kept so the
                // selection stays on screen.
                mIsTouch = false;
                mScrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScrollable) {
                    mIsTouch = true;

                    // Moves outside the plot are ignored and the last selection is kept.
                    if (event.getX() < mRowStartX || event.getX() > mRowEndX) {
                        break;
                    }
                    mTouchX = event.getX();
                } else {
                    if (mIsTouch) {
                        mTouchX = event.getX();
                    } else {
                        float touchx = event.getX();
                        // A drag starts only after the finger moves more than 10 px from the last
                        // x; from mTouchX 200, a move to 205 does nothing and 215 scrolls by 15.
                        if (Math.abs(touchx - mTouchX) > 10 || mScrolling) {
                            float offset = touchx - mTouchX;


                            updateListPoint(offset);
                            // Storing the new x makes the next offset relative to this move, not
                            // to the touch-down point.
                            mTouchX = touchx;
                            mScrolling = true;
                        }
                    }
                }

                Log.d(TAG, mTouchX + "");
                break;
            case MotionEvent.ACTION_DOWN:
                // In scroll mode touch-down does not enter select mode; only a long press does.
                if (!mScrollable) {
                    mIsTouch = true;
                }
                if (event.getX() < mRowStartX || event.getX() > mRowEndX) {
                    break;
                }
                mTouchX = event.getX();
                break;
        }
        // Every event triggers a redraw so the crosshair follows the finger.
        invalidate();

        // Returning true claims the gesture so the view keeps receiving its moves and the up
        // event.
        return true;
    }

    /**
     * Shifts every pixel x by offset and rebuilds the fill path; a shift is refused if it would
     * move point 0 right of the left edge or the last point left of the right edge.
     */
    private void updateListPoint(float offset) {
        if (mListPoint != null && mListPoint.size() > 0) {
            if (mListPoint.get(0).x + offset > mRowStartX) {
                return;
            }
            if (mListPoint.get(mListPoint.size() - 1).x + offset < mRowEndX) {
                return;
            }

            mLinePath.reset();
            mLinePath.moveTo(mRowStartX, mColEndY);
            boolean isStart = false;
            for (int i = 0; i < mListPoint.size(); i++) {
                // Only pixel points move; mListPointBean keeps data values, so a remap in
                // onSizeChanged resets the scroll.
                mListPoint.get(i).x = mListPoint.get(i).x + offset;
                if (mListPoint.get(i).x < mRowStartX) {
                    continue;
                } else {
                    if (!isStart) {
                        isStart = true;
                        mScrollStartPoint = new PointF();
                        // The guard above keeps point 0 at or left of the edge, so the
                        // interpolating branch below always has a previous point.
                        if (mListPoint.get(i).x == mRowStartX) {
                            mLinePath.lineTo(mListPoint.get(i).x, mListPoint.get(i).y);
                            mScrollStartPoint = mListPoint.get(i);
                        } else {
                            //计算斜率
                            if (i > 0) {
                                // Slope of the segment from the previous point; offsety is the
                                // rise across the part right of the edge, giving the crossing y.
                                // Previous (90,300), this (110,200), edge 100: k = -5, offsety =
                                // -50, crossing y = 250.
                                float k = (mListPoint.get(i).y - mListPoint.get(i - 1).y) / (mListPoint.get(i).x - mListPoint.get(i - 1).x);

                                float offsety = k * (mListPoint.get(i).x - mRowStartX);
                                mLinePath.lineTo(mRowStartX, mListPoint.get(i).y - offsety);
                                mScrollStartPoint.x = mRowStartX;
                                mScrollStartPoint.y = mListPoint.get(i).y - offsety;
                            }
                            mLinePath.lineTo(mListPoint.get(i).x, mListPoint.get(i).y);

                        }
                    } else {
                        mLinePath.lineTo(mListPoint.get(i).x, mListPoint.get(i).y);
                    }
                    // Drops to the baseline under the last point; filling closes the outline back
                    // to the start.
                    if (i == mListPoint.size() - 1) {
                        mLinePath.lineTo(mListPoint.get(i).x, mColEndY);
                    }

                }
            }
        }
    }


    /**
     * A long press switches a scrollable chart into select mode until the finger lifts.
     */
    private GestureDetector.SimpleOnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            mIsTouch = true;
            super.onLongPress(e);
        }
    };


    public void setXAxisExplain(String XAxisExplain) {
        this.mXAxisExplain = XAxisExplain;
    }

    public void setYAxisExplain(String YAxisExplain) {
        this.mYAxisExplain = YAxisExplain;
    }

    public void setIsDrawXLine(boolean mIsDrawXLine) {
        this.mIsDrawXLine = mIsDrawXLine;
    }

    public void setIsDrawYLine(boolean mIsDrawYLine) {
        this.mIsDrawYLine = mIsDrawYLine;
    }

    public void setIsDrawXAxis(boolean mIsDrawXAxis) {
        this.mIsDrawXAxis = mIsDrawXAxis;
    }

    public void setIsDrawYAxis(boolean mIsDrawYAxis) {
        this.mIsDrawYAxis = mIsDrawYAxis;
    }

    /**
     * Takes effect at the next onSizeChanged, where the line arrays are sized.
     */
    public void setRowNum(int mRowNum) {
        this.mRowNumber = mRowNum;
    }

    public void setColPart(int colPart) {
        this.mColPart = colPart;
    }

    public void setColNum(int mColNum) {
        this.mColNumber = mColNum;
    }

    /**
     * Ranges are read by changePoint, so set them before setDate or before the next size change.
     */
    public void setMaxX(float maxX) {
        this.mMaxX = maxX;
    }

    public void setMinX(float minX) {
        this.mMinX = minX;
    }

    public void setMaxY(float maxY) {
        this.mMaxY = maxY;
    }

    public void setMinY(float minY) {
        this.mMinY = minY;
    }

    public void setStartTime(String startTime) {
        this.mStartTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.mEndTime = endTime;
    }

    public void setIsDrawXAxisText(boolean isDrawXAxisText) {
        this.mIsDrawXAxisText = isDrawXAxisText;
    }

    public void setIsDrawYAxisText(boolean isDrawYAxisText) {
        this.mIsDrawYAxisText = isDrawYAxisText;
    }

    public void setIsDrawFirstPoint(boolean isDrawFirstPoint) {
        this.mIsDrawFirstPoint = isDrawFirstPoint;
    }

    public void setScrollable(boolean scrollable) {
        this.mScrollable = scrollable;
    }

    /**
     * Null or empty input is ignored and the old data stays. Nothing here invalidates, so the new
     * curve shows at the next draw.
     */
    public void setDate(List<PointBean> listPointBean) {
        if (listPointBean != null && listPointBean.size() > 0) {
            mListPointBean.clear();
            mListPointBean.addAll(listPointBean);
            // Selects the last sample by default.
            mIndex = listPointBean.size() - 1;
            changePoint(mListPointBean);
            // One pixel left of the last point lies in the last span and nearer its right end, so
            // the first draw selects the last point; last at 900 and previous at 870 gives 29 > 1.
            mTouchX = mListPoint.get(mListPoint.size() - 1).x - 1;
        }
    }


    public void setMarginTotal(String total) {
        this.mMarginTotal = total;
    }

    /**
     * Detail box texts, kept between draws and reused when the selected tag is null.
     */
    String zonge = "";
    String chaogoubeishu = "";
    String gengxinriqi = "";

    /**
     * Maps samples linearly into the plot: range 0..10 on x from 150 to 930 puts x = 5 at 540;
     * range 0..10 on y from 150 to 600 puts y = 8 at 600 - 0.8 × 450 = 240.
     */
    public void changePoint(List<PointBean> listPointBean) {
        float xLength = mMaxX - mMinX;
        float yLength = mMaxY - mMinY;

        mLinePath = new Path();
        mLinePath.moveTo(mRowStartX, mColEndY);
        if (listPointBean != null && listPointBean.size() > 0) {
            mListPoint.clear();
            for (int i = 0; i < listPointBean.size(); i++) {
                PointF pointF = new PointF();
                // A zero x range puts every point at x = 0, and a zero y range puts every point on
                // the baseline, avoiding division by zero.
                if (xLength == 0) {
                    pointF.x = 0;
                } else {
                    pointF.x = (listPointBean.get(i).x - mMinX) / xLength * (mRowEndX - mRowStartX) + mRowStartX;
                }
                if (yLength == 0) {
                    pointF.y = mColEndY;
                } else {
                    pointF.y = mColEndY - (listPointBean.get(i).y - mMinY) / yLength * (mColEndY - mColStartY);
                }

                Log.d(TAG, pointF.toString());
                mListPoint.add(pointF);
                // The path runs from the baseline at the left edge through each point, then down
                // to the baseline under the last point, and close() returns it to the start.
                mLinePath.lineTo(pointF.x, pointF.y);
                if (i == listPointBean.size() - 1) {
                    mLinePath.lineTo(pointF.x, mColEndY);
                }

            }
            mLinePath.close();
        }

    }

    /**
     * One sample in data units; tag carries the record shown in the detail box when this sample is
     * selected.
     */
    public static class PointBean {
        public float x;
        public float y;
        public Object tag;

        @Override
        public String toString() {
            return "x:" + x + "," + "y:" + y;
        }
    }
}
