/*
 * Custom Android view that draws either an intraday price line (one day, or several days on one
 * axis) or a candlestick chart. Each mode has a top price area and a bottom indicator area, and
 * the view handles scroll, pinch, long-press and tap gestures over both. Data arrives through
 * setKLineData, setDataOL or setCaculateOLData, and live quotes arrive through the updateXxxByRDS
 * methods. These replace or extend the shared unit lists and recompute indicator arrays through
 * switchKPI, switchKPI_bolls or caculateOL; most then call configCoordinator to rebuild the
 * coordinate mappings before invalidate. onDraw only reads that state and hands it to static
 * drawing helpers such as AxisX, OLDataLine and the per-indicator line classes. mViewPort holds
 * the visible index window that every range scan and draw loop uses, and mIsOL selects which of
 * the two modes the whole pipeline follows.
 */
package com.velverio.market.module.markets.view.kline;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.apkfuns.logutils.LogUtils;
import com.evdevan.comm.service.reportService.ReportBase;
import com.evdevan.comm.service.reportService.response.RDSKlineTodayBean;
import com.evdevan.comm.service.reportService.response.ResponseReportAndOL;
import com.evdevan.comm.service.reportService.stockdata.AvgPriceBean;
import com.evdevan.comm.service.reportService.stockdata.ItemReport;
import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.evdevan.comm.service.reportService.stockdata.OL_Data;
import com.evdevan.comm.service.reportService.stockdata.OL_Unit;
import com.evdevan.comm.service.reportService.stockdata.TradeSession;
import com.evdevan.comm.service.reportService.stockdata.TradeTick;
import com.evdevan.comm.service.reportService.stockdata.TradeingSignal;
import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.evdevan.comm.utils.shareprefe.JPreferences;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;
import com.velverio.market.module.markets.bean.ReportInfoBean;
import com.velverio.market.module.markets.callback.KlineTouchListener;
import com.velverio.market.module.markets.logic.StockChgStyle;
import com.velverio.market.module.markets.utils.KChartUtils;
import com.velverio.market.module.markets.utils.MarketsUtils;
import com.velverio.market.view.chart.ChartUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class MyCandleChart extends View {

    public static final String TAG = "MyCandleChart";
    /**
     * Evaluated once when the class is loaded, so it reads MarketApplication.baseContext as it
     * stands at that moment.
     */
    public static final String mEmptyInfo = LanguageTransferUtils.getInstance(MarketApplication.baseContext).NODATA;

    private static final float FLING_MIN_VECTORY=100;
    private static final float FLING_MIN_HORIZONTAL=0;

    public static final int CANDLE_RIGHT_OFFSET = 0; // K线右侧间距
    public static final int CANDLE_MARGIN_RIGHT = 2;
    /**
     * Pixels per candle, static and overwritten by every instance's prepareDrawingRect, so the
     * most recently measured view decides it for all instances; mDefaultCandleCount is derived
     * from it.
     */
    public static int SCREEN_SCALE = 23;

    /**
     * COLOR_GRID, COLOR_NORMAL_TEXT and COLOR_TEXT_COLOR_666 are non-final because initSkinColor
     * replaces them with skin colours on every init; the paints copy them only when init builds
     * those paints.
     */
    public static int COLOR_GRID = -1710619;
    public static final int COLOR_KLINE_D = -156621;
    public static final int COLOR_KLINE_DEA = -156621;
    public static final int COLOR_KLINE_DIF = -3185435;
    public static final int COLOR_KLINE_J = -13135109;
    public static final int COLOR_KLINE_K = -3185435;
    public static final int COLOR_KLINE_MACD = -13135109;
    public static final int COLOR_KLINE_RSI12 = -156621;
    public static final int COLOR_KLINE_RSI6 = -3185435;
    public static final int COLOR_KLINE_SMA10 = -156621;
    public static final int COLOR_KLINE_SMA20 = -3185435;
    public static final int COLOR_KLINE_SMA5 = -13135109;
    public static int COLOR_NORMAL_TEXT = -13421773;
    public static final int COLOR_OL_AVG_LINE = -156621;
    public static final int COLOR_OL_PRICE_LINE = -13594625;
    public static int COLOR_TEXT_COLOR_666 = -10066330;

    // 视图部分
    private double mTklastpos;
    /**
     * Per-day intraday series used only when is5OLFS is set; setCaculateOLData stores it, and its
     * first element is the one update5OLByRDS extends with live quotes.
     */
    private List<OL_Data> OL_Datas;
    /**
     * Set by onLongPress and cleared either two seconds after ACTION_UP by closeLongPressEvent or
     * at once on the next ACTION_DOWN; while it is set, pinch is ignored and scroll only redraws.
     */
    private boolean mIsLongPressed = false;  //   是否启动了十字线
    /**
     * When true, dispatchTouchEvent arbitrates between this view and its parent on day, week,
     * month and minute charts, keeping mostly horizontal drags here and handing steeper ones to
     * the parent.
     */
    private boolean alowVerticalScreenScroll;
    private String stockType ; //股票类型 a股 美股  港股 或者类型
    private String oriStockCode;
    /**
     * Switches the intraday pipeline to the multi-day composite: caculateOL multiplies the session
     * minutes by five, configCoordinator takes the price range from mNDaymax and mNDayMin, and
     * drawing uses mCDN and mBCN.
     */
    private boolean is5OLFS ;
    private Paint longPressLinePaint;
    private Paint NoLDashPaint;
    /**
     * True while the limit rectangle opened by a long press inside tmlr is active; pinch is
     * ignored while it is set, and it is cleared by a down outside tmlr, by the end of a pinch, or
     * two seconds after lift.
     */
    private boolean click_tmrl = false;
    private boolean canDrawTurnMoreOrLess ;
    private boolean canSwitchBotoomView;
    private Rect fullScreenBitmapRect;
    private Context context;
    /**
     * Minutes per bar for minute K-lines; updateMinuteByRDS does nothing while it is 0, and a
     * non-zero value selects the minute branch in configCoordinator.
     */
    private int klineMinuteType;
    private NoShow_TrunMorOrLessRect noShow_trunMorOrLessRect;
    private long currentMillis_moreOrLess_down;
    private long currentMillis_moreOrLess_move;
    private float nominal;
    /**
     * Trade signals keyed by String.valueOf(m_date); a later signal with the same date replaces
     * the earlier one, and keys are parsed back to int to find the latest date, so every key must
     * be numeric.
     */
    private HashMap<String, TradeingSignal> mSignal;
    /**
     * Running count of new periods and running sum of turnover kept by updateZSOLByRDS; their
     * ratio becomes each appended unit's m_avgPrice.
     */
    private double totalZSOLZsljs;
    private double totlaZSOLZsljj;
    /**
     * Position of the last ACTION_DOWN seen by dispatchTouchEvent, the origin for its
     * horizontal-versus-vertical test.
     */
    private float dispatch_downx;
    private float dispatch_downy;
    private float dispatch_rawX;
    private float dispatch_rawY;
    private double totalGPOLCjl;
    private double totalGPOLCje;
    /**
     * Snapshot of the window edges taken at the start of calculateBoundary, so the search bounds
     * stay fixed while the window itself is moved.
     */
    private int screenRightPort;
    private int screenLeftPort;
    private boolean islandscape;
    private AvgPriceBean avgPriceBean;
    private OnBottomViewClickListener onBottomViewClickListener;
    private boolean canDrawBottomTextValue;
    /**
     * Today's totals used by updateKlineByRDS on week and month bars: its zl and ze are subtracted
     * from the loaded bar before the live day totals are added.
     */
    private RDSKlineTodayBean todayBean;
    /**
     * Compared against each bar's m_date: on HK daily charts earlier bars get the neutral colour,
     * and the first bar may get the KLineAnPan marker.
     */
    private int m_listingdate;
    /**
     * Set when drawDateChart draws the limit rectangle; close_turnMoreOrLessRect schedules a clear
     * only while it is true.
     */
    private boolean TrunMorOrLessRect_isShow;
    private boolean isYKType;
    private long currentMillis_longpress_move;
    /**
     * Pending runnable that clears the crosshair; held so a new touch can remove it from mHandler
     * before it fires.
     */
    private stopLongPressDetector stopLongPressDetector;
    /**
     * Built over the top area from the multi-day price range, the total unit count and the number
     * of days; rebuilt whenever that range is recomputed.
     */
    private CoordinatorN mCDN;
    private CoordinatorN mBCN;
    private DisplayMetrics mMetrics;
    private StockChgStyle mStyle;      // 涨跌颜色样式
    private boolean mIsOL = false;  // = true 分时视图 =fasle K线视图
    /**
     * Replaced in prepareDrawingRect by mWidth / SCREEN_SCALE; for example a 1080-pixel portrait
     * view gives 1080 / 24 = 45 candles, so 360 only holds until the first measure.
     */
    private int mDefaultCandleCount = 360; // 视图默认蜡烛图个数
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * mTC and mBC are rebuilt on every configCoordinator call from mTR and mBR with the current
     * price and indicator ranges; drawing reads only these, never the raw data bounds.
     */
    private Coordinator mTC, mBC, mCC;             // 顶部和底部视图的坐标系
    private Paint mGridPaint, mInfoPaint, mCandlePaint, mKLinePaint, mKlineBGPaint, mDashPaint,mTestPaint;
    private Paint mTurnNoreOrLessPaint; //涨停跌停
    private Paint mTMOL_text_paint;    //涨停跌停文字
    /**
     * In dp, converted with dp2Px: the top plotting origin sits mHorizonalExtraSpace in from the
     * left of mTR and mVerticalExtraSpace above its bottom.
     */
    private int mHorizonalExtraSpace = 10;
    private int mVerticalExtraSpace = 27;
    /**
     * mCR, mTR and mBR are set in prepareDrawingRect; tmlr is handed to the trade-sign drawer
     * every frame and then hit-tested on ACTION_DOWN and long press.
     */
    private Rect mCR = new Rect(), mTR = new Rect(), mBR = new Rect(), mDR = new Rect(), mTSR = new Rect(),tmlr = new Rect();      // Canvas,Top,Bottom
    /**
     * Passed to the X-axis drawer each frame and hit-tested in onSingleTapUp to cycle the bottom
     * indicator.
     */
    private RectF bottomRect = new RectF();    //下部视图点击的区域
    private boolean isDataEmpty = true;
    /**
     * Copy of setKLineData's addRds; calculateBoundary only moves the window when it is false.
     */
    private Boolean needToAddKLineData;
    /**
     * 视图
     */
    private ViewPort mViewPort = new ViewPort();
    /**
     * When true, the next setKLineData places the window on the newest bars; a change of chart
     * type sets it again.
     */
    private boolean isViewPortNeedReset = true;

    private float mGridWidth = 0.5f; // 一段直线的宽度
    private Scroller mScroller;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so the
     * delayed clear runnables run on that thread.
     */
    private Handler mHandler = new Handler();

    private final ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener =
            new ScaleGestureDetector.SimpleOnScaleGestureListener() {

                // Pinch zooms the K-line window horizontally. The touch is marked as a pinch
                // first, then the pinch is ignored in intraday mode, with fewer than 15 bars,
                // while the crosshair or limit rectangle is active, or when gestures are off.
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Set before any early return, so even an ignored pinch blocks the crosshair
                    // until ACTION_UP clears the flag.
                    isongestrueScale = true;
                    Log.e("gestruetext", "ScaleGestureDetector,isongestrueScale = "+ isongestrueScale);
                    if (mIsOL) {
                        return true;
                    }
                    if(mUnit.size()<15){
                        return true;
                    }
                    if (mIsLongPressed) {
                        return true;
                    }
                    if(click_tmrl){
                        return true;
                    }
                    if (!mEnableGesture) {

                        return true;
                    }
                    // onScale2 returns true only when it moved the window, so the coordinators are
                    // rebuilt and the view redrawn only then.
                    if (mViewPort.onScale2(detector.getCurrentSpanX(), onScrollEndListener)) {
                        configCoordinator();
                        invalidate();
                    }
                    Log.e("onScale","onScale：jinginginigngi.......");
                    return true;
                }

                // Ending a pinch drops the crosshair and the limit rectangle at once, without the
                // two-second delay used after ACTION_UP.
                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                    mViewPort.mScaleInitSpanX = 0;
                    mIsLongPressed = false;
                    click_tmrl = false;
                    TrunMorOrLessRect_isShow = false;
                    invalidate();
                    Log.e("kline_scale", "onScaleEnd = " + mViewPort.mScaleInitSpanX);
                }

            };
    private MyCandleChart.OnClickListener mOnClickListener;
    /**
     * Bars in time order, oldest first: live bars are appended at the end and older history is
     * inserted at index 0, with the viewport indices shifted to match.
     */
    private Vector<KLine_Unit> mUnit = new Vector<KLine_Unit>();
    private Vector<KLine_Unit> mNDayLine = new Vector<KLine_Unit>();
    /**
     * Padded multi-day price range filled by caculate5DayOlDataMaxMin.
     */
    private float mNDayMin=0;
    private float mNDaymax=0;
    //均线指标
    private float[] mSMA5 = new float[0], mSMA10 = new float[0], mSMA20 = new float[0];
    /**
     * The long-press lookup reads these arrays at the same index it uses for mUnit, so each entry
     * belongs to the bar at that index; reset() replaces them all with empty arrays.
     */
    private float[] mEMA5 = new float[0], mEMA10 = new float[0], mEMA20 = new float[0];
    private float[] mMAHL_h = new float[0], mMAHL_l = new float[0], mMAHL_c = new float[0];
    //布林
    private float[] mBOll_mb = new float[0], mBOll_up = new float[0], mBOll_dn = new float[0];
    //底部主要指标
    private IndexMACD mMACD = new IndexMACD(), macdOL = new IndexMACD();
    /**
     * Each indicator has one instance for K-line data and one for intraday data, so switching
     * modes does not overwrite the other mode's results.
     */
    private IndexVOL mVOL = new IndexVOL(), mVOL_OL = new IndexVOL();
    private IndexRSI mRSI = new IndexRSI(), mRSIOL = new IndexRSI();
    private IndexKDJ mKDJ = new IndexKDJ(), mKDJOL = new IndexKDJ();
    private IndexR indexR=new IndexR();
    private IndexMtm indexMtm=new IndexMtm();
    private IndexDMI indexDMI=new IndexDMI();
    //指标
    private IndexSAR indexSAR=new IndexSAR();
    private IndexSARv indexSARv=new IndexSARv();
    private IndexZigZag indexZigZag=new IndexZigZag();
    //分时
    private OL_Data mOl = new OL_Data();
    /**
     * Filled by initmOlUnitCache in reverse order and passed to the single-day volume drawer.
     */
    private ArrayList<OL_Unit> mOlUnitCache = new ArrayList<OL_Unit>();
    private List<List<OL_Unit>> mListOlUnitCache = new ArrayList<>();
    /**
     * Reference price for intraday mode, taken from the todayOpen or mOpen argument of the last
     * setter or update; the fallback price range in configCoordinator is built around it.
     */
    private float mClose = 0;
    private float mMaxPrice = 0, mMaxPrice_boll = 0, mMinPrice = 0,mMinPrice_boll = 0;
    private float mBCMax = 0, mBCMin = 0;
    private KLine_Unit oldUnit;
    /**
     * Set on every ACTION_DOWN and by onLongPress; the crosshair and the long-press index lp are
     * derived from it.
     */
    private PointF mLongPressedPoint = new PointF();
    private float mLastRefreshOLPrice = 0;
    private int mWidth = 0, mHeight = 0;
    private String mStockCode = "";
    /**
     * Indicator ids shared by the top overlay switch (mKlineKPI) and the K-line bottom switch
     * (mCurKPI); intraday mode stores a map position instead.
     */
    public static final int KPI_EMA = 7;
    public static final int KPI_SMA = 6;
    public static final int KPI_VOL = 1;
    public static final int KPI_RSI = 2;
    public static final int KPI_BOLL = 5;
    public static final int KPI_KDJ = 4;
    public static final int KPI_MACD = 3;
    public static final int KPI_MAHL = 8;
    public static final int KPI_SAR=9;
    public static final int KPI_SARV=10;
    public static final int KPI_ZIGZAG=11;
    public static final int KPI_KD=12;
    public static final int KPI_VOLBB=13;
    public static final int KPI_R=14;
    public static final int KPI_WRSI=15;
    public static final int KPI_DMI=16;
    public static final int KPI_MTM=17;
    /**
     * Key into bottomOLKPIMap, not a KPI id: 1 VOL, 2 MACD, 3 KDJ, 4 RSI, matching the map built
     * in init.
     */
    private int mOLKPI = 1;
    private int mCurKPI;
    private int mKlineKPI;
    /**
     * One of "ol", "day", "week", "month" or "minute"; many branches compare against these exact
     * strings.
     */
    private String mCurType = "ol";
    private boolean mEnableGesture = false;
    /**
     * Copy of the last week or month bar as loaded, the base that updateKlineByRDS corrects with
     * today's totals.
     */
    private KLine_Unit originalLastUnit;
    //分时底部图表 索引位置
    private HashMap<Integer, Integer> bottomOLKPIMap = new HashMap<Integer, Integer>();
    //K线底部指标类型
    private ArrayList<Integer> bottomArrayList = new ArrayList<Integer>();
    /**
     * Order in which a tap on bottomRect cycles the K-line bottom indicator; after KPI_MTM it
     * wraps back to KPI_MACD.
     */
    private int[] bottomArr = {KPI_MACD,KPI_VOL, KPI_KD,KPI_KDJ,KPI_R,KPI_RSI,KPI_WRSI,KPI_DMI,KPI_MTM};
    private KlineTouchListener klineTouchListener;
    /**
     * Lets calculateBoundary move the window only once per view.
     */
    private boolean firstLook = true;

    private Bitmap bitmapFullScreen;//全屏的bitmap;

    /**
     * 系统最小可识别速度
     */
    private int MIN_FING_VELOCITY = ViewConfiguration.getTouchSlop();
    /**
     * End time of the last trading session, taken from m_tses; updateMinuteByRDS rejects ticks
     * after it and does nothing while it is 0.
     */
    private int endTime = 0;

    /**
     * Obtained once in init and recycled and replaced on ACTION_CANCEL.
     */
    private VelocityTracker mVelocityTracker;//滑动监听

    private GetSmaDataCallback getSmaDataCallback;

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * The listener is handed to the viewport's scroll and scale steps and to calculateBoundary.
     */
    public void setOnScrollEndListener(OnScrollEndListener onScrollEndListener) {
        this.onScrollEndListener = onScrollEndListener;
    }

    private OnScrollEndListener onScrollEndListener;

    public void setOnBottomViewClickListener(OnBottomViewClickListener onBottomViewClickListener) {
        this.onBottomViewClickListener = onBottomViewClickListener;
    }

    /**
     * The bean is only stored here; it takes effect on the next week or month updateKlineByRDS.
     */
    public void setRDSTodayBeanData(RDSKlineTodayBean todayBean) {
        this.todayBean = todayBean;
        invalidate();
    }

    public boolean isIs5OLFS() {
        return is5OLFS;
    }

    public void setIs5OLFS(boolean is5OLFS) {
        this.is5OLFS = is5OLFS;
    }

    /******RDS驱动走势********/
    public void updateMinuteByRDS(TradeTick tradeTick) {
        // Applies one trade tick to the last minute bar. It runs only on "minute" charts with a
        // bar length and session end known, and uses mTklastpos to drop ticks already applied. The
        // last bar is cloned and its high and low widened; then either a new bar is appended and
        // the window shifted right, or the clone's close, shares and turnover are updated and
        // stored back.
        if (mUnit != null && mUnit.size() > 0) {
            if (mCurType.equals("minute") && klineMinuteType != 0 && endTime != 0) {
                // Only ticks whose trade type text is blank or exactly "U" go on; any other type
                // returns here.
                String tradeType = String.valueOf(tradeTick.m_tradeType).trim().toString();
                if (!(TextUtils.isEmpty(tradeType) || TextUtils.equals("U", tradeType))) return;
                // Until setDataOL or setCaculateOLData supplies a non-zero tklastpos, every tick
                // is ignored.
                if (mTklastpos != 0) {
                    // The stored position keeps its multiple of 65536 and the tick's m_lastpos
                    // fills the rest: stored 131080 and m_lastpos 20 give 131072 + 20 = 131092.
                    int currentTkLastPos = ((int) mTklastpos / 65536 * 65536) + tradeTick.m_lastpos;
                    // A tick whose rebuilt position is not above the stored position is dropped,
                    // so replays never change the bar. An accepted position is stored.
                    if(mTklastpos >= currentTkLastPos) return;
                    mTklastpos = currentTkLastPos;
                    // A clone is edited so the stored last bar changes only through mUnit.add or
                    // mUnit.set below; if cloning fails, the empty KLine_Unit is used instead.
                    KLine_Unit kLine_unit = new KLine_Unit();
                    try {
                        kLine_unit = mUnit.lastElement().clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    if (tradeTick.m_price > kLine_unit.m_high) {
                        kLine_unit.m_high = tradeTick.m_price;
                    }

                    if (tradeTick.m_price < kLine_unit.m_low) {
                        kLine_unit.m_low = tradeTick.m_price;
                    }


                    // A new bar starts when the tick time with its last two digits dropped is at
                    // least one bar length past the last bar's m_minute, and the tick is not after
                    // the last session's end. For example, with 5-minute bars, a last bar at 935
                    // and a tick at 94012, 940 - 935 = 5 starts a new bar. The difference is taken
                    // in minutes of the day.
                    if ((toDayMinutes(tradeTick.m_time / 100) - toDayMinutes(kLine_unit.m_minute) >= klineMinuteType) && (tradeTick.m_time <= endTime)) {

                        // The new bar starts from this tick alone: open, high, low and close all
                        // equal the tick price, and volume and turnover are the tick's own.
                        kLine_unit.m_open = tradeTick.m_price;
                        kLine_unit.m_high = tradeTick.m_price;
                        kLine_unit.m_low = tradeTick.m_price;
                        kLine_unit.m_close = tradeTick.m_price;
                        kLine_unit.m_shares = tradeTick.m_vol;
                        kLine_unit.m_turnover = tradeTick.turnover;
                        kLine_unit.m_minute = tradeTick.m_time / 100;

                        mUnit.add(kLine_unit);

                        // Both window ends move one bar right, so the window keeps its width as
                        // the new bar is appended at the end.
                        mViewPort.mCurLeft += 1;
                        mViewPort.mCurRight += 1;
                        mViewPort.mMaxCount = mUnit.size();
                        mViewPort.setDataSize(mUnit.size());
                        // invalidateKline recomputes every active indicator; it is skipped until
                        // onDraw has stored a canvas at least once.
                        if (canvas != null) {
                            invalidateKline();
                        }
                    }else{
                        Log.e("kLine_unit", "kLine_unit.m_close = " + kLine_unit.m_close + "   tradeTick.m_price = " + tradeTick.m_price);
                        // b compares the old and new close through their string forms; with an
                        // unchanged price the bar is still stored with its added volume, but the
                        // indicator recompute and redraw are skipped.
                        boolean b = TextUtils.equals(String.valueOf(kLine_unit.m_close), String.valueOf(tradeTick.m_price));
                        kLine_unit.m_close = tradeTick.m_price;
                        kLine_unit.m_shares += tradeTick.m_vol;
                        kLine_unit.m_turnover += tradeTick.turnover;
                        mUnit.set(mUnit.size() - 1, kLine_unit);
                        if (!b && canvas != null) {
                            invalidateKline();
                        }

                    }
                }
            }
        }
    }

    /**
     * Turns HHMM into minutes after midnight, so differences across an hour come out right: 1000 -
     * 955 is 45 as plain numbers, but 600 - 595 = 5 minutes.
     */
    private static long toDayMinutes(long hhmm) {
        return hhmm / 100 * 60 + hhmm % 100;
    }
/**
 * Scans every unit of every day in OL_Datas for the highest and lowest of price and average price,
 * stores them padded by half a percent in mNDaymax and mNDayMin, and returns the total unit count,
 * which callers pass to CoordinatorN as the x length. Null days and empty unit lists are skipped;
 * with no units at all the minimum stays at Float.MAX_VALUE times 0.995 and the count is 0.
 */
private int caculate5DayOlDataMaxMin(){
    mNDayMin=Float.MAX_VALUE;
    mNDaymax=0;
    int i=0;
    for (int j=0;j<OL_Datas.size();j++){
        OL_Data ol_data=OL_Datas.get(j);
        if (ol_data!=null&&ol_data.m_units!=null&&ol_data.m_units.size()>0){
            i+=ol_data.m_units.size();
            for (int k=0;k<ol_data.m_units.size();k++){
                float price=OL_Datas.get(j).m_units.get(k).m_price;
                float avgPrice=OL_Datas.get(j).m_units.get(k).m_avgPrice;
                // min and max start as price and average and are swapped when price is higher;
                // equal values leave both the same.
                float min=price;
                float max=avgPrice;
                if (price>avgPrice) {
                    max=price;
                    min=avgPrice;
                }else if (price<avgPrice) {
                    max=avgPrice;
                    min=price;
                }
                if (max>mNDaymax) mNDaymax=max;
                if (min<mNDayMin) mNDayMin=min;
            }
        }
    }
    // Widens the range by 0.5% each way; for example 10.00 to 12.00 becomes 9.95 to 12.06.
    mNDaymax*=1.005f;
    mNDayMin*=0.995f;
    return i;
}
    /**
     * Loads the multi-day intraday data: it stores ol_datas, takes endTime from the last session
     * of m_ol and the tick position if non-zero, then recomputes the multi-day range and builds
     * mCDN over the top area. It does not run caculateOL or configCoordinator, and mCDN fits only
     * if mTR and mWidth are already measured; onMeasure rebuilds mCDN while is5OLFS is set.
     */
    public void setCaculateOLData(ResponseReportAndOL mZHongTop) {
        if (mZHongTop == null || mZHongTop.m_ol == null) return;
        Log.e("KLog_OL", String.valueOf(mZHongTop.m_ol.m_allUnitsArr.size()));
        OL_Datas = mZHongTop.ol_datas;
        OL_Data mKl = mZHongTop.m_ol;
        if (mKl.m_tses != null && mKl.m_tses.size() > 0)
            endTime = mKl.m_tses.get(mKl.m_tses.size() - 1).m_end;
        if (mKl.tklastpos != 0)
            mTklastpos = mKl.tklastpos;
        // Same origin configCoordinator gives the top coordinator, so multi-day and single-day
        // drawings line up.
        PointF pt = new PointF(mTR.left + dp2Px(mHorizonalExtraSpace), mTR.bottom - dp2Px(mVerticalExtraSpace));
        int k=caculate5DayOlDataMaxMin();
        mCDN = new CoordinatorN(pt, mWidth - dp2Px(mHorizonalExtraSpace), mTR.height() - dp2Px(mVerticalExtraSpace),
                k, mNDaymax, mNDayMin,OL_Datas.size());

    }

    public void setNOL(boolean nol) {
        this.is5OLFS = nol;

    }

    public void setShowScreenBitmap(boolean b) {
        isShowScreenBitmap = b;
    }

    public void setIslandscape(boolean islandscape) {
        this.islandscape = islandscape;
    }

    public void setCanSwitchBotoomView(boolean b) {
        this.canSwitchBotoomView = b;
    }

    public void setAlowVerticalScreenScroll(boolean canParentInntercept) {
        alowVerticalScreenScroll = canParentInntercept;
    }

    /**
     * Re-runs init to pick up new skin colours; init also replaces mSignal and mReportInfo with
     * empty ones and re-reads the saved indicator choices.
     */
    public void changeColor() {
        init(context);
        invalidate();
    }

    public MyCandleChart(Context context) {
        super(context);
        init(context);
    }

    public MyCandleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Takes the exact size when one is given and otherwise at most 100 pixels, so wrap_content in
     * a 1080-wide parent yields a width of 100. It then lays out the drawing rects and, in
     * multi-day mode with data present, rebuilds mCDN for the new size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.EXACTLY: //If the layout params was some value in dp or match_parent
                mWidth = widthSize;
                break;
            case MeasureSpec.AT_MOST: // If the layout params was wrap_content
                mWidth = Math.min(widthSize, 100);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                mWidth = 100;
                break;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.EXACTLY: //If the layout params was some value in dp or match_parent
                mHeight = heightSize;
                break;
            case MeasureSpec.AT_MOST: // If the layout params was wrap_content
                mHeight = Math.min(heightSize, 100);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                mHeight = 100;
                break;
        }

        setMeasuredDimension(mWidth, mHeight);
        // prepareDrawingRect needs mWidth and mHeight from above, and it also rebuilds the
        // coordinators.
        prepareDrawingRect();

        if (is5OLFS && OL_Datas != null && OL_Datas.size() > 0) {
            PointF pt = new PointF(mTR.left + dp2Px(mHorizonalExtraSpace), mTR.bottom - dp2Px(mVerticalExtraSpace));
            int k=caculate5DayOlDataMaxMin();
            mCDN = new CoordinatorN(pt, mWidth - dp2Px(mHorizonalExtraSpace), mTR.height() - dp2Px(mVerticalExtraSpace),
                    k, mNDaymax, mNDayMin,OL_Datas.size());
        }

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Runs the normal dispatch first, then decides whether the parent may intercept. On K-line
     * types with alowVerticalScreenScroll set and no crosshair, a move stays here when its x
     * travel from the down point is at least half its y travel: 30 px across and 50 px down stays
     * (30 >= 25), while 20 across and 50 down goes to the parent and returns false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);

        int action = ev.getAction();
        if ((mCurType.equals("day") || mCurType.equals("week") || mCurType.equals("month") || mCurType.equals("minute")) && alowVerticalScreenScroll) {
            if (!mIsLongPressed) {//十字线启动后 不能提上上执行的动作
                if (action == MotionEvent.ACTION_DOWN) {
                    dispatch_downx = ev.getX();
                    dispatch_downy = ev.getY();
                    dispatch_rawX = ev.getRawX();
                    dispatch_rawY = ev.getRawY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (action == MotionEvent.ACTION_MOVE) {
                    float dis_x = java.lang.Math.abs(ev.getX() - dispatch_downx);
                    if (dis_x >= java.lang.Math.abs(ev.getY() - dispatch_downy) * 0.5) {

                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }
                }

            }
        }
        // super.dispatchTouchEvent above has already run onTouchEvent for this event, so
        // contains_down already tells whether this down landed inside tmlr on a daily chart.
        if (action == MotionEvent.ACTION_DOWN && contains_down) {
            Log.e("mCvKLine", "mCvKLine------点击了子类的圈子");
            return true;
        }


        // While the crosshair or a press on the limit rectangle is active, the parent is told not
        // to intercept, so drags stay with the chart.
        if (mIsLongPressed || contains_down) {
            Log.e("mCvKLine", "mCvKLine------父类不要拦截");
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dispatchTouchEvent;

    }

    /**
     * True when the latest ACTION_DOWN fell inside tmlr on a daily chart.
     */
    private boolean contains_down;

    /**
     * Every event goes to the velocity tracker and both gesture detectors before the switch below,
     * so scroll, tap, long-press and pinch callbacks for this event may already have run.
     * Returning true keeps the whole gesture here once the down is accepted.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        mVelocityTracker.addMovement(event);
        mGestureDetector.onTouchEvent(event);
        mScaleGestureDetector.onTouchEvent(event);

        Log.e("mVpStock", "ontouch..........mychart");

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                Log.e("mycandlelong", "down");
                Log.e("gestruetext", "ACTION_DOWN,isongestrueScale = " + isongestrueScale);
                // A new touch cancels a pending crosshair clear and drops the crosshair at once.
                if (stopLongPressDetector != null) {
                    mHandler.removeCallbacks(stopLongPressDetector);
                    stopLongPressDetector = null;
                    mIsLongPressed=false;
                }
                mLongPressedPoint.x = event.getX();
                mLongPressedPoint.y = event.getY();
                if (noShow_trunMorOrLessRect != null) {
                    mHandler.removeCallbacks(noShow_trunMorOrLessRect);
                    noShow_trunMorOrLessRect = null;
                }
                // Outside tmlr, or inside it while the rectangle is showing, both limit flags are
                // cleared; inside it while hidden, they are left unchanged.
                contains_down = tmlr.contains((int) event.getX(), (int) event.getY()) && mCurType.equals("day");
                if (contains_down) {
                    if (TrunMorOrLessRect_isShow) {
                        click_tmrl = false;
                        TrunMorOrLessRect_isShow = false;
                    }

                } else {
                    click_tmrl = false;
                    TrunMorOrLessRect_isShow = false;
                }
                invalidate();

                break;
            case MotionEvent.ACTION_UP:
                Log.e("mycandlelong", "up");
                boolean enableGesture =mEnableGesture;
                isongestrueScale = false;
                // On lift, the crosshair and limit rectangle are not cleared here; each is
                // scheduled to clear two seconds later if it is showing.
                closeLongPressEvent();
                close_turnMoreOrLessRect();
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // During a crosshair drag each move is passed to onLongPress so the crosshair
                // follows the finger; GestureDetector itself reports a long press only once per
                // touch.
                if (mEnableGesture) {
                    if (mIsLongPressed) {
                        mGestureListener.onLongPress(event);
                    }

                }
                // Any move removes the pending clear runnables, so a clear can only be pending
                // while the finger is up.
                if (stopLongPressDetector != null) {
                    mHandler.removeCallbacks(stopLongPressDetector);
                    stopLongPressDetector = null;
                }
                if (noShow_trunMorOrLessRect != null) {
                    mHandler.removeCallbacks(noShow_trunMorOrLessRect);
                    noShow_trunMorOrLessRect = null;
                }

                postInvalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A recycled VelocityTracker must not be reused, so a fresh one replaces it.
                mVelocityTracker.clear();
                mVelocityTracker.recycle();
                mVelocityTracker = VelocityTracker.obtain();
                break;
            default:
                break;
        }
        return true;
    }


    private void scrollerFling(float velocityX) {
        mVelocityTracker.computeCurrentVelocity(2500, 1000);
        int velocityX2 = (int) mVelocityTracker.getXVelocity();
        int velocityY2 = (int) mVelocityTracker.getYVelocity();

        Log.d(TAG, "onTouchEvent: xVelocity:" + velocityX2);
        if (Math.abs(velocityX2) > MIN_FING_VELOCITY || Math.abs(velocityY2) > MIN_FING_VELOCITY) {
            mScroller.fling(getScrollX(), getScrollY(), -velocityX2, 0,
                    -1000, 1000, -1000, 2000);
        }
    }

    /**
     * Builds the clear runnable and keeps it in noShow_trunMorOrLessRect every time, but posts it
     * only while the rectangle is showing; the next ACTION_DOWN or ACTION_MOVE removes it.
     */
    private void close_turnMoreOrLessRect() {
        noShow_trunMorOrLessRect = new NoShow_TrunMorOrLessRect() {
            @Override
            public void run() {
                click_tmrl = false;
                TrunMorOrLessRect_isShow = false;
                invalidate();
            }
        };
        if (TrunMorOrLessRect_isShow) {
            Log.e("kline_touch", "noShow_trunMorOrLessRect......");
            mHandler.postDelayed(noShow_trunMorOrLessRect, 2000);
        }

    }

    /**
     * Same pattern for the crosshair: the clear is posted with a two-second delay only when the
     * crosshair is up.
     */
    private void closeLongPressEvent() {
        stopLongPressDetector = new stopLongPressDetector() {
            @Override
            public void run() {
                mIsLongPressed = false;
                invalidate();
            }
        };
        if (mIsLongPressed) {
            Log.e("kline_touch", "stopLongPressDetector......");
            mHandler.postDelayed(stopLongPressDetector, 2000);

        }
    }


    //-----------换肤显示的颜色-----------------------------------------------------------
    private void initSkinColor() {
        // Writes the static colour fields, so every instance sees the last skin applied; it must
        // run before init builds the paints, which copy these colours.
        COLOR_GRID = ChartUtils.getLineColor();//区分走势和k线的颜色
        COLOR_NORMAL_TEXT = ChartUtils.getTextColor333();
        COLOR_TEXT_COLOR_666 = ChartUtils.getTextColor666();
        mDetailRectDrawable=getContext().getResources().getDrawable(R.drawable.market_klinechart_detail_rect);
        mDetailtmolRectDrawable=getContext().getResources().getDrawable(R.drawable.market_klinechart_tmol_rect);
        klineAnpanDrawable = getContext().getResources().getDrawable(R.drawable.newstock_home_dark);
        klineAnPanLineUpDrawable = getContext().getResources().getDrawable(R.drawable.anpan_line_up);
        klineAnPanLineDownDrawable = getContext().getResources().getDrawable(R.drawable.anpan_line_down);
    }


    //-------------------------------------------------------------------------------------

    private Drawable mDetailRectDrawable;
    private Drawable mDetailtmolRectDrawable;

    /**
     * Builds all drawing state: detectors, paints, the intraday bottom map and the saved indicator
     * choices. It runs from both constructors and again from changeColor, so the map and list are
     * cleared before refilling and the velocity tracker is obtained only once.
     */
    private void init(Context context) {
        this.context=context;
        mScroller = new Scroller(context);
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        // Positions 1 to 4 of the intraday bottom cycle; mOLKPI stores the position, so the saved
        // KPI id is turned back into its key with getMapIndexkey.
        bottomOLKPIMap.clear();
        bottomOLKPIMap.put(1, KPI_VOL);
        bottomOLKPIMap.put(2, KPI_MACD);
        bottomOLKPIMap.put(3, KPI_KDJ);
        bottomOLKPIMap.put(4, KPI_RSI);

        mSignal = new HashMap<String, TradeingSignal>();
        //获取底部索引
        mCurKPI = MarketsUtils.getSelectedKlineTypeBottomIndex(context, KPI_VOL);
        int selectedBottomIndex = MarketsUtils.getSelectedOLBottomIndex(context, KPI_VOL);
        mOLKPI = KChartUtils.getMapIndexkey(bottomOLKPIMap, selectedBottomIndex);

        mKlineKPI = MarketsUtils.getSelectedKlineTypeTopIndex(context, KPI_SMA);

        //判断换肤显示的颜色
        initSkinColor();

        // mMetrics must be set before any dp2Px call, and configCoordinator makes such calls.
        mMetrics  = getResources().getDisplayMetrics();

        mStyle = new StockChgStyle(getContext());

        // 画线的画笔
        mGridPaint = new Paint();
        mGridPaint.setColor(COLOR_GRID);
        mGridPaint.setStrokeWidth(mGridWidth);
        mGridPaint.setStyle(Style.STROKE);
        mGridPaint.setAntiAlias(true);

        // 涨停跌停的画笔
        mTurnNoreOrLessPaint = new Paint();
        mTurnNoreOrLessPaint.setStrokeWidth(mGridWidth);
        mTurnNoreOrLessPaint.setStyle(Style.FILL);
        mTurnNoreOrLessPaint.setAntiAlias(true);

        //涨停跌停文字
        mTMOL_text_paint=new Paint();
        mTMOL_text_paint.setColor(context.getResources().getColor(R.color.jyb_base_white));
        mTMOL_text_paint.setStrokeWidth(mGridWidth);
        mTMOL_text_paint.setTextAlign(Align.CENTER);
        mTMOL_text_paint.setAntiAlias(true);

        //测试用的paint
        mTestPaint = new Paint();
        mTestPaint.setAntiAlias(true);
        // 信息字体的画笔
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(COLOR_TEXT_COLOR_666);
        mInfoPaint.setTextAlign(Align.CENTER);
        // K线的画笔
        mCandlePaint = new Paint();
        mCandlePaint.setColor(mStyle.getColor(1));
        mCandlePaint.setAntiAlias(true);

        //十字线的画笔
        longPressLinePaint= new Paint();
        longPressLinePaint.setColor(COLOR_OL_PRICE_LINE);
        longPressLinePaint.setStrokeWidth(mGridWidth);
        longPressLinePaint.setStyle(Style.STROKE);
        longPressLinePaint.setAntiAlias(true);

        //主图中 均线的画笔
        mKLinePaint = new Paint();
        mKLinePaint.setColor(COLOR_NORMAL_TEXT);
        mKLinePaint.setStrokeWidth(2);
        mKLinePaint.setStyle(Style.STROKE);
        mKLinePaint.setAntiAlias(true);
        //分时红绿线的间隔画笔
        init5OLDashPaint();
        mKlineBGPaint = new Paint();
        mKlineBGPaint.setStyle(Style.FILL);
        mKlineBGPaint.setAntiAlias(true);

        //虚线的画笔
        mDashPaint = new Paint();
        mDashPaint.setAntiAlias(true);
        mDashPaint.setStyle(Style.STROKE);
        mDashPaint.setStrokeWidth(1);
        mDashPaint.setColor(COLOR_GRID);
        // Dash pattern of 5-pixel dashes and 5-pixel gaps, starting 1 pixel into the pattern.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5,5,5}, 1);
        mDashPaint.setPathEffect(dashPathEffect);

        // mGestureListener is declared further down, but field initializers all run before a
        // constructor body calls init, so it is already set here.
        mScaleGestureDetector = new ScaleGestureDetector(context, mScaleGestureListener);
        mGestureDetector = new GestureDetector(context, mGestureListener);
        mReportInfo = new ReportInfoBean();

        //底部视图指标  集合初始化部分
        bottomArrayList.clear();
        for (int i = 0; i < bottomArr.length; i++) {
            bottomArrayList.add(bottomArr[i]);
        }

        // Night and light skins use different full-screen icons.
        if(MarketConfig.IS_NIGHT_SKIN) {
            bitmapFullScreen = BitmapFactory.decodeResource(context.getResources(), R.drawable.my_candle_bottom_full_screen);
        }else {
            bitmapFullScreen = BitmapFactory.decodeResource(context.getResources(), R.drawable.my_candle_bottom_full_screen_light);
        }

    }


    /**
     * Picks pixels per candle from width and orientation, derives the default candle count, then
     * splits the view into a top three quarters and a bottom quarter. For example, portrait at
     * 1080 by 1600 gives SCREEN_SCALE 24, 45 candles, mTR from y 2 to 1200 and mBR from 1200 to
     * 1600.
     */
    private void prepareDrawingRect() {
        if (context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
            if (mWidth < 1280) {
                SCREEN_SCALE = 12;
            } else if (mWidth < 1920) {
                SCREEN_SCALE = 16;
            } else {
                SCREEN_SCALE = 24;
            }
        } else {
            if (mWidth < 720) {
                SCREEN_SCALE = 12;
            } else if (mWidth < 1080) {
                SCREEN_SCALE = 16;
            } else {
                SCREEN_SCALE = 24;
            }
        }
        mDefaultCandleCount = mWidth / SCREEN_SCALE;
        mViewPort.setScreenWidth(mWidth);
        mCR.set(0, 0, mWidth, mHeight);

        mTR.set(0, 2, mWidth, (int) (mHeight / 4d * 3));
        mBR.set(0, mTR.bottom, mWidth, mCR.bottom);

        configCoordinator();
    }

    /**
     * Recomputes the top price range over the visible window and the bottom indicator range,
     * rebuilds the top and bottom coordinators from them, and passes half an x step to the
     * viewport as its scroll and scale limits. Any change to data, window or indicator must be
     * followed by this call before drawing. Ranges start at 0 and Float.MAX_VALUE, so any visible
     * value replaces them.
     */
    private void configCoordinator() {// ---ol
        mMaxPrice = 0;
        mMinPrice = Float.MAX_VALUE;
        if (mIsOL) {
            // Multi-day mode reuses the padded range that caculate5DayOlDataMaxMin already
            // computed.
            if (is5OLFS) {
                mMaxPrice=mNDaymax;
                mMinPrice=mNDayMin;
            } else {
                if (mOl.m_units.size() > 0) {
                    for (int i = mViewPort.mCurLeft; i < mViewPort.mCurRight && i < mOl.m_units.size(); i++) {
                        float p = mOl.m_units.get(i).m_price;
                        float a = mOl.m_units.get(i).m_avgPrice;
                        // p becomes the lower and a the higher of price and average, so one pass
                        // finds both extremes; equal values set both to the average.
                        if (p > a) {
                            float t = p;
                            p = a;
                            a = t;
                        } else if (!(p < a)) {
                            p = a;
                        }
                        if (a > mMaxPrice)
                            mMaxPrice = a;
                        if (p < mMinPrice)
                            mMinPrice = p;
                    }

                    // A flat line has no height, so the range is built around mClose: prices all
                    // 10.0 with mClose 9.5 give delta 0.5, covers 0.025, top 10.025 * 1.01 ≈
                    // 10.125 and bottom 8.975 * 0.99 ≈ 8.885. When mClose equals that price, delta
                    // is 0 and the range is mClose ±1%.
                    if (mMaxPrice == mMinPrice) {
                        float delta = Math.max(Math.abs(mMaxPrice - mClose), Math.abs(mMinPrice - mClose));
                        float covers = delta / 20f;
                        mMaxPrice = mClose + delta + covers;
                        mMinPrice = Math.max(mClose - delta - covers, 0);
                        mMaxPrice = mMaxPrice * 1.01f;
                        mMinPrice = mMinPrice * 0.99f;
                    } else {
                        adjustMaxMinValue();
                    }
                } else {
                    // With no units the range is mClose ±1%; for example 20 gives 19.8 to 20.2.
                    mMaxPrice = mClose * 1.01f;
                    mMinPrice = mClose * 0.99f;
                }
            }
        } else {
            // Both K-line branches take the highest high and lowest low over the visible bars and
            // then pad the range; with no bars both bounds are 0.
            if (klineMinuteType != 0) {
                if (mUnit.size() > 0) {
                    for (int i = mViewPort.mCurLeft; i < mViewPort.mCurRight && i < mUnit.size(); i++) {
                        KLine_Unit unit = mUnit.get(i);
                        if (unit.m_high > mMaxPrice) {
                            mMaxPrice = unit.m_high;
                        }

                        if (unit.m_low < mMinPrice) {
                            mMinPrice = unit.m_low;
                        }
                    }
                } else {
                    mMinPrice = 0;
                    mMaxPrice = 0;
                }
                adjustMaxMinValue();
            } else {
                if (mUnit.size() > 0) {
                    for (int i = mViewPort.mCurLeft; i < mViewPort.mCurRight && i < mUnit.size(); i++) {
                        // An out-of-range index returns from configCoordinator here, so the
                        // coordinators keep their previous values for this call.
                        if (i < 0 || i >= mUnit.size()) return;
                        KLine_Unit unit = mUnit.get(i);
                        if (unit.m_high > mMaxPrice) {
                            mMaxPrice = unit.m_high;
                        }

                        if (unit.m_low < mMinPrice) {
                            mMinPrice = unit.m_low;
                        }
                    }
                } else {
                    mMinPrice = 0;
                    mMaxPrice = 0;
                }

                adjustMaxMinValue();
            }
        }


        if (mIsOL) {
            // 分时底部指标索引: 1 VOL, 2 MACD, 3 KDJ, 4 RSI
            switch (mOLKPI) {
                case 1:
                    volCCLBottom(mVOL_OL.mVol);
                    break;
                case 2:
                    macdCCLBottom(macdOL);
                    break;
                case 3:
                    kdjCCLBottom(mKDJOL);
                    break;
                // RSI is bounded, so its axis is fixed at 0 to 100 without a scan.
                case 4:
                    mBCMax = 100;
                    mBCMin = 0;
                    break;
                default:
                    break;
            }
        } else {
            switch (mCurKPI) {
                case KPI_VOL:
                    volCCLBottom(mVOL.mVol);
                    break;
                case KPI_RSI:
                    mBCMax = 100;
                    mBCMin = 0;
                    break;
                case KPI_MACD:
                    macdCCLBottom(mMACD);
                    break;
                case KPI_KDJ:
                    kdjCCLBottom(mKDJ);
                    break;
                // The 100 and 0 defaults are overwritten by the visible K and D extremes;
                // throughout, index 0 of calculateExtreValue's result is used as the maximum and
                // index 1 as the minimum.
                case KPI_KD:
                    mBCMax = 100;
                    mBCMin = 0;
                    float[] max_k = KChartUtils.calculateExtreValue(mKDJ.mK, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, mKDJ.mK.length));
                    float[] max_d = KChartUtils.calculateExtreValue(mKDJ.mD, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, mKDJ.mD.length));
                    mBCMax = Math.max(max_k[0], max_d[0]);
                    mBCMin = Math.min(max_k[1], max_d[1]);
                    break;
                case KPI_R:
                    mBCMax = 100;
                    mBCMin = 0;
                    break;
                case KPI_WRSI:
                    mBCMax = 100;
                    mBCMin = 0;
                    break;
                // DMI's axis spans the visible extremes of its up, down and ADX series together.
                case KPI_DMI:
                    float[] max_mpdi = KChartUtils.calculateExtreValue(indexDMI.DI_up, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, indexDMI.DI_up.length));
                    float[] max_mndi = KChartUtils.calculateExtreValue(indexDMI.DI_down, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, indexDMI.DI_down.length));
                    float[] max_mxdx = KChartUtils.calculateExtreValue(indexDMI.ADX, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, indexDMI.ADX.length));
                    mBCMax = Math.max(max_mpdi[0], Math.max(max_mndi[0], max_mxdx[0]));
                    mBCMin = Math.min(max_mpdi[1], Math.min(max_mndi[1], max_mxdx[1]));
                    break;
                case KPI_MTM:
                    float[] max_mMtm18 = KChartUtils.calculateExtreValue(indexMtm.mMtm18, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, indexMtm.mMtm18.length));
                    float[] max_mMtm10 = KChartUtils.calculateExtreValue(indexMtm.mMtm10, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, indexMtm.mMtm10.length));
                    mBCMax = Math.max(max_mMtm18[0], max_mMtm10[0]);
                    mBCMin = Math.min(max_mMtm18[1], max_mMtm10[1]);
                    break;

                default:
                    break;
            }
            // Top overlays may reach past the candles, so their values can widen the price range
            // computed above.
            switch (mKlineKPI){
                case KPI_BOLL:
                    float[] max = KChartUtils.calculateExtreValue(mBOll_up, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, mBOll_up.length));
                    boolean max_boll=false;
                    boolean min_boll=false;
                    // Bands outside the candle range widen it, and only then is adjustMaxMinValue
                    // run a second time on the widened range.
                    if (max[0] > mMaxPrice) {
                        mMaxPrice=max[0];
                        max_boll=true;
                    }
                    float[] min = KChartUtils.calculateExtreValue(mBOll_dn, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, mBOll_dn.length));
                    if (min[1] < mMinPrice) {
                        mMinPrice=min[1];
                        min_boll=true;
                    }
                    if (max_boll||min_boll){
                        adjustMaxMinValue();
                    }
                    break;
                case KPI_SAR:
                    float[] max_mSAR = KChartUtils.calculateExtreValue(indexSAR.mSAR, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, indexSAR.mSAR.length));
                    // A SAR value past the candle range sets the bound 1% beyond it; for example a
                    // SAR maximum of 50 sets the top to 50.5.
                    if (max_mSAR[0] > mMaxPrice) {
                        mMaxPrice=max_mSAR[0]*1.01f;
                    }
                    if (max_mSAR[1]< mMinPrice) {
                        mMinPrice=max_mSAR[1]*0.99f;
                    }
                    break;
                case KPI_SARV:
                    float[] max_mSARv = KChartUtils.calculateExtreValue(indexSARv.mSAR, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, indexSARv.mSAR.length));
                    if (max_mSARv[0] > mMaxPrice) {
                        mMaxPrice=max_mSARv[0]*1.01f;
                    }
                    if (max_mSARv[1]< mMinPrice) {
                        mMinPrice=max_mSARv[1]*0.99f;
                    }
                    break;
            }
        }
        // mTC maps mViewPort.mCount slots across the top area and mMinPrice to mMaxPrice up it;
        // its x step feeds the viewport limits below.
        PointF pt = new PointF(mTR.left + dp2Px(mHorizonalExtraSpace), mTR.bottom - dp2Px(mVerticalExtraSpace));
        mTC = new Coordinator(pt, mWidth - dp2Px(mHorizonalExtraSpace), mTR.height() - dp2Px(mVerticalExtraSpace),
                mViewPort.mCount, mMaxPrice, mMinPrice);
        PointF pt2 = new PointF(mBR.left + dp2Px(mHorizonalExtraSpace), mBR.bottom);
        // In multi-day mode the bottom axis spans every unit of every day rather than the viewport
        // count, and mBCN is built over five days for the multi-day bottom drawers.
        if (OL_Datas != null && !OL_Datas.isEmpty() && is5OLFS) {

            int len=0;
            for (int i=0;i<OL_Datas.size();i++){
                if(OL_Datas.get(i)!=null&&OL_Datas.get(i).m_units!=null)
                    len+=OL_Datas.get(i).m_units.size();
            }

            mBC = new Coordinator(pt2, mWidth - dp2Px(mHorizonalExtraSpace), mBR.height(), len, mBCMax, mBCMin);
            mBCN = new CoordinatorN(pt2, mWidth - dp2Px(mHorizonalExtraSpace), mBR.height(), len, mBCMax, mBCMin,5);

        } else {
            mBC = new Coordinator(pt2, mWidth - dp2Px(mHorizonalExtraSpace), mBR.height(), mViewPort.mCount, mBCMax, mBCMin);

        }

        mViewPort.mScrolllimitX = mTC.mIntervalX / 2;
        mViewPort.mScaleLimitX = mTC.mIntervalX / 2;
        Log.e("AxisX_", "mMinPrice="+mMinPrice+",mMaxPrice="+mMaxPrice);
    }


    /**
     * Pads each end of the price range by the price that 10 dp spans on mTR's height: range 10 to
     * 20 on a 1000-pixel mTR with 10 dp = 30 px gives cut = 10 / 1000 * 30 = 0.3, so 9.7 to 20.3.
     */
    private void adjustMaxMinValue() {
        float cut=(mMaxPrice - mMinPrice)/mTR.height()*dp2Px(10);
        mMaxPrice+=cut;
        mMinPrice-=cut;
    }


    /**
     * Only the visible J series sets the axis; the 100 and 0 defaults are overwritten at once.
     */
    private void kdjCCLBottom(IndexKDJ i) {
        mBCMax = 100;
        mBCMin = 0;
        float[] max = KChartUtils.calculateExtreValue(i.mJ, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, i.mJ.length));
        mBCMax = max[0];
        mBCMin = max[1];
    }

    /**
     * Makes the MACD axis symmetric around zero from the largest absolute value among the visible
     * DEA, DIF and histogram; DIF from -0.8 to 0.3 with bars within ±0.5 gives -0.8 to 0.8.
     */
    private void macdCCLBottom(IndexMACD i) {
        float[] max_DEA = KChartUtils.calculateExtreValue(i.mDEA, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, i.mDEA.length));
        float[] max_DIF = KChartUtils.calculateExtreValue(i.mDIF, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, i.mDIF.length));
        float[] max_macd = KChartUtils.calculateExtreValue(i.mMACD, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, i.mMACD.length));
        mBCMax = Math.max(Math.max(Math.abs(max_DEA[0]), Math.abs(max_DEA[1])), Math.max(Math.abs(max_DIF[0]), Math.abs(max_DIF[1])));
        mBCMax = Math.abs(mBCMax);
        mBCMax = Math.max(mBCMax, Math.max(Math.abs(max_macd[0]), Math.abs(max_macd[1])));
        mBCMin = -mBCMax;
    }

    /**
     * The volume axis runs from 0 to the largest visible magnitude; an empty result leaves both
     * bounds at 0.
     */
    private void volCCLBottom(float[] mVol2) {
        float m[] = KChartUtils.calculateExtreValueIgnoreSign(mVol2, mViewPort.mCurLeft, Math.min(mViewPort.mCurRight, mVol2.length));
        if (m.length >= 1) {
            mBCMax = m[0];
            mBCMin = 0;
        } else {
            mBCMax = 0;
            mBCMin = 0;
        }
    }


    /**
     * Loads a K-line series. With addRds false the series replaces mUnit; with addRds true its
     * last element is dropped, the rest is inserted before mUnit, and the window shifts right by
     * the inserted count so the same bars stay in view. reset clears the indicators first, and
     * indicators, ranges and coordinators are rebuilt at the end.
     */
    public void setKLineData(String stockCode, int listingdate, Vector<KLine_Unit> data, String type, Boolean addRds,String stockType) {

        Log.e("KLog", String.valueOf(data.size()));
        // A list longer than 200 returns before reset, so the chart keeps whatever it showed
        // before.
        if(data.size()>200){
            return;
        }
        reset();//点击切换的时候 重置走势
        needToAddKLineData = addRds;
        mStockCode = stockCode;
        this.stockType=stockType;
        m_listingdate = listingdate;

        LogUtils.d("类型"+type+"大小"+data.size()+"add"+addRds);
        if (addRds) {
            // This removes the element from the caller's own vector.
            if (data.size() > 0)
                data.remove(data.size() - 1);
            mUnit.addAll(0, data);
            // For example, 50 bars passed with one dropped insert 49, so a window of 100 to 145
            // becomes 149 to 194.
            mViewPort.mCurLeft += data.size();
            mViewPort.mCurRight += data.size();
            mViewPort.mMaxCount = mUnit.size();
        } else {
            mUnit.clear();
            mUnit.addAll(data);
        }
        mViewPort.setDataSize(mUnit.size());
        mIsOL = false;
        // A change of chart type, such as day to week, resets the window below even when older
        // history is being added.
        if(!TextUtils.equals(type,mCurType)){
            isViewPortNeedReset=true;
        }
        mCurType = type;

        // The window is placed at the newest bars with a pinch-chosen scaleCount taking priority
        // over the default. With 30 bars and mCount 45 it is 0 to 45; with 200 bars it is 157 to
        // 204, since a full series is offset by two, and the draw loops stop at mUnit.size().
        if (isViewPortNeedReset||!addRds) {
            if (mViewPort.scaleCount != 0)
                mViewPort.mCount = mViewPort.scaleCount;
            else
                mViewPort.mCount = mDefaultCandleCount;

            mViewPort.mMaxCount = Math.max(data.size(), mViewPort.mCount);
            if (mUnit.size() < mViewPort.mCount) {
                mViewPort.mCurLeft = Math.max(data.size() - mViewPort.mCount, 0);
                mViewPort.mCurRight = mViewPort.mCurLeft + mViewPort.mCount;
            } else {
                mViewPort.mCurLeft = Math.max(data.size() - mViewPort.mCount + 2, 0);
                mViewPort.mCurRight = mViewPort.mCurLeft + mViewPort.mCount+ 2;
            }

            isViewPortNeedReset = false;
        }

        // Week and month charts keep a copy of the last bar as loaded for the live volume
        // correction.
        if (mUnit != null && mUnit.size() > 0) {
            if (mCurType.equals("month") || mCurType.equals("week")) {
                try {
                    originalLastUnit = mUnit.lastElement().clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Indicators are recomputed before configCoordinator because its range scans read their
        // arrays.
        switchKPI(mCurKPI);
        switchKPI_bolls(mKlineKPI);
        configCoordinator();
        Log.e("chartScreen", " .....setklinedata.....");

        invalidate();
    }
    //设置主图界面的样式
    private void switchKPI_bolls(int mKlineKPi){
        // Stores the top overlay id and, in K-line mode, recomputes only that overlay's arrays
        // from all of mUnit; the others keep their previous values until selected again, and
        // unlisted ids compute nothing.
        mKlineKPI=mKlineKPi;
        if (!mIsOL) {
            switch (mKlineKPI){
                case KPI_BOLL:
                    initBoll(mUnit);
                    break;
                case KPI_SAR:
                    indexSAR.init(mUnit);
                    break;
                case KPI_EMA:
                    initEma(mUnit);
                    break;
                case KPI_SMA:
                    initSma(mUnit);
                    break;
                case KPI_SARV:
                    indexSARv.init(mUnit);
                    break;
                case KPI_ZIGZAG:
                    indexZigZag.init(mUnit);
                    break;
                case KPI_MAHL:
                    initMAHL(mUnit);
                    break;
            }
        }
    }

    /**
     * MAHL uses an 8-bar window for the high, low and closing averages.
     */
    private void initMAHL(Vector<KLine_Unit> unit) {
        mMAHL_h = KChartUtils.calculateMAHL_h(unit, 8);
        mMAHL_l = KChartUtils.calculateMAHL_l(unit, 8);
        mMAHL_c = KChartUtils.calculateSMA(unit, 8);
    }

    /**
     * Bollinger bands use a 20-bar simple average as the middle line, with upper and lower bands
     * from the same window.
     */
    private void initBoll(Vector<KLine_Unit> unit) {
        mBOll_mb = KChartUtils.calculateSMA(unit, 20);
        mBOll_up=KChartUtils.calculateBOll_UPORDN(unit,20,true);
        mBOll_dn=KChartUtils.calculateBOll_UPORDN(unit,20,false);

    }

    private void initEma(Vector<KLine_Unit> unit) {
        mEMA5 = KChartUtils.calculateEMA(unit, 5);
        mEMA10 = KChartUtils.calculateEMA(unit, 10);
        mEMA20 = KChartUtils.calculateEMA(unit, 20);
    }

    private void initSma(Vector<KLine_Unit> unit) {
        mSMA5 = KChartUtils.calculateSMA(unit, 5);
        mSMA10 = KChartUtils.calculateSMA(unit, 10);
        mSMA20 = KChartUtils.calculateSMA(unit, 20);
    }

    private ReportInfoBean mReportInfo;

    public void setReportInfo(ReportInfoBean mReportInfo) {
        this.mReportInfo = mReportInfo;
    }
    public void clearTradeSignal() {
        if (mSignal != null)
            mSignal.clear();
    }
    /**
     * Replaces all signals, keyed by date, then finds the latest signal date; a non-zero date lets
     * calculateBoundary move the first daily view toward it. signalList must be non-null.
     */
    public void setTradeSignal(ArrayList<TradeingSignal> signalList) {
        mSignal.clear();
        for (TradeingSignal signal : signalList) {
            mSignal.put(String.valueOf(signal.m_date), signal);
        }

        int maxDate = 0;
        for (String key : mSignal.keySet()) {
            if (Integer.parseInt(key) > maxDate) {
                maxDate = Integer.parseInt(key);
            }
        }

        if (maxDate != 0) {
            calculateBoundary(maxDate);
        }

        Log.e("chartScreen", " .....setTradeSignal.....");
        invalidate();
    }
    public void setNominal(float nominal) {
        this.nominal = nominal;
        Log.e("chartScreen", " .....setNominal....." + this.nominal);
        invalidate();
    }



    /**
     * Folds one quote into the single-day intraday line. Times are compared with their last two
     * digits dropped: an older quote is ignored, a later one appends a clone of the last unit with
     * the new price, high and time, and one in the same period replaces the last unit with its low
     * set to the smallest price seen in that period. The series is then re-run through caculateOL
     * before the coordinators are rebuilt.
     */
    public void updateOLByRDS(ItemReport itemReport, float todayOpen) {
        if (itemReport == null) return;
        int currentSenconds = 0;
        int olLastUnitSecond = 0;
        try {

            if (mOl != null && mOl.m_units != null && mOl.m_units.size() > 0) {

                OL_Unit unit = mOl.m_units.lastElement();
                currentSenconds = itemReport.m_time / 100;
                olLastUnitSecond = unit.m_time / 100;
                // For example, a last unit at 101500 and a quote at 101630 give 1016 - 1015 = 1,
                // so a new unit is appended.
                int marjin = currentSenconds - olLastUnitSecond;
                if (marjin < 0) {
                    return;
                } else if (marjin >= 1) {
                    // 新的一分钟,追加一个点
                    OL_Unit new_unit = unit.clone();
                    new_unit.m_price = itemReport.m_nominal;
                    new_unit.m_hight = itemReport.m_high;
                    new_unit.m_low = itemReport.m_nominal;
                    new_unit.m_time = itemReport.m_time;
                    mOl.m_units.add(new_unit);
                    // listLow holds the prices seen since the last appended unit, starting again
                    // with the quote that opened the new one.
                    listLow.clear();
                    listLow.add(itemReport.m_nominal);
                } else {
                    // 同一分钟内,替换最后一个值并取最低价
                    listLow.add(itemReport.m_nominal);
                    OL_Unit new_unit = unit.clone();
                    new_unit.m_price = itemReport.m_nominal;
                    new_unit.m_hight = itemReport.m_high;
                    new_unit.m_low = itemReport.m_nominal;
                    if (listLow != null && listLow.size() > 0) {

                        float lowMin = 100000000;
                        for (int i = 0; i < listLow.size(); i++) {
                            if (lowMin > listLow.get(i)) {
                                lowMin = listLow.get(i);
                            }
                        }
                        if (lowMin < new_unit.m_low) {
                            new_unit.m_low = lowMin;
                        }
                    }
                    mOl.m_units.set(mOl.m_units.size() - 1, new_unit);
                }
                // Stock code, mode and reference price are taken from each quote, so a quote
                // switches the view to intraday mode.
                mStockCode = itemReport.stockCode;
                mCurType = "ol";
                mIsOL = true;
                mClose = todayOpen;
                caculateOL(mOl, mClose);
                configCoordinator();
                invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private List<Float> listLow = new ArrayList<Float>();
    private List<Float> list5Low = new ArrayList<Float>();

    /**
     * Does the same folding as updateOLByRDS, but only in multi-day mode, on the first day in
     * OL_Datas and with its own low list. It then recomputes the multi-day range and mCDN and runs
     * caculateOL on that day, which also makes it mOl.
     */
    public void update5OLByRDS(ItemReport itemReport, float todayOpen) {
        if(is5OLFS&&OL_Datas!=null&&!OL_Datas.isEmpty()) {
            OL_Data data =OL_Datas.get(0);
            if (itemReport == null) return;
            int currentSenconds = 0;
            int olLastUnitSecond = 0;
            try {

                if (data != null && data.m_units != null && data.m_units.size() > 0) {
                    OL_Unit unit = data.m_units.lastElement();

                    currentSenconds = itemReport.m_time / 100;
                    olLastUnitSecond = unit.m_time / 100;
                    int marjin = currentSenconds - olLastUnitSecond;
                    if (marjin < 0) {
                        return;
                    } else if (marjin >= 1) {
                        OL_Unit new_unit = unit.clone();
                        new_unit.m_price = itemReport.m_nominal;
                        new_unit.m_hight = itemReport.m_high;
                        new_unit.m_low = itemReport.m_nominal;
                        new_unit.m_time = itemReport.m_time;
                        data.m_units.add(new_unit);


                        list5Low.clear();
                        list5Low.add(itemReport.m_nominal);

                    } else {
                        // 同一分钟内,替换最后一个值并取最低价
                        list5Low.add(itemReport.m_nominal);
                        OL_Unit new_unit = unit.clone();
                        new_unit.m_price = itemReport.m_nominal;
                        new_unit.m_hight = itemReport.m_high;
                        new_unit.m_low = itemReport.m_nominal;
                        if (list5Low != null && list5Low.size() > 0) {

                            float lowMin = 100000000;
                            for (int i = 0; i < list5Low.size(); i++) {
                                if (lowMin > list5Low.get(i)) {
                                    lowMin = list5Low.get(i);
                                }
                            }
                            if (lowMin < new_unit.m_low) {
                                new_unit.m_low = lowMin;
                            }
                        }
                        data.m_units.set(data.m_units.size() - 1, new_unit);
                    }
                    mStockCode = itemReport.stockCode;
                    mCurType = "ol";
                    mIsOL = true;
                    PointF pt = new PointF(mTR.left + dp2Px(mHorizonalExtraSpace), mTR.bottom - dp2Px(mVerticalExtraSpace));
                    int k=caculate5DayOlDataMaxMin();
                    mCDN = new CoordinatorN(pt, mWidth - dp2Px(mHorizonalExtraSpace), mTR.height() - dp2Px(mVerticalExtraSpace),
                            k, mNDaymax, mNDayMin,OL_Datas.size());
                    mClose = todayOpen;
                    caculateOL(data, mClose);
                    configCoordinator();
                    invalidate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOriStockCode(String oriStockCode) {
        this.oriStockCode = oriStockCode;
    }

    /**
     * Index variant: a later quote appends a unit whose average is the running mean of quote
     * turnover over appended periods, and only that branch re-runs caculateOL and redraws; a
     * same-period quote replaces the last unit's price, high and low without a redraw.
     */
    public void updateZSOLByRDS(ItemReport itemReport, float mOpen) {
        if (itemReport == null) return;
        int currentSenconds = 0;
        int olLastUnitSecond = 0;
        try {
            if (mOl != null && mOl.m_units != null && mOl.m_units.size() > 0) {
                OL_Unit unit = mOl.m_units.lastElement();
                currentSenconds = itemReport.m_time / 100;
                olLastUnitSecond = unit.m_time / 100;
                int marjin = currentSenconds - olLastUnitSecond;
                if (marjin < 0) {
                    return;
                } else if (marjin >= 1) {
                    OL_Unit new_unit = unit.clone();
                    new_unit.m_price = itemReport.m_nominal;
                    new_unit.m_hight = itemReport.m_high;
                    new_unit.m_low = itemReport.m_low;
                    new_unit.m_time = itemReport.m_time;
                    totlaZSOLZsljj += itemReport.m_turnover;
                    totalZSOLZsljs += 1;
                    // For example, turnovers of 100 and 300 over two appended periods give 400 / 2
                    // = 200.
                    double current_avgPrice = totlaZSOLZsljj / totalZSOLZsljs;
                    new_unit.m_avgPrice = (float) current_avgPrice;
                    mOl.m_units.add(new_unit);
                    caculateOL(mOl, mOpen);
                    configCoordinator();
                    invalidate();
                } else {
                    OL_Unit new_unit = unit.clone();
                    new_unit.m_price = itemReport.m_nominal;
                    new_unit.m_hight = itemReport.m_high;
                    new_unit.m_low = itemReport.m_low;
                    mOl.m_units.set(mOl.m_units.size() - 1, new_unit);
                }
                mStockCode = itemReport.stockCode;
                mCurType = "ol";
                mIsOL = true;
                mClose = mOpen;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stock variant without an average: a later quote appends a unit and redraws, while a
     * same-period quote only replaces the last unit's price, high and low.
     */
    public void updateGPOLByRDS(ItemReport itemReport, float mOpen) {
        if (itemReport == null) return;
        int currentSenconds = 0;
        int olLastUnitSecond = 0;
        try {
            if (mOl != null && mOl.m_units != null && mOl.m_units.size() > 0) {
                OL_Unit unit = mOl.m_units.lastElement();
                currentSenconds = itemReport.m_time / 100;
                olLastUnitSecond = unit.m_time / 100;
                int marjin = currentSenconds - olLastUnitSecond;
                if (marjin < 0) {
                    return;
                } else if (marjin >= 1) {
                    OL_Unit new_unit = unit.clone();
                    new_unit.m_price = itemReport.m_nominal;
                    new_unit.m_hight = itemReport.m_high;
                    new_unit.m_low = itemReport.m_low;
                    new_unit.m_time = itemReport.m_time;
                    mOl.m_units.add(new_unit);
                    caculateOL(mOl, mOpen);
                    configCoordinator();
                    invalidate();
                } else {
                    OL_Unit new_unit = unit.clone();
                    new_unit.m_price = itemReport.m_nominal;
                    new_unit.m_hight = itemReport.m_high;
                    new_unit.m_low = itemReport.m_low;

                    mOl.m_units.set(mOl.m_units.size() - 1, new_unit);
                }

                mStockCode = itemReport.stockCode;
                mCurType = "ol";
                mIsOL = true;
                mClose = mOpen;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies a quote to the newest bar only when its date matches that bar's m_date, so quotes
     * for another day are ignored. Close becomes the quote price and high and low widen; day bars
     * take the quote's day totals, while week and month bars correct their loaded totals. The bar
     * object in mUnit is edited in place.
     */
    public void updateKlineByRDS(ItemReport itemReport, String kLineType) {
        if (itemReport == null) return;

        if (mUnit == null || mUnit.size() <= 0) return;

        KLine_Unit unit = mUnit.lastElement();
        if (unit.m_date != itemReport.m_date) return;


        unit.m_close = itemReport.m_nominal;
        if (kLineType.equals("day")) {
            unit.m_shares = itemReport.m_shares;
            unit.m_turnover = itemReport.m_turnover;
        } else if (kLineType.equals("week") || kLineType.equals("month")) {
            if (todayBean != null && originalLastUnit != null) {
                // A zero on either side skips the correction and keeps the previous value.
                if (todayBean.zl != 0.0 && originalLastUnit.m_shares != 0.0) {
                    // For example, a week loaded with 1000 shares of which todayBean.zl is 200,
                    // and a live day total of 350, give 1000 - 200 + 350 = 1150.
                    unit.m_shares = originalLastUnit.m_shares - todayBean.zl + itemReport.m_shares;
                }
                if (todayBean.ze != 0.0 && originalLastUnit.m_turnover != 0.0) {
                    unit.m_turnover = originalLastUnit.m_turnover - todayBean.ze + itemReport.m_turnover;
                }
            }
        }
        if (unit.m_high < itemReport.m_nominal) {
            unit.m_high = itemReport.m_nominal;
        }

        if (unit.m_low > itemReport.m_nominal) {
            unit.m_low = itemReport.m_nominal;
        }

        mUnit.set(mUnit.size() - 1, unit);
        mStockCode = itemReport.stockCode;
        mCurType = kLineType;
        configCoordinator();
        invalidateKline();
    }

    /**
     * Forces K-line mode, recomputes the chosen bottom and top indicators over all bars, rebuilds
     * the coordinators and redraws.
     */
    private void invalidateKline() {
        mIsOL = false;  //设置为k线视图
        switchKPI(mCurKPI);
        switchKPI_bolls(mKlineKPI);
        configCoordinator();
        invalidate();
    }


    /**
     * Loads a single-day intraday series: reset clears every indicator and mOl, the data is stored
     * with its tick position if non-zero, and caculateOL fills the minute grid before the
     * coordinators are rebuilt. An exception is printed and swallowed, leaving the state reached
     * so far.
     */
    public void setDataOL(String stockCode, OL_Data data, float todayOpen, boolean refresh) {
        try {
            Log.e("macdol", "reset ol");
            reset();//重置分时
            mStockCode = stockCode;
            mCurType = "ol";
            mIsOL = true;
            mOl = data;
            avgPriceBean = mOl.avgPriceBean;
            if (mOl.tklastpos != 0)
                mTklastpos = mOl.tklastpos;
            mClose = todayOpen;
            caculateOL(mOl, mClose);
            configCoordinator();
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds data.m_units as one unit per session minute, from the first session's start up to
     * the last received unit's time, filling gaps with the previous unit's price and average at
     * zero volume. Each unit's m_position is set to its slot, and mVOL_OL.mVol receives each
     * slot's volume. The viewport is then fixed to the full session length, starting at 0.
     */
    private void caculateOL(OL_Data data, float todayOpen) {
        int size = data.m_units.size();
        int olTotalMinute = 0;
        //获取交易的总分钟
        if (data.m_tses != null && data.m_tses.size() > 0) {
            for (TradeSession t : data.m_tses) {
                olTotalMinute += JDate.getMinuteDistance(t.m_begin, t.m_end);
            }
        }
        // Several days share one axis, so the slot count is five times one day's session minutes.
        if (is5OLFS) olTotalMinute *= 5;  // 合成5日分时线
        if (size > 0) {
            endTime = data.m_tses.get(data.m_tses.size() - 1).m_end;
            mVOL_OL.init(olTotalMinute);
            Vector<OL_Unit> units = new Vector<OL_Unit>();

            OL_Unit new_unit = new OL_Unit();
            new_unit.m_time = data.m_tses.get(0).m_begin;//添加第一天的开盘基础值
            //【柱状图初始值】如果分时第一分钟没有，柱状图第一根 取分时最后一分钟的值。设置默认值。
            if (data.m_units != null && data.m_units.size() > 0) {
                new_unit.m_price = data.m_units.get(data.m_units.size() - 1).m_price;
            } else {
                new_unit.m_avgPrice = todayOpen;
                new_unit.m_price = todayOpen;
            }
            new_unit.m_shares = 0;
            new_unit.m_turnover = 0;

            new_unit.m_position = 0;
            OL_Unit lastUnit = new OL_Unit();
            try {
                lastUnit = data.m_units.lastElement().clone();
            } catch (CloneNotSupportedException e1) {
                e1.printStackTrace();
            }
            if (data.m_units.size() > 0) {
                int j = 0;
                sessions:
                for (int m = 0; m < data.m_tses.size(); m++) {
                    TradeSession session = data.m_tses.get(m);
                    // Walks each session minute by minute while j advances through the received
                    // units.
                    for (int i = session.m_begin; i <= session.m_end; i = JDate.addMinute(i, 1)) {
                        if (j >= data.m_units.size()) {
                            break sessions;
                        }
                        OL_Unit old_unit = data.m_units.get(j);

                        // Units stamped before the current minute are skipped, so a second unit
                        // with an already-used time is dropped.
                        while (old_unit.m_time < i) {
                            j++;
                            if (j >= data.m_units.size()) {
                                break sessions;
                            }
                            old_unit = data.m_units.get(j);
                        }

                        // Stops at the last received minute, so no filled minutes are added after
                        // it.
                        if (lastUnit.m_time < i) {
                            break sessions;
                        }

                        // A matching unit is kept as-is and becomes the seed for later gaps: units
                        // at 0930 and 0933 yield 0930, copies of it at 0931 and 0932, then 0933.
                        if (old_unit.m_time == i) {
                            units.add(old_unit);
                            old_unit.m_position = units.size() - 1;
                            j++;

                            new_unit = old_unit;
                        } else {
                            // 缺失的分钟沿用上一个点的价格
                            OL_Unit fill_unit = new OL_Unit();
                            fill_unit.m_time = i;
                            fill_unit.m_avgPrice = new_unit.m_avgPrice;
                            fill_unit.m_price = new_unit.m_price;
                            fill_unit.m_shares = 0;
                            fill_unit.m_turnover = 0;
                            units.add(fill_unit);
                            fill_unit.m_position = units.size() - 1;
                        }
                        // mVol was sized to olTotalMinute above, with one slot per session minute.
                        mVOL_OL.mVol[units.size() - 1] = Math.abs(units.lastElement().m_shares);
                    }
                }

                data.m_units = units;
                mOl = data;
            }

            // In multi-day mode the volume array is refilled from all days in order, stopping once
            // it is full.
            if(is5OLFS){

                int sum=0;
                for (int h = 0; h < OL_Datas.size(); h++) {
                   OL_Data  mOl0=OL_Datas.get(h);
                    int sum2=mVOL_OL.mVol.length;
                   if (mOl0!=null)
                       for (OL_Unit u : mOl0.m_units) {
                           if(sum<sum2) {
                               mVOL_OL.mVol[sum] = Math.abs(u.m_shares);
                               sum++;
                           }
                       }
                }
            }



            // The bottom intraday indicator is recomputed from the rebuilt units.
            switchOLKPI(mOLKPI,olTotalMinute);

            // Intraday mode always shows the whole session range from slot 0.
            mViewPort.mCurLeft = 0;
            mViewPort.mCurRight = olTotalMinute;
            mViewPort.mCount = mViewPort.mCurRight - mViewPort.mCurLeft;
            mViewPort.mMaxCount = olTotalMinute;
        } else {
            mViewPort.mCurLeft = 0;
            mViewPort.mCurRight = olTotalMinute;
            mViewPort.mCount = mViewPort.mCurRight - mViewPort.mCurLeft;
            mViewPort.mMaxCount = olTotalMinute;
            mVOL_OL.init(0);
        }
    }

    /**
     * 切换分时底部指标: 2 MACD, 3 KDJ, 4 RSI
     *
     * @param olkpi
     */
    private void switchOLKPI(int olkpi, int len) {
        // Stores the intraday bottom position and computes MACD, KDJ or RSI from either all days
        // or mOl; position 1 needs nothing here because caculateOL fills the volume.
        try {
            mOLKPI = olkpi;
            switch (mOLKPI) {
                case 2:
                    if(is5OLFS)
                        macdOL.initBy5Ol(OL_Datas);
                    else macdOL.initByOl(mOl);
                    break;
                case 3:
                    if(is5OLFS)
                        mKDJOL.initByOlList(OL_Datas);
                    else mKDJOL.initByOl(mOl);
                    break;
                case 4:
                    if(is5OLFS)
                        mRSIOL.initByOlList(OL_Datas);
                    else mRSIOL.initByOl(mOl);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values are in dp and take effect on the next configCoordinator.
     */
    public void setExtraSpace(int horizonalExtraSpace, int verticalExtraSpace) {
        this.mHorizonalExtraSpace = horizonalExtraSpace;
        this.mVerticalExtraSpace = verticalExtraSpace;
    }

    public void setCanDrawBottomTextValue(boolean canDrawBottomTextValue) {
        this.canDrawBottomTextValue = canDrawBottomTextValue;
    }

    public boolean ismOlUnitCacheEmpty() {
        return mOlUnitCache.isEmpty();
    }

    /**
     * Builds mOlUnitCache in reverse order of pData.m_units, up to the viewport's right edge; a
     * unit whose m_position is above 0 is replaced by a fresh unit priced at mOpen, so only the
     * slot-0 unit is inserted as the same object.
     */
    public void initmOlUnitCache(OL_Data pData, float mOpen) {
        if (pData != null) {
            mOlUnitCache.clear();
            int i = 0;
            while (i < pData.m_units.size() && i < mViewPort.mCurRight) {
                OL_Unit new_unit = pData.m_units.get(i);
                if (new_unit.m_position > 0) {
                    new_unit = new OL_Unit();
                    new_unit.m_price = mOpen;
                    new_unit.m_avgPrice = mOpen;
                }
                i++;
                mOlUnitCache.add(0, new_unit);

            }
        }
    }

    // 是否启用手势
    public void enableGesture(boolean enable) {
        mEnableGesture = enable;
    }

    public void setClickListener(MyCandleChart.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Drops all indicator results and intraday data and zeroes the ranges, but leaves mUnit and
     * the viewport as they are; callers load new data right after.
     */
    private void reset() {
        mSMA5 = new float[0];
        mSMA10 = new float[0];
        mSMA20 = new float[0];
        mEMA5 = new float[0];
        mEMA10 = new float[0];
        mEMA20 = new float[0];
        mMAHL_c = new float[0];
        mMAHL_l = new float[0];
        mMAHL_h = new float[0];
        mBOll_mb = new float[0];
        mBOll_up = new float[0];
        mBOll_dn = new float[0];
        indexR = new IndexR();
        indexMtm = new IndexMtm();
        indexDMI = new IndexDMI();
        mMACD = new IndexMACD();
        macdOL = new IndexMACD();
        mVOL = new IndexVOL();
        mVOL_OL = new IndexVOL();
        mRSI = new IndexRSI();
        mRSIOL = new IndexRSI();
        mKDJ = new IndexKDJ();
        mKDJOL = new IndexKDJ();
        mOl = new OL_Data();
        indexSAR=new IndexSAR();
        indexSARv=new IndexSARv();
        indexZigZag=new IndexZigZag();
        mClose = 0;
        mMaxPrice = 0;
        mMinPrice = 0;
        mBCMax = 0;
        mBCMin = 0;
    }

    /**
     * Set by onDraw; updateMinuteByRDS checks it to know the view has drawn at least once.
     */
    private Canvas canvas;
    /**
     * Reset each frame so the KLineAnPan marker is drawn at most once per frame.
     */
    private boolean isShowOnceAnpan;


    /**
     * Draws the full-screen icon 10 px in from the right edge and 10 px below the top area, and
     * keeps its rect for onSingleTapUp's hit test; without a bitmap the rect is empty and matches
     * no tap.
     */
    private void drawFullScreenBitmap(Canvas canvas) {

        if (bitmapFullScreen != null) {

            Rect src = new Rect(0, 0, bitmapFullScreen.getWidth(), bitmapFullScreen.getHeight());
            fullScreenBitmapRect = new Rect(mCR.right - bitmapFullScreen.getWidth() - 10, mTR.bottom + 10, mCR.right - 10, mTR.bottom + bitmapFullScreen.getHeight() + 10);
            canvas.drawBitmap(bitmapFullScreen, src, fullScreenBitmapRect, new Paint());

        } else {
            fullScreenBitmapRect = new Rect();
        }
    }

    /**
     * Draws the axes first, then intraday or K-line content over them, then the crosshair; it also
     * tells klineTouchListener false while the crosshair or limit rectangle is active and true
     * otherwise.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas=canvas;
        isShowOnceAnpan = false;
        drawAxisX(canvas);
        drawAxisY(canvas);
        if (mIsOL) {
            drawOL_Data(canvas);
        } else {
            drawDashLineAndDate(canvas);
            drawDateChart(canvas);
        }

        drawLongPressIndicator(canvas, mLongPressedPoint.x, mLongPressedPoint.y);
        if (mIsLongPressed || click_tmrl) {
            if (klineTouchListener != null)
                klineTouchListener.look_klinetouch(false);
        } else {
                if (klineTouchListener != null)
                    klineTouchListener.look_klinetouch(true);


        }

        if (isShowScreenBitmap) {
            drawFullScreenBitmap(canvas);
        }
        Log.e(TAG, "is5OLFS=" + is5OLFS);
    }
    // 画虚线画时间
    private void drawDashLineAndDate(Canvas canvas) {
        DashLineAndDate.drawDashLineAndDate(canvas,mUnit,mTC,mViewPort,mInfoPaint,mDashPaint,klineMinuteType,context,isYKType);
    }

    private Drawable klineAnpanDrawable;//盘口
    private Drawable klineAnPanLineUpDrawable;//买盘
    private Drawable klineAnPanLineDownDrawable;//卖盘K

    private void drawKlineAnPan(Canvas canvas, RectF bodyRecty) {
        KLineAnPan.drawKlineAnPan(canvas,bodyRecty,mTC,klineAnpanDrawable,klineAnPanLineUpDrawable,klineAnPanLineDownDrawable);
    }
    //分时分割线
    public void drawOLTradeSession(Canvas canvas) {
        OlTradeSession.drawOLTradeSession(canvas,mInfoPaint, mGridPaint, mOl, mTC,context,mDashPaint,islandscape,mHeight,mBC);
    }
    public void drawOLTradeSessionN(Canvas canvas) {
        OlTradeSession.drawOLTradeSessionN(canvas,mInfoPaint,mGridPaint,
                OL_Datas, mCDN, mCR, context);
    }

    // 画Y轴和背景横线
    public void drawAxisY(Canvas canvas) {
        AxisY.drawAxisY(canvas,mTC,mBC,mGridPaint);
    }
    // 画X轴
    public void drawAxisX(Canvas canvas) {
        AxisX.drawAxisX(canvas,mTC,mBC,mIsOL,mStockCode,mGridPaint,mInfoPaint,mDashPaint,context,mStyle,
                mMinPrice,mMaxPrice,mClose,bottomRect,mOl);
    }

    // 画长按的十字指示线
    public void drawLongPressIndicator(Canvas canvas, float x, float y) {

        // Points outside the top coordinator's x span draw nothing.
        if (x < mTC.mOrigin.x || x > mTC.mOrigin.x + mTC.mMaxX) {
            return;
        }
        if (mIsLongPressed && !mIsOL) {
            // In K-line mode the line snaps to the centre of the bar slot under the finger and
            // runs from the bottom axis up to the top of the view.
            int mIndexOfPoint = mBC.caculateIndexOfPoint(x, y);
            PointF pt = new PointF();
            pt.x = mBC.getCenterXOfIndex(mIndexOfPoint);
            DashPathEffect effect = new DashPathEffect(new float[]{8, 8}, 1);


            Path p1 = new Path();
            p1.moveTo(pt.x, mBC.mOrigin.y);
            p1.lineTo(pt.x, mCR.top);
            longPressLinePaint.setPathEffect(effect);

            canvas.drawPath(p1, longPressLinePaint);

        }

    }


    // 画MACD,这里采用默认的参数
    public void drawMACD(Canvas canvas) {

        MACDLine.drawMACD(canvas,mUnit,mViewPort,mBC,mInfoPaint,mCandlePaint,mKLinePaint,context,mLongPressedPoint,
                mIsLongPressed,canDrawBottomTextValue,mBCMax,mBCMin,mStyle,mMACD);
    }
    /**
     * Multi-day mode draws volume on mBCN with the first day's data and draws nothing without
     * days; single-day and K-line modes use mBC.
     */
    public void drawVOL(Canvas canvas) {

        if (is5OLFS) {
            if (OL_Datas==null||OL_Datas.size()==0) return;
            VOLLine.drawVOL5(canvas,mListOlUnitCache,mViewPort, mBCN, mInfoPaint,mCandlePaint,
                    context, mLongPressedPoint, mIsOL, mIsLongPressed,canDrawBottomTextValue,mClose,mBCMax,
                    mVOL,mStyle,mStockCode,mCurType,oriStockCode,OL_Datas.get(0));
        } else
        VOLLine.drawVOL(canvas,mOlUnitCache,mViewPort, mBC, mInfoPaint,mCandlePaint,
                context, mLongPressedPoint, mIsOL, mIsLongPressed,canDrawBottomTextValue,mClose,mBCMax,
                mVOL,mStyle,mStockCode,mCurType);

    }

    public void drawRSI(Canvas canvas) {
        RSILine.drawRSI(canvas,mUnit, mViewPort, mBC, mInfoPaint, mKLinePaint, context,
                mLongPressedPoint, mIsLongPressed,canDrawBottomTextValue,mBCMax,mBCMin,mRSI);
    }
    public void drawKDJ_OL(Canvas canvas) {
        try {
            if(is5OLFS)
                KDJLine.drawKDJ_ol5(canvas,OL_Datas,mViewPort, mBCN, mInfoPaint,mKLinePaint,
                        context, mLongPressedPoint, mIsLongPressed,canDrawBottomTextValue,mBCMax,mBCMin,mKDJOL);
            else  KDJLine.drawKDJ_ol(canvas,mOl,mViewPort, mBC, mInfoPaint,mKLinePaint,
                    context, mLongPressedPoint, mIsLongPressed,canDrawBottomTextValue,mBCMax,mBCMin,mKDJOL);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void drawKDJ(Canvas canvas) {
        KDJLine.drawKDJ(canvas,mUnit, mViewPort, mBC, mInfoPaint, mKLinePaint, context,mLongPressedPoint,
                mIsLongPressed,canDrawBottomTextValue,mBCMax,mBCMin,mKDJ);
    }
    /**
     * Draws in order the bottom indicator, the top overlay, the candles with trade signals, then
     * the crosshair info box or the newest overlay values, and the limit rectangle last. Nothing
     * is drawn while mUnit is empty.
     */
    public void drawDateChart(Canvas canvas) {
        Log.e("KLog_drawDateChart", String.valueOf(mUnit.size()));
        if (mUnit.size() <= 0)
            return;
        RectF wickyrect = new RectF(), bodyrect = new RectF();
        PointF pt = new PointF();
        PointF ptremove = new PointF();
        PointF ptadd = new PointF();
        // Points for slots 0 and 1 at price 0, passed to the trade-sign drawer for every candle.
        mTC.caculatePointF(0, 0, ptremove);
        mTC.caculatePointF(1, 0, ptadd);
        new Path();
        new Path();
        new Path();


        switch (mCurKPI) {
            case KPI_VOL:
                drawVOL(canvas);
                break;
            case KPI_MACD:
                drawMACD(canvas);
                break;
            case KPI_RSI:
                drawRSI(canvas);
                break;
            case KPI_KDJ:
                drawKDJ(canvas);
                break;
            case KPI_VOLBB:
                drawVOLBB(canvas);
                break;
            case KPI_KD:
                drawKD(canvas);
                break;
            case KPI_R:
                drawR(canvas);
                break;
            case KPI_WRSI:
                drawWRSI(canvas);
                break;
            case KPI_DMI:
                drawDMI(canvas);
                break;
            case KPI_MTM:
                drawMTM(canvas);
                break;
            default:
                break;
        }
        switch (mKlineKPI){
            case KPI_BOLL:
                drawBOLL(canvas);
                break;
            case KPI_SMA:
                drawSMA(canvas);
                break;
            case KPI_EMA:
                drawEMA(canvas);
                break;
            case KPI_MAHL:
                drawMAHL(canvas);
                break;
            case KPI_SAR:
                drawSAR(canvas);
                break;
            case KPI_SARV:
                drawSARV(canvas);
                break;
            case KPI_ZIGZAG:
                drawZIGZAG(canvas);
                break;
        }

        // 交易信号中的最大日期
        int maxDate = 0;
        // The latest signal date is found again on every frame because the trade-sign drawer needs
        // it for every candle.
        for (String key : mSignal.keySet()) {
            if (Integer.parseInt(key) > maxDate)
                maxDate = Integer.parseInt(key);
        }

        // y counts visible slots from 0 while i indexes mUnit, so candle x positions are relative
        // to the window's left edge.
        for (int y = 0,i= mViewPort.mCurLeft; i < mUnit.size() && i < mViewPort.mCurRight; i++,y++) {
            KLine_Unit u = mUnit.get(i);
            // 设置K线图的left,right,top,bottom
            mTC.caculateCandleRectF(y, mUnit.get(i), wickyrect, bodyrect);
            // 影线和实体左右各收窄1
            wickyrect.left = 1 + wickyrect.left;
            wickyrect.right = wickyrect.right - 1;
            bodyrect.left = 1 + bodyrect.left;
            bodyrect.right = bodyrect.right - 1;
            // A body under 1 pixel tall, as when open equals close, is stretched to 1 pixel.
            if (bodyrect.bottom - bodyrect.top < 1) {
                bodyrect.top = bodyrect.bottom - 1;
            }
            // 填充K线
            if ("day".equals(mCurType) && u.m_date < m_listingdate && ReportBase.isHK(mStockCode)) {
                mCandlePaint.setColor(mStyle.getColor(0));
            } else {
                mCandlePaint.setColor(mStyle.getColor(u.m_close - u.m_open));
            }
            // A bar that closed at its open takes the +1 colour when at or above the previous
            // close and the -1 colour when below.
            if (i >= 1) {
                if (u.m_close == u.m_open) {
                    KLine_Unit u_pre = mUnit.get(i - 1);
                    if (u.m_close >= u_pre.m_close) {
                        mCandlePaint.setColor(mStyle.getColor(1));
                    } else if (u.m_close < u_pre.m_close) {
                        mCandlePaint.setColor(mStyle.getColor(-1));
                    }
                }
            }
            canvas.drawLine(wickyrect.centerX(), wickyrect.top, wickyrect.centerX(), wickyrect.bottom, mCandlePaint);
            canvas.drawRect(bodyrect, mCandlePaint);
            drawTrunMoreOrLessTradeSign(canvas, bodyrect, ptremove, ptadd, maxDate, u);
            // Only the bar at index 0 of mUnit can get the KLineAnPan marker, for an HK code on an
            // A-type daily chart whose first bar is dated no later than the listing date.
            if (i == 0 && !isShowOnceAnpan && stockType.equals("A") && ReportBase.isHK(mStockCode)
                    && mCurType.equals("day") && m_listingdate >= mUnit.get(i).m_date) {
                drawKlineAnPan(canvas, bodyrect);
                isShowOnceAnpan = true;
            }
        }

        mInfoPaint.setTextAlign(Align.LEFT);
        // lp is the mUnit index under the long-press point, the bottom coordinator's slot plus the
        // window's left edge; left 120 and slot 7 give bar 127.
        int lp = mViewPort.mCurLeft + mBC.caculateIndexOfPoint(mLongPressedPoint.x, mLongPressedPoint.y);
        mBC.caculatePointF(0, 1, pt);


        //绘制长按

        if(mIsLongPressed){

            // Each case checks lp against one array's length and reads the sibling arrays at the
            // same index.
            if (getSmaDataCallback != null) {
                switch (mKlineKPI) {
                    case KPI_SMA:
                        if (lp <= mSMA5.length - 1 && lp >= 0)
                            getSmaDataCallback.getsmaData(mSMA5[lp], mSMA10[lp], mSMA20[lp]);
                        break;
                    case KPI_BOLL:
                        if (lp <= mBOll_mb.length - 1 && lp >= 0)
                            getSmaDataCallback.getebollData(mBOll_mb[lp], mBOll_up[lp], mBOll_dn[lp]);
                        break;

                    case KPI_EMA:
                        if (lp <= mEMA5.length - 1 && lp >= 0)
                            getSmaDataCallback.getemaData(mEMA5[lp], mEMA10[lp], mEMA20[lp]);
                        break;
                    case KPI_MAHL:
                        if (lp <= mMAHL_c.length - 1 && lp >= 0)
                            getSmaDataCallback.geteMAHLData(mMAHL_c[lp], mMAHL_h[lp], mMAHL_l[lp]);
                        break;
                    case KPI_SAR:
                        int lpSAR= indexSAR.mSAR.length - 1;
                        if (lp <= lpSAR&&lp>=0) {

                            float temp=0f;
                            // The SAR value sent is the larger of its two split series at that
                            // bar.
                            if(indexSAR.mSAR_zhang[lp]>indexSAR.mSAR_die[lp]) {
                                temp=indexSAR.mSAR_zhang[lp];
                            }else{
                                temp=indexSAR.mSAR_die[lp];
                            }
                            getSmaDataCallback.getSARDate(temp);
                        }
                        break;
                    case KPI_SARV:
                        int lpSARv = indexSARv.mSAR.length - 1;
                        if (lp <= lpSARv&&lp>=0) {
                            float temp=0f;
                            if(indexSARv.mSARv_zhang[lp]>indexSARv.mSARv_die[lp]) {
                                temp=indexSARv.mSARv_zhang[lp];
                            }else{
                                temp=indexSARv.mSARv_die[lp];
                            }
                            getSmaDataCallback.getSARVDate(temp);
                        }
                        break;
                }
            }
            drawDateLongPressRect(canvas, lp);
        } else {
            // Without a crosshair the callback gets the last element of each array, the newest
            // bar's values.
            if (getSmaDataCallback != null) {
                switch (mKlineKPI) {
                    case KPI_SMA:
                        getSmaDataCallback.getsmaData(mSMA5[mSMA5.length - 1], mSMA10[mSMA10.length - 1], mSMA20[mSMA20.length - 1]);
                        break;
                    case KPI_BOLL:
                        getSmaDataCallback.getebollData(mBOll_mb[mBOll_mb.length - 1], mBOll_up[mBOll_up.length - 1], mBOll_dn[mBOll_dn.length - 1]);
                        break;
                    case KPI_EMA:
                        getSmaDataCallback.getemaData(mEMA5[mEMA5.length - 1], mEMA10[mEMA10.length - 1], mEMA20[mEMA20.length - 1]);
                        break;
                    case KPI_MAHL:
                        getSmaDataCallback.geteMAHLData(mMAHL_c[mMAHL_c.length - 1], mMAHL_h[mMAHL_h.length - 1], mMAHL_l[mMAHL_l.length - 1]);
                        break;
                    case KPI_SAR:
                        int lpHead= indexSAR.mSAR.length -1;
                        float temp=0f;
                        if(indexSAR.mSAR_zhang[lpHead]>indexSAR.mSAR_die[lpHead]) {//左大值， 右小值
                            temp = indexSAR.mSAR_zhang[lpHead];
                        }else{
                            temp=indexSAR.mSAR_die[lpHead];
                        }
                        getSmaDataCallback.getSARDate(temp);
                        break;
                    case KPI_SARV:
                        int lpHeadv= indexSARv.mSAR.length -1;
                        float tempv=0f;
                        if(indexSARv.mSARv_zhang[lpHeadv]>indexSARv.mSARv_die[lpHeadv]) {//左大值， 右小值
                            tempv = indexSARv.mSARv_zhang[lpHeadv];
                        }else{
                            tempv=indexSARv.mSARv_die[lpHeadv];
                        }
                        getSmaDataCallback.getSARVDate(tempv);
                        break;
                }
            }
        }


        //绘制涨停背景
        if (click_tmrl && mCurType.equals("day")) {
            drawTrunMorOrLessRect(canvas,lp,maxDate);

            TrunMorOrLessRect_isShow = true;
        }

    }

    private void drawTrunMoreOrLessTradeSign(Canvas canvas, RectF bodyrect, PointF ptremove, PointF ptadd, int maxDate, KLine_Unit unit) {
        TrunMoreOrLessTradeSign.drawTrunMoreOrLessTradeSign(canvas, bodyrect, ptremove, ptadd, maxDate, unit, mCurType, mStockCode, context,
                mGridPaint, mTurnNoreOrLessPaint, mTMOL_text_paint, mSignal, mTC, tmlr);
    }

    private boolean adjustPosition;
    public void setNeedAdjustPosition(boolean needAdjust){
        adjustPosition=needAdjust;
    }


    // 首次显示时,把可视区域移动到最近一次交易信号附近
    private void calculateBoundary(int signalDate) {
        // Works once, on a daily chart, when adjustPosition is set and the data was not added
        // history. With more bars than one screen holds, it looks for signalDate in the window and
        // recentres on it when it lies in the left half. If found within one screen to the left of
        // the window, it moves the window to it; if found further left, it jumps to the start.
        // Afterwards onScrollEndListener is told when the window ends before mMaxCount.
        if(mCurType.equals("day")){
            screenLeftPort=mViewPort.mCurLeft;
            screenRightPort=mViewPort.mCurRight;
            if (adjustPosition&&firstLook){
                if(!needToAddKLineData){
                    int s;
                    // s is the window width used for placement; a window of exactly 30 bars is
                    // replaced by mWidth / 15, for example 1080 / 15 = 72.
                    if(mViewPort.mCount==30){
                        s=mWidth/15;
                    }else{
                        s=mViewPort.mCount;
                    }
                    if(mUnit.size()>s){//数据大于一屏，设置区域。小屏变大屏的情况不调整
                        int index=-1;
                        for(int i=screenLeftPort;i<screenRightPort&&i<mUnit.size();i++){
                            if(signalDate==mUnit.get(i).m_date){
                                index=i;
                            }
                        }

                        if(index!=-1){  //右侧的值比左侧的值小的的时候，按右侧的附加值
                            if((screenRightPort-index)>(index-screenLeftPort)){
                                mViewPort.mCurRight=index+s/2;
                                // The left edge is clamped at 0, so a signal near the start leaves
                                // a window narrower than s.
                                mViewPort.mCurLeft=index-s/2<=0?0:index-s/2;
                                Log.e("calculateBoundary","part1....mViewPort.mCurLeft = " + mViewPort.mCurLeft + "...mViewPort.mCurRight = " + mViewPort.mCurRight);
                            }
                        }else{
                            int left=mViewPort.mCurLeft-s+1<=0?0:mViewPort.mCurLeft-s+1;
                            int leftIndex=-1;
                            for(int i=left;i<mViewPort.mCurLeft;i++){
                                if(signalDate==mUnit.get(i).m_date){
                                    leftIndex=i;
                                }
                            }
                            if(leftIndex!=-1){
                                if((screenRightPort-index)<=(index-screenLeftPort)){
                                    mViewPort.mCurLeft=leftIndex-s/2;
                                    mViewPort.mCurRight=leftIndex+s/2;
                                    Log.e("calculateBoundary","part2....mViewPort.mCurLeft = " + mViewPort.mCurLeft + "...mViewPort.mCurRight = " + mViewPort.mCurRight);
                                }else{
                                    mViewPort.mCurLeft=leftIndex-s/2<=0? 0:leftIndex-s/2;
                                    mViewPort.mCurRight= mViewPort.mCurLeft+s;
                                    Log.e("calculateBoundary","part3....mViewPort.mCurLeft = " + mViewPort.mCurLeft + "...mViewPort.mCurRight = " + mViewPort.mCurRight);
                                }
                            }else{
                                int farIndex=-1;
                                for(int i=0;i<left;i++){
                                    if(signalDate==mUnit.get(i).m_date){
                                        farIndex=i;
                                    }
                                }
                                if(farIndex!=-1){
                                        mViewPort.mCurLeft = 0;
                                        mViewPort.mCurRight= mViewPort.mCurLeft+s;
                                }
                                Log.e("calculateBoundary","part4....mViewPort.mCurLeft = " + mViewPort.mCurLeft + "...mViewPort.mCurRight = " + mViewPort.mCurRight);
                            }
                        }
                    }
                    // onScrollRightEnd(false) is called whenever the window ends before mMaxCount.
                    if(mViewPort.mCurRight < mViewPort.mMaxCount &&onScrollEndListener!=null){
                        onScrollEndListener.onScrollRightEnd(false);
                    }
                }
                Log.e("chartScreen", "mViewPort.mCurLeft =" + mViewPort.mCurLeft + "--------------mViewPort.mCurRight =" + mViewPort.mCurRight + ".....[calculateBoundary]");
                firstLook=false;
                configCoordinator();

            }
        }

    }
    /**
     * 画MTM
     * @param canvas
     */
    private void drawMTM(Canvas canvas) {
        MTMLine.drawMTM(canvas,mUnit,mViewPort, mBC, mInfoPaint, mKLinePaint, context, mLongPressedPoint, mIsLongPressed,
                canDrawBottomTextValue,mBCMax,mBCMin,indexMtm);
    }

    private void drawDMI(Canvas canvas) {
        DMILine.drawDMI(canvas,mUnit,mViewPort, mBC, mInfoPaint, mKLinePaint, context, mLongPressedPoint, mIsLongPressed,
                canDrawBottomTextValue,mBCMax,mBCMin,indexDMI);
    }

    private void drawWRSI(Canvas canvas) {
        WRSILine.drawWRSI(canvas,mUnit,mViewPort, mBC, mInfoPaint, mKLinePaint, context, mLongPressedPoint, mIsLongPressed,
                canDrawBottomTextValue,mBCMax,mBCMin,mRSI);
    }

    private void drawR(Canvas canvas) {
        RLine.drawR(canvas,mUnit,mViewPort, mBC, mInfoPaint, mKLinePaint, context, mLongPressedPoint, mIsLongPressed,
                canDrawBottomTextValue,mBCMax,mBCMin,indexR);
    }

    private void drawVOLBB(Canvas canvas) {
    }

    private void drawKD(Canvas canvas) {
        KDLine.drawKD(canvas,mUnit,mViewPort,mBC,mInfoPaint,mKLinePaint,context,mLongPressedPoint,mIsLongPressed,
                canDrawBottomTextValue,mBCMax,mBCMin,mKDJ);
    }

    private void drawZIGZAG(Canvas canvas) {
        ZIGZAGLine.drawZIGZAG(canvas,mUnit,mViewPort,mTC,indexZigZag,mKLinePaint,context);
    }

    private void drawSARV(Canvas canvas) {
        SARVLine.drawSARV(canvas,mUnit,mViewPort,mTC,indexSARv,mKLinePaint,context);
    }

    private void drawSAR(Canvas canvas) {
        SARLine.drawSAR(canvas,mUnit,mViewPort,mTC,indexSAR,mKLinePaint,context);
    }


    private void drawMAHL(Canvas canvas) {
        MAHLLine.drawMAHL(canvas,mUnit,mViewPort,mTC,mMAHL_c,mMAHL_h,mMAHL_l,mKLinePaint);
    }

    private void drawEMA(Canvas canvas) {
        EMALine.drawEMA(canvas,mUnit,mViewPort,mTC,mEMA5,mEMA10,mEMA20,mKLinePaint);
    }

    private void drawSMA(Canvas canvas) {
        SMALine.drawSMA(canvas,mUnit,mViewPort,mTC,mSMA5,mSMA10,mSMA20,mKLinePaint);
    }

    private void drawBOLL(Canvas canvas) {
        BOLLLine.drawBOLL(canvas,mUnit,mViewPort,mTC,mBOll_mb,mBOll_up,mBOll_dn,mKLinePaint);
    }


    private void drawTrunMorOrLessRect(Canvas canvas,int lp,int maxDate) {
        TrunMoreOrLessRect.drawTrunMorOrLessRect(canvas,lp,maxDate,mViewPort,mTC,context,mStockCode,mInfoPaint,
                mDR,mDetailtmolRectDrawable,mSignal,oldUnit,mUnit,nominal);
    }

    //十字线的信息框
    private void drawDateLongPressRect(Canvas canvas, int left) {
        try {
            DateLongPressRct.drawDateLongPressRect(canvas,left,mUnit,mViewPort,mTC,mInfoPaint,mKLinePaint,context,
                    mDR,oldUnit,mDetailRectDrawable,mStockCode,klineMinuteType,m_listingdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void setKlineMinuteType(int klineMinuteType) {
        this.klineMinuteType = klineMinuteType;
    }

    public void setIsYueKType(boolean isYKType){
        this.isYKType=isYKType;
    }

    // 画交易信号: 卖出箭头在上, 买入箭头在下
    private void drawTradeSignal(Canvas canvas, Rect rect, TradeingSignal signal) {
        // Sell signals stack the arrow, a rule and the price downward; others stack the price, a
        // rule and the arrow, each line offset by the paint's ascent and descent. The size and
        // alignment set here stay on mInfoPaint for later users.
        mInfoPaint.setTextAlign(Align.CENTER);
        mInfoPaint.setTextSize(18);
        if ("S".equals(signal.m_dir)) {
            canvas.drawText("↓", rect.centerX(), rect.top - mInfoPaint.ascent(), mInfoPaint);
            canvas.drawLine(rect.left, rect.top - mInfoPaint.ascent() + mInfoPaint.descent(), rect.right,
                    rect.top - mInfoPaint.ascent() + mInfoPaint.descent(), mGridPaint);
            canvas.drawText(JNumber.formatFloat(signal.m_price, "0.0###"), rect.centerX(),
                    rect.top - mInfoPaint.ascent() * 2 + mInfoPaint.descent(), mInfoPaint);
        } else {
            canvas.drawText(JNumber.formatFloat(signal.m_price, "0.0###"), rect.centerX(),
                    rect.top - mInfoPaint.ascent(), mInfoPaint);
            canvas.drawLine(rect.left, rect.top - mInfoPaint.ascent() + mInfoPaint.descent(), rect.right,
                    rect.top - mInfoPaint.ascent() + mInfoPaint.descent(), mGridPaint);
            canvas.drawText("↑", rect.centerX(), rect.top - mInfoPaint.ascent() * 2 + mInfoPaint.descent(),
                    mInfoPaint);
        }
    }

    /**
     * olKpiClick follows an intraday bottom indicator switch, onFullScreenClick a tap on the
     * full-screen icon, and onClick any other tap.
     */
    public interface OnClickListener {

        /**
         * 进K线组只切换KPI
         */
        void olKpiClick();

        void onClick();

        //全屏按钮点击
        void onFullScreenClick();

    }
    /**
     * Scales by densityDpi / 160: 10 dp at 480 dpi is 30 px; mMetrics must already be set by init.
     */
    public float dp2Px(float dp) {
        return dp * (mMetrics.densityDpi / 160F);
    }

    /**
     * 切换指标
     * @param kpi
     */
    public void useKPI(int kpi) {
        // Switches the K-line bottom indicator; its arrays are recomputed only in K-line mode.
        switchKPI(kpi);
        configCoordinator();
        invalidate();
    }

    /**
     * 切换分时指标
     * @param kpi
     */
    public void useOLKPI(int kpi) {
        // Takes a bottomOLKPIMap position from 1 to 4, not a KPI id.
        switchOLKPI(kpi,mViewPort.mMaxCount);
        configCoordinator();
        invalidate();
    }

    /**
     * 切换主图指标
     * @param kpi
     */
    public void useKlineKPI(int kpi) {
        switchKPI_bolls(kpi);
        configCoordinator();
        invalidate();
    }
    /**
     * Stores the bottom indicator id and, in K-line mode, computes its data; KD reuses mKDJ and
     * WRSI fills mRSI through init_by_mShare, so each of those pairs shares one object.
     */
    private void switchKPI(int kpi) {
        mCurKPI = kpi;
        if (!mIsOL) {
            switch (mCurKPI) {
                case KPI_VOL:
                    mVOL.init(mUnit);
                    break;
                case KPI_MACD:
                    mMACD.init(mUnit);
                    break;
                case KPI_RSI:
                    mRSI.init(mUnit);
                    break;
                case KPI_KDJ:
                    mKDJ.init(mUnit);
                    break;
                case KPI_KD:
                    mKDJ.init(mUnit);
                    break;
                case KPI_R:
                    indexR.init( mUnit);
                    break;
                case KPI_WRSI:
                    mRSI.init_by_mShare(mUnit);
                    break;
                case KPI_DMI:
                    indexDMI.init( mUnit,14);
                    break;
                case KPI_MTM:
                    indexMtm.init( mUnit);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * While true, a long press inside tmlr opens the limit rectangle instead of the crosshair.
     */
    public void draw_turnMorOrLess(boolean canDrawTurnMoreOrLess) {
        this.canDrawTurnMoreOrLess = canDrawTurnMoreOrLess;
        invalidate();
    }

    public void setOnGetSmaDataListener(GetSmaDataCallback getSmaDataCallback) {
        this.getSmaDataCallback = getSmaDataCallback;
    }

    public void setonKlineTouch(KlineTouchListener klineTouchListener) {
        this.klineTouchListener = klineTouchListener;
    }

    private boolean isShowScreenBitmap = false;//是否显示进入全屏的bitmap;


    /**
     * Draws session dividers and the price line for one day or several, then the bottom indicator;
     * an exception is logged and the rest of onDraw still runs.
     */
    public void drawOL_Data(Canvas canvas) {
        try{
            if(is5OLFS) {
                drawOLTradeSessionN(canvas);
                if(mCDN!=null)
                    OLDataLine.drawOL_Data5(canvas,mClose,mViewPort, mCDN, mBC, mCR, OL_Datas,
                            context, mOlUnitCache,mListOlUnitCache,mKLinePaint,mKlineBGPaint,mCandlePaint,
                            mLastRefreshOLPrice, mStyle,mIsLongPressed,mLongPressedPoint,mStockCode,mInfoPaint,longPressLinePaint,NoLDashPaint);
                Log.e("KLog", "drawOL_Data_is5OLFS");
            }else {
                drawOLTradeSession(canvas);
                OLDataLine.drawOL_Data(canvas,mClose,mViewPort, mTC, mBC, mCR, mOl,
                        context, mOlUnitCache,mKLinePaint,mKlineBGPaint,mCandlePaint,
                        mLastRefreshOLPrice, mStyle,mIsLongPressed,mLongPressedPoint,mStockCode,mInfoPaint,longPressLinePaint);
                Log.e("KLog", "drawOL_Data_isOLFS");
            }
            drawOLKPI(canvas);

        } catch (Exception e) {
            Log.e("KLog", "异常!!"+e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Draws a dashed vertical line in the bottom area at each break between consecutive sessions,
     * then the chosen bottom indicator, falling back to volume for an unknown position.
     */
    private void drawOLKPI(Canvas canvas) {
        if(mOl!=null){
            Vector<TradeSession> mTses=mOl.m_tses;
            if (mTses.size()<=0) return;
            int panianMinute=0;
            PointF pt=new PointF();
            for (int kk = 1; kk < mTses.size(); kk++) {

                // panianMinute adds each earlier session's getMinuteDistance minus one, giving
                // that session's last slot; the line is drawn half a slot to its right.
                panianMinute+=JDate.getMinuteDistance(mTses.get(kk-1).m_begin, mTses.get(kk-1).m_end)-1;
                mInfoPaint.setTextAlign(Align.CENTER);
                mTC.caculatePointF(panianMinute, mTC.mMinYValue, pt);
                Path p1 = new Path();
                p1.moveTo(pt.x+mTC.mIntervalX/2, mHeight - mBC.mMaxY);
                p1.lineTo(pt.x+mTC.mIntervalX/2, mHeight);

                canvas.drawPath(p1, mDashPaint);

            }
        }
        // 分时底部指标索引: 1 VOL, 2 MACD, 3 KDJ, 4 RSI
        switch (mOLKPI) {
            case 1:
                drawVOL(canvas);
                break;
            case 2:
                drawMACD_OL(canvas);
                break;
            case 3:
                drawKDJ_OL(canvas);
                break;
            case 4:
                drawRSI_OL(canvas);
                break;
            default:
                drawVOL(canvas);
                break;
        }
    }

    private void drawRSI_OL(Canvas canvas) {
        if(is5OLFS)
            RSILine.drawRSI_ol5(canvas,OL_Datas, mViewPort, mBCN, mInfoPaint, mKLinePaint, context,mLongPressedPoint,
                    mIsLongPressed,canDrawBottomTextValue,mBCMax,mBCMin,mRSIOL);
        else RSILine.drawRSI_ol(canvas,mOl, mViewPort, mBC, mInfoPaint, mKLinePaint, context,mLongPressedPoint,mIsLongPressed,
                canDrawBottomTextValue,mBCMax,mBCMin,mRSIOL);
    }

    private void drawMACD_OL(Canvas canvas) {
        if(is5OLFS)
            MACDLine.drawMACD_ol5(canvas,OL_Datas, mViewPort, mBCN, mInfoPaint,mCandlePaint,mKLinePaint,
                    context, mLongPressedPoint, mIsLongPressed,canDrawBottomTextValue,mBCMax,mBCMin,mStyle,macdOL);
        else MACDLine.drawMACD_ol(canvas,mOl, mViewPort, mBC, mInfoPaint,mCandlePaint,mKLinePaint,
                context, mLongPressedPoint, mIsLongPressed, canDrawBottomTextValue, mBCMax, mBCMin, mStyle,macdOL);
    }


    /**
     * Dashed paint in the average-line colour, passed only to the multi-day drawer.
     */
    private void init5OLDashPaint() {
        NoLDashPaint = new Paint();
        NoLDashPaint.setAntiAlias(true);
        NoLDashPaint.setStyle(Style.STROKE);
        NoLDashPaint.setStrokeWidth(1);
        NoLDashPaint.setColor(COLOR_OL_AVG_LINE);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{5, 5,5,5}, 1);
        NoLDashPaint.setPathEffect(dashPathEffect);
    }

    private void initSAR(Vector<KLine_Unit> unit) {
    }

    private void initSARv(Vector<KLine_Unit> unit) {
    }

    public void setLocationMoreOrLess(boolean b) {
    }

    public static interface OnBottomViewClickListener {
        void onBottomViewClick(int index);
    }

    /**
     * Receives the top overlay values on every K-line frame, either at the crosshair bar or at the
     * newest bar.
     */
    public static interface GetSmaDataCallback {
        void getsmaData(float ma5, float ma10, float ma20);

        void getebollData(float ma18, float ma10, float ma18_10);

        void getemaData(float ema5, float ema10, float ema20);

        void geteMAHLData(float mahl_c, float mahl_h, float mahl_l);
        void getSARDate(float value);
        void getSARVDate(float value);


    }

    /**
     * Named Runnable types, so the pending clear tasks can be held in fields and removed from
     * mHandler.
     */
    abstract class NoShow_TrunMorOrLessRect implements Runnable {
    }

    abstract class stopLongPressDetector implements Runnable {
        protected float x = 0;
        protected float y = 0;

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    // 手势调用OnScaleGestureListener和OnGestureListener
    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

        // Scrolls the window by distanceX unless gestures are off or the crosshair or limit
        // rectangle is active, in which case it only redraws. A scroll that moves the window also
        // sets isongestrueScale, so a later long press in the same touch does not open the
        // crosshair.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!mEnableGesture) {
                return true;
            }
            if (mIsLongPressed || click_tmrl) {
                invalidate();
            } else {
                Log.e("chartScreen33333", "beforeinvalidatex = " + distanceX);

                if (mViewPort.onScroll2(distanceX, onScrollEndListener)) {
                    isongestrueScale=true;
                    Log.e("chartScreen33333", "beforeinvalidate = " + mViewPort.mCurLeft);
                    configCoordinator();

                    invalidate();
                }
            }

            return true;
        }

        // Checks in order the full-screen icon, bottomRect when bottom switching is allowed, and
        // otherwise reports a plain click. On an intraday chart the tap moves to the next
        // bottomOLKPIMap position and saves its KPI id; on a K-line chart it moves to the next
        // entry of bottomArrayList, wrapping at the end, and saves that.
        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            if (isShowScreenBitmap && fullScreenBitmapRect != null && fullScreenBitmapRect.contains((int) event.getX(), (int) event.getY())) {
                if (mOnClickListener != null) {
                    mOnClickListener.onFullScreenClick();
                }
                return true;

            }
            if (canSwitchBotoomView) {
                if (bottomRect.contains(event.getX(), event.getY())) {
                    if ("ol".equals(mCurType)) {// 分时
                        JPreferences.getInstance(context).setTagOlKpiMention(2);
                        mOLKPI = KChartUtils.getMapIndexCirCle(bottomOLKPIMap, bottomOLKPIMap.get(mOLKPI));
                        MarketsUtils.saveSelectedOLBottomIndex(context, bottomOLKPIMap.get(mOLKPI));
                        Log.e("drawOLKPI", "useOLKPI = " + mOLKPI);
                        useOLKPI(mOLKPI);
                        if (mOnClickListener != null) {
                            mOnClickListener.olKpiClick();
                        }
                    } else {

                        // indexOf gives -1 for an id not in the list, so the cycle then starts at
                        // its first entry: (-1 + 1) % 9 = 0.
                        int current = bottomArrayList.indexOf(mCurKPI) + 1;
                        int index = current % bottomArrayList.size();
                        int temp=bottomArrayList.get(index);
                        MarketsUtils.saveSelectedKLineBottomIndex(context, temp);
                        if(onBottomViewClickListener!=null){
                            onBottomViewClickListener.onBottomViewClick(temp);
                        }
                        useKPI(temp);

                    }
                } else {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick();
                    }

                }
            } else {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick();
                }
            }
            return true;
        }

        // Called once by the detector and again by onTouchEvent on each move while the crosshair
        // is up. A true long press (not a move) inside tmlr with the limit feature on opens the
        // limit rectangle instead; otherwise, with gestures on and no pinch or scroll in this
        // touch, the crosshair is placed at the finger.
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            Log.e("mycandlelong", "islongpress");

            if (e.getAction() != MotionEvent.ACTION_MOVE && canDrawTurnMoreOrLess
                    && tmlr.contains((int)e.getX(), (int)e.getY())
                    && mEnableGesture && !isongestrueScale) {
                click_tmrl = true;
                TrunMorOrLessRect_isShow = true;
            }
            if (mEnableGesture&&!isongestrueScale&&!click_tmrl) {
                mLongPressedPoint.x = e.getX();
                mLongPressedPoint.y = e.getY();
                mIsLongPressed = true;
            }
            postInvalidate();
        }
    };
    /**
     * Set by a pinch or a scroll that moved the window and cleared on ACTION_UP; while it is set,
     * a long press does nothing.
     */
    private boolean isongestrueScale;


}
