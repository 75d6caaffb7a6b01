/*
 * Draws a line chart of [time, value] points laid out along trading sessions, and shows a
 * crosshair with a value and time box while the user long-presses and drags. Each onDraw first
 * runs initDrawData to get pixels per trading minute (timeRate) and the plot frame arround. Then
 * drawRect draws the frame and session labels and sets rest_x. Only when canTouch is set does
 * drawzhexianline compute the vertical scale (currentMax, y_valuedistance, y_truedistance), stroke
 * the line and fill the gradient. drawzhexianline_end, calculatePoint and drawLongPressIndicator
 * read that scale, so they must run after it in the same draw. Touches go from onTouchEvent to a
 * GestureDetectorCompat, whose onLongPress sets mIsLongPressed and the press point; ACTION_MOVE
 * keeps updating that point and ACTION_UP or ACTION_CANCEL clear the flag.
 */
package com.velverio.market.module.markets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.evdevan.comm.utils.JDate;
import com.velverio.market.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements OnGestureListener so the GestureDetectorCompat built in init reports taps and long
 * presses back to this view.
 */
public class MySimpleOLChart extends View implements GestureDetector.OnGestureListener
{


    private Rect baseRect = new Rect(); //基础矩形
    /**
     * Plot area: x runs from 0 to the width minus mHorizonalExtraSpace, and y from 0 to 80% of the
     * height; the strip below it holds the time labels.
     */
    private Rect arround = new Rect(); //图表边框
    private Paint arroundPaint;
    private int mHeight;
    private Paint mShadowPaint;
    private Paint zhexianlinepaint;//折线画笔
    private Paint mInfoPaint_center;//画笔
    private Paint longPressLinePaint;
    private Paint backgroudrectPaint;
    private Paint longpresstextpaint1, longpresstextpaint2;
    private GestureDetectorCompat mDetector;
    private Paint dashpaint;
    private Paint blue_dashpaint;
    private Paint pointpaint;
    private Paint zhexianp_end_linepaint;
    /**
     * Number of bands for the dashed dividers; divideNum - 1 lines are drawn.
     */
    private int divideNum;
    /**
     * Distance from the plot's left edge to the last session boundary drawn by drawRect; the
     * long-press box moves to the left side when the finger is right of it.
     */
    private float rest_x;
    /**
     * Pixels per trading minute, set by initDrawData; the x of a time is getMinute(time) *
     * timeRate.
     */
    private double timeRate;
    private double datarest;
    /**
     * Reference level drawn as a dashed line by drawzhexianline_end; it also lifts currentMax when
     * it is above every data value.
     */
    private double datatotal;
    private Paint blue_dashpaint_text;
    /**
     * Value drawn at the top of the plot (y 0): the larger of the highest data value and
     * datatotal.
     */
    private double currentMax;
    /**
     * Set to three quarters of arround.bottom, so the lowest value sits at 75% of the plot height.
     */
    private float y_truedistance;  //图像在画布上显示的y轴高度
    /**
     * Value span mapped onto y_truedistance: currentMax minus the lowest data value.
     */
    private double y_valuedistance;
    /**
     * Gates both touch feedback and all line drawing in onDraw; when false, only the frame and
     * time labels appear.
     */
    private boolean canTouch;
    /**
     * Suffix appended to every value label; while it is null, string concatenation appends the
     * text null.
     */
    private String fix;
    private DisplayMetrics mMetrics;
    /**
     * In pixels; subtracted from mWidth in initDrawData.
     */
    private int mHorizonalExtraSpace = 5; //水平方向多余的距离

    /**
     * Each inner list is [time, value]: index 0 goes through getMinute to give x, and index 1
     * gives y.
     */
    private List<List<Double>> list = new ArrayList<List<Double>>();//显示数据
    /**
     * Sessions in time order, each [open, close]; the gap between one close and the next open is a
     * break.
     */
    private List<List<Integer>> ts = new ArrayList<List<Integer>>();  //所有交易时间段
    private Paint mInfoPaint_Right;
    private Paint mInfoPaint_left;
    private boolean isNightSkin;


    private Canvas canvas;
    private float mEmptyDistance;
    /**
     * Time of the last point, or the close of the session before it when that point falls in a
     * break; it sets where the fill and the end marker stop.
     */
    private double last_x_time_position;

