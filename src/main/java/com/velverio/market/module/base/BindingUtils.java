package com.velverio.market.module.base;

import android.databinding.BindingAdapter;
import android.widget.TextView;

import com.evdevan.comm.utils.ChangeSkinUtils;

/**
 * The market module's binding adapters, which the generated binding classes call.
 */
public class BindingUtils {

    /** The base text colour of the day or night skin. */
    @BindingAdapter("setBase333Color")
    public static void setBase333Color(TextView view, boolean isNight) {
        ChangeSkinUtils.setBase333(view, isNight);
    }
}
