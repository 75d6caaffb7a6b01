/*
 * Draws a small three-bar chart for one side of a bull/bear breakdown, with a baseline, a vertical
 * axis, category labels 1 to 3 under the bars and each bar's value above it. setData stores both
 * the bear and bull series from one response. Every onDraw runs calculateData, which maps entries
 * keyed 1 to 3 into two fixed arrays and finds one maximum across both series. It then draws the
 * series chosen by isBull against that shared scale, so a bull view and a bear view fed the same
 * response use the same vertical scale. The bull instance also draws two left-hand labels and
 * shifts the plot right to make room for them.
 */
package com.velverio.market.module.markets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.R;
import com.velverio.market.service.market.response.ResponseBearBullData;

import java.util.ArrayList;
import java.util.List;

public class MarketBearBullView extends View {
    private Context context;

    private int mWidth;
    private int mHeight;
    private boolean isBull;

    private float boundaryMargingLeft;

    private Paint leftTextPaint;
    private Paint centerTextPaint;
    private Paint centerValuePaint;
    private Paint linePaint;
    private Paint columnPaint;
    private float margingBottom;
    private float coclumnWidth;
    private float boundaryMargingBottom;
    /**
     * Each inner list is a [key, value] pair. Keys 1, 2 and 3 land at indexes 0, 1 and 2 of the
     * matching value array.
     */
    private List<List<Integer>> bear = new ArrayList<>();
    private List<List<Integer>> bull = new ArrayList<>();
    private int[] bearValueArr = new int[]{0, 0, 0};
    private int[] bullrValueArr = new int[]{0, 0, 0};

    public MarketBearBullView(Context context) {
        super(context);
        init(context);
    }