    public MySimpleOLChart(Context context) {
        super(context);
        init(context);
    }

    public MySimpleOLChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MySimpleOLChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private boolean needDrawPressLineIndicator; // 是否需要长按提示线
    private boolean needDrawDividerLine;//是否需要水平分隔虚线
    private boolean needDrawZheXianLineEnd; // 是否需要画折线图的尾巴
    private PathEffect pathEffect;
    private boolean mIsLongPressed = false;
    /**
     * Finger position in view pixels; only its x is used to choose the nearest point.
     */
    private PointF mLongPressedPoint = new PointF();
    private OnSimpleOlChartClickListener onSimpleOlChartClickListener;
    private Handler mHandler = new Handler();
    private LongPressDetector mLongPressDetector;

    /**
     * Pixel x and y of each point in list, rebuilt by calculatePoint on every long-press draw.
     */
    private Double[] calculatePointfx;
    private Double[] calculatePointfy;

    /**
     * Builds every paint once. It is called from each constructor while isNightSkin still holds
     * its default false, and it reads that flag as it stands at that moment.
     */
    public void init(Context context) {
        mDetector = new GestureDetectorCompat(context, this);
        // Dashes of 8 px on and 8 px off, started 2 px into the pattern; shared by the crosshair,
        // divider and reference lines.
        pathEffect = new DashPathEffect(new float[]{8, 8, 8, 8}, 2);

        // Read before any dp2Px call below, since dp2Px scales by mMetrics.densityDpi.
        mMetrics = getResources().getDisplayMetrics();

        arroundPaint = new Paint();
        if (isNightSkin) {
            arroundPaint.setColor(context.getResources().getColor(R.color.night_base_item_divide_color));
        } else {
            arroundPaint.setColor(context.getResources().getColor(R.color.jyb_base_color_e5e5));
        }
        arroundPaint.setStrokeWidth(2);
        arroundPaint.setStyle(Paint.Style.STROKE);
        arroundPaint.setAntiAlias(true);

        zhexianlinepaint = new Paint();
        zhexianlinepaint.setColor(context.getResources().getColor(R.color.jyb_base_color_308));
        zhexianlinepaint.setStrokeWidth(2);
        zhexianlinepaint.setStyle(Paint.Style.STROKE);
        zhexianlinepaint.setAntiAlias(true);

        mInfoPaint_center = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (isNightSkin) {
            mInfoPaint_center.setColor(context.getResources().getColor(R.color.night_base_text_color_666));//坐标文字颜色
        } else {
            mInfoPaint_center.setColor(context.getResources().getColor(R.color.jyb_base_color_666));//坐标文字颜色
        }
        mInfoPaint_center.setAntiAlias(true);
        mInfoPaint_center.setTextSize(dp2Px(11));


        longPressLinePaint = new Paint();
        if (isNightSkin) {
            longPressLinePaint.setColor(context.getResources().getColor(R.color.night_base_item_divide_color));
        } else {
            longPressLinePaint.setColor(context.getResources().getColor(R.color.jyb_base_color_e5e5));
        }
        longPressLinePaint.setStrokeWidth(2);
        longPressLinePaint.setStyle(Paint.Style.STROKE);
        longPressLinePaint.setPathEffect(pathEffect);
        longPressLinePaint.setAntiAlias(true);

        backgroudrectPaint = new Paint();
        backgroudrectPaint.setColor(Color.parseColor("#cc000000"));
        backgroudrectPaint.setStyle(Paint.Style.FILL);
        backgroudrectPaint.setAntiAlias(true);


        longpresstextpaint2 = new Paint();
        longpresstextpaint2.setColor(context.getResources().getColor(R.color.jyb_base_white));
        longpresstextpaint2.setTextSize(dp2Px(8));
        longpresstextpaint2.setTextAlign(Paint.Align.LEFT);
        longpresstextpaint2.setAntiAlias(true);


        dashpaint = new Paint();
        dashpaint.setStyle(Paint.Style.STROKE);
        dashpaint.setStrokeWidth(2);
        dashpaint.setAntiAlias(true);
        if (isNightSkin) {
            dashpaint.setColor(context.getResources().getColor(R.color.night_base_item_divide_color));
        } else {
            dashpaint.setColor(context.getResources().getColor(R.color.jyb_base_color_e5e5));
        }

        blue_dashpaint = new Paint();
        blue_dashpaint.setStyle(Paint.Style.STROKE);
        blue_dashpaint.setStrokeWidth(2);
        blue_dashpaint.setAntiAlias(true);
        blue_dashpaint.setColor(context.getResources().getColor(R.color.jyb_base_color_308));

        blue_dashpaint_text = new Paint();
        if (isNightSkin) {
            blue_dashpaint_text.setColor(context.getResources().getColor(R.color.night_base_text_color_333));
        } else {
            blue_dashpaint_text.setColor(context.getResources().getColor(R.color.jyb_base_color_333));
        }
        blue_dashpaint_text.setAntiAlias(true);
        blue_dashpaint_text.setTextSize(dp2Px(11));
        blue_dashpaint_text.setTextAlign(Paint.Align.LEFT);


        pointpaint = new Paint();
        pointpaint.setColor(context.getResources().getColor(R.color.jyb_base_color_308));
        pointpaint.setStrokeWidth(3);
        pointpaint.setAntiAlias(true);


        zhexianp_end_linepaint = new Paint();
        if (isNightSkin) {
            zhexianp_end_linepaint.setColor(context.getResources().getColor(R.color.night_base_item_divide_color));
        } else {
            zhexianp_end_linepaint.setColor(context.getResources().getColor(R.color.jyb_base_color_e5e5));
        }
        zhexianp_end_linepaint.setStrokeWidth(2);
        zhexianp_end_linepaint.setStyle(Paint.Style.STROKE);
        zhexianp_end_linepaint.setAntiAlias(true);

        mShadowPaint = new Paint();
        mShadowPaint.setStyle(Paint.Style.FILL);
        // The vertical gradient is fixed between y 50 and y 400 in pixels and is not scaled to the
        // view height; outside that band, CLAMP holds the end colors.
        Shader mShader = new LinearGradient(0, 50, 0, 400,
                new int[]{Color.parseColor("#30308fff"), 0x00000000}, null, Shader.TileMode.CLAMP);
        mShadowPaint.setShader(mShader);
        mShadowPaint.setAntiAlias(true);

        invalidate();

    }



