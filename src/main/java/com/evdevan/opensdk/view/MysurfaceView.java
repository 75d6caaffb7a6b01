/*
 * SurfaceView that also carries a width and height pair, stored in the public fields width1 and
 * height1 through setMeasure; all four constructors pass straight through to SurfaceView.
 */
package com.evdevan.opensdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MysurfaceView extends SurfaceView {
    public float width1, height1;

    public MysurfaceView(Context context) {
        super(context);
    }

    public void setMeasure(float width, float height) {
        this.width1 = width;
        this.height1 = height;
    }

    public MysurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MysurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This superclass constructor exists only from API 21, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MysurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
