/*
 * Draws each slice as a wedge of a circle centred in the view, sized by the absolute value of its
 * amount over the sum of all, starting at twelve o'clock and going clockwise. sliceAt maps a tap
 * back to a slice with the same sums, using the bounds set by the last draw. select dims the other
 * slices, tells the legend given to initi, and calls the listener.
 */
package com.velverio.market.view.chart.margin.pietable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velverio.market.view.chart.margin.utils.EntyExpenses;
import com.velverio.market.view.chart.margin.utils.OnPieSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A pie of the slices given to initi, each by its amount, in the pie's colours in turn; a tap on a
 * slice selects it, tells the listener and marks it in the legend beside the pie.
 */
public class Pie extends View {
    /** The colours of the slices, in turn. */
    public static int[] colors = {0xFFF5A623, 0xFF4A90E2, 0xFFD0021B, 0xFF7ED321, 0xFF9013FE, 0xFF50E3C2,
            0xFFB8E986, 0xFFBD10E0};

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF bounds = new RectF();
    protected final List<EntyExpenses> slices = new ArrayList<>();
    /**
     * setSlices writes colours into the slices, so a new palette only reaches slices set
     * afterwards.
     */
    protected int[] pieColors = colors;
    protected int selected = -1;
    private OnPieSelectedListener listener;
    private LineText legend;

    public Pie(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPieColors(int[] pieColors) {
        this.pieColors = pieColors;
        invalidate();
    }

    public void setPieSelectedListener(OnPieSelectedListener listener) {
        this.listener = listener;
    }

    public void initi(List<EntyExpenses> datas, LineText legend) {
        this.legend = legend;
        setSlices(datas);
    }

    protected void setSlices(List<EntyExpenses> datas) {
        slices.clear();
        slices.addAll(datas);
        for (int i = 0; i < slices.size(); i++) {
            // A colour of 0 marks a slice not yet coloured; colours set by the caller are kept.
            // With ten slices and eight colours, slices 8 and 9 reuse the first two. The colour
            // goes into the caller's own objects, so a legend holding the same objects shows it.
            if (slices.get(i).getColor() == 0) {
                slices.get(i).setColor(pieColors[i % pieColors.length]);
            }
        }
        selected = -1;
        invalidate();
    }

    protected float total() {
        float total = 0;
        for (EntyExpenses slice : slices) {
            // Negative amounts take room by their size: amounts 30, -10 and 60 sum to 100 and give
            // sweeps of 108°, 36° and 216°.
            total += Math.abs(slice.getExpensesNum());
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = total();
        // No slices, or only zero amounts, draw nothing and avoid dividing by zero.
        if (total <= 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        // The square of the shorter side, centred: in a 400×300 view it runs from x 50 to 350.
        bounds.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        // -90° on a Canvas points straight up, and positive sweeps turn clockwise.
        float start = -90;
        for (int i = 0; i < slices.size(); i++) {
            float sweep = 360 * Math.abs(slices.get(i).getExpensesNum()) / total;
            paint.setColor(slices.get(i).getColor());
            // setColor resets alpha to the colour's own, so alpha is set after it; while a slice
            // is selected the others are dimmed.
            paint.setAlpha(selected < 0 || selected == i ? 255 : 120);
            canvas.drawArc(bounds, start, sweep, true, paint);
            start += sweep;
        }
    }

    /** The slice under a point of the view, or -1. */
    protected int sliceAt(float x, float y) {
        float total = total();
        float dx = x - bounds.centerX();
        float dy = y - bounds.centerY();
        // Inside the square and within the radius, since width² / 4 is the radius squared. Before
        // the first draw the bounds are empty, so every tap misses.
        if (total <= 0 || !bounds.contains(x, y) || dx * dx + dy * dy > bounds.width() * bounds.width() / 4) {
            return -1;
        }
        // On screen, where y points down, atan2 gives 0 at three o'clock and grows clockwise;
        // adding 90 moves 0 to twelve o'clock, matching the drawing. Straight up gives -90 + 90 =
        // 0; points in the upper-left quarter come out negative and are wrapped.
        double angle = Math.toDegrees(Math.atan2(y - bounds.centerY(), x - bounds.centerX())) + 90;
        if (angle < 0) {
            angle += 360;
        }
        // Adds up the same sweeps as onDraw, counted from 0: with 108, 36 and 216, an angle of 120
        // passes 108 and stops at 144, slice 1.
        float start = 0;
        for (int i = 0; i < slices.size(); i++) {
            start += 360 * Math.abs(slices.get(i).getExpensesNum()) / total;
            if (angle <= start) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Selects on lift only; returning true for every event, the down included, is what lets
        // the up arrive.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            select(sliceAt(event.getX(), event.getY()));
        }
        return true;
    }

    protected void select(int index) {
        // A tap off the pie leaves the selection unchanged.
        if (index < 0) {
            return;
        }
        selected = index;
        invalidate();
        if (legend != null) {
            legend.setSelected(index);
        }
        if (listener != null) {
            listener.onPieSelected(slices.get(index), index);
        }
    }
}
