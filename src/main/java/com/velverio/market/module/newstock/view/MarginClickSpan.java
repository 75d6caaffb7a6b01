package com.velverio.market.module.newstock.view;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evdevan.comm.base.BaseApplication;
import com.evdevan.comm.utils.JToast;
import com.velverio.market.R;

/**
 * Text span that shows its name as a toast when tapped.
 */
public class MarginClickSpan extends ClickableSpan {
    private String name;

    public MarginClickSpan(String name) {
        this.name = name;
    }

    @Override
    public void onClick(@NonNull View widget) {
        JToast.toast(BaseApplication.baseContext, name);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The default link styling runs first. It is then recoloured, and the underline and shadow
        // are removed, so only the colour marks the span.
        super.updateDrawState(ds);
        ds.setColor(BaseApplication.baseContext.getResources().getColor(R.color.jyb_base_color_308));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }

}
