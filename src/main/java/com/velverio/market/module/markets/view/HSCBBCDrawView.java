/*
 * Draws a horizontal bar chart of Hang Seng CBBC data: a column of row labels on the left, up to
 * twenty bars around a central index row, a five-tick scale along the bottom, and a popup for a
 * tapped row. setData copies the response into twenty fixed slots, marks the first ten as not bull
 * and the rest as bull, and inserts a blank bean at position 10 for the index row. It also derives
 * the tick step and the widths that the layout needs. onDraw first runs drawBaseLine, which lays
 * out the rows, records each row's tap area in touchColumnMap and computes start0_x and
 * maxColumnWidth; drawDataColumn then reuses those values, and drawClickColumn runs last.
 * onTouchEvent matches a lifted finger against the recorded tap areas and toggles that row's
 * popup.
 */
package com.velverio.market.module.markets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evdevan.comm.utils.ChangeSkinUtils;
import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.R;
import com.velverio.market.service.newstockService.response.ResponseCBBCData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 恒生牛熊证绘制自定义view
 */
public class HSCBBCDrawView extends View {
    private int mWidth;
    private int mHeight;
    /**
     * Rows drawn top to bottom. It holds 20 placeholder beans until setData runs; after that it
     * holds the response beans plus a blank bean inserted at index 10 for the index row, making 21
     * entries.
     */
    private ArrayList<ResponseCBBCData.DataBean> dataBeans;
    private Context context;
    private ResponseCBBCData data;
    private int margingLeft;//左边距和右边距
    private int margingColumnLeft;//其他数据据左边距
    private int scaleRange;//刻度范围
    private String zhi_shu_qu_yu;
    private String shang_ri_shou_shi;
    /**
     * Pixel width that stands for maxScaleRange. drawBaseLine recomputes it on every draw, and
     * drawDataColumn scales its bars by it.
     */
    private float maxColumnWidth;
    private Paint dividerPaint;   // 一个刻度线对象
    private Paint textpaint;
    /**
     * Widest left label in pixels, measured at 12dp. setData only ever raises it, so it keeps the
     * largest width seen across calls.
     */
    private float maxLeftTextWidth = 0;
    private int margingTop;
    private int columnPaddingTop;
    private PathEffect effects;
    private Paint dashPaint;
    private Paint textpaintCenter;
    private Paint columnPaint;//柱状图颜色
    /**
     * X of the vertical axis where bars start. It is set in drawBaseLine, so it stays 0 until the
     * first draw.
     */
    private float start0_x;
    /**
     * Popup width. setData seeds it, and drawClickColumn widens it when the volume line needs more
     * room.
     */
    private float maxPopWidth;
    private Paint popPaint;//弹出窗内文字颜色
    private Drawable popDrawable;//弹出窗背景drawable
    /**
     * True while a row's popup should show. It is set on ACTION_UP and cleared by a drag or by a
     * second tap on the same row.
     */
    private boolean clickColumn;//是否点击条状
    private int textMargingTop;//上下的距离
    private int maxScaleRange;//最大刻度值
    private float maxRightTextWidth;//最大右边文字长度

    /**
     * Maps each data row's tap area to its bean. drawBaseLine fills it and setData clears it; the
     * index row gets no entry.
     */
    private HashMap<RectF, ResponseCBBCData.DataBean> touchColumnMap;
    private Iterator<Map.Entry<RectF, ResponseCBBCData.DataBean>> iterator;
    /**
     * Both start as empty objects so drawClickColumn always has something to read; only an
     * ACTION_UP that lands inside a row replaces them.
     */
    private ResponseCBBCData.DataBean currentTouchData = new ResponseCBBCData.DataBean();
    private RectF currentTouchRF = new RectF();
    private float zsqyWidth;

    public HSCBBCDrawView(Context context) {
        super(context);
        init(context);
    }

