/*
 * Shows the given views one at a time in a ViewFlipper, moving on every three seconds. Each view
 * gets a click listener that reports its index in the list, read from the field at the moment of
 * the tap.
 */
package com.velverio.market.view.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Flips upwards through the views it is given, every three seconds; a tap on the one showing tells
 * its position.
 */
public class UPMarqueeView extends ViewFlipper {
    private static final int INTERVAL = 3000;

    private OnItemClickListener onItemClickListener;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
    }

    public void setViews(final List<View> views) {
        // Stops flipping and empties the flipper first, so a new list replaces the old views
        // rather than adding to them.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            // The index is copied into a final local so each listener keeps its own position.
            final int position = i;
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(views.get(i));
        }
        // A single view stays in place; flipping starts only with two or more.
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
