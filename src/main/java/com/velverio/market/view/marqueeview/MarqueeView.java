package com.velverio.market.view.marqueeview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Flips through one-line notices (an index's name, price and change): the name in one colour, the
 * figures after it in another, and a tap on the one showing tells its position.
 */
public class MarqueeView extends ViewFlipper {
    private static final int INTERVAL = 3000;

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    /** Shows the notices from the first, flipping while there are two or more. */
    public void startWithList(List<NoticeBean> notices) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            addView(createTextView(notices.get(i), i));
        }
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    /** Puts new figures into the notices that show, keeping the one in view; a new count starts over. */
    public void updateTextView(List<NoticeBean> notices) {
        if (notices.size() != getChildCount()) {
            startWithList(notices);
            return;
        }
        for (int i = 0; i < notices.size(); i++) {
            ((TextView) getChildAt(i)).setText(notices.get(i).toText());
        }
    }

    public int getPosition() {
        return getDisplayedChild();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private TextView createTextView(NoticeBean notice, final int position) {
        final TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setText(notice.toText());
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            }
        });
        return textView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    /**
     * One notice: its text, the colour of the name (up to nameEnd) and of the figures after it; the
     * turnover, from turnoverStart on, keeps the plain text colour.
     */
    public static class NoticeBean {
        private final String text;
        private final int percentColor;
        private final int nameColor;
        private final int nameEnd;
        private final int turnoverStart;

        public NoticeBean(String text, int percentColor, int nameColor, int nameEnd) {
            this(text, percentColor, nameColor, nameEnd, -1);
        }

        public NoticeBean(String text, int percentColor, int nameColor, int nameEnd, int turnoverStart) {
            this.text = text;
            this.percentColor = percentColor;
            this.nameColor = nameColor;
            this.nameEnd = nameEnd;
            this.turnoverStart = turnoverStart;
        }

        CharSequence toText() {
            SpannableString span = new SpannableString(text);
            int end = Math.max(0, Math.min(nameEnd, text.length()));
            int figuresEnd = turnoverStart >= end ? turnoverStart : text.length();
            span.setSpan(new ForegroundColorSpan(nameColor), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(percentColor), end, figuresEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }
    }
}
