/*
 * Random number helpers, each building a fresh Random on every call.
 */
package com.velverio.market.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

public class CommonUtils {

    /**
     * 产生一个两者之间的随机整数
     * @param left 下限
     * @param right 上限
     * @return 随机数
     */
    public static int getRandomInt(int left,int right){
        int max = right-left;
        Random random = new Random();
        // Result lies in [left, right): right itself is never returned, and right <= left makes
        // nextInt throw IllegalArgumentException.
        return left + random.nextInt(max);
    }
    /**
     * 产生一个两者之间的随机浮点数
     * @param left 下限
     * @param right 上限
     * @return 随机数
     */
    public static float randomFloat(int left,int right){
        float randomContext;
        int max = right-left;
        Random random = new Random();
        // Result lies in [left, right) because nextFloat stays below 1.
        randomContext = left + max * random.nextFloat();
        return randomContext;
    }
    public static double getRandomDouble(double left,double right){
        double b;
        Random random = new Random();
        b = left+(right-left)*random.nextDouble();
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // Locale.ROOT keeps '.' as the separator so parseDouble can read the text; rounding to two
        // decimals can return right itself, e.g. 9.998 becomes 10.0.
        b = Double.parseDouble(df.format(b));//四舍五入保留两位小数
        return b;
    }
}
