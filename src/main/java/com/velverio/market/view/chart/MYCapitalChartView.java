/*
 * Draws a capital-flow line chart for one trading day onto a plain View canvas. setData takes the
 * value range, the trading sessions and the [time, value] points, builds the label strings and
 * adds up the span of the sessions, then invalidates. onDraw runs drawRect, drawText and drawLin
 * in that order because each reads state the one before sets: drawRect fixes the chart rectangle
 * mCR, drawText derives the per-step width jiange from it, and drawLin walks the session times
 * step by step and plots each point whose time matches. Two sessions are the normal case, and
 * three switch on the isFutures path.
 */
package com.velverio.market.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.evdevan.comm.utils.JDate;
import com.evdevan.comm.utils.JNumber;
import com.evdevan.comm.utils.NumberUtil;
import com.velverio.market.R;
import com.velverio.market.module.markets.bean.CapitalValueBean;
import com.velverio.market.service.market.response.ResponseHistoryMoney;

import java.util.ArrayList;
import java.util.List;

public class MYCapitalChartView extends View {
    public static final String TAG = "资金流向画图";

    private int mHeight;
    private int mWidth;
    /**
     * Chart area; drawRect sets it to the full width and 72% of the view height, which leaves the
     * space below for the time labels.
     */
    private Rect mCR = new Rect();
    /**
     * Value range of the vertical axis. setData widens it so it always includes zero, and mMax
     * maps to the top edge while mMin maps to the bottom.
     */
    private float mMax;
    private float mMin;
    private String mValueMax = "0";
    private String mValueMin = "0";
    private String mValue3f1 = "0";
    private String mValue3f2 = "0";
    int kBgColor;
    int leftTextColor;
    private Paint arroundPaint;
    private DisplayMetrics mMetrics;//设备参数

    private double height;
    private float jiange;

    /**
     * Session list as received; each inner list holds a start and an end time, and its size (3 or
     * other) picks the label layout in drawText.
     */
    private List<List<Integer>> listTime;
    private int startTime = 0;
    private int stopTime = 0;
    private int startTime2 = 0;
    private int closeTime = 0;

    private int startTime3 = 0;
    private int closeTime3 = 0;

    /**
     * Spans of the first (shangwu), second (xiawu) and third (wanshang) sessions as returned by
     * JDate.getTimeDifference; the session boundaries sit at these spans times jiange.
     */
    private int shangwu;
    private int wanshang;
    private int xiawu;

    /**
     * Sum of the session spans. It is both the number of steps drawLin walks and the divisor that
     * turns mWidth into jiange.
     */
    private float totle = 0;

    /**
     * Data points; each inner list holds a time at index 0, which is compared to the stepped
     * session time, and the plotted value at index 1.
     */
    private List<List<Double>> list = new ArrayList<List<Double>>();
    Context context;

    private boolean isFutures = false;

    public MYCapitalChartView(Context context) {
        super(context);
        init(context);
    }