    /**
     * AT_MOST caps each side at 100 px and UNSPECIFIED uses 100 px, so wrap_content gives at most
     * 100. For example, AT_MOST 300 yields 100 while EXACTLY 300 yields 300. The mWidth and
     * mHeight set here drive all later layout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // get the view's width
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        switch (widthMode) {

            case MeasureSpec.AT_MOST:    // wrap_content，最多100
                mWidth = Math.min(widthSpecSize, 100);
                break;
            case MeasureSpec.UNSPECIFIED: // 未指定时默认100
                mWidth = 100;
                break;
            case MeasureSpec.EXACTLY:     // 指定具体宽高数值或者MATCH_PARENT
                mWidth = widthSpecSize; //获取View 的实测值
                break;
        }
        // get the view's height
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {

            case MeasureSpec.AT_MOST:    // wrap_content，最多100
                mHeight = Math.min(heightSpecSize, 100);
                break;
            case MeasureSpec.UNSPECIFIED: // 未指定时默认100
                mHeight = 100;
                break;
            case MeasureSpec.EXACTLY:     // 指定具体宽高数值或者MATCH_PARENT
                mHeight = heightSpecSize; //获取View 的实测值
                break;
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    private int mWidth;

    /**
     * The order matters: initDrawData sizes everything before drawing, drawzhexianline sets the
     * vertical scale before drawLongPressIndicator uses it, and the dividers are drawn last, over
     * the line.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        super.onDraw(canvas);
        initDrawData();
        drawRect(canvas);
        if (canTouch) {
            drawzhexianline(canvas);
            if (needDrawPressLineIndicator) {
                drawLongPressIndicator(canvas);  // 长按提示数据
            }
            if (needDrawDividerLine) {
                drawDashLine(canvas);   //水平分隔虚线
            }
        }
    }

    //画折线结尾，区间时间
    private void drawzhexianline_end(Canvas canvas, double last_x_time_position) {
        // Draws the dashed datatotal level with its label, the currentMax label at top right, and
        // a marker line and dot running from the last point to the right edge. The point's x comes
        // from last_x_time_position, so a last point inside a break is drawn at the session close.
        if (list != null && list.size() > 0 && ts != null && ts.size() > 0) {
            Path path_paping = new Path();
            path_paping.moveTo(arround.left, (float) ((currentMax - datatotal) * y_truedistance / y_valuedistance));
            path_paping.lineTo(arround.right, (float) ((currentMax - datatotal) * y_truedistance / y_valuedistance));
            blue_dashpaint.setPathEffect(pathEffect);
            canvas.drawPath(path_paping, blue_dashpaint);

            // Each label sits 10 dp below the line it names; the currentMax label sits 10 dp below
            // the top and 45 dp in from the right.
            canvas.drawText(to2dicemal(datatotal) + fix, arround.left, (float) ((currentMax - datatotal) * y_truedistance / y_valuedistance + dp2Px(10)), blue_dashpaint_text);
            canvas.drawText(to2dicemal(currentMax) + fix, arround.width() - dp2Px(45), arround.top + dp2Px(10), blue_dashpaint_text);

            int x = (int) list.get(list.size() - 1).get(0).doubleValue();
            int index_pick = 0;

            if (ts.size() > 1) {
                for (int i = 0; i < ts.size() - 1; i++) {
                    if (x >= ts.get(i).get(1) && x <= ts.get(i + 1).get(0)) {
                        index_pick = ts.get(i).get(1);
                    }
                }
            }

            canvas.drawLine((float) (getMinute(last_x_time_position) * timeRate), (float) ((currentMax - list.get(list.size() - 1).get(1)) * y_truedistance / y_valuedistance),
                    arround.right, (float) ((currentMax - list.get(list.size() - 1).get(1)) * y_truedistance / y_valuedistance), zhexianp_end_linepaint);
            canvas.drawCircle((float) (getMinute(last_x_time_position) * timeRate), (float) ((currentMax - list.get(list.size() - 1).get(1)) * y_truedistance / y_valuedistance), 5, pointpaint);

            // The last value is labeled at the right only when it is below currentMax and its
            // baseline (10 dp under the point) lies more than 20 dp below the top. This keeps it
            // clear of the currentMax label drawn 10 dp down; otherwise the method returns without
            // it.
            if (list.get(list.size() - 1).get(1).doubleValue() < currentMax) {
                if (!(arround.top + dp2Px(20) < (currentMax - list.get(list.size() - 1).get(1).doubleValue()) * y_truedistance / y_valuedistance + dp2Px(10)))
                    return;
                canvas.drawText(to2dicemal(list.get(list.size() - 1).get(1).doubleValue()) + fix, arround.width() - dp2Px(45), (float) ((currentMax - list.get(list.size() - 1).get(1).doubleValue()) * y_truedistance / y_valuedistance + dp2Px(10)), blue_dashpaint_text);
            }

        }
    }

    // 计算每个数据点在画布上的坐标
    private void calculatePoint() {
        // Maps each point with the same formulas as the line path: x = getMinute(time) * timeRate
        // and y = (currentMax - value) * y_truedistance / y_valuedistance. For example, with
        // currentMax 110, lowest value 100 and y_truedistance 300, the value 105 lands at y 150.
        if (list != null && list.size() > 0 && ts != null && ts.size() > 0) {
            calculatePointfx = new Double[list.size()];
            calculatePointfy = new Double[list.size()];
            for (int i = 0; i < list.size(); i++) {
                calculatePointfx[i] = getMinute(list.get(i).get(0)) * timeRate;
                calculatePointfy[i] = (currentMax - list.get(i).get(1)) * y_truedistance / y_valuedistance;
            }
        }
    }


    //长按指示线
    private void drawLongPressIndicator(Canvas canvas) {
        // Rebuilt on each draw so the arrays match the current list and the scale just set by
        // drawzhexianline.
        calculatePoint();
        if (list != null && list.size() > 0 && ts != null && ts.size() > 0) {
            if (mIsLongPressed) {
                double a = Double.MAX_VALUE;
                // j stays 0, the first point, when no candidate qualifies. Points inside a break
                // are skipped. The <= lets a later point win a tie in distance.
                int j = 0;
                for (int i = 0; i < calculatePointfx.length; i++) {
                    if (!isInBreak(list.get(i).get(0))) {
                        if (Math.abs(mLongPressedPoint.x - calculatePointfx[i]) <= a) {
                            a = Math.abs(mLongPressedPoint.x - calculatePointfx[i]);
                            j = i;
                        }
                    }
                }
                // The crosshair passes through the chosen data point, not through the finger: a
                // vertical line at the point's x and a horizontal line at its y.
                double py = calculatePointfy[j];
                Path path_longpress = new Path();
                path_longpress.moveTo((float) (getMinute(list.get(j).get(0)) * timeRate), arround.bottom);
                path_longpress.lineTo((float) (getMinute(list.get(j).get(0)) * timeRate), arround.top);
                canvas.drawPath(path_longpress, longPressLinePaint);

                path_longpress.reset();
                path_longpress.moveTo(arround.left, (float) py);
                path_longpress.lineTo(arround.right, (float) py);
                canvas.drawPath(path_longpress, longPressLinePaint);

                //手指在右侧时提示框画在左边，否则画在右边
                if (mLongPressedPoint.x > rest_x) {
                    // The box spans from 2 px to 50 dp across and from 2 px to 28 dp down; the
                    // value and time lines sit 9 dp in, on baselines at 10 dp and 20 dp plus 3 px.
                    canvas.drawRect(2, 2, dp2Px(50), dp2Px(28), backgroudrectPaint);
                    canvas.drawText(to2dicemal(list.get(j).get(1).doubleValue()) + fix, dp2Px(9), dp2Px(10) + 3, longpresstextpaint2);
                    canvas.drawText(JDate.formatTime(list.get(j).get(0)), dp2Px(9), dp2Px(20) + 3, longpresstextpaint2);
                } else {
                    canvas.drawRect(arround.width() - dp2Px(50), 2, arround.width() - dp2Px(2), dp2Px(28), backgroudrectPaint);
                    canvas.drawText(to2dicemal(list.get(j).get(1).doubleValue()) + fix, arround.width() - dp2Px(41), dp2Px(10) + 3, longpresstextpaint2);
                    canvas.drawText(JDate.formatTime(list.get(j).get(0)), arround.width() - dp2Px(41), dp2Px(20) + 3, longpresstextpaint2);
                }
            }
        }
    }


    /**
     * Returns true for every event so the view keeps receiving the rest of the gesture, and passes
     * every event to mDetector, which calls onLongPress and onSingleTapUp back on this object.
     * Each event ends in invalidate so the crosshair follows the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //每次按下的时候才重新记录位置
                mLongPressedPoint.x = event.getX();
                mLongPressedPoint.y = event.getY();
                downTime = event.getDownTime();
                Log.e("touchview", "ACTION_DOWN");

                break;
            case MotionEvent.ACTION_MOVE:
                Log.e("touchview", "ACTION_MOVE");
                // After a long press, each single-finger move reuses onLongPress to move the
                // point; while a second finger is down, the point is not updated.
                if (event.getPointerCount() == 1 && mIsLongPressed) {
                    onLongPress(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clearing the flag hides the crosshair on the next draw and lets the parent
                // intercept touches again.
                mIsLongPressed = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                Log.e("touchview", "ACTION_UP");
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsLongPressed = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        mDetector.onTouchEvent(event);
        invalidate();
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        return super.dispatchTouchEvent(event);
    }


    /**
     * Computes the vertical scale from the data and strokes the line through the points outside
     * breaks. It then closes the same path down to arround.bottom, fills it with the gradient, and
     * sets last_x_time_position for drawzhexianline_end.
     */
    private void drawzhexianline(Canvas canvas) {
        if (list != null && list.size() > 0 && ts != null && ts.size() > 0) {
            List<Double> list_len = new ArrayList<Double>();
            // maxarry starts at 0, so currentMax never drops below 0, even when every value is
            // negative.
            double maxarry = 0;
            for (int i = 0; i < list.size(); i++) {
                List<Double> list_inner = list.get(i);
                for (int j = 0; j < list_inner.size(); j++) {
                    if (list_inner.get(1) >= maxarry) {
                        maxarry = list_inner.get(1);
                    }
                    list_len.add(list_inner.get(1));
                }
            }
            double minarry = Collections.min(list_len);
            // currentMax takes the larger of the data maximum and datatotal, so the reference
            // level is never above the top of the plot.
            if (datatotal < maxarry) {
                currentMax = maxarry;
            } else {
                currentMax = datatotal;
            }
            y_valuedistance = currentMax - minarry;
            // Integer math runs before the float store: a bottom of 401 gives 1203 / 4 = 300. The
            // lowest value lands at three quarters of the plot, leaving the lower quarter for the
            // fill.
            y_truedistance = arround.bottom * 3 / 4;
            double datatop = list.get(0).get(1);
            Path path_paping = new Path();
            mEmptyDistance = 0;//图表开始空的距离
            // The path starts at the first point even when that point lies in a break; the loop
            // below then adds the first point again.
            path_paping.moveTo((float) (getMinute(list.get(0).get(0)) * timeRate), (float) ((currentMax - datatop) * y_truedistance / y_valuedistance));
            for (int i = 0; i < list.size(); i++) {
                List<Double> list_ = new ArrayList<Double>();
                double currentIndex = 0;
                if (ts.size() > 1) {
                    int x = (int) list.get(i).get(0).doubleValue();
                    // A point is kept only if it lies outside every break. A dropped point leaves
                    // list_ empty, so no segment is added for it.
                    if (!isInBreak(x)) {
                        list_ = list.get(i);
                        currentIndex = currentMax - list_.get(1);
                    }
                } else {
                    list_ = list.get(i);
                    currentIndex = currentMax - list_.get(1);
                }
                if (list_ != null & list_.size() > 0) {
                    path_paping.lineTo((float) (getMinute(list_.get(0)) * timeRate), (float) (currentIndex * y_truedistance / y_valuedistance));
                }
            }


            // Stroked before the closing edges are added below, so the outline has no vertical or
            // bottom edges.
            canvas.drawPath(path_paping, zhexianlinepaint);

            last_x_time_position = list.get(list.size() - 1).get(0);

            // If the last point lies in a break, the end is pulled back to the close of the
            // session before it.
            if (ts.size() > 1) {
                // Each non-matching session pair resets the value to the last point's time, so
                // only a match that ends the loop early keeps the session close.
                for (int i = 0; i < ts.size() - 1; i++) {
                    if (last_x_time_position >= ts.get(i).get(1) && last_x_time_position < ts.get(i + 1).get(0)) {
                        last_x_time_position = ts.get(i).get(1);
                        break;
                    } else {
                        last_x_time_position = list.get(list.size() - 1).get(0);
                    }
                }
            }

            //画折线下方渐变阴影
            path_paping.lineTo((float) (getMinute(last_x_time_position) * timeRate), (float) arround.bottom);
            // Closes the shape along the bottom back under the first point, so the fill covers
            // everything between the line and arround.bottom.
            path_paping.lineTo((float) (getMinute(list.get(0).get(0)) * timeRate), (float) arround.bottom);
            canvas.drawPath(path_paping, mShadowPaint);

            if (needDrawZheXianLineEnd) {
                drawzhexianline_end(canvas, last_x_time_position);
            }
        }
    }

