/*
 * Static helpers shared by the market charts. They hold color constants whose getters switch
 * between day and night values on MarketConfig.IS_NIGHT_SKIN, and LineDataSet factories with
 * circles and value labels turned off. They also cover range helpers over lists of points and a
 * percent-change formatter. getMinLineValue writes into the shared static lineMap and returns that
 * same map, so every caller sees the most recently computed values.
 */
package com.velverio.market.view.chart;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;

import com.apkfuns.logutils.LogUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.evdevan.comm.utils.StockUtil;
import com.velverio.market.MarketConfig;
import com.velverio.market.R;
import com.velverio.market.module.markets.bean.CapitalValueBean;
import com.velverio.market.module.markets.logic.StockChgStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartUtils {

    public static final String BEGIN = "093000";

    public final static int ANIM_TIME = 1400;

    public final static int ANIM_TIME_FundsFlow = 10;

    public static final int COLOR_GRAY = 0xFF7F7F7F;

    public static final int COLOR_GREEN = 0xFF308FFF;
    public static final int COLOR_GREEN_65 = 0xA6308FFF;

    public static final int   COLOR_DATE =0xFFa0a0a0;
    /**
     * These day colors are not final, so they can be reassigned at run time; the getters read
     * whatever value is current.
     */
    public static  int COLOR_TEXT_333 =0xFF333333;
    public static  int COLOR_TEXT_666 =0xFF666666;
    public static  int COLOR_LINE =0xFFe5e5e5;


    public static final int  COLOR_TEXT_333_NIGHT =0xFFFFFFFF;
    public static final int  COLOR_TEXT_666_NIGHT =0xFF88929E;
    public static  int COLOR_LINE_NIGHT =0xFF040910;
    private static int COLOR_BASE_NIGHT=0xFF141A26;



    /**
     * Each getter checks IS_NIGHT_SKIN on every call, so results follow skin switches without
     * caching.
     */
    public static int getTextColor333(){
        if(MarketConfig.IS_NIGHT_SKIN){
            return  COLOR_TEXT_333_NIGHT;
        }else {
           return COLOR_TEXT_333;
        }

    }

    public static int getTextColor666(){
        if(MarketConfig.IS_NIGHT_SKIN){
            return  COLOR_TEXT_666_NIGHT;
        }else {
            return COLOR_TEXT_666;
        }

    }

    public static int getLineColor(){
        if(MarketConfig.IS_NIGHT_SKIN){
            return  COLOR_LINE_NIGHT;
        }else {
            return COLOR_LINE;
        }

    }

    public static int getBaseNightColor(){
        if(MarketConfig.IS_NIGHT_SKIN){
            return  COLOR_BASE_NIGHT;
        }else {
            // In day mode the base color is opaque white instead of a named constant.
            return  0xFFFFFFFF;
        }

    }

    /**
     * Limit lines use the night line color at night but COLOR_GREEN by day, not the day line
     * color.
     */
    public static int getLimitLineColor(){
        if(MarketConfig.IS_NIGHT_SKIN){
            return  COLOR_LINE_NIGHT;
        }else {
            return ChartUtils.COLOR_GREEN;
        }

    }


    public static final int COLOR_TRANSPARENT = 0X00000000;


    public static int[] colors = {
            0xFFEC5454,
            0xFFE461E4,
            0xFFEB9E52,
            0xFFA668E4,
            0xFF6767E1,
            0xFF71E2E2,
            0xFF4595E5,
            0xFF2FBA4F,
            0xFFE8E868,
            0xFF87E22B,
    };



    public static String MIN_LINE_VALUE = "minline_value";
    public static String MIN_DISTANCE_VALUE = "min_distance_value";
    public static String MIN_VALUE = "min_value";
    public static String MAX_LINE_VALUE = "max_line_value";

    /**
     * Shared across all callers; each getMinLineValue call overwrites its four keys, so holding
     * the returned map does not preserve earlier results.
     */
    public static Map<String, Double> lineMap = new HashMap<String, Double>();


    /**
     * Circles and value labels are off, so the circle color, circle size and percent formatter
     * take effect only if a caller turns those back on.
     */
    public static LineDataSet getLineSet(ArrayList<Entry> yVals, String label, int color) {
        LineDataSet lineDataSet = new LineDataSet(yVals, label);
        lineDataSet.setLabel(label);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setValueFormatter(new PercentFormatter());
        lineDataSet.setCircleColor(color);
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(1.8f);

        lineDataSet.setCircleSize(3.4f);
        lineDataSet.setValueTextSize(12f);

        return lineDataSet;
    }

    public static LineDataSet getLineSet(Context context, ArrayList<Entry> yVals, String label, int color, float width) {
        LineDataSet lineDataSet = new LineDataSet(yVals, label);
        lineDataSet.setLabel(label);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setValueFormatter(new PercentFormatter());
        lineDataSet.setCircleColor(color);
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(width);
        lineDataSet.setCircleSize(3.4f);
        lineDataSet.setValueTextSize(12f);

        // Fill is off, so the fill set below shows only if a caller enables it. API 18 and up gets
        // the fade_green drawable; older versions get a flat fill in the line color.
        lineDataSet.setDrawFilled(false);

        if (Utils.getSDKInt() >= 18) {
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.fade_green));
        } else {
            lineDataSet.setFillColor(color);
        }
        return lineDataSet;
    }

    /**
     * Unlike getLineSet, fill is on and highlights are drawn as a dashed line (5 on, 5 off) with
     * width 1 in COLOR_LINE.
     */
    public static LineDataSet getFundsFlowChartLineSet(Context context, ArrayList<Entry> yVals, String label, int color, float lineWidth) {
        LineDataSet lineDataSet = new LineDataSet(yVals, label);
        lineDataSet.setLabel(label);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setValueFormatter(new PercentFormatter());
        lineDataSet.setColor(color);
        lineDataSet.setLineWidth(lineWidth);
        lineDataSet.setValueTextSize(12f);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setHighlightLineWidth(1f);
        lineDataSet.enableDashedHighlightLine(5f, 5f, 0f);
        lineDataSet.setHighLightColor(COLOR_LINE);
        lineDataSet.setDrawHighlightIndicators(true);
        if (Utils.getSDKInt() >= 18) {
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.fade_green));
        } else {
            lineDataSet.setFillColor(color);
        }
        return lineDataSet;
    }





    /**
     * Takes index 1 of each point as its value and returns the max, the min, and the range divided
     * by the point count. Values 2, 5 and 8 give 8, 2 and 6/3 = 2. Empty input makes
     * Collections.max throw NoSuchElementException.
     */
    public static CapitalValueBean getMaxLong(List<List<Double>> yVals) {
        ArrayList<Double> list = new ArrayList<>();
        for (int i = 0; i < yVals.size(); i++) {
            list.add(yVals.get(i).get(1));
        }

        double max = Collections.max(list);
        double min = Collections.min(list);
        double maxNum = Math.abs(max - min) / yVals.size();
        CapitalValueBean capitalValueBean = new CapitalValueBean(max, min, maxNum);
        LogUtils.d(capitalValueBean);
        return capitalValueBean;
    }

