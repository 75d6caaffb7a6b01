/*
 * Draws one vertical dashed divider at the view's left edge (x=0). The divider color is chosen
 * once, from MarketConfig.IS_NIGHT_SKIN captured in each constructor. The line runs from the top
 * to the height of the default display, not the view's own height, so its length does not depend
 * on the view's measured size.
 */
package com.velverio.market.module.markets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.evdevan.comm.utils.shareprefe.JYB_User;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;

/**
 * 点线View
 */
public class DashedLineView extends View {
    private Context context;
    private boolean skinChangeType;
    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
    }

    public DashedLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
    }

    public DashedLineView(Context context) {
        super(context);
        this.context = context;
        skinChangeType = MarketConfig.IS_NIGHT_SKIN;
    }
    public boolean getSkinChangeType() {
        // Returns the night-skin flag stored in the user preferences under the key is_night_skin,
        // or false when it is absent.
        return JYB_User.getInstance(context).getBoolean("is_night_skin", false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        WindowManager wm1 = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        int width = wm1.getDefaultDisplay().getWidth();
        int height = wm1.getDefaultDisplay().getHeight();


        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        // The color comes from the flag captured at construction, so a view keeps its day or night
        // color until it is recreated.
        if (skinChangeType) {
            paint.setColor(getResources().getColor(R.color.night_base_item_divide_color));
        }else{
            paint.setColor(getResources().getColor(R.color.jyb_base_color_e5e5));

        }
        Path path = new Path();

        path.moveTo(0, 0);
        path.lineTo(0, height);

        // The dash pattern draws 8px and skips 8px, starting 2px into the pattern.
        PathEffect effects = new DashPathEffect(new float[] {8,8,8,8},2);
        paint.setPathEffect(effects);
        canvas.drawPath(path, paint);

    }
}
