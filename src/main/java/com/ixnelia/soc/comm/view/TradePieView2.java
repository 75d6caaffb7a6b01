/*
 * Draws a two-ring donut chart of up to three non-negative amounts (sell, buy, hold), giving each
 * slice a leader line and a two-line label. setPieValue turns the three strings into Pie slices
 * with clamped sweep angles and schedules a redraw. onMeasure sizes the outer and inner ring
 * squares that onDraw and drawPie paint into. While one frame is drawn, drawPie records each
 * label's area in mRectList so that getSecondPoint can move later labels away from earlier ones,
 * and onDraw clears that list afterwards.
 */
package com.ixnelia.soc.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixnelia.soc.R;
import com.ixnelia.soc.comm.util.StringHelper;
import com.ixnelia.soc.tradebookmodule.util.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class TradePieView2 extends View{
    private Paint paint;
    private Paint textPaint;
    /**
     * Slices in drawing order; setPieValue replaces the whole list and never edits it in place.
     */
    private ArrayList<Pie> mPies = new ArrayList<Pie>();
    private static final double PI = 3.1415;
    /**
     * Degrees-to-radians factor applied by getRadians.
     */
    private static final double RA = 0.01745;
    /**
     * Size in pixels used when the parent sets no limit, and the upper bound under AT_MOST.
     */
    private static final int desiredWidth = 200;
    private static final int desireHeight = 200;
    /**
     * pieRect covers the whole view, thirdPieRect is the square of the outer ring and
     * secondPieRect is the smaller concentric square of the inner ring; all three start empty
     * until onMeasure sets them.
     */
    private RectF pieRect, thirdPieRect, secondPieRect;
    /**
     * Label areas of the slices already drawn in the current frame, in draw order; getSecondPoint
     * reads the first two entries by index.
     */
    private ArrayList<Rect> mRectList = new ArrayList<Rect>();
    private int width;
    private int height;

    public TradePieView2(Context context) {
        super(context);
        initData();
    }

    public TradePieView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int arc1;
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        switch (wMode) {
            case MeasureSpec.AT_MOST: // wrap_content
                width = Math.min(wSize, desiredWidth); // 200px or the available width.
                break;
            case MeasureSpec.UNSPECIFIED: // not common
                width = desiredWidth; // set a default size, if an available width is not specified,
                break;
            case MeasureSpec.EXACTLY: // match_parent, 或者 a specific size such is 300dp
                width = wSize; // return the actual width
                break;
        }

        // Height:
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (hMode) {
            case MeasureSpec.AT_MOST: // wrap_content
                height = Math.min(hSize, desireHeight);
                break;
            case MeasureSpec.UNSPECIFIED: // not common
                height = desireHeight;
                break;
            case MeasureSpec.EXACTLY:
                height = hSize;
                break;
        }

        // final dimensions:
        setMeasuredDimension(width, height);

        // The rings are sized from the shorter side so they fit in both directions.
        if (width > height)// 求取正确的位置
            arc1 = height;
        else
            arc1 = width;
        pieRect.set(0f, 0f, width, height);
        // distance is one fifth of the shorter side, divided as an int before the float
        // conversion, and is the margin above and below the outer ring. Example: a 400×300 view
        // gives distance 60, bottom 240 and halfSide 90, so thirdPieRect is (110,60,290,240).
        float distance = arc1 / 5;
        float bottom = arc1 - distance;

        float halfSide = (bottom - distance) / 2f;

        float centerX = pieRect.centerX() - halfSide;
        float right = pieRect.centerX() + halfSide;

        thirdPieRect.set(centerX, distance, right, bottom);
        // The inner ring is inset by one sixth of the outer width on every side; in the example
        // segLen is 30, giving (140,90,260,210).
        int segLen = (int) (thirdPieRect.width() / 6);
        secondPieRect.set(thirdPieRect.left + segLen, thirdPieRect.top + segLen, thirdPieRect.right - segLen, thirdPieRect.bottom - segLen);
    }

    private void initData() {
        paint = new Paint();// 饼图的画笔
        paint.setAntiAlias(true);
        textPaint = new Paint();// 文字的画笔
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(0xff414141);
        textPaint.setTextSize(28f);
        // 用来制定指定区域画圆弧(扇形)
        pieRect = new RectF();
        thirdPieRect = new RectF();
        secondPieRect = new RectF();
    }

    public void setPieValue(int thirdPieColor, int secondPieColor, String sellTotal, String sellCtrTotal, int zeroThirdPieColor, int zeroSecondPieColor,String buyTotal, String buyCtrTotal, int highLuThirdPieColor, int highLuSecondPieColor, String holdCtrTotal, String holdKeTotal) {
        double sval = StringHelper.getDouble(sellTotal, 0);
        double qval = StringHelper.getDouble(buyTotal, 0);
        double cval = StringHelper.getDouble(holdCtrTotal, 0);
        // Negative amounts are clamped to 0, so every value is zero or positive.
        if (sval < 0)
            sval = 0;
        if (cval < 0)
            cval = 0;
        if (qval < 0)
            qval = 0;

        // Division by sum happens only inside branches whose value is non-zero, so all-zero input
        // builds no slices and only the background rings are drawn.
        double sum = sval+cval+qval;
        ArrayList<Pie> listTemp = new ArrayList<Pie>();
		float tempAngle = 0;
		float starAngle = 0f;//开始画的角度
		// Sell starts at -90°, the top of the circle, since Canvas angles run clockwise from three
		// o'clock. Its sweep is capped at 356.4 (360 − 3.6) when only buy is also non-zero, and at
		// 352.8 (360 − 7.2) when hold is non-zero. This leaves room for the 1% minimum sweep of
		// the other slices.
		if (sval != 0) {// 当值不为0时;
            starAngle = -90f;
            float end = getSweepAngle(sum, sval);
            if (cval != 0 || qval != 0) {
                if (cval == 0 && qval != 0) {
                    if (end > 356.4) {
                        end = 356.4f;
                    }
                } else {
                    if (end > 352.8)
                        end = 352.8f;
                }
            }
			// start is this slice's end angle, and it becomes the next slice's start.
			float start = starAngle + end;
			Pie p1 = new Pie(secondPieColor, thirdPieColor, "", starAngle, start, end);
            p1.info = sellCtrTotal;
            // percent keeps the true share of sum, not the clamped angle, so a label can differ
            // from the drawn sweep.
            p1.percent = (float) (sval/sum*100);
            listTemp.add(0,p1);
			// 起点为上取点
			tempAngle += end;
			starAngle = start;
		}
		// If sell was zero, starAngle is still 0, so buy begins at three o'clock rather than at
		// the top. Buy is capped at 356.4 only when sell is non-zero and hold is zero, and at
		// 352.8 whenever hold is non-zero.
		if (qval != 0) {
			float end = getSweepAngle(sum, qval);
			// 当值不为0时;
			if(cval==0){
				if (sval != 0 && end > 356.4)
					end = 356.4f;
			}
			else{
				if (end > 352.8)
					end = 352.8f;
			}
			float start = starAngle + end;
			Pie p2 = new Pie(zeroSecondPieColor, zeroThirdPieColor, "",starAngle, start, end);
            p2.info = buyCtrTotal;
            p2.percent =(float) (qval/sum*100);
			listTemp.add(p2);
			tempAngle += end;
			starAngle = start;
		}

		// Hold comes last and is clipped to what remains of 360°, so the sweeps never total more
		// than a full turn.
		if (cval != 0) {
			// 设置其弧度的范围
			float end = getSweepAngle(sum, cval);
			if (end > 360 - tempAngle)
				end = 360 - tempAngle;
			Pie p3 = new Pie(highLuSecondPieColor, highLuThirdPieColor, "", starAngle,
					starAngle + end, end);
            p3.info = holdKeTotal;
            p3.percent =(float) (cval/sum*100);
			listTemp.add(p3);
		}
        mPies = listTemp;

        // invalidate only schedules onDraw; the new slices appear on the next frame.
        invalidate();
    }
    // 重写画图;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Full outer and inner discs in the zero colours form the background, so any angle that no
        // slice covers still shows both rings.
        paint.setColor(getResources().getColor(R.color.pie_color_zero));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawArc(thirdPieRect, 0, 360, true, paint);

        paint.setColor(getResources().getColor(R.color.pie_color_dark_zero));
        canvas.drawArc(secondPieRect, 0, 360, true, paint);

        // Slices are drawn in list order, so each label's overlap check sees only the labels of
        // earlier slices.
        for (Pie p : mPies) {
            drawPie(canvas, p);
        }

        // Cleared after the slices so that the next frame's overlap checks start with no labels.
        mRectList.clear();
        // 画两个圆饼中间的一个圆形
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // The white centre hole has a radius of one fifth of the outer ring width, e.g. 36 px for
        // a 180 px ring.
        canvas.drawCircle(pieRect.centerX(), pieRect.centerY(), thirdPieRect.width() / 5, paint);
    }

    private void drawPie(Canvas canvas, Pie pie) {// 绘制饼状图部分
        paint.setColor(pie.thirdColor);
        paint.setStyle(Paint.Style.FILL);

        // The outer wedge is drawn first and the smaller inner wedge over it, so the outer colour
        // remains only as a band around the inner one.
        canvas.drawArc(thirdPieRect, pie.startAngle, pie.occupyAngle, true, paint);
        paint.setColor(pie.secondColor);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawArc(secondPieRect, pie.startAngle, pie.occupyAngle, true, paint);

        // 求出饼状图每部分的一个中心点
        float centerAngle = (pie.startAngle + pie.endAngle) / 2;

        // The first point sits 20 px beyond the outer radius on the slice's mid angle.
        // getSecondPoint places the elbow 40 px out, possibly shifted by whole degrees.
        float radians = getRadians(centerAngle);
        float firstPointX = (float) (thirdPieRect.centerX() + Math.cos(radians) * (20 + thirdPieRect.width() / 2));
        float firstPointY = (float) (thirdPieRect.centerY() + Math.sin(radians) * (20 + thirdPieRect.width() / 2));
        Point secondPoint = getSecondPoint(centerAngle);
        int secondPointX = secondPoint.x;
        int secondPointY = secondPoint.y;
        // The horizontal leg runs away from the centre by the line-width dimension: to the left
        // for elbows on the left half, to the right otherwise.
        float thirdPointX = secondPointX < thirdPieRect.centerX() ? secondPointX - getResources().getDimension(R.dimen.market_stock_f10_zj_line_width) : secondPointX + getResources()
                .getDimension(R.dimen.market_stock_f10_zj_line_width);
        // 画饼状图的标记线
        canvas.drawCircle(firstPointX, firstPointY, 3, paint);

        // The dot and the leader path use the inner colour still set on paint from the inner
        // wedge; the style changes to a 1 px stroke so the path is not filled.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        Path path = new Path();
        path.moveTo(firstPointX, firstPointY);
        path.lineTo(secondPointX, secondPointY);
        path.lineTo(thirdPointX, secondPointY);
        canvas.drawPath(path, paint);

        // Left-hand labels are aligned LEFT at the outer end of the leg and right-hand labels
        // RIGHT, so the text runs back over the leg toward the chart.
        if (secondPointX < thirdPieRect.centerX()) {
            textPaint.setTextAlign(Paint.Align.LEFT);
        } else {
            textPaint.setTextAlign(Paint.Align.RIGHT);
        }
        textPaint.setTextSize(getResources().getDimension(R.dimen.trade_pie_view_text_size));
        textPaint.setColor(0xff414141);
        // info is drawn in dark grey one third of the text size above the leg, and the percentage
        // in the outer colour one text size below it.
        canvas.drawText(pie.info, thirdPointX, secondPointY - getResources().getDimension(R.dimen.trade_pie_view_text_size) / 3, textPaint);
        textPaint.setColor(pie.thirdColor);
        // The percentage uses the default locale's number pattern.
        canvas.drawText(new DecimalFormat().format(pie.percent)+"%", thirdPointX, secondPointY + getResources().getDimension(R.dimen.trade_pie_view_text_size), textPaint);
        // The recorded rectangle spans the leg from its left end to its right end, built the same
        // way getSecondPoint builds its candidate.
        if (secondPointX < thirdPointX) {
            mRectList.add(getUsedRect(secondPointX, secondPointY, thirdPointX, secondPointY));
        } else {
            mRectList.add(getUsedRect(thirdPointX, secondPointY, secondPointX, secondPointY));
        }

    }

    private float getRadians(float centerAngle) {
        return (float) (RA * centerAngle);
    }

    /**
     * 获取第二个点
     */
    private Point getSecondPoint(float centerAngle) {
        Point secondPoint = new Point();
        float radians = getRadians(centerAngle);
        // Elbow 40 px beyond the outer radius; the casts below truncate it to whole pixels.
        float secondPointX = (float) (thirdPieRect.centerX() + Math.cos(radians) * (40 + thirdPieRect.width() / 2));
        float secondPointY = (float) (thirdPieRect.centerY() + Math.sin(radians) * (40 + thirdPieRect.width() / 2));
        secondPoint.x = (int) secondPointX;
        secondPoint.y = (int) secondPointY;

        // The candidate's text area is built exactly as drawPie records it, so the overlap tests
        // compare like with like.
        float thirdPointX = secondPointX < thirdPieRect.centerX() ? secondPointX - getResources().getDimension(R.dimen.market_stock_f10_zj_line_width) : secondPointX + getResources()
                .getDimension(R.dimen.market_stock_f10_zj_line_width);
        Rect currentTextRect;
        if (secondPointX < thirdPointX) {
            currentTextRect = getUsedRect(secondPointX, secondPointY, thirdPointX, secondPointY);
        } else {
            currentTextRect = getUsedRect(thirdPointX, secondPointY, secondPointX, secondPointY);
        }
        if (mRectList.size() == 0) {// 还没有字符串的时候,判断最上方和最下方
            if (isBeyondAreaTopAndBottom(secondPoint.y)) {// 判断是否会绘制到顶部和底部
                secondPoint = getSecondPoint(centerAngle + 1);// 如果是每次角度增加1,再绘制
            }
        }
        // A candidate is retried one degree further whenever one of its corners falls inside a
        // recorded label area or its elbow is too near the top or bottom; each retry calls this
        // method recursively. Screen y grows downward, so y below centerY means the upper half.
        // With one earlier label, an upper-left candidate turns counter-clockwise (−1°) and every
        // other candidate turns clockwise. With two or more labels, the choice depends on where
        // the first two labels lie.
        for (Rect rect : mRectList) {
            if (isRectContains(rect, currentTextRect) || isBeyondAreaTopAndBottom(secondPoint.y)) {
                // 如果得到字符串的范围和已经得到的存在交集(由于左下角是起点)
                LogUtil.e("secondPointX   ", secondPointX + "");
                LogUtil.e("thirdPieRect.centerX()   ", thirdPieRect.centerX() + "");
                LogUtil.e("mRectList.size()   ", mRectList.size() + "");
                if (mRectList.size() == 0) {
                    secondPoint = getSecondPoint(centerAngle + 1);// 如果是每次角度增加1,再绘制
                } else if (mRectList.size() == 1) {
                    if (secondPointX > thirdPieRect.centerX() && secondPointY < thirdPieRect.centerY()) {
                        secondPoint = getSecondPoint(centerAngle + 1);// 如果是每次角度增加1,再绘制
                    } else if (secondPointX < thirdPieRect.centerX() && secondPointY < thirdPieRect.centerY()) {
                        secondPoint = getSecondPoint(centerAngle - 1);// 角度减少1,再绘制
                    } else {
                        secondPoint = getSecondPoint(centerAngle + 1);// 如果是每次角度增加1,再绘制
                    }
                } else {
                    if (mRectList.get(0).centerX() > thirdPieRect.centerX() && mRectList.get(0).centerY() < thirdPieRect.centerY()
                            && secondPointX < thirdPieRect.centerX() && secondPointY < thirdPieRect.centerY()) {
                        secondPoint = getSecondPoint(centerAngle - 1);// 角度减少1,再绘制
                    } else if (mRectList.get(1).centerX() < thirdPieRect.centerX() && mRectList.get(1).centerY() < thirdPieRect.centerY()) {
                        secondPoint = getSecondPoint(centerAngle + 1);// 如果是每次角度增加1,再绘制
                        continue;
                    } else {
                        secondPoint = getSecondPoint(centerAngle + 1);// 如果是每次角度增加1,再绘制
                    }
                }
            }
        }

        return secondPoint;
    }

    /**
     * 是否超过顶部和底部
     */
    private boolean isBeyondAreaTopAndBottom(int secondPointY) {

        // Text height comes from the font metrics at the label text size. The elbow is rejected
        // when it lies within that height of the top or bottom of the measured view height.
        Paint paint = new Paint();
        paint.setTextSize(getResources().getDimension(R.dimen.trade_pie_view_text_size));
        Paint.FontMetrics fm = paint.getFontMetrics();
        int height = (int) Math.ceil(fm.descent - fm.ascent);
        return secondPointY < height || secondPointY > (this.height - height);
    }

    /**
     * Spans the two x values as given, with callers passing the smaller one first, and one text
     * height above and below y, so that it covers both label lines.
     */
    private Rect getUsedRect(float secondPointX, float secondPointY, float thirdPointX, float thirdPointY) {
        Rect currentTextRect = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(getResources().getDimension(R.dimen.trade_pie_view_text_size));
        Paint.FontMetrics fm = paint.getFontMetrics();
        int height = (int) Math.ceil(fm.descent - fm.ascent);

        currentTextRect.left = (int) secondPointX;
        currentTextRect.top = (int) secondPointY - height;
        currentTextRect.right = (int) thirdPointX;
        currentTextRect.bottom = (int) thirdPointY + height;
        return currentTextRect;
    }

    // 判断 currentTextRect 的任一角是否落在 rect 内
    private boolean isRectContains(Rect rect, Rect currentTextRect) {
        // Rect.contains treats right and bottom as exclusive, so rectangles that only share an
        // edge do not count as overlapping.
        return rect.contains(currentTextRect.left, currentTextRect.top)
                || rect.contains(currentTextRect.left, currentTextRect.bottom)
                || rect.contains(currentTextRect.right, currentTextRect.top)
                || rect.contains(currentTextRect.right, currentTextRect.bottom);
    }

    /**
     * Converts the share of sum to degrees with a floor of 1%, so any non-zero value gets at least
     * 3.6°. Example: 0.5 out of 100 is 0.005, which is raised to 0.01, giving 3.6° instead of
     * 1.8°.
     */
    private float getSweepAngle(double sum, double total) {
        double per = total / sum;
        if (per < 0.01)
            per = 0.01;
        return (float)( 360 * per);
    }

    /**
     * One drawn slice, with angles in Canvas degrees; setPieValue builds each one with endAngle
     * equal to startAngle plus occupyAngle, and info and percent supply the two label lines.
     */
    class Pie {
        public float startAngle;// 开始角度
        public float endAngle;// 结束的角度
        public float occupyAngle;// 占得角度
        public int secondColor;// 内圈的颜色
        public int thirdColor;// 外圈的颜色
        public String info;
        public float percent = 0;// 比例

        public Pie() {

        }

        /**
         * The inner colour comes before the outer colour, and endAngle comes before occupyAngle.
         */
        public Pie(int secondColor, int thirdColor, String info, float startAngle, float endAngle, float occupyAngle) {
            this.secondColor = secondColor;
            this.thirdColor = thirdColor;
            this.info = info;
            this.startAngle = startAngle;
            this.endAngle = endAngle;
            this.occupyAngle = occupyAngle;
        }
    }

}
