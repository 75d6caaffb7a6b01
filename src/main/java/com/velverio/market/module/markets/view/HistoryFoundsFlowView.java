/*
 * Draws a bar chart of daily values inside a padded frame. The chart has seven dashed horizontal
 * grid lines with integer scale labels, one bar per data entry with sparse date labels beneath,
 * and a blue dashed reference line at the total value. setColumnData stores the entries and
 * derives the rounded scale maximum trueMaxColumnHeight, which all the scale and bar maths divide
 * by. onDraw first rebuilds the frame rectangle from the measured size, then draws the frame,
 * grid, bars and labels in that order. setTotal_jye and setFix only store values, so they take
 * effect on the next redraw.
 */
package com.velverio.market.module.markets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.evdevan.comm.utils.JDate;

import java.util.ArrayList;
import java.util.List;

public class HistoryFoundsFlowView extends View {

    private Context context;
    private List<List<Double>> ccdata;

    private int mWidth;
    private int mHeight;
    private float dp12;
    private float dp16;
    private float dp11;

    private Paint paint;
    private float padding;
    private float paddingBottom;
    private float singleColumnWidth;
    private DashPathEffect pathEffect;
    private Path dashLinePath;
    private Rect arroundRect;
    private Paint dashPaint;
    private Paint blackTextPaint;
    private Paint blueDashPaint;
    private float columnMarggin;
    private Path bluedashLinePath;
    private DashPathEffect pathEffect2;
    private List<List<Double>> columnData;
    private double maxColumnHeight;
    private float trueMaxColumnHeight;
    private int total_jye;
    private String fix;
    private float yJYEheight;

    public HistoryFoundsFlowView(Context context) {
        super(context);
        initBase(context);
    }