    /**
     * Stores the caller's list reference, so later changes to it show on the next redraw. The path
     * joins points in the order given, so they should be in time order.
     */
    public void setTimeList(List<List<Double>> list) {
        this.list = list;
        invalidate();
    }

    /**
     * isInBreak and drawRect compare each session's close with the next session's open, so the
     * sessions must be in time order.
     */
    public void setTotalTimeTs(List<List<Integer>> ts) {
        this.ts = ts;
        invalidate();
    }

    public void setDataRest(double datarest) {
        this.datarest = datarest;
        invalidate();
    }

    /**
     * Also feeds currentMax, so a level above every data value moves the whole line down.
     */
    public void setDataTotal(double datatotal) {
        this.datatotal = datatotal;
        invalidate();
    }


    public void setCanTouch(boolean b) {
        this.canTouch = b;
        invalidate();
    }

    public void setFix(String fix) {
        this.fix = fix;
        invalidate();
    }

    //计算每分钟对应的宽度及图表区域
    private void initDrawData() {

        // For example, a width of 365 leaves 360 px, and sessions of 120 and 120 minutes give
        // sumMinute 240 and a timeRate of 1.5 px per minute. With no sessions, or a zero total,
        // 330 minutes is used instead.
        int custom_total = mWidth - mHorizonalExtraSpace;

        float sumMinute = 0;
        if (ts != null && ts.size() > 0) {
            for (int i = 0; i < ts.size(); i++) {
                List<Integer> list_ = ts.get(i);
                int time_start = list_.get(0);
                int time_end = list_.get(1);
                int timedistance = JDate.getMinuteDistance2(time_start, time_end);
                sumMinute += timedistance;
            }
        }
        timeRate = (custom_total) / (sumMinute == 0 ? 330F : sumMinute);
        baseRect.set(0, 0, mWidth, mHeight);
        // The plot takes the top 80% of the height; drawRect puts the time labels 20 dp below
        // arround.bottom.
        arround.set(0, 0, custom_total, (int) (mHeight * 0.8));
    }