    public MarketBearBullView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MarketBearBullView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * When init runs from a constructor, isBull still holds its default false, so columnPaint
     * starts with the green colour. Calling setIsBull(true) and then changeSkin switches it to
     * red.
     */
    private void init(Context context) {
        this.context = context;
        boundaryMargingBottom = dp2px(5);
        coclumnWidth = dp2px(5);
        margingBottom = dp2px(10);
        boundaryMargingLeft = dp2px(2);

        leftTextPaint = new Paint();
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setTextSize(dp2px(11));
        leftTextPaint.setTextAlign(Paint.Align.LEFT);
        leftTextPaint.setColor(context.getResources().getColor(R.color.jyb_base_color_666));

        centerTextPaint = new Paint();
        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setTextSize(dp2px(11));
        centerTextPaint.setTextAlign(Paint.Align.CENTER);
        centerTextPaint.setColor(context.getResources().getColor(R.color.jyb_base_color_666));

        centerValuePaint = new Paint();
        centerValuePaint.setAntiAlias(true);
        centerValuePaint.setTextSize(dp2px(11));
        centerValuePaint.setTextAlign(Paint.Align.CENTER);
        centerValuePaint.setColor(context.getResources().getColor(R.color.jyb_base_color_333));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(context.getResources().getColor(R.color.jyb_base_color_666));

        columnPaint = new Paint();
        columnPaint.setAntiAlias(true);
        if (isBull) {
            columnPaint.setColor(context.getResources().getColor(R.color.jyb_base_color_red));
        } else {
            columnPaint.setColor(context.getResources().getColor(R.color.jyb_base_color_green));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first switch resolves mWidth from the width spec and the second resolves mHeight
        // from the height spec: AT_MOST caps at 100px, UNSPECIFIED uses 100px, and EXACTLY takes
        // the given size.
        int heightMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (heightMode) {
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
        switch (heightMode) {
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

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the bull instance draws the left-hand labels.
        if(isBull)
            drawLeftTextView(canvas);
        drawColumn(canvas);
    }

    private void drawLeftTextView(Canvas canvas) {
        canvas.drawText(context.getResources().getString(R.string.stock_base_stock), boundaryMargingLeft, dp2px(13), leftTextPaint);
        // This baseline works out to mHeight - 26dp, the same y as commonY in drawColumn, so the
        // second label sits level with the chart's baseline.
        canvas.drawText(context.getResources().getString(R.string.market_day_time), boundaryMargingLeft, mHeight - boundaryMargingBottom - dp2px(11) - margingBottom, leftTextPaint);
    }

    private void drawColumn(Canvas canvas) {
        float tempwidth = 0;

        // In the bull view, the measured width of this literal label is reserved so the bars start
        // to the right of the left-hand text; the bear view reserves nothing.
        if (isBull)
            tempwidth = leftTextPaint.measureText("个股");

        float columnWidth = (mWidth - boundaryMargingLeft * 2 - tempwidth);
        // The tallest bar reaches commonY - columnHeight = (mHeight - 26dp) - (mHeight - 43dp) =
        // 17dp from the top. That leaves its value text a baseline at 12dp.
        float columnHeight = mHeight - dp2px(23) - boundaryMargingBottom * 2 - margingBottom;
        float clumLeftMargin = boundaryMargingLeft + boundaryMargingBottom + tempwidth;

        // The arrays and the maximum are rebuilt from the stored lists on every draw.
        int maxEachClum = calculateData();
        float clum1 = 0;
        float clum2 = 0;
        float clum3 = 0;

        int value1 = 0;
        int value2 = 0;
        int value3 = 0;

        if (isBull) {
            clum1 = calculateColumnHeight(columnHeight, maxEachClum, bullrValueArr[0]);
            clum2 = calculateColumnHeight(columnHeight, maxEachClum, bullrValueArr[1]);
            clum3 = calculateColumnHeight(columnHeight, maxEachClum, bullrValueArr[2]);

            value1 = bullrValueArr[0];
            value2 = bullrValueArr[1];
            value3 = bullrValueArr[2];
        } else {
            clum1 = calculateColumnHeight(columnHeight, maxEachClum, bearValueArr[0]);
            clum2 = calculateColumnHeight(columnHeight, maxEachClum, bearValueArr[1]);
            clum3 = calculateColumnHeight(columnHeight, maxEachClum, bearValueArr[2]);

            value1 = bearValueArr[0];
            value2 = bearValueArr[1];
            value3 = bearValueArr[2];
        }

        float leftX = clumLeftMargin;
        float rightX = mWidth - boundaryMargingLeft;
        float commonY = mHeight - dp2px(11) - boundaryMargingBottom - margingBottom;
        float topY = 0;
        canvas.drawLine(leftX, commonY, rightX, commonY, linePaint);
        canvas.drawLine(leftX, commonY, leftX, topY + boundaryMargingBottom, linePaint);

        // Slot centres lie at 1/6, 1/2 and 5/6 of columnWidth from leftX. For a columnWidth of
        // 300, that is 50, 150 and 250.
        float secondClumX = leftX + columnWidth / 6;
        canvas.drawText("1", secondClumX, mHeight - margingBottom, centerTextPaint);

        float thirdClumX = secondClumX + columnWidth / 3;
        canvas.drawText("2", thirdClumX, mHeight - margingBottom, centerTextPaint);

        float fourthClumX = secondClumX + columnWidth * 2 / 3;
        canvas.drawText("3", fourthClumX, mHeight - margingBottom, centerTextPaint);

        // Each bar is 2 × coclumnWidth (10dp) wide, centred on its slot, and rises from the
        // baseline by its scaled height.
        canvas.drawRect(secondClumX - coclumnWidth, commonY - clum1, secondClumX + coclumnWidth, commonY, columnPaint);
        canvas.drawText(value1 + "", secondClumX, commonY - clum1 - boundaryMargingBottom, centerValuePaint);

        canvas.drawRect(secondClumX - coclumnWidth + columnWidth / 3, commonY - clum2, secondClumX + coclumnWidth + columnWidth / 3, commonY, columnPaint);
        canvas.drawText(value2 + "", thirdClumX, commonY - clum2 - boundaryMargingBottom, centerValuePaint);

        canvas.drawRect(secondClumX - coclumnWidth + columnWidth * 2 / 3, commonY - clum3, secondClumX + coclumnWidth + columnWidth * 2 / 3, commonY, columnPaint);
        canvas.drawText(value3 + "", fourthClumX, commonY - clum3 - boundaryMargingBottom, centerValuePaint);

    }

    /**
     * max starts at 0 and takes the value of every entry that has at least two elements, across
     * both lists. This includes keys outside 1 to 3, which are otherwise ignored. If a key
     * repeats, the later entry's value wins; with no data, 0 is returned.
     */
    private int calculateData() {
        int max = 0;
        bearValueArr = new int[]{0, 0, 0};
        bullrValueArr = new int[]{0, 0, 0};
        if (bear != null && bear.size() > 0) {
            for (int i = 0; i < bear.size(); i++) {
                List<Integer> listItem = bear.get(i);
                if (listItem.size() > 1) {
                    if (max <= listItem.get(1))
                        max = listItem.get(1);
                    // The arrays are reset above, so a key missing from new data shows as
                    // zero.
                    switch (listItem.get(0)) {
                        case 1:
                            bearValueArr[0] = listItem.get(1);
                            break;
                        case 2:
                            bearValueArr[1] = listItem.get(1);
                            break;
                        case 3:
                            bearValueArr[2] = listItem.get(1);
                            break;
                    }
                }
            }
        }
        if (bull != null && bull.size() > 0) {
            for (int i = 0; i < bull.size(); i++) {
                List<Integer> listItem = bull.get(i);
                if (listItem.size() > 1) {
                    if (max <= listItem.get(1))
                        max = listItem.get(1);
                    switch (listItem.get(0)) {
                        case 1:
                            bullrValueArr[0] = listItem.get(1);
                            break;
                        case 2:
                            bullrValueArr[1] = listItem.get(1);
                            break;
                        case 3:
                            bullrValueArr[2] = listItem.get(1);
                            break;
                    }
                }
            }
        }
        return max;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        return super.onTouchEvent(event);
    }

    private float dp2px(float dp) {
        return DensityUtil.dp2px(context, dp);
    }


    /**
     * Only stores the flag. The bar colour changes at the next changeSkin call, and the layout
     * changes on the next redraw.
     */
    public void setIsBull(boolean bull) {
        isBull = bull;
    }

    /**
     * Re-applies themed colours to all five paints, red bars for bull and green for bear.
     * invalidate must be called on the UI thread.
     */
    public void changeSkin() {
        ChangeSkinUtils.getInstance().setPaint333(centerValuePaint);
        ChangeSkinUtils.getInstance().setPaint666(leftTextPaint);
        ChangeSkinUtils.getInstance().setPaint666(centerTextPaint);
        ChangeSkinUtils.getInstance().setPaint666(linePaint);
        if (isBull) {
            ChangeSkinUtils.getInstance().setPaintRed(columnPaint);
        } else {
            ChangeSkinUtils.getInstance().setPaintGreen(columnPaint);
        }
        invalidate();
    }

    /**
     * If the response's data is null, the previously stored lists stay in place. Null lists
     * returned by the getters are skipped by calculateData.
     */
    public void setData(ResponseBearBullData allData) {
        ResponseBearBullData.DataBean data = allData.getData();
        if (data != null) {
            bear = data.getBear();
            bull = data.getBull();
        }

        invalidate();
    }

    /**
     * The product is a float, so the division is floating-point. For example, height 120, max 40
     * and value 10 give 30.
     */
    private float calculateColumnHeight(float height, int maxEachClum, int value) {
        return height * value / maxEachClum;
    }
}