    public HSCBBCDrawView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HSCBBCDrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Ignores the size super computed and picks its own, in pixels. EXACTLY uses the spec size,
     * AT_MOST takes the smaller of the limit and 100 (a 300px limit gives 100), and UNSPECIFIED
     * gives 100. mWidth is the right edge that all drawing uses.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //处理 wrap_content
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                //match_parent
                mWidth = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                //wrap_content
                mWidth = Math.min(widthSize, 100);
                break;
            default:
                mWidth = 100;
                break;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                //match_parent
                mHeight = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                //wrap_content
                mHeight = Math.min(heightSize, 100);
                break;
            default:
                mHeight = 100;
                break;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    //view的点击事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Rebuilt on every event, so each ACTION_UP walks the tap areas recorded by the latest
        // draw.
        iterator = touchColumnMap.entrySet().iterator();
        switch (event.getAction()) {
            // Any drag hides the popup.
            case MotionEvent.ACTION_MOVE:
                clickColumn = false;
                break;
            case MotionEvent.ACTION_UP:
                clickColumn = false;
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        Map.Entry<RectF, ResponseCBBCData.DataBean> entry = iterator.next();
                        RectF key = entry.getKey();
                        // The loop does not break, so if several areas contain the point, the last
                        // one visited wins.
                        if (key.contains(x, y)) {
                            currentTouchData = entry.getValue();
                            currentTouchRF = key;
                            // Tapping the row that is already selected hides the popup and forgets
                            // that row, so a third tap shows it again. An empty lastTouhRF
                            // contains nothing, so the first tap on a row always selects it.
                            if (lastTouhRF.contains(currentTouchRF)) {
                                clickColumn = false;
                                lastTouhRF.setEmpty();
                            } else {
                                clickColumn = true;
                                lastTouhRF = key;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        // Returning true also consumes ACTION_DOWN, so the view keeps receiving the MOVE and UP
        // events of the gesture. Every event triggers a redraw.
        return true;
    }

    /**
     * Tap area of the row whose popup is showing, kept to detect a repeated tap.
     */
    private RectF lastTouhRF = new RectF();

    private void init(Context context) {
        this.context = context;
        popDrawable = context.getResources().getDrawable(R.drawable.corner);
        touchColumnMap = new HashMap<>();
        //屏幕左右边距
        this.margingLeft = DensityUtil.dip2px(context, 12);
        //柱状图数据距离左边的距离
        this.margingColumnLeft = DensityUtil.dip2px(context, 6);
        this.margingTop = DensityUtil.dip2px(context, 2);
        this.columnPaddingTop = DensityUtil.dip2px(context, 1);
        this.textMargingTop = DensityUtil.dip2px(context, 12);
        // 8px dashes with 8px gaps, offset by 2px, used for the four dashed tick lines.
        effects = new DashPathEffect(new float[]{8, 8, 8, 8}, 2);
        //个股行情中数据列表
        dataBeans = new ArrayList<ResponseCBBCData.DataBean>();
        //默认给20个对象，防止设置数据时数组越界
        for (int i = 0; i < 20; i++) {
            dataBeans.add(new ResponseCBBCData.DataBean("", 0, 0, 0, 0));
        }
        //指数区域显示的文字和分割线
        textpaint = new Paint();
        textpaint.setTextSize(DensityUtil.dip2px(context, 12));
        textpaint.setAntiAlias(true);
        ChangeSkinUtils.getInstance().setPaint666(textpaint);
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth(DensityUtil.dip2px(context, 0.5f));
        dividerPaint.setAntiAlias(true);
        ChangeSkinUtils.getInstance().setPaintDivider(dividerPaint);
        dashPaint = new Paint();
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(2);
        dashPaint.setAntiAlias(true);
        dashPaint.setPathEffect(effects);
        ChangeSkinUtils.getInstance().setPaintDivider(dashPaint);
        popPaint = new Paint();
        popPaint.setTextSize(DensityUtil.dip2px(context, 12));
        popPaint.setAntiAlias(true);
        popPaint.setColor(context.getResources().getColor(R.color.jyb_base_white));
        textpaintCenter = new Paint();
        textpaintCenter.setTextSize(DensityUtil.dip2px(context, 12));
        textpaintCenter.setAntiAlias(true);
        ChangeSkinUtils.getInstance().setPaint666(textpaintCenter);
        columnPaint = new Paint();
        columnPaint.setAntiAlias(true);
        columnPaint.setColor(context.getResources().getColor(R.color.jyb_base_color_308));
        zhi_shu_qu_yu = context.getResources().getString(R.string.niu_xiong_heng_sheng);
        shang_ri_shou_shi = context.getResources().getString(R.string.niu_xiong_heng_sheng_jia);
        // Measured at the 12dp size set above. setData uses it as the minimum width of the label
        // column, so the index-row label always fits.
        zsqyWidth = textpaint.measureText(zhi_shu_qu_yu);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Order matters: drawBaseLine sets start0_x and maxColumnWidth, which drawDataColumn
        // reads, and the popup is drawn last so it lies over the bars.
        drawBaseLine(canvas);//绘制横竖线和底部表示MK台的key
        drawDataColumn(canvas);//绘制除外MK台之外的所有柱状图
        drawClickColumn(canvas);//点击柱状图后弹出pop
    }

    /**
     * 点击柱状图后弹出pop
     *
     * @param canvas
     */
    private void drawClickColumn(Canvas canvas) {
        if (clickColumn) {
            RectF columnRect = new RectF();
            columnRect.left = start0_x;
            // currentTouchRF spans from 2T above the row baseline to T below it (T is
            // textMargingTop). This gives T plus padding above the baseline down to two paddings
            // below it, which is the bar's own vertical extent, stretched to the right edge.
            columnRect.top = currentTouchRF.top + textMargingTop - columnPaddingTop;//去掉上下2dp间距
            columnRect.right = mWidth;
            columnRect.bottom = currentTouchRF.bottom - textMargingTop + columnPaddingTop * 2;//去掉上下2dp间距
            Rect rect = new Rect();
            String number = "";
            String id = "";
            int zs = 0;
            // The flag set in setData picks the colour and labels. Bull rows, below the index row,
            // put the 102dp popup above the highlight; the other rows put it below.
            if (currentTouchData.getIsniu()) {
                columnPaint.setColor(context.getResources().getColor(R.color.cbbc_transprant_red));
                number = context.getResources().getString(R.string.stock_jie_huo_liang) + getMilion(currentTouchData.N_JH);
                id = context.getResources().getString(R.string.stock_niuzheng);
                zs = (int) currentTouchData.N_ZS;
                rect.bottom = (int) (columnRect.top - columnPaddingTop);
                rect.top = rect.bottom - DensityUtil.dip2px(context, 102);
            } else {
                columnPaint.setColor(context.getResources().getColor(R.color.cbbc_transprant_blue));
                number = context.getResources().getString(R.string.stock_jie_huo_liang) + getMilion(currentTouchData.X_JH);
                id = context.getResources().getString(R.string.stock_xiongzheng);
                zs = (int) currentTouchData.X_ZS;
                rect.top = (int) (columnRect.bottom + columnPaddingTop);
                rect.bottom = rect.top + DensityUtil.dip2px(context, 102);
            }
            // Widens only, never shrinks, so the popup keeps its width across taps until the next
            // setData.
            if (popPaint.measureText(number) + margingLeft >= maxPopWidth) {
                maxPopWidth = (popPaint.measureText(number) + margingLeft);
            }
            rect.right = mWidth - margingLeft;
            rect.left = (int) (rect.right - maxPopWidth);
            // This changes columnPaint's colour, but drawDataColumn sets it again for every row,
            // so the next frame's bars are unaffected.
            canvas.drawRect(columnRect, columnPaint);
            popDrawable.setBounds(rect);
            popDrawable.draw(canvas);
            // Gives four text baselines at 18, 42, 66 and 90dp below the popup top (6dp + 12dp,
            // then +24dp each), all within its 102dp height.
            int poplinestart = rect.top + margingColumnLeft + textMargingTop * 1 + 0;
            float poplinestart_x = rect.left + margingColumnLeft;
            canvas.drawText(id, poplinestart_x, poplinestart, popPaint);
            poplinestart += textMargingTop * 2;
            canvas.drawText(context.getResources().getString(R.string.stock_take_back_price) + currentTouchData.jl, poplinestart_x, poplinestart, popPaint);
            poplinestart += textMargingTop * 2;
            canvas.drawText(number, poplinestart_x, poplinestart, popPaint);
            poplinestart += textMargingTop * 2;
            canvas.drawText(context.getResources().getString(R.string.stock_qi_zhi_zhang_shu) + zs, poplinestart_x, poplinestart, popPaint);
        }
    }

    /**
     * Divides by one million and rounds half up to two places, so 12,345,678 gives 12.35. The
     * double is then appended in Java's default format, so 2,000,000 shows as 2.0.
     */
    private String getMilion(double number) {
        double num = number / 1000000;
        double milion = 0;
        try {
            // BigDecimal(double) throws for NaN or infinity; the catch then leaves 0, which shows
            // as 0.0.
            milion = new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return milion + context.getResources().getString(R.string.base_hunderd_milion);
    }

    /**
     * 绘制除外MK台之外的所有柱状图
     *
     * @param canvas
     */
    private void drawDataColumn(Canvas canvas) {
        // Uses the same running y as drawBaseLine: the baseline moves down T, then the cursor
        // advances by the text height plus T, so bars line up with labels and tap areas. With T =
        // 36px and a 30px text height, baselines fall at 72, 174, 276 and so on.
        int calTextMargingTop = textMargingTop;
        for (int i = 0; i < dataBeans.size(); i++) {
            calTextMargingTop += textMargingTop;
            Rect rect = new Rect();
            //设置当前文字(左侧文字的text高度)
            int number = (int) Math.max(dataBeans.get(i).N_ZS, dataBeans.get(i).X_ZS);
            // Scales the count to the axis: 3000 with a maxScaleRange of 4000 and an 800px
            // maxColumnWidth gives 600px. The count was cast to int above, so any fraction is
            // dropped.
            float chart_width = number * maxColumnWidth / maxScaleRange;
            // Position 10 is the index row: a band across the chart showing data.IndexPrvClose, or
            // "--" when it is missing.
            if (i == 10) {
                ChangeSkinUtils.getInstance().setPaintBarColor(columnPaint);
                canvas.drawRect(start0_x, calTextMargingTop - textMargingTop * 2, mWidth, calTextMargingTop + textMargingTop, columnPaint);
                textpaint.setTextSize(DensityUtil.dip2px(context, 13));
                String mMinjo = (data == null || TextUtils.isEmpty(data.IndexPrvClose)) ? " : --" : " : " + data.IndexPrvClose;
                canvas.drawText(shang_ri_shou_shi + mMinjo, start0_x + margingLeft, calTextMargingTop - columnPaddingTop, textpaint);
                // Back to 12dp before measuring, so this row advances by the same height
                // drawBaseLine used for its label.
                textpaint.setTextSize(DensityUtil.dip2px(context, 12));
                textpaint.getTextBounds(zhi_shu_qu_yu, 0, zhi_shu_qu_yu.length(), rect);
            } else {
                textpaint.setTextSize(DensityUtil.dip2px(context, 12));
                textpaint.getTextBounds(dataBeans.get(i).jl, 0, dataBeans.get(i).jl.length(), rect);
                RectF rectF = new RectF();
                rectF.left = start0_x;
                // The bar runs from T plus padding above the baseline to two paddings below it;
                // its count is drawn just past the bar's end.
                rectF.top = calTextMargingTop - textMargingTop - columnPaddingTop;
                rectF.right = start0_x + chart_width;
                rectF.bottom = columnPaddingTop * 2 + calTextMargingTop;
                // Rows before and after the index row get different ChangeSkinUtils paints,
                // matching the not-bull and bull flags set in setData.
                if (i < 10) {
                    ChangeSkinUtils.getInstance().setPaintBlue(columnPaint);
                } else {
                    ChangeSkinUtils.getInstance().setPaintRed(columnPaint);
                }
                canvas.drawRect(rectF, columnPaint);
                canvas.drawText("" + number, rectF.right + margingColumnLeft, calTextMargingTop, textpaint);
            }
            calTextMargingTop += rect.height() + textMargingTop;
        }
    }

    /**
     * 绘制横竖线和底部表示MK台的key
     *
     * @param canvas
     */
    private void drawBaseLine(Canvas canvas) {
        canvas.drawLine(margingLeft, margingTop, mWidth - margingLeft, margingTop, dividerPaint);
        int calTextMargingTop = textMargingTop;
        for (int i = 0; i < dataBeans.size(); i++) {
            calTextMargingTop += textMargingTop;
            Rect rect = new Rect();
            textpaint.setTextSize(DensityUtil.dip2px(context, 12));
            if (i == 10) {
                canvas.drawText(zhi_shu_qu_yu, margingLeft, calTextMargingTop, textpaint);
                textpaint.getTextBounds(zhi_shu_qu_yu, 0, zhi_shu_qu_yu.length(), rect);
            } else {
                canvas.drawText(dataBeans.get(i).jl, margingLeft, calTextMargingTop, textpaint);
                RectF rectF = new RectF();
                rectF.left = margingLeft;
                // The tap area runs from 2T above the baseline to T below it, across the full
                // width, and a new RectF key is created on each draw.
                rectF.top = calTextMargingTop - textMargingTop * 2;
                rectF.right = mWidth - margingLeft;
                rectF.bottom = textMargingTop + calTextMargingTop;
                // Only this fills touchColumnMap, so taps do nothing until the first draw after
                // setData.
                touchColumnMap.put(rectF, dataBeans.get(i));
                textpaint.getTextBounds(dataBeans.get(i).jl, 0, dataBeans.get(i).jl.length(), rect);
            }
            calTextMargingTop += rect.height() + textMargingTop;
        }
        // calTextMargingTop now lies below the last row and becomes the chart's bottom line.
        canvas.drawLine(margingLeft, calTextMargingTop, mWidth - margingLeft, calTextMargingTop, dividerPaint);
        // Bars start after the left margin, the widest label and a second margin.
        start0_x = maxLeftTextWidth + margingLeft * 2;
        canvas.drawLine(start0_x, calTextMargingTop, start0_x, margingTop, dividerPaint);
        canvas.drawText("" + (scaleRange * 0), start0_x, calTextMargingTop + textMargingTop + margingTop, textpaintCenter);
        // Leaves room on the right for the widest tick label and the margin. The full width equals
        // maxScaleRange, so bars and ticks share one scale.
        maxColumnWidth = mWidth - start0_x - maxRightTextWidth - margingLeft;
        Path path0 = new Path();
        // Ticks sit at 0, 1/4, 2/4, 3/4 and the full width, labelled below the bottom line. A
        // scaleRange of 1000 gives 0, 1000, 2000, 3000 and 4000.
        path0.moveTo(start0_x + maxColumnWidth / 4, calTextMargingTop);
        path0.lineTo(start0_x + maxColumnWidth / 4, margingTop);
        canvas.drawPath(path0, dashPaint);
        canvas.drawText("" + scaleRange * 1, start0_x + maxColumnWidth / 4, calTextMargingTop + textMargingTop + margingTop, textpaintCenter);
        Path path1 = new Path();
        path1.moveTo(start0_x + maxColumnWidth * 2 / 4, calTextMargingTop);
        path1.lineTo(start0_x + maxColumnWidth * 2 / 4, margingTop);
        canvas.drawPath(path1, dashPaint);
        canvas.drawText("" + scaleRange * 2, start0_x + maxColumnWidth * 2 / 4, calTextMargingTop + textMargingTop + margingTop, textpaintCenter);
        Path path2 = new Path();
        path2.moveTo(start0_x + maxColumnWidth * 3 / 4, calTextMargingTop);
        path2.lineTo(start0_x + maxColumnWidth * 3 / 4, margingTop);
        canvas.drawPath(path2, dashPaint);
        canvas.drawText("" + scaleRange * 3, start0_x + maxColumnWidth * 3 / 4, calTextMargingTop + textMargingTop + margingTop, textpaintCenter);
        Path path3 = new Path();
        path3.moveTo(start0_x + maxColumnWidth, calTextMargingTop);
        path3.lineTo(start0_x + maxColumnWidth, margingTop);
        canvas.drawPath(path3, dashPaint);
        canvas.drawText("" + scaleRange * 4, start0_x + maxColumnWidth, calTextMargingTop + textMargingTop + margingTop, textpaintCenter);
    }

    /**
     * Rebuilds the rows from scratch on every call; null data leaves 20 blank rows and keeps the
     * previous scale.
     */
    public void setData(ResponseCBBCData data) {
        this.data = data;
        resetDataBeans();
        if (data != null) {
            // getMaxIndexNumber parses both fields with parseInt, so they must be plain integers
            // whenever data is non-null.
            scaleRange = getScaleRange(getMaxIndexNumber(data.SecMaxHighNZS, data.SecMaxHighXZS));
            // Must follow scaleRange, because getMaxRightTextWidth derives maxScaleRange from it.
            maxRightTextWidth = getMaxRightTextWidth();
            if (this.data.data != null && this.data.data.size() > 0) {
                for (int i = 0; i < this.data.data.size(); i++) {
                    float dataLeftTextWidth = textpaint.measureText(this.data.data.get(i).jl);
                    if (maxLeftTextWidth <= dataLeftTextWidth) {
                        maxLeftTextWidth = dataLeftTextWidth;
                    }
                }
                // Never narrower than the index-row label.
                if(maxLeftTextWidth <= zsqyWidth){
                    maxLeftTextWidth = zsqyWidth;
                }
                maxPopWidth = maxLeftTextWidth + popPaint.measureText(context.getResources().getString(R.string.stock_take_back_price)) + margingLeft; //默认pop最大的宽度
                for (int i = 0; i < this.data.data.size(); i++) {
                    // data.data may hold at most 20 beans, since set only replaces existing slots.
                    // The same bean objects are stored, so the setIsniu calls below also change
                    // the caller's beans.
                    dataBeans.set(i, this.data.data.get(i));
                }
                // Runs before the insertion, so positions 0 to 9 are marked not bull and 10 to 19
                // bull.
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (i < 10) {
                        dataBeans.get(i).setIsniu(false);
                    } else {
                        dataBeans.get(i).setIsniu(true);
                    }
                }
                // The blank bean shifts the bull rows to positions 11 to 20. Both draw loops treat
                // position 10 as the index row by its index, not by this bean. Without response
                // rows nothing is inserted, and slot 10's placeholder is hidden behind the index
                // row.
                dataBeans.add(10, new ResponseCBBCData.DataBean());
            }
        }
        // Drops tap areas from the old layout; the next draw records fresh ones.
        if (touchColumnMap != null) {
            touchColumnMap.clear();
        }
        invalidate();
    }

    /**
     * Twenty empty placeholders, so rows missing from the response draw as blank rows with
     * zero-length bars.
     */
    private void resetDataBeans() {
        dataBeans.clear();
        for (int i = 0; i < 20; i++) {
            dataBeans.add(new ResponseCBBCData.DataBean("", 0, 0, 0, 0));
        }
    }

    /**
     * 获得最大的刻度文字长度
     *
     * @return
     */
    private float getMaxRightTextWidth() {
        // Side effect: sets maxScaleRange, the value that the full axis width stands for.
        maxScaleRange = scaleRange * 4;
        // Measures a string of zeros with the same digit count as the largest tick label (4000
        // gives "0000"), to reserve width for that label.
        String maxNumber = getMaxNumberString(("" + maxScaleRange).length());
        float maxTextWidth = textpaint.measureText(maxNumber);
        return maxTextWidth;
    }

    /**
     * Returns the larger parsed value. parseInt throws NumberFormatException on null, empty or
     * non-numeric input.
     */
    private int getMaxIndexNumber(String secMaxHighNZS, String secMaxHighXZS) {
        int N_maxSize = Integer.parseInt(secMaxHighNZS);
        int X_maxSize = Integer.parseInt(secMaxHighXZS);
        if (N_maxSize > X_maxSize) {
            return N_maxSize;
        } else {
            return X_maxSize;
        }
    }

    private String getMaxNumberString(int maxLength) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < maxLength; i++) {
            stringBuffer.append("0");
        }
        return stringBuffer.toString();
    }

    /**
     * This picks a quarter step so that four steps cover max. For example, max 3500 gives 1000 and
     * an axis of 0..4000. Negative values and anything from 6000 to 10000 get 2500; above 10000
     * the step is the smallest multiple of 2500 whose four steps cover max.
     */
    private int getScaleRange(int max) {
        // Each band's step times four reaches its upper bound: 2000 to 2999 gives 800 and an axis
        // up to 3200, and 4000 to 5999 gives 1500 and an axis up to 6000.
        if (max >= 0 && max < 1500) {
            return 400;
        } else if (max >= 1500 && max < 2000) {
            return 500;
        } else if (max >= 2000 && max < 3000) {
            return 800;
        } else if (max >= 3000 && max < 4000) {
            return 1000;
        } else if (max >= 4000 && max < 6000) {
            return 1500;
        } else if (max > 10000) {
            // The integer division yields the ceiling of max/10000: 10001 gives 2, so the step is
            // 5000 and the axis reaches 20000.
            return ((max - 1) / 10000 + 1) * 2500;
        } else {
            return 2500;
        }
    }
}
