/*
 * Keeps its own list of the slices and draws one row for each: a square in the slice's colour,
 * then the label in dark grey. A pie given this legend calls setSelected on a tap, and the chosen
 * row turns bold. Subclasses change a row's text by overriding label.
 */
package com.velverio.market.view.chart.margin.pietable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velverio.market.view.chart.margin.utils.EntyExpenses;

import java.util.ArrayList;
import java.util.List;

/** The legend of a pie: a line a slice, its colour and name, the selected one in bold. */
public class LineText extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final List<EntyExpenses> slices = new ArrayList<>();
    /**
     * -1 means no row is bold.
     */
    protected int selected = -1;

    public LineText(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void initi(List<EntyExpenses> datas, Pie pie) {
        setSlices(datas);
    }

    protected void setSlices(List<EntyExpenses> datas) {
        slices.clear();
        slices.addAll(datas);
        // A new list clears the selection, since the old index may point to a different slice.
        selected = -1;
        invalidate();
    }

    public void setSelected(int index) {
        selected = index;
        invalidate();
    }

    protected String label(EntyExpenses slice) {
        return slice.getExpensesMainType();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rows are 1.8 text sizes apart; a 36 px text size gives rows 64.8 px apart.
        float line = paint.getTextSize() * 1.8f;
        for (int i = 0; i < slices.size(); i++) {
            // y is row i's baseline. The i + 1 leaves room above the first row, and the square,
            // one text size on each side, sits on that baseline.
            float y = line * (i + 1);
            paint.setColor(slices.get(i).getColor());
            canvas.drawRect(0, y - paint.getTextSize(), paint.getTextSize(), y, paint);
            paint.setColor(Color.DKGRAY);
            // The paint is shared, so bold is set on every row, otherwise one row's setting would
            // carry over to the next.
            paint.setFakeBoldText(i == selected);
            canvas.drawText(label(slices.get(i)), paint.getTextSize() * 1.5f, y, paint);
        }
    }
}
