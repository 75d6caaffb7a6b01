/*
 * Numeric helpers for drawing K-line charts, plus opaque ARGB line colors. The helpers compute
 * moving averages of close, low and high, Bollinger bands, and an EMA handed off to KLineIndex.
 * They also find max and min over part of a float array, look up keys in an Integer map, and keep
 * a popup's centre X inside the screen. The averages shorten their window at the start of the
 * series, so each output array is as long as the input and has no empty leading entries.
 */
package com.velverio.market.module.markets.utils;

import android.util.Log;

import com.evdevan.comm.service.reportService.stockdata.KLine_Unit;
import com.velverio.market.module.markets.view.kline.KLineIndex;

import java.util.HashMap;
import java.util.Vector;

/**
 * K线图的工具类
 */
public class KChartUtils {

    /**
     * kLine的颜色值
     */
    public static final int COLOR_OL_PRICE_LINE = 0xff308fff;
    public static final int COLOR_OL_AVG_LINE = 0xfffd9c33;

    /**
     * SMA10 uses the same color value as the average line above.
     */
    public static final int COLOR_KLINE_SMA5 = 0xff3792fb;
    public static final int COLOR_KLINE_SMA10 = 0xfffd9c33;
    public static final int COLOR_KLINE_SMA20 = 0xffcf64e5;
    /**
     * 计算SMA
     *
     * @param mDataList
     * @param N
     * @return
     */
    public static float[] calculateSMA(Vector<KLine_Unit> mDataList, int N) {
        // Entry i averages the closes of the min(i+1, N) bars ending at i. For example, with N=5
        // and closes 1, 2, 3, the result is [1, 1.5, 2]. N must be at least 1: with N=0 the window
        // is 0 bars, and 0f/0 gives NaN.
        float[] result = new float[mDataList.size()];
        for (int i = 0; i < mDataList.size(); i++) {
            int actualN = Math.min(i + 1, N);
            float sma = 0;
            for (int j = 0; j < actualN; j++) {
                sma += mDataList.get(i - j).m_close;
            }
            sma = sma / actualN;
            result[i] = sma;
        }
        return result;
    }
    /**
     * 计算MAHL_l
     *
     * @param mDataList
     * @param N
     * @return
     */
    public static float[] calculateMAHL_l(Vector<KLine_Unit> mDataList, int N) {
        // Same shortened-window average as calculateSMA, but over each bar's m_low.
        float[] result = new float[mDataList.size()];
        for (int i = 0; i < mDataList.size(); i++) {
            int actualN = Math.min(i + 1, N);
            float sma = 0;
            for (int j = 0; j < actualN; j++) {
                sma += mDataList.get(i - j).m_low;
            }
            sma = sma / actualN;
            result[i] = sma;
        }
        return result;
    }
    /**
     * 计算MAHL_h
     *
     * @param mDataList
     * @param N
     * @return
     */
    public static float[] calculateMAHL_h(Vector<KLine_Unit> mDataList, int N) {
        // Same shortened-window average as calculateSMA, but over each bar's m_high.
        float[] result = new float[mDataList.size()];
        for (int i = 0; i < mDataList.size(); i++) {
            int actualN = Math.min(i + 1, N);
            float sma = 0;
            for (int j = 0; j < actualN; j++) {
                sma += mDataList.get(i - j).m_high;
            }
            sma = sma / actualN;
            result[i] = sma;
        }
        return result;
    }
    /**
     *
     * 计算BOLL线
     * @param mDataList
     * @param N
     * @param upperFlag 是否计算上轨
     * @return
     */
    public static float[] calculateBOll_UPORDN(Vector<KLine_Unit> mDataList, int N, boolean upperFlag) {
        // The middle line is the shortened-window mean of closes. Each band is that mean plus or
        // minus two population standard deviations, dividing by the window size rather than size
        // minus one. For example, closes 10 and 12 at i=1 give a mean of 11 and a variance of
        // (1+1)/2 = 1, so the upper band is 13 and the lower band is 9.
        float[] result = new float[mDataList.size()];
        for (int i = 0; i < mDataList.size(); i++) {
            int actualN = Math.min(i + 1, N);
            // The variance loop sums the same min(i+1,N) closes as the average and divides by
            // that count. At i=0 the single close equals the average, so both bands equal it.
            // At i=2 with N=20 it sums indices 2, 1 and 0, then divides by 3.
            int actualFactN = Math.min(i + 1, N);
            float sma = 0;
            for (int j = 0; j < actualN; j++) {
                sma += mDataList.get(i - j).m_close;
            }
            sma = sma / actualN;

            float md = 0;
            for(int j = i; j > i-actualFactN; j--){
                md += (mDataList.get(j).m_close-sma)*(mDataList.get(j).m_close-sma);
            }
            md = md/actualN;
            md = (float)Math.sqrt(md);
            // Drawing both bands needs two calls, and each call recomputes the mean and deviation.
            if(upperFlag){
                result[i] =  sma + md*2;
            }else {
                result[i] = sma - md*2;
            }
        }
        return result;
    }
    /**
     * 计算ema
     *
     * @param dataList
     * @param N
     * @return
     */
    public static float[] calculateEMA(Vector<KLine_Unit> dataList, int N) {
        // Copies the closes into a float array of the same length and returns whatever
        // KLineIndex.calculateEMA produces for them.
        float[] inReal = new float[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            inReal[i] = dataList.get(i).m_close;
        }
        return KLineIndex.calculateEMA(inReal, N);
    }






