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
 * The A to Z index beside a list sorted by initials: touching or sliding over a letter tells the
 * delegate and shows the letter in the tip view; the list's first shown letter is lit.
 */
public class LetterView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Delegate delegate;
    private TextView tipTv;
    private String lit = "";

    public interface Delegate {
        void onIndexViewSelectedChanged(LetterView indexView, String text);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** The view that shows the letter under the finger while it touches the index. */
    public void setTipTv(TextView tipTv) {
        this.tipTv = tipTv;
    }

    /** Lights the letter (the initial of the list's first shown row). */
    public void setShowLightingWords(String letter) {
        lit = letter == null ? "" : letter.toUpperCase();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(LETTERS[i].equals(lit) ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (tipTv != null) {
                    tipTv.setText(LETTERS[index]);
                    tipTv.setVisibility(VISIBLE);
                }
                if (delegate != null) {
                    delegate.onIndexViewSelectedChanged(this, LETTERS[index]);
                }
                return true;
            default:
                if (tipTv != null) {
                    tipTv.setVisibility(GONE);
                }
                return true;
        }
    }
}
