/*
 * Stand-in for the webank face SDK (see com.webank.normal.tools.WLogger): the frame of the camera
 * preview.
 */
package com.webank.wbcloudfaceverify2.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewFrameLayout extends FrameLayout {

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
