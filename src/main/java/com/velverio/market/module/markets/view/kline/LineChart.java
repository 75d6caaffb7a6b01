/*
 * Draws a stock chart on an Android View, split into a top price area and a bottom indicator area
 * that share one window of visible data indices. Data comes in through setKLineData (a candle list
 * plus moving averages) or setDataOL (an intraday series padded to every session minute). Each
 * setter clears derived state with reset, and then configCoordinator scans the visible window for
 * price and indicator ranges and rebuilds the two coordinate mappers that onDraw reads, so nothing
 * can be drawn until onMeasure or a setter has run it once. Touches feed a pinch detector, a
 * gesture detector and a long-press Runnable posted on a Handler. A long press sets a flag that
 * makes onDraw add indicator lines, while pinch and scroll move the window and recompute the
 * ranges; in K-line mode onDraw draws only the grid and price labels.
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
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.reportService.stockdata.OL_Unit;
import com.evdevan.comm.service.reportService.stockdata.TradeSession;
import com.evdevan.comm.service.reportService.stockdata.TradeingSignal;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.logic.StockChgStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * LineChart 走势图 K线图
 */
@SuppressWarnings("deprecation")
public class LineChart extends View {
    /**
     * Log tag used by the long-press and scale callbacks.
     */
    public static final String TAG = "LineChart";
    /** 分时线颜色 */
    public static final int COLOR_OL_PRICE_LINE = 0xFF308FFF;
    /** 均值线颜色 */
    public static final int COLOR_OL_AVG_LINE = 0xFFFD9C33;
    /** 一般文字颜色 */
    public static final int COLOR_NORMAL_TEXT = 0xFF333333;
    /** 网格线颜色 */
    public static final int COLOR_GRID = 0xffE5E5E5;

    /** KPI_VOL 成交量 */
    public static final int KPI_VOL = 1;
    /** KPI_RSI 相对强弱指数 */
    public static final int KPI_RSI = 2;
    /** KPI_MACD */
    public static final int KPI_MACD = 3;
    /** KPI_KDJ */
    public static final int KPI_KDJ = 4;

    /** horizonal space for mTC to caculate its real origin */
    private int mHorizonalExtraSpace = 10;
    /** vertical space for mTC to caculate its real origin */
    private int mVerticalExtraSpace = 27;

    /**
     * Maps a signed number to a colour; it is called with 1, with -1 and with a price difference
     * to colour the labels and the last-price dot.
     */
    private StockChgStyle mStyle;

    // Tools for Draw
    private Paint mTestPaint;
    /**
     * Paints are configured once in init; drawing code only changes colour, text size, alignment
     * or shader on them before each use.
     */
    private Paint mGridPaint;
    private Paint mCandlePaint;
    private Paint mInfoPaint;
    private Paint mKLinePaint;
    private Paint longPressLinePaint;
    private Paint mKlineBGPaint;
    /**
     * Stroke paint with a 5-on, 5-off dash pattern, used for the quarter and middle guide lines.
     */
    private Paint mDashPaint;

    /**
     * Screen metrics read once in init; dp2Px converts every dp size through its densityDpi.
     */
    private DisplayMetrics mMetrics;
    private ScaleGestureDetector mScaleGestureDetector;
    private GestureDetector mGestureDetector;
    private OnClickListener mOnClickListener;
    private OnScrollEndListener onScrollEndListener;

    private boolean isDataEmpty = true;
    private boolean mIsAnPan = false;

    /**
     * Added to the computed left index in setKLineData; at 0 the newest candle sits at the right
     * edge of the window.
     */
    public static final int CANDLE_RIGHT_OFFSET = 0;

    /**
     * Selects the drawing mode: setDataOL sets it to true and setKLineData sets it to false, and
     * configCoordinator, onDraw and onScale all branch on it.
     */
    private boolean mIsOL = false;
    /**
     * Recomputed in prepareDrawingRect as one candle per 11 px of width, e.g. 1080 px gives 98
     * candles.
     */
    private int mDefaultCandleCount = 90;

    /**
     * Pending long-press Runnable; a new one is posted on each ACTION_DOWN and removed on a
     * horizontal move of more than 2 px, on up or on cancel.
     */
    private LongPressDetector mLongPressDetector;
    /** 是否激活长按指示器 */
    private boolean mIsLongPressed = false;

    /** 是否允许手势，部分场只支持单击事件 */
    private boolean mEnableGesture = false;

    /**
     * Last touch position, updated on down and on move; the long-press indicator reads it in
     * onDraw.
     */
    private PointF mLongPressedPoint = new PointF();

    /** 分时走势记录 */
    private float mLastRefreshOLPrice = 0.0f;

    // Drawing Rect Area for drawing 主图 Top Chart, indicator Bottom Chart
    private Rect mCR = new Rect();
    private Rect mTR = new Rect();
    private Rect mBR = new Rect();
    private Rect mDR = new Rect();
    private Rect mTSR = new Rect();
    /**
     * Holds the visible index window [mCurLeft, mCurRight), its width mCount, the total mMaxCount
     * and the scroll and scale thresholds, and configCoordinator scans only this window.
     */
    private ViewPort mViewPort = new ViewPort();
    /**
     * Starts true and is set again when the K-line type changes; while true, setKLineData rebuilds
     * the window to show the newest candles.
     */
    private boolean isViewPortNeedReset = true;

    /**
     * Stroke width shared by the grid paint and the long-press line paint.
     */
    private float mGridWidth = 1.0f;
    /**
     * 检测长按间隔
     */
    abstract class LongPressDetector implements Runnable {
        /**
         * 长按起始点x
         */
        protected float x = 0.0f;
        /**
         * 长按起始点y
         */
        protected float y = 0.0f;

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Created on the thread that builds the view, so the delayed long-press Runnable runs on that
     * same thread.
     */
    private Handler mHandler = new Handler();
    // 数据
    private Vector<KLine_Unit> mUnit = new Vector<KLine_Unit>();
    // 交易信号
    private HashMap<String, TradeingSignal> mSignal = new HashMap<String, TradeingSignal>();
    /**
     * Moving averages of close prices, one entry per candle in mUnit, rebuilt on every
     * setKLineData call.
     */
    private float[] mSMA5 = new float[0];
    private float[] mSMA10 = new float[0];
    private float[] mSMA20 = new float[0];

