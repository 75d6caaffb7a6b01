package com.velverio.market.view.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Flips through the views it is given, one at a time, upwards; a tap on the one showing tells its
 * position.
 */
public class CommMarqueeView extends ViewFlipper {
    public static final int intervalTime5 = 5000;
    private static final int DEFAULT_INTERVAL = 3000;

    private OnItemClickListener onItemClickListener;
    private int interval = DEFAULT_INTERVAL;

    public CommMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(DEFAULT_INTERVAL);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setIntervalTime(int intervalTime) {
        interval = intervalTime;
        setFlipInterval(intervalTime);
    }

    /** As below, at the interval set last (3 seconds unless set). */
    public void setViews(List<View> views) {
        setViews(views, interval);
    }

    /** Shows the views from the first, flipping every interval milliseconds while there are two or more. */
    public void setViews(List<View> views, int interval) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            View view = views.get(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(view);
        }
        setFlipInterval(interval);
        if (views.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
