/*
 * Draws a ring chart of the four amounts passed to setData, with a leader line, a name and a
 * percentage beside each slice and a title in the center. setData turns the non-zero amounts into
 * contiguous ZJPie slices with integer percentages and degree angles. onMeasure makes the view
 * square and derives the rectangles the ring is painted in. onDraw paints each slice through
 * drawPie, then a white center disc and the title, so drawing relies on onMeasure having set those
 * rectangles.
 */
package com.velverio.market.module.markets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.language.LanguageTransferUtils;
import com.velverio.market.R;
import com.velverio.market.applaction.MarketApplication;

import java.util.ArrayList;

/**
 * F10资金分布饼状视图
 */

public class F10ZJView extends View {

    private static final double PI = 3.1415;
    /**
     * Factor for converting degrees to radians, roughly π/180, used by getRadians.
     */
    private static final double RA = 0.01745;
    private int height;
    private int width;
    private Paint paint;
    private Paint textPaint;

    private RectF pieRect;
    private RectF thirdPieRect;
    private RectF secondPieRect;

    /**
     * Starts empty, so onDraw paints only the white center disc until setData supplies non-zero
     * data.
     */
    private ArrayList<ZJPie> mPies = new ArrayList<ZJPie>();

    public F10ZJView(Context context) {
        super(context);
        initData();
    }

