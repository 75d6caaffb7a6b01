/*
 * A HorizontalScrollView whose only addition is a reference to a WarrantDataBindingFragment, set
 * through setFragment. Each constructor just forwards to the matching superclass constructor.
 */
package com.velverio.market.module.newstock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.velverio.market.module.markets.fragment.WarrantDataBindingFragment;

public class WarrantHScrollView extends HorizontalScrollView {

    /**
     * Holds a fragment, not a Context. It stays null until setFragment is called.
     */
    WarrantDataBindingFragment mContext;

    public WarrantHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WarrantHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WarrantHScrollView(Context context) {
        super(context);
    }

    public void setFragment(WarrantDataBindingFragment fragment)
    {
        mContext = fragment;

    }
}
