/*
 * View that draws a buy amount and a sell amount as two adjacent filled rectangles, red first and
 * then the 308 color, over a translucent background. setData scales the two parts against their
 * sum so they fill the width, and it can add text labels. setData_with_total scales them against a
 * separate total, so the rest of the width shows background. hasTotal, set by either call, chooses
 * the mode in onDraw, and changColor switches the background tint.
 */
package com.velverio.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.velverio.market.R;

import java.math.BigDecimal;

public class TurnoverBar extends View {

    private String sell;
    private Context context;
    private int mWidth;
    private int mHeight;
    private Paint backgroudrectPaint;
    private DisplayMetrics mMetrics;
    private Paint buypaint;
    private Paint sellpaint;
    private Paint textpaint;
    /**
     * Amounts from setData or setData_with_total; drawing uses only their ratio to their sum or to
     * total_turnover.
     */
    private float buyin;
    private float sellout;
    private float total_turnover;
    private String buy;
    private boolean hasTotal;
    private boolean isNightSkin;


    public TurnoverBar(Context context) {
        super(context);
        init(context);
    }

    public TurnoverBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TurnoverBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // Each dimension takes the exact size when one is given and otherwise falls back to 100
        // px. AT_MOST 300 gives 100, AT_MOST 60 gives 60, and UNSPECIFIED gives 100. All drawing
        // then uses mWidth and mHeight.
        switch (widthSpecMode) {
            //match_parent或者精确值
            case MeasureSpec.EXACTLY:
                mWidth = widthSpecSize;
                break;
            /**
             * warp_content,
             * 但凡使用warp_content,设定一个默认大小100,
             * 使用min选择更小的
             */
            case MeasureSpec.AT_MOST:
                mWidth = Math.min(widthSpecSize, 100);
                break;
            case MeasureSpec.UNSPECIFIED:
                mWidth = 100;
                break;
        }
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightSpecMode) {
            case MeasureSpec.EXACTLY:
                mHeight = heightSpecSize;
                break;
            case MeasureSpec.AT_MOST:
                mHeight = Math.min(heightSpecSize, 100);
                break;
            case MeasureSpec.UNSPECIFIED:
                mHeight = 100;
                break;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    private void init(Context context) {
        this.context = context;
        // mMetrics has to be set before dp2Px sizes the text paint below.
        mMetrics = getResources().getDisplayMetrics();
        backgroudrectPaint = new Paint();
        backgroudrectPaint.setStyle(Paint.Style.FILL);// 设置实心
        backgroudrectPaint.setAntiAlias(true);

        buypaint = new Paint();
        buypaint.setColor(context.getResources().getColor(R.color.jyb_base_color_red));
        buypaint.setStyle(Paint.Style.FILL);
        buypaint.setAntiAlias(true);

        sellpaint = new Paint();
        sellpaint.setColor(context.getResources().getColor(R.color.jyb_base_color_308));
        sellpaint.setStyle(Paint.Style.FILL);
        sellpaint.setAntiAlias(true);

        textpaint = new Paint();
        textpaint.setColor(context.getResources().getColor(R.color.night_base_text_color_333));
        textpaint.setAntiAlias(true);
        textpaint.setTextSize(dp2Px(14));

        invalidate();
    }

    /**
     * Leaves total_turnover unchanged, so passing ishasTotal as true draws against whatever total
     * an earlier setData_with_total stored.
     */
    public void setData(float buyin, float sellout, String buy ,String sell,boolean ishasTotal) {
        this.buyin = buyin;
        this.sellout = sellout;
        this.hasTotal = ishasTotal;
        this.buy = buy;
        this.sell = sell;
        invalidate();
    }

    public void setData_with_total(float buyin, float sellout, float total, boolean ishasTotal) {
        this.buyin = buyin;
        this.sellout = sellout;
        this.total_turnover = total;
        this.hasTotal = ishasTotal;
        invalidate();
    }

    /**
     * Scales an amount to pixels against buyin + sellout. With 30 and 70 on a 200 px bar, buy gets
     * 60 px and sell 140 px. A zero sum returns 0, so nothing divides by zero.
     */
    private float caculate_lenth(float count) {
        if (buyin + sellout == 0) {
            return 0;
        } else {
            return (count * mWidth / (buyin + sellout));
        }
    }

    /**
     * Scales against total_turnover instead. Buyin 30 and sellout 20 of a total of 100 on 200 px
     * give 60 and 40 px, leaving 100 px of background. A total of 0 gives 0.
     */
    private float caculate_lenth_with_total(float count) {
        if (total_turnover == 0) {
            return 0;
        } else {
            return (count * mWidth / total_turnover);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景半透明矩形
        drawBackgroudRec(canvas);
        if (hasTotal) {
            drawTurnoverBar_with_total(canvas);
        } else {
            drawTurnoverBar(canvas);
        }
    }

    //hasTotal存在
    private void drawTurnoverBar_with_total(Canvas canvas) {
        int buy_lenth = (int) caculate_lenth_with_total(buyin);
        int sell_lenth = (int) caculate_lenth_with_total(sellout);

        canvas.drawRect(0, 0, buy_lenth, mHeight, buypaint);
        canvas.drawRect(buy_lenth, 0, buy_lenth + sell_lenth, mHeight, sellpaint);
        invalidate();
    }

    private void drawTurnoverBar(Canvas canvas) {
        int buy_lenth = (int) caculate_lenth(buyin);
        int sell_lenth = (int) caculate_lenth(sellout);

        Rect rect = new Rect(0, 0, mWidth, mHeight);
        Paint.FontMetricsInt fontMetrics = textpaint.getFontMetricsInt();
        // Centers the text vertically by balancing the font's top and bottom extents around the
        // middle. At 100 px high with top -30 and bottom 8, (100 - 8 + 30) / 2 = 61.
        int baseline = (rect.bottom + rect.top - fontMetrics.bottom - fontMetrics.top) / 2;
        canvas.drawRect(0, 0, buy_lenth, mHeight, buypaint);
        canvas.drawRect(buy_lenth, 0, buy_lenth + sell_lenth, mHeight, sellpaint);

        // Labels appear only when both strings are non-empty, so inside this block the two checks
        // below always take the resource prefixes.
        if(!TextUtils.isEmpty(buy) && !TextUtils.isEmpty(sell)) {
            String mBuy = TextUtils.isEmpty(this.buy) ? "" : context.getResources().getString(R.string.trade_mairu);
            String mSell = TextUtils.isEmpty(this.sell) ? "" : context.getResources().getString(R.string.trade_maichu);
            //设置字体居左
            if (buy_lenth != 0) {
                textpaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(mBuy + buy, 15, baseline, textpaint);
            }

            if (sell_lenth != 0) {
                //设置字体居右
                textpaint.setTextAlign(Paint.Align.RIGHT);
                // Right-aligned, the sell label ends 15 px before the right end of the sell
                // rectangle, the sum of the two lengths; the buy label starts 15 px from the left
                // edge.
                canvas.drawText(mSell + sell, (int) caculate_lenth(buyin) + (int) caculate_lenth(sellout) - 15, baseline, textpaint);
            }
        }
        invalidate();

    }


    private void drawBackgroudRec(Canvas canvas) {
        if(isNightSkin) {
            // The 99 in front of each color is its alpha, so the background stays partly
            // transparent in both skins.
            backgroudrectPaint.setColor(Color.parseColor("#991d2331"));
        }else {
            backgroudrectPaint.setColor(Color.parseColor("#99eeeeee"));
        }
        canvas.drawRect(0, 0, mWidth, mHeight, backgroudrectPaint);
    }


    /**
     * 根据手机密度，将dp转换成px值
     */
    public float dp2Px(float dp) {
        // The baseline density is 160 dpi, so the factor is 1 at 160 dpi and 3 at 480 dpi; 14 dp
        // then becomes 42 px.
        return dp * (mMetrics.densityDpi / 160f);
    }

    /**
     * Returns the share of value in buyin + sellout as a whole-number percent string. The ratio is
     * rounded to two decimals first, so 1 of 3 gives 0.33 and then "33". A zero sum gives "0".
     */
    private String getPercentString(float value) {
        if(buyin+sellout==0) {
            return "0";
        }else {
            float data = getFloatValue(value / (buyin + sellout));
            return String.valueOf((long) new BigDecimal(data * 100).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue());
        }
    }

    /**
     * new BigDecimal(float) keeps the float's exact binary value, and HALF_UP at scale 2 rounds
     * it, so 0.125f becomes 0.13.
     */
    private float getFloatValue(float value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        BigDecimal bigDeci = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDeci.floatValue();
    }

    /**
     * Only the background color depends on this flag; the bar and text paints stay the same.
     */
    public void changColor(boolean isNightSkin){
        this.isNightSkin = isNightSkin;
        invalidate();
    }
}
