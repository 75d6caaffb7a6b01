/* Part of the pull-to-refresh stand-in (see PullToRefreshBase): the ScrollView that PullToRefreshMyScrollView pulls. */
package com.pulltorefresh.library.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
