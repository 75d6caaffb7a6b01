/*
 * Abstract base for a column chart of guess distribution data. Construction sets up colors, paints
 * and empty lists, a resize splits the plot into cells, and each draw paints the background.
 * Callers pass data through setData, which stores it, fixes the x range and label steps from the
 * first data set, and then calls the subclass's seekAndCalculateCellData to lay out the columns.
 * Subclasses draw the axes with drawXAxle and drawYAxle, and read XValues, realXAxles, xFactor and
 * the begin and end indices set here. The user's avatar and guess arrive separately through
 * setUserIndicatorData.
 */
package com.velverio.market.view.column;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ScaleGestureDetector;

import com.evdevan.comm.utils.AccountUtils;
import com.velverio.market.R;
import com.velverio.market.module.guesschange.domain.UserRankInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseColumnView extends BaseView {
    /**
     * Margins in pixels between the view edges and the plot: the x axis sits mBasePaddingBottom
     * above the bottom edge, and the y axis sits mBasePaddingLeft in from the left edge.
     */
    protected float mBasePaddingTop = 80,mBasePaddingBottom = 110,mBasePaddingLeft = 100,mBasePaddingRight = 20;//当前x,y轴在整个图表中的间距
    /**
     * Extra room at the right end of the x axis, taken off the width before onSizeChanged splits
     * it into cells.
     */
    protected float xAxlePaddingRight = 50;//在x轴增加X轴label的间距
    /**
     * Extra room above the y axis, taken off the height before onSizeChanged splits it into five
     * rows.
     */
    protected float yAxlePaddingTop = 50;//在y轴顶部距离显示 间距
    /***
     *  x,y轴文本或线的颜色
     */
    protected int mXYAxleColor;

    /***
     * 当前view的背景色
     */
    protected int mViewBgColor;

    /**
     * The current data set; setColumnData clears it before refilling it, so each call replaces the
     * data rather than adding to it.
     */
    protected List<GuessDistData> dataBeans;

    /**
     * X values that get a label: the first value, then every fifth step.
     */
    protected List<Integer> realXAxles;


    /**
     * Smallest number of x steps the axis spans, and the divisor for both the cell width and
     * xFactor.
     */
    protected int mShownMaxCount = 50;

    protected int mDigits = 4;
    /***
     * x轴当前显示的起止下标
     */
    protected int mXBeginIndex = 0, mXEndIndex;

    /***
     * 每个列在x,y轴显示值
     */
    protected List<Integer> XValues,YValues;


    protected final float mXYAxleSize = 10,//x或y轴的文本大小/粗细
            mYAxleTxtPadding = 10,//y轴label的左右PaddingTop
            mXAxleTxtPadding = 50;//x轴label的左右PaddingTop

    /**
     * Pixel size of one x step and one y row, recomputed in onSizeChanged.
     */
    protected float mPerY, mPerX;//y轴每个刻度具体点

    protected int strokeXYWidth = 5;//xy轴柱状画笔的宽度

    /**
     * xFactor is how many x units one axis step covers; maxXFactor keeps the factor first derived
     * from the data.
     */
    protected int xFactor = 1, yFactor = 1,maxXFactor = 1;//x,y轴,柱状图当前对应的显示因子大小

    //x,y轴,柱状图当前显示的范围
    protected int mCurrentMinX, mCurrentMaxX, mCurrentMinY, mCurrentMaxY;


    // 绘制辅助线，坐标线的画笔
    protected Paint mXYAxlePaint;
    //绘制当前view显示背景色的画笔
    protected Paint mViewPaint;

    /***
     * 手势操作的gesture
     */
    protected ScaleGestureDetector mScaleGestureDetector;

    protected GestureDetectorCompat mGestureDetector;
    /*** 加载用户头像 */
    protected Bitmap userHeadBitmap;
    /*** 记录当前用户的猜测结果 */
    protected float guessNum=Integer.MAX_VALUE;

    /**
     * Each constructor runs initAttrs after the superclass constructor, so the paints and lists
     * exist before any data or draw call.
     */
    public BaseColumnView(Context context) {
        super(context);
        initAttrs();
    }

    public BaseColumnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs();
    }

    public BaseColumnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs();
    }

    /***
     * 提供外界向view设置数据
     * @param dataValues
     */
    public void setColumnData(List<GuessDistData> dataValues){
        // Does not check for null, unlike setData, which filters out null and empty input before
        // calling it.
        if(dataBeans.size() != 0){
            dataBeans.clear();
        }
        dataBeans.addAll(dataValues);
    }

    private void initAttrs() {
        // Colors are read first because both paints built next take their color from these fields.
        initColorRes();
        initPaintRes();
        initData();
    }


    /***
     * 初始化画笔资源
     */
    private void initPaintRes() {
        initXyAxlePaint();
        initViewPaint();
    }

    /***
     * 初始化颜色信息
     */
    private void initColorRes() {
        mXYAxleColor = getColor(R.color.color_xy_axle_background);
        mViewBgColor = getColor(R.color.color_view_background);
    }

    /***
     * 初始化view的背景画笔
     */
    protected void initViewPaint(){
        mViewPaint = new Paint();
        mViewPaint.setColor(mViewBgColor);
        mViewPaint.setAntiAlias(true);
    }

    /***
     * 初始化XY画笔
     */
    protected void initXyAxlePaint() {
        mXYAxlePaint = new Paint();
        mXYAxlePaint.setColor(mXYAxleColor);
        mXYAxlePaint.setTextSize(mXYAxleSize);
        mXYAxlePaint.setStrokeWidth(strokeXYWidth);
        mXYAxlePaint.setAntiAlias(true);
    }

    /***
     * 初始化初始化数据，实例化必要的变量和对象
     */
    private void initData() {
        dataBeans = new ArrayList<>();
        XValues = new ArrayList<>();
        YValues = new ArrayList<>();
        realXAxles = new ArrayList<>();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a base width of 1080 this gives (1080 - 100 - 20 - 50) / 50 = 18.2 pixels per step.
        mPerX = (mBaseWidth - mBasePaddingLeft - mBasePaddingRight - xAxlePaddingRight) / mShownMaxCount;
        // For a base height of 800 this gives (800 - 80 - 110 - 50) / 5 = 112 pixels per row.
        mPerY = (mBaseHeight - mBasePaddingTop - mBasePaddingBottom - yAxlePaddingTop) / 5;

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the background is drawn here; subclasses draw the axes and columns.
        drawViewBg(canvas);
    }

    /***
     * 绘制当前view的背景
     * @param canvas
     */
    private void drawViewBg(Canvas canvas) {
        canvas.drawRect(0,0,mBaseWidth,mBaseHeight,mViewPaint);
    }

    /***
     * 绘制x坐标轴
     * @param canvas
     */
    protected void drawXAxle(Canvas canvas){
        /**
         * 画 X坐标轴
         */
        canvas.drawLine(0, mBaseHeight - mBasePaddingBottom, mBaseWidth, mBaseHeight - mBasePaddingBottom, mXYAxlePaint);
    }

    /***
     * 绘制y坐标轴
     * @param canvas
     */
    protected void drawYAxle(Canvas canvas){
        /**
         * 画 Y坐标轴
         */
        canvas.drawLine(mBasePaddingLeft, mBasePaddingTop, mBasePaddingLeft, mBaseHeight - mBasePaddingBottom, mXYAxlePaint);

    }

    /** 设置图表数据 **/
    public void setData(List<GuessDistData> dataValues){
        // Null or empty input leaves the earlier data, axis range and layout untouched.
        if(dataValues == null || dataValues.size() == 0){//数据为空时，直接返回，不进行图像的绘制
            return;
        }else {
            //设置数据
            setColumnData(dataValues);
            // Because seekBeginAndEndByNewer runs its body only once, later data sets are laid out
            // against the range of the first.
            hiddenLoadingPaint();
            //第一次计算x轴的坐标点
            seekBeginAndEndByNewer();
            //滑动到最新
            seekAndCalculateCellData();
        }

    }

    public void setUserIndicatorData(UserRankInfo rankInfo){
        // Falls back to the bundled default head image when AccountUtils returns no bitmap.
        userHeadBitmap = AccountUtils.getUserBitmap(getContext());
        if(userHeadBitmap == null){
            userHeadBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_user_head);
        }
        // A null rankInfo keeps the earlier guess, which starts at Integer.MAX_VALUE; invalidate
        // redraws in either case.
        if(rankInfo != null){
            guessNum = rankInfo.getGuessNum();
        }

        invalidate();
    }
    /**
     * Nothing in this class sets this flag back to true.
     */
    private boolean isFirstFlage = true;

    /***
     * 当前方法只会调用一次，计算相关数据，首先计算当前数据最大的值和最小值 以及之间的初始间距是多少，之后确保每次滑动的间距是一致的
     */
    protected void seekBeginAndEndByNewer(){
        if(isFirstFlage){
            isFirstFlage = false;
            /**
             * 计算Xvalue的最大值和最小值
             */
            calcGuessDistDataMaxAndMinXValue();
            /***
             * 每间隔一定距离 ，x轴显示一个label，现需要计算label之间的间隔
             */
            int tmpDiff = mCurrentMaxX - mCurrentMinX;
            // This takes the ceiling of range / mShownMaxCount, with a floor of 1: a range of 100
            // gives 2, a range of 119 gives 2 + 1 = 3, and a range of 30 gives 0, which is raised
            // to 1.
            xFactor = tmpDiff/mShownMaxCount;
            if(xFactor == 0){
                xFactor = 1;
            }
            // Rounding up applies only to ranges of at least mShownMaxCount, so a range of 30
            // keeps xFactor at 1 instead of 2.
            if(tmpDiff >= mShownMaxCount && tmpDiff%mShownMaxCount != 0){
                xFactor += 1;
            }
            maxXFactor = xFactor;
            /***
             * 显示的范围
             */
            XMaxMinValue showXMaxMinValue = CaculateUtil.calcXMaxMinValue(mCurrentMinX, mCurrentMaxX);
            // Counts the steps across the rounded range. For a minimum of 12 and a maximum of 131,
            // the range rounds to 10..135, and with xFactor 3 this gives (135-10)/3 = 41.
            int realCount = (showXMaxMinValue.getMaxX() - showXMaxMinValue.getMinX())/xFactor;
            // The axis always spans at least mShownMaxCount slots. A count of 41 still sets the
            // end index to 50.
            if(realCount >=mShownMaxCount){
                /***
                 * 如果当前显示的个数大于默认个数
                 */
                mXBeginIndex = 0;
                mXEndIndex = realCount;
            }else {
                /***
                 * 如果当前显示的个数小于默认个数
                 */
                mXBeginIndex = 0;
                mXEndIndex = mShownMaxCount;
            }
            /**
             *  初始化XValues
             */
            if(XValues != null && XValues.size() != 0){
                XValues.clear();
            }
            // XValues gets mXEndIndex + 1 values. With a minimum of 10, xFactor 3 and an end index
            // of 50, it holds 10, 13, ... 160, and realXAxles gets eleven labels: 10, 25, 40, ...
            // 160.
            XValues.add(showXMaxMinValue.getMinX());
            realXAxles.add(showXMaxMinValue.getMinX());
            for(int i =1;i<=mXEndIndex;i++){
                XValues.add((showXMaxMinValue.getMinX() + xFactor*i));
                if(i%5 == 0){
                    realXAxles.add((showXMaxMinValue.getMinX() + xFactor*i));
                }
            }
            Log.e(TAG,"mXBeginIndex="+mXBeginIndex+",mXEndIndex=" + mXEndIndex + ",xFactor=" + xFactor);
        }
    }

    private void calcGuessDistDataMaxAndMinXValue() {
        // Starting from the opposite extremes lets the first item set both bounds. A single item
        // gives equal bounds, a range of 0 and xFactor 1.
        mCurrentMaxX = Integer.MIN_VALUE;
        mCurrentMinX = Integer.MAX_VALUE;
        for(int i = 0;i<dataBeans.size();i++){
            int indexNum = dataBeans.get(i).getIndexNum();
            if(indexNum > mCurrentMaxX){
                mCurrentMaxX = indexNum;
            }
            if(indexNum < mCurrentMinX){
                mCurrentMinX = indexNum;
            }
        }
        Log.e(TAG,"mCurrentMinX=" + mCurrentMinX + ",mCurrentMaxX=" + mCurrentMaxX);
    }

    /***
     * 在当前数据指标 被设置之后调用，滑动到最新位置
     */
    protected abstract void seekAndCalculateCellData();

    /*** 当前手势事件传入该方法 */
    protected abstract void seekAndCalculateCellDataByScale(float xDiff,float scaleFactor);

    /***
     * 计算字符绘制的长度
     */
    protected int caculateStringWidth(String indexName) {
        // Measures with a new default Paint rather than mXYAxlePaint, so the width reflects the
        // default text size, not mXYAxleSize.
        Rect bounds = new Rect();
        Paint paint = new Paint();
        paint.getTextBounds(indexName, 0, indexName.length(),
                bounds);
        return bounds.width();
    }

    /***
     * 移动view
     * @param xDiff
     */
    protected void innerMoveViewListener(float xDiff) {}

    private void hiddenLoadingPaint() {}
}
