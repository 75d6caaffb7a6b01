package com.evdevan.comm.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round user picture: the circleimageview library's view under the name the app's layouts and
 * bindings give it.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
