/*
 * TextView that outlines itself with a rectangle in a color given at construction; the field has
 * no setter, so the color is fixed for each instance.
 */
package com.velverio.market.view.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 带边框的TextView
 */

public class BorderTextView extends AppCompatTextView {


    private int border_color;

    public BorderTextView(Context context,int border_color) {
        this(context,  null,border_color);
    }
    public BorderTextView(Context context, AttributeSet attrs,int border_color) {
        super(context, attrs);
        this.border_color=border_color;
    }


    @Override
    protected void onDraw(Canvas canvas){

        // The four edges are drawn with a 5 px stroke before the text, so the text paints on top.
        // Each stroke is centred on the view edge, so only its inner half shows.
        Paint paint=new Paint();
        paint.setColor(border_color);
        paint.setStrokeWidth(5);
        canvas.drawLine(0,0,this.getWidth(),0,paint);
        canvas.drawLine(0,0,0,this.getHeight(),paint);
        canvas.drawLine(this.getWidth(),0,this.getWidth(),this.getHeight(),paint);
        canvas.drawLine(0,this.getHeight(),this.getWidth(),this.getHeight(),paint);
        super.onDraw(canvas);
    }
}