    /**
     * 得到极值。返回值[max,min]
     * @param values  传入的浮点数
     * @param start  数组的起点
     * @param length   数组的长度
     */
    public static float[] calculateExtreValue(float[] values,int start,int length){
        // length is used as an exclusive end index, not as a count from start. For example, values
        // [5, 1, 9, 3] with start 1 and length 3 check indices 1 and 2, giving [9, 1]. A null or
        // empty array gives [0, 0].
        float min = 0,max = 0;
        if(values != null && values.length > 0){
            max = values[start];
            min = values[start];
            for(int i = start + 1; i < length; i++){
                if(values[i] > max){
                    max = values[i];
                }
                if(values[i]<min){
                    min = values[i];
                }
            }
        }
        return new float[]{max,min};
    }

    /**
     * 得到极值。返回值[max,min] 忽略正负号
     * @param values  传入的浮点数
     * @param start  数组的起点
     * @param length   数组的长度
     */
    public static float[] calculateExtreValueIgnoreSign(float[] values,int start,int length){
        float min = 0,max = 0;
        // Same scan over absolute values. For example, [-7, 2, -1] with start 0 and length 3 gives
        // [7, 1]. Any exception, such as an index out of range, is printed and an empty array is
        // returned, so check the length before reading [0] and [1].
        try {
            if(values != null && values.length > 0){
                max = Math.abs(values[start]);
                min = Math.abs(values[start]);
                for(int i = start + 1; i < length; i++){
                    if(Math.abs(values[i]) > max){
                        max = Math.abs(values[i]);
                    }
                    if(Math.abs(values[i]) < min){
                        min = Math.abs(values[i]);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            return  new float[]{};
        }

        return new float[]{max,min};
    }

    /**
     * 从分时参数map里面取key值
     * @param keyMap
     * @param originValue
     * @return
     */
    public static int getMapIndexCirCle(HashMap<Integer, Integer> keyMap, int originValue) {
        Log.e("originValue", "originkey");
        // Finds the key whose value equals originValue (the last match in HashMap iteration order)
        // and returns the next key, wrapping past size back to the start. With 3 entries and a
        // match at key 3, 4 wraps to 1. With no match, the search starts from 1 and returns 2.
        // Values are unboxed for the comparison, so a null value throws.
        if (keyMap != null && keyMap.size() > 0) {
            int originkey = 1;
            for (int key : keyMap.keySet()) {
                if (keyMap.get(key) == originValue) {
                    originkey = key;
                }
            }
            originkey = originkey + 1;
            if (originkey > keyMap.size()) {
                originkey = originkey - keyMap.size();
            }
            return originkey;
        } else {
            return 1;
        }
    }
    public static int getMapIndexkey(HashMap<Integer, Integer> keyMap, int originValue) {
        // Returns the first key in HashMap iteration order whose value equals originValue. It
        // returns 1 when nothing matches or the map is null or empty, so 1 cannot be told apart
        // from "not found".
        if (keyMap != null && keyMap.size() > 0) {
            for (int key : keyMap.keySet()) {
                if (keyMap.get(key) == originValue) {
                    return key;
                }
            }
            return 1;
        } else {
            return 1;
        }
    }

    /**
     * 判断在屏幕内，index为中心点的popWindow显示在哪个位置
     * @param lastX  屏幕的左端x坐标
     * @param rightX  屏幕的右端x坐标
     * @param index_MdCenterX 中间下标所在的屏幕位置x值
     * @param w_each_index    每一个相位放大后的宽度值
     * @return   右侧的中心，或者左侧的中心，或者中间的中心
     */
    public static float caculateMiddleX(float lastX, float rightX, float index_MdCenterX, float w_each_index) {

        // The margin m is 4/3 of w_each_index. With room of at least m on both sides, the centre
        // is kept. If the right side is short, the popup moves to rightX − m; if the left side is
        // short, it moves to lastX + m; if both are short, the centre is kept. For example, lastX
        // 0, rightX 300 and w 30 give m = 40, so a centre of 280 returns 260.
        if (index_MdCenterX - lastX >= w_each_index * 4.0f / 3 && rightX - index_MdCenterX >= w_each_index * 4.0f / 3) {
            return index_MdCenterX;
        }
        if (index_MdCenterX - lastX >= w_each_index * 4.0f / 3 && rightX - index_MdCenterX < w_each_index * 4.0f / 3) {
            return rightX - w_each_index * 4.0f / 3;
        }
        if (index_MdCenterX - lastX < w_each_index * 4.0f / 3 && rightX - index_MdCenterX >= w_each_index * 4.0f / 3) {
            return lastX + w_each_index * 4.0f / 3;
        }

        return index_MdCenterX;

    }



    /**
     * kline的颜色
     */
    public static final int
            COLOR_KLINE_DIF = 0xffcf64e5,//DIF
            COLOR_KLINE_RSI6 = 0xffcf64e5,//RSI
            COLOR_KLINE_K = 0xffcf64e5,//KDJ - k
            COLOR_KLINE_DEA = 0xfffd9c33,//DEA
            COLOR_KLINE_RSI12 = 0xfffd9c33,//RSI
            COLOR_KLINE_D = 0xfffd9c33,//KDJ - d
            COLOR_KLINE_MACD = 0xff3792fb,//MACD
            COLOR_KLINE_J = 0xff3792fb;//KDJ - J

}