    /**
     * Draws divideNum - 1 dashed lines at even fractions of arround.bottom, using integer
     * division: divideNum 4 with a bottom of 400 gives y 100, 200 and 300. A divideNum of 0 or 1
     * draws nothing.
     */
    private void drawDashLine(Canvas canvas) {
        dashpaint.setPathEffect(pathEffect);
        for (int i = 1; i < divideNum; i++) {
            Path path = new Path();
            path.moveTo(arround.left, arround.bottom * i / divideNum);
            path.lineTo(arround.right, arround.bottom * i / divideNum);
            canvas.drawPath(path, dashpaint);
        }
    }

    //画时间 + 分隔时间
    private void drawRect(Canvas canvas) {
        // Walks every session except the last, adding its width to rest_x to find the boundary
        // with the next session, and marks that boundary with a line and a centered close/open
        // label. For example, sessions of 120 and 90 minutes at 1.5 px per minute put one boundary
        // at x 180.
        canvas.drawRect(arround, arroundPaint);
        if (ts != null && ts.size() > 0) {
            if (ts.size() > 1) {
                // rest_x is reset only when there are two or more sessions; with a single session
                // it keeps its earlier value.
                rest_x = 0;
                for (int i = 0; i < ts.size() - 1; i++) {
                    int time_startindex = ts.get(i).get(0);
                    int time_endindex = ts.get(i).get(1);
                    float x_distance = (float) (JDate.getMinuteDistance2(time_startindex, time_endindex) * timeRate);
                    rest_x += x_distance;
                    // The shared paint's alignment is set before each label: centered at
                    // boundaries, left for the first open and right for the last close.
                    mInfoPaint_center.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(JDate.formatTimeForTong(ts.get(i).get(1)) + "/" + JDate.formatTimeForTong(ts.get(i + 1).get(0)), arround.left + rest_x, arround.bottom + dp2Px(20), mInfoPaint_center);//交易分隔
                    canvas.drawLine(arround.left + rest_x, arround.height(), arround.left + rest_x, arround.top, arroundPaint);
                }
            }
            mInfoPaint_center.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(JDate.formatTimeForTong(ts.get(0).get(0)), arround.left, arround.bottom + dp2Px(20), mInfoPaint_center);
            mInfoPaint_center.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(JDate.formatTimeForTong(ts.get(ts.size() - 1).get(1)), arround.right, arround.bottom + dp2Px(20), mInfoPaint_center);
        }
    }

