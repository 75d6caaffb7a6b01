/*
 * Adds only the two-argument constructor used when inflating from layouts, leaving all drawing and
 * attributes to the library class.
 */
package com.branerio.sdk.facesign.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片：由 de.hdodenhof 的 CircleImageView 绘制
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