//y轴最小值 - （极差/3）  对应坐标轴的最小值
    public static Map<String, Double> getMinLineValue(List<List<Double>> yVals) {
        ArrayList<Double> list = new ArrayList<>();
        for (int i = 0; i < yVals.size(); i++) {
            list.add(yVals.get(i).get(1));
        }

        double max = Collections.max(list);
        double min = Collections.min(list);
        // (3·min − range) / 3 equals min − range/3. For values 2 to 8 this gives 2 − 2 = 0, so the
        // distance entry holds range/3 = 2.
        double minLineValue = (min * 3 - Math.abs(max - min)) / 3; //最小点Y轴数值
        lineMap.put(MIN_LINE_VALUE, minLineValue);
        lineMap.put(MIN_DISTANCE_VALUE, min - minLineValue);

        lineMap.put(MIN_VALUE, min);
        lineMap.put(MAX_LINE_VALUE, max);
        return lineMap;
    }

    /**
     * When isRegist is true the color comes from mStyle for chg; otherwise it is the skin's
     * neutral 333 text color.
     */
    public static void setInforPaintColor(boolean isRegist, float chg, Paint paint, StockChgStyle mStyle){
        if(isRegist){
            paint.setColor(mStyle.getColor(chg));
        }else{
            paint.setColor(ChartUtils.getTextColor333());
        }

    }

    /**
     * Percent change of now against last; a zero base returns '0.00%' before dividing. For
     * example, now 11 and last 10 pass 10 to formatValueWithUnitMarket.
     */
    public static String getChgRatio(float now, float last){
        if(last == 0){
            return "0.00%";
        }else{
            return StockUtil.formatValueWithUnitMarket(((now - last) / last) * 100) + "%";
        }
    }
}
