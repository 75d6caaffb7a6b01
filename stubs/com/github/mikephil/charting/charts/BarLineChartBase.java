/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only the
 * members that the app calls, written from those calls.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/** A chart with an x axis and a y axis on each side: lines and bars. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    private boolean mPinchZoom;
    private boolean mScaleXEnabled = true;
    /**
     * The grid background is drawn unless it is turned off, whereas MPAndroidChart leaves it off
     * by default; the grey set in init() is the library's default colour.
     */
    private boolean mDrawGridBackground = true;
    private Paint mGridBackgroundPaint;
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mLinePaint;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        // Made here: Chart's constructor calls init() before this class's field initializers run.
        mGridBackgroundPaint = new Paint();
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mLinePaint.setStyle(Paint.Style.STROKE);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /**
     * Only the x flag is set, while MPAndroidChart's setScaleEnabled sets both the x and the y
     * scale flags.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** The x range of the data; bar charts widen it by half a bar. */
    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    private float yAxisWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled() || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            return 0f;
        }
        mAxisPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            width = Math.max(width, Utils.calcTextWidth(mAxisPaint, axis.getFormattedLabel(i)));
        }
        return width + axis.getXOffset() * 2f;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calcMinMax();
        mXAxis.computeEntries();
        mAxisLeft.computeEntries();
        mAxisRight.computeEntries();
        // Every side keeps a margin of 10 dp, where MPAndroidChart's minimum offset defaults to 15
        // dp.
        float min = Utils.convertDpToPixel(10f);
        float xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()
                ? Utils.calcTextHeight(mXAxisRenderer.getPaintAxisLabels(), "A") + mXAxis.getYOffset() * 2f : 0f;
        XAxis.XAxisPosition position = mXAxis.getPosition();
        boolean top = position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED;
        boolean bottom = position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED;
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(min + mExtraLeftOffset + yAxisWidth(mAxisLeft),
                min + mExtraTopOffset + (top ? xLabels : 0f),
                min + mExtraRightOffset + yAxisWidth(mAxisRight),
                min + mExtraBottomOffset + (bottom ? xLabels : 0f));
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);

        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        mXAxisRenderer.renderGridLines(canvas);
        // Limit lines are drawn here along with the grid, under the data, whereas MPAndroidChart
        // by default draws them over the data unless the axis asks for them behind it.
        drawYAxisLines(canvas, mAxisLeft, mLeftAxisTransformer);
        drawYAxisLines(canvas, mAxisRight, mRightAxisTransformer);
        drawData(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        drawYAxisLabels(canvas, mAxisLeft, mLeftAxisTransformer, true);
        drawYAxisLabels(canvas, mAxisRight, mRightAxisTransformer, false);
        if (valuesToHighlight()) {
            drawHighlighted(canvas, mIndicesToHighlight);
        }
        mXAxisRenderer.renderAxisLabels(canvas);
    }

    /** The grid lines, zero line, axis line and limit lines of one y axis. */
    private void drawYAxisLines(Canvas c, YAxis axis, Transformer trans) {
        if (!axis.isEnabled()) return;
        float[] pts = new float[2];
        float left = mViewPortHandler.contentLeft(), right = mViewPortHandler.contentRight();
        if (axis.isDrawGridLinesEnabled()) {
            mLinePaint.setColor(axis.getGridColor());
            mLinePaint.setStrokeWidth(axis.getGridLineWidth());
            mLinePaint.setPathEffect(axis.getGridDashPathEffect());
            for (int i = 0; i < axis.mEntryCount; i++) {
                pts[1] = axis.mEntries[i];
                trans.pointValuesToPixel(pts);
                c.drawLine(left, pts[1], right, pts[1], mLinePaint);
            }
        }
        mLinePaint.setPathEffect(null);
        if (axis.isDrawZeroLineEnabled()) {
            pts[1] = 0f;
            trans.pointValuesToPixel(pts);
            mLinePaint.setColor(axis.getZeroLineColor());
            mLinePaint.setStrokeWidth(axis.getGridLineWidth());
            c.drawLine(left, pts[1], right, pts[1], mLinePaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mLinePaint.setColor(axis.getAxisLineColor());
            mLinePaint.setStrokeWidth(axis.getAxisLineWidth());
            float x = axis.getAxisDependency() == YAxis.AxisDependency.LEFT ? left : right;
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mLinePaint);
        }
        for (LimitLine line : axis.getLimitLines()) {
            if (!line.isEnabled()) continue;
            pts[1] = line.getLimit();
            trans.pointValuesToPixel(pts);
            mLinePaint.setColor(line.getLineColor());
            mLinePaint.setStrokeWidth(line.getLineWidth());
            mLinePaint.setPathEffect(line.getDashPathEffect());
            c.drawLine(left, pts[1], right, pts[1], mLinePaint);
            mLinePaint.setPathEffect(null);
            String label = line.getLabel();
            if (label == null || label.isEmpty()) continue;
            mAxisPaint.setColor(line.getTextColor());
            mAxisPaint.setTextSize(line.getTextSize());
            float height = Utils.calcTextHeight(mAxisPaint, label);
            LimitLine.LimitLabelPosition at = line.getLabelPosition();
            boolean atRight = at == LimitLine.LimitLabelPosition.RIGHT_TOP || at == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
            boolean atTop = at == LimitLine.LimitLabelPosition.LEFT_TOP || at == LimitLine.LimitLabelPosition.RIGHT_TOP;
            mAxisPaint.setTextAlign(atRight ? Paint.Align.RIGHT : Paint.Align.LEFT);
            float x = atRight ? right - line.getXOffset() : left + line.getXOffset();
            float y = atTop ? pts[1] - line.getYOffset() - line.getLineWidth() : pts[1] + height + line.getYOffset();
            c.drawText(label, x, y, mAxisPaint);
        }
    }

    /** The labels of one y axis, outside or inside the content. */
    private void drawYAxisLabels(Canvas c, YAxis axis, Transformer trans, boolean left) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;
        mAxisPaint.setColor(axis.getTextColor());
        mAxisPaint.setTextSize(axis.getTextSize());
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        float x;
        if (left) {
            mAxisPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = inside ? mViewPortHandler.contentLeft() + axis.getXOffset() : mViewPortHandler.contentLeft() - axis.getXOffset();
        } else {
            mAxisPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = inside ? mViewPortHandler.contentRight() - axis.getXOffset() : mViewPortHandler.contentRight() + axis.getXOffset();
        }
        float offset = Utils.calcTextHeight(mAxisPaint, "A") / 2.5f + axis.getYOffset();
        float[] pts = new float[2];
        for (int i = 0; i < axis.mEntryCount; i++) {
            pts[1] = axis.mEntries[i];
            trans.pointValuesToPixel(pts);
            c.drawText(axis.getFormattedLabel(i), x, pts[1] + offset, mAxisPaint);
        }
    }

    protected abstract void drawData(Canvas canvas);

    protected abstract void drawHighlighted(Canvas canvas, Highlight[] highlights);

    /** The entry nearest to the touch, of the data sets that allow highlights. */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        // The entry chosen is the one nearest to the touch in straight pixel distance across all
        // the data sets, whereas MPAndroidChart's highlighter first narrows to the entries nearest
        // the touch along x.
        if (mData == null) return null;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) continue;
            Transformer trans = getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float[] pts = {e.getX(), e.getY()};
                trans.pointValuesToPixel(pts);
                float distance = (float) Math.hypot(pts[0] - x, pts[1] - y);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Highlight highlight) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(highlight.getDataSetIndex());
        float[] pts = {highlight.getX(), highlight.getY() * mAnimator.getPhaseY()};
        getTransformer(set == null ? YAxis.AxisDependency.LEFT : set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }
}