    public HistoryFoundsFlowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBase(context);
    }

    public HistoryFoundsFlowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBase(context);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first switch resolves mWidth from the width spec and the second resolves mHeight
        // from the height spec: AT_MOST caps at 100px, UNSPECIFIED uses 100px, and EXACTLY takes
        // the given size.
        int heightMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (heightMode){
            case MeasureSpec.AT_MOST:
                mWidth = Math.min(heightSize, 100);
                break;
            case MeasureSpec.EXACTLY:
                mWidth = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                mWidth = 100;
                break;

        }
        heightMode = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode){
            case MeasureSpec.AT_MOST:
                mHeight = Math.min(heightSize, 100);
                break;
            case MeasureSpec.EXACTLY:
                mHeight = heightSize;
                break;
            case MeasureSpec.UNSPECIFIED:
                mHeight = 100;
                break;

        }
        this.setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * The dp sizes are converted to pixels once, and the paints, paths and frame rect built here
     * are reused on every draw. Both dash effects are 8px on, 8px off and differ only in phase.
     */
    protected void initBase(Context context){
        this.context = context;
        dp12 = DensityUtil.dp2px(context, 12);
        dp16 = DensityUtil.dp2px(context, 16);
        dp11 = DensityUtil.dp2px(context, 11);
        ccdata = new ArrayList<>();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        padding = DensityUtil.dp2px(context, 12);
        paddingBottom = DensityUtil.dp2px(context, 2);
        ChangeSkinUtils.getInstance().setPaint666(paint);
        columnMarggin = DensityUtil.dp2px(context,6);
        arroundRect = new Rect();
        dashLinePath = new Path();
        bluedashLinePath = new Path();
        pathEffect = new DashPathEffect(new float[]{8,8,8,8},2);
        pathEffect2 = new DashPathEffect(new float[]{8,8,8,8},3);
        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(2);
        dashPaint.setAntiAlias(true);
        dashPaint.setPathEffect(pathEffect);

        blueDashPaint = new Paint();
        blueDashPaint.setStyle(Paint.Style.STROKE);
        blueDashPaint.setStrokeWidth(2);
        blueDashPaint.setAntiAlias(true);
        blueDashPaint.setPathEffect(pathEffect2);
        blueDashPaint.setColor(0xa6308fff);


        blackTextPaint = new Paint();
        blackTextPaint.setAntiAlias(true);
        blackTextPaint.setTextSize(dp12);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.e("444444", "ondraw");
        super.onDraw(canvas);
        // The frame is inset by padding on the left and right, starts at y 0, and leaves dp16 at
        // the bottom for date labels. Because its top is 0, arroundRect.bottom also serves as the
        // plot height in all scale maths.
        arroundRect.set((int)(0+padding), 0, (int) (mWidth-padding), (int) (mHeight-dp16));
        drawRect(canvas);
        // drawYScale must run before drawYScaleText, because it stores yJYEheight, the y position
        // that the right-hand total label uses.
        drawYScale(canvas);
        drawColumns(canvas);
        drawYScaleText(canvas);
    }

    private void drawColumns(Canvas canvas) {
        if(columnData!=null && columnData.size()>0){
            // Each bar gets an equal share of the width after one columnMarggin per bar is
            // reserved. For example, a 600px frame with 20 bars and an 18px margin gives (600 -
            // 360) / 20 = 12px per bar.
            singleColumnWidth = (arroundRect.width() - columnData.size()*columnMarggin) / columnData.size() ;

            for (int i = 0; i < columnData.size(); i++) {
                drawColumn(canvas,i);

            }

        }

}

    /**
     * 绘制第i根柱子及其下方的日期标签
     * @param canvas
     * @param i
     */
    private void drawColumn(Canvas canvas, int i) {
        // Each entry is read as [date, value, flag], so an entry with fewer than three elements
        // makes get throw.
        List<Double> doubles = columnData.get(i);
        double jyevalue = doubles.get(1);
        double date = doubles.get(0);
        double ispro = doubles.get(2);
        RectF rectF = new RectF();
        // Bars start half a margin in from the frame and step by bar width plus margin, so the
        // last bar ends half a margin before the right edge.
        rectF.left = arroundRect.left + (columnMarggin/2) + (columnMarggin+singleColumnWidth)*i;
        rectF.right = rectF.left+singleColumnWidth;
        rectF.bottom = arroundRect.bottom;
        // Height is the value's share of the scale maximum. With bottom 300, value 70 and max 105,
        // the top is 300 - 200 = 100.
        rectF.top = (float) (arroundRect.bottom - arroundRect.bottom*jyevalue/trueMaxColumnHeight);
        paint.setColor(0xa6308fff);
        // A flag of exactly 1 draws a filled bar; any other value draws an outline.
        if(ispro==1){
            paint.setStyle(Paint.Style.FILL);
        }else{
            paint.setStyle(Paint.Style.STROKE);
        }
        canvas.drawRect(rectF,paint);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(padding);
        int datevalue = (int)date;
        ChangeSkinUtils.getInstance().setPaint666(paint);
        paint.setStyle(Paint.Style.FILL);
        // The first and last bars get month-day labels, centred on the frame's left and right
        // edges. Bars at index size/2, 5 and 15 get day-only labels unless that bar is the last,
        // and all other bars get none. With 20 bars, labels appear at 0, 5, 10, 15 and 19.
        if(i==0){
            canvas.drawText(JDate.getMonthAndDay(datevalue), arroundRect.left, mHeight-paddingBottom, paint);
        }else if((i==columnData.size()/2||i==5||i==15)&&i!=columnData.size()-1){
            canvas.drawText(JDate.getDay(datevalue)+"", rectF.left+rectF.width()/2,mHeight-paddingBottom,paint);
        }else if(i==columnData.size()-1){
            canvas.drawText(JDate.getMonthAndDay(datevalue), arroundRect.right, mHeight-paddingBottom, paint);
        }
    }

    private void drawYScale(Canvas canvas) {
        if(trueMaxColumnHeight>0) {
            ChangeSkinUtils.getInstance().setPaintDivider(dashPaint);
            dashLinePath.reset();
            bluedashLinePath.reset();
            for (int i = 0; i < 7; i++) {
                // arroundRect.bottom and 7 are ints, so the spacing is integer-divided before the
                // float cast. With bottom 300, the lines fall at 0, 42, 84 and so on up to 252.
                float y = (float) (arroundRect.bottom / 7 * i);
                dashLinePath.moveTo(arroundRect.left, y);
                dashLinePath.lineTo(arroundRect.right, y);
                canvas.drawPath(dashLinePath, dashPaint);
            }
            // The total line uses the same proportion as the bars, so it lines up with the top of
            // a bar of equal value.
            yJYEheight = arroundRect.bottom-arroundRect.bottom*total_jye/trueMaxColumnHeight;
            bluedashLinePath.moveTo(arroundRect.left, arroundRect.bottom-arroundRect.bottom*total_jye/trueMaxColumnHeight);
            bluedashLinePath.lineTo(arroundRect.right,arroundRect.bottom-arroundRect.bottom*total_jye/trueMaxColumnHeight);
            canvas.drawPath(bluedashLinePath,blueDashPaint);
        }
    }

    private void drawYScaleText(Canvas canvas) {
        if(trueMaxColumnHeight>0){
        for (int i = 0; i < 7; i++) {
                float y = (float) (arroundRect.bottom / 7 * i);
                blackTextPaint.setTextAlign(Paint.Align.LEFT);
                ChangeSkinUtils.getInstance().setPaint333(blackTextPaint);
                canvas.drawText((int)trueMaxColumnHeight/7*(7-i)+fix, arroundRect.left, y+dp11, blackTextPaint);

            }
            blackTextPaint.setTextAlign(Paint.Align.RIGHT);

            // The total label is right-aligned at the frame's right edge, just below the blue line
            // at the height stored by drawYScale.
            canvas.drawText(total_jye + fix, arroundRect.right, yJYEheight+dp11, blackTextPaint);


        }
    }


    private void drawRect(Canvas canvas) {
        ChangeSkinUtils.getInstance().setPaintDivider(paint);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(arroundRect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * This only requests a redraw. The drawing helpers re-apply the skin colours from
     * ChangeSkinUtils on every pass.
     */
    public void changColor() {
        postInvalidate();
    }

    public void setColumnData(List<List<Double>> columnData) {
        this.columnData = columnData;
        maxColumnHeight = 0;
        // The maximum value is found with >=, so ties simply keep the same maximum.
        if(columnData !=null && columnData.size()>0){
            for (int i = 0; i < columnData.size(); i++) {
                double jyevalue = columnData.get(i).get(1);
                if(jyevalue>=maxColumnHeight){
                 maxColumnHeight = jyevalue;
                }
            }
            // The ceiling always adds one full step of 35: a max of 100 gives 3 × 35 = 105, and a
            // max of exactly 70 also gives 105. When no value is above 0, trueMaxColumnHeight
            // keeps its previous value, which is 0 before any data; in that case the grid, total
            // line and labels are skipped.
            if(maxColumnHeight>0){
                // 向上取到35的倍数，使7条刻度均为整数
                trueMaxColumnHeight = (((int)(maxColumnHeight/35))+1)*35;
            }
        }
        // postInvalidate allows this setter to be called from a thread other than the UI thread.
        postInvalidate();
    }

    /**
     * Only stores the value. The blue line and the total label move on the next redraw.
     */
    public void setTotal_jye(int total_jye) {
        this.total_jye = total_jye;

    }

    public void setFix(String fix) {
        this.fix = fix;
    }
}