    public MYCapitalChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MYCapitalChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mMetrics = getResources().getDisplayMetrics();
    }

    /**
     * maxMin is read whenever data is non-null, so it must not be null then. If ts is null or
     * empty, the session times from the previous call stay in place.
     */
    public void setData(Context context, ResponseHistoryMoney.DataBean data, CapitalValueBean maxMin, boolean nightShow) {
        this.context = context;
        if (!nightShow) {
            kBgColor = getResources().getColor(R.color.jyb_base_color_e5e5);
            leftTextColor = getResources().getColor(R.color.jyb_base_color_333);
        } else {
            kBgColor = getResources().getColor(R.color.night_base_item_divide_color);
            leftTextColor = getResources().getColor(R.color.jyb_base_white);
        }
        if (data != null) {
            list = data.getList();
            mMax = (float) maxMin.getMax();
            mMin = (float) maxMin.getMin();
            // Clamping both ends to zero keeps the zero line inside the range; for example, max 80
            // and min 20 become a range of 0 to 80.
            if (mMin >= 0) {//都是开多仓、 或都是开空仓
                mMin = 0;
            }
            if (mMax <= 0) {
                mMax = 0;
            }
            mValueMax = JNumber.volumeFormatChina(mMax, true, context);
            mValueMin = JNumber.volumeFormatChina(mMin, true, context);
            // The two intermediate labels come from NumberUtil.formatDouble2 with index 0 and 1,
            // and drawText places them on the dashed lines at one third and two thirds of the
            // height.
            mValue3f1 = JNumber.volumeFormatChina(Double.valueOf(NumberUtil.formatDouble2(mMax, mMin, 0)), true, context);
            mValue3f2 = JNumber.volumeFormatChina(Double.valueOf(NumberUtil.formatDouble2(mMax, mMin, 1)), true, context);

            if (data.getTs() != null && data.getTs().size() > 0) {//该框框中的时间间隔格式为：(5:25-10:00,10:05-15:00)
                // Exactly three sessions also load the third pair and set isFutures. Any other
                // non-empty size reads only the first two pairs, so it needs at least two.
                if (data.getTs().size() == 3) {//美股&&期货 特殊处理
                    listTime = data.getTs();
                    startTime = data.getTs().get(0).get(0);
                    stopTime = data.getTs().get(0).get(1);
                    startTime2 = data.getTs().get(1).get(0);
                    closeTime = data.getTs().get(1).get(1);
                    startTime3 = data.getTs().get(2).get(0);
                    closeTime3 = data.getTs().get(2).get(1);
                    isFutures = true;
                } else {
                    listTime = data.getTs();
                    startTime = data.getTs().get(0).get(0);
                    stopTime = data.getTs().get(0).get(1);
                    startTime2 = data.getTs().get(1).get(0);
                    closeTime = data.getTs().get(1).get(1);
                    isFutures = false;
                }
            }
            if (!isFutures) {//正常股票
                shangwu = JDate.getTimeDifference(JDate.formatTime3(startTime), JDate.formatTime3(stopTime));
                xiawu = JDate.getTimeDifference(JDate.formatTime3(startTime2), JDate.formatTime3(closeTime));
                totle = shangwu + xiawu;
            } else {//期货
                shangwu = JDate.getTimeDifference(JDate.formatTime3(startTime), JDate.formatTime3(stopTime));
                xiawu = JDate.getTimeDifference(JDate.formatTime3(startTime2), JDate.formatTime3(closeTime));
                // The third span goes through Math.abs, so it can only add to totle and never
                // subtract from it.
                wanshang = Math.abs(JDate.getTimeDifference(JDate.formatTime3(startTime3), JDate.formatTime3(closeTime3)));
                totle = shangwu + xiawu + wanshang;
            }
        }
        // The redraw happens even when data is null, and it then uses whatever state earlier calls
        // left.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a non-empty point list has been set. The three calls must keep
        // this order, since drawText needs mCR from drawRect and drawLin needs jiange from
        // drawText.
        if (list.size() != 0) {
            drawRect(canvas);
            drawText(canvas);
            drawLin(canvas);
        }
    }

    private void drawLin(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#308fff"));
        paint.setStrokeWidth(2.0f);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();

        Paint backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        // The fill fades from a faint tint at the top of the chart area to fully transparent at
        // the bottom.
        backgroundPaint.setShader(new LinearGradient(0, mCR.top, 0, mCR.bottom, 0X20308fff, 0X00308fff, Shader.TileMode.CLAMP));


        // This local copy lets the loop step through the sessions while the field, which drawText
        // still labels, stays unchanged for the next redraw.
        int startTime = this.startTime;
        float allVolume = mMax - mMin;
        int listSize = list.size();

        float lastX = 0;
        boolean isFirst = false;
        float xPositon = jiange;

        // Each step i sits at x = i * jiange. The time moves on by 100 and is passed through
        // JDate.getMTime, and when it reaches the end of one session it jumps to the start of the
        // next.
        for (int i = 0; i < totle; i++)//从网络数据的起始时间开始画图
        {

            xPositon = i * jiange;

            if (isFutures) {//期货做特殊处理
                if (startTime == stopTime) {
                    startTime = startTime2;
                } else if (startTime == closeTime) {
                    startTime = startTime3;
                }
            } else {
                if (startTime == stopTime) {
                    startTime = startTime2;
                }
            }

            // Every point is checked against the current step time, so a point whose time never
            // comes up on the stepped clock is not drawn, and points with a repeated time are
            // added again at the same x.
            for (int j = 0; j < listSize; j++) {
                if (startTime == list.get(j).get(0)) {
                    // The value maps linearly onto the height: mMax gives 0 and mMin gives
                    // mCR.bottom. For mMax 100, mMin -50 and bottom 300, a value of 0 lands at
                    // (100 - 0) * 300 / 150 = 200.
                    float yPosition = (float) ((mMax - list.get(j).get(1)) * mCR.bottom / allVolume);
                    // The first matched point starts the path; later points extend it and record
                    // lastX, where the fill area is closed.
                    if (!isFirst) {
                        path.moveTo(xPositon, yPosition);
                        isFirst = true;
                    } else {
                        lastX = xPositon;
                        path.lineTo(xPositon, yPosition);
                    }
                }
            }
            startTime += 100;
            startTime = JDate.getMTime(startTime);
        }


        // The stroke is drawn before the closing segments are added, so only the data line is
        // outlined. The fill then closes down to the bottom at lastX and back to x 0.
        canvas.drawPath(path, paint);
        path.lineTo(lastX, mCR.bottom);
        path.lineTo(0, mCR.bottom);
        canvas.drawPath(path, backgroundPaint);
    }

    /**
     * Reports whether index i exists in the point list and its time equals the given time.
     */
    private boolean isStartTime(int i, int startTime) {
        if (i < list.size() && list.get(i).get(0) == startTime)
            return true;
        return false;
    }

    private void drawText(Canvas canvas) {
        // Width of one time step, rounded to two decimals; for example, mWidth 1080 and totle 240
        // give 4.5.
        jiange = (float) (Math.round(mWidth / totle * 100)) / 100;//两位点精度
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(leftTextColor);
        paint.setTextSize(dp2Px(11.0f));

        //左侧值
        canvas.drawText(mValue3f1, mCR.left, mCR.bottom / 3 * 0.97f, paint);
        canvas.drawText(mValue3f2, mCR.left, mCR.bottom * 2 / 3 * 0.97f, paint);

        // The max label sits near the top edge at 7% of the chart height and the min label near
        // the bottom at 97%, both at the left edge.
        canvas.drawText(mValueMax, mCR.left, mCR.bottom * 0.07f, paint);

        canvas.drawText(mValueMin, mCR.left, mCR.bottom * 0.97f, paint);

        //下边时间
        Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint1.setColor(Color.parseColor("#666666"));
        paint1.setTextSize(dp2Px(12.0f));
        paint1.setTextAlign(Paint.Align.LEFT);
        if (listTime != null && listTime.size() > 0) {
            if (listTime.size() == 3) {//期货&&美股
                // Time labels go at 1.1 times the chart bottom, which is below the chart area; the
                // left one is the first session start.
                canvas.drawText(JDate.formatTime3(startTime), mCR.left, mCR.bottom * 1.1f, paint1);

                paint1.setTextAlign(Paint.Align.RIGHT);
                String formatTime3 = JDate.formatTime3(closeTime3);
                // The closing time of the third session may carry an hour past 23, and that hour
                // is brought back into 0 to 23 while the rest of the string is kept; for example,
                // 24 becomes 00 and 26 becomes 02.
                if (formatTime3 != null && formatTime3.length() > 2) {
                    int temp = Integer.parseInt(formatTime3.substring(0, 2));
                    if (temp > 23) {
                        if (temp == 24) {
                            formatTime3 = "00" + formatTime3.substring(2, formatTime3.length());
                        } else {
                            temp = temp - 24;
                            String s = temp + "";
                            if (s.length() > 1)
                                formatTime3 = temp + formatTime3.substring(2, formatTime3.length());
                            else
                                formatTime3 = "0" + temp + formatTime3.substring(2, formatTime3.length());
                        }
                    }
                }
                canvas.drawText(formatTime3, mCR.right, mCR.bottom * 1.1f, paint1);


                paint1.setTextAlign(Paint.Align.CENTER);
                // At the boundary between the first and second sessions, a centred end/start label
                // sits at x = shangwu * jiange, with a vertical divider at the same x running from
                // the bottom to the top.
                canvas.drawText(JDate.formatTime3(stopTime) + "/" + JDate.formatTime3(startTime2), shangwu * jiange, mCR.bottom * 1.1f, paint1);

                Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                linePaint.setColor(kBgColor);
                linePaint.setStrokeWidth(2.0f);

                paint1.setTextAlign(Paint.Align.LEFT);
                canvas.drawLine(shangwu * jiange, mCR.bottom, shangwu * jiange, 0, linePaint);

                paint1.setTextAlign(Paint.Align.CENTER);
                // The second boundary sits after both earlier spans, at (shangwu + xiawu) *
                // jiange.
                canvas.drawText(JDate.formatTime3(closeTime) + "/" + JDate.formatTime3(startTime3), (xiawu + shangwu) * jiange, mCR.bottom * 1.1f, paint1);

                Paint linePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                linePaint2.setColor(kBgColor);
                linePaint2.setStrokeWidth(2.0f);

                paint1.setTextAlign(Paint.Align.LEFT);
                canvas.drawLine((xiawu + shangwu) * jiange, mCR.bottom, (xiawu + shangwu) * jiange, 0, linePaint2);

            } else {
                // With two sessions, the right label is the close of the second session and only
                // one divider is drawn.
                canvas.drawText(JDate.formatTime3(startTime), mCR.left, mCR.bottom * 1.1f, paint1);

                paint1.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(JDate.formatTime3(closeTime), mCR.right, mCR.bottom * 1.1f, paint1);

                paint1.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(JDate.formatTime3(stopTime) + "/" + JDate.formatTime3(startTime2), shangwu * jiange, mCR.bottom * 1.1f, paint1);

                Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                linePaint.setColor(kBgColor);
                linePaint.setStrokeWidth(2.0f);

                paint1.setTextAlign(Paint.Align.LEFT);
                canvas.drawLine(shangwu * jiange, mCR.bottom, shangwu * jiange, 0, linePaint);

            }
        }

    }

    private void drawRect(Canvas canvas) {
        // The chart height is 72% of the measured height. mHeight is set only in onMeasure, so
        // this relies on measurement having run.
        height = mHeight * 0.72f;
        arroundPaint = new Paint();
        arroundPaint.setColor(kBgColor);
        arroundPaint.setStrokeWidth(2.0f);
        arroundPaint.setAntiAlias(true);
        arroundPaint.setStyle(Paint.Style.STROKE);
        mCR.set(0, 0, mWidth, (int) height);
        canvas.drawRect(mCR, arroundPaint);

        Paint heng = new Paint(Paint.ANTI_ALIAS_FLAG);
        heng.setColor(kBgColor);
        heng.setStrokeWidth(3.0f);
        heng.setPathEffect(new DashPathEffect(new float[]{10, 10, 10, 10}, 1));//float数组理论上可以填写多个值，一般只使用2个值就可以。一个为代表虚线中实线部分的长度，另一个则代表虚线中空白部分的长度
        heng.setAntiAlias(true);
        heng.setStyle(Paint.Style.STROKE);

        Path path = new Path();
        // The dashed grid lines at two thirds and one third of the chart height line up with the
        // intermediate value labels. The path keeps its first segment, so the second drawPath
        // strokes both lines.
        path.moveTo(mCR.left, mCR.bottom * 2 / 3);
        path.lineTo(mCR.right, mCR.bottom * 2 / 3);
        canvas.drawPath(path, heng);

        path.moveTo(mCR.left, mCR.bottom / 3);
        path.lineTo(mCR.right, mCR.bottom / 3);
        canvas.drawPath(path, heng);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        // Width and height are worked out the same way: an exact spec is used as given, an AT_MOST
        // spec is capped at 100 px, and an UNSPECIFIED spec gives 100 px.
        switch (widthSpecMode) {
            case MeasureSpec.AT_MOST://如果最大不能超过100
                mWidth = Math.min(widthSpecSize, 100);
                break;
            case MeasureSpec.EXACTLY://如果你设置为确定的像素
                mWidth = widthSpecSize;
                break;
            case MeasureSpec.UNSPECIFIED://如果未指定
                mWidth = 100;
                break;
        }

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightSpecMode) {
            case MeasureSpec.AT_MOST://如果最大不能超过100
                mHeight = Math.min(heightSpecSize, 100);
                break;
            case MeasureSpec.EXACTLY://如果你设置为确定的像素
                mHeight = heightSpecSize;
                break;
            case MeasureSpec.UNSPECIFIED://如果未指定
                mHeight = 100;
                break;
        }
        setMeasuredDimension(mWidth, mHeight);
    }


    public float dp2Px(float dpValue) {
        // Converts dp to pixels by densityDpi / 160; at 480 dpi, 11 dp gives 33 px.
        return dpValue * (mMetrics.densityDpi / 160f);
    }

}