    public void changColor(boolean isNightSkin) {
        this.isNightSkin = isNightSkin;
        invalidate();
    }

    private long downTime = 0;


    /**
     * Reports a tap to the listener if one is set. Returning false here does not change the true
     * that onTouchEvent itself returns.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (null != onSimpleOlChartClickListener) {
            onSimpleOlChartClickListener.onSimpleOLChartClick();
        }
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    /**
     * Also called from onTouchEvent on ACTION_MOVE with the move event, which is how the crosshair
     * moves. The parent is told not to intercept only when canTouch is set, so a scrolling parent
     * cannot take over the drag.
     */
    @Override
    public void onLongPress(MotionEvent e) {
        mIsLongPressed = true;
        mLongPressedPoint.x = e.getX();
        mLongPressedPoint.y = e.getY();
        Log.e("touchview", "onLongPress");
        if (canTouch) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    /**
     * setPosition writes into the chart's mLongPressedPoint, not into x and y.
     */
    abstract class LongPressDetector implements Runnable {
        protected float x = 0.0F;
        protected float y = 0.0F;

        public void setPosition(float x, float y) {
            MySimpleOLChart.this.mLongPressedPoint.x = x;
            MySimpleOLChart.this.mLongPressedPoint.y = y;
        }
    }

    /**
     * densityDpi divided by 160 gives the pixel scale: at 480 dpi, 11 dp becomes 33 px.
     */
    public float dp2Px(float dp) {
        return (mMetrics.densityDpi / 160F) * dp;
    }

    //将时间换算成距第一个交易时段开始的交易分钟数
    private int getMinute(double x_value) {
        // Sums the full spans of all sessions before the one holding x, plus the span from that
        // session's open to x. For example, sessions of 120 minutes each and a time 30 minutes
        // into the second give 150. A time in no session, such as one in a break, falls back to
        // getMinuteDistance2 from the first session's open, with no per-session sum.
        int x = (int) x_value;
        int miniunte = 0;
        for (int i = 0; i < ts.size(); i++) {
            // Both ends are inclusive here, whereas isInBreak counts a session's close as break
            // time.
            if (x >= ts.get(i).get(0) && x <= ts.get(i).get(1)) {
                int d = i - 1;
                if (d >= 0) {
                    miniunte = 0;
                    for (int j = 0; j <= d; j++) {
                        miniunte += JDate.getMinuteDistance2(ts.get(j).get(0), ts.get(j).get(1));
                    }
                    miniunte += JDate.getMinuteDistance2(ts.get(i).get(0), x);
                    return miniunte;
                } else {
                    miniunte = JDate.getMinuteDistance2(ts.get(i).get(0), x);
                    return miniunte;
                }
            }
        }

        miniunte = JDate.getMinuteDistance2(ts.get(0).get(0), x);
        return miniunte;
    }

    /**
     * True when x lies from a session's close up to, but not including, the next open. A time
     * equal to the close of any session except the last therefore counts as a break and is left
     * out of the line and of long-press picks. With only one session, nothing is a break.
     */
    private boolean isInBreak(double x) {
        for (int k = 0; k < ts.size() - 1; k++) {
            if (x >= ts.get(k).get(1) && x < ts.get(k + 1).get(0)) {
                return true;
            }
        }
        return false;
    }

    private String to2dicemal(double value) {
        // new BigDecimal(double) takes the exact binary value, so 1.005 (stored just under 1.005)
        // rounds to 1.00. "0.00" keeps the leading zero, so 0.5 prints as "0.50".
        BigDecimal bigDecimal = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP);
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(bigDecimal.doubleValue());
    }

    //设置是否画水平分隔虚线
    public void setDraw_horizontal_dividerLines(boolean needDrawDividerLine, int divideNum) {
        this.needDrawDividerLine = needDrawDividerLine;
        this.divideNum = divideNum;
        invalidate();
    }


    /**
     * Turns on the reference line, its labels and the end marker drawn by drawzhexianline_end.
     */
    public void setDrawZheXianLineEnd(boolean needDrawZheXianLineEnd) {
        this.needDrawZheXianLineEnd = needDrawZheXianLineEnd;
        invalidate();
    }

    /**
     * The crosshair shows only while this flag, canTouch and a long press are all true.
     */
    public void setDrawPressLineIndicator(boolean needDrawPressLineIndicator) {
        this.needDrawPressLineIndicator = needDrawPressLineIndicator;
        invalidate();
    }

    public interface OnSimpleOlChartClickListener {
        void onSimpleOLChartClick();
    }

    //设置图表的点击事件
    public void setonSimpleOlChartClickListener(OnSimpleOlChartClickListener listener) {
        this.onSimpleOlChartClickListener = listener;
    }
}