    // for MACD
    private IndexMACD mMACD = new IndexMACD();
    // for VOL
    private IndexVOL mVOL = new IndexVOL();
    // for RSI
    private IndexRSI mRSI = new IndexRSI();
    // for KDJ
    private IndexKDJ mKDJ = new IndexKDJ();
    // for OL Graph
    private OL_Data mOl = new OL_Data();
    /**
     * Rebuilt on every drawOL_Data call with one unit per chart position, filler units included,
     * so the long-press price lookup can index it by position.
     */
    private ArrayList<OL_Unit> mOlUnitCache = new ArrayList<OL_Unit>();

    // Max n Min Price to caculate coordinator min -> max

    /** 昨收 */
    private float mClose = 0.0f;
    /**
     * Y range of the top chart, computed by configCoordinator from the visible window plus
     * padding.
     */
    private float mMaxPrice = 0.0f;
    private float mMinPrice = 0.0f;
    // Max n Min Value to caculate coordinator min -> max for BC
    private float mBCMax = 0.0f;
    private float mBCMin = 0.0f;

    // Attribute
    private int mWidth = 0;
    private int mHeight = 0;

    /**
     * Passed to ReportBase.formatPrice whenever a price label is formatted.
     */
    private String mStockCode = "";

    // other info
    private int mCurKPI = KPI_VOL;

    /**
     * Either "ol" or the last K-line type string; setKLineData compares against it to spot a type
     * change.
     */
    private String mCurType = "ol";
    /**
     * Chooses the K-line price padding in configCoordinator: 0 gives +10%/-10%, above 5 gives
     * +5%/-1.5%, and any other value gives +0.5%/-1%.
     */
    private double klineMinuteType;//K线线类型

    /**
     * Read once when the class is initialised, so MarketApplication.baseContext must already be
     * set by then, and the text stays fixed for the life of the process.
     */
    public static final String mEmptyInfo;
    static {
        mEmptyInfo = LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA;
    }

