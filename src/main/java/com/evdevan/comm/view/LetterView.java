/*
 * Draws a letter index by hand. The view's height is split into 26 equal cells, one per letter,
 * and a touch's y is mapped to a cell with the same division. selected holds the cell under the
 * finger (-1 when there is none), and lightingWord holds a letter set from outside; either one is
 * drawn in the highlight colour. The tip view and the delegate are updated only when the cell
 * changes during a press, and the tip is hidden again on release or cancel.
 */
package com.evdevan.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside a list: the letters A to Z top to bottom. Touching or dragging over it
 * selects the letter under the finger, shows it in the tip view while the finger is down and tells
 * the delegate. The list can light the letter of its first visible row (setShowLightingWords).
 */
public class LetterView extends View {

    public interface Delegate {
        void onIndexViewSelectedChanged(LetterView indexView, String text);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Delegate delegate;
    private TextView tipTv;
    private String lightingWord;
    /**
     * Holds -1 while no finger is on the view; otherwise it is a cell index from 0 to 25.
     */
    private int selected = -1;

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // Converts 12 sp to pixels through scaledDensity, so the letters follow the user's font
        // size setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setTipTv(TextView tipTv) {
        this.tipTv = tipTv;
    }

    public void setShowLightingWords(String word) {
        // Upper-cases the word so a lower-case letter still matches an entry; null clears the
        // highlight.
        lightingWord = word == null ? null : word.toUpperCase();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A view 520 px high, for example, gives 20 px per letter.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            boolean lit = i == selected || LETTERS[i].equals(lightingWord);
            paint.setColor(lit ? Color.parseColor("#3090FF") : Color.GRAY);
            // The baseline is the cell centre minus half of (ascent + descent). Ascent is
            // negative, so this centres the glyph vertically in its cell.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, y = 45 on a 520 px view gives 45 / 520 * 26 = 2.25, which truncates to 2,
        // the letter "C". The clamp on the next line keeps drags above or below the view on A or
        // Z.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Skips moves within the same cell, so the tip and the delegate aren't updated on
                // every move event.
                if (index != selected) {
                    selected = index;
                    if (tipTv != null) {
                        tipTv.setText(LETTERS[index]);
                        tipTv.setVisibility(VISIBLE);
                    }
                    if (delegate != null) {
                        delegate.onIndexViewSelectedChanged(this, LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true for DOWN keeps the later MOVE and UP events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selected = -1;
                if (tipTv != null) {
                    tipTv.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
