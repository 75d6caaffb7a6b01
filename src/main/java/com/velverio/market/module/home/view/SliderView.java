/*
 * Each getView call inflates a fresh home_ad_banner layout and passes it, together with its
 * slider_image view, to the base class's bindEventAndShow before returning it as the slider page.
 */
package com.velverio.market.module.home.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.evdevan.comm.utils.DensityUtil;
import com.velverio.market.R;

public class SliderView extends BaseSliderView {
    public SliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View v = View.inflate(getContext(), R.layout.home_ad_banner, null);

        ImageView target = v.findViewById(R.id.slider_image);
        DensityUtil.getWindowsWidth(getContext());

        bindEventAndShow(v, target);
        return v;
    }
}