    /**
     * Both constructors share init, so the paints and detectors exist whichever way the view is
     * inflated.
     */
    public LineChart(Context context) {
        super(context);
        init(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 设置滚动监听器
     * 
     * @param onScrollEndListener
     */
    public void setOnScrollEndListener(OnScrollEndListener onScrollEndListener) {
        this.onScrollEndListener = onScrollEndListener;
    }

    /**
     * 长按事件实现
     * 
     * @param screenX
     * @param screenY
     */
    public void onLongPress(float screenX, float screenY) {
        invalidate();
        Log.e(TAG, "onLongPress");
    }

    /**
     * Unspecified gives 100 px and AT_MOST is capped at 100 px, so wrap_content yields at most
     * 100×100; only EXACTLY uses the full size. Every measure pass ends by relaying out the areas
     * and coordinators.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 计算View 长度
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        switch (widthMode) {
        case MeasureSpec.UNSPECIFIED: {
            mWidth = 100;
            break;
        }

        case MeasureSpec.AT_MOST: {
            mWidth = Math.min(widthSize, 100);
            break;
        }

        case MeasureSpec.EXACTLY: {
            mWidth = widthSize;
            break;
        }
        }

        // 计算View 高度
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        switch (heightMode) {
        case MeasureSpec.UNSPECIFIED: {
            mHeight = 100;
            break;
        }

        case MeasureSpec.AT_MOST: {
            mHeight = Math.min(heightSize, 100);
            break;
        }

        case MeasureSpec.EXACTLY: {
            mHeight = heightSize;
            break;
        }
        }

        setMeasuredDimension(mWidth, mHeight);

        prepareDrawingRect();
    }

    /**
     * Layout is rebuilt in onMeasure rather than here.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The two detectors see each event before the long-press logic, and the method returns true
     * for every event so that the view keeps receiving the whole gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        mScaleGestureDetector.onTouchEvent(event);
        // Mouse Event, including long press
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN: {
            // LongPress Detector
            mLongPressedPoint.x = event.getX();
            mLongPressedPoint.y = event.getY();
            if (this.mLongPressDetector != null)
                mHandler.removeCallbacks(this.mLongPressDetector);
            // A fresh Runnable is made per press; mEnableGesture is checked when it fires, not
            // when it is posted.
            mLongPressDetector = new LongPressDetector() {

                @Override
                public void run() {
                    if (mEnableGesture) {
                        mIsLongPressed = true;
                        onLongPress(x, y);
                    }
                }

            };
            mLongPressDetector.setPosition(event.getX(), event.getY());
            // A press held for 500 ms without a cancelling move turns into a long press.
            mHandler.postDelayed(mLongPressDetector, 500);
            break;
        }

        case MotionEvent.ACTION_MOVE: {
            // 当按下后
            if (mLongPressDetector != null && Math.abs(event.getX() - mLongPressDetector.x) > 2.0f) {
                if (mLongPressDetector != null) {
                    mHandler.removeCallbacks(mLongPressDetector);
                    mLongPressDetector = null;
                }
            }
            mLongPressedPoint.x = event.getX();
            mLongPressedPoint.y = event.getY();
            break;
        }

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP: {
            // Releasing or cancelling ends the indicator and drops any pending Runnable, and the
            // redraw removes the lines.
            mIsLongPressed = false;
            if (mLongPressDetector != null) {
                mHandler.removeCallbacks(mLongPressDetector);
                mLongPressDetector = null;
            }
            invalidate();
            break;
        }

        default:
            break;
        }

        return true;
    }

    /**
     * Runs from both constructors; it sets up every paint and both detectors before any measure or
     * draw.
     */
    private void init(Context context) {
        mMetrics = getResources().getDisplayMetrics();
        mStyle = new StockChgStyle(getContext());

        mGridPaint = new Paint();

        mGridPaint.setColor(COLOR_GRID);
        mGridPaint.setStrokeWidth(mGridWidth);
        mGridPaint.setStyle(Paint.Style.STROKE);

        mTestPaint = new Paint();
        mTestPaint.setAntiAlias(true);

        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(COLOR_NORMAL_TEXT);
        mInfoPaint.setTextAlign(Paint.Align.CENTER);

        mCandlePaint = new Paint();
        mCandlePaint.setColor(mStyle.getColor(1));
        mCandlePaint.setAntiAlias(true);

        longPressLinePaint = new Paint();
        longPressLinePaint.setColor(COLOR_OL_PRICE_LINE);
        longPressLinePaint.setStrokeWidth(mGridWidth);
        longPressLinePaint.setStyle(Paint.Style.STROKE);
        longPressLinePaint.setAntiAlias(true);

        mKLinePaint = new Paint();
        mKLinePaint.setColor(COLOR_NORMAL_TEXT);
        mKLinePaint.setStrokeWidth(2.0f);
        mKLinePaint.setStyle(Paint.Style.STROKE);
        mKLinePaint.setAntiAlias(true);

        mKlineBGPaint = new Paint();
        mKlineBGPaint.setStyle(Paint.Style.FILL);
        mKlineBGPaint.setAntiAlias(true);

        mDashPaint = new Paint();
        mDashPaint.setAntiAlias(true);
        mDashPaint.setStyle(Paint.Style.STROKE);
        mDashPaint.setStrokeWidth(1);
        mDashPaint.setColor(0xFFE5E5E5);
        // Intervals of 5 px drawn and 5 px skipped, starting with a phase of 1.
        float[] f = { 5, 5, 5, 5 };
        DashPathEffect effects = new DashPathEffect(f, 1);
        mDashPaint.setPathEffect(effects);

        mScaleGestureDetector = new ScaleGestureDetector(context, mScaleGestureListener);
        mGestureDetector = new GestureDetector(context, mGestureListener);
        // The detector's own long-press handling is turned off because onTouchEvent runs its own
        // Handler-based timer.
        mGestureDetector.setIsLongpressEnabled(false);

        mDetailRectDrawable = getContext().getResources().getDrawable(R.drawable.market_klinechart_detail_rect);
    }

    /**
     * 定义显示块的坐标与范围
     */
    private void prepareDrawingRect() {
        // Re-derived on each measure, so a setKLineData call after a width change shows a
        // different number of candles.
        mDefaultCandleCount = mWidth / 11;

        // configure drawing Area
        mCR.set(0, 0, mWidth, mHeight);

        // The top chart runs from y=2 down to three quarters of the height and the bottom chart
        // fills the rest; e.g. a height of 400 gives a top of 2..300 and a bottom of 300..400.
        mTR.set(0, 2, mWidth, (int) (mHeight / 4.0 * 3.0));

        int tempTop = mTR.bottom;
        mBR.set(0, tempTop, mWidth, mCR.bottom);

        configCoordinator();
    }

    /**
     * 刷新坐标系统
     */
    private void configCoordinator() {
        // Starting max at 0 and min at Float.MAX_VALUE lets the first unit in the window replace
        // both.
        mMaxPrice = 0;
        mMinPrice = Float.MAX_VALUE;

        if (mIsOL) {
            if (mOl.m_units.size() > 0) {
                // The scan covers only the visible window and is clipped to the list size.
                for (int i = mViewPort.mCurLeft; i < mViewPort.mCurRight && i < mOl.m_units.size(); i++) {
                    OL_Unit index = mOl.m_units.get(i);

                    if (index.m_price > mMaxPrice)
                        mMaxPrice = index.m_price;

                    if (index.m_price < mMinPrice)
                        mMinPrice = index.m_price;
                }

                // 以昨收为中轴，上下对称留出余量
                float range = Math.max(Math.abs(mMaxPrice - mClose), Math.abs(mMinPrice - mClose));
                float offSet = (range * 1.0f) / 20.0f;

                mMaxPrice = mClose + range + offSet;
                mMinPrice = Math.max(mClose - range - offSet, 0.0f);
            } else {
                // With no intraday units both bounds are 0.
                mMinPrice = mMaxPrice = 0.0f;
            }
        } else {
            // Daily-style candles scale the window's high and low by 1.1 and 0.9, e.g. a high of
            // 20 and a low of 10 become 22 and 9; an empty list leaves both at 0.
            if (klineMinuteType == 0) {
                if (mUnit.size() > 0) {
                    for (int i = mViewPort.mCurLeft; i < mViewPort.mCurRight && i < mUnit.size(); i++) {
                        KLine_Unit index = mUnit.get(i);

                        if (index.m_high > mMaxPrice)
                            mMaxPrice = index.m_high;

                        if (index.m_low < mMinPrice)
                            mMinPrice = index.m_low;
                    }
                } else
                    mMinPrice = mMaxPrice = 0.0f;
                mMaxPrice *= 1.1f;
                mMinPrice *= 0.9f;
            } else {
                if (mUnit.size() > 0) {
                    for (int i = mViewPort.mCurLeft; i < mViewPort.mCurRight && i < mUnit.size(); i++) {
                        KLine_Unit index = mUnit.get(i);
                        if (index.m_high > mMaxPrice)
                            mMaxPrice = index.m_high;
                        if (index.m_low < mMinPrice)
                            mMinPrice = index.m_low;
                    }
                } else {
                    mMinPrice = mMaxPrice = 0.0f;
                }
                // Minute candles get tighter padding, and less still when klineMinuteType is 5 or
                // below.
                if (klineMinuteType > 5d) {
                    mMaxPrice *= 1.05f;
                    mMinPrice *= 0.985f;
                } else {
                    mMaxPrice *= 1.005f;
                    mMinPrice *= 0.99f;
                }
            }
        }

        // Choose Value to configue bottom coordinator
        switch (mCurKPI) {
        case KPI_VOL: {
            // Volume uses the largest absolute volume in the window as the top and 0 as the floor;
            // an empty result, which the helper returns when it catches an exception, gives a 0..0
            // range.
            float extreValue[] = calculateExtreValueIgnoreSign(mVOL.mVol, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, mVOL.mVol.length));
            if (extreValue.length >= 1) {
                this.mBCMax = extreValue[0];
                this.mBCMin = 0;
            } else {
                this.mBCMax = 0;
                this.mBCMin = 0;
            }
            break;
        }

        case KPI_RSI: {
            mBCMax = 100;
            mBCMin = 0;
            break;
        }

        // MACD takes the largest magnitude among the extremes of DEA, DIF and the histogram and
        // mirrors it, so zero sits mid-height; e.g. values spanning -3..2 give ±3.
        case KPI_MACD: {
            float extreValue0[] = calculateExtreValue(mMACD.mDEA, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, mMACD.mDEA.length));
            float extreValue1[] = calculateExtreValue(mMACD.mDIF, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, mMACD.mDIF.length));
            float extreValue2[] = calculateExtreValue(mMACD.mMACD, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, mMACD.mMACD.length));

            mBCMax = Math.max(Math.max(Math.abs(extreValue0[0]), (Math.abs(extreValue0[1]))),
                    Math.max(Math.abs(extreValue1[0]), (Math.abs(extreValue1[1]))));
            mBCMax = Math.max(Math.abs(mBCMax), Math.max(Math.abs(extreValue2[0]), (Math.abs(extreValue2[1]))));

            mBCMin = -mBCMax;
            break;
        }
        // The final KDJ range is the maximum and minimum of the J line over the window.
        case KPI_KDJ: {
            mBCMax = 100;
            mBCMin = 0;

            float extreValue[] = calculateExtreValue(mKDJ.mJ, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, mKDJ.mJ.length));
            this.mBCMax = extreValue[0];
            this.mBCMin = extreValue[1];
            break;
        }
        }

        // The top chart origin is inset by the horizontal extra space from the left and raised by
        // the vertical extra space from the bottom, which leaves room below it for the time
        // labels.
        PointF absOrigin = null;
        absOrigin = new PointF(mTR.left + dp2Px(mHorizonalExtraSpace), mTR.bottom - dp2Px(mVerticalExtraSpace));
        mTC = new Coordinator(absOrigin, mWidth - dp2Px(mHorizonalExtraSpace), mTR.height() - dp2Px(mVerticalExtraSpace), mViewPort.mCount,
                this.mMaxPrice, this.mMinPrice);

        // The bottom chart keeps only the horizontal inset and uses its full height, with its
        // origin at the bottom of the view.
        absOrigin = new PointF(mBR.left + dp2Px(mHorizonalExtraSpace), mBR.bottom);
        mBC = new Coordinator(absOrigin, mWidth - dp2Px(mHorizonalExtraSpace), (mBR.height()), mViewPort.mCount, this.mBCMax, this.mBCMin);

        // Scroll and scale thresholds are half the horizontal spacing of the top coordinator, so
        // both are recomputed whenever the range or count changes.
        mViewPort.mScrolllimitX = mTC.mIntervalX / 2;
        mViewPort.mScaleLimitX = mTC.mIntervalX / 2;

    }

    /**
     * Called with isAppend to add older history: the last element of the caller's vector is
     * removed, the rest is prepended, and the window shifts by that many entries so the same
     * candles stay in view, e.g. 100..190 plus 50 older candles becomes 150..240. Otherwise the
     * caller's vector itself becomes mUnit, so later changes the caller makes to it show up here.
     */
    public void setKLineData(String pCode, Vector<KLine_Unit> vUnit, String pType, Boolean isAppend) {
        reset();
        mStockCode = pCode;
        LogUtils.d("类型" + pType + "大小" + vUnit.size() + "add" + isAppend);
        if (isAppend) {
            if (vUnit.size() > 0)
                vUnit.remove(vUnit.size() - 1);
            mUnit.addAll(0, vUnit);
            this.mViewPort.mCurLeft = this.mViewPort.mCurLeft + vUnit.size();
            this.mViewPort.mCurRight = this.mViewPort.mCurRight + vUnit.size();
            this.mViewPort.mMaxCount = mUnit.size();
        } else {
            mUnit = vUnit;
        }
        mIsOL = false;
        if (!pType.equals(mCurType)) {
            isViewPortNeedReset = true;
        }
        mCurType = pType;
        // The condition amounts to isViewPortNeedReset or not appending. E.g. 300 candles with a
        // default of 98 give a window of 202..300 and a max count of 300, while 50 candles give
        // 0..98 and a max count of 98.
        if (isViewPortNeedReset || (!isViewPortNeedReset && !isAppend)) {
            this.mViewPort.mCurLeft = Math.max(vUnit.size() - mDefaultCandleCount + CANDLE_RIGHT_OFFSET, 0);
            this.mViewPort.mCount = mDefaultCandleCount;
            this.mViewPort.mCurRight = this.mViewPort.mCurLeft + this.mViewPort.mCount;
            this.mViewPort.mMaxCount = Math.max(vUnit.size(), mDefaultCandleCount);
            isViewPortNeedReset = false;
        }

        // The averages are rebuilt before configCoordinator so they line up with the new mUnit
        // indices.
        this.mSMA5 = calculateSMA(this.mUnit, 5);
        this.mSMA10 = calculateSMA(this.mUnit, 10);
        this.mSMA20 = calculateSMA(this.mUnit, 20);
        configCoordinator();
        invalidate();

    }

    /**
     * Entries are keyed by the string form of m_date, so a later signal with the same date
     * replaces an earlier one; the method does not trigger a redraw.
     */
    public void setTradeSignal(ArrayList<TradeingSignal> list) {
        mSignal.clear();
        for (TradeingSignal index : list) {
            mSignal.put(String.valueOf(index.m_date), index);
        }
    }

    /**
     * 显示即时走势图
     * 
     * @param ol_data
     * @param yesterdayClose
     */
    public void setDataOL(String pCode, OL_Data ol_data, float yesterdayClose) {
        reset();
        mStockCode = pCode;
        mCurType = "ol";
        mIsOL = true;
        mOl = ol_data;
        mClose = yesterdayClose;
        if (mOl.m_grey == 0) {
            mIsAnPan = false;
        } else {
            mIsAnPan = true;
        }

        if (ol_data.m_units.size() > 0) {

            // Total session minutes, used to size the volume array and the window.
            int count = 0;
            for (TradeSession tsIndex : ol_data.m_tses) {
                count += JDate.getMinuteDistance(tsIndex.m_begin, tsIndex.m_end);
            }
            mVOL.init(count);

            Vector<OL_Unit> vNew = new Vector<OL_Unit>();
            // Seed unit at the previous close, so minutes before the first trade repeat the
            // previous close with zero volume.
            OL_Unit temp = new OL_Unit();
            temp.m_time = ol_data.m_tses.get(0).m_begin;
            temp.m_avgPrice = yesterdayClose;
            temp.m_price = yesterdayClose;
            temp.m_shares = 0;
            temp.m_turnover = 0;
            temp.m_position = 0;

            // Safe to read here because the enclosing branch requires at least one unit.
            OL_Unit last_unit = ol_data.m_units.lastElement();

            if (ol_data.m_units.size() > 0) {
                int unitIndex = 0;
                // 按交易时段逐分钟补齐缺失的数据点
                sessions:
                for (int i = 0; i < ol_data.m_tses.size(); i++) {
                    TradeSession tsIndex = ol_data.m_tses.get(i);
                    // Walks each session minute by minute, with the end minute included.
                    for (int m = tsIndex.m_begin; m <= tsIndex.m_end; m = JDate.addMinute(m, 1)) {
                        if (unitIndex >= ol_data.m_units.size())
                            break sessions;

                        OL_Unit index = ol_data.m_units.get(unitIndex);
                        // Skips units whose time is before the current minute; running out of
                        // units ends the whole walk.
                        while (index.m_time < m) {
                            unitIndex++;
                            if (unitIndex >= ol_data.m_units.size())
                                break sessions;
                            index = ol_data.m_units.get(unitIndex);
                        }

                        // Stops at the first minute after the last received unit, so the series
                        // does not extend to the end of the day.
                        if (last_unit.m_time < m)
                            break sessions;

                        // A unit at this exact minute is kept and becomes the carry-forward
                        // source. A gap gets a filler unit with the previous price and average and
                        // zero volume; e.g. units at 9:30 and 9:33 produce fillers at 9:31 and
                        // 9:32 with the 9:30 prices.
                        if (index.m_time == m) {
                            vNew.add(index);
                            index.m_position = vNew.size() - 1;
                            temp = index;
                            unitIndex++;
                        } else {
                            OL_Unit tempIndex = new OL_Unit();
                            tempIndex.m_time = m;
                            tempIndex.m_avgPrice = temp.m_avgPrice;
                            tempIndex.m_price = temp.m_price;
                            tempIndex.m_shares = 0;
                            tempIndex.m_turnover = 0;
                            vNew.add(tempIndex);
                            tempIndex.m_position = vNew.size() - 1;
                        }
                        // Volume by chart position is the absolute share count, so filler minutes
                        // get 0.
                        mVOL.mVol[vNew.size() - 1] = Math.abs(vNew.lastElement().m_shares);
                    }
                }
                ol_data.m_units = vNew;
                mOl = ol_data;
            }
            mViewPort.mCurLeft = 0;
            mViewPort.mCurRight = count;
            mViewPort.mCount = mViewPort.mCurRight - mViewPort.mCurLeft;
            mViewPort.mMaxCount = count;
        } else {
            mViewPort.mCurLeft = 0;
            mViewPort.mCurRight = 0;
            mViewPort.mCount = 0;
            mVOL.init(0);
        }

        configCoordinator();
        invalidate();
    }

    /**
     * Coordinator 填充区域到绘图区域的空间
     * 
     * @param mHorizonalExtraSpace
     * @param mVerticalExtraSpace
     */
    public void setExtraSpace(int mHorizonalExtraSpace, int mVerticalExtraSpace) {
        // Both values are in dp because configCoordinator passes them through dp2Px; they take
        // effect at the next measure or data set.
        this.mHorizonalExtraSpace = mHorizonalExtraSpace;
        this.mVerticalExtraSpace = mVerticalExtraSpace;
    }

    /**
     * Gates long press, pinch and scroll; single taps reach the click listener either way.
     */
    public void enableGesture(boolean enable) {
        mEnableGesture = enable;
    }

    /**
     * 用户单击事件
     * @param listener
     */
    public void setClickListener(final OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Clears indicators, intraday data and ranges, but leaves mUnit, the viewport and the stock
     * code untouched; the setters then refill what they need.
     */
    private void reset() {
        mSMA5 = new float[0];
        mSMA10 = new float[0];
        mSMA20 = new float[0];

        mMACD = new IndexMACD();
        mVOL = new IndexVOL();
        mRSI = new IndexRSI();
        mKDJ = new IndexKDJ();

        mOl = new OL_Data();

        // Max n Min Price to caculate coordinator min -> max
        mClose = 0.0f;
        mMaxPrice = 0.0f;
        mMinPrice = 0.0f;
        // Max n Min Value to caculate coordinator min -> max for BC
        mBCMax = 0.0f;
        mBCMin = 0.0f;
    }

    /**
     * Grid and labels are drawn first, the intraday line over them and the long-press line last so
     * it stays on top. mTC and mBC must already exist, which onMeasure or a data setter ensures.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw Data
        drawAxisX(canvas);
        drawAxisY(canvas);

        if (mIsOL) {
            drawOL_Data(canvas);
        }
        drawLongPressIndicator(canvas, mLongPressedPoint.x, mLongPressedPoint.y);
    }

    private Drawable mAnPanDrawable;
    /**
     * Top and bottom coordinate mappers, replaced on every configCoordinator call.
     */
    private Coordinator mTC;
    private Coordinator mCC;
    private Coordinator mBC;
    private Drawable mDetailRectDrawable;

    /**
     * Draws the first session start left-aligned and the last session end right-aligned under the
     * top chart. At each session boundary it draws an "end/begin" label and a vertical grid line,
     * placed at the accumulated minutes of the earlier sessions minus 1 per session plus half a
     * slot; e.g. if the first session measures 120 minutes, the first boundary falls at position
     * 119.
     */
    public void drawOLTradeSession(Canvas canvas) {
        PointF tempPointF = new PointF();
        Vector<TradeSession> mTSes = mOl.m_tses;
        if (mTSes.size() <= 0)
            return;

        String mCurrentTimeStr = "";

        mCurrentTimeStr = JDate.getFormatTime(mTSes.get(0).m_begin, "HH:mm");
        mInfoPaint.setTextAlign(Paint.Align.LEFT);
        // Subtracting the ascent (a negative value) moves the baseline below the origin, so the
        // text hangs under the axis with a 2 dp gap.
        canvas.drawText(mCurrentTimeStr, mTC.mOrigin.x, mTC.mOrigin.y - mInfoPaint.ascent() + dp2Px(2),
                mInfoPaint);

        mCurrentTimeStr = JDate.getFormatTime(mTSes.get(mTSes.size() - 1).m_end, "HH:mm");
        mInfoPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mCurrentTimeStr, mTC.mOrigin.x + mTC.mMaxX, mTC.mOrigin.y - mInfoPaint.ascent() + dp2Px(2),
                mInfoPaint);

        int offset = 0;
        for (int i = 1; i < mTSes.size(); i++) {
            offset = offset + JDate.getMinuteDistance(mTSes.get(i - 1).m_begin, mTSes.get(i - 1).m_end)- 1;
            mInfoPaint.setTextAlign(Paint.Align.CENTER);
            mTC.caculatePointF(offset, mTC.mMinYValue, tempPointF);
            mCurrentTimeStr = //
            JDate.getFormatTime(mTSes.get(i - 1).m_end, "HH:mm") + "/" + JDate.getFormatTime(mTSes.get(i).m_begin, "HH:mm");
            
                canvas.drawText(mCurrentTimeStr, tempPointF.x + mTC.mIntervalX / 2.0f, mTC.mOrigin.y - mInfoPaint.ascent() + dp2Px(2), mInfoPaint);
                canvas.drawLine(tempPointF.x + mTC.mIntervalX / 2.0f, mTC.mOrigin.y,
                        tempPointF.x + mTC.mIntervalX / 2.0f, mTC.mOrigin.y - mTC.mMaxY, mGridPaint);
            
        }
    }

    /** 绘制Y轴，竖线 */
    public void drawAxisY(Canvas canvas) {
        PointF tempPointF = new PointF();

        // 画K线图起始线
        mTC.caculatePointF(0.0f, 0.0f, tempPointF);
        canvas.drawLine(tempPointF.x, tempPointF.y, tempPointF.x, mTC.mOrigin.y - mTC.mMaxY, mGridPaint);

        mTC.caculatePointF(1.0f, 0.0f, tempPointF);
        canvas.drawLine(tempPointF.x - 1.0f, tempPointF.y, tempPointF.x - 1.0f, mTC.mOrigin.y - mTC.mMaxY,
                mGridPaint);// right

        mBC.caculatePointF(0.0f, 0.0f, tempPointF);
        canvas.drawLine(tempPointF.x, tempPointF.y, tempPointF.x, mBC.mOrigin.y - mBC.mMaxY, mGridPaint);

        mBC.caculatePointF(1.0f, 0.0f, tempPointF);
        canvas.drawLine(tempPointF.x - 1.0f, tempPointF.y, tempPointF.x - 1.0f, mBC.mOrigin.y - mBC.mMaxY,
                mGridPaint);
    }

    /** 绘制X轴，横线 */
    public void drawAxisX(Canvas canvas) {
        if (ReportBase.formatPrice(mStockCode, mMinPrice).length() + 1 > 6) {
            mInfoPaint.setTextSize(dp2Px(8.0f));
        } else
            mInfoPaint.setTextSize(dp2Px(9.0f));
        mInfoPaint.setTextAlign(Paint.Align.LEFT);
        PointF tempPointF = new PointF();
        mTC.caculatePointF(0.0f, 0.0f, tempPointF);
        canvas.drawLine(tempPointF.x, tempPointF.y - 1, mTC.mOrigin.x + mTC.mMaxX,
                tempPointF.y - 1, mGridPaint);

        if (mIsOL) {
            mInfoPaint.setColor(mStyle.getColor(-1));
        } else
            mInfoPaint.setColor(COLOR_NORMAL_TEXT);
        canvas.drawText(ReportBase.formatPrice(mStockCode, mMinPrice), tempPointF.x + 5, tempPointF.y,
                mInfoPaint);
        mTC.caculatePointF(0.0f, 1.0f, tempPointF);

        canvas.drawLine(tempPointF.x, tempPointF.y, mTC.mOrigin.x + mTC.mMaxX, tempPointF.y, mGridPaint);
        if (mIsOL) {
            mInfoPaint.setColor(mStyle.getColor(1));
        } else
            mInfoPaint.setColor(COLOR_NORMAL_TEXT);
        // Subtracting the ascent places the max label just below the top line, keeping it inside
        // the chart.
        canvas.drawText(ReportBase.formatPrice(mStockCode, mMaxPrice), tempPointF.x + 5, tempPointF.y
                - mInfoPaint.ascent(), mInfoPaint);

        
            // The remaining labels use the normal colour; the bottom chart gets base and top lines
            // and a dashed middle line.
            mInfoPaint.setColor(COLOR_NORMAL_TEXT);
            // draw base line for bottom chart
            mBC.caculatePointF(0.0f, 0.0f, tempPointF);
            canvas.drawLine(tempPointF.x, tempPointF.y - 1, mBC.mOrigin.x + mBC.mMaxX,
                    tempPointF.y - 1, mGridPaint);

            mBC.caculatePointF(0.0f, 1.0f, tempPointF);
            canvas.drawLine(tempPointF.x, tempPointF.y, mBC.mOrigin.x + mBC.mMaxX, tempPointF.y,
                    mGridPaint);

            mBC.caculatePointF(0.0f, 0.5f, tempPointF);

            Path path = new Path();
            path.moveTo(tempPointF.x, tempPointF.y);
            path.lineTo(mBC.mOrigin.x + mBC.mMaxX, tempPointF.y);
            canvas.drawPath(path, mDashPaint);

            mTC.caculatePointF(0.0f, 0.5f, tempPointF);
            canvas.drawLine(tempPointF.x, tempPointF.y, mTC.mOrigin.x + mTC.mMaxX, tempPointF.y,
                    mGridPaint);

            // The mid price is the average of the range bounds; offsetting by half of ascent plus
            // descent centres the text vertically on the line.
            canvas.drawText(ReportBase.formatPrice(mStockCode, (mMaxPrice + mMinPrice) / 2.0f),
                    tempPointF.x + 5, tempPointF.y
                            - (mInfoPaint.ascent() + mInfoPaint.descent()) / 2.0f, mInfoPaint);

            // 0.25
            mTC.caculatePointF(0.0f, 0.25f, tempPointF);
            Path path1 = new Path();
            path1.moveTo(tempPointF.x, tempPointF.y);
            path1.lineTo(mTC.mOrigin.x + mTC.mMaxX, tempPointF.y);
            canvas.drawPath(path1, mDashPaint);

            // 0.75
            mTC.caculatePointF(0.0f, 0.75f, tempPointF);

            Path path2 = new Path();
            path2.moveTo(tempPointF.x, tempPointF.y);
            path2.lineTo(mTC.mOrigin.x + mTC.mMaxX, tempPointF.y);
            canvas.drawPath(path2, mDashPaint);
        
    }

    /**
     * Ignores points outside the top chart horizontally. While long-pressed, it snaps x to the
     * centre of the bottom chart slot under the finger and draws one vertical line from the bottom
     * chart origin to the top of the view.
     */
    public void drawLongPressIndicator(Canvas canvas, float screenX, float screenY) {
        if (screenX < mTC.mOrigin.x || screenX > mTC.mOrigin.x + mTC.mMaxX)
            return;

        if (mIsLongPressed) {
            int position = mBC.caculateIndexOfPoint(screenX, screenY);
            // 数据绘制在Bottom chart且以数据中线显示数据
            screenX = mBC.getCenterXOfIndex(position);// 即需要以中点的x坐标来显示当前的数据
            canvas.drawLine(screenX, mBC.mOrigin.y, screenX, mCR.top, longPressLinePaint);
        }
    }

    /**
     * 用来绘制y轴辅助时间线
     * 
     * @param mPointF
     * @param canves
     */
    private void drawTimeDashPaint(PointF mPointF, Canvas canves) {
        Path path = new Path();
        path.moveTo(mPointF.x, mPointF.y);
        path.lineTo(mPointF.x, mTC.mMinYValue);
        canves.drawPath(path, mDashPaint);
    }

    /**
     * 绘制分时走势图 FenShi chart
     * 
     * @param canvas
     */
    public void drawOL_Data(Canvas canvas) {
        RectF cRect = new RectF();
        PointF prePointF = new PointF();
        PointF curPointF = new PointF();

        Path mAvgPath = new Path();
        Path mPricePath = new Path();
        Path mCloudPath = new Path();

        float priceCache = mClose;
        float avgPriceCache = mClose;
        mOlUnitCache.clear();

        OL_Unit unit = null;
        int position = 0;// 缺帧指数
        // yMin tracks the highest point on screen for the gradient start; starting at 300 keeps
        // the gradient top at y=300 or higher.
        float yMin = 300;
        boolean mAvgInitialized = false;
        boolean mPriceInitialized = false;
        boolean mCloudInitialized = false;
        for (int i = 0; i < mOl.m_units.size() && i < mViewPort.mCurRight; ) {
            unit = mOl.m_units.get(i);

            if (unit.m_position > position) {
                unit = new OL_Unit();
                unit.m_price = priceCache;
                unit.m_avgPrice = avgPriceCache;
            } else {
                i++;
            }

            mOlUnitCache.add(position, unit);

            priceCache = unit.m_price;
            avgPriceCache = unit.m_avgPrice;

            mTC.caculatePointF(position, unit.m_avgPrice, prePointF);
            if (!mAvgInitialized) {
                mAvgInitialized = true;
                mAvgPath.moveTo(prePointF.x, prePointF.y);
            } else {
                mAvgPath.lineTo(prePointF.x, prePointF.y);
            }

            mTC.caculatePointF(position, unit.m_price, prePointF);
            if (!mPriceInitialized) {
                mPriceInitialized = true;
                mPricePath.moveTo(prePointF.x, prePointF.y);
            } else {
                mPricePath.lineTo(prePointF.x, prePointF.y);
            }

            mTC.caculatePointF(position, unit.m_price, curPointF);
            if (!mCloudInitialized) {
                mCloudInitialized = true;
                mCloudPath.moveTo(mTC.mOrigin.x, mTC.mOrigin.y);
                mCloudPath.lineTo(mTC.mOrigin.x, mTC.mOrigin.y);
                mCloudPath.lineTo(curPointF.x, curPointF.y);
            } else {
                mCloudPath.lineTo(curPointF.x, curPointF.y);
            }

            if (yMin > curPointF.y)
                yMin = curPointF.y;
            position++;
        }

        // Closes the area down to the baseline below the last point and back to the origin.
        mCloudPath.lineTo(curPointF.x, mTC.mOrigin.y);
        mCloudPath.lineTo(mTC.mOrigin.x, mTC.mOrigin.y);

        // draw ol price line
        mKLinePaint.setStrokeWidth(2.0f);
        mKLinePaint.setColor(COLOR_OL_AVG_LINE);
        canvas.drawPath(mAvgPath, mKLinePaint);

        mKLinePaint.setColor(COLOR_OL_PRICE_LINE);
        canvas.drawPath(mPricePath, mKLinePaint);

        mKLinePaint.setColor(0xFFFF0000);
        // The fill fades from the line colour at alpha 0x20 at the topmost price point to fully
        // transparent.
        LinearGradient mCloudShader = new LinearGradient(0, yMin, 0, mTC.mMaxY, 0x20 << 24 | 0x308FFF, 0x308FFF, Shader.TileMode.CLAMP);
        mKlineBGPaint.setShader(mCloudShader);
        canvas.drawPath(mCloudPath, mKlineBGPaint);
        // The dot on the last point is coloured by the change since the previous draw, because
        // mLastRefreshOLPrice is updated on each draw.
        if (unit != null) {
            // draw circle
            mCandlePaint.setColor(mStyle.getColor(unit.m_price - mLastRefreshOLPrice));
            canvas.drawCircle(curPointF.x, curPointF.y, dp2Px(2.0f), mCandlePaint);
            mLastRefreshOLPrice = unit.m_price;
        }

        // draw x coordin
        drawOLTradeSession(canvas);

        // draw indicator if needed
        if (mIsLongPressed) {
            // Converts the touch point to a chart position and adds mCurLeft, which setDataOL sets
            // to 0.
            int index = mTC.caculateIndexOfPoint(mLongPressedPoint.x, mLongPressedPoint.y);
            index += mViewPort.mCurLeft;
            
            if (index >= 0 && index < mOlUnitCache.size()) {
                mTC.caculatePointF(index - mViewPort.mCurLeft, mOlUnitCache.get(index).m_price, curPointF);

                canvas.drawLine(mTC.mOrigin.x, curPointF.y, mTC.mOrigin.x + mTC.mMaxX, curPointF.y,
                        longPressLinePaint);

                // Draw Prices
                mInfoPaint.setTextAlign(Paint.Align.RIGHT);
                String price = ReportBase.formatPrice(mStockCode, mOlUnitCache.get(index).m_price);
                float pWidth = mInfoPaint.measureText(price);
                // Right alignment at origin plus the text width puts the text's left edge on the
                // chart's left edge.
                canvas.drawText(price, mTC.mOrigin.x + pWidth, curPointF.y - mInfoPaint.ascent(),
                        mInfoPaint);
            }
        }
    }

    /**
     * Uses densityDpi over 160; e.g. at 480 dpi the scale is 3, so 10 dp becomes 30 px.
     */
    public float dp2Px(float dpValue) {
        float scale = mMetrics.densityDpi / 160.0f;
        return dpValue * scale;
    }
    /**
     * 计算SMA
     * 
     * @param Ds
     * @return
     */
    private float[] calculateSMA(Vector<KLine_Unit> Ds, int DNum) {
        float[] result = new float[Ds.size()];
        for (int i = 0; i < Ds.size(); i++) {
            int count = Math.min(i + 1, DNum);
            float avg = 0;
            for (int m = 0; m < count; m++) {
                avg = avg + Ds.get(i - m).m_close;
            }
            result[i] = avg / count;
        }

        return result;
    }

    /**
     * Returns {max, min} over [start, end); a null or empty array gives {0, 0}, and a window of
     * one element returns that element twice. When the array is non-empty, start must be a valid
     * index.
     */
    private float[] calculateExtreValue(float[] value, int start, int end) {
        float max = 0;
        float min = 0;
        if (null != value && value.length > 0) {
            max = value[start];
            min = value[start];
            for (int i = start + 1; i < end; i++) {
                if (value[i] > max)
                    max = value[i];

                if (value[i] < min)
                    min = value[i];
            }
        }

        return new float[] { max, min };
    }

    /**
     * 计算最大最小值 ,忽略正负
     * 
     * @param value
     * @param start
     * @param end
     * @return
     */
    private float[] calculateExtreValueIgnoreSign(float[] value, int start, int end) {
        float[] velume = new float[] {};
        try {
            float max = 0;
            float min = 0;
            if (null != value && value.length > 0) {
                max = Math.abs(value[start]);
                min = Math.abs(value[start]);
                for (int i = start + 1; i < end; i++) {
                    if (Math.abs(value[i]) > max)
                        max = Math.abs(value[i]);

                    if (Math.abs(value[i]) < min)
                        min = Math.abs(value[i]);
                }
            }
            velume = new float[] { max, min };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return velume;
    }

    // OnTouch Event processor

    private final ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

        // Pinch is ignored in intraday mode, with fewer than 15 candles, during a long press, or
        // when gestures are disabled; otherwise the current horizontal span goes to the viewport,
        // and ranges are rebuilt only when it reports a change.
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
        	Log.e(TAG, "onScale："+detector.getCurrentSpanX());
            if (mIsOL) return true;
            if (mUnit.size() < 15)
                return true;

            
            if (mIsLongPressed) {
                return true;
            }
            
            if (!mEnableGesture)
            	return true;
            if (mViewPort.onScale(detector.getCurrentSpanX())) {
                configCoordinator();
                invalidate();
            }
            return true;

        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Clears the stored starting span so this pinch's value is not carried into the next
            // one.
            mViewPort.mScaleInitSpanX = 0;
        }

    };

    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (null != mOnClickListener)
                mOnClickListener.onClick();
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true here lets the detector go on to report scrolls and confirmed taps.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!mEnableGesture)
            	return true;
            
            if (mIsLongPressed) {
                invalidate();
            } else {
                if (mViewPort.onScroll(e1, e2, distanceX, distanceY, onScrollEndListener)) {
                    configCoordinator();
                    invalidate();
                }
            }
            return true;
        }

    };

    /**
     * Click callback for setClickListener; inside this class it shadows View.OnClickListener.
     */
    public interface OnClickListener {
        public void onClick();
    }
}