    public F10ZJView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }


    private static final int desiredWidth = 200;
    private static final int desireHeight = 200;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int value = MeasureSpec.getSize(widthMeasureSpec);

        switch (mode)
        {
            case MeasureSpec.AT_MOST:
                width = Math.min(value, desiredWidth);
                break;
            case MeasureSpec.UNSPECIFIED:
                width = desiredWidth;
                break;
            case MeasureSpec.EXACTLY:
                width = value;
                break;
        }

        mode = MeasureSpec.getMode(heightMeasureSpec);
        value = MeasureSpec.getSize(heightMeasureSpec);
        switch (mode)
        {
            case MeasureSpec.AT_MOST:
                height = Math.min(value, desireHeight);
                break;
            case MeasureSpec.UNSPECIFIED:
                height = desireHeight;
                break;
            case MeasureSpec.EXACTLY:
                height = value;
                break;
        }

        // Forces a square whose side is the smaller measured side, 200px when there is no size
        // hint.
        width = width > height ? height :width;
        height = width;
        setMeasuredDimension(width, width);
        pieRect.set(0, 0, width, height);
        // The ring spans the middle third of the square, and the inner rect is inset by height/25,
        // so thirdColor shows only as an outer band. For a 300px view the ring rect runs 100 to
        // 200 and the inset is 12, giving an inner rect of 112 to 188. With onDraw's white disc of
        // radius 30, secondColor covers radius 30 to 38 and thirdColor 38 to 50.
        thirdPieRect.set(width/3, height/3, width-width/3, height-height/3);

        int space = height /25;
        secondPieRect.set(thirdPieRect.left + space, thirdPieRect.top + space, thirdPieRect.right - space, thirdPieRect.bottom - space);

    }

    private void initData() {
        paint = new Paint();
        paint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(0xff333333);
        textPaint.setTextSize(28);
        pieRect = new RectF();
        thirdPieRect = new RectF();
        secondPieRect = new RectF();
    }

    public void setData(float zhuliIn, float zhuliOut, float shanhuIn, float shanhuOut) {
        float all = zhuliIn + zhuliOut + shanhuIn + shanhuOut;
        // An all-zero input returns early and leaves the previous slices on screen.
        if (all == 0) {
            return;
        }
        int lastPercent = 100;
        int lastR = 360;
        mPies = new ArrayList<ZJPie>();

        // start and end are equal after each block, so each slice begins where the previous one
        // ended. The first present amount starts at 0°, which is 3 o'clock, and a zero amount adds
        // no slice.
        int start = 0;
        int end = 0;
        if (zhuliIn != 0) {
            ZJPie pie = new ZJPie();
            pie.info = LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZHU_LI_LIU_RU;
            pie.startAngle = start;
            // The percent and the angle are truncated to int, so their sums can fall short of 100
            // and 360.
            pie.percent = (int) (zhuliIn / all * 100);
            int r = (int) (zhuliIn * 360 / all);
            end = start + r;
            pie.endAngle = end;
            start = r;
            pie.secondColor = 0xffd3453e;
            pie.thirdColor = 0xffed4e46;
            lastPercent -= pie.percent;
            lastR -= r;
            mPies.add(pie);
        }
        if (zhuliOut != 0) {
            ZJPie pie = new ZJPie();
            pie.info = LanguageTransferUtils.getInstance(MarketApplication.baseContext).ZHU_LI_LIU_CHU;
            pie.startAngle = start;
            pie.percent = (int) (zhuliOut / all * 100);
            int r = (int) (zhuliOut * 360 / all);
            start = end + r;
            pie.endAngle = start;
            end = start;
            pie.secondColor = 0xffdfaeab;
            pie.thirdColor = 0xfff9c2bf;
            lastPercent -= pie.percent;
            lastR -= r;
            mPies.add(pie);
        }
        if (shanhuIn != 0) {
            ZJPie pie = new ZJPie();
            pie.info = LanguageTransferUtils.getInstance(MarketApplication.baseContext).SHAN_HU_LIU_RU;
            pie.startAngle = start;
            pie.percent = (int) (shanhuIn / all * 100);
            int r = (int) (shanhuIn * 360 / all);
            start = end + r;
            pie.endAngle = start;
            end = start;
            pie.secondColor = 0xff2a7fe4;
            pie.thirdColor = 0xff308fff;
            lastPercent -= pie.percent;
            lastR -= r;
            mPies.add(pie);
        }
        if (shanhuOut != 0) {
            ZJPie pie = new ZJPie();
            pie.info = getContext().getString(R.string.shan_hu_liu_chu);
            pie.startAngle = start;
            pie.percent = (int) (shanhuOut / all * 100);
            int r = (int) (shanhuOut * 360 / all);
            end = start + r;
            pie.endAngle = end;
            pie.secondColor = 0xffa4c1e4;
            pie.thirdColor = 0xffb7d8ff;
            lastPercent -= pie.percent;
            lastR -= r;
            mPies.add(pie);
        }
        // 把取整丢掉的百分比和角度补给最后一块
        if (mPies.size() > 0) {
            // With amounts 1, 2, 4 and 0 (sum 7), the angles truncate to 51, 102 and 205 and the
            // percents to 14, 28 and 57. The last slice therefore gets +2° and +1%, ending at 360°
            // and 58%.
            mPies.get(mPies.size() - 1).percent += lastPercent;
            mPies.get(mPies.size() - 1).endAngle += lastR;
        }
        invalidate();
    }

    private float getRadians(float R) {
        return (float) (R * RA);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // paint is shared with drawPie, which leaves it in STROKE style, so the style and color
        // are reset before the center disc is drawn.
        for (ZJPie pie : mPies) {
            drawPie(canvas, pie);
        }
        paint.setColor(0xffffffff);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawCircle(pieRect.centerX(), pieRect.centerY(), (float) (height / 10), paint);

        paint.setColor(0xff333333);
        paint.setTextSize(DensityUtil.dp2px(getContext(), 15));
        paint.setTextAlign(Paint.Align.CENTER);
        if (mPies.size() > 0) {
            // Subtracting half of ascent plus descent centers the title vertically on the ring's
            // center.
            canvas.drawText(LanguageTransferUtils.getInstance(MarketApplication.baseContext).TAB_MONEY_FLOW, pieRect.centerX(),
                    pieRect.centerY() - (paint.ascent() + paint.descent()) / 2, paint);


        }
    }

    private void drawPie(final Canvas canvas, ZJPie pie) {
        paint.setColor(pie.thirdColor);
        paint.setStyle(Paint.Style.FILL);
        // The thirdColor wedge goes first so the smaller secondPieRect wedge covers all of it but
        // its outer band.
        canvas.drawArc(thirdPieRect, pie.startAngle,
                pie.endAngle - pie.startAngle, true, paint);

        paint.setColor(pie.secondColor);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawArc(secondPieRect, pie.startAngle,
                pie.endAngle - pie.startAngle, true, paint);

        // 标记处位置
        float angle = (pie.startAngle + pie.endAngle) / 2;
        // The label angle is the slice's integer midpoint; for example, 0 to 51° gives 25°. Angles
        // grow clockwise from 3 o'clock because canvas y points down.
        float r = getRadians(angle);
        // The dot sits 1/15 of the ring's diameter beyond its edge, and the elbow sits 1/5 beyond
        // it. For a 100px ring these are radii of about 56.7 and 70.
        double consX = Math.cos(r) * (thirdPieRect.width() / 2.0f + thirdPieRect.width() / 15.0f);
        double consY = Math.sin(r) * (thirdPieRect.width() / 2.0f + thirdPieRect.width() / 15.0f);

        float x = (float) (thirdPieRect.centerX() + consX);
        float y = (float) (thirdPieRect.centerY() + consY);

        // 引线拐点
        float endX = (float) (thirdPieRect.centerX() + Math.cos(r) * (thirdPieRect.width() / 2.0f + thirdPieRect.width() / 5.0f));
        float endY = (float) (thirdPieRect.centerY() + Math.sin(r) * (thirdPieRect.width() / 2.0f + thirdPieRect.width() / 5.0f));

        // Midpoints from 90° to 270° lie on the left half, so the tail runs left by
        // market_stock_f10_zj_line_width; otherwise it runs right. Text alignment below follows
        // the same split.
        float textX = angle >= 90 && angle <= 270 ? endX
                - getResources().getDimension(R.dimen.market_stock_f10_zj_line_width) : endX
                + getResources().getDimension(R.dimen.market_stock_f10_zj_line_width);

        canvas.drawCircle(x, y, 3, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        Path path = new Path();
        path.moveTo(x, y);
        path.lineTo(endX, endY);
        path.lineTo(textX, endY);
        canvas.drawPath(path, paint);

        if (angle >= 90 && angle <=270) {
            textPaint.setTextAlign(Paint.Align.LEFT);
        } else {
            textPaint.setTextAlign(Paint.Align.RIGHT);
        }

        textPaint.setTextSize(getResources().getDimension(R.dimen.market_stock_f10_zj_size));
        textPaint.setColor(0xff333333);
        // The name sits just above the tail, and the percent sits one text size below it in the
        // slice's thirdColor.
        canvas.drawText(pie.info, textX, endY - getResources().getDimension(R.dimen.market_stock_f10_zj_size) / 3, textPaint);

        textPaint.setColor(pie.thirdColor);
        canvas.drawText(pie.percent + "%", textX, endY + getResources().getDimension(R.dimen.market_stock_f10_zj_size), textPaint);

    }


    /**
     * One slice: the integer percent, start and end angles in degrees, display text, and the inner
     * (secondColor) and outer (thirdColor) fill colors.
     */
    class ZJPie {

        public int percent = 0;
        public ZJPie (){}
        public ZJPie(int second, int third, String info, int startAngle, int endAngle) {
            this.secondColor = second;
            this.thirdColor = third;
            this.info = info;
            this.startAngle = startAngle;
            this.endAngle = endAngle;
        }
        public int secondColor;
        public int thirdColor;
        public String info;
        public int startAngle;
        public int endAngle;
    }
}
