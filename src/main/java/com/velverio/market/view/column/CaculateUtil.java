/*
 * Integer helpers that align x values to whole steps of xFactor counted from a minimum, turn x and
 * y values into pixel offsets, and round a data range to multiples of five for the axis ends.
 */
package com.velverio.market.view.column;

public class CaculateUtil {

    /***
     * 计算该坐标在某一因子最近的确定X值的左侧值
     * @param minXNum X轴坐标原始值
     * @param xFactor X轴坐标原始值间隔的因子
     * @return
     */
    public static int calcNearLeftXValueNum(int xValue,int minXNum,int xFactor){
            // Walks down from xValue itself to the first value a whole number of steps from
            // minXNum: with minXNum 10 and xFactor 3, both 20 and 19 give 19.
            int result = 0;
            for(int i = xValue;i>Integer.MIN_VALUE;i--){
                if(((i-minXNum)%xFactor) == 0){
                    result = i;
                    break;
                }
            }
        return result;
    }

    /***
     * 计算该坐标在某一因子最近的确定X值的右侧值
     * @param minXNum X轴坐标原始值
     * @param xFactor X轴坐标原始值间隔的因子
     * @return
     */
    public static int calcNearRightXValueNum(int xValue,int minXNum,int xFactor){
        int result = 0;
        // The result is always above xValue. An aligned value jumps a full step, so 19 gives 22;
        // 20 walks up to 22.
        if(((xValue-minXNum) % xFactor) == 0){
            result = xValue + xFactor;
        }else {
            for(int i = (xValue);i<Integer.MAX_VALUE;i++){
                if(((i-minXNum)%xFactor) == 0){
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    /***
     * 计算当前xValueNum对应X轴实际坐标 ，前提是 minXNum 始终是 xFactor的整数倍
     * @param xValue
     * @param minXNum
     * @param xFactor
     * @param maxMinusMinpixel 最大坐标的pixel值-最小坐标的pixel值
     * @return 返回当前坐标级在屏幕上的相对位置
     */
    public static int calcXValue2XDistance(int xValue,int minXNum,int xFactor,
                                           int maxMinusMinpixel){
        // Multiplies before dividing, so the integer division truncates only once: 18 * (19 - 10)
        // / 3 = 54.
        return maxMinusMinpixel * (xValue-minXNum) / xFactor;
    }

    /***
     *
     * @param yValueVal
     * @param yAxleMaxValue Y轴值的最大值
     * @param yAxlePixel y轴高度
     * @return Y轴在线的距离最低点yPixel
     */
    public static int calcYValue2YDistance(int yValueVal,int yAxleMaxValue,
                                    int yAxlePixel){
        return (yValueVal * yAxlePixel)/yAxleMaxValue;
    }

    /***
     * @param minNum 数据的最小值
     * @param maxNum 数据的最大值
     * @return 根据当前的数据计算当前显示的最大值和最小值
     */
    public static XMaxMinValue calcXMaxMinValue(int minNum,int maxNum) {
        XMaxMinValue showXMaxMinValue = new XMaxMinValue();
        /**
         * 计算最小值
         */
        int xMinValue = calcValueByFactor(minNum);
        // The minimum was rounded up, so stepping back 5 puts it at or below minNum: 16 rounds to
        // 20, then drops to 15.
        if(xMinValue > minNum){
            xMinValue -= 5;
        }

        /**
         * 计算最大值
         */
        int xMaxValue = calcValueByFactor(maxNum);

        /**
         * 确定最小值最大值
         */
        showXMaxMinValue.setMinX(xMinValue);
        showXMaxMinValue.setMaxX(xMaxValue);
        return showXMaxMinValue;
    }

    public static int calcValueByFactor(int value) {
        int retMax = 0;



        boolean isMinus = value<0?true:false;


        int tMax = Math.abs(value);

        /***
         * 把x尾数补全为5 或 0
         */
        if(tMax%10>5){
            tMax = (tMax/10+1)*10;
        }else if(tMax%10<5&&tMax%10!=0){
            tMax = (tMax/10)*10+5;
        }

        if(isMinus){
            retMax = -tMax;
        }else {
            // Values from 1 to 4 give 0 rather than 5.
            if(tMax == 5 && value < 5){
                retMax = 0;
            }else
                retMax = tMax;
        }
        return retMax;
    }

}
